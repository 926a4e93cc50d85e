/*
 * Applies cache lifetimes read from ApplicationProperties and starts a CacheCompactor when the
 * configured interval is positive. Setup waits for the properties: postConstruct runs it at once
 * if they are already initialized, and otherwise registers this bean as a listener. Setup stores
 * this bean in a static field that the static helper methods use, so those helpers must not be
 * called before setup has run.
 */
package com.ralnoro.lasr.authorization.cache;

import com.ralnoro.lasr.authorization.context.config.ApplicationProperties;
import com.ralnoro.lasr.authorization.context.config.ApplicationPropertiesInitializedEvent;
import com.ralnoro.lasr.authorization.context.config.ApplicationPropertiesInitializedListener;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Manages the security key and user caches and the thread that compacts them.
 */
public class CacheManager implements ApplicationPropertiesInitializedListener {
    @Autowired
    private ApplicationProperties _applicationProperties;
    
    @Autowired
    private SecurityKeyCache _securityKeyCache;
    
    @Autowired
    private UserCache _userCache;

    private CacheCompactor _compactor;
    
    private static CacheManager _instance = null;

    private static Logger _logger = Logger.getLogger(CacheManager.class);

    
    @PostConstruct
    public void postConstruct() {
        synchronized (_applicationProperties) {
            if (_applicationProperties.isInitialized()) {
                // Passing null is possible because the handler never reads its event argument.
                onAppPropertiesInitialized(null);
            } else {
                _applicationProperties.addInitializedListener(this);
            }
        }
    }   

    @PreDestroy
    public void preDestroy() {
        _applicationProperties.removeInitializedListener(this);
    }

    @Override
    public synchronized void onAppPropertiesInitialized(final ApplicationPropertiesInitializedEvent evt) {
        _instance = this;
        UserCache.setLifetime(_applicationProperties.getUserCacheLifetime());
        TableInfoCache.setLifetime(_applicationProperties.getPermissionCacheLifetime());
        SecurityKeyCache.setLifetime(_applicationProperties.getKeyCacheLifetime());
        
        if (_applicationProperties.getCacheCompactorInterval() > 0) {
            _logger.info("CacheManager: Creating CacheCompactor thread.");
            _compactor = new CacheCompactor(_securityKeyCache, _userCache);
            _compactor.setCacheCompactorInterval(_applicationProperties.getCacheCompactorInterval());
            _compactor.setName("CacheCompactor");
            _compactor.start();
        }
    }

    protected CacheCompactor getCacheCompactor()
    {
    	return _compactor;
    }
    
    protected SecurityKeyCache getSecurityKeyCache() {
        return _securityKeyCache;
    }
    
    protected UserCache getUserCache() {
        return _userCache;
    }

    public static CacheManager getInstance() {
        return _instance;
    }
    
    public static void clearSecurityKeyCache() {
        _instance._securityKeyCache.clear();
    }
    
    public static void RemoveSecurityKeyFromCache(String hostname, Long port) {
        // The key joins host and port with a colon, so host "h" with port 10010 gives "h:10010".
        // port must be non-null.
        String temp = hostname+":"+port.toString();
		// get already discards an expired entry and returns null for it, so remove only runs for a
		// live entry.
		if (null != _instance._securityKeyCache.get(temp))
        	_instance._securityKeyCache.remove(temp);
    }
    
    public static void removeUserFromCache(String username) {
        _instance._userCache.remove(username);
    }
    
    public static void clearUserCache() {
        _instance._userCache.clear();
    }
    
    public static void removeUserPermissionFromCache(String username, PhysicalTableInterface table) {
        try {
            // Any exception is swallowed, including a failure caused by the user having no cached
            // entry.
            _instance._userCache.get(username).remove(TableInfo.getCacheID(table));
        } catch (Exception e) {
        }
    }
    
    public static void clearUserPermissionCache(String username) {
        // There is no catch here, unlike removeUserPermissionFromCache, so any failure of the
        // lookup or the clear reaches the caller.
        _instance._userCache.get(username).clear();
    }
}
