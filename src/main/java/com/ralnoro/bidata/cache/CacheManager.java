/*
 * Holds the per-cache configuration for a set of named GemFire region pairs and builds the shared
 * column-info cache from the pair named "columnInfoCache". Spring-style setters fill parallel
 * lists: names, two region lists, updating properties and converters. The override merges in the
 * property and converter setters match names against cacheNames, so the names must be set first.
 * The first getCache call runs init once, which waits for application properties, merges further
 * overrides, derives instanceId and starts the maintenance context. The Quartz MaintenanceJob
 * reaches doMaintenance through the job data map, and destroy tears down the wrapped columns
 * caches.
 */
package com.ralnoro.bidata.cache;

import com.gemstone.gemfire.cache.Region;
import com.ralnoro.bidata.model.convert.DefaultMetadataToModelConverter;
import com.ralnoro.bidata.model.convert.MetadataToModelConverter;
import com.ralnoro.bidata.spring.ApplicationPropertiesReader;
import com.ralnoro.bidata.spring.ValueOverrides;
import com.ralnoro.bidatacache.CachedColumnInfo;
import com.ralnoro.bidatacache.TableInfoExt;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.scheduling.quartz.JobDetailFactoryBean;

public class CacheManager implements ApplicationContextAware, DisposableBean 
{
    private static final Logger log = Logger.getLogger(CacheManager.class);
    
    /**
     * Classpath Spring file that init loads as a child of the host context, so that its beans can
     * refer to beans of the host context.
     */
    private static final String MAINTENANCE_SPRING_CONTEXT =  "META-INF/bidata-maintenance.xml";

    /**
     * Name that getColumnInfoCache resolves through getCacheIndex, so it is matched against
     * cacheNames case-insensitively.
     */
    public static final String COLUMNINFO_CACHE = "columnInfoCache";
    
    /**
     * Built when the class loads; the constructor is private, so getInstance hands out this one
     * object to every caller.
     */
    private static final CacheManager singleton = new CacheManager(); 
    /**
     * Stays null until a setter or the application-property override in init assigns it; the
     * getter then supplies a default.
     */
    private String cacheMaintenanceCronValue = null; 
    
    // parallel lists, indexed by the position of the cache name in cacheNames
    private List<String> cacheNames = new ArrayList<String>(); 
    private List<Region<String, TableInfoExt>> columnsCaches = new ArrayList<Region<String, TableInfoExt>>();
    private List<Region<String, CachedColumnInfo>> columnsInfoCaches = new ArrayList<Region<String, CachedColumnInfo>>();
    /**
     * Replaced by the caller's own list in setCacheUpdatingPropertiesList, and its Properties
     * entries are later changed in place by the putAll in init.
     */
    private List<Properties> cacheUpdatingProperties = new ArrayList<Properties>();
    /**
     * Holds one converter per configured entry, because a missing or failing class name falls back
     * to DefaultMetadataToModelConverter.
     */
    private List<MetadataToModelConverter> converters = new ArrayList<MetadataToModelConverter>(); 
    
    /**
     * Keyed by the name exactly as passed to getCache, not case-folded, while index lookups
     * through getCacheIndex ignore case.
     */
    private Map<String, ManagedCache> managedColumnsCaches = new HashMap<String, ManagedCache>();  
    private Map<String, ManagedCache> managedColumnsInfoCaches = new HashMap<String, ManagedCache>();  
    
    // sharing cache for R5
    private ColumnInfoCache columnInfoCache = null; 
    /**
     * Monitor for the lazy build in getColumnInfoCache; it is separate from the lock on this that
     * guards init.
     */
    private Object columnInfoCacheToken = new Object(); 

    // need synchronize 
    private boolean _initialized = false; 
    /**
     * Derived in init from the host name and the application context, as a number in 25546..65534.
     */
    private String instanceId = null; 
    
    // The context of host Spring
    private ApplicationContext applicationContext;

    // applicationprops collector
    private ApplicationPropertiesReader appProps = null;  

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException 
    {
        // Kept so that init can make it the parent of the maintenance context; it has to be set
        // before the first getCache call to take effect.
        this.applicationContext = applicationContext; 
    }
    
    private CacheManager()
    {
        // Only obtains the shared reader; reading is started later, in init.
        appProps = ApplicationPropertiesReader.getInstance(); 
    }
    
    public void setCacheMaintenanceScheduleCronValue(String value)
    {
        this.cacheMaintenanceCronValue = value; 
    }
    
    public String getCacheMaintenanceScheduleCronValue()
    {
        // Quartz cron fields run seconds, minutes, hours, day of month, month, day of week and
        // year, so the default fires every day at 22:00:00.
        return (cacheMaintenanceCronValue == null ? "0 0 22 ? * * *" : cacheMaintenanceCronValue); 
    }

