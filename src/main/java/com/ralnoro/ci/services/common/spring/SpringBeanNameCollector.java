/*
 * Spring BeanPostProcessor that records, for each HttpInvokerServiceExporter bean, the class name
 * of its service interface mapped to its bean name. CIServiceRegistry uses this map to turn an
 * interface into a URL under this application.
 */
package com.ralnoro.ci.services.common.spring;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.remoting.httpinvoker.HttpInvokerServiceExporter;

public class SpringBeanNameCollector implements BeanPostProcessor  {
    /**
     * Filled while the context creates beans and read afterwards. An interface exported by two
     * beans keeps the name of whichever bean was processed last.
     */
    private final Map<String, String> _interfaceToName = new HashMap<String, String>(); 
    
    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName)
            throws BeansException {
        return bean;
    }

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName)
            throws BeansException {
        if (bean instanceof HttpInvokerServiceExporter) {
            HttpInvokerServiceExporter exporter = (HttpInvokerServiceExporter) bean;
            String beanInterface = exporter.getServiceInterface().getName();
            _interfaceToName.put(beanInterface, beanName);
        }
        return bean;
    }
    public String getBeanNameFromInterface(String beanInterface) {
        return _interfaceToName.get(beanInterface);
    }
}
