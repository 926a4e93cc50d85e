/*
 * Loads an optional properties file from the web application's WEB-INF directory into one shared
 * Properties object and exposes its values as overrides. Both getInstance methods return one
 * eagerly created instance, and the variant taking a ServletContext must be called before _run,
 * which reads the file through that context. Fixed keys yield single bean or property names, while
 * keys ending in per-cache suffixes are grouped into maps keyed by the cache name that precedes
 * the suffix. A static helper applies the same grouping to any given Properties object.
 */
package com.ralnoro.bidata.spring;

import com.ralnoro.bidata.thread.ThreadableClass;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletContext;

public class ValueOverrides extends ThreadableClass
{
    /**
     * Resolved against the web application root by ServletContext.getResourceAsStream in _run.
     */
    private final static String OVERRIDES_FILE = "/WEB-INF/sas.bidata.properties";
    
    /**
     * Global keys, each looked up verbatim; the matching getter returns null when the key is
     * absent from the loaded file.
     */
    private final static String OVERRIDE_CONFIGURATION_SERVICE = "configurationService.beanName.override";
    private final static String OVERRIDE_LOCAL_USER_SERVICE = "localUserService.beanName.override";
    private final static String OVERRIDE_LOCAL_SESSION_SERVICE = "localSessionService.beanName.override";
    private final static String OVERRIDE_LOCAL_JPS_PROPERTIES = "localJpsProperties.beanName.override";

    private final static String OVERRIDE_TRUSTED_USERID_PROPERTY = "jpsProperties.trustedUserId.propertyName.override";
    private final static String OVERRIDE_TRUSTED_USERPWD_PROPERTY = "jpsProperties.trustedUserPwd.propertyName.override";
    private final static String OVERRIDE_TRUSTED_DOMAIN_PROPERTY = "jpsProperties.trustedDomain.propertyName.override";
    private final static String OVERRIDE_TRUSTED_REPOSITORY_PROPERTY = "jpsProperties.repository.propertyName.override";
     
    /**
     * Per-cache suffixes start with a dot, and a full key is the cache name followed by the
     * suffix, such as "sales.disableCaching".
     */
    private final static String DISABLED_CACHING = ".disableCaching";
    
    /**
     * Unlike the per-cache entries below, this key has no leading dot and is read as one global
     * value.
     */
    private final static String OVERRIDE_CACHE_MAINTENANCE_CRON_VALUE = "cacheMaintenance.cronValue.override";
    private final static String OVERRIDE_CACHEUPDATING_LATENCYTOLERANCESECONDS = ".cacheUpdating.latencyToleranceSeconds.override";
    private final static String OVERRIDE_CACHEUPDATING_LATENCYTOLERANCERANGESECONDS = ".cacheUpdating.latencyToleranceRangeSeconds.override";
    private final static String OVERRIDE_CACHEUPDATING_PAUSEUPDATINGSECONDS = ".cacheUpdating.pauseBetweenUpdatingIntervalSeconds.override";
    private final static String OVERRIDE_CACHEUPDATING_CACHEKEEPALIVESINCELASTACCESSMINUTES = ".cacheUpdating.cacheKeepAliveSinceLastAccessMinutes.override";
    private final static String OVERRIDE_CACHEUPDATING_MAXUPDATETIMEINSECONDS = ".cacheUpdating.maxUpdateTimeInSeconds.override";
    private final static String OVERRIDE_CACHEUPDATING_MAXNUMBEROFCOLUMNSFORCACHEBYPASS = ".cacheUpdating.maxNumberOfColumnsForCacheBypass.override";
    private final static String OVERRIDE_CACHEUPDATING_THREADPOOLCORESIZE = ".cacheUpdating.updatingThreadPoolCoreSize.override";
    private final static String OVERRIDE_CACHEUPDATING_THREADPOOLMAXSIZE = ".cacheUpdating.updatingThreadPoolMaxSize.override";
    private final static String OVERRIDE_CACHEUPDATING_THREADPOOLQUEUESIZE = ".cacheUpdating.updatingThreadPoolQueueSize.override";
    private final static String OVERRIDE_CACHEUPDATING_THREADPOOLIDLETIMEOUTSECONDS = ".cacheUpdating.updatingThreadPoolIdleTimeoutSeconds.override";
    
    /**
     * Per-cache converter suffix; getConverterMap removes it from a key to find the cache name.
     */
    private final static String OVERRIDE_CACHE_CONVERTER_CLASS = ".converter.class.override";
    
