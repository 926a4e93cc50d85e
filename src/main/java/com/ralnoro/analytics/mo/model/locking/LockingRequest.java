package com.ralnoro.analytics.mo.model.locking;

import com.ralnoro.analytics.mo.model.user.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * LockingRequest provides an interface for requesting model object locks
 */
public class LockingRequest implements Serializable {

    private static final long serialVersionUID = -7867289304692235463L;

    /**
     * NULL_TYPE, NULL_LEVEL and NULL_REASON mark an unset value, not a real choice.
     */
    public static enum RequestType {
		LOCK, UNLOCK, LOCK_INFO, LOCK_INFO_ALL, NULL_TYPE
	}
	
	public static enum RequestFulfillmentLevel {
		ALL_OR_NONE,
		ALL_BREAK_LOCKS,
		BEST_EFFORT,
		NULL_LEVEL
	}
	
	public static enum RequestReason {
		LOCK_FOR_EDIT, 
		LOCK_FOR_UPLOAD, 
		LOCK_FOR_OPTIMIZATION,  
		LOCK_FOR_SCHEDULED_UPLOAD, 
		LOCK_FOR_SCHEDULED_OPTIMIZATION,
		LOCK_FOR_DELETION,
		LOCK_OVERRIDE,
		NULL_REASON
	}

	/**
	 * Unused inside this class; it fills every field with an empty key, a null user and the NULL_
	 * placeholders so nothing is left unset.
	 */
	private LockingRequest() {
		this.sessionId = "";
		this.user = null;
		this.operation = RequestType.NULL_TYPE;
		this.fulfillmentLevel = RequestFulfillmentLevel.NULL_LEVEL;
		this.reason = RequestReason.NULL_REASON;
		this.administrativeRequest = false;
		this.rmbAction = false;
		this.moLockKey = "";
		this.requests = new ArrayList<LockingRequestItem>();
	}
	
	/**
	 * LockingRequest instantiates an object
	 * 
	 * @param operation required specifies the kind of lock (e.g. lock, unlock)
	 * @param fulfillmentLevel required specifies whether this is an all or nothing request or a best effort 
	 * 				request.
	 * @param reason required specifies the reason for locking request (e.g. upload, schedule, etc.)
	 * @param forSessionId required matches the session ID that should be linked to the lock (necessary only when the application (e.g. PE) 
	 * 				acquires locks on behalf of (i.e. as a proxy for) a user. The parameter is ignored otherwise.
	 * @param user required specifies the user requesting the lock. Known to the Locking Service 
	 * @param moLockKey required is the UUID that must match the UUID held by the Locking Service.
	 * @param rmbAction required is set to true only if lock action is being taken on the behalf of a resource management window
	 */
	public LockingRequest(RequestType operation, RequestFulfillmentLevel fulfillmentLevel, RequestReason reason, 
			String forSessionId, User user, String moLockKey, boolean rmbAction) {
		this.operation = operation;
		this.fulfillmentLevel = fulfillmentLevel;
		this.reason = reason;
		this.sessionId = forSessionId;
		this.user = user;
		this.moLockKey = moLockKey;
		this.rmbAction = rmbAction;
		this.requests = new ArrayList<LockingRequestItem>();
	}
		
	public RequestType getOperation() {
		return operation;
	}

	public void setOperation(RequestType operation) {
		this.operation = operation;
	}
	
	public RequestFulfillmentLevel getFulfillmentLevel() {
		return fulfillmentLevel;
	}
	
	public void setFulfillmentLevel(RequestFulfillmentLevel fulfillmentLevel){
		this.fulfillmentLevel = fulfillmentLevel;
	}
	
	/**
	 * Breaking locks is a fulfillment level, so setBreakLocks replaces any earlier choice such as
	 * BEST_EFFORT and the two can never both be true.
	 */
	public boolean isBreakLocks(){		
		return (fulfillmentLevel==RequestFulfillmentLevel.ALL_BREAK_LOCKS);
	}
	
	public void setBreakLocks(){
		this.fulfillmentLevel = RequestFulfillmentLevel.ALL_BREAK_LOCKS;
	}
	
	public boolean isBestEffort(){
		return (fulfillmentLevel==RequestFulfillmentLevel.BEST_EFFORT);
	}
	
	public void setBestEffort() {
		this.fulfillmentLevel = RequestFulfillmentLevel.BEST_EFFORT;
	}
	
	public RequestReason getReason() {
		return reason;
	}

	public void setReason(RequestReason reason){
		this.reason = reason;
	}
	
	public String getForSessionId(){
		return sessionId;
	}
	
	public void setForSessionId(String sessionId){
		this.sessionId = sessionId;
	}
	
	public User getUser(){
		return this.user;
	}
	
	public void setUser(User user){
		this.user = user;
	}
	
	public boolean getAdministrativeRequest(){
		return administrativeRequest;
	}
	
	public void setAdministrativeRequest(boolean administrativeRequest){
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
	 * Returns the live list, not a copy, so changes made through it alter this request.
	 */
	public List<LockingRequestItem> getRequests() {
		return this.requests;
	}

	/**
	 * Method addRequestItem adds a memory resident model object locking request 
	 * item
	 * 
	 * @param userId required specifies user id
	 * 
	 * @param datastoreId required unique data store id document model object
	 * 
	 * @param type required the type of the item to lock
	 */
	public void addRequestItem(int userId, MOLockImpl.ObjectType type, int datastoreId) {
		LockingRequestItem lockItem = null;		
		
		// construct lock item
		lockItem = new LockingRequestItem(datastoreId, type);

		// add locking request item to list of model object locking requests
		this.requests.add(lockItem);		
	}
	
	/**
	 * Method addRequestItem adds a memory resident model object locking request 
	 * item.  The userId is not necessary for the server side processing and
	 * will not be stored internally by the LockingRequest object.
	 * 
	 * @param type required the type of the item to lock
	 * @param datastoreId required unique data store id document model object.
	 * 
	 */
	public void addRequestItem(MOLockImpl.ObjectType type, int datastoreId) {
		LockingRequestItem lockItem = null;		
		
		// construct lock item
		lockItem = new LockingRequestItem(datastoreId, type);

		// add locking request item to list of model object locking requests
		this.requests.add(lockItem);		
	}
	
	/**
	 * Method addRequestItems adds memory resident model object locking
	 * requests. The userId is not necessary for the server side processing and
	 * will not be stored internally by the LockingRequest object.
	 * 
	 * @param type required the type of items to lock
	 * @param datastoreIds required a list of model object items
	 * 
	 */
	public void addRequestItems(int userId, MOLockImpl.ObjectType type, Integer[] datastoreIds) {
		// add request item for each datastoreId argument
		for (Integer datastoreId : datastoreIds) {
			this.addRequestItem(userId, type, datastoreId);
		}
	}
	/**
	 * Method removeRequestItem removes items from the list of model object 
	 * locking request by model object id
	 * 
	 * @param datastoreId required model object ID
	 */
	public void removeRequestItem(int datastoreId) {
		LockingRequestItem lockItem = null;
		
		// search through locking request list to find request to remove
		for (int i=0; i<this.requests.size(); i++) {
			
			lockItem = this.requests.get(i);
			
			if (lockItem.getDatastoreId() == datastoreId) {
				this.requests.remove(i);
				break;
			}
		}
	}

	private RequestType operation;
	private RequestFulfillmentLevel fulfillmentLevel;
	private RequestReason reason;
	private String sessionId;
	private User user;
	private String moLockKey;
	private boolean administrativeRequest;
	private boolean rmbAction;
	
	private List<LockingRequestItem> requests;
}
