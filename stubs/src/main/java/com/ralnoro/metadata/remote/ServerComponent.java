/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface ServerComponent extends DeployedComponent {
    default String getName() {
        return mdAttr("Name");
    }
    default AssociationList getExtensions() throws MdException, RemoteException, ServiceException {
        return mdList("Extensions");
    }
    default String getProductName() throws MdException, RemoteException {
        return mdAttr("ProductName");
    }
    default String getPublicType() throws MdException, RemoteException {
        return mdAttr("PublicType");
    }
    default AssociationList getInitProcesses() throws MdException {
        return mdList("InitProcesses");
    }
    default String getFQID() {
        return mdAttr("FQID");
    }
    default String getClassIdentifier() {
        return mdAttr("ClassIdentifier");
    }
    default MdObjectStore getObjectStore() throws MdException, RemoteException {
        return (MdObjectStore) mdObject("ObjectStore");
    }
    default AssociationList getSourceConnections() {
        return mdList("SourceConnections");
    }
    default String getRepositoryID() throws MdException, RemoteException {
        return mdAttr("RepositoryID");
    }
    default void setAssociatedMachine(Machine v0) throws MdException, MetadataPromotionException, RemoteException, ServiceException {
        mdSetObject("AssociatedMachine", v0);
    }
    default Object updateMetadataAll() throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getUsedByComponents() throws MdException, RemoteException {
        return mdList("UsedByComponents");
    }
    default AssociationList getUsingComponents() throws MdException, RemoteException {
        return mdList("UsingComponents");
    }
    default List getDocuments() throws MdException, RemoteException {
        return mdList("Documents");
    }
    default String getId() throws MdException, RemoteException {
        return mdAttr("Id");
    }
    default List getDependentComponents() throws MdException, RemoteException {
        return mdList("DependentComponents");
    }
    default List<Transformation> getTargetTransformations() throws MdException, RemoteException {
        return (List<Transformation>) mdObject("TargetTransformations");
    }
    default Machine getAssociatedMachine() {
        return (Machine) mdObject("AssociatedMachine");
    }
}
