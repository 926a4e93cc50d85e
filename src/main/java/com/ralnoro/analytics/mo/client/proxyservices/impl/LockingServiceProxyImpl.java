/*
 * Exposes lock administration to the web client: it queries all locks, works out which chosen
 * locks should raise a warning before they are broken, and releases chosen locks. Each method
 * converts client value objects into model locks through lockingConverter, calls lockingService,
 * and converts the answer back into value objects. Both collaborators arrive through setters and
 * must be set before any web method runs. Errors always leave as CIException: an MOException keeps
 * its own message, and anything else gets the localized generic error text built by
 * getSystemErrorMessage.
 */
package com.ralnoro.analytics.mo.client.proxyservices.impl;

import com.ralnoro.analytics.mo.client.converter.LockingConverter;
import com.ralnoro.analytics.mo.client.model.locking.LockResultItemVO;
import com.ralnoro.analytics.mo.client.proxyservices.LockingServiceProxy;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.ci.services.common.admin.LockedObjectVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.session.SessionAware;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * @sas.web.proxy
 */
public class LockingServiceProxyImpl implements LockingServiceProxy,SessionAware {

	static private final Logger log = Logger.getLogger(LockingServiceProxyImpl.class.getName());	
	
	/**
	 * Used by every web method without a null check, so a missing injection surfaces as a
	 * NullPointerException that the generic catch turns into the generic error message.
	 */
	private ILockingService lockingService;
	private LockingConverter lockingConverter;
	
	public ILockingService getLockingService() {
		return lockingService;
	}
	public void setLockingService(ILockingService lockingService) {
		this.lockingService = lockingService;
	}
	public LockingConverter getLockingConverter() {
		return lockingConverter;
	}
	public void setLockingConverter(LockingConverter lockingConverter) {
		this.lockingConverter = lockingConverter;
	}

	/**
	 * @sas.web.method
	 */
	public List<LockedObjectVO>	getMOLocks()throws CIException {
		// Element 1 of the current thread's stack trace is the frame of the calling method, so the
		// entry names e.g. getMOLocks; the message string and the trace are built even when debug
		// logging is off.
		log.debug("ProxyServices: " + 	this.getClass().getSimpleName() + ":" + Thread.currentThread().getStackTrace()[1].getMethodName());
		try {
		
			List<MOLockImpl> lockList=lockingService.queryAllLocks();
			List<LockedObjectVO> lockedObjectVOList=lockingConverter.createLockedObjectVOList(lockList);
			return lockedObjectVOList;
			
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}
	



	/**
	 * @sas.web.method
	 */
	public List<LockResultItemVO> releaseMOLocks(List<LockedObjectVO> lockedObjectVOList)throws CIException {
		log.debug("ProxyServices: " + 	this.getClass().getSimpleName() + ":" + Thread.currentThread().getStackTrace()[1].getMethodName());
		try {
			

			// The whole client list is converted and released in one service call; the per-lock
			// outcomes come back inside LockingResult and are converted to value objects before
			// their names are filled in below.
			List<MOLockImpl> lockList=lockingConverter.createLockList(lockedObjectVOList);
			LockingResult lockingResult=lockingService.administrativeReleaseLocks(lockList);
			List<LockResultItemVO> lockResultItemVOList=lockingConverter.createLockResultItemVOList(lockingResult.getResults());
			
			//since the lockResultItem.lock.lockedItemName is not returned by lockingService 
			//it is extracted manually and added to the results
			for (LockResultItemVO lockResultItem : lockResultItemVOList) {

				// Results times inputs comparisons; the first input whose id matches wins.
				// Example: a result with lockedItemDbId 42 and an input with id "42" and name
				// "Plan A" gets lockedItemName "Plan A"; a result with no matching input keeps
				// whatever name the converter gave it.
				for (LockedObjectVO lockObjectVOItem:lockedObjectVOList) {
					// The client id is a numeric string; one that does not parse throws
					// NumberFormatException, which the generic catch reports with the error
					// message text.
					if (lockResultItem.lock.lockedItemDbId == Integer.parseInt(lockObjectVOItem.id)) {
						lockResultItem.lock.lockedItemName = lockObjectVOItem.name;
						break;
					} 
				}

			}

			
			return lockResultItemVOList;
			
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}

	
	/**
	 * @sas.web.method 
	 */
	public List<String>  getReleaseLocksWarnings(List<LockedObjectVO> lockedObjectVOList) throws CIException {
		
		log.debug("ProxyServices: " + 	this.getClass().getSimpleName() + ":" + Thread.currentThread().getStackTrace()[1].getMethodName());
		List<String> warnings = new ArrayList<String>();
		
		try {
			
			List<MOLockImpl> lockList=lockingConverter.createLockList(lockedObjectVOList);
			
			// check each lock for a warning
			List<MOLockImpl> moLocks = lockingService.querySpecifiedLocks(lockList);
			for (MOLockImpl moLock : moLocks) {
				
				String warningText = null;
								
				// Only upload locks on an entity of type "MOScenario" or "MOInputData" produce
				// text, each formatted with the lock's display name. Example: an upload lock on a
				// scenario gives one warning; a non-upload lock, or an upload lock on another
				// entity type, gives none.
				if (moLock.isLockedForUpload()) {

					if (moLock.getLockedEntityType().equals("MOScenario")) {
						warningText = 
								Messages.getInstance().getValue(
									"Locking.admin.breakLocksWarning.scenario.inputDataUpload.fmt.txt", moLock.getDisplayName());
					
					} else if (moLock.getLockedEntityType().equals("MOInputData")) {
						warningText = 
								Messages.getInstance().getValue(
									"Locking.admin.breakLocksWarning.inputDataUpload.fmt.txt", moLock.getDisplayName());						
					}
				}
				
				// A message that resolves to an empty string adds nothing, so the list holds at
				// most one entry per returned lock, and an empty list means no warnings.
				if (warningText != null && warningText.length() > 0) {
					warnings.add(warningText);
				}
			}
			
			return warnings;
		
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}

	private String getSystemErrorMessage(Exception e) throws CIException {
		String msg = e.getLocalizedMessage();
		// Normalizes a missing message so the format never shows it: a NullPointerException with
		// no message, or one whose message is " null ", both become "" before being put into the
		// localized error text.
		if ((msg==null) || msg.trim().equalsIgnoreCase("null"))
			msg="";
		return Messages.getInstance().getValue(
				"ERROR_OCCURRED_MESSAGE_fmt_txt", msg);
	}	
	
	

}
