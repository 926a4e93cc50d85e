package com.ralnoro.analytics.mo.model.locking;

import com.ralnoro.analytics.mo.model.locking.LockingRequest.RequestFulfillmentLevel;
import com.ralnoro.analytics.mo.model.locking.LockingRequest.RequestReason;
import com.ralnoro.analytics.mo.model.locking.LockingRequest.RequestType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Carries the outcome of one LockingRequest, with per-item results keyed by datastore id.
 */
public class LockingResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
	 * LockingResult instantiates an object
	 */
	public LockingResult() {
		this.success = false;
		this.moLockKey = "";
        this.results = new HashMap<Integer, LockResultItem>();
	}
	
	/**
	 * LockingResult instantiates an object from the settings of a lock request
	 * 
	 * @param request required specifies the lock request object
	 */
	public LockingResult(LockingRequest request) {
		this.success = false;
		this.operation = request.getOperation();
		this.fulfillmentLevel = request.getFulfillmentLevel();
		this.reason = request.getReason();
		this.administrativeRequest = request.getAdministrativeRequest();
		this.rmbAction = request.isRMBAction();
		this.moLockKey = request.getLockKey();
        this.results = new HashMap<Integer, LockResultItem>();
	}
	
	/**
	 * LockingResult instantiates an object
	 * 
	 * @param success required specifies whether this is a successful locking result
	 * @param request required the lock request
	 */
	public LockingResult(boolean success, LockingRequest request) {
		this.success = success;
		this.operation = request.getOperation();
		this.fulfillmentLevel = request.getFulfillmentLevel();
		this.reason = request.getReason();
		this.administrativeRequest = request.getAdministrativeRequest();
		this.rmbAction = request.isRMBAction();
		this.moLockKey = request.getLockKey();
        this.results = new HashMap<Integer, LockResultItem>();
	}
	
	/**
	 * Method setSuccess sets the lock or unlock result success flag
	 * 
	 * @param success required a boolean to indicate lock or unlock success or
	 *            failure
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Method isSuccess returns the lock or unlock result success flag
	 */
	public boolean isSuccess() {
		return this.success;
	}
	
	public void setReason(RequestReason reason){
		this.reason = reason;
	}
	
	public RequestType getOperation() {
		return operation;
	}

	public void setOperation(RequestType operation){
		this.operation = operation;
	}
	
	public RequestFulfillmentLevel getFulfillmentLevel() {
		return fulfillmentLevel;
	}
	
	public void setFulfillmentLevel(RequestFulfillmentLevel fulfillmentLevel) {
		this.fulfillmentLevel = fulfillmentLevel;
	}
	
	public RequestReason getReason(){
		return reason;
	}
	
	public boolean getAdministrativeRequest(){
		return administrativeRequest;
	}
	
	public void setAdministrativeRequest(boolean administrativeRequest) {
		this.administrativeRequest = administrativeRequest;
	}
	
	public boolean isRMBAction(){
		return rmbAction;
	}
	
	public void setRMBAction(boolean rmbAction){
		this.rmbAction = rmbAction;
	}
	
	public String getLockKey() {
		return this.moLockKey;
	}
	
	public void setLockKey(String moLockKey) {
		this.moLockKey = moLockKey;
	}

	/**
	 * Method addLockResultItem adds a result item keyed by the datastore id of its lock
	 */
	public void addLockResultItem(boolean success, boolean writeAccess,
			MOLockImpl lock) {
		LockResultItem lockItem = null;

		// construct lock result item and add it to the lock result item list
		lockItem = new LockResultItem(success, writeAccess, lock);
		// Keyed by the lock's datastore id, so a second item for the same id replaces the first; a
		// null lock throws here.
		this.results.put(new Integer(lockItem.getLock().getDatastoreId()), lockItem);
	}

	/**
	 * The caller's id is used as given and need not match the item's lock; an existing entry with
	 * that id is replaced.
	 */
	public void addLockResultItem(int datastoreId, LockResultItem lockResultItem) {
		this.results.put(new Integer(datastoreId), lockResultItem);
	}
	
	/**
	 * Returns the live map, so changes made through it alter this result.
	 */
	public Map<Integer, LockResultItem> getResults() {
		return this.results;
	}

	/**
	 * Method getLocks returns the MOLockImpls from this lock result 
	 * 
	 * @return the locks of all result items
	 */
	public List<MOLockImpl> getLocks() {
		List<MOLockImpl> locks = new ArrayList<MOLockImpl>(results.size());
		for (LockResultItem lockItem : results.values()) {
			locks.add(lockItem.getLock());
		}
		
		return locks;		
	}
	
	/**
	 * Method getLockedBy gets it from the first Model Object.  This is used when there 
	 * is only one item being locked.
	 * 
	 * @return the lock owner, or an empty string if there is none
	 */
	public String getLockedBy(){
		String lockedBy = "";
		
		if (!results.isEmpty()) {
			Object[] resultItems = results.values().toArray();
			if (resultItems.length > 0) {
				LockResultItem item = (LockResultItem) resultItems[0];
				if (item.getLock() != null) {
					lockedBy = item.getLock().getLockedBy();
				}
			}
		}
		
		return lockedBy;
	}
	
	/**
	 * Method clearResults clears the map of LockResultItems
	 * 
	 */
	public void clearResults() {
		this.results.clear();
	}
	
	private RequestType operation;
	private boolean success;
	private RequestFulfillmentLevel fulfillmentLevel;
	private RequestReason reason;
	private boolean administrativeRequest;
	private boolean rmbAction;
	private String moLockKey;
	
	private Map<Integer, LockResultItem> results;

}
