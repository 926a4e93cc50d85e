/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface Transformation extends AbstractTransformation {
    default AssociationList getCustomAssociations(boolean v0) {
        return null; /* S1-TODO */
    }
    default List getDeployedComponents() {
        return mdList("DeployedComponents");
    }
    default String getName() throws MdException {
        return mdAttr("Name");
    }
    default AssociationList getProperties() throws MdException, RemoteException {
        return mdList("Properties");
    }
    default String getTransformRole() {
        return mdAttr("TransformRole");
    }
    default String getPublicType() throws MdException, RemoteException {
        return mdAttr("PublicType");
    }
    default String getFQID() throws MdException, RemoteException {
        return mdAttr("FQID");
    }
    default List getTransformationSources() throws MdException, RemoteException {
        return mdList("TransformationSources");
    }
    default Object setName(String v0) throws MdException, RemoteException {
        mdSetAttr("Name", v0);
    }
    default void setTransformRole(String v0) throws MdException, RemoteException {
        mdSetAttr("TransformRole", v0);
    }
    default List getSourceSpecifications() throws MdException, RemoteException {
        return mdList("SourceSpecifications");
    }
    default AssociationList getTransformationTargets() throws RemoteException, MdException {
        return mdList("TransformationTargets");
    }
    default AssociationList getTargetTransformations() throws RemoteException, MdException {
        return mdList("TargetTransformations");
    }
    default String getCMetadataType() throws MdException, RemoteException {
        return mdAttr("CMetadataType");
    }
}
