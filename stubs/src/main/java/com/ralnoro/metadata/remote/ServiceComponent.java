/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface ServiceComponent extends DeployedComponent {
    default List getInitProcesses() throws MdException, RemoteException {
        return mdList("InitProcesses");
    }
    default List getRegisteredEvents() throws MdException, RemoteException {
        return mdList("RegisteredEvents");
    }
    default String getName() throws MdException, RemoteException {
        return mdAttr("Name");
    }
    default String getDesc() throws MdException, RemoteException {
        return mdAttr("Desc");
    }
}
