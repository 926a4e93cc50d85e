package com.ralnoro.analytics.mo.model.locking;

import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.services.LockImpl;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Implements the MO managed object view of the generic (base) lock object. 
 * <br>
 * The object type is held in the inherited lockedEntityType field of the generic (base) lock object. <br>
 *    For MO, the following values are used:<br>
 *       MOInputData represents locks against input datastore items <br>
 *       MOScenario represents locks against scenario datastore items <br>
 *       MOUnspecified is used when no object type is given <br>
 */
public class MOLockImpl extends LockImpl {
	
    private static final long serialVersionUID = 1L;
	private static final Logger	log	= Logger.getLogger(com.ralnoro.analytics.mo.model.locking.MOLockImpl.class.getName());
	
	//Current Lock type Strings
	public static final String SCENARIO_OBJECT_TYPE_STRING = "MOScenario";
	public static final String INPUT_DATA_OBJECT_TYPE_STRING = "MOInputData";
	public static final String LOCKED_FOR_EDIT_STRING = "LockedForEdit";
	public static final String LOCKED_FOR_UPLOAD_STRING = "LockedForUpload";
	public static final String LOCKED_FOR_OPTIMIZATION_STRING = "LockedForOptimization";
	public static final String LOCKED_FOR_DELETION_STRING = "LockedForDeletion";
	public static final String LOCKED_FOR_SCHEDULED_UPLOAD_STRING = "LockedForScheduledUpload";
	public static final String LOCKED_FOR_SCHEDULED_OPTIMIZATION_STRING = "LockedForScheduledOptimization";
	public static final String LOCK_OVERRIDE_STRING = "LockOverride";
	public static final String UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_STRING = "UnknownLockStatusItemNotAccessible";
	
	public static enum ObjectType { INPUT_DATA, SCENARIO, DONT_CARE };
	public static enum IsLockedResponse { IS_NOT_LOCKED, IS_LOCKED_FOR_OTHER_USER_SESSION,
										  IS_LOCKED_FOR_USER_SESSION, IS_LOCKED_FOR_USER_SESSION_REASON,
										  IS_LOCKED_FOR_USER_SESSION_REASON_KEY, UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE };
	
	private static final String SEPARATOR = " ";

	// The following are stored as strings -- they are used as numbers internally 
	private String activeLockReferenceCount = "0"; //number of current reasons to lock this object
	private String lockedForSameSessionIdReferenceCount = "0"; //number of lock reasons associated with this session ID
	private String lockedForSameSessionIdAndLockKeyReferenceCount = "0"; //number of lock reasons associated with this session and matching key value
	private String lockedForRMBActionSameSessionIdReferenceCount = "0"; //number of lock reasons associated with this session, RMB
	
	private String businessContextId = "-1"; 
	
	/**
	 * An empty value means no key is held. The first keyed add sets it, and it is cleared when its
	 * count returns to 0.
	 */
	private String moLockKey = ""; //key provided by user at lock time during RMB operation that should not be changed by them later to unlock
	/**
	 * Space-separated reason names. An empty list means unlocked for isLocked, while getLockStatus
	 * relies on the count instead.
	 */
	private String lockStatusListAsString = ""; //string list of active lock reasons
	
	private String lockedByUserMetadataId = "-1";
	
	/**
	 * Default constructor for inherited objects
	 */
	public MOLockImpl() {
		super();
		
		// The base constructor leaves the lock state unknown, so every field is reset here.
		// Calling setLockStatus with code 0 clears all counts and the key.
		setLockStatus(LockStatus.NOT_LOCKED, "", false);
		setDatastoreId(-1);
		setObjectType(ObjectType.DONT_CARE);
		setLockedByUserMetadataId("-1");
		// Set after setObjectType, so the entity type ends up as an empty string rather than
		// "MOUnspecified". getObjectType then reports DONT_CARE.
		setLockedEntityType(""); 
		setLockOwner("");
		setUser("");
		setUserDisplayName("");
		setDisplayName("");
		setFolder("");
		setBusinessContext("");
		setBusinessContextId("");
		setServiceName("");
		setMidtierId("");		
	}
	
	/**
	 * Class constructor to create lock
	 * @param datastoreId  The datastore id of the object to lock
	 * @param objectType The type of object to lock (see ObjectType enum)
	 * @param userMetadataId The userMetadataId of the user that is locking the object
	 */
	public MOLockImpl(int datastoreId, ObjectType objectType, String userMetadataId) {
		super();
		
		setLockStatus(LockStatus.NOT_LOCKED, "", false);
		setDatastoreId(datastoreId);
		setObjectType(objectType);
		setLockedByUserMetadataId(userMetadataId);
		setLockOwner("");
		setUser("");
		setUserDisplayName("");
		setDisplayName("");
		setFolder("");
		setBusinessContext("");
		setBusinessContextId("");
		setServiceName("");
		setMidtierId("");
	}
	
