/*
 * Contract for a string-keyed store of CachedColumnInfo values that exposes its entries and values
 * as whole collections as well as single-key access.
 */
package com.ralnoro.bidata.cache;

import com.ralnoro.bidatacache.CachedColumnInfo;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface ColumnsInfoCache 
{
    public void put(String key, CachedColumnInfo data); 
    public CachedColumnInfo get(String key); 
    public Set<Map.Entry<String, CachedColumnInfo>> getEntries();
    public Collection<CachedColumnInfo> getValues();
    public CachedColumnInfo remove(String key);
}
