package com.ralnoro.analytics.crm.security.client;

import com.ralnoro.ci.services.common.admin.LockedObjectVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

/**
 * Proxy for querying and releasing locked objects.
 */    
public interface SecurityProxy { 
	
	/**
	 * Returns a list of locked objects
	 * @return list of LockedObjectVO
	 * @throws CIException 
	 */
	public List<LockedObjectVO> getLockedObjects() throws CIException;
	
	/**
	 * Releases locks from the LockedObjectVO
	 * @param lockedObjects
	 * @throws CIException
	 */
	public void releaseLockedObjects(List<LockedObjectVO> lockedObjects) throws CIException;
}