    /**
     * Parallel to OVERRIDE_NAME_LIST: the suffix at index i is stored under the plain name at the
     * same index, so both arrays must keep the same order and length (eleven). No suffix here ends
     * with another, so any key matches at most one entry.
     */
    private final static String[] OVERRIDE_CACHEUPDATING_LIST = {DISABLED_CACHING,
                                                                 OVERRIDE_CACHEUPDATING_LATENCYTOLERANCESECONDS,
                                                                 OVERRIDE_CACHEUPDATING_LATENCYTOLERANCERANGESECONDS,
                                                                 OVERRIDE_CACHEUPDATING_PAUSEUPDATINGSECONDS,
                                                                 OVERRIDE_CACHEUPDATING_CACHEKEEPALIVESINCELASTACCESSMINUTES,
                                                                 OVERRIDE_CACHEUPDATING_MAXUPDATETIMEINSECONDS,
                                                                 OVERRIDE_CACHEUPDATING_MAXNUMBEROFCOLUMNSFORCACHEBYPASS,
                                                                 OVERRIDE_CACHEUPDATING_THREADPOOLCORESIZE,
                                                                 OVERRIDE_CACHEUPDATING_THREADPOOLMAXSIZE,
                                                                 OVERRIDE_CACHEUPDATING_THREADPOOLQUEUESIZE,
                                                                 OVERRIDE_CACHEUPDATING_THREADPOOLIDLETIMEOUTSECONDS};
    
    private final static String[] OVERRIDE_NAME_LIST = {"disableCaching", 
                                                        "latencyToleranceSeconds", 
                                                        "latencyToleranceRangeSeconds", 
                                                        "pauseBetweenUpdatingIntervalSeconds", 
                                                        "cacheKeepAliveSinceLastAccessMinutes",
                                                        "maxUpdateTimeInSeconds",
                                                        "maxNumberOfColumnsForCacheBypass",
                                                        "updatingThreadPoolCoreSize",
                                                        "updatingThreadPoolMaxSize",
                                                        "updatingThreadPoolQueueSize",
                                                        "updatingThreadPoolIdleTimeoutSeconds"};

    /**
     * Created when the class loads; with the constructor private this is the only instance, so all
     * callers share one Properties object.
     */
    private static ValueOverrides singleton = new ValueOverrides();
    
    private ValueOverrides()
    {  
    }
     
    private ServletContext servletContext = null;
    /**
     * Starts empty and is filled only by _run, so before that, or when the file is absent, every
     * getter returns null and both instance maps are empty.
     */
    private Properties properties = new Properties();

    private void setServletContext(ServletContext servletContext)
    {
        this.servletContext = servletContext;
    }
    
    public String getConfigurationServiceBeanNameOverride()
    {
        return properties.getProperty(OVERRIDE_CONFIGURATION_SERVICE); 
    }
    
    public String getLocalUserServiceBeanNameOverride()
    {
        return properties.getProperty(OVERRIDE_LOCAL_USER_SERVICE); 
    }
    
    public String getLocalSessionServiceBeanNameOverride()
    {
        return properties.getProperty(OVERRIDE_LOCAL_SESSION_SERVICE); 
    }

    public String getLocalJpsPropertiesBeanNameOverride()
    {
        return properties.getProperty(OVERRIDE_LOCAL_JPS_PROPERTIES);   
    }

    public String getTrustedUserIdPropertyNameOverride()
    {
        return properties.getProperty(OVERRIDE_TRUSTED_USERID_PROPERTY);  
    }
      
    public String getTrustedUserPwdPropertyNameOverride()
    {
        return properties.getProperty(OVERRIDE_TRUSTED_USERPWD_PROPERTY); 
    }   
    
    public String getTrustedDomainPropertyNameOverride()
    {
        return properties.getProperty(OVERRIDE_TRUSTED_DOMAIN_PROPERTY);  
    }

    public String getRepositoryPropertyNameOverride()
    {
        return properties.getProperty(OVERRIDE_TRUSTED_REPOSITORY_PROPERTY);  
    }

    public String getCacheMaintenanceCronValueOverride()
    {
        return properties.getProperty(OVERRIDE_CACHE_MAINTENANCE_CRON_VALUE);
    }

    /**
     * This method returns a hash map containing all Cache Converters which should be overridden
     * - cached query names are keys inside a map, converter class names are Map values 
     */
    public Map<String, String> getConverterMap()
    {
        Map<String, String> overridesMap = new HashMap<String, String>();

        Enumeration<?> overrideNames = properties.propertyNames();
        while (overrideNames.hasMoreElements())
        {
            String overrideName = (String)overrideNames.nextElement();
            if (overrideName.endsWith(OVERRIDE_CACHE_CONVERTER_CLASS))
            {
                // The cache name is the text before the first occurrence of the suffix, so
                // "sales.converter.class.override=x.Conv" yields the entry sales -> x.Conv.
                String cacheName = overrideName.substring(0, overrideName.indexOf(OVERRIDE_CACHE_CONVERTER_CLASS));
                String value = properties.getProperty(overrideName);
                
                overridesMap.put(cacheName, value);
            }
        }
        
        return overridesMap;
    }
    
