/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;


import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;public interface ChildServerInterface extends ServerInterface {
    void rollback() throws ServiceException, RemoteException;
}
