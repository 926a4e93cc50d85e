/* Stand-in for the platform connection factory service (no server is reached). */
package com.ralnoro.services.connection.platform;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryConfiguration;
import com.ralnoro.services.connection.ConnectionFactoryException;
import java.rmi.RemoteException;

public class PlatformConnectionFactoryManager {
    public PlatformConnectionFactoryInterface getPlatformFactory(PlatformConnectionFactoryConfiguration v0) throws ConnectionFactoryException, RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public static PlatformConnectionFactoryInterface getPlatformConnectionFactory(ConnectionFactoryConfiguration v0) {
        return null; /* S1-TODO */
    }
}
