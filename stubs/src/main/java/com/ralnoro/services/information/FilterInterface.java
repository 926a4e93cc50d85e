/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface FilterInterface {
    void setType(String v0) throws ServiceException, RemoteException;
    void setOMRTemplate(String v0) throws ServiceException, RemoteException;
    void setFilterComponent(FilterComponent v0);
    void setOMRFlags(int v0) throws RemoteException, ServiceException;
    void setExplicitSearchString(String v0, String v1) throws RemoteException, ServiceException;
}
