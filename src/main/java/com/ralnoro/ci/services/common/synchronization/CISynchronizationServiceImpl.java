/*
 * Builds mutexes and critical sections that all share one distributed lock service, naming each
 * lock from a fixed kind tag, the application prefix and the caller's name. The mutex cache and
 * the critical section cache, when given, are passed to every object created, which lets those
 * objects register release or exit listeners. Each create call returns a new object, and objects
 * created with the same name contend for the same distributed lock.
 */
package com.ralnoro.ci.services.common.synchronization;

import com.gemstone.gemfire.distributed.DistributedLockService;
import com.ralnoro.ci.services.common.cache.CISharedCache;

import org.apache.log4j.Logger;

public class CISynchronizationServiceImpl implements CISynchronizationService  {
	
	private  String applicationId = "";
	private  String applicationPrefix = "";
	private  DistributedLockService lockService = null;
	
	private CISharedCache ciMutexCache = null;
	private CISharedCache ciCriticalSectionCache = null;

	private Logger logger = Logger.getLogger(getClass());

	/**
	 * Constructor so that CICriticalSection instances can actually get created.
	 */
	public CISynchronizationServiceImpl(String applicationId,
			String applicationPrefix,
			DistributedLockService lockService,
			CISharedCache ciMutexCache,
			CISharedCache ciCriticalSectionCache) {
		String mutexCacheId = ciMutexCache != null? ciMutexCache.getCacheId() : "";
		String criticalSectionCacheId = ciCriticalSectionCache != null? ciCriticalSectionCache.getCacheId() : "";
		// lockService must be non-null here, because its toString() is called while building the
		// log line; null caches are logged with an empty ID instead.
		logger.debug("CISynchronizationServiceImpl constructor: application ID " + applicationId + ", lock service " + lockService.toString() + ", mutex cache ID " + mutexCacheId + ", critical section cache ID " + criticalSectionCacheId);
		this.applicationId = applicationId;
		this.applicationPrefix = applicationPrefix;
		this.lockService = lockService;
		this.ciMutexCache = ciMutexCache;
		this.ciCriticalSectionCache = ciCriticalSectionCache;
	}
	
	/**
	 * Constructor so that CICriticalSection instances can actually get created.
	 * This constructor creates an instance of this class which DOES NOT SUPPORT EXIT CALLBACK NOTIFICATION.
	 */
	public CISynchronizationServiceImpl(String applicationId,
			String applicationPrefix,
			DistributedLockService lockService) {
		logger.debug("CISynchronizationServiceImpl constructor: application ID " + applicationId + ", lock service " + lockService.toString() + ", no mutex cache, no critical section cache");
		this.applicationId = applicationId;
		this.applicationPrefix = applicationPrefix;
		this.lockService = lockService;
		// With both caches null, a mutex created with a release callback never stores the
		// callback, so no release notification reaches it.
		this.ciMutexCache = null;
		this.ciCriticalSectionCache = null;
	}
	
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.synchronization.CISynchronizationService#createCICriticalSection(java.lang.String)
	 */
	public  CICriticalSection createCICriticalSection(String name) {
		
		String fullyQualifiedName = generateFullyQualifiedCriticalSectionName(name);
			
		CICriticalSectionImpl ciCriticalSectionImpl = new CICriticalSectionImpl(lockService, ciCriticalSectionCache, name, fullyQualifiedName);
		
		return ciCriticalSectionImpl;
	}
	
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.synchronization.CISynchronizationService#createCICriticalSection(java.lang.String, com.ralnoro.ci.services.common.synchronization.CICriticalSectionExitCallback)
	 */
	public  CICriticalSection createCICriticalSection(String name, CICriticalSectionExitCallback exitCallback) {
		
		String fullyQualifiedName = generateFullyQualifiedCriticalSectionName(name);
			
		CICriticalSectionImpl ciCriticalSectionImpl = new CICriticalSectionImpl(lockService, ciCriticalSectionCache, name, fullyQualifiedName, exitCallback);
		
		return ciCriticalSectionImpl;
	}
	
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.synchronization.CISynchronizationService#createCIMutex(java.lang.String)
	 */
	public  CIMutex createCIMutex(String name) {
		
		String fullyQualifiedName = generateFullyQualifiedMutexName(name);
		
		// No callback is passed, so the mutex keeps the cache but adds no listener and writes no
		// cache entries, since CIMutexImpl checks for a non-null callback first.
		CIMutexImpl ciMutexImpl = new CIMutexImpl(lockService, ciMutexCache, name, fullyQualifiedName);
		
		return ciMutexImpl;
	}
	
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.synchronization.CISynchronizationService#createCIMutex(java.lang.String, com.ralnoro.ci.services.common.synchronization.CIMutexReleaseCallback)
	 */
	public CIMutex createCIMutex(String name, CIMutexReleaseCallback callback) {
		
		String fullyQualifiedName = generateFullyQualifiedMutexName(name);
		
		// When ciMutexCache is set, a null callback makes the CIMutexImpl constructor throw
		// NullPointerException, and every successful call adds one more listener to the shared
		// cache.
		CIMutexImpl ciMutexImpl = new CIMutexImpl(lockService, ciMutexCache, name, fullyQualifiedName, callback);

		return ciMutexImpl;
	}
	
	
	//*********  PRIVATE METHODS
	
	
	
	private String generateFullyQualifiedCriticalSectionName(String name) {
	
		// For prefix "app" and name "job" this gives "ci_svcs_cs_app_job"; the kind tag differs
		// from the mutex tag, so a critical section and a mutex with the same name use separate
		// locks.
		return "ci_svcs_cs_" + applicationPrefix + "_" + name;
	}
	
	
	private String generateFullyQualifiedMutexName(String name) {
		
		// For prefix "app" and name "job" this gives "ci_svcs_mx_app_job".
		return "ci_svcs_mx_" + applicationPrefix + "_" + name;

	}
}
