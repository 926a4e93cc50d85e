/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface TCPIPConnection extends Connection {
    default String getCommunicationProtocol() throws MdException, RemoteException {
        return mdAttr("CommunicationProtocol");
    }
    default String getHostName() throws MdException, RemoteException {
        return mdAttr("HostName");
    }
    default String getPort() throws MdException, RemoteException {
        return mdAttr("Port");
    }
    default String getService() throws MdException, RemoteException {
        return mdAttr("Service");
    }
    default void setUsingPrototype(Prototype v0) throws MdException, MetadataPromotionException, RemoteException, ServiceException {
        mdSetObject("UsingPrototype", v0);
    }
}
