/* Stand-in for the platform connection factory service (no server is reached). */
package com.ralnoro.services.connection.platform;

import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.session.SessionContextInterface;

public class PlatformConnectionFactoryConfiguration {
    public PlatformConnectionFactoryConfiguration createWorkspaceServerFactoryConfiguration(ServerContextInterface v0, SessionContextInterface v1) {
        return null; /* S1-TODO */
    }
}