	/**
	 * Copy constructor
	 * @param anMOLockImpl
	 */
	public MOLockImpl(MOLockImpl anMOLockImpl) {
		// Counts are copied through their int getters, which reject a non-numeric count at copy
		// time. The RMB count and the key are copied raw.
		super();
		this.setLockedEntityType(anMOLockImpl.getLockedEntityType());
		setLockOwner(anMOLockImpl.getLockOwner());
		setUser(anMOLockImpl.getLockingUser());
		setUserDisplayName(anMOLockImpl.getLockingUserDisplayName());
		setLockedEntityUid(anMOLockImpl.getLockedId());
		setLockType(anMOLockImpl.getLockType());
		setDisplayName(anMOLockImpl.getDisplayName());
		setFolder(anMOLockImpl.getFolder());
		setBusinessContext(anMOLockImpl.getBusinessContext());
		setBusinessContextId(anMOLockImpl.getBusinessContextId());
		setServiceName(anMOLockImpl.getServiceName());
		setMidtierId(anMOLockImpl.getMidtierId());
		setPersistent(anMOLockImpl.isPersistent());
		this.activeLockReferenceCount = Integer.toString(anMOLockImpl.getActiveLockReferenceCount());
		this.lockedForSameSessionIdReferenceCount = Integer.toString(anMOLockImpl.getLockedForSameSessionIdReferenceCount());
		this.lockedForSameSessionIdAndLockKeyReferenceCount = Integer.toString(anMOLockImpl.getLockedForSameSessionIdAndLockKeyReferenceCount());
		this.moLockKey = anMOLockImpl.moLockKey;
		this.lockedForRMBActionSameSessionIdReferenceCount = anMOLockImpl.lockedForRMBActionSameSessionIdReferenceCount;
		this.lockStatusListAsString = anMOLockImpl.getLockStatusListAsString();
		this.lockedByUserMetadataId = anMOLockImpl.getLockedByUserMetadataId();
	}

	/**
	 * Class constructor for creating a lock -- requires information be supplied at creation time
	 */
	public MOLockImpl(String serviceName, String sessionId, int datastoreId,
						String objectName, MOLockImpl.ObjectType objectType,
						String user, String userDisplayName, Folder folder, String businessContextName, String businessContextId) {
		// The datastore id is handed to the base class as its string form. setDatastoreId is not
		// called, so a value of 0 or less is kept as typed rather than stored as empty. A null
		// folder throws at the folder path lookup.
		super(serviceName, Integer.toString(datastoreId), sessionId, user, userDisplayName);
		
		setDisplayName(objectName);
		setObjectType(objectType);
		setFolder(folder.getBcRelativePathName());
		setBusinessContext(businessContextName);
		setBusinessContextId(businessContextId);
		
		// The cluster id records which midtier created the lock.
		setMidtierId(ClusterUtil.getClusterID());	
	}
	
	/**
	 * Set the MO lock object's ObjectType, stored as the locked entity type
	 * @param objectType
	 */
	public void setObjectType(ObjectType objectType) {
		// Any value other than the two named types is stored as "MOUnspecified". A null objectType
		// throws in the switch.
		switch(objectType) {
		    case INPUT_DATA:
		    	super.setLockedEntityType(INPUT_DATA_OBJECT_TYPE_STRING);
		    	break;
		    case SCENARIO:
		    	super.setLockedEntityType(SCENARIO_OBJECT_TYPE_STRING);
		    	break;
		    default:
		    	super.setLockedEntityType("MOUnspecified");
		    	break;
		}

	}
	
	/**
	 * Get the MO lock object's locked entity type and map it to the proper ObjectType enumeration
	 * @return objectType
	 */
	public ObjectType getObjectType() {
		String objectTypeAsString = super.getLockedEntityType();
		if (objectTypeAsString == null) {
			objectTypeAsString = "";
		}
		
		objectTypeAsString = objectTypeAsString.trim();

		ObjectType objectType = ObjectType.DONT_CARE;

		// Matching is exact after trimming, so "MOUnspecified" and any unknown string both map to
		// DONT_CARE.
		if (objectTypeAsString.equals(INPUT_DATA_OBJECT_TYPE_STRING)) {
			objectType = ObjectType.INPUT_DATA;
		}
		else if (objectTypeAsString.equals(SCENARIO_OBJECT_TYPE_STRING)) {
			objectType = ObjectType.SCENARIO;
		}

		return objectType;
	}
	
	/**
	 * Get the MO lock object's object type as a String
	 * @return objectType as a string
	 */
	public String getObjectTypeString() {
		String lockedEntityType = super.getLockedEntityType();
		if (lockedEntityType == null) {
			lockedEntityType = "";
		}
		return lockedEntityType.trim();
	}
	
	/**
	 * The datastore ID of the datastore object being locked
	 * @param datastoreId
	 */
	public void setDatastoreId(int datastoreId) {
		// Ids of 0 or less are stored as empty, and getDatastoreId reports them as -1.
		if (datastoreId <= 0) {
			super.setLockedEntityUid("");
		}
		else {
			super.setLockedEntityUid(Integer.toString(datastoreId));
		}
	}
	
	/**
	 * Get the SAS datastore ID of the datastore object
	 * @return  The SAS datastore ID
	 */
	public int getDatastoreId() {
		String lockedId = super.getLockedId();
		if (lockedId == null) {
			lockedId = "";
		}
		lockedId = lockedId.trim();
		
		if (lockedId.isEmpty()) {
			return -1;
		}
		else {
			// A non-numeric stored id throws NumberFormatException.
			return Integer.valueOf(lockedId).intValue();
		}
	}
	
