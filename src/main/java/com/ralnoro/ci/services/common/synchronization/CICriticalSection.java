package com.ralnoro.ci.services.common.synchronization;

import com.ralnoro.ci.services.common.error.CIException;

/**
 * Callers pair enter() with exit(). enter() returns whether the lock was actually obtained.
 */
public interface CICriticalSection {
	
	/**
	 *  Enter the CICriticalSection.
	 *  
	 *  @return true if the lock is obtained.
	 */
	public boolean enter() throws CIException;

	/**
	 *  Explicitly exit the CICriticalSection.
	 */
	public void exit() throws CIException;
	
	/**
	 * Determine whether the CICriticalSection has been entered in the 
	 * calling thread.
	 * 
	 * @return true if entered.
	 */
	public boolean isHeldByCurrentThread() throws CIException;

	/**
	 *  Fully qualified critical section name.
	 *  
	 *  @return the full critical section name.
	 */
	public String getFullyQualifiedCriticalSectionName();
	
	/**
	 *  The critical section name.
	 *  
	 *  @return the critical section name.
	 */
	public String getCriticalSectionName();
}
