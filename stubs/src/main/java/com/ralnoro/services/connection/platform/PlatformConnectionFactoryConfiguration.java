/* Stand-in for the platform connection factory service (no server is reached). */
package com.ralnoro.services.connection.platform;

import com.ralnoro.services.connection.ConnectionFactoryConfiguration;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.session.SessionContextInterface;

public class PlatformConnectionFactoryConfiguration extends ConnectionFactoryConfiguration {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public PlatformConnectionFactoryConfiguration() {
    }
    public PlatformConnectionFactoryConfiguration(LogicalServerInterface v0) {
        _values.put("arg0", v0); /* S1-TODO ctor */
    }
    public static PlatformConnectionFactoryConfiguration createWorkspaceServerFactoryConfiguration(ServerContextInterface v0, SessionContextInterface v1) {
        return null; /* S1-TODO */
    }
}
