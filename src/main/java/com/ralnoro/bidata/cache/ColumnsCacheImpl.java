/*
 * Adapts one GemFire Region of TableInfoExt values to both ColumnsCache and ManagedCache. Each
 * data operation passes straight through to the region, so data persists as long as the region
 * does.
 */
package com.ralnoro.bidata.cache;

import com.gemstone.gemfire.cache.Region;
import com.ralnoro.bidatacache.TableInfoExt;

import java.util.Set;

import org.apache.log4j.Logger;

public class ColumnsCacheImpl implements ColumnsCache, ManagedCache 
{
    private static final Logger log = Logger.getLogger(ColumnsCacheImpl.class);
    protected Region<String, TableInfoExt> cache; 
    
    public ColumnsCacheImpl(Region<String, TableInfoExt> cache)
    {
        this.cache = cache; 
    }
    
    @Override
    public void put(String key, TableInfoExt data) 
    {
        this.cache.put(key, data); 
    }

    @Override
    public TableInfoExt get(String key) 
    {
        return this.cache.get(key);
    }

    @Override
    public Set<String> getKeys()
    {
        return this.cache.keySet(); 
    }
    
    @Override
    public TableInfoExt remove(String key) 
    {
        TableInfoExt deleted = this.cache.remove(key);
        return deleted; 
    }

    /**
     * Maintenance and destroy only log; the region is left as it is.
     */
    @Override
    public void doMaintenance()
    {
        log.info("ColumnsCacheImpl is performing maintenance.");
    }

    @Override
    public void destroy()
    {
        log.info("ColumnsCacheImpl is destroyed.");
    }
    
}
