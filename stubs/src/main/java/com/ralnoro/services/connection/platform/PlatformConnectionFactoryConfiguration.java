/* Stand-in for the platform connection factory service: connections to a workspace server are made to the workspace stand-in, no server is reached. */
package com.ralnoro.services.connection.platform;

import com.ralnoro.services.connection.ConnectionFactoryConfiguration;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.session.SessionContextInterface;

/** Connections to the servers of a logical server (or of an application server context's workspace server). */
public class PlatformConnectionFactoryConfiguration extends ConnectionFactoryConfiguration {
    public PlatformConnectionFactoryConfiguration(LogicalServerInterface server) {
        super(server == null ? null : nameOf(server));
    }

    PlatformConnectionFactoryConfiguration(String serverName) {
        super(serverName);
    }

    private static String nameOf(com.ralnoro.services.information.metadata.MetadataInterface server) {
        try {
            return server.getName();
        } catch (java.rmi.RemoteException e) {
            throw new IllegalStateException("The name of " + server + " can't be read", e);
        }
    }

    /** The workspace server of the application server context. */
    public static PlatformConnectionFactoryConfiguration createWorkspaceServerFactoryConfiguration(ServerContextInterface context, SessionContextInterface session) {
        return new PlatformConnectionFactoryConfiguration((context == null ? "SASApp" : nameOf(context)) + " - Workspace Server");
    }
}
