package com.ralnoro.ci.services.common.services.registry.impl;

import org.springframework.beans.BeansException;
import org.springframework.remoting.httpinvoker.HttpInvokerServiceExporter;

/**
 * Specialization of the BeanPostProcessor interface that collects the services from installed
 * HttpInvokerServiceExporters, skipping the secured CI exporters.
 *
 */
public class CIServicesLocalBeanCollector extends ExportedBeanCollector {

    /**
     * {@inheritDoc}
     * <p>
     * Attempt to record the service interface and the bean name.
     */
    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        // Only HttpInvoker exporters are considered; any other bean passes through unchanged.
        if (bean instanceof HttpInvokerServiceExporter) {
            if (null != beanName) {
                // Exporter beans named with the "/SecuredCI" prefix are left out of the collected
                // map, so they are never registered.
                if (beanName.startsWith("/SecuredCI")) {
                    // Secured CI exporters are not collected.
                    return bean;
                }
            }
            return super.postProcessBeforeInitialization(bean, beanName);
        }
        return bean;
    }
}
