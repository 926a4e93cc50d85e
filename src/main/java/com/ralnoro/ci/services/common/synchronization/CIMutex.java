package com.ralnoro.ci.services.common.synchronization;

import com.ralnoro.ci.services.common.error.CIException;

/**
 * CIMutex interface abstracts the notion of a mutually exclusive lock.
 */
public interface CIMutex {
	
	/**
	 *  Acquire the CIMutex lock, blocking if another thread owns the lock.
	 */
	public void acquire() throws CIException;
	
	/**
	 *  Attempt to acquire the CIMutex lock, returning immediately and not blocking.
	 *  
	 *  @return true if the lock is acquired.
	 */
	public boolean tryAcquire() throws CIException;
	
	
	/**
	 *  Attempt to acquire the CIMutex lock for a specified number of seconds.
	 */
	public boolean tryAcquireWithTimeoutInSeconds(long timeoutInSeconds) throws CIException;
	
	/**
	 *  Attempt to acquire the CIMutex lock for a specified number of milliseconds
	 */
	public boolean tryAcquireWithTimeoutInMilliseconds(long timeoutInMilliseconds) throws CIException;
	
	/**
	 *  Explicitly acquire the CIMutex as an interruptible call.
	 */
	public void acquireInterruptibly() throws CIException;
	
	/**
	 *  Check whether the CIMutex is held by the current thread.
	 */
	public boolean isHeldByCurrentThread() throws CIException;
	
	/**
	 *  Explicitly release the CIMutex.
	 */
	public void release() throws CIException;

	/**
	 *  Fully qualified mutex name.
	 *  
	 *  @return the full mutex name.
	 */
	public String getFullyQualifiedMutexName();
	
	/**
	 *  The mutex name.
	 *  
	 *  @return the mutex name.
	 */
	public String getMutexName();
}
