/*
 * Adapts one GemFire Region of CachedColumnInfo values to both ColumnsInfoCache and ManagedCache.
 * Each operation passes straight through to the region, and the maintenance and destroy hooks only
 * log.
 */
package com.ralnoro.bidata.cache;

import com.gemstone.gemfire.cache.Region;
import com.ralnoro.bidatacache.CachedColumnInfo;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class ColumnsInfoCacheImpl implements ColumnsInfoCache, ManagedCache
{
    private static final Logger log = Logger.getLogger(ColumnsInfoCacheImpl.class);
    protected Region<String, CachedColumnInfo> cache; 

    public ColumnsInfoCacheImpl(Region<String, CachedColumnInfo> cache)
    {
        this.cache = cache; 
    }
    
    @Override
    public void put(String key, CachedColumnInfo data)
    {
        this.cache.put(key, data); 
    }

    @Override
    public CachedColumnInfo get(String key)
    {
        return this.cache.get(key); 
    }

    /**
     * Returns the region's own entry set, so anything it reflects comes from the region rather
     * than from a snapshot taken here.
     */
    @Override
    public Set<Map.Entry<String, CachedColumnInfo>> getEntries()
    {
        return this.cache.entrySet(); 
    }
    
    @Override
    public Collection<CachedColumnInfo> getValues()
    {
        return this.cache.values(); 
    }

    @Override
    public CachedColumnInfo remove(String key)
    {
        CachedColumnInfo deleted = this.cache.remove(key);
        return deleted; 
    }

    @Override
    public void doMaintenance()
    {
        log.info("ColumnsInfoCacheImpl is performing maintenance.");
    }


    @Override
    public void destroy()
    {
        log.info("ColumnsInfoCacheImpl is destroyed.");
    }
}
