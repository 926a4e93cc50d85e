package com.ralnoro.ci.services.common.services.registry;

import com.ralnoro.ci.services.common.services.registry.impl.CustomServiceRegistryImpl;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

public class CustomServiceRegistryFactory {

    /**
     * Get a CustomServiceRegistry instance.
     *
     * @param primaryRegistry An existing service registry used to match the {@code serviceInterface}.
     * @param serviceInterface The class representing the remote service. Must be a (sub)interface of
     * {@link ServiceRegistryInterface}.
     * @return a new {@code CustomServiceRegistry} ready for use.
     */
    public static CustomServiceRegistry customServiceRegistry(ServiceRegistryInterface primaryRegistry,
            Class<? extends ServiceRegistryInterface> serviceInterface) {
        // Both setters must run before any query, since the impl throws IllegalStateException
        // while either value is null.
        CustomServiceRegistryImpl impl = new CustomServiceRegistryImpl();
        impl.setPrimaryRegistry(primaryRegistry);
        impl.setCustomClass(serviceInterface);
        return impl;
    }
}