	/**
	 * Set the SAS metadata objectUri of the user who is locking the object
	 * @param lockedByUserMetadataId The distinct metadata id of the user who is locking the object
	 */
	public void setLockedByUserMetadataId(String lockedByUserMetadataId) {
		this.lockedByUserMetadataId = lockedByUserMetadataId;
	}
	
	/**
	 * Get the SAS metadata objectUri of the user who is locking the object
	 * @return  The distinct metadata id of the user who is locking the object
	 */
	public String getLockedByUserMetadataId() {
		return this.lockedByUserMetadataId;
	}
	
	/** Set the logon user name of the user who is locking the object
	 * @param lockedBy  The logon user id of the user who is locking the object
	 */
	public void setLockedBy(String lockedBy) {
		if (lockedBy == null) {
			lockedBy = "";
		}
		
		super.setUserDisplayName(lockedBy.trim());
	}
	
	/** Get the logon user name of the user who is locking the object
	 * @return The logon user id of the user who is locking the object
	 */
	public String getLockedBy() {
		String lockedBy = super.getLockingUserDisplayName();
		if (lockedBy == null) {
			lockedBy = "";
		}
		
		return lockedBy.trim();
	}
	
	/**
	 * The businessContextId of the content reference objectUri being locked
	 * @param businessContextId
	 */
	public void setBusinessContextId(String businessContextId) {
		// Null and empty ids are both stored as "", which keeps getBusinessContextId's trim from
		// failing on null.
		if (StringUtil.isEmpty(businessContextId)) {
			businessContextId = "";
		}
		
		this.businessContextId = businessContextId;
		
	}
	
	/**
	 * Get the businessContextId of the content reference objectUri being locked
	 * @return businessContextId
	 */
	public String getBusinessContextId() {
		return businessContextId.trim();
	}
	
	/**
	 * Set the lock status -- delegates to addLockStatus
	 * @param lockStatus The requested lock status change
	 * @param moLockKey The lock key that needs to be provided to unlock a lock for a session that was locked via the RMB API action
	 * @param rmbAction Whether or not this lock action is the result of an RMB action
	 * @return whether or not the lock status was successfully adjusted 
	 */
	public boolean setLockStatus(LockStatus lockStatus, String moLockKey, boolean rmbAction) {
		// This adds a reason rather than replacing the list, except for codes 0, 7 and 8, which
		// reset it first.
		return addLockStatus(lockStatus, moLockKey, rmbAction);
	}
	
	/**
	 * Set the number of active lock reasons for the same session ID
	 * @param lockedForSameSessionIdReferenceCount
	 */
	public void setLockedForSameSessionIdReferenceCount(int lockedForSameSessionIdReferenceCount) {
		this.lockedForSameSessionIdReferenceCount = Integer.toString(lockedForSameSessionIdReferenceCount);
	}
	
	/**
	 * Set the number of active lock reasons for the same session ID and lock key
	 * @param lockedForSameSessionIdAndLockKeyReferenceCount
	 */
	public void setLockedForSameSessionIdAndLockKeyReferenceCount(int lockedForSameSessionIdAndLockKeyReferenceCount) {
		this.lockedForSameSessionIdAndLockKeyReferenceCount = Integer.toString(lockedForSameSessionIdAndLockKeyReferenceCount);
	}
	
	/**
	 * Set the key needed for unlocking this lock when the lock was created via an RMB API action (non-server) 
	 * @param moLockKey
	 */
	public void setLockKey(String moLockKey) {
		this.moLockKey = moLockKey;
	}
	
	/**
	 * Set the number of active lock reasons for the same RMB API action lock key
	 * @param lockedForRMBActionSameSessionIdReferenceCount
	 */
	public void setLockedForRMBActionSameSessionIdReferenceCount(int lockedForRMBActionSameSessionIdReferenceCount) {
		this.lockedForRMBActionSameSessionIdReferenceCount = Integer.toString(lockedForRMBActionSameSessionIdReferenceCount);
	}
	
