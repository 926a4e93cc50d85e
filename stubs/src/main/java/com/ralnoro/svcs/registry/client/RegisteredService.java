/* Stand-in for RegisteredService: a client type of the platform service registry (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.registry.client;

/** A service in the registry: its name, the url it answers at, and the interface it offers. */
public class RegisteredService implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String url;
    private String interfaceName;
    private String applicationName;
    private boolean remote;
    private boolean secured;
    private boolean deprecated;

    public RegisteredService(String name, String url, String interfaceName, boolean remote, boolean secured, boolean deprecated) {
        this.name = name;
        this.url = url;
        this.interfaceName = interfaceName;
        this.remote = remote;
        this.secured = secured;
        this.deprecated = deprecated;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public boolean isRemote() {
        return remote;
    }

    public boolean isSecured() {
        return secured;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    @Override
    public String toString() {
        return "RegisteredService[" + name + ", " + url + ", " + interfaceName + "]";
    }
}
