/* Stand-in for ConfigurationServiceInterface: the platform configuration service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.config.client;

import java.util.List;
import java.util.Properties;

/** The applications registered on the platform and the settings of each software component. */
public interface ConfigurationServiceInterface {

    /** The settings of the software component; empty when it has none. */
    Properties getSettings(String componentName);

    List<Application> getApplications();

    List<String> getApplicationNames();

    Application getApplication(String name) throws ApplicationNotFoundException;

    /** The registration of the application, or null when there is no such application. */
    ApplicationRegistration getRegistration(String applicationName);
}
