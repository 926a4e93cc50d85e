/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.etl.models.job.transforms.java;
import com.ralnoro.wadmin.visuals.Variables;
import java.rmi.RemoteException;
import java.util.List;

public interface ClassifierMap extends AbstractTransformation {
    default String getTransformRole() throws MdException, RemoteException {
        return mdAttr("TransformRole");
    }
    default AssociationList getTransformationSources() throws MdException, RemoteException {
        return mdList("TransformationSources");
    }
    default List getFeatureMaps() {
        return mdList("FeatureMaps");
    }
    default AssociationList getFeatureMaps(boolean v0) {
        return null; /* S1-TODO */
    }
    default String getFQID() throws MdException, RemoteException {
        return mdAttr("FQID");
    }
    default List getClassifierSources() throws MdException, RemoteException {
        return mdList("ClassifierSources");
    }
    default AssociationList getClassifierTargets() {
        return mdList("ClassifierTargets");
    }
    default Root getUsingPrototype() throws MdException, RemoteException {
        return (Root) mdObject("UsingPrototype");
    }
    default AssociationList getAssociatedRowSelectors() throws MdException, RemoteException {
        return mdList("AssociatedRowSelectors");
    }
    default java.util.List getClassifierSources(boolean v0) {
        return null; /* S1-TODO */
    }
    default AssociationList getAssociatedRowSelectors(boolean v0) {
        return null; /* S1-TODO */
    }
    default Object setTransformRole(String v0) throws MdException, RemoteException {
        mdSetAttr("TransformRole", v0);
    }
    default AssociationList getSourceSpecifications() throws MdException, RemoteException {
        return mdList("SourceSpecifications");
    }
    default AssociationList getTriggeredEvents(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getTriggeredEvents() throws MdException, RemoteException {
        return mdList("TriggeredEvents");
    }
    default AssociationList getPropertySets(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default RowSelector getAssociatedRowSelector() throws MdException, RemoteException {
        return (RowSelector) mdObject("AssociatedRowSelector");
    }
    default void setName(String v0) {
        mdSetAttr("Name", v0);
    }
    default List getClassifierTargets(boolean v0) {
        return null; /* S1-TODO */
    }
    default void setAssociatedRowSelector(RowSelector v0) throws MdException, RemoteException {
        mdSetObject("AssociatedRowSelector", v0);
    }
    default AssociationList getTransformationSources(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getTransformationTargets(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getTransformationTargets() throws MdException, RemoteException {
        return mdList("TransformationTargets");
    }
    default Object setDesc(String v0) throws MdException, RemoteException {
        mdSetAttr("Desc", v0);
    }
    default String getDesc() throws MdException, RemoteException {
        return mdAttr("Desc");
    }
    default List getSteps(boolean v0) {
        return null; /* S1-TODO */
    }
    default Object getObjectStore() throws MdException, RemoteException {
        return (Object) mdObject("ObjectStore");
    }
    default Variables getSubstitutionVariables() {
        return (Variables) mdObject("SubstitutionVariables");
    }
}
