/*
 * Holds one entry of a lock request: the datastore id of the item to act on and its object type,
 * both changeable through setters after construction.
 */
package com.ralnoro.analytics.mo.model.locking;

import java.io.Serializable;

/**
 * LockingRequestItem is a utility class for encapsulating a lock request
 */
public class LockingRequestItem implements Serializable {
    private static final long serialVersionUID = -8361602704707836271L;

    /**
	 * LockingRequestItem instantiates an object
	 */
	public LockingRequestItem() {
		// A datastoreId of -1 marks an entry that has no id yet, and objectType stays null until
		// it is set.
		this.datastoreId = -1;
	}

    // userId is accepted but not stored
    public LockingRequestItem(int datastoreId, MOLockImpl.ObjectType type, int userId) {
        this.datastoreId = datastoreId;
        this.objectType = type;
    }
	
    /**
     * LockingRequest.addRequestItem builds every entry it adds to a request through this
     * constructor.
     */
    public LockingRequestItem(int datastoreId, MOLockImpl.ObjectType type) {
        this.datastoreId = datastoreId;
        this.objectType = type;
    }
	
	public void setObjectType(MOLockImpl.ObjectType type) {
		this.objectType = type;
	}
	
	public MOLockImpl.ObjectType getObjectType() {
		return this.objectType;
	}	
	
	public void setDatastoreId(int datastoreId) {
		this.datastoreId = datastoreId;
	}
	
	public int getDatastoreId() {
		return this.datastoreId;
	}

	private MOLockImpl.ObjectType objectType;
	private int datastoreId;	
}
