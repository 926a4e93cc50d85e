package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;

import java.sql.Connection;
import java.util.HashMap;

/**
 * Reads application properties as string key-value pairs. getAllKeyValueProperties returns a raw
 * HashMap, so callers must cast its entries themselves.
 */
public interface IPropertiesDB {


    /**
     * Returns a single value (e.g."true") given a key value (e.g., "mo.displaygroupchildrennode")
     * @param connection ODS for collaborative decisions connectionl
     * @param key which identifies the desired property
     * @return single value
     * @throws MOException 
     */
    public String getPropertyValue(Connection connection, String key) throws MOException;
    
    /**
     * Returns all properties available from the service
     * @param connection ODS for collaborative decisions connectionl
     * @return map of property key, property value
     * @throws MOException 
     */
    public HashMap getAllKeyValueProperties(Connection connection) throws MOException;
    
}
