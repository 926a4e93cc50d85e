/*
 * Represents a lock state as an integer code, with one shared instance per code. The private
 * constructor means the only instances that exist are the nine constants declared here.
 * getLockStatus turns a stored or transmitted code back into its constant, and the is...
 * predicates test the held code against a single value. Because the predicates compare codes
 * rather than object identity, they also give correct answers on copies made by Java
 * serialization.
 */
package com.ralnoro.analytics.mo.model.locking;

import java.io.Serializable;

/**
 * Lock messages
 */
public class LockStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	
	// Lock status codes
	public static final int NOT_LOCKED_CODE = 0;
	public static final int LOCKED_FOR_EDIT_CODE = 1;
	public static final int LOCKED_FOR_UPLOAD_CODE = 2;
	public static final int LOCKED_FOR_OPTIMIZATION_CODE = 3;
	public static final int LOCKED_FOR_SCHEDULED_UPLOAD_CODE = 4;
	public static final int LOCKED_FOR_SCHEDULED_OPTIMIZATION_CODE = 5;
	public static final int LOCKED_FOR_DELETION_CODE = 6;
	public static final int LOCK_OVERRIDE_CODE = 7;
	public static final int UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_CODE = 8;
	
	/**
	 * Each constant wraps the code declared above with the matching name, and getLockStatus
	 * returns these same shared objects rather than new ones.
	 */
	public static final LockStatus NOT_LOCKED = new LockStatus(NOT_LOCKED_CODE);
	public static final LockStatus LOCKED_FOR_EDIT = new LockStatus(LOCKED_FOR_EDIT_CODE);
	public static final LockStatus LOCKED_FOR_UPLOAD = new LockStatus(LOCKED_FOR_UPLOAD_CODE);
	public static final LockStatus LOCKED_FOR_OPTIMIZATION = new LockStatus(LOCKED_FOR_OPTIMIZATION_CODE);
	public static final LockStatus LOCKED_FOR_SCHEDULED_UPLOAD = new LockStatus(LOCKED_FOR_SCHEDULED_UPLOAD_CODE);
	public static final LockStatus LOCKED_FOR_SCHEDULED_OPTIMIZATION = new LockStatus(LOCKED_FOR_SCHEDULED_OPTIMIZATION_CODE);
	public static final LockStatus LOCKED_FOR_DELETION = new LockStatus (LOCKED_FOR_DELETION_CODE);
	public static final LockStatus LOCK_OVERRIDE = new LockStatus (LOCK_OVERRIDE_CODE);
	public static final LockStatus UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE = new LockStatus (UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_CODE);
	
	
	/**
	 * LockStatus (private)
	 * 
	 * @param lockStatusCode required specifies lock status
	 */
	private LockStatus(int lockStatusCode) {
		// Only the constant initializers call this, so every instance holds one of the codes 0
		// through 8.
		this.lockStatusCode = lockStatusCode;
	}
	
	public int getLockStatusCode() {
		return lockStatusCode;
	}
	
	/**
	 * Maps a code to its shared constant through the switch. For example, 3 yields
	 * LOCKED_FOR_OPTIMIZATION and 8 yields UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE. Any other
	 * value, such as -1 or 9, reaches default and leaves lockStatus null, so callers must check
	 * for null before calling a predicate.
	 */
	public static LockStatus getLockStatus(int lockStatusCode) {
		LockStatus lockStatus = null;
		switch (lockStatusCode) {
			case NOT_LOCKED_CODE:
				lockStatus = NOT_LOCKED;
				break;
			case LOCKED_FOR_EDIT_CODE:
				lockStatus = LOCKED_FOR_EDIT;
				break;
			case LOCKED_FOR_UPLOAD_CODE:
				lockStatus = LOCKED_FOR_UPLOAD;
				break;
			case LOCKED_FOR_OPTIMIZATION_CODE:
				lockStatus = LOCKED_FOR_OPTIMIZATION;
				break;
			case LOCKED_FOR_SCHEDULED_UPLOAD_CODE:
				lockStatus = LOCKED_FOR_SCHEDULED_UPLOAD;
				break;
			case LOCKED_FOR_SCHEDULED_OPTIMIZATION_CODE:
				lockStatus = LOCKED_FOR_SCHEDULED_OPTIMIZATION;
				break;
			case LOCKED_FOR_DELETION_CODE:
				lockStatus = LOCKED_FOR_DELETION;
				break;
			case LOCK_OVERRIDE_CODE:
				lockStatus = LOCK_OVERRIDE;
				break;
			case UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_CODE:
				lockStatus = UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE;
				break;
			default:
				break;
		}
		
		return lockStatus;
	}
		
	/**
	 * Each predicate tests exactly one code, so for any instance at most one of them returns true.
	 */
	public boolean isNotLocked() {
		return (lockStatusCode == NOT_LOCKED_CODE);
	}
	
	public boolean isLockedForEdit() {
		return (lockStatusCode == LOCKED_FOR_EDIT_CODE);
	}
	
	public boolean isLockedForUpload() {
		return (lockStatusCode == LOCKED_FOR_UPLOAD_CODE);
	}

	
	public boolean isLockedForOptimization() {
		return (lockStatusCode == LOCKED_FOR_OPTIMIZATION_CODE);
	}
	
	public boolean isLockedForScheduledUpload() {
		return (lockStatusCode == LOCKED_FOR_SCHEDULED_UPLOAD_CODE);
	}

	
	public boolean isLockedForScheduledOptimization() {
		return (lockStatusCode == LOCKED_FOR_SCHEDULED_OPTIMIZATION_CODE);
	}
	
	public boolean isLockedForDeletion() {
		return (lockStatusCode == LOCKED_FOR_DELETION_CODE);
	}
	
	public boolean isLockOverride() {
		return (lockStatusCode == LOCK_OVERRIDE_CODE);
	}
		
	public boolean isLockStatusUnknown() {
		return (lockStatusCode == UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_CODE);
	}

	/**
	 * Assigned only in the constructor and never changed afterwards, because no setter exists.
	 */
	private int lockStatusCode;
}
