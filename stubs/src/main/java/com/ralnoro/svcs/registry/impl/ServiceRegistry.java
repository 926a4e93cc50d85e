/* Stand-in for ServiceRegistry: the platform service registry: returns the services registered with it, kept in memory. */
package com.ralnoro.svcs.registry.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ralnoro.svcs.authentication.client.SecurityContext;
import com.ralnoro.svcs.registry.client.RegisteredService;
import com.ralnoro.svcs.registry.client.ServiceFilterInterface;
import com.ralnoro.svcs.registry.client.ServiceParameters;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

public class ServiceRegistry implements ServiceRegistryInterface {

    private final Map<String, RegisteredService> services = new LinkedHashMap<String, RegisteredService>();

    /** Registers the service under its name; a service of the same name is replaced. */
    public synchronized void register(RegisteredService service) {
        services.put(service.getName(), service);
    }

    public synchronized void setServices(List<RegisteredService> list) {
        services.clear();
        for (RegisteredService s : list) {
            register(s);
        }
    }

    public synchronized Map<String, RegisteredService> getAllServices() {
        return Collections.unmodifiableMap(new LinkedHashMap<String, RegisteredService>(services));
    }

    public Map<String, RegisteredService> getAllServices(SecurityContext securityContext) {
        return getAllServices();
    }

    public Map<String, RegisteredService> getServices(final String keyword) {
        List<ServiceFilterInterface> filters = new ArrayList<ServiceFilterInterface>();
        filters.add(new ServiceFilterInterface() {
            public boolean accept(RegisteredService s) {
                return keyword == null || contains(s.getName(), keyword) || contains(s.getInterfaceName(), keyword);
            }
        });
        return getServices(filters);
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    public Map<String, RegisteredService> getServices(SecurityContext securityContext, String keyword) {
        return getServices(keyword);
    }

    public synchronized Map<String, RegisteredService> getServices(List<ServiceFilterInterface> filters) {
        Map<String, RegisteredService> out = new LinkedHashMap<String, RegisteredService>();
        for (RegisteredService s : services.values()) {
            boolean ok = true;
            for (ServiceFilterInterface f : filters == null ? Collections.<ServiceFilterInterface>emptyList() : filters) {
                ok &= f.accept(s);
            }
            if (ok) {
                out.put(s.getName(), s);
            }
        }
        return out;
    }

    public Map<String, RegisteredService> getServices(SecurityContext securityContext, List<ServiceFilterInterface> filters) {
        return getServices(filters);
    }

    public synchronized RegisteredService getService(String serviceName) {
        return services.get(serviceName);
    }

    public RegisteredService getService(SecurityContext securityContext, String serviceName) {
        return getService(serviceName);
    }

    public RegisteredService getService(ServiceParameters parameters) {
        return parameters == null ? null : getService(parameters.getName());
    }

    public RegisteredService getService(SecurityContext securityContext, ServiceParameters parameters) {
        return getService(parameters);
    }

    public synchronized RegisteredService getServiceByInterface(String interfaceName) {
        for (RegisteredService s : services.values()) {
            if (interfaceName != null && interfaceName.equals(s.getInterfaceName())) {
                return s;
            }
        }
        return null;
    }

    public RegisteredService getServiceByInterface(SecurityContext securityContext, String interfaceName) {
        return getServiceByInterface(interfaceName);
    }

    /** The services live in memory only, so there is nothing to read again. */
    public void reload() {
    }
}
