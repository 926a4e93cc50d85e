package com.ralnoro.ci.services.common.synchronization;

import com.gemstone.gemfire.cache.Cache;
import com.gemstone.gemfire.distributed.DistributedLockService;
import com.ralnoro.ci.services.common.cache.CISharedCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/*
 *
 *  Internal factory which creates singleton CISynchronizationService instances
 *  
 */
public class CISynchronizationServiceFactory {
	
	public static final String CI_SYNCHRONIZATION_SERVICE_FACTORY_BEAN_ID = "ciSynchronizationServiceFactory";
	public static final String CI_SYNCHRONIZATION_SERVICE_FACTORY_LOCK_SERVICE_NAME = "ciSvcsDistributedLockService";
	
	/**
	 * Static and unsynchronized: the first constructed factory wins, and concurrent first
	 * constructions can race.
	 */
	private static CISynchronizationServiceFactory instance = null;

	private Cache lockServiceCache;
	
	// lockServiceName is passed into DistributedLockService.create()
	private String lockServiceName; 
	private DistributedLockService distributedLockService;
	private Map<String, CISynchronizationService> synchronizationServiceInstances = new ConcurrentHashMap<String, CISynchronizationService>();
	
	private Map<CISynchronizationService, CISharedCache> mutexCacheInstances = new ConcurrentHashMap<CISynchronizationService, CISharedCache>();
	private Map<CISynchronizationService, CISharedCache> criticalSectionCacheInstances = new ConcurrentHashMap<CISynchronizationService, CISharedCache>();
	private Logger logger = Logger.getLogger(getClass());

	/**
	 * Later constructions leave the singleton alone and their own fields stay unset, so calling
	 * instance methods on such an object sees a null lock service and no registered services.
	 */
	public CISynchronizationServiceFactory(Cache cache, String lockServiceName) {
		if (instance == null) {
			logger.debug("CISynchronizationServiceFactory constructed: " + cache + lockServiceName);
			this.lockServiceCache = cache;
			this.lockServiceName = lockServiceName;
			// Reuses a lock service that already exists under this name in the distributed system;
			// creating a second one with the same name is avoided.
			this.distributedLockService = DistributedLockService.getServiceNamed(this.lockServiceName);
			if (this.distributedLockService == null) {
				this.distributedLockService = DistributedLockService.create(this.lockServiceName, this.lockServiceCache.getDistributedSystem());
			}
			instance = this;
		}

	}
	
	/**
	 * 
	 * Returns the instance of this class registered by the first constructor call, or null if none was constructed yet.
	 * 
	 * @return the singleton instance of this class.
	 */
	public static CISynchronizationServiceFactory getInstance() {
		return instance;
	}
	
