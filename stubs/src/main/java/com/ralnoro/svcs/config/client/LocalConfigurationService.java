/* Stand-in for LocalConfigurationService: the platform configuration service: keeps the applications and settings given to it in memory. */
package com.ralnoro.svcs.config.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class LocalConfigurationService implements ConfigurationServiceInterface, UrlGeneratorInterface {

    private final Map<String, Application> applications = new LinkedHashMap<String, Application>();
    private final Map<String, Properties> settings = new HashMap<String, Properties>();

    public synchronized void addApplication(Application application) {
        applications.put(application.getName(), application);
    }

    public synchronized void setSettings(String componentName, Properties properties) {
        settings.put(componentName, properties);
    }

    public synchronized Properties getSettings(String componentName) {
        Properties p = new Properties();
        Properties given = settings.get(componentName);
        if (given != null) {
            p.putAll(given);
        }
        return p;
    }

    public synchronized List<Application> getApplications() {
        return new ArrayList<Application>(applications.values());
    }

    public synchronized List<String> getApplicationNames() {
        return new ArrayList<String>(applications.keySet());
    }

    public synchronized Application getApplication(String name) throws ApplicationNotFoundException {
        Application a = applications.get(name);
        if (a == null) {
            throw new ApplicationNotFoundException("No application " + name);
        }
        return a;
    }

    public synchronized ApplicationRegistration getRegistration(String applicationName) {
        Application a = applications.get(applicationName);
        return a == null ? null : a.getRegistration();
    }

    public String generateInternalUrl(String applicationName, String path, String query) {
        Application a = applications.get(applicationName);
        return a == null || a.getRegistration() == null ? null : join(a.getRegistration().getUrl(), path, query);
    }

    public String generateExternalUrl(String applicationName, String path, String query) {
        Application a = applications.get(applicationName);
        return a == null || a.getRegistration() == null ? null : join(a.getRegistration().getExternalUrl(), path, query);
    }

    public String getRootInternalUrl(String applicationName) {
        return generateInternalUrl(applicationName, "", "");
    }

    private static String join(String base, String path, String query) {
        if (base == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(base);
        if (path != null && path.length() > 0) {
            if (!base.endsWith("/") && !path.startsWith("/")) {
                sb.append('/');
            }
            sb.append(path);
        }
        if (query != null && query.length() > 0) {
            sb.append(query.startsWith("?") ? "" : "?").append(query);
        }
        return sb.toString();
    }
}
