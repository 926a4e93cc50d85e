package com.ralnoro.ci.services.common.services.registry;

import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

/**
 * Registry whose queries go to a second registry found by looking up a custom interface in a
 * primary registry.
 */
public interface CustomServiceRegistry extends SharedServiceRegistry {

    /**
     * Set the ServiceInterface for the service registry. This interface is used to look up the service in the primary
     * service registry, and to create a proxy to the service's URL.
     */
    void setCustomClass(Class<? extends ServiceRegistryInterface> serviceInterface);

}
