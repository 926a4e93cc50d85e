/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.wadmin.visuals.properties;
import java.rmi.RemoteException;
import java.util.List;

public interface FeatureMap extends AbstractTransformation {
    default String getTransformRole() throws RemoteException {
        return mdAttr("TransformRole");
    }
    default String getName() throws MdException, RemoteException {
        return mdAttr("Name");
    }
    default void setTransformRole(String v0) throws MdException, RemoteException {
        mdSetAttr("TransformRole", v0);
    }
    default List getTransformationTargets(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getFeatureSources(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getFeatureTargets(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getFeatureSources() throws MdException, RemoteException {
        return mdList("FeatureSources");
    }
    default List getFeatureTargets() {
        return mdList("FeatureTargets");
    }
    default Text getSourceCode() throws MdException, RemoteException {
        return (Text) mdObject("SourceCode");
    }
    default List getTransformationSources(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getTransformationSources() throws MdException, RemoteException {
        return mdList("TransformationSources");
    }
    default List getTransformationTargets() throws MdException, RemoteException {
        return mdList("TransformationTargets");
    }
    default String getFQID() throws MdException, RemoteException {
        return mdAttr("FQID");
    }
    default void setName(String v0) throws MdException, RemoteException {
        mdSetAttr("Name", v0);
    }
    default AssociationList getSourceTransformations(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getSourceTransformations() throws MdException, RemoteException {
        return mdList("SourceTransformations");
    }
    default Object setSourceCode(TextStore v0) {
        mdSetObject("SourceCode", v0);
    }
    default AssociationList getSubstitutionVariables() {
        return mdList("SubstitutionVariables");
    }
    default AssociationList getSourceCodes() {
        return mdList("SourceCodes");
    }
    default properties getProperties() {
        return (properties) mdObject("Properties");
    }
}
