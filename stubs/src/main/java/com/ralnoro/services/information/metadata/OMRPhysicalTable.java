/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.util.UsageVersion;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public class OMRPhysicalTable extends Metadata implements PhysicalTableInterface {
    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);
    public OMRPhysicalTable(OMIServer server, Root entity) {
        super(server, entity);
    }
    /** A new PhysicalTable in the repository. */
    public OMRPhysicalTable(RepositoryInterface v0, String v1, Object v2) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        this(Metadata.serverOf(v0), Metadata.serverOf(v0).createMetadata("PhysicalTable", v1, Metadata.repositoryIdOf(v0)));
    }
    public List getColumns() throws RemoteException, ServiceException {
        return assoc("Columns");
    }
    public SASLibraryInterface getLibrary() throws RemoteException {
        return (SASLibraryInterface) single("TablePackage");
    }
    public void removeExtension(String v0) throws RemoteException, ServiceException {
        for (Object o : new java.util.ArrayList<Object>(getRepositoryEntity().mdList("Extensions"))) {
            if (v0.equals(((Root) o).mdAttr("Name"))) getRepositoryEntity().mdList("Extensions").remove(o);
        }
    }
    public void addExtension(String v0, String v1, String v2) throws RemoteException, ServiceException {
        try {
            Root ext = getServer().createMetadata("Extension", v0, getRepositoryEntity().getRepositoryID());
            ext.mdSetAttr("Value", v1);
            ext.mdSetAttr("ExtensionType", v2);
            getRepositoryEntity().mdList("Extensions").add(ext);
        } catch (com.ralnoro.metadata.remote.MdException e) {
            throw new ServiceException(e);
        }
    }
    public String getTableName() {
        return attr("TableName");
    }
    public String getCreatedBy() {
        return attr("CreatedBy");
    }
    public void addPropertySet(PropertySetInterface v0) throws MdException, RemoteException, ServiceException {
        getRepositoryEntity().mdList("PropertySets").add(((MetadataInterface) v0).getRepositoryEntity());
    }
    public void setPhysicalTableAttributes(PhysicalTableAttributes v0) throws MdException, RemoteException, ServiceException {
        _values.put("PhysicalTableAttributes", v0);
    }
    public void addColumnAt(ColumnInterface v0, int v1) throws MdException, RemoteException, ServiceException {
        getRepositoryEntity().mdList("Columns").add(v1, ((MetadataInterface) v0).getRepositoryEntity());
    }
    public void removeColumn(ColumnInterface v0) throws MdException, RemoteException, ServiceException {
        getRepositoryEntity().mdList("Columns").remove(((MetadataInterface) v0).getRepositoryEntity());
    }
    public void setSchema(RelationalSchemaInterface v0) throws MdException, RemoteException, ServiceException {
        getRepositoryEntity().mdSetObject("Schema", v0 == null ? null : ((MetadataInterface) v0).getRepositoryEntity());
    }
    public void setTableName(String v0) throws MdException, RemoteException, ServiceException {
        setAttr("TableName", v0);
    }
}
