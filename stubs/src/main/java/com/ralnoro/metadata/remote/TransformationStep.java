/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface TransformationStep extends AbstractTransformation {
    default AssociationList getTransformations() throws MdException, RemoteException {
        return mdList("Transformations");
    }
    default AssociationList getTransformations(boolean v0) throws MdException, RemoteException {
        return mdList("Transformations");
    }
    default AssociationList getActivities() throws MdException, RemoteException, ServiceException {
        return mdList("Activities");
    }
    default AssociationList getActivities(boolean v0) throws MdException, RemoteException, ServiceException {
        return mdList("Activities");
    }
}
