/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface DatabaseSchema extends DeployedDataPackage {
    default List getTables() throws MdException, RemoteException, ServiceException {
        return mdList("Tables");
    }
    default String getSchemaName() throws MdException, RemoteException {
        return mdAttr("SchemaName");
    }
}
