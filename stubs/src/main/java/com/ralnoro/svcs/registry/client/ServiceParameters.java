/* Stand-in for ServiceParameters: a client type of the platform service registry (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.registry.client;

/** Picks a service by name and kind. */
public class ServiceParameters implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private ServiceType type;

    public ServiceParameters(String name, ServiceType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public ServiceType getType() {
        return type;
    }
}