	/**
	 * Add a lock status, if it is allowed in combination with the current lock reasons
	 * @param lockStatus The requested lock status change
	 * @param moLockKey The lock key that needs to be provided to unlock a lock for a session that was locked via the RMB API action
	 * @param rmbAction Whether or not this lock action is the result of an RMB action
	 * @return whether or not the lock status was successfully adjusted 
	 */
	public boolean addLockStatus(LockStatus lockStatus, String moLockKey, boolean rmbAction) {
		boolean validReasonToAdd = false;
		
		if (lockStatus != null) {
			// Code 0 (NOT_LOCKED) and code 7 (LockOverride) both clear every reason, count and
			// key. Neither one is stored as a reason.
			if (lockStatus.getLockStatusCode() == LockStatus.NOT_LOCKED_CODE ||
			    lockStatus.getLockStatusCode() == LockStatus.LOCK_OVERRIDE_CODE) {
				setUnlocked();
			}
			else if (lockStatus.getLockStatusCode() == LockStatus.UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_CODE) {
	    		/* The unknown status replaces all other lock states */ 
	    		setUnlocked();
	    		// The unknown status replaces the whole list, and its count is forced to 1. This
	    		// keeps isLockedForUserSession and the related checks reporting it rather than
	    		// "not locked".
	    		lockStatusListAsString = lockStatusToLockStatusString(lockStatus);
	        	activeLockReferenceCount = Integer.toString(1);
	    	}
			else {
				String lockStatusString = lockStatusToLockStatusString(lockStatus);

				// Status codes outside 1 to 6 map to an empty string here and are neither added
				// nor logged.
				if (!lockStatusString.isEmpty()) {
					boolean addNewStatus = false;
					
					int referenceCount = getActiveLockReferenceCount();
					// With no active reasons, any mapped reason is accepted without checking the
					// combination rules below.
					if (referenceCount == 0) {
						addNewStatus = true;
					}
					else if (lockStatusListAsString.contains(lockStatusString)) {
						if (lockStatusListAsString.contains(LOCKED_FOR_EDIT_STRING)) {
							if (lockStatusString.equals(LOCKED_FOR_EDIT_STRING)) {
								addNewStatus = true;
							}
						}
					}
					else if (lockStatusListAsString.contains(LOCKED_FOR_EDIT_STRING)) {
						if (lockStatusString.equals(LOCKED_FOR_UPLOAD_STRING)) {
							if (getLockedEntityType().equals(INPUT_DATA_OBJECT_TYPE_STRING)) {
								addNewStatus = true;
							}
						}
						else if (lockStatusString.equals(LOCKED_FOR_OPTIMIZATION_STRING)) {
							if (getLockedEntityType().equals(SCENARIO_OBJECT_TYPE_STRING)) {
								addNewStatus = true;
							}
						}
						else if (lockStatusString.equals(LOCKED_FOR_DELETION_STRING)) {
							addNewStatus = true;
						}
					}
					else if (lockStatusListAsString.contains(LOCKED_FOR_UPLOAD_STRING)) {
						if (lockStatusString.equals(LOCKED_FOR_EDIT_STRING)) {
							addNewStatus = true;
						}
					}
					else if (lockStatusListAsString.contains(LOCKED_FOR_OPTIMIZATION_STRING)) {
						if (lockStatusString.equals(LOCKED_FOR_EDIT_STRING) && getLockedEntityType().equals(SCENARIO_OBJECT_TYPE_STRING)) {
							addNewStatus = true;
						}
					}
					else if (lockStatusListAsString.contains(LOCKED_FOR_SCHEDULED_UPLOAD_STRING)) {
						if (lockStatusString.equals(LOCKED_FOR_SCHEDULED_OPTIMIZATION_STRING)) {
							addNewStatus = true;
						}
					}
					else if (lockStatusListAsString.contains(LOCKED_FOR_SCHEDULED_OPTIMIZATION_STRING)) {
						if (lockStatusString.equals(LOCKED_FOR_SCHEDULED_UPLOAD_STRING)) {
							addNewStatus = true;
						}
					}

					if (addNewStatus) {	
						validReasonToAdd = true;
						
						// The list is space-separated with no leading separator. For example,
						// adding LockedForEdit and then LockedForUpload gives "LockedForEdit
						// LockedForUpload".
						if (lockStatusListAsString.isEmpty()) {
							lockStatusListAsString = lockStatusString;
						}
						else {
							lockStatusListAsString += SEPARATOR + lockStatusString;
						}
						++referenceCount;  
						activeLockReferenceCount = Integer.toString(referenceCount);
						
						int sameSessionReferenceCount = Integer.valueOf(lockedForSameSessionIdReferenceCount);
						++sameSessionReferenceCount;  
						lockedForSameSessionIdReferenceCount = Integer.toString(sameSessionReferenceCount);
						
						// The first key seen after an unlock becomes the stored key. Later adds
						// raise the key count only when they pass the same key, so an adder with a
						// different key shares the lock without owning it. A null key passed here
						// throws at the equals call below.
						if (this.moLockKey.equals("")) {
							this.moLockKey = moLockKey;
						}
						
						if (moLockKey.equals(this.moLockKey)) {
							int sameSessionAndLockKeyReferenceCount = Integer.valueOf(lockedForSameSessionIdAndLockKeyReferenceCount);
							++sameSessionAndLockKeyReferenceCount;  
							lockedForSameSessionIdAndLockKeyReferenceCount = Integer.toString(sameSessionAndLockKeyReferenceCount);
						}
						
						if (rmbAction) {
							int rmbActionReferenceCount = Integer.valueOf(lockedForRMBActionSameSessionIdReferenceCount);
							++rmbActionReferenceCount;  
							lockedForRMBActionSameSessionIdReferenceCount = Integer.toString(rmbActionReferenceCount);
						}
					}
					else {
						// A refused add only logs at debug level and returns false. The state is
						// left unchanged.
						String message = "";
						
						if (!lockStatusListAsString.contains(lockStatusString)) {
							message = "Requested lock status of " + lockStatusString + " is not allowed in combination with the current lock status of " + lockStatusListAsString;
						}
						else {
							message = "Requested lock status of " + lockStatusString + " is a duplicate of the current lock status of  " + lockStatusListAsString + " (i.e., item is already locked for this reason)";
						}
						
						log.debug(message);
					}
				}
			}
		}
		
		return validReasonToAdd;
	}
	
