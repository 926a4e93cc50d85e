/*
 * Service registry that first tries to resolve an interface to a bean exported by this same web
 * application, building its URL from the current servlet request, and otherwise defers to a
 * delegate registry. The interface-to-bean-name map comes from the SpringBeanNameCollector passed
 * to setBeansMap, and the delegate comes from setServiceRegistry. Every other lookup goes straight
 * to the delegate. Both setters must be called before any lookup, because neither field is checked
 * for null.
 */
package com.ralnoro.ci.services.common.spring;

import com.ralnoro.svcs.registry.client.RegisteredService;
import com.ralnoro.svcs.registry.client.ServiceFilterInterface;
import com.ralnoro.svcs.registry.client.ServiceParameters;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;
import com.ralnoro.svcs.registry.impl.ServiceRegistry;

import java.util.List;
import java.util.Map;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class CIServiceRegistry extends ServiceRegistry implements CIServiceRegistryInterface {   
    private SpringBeanNameCollector _nameCollector;
    /**
     * Volatile so that a delegate set on one thread is seen by request threads without locking.
     */
    private volatile ServiceRegistryInterface serviceRegistry = null;

    private static final String REMOTE = "/remote/";
    
    @Override
    public RegisteredService getServiceByInterface(String clazzName) {
        String url = getBaseUrl();
        String serviceName = _nameCollector.getBeanNameFromInterface(clazzName);
        // Outside a servlet request, or for an interface no local exporter registered, the lookup
        // falls back to the delegate registry.
        if (null != serviceName && null != url) {
            url = url + serviceName;
            return new RegisteredService(serviceName, url, clazzName, true, false, false);
        }
        return getServiceRegistry().getServiceByInterface(clazzName);
    }
    @Override
    public Map<String, RegisteredService> getAllServices() {
        return getServiceRegistry().getAllServices();
    }

    @Override
    public Map<String, RegisteredService> getServices(String keyword) {
        return getServiceRegistry().getServices(keyword);
    }

    @Override
    public Map<String, RegisteredService> getServices(List<ServiceFilterInterface> filters) {
        return getServiceRegistry().getServices(filters);
    }
    @Override
    public RegisteredService getService(String serviceName) {
        return getServiceRegistry().getService(serviceName);
    }

    @Override
    public RegisteredService getService(ServiceParameters parameters) {
        return getServiceRegistry().getService(parameters);
    }

    private ServiceRegistryInterface getServiceRegistry() {
        return serviceRegistry;
    }    
    
    public void setServiceRegistry(ServiceRegistryInterface registry) {
        this.serviceRegistry = registry;
    }
    private String getBaseUrl() {
        String baseUrl = null;
        // Returns null when the thread is not bound to a servlet request.
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (attributes instanceof ServletRequestAttributes) {
            ServletRequestAttributes sra = (ServletRequestAttributes)attributes;
            StringBuffer url = sra.getRequest().getRequestURL();
            // The cut ends just before the trailing slash of /remote/, so everything after it is
            // dropped. A URL without /remote/ is used whole as the base.
            int index = url.indexOf(REMOTE);
            if (index != -1) {
                    baseUrl = url.substring(0, index + REMOTE.length() - 1) ;
            } else {
                baseUrl = url.toString();
            }
        }
        return baseUrl;
    }
    
    public void setBeansMap(SpringBeanNameCollector nameCollector) {
        _nameCollector = nameCollector;
    }
}