	/**
	 * 
	 * Factory method which returns a new CISynchronizationService.  If the CICriticalSection wishes to 
	 * use CICriticalSectionExitCallback notification and/or CIMutex wishes to use CIMutexReleaseCallback notification, then 
	 * a shared cache (e.g. ICacheService.getCache()) must be supplied.  This cache will be used to propagate 
	 * destroy events (entry/region destroy from JVM process death, entry lease expiration, etc.).
	 * The cache must have entry lease enabled, so that entries placed in this cache can age off gracefully when the JVM enters them gets terminated.
	 * 
	 * @param applicationId the name of the CISynchronizationService.
	 * @param applicationPrefix prefix prepended to the names of created mutexes and critical sections
	 * @param ciMutexCache optional cache to be used by CIMutex; if not supplied, CIMutexReleaseCallback notification won't work
	 * @param ciCriticalSectionCache optional cache to be used by CICriticalSection; if not supplied, CICriticalSectionExitCallback notification won't work
	 * @return Either an existing CISynchronizationService corresponding to the applicationId input parameter, or a new instance of CISynchronizationService with the same applicationname.
	 */
	public static CISynchronizationService createCISynchronizationService(String applicationId, 
			String applicationPrefix, 
			CISharedCache ciMutexCache,
			CISharedCache ciCriticalSectionCache) {
		CISynchronizationService synchronizationService = null;
		// Without a prior constructor call this only logs and returns null, so callers must check
		// for null.
		if (CISynchronizationServiceFactory.getInstance() == null) {
			Logger.getLogger(CISynchronizationServiceFactory.class).error("Cannot create CISynchronizationService with ID " + applicationId + " because no CISynchronizationServiceFactory exists.");
		}
		else {
			try {
				CISynchronizationServiceFactory synchronizationServiceFactory = CISynchronizationServiceFactory.getInstance();
				// Lookup and insert are not atomic; two threads creating the same ID at once can
				// each build a service, and the later put replaces the first.
				synchronizationService = synchronizationServiceFactory.synchronizationServiceInstances.get(applicationId);
				// An existing service is returned as is; the caches passed in this call are
				// ignored, even if the first creation had none.
				if (synchronizationService != null) {
					CISharedCache mutexCache = synchronizationServiceFactory.mutexCacheInstances.get(synchronizationService);
					String mutexCacheName = mutexCache != null? mutexCache.getCacheId() : "";
					CISharedCache criticalSectionCache = synchronizationServiceFactory.criticalSectionCacheInstances.get(synchronizationService);
					String criticalSectionCacheName = criticalSectionCache != null? criticalSectionCache.getCacheId() : "";

					Logger.getLogger(CISynchronizationServiceFactory.getInstance().getClass()).debug("CISynchronizationService with ID " + applicationId + ", mutex cache ID" + mutexCacheName + ", critrical section cache ID " + criticalSectionCacheName + " already exists so returning that one.");
				}
				else {
					synchronizationService = new CISynchronizationServiceImpl(applicationId, applicationPrefix, synchronizationServiceFactory.distributedLockService, ciMutexCache, ciCriticalSectionCache);
					synchronizationServiceFactory.synchronizationServiceInstances.put(applicationId, synchronizationService);
					String mutexCacheName = ciMutexCache != null? ciMutexCache.getCacheId() : "";
					String criticalSectionCacheName = ciCriticalSectionCache != null? ciCriticalSectionCache.getCacheId() : "";
					Logger.getLogger(CISynchronizationServiceFactory.getInstance().getClass()).debug("CISynchronizationService created with ID " + applicationId + ", mutex cache ID" + mutexCacheName + ", critrical section cache ID " + criticalSectionCacheName + ".");
					if (ciMutexCache != null) {
						// ConcurrentHashMap rejects null values, hence the null checks before
						// these puts.
						synchronizationServiceFactory.mutexCacheInstances.put(synchronizationService, ciMutexCache);
					}
					else {
						Logger.getLogger(CISynchronizationServiceFactory.getInstance().getClass()).debug("CISynchronizationService created with ID " + applicationId + " does not have mutex release notification (callback) support because no mutex cache was supplied.");
					}
					if (ciCriticalSectionCache != null) {
						synchronizationServiceFactory.criticalSectionCacheInstances.put(synchronizationService, ciCriticalSectionCache);
					}
					else {
						Logger.getLogger(CISynchronizationServiceFactory.getInstance().getClass()).debug("CISynchronizationService created with ID " + applicationId + " does not have critical section exit notification (callback) support because no critical section cache was supplied.");
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// One service per application ID for the life of the JVM; entries are never removed.
		return synchronizationService; // one instance per application ID
		
	}
	
	
	/**
	 * 
	 * Factory method which returns a new CISynchronizationService that does not support CICriticalSectionExitCallback notification and CIMutexReleaseCallback notification, because it has not been constructed to have a cache for broadcasting DestroyEvents.
	 * 
	 * @param applicationName the name of the CISynchronizationService.
	 * @param applicationPrefix prefix prepended to the names of created mutexes and critical sections
	 * @return Either an existing CISynchronizationService corresponding to the applicationName input parameter, or a new instance of CISynchronizationService with the same applicationname.
	 */
	public static CISynchronizationService createCISynchronizationService(String applicationName, String applicationPrefix) {
		CISynchronizationService synchronizationService = createCISynchronizationService(applicationName, applicationPrefix, null, null);
		return synchronizationService; 
	}
	
	
	/**
	 * 
	 * (Upper-level get/create method)
	 * 
	 * Returns an already-created CISynchronizationService, or, if one DOESN'T exist and createIfNotExist is set, 
	 * a new one without a mutex cache or critical section cache, so CIMutexReleaseCallback and 
	 * CICriticalSectionExitCallback notification won't work for it.
	 * 
	 * @param applicationId the name of the CISynchronizationService.
	 * @param applicationPrefix prefix prepended to the names of created mutexes and critical sections
	 * @param createIfNotExist whether to create a new CISynchronizationService if none exists
	 * @return Either an existing CISynchronizationService corresponding to the applicationId input parameter, or a new instance of CISynchronizationService with the same applicationname.
	 */
	public CISynchronizationService getCISynchronizationService(String applicationId, 
			String applicationPrefix, 
			boolean createIfNotExist) {
		// Passes no caches, so a service created here has no release or exit callback support.
		return getCISynchronizationService(applicationId, applicationPrefix, null, null, createIfNotExist);
	}
	
	
	/**
	 * 
	 * (Intermediate-level get/create method)
	 * 
	 * Returns an already-created CISynchronizationService, or, if one DOESN'T exist and createIfNotExist is set, 
	 * a new one is created.  If the CICriticalSection wishes to 
	 * use CICriticalSectionExitCallback notification and/or CIMutex wishes to use CIMutexReleaseCallback notification, then 
	 * a shared cache (e.g. ICacheService.getCache()) must be supplied.  This cache will be used to propagate 
	 * destroy events (entry/region destroy from JVM process death, entry lease expiration, etc.).
	 * The cache must have entry lease enabled, so that entries placed in this cache can age off gracefully when the JVM enters them gets terminated.
	 * 
	 * @param applicationId the name of the CISynchronizationService.
	 * @param applicationPrefix prefix prepended to the names of created mutexes and critical sections
	 * @param ciMutexCache optional cache to be used by CIMutex; if not supplied, CIMutexReleaseCallback notification won't work
	 * @param ciCriticalSectionCache optional cache to be used by CICriticalSection; if not supplied, CICriticalSectionExitCallback notification won't work
	 * @param createIfNotExist whether to create a new CISynchronizationService if none exists
	 * @return Either an existing CISynchronizationService corresponding to the applicationId input parameter, or a new instance of CISynchronizationService with the same applicationname.
	 */
	public CISynchronizationService getCISynchronizationService(String applicationId, 
			String applicationPrefix, 
			CISharedCache ciMutexCache,
			CISharedCache ciCriticalSectionCache,
			boolean createIfNotExist) {
		
		CISynchronizationService synchronizationService = null;
		
		try {
			synchronizationService = synchronizationServiceInstances.get(applicationId);
			if (synchronizationService == null && createIfNotExist) {
				// Delegates to the static method, which uses the singleton's maps and lock
				// service, not necessarily this object's.
				synchronizationService = createCISynchronizationService(applicationId, applicationPrefix, ciMutexCache, ciCriticalSectionCache);				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return synchronizationService;
	}
	
	
}