    /**
     * Appends rather than replaces; override names in the other setters resolve to -1 until this
     * list has been filled.
     */
    public void setCacheNamesList(List<String> cacheNames)
    {
        this.cacheNames.addAll(cacheNames);
    }
    
    /**
     * Appended in order; the region at position i must belong to the name at position i of
     * cacheNames.
     */
    public void setColumnsCaches(List<Region<String, TableInfoExt>> regions)
    {
        columnsCaches.addAll(regions);
    }

    public void setColumnsInfoCaches(List<Region<String, CachedColumnInfo>> regions)
    {
        columnsInfoCaches.addAll(regions);
    }
    
    /**
     * Override class names replace entries of the caller's list by cache index, so that list must
     * support set. Each entry is then instantiated by reflection through its no-arg constructor. A
     * null entry, a missing class, or a failed instantiation yields
     * DefaultMetadataToModelConverter, so converters keeps the order and size of the input.
     * Overrides for unknown names are dropped without logging.
     */
    public void setConverters(List<String> convertersList)
    {
        // check overrides here ...
        ValueOverrides overrides = ValueOverrides.getInstance(); 
        overrides.waiting(); // enforced ...
        
        Map<String, String> overrideConvertersMap = overrides.getConverterMap(); 
        Iterator<Map.Entry<String, String>> itor = overrideConvertersMap.entrySet().iterator(); 
        while (itor.hasNext())
        {
            Map.Entry<String, String> entry = itor.next(); 
            int cacheIndex = getCacheIndex(entry.getKey()); 
            if (cacheIndex >= 0) 
            {
                // For example, cacheNames ["columnInfoCache"] and override key "COLUMNINFOCACHE"
                // give index 0, so entry 0 is replaced.
                convertersList.set(cacheIndex, entry.getValue()); 
            }
            else 
            {
                // droping data 
            }
        }
        
        for (String converter : convertersList) 
        {
            if (converter == null) 
            {
                converters.add(new DefaultMetadataToModelConverter()); 
            }
            else 
            {
                MetadataToModelConverter c = null; 
                try
                {
                    Class<?> clazz = Class.forName(converter);
                    // A loaded class that does not implement MetadataToModelConverter raises
                    // ClassCastException here; that exception is not among those caught below.
                    c = (MetadataToModelConverter) clazz.newInstance();
                }
                catch (ClassNotFoundException e)
                {
                    log.warn("Failed in instantiate converter: " + converter + ". A default converter is used.");
                    
                }
                catch (InstantiationException e)
                {
                    log.warn("Failed in instantiate converter: " + converter + ". A default converter is used.");
                }
                catch (IllegalAccessException e)
                {
                    log.warn("Failed in instantiate converter: " + converter + ". A default converter is used.");                    
                }
                
                // c is still null here after any of the three caught failures.
                if (c == null) 
                {
                    converters.add(new DefaultMetadataToModelConverter()); 
                }
                else 
                {
                    converters.add(c); 
                }
            }
        }
    }

    /**
     * Merges override properties into the entry at the matching cache index, then keeps the
     * caller's list itself rather than a copy. The list needs a non-null Properties at every index
     * that an override names.
     */
    public void setCacheUpdatingPropertiesList(List<Properties> cacheUpdatingPropertiesList)
    {
        // check overrides here ...
        ValueOverrides overrides = ValueOverrides.getInstance(); 
        overrides.waiting(); // enforced ...
        
        Map<String, Properties> overridePropertiesMap = overrides.getCacheUpdatingPropertiesMap(); 
        Iterator<Map.Entry<String, Properties>> itor = overridePropertiesMap.entrySet().iterator(); 
        while (itor.hasNext())
        {
            Map.Entry<String, Properties> entry = itor.next(); 
            int cacheIndex = getCacheIndex(entry.getKey()); 
            if (cacheIndex >= 0) 
            {
                // putAll overwrites keys that are already present, so the override value wins for
                // a shared key and other keys stay as configured.
                cacheUpdatingPropertiesList.get(cacheIndex).putAll(entry.getValue());
            }
            else 
            {
                log.warn("CacheUpdatingProperties override contains unknown cache.  Ignored.");
            }
        }

        this.cacheUpdatingProperties = cacheUpdatingPropertiesList;
    }
    
    /**
     * A linear, case-insensitive scan that returns the first match, so with duplicate names only
     * the earlier one is reachable. It returns -1 when no name matches, including for a null name,
     * because equalsIgnoreCase(null) is false.
     */
    private int getCacheIndex(String name)
    {
        // navigate the list ...
        for (int i = 0; i < this.cacheNames.size(); i++) 
        {
            if (this.cacheNames.get(i).equalsIgnoreCase(name)) 
            {
                return i; 
            }
        }
        return -1;         
    }
    
