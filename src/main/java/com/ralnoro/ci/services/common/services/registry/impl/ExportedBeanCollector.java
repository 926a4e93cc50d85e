package com.ralnoro.ci.services.common.services.registry.impl;

import com.ralnoro.ci.services.common.services.registry.SharedServiceRegistry;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.remoting.httpinvoker.HttpInvokerServiceExporter;

/**
 * Specialization of the BeanPostProcessor interface that collects the services from installed
 * HttpInvokerServiceExporters.
 *
 * <p>
 * Keeps a map of the service interface name to bean name. This means that only 1 exporter instance should be used
 * to export each interface.
 *
 */
public class ExportedBeanCollector implements BeanPostProcessor {

    /**
     * Map of the interfaces and the service names that they are exported on.
     */
    private final Map<String, String> beanInterfaceToName = new HashMap<String, String>();

    /**
     * {@inheritDoc}
     * <p>
     * This method does nothing.
     */
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        // NOP
        return bean;
    }

    /**
     * Determine if any entries have been collected for the {@code HttpInvokerServiceExporter} beans.
     *
     * @return {@code true} if no service interfaces have been collected.
     */
    public boolean isEmpty() {
        // Reflects only exporters already seen by postProcessBeforeInitialization, so before the
        // context finishes creating beans this may still be true.
        return beanInterfaceToName.isEmpty();
    }

    /**
     * {@inheritDoc}
     * <p>
     * Attempt to record the service interface and the bean name.
     */
    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        if (bean instanceof HttpInvokerServiceExporter) {
            HttpInvokerServiceExporter ejbBean = (HttpInvokerServiceExporter) bean;
            // Keyed by interface name: a second exporter of the same interface replaces the
            // earlier bean name, so only one exporter per interface is kept.
            String beanInterface = ejbBean.getServiceInterface().getName();
            // The map is a plain HashMap, so collecting and registering must not overlap across
            // threads.
            beanInterfaceToName.put(beanInterface, beanName);
        }
        return bean;
    }

    /**
     * Register each collected interface name together with the name of the bean that exports it.
     *
     * @param serviceRegistry The registry to push data into.
     */
    public void registerBeans(@NonNull SharedServiceRegistry serviceRegistry) {
        // Registers whatever has been collected so far; call it after the exporter beans are
        // initialised, or later exporters are missed.
        for (Map.Entry<String, String> entry : beanInterfaceToName.entrySet()) {
            serviceRegistry.registerService(entry.getKey(), entry.getValue());
        }
    }

}