    /**
     * This method returns a hash map containing the cache updating overrides of all caches
     * - cached query names are keys inside a map, the overridden cache updating settings are Map values 
     */
    public Map<String, Properties> getCacheUpdatingPropertiesMap()
    {
        Map<String, Properties> overridesMap = new HashMap<String, Properties>();

        Enumeration<?> overrideNames = properties.propertyNames();
        while (overrideNames.hasMoreElements())
        {
            String overrideName = (String)overrideNames.nextElement();
            // Each key is tested against all eleven suffixes; on a match the text before the
            // suffix becomes the cache name and the value is stored under the matching plain name,
            // so "sales.cacheUpdating.maxUpdateTimeInSeconds.override=30" gives sales ->
            // {maxUpdateTimeInSeconds=30}.
            for (int i=0; i<OVERRIDE_CACHEUPDATING_LIST.length; i++)
            {
                if (overrideName.endsWith(OVERRIDE_CACHEUPDATING_LIST[i]))
                {
                    String cacheName = overrideName.substring(0, overrideName.indexOf(OVERRIDE_CACHEUPDATING_LIST[i]));
                    String value = properties.getProperty(overrideName);
                    
                    // Several keys for one cache collect into a single Properties object, created
                    // on that cache's first match.
                    if (overridesMap.containsKey(cacheName))
                    {
                        overridesMap.get(cacheName).setProperty(OVERRIDE_NAME_LIST[i], value);
                    }
                    else
                    {
                        Properties cacheProperties = new Properties();
                        cacheProperties.setProperty(OVERRIDE_NAME_LIST[i], value);
                        overridesMap.put(cacheName, cacheProperties);
                    } 
                }
            }
        }
        
        return overridesMap;
    }
    
    /**
     * This method returns a hash map containing the cache updating settings of all caches
     * found in the given properties - cached query names (without a leading "va.") are keys
     * inside a map, the cache updating settings are Map values
     * 
     * @param props list of properties retrieved when generating a list of all cached queries
     * @return the cache updating settings per cached query name
     */
    public static Map<String, Properties> getCacheUpdatingPropertiesMap(Properties props)
    {
        Map<String, Properties> cachePropsMap = new HashMap<String, Properties>();
        // A null argument yields an empty map rather than an exception.
        if (props != null)
        {
            Enumeration<?> propsNames = props.propertyNames();
            while (propsNames.hasMoreElements())
            {
                String propName = (String)propsNames.nextElement();
                for (int i=0; i<OVERRIDE_CACHEUPDATING_LIST.length; i++)
                {
                    if (propName.endsWith(OVERRIDE_CACHEUPDATING_LIST[i]))
                    {
                        String cacheName = propName.substring(0, propName.indexOf(OVERRIDE_CACHEUPDATING_LIST[i]));
                        // Drops the "va." prefix so "va.sales.disableCaching=true" is filed under
                        // sales; keys written as "va.sales" and "sales" then share one entry, and
                        // a setting given in both forms keeps whichever the enumeration reaches
                        // last, which Properties does not order.
                        if (cacheName.startsWith("va."))
                        {
                            cacheName = cacheName.substring(3);
                        }
                        String value = props.getProperty(propName);
                        
                        if (cachePropsMap.containsKey(cacheName))
                        {
                            cachePropsMap.get(cacheName).setProperty(OVERRIDE_NAME_LIST[i], value);
                        }
                        else
                        {
                            Properties cacheProperties = new Properties();
                            cacheProperties.setProperty(OVERRIDE_NAME_LIST[i], value);
                            cachePropsMap.put(cacheName, cacheProperties);
                        } 
                    }
                }
            }
        }
     
        return cachePropsMap;
    }
    
    /**
     * Reads the file through the context stored by getInstance(ServletContext); with no context
     * stored this throws NullPointerException. A missing file leaves properties unchanged, and a
     * repeated run adds or replaces keys without clearing earlier ones.
     */
    @Override
    public void _run() throws Exception
    {
        InputStream input = servletContext.getResourceAsStream(OVERRIDES_FILE);
        if (input != null)
        {
            properties.load(input);
        }
    }

    public static ValueOverrides getInstance(ServletContext servletContext)
    {
        // Each call replaces the stored context on the shared instance but does not reload the
        // file.
        singleton.setServletContext(servletContext);
        return singleton;
    }
    
    public static ValueOverrides getInstance()
    {
        // Returns the shared instance without storing a context, so values are present only if
        // _run has already loaded them through an earlier context.
        return singleton;
    }
}
