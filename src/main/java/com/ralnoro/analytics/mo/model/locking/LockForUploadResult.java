package com.ralnoro.analytics.mo.model.locking;

import java.io.Serializable;

/**
 * This class is a fixed set of lock outcomes, each pairing an int code from 0 to 14 with one
 * shared instance. The constructor is private, so the constants below are the only instances made
 * in code. Deserialized copies are new objects, so compare codes or use the check methods instead
 * of ==.
 */
public class LockForUploadResult implements Serializable {
	
	/** Version */
	private static final long serialVersionUID = 1L;
	
	/****
	 ** CONSTANTS
	 ****/
	
	/** A success lock */
	public static final int ALL_ITEMS_SUCCESSFULLY_LOCKED_CODE = 0;
	/**
	 * To add an outcome, define a new code and its instance, add a case in getLockStatus, and add
	 * a matching check method. Otherwise getLockStatus returns null for the new code.
	 */
	public static final LockForUploadResult ALL_ITEMS_SUCCESSFULLY_LOCKED = new LockForUploadResult(ALL_ITEMS_SUCCESSFULLY_LOCKED_CODE);
	
	/**
	 * Lock failed
	 */
	public static final int ONE_OR_MORE_ITEMS_FAILED_TO_LOCK_CODE = 1;
	public static final LockForUploadResult ONE_OR_MORE_ITEMS_FAILED_TO_LOCK = new LockForUploadResult(ONE_OR_MORE_ITEMS_FAILED_TO_LOCK_CODE);
	
	/** The input data user is not authorized - Uploading cannot start  */
	public static final int INPUT_DATA_USER_NOT_AUTHORIZED_CODE 		= 2;
	public static final LockForUploadResult INPUT_DATA_USER_NOT_AUTHORIZED = new LockForUploadResult(INPUT_DATA_USER_NOT_AUTHORIZED_CODE);
	
	/** The input data is locked by another user session - Uploading cannot start  */
	public static final int INPUT_DATA_LOCKED_BY_OTHER_USER_SESSION_CODE = 3;
	public static final LockForUploadResult INPUT_DATA_LOCKED_BY_OTHER_USER_SESSION = new LockForUploadResult(INPUT_DATA_LOCKED_BY_OTHER_USER_SESSION_CODE);
	
	/** The input data is locked by this session for upload - Uploading cannot start  */
	public static final int INPUT_DATA_LOCKED_IN_USER_SESSION_FOR_UPLOAD_CODE = 4;
	public static final LockForUploadResult INPUT_DATA_LOCKED_IN_USER_SESSION_FOR_UPLOAD = new LockForUploadResult(INPUT_DATA_LOCKED_IN_USER_SESSION_FOR_UPLOAD_CODE);
	
	/**
	 * The scenario user is not authorized
	 */
	public static final int ONE_OR_MORE_SCENARIOS_USER_NOT_AUTHORIZED_CODE = 5;
	public static final LockForUploadResult ONE_OR_MORE_SCENARIOS_USER_NOT_AUTHORIZED = new LockForUploadResult(ONE_OR_MORE_SCENARIOS_USER_NOT_AUTHORIZED_CODE);
	
	/**
	 * The scenario is locked by another user session - Uploading cannot start
	 */
	public static final int ONE_OR_MORE_SCENARIOS_LOCKED_BY_OTHER_USER_SESSION_CODE = 6;
	public static final LockForUploadResult ONE_OR_MORE_SCENARIOS_LOCKED_BY_OTHER_USER_SESSION = new LockForUploadResult(ONE_OR_MORE_SCENARIOS_LOCKED_BY_OTHER_USER_SESSION_CODE);
	
	/**
	 * Session locking failed
	 */
	public static final int SESSION_FAILED_TO_LOCK_CODE = 7;
	public static final LockForUploadResult SESSION_FAILED_TO_LOCK = new LockForUploadResult(SESSION_FAILED_TO_LOCK_CODE);
	
	/**
	 * The scenario is locked in user session for optimization
	 */
	public static final int ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_OPTIMIZATION_CODE = 8;
	public static final LockForUploadResult ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_OPTIMIZATION = new LockForUploadResult(ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_OPTIMIZATION_CODE);
	
