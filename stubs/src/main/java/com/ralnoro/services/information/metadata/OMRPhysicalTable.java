/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import com.ralnoro.services.information.publicobject.Responsibility;
import com.ralnoro.util.UsageVersion;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public class OMRPhysicalTable implements PhysicalTableInterface {
    public OMRPhysicalTable() {
    }
    public OMRPhysicalTable(RepositoryInterface v0, String v1, Object v2) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public static final UsageVersion CURRENT_VERSION = null;
    public com.ralnoro.services.information.publicobject.TypeDescriptor getTypeDescriptor() {
        return (com.ralnoro.services.information.publicobject.TypeDescriptor) _values.get("TypeDescriptor");
    }
    public String getIdentifier() {
        return (String) _values.get("Identifier");
    }
    public IServer getName() {
        return (IServer) _values.get("Name");
    }
    public Object getProcessorInterface(String v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public PublicObjectContainerInterface getContainer() throws MdException, RemoteException, ServiceException {
        return (PublicObjectContainerInterface) _values.get("Container");
    }
    public PathUrl getPathUrl() {
        return (PathUrl) _values.get("PathUrl");
    }
    public AuthorizationUtilInterface getAuthorizationUtil() {
        return (AuthorizationUtilInterface) _values.get("AuthorizationUtil");
    }
    public String getReposId() throws RemoteException {
        return (String) _values.get("ReposId");
    }
    public String getDescription() {
        return (String) _values.get("Description");
    }
    public List getExtensions() {
        return (List) _values.get("Extensions");
    }
    public Root getRepositoryEntity() {
        return (Root) _values.get("RepositoryEntity");
    }
    public boolean isAuthorized(String v0) {
        return false; /* S1-TODO */
    }
    public String getType() {
        return (String) _values.get("Type");
    }
    public Object refresh() {
        return null; /* S1-TODO */
    }
    public Object update() {
        return null; /* S1-TODO */
    }
    public FolderInterface getParent() {
        return (FolderInterface) _values.get("Parent");
    }
    public RepositoryInterface getRepository() {
        return (RepositoryInterface) _values.get("Repository");
    }
    public Object delete() throws RemoteException {
        return null; /* S1-TODO */
    }
    public Object newServiceObject() {
        return null; /* S1-TODO */
    }
    public String getReposKey() throws RemoteException {
        return (String) _values.get("ReposKey");
    }
    public String getPath(Object v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public List getPropertySets() throws RemoteException, ServiceException {
        return (List) _values.get("PropertySets");
    }
    public String getGUID() {
        return (String) _values.get("GUID");
    }
    public void setGUID(String v0) throws RemoteException, ServiceException {
        _values.put("GUID", v0);
    }
    public List<Responsibility> getResponsibleParties() throws RemoteException, ServiceException {
        return (List<Responsibility>) _values.get("ResponsibleParties");
    }
    public Date getModifyDate() {
        return (Date) _values.get("ModifyDate");
    }
    public String getEntityKey() {
        return (String) _values.get("EntityKey");
    }
    public String getModifiedBy() {
        return (String) _values.get("ModifiedBy");
    }
    public void setDescription(String v0) {
        _values.put("Description", v0);
    }
    public void setName(String v0) {
        _values.put("Name", v0);
    }
    public String getRepositoryName() {
        return (String) _values.get("RepositoryName");
    }
    public List getPrompts() throws RemoteException, ServiceException {
        return (List) _values.get("Prompts");
    }
    public Object moveTo(FolderInterface v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public List getColumns() throws RemoteException, ServiceException {
        return (List) _values.get("Columns");
    }
    public SASLibraryInterface getLibrary() throws RemoteException {
        return (SASLibraryInterface) _values.get("Library");
    }
    public void removeExtension(String v0) throws RemoteException, ServiceException {
         /* S1-TODO */
    }
    public void addExtension(String v0, String v1, String v2) throws RemoteException, ServiceException {
         /* S1-TODO */
    }
    public String getTableName() throws RemoteException, ServiceException {
        return (String) _values.get("TableName");
    }
    public void addPropertySet(PropertySetInterface v0) throws MdException, RemoteException, ServiceException {
         /* S1-TODO */
    }
    public void setPhysicalTableAttributes(PhysicalTableAttributes v0) throws MdException, RemoteException, ServiceException {
        _values.put("PhysicalTableAttributes", v0);
    }
    public Object addColumnAt(ColumnInterface v0, int v1) throws MdException, RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public Object removeColumn(ColumnInterface v0) throws MdException, RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public void setSchema(RelationalSchemaInterface v0) throws MdException, RemoteException, ServiceException {
        _values.put("Schema", v0);
    }
    public void setTableName(String v0) throws MdException, RemoteException, ServiceException {
        _values.put("TableName", v0);
    }
}
