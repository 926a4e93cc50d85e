/*
 * Spring FactoryBean that pushes the two configured region lists into a supplied CacheManager and
 * returns that same manager as a singleton. setCacheManager must be called before getObject, or
 * getObject fails on the null manager.
 */
package com.ralnoro.bidata.cache;

import com.gemstone.gemfire.cache.Region;
import com.ralnoro.bidatacache.CachedColumnInfo;
import com.ralnoro.bidatacache.TableInfoExt;

import java.util.List;

import org.springframework.beans.factory.FactoryBean;

public class CacheManagerFactoryBean implements FactoryBean<CacheManager>
{

    private CacheManager theCacheManager = null; 
    private List<Region<String, TableInfoExt>> columnsCaches = null;
    private List<Region<String, CachedColumnInfo>> columnsInfoCaches = null;
    
    public void setCacheManager(CacheManager cacheManager)
    {
        this.theCacheManager = cacheManager; 
    }
    
    public void setColumnsCaches(List<Region<String, TableInfoExt>> regions)
    {
        this.columnsCaches = regions;
    }

    public void setColumnsInfoCaches(List<Region<String, CachedColumnInfo>> regions)
    {
        this.columnsInfoCaches = regions;
    }
    
    /**
     * Each call appends the lists again, because the manager's setters use addAll, so repeated
     * calls grow the manager's region lists.
     */
    @Override
    public CacheManager getObject() throws Exception
    {
        this.theCacheManager.setColumnsCaches(columnsCaches);
        this.theCacheManager.setColumnsInfoCaches(columnsInfoCaches);
        return this.theCacheManager; 
    }

    @Override
    public Class<?> getObjectType()
    {
        return CacheManager.class; 
    }

    @Override
    public boolean isSingleton()
    {
        return true;
    }

}
