package com.ralnoro.analytics.crm.custdata.client;

import java.util.Map;

/**
 * set query properties from another object
 */
public interface  AcceptsQueryProperties {
    /**
     * Supplies the query property map; the map is raw, so its key and value types are not checked
     * here.
     */
    public void setQueryProperties(Map qp);
}
