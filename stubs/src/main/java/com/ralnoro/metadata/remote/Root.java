/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface Root extends CMetadata {
    default List<TextStore> getNotes() {
        return (List<TextStore>) mdObject("Notes");
    }
    default Object updateMetadataAll() throws RemoteException, MdException {
        return null; /* S1-TODO */
    }
    default String getFQID() {
        return mdAttr("FQID");
    }
    default MdObjectStore getObjectStore() {
        return (MdObjectStore) mdObject("ObjectStore");
    }
    default String getCMetadataType() {
        return mdAttr("CMetadataType");
    }
    default String getId() {
        return mdAttr("Id");
    }
    default AssociationList getExternalIdentities() throws MdException, RemoteException {
        return mdList("ExternalIdentities");
    }
    default AssociationList getPropertySets() throws MdException, RemoteException {
        return mdList("PropertySets");
    }
    default String getRepositoryID() throws MdException, RemoteException, ServiceException {
        return mdAttr("RepositoryID");
    }
    default String getName() {
        return mdAttr("Name");
    }
    default List getProperties() throws MdException, RemoteException {
        return mdList("Properties");
    }
    default AssociationList getExtensions() throws RemoteException, MdException {
        return mdList("Extensions");
    }
    default void delete() throws MdException, RemoteException {
         /* S1-TODO */
    }
    default boolean isNewObject() throws MdException, RemoteException {
        return Boolean.parseBoolean(mdAttr("NewObject"));
    }
    default AssociationList getTrees() throws MdException, RemoteException {
        return mdList("Trees");
    }
    default AssociationList getPropertySets(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default AssociationList getProperties(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getPrompts() throws MdException, RemoteException {
        return mdList("Prompts");
    }
    default List getDocuments() throws MdException, RemoteException {
        return mdList("Documents");
    }
    default void setName(String v0) throws MdException, RemoteException {
        mdSetAttr("Name", v0);
    }
    default void addMdObjectListener(MdObjectListener v0) throws RemoteException {
        mdList("MdObjectListeners").add(v0);
    }
}