	/**
	 * The scenario is locked in user session for upload
	 */
	public static final int ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_UPLOAD_CODE = 9;
	public static final LockForUploadResult ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_UPLOAD = new LockForUploadResult(ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_UPLOAD_CODE);
	
	/**
	 * The scenario is locked in user session for edit
	 */
	public static final int ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_EDIT_CODE = 10;
	public static final LockForUploadResult ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_EDIT = new LockForUploadResult(ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_EDIT_CODE);
	
	/**
	 * The input data is locked in user session
	 */
	public static final int INPUT_DATA_LOCKED_IN_USER_SESSION_CODE = 11;
	public static final LockForUploadResult INPUT_DATA_LOCKED_IN_USER_SESSION = new LockForUploadResult(INPUT_DATA_LOCKED_IN_USER_SESSION_CODE);
	
	/**
	 * The scenario is locked in user session
	 */
	public static final int ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_CODE = 12;
	public static final LockForUploadResult ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION = new LockForUploadResult(ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_CODE);
	
	/**
	 * The input data status is unknown because the item is not accessible
	 */
	public static final int INPUT_DATA_UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_CODE = 13;
	public static final LockForUploadResult INPUT_DATA_UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE = new LockForUploadResult(INPUT_DATA_UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_CODE);
	
	/**
	 * The status of one or more scenarios is unknown because the item is not accessible
	 */
	public static final int ONE_OR_MORE_SCENARIOS_UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_CODE = 14;
	public static final LockForUploadResult ONE_OR_MORE_SCENARIOS_UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE = new LockForUploadResult(ONE_OR_MORE_SCENARIOS_UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_CODE);
	
	/****
	 ** MEMBERS
	 ****/
	
	private int lockForUploadResultCode;
	
	/****
	 ** METHODS
	 ****/
	
	/**
	 * Constructor for the <code>LockForUploadResult</code> class.  Private
	 * to prevent instantiation outside of class. 
	 */
	private LockForUploadResult(int lockForUploadResultCode){ 
		
		// The code never changes after construction, so the shared instances can be handed out
		// freely.
		this.lockForUploadResultCode = lockForUploadResultCode;
		
	} // end constructor
	
	/**
	 * Get the lock result code.
	 * @return The lock result code
	 */
	public int getLockForUploadResultCode(){
		return this.lockForUploadResultCode;
	} // end getLockForUploadResultCode
	
	/**
	 * Get a lock result
	 * @param lockForUploadResultCode The lock result
	 * @return The result
	 */
	public static LockForUploadResult getLockStatus(int lockForUploadResultCode){
		
		LockForUploadResult lockForUploadResult = null;
		
		// This maps a stored code back to its shared instance. For example, 3 gives
		// INPUT_DATA_LOCKED_BY_OTHER_USER_SESSION.
		switch (lockForUploadResultCode) {
		
			case ALL_ITEMS_SUCCESSFULLY_LOCKED_CODE:
				lockForUploadResult = ALL_ITEMS_SUCCESSFULLY_LOCKED;
				break;
			
			case ONE_OR_MORE_ITEMS_FAILED_TO_LOCK_CODE:
				lockForUploadResult = ONE_OR_MORE_ITEMS_FAILED_TO_LOCK;
				break;
			
			case INPUT_DATA_USER_NOT_AUTHORIZED_CODE:
				lockForUploadResult = INPUT_DATA_USER_NOT_AUTHORIZED;
				break;
				
			case INPUT_DATA_LOCKED_BY_OTHER_USER_SESSION_CODE:
				lockForUploadResult = INPUT_DATA_LOCKED_BY_OTHER_USER_SESSION;
				break;
				
			case INPUT_DATA_LOCKED_IN_USER_SESSION_FOR_UPLOAD_CODE:
				lockForUploadResult = INPUT_DATA_LOCKED_IN_USER_SESSION_FOR_UPLOAD;
				break;
				
			case ONE_OR_MORE_SCENARIOS_USER_NOT_AUTHORIZED_CODE:
				lockForUploadResult = ONE_OR_MORE_SCENARIOS_USER_NOT_AUTHORIZED;
				break;
				
			case ONE_OR_MORE_SCENARIOS_LOCKED_BY_OTHER_USER_SESSION_CODE:
				lockForUploadResult = ONE_OR_MORE_SCENARIOS_LOCKED_BY_OTHER_USER_SESSION;
				break;
				
			case SESSION_FAILED_TO_LOCK_CODE:
				lockForUploadResult = SESSION_FAILED_TO_LOCK;
				break;
				
			case ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_OPTIMIZATION_CODE:
				lockForUploadResult = ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_OPTIMIZATION;
				break;
				
			case ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_UPLOAD_CODE:
				lockForUploadResult = ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_UPLOAD;
				break;
				
			case ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_EDIT_CODE:
				lockForUploadResult = ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_EDIT;
				break;
				
			case INPUT_DATA_LOCKED_IN_USER_SESSION_CODE:
				lockForUploadResult = INPUT_DATA_LOCKED_IN_USER_SESSION;
				break;
				
			case ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_CODE:
				lockForUploadResult = ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION;
				break;
				
			case INPUT_DATA_UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_CODE:
				lockForUploadResult = INPUT_DATA_UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE;
				break;
				
			case ONE_OR_MORE_SCENARIOS_UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_CODE:
				lockForUploadResult = ONE_OR_MORE_SCENARIOS_UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE;
				break;
			
			// Any code outside 0 to 14 leaves the result null, so callers must handle null.
			default:
				break;
			
		}// end switch
		
		return lockForUploadResult;
		
	}// end getLockStatus