    /**
     * The steps run in this order because overrides, the instance id and the cron override all
     * read the application properties, so the reader must finish first. When init throws, getCache
     * has not yet set _initialized, so the next call runs init again.
     */
    private void init()
    {
        log.debug("Initializing CacheManager.");
        
        // try to fire reading application context related properties 
        if (!appProps.isDone() && !appProps.isRunning()) 
        {
            // Started only when it is neither done nor already running, so repeated init attempts
            // do not start it twice.
            appProps.start(); 
        }
        
        // synchronize here ...
        appProps.waiting(); 
        if (appProps.isError()|| appProps.isCancelled()) 
        {
            // there is error or reader has been cancelled, we will only throw.  
            throw new RuntimeException("Cannot initialize cache because of error or interruption when reading the required application properties."); 
        }
        
        // check overrides of cacheUpdatingProperties here ...
        Map<String, Properties> ovveridePropsMap = ValueOverrides.getCacheUpdatingPropertiesMap(appProps.getApplicationProperties()); 
        Iterator<Map.Entry<String, Properties>> itor = ovveridePropsMap.entrySet().iterator(); 
        while (itor.hasNext()) 
        {
            Map.Entry<String, Properties> entry = itor.next(); 
            int cacheIndex = getCacheIndex(entry.getKey()); 
            if (cacheIndex >= 0) 
            {
                this.cacheUpdatingProperties.get(cacheIndex).putAll(entry.getValue());
            } 
            else 
            {
                log.warn("CacheUpdatingProperties override in metadata contains unknown cache.  Ignored.");
            }
        }

        if (log.isDebugEnabled())
        {
            for (int i = 0; i < this.cacheNames.size(); i++)
            {
                log.debug("CacheUpdatingProperties for cache: " + cacheNames.get(i));
                Properties properties = this.cacheUpdatingProperties.get(i);
                Enumeration ps = properties.propertyNames();
                while (ps.hasMoreElements())
                {
                    String p = (String) ps.nextElement();
                    log.debug("     " + p + "->" + properties.getProperty(p));
                }
            }
        }
        
        // create instance Id ...
        // a crude algorithm to generate instance ID.
        String appContext = appProps.getApplicationContext(); 
        String host; 
        try
        {
            host = InetAddress.getLocalHost().getHostName();
        }
        catch (Exception e)
        {
            // With no host name, the id depends only on the application context.
            host = ""; 
        }
        int hc = (host+appContext).hashCode();  
        // bring into the range of 25546 .. 65534.
        hc %= 39989; // this is the largest prime number less than 40000.
        hc=Math.abs(hc) + 25546;
        instanceId = String.valueOf(hc); 
        
        // new cronValue ...
        Properties _props = appProps.getApplicationProperties(); 
        if (_props != null)
        {
            // When this application property is present, it replaces any configured or default
            // cron value.
            String override = _props.getProperty("va.columnInfoCache.cacheMaintenance.cronValue.override");
            if (override != null) 
            {
                this.cacheMaintenanceCronValue = override; 
            }
        }
        
        // launch timer ... 
        try 
        {
            // The context is not kept. A failure is only logged, so init still completes and the
            // caches work without scheduled maintenance.
            new ClassPathXmlApplicationContext(
                            new String[] {MAINTENANCE_SPRING_CONTEXT}, applicationContext); 
        }
        catch (Exception e) 
        {
            log.error("Error in launching cache maintenance.", e);
        }
    }
    
