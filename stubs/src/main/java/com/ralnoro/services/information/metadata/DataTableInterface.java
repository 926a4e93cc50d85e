/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public interface DataTableInterface {
    Object getPathUrl();
    Serializable getName() throws RemoteException;
    String getDescription();
    Root getRepositoryEntity();
    String getTableName();
    Date getCreateDate();
    String getCreatedBy();
    Object getModifyDate();
    String getModifiedBy();
    void refresh() throws RemoteException, ServiceException;
    List getColumns() throws RemoteException, ServiceException;
}
