package com.ralnoro.ci.services.common.services.registry;

import com.ralnoro.ci.services.common.services.registry.impl.CachingServiceRegistryImpl;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

public class CachingServiceRegistryFactory {

    /**
     * Create a new Caching Service Registry.
     *
     * @param registryURL The URL of the remote service registry, used as the HttpInvoker service URL.
     * @return a new {@code CachingServiceRegistry} instance.
     */
    public static CachingServiceRegistry newCachingServiceRegistry(String registryURL) {
        // The proxy must be fully configured and afterPropertiesSet called before getObject, or no
        // proxy object exists to return.
        HttpInvokerProxyFactoryBean invokerBean = new HttpInvokerProxyFactoryBean();
        invokerBean.setServiceUrl(registryURL);
        invokerBean.setServiceInterface(ServiceRegistryInterface.class);
        invokerBean.afterPropertiesSet();

        // The proxy is built once here; every uncached lookup on the returned registry goes over
        // HTTP to registryURL.
        ServiceRegistryInterface sri = (ServiceRegistryInterface) invokerBean.getObject();
        return new CachingServiceRegistryImpl(sri);
    }

    /**
     * Create a new Caching Service Registry.
     *
     * @param sri A service registry to do the actual lookups. Its results are cached by the returned instance.
     * @return a new {@code CachingServiceRegistry} instance.
     */
    public static CachingServiceRegistry newCachingServiceRegistry(ServiceRegistryInterface sri) {
        // No proxy is created here, so sri is used as given and its results are cached.
        return new CachingServiceRegistryImpl(sri);
    }
}
