package com.ralnoro.ci.services.common.synchronization;

import com.gemstone.gemfire.distributed.DistributedLockService;
import com.gemstone.gemfire.distributed.LeaseExpiredException;
import com.gemstone.gemfire.distributed.LockNotHeldException;
import com.gemstone.gemfire.distributed.LockServiceDestroyedException;
import com.ralnoro.ci.services.common.cache.CISharedCache;
import com.ralnoro.ci.services.common.cache.listener.DestroyEventListener;
import com.ralnoro.ci.services.common.error.CIException;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * 
 * Provides a method for serializing access to a global resource across a distributed application.
 * 
 * For example, consider the application CIApp.  A JVM is started.  CIMutex.tryAcquire attempts 
 * to lock the mutex named "mutex1".  If successful, no other process can acquire a CIMutex 
 * created with the same name until this one is released.
 * 
 * The releaseCallback parameter is optional.  If not supplied, the only way to release is by 
 * explicit call to release() or through JVM death.
 * 
 * If releaseCallback is supplied, it gets invoked when a mutex gets released for any reason,
 * where a reason is either normal release(), JVM death, or lack of heartbeat.
 * 
 *
 */
public class CIMutexImpl implements CIMutex, Serializable {
	
	private static final long serialVersionUID = 1L;
	public static final int CI_MUTEX_TRY_NO_WAIT = 0;
	/**
	 * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in int, so the int arithmetic
	 * does not overflow before widening to long.
	 */
	public static final long CI_MUTEX_WAIT_FOREVER = 7 * 24 * 60 * 60 * 1000; // 1 week
	/**
	 * Used as the lease for every acquire, so a held lock lapses by lease only after a week; the
	 * holder is expected to call release() well before that.
	 */
	public static final long CI_MUTEX_LEASE_FOREVER = 7 * 24 * 60 * 60 * 1000; // 1 week
	
	private  DistributedLockService distributedLockService = null;
	private CISharedCache ciMutexCache = null;
	private  String ciMutexName = "";
	private String fqMutexName = "";
	private CIMutexReleaseCallback ciMutexReleaseCallback = null;
	private String ciMutexReleaseCallbackName = "";
	private Logger logger = Logger.getLogger(getClass());
	
	/**
	 * 
	 * Constructor; CISynchronizationService should be used to get a CIMutex
	 * 
	 * @param distributedLockService
	 * @param ciMutexCache
	 * @param mutexName
	 * @param fqMutexName
	 */
	public CIMutexImpl(DistributedLockService distributedLockService, 
			CISharedCache ciMutexCache,
			String mutexName,
			String fqMutexName) {
		this.ciMutexCache = ciMutexCache;
		this.distributedLockService = distributedLockService;
		this.ciMutexName = mutexName;
		this.fqMutexName = fqMutexName;
	}
	
	/**
	 * 
	 * Constructor; CISynchronizationService should be used to get a CIMutex
	 * 
	 * @param distributedLockService
	 * @param ciMutexCache
	 * @param mutexName
	 * @param fqMutexName
	 * @param ciMutexReleaseCallback
	 */
	public CIMutexImpl(DistributedLockService distributedLockService, 
			CISharedCache ciMutexCache,
			String mutexName,
			String fqMutexName,
			CIMutexReleaseCallback ciMutexReleaseCallback) {
		this.ciMutexCache = ciMutexCache;
		this.distributedLockService = distributedLockService;
		this.ciMutexName = mutexName;
		this.fqMutexName = fqMutexName;
		// The callback and its listener are wired only when a cache exists; with a null cache the
		// callback is dropped and never invoked.
		if (ciMutexCache != null) {
			this.ciMutexReleaseCallback = ciMutexReleaseCallback;
			// Throws NullPointerException if a cache is given but the callback is null. This
			// string is the cache key; it holds the mutex name too, so mutexes that share one
			// callback each have their own entry.
			this.ciMutexReleaseCallbackName = this.ciMutexReleaseCallback.toString() + ":" + fqMutexName;
			// Each mutex built with a callback adds its own listener to the shared cache, so
			// listeners accumulate with every createCIMutex call for another mutex or callback.
			this.ciMutexCache.addListener(new CIMutexReleaseListener());
		}
	}	
	
	// Tries to get a mutex lock on mutexName. !tryAcquire means will block while waiting for mutex.
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.synchronization.CIMutex#acquire()
	 */
	public void acquire() throws CIException {
		lockUsingDistributedLockService(CI_MUTEX_WAIT_FOREVER, CI_MUTEX_LEASE_FOREVER, false);
	}
	
	// Tries to get a mutex lock on mutexName.
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.synchronization.CIMutex#tryAcquire()
	 */
	public boolean tryAcquire() throws CIException {
		
		boolean b = lockUsingDistributedLockService(CI_MUTEX_TRY_NO_WAIT, CI_MUTEX_LEASE_FOREVER, false);
		return b;
	}
	
	// Tries to get a mutex lock with a wait timeout
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.synchronization.CIMutex#tryAcquireWithTimeoutInSeconds(long)
	 */
	public boolean tryAcquireWithTimeoutInSeconds(long timeout) throws CIException {
		
		// Seconds are converted to milliseconds here; the product overflows long only for timeouts
		// above about 9.2e15 seconds.
		boolean b = lockUsingDistributedLockService(1000 * timeout,CI_MUTEX_LEASE_FOREVER, false);
		return b;
	}
	
