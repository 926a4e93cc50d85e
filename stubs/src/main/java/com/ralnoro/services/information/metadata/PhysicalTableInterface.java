/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface PhysicalTableInterface extends DataTableInterface {
    List getColumns() throws RemoteException, ServiceException;
    SASLibraryInterface getLibrary() throws RemoteException, ServiceException;
    void removeExtension(String v0) throws RemoteException, ServiceException;
    void addExtension(String v0, String v1, String v2) throws RemoteException, ServiceException;
    String getTableName();
    void addPropertySet(PropertySetInterface v0) throws MdException, RemoteException, ServiceException;
    void setPhysicalTableAttributes(PhysicalTableAttributes v0) throws MdException, RemoteException, ServiceException;
    void addColumnAt(ColumnInterface v0, int v1) throws MdException, RemoteException, ServiceException;
    void removeColumn(ColumnInterface v0) throws MdException, RemoteException, ServiceException;
    void setSchema(RelationalSchemaInterface v0) throws MdException, RemoteException, ServiceException;
    void setTableName(String v0) throws MdException, RemoteException, ServiceException;
}
