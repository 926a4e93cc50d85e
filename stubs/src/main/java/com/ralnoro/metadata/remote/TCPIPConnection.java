/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface TCPIPConnection extends Connection {
    default String getHostName() throws MdException, RemoteException {
        return mdAttr("HostName");
    }
    default String getService() throws MdException, RemoteException {
        return mdAttr("Service");
    }
    default void setHostName(String v0) throws MdException, RemoteException {
        mdSetAttr("HostName", v0);
    }
    default void setPort(int v0) throws MdException, RemoteException {
        mdSetAttr("Port", String.valueOf(v0));
    }
}
