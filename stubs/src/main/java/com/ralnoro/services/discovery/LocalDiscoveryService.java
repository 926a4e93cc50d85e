/* Stand-in for the platform's service discovery: the services of this JVM. */
package com.ralnoro.services.discovery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** Knows the services deployed in this JVM; there are no remote ones. */
public class LocalDiscoveryService implements DiscoveryServiceInterface {
    private final List<Object> _services = new ArrayList<Object>();

    public synchronized void addService(Object service) {
        if (!_services.contains(service)) _services.add(service);
    }

    public synchronized Iterator<?> getLocalServices() {
        return new ArrayList<Object>(_services).iterator();
    }

    public Iterator<?> getRemoteServices() {
        return Collections.emptyList().iterator();
    }

    public String toString() { return "LocalDiscoveryService" + _services; }
}
