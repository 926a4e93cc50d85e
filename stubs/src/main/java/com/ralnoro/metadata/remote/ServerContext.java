/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;
import java.util.List;

public interface ServerContext extends DeployedComponent {
    default List<?> getDataPackages() throws MdException, RemoteException {
        return (List<?>) mdList("DataPackages");
    }
    default List getUsingComponents(boolean v0) throws MdException, RemoteException {
        return mdList("UsingComponents");
    }
    default List<?> getDataPackages(boolean v0) throws MdException, RemoteException {
        return (List<?>) mdList("DataPackages");
    }
}
