package com.ralnoro.ci.services.common.synchronization;

/**
 * Called only when the matching cache entry is removed, with the plain name of the section, not
 * the fully qualified one.
 */
public interface CICriticalSectionExitCallback {
	
	/**
	 * Called when the designated CICriticalSection has been exited.
	 * 
	 * @param criticalSectionName name of the CICriticalSection that caused the 
	 * 		  CICriticalSectionExitCallback object to be called.
	 */
	public void afterCICriticalSectionExit(String criticalSectionName);
}
