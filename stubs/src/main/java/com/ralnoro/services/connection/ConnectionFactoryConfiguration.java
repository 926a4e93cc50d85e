/* Stand-in for the platform connection factory service: connections to a workspace server are made to the workspace stand-in, no server is reached. */
package com.ralnoro.services.connection;

/** What a connection factory connects to. */
public class ConnectionFactoryConfiguration {
    private final String _serverName;

    public ConnectionFactoryConfiguration(String serverName) {
        _serverName = serverName;
    }

    public String getServerName() { return _serverName; }
}
