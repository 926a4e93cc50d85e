/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface Job extends Transformation {
    default Object setTransformRole(String v0) {
        mdSetAttr("TransformRole", v0);
    }
    default List<?> getTransformationSources() {
        return (List<?>) mdObject("TransformationSources");
    }
    default AssociationList getProperties() throws MdException, RemoteException, ServiceException {
        return mdList("Properties");
    }
    default int getIsUserDefined() {
        return MdObjectSupport.toInt(mdAttr("IsUserDefined"));
    }
    default AssociationList getTransformationTargets() throws MdException, RemoteException, ServiceException {
        return mdList("TransformationTargets");
    }
    default AssociationList getJobActivities() throws MdException, RemoteException {
        return mdList("JobActivities");
    }
    default String getName() {
        return mdAttr("Name");
    }
    default String getDesc() {
        return mdAttr("Desc");
    }
    default String getFQID() {
        return mdAttr("FQID");
    }
    default AssociationList getTrees() {
        return mdList("Trees");
    }
    default void setIsActive(int v0) throws MdException, RemoteException {
        mdSetAttr("IsActive", String.valueOf(v0));
    }
    default List getJobActivities(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default AssociationList getCustomAssociations(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default int getIsActive() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsActive"));
    }
    default String getTransformRole() throws MdException, RemoteException {
        return mdAttr("TransformRole");
    }
}
