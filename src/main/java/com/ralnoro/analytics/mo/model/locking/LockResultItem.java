package com.ralnoro.analytics.mo.model.locking;

import java.io.Serializable;

/**
 * Data class representing an item that has been attempted to be locked for a
 * consumer.  The class conveys the result (success/fail) along with any old
 * locks that were removed prior to an attempt to acquire a new lock.
 * 
 *
 */
public class LockResultItem implements Serializable {

	/****
	 ** CONSTANTS
	 ****/
	
	/**
	 * Version
	 */
	private static final long serialVersionUID = 1L;
	
	/****
	 ** MEMBERS
	 ****/
	
	/**
	 * The success flag
	 */
	private boolean success;
	
	/**
	 * The write access flag
	 */
	private boolean writeAccess;
	
	/**
	 * The current lock on the item
	 */
	private MOLockImpl lock;
	
	/**
	 * The reason change flag
	 */
	private boolean reasonChange;
	
	/**
	 * The release the lock on the item lock for optimization flag
	 */
	private boolean releasedLockForOptimization;
	
	/**
	 * The release the lock on the item lock for edit flag
	 */
	private boolean releasedLockForEdit;
	
	/****
	 ** METHODS
	 ****/
	
	/**
	 * Constructor for the <code>LockResultItem</code> class.
	 */
	public LockResultItem() {
		// A new item reports failure with no write access and no lock. The reason-change and
		// release flags also start false.
		this.success = false;
		this.writeAccess = false;
	} // end constructor

	/**
	 * Constructor for the <code>LockResultItem</code> class.
	 */
	public LockResultItem(boolean success, boolean writeAccess, MOLockImpl lock) {
		this.success = success;
		this.writeAccess = writeAccess;
		// The lock is stored as given and may be null, for example when the attempt failed.
		this.lock = lock;
	} // end constructor

	/**
	 * Set if lock success or not
	 * @param success True if lock successful.
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	} // end setSuccess

	/**
	 * Check if lock successful.
	 * @return True if lock successful.
	 */
	public boolean isSuccess() {
		return success;
	} // end isSuccess
	
	/**
	 * Set if access to lock is for write or not
	 * @param writeAccess True if lock has write access.
	 */
	public void setWriteAccess(boolean writeAccess) {
		this.writeAccess = writeAccess;
	} // end setWriteAccess
	
	/**
	 * Check if lock has write access.
	 * @return True if lock has write access.
	 */
	public boolean isWriteAccess() {
		return writeAccess;
	} // end isWriteAccess

	/**
	 * Set the lock in the control item.
	 * @param lock The lock.
	 */
	public void setLock(MOLockImpl lock) {
		// The reference is replaced outright; the earlier lock is not kept anywhere in this item.
		this.lock = lock;	
	} // end setLock
	
	/**
	 * Get the lock in the control item.
	 * @return The lock.
	 */
	public MOLockImpl getLock() {
		return lock;
	} // end getLock
	
	/**
	 * Check if there has been a reason change
	 * @return true if reason changed
	 */
	public boolean isReasonChange() {
		return reasonChange;
	}

	/**
	 * Set the reason change
	 * @param reasonChange The reason change
	 */
	public void setReasonChange(boolean reasonChange) {
		this.reasonChange = reasonChange;
	}

	/**
	 * Check if the lock on the item was released for optimization
	 * @return true if the lock was released for optimization
	 */
	public boolean isReleasedLockForOptimization() {
		// This flag is false unless it is set, so it reports only releases that were explicitly
		// recorded.
		return releasedLockForOptimization;
	} // end isReleasedLockForOptimization

	/**
	 * Set if the lock on the item was released for optimization
	 * @param releasedLockForOptimization true if the lock on the item was released for optimization
	 */
	public void setReleasedLockForOptimization(boolean releasedLockForOptimization) {
		this.releasedLockForOptimization = releasedLockForOptimization;
	} // end setReleasedLockForOptimization

	/**
	 * Check if the lock on the item was released for edit
	 * @return true if the lock on the item was released for edit
	 */
	public boolean isReleasedLockForEdit() {
		return releasedLockForEdit;
	} // end isReleasedLockForEdit

	/**
	 * Set if the lock on the item was released for edit
	 * @param releasedLockForEdit true if the lock on the item was released for edit
	 */
	public void setReleasedLockForEdit(boolean releasedLockForEdit) {
		this.releasedLockForEdit = releasedLockForEdit;
	} // end setReleasedLockForEdit
	
} // end LockResultItem