	/**
	 * Check whether or not all items were successfully locked.
	 * @return True if all items were successfully locked.
	 */
	public boolean areAllItemsSuccessfullyLocked(){
		
		// Codes are compared rather than references, so this also works on a deserialized copy.
		return (this.lockForUploadResultCode == LockForUploadResult.ALL_ITEMS_SUCCESSFULLY_LOCKED_CODE);
		
	}// end areAllItemsSuccessfullyLocked
	
	/**
	 * Check if one or more items failed to lock.
	 * @return True if one or more items failed to lock.
	 */
	public boolean isOneOrMoreItemsFailedToLock(){
		
		return (this.lockForUploadResultCode == LockForUploadResult.ONE_OR_MORE_ITEMS_FAILED_TO_LOCK_CODE);
		
	}// end isOneOrMoreItemsFailedToLock
	
	/**
	 * Check if input data user is not authorized.
	 * @return True if input data user is not authorized.
	 */
	public boolean isInputDataUserNotAuthorized(){
		
		return (this.lockForUploadResultCode == LockForUploadResult.INPUT_DATA_USER_NOT_AUTHORIZED_CODE);
		
	}// end isInputDataUserNotAuthorized

	/**
	 * Check if input data is locked by other user session.
	 * @return True if input data is locked by other user session.
	 */
	public boolean isInputDataLockedByOtherUserSession(){
		
		return (this.lockForUploadResultCode == LockForUploadResult.INPUT_DATA_LOCKED_BY_OTHER_USER_SESSION_CODE);
		
	}// end isInputDataLockedByOtherUserSession
	
	/**
	 * Check if input data is locked in user session for upload.
	 * @return True if input data is locked in user session for upload.
	 */
	public boolean isInputDataLockedInUserSessionForUpload(){
		
		// Only code 4 matches here. The general in-session lock, code 11, is a different outcome
		// checked by isInputDataLockedInUserSession.
		return (this.lockForUploadResultCode == LockForUploadResult.INPUT_DATA_LOCKED_IN_USER_SESSION_FOR_UPLOAD_CODE);
		
	}// end isInputDataLockedInUserSessionForUpload
	
	/**
	 * Check if one or more scenarios user is not authorized.
	 * @return True if one or more scenarios user is not authorized.
	 */
	public boolean areOneOrMoreScenariosUserNotAuthorized(){
		
		return (this.lockForUploadResultCode == LockForUploadResult.ONE_OR_MORE_SCENARIOS_USER_NOT_AUTHORIZED_CODE);
		
	}// end areOneOrMoreScenariosUserNotAuthorized
	