	/**
	 * Remove  a lock status -- matches one active reason to remove
	 * @param lockStatus The requested lock status removal
	 * @param moLockKey The lock key that needs to be provided to unlock a lock for a session that was locked via the RMB API action
	 * @param rmbAction Whether or not this lock action is the result of an RMB action
	 */
	public void removeLockStatus(LockStatus lockStatus, String moLockKey, boolean rmbAction) {
		if (lockStatus != null) {
			String lockStatusString = lockStatusToLockStatusString(lockStatus);
			
			if (!lockStatusString.isEmpty()) {
				String lockStatusListAsArray[] = getLockStatusArrayOfStrings();
				
				String tempLockStatusListAsString = "";
				boolean found = false;
				
				for (int i = 0; i < lockStatusListAsArray.length; ++i) {
					String tempLockStatusString = lockStatusListAsArray[i];
					
					// Only the first matching entry is dropped, so one of two LockedForEdit
					// reasons survives a single removal. Every other entry is kept in its original
					// order.
					if (!tempLockStatusString.equals(lockStatusString) ||
						(tempLockStatusString.equals(lockStatusString) && found))	{
						
						if (tempLockStatusListAsString.isEmpty()) {
							tempLockStatusListAsString = tempLockStatusString;
						}
						else {
							tempLockStatusListAsString += SEPARATOR + tempLockStatusString;
						}
					}
					else {
						found = true;
					}
				}
				
				// The counts drop only when a matching reason was found, and each one is clamped
				// at 0. The list is still rebuilt when nothing was found, which leaves it
				// unchanged apart from spacing.
				if (found) {
					int referenceCount = Integer.valueOf(activeLockReferenceCount);
					--referenceCount;
					if (referenceCount < 0) {
						referenceCount = 0;
					}
					activeLockReferenceCount = Integer.toString(referenceCount);
					
					int sameSessionReferenceCount = Integer.valueOf(lockedForSameSessionIdReferenceCount);
					--sameSessionReferenceCount;
					if (sameSessionReferenceCount < 0) {
						sameSessionReferenceCount = 0;
					}
					lockedForSameSessionIdReferenceCount = Integer.toString(sameSessionReferenceCount);
					
					// The key count drops only for the key that was stored. When it reaches 0 the
					// stored key is cleared, so the next add can set a new key.
					if (this.moLockKey.equals(moLockKey)) {
						int sameSessionAndLockKeyReferenceCount = Integer.valueOf(lockedForSameSessionIdAndLockKeyReferenceCount);
						--sameSessionAndLockKeyReferenceCount;
						if (sameSessionAndLockKeyReferenceCount < 0) {
							sameSessionAndLockKeyReferenceCount = 0;
						}
						
						lockedForSameSessionIdAndLockKeyReferenceCount = Integer.toString(sameSessionAndLockKeyReferenceCount);
						
						if (sameSessionAndLockKeyReferenceCount == 0) {
							this.moLockKey = "";
						}
					}
					
					// The RMB count is adjusted only by the caller's flag. It is not tied to which
					// reason was removed.
					if (rmbAction) {
						int rmbActionReferenceCount = Integer.valueOf(lockedForRMBActionSameSessionIdReferenceCount);
						--rmbActionReferenceCount;
						if (rmbActionReferenceCount < 0) {
							rmbActionReferenceCount = 0;
						}
						lockedForRMBActionSameSessionIdReferenceCount = Integer.toString(rmbActionReferenceCount);
					}
				}
				
				lockStatusListAsString = tempLockStatusListAsString;
			}		
		}
	}
	
	/**
	 * Is the object considered locked?	
	 * @return
	 */
	public boolean isLocked() {
		// This checks the reason list, not the count, so the two can disagree if the setters
		// change the counts directly.
		return !lockStatusListAsString.isEmpty();
	}
	
	/**
	 * Does the current lock status contain LockedForEdit?	
	 * @return
	 */
	public boolean isLockedForEdit() {
		return lockStatusListAsString.contains(LOCKED_FOR_EDIT_STRING);
	}
	
	/**
	 * Does the current lock status contain LockedForOptimization or LockedForScheduledOptimization?
	 * @return
	 */
	public boolean isLockedForOptimization() {
		// Scheduled optimization also counts as an optimization lock.
		return lockStatusListAsString.contains(LOCKED_FOR_OPTIMIZATION_STRING) || lockStatusListAsString.contains(LOCKED_FOR_SCHEDULED_OPTIMIZATION_STRING);
	}
	
	/**
	 * Does the current lock status contain LockedForUpload or LockedForScheduledUpload?
	 * @return
	 */
	public boolean isLockedForUpload() {
		// Scheduled upload also counts as an upload lock.
		return lockStatusListAsString.contains(LOCKED_FOR_UPLOAD_STRING) || lockStatusListAsString.contains(LOCKED_FOR_SCHEDULED_UPLOAD_STRING);
	}
	
	/**
	 * Does the current lock status contain LockedForDeletion?	
	 * @return
	 */
	public boolean isLockedForDeletion() {
		return lockStatusListAsString.contains(LOCKED_FOR_DELETION_STRING);
	}
	
