/*
 * Wraps one delegate registry and caches the results of getServiceByInterface(String) in a
 * concurrent map keyed by class name, while every other query goes straight to the delegate. The
 * overload that takes a SecurityContext is not cached, so context-specific answers are never
 * shared between callers. registerService and refresh reach the delegate only when it is itself a
 * SharedServiceRegistry. refresh and reload both clear the cache after delegating, so later
 * lookups fetch fresh data.
 */
package com.ralnoro.ci.services.common.services.registry.impl;

import com.ralnoro.ci.services.common.services.registry.CachingServiceRegistry;
import com.ralnoro.ci.services.common.services.registry.SharedServiceRegistry;
import com.ralnoro.svcs.authentication.client.SecurityContext;
import com.ralnoro.svcs.registry.client.RegisteredService;
import com.ralnoro.svcs.registry.client.ServiceFilterInterface;
import com.ralnoro.svcs.registry.client.ServiceParameters;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implementation of the service registry that caches the results from calls to {@code getServiceByInterface}. All
 * other calls are passed to the delegating registry.
 */
public class CachingServiceRegistryImpl implements CachingServiceRegistry {

    /**
     * Only successful lookups are stored, so a missing service is queried again on every call.
     * Entries are only dropped when refresh or reload is called.
     */
    private Map<String, RegisteredService> serviceMap = new ConcurrentHashMap<String, RegisteredService>();

    /**
     * Set once by the constructor and never null-checked, so a null argument is accepted here and
     * only fails when a method is first called.
     */
    private final ServiceRegistryInterface delegatingRegistry;

    public CachingServiceRegistryImpl(ServiceRegistryInterface sri) {
        delegatingRegistry = sri;
    }

    @Override
    public RegisteredService getServiceByInterface(String className) {
        // ConcurrentHashMap rejects null keys, so a null className throws NullPointerException
        // here before the delegate is asked.
        RegisteredService rv = serviceMap.get(className);
        if (null == rv) {
            // Checking and storing are separate steps, so concurrent misses for the same name can
            // each query the delegate; the last put simply overwrites an equal entry.
            rv = delegatingRegistry.getServiceByInterface(className);
            if (null != rv) {
                serviceMap.put(className, rv);
            }
        }
        return rv;
    }

    @Override
    public void registerService(String interfaceName, String beanName) {
        // With a delegate that is not a SharedServiceRegistry, the registration is dropped without
        // error.
        if (delegatingRegistry instanceof SharedServiceRegistry) {
            ((SharedServiceRegistry) delegatingRegistry).registerService(interfaceName, beanName);
        }
    }

    @Override
    public void refresh() {
        if (delegatingRegistry instanceof SharedServiceRegistry) {
            ((SharedServiceRegistry) delegatingRegistry).refresh();
        }
        // Cleared after the delegate refresh so the next lookup reads refreshed data; the cache is
        // cleared even when the delegate has no refresh of its own.
        serviceMap.clear();
    }

    @Override
    public Map<String, RegisteredService> getAllServices(SecurityContext context) {
        return delegatingRegistry.getAllServices(context);
    }

    @Override
    public Map<String, RegisteredService> getAllServices() {
        return delegatingRegistry.getAllServices();
    }

    @Override
    public Map<String, RegisteredService> getServices(SecurityContext context, String keyword) {
        return delegatingRegistry.getServices(context, keyword);
    }

    @Override
    public Map<String, RegisteredService> getServices(String keyword) {
        return delegatingRegistry.getServices(keyword);
    }

    @Override
    public Map<String, RegisteredService> getServices(SecurityContext context,
            List<ServiceFilterInterface> filters) {
        return delegatingRegistry.getServices(context, filters);
    }

    @Override
    public Map<String, RegisteredService> getServices(List<ServiceFilterInterface> filters) {
        return delegatingRegistry.getServices(filters);
    }

    @Override
    public RegisteredService getService(SecurityContext context, String serviceName) {
        return delegatingRegistry.getService(context, serviceName);
    }

    @Override
    public RegisteredService getService(String serviceName) {
        return delegatingRegistry.getService(serviceName);
    }

    @Override
    public RegisteredService getService(SecurityContext context, ServiceParameters parameters) {
        return delegatingRegistry.getService(context, parameters);
    }

    @Override
    public RegisteredService getService(ServiceParameters parameters) {
        return delegatingRegistry.getService(parameters);
    }

    @Override
    public RegisteredService getServiceByInterface(SecurityContext context, String className) {
        // Bypasses the cache: the answer may depend on the context, so it is fetched from the
        // delegate on every call.
        return delegatingRegistry.getServiceByInterface(context, className);
    }

    @Override
    public void reload() {
        // If the delegate reload throws, the next line is skipped and the cached entries survive.
        delegatingRegistry.reload();
        serviceMap.clear();
    }
}
