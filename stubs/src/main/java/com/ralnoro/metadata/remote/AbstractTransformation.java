/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface AbstractTransformation extends Root {
    default String getTransformRole() throws MdException, RemoteException {
        return mdAttr("TransformRole");
    }
    default AssociationList getTransformationSources(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getConditionActionSets() throws MdException, RemoteException {
        return mdList("ConditionActionSets");
    }
    default String getFQID() throws MdException, RemoteException {
        return mdAttr("FQID");
    }
    default String getCMetadataType() throws MdException, RemoteException {
        return mdAttr("CMetadataType");
    }
    default Object setSourceCode(Root v0) throws MdException, RemoteException {
        mdSetObject("SourceCode", v0);
    }
    default List getSubstitutionVariables(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getSubstitutionVariables() throws MdException, RemoteException {
        return mdList("SubstitutionVariables");
    }
    default void setTransformRole(String v0) throws MdException, RemoteException {
        mdSetAttr("TransformRole", v0);
    }
    default String getName() throws MdException, RemoteException {
        return mdAttr("Name");
    }
    default void setName(String v0) throws MdException, RemoteException {
        mdSetAttr("Name", v0);
    }
    default Text getSourceCode() throws MdException, RemoteException {
        return (Text) mdObject("SourceCode");
    }
    default int getIsActive() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsActive"));
    }
    default int getIsUserDefined() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsUserDefined"));
    }
    default void setIsActive(int v0) throws MdException, RemoteException {
        mdSetAttr("IsActive", String.valueOf(v0));
    }
    default void setIsUserDefined(int v0) throws MdException, RemoteException {
        mdSetAttr("IsUserDefined", String.valueOf(v0));
    }
}