	/**
	 * Is the user session locked for the input user metadata id and session id?
	 * @param userMetadataId
	 * @param sessionId
	 * @return IsLockedResponse
	 */
	public IsLockedResponse isLockedForUserSession(String userMetadataId, String sessionId) {
		IsLockedResponse response = IsLockedResponse.IS_NOT_LOCKED; //not currently locked
		
		// The unknown status takes precedence over the owner check. Ownership needs both the same
		// user metadata id and the same session id after trimming. A null session id throws here.
		if (getActiveLockReferenceCount() > 0) {
			if (lockStatusListAsString.contains(UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_STRING)) {
				response = IsLockedResponse.UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE;
			}
			else {
				if (getLockedByUserMetadataId().equals(userMetadataId) && getLockOwner().trim().equals(sessionId.trim())) {
					response = IsLockedResponse.IS_LOCKED_FOR_USER_SESSION;
				}
				else {
					response = IsLockedResponse.IS_LOCKED_FOR_OTHER_USER_SESSION;
				}
			}
		}
		
		return response;
	}
	
	/**
	 * Is the user session locked for the input user metadata id, session id, and lock status (e.g., LockStatus.LOCKED_FOR_EDIT)?
	 * @param userMetadataId
	 * @param sessionId
	 * @param lockStatus
	 * @return IsLockedResponse
	 */
	public IsLockedResponse isLockedForUserSessionAndStatus(String userMetadataId, String sessionId, LockStatus lockStatus) {
		IsLockedResponse response = IsLockedResponse.IS_NOT_LOCKED; //not currently locked
		String lockStatusString = lockStatusToLockStatusString(lockStatus);
		
		if (getActiveLockReferenceCount() > 0) {
			
			if (lockStatusListAsString.contains(UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_STRING)) {
				response = IsLockedResponse.UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE;
			}
			else {
				if (getLockedByUserMetadataId().equals(userMetadataId) && getLockOwner().trim().equals(sessionId.trim())) {
					// The lock is owned by this session, but the asked-for reason is not among the
					// active reasons.
					if (!lockStatusListAsString.contains(lockStatusString)) {
						response = IsLockedResponse.IS_LOCKED_FOR_USER_SESSION;
					}
					else {
						response = IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON;
					}
				}
				else {
					response = IsLockedResponse.IS_LOCKED_FOR_OTHER_USER_SESSION;
				}
			}
		}
		
		return response;
	}
	
	/**
	 * Is the user session locked for the input user metadata id, session id, lock status (e.g., LockStatus.LOCKED_FOR_EDIT), and lock key?
	 * @param userMetadataId
	 * @param sessionId
	 * @param lockStatus
	 * @param moLockKey
	 * @return IsLockedResponse
	 */
	public IsLockedResponse isLockedForUserSessionStatusAndLockKey(String userMetadataId, String sessionId, LockStatus lockStatus, String moLockKey) {
		IsLockedResponse response = IsLockedResponse.IS_NOT_LOCKED; //not currently locked
		String lockStatusString = lockStatusToLockStatusString(lockStatus);
		
		if (getActiveLockReferenceCount() > 0) {
			
			if (lockStatusListAsString.contains(UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_STRING)) {
				response = IsLockedResponse.UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE;
			}
			else {
				// The answers escalate: owned but the reason is absent, then the reason is held
				// but the key differs, then the reason and key both match.
				if (getLockedByUserMetadataId().equals(userMetadataId) && getLockOwner().trim().equals(sessionId.trim())) {
					if (!lockStatusListAsString.contains(lockStatusString)) {
						response = IsLockedResponse.IS_LOCKED_FOR_USER_SESSION;
					}
					else if (!this.moLockKey.equals(moLockKey)) {
						response = IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON;
					}
					else {
						response = IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON_KEY;
					}
				}
				else {
					response = IsLockedResponse.IS_LOCKED_FOR_OTHER_USER_SESSION;
				}
			}
		}
		
		return response;
	}
	
	/**
	 * Is the lock status Unknown -- i.e., the object is not accessible from the perspective of this user
	 * @return
	 */
	public boolean isUnknownLockStatus() {
		return lockStatusListAsString.contains(UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_STRING);
	}
	
	
	/**
	 * Does the input lock differ from this current lock based upon lock reason or lock key value?
	 * @param originalLock
	 * @return whether the overall lock status differs, or the lock key was cleared while its reference count dropped
	 */
	public boolean isLockReasonChange(MOLockImpl originalLock) {
		// Reports a change if the overall status differs. At equal status, it also reports a
		// change when this lock's key count fell below the original's while this key is empty and
		// the original key was not, meaning the last keyed reason was released.
		boolean reasonChange = false;
		
		LockStatus thisLockStatus = translateStatusToOverallLockStatus();
		// The original's status goes through getLockStatus, so a zero count there reads as
		// NOT_LOCKED.
		LockStatus originalLockStatus = originalLock.getLockStatus();
		
		if (thisLockStatus.getLockStatusCode() != originalLockStatus.getLockStatusCode()) {
			reasonChange = true;
		}
		else {
			int thisSameSessionIdAndLockKeyReferenceCount = getLockedForSameSessionIdAndLockKeyReferenceCount();
			int originalSameSessionIdAndLockKeyReferenceCount = originalLock.getLockedForSameSessionIdAndLockKeyReferenceCount();
			
			String thisSameSessionLockKey = getLockKey();
			String originalSameSessionLockKey = originalLock.getLockKey();
			
			if (thisSameSessionIdAndLockKeyReferenceCount < originalSameSessionIdAndLockKeyReferenceCount &&
				thisSameSessionLockKey.equals("") &&
				!originalSameSessionLockKey.equals("")) {
				reasonChange = true;
			}		
		}
		
		return reasonChange;
	}
	
	
	/**
	 * Gets the single LockStatus based upon the internal active lock reference count
	 * @return the current item lock status
	 */
	public LockStatus getLockStatus() {
		// The reference count, not the list, decides NOT_LOCKED here.
		LockStatus lockStatus =  LockStatus.LOCKED_FOR_EDIT;
		int referenceCount = getActiveLockReferenceCount();
		if (referenceCount == 0) {
			lockStatus = LockStatus.NOT_LOCKED;
		}
		else {
			lockStatus = translateStatusToOverallLockStatus();
		}
		
		return lockStatus;
	}
	