    /**
     * Returns a two-element array: the columns wrapper, then the columns-info wrapper, for the
     * named cache. Each wrapper is created once per name around the region at that name's index
     * and then reused from its map. An element is null when the name is unknown or wrapping
     * failed, but the array itself is always returned.
     */
    @SuppressWarnings("boxing")
    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    private ManagedCache[] getCache(String cacheName)
    {
        if (!_initialized)
        {
            synchronized(this) 
            {
                if (!_initialized) 
                {
                    init(); 
                    _initialized = true;
                }
            }
        }

        ManagedCache columnsCache = this.managedColumnsCaches.get(cacheName); 
        if (columnsCache == null) 
        {
            synchronized (this.managedColumnsCaches) 
            {
                if (columnsCache == null) 
                {
                    int index = getCacheIndex(cacheName); 
                    if (index >= 0)
                    {
                        try
                        {
                            // Same position as the name in cacheNames, following the parallel-list
                            // layout.
                            Region<String, TableInfoExt> columnsCachesRegion = this.columnsCaches.get(index); 
                            
                            log.debug("Gemfire region for columns cache: " + cacheName + " is found."); 
                            
                            columnsCache = new ColumnsCacheImpl(columnsCachesRegion); 
                            this.managedColumnsCaches.put(cacheName, columnsCache); 
                        }
                        catch (Exception e) 
                        {
                            log.error("Failed to find gemfire region columns cache: " + cacheName + ".  Caching will not work!");
                        }
                    }
                    else 
                    {
                        log.error("Failed to discover gemfire region used for columns cache: " + cacheName + ".  Caching will not work!");
                    }
                }
            }
        }

        ManagedCache columnsInfoCache = this.managedColumnsInfoCaches.get(cacheName); 
        if (columnsInfoCache == null) 
        {
            synchronized(this.managedColumnsInfoCaches) 
            {
                if (columnsInfoCache == null) 
                {
                    int index = getCacheIndex(cacheName); 
                    if (index >= 0)
                    {
                        try
                        {
                            Region<String, CachedColumnInfo> columnsInfoCachesRegion = this.columnsInfoCaches.get(index); 
                            log.debug("Gemfire region for columnsInfo cache: " + cacheName + " is found."); 
                            
                            columnsInfoCache = new ColumnsInfoCacheImpl(columnsInfoCachesRegion); 
                            this.managedColumnsInfoCaches.put(cacheName, columnsInfoCache); 
                        }
                        catch (Exception e) 
                        {
                            log.error("Failed to find gemfire region columns cache: " + cacheName + ".  Caching will not work!");                                            
                        }
                    }
                    else 
                    {
                        log.error("Failed to discover gemfire region used for columnsInfo cache: " + cacheName + ".  Caching will not work!");                        
                    }
                }
            }
        }

        // Callers cast element 0 to ColumnsCache and element 1 to ColumnsInfoCache.
        return new ManagedCache[] {columnsCache, columnsInfoCache};
    }
    
    /**
     * Built once under columnInfoCacheToken from the "columnInfoCache" region pair, together with
     * that cache's updating properties and converter taken from the same index.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public ColumnInfoCache getColumnInfoCache()
    {
        if (this.columnInfoCache == null) 
        {
            synchronized(this.columnInfoCacheToken) 
            {
                if (this.columnInfoCache == null) 
                {
                    ManagedCache[] caches = getCache(CacheManager.COLUMNINFO_CACHE); 
                    if (caches != null) 
                    {   
                        int index = getCacheIndex(CacheManager.COLUMNINFO_CACHE);
                        this.columnInfoCache = new ColumnInfoCacheR5Impl(
                                        (ColumnsCache)caches[0], 
                                        (ColumnsInfoCache) caches[1], 
                                        this.cacheUpdatingProperties.get(index), 
                                        this.converters.get(index));
                    }
                }
            }
        }
        return this.columnInfoCache; 
    }
    
    
    /**
     * Process a maintenance request from via timer (or request) ...
     * 
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public void doMaintenance()
    {
        log.info("Performing maintenance for CacheManager.");
        if (this.columnInfoCache != null)
        {
            this.columnInfoCache.doMaintenance(); 
        }
        log.info("Maintenance for CacheManager is completed.");
    }

    /**
     * Job detail factory that places the cache manager into the job data map.
     *
     */
    public static class MaintenanceJobDetailFactoryBean extends JobDetailFactoryBean
    {
        private CacheManager bean; 
        
        public void setCacheManager(CacheManager bean)
        {
            this.bean = bean; 
        }
        
        /**
         * Runs after the parent has built the JobDetail, and stores the manager under the
         * "cacheManager" key that MaintenanceJob reads. setCacheManager must be called first,
         * otherwise null is stored.
         */
        @Override
        public void afterPropertiesSet()
        {
            super.afterPropertiesSet();
            JobDetail jd = getObject();
            JobDataMap map = jd.getJobDataMap();
            map.put("cacheManager", this.bean);
        }
    }
    
    public static class MaintenanceJob implements Job
    {

        @Override
        public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException
        {
            JobDetail detail = jobExecutionContext.getJobDetail();
            JobDataMap map = detail.getJobDataMap();
            // The key must match the one written by MaintenanceJobDetailFactoryBean.
            CacheManager bean = (CacheManager) map.get("cacheManager");
            bean.doMaintenance();
        }
    }
    
    @Override
    public void destroy() throws Exception
    {
        // Only the columns wrappers are destroyed; the columns-info wrappers in
        // managedColumnsInfoCaches are left alone.
        log.info("Cleaning-up CacheManager.");
        Iterator<Map.Entry<String,ManagedCache>> itor = this.managedColumnsCaches.entrySet().iterator(); 
        while (itor.hasNext())
        {
            Map.Entry<String, ManagedCache> entry = itor.next(); 
            log.info("Cleaning-up cache: " + entry.getKey());
            entry.getValue().destroy();
        }        
    }
    
    public static CacheManager getInstance()
    {
        return singleton; 
    }

}