	/**
	 * Check if one or more scenarios are locked by other user session.
	 * @return True if one or more scenarios are locked by other user session.
	 */
	public boolean areOneOrMoreScenariosLockedByOtherUserSession(){
		
		return (this.lockForUploadResultCode == LockForUploadResult.ONE_OR_MORE_SCENARIOS_LOCKED_BY_OTHER_USER_SESSION_CODE);
		
	}// end areOneOrMoreScenariosLockedByOtherUserSession

	/**
	 * Check if session failed to lock.
	 * @return True if session failed to lock
	 */
	public boolean isSessionFailedToLock(){
		
		// Code 7 is the session lock failing, which is separate from item locks failing, code 1.
		return (this.lockForUploadResultCode == LockForUploadResult.SESSION_FAILED_TO_LOCK_CODE); 
		
	}// end isSessionFailedToLock

	/**
	 * Check if one or more scenarios are locked in user session for 
	 * optimization.
	 * @return True if one or more scenarios are locked in user session for
	 * optimization.
	 */
	public boolean areOneOrMoreScenariosLockedInUserSessionForOptimization(){
		
		return (this.lockForUploadResultCode == LockForUploadResult.ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_OPTIMIZATION_CODE);
		
	}// end areOneOrMoreScenariosLockedInUserSessionForOptimization
	
	/**
	 * Check if one or more scenarios are locked in user session for 
	 * upload.
	 * @return True if one or more scenarios are locked in user session for
	 * upload.
	 */
	public boolean areOneOrMoreScenariosLockedInUserSessionForUpload(){
		
		return (this.lockForUploadResultCode == LockForUploadResult.ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_UPLOAD_CODE);
		
	}// end areOneOrMoreScenariosLockedInUserSessionForUpload
	
	/**
	 * Check if one or more scenarios are locked in user session for 
	 * edit.
	 * @return True if one or more scenarios are locked in user session for
	 * edit.
	 */
	public boolean areOneOrMoreScenariosLockedInUserSessionForEdit(){
		
		return (this.lockForUploadResultCode == LockForUploadResult.ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_EDIT_CODE);
		
	}// end areOneOrMoreScenariosLockedInUserSessionForEdit
	
	/**
	 * Check if input data is locked in user session.
	 * @return True if input data is locked in user session.
	 */
	public boolean isInputDataLockedInUserSession(){
		
		// Only code 11 matches here. A lock held in this session for upload, code 4, does not
		// count.
		return (this.lockForUploadResultCode == LockForUploadResult.INPUT_DATA_LOCKED_IN_USER_SESSION_CODE);
		
	}// end isInputDataLockedInUserSession
	
	/**
	 * Check if one or more scenarios are locked in user session.
	 * @return True if one or more scenarios are locked in user session.
	 */
	public boolean areOneOrMoreScenariosLockedInUserSession(){
		
		// Only code 12 matches here. The scenario locks held for optimization, upload or edit
		// (codes 8, 9 and 10) each have their own check.
		return (this.lockForUploadResultCode == LockForUploadResult.ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_CODE);
		
	}// end areOneOrMoreScenariosLockedInUserSession

	/**
	 * Check if input data status is unknown because the item is not accessible
	 * @return Returns <code>true</code> if input data status is unknown because
	 * 		   the item is not accessible.  Otherwise, returns 
	 * 		   <code>false</code>
	 * @see Boolean
	 */
	public boolean isInputDataLockStatusUnknownDueToItemNotAccessible(){
		
		// The code is compared directly, so the answer is the same as for the other checks whether
		// the instance is shared or deserialized.
		return this.lockForUploadResultCode == INPUT_DATA_UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_CODE;
		
	} // end isInputDataLockStatusUnknownDueToItemNotAccessible
	
	/**
	 * Check if one or more scenarios status is unknown because the item is not 
	 * accessible
	 * @return Returns <code>true</code> if one or more scenarios status is 
	 * unknown because the item is not accessible.  Otherwise, returns 
	 * <code>false</code>
	 * @see Boolean
	 */
	public boolean areOneOrMoreScenariosLockStatusUnknownDueToItemNotAccessible(){
		
		return this.lockForUploadResultCode == ONE_OR_MORE_SCENARIOS_UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_CODE;
		
	} // end areOneOrMoreScenariosLockStatusUnknownDueToItemNotAccessible
	
} // end LockForUploadResult