	// Tries to get a mutex lock with a wait timeout
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.synchronization.CIMutex#tryAcquireWithTimeoutInMilliseconds(long)
	 */
	public boolean tryAcquireWithTimeoutInMilliseconds(long timeout) throws CIException {
		
		boolean b = lockUsingDistributedLockService(timeout,CI_MUTEX_LEASE_FOREVER, false);
		return b;
	}
	
	
	// Tries to get a mutex lock on mutexName. !tryAcquire means will block while waiting for mutex.
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.synchronization.CIMutex#acquireInterruptibly()
	 */
	public void acquireInterruptibly() throws CIException {
		lockUsingDistributedLockService(CI_MUTEX_WAIT_FOREVER, CI_MUTEX_LEASE_FOREVER, true);
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.synchronization.CIMutex#isHeldByCurrentThread()
	 */
	public boolean isHeldByCurrentThread() {
		return isHeldByCurrentThreadUsingDistributedLockService();
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.synchronization.CIMutex#release()
	 */
	public void release() throws CIException {
		unlockUsingDistributedLockService();
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.synchronization.CIMutex#getMutexName()
	 */
	public String getMutexName() {
		return this.ciMutexName;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.synchronization.CIMutex#getFullyQualifiedMutexName()
	 */
	public String getFullyQualifiedMutexName() {
		return this.fqMutexName;
	}

	
	/**
	 * Fires for destroy events from any member, whether local or remote, so a release elsewhere or
	 * expiry of the cached entry also reaches this callback.
	 */
	private class CIMutexReleaseListener implements DestroyEventListener {
		public String getListenerName() {
			// The cache keeps one listener per name, so the name holds the entry key.
			return this.getClass().getName() + ":" + ciMutexReleaseCallbackName;
		}
		
		public void destroyedItem(String key, Serializable value, boolean remoteOrigin) 
		{
			// Both key and value must match, so an entry destroyed for another mutex under the
			// same callback name does not trigger this callback.
			if (value instanceof String 
					&& key.equals(ciMutexReleaseCallbackName) 
					&& ((String)value).equals(fqMutexName) 
					&& ciMutexReleaseCallback != null) {
				// invoke the listener, since the cached mutex is being destroyed.
					ciMutexReleaseCallback.afterCIMutexReleased(ciMutexName);
			}
		}
	}
	
	
	/**
	 * Returns false only when the wait time ran out; every failure, including a null lock service,
	 * surfaces as CIException.
	 */
	private boolean lockUsingDistributedLockService(long waitTime, long leaseTime, boolean interruptibly) {
		boolean result = false;
		try {
			if (distributedLockService != null) {
				if (!interruptibly) {
					result = distributedLockService.lock(fqMutexName, waitTime, leaseTime);
				}
				else {
					result = distributedLockService.lockInterruptibly(fqMutexName, waitTime, leaseTime);
				}
				// The cache entry is written only after the lock is held, so a destroy of that
				// entry marks the end of this holder's tenure.
				if (result) {
					if (ciMutexCache != null && ciMutexReleaseCallback != null) {
						// The entry lives under the callback's name and the mutex name, so an
						// acquire of another mutex with the same callback leaves it alone.
						ciMutexCache.put(ciMutexReleaseCallbackName, fqMutexName);
					}
				}
			}
			else {
				throw new CIException("CIMutex with name " + fqMutexName + "  improperly constructed with no distributed lock service.");
			}
		}
		catch (LockServiceDestroyedException lse) {
			lse.printStackTrace();
			throw new CIException(lse.getMessage());
		}
		catch (InterruptedException ie) {
			throw new CIException(ie.getMessage());
		}
		catch (Exception e) {
			throw new CIException(e.getMessage());
		}
		
		return result;
	}

	
	private void unlockUsingDistributedLockService() {
		try {
			if (this.distributedLockService != null) {
				// Unlock runs before the cache entry is removed; if unlock throws, the entry stays
				// and no release callback fires from this path.
				this.distributedLockService.unlock(this.fqMutexName);
				if (ciMutexCache != null && ciMutexReleaseCallback != null) {
					// Removing the entry produces the destroy event that drives
					// CIMutexReleaseListener on every member.
					ciMutexCache.remove(ciMutexReleaseCallbackName);
				}
			}
			else {
				throw new CIException("CIMutex with name " + this.fqMutexName + "  improperly constructed with no distributed lock service.");
			}
		}
		catch (LockServiceDestroyedException lse) {
			lse.printStackTrace();
			throw new CIException(lse.getMessage());
		}
		catch (LockNotHeldException lnhe) {
			throw new CIException(lnhe.getMessage());
		} catch (LeaseExpiredException lee) {
			throw new CIException(lee.getMessage());
		} catch (Exception e) {
			throw new CIException(e.getMessage());
		}
	}
	
	private boolean isHeldByCurrentThreadUsingDistributedLockService() {
		
		boolean heldByCurrentThread = false;
		try {
			if (this.distributedLockService != null) {
				// Reflects only the calling thread on this member; another thread in the same JVM
				// sees false.
				heldByCurrentThread = this.distributedLockService.isHeldByCurrentThread(this.fqMutexName);
			}
			else {
				throw new CIException("CIMutex with name " + this.fqMutexName + "  improperly constructed with no distributed lock service.");
			}
		}
		catch (LockServiceDestroyedException lse) {
			lse.printStackTrace();
			throw new CIException(lse.getMessage());
		} catch (Exception e) {
			throw new CIException(e.getMessage());
		}
		return heldByCurrentThread;
	}
}
