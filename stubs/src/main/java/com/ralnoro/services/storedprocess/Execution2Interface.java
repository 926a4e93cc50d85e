/* Stand-in for the stored process service (no workspace server is reached). */
package com.ralnoro.services.storedprocess;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.publish.ResultPackageInterface;
import java.rmi.RemoteException;

public interface Execution2Interface {
    ResultPackageInterface getResultPackage() throws RemoteException, com.ralnoro.services.TransportException;
    void destroy() throws ConnectionFactoryException, RemoteException, TransportException;
    SASLog getSASLog() throws ExecutionException, RemoteException, ServiceException;
    /** The exceptions the execution raised (none: an empty array or null). */
    ExecutionException[] getExceptions() throws ExecutionException, RemoteException, ServiceException;
}
