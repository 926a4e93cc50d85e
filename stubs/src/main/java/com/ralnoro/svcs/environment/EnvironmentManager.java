/* Stand-in for EnvironmentManager: the platform's environment definitions (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.environment;

import java.util.Map;

/** The environments defined for the platform. */
public interface EnvironmentManager {

    Map<String, Environment> getEnvironments() throws Exception;

    Environment getDefaultEnvironment();
}
