package com.ralnoro.ci.services.common.services.registry;

import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

/**
 * Public interface exposed by the HttpRemoting version. This interface adds Service Registration.
 */
public interface SharedServiceRegistry extends ServiceRegistryInterface {

    /**
     * System property that specifies a preferred internal URL.
     */
    public static final String SYSPROP_OVERRIDE_INTERNAL_URL = "sas.ci.cluster.services.internalURL";
    
    /**
     * System property that specifies preferred external URL(s).
     */
    public static final String SYSPROP_OVERRIDE_EXTERNAL_URL = "sas.ci.cluster.services.externalURL";
	
    /**
     * Add a service to the service registry, keyed by {@code interfaceName}.
     *
     * @param interfaceName name of the Interface or Class that the service
     * implements.
     * @param beanName name of the bean that exports the service
     */
    public void registerService(String interfaceName, String beanName);

    /**
     * Refresh the service data from the registry.
     */
    public abstract void refresh();
}
