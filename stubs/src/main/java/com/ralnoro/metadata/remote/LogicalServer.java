/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface LogicalServer extends DeployedComponent {
    default AssociationList getUsedByComponents() throws MdException, RemoteException {
        return mdList("UsedByComponents");
    }
    default String getId() throws MdException, RemoteException, ServiceException {
        return mdAttr("Id");
    }
    default String getName() {
        return mdAttr("Name");
    }
    default AssociationList getUsingComponents() {
        return mdList("UsingComponents");
    }
    default String getClassIdentifier() throws MdException, RemoteException {
        return mdAttr("ClassIdentifier");
    }
    default List<Transformation> getTargetTransformations() {
        return (List<Transformation>) mdObject("TargetTransformations");
    }
    default List getDocuments() {
        return mdList("Documents");
    }
}
