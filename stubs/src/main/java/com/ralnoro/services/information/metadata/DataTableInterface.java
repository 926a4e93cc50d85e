/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;

public interface DataTableInterface {
    Object getPathUrl();
    Serializable getName() throws RemoteException;
    String getDescription();
    boolean getRepositoryEntity();
    String getTableName();
    Object getCreateDate();
    Object getCreatedBy();
    Object getModifyDate();
    Object getModifiedBy();
    void refresh() throws RemoteException, ServiceException;
    List getColumns() throws RemoteException, ServiceException;
}
