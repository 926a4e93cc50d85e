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
 * CICriticalSectionImpl abstracts the notion of a centrally executed 
 * critical section of code.  Locks are managed by a Gemfire 
 * DistributedLockService and can only be obtained as long as that
 * service is available.
 */
public class CICriticalSectionImpl implements CICriticalSection, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Time to wait for a CICriticalSectionImpl when entering it: 1 week
	 */
	public static final long CI_CRITICAL_SECTION_WAIT_FOREVER = 1000 * 60 * 60 * 24 * 7;
	
	/**
	 * Lease of a CICriticalSectionImpl is 1 week - the time beyond which
	 * it will be automatically released by the system
	 */
	public static final long CI_CRITICAL_SECTION_LEASE_FOREVER = 1000 * 60 * 60 * 24 * 7;

	/**
	 * Without a lock service, enter, exit and isHeldByCurrentThread all throw CIException.
	 */
	private DistributedLockService distributedLockService=null;
	private CISharedCache ciCriticalSectionCache=null;
	private String ciCriticalSectionName="";
	private String fqCriticalSectionName="";
	private CICriticalSectionExitCallback ciCriticalSectionExitCallback=null;
	/**
	 * The callback's toString() is used as the shared cache key. Two sections using callbacks with
	 * the same toString() would share one entry.
	 */
	private String ciCriticalSectionExitCallbackName="";

	private Logger logger = Logger
			.getLogger(this.getClass());

	
	/**
	 * Public constructor.
	 * 
	 * @param distributedLockService the DistributedLockService used to synchronize this CICriticalSection
	 * @param ciCriticalSectionCache Shared cache object used for signalling to remote 
	 * 		  thread the CICriticalSection needs to be released.
	 * @param name The name of the CICriticalSection
	 * @param fqName The fully qualified name of the CICriticalSection.
	 */
	public CICriticalSectionImpl(DistributedLockService distributedLockService,
			CISharedCache ciCriticalSectionCache, String name, String fqName) {
		this.ciCriticalSectionCache=ciCriticalSectionCache;
		this.distributedLockService=distributedLockService;
		this.ciCriticalSectionName=name;
		this.fqCriticalSectionName=fqName;
	}
	
	/**
	 * Public constructor.
	 * 
	 * @param distributedLockService the DistributedLockService used to synchronize this CICriticalSection
	 * @param ciCriticalSectionCache Shared cache object used for signalling to remote 
	 * 		  thread the CICriticalSection needs to be released.
	 * @param name The name of the CICriticalSection
	 * @param fqName The fully qualified name of the CICriticalSection.
	 * @param ciCriticalSectionExitCallback CICriticalSectionExitCallback object, called when the
	 *        cache entry registered on enter is removed on exit. Only used when a cache is given.
	 */
	public CICriticalSectionImpl(DistributedLockService distributedLockService,
			CISharedCache ciCriticalSectionCache, String name, String fqName,
			CICriticalSectionExitCallback ciCriticalSectionExitCallback) {
		this.ciCriticalSectionCache=ciCriticalSectionCache;
		this.distributedLockService=distributedLockService;
		this.ciCriticalSectionName=name;
		this.fqCriticalSectionName=fqName;
		
		// The listener is registered only when a cache is given. A null callback with a non-null
		// cache throws a NullPointerException at toString().
		if(this.ciCriticalSectionCache!=null){
			this.ciCriticalSectionExitCallback=ciCriticalSectionExitCallback;
			this.ciCriticalSectionExitCallbackName=this.ciCriticalSectionExitCallback.toString();
			this.ciCriticalSectionCache.addListener(new CICriticalSectionExitListener());		
		}
		
	}
	
	public boolean enter() throws CIException {
		
		boolean result=false;
		try{
			
			if(this.distributedLockService!=null){
				// lock() waits at most one week and holds a lease of one week. The result can be
				// false, and in that case the cache entry below is still written.
				result=this.distributedLockService.lock(this.fqCriticalSectionName, 
						CICriticalSectionImpl.CI_CRITICAL_SECTION_WAIT_FOREVER,
						CICriticalSectionImpl.CI_CRITICAL_SECTION_LEASE_FOREVER);
				
				
				// Register the entered CICriticalSection in the shared cache.
				if((this.ciCriticalSectionCache!=null)&&(this.ciCriticalSectionExitCallback!=null)){			
					// The cache entry maps the callback key to the fully qualified name; it is
					// removed on exit.
					this.ciCriticalSectionCache.put(this.ciCriticalSectionExitCallbackName,
							this.fqCriticalSectionName);				
				}
				
				return result;
			}else{
				throw new CIException("CICriticalSection with name " + this.fqCriticalSectionName + "  improperly constructed with no distributed lock service.");
			}
						
		} catch (LockServiceDestroyedException lse) {
			lse.printStackTrace();
			throw new CIException(lse.getMessage());
		} catch(Exception e){
			// Every other failure is wrapped in a CIException carrying only the message; the
			// original stack trace is lost.
			throw new CIException(e.getMessage());
		}
		
	}	

	public void exit() throws CIException {
		
		try{
			if(this.distributedLockService!=null){
				// The lock is released before the cache entry is removed, so listeners are told
				// only after the lock is free.
				this.distributedLockService.unlock(this.fqCriticalSectionName);
				
				// Removing the cache entry signals listeners that the CICriticalSection was exited.
				if((this.ciCriticalSectionCache!=null)&&(this.ciCriticalSectionExitCallback!=null)){			
					this.ciCriticalSectionCache.remove(this.ciCriticalSectionExitCallbackName);				
				}
				
			}else{
				throw new CIException("CICriticalSection with name " + this.fqCriticalSectionName + "  improperly constructed with no distributed lock service.");
			}
		} catch (LockServiceDestroyedException lse) {
			lse.printStackTrace();
			throw new CIException(lse.getMessage());
		} catch (LockNotHeldException lnhe) {
			// Exiting a section this thread does not hold, or whose lease has expired, is only
			// logged; the cache entry is left in place and no callback fires.
			logger.debug(lnhe.getMessage());
		} catch (LeaseExpiredException lee) {
			logger.debug(lee.getMessage());
		} catch(Exception e){
			throw new CIException(e.getMessage());
		}
	}
	
	public boolean isHeldByCurrentThread() {
		boolean heldByCurrentThread=false;
		try{
			if(this.distributedLockService!=null){
				heldByCurrentThread=this.distributedLockService.isHeldByCurrentThread(this.fqCriticalSectionName);
			}else{
				throw new CIException("CICriticalSection with name " + this.fqCriticalSectionName + "  improperly constructed with no distributed lock service.");
			}
		}catch(LockServiceDestroyedException lse){
			lse.printStackTrace();
			throw new CIException(lse.getMessage());
		} catch(Exception e){
			throw new CIException(e.getMessage());
		}
		
		return heldByCurrentThread;
	}
	
	public String getFullyQualifiedCriticalSectionName() {
		return this.fqCriticalSectionName;
	}
	
	public String getCriticalSectionName() {
		return this.ciCriticalSectionName;
	}

	/**
	 * Listen for removal of this CICriticalSection's entry from the cache.
	 * This signals that the CICriticalSection has been exited.
	 */
	private class CICriticalSectionExitListener implements DestroyEventListener {

		public String getListenerName() {
			return this.getClass().getName();
		}

		public void destroyedItem(String key, Serializable value,
				boolean originRemote) {
			// The callback runs only when both the key and the value match this instance, so
			// entries of other sections in the shared cache are ignored. It fires for both local
			// and remote removals.
			if (value instanceof String
					&& key.equals(CICriticalSectionImpl.this.ciCriticalSectionExitCallbackName)
					&& ((String) value).equals(CICriticalSectionImpl.this.fqCriticalSectionName)) {
				
				if (CICriticalSectionImpl.this.ciCriticalSectionExitCallback!=null){
					CICriticalSectionImpl.this.ciCriticalSectionExitCallback.afterCICriticalSectionExit(CICriticalSectionImpl.this.ciCriticalSectionName);
				}

			}

		}

	}

}
