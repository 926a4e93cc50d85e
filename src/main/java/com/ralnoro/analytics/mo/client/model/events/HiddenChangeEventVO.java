package com.ralnoro.analytics.mo.client.model.events;

import java.sql.Timestamp;

/**
 * The HiddenChangeEventVO encapsulates the hidden change state event raised when an entity that can be hidden in workflow is updated.
 *
 */

public class HiddenChangeEventVO extends UserSpecificEventVO {
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to an empty array, but the setter accepts null, so the getter may also return null.
	 */
	private int[] updatedDatastoreIds = new int[0];
	/**
	 * Stored as epoch milliseconds so the object holds no mutable Timestamp. The getter builds a
	 * new Timestamp on every call.
	 */
	private long dateUpdated; //milliseconds since the epoch
	private boolean hidden = false;
	private boolean rmb = true;
	private String moLockKey = "";
	
	/**
	 * Constructs an event of the given type.
	 * @param eventType the event type code
	 */
	public HiddenChangeEventVO(int eventType)
	{
		super(eventType);
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public 	boolean isRmb() {
		return rmb;
	}

	public void setRmb(boolean rmb) {
		this.rmb = rmb;
	}

	public int[] getUpdatedDatastoreIds() {
		// Returns a copy, so callers cannot change the stored ids.
		return updatedDatastoreIds != null ? updatedDatastoreIds.clone() : null;
	}

	public void setUpdatedDatastoreIds(int[] updatedDatastoreIds) {
		this.updatedDatastoreIds = updatedDatastoreIds != null ? updatedDatastoreIds.clone() : null;
	}

	public Timestamp getDateUpdated() {
		// A value that was never set comes back as the epoch (0 ms), not null.
		return new Timestamp(dateUpdated);
	}

	public void setDateUpdated(Timestamp dateUpdated) {
		// Throws NullPointerException on a null argument.
		this.dateUpdated = dateUpdated.getTime();
	}
	
	public String getLockKey() 
	{
		return moLockKey;
	}
	
	/**
	 * The getter and setter names differ (getLockKey and setEditLockKey), so bean-style mapping
	 * does not pair them.
	 */
	public void setEditLockKey(String moLockKey) 
	{
		this.moLockKey = moLockKey;
	}
}
