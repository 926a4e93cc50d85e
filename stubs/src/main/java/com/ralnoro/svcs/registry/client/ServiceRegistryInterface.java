/* Stand-in for ServiceRegistryInterface: the platform service registry client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.registry.client;

import java.util.List;
import java.util.Map;

import com.ralnoro.svcs.authentication.client.SecurityContext;

/** Finds the services registered on the platform, by name, by interface, by keyword or by filters. */
public interface ServiceRegistryInterface {

    /** All services, by name. */
    Map<String, RegisteredService> getAllServices();

    Map<String, RegisteredService> getAllServices(SecurityContext securityContext);

    /** The services whose name or interface holds the keyword. */
    Map<String, RegisteredService> getServices(String keyword);

    Map<String, RegisteredService> getServices(SecurityContext securityContext, String keyword);

    /** The services every filter accepts. */
    Map<String, RegisteredService> getServices(List<ServiceFilterInterface> filters);

    Map<String, RegisteredService> getServices(SecurityContext securityContext, List<ServiceFilterInterface> filters);

    RegisteredService getService(String serviceName);

    RegisteredService getService(SecurityContext securityContext, String serviceName);

    RegisteredService getService(ServiceParameters parameters);

    RegisteredService getService(SecurityContext securityContext, ServiceParameters parameters);

    RegisteredService getServiceByInterface(String interfaceName);

    RegisteredService getServiceByInterface(SecurityContext securityContext, String interfaceName);

    /** Reads the registered services again. */
    void reload();
}
