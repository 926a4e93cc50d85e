package com.ralnoro.analytics.mo.model;

import java.io.Serializable;

public class LockInfoDO implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	// Lock Types
	public static final int INPUT_DATA_LOCK_TYPE = 0;
	/**
	 * Only these two values are defined for objectType; the setter does not check its input
	 * against them.
	 */
	public static final int SCENARIO_LOCK_TYPE = 1;

 	/**
	 * the type of MObject that is locked.
	 */
	private int objectType;

	/**
	 * the id of the MObject that is locked.
	 */
	private int datastoreId;

	/** the User Id of the User */
	private int userId;

	/** the user's name */
	private String lockedBy = "";

	// getters and setters
	public int getObjectType() { return objectType; }
	/**
	 * Any int is accepted, including values other than the two lock type constants.
	 */
	public void setObjectType(int objectType) { this.objectType = objectType; }

	public int getDatastoreId() { return datastoreId; }
	public void setDatastoreId(int datastoreId) { this.datastoreId = datastoreId; }

	public int getUserId() { return userId; }
	public void setUserId(int userId) { this.userId = userId; }

	public String getLockedBy() { return lockedBy; }
	/**
	 * Null is accepted and replaces the "" default.
	 */
	public void setLockedBy(String lockedBy) { this.lockedBy = lockedBy; }

}
