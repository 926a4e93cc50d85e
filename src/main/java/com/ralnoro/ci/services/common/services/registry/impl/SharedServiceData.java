/*
 * Immutable, serializable record of one exported service: application, bean, interface, a combined
 * host and port, and protocol. The constructor joins host and port with a colon, so "h" and "8080"
 * become "h:8080", and a null part becomes the text "null".
 */
package com.ralnoro.ci.services.common.services.registry.impl;

import java.io.Serializable;

/**
 * POJO class that allows all of the fields to be final.
 */
class SharedServiceData implements Serializable {

    /**
     * Fixed so that serialized instances keep matching this class as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private final String applicationName;
    private final String beanName;
    private final String interfaceName;
    private final String hostPort;
    private final String protocol;

    public SharedServiceData(String applicationName, String beanName, String interfaceName,
            String hostName, String portNumber, String protocol) {
        this.applicationName = applicationName;
        this.beanName = beanName;
        this.interfaceName = interfaceName;
        this.hostPort = hostName + ":" + portNumber;
        this.protocol = protocol;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getBeanName() {
        return beanName;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getHostPort() {
        return hostPort;
    }

    public String getProtocol() {
        return protocol;
    }

    @Override
    public String toString() {
        return getApplicationName() + ":" + getInterfaceName()
                + "@" + getProtocol() + "://" + getHostPort() + getBeanName();
    }
}
