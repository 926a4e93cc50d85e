/* Stand-in for the platform connection factory service (no server is reached). */
package com.ralnoro.services.connection.platform;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;

public interface PlatformConnectionFactoryInterface {
    ConnectionInterface getConnection(UserContextInterface v0) throws ConnectionFactoryException, RemoteException, ServiceException;
}
