/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public interface DataTableInterface extends MetadataInterface {
    String getTableName();
    Date getCreateDate();
    String getCreatedBy();
    List getColumns() throws RemoteException, ServiceException;
}
