/* Stand-in for the web application framework of the platform. */
package com.ralnoro.framework.services.config.dao;

import java.util.List;

public class ServiceURLDAO {
    public List<ServiceURL> getServiceURLsForContextService(ServiceURL v0) {
        return null; /* S1-TODO */
    }
}
