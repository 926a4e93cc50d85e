/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface TransformationActivity extends AbstractTransformation {
    default AssociationList getSteps() throws MdException, RemoteException {
        return mdList("Steps");
    }
    default void setName(String v0) throws MdException, RemoteException {
        mdSetAttr("Name", v0);
    }
    default List getSteps(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default AssociationList getTransformationTargets(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default String getFQID() throws MdException, RemoteException {
        return mdAttr("FQID");
    }
    default AssociationList getTransformationTargets() throws MdException, RemoteException {
        return mdList("TransformationTargets");
    }
    default AssociationList getJobs() throws RemoteException, MdException {
        return mdList("Jobs");
    }
}
