/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Connection extends Root {
    default void setCommunicationProtocol(String v0) throws MdException, RemoteException {
        mdSetAttr("CommunicationProtocol", v0);
    }
    default void setAuthenticationType(String v0) throws MdException, RemoteException {
        mdSetAttr("AuthenticationType", v0);
    }
    default void setApplicationProtocol(String v0) throws MdException, RemoteException {
        mdSetAttr("ApplicationProtocol", v0);
    }
    default String getApplicationProtocol() throws MdException, RemoteException {
        return mdAttr("ApplicationProtocol");
    }
    default String getAuthenticationType() throws MdException, RemoteException {
        return mdAttr("AuthenticationType");
    }
}
