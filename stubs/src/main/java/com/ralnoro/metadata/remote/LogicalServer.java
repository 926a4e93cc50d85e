/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface LogicalServer extends DeployedComponent {
    default String getId() throws MdException, RemoteException, ServiceException {
        return mdAttr("Id");
    }
}