	/**
	 * Sets initial (no reasons listed) state for the managed object
	 */
	public void setUnlocked() {
		// Resets the reasons and counts only. The owner, user and entity fields are left
		// unchanged.
		activeLockReferenceCount = "0";
		lockedForSameSessionIdReferenceCount = "0";
		lockedForSameSessionIdAndLockKeyReferenceCount = "0";
		moLockKey = "";
		lockedForRMBActionSameSessionIdReferenceCount = "0";
		lockStatusListAsString = "";
	}
	
	
	/**
	 * Gets the number of active locks
	 * @return the number of active locks
	 */
	public int getActiveLockReferenceCount() {
		return Integer.valueOf(activeLockReferenceCount);
	}
	
	
	/**
	 * Gets the number of active locks for the same user and same session ID
	 * @return the number of active locks
	 */
	public int getLockedForSameSessionIdReferenceCount() {
		return Integer.valueOf(lockedForSameSessionIdReferenceCount);
	}
	
	
	/**
	 * Gets the number of active locks for the same user, same session ID and same lock key
	 * @return the number of active locks
	 */
	public int getLockedForSameSessionIdAndLockKeyReferenceCount() {
		return Integer.valueOf(lockedForSameSessionIdAndLockKeyReferenceCount);
	}
	
	/**
	 * The key needed to do a lock action via the RMB API object
	 * @return the lock key used -- is "" if not used
	 */
	public String getLockKey() {
		return moLockKey;
	}
	
	/**
	 * Gets the number of active locks for the same user and same session ID that were obtained via the RMB API-style lock call
	 * @return the number of active locks
	 */
	public int getLockedForRMBActionSameSessionIdReferenceCount() {
		return Integer.valueOf(lockedForRMBActionSameSessionIdReferenceCount);
	}
	
	/**
	 * Convenience method to return the lock status list as a space-separated String -- empty when unlocked
	 */
	public String getLockStatusListAsString() {
		return lockStatusListAsString;		
	}
	
	/**
	 * Convenience method to return the lock status list as a list of LockStatus enums
	 */
	public List<LockStatus> getLockStatusList() {
		List<LockStatus> lockStatusList = new ArrayList<LockStatus>();
		
		if (!lockStatusListAsString.isEmpty()) {
			String lockStatusListAsArray[] = getLockStatusArrayOfStrings();
			
			for (int i = 0; i < lockStatusListAsArray.length; ++i) {
				// Reason names that are not recognised become NOT_LOCKED entries, so the list
				// keeps one entry per stored reason.
				String tempLockStatusString = lockStatusListAsArray[i].trim();
				lockStatusList.add(lockStatusStringToLockStatus(tempLockStatusString));
			}
		}
		
		return lockStatusList;		
	}
	
