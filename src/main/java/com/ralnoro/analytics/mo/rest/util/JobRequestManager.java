package com.ralnoro.analytics.mo.rest.util;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.rest.reps.JobDO;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.rest.resource.ResourceConflictException;
import com.ralnoro.analytics.mo.services.cache.CachedMap;
import com.ralnoro.analytics.mo.services.monitor.BlockingThread;
import com.ralnoro.ci.services.common.synchronization.CIMutex;
import com.ralnoro.ci.services.common.synchronization.CISynchronizationService;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * The JobRequestManager (JRM) is used to manage the job requests and determine if a request is 
 * a conflicting request of a currently executing request.  If a request is conflicting then 
 * the caller is blocked until the request associated with the CIMutex is notified.   
 * <p>
 * Callers should call the block method with the request that the thread 
 * is processing.  The call to block will not return until another thread has called 
 * the notify(request) method with the same request.  The thread that calls notify(request) 
 * should be aware that any threads that were blocked will continue to execute and its state 
 * should not be altered until those threads get completed.
 * 
 */

public class JobRequestManager<T extends JobDO> implements InitializingBean {

	private static final Logger log                             = Logger.getLogger(JobRequestManager.class.getName());

	protected static final String REQUEST_MAP_NAME              = JobRequestManager.class.getName() + ".requestMap";

	protected static final String QCRITICAL_SECTION_NAME        = JobRequestManager.class.getName() + ".queueRequestCS";


	protected static final String NEXT_REQUEST_CRITICAL_SECTION_NAME = JobRequestManager.class.getName() + ".nextRequestCS";

	/**
	 * Local to this node: a thread blocked here can only be woken by notify on the same node.
	 */
	private final Map<String, Thread>  blockingThreadMap             = new ConcurrentHashMap<String, Thread>();
	private Map<String, T>             requestMap;

	@Autowired
	private CISynchronizationService synchronizationService;

	@Autowired
	@Qualifier("moSharedDataRegion")
	private Map<String, Serializable> moSharedDataRegion;

	/**
	 * Initialize this object.  This method should be called once (only) 
	 * after all properties have been set.
	 */
	public void afterPropertiesSet() throws Exception {
		// The request map lives in the shared data region under a fixed name, so every node sees
		// the same entries.
		requestMap = new CachedMap<String, T>(moSharedDataRegion, REQUEST_MAP_NAME);
	}

	/**
	 * Block until the request associated with the job is notified.
	 * 
	 * @param job - the job that represents a request that may be
	 *        conflicting.
	 */
	public void block(T job) throws ResourceConflictException {

		// Released once the blocking thread has tried to pre-acquire the mutex
		CountDownLatch preAquireLatch = new CountDownLatch(1);

		try {
			// Start the thread that will wait on the mutex so that if we cannot
			// actually acquire it we can interrupt this thread.
			// This thread has to be running before the main thread calls
			// acquire on the mutex or else calling interrupt on it has no
			// effect.
			final AtomicBoolean mutexAcquired = new AtomicBoolean(false);
			final CIMutex       mutex         = getMutex(job);
			// The helper thread tries to take the mutex first; the latch opens once that try is
			// over.
			final Thread        mutexOwnerThread   = new BlockingThread(mutex, mutexAcquired, preAquireLatch);
			// Registered under the mutex name before it starts, so a notify cannot be missed; a
			// helper already registered under the name is kept, as it holds the mutex.
			final boolean       registered    = blockingThreadMap.putIfAbsent(mutex.getMutexName(), mutexOwnerThread) == null;
			mutexOwnerThread.start();

			final long waittimeMillis     = 500L;

			// Never incremented, so the abort message always reports 0 attempts and 0
			// milliseconds.
			int  tries = 0;

			preAquireLatch.await();

			if (! mutexAcquired.get()) {
				final String message = Thread.currentThread() + " block(" + mutex.getMutexName() + ") could not pre-acquire mutex for blocking call after "
				      + tries + " attempts (" + (waittimeMillis * tries) + " milliseconds).  abort!!.";
				log.debug(message);
				if (registered) {
					blockingThreadMap.remove(mutex.getMutexName(), mutexOwnerThread);
				}
				// Thrown inside the try, so it is logged below and reaches the caller as a conflict.
				throw new MOException(message);
			}

			log.debug(Thread.currentThread() + " Try ACQUIRE !! (" + mutex.getMutexName() + ")");
			// Blocks until the helper thread gives up the mutex, which happens after notify
			// interrupts it.
			mutex.acquire();
			log.debug(Thread.currentThread() + "  mutex ACQUIRED SUCCESS !! (" + mutex.getMutexName() + ")");
			
			// Released at once; the mutex only marks the wait and is not held while the caller
			// works.
			mutex.release();
		}
		catch (Exception e) {
			// Every failure, including interruption, reaches the caller as a conflict, so it does not
			// run beside the conflicting job.
			log.error(e.getMessage());
			throw new ResourceConflictException(job, e.getMessage());
		}
	}

	/**
	 * Notify blocking threads that the request has been processed.
	 * 
	 * @param job - the job that represents a request that may
	 *        have previously blocked.
	 */
	public void notify(T job) {

		// Remove the job from the request map

		remove(job);

		Thread thread = blockingThreadMap.remove(getMutexName(job));

		if (thread != null) {
			log.debug("Notifying request: " + job.getJobType() + "." + job.getDataId() + (job.getJobType() == MediaConst.JobType.export ? "." + job.getJobType().name() : "") + ": " + thread);
			// Interrupting the helper thread makes it give up the mutex, which frees any caller
			// waiting in block.
			thread.interrupt();
		}
	}

	/**
	 * Static and shared across instances, so building names must hold its lock.
	 */
	private static final StringBuilder sb = new StringBuilder(50);

    /**
     * calculate the mutex identifier 
     * @param job
     * @return the mutex name for the job
     */
    private String getMutexName (T job) {

    	String name;
    	
    	synchronized(sb) {
    		sb.setLength(0);
    	
			switch(job.getJobType()) {
				case optimization :
				case upload :
				    sb.append(job.getJobType().name()).append(job.getDataId());
					break;
				case export :
					// Export names also include the occurrence, so different occurrences of the
					// same data never conflict.
					sb.append(job.getJobType().name()).append(job.getDataId()).append(job.getOccurrence());
					break;
				default:
					// Any other job type gets an empty name, so all such jobs share one map key
					// and one mutex.
					break;
			}
			
			name = sb.toString();
    	}

		return name;
    }

    /**
     * Return the mutex identified by the request
     * @param request
     * @return  - the CIMutex from the CISynchronizationService for the given request  
     */
    private CIMutex getMutex (T request) {
    	String name = getMutexName(request);

		return synchronizationService.createCIMutex(name);
    }


	/**
	 * @return the size of the request map
	 */
	public int mapSize() {
		return requestMap.size();
	}

	/**
	 *	Remove the job from the request map
	 *	
	 * @param job - The job to remove.
	 */

	public T remove(T job) {
		String name = getMutexName(job);
		T value = requestMap.remove(name);
		log.debug("removed " + name + " from requestMap: " + value);
		return value;
	}

	/**
	 * A conflict means another request with the same mutex name is already stored in the shared
	 * map.
	 */
	public boolean isConflict(T job) {
		T value = requestMap.get(getMutexName(job));
		return (value != null);
	}
	
	public void push(T job) {
		// Overwrites any earlier job with the same name.
		requestMap.put(getMutexName(job), job);
	}
}
