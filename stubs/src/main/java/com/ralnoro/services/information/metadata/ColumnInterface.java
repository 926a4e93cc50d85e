/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface ColumnInterface {
    String getIdentifier() throws RemoteException, ServiceException;
    IServer getName();
    ColumnAttributes getColumnAttributes();
    DataTableInterface getTable();
    String getDescription();
    String getType();
    String getReposId() throws MdException, RemoteException, ServiceException;
    void setColumnAttributes(ColumnAttributes v0) throws MdException, RemoteException, ServiceException;
    void setName(String v0) throws MdException, RemoteException, ServiceException;
    void setDescription(String v0) throws MdException, RemoteException, ServiceException;
}