	/**
	 * Convenience method for getting the lock status list as an array of strings
	 */
	public String[] getLockStatusArrayOfStrings() {
		String lockStatusListAsArray[] = new String[0];
		
		if (!lockStatusListAsString.isEmpty()) {
			// Splitting on a single space with no empty leading entry relies on the list never
			// starting with a space, which the add and remove paths keep.
			lockStatusListAsArray = lockStatusListAsString.split(SEPARATOR);
		}
		
		for (int i = 0; i < lockStatusListAsArray.length; ++i) {
			lockStatusListAsArray[i] = lockStatusListAsArray[i].trim();
		}
		
		return lockStatusListAsArray;
	}
	
	
	/**
	 * converts the collection of lock statuses into a single most restrictive status
	 * @return
	 */
	private LockStatus translateStatusToOverallLockStatus() {
		LockStatus lockStatus =  LockStatus.NOT_LOCKED;
		
		// With two or more reasons, the first match in this fixed order wins: override, unknown,
		// scheduled upload, scheduled optimization, upload, optimization, edit, deletion. For
		// example, "LockedForEdit LockedForUpload" yields LOCKED_FOR_UPLOAD.
		if (getActiveLockReferenceCount() > 1) {
			if (lockStatusListAsString.contains(LOCK_OVERRIDE_STRING)) {
				lockStatus = LockStatus.LOCK_OVERRIDE;
			}
			else if (lockStatusListAsString.contains(UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_STRING)) {
				lockStatus = LockStatus.UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE;
			}
			else if (lockStatusListAsString.contains(LOCKED_FOR_SCHEDULED_UPLOAD_STRING)) {
				lockStatus = LockStatus.LOCKED_FOR_SCHEDULED_UPLOAD;
			}
			else if (lockStatusListAsString.contains(LOCKED_FOR_SCHEDULED_OPTIMIZATION_STRING)) {
				lockStatus = LockStatus.LOCKED_FOR_SCHEDULED_OPTIMIZATION;
			}
			else if (lockStatusListAsString.contains(LOCKED_FOR_UPLOAD_STRING)) {
				lockStatus = LockStatus.LOCKED_FOR_UPLOAD;
			}
			else if (lockStatusListAsString.contains(LOCKED_FOR_OPTIMIZATION_STRING)) {
				lockStatus = LockStatus.LOCKED_FOR_OPTIMIZATION;
			}
			else if (lockStatusListAsString.contains(LOCKED_FOR_EDIT_STRING)) {
				lockStatus = LockStatus.LOCKED_FOR_EDIT;
			}
			else if (lockStatusListAsString.contains(LOCKED_FOR_DELETION_STRING)) {
				lockStatus = LockStatus.LOCKED_FOR_DELETION;
			}		
		}
		else if (getActiveLockReferenceCount() == 1) {
			lockStatus = lockStatusStringToLockStatus(lockStatusListAsString);
		}
		
		return lockStatus;		
	}
	
	/**
	 * Converts a lock status to a corresponding lock status string
	 * @param lockStatus
	 * @return
	 */
	private String lockStatusToLockStatusString(LockStatus lockStatus) {
		String lockStatusString = "";

		// Maps the status code to its stored name. Codes 0 and any unmapped code give "", which
		// callers treat as "nothing to add or remove".
		switch(lockStatus.getLockStatusCode()) {
		    case LockStatus.LOCKED_FOR_EDIT_CODE:
		    	lockStatusString = LOCKED_FOR_EDIT_STRING;
		    	break;
		    case LockStatus.LOCKED_FOR_UPLOAD_CODE:
		    	lockStatusString = LOCKED_FOR_UPLOAD_STRING;
		    	break;
		    case LockStatus.LOCKED_FOR_OPTIMIZATION_CODE:
		    	lockStatusString = LOCKED_FOR_OPTIMIZATION_STRING;
		    	break;
		    case LockStatus.LOCKED_FOR_SCHEDULED_UPLOAD_CODE:
		    	lockStatusString = LOCKED_FOR_SCHEDULED_UPLOAD_STRING;
		    	break;
		    case LockStatus.LOCKED_FOR_SCHEDULED_OPTIMIZATION_CODE:
		    	lockStatusString = LOCKED_FOR_SCHEDULED_OPTIMIZATION_STRING;
		    	break;
		    case LockStatus.LOCKED_FOR_DELETION_CODE:
		    	lockStatusString = LOCKED_FOR_DELETION_STRING;
		    	break;
		    case LockStatus.LOCK_OVERRIDE_CODE:
		    	lockStatusString = LOCK_OVERRIDE_STRING;
		    	break;
		    case LockStatus.UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_CODE:
		    	lockStatusString = UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_STRING;
		    	break;
		    default:
		    	break;
		}

		return lockStatusString;
	}
	
	/**
	 * Converts a lock status string to a corresponding lock status
	 * @param lockStatusString
	 * @return
	 */
	private LockStatus lockStatusStringToLockStatus(String lockStatusString) {
		LockStatus lockStatus = LockStatus.NOT_LOCKED;
		
		// Trimming lets this accept entries taken from the whole list string as well as from the
		// split array.
		lockStatusString = lockStatusString.trim();
	
		if (lockStatusString.equals(LOCKED_FOR_EDIT_STRING)) {
			lockStatus = LockStatus.LOCKED_FOR_EDIT;
		}
		else if (lockStatusString.equals(LOCKED_FOR_UPLOAD_STRING)) {
			lockStatus = LockStatus.LOCKED_FOR_UPLOAD;
		}
		else if (lockStatusString.equals(LOCKED_FOR_OPTIMIZATION_STRING)) {
			lockStatus = LockStatus.LOCKED_FOR_OPTIMIZATION;
		}
		else if (lockStatusString.equals(LOCKED_FOR_DELETION_STRING)) {
		   lockStatus = LockStatus.LOCKED_FOR_DELETION;
		}
		else if (lockStatusString.equals(LOCKED_FOR_SCHEDULED_UPLOAD_STRING)) {
			lockStatus = LockStatus.LOCKED_FOR_SCHEDULED_UPLOAD;
		}
		else if (lockStatusString.equals(LOCKED_FOR_SCHEDULED_OPTIMIZATION_STRING)) {
			lockStatus = LockStatus.LOCKED_FOR_SCHEDULED_OPTIMIZATION;
		}
		else if (lockStatusString.equals(LOCK_OVERRIDE_STRING)) {
			lockStatus = LockStatus.LOCK_OVERRIDE;
		}
		else if (lockStatusString.equals(UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_STRING)) {
			lockStatus = LockStatus.UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE;
		}
		
		return lockStatus;		

	}
	
}
