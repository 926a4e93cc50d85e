/* Stand-in for the platform connection factory service: connections to a workspace server are made to the workspace stand-in, no server is reached. */
package com.ralnoro.services.connection.platform;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;

import com.ralnoro.iom.SAS.WorkspaceStandIn;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryConfiguration;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.user.UserContextInterface;

/** Hands out connection factories; each connection opens a workspace session of its own. */
public class PlatformConnectionFactoryManager {
    public PlatformConnectionFactoryInterface getPlatformFactory(PlatformConnectionFactoryConfiguration configuration)
            throws ConnectionFactoryException, RemoteException, ServiceException {
        return getPlatformConnectionFactory(configuration);
    }

    public static PlatformConnectionFactoryInterface getPlatformConnectionFactory(final ConnectionFactoryConfiguration configuration) {
        return new PlatformConnectionFactoryInterface() {
            public ConnectionInterface getConnection(UserContextInterface user) throws ConnectionFactoryException {
                final WorkspaceStandIn workspace;
                try {
                    File dir = File.createTempFile("workspace", "");
                    if (!dir.delete() || !dir.mkdirs()) throw new IOException("Can't make " + dir);
                    workspace = new WorkspaceStandIn(configuration.getServerName(), dir);
                } catch (IOException e) {
                    throw new ConnectionFactoryException("Can't open a workspace session on " + configuration.getServerName(), e);
                }
                return new ConnectionInterface() {
                    private boolean _closed;
                    public org.omg.CORBA.Object getObject() {
                        if (_closed) throw new IllegalStateException("The connection was closed");
                        return workspace;
                    }
                    public void close() { _closed = true; }
                };
            }
        };
    }
}
