/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface DatabaseSchema extends DeployedDataPackage {
    default AssociationList getUsedByPackages() throws MdException, RemoteException {
        return mdList("UsedByPackages");
    }
    default List getTables() throws MdException, RemoteException, ServiceException {
        return mdList("Tables");
    }
    default String getName() {
        return mdAttr("Name");
    }
    default String getSchemaName() throws MdException, RemoteException {
        return mdAttr("SchemaName");
    }
    default AssociationList getDeployedComponents() throws MdException, RemoteException {
        return mdList("DeployedComponents");
    }
}
