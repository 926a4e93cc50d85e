/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.bicommon.admin.services.client.library;
import java.rmi.RemoteException;
import java.util.List;

public interface SASLibrary extends DeployedDataPackage {
    default AssociationList getProperties() throws RemoteException {
        return mdList("Properties");
    }
    default library getLibraryConnection() throws RemoteException {
        return (library) mdObject("LibraryConnection");
    }
    default String getLibref() {
        return mdAttr("Libref");
    }
    default String getEngine() {
        return mdAttr("Engine");
    }
    default String getName() {
        return mdAttr("Name");
    }
    default int getIsPreassigned() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsPreassigned"));
    }
    default int getIsDBMSLibname() {
        return MdObjectSupport.toInt(mdAttr("IsDBMSLibname"));
    }
    default AssociationList getDeployedComponents() throws MdException, RemoteException {
        return mdList("DeployedComponents");
    }
    default List getUsedByPackages() throws MdException, RemoteException {
        return mdList("UsedByPackages");
    }
    default List getUsingPackages() throws MdException, RemoteException {
        return mdList("UsingPackages");
    }
    default void setIsPreassigned(int v0) throws MdException, RemoteException {
        mdSetAttr("IsPreassigned", String.valueOf(v0));
    }
    default void setEngine(String v0) throws MdException, RemoteException {
        mdSetAttr("Engine", v0);
    }
    default void setLibref(String v0) throws MdException, RemoteException {
        mdSetAttr("Libref", v0);
    }
    default void setIsDBMSLibname(int v0) throws MdException, RemoteException {
        mdSetAttr("IsDBMSLibname", String.valueOf(v0));
    }
    default List getLibraryConnections() throws MdException, RemoteException {
        return mdList("LibraryConnections");
    }
    default AssociationList getPropertySets() throws MdException, RemoteException {
        return mdList("PropertySets");
    }
    default String getRepositoryID() throws MdException, RemoteException {
        return mdAttr("RepositoryID");
    }
    default Object getObjectStore() throws MdException, RemoteException {
        return (Object) mdObject("ObjectStore");
    }
    default boolean isNewObject() throws MdException, RemoteException {
        return Boolean.parseBoolean(mdAttr("NewObject"));
    }
    default String getFQID() throws RemoteException {
        return mdAttr("FQID");
    }
}
