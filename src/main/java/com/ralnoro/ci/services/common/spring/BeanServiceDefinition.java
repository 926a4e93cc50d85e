/*
 * Holds a base URL, a bean name and a service interface name, set once through the package-private
 * constructor and read through getters. The fields are final, and the class is Serializable so
 * instances can be written out as they stand.
 */
package com.ralnoro.ci.services.common.spring;

import java.io.Serializable;

import javax.annotation.concurrent.Immutable;

@Immutable
public class BeanServiceDefinition  implements Serializable{
    private static final long serialVersionUID = 1L;
    final String baseUrl;
    final String beanName;
    final String serviceInterface;

    BeanServiceDefinition(String baseUrl, String beanName, String serviceInterface) {
        this.baseUrl = baseUrl;
        this.beanName = beanName;
        this.serviceInterface = serviceInterface;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBeanName() {
        return beanName;
    }

    public String getServiceInterface() {
        return serviceInterface;
    }
    
    
}
