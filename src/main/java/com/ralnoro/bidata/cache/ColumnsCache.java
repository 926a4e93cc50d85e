/*
 * Contract for a string-keyed store of TableInfoExt values that supports put, get, remove and key
 * listing.
 */
package com.ralnoro.bidata.cache;

import com.ralnoro.bidatacache.TableInfoExt;

import java.util.Set;

public interface ColumnsCache 
{
    public void put(String key, TableInfoExt data); 
    public TableInfoExt get(String key); 
    public Set<String> getKeys();
    public TableInfoExt remove(String key);    
}
