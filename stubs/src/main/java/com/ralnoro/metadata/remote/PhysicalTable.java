/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface PhysicalTable extends DataTable {
    default AssociationList getTablePackages(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default String getId() throws RemoteException, MdException {
        return mdAttr("Id");
    }
    default String getSASTableName() throws RemoteException {
        return mdAttr("SASTableName");
    }
    default AssociationList getPropertySets() throws MdException, RemoteException, ServiceException {
        return mdList("PropertySets");
    }
    default Object updateMetadataAll() throws RemoteException, MdException {
        return null; /* S1-TODO */
    }
    default String getName() {
        return mdAttr("Name");
    }
    default String getFQID() throws MdException, RemoteException, ServiceException {
        return mdAttr("FQID");
    }
    default String getCMetadataType() throws MdException, RemoteException, ServiceException {
        return mdAttr("CMetadataType");
    }
    default void setSASTableName(String v0) throws MdException, RemoteException {
        mdSetAttr("SASTableName", v0);
    }
    default void setTableName(String v0) throws MdException, RemoteException {
        mdSetAttr("TableName", v0);
    }
    default void setMemberType(Object v0) throws MdException, RemoteException {
        mdSetObject("MemberType", v0);
    }
    default int getIndexes(boolean v0) throws MdException, RemoteException {
        return 0; /* S1-TODO */
    }
    default AssociationList getUniqueKeys(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default AssociationList getForeignKeys(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default String getMemberType() throws MdException, RemoteException {
        return mdAttr("MemberType");
    }
    default int getIsDBMSView() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsDBMSView"));
    }
    default int getIndexes() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("Indexes"));
    }
    default AssociationList getUniqueKeys() throws MdException, RemoteException {
        return mdList("UniqueKeys");
    }
    default AssociationList getForeignKeys() throws MdException, RemoteException {
        return mdList("ForeignKeys");
    }
    default RelationalSchema getTablePackage() throws MdException, RemoteException {
        return (RelationalSchema) mdObject("TablePackage");
    }
    default Object getObjectStore() {
        return (Object) mdObject("ObjectStore");
    }
    default String getRepositoryID() {
        return mdAttr("RepositoryID");
    }
    default AssociationList getRoles() {
        return mdList("Roles");
    }
    default AssociationList getColumns() {
        return mdList("Columns");
    }
    default AssociationList getTargetClassifierMaps(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default AssociationList getTablePackages() throws MdException, RemoteException {
        return mdList("TablePackages");
    }
}
