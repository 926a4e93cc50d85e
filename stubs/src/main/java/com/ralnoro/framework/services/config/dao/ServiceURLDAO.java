/* Stand-in for the web application framework of the platform: the service URL configuration store (in memory). */
package com.ralnoro.framework.services.config.dao;

import java.util.ArrayList;
import java.util.List;

/** The service URLs configured, found by context and service. */
public class ServiceURLDAO {
    private final List<ServiceURL> _urls = new ArrayList<ServiceURL>();

    public synchronized void addServiceURL(ServiceURL url) { _urls.add(url); }

    /** The configured URLs whose context and service are those of the request. */
    public synchronized List<ServiceURL> getServiceURLsForContextService(ServiceURL request) {
        List<ServiceURL> out = new ArrayList<ServiceURL>();
        for (ServiceURL u : _urls) {
            if (eq(u.getContext(), request.getContext()) && eq(u.getService(), request.getService())) out.add(u);
        }
        return out;
    }

    private static boolean eq(String a, String b) { return a == null ? b == null : a.equals(b); }
}
