/*
 * Declares lock operations over LockedObjectVO lists. It can fetch the current locks, release a
 * given list and get a LockResultItemVO list back, or get warning strings for a given list. Each
 * declares CIException.
 */
package com.ralnoro.analytics.mo.client.proxyservices;

import com.ralnoro.analytics.mo.client.model.locking.LockResultItemVO;
import com.ralnoro.ci.services.common.admin.LockedObjectVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

public interface LockingServiceProxy {
	
	public List<LockedObjectVO> getMOLocks() throws CIException;
	public List<LockResultItemVO> releaseMOLocks(List<LockedObjectVO> relatedLocks) throws CIException;
	public List<String> getReleaseLocksWarnings(List<LockedObjectVO> lockedObjects) throws CIException;

}
