/*
 * Forwards every registry query to a second registry that is found at call time. The configured
 * interface is looked up by name in the primary registry, and an HttpInvoker proxy is built for
 * that service's URL. setPrimaryRegistry and setCustomClass must both be called before any query,
 * as the factory does; otherwise getTargetRegistry throws IllegalStateException. Nothing is
 * cached, so each query repeats the lookup and builds a new proxy. registerService and refresh go
 * to the primary registry, while reload and all queries go to the proxied target.
 */
package com.ralnoro.ci.services.common.services.registry.impl;

import com.ralnoro.ci.services.common.services.registry.CustomServiceRegistry;
import com.ralnoro.ci.services.common.services.registry.SharedServiceRegistry;
import com.ralnoro.svcs.authentication.client.SecurityContext;
import com.ralnoro.svcs.registry.client.RegisteredService;
import com.ralnoro.svcs.registry.client.ServiceFilterInterface;
import com.ralnoro.svcs.registry.client.ServiceParameters;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

import java.util.List;
import java.util.Map;

import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

public class CustomServiceRegistryImpl implements CustomServiceRegistry {

    /**
     * Used both for looking up the target and for receiving registerService and refresh; it stays
     * null until setPrimaryRegistry is called.
     */
    private ServiceRegistryInterface primaryRegistry = null;
    /**
     * Serves twice: its name is the lookup key in the primary registry, and it is the interface
     * the proxy implements.
     */
    private Class<? extends ServiceRegistryInterface> serviceInterface;

    public CustomServiceRegistryImpl() {
        super();
    }

    @Override
    public void registerService(String interfaceName, String beanName) {
        // instanceof is false for null, so registration is silently skipped when no primary is set
        // or the primary is not a SharedServiceRegistry.
        if (primaryRegistry instanceof SharedServiceRegistry) {
            ((SharedServiceRegistry) primaryRegistry).registerService(interfaceName, beanName);
        }
    }

    @Override
    public void refresh() {
        // Only the primary is refreshed; this class keeps no state of its own to clear.
        if (primaryRegistry instanceof SharedServiceRegistry) {
            ((SharedServiceRegistry) primaryRegistry).refresh();
        }
    }

    public void setPrimaryRegistry(ServiceRegistryInterface sri) {
        this.primaryRegistry = sri;
    }

    @Override
    public void setCustomClass(Class<? extends ServiceRegistryInterface> customInterface) {
        this.serviceInterface = customInterface;
    }

    /**
     * Get the targeted service registry. The custom interface is looked up in the primary registry and an HttpInvoker
     * proxy is created for the URL of the registered service.
     *
     * @return the proxy; an IllegalStateException is thrown if the service is not registered.
     */
    private ServiceRegistryInterface getTargetRegistry() {
        if (null == primaryRegistry) {
            throw new IllegalStateException("no Primary Registry");
        }
        if (null == serviceInterface) {
            throw new IllegalStateException("no Service Interface");
        }
        // The key is Class.getName(), for example "com.example.Foo" for a top-level interface Foo
        // in package com.example.
        RegisteredService rs = primaryRegistry.getServiceByInterface(serviceInterface.getName());
        // The callers below dereference the result directly, so a missing service is reported here.
        if (null == rs) {
            throw new IllegalStateException("Service Interface not registered: " + serviceInterface.getName());
        }
        // A new proxy is built on every call, so a URL changed in the primary registry takes
        // effect on the next query.
        HttpInvokerProxyFactoryBean factoryBean = new HttpInvokerProxyFactoryBean();
        factoryBean.setServiceInterface(serviceInterface);
        factoryBean.setServiceUrl(rs.getUrl());
        // afterPropertiesSet creates the proxy, so it must run after both setters and before
        // getObject.
        factoryBean.afterPropertiesSet();
        return (ServiceRegistryInterface) factoryBean.getObject();
    }

    @Override
    public Map<String, RegisteredService> getAllServices(SecurityContext context) {
        return getTargetRegistry().getAllServices(context);
    }

    @Override
    public Map<String, RegisteredService> getAllServices() {
        return getTargetRegistry().getAllServices();
    }

    @Override
    public Map<String, RegisteredService> getServices(SecurityContext context, String keyword) {
        return getTargetRegistry().getServices(context, keyword);
    }

    @Override
    public Map<String, RegisteredService> getServices(String keyword) {
        return getTargetRegistry().getServices(keyword);
    }

    @Override
    public Map<String, RegisteredService> getServices(SecurityContext context,
            List<ServiceFilterInterface> filters) {
        return getTargetRegistry().getServices(context, filters);
    }

    @Override
    public Map<String, RegisteredService> getServices(List<ServiceFilterInterface> filters) {
        return getTargetRegistry().getServices(filters);
    }

    @Override
    public RegisteredService getService(SecurityContext context, String serviceName) {
        return getTargetRegistry().getService(context, serviceName);
    }

    @Override
    public RegisteredService getService(String serviceName) {
        return getTargetRegistry().getService(serviceName);
    }

    @Override
    public RegisteredService getService(SecurityContext context, ServiceParameters parameters) {
        return getTargetRegistry().getService(context, parameters);
    }

    @Override
    public RegisteredService getService(ServiceParameters parameters) {
        return getTargetRegistry().getService(parameters);
    }

    @Override
    public RegisteredService getServiceByInterface(SecurityContext context, String className) {
        return getTargetRegistry().getServiceByInterface(context, className);
    }

    @Override
    public RegisteredService getServiceByInterface(String className) {
        // Unlike registerService, this lookup goes to the target registry, not the primary one.
        return getTargetRegistry().getServiceByInterface(className);
    }

    @Override
    public void reload() {
        // Only the target reloads; the primary registry is left as it is.
        getTargetRegistry().reload();
    }
}
