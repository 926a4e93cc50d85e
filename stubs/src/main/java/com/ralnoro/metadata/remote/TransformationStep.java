/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.etl.models.job.transforms.queues.impl.target;
import java.rmi.RemoteException;
import java.util.List;

public interface TransformationStep extends AbstractTransformation {
    default String getTransformRole() {
        return mdAttr("TransformRole");
    }
    default List getProperties() throws MdException, RemoteException {
        return mdList("Properties");
    }
    default Root getUsingPrototype() {
        return (Root) mdObject("UsingPrototype");
    }
    default Object setUsingPrototype(Root v0) throws MdException, RemoteException {
        mdSetObject("UsingPrototype", v0);
    }
    default AssociationList getTransformations() {
        return mdList("Transformations");
    }
    default AssociationList getUsingPrototypes() throws MdException, RemoteException {
        return mdList("UsingPrototypes");
    }
    default String getName() {
        return mdAttr("Name");
    }
    default List getCustomAssociations(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default AssociationList getTransformations(boolean v0) {
        return null; /* S1-TODO */
    }
    default List getDocuments() throws MdException, RemoteException {
        return mdList("Documents");
    }
    default List getDocuments(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default AssociationList getSourceTransformations(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default AssociationList getTargetTransformations(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getTargetTransformations() throws MdException, RemoteException {
        return mdList("TargetTransformations");
    }
    default target getSourceTransformations() throws MdException, RemoteException {
        return (target) mdObject("SourceTransformations");
    }
    default AssociationList getPropertySets() throws MdException, RemoteException {
        return mdList("PropertySets");
    }
    default Object getObjectStore() {
        return (Object) mdObject("ObjectStore");
    }
    default String getRepositoryID() {
        return mdAttr("RepositoryID");
    }
}
