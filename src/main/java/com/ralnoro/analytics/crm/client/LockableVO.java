package com.ralnoro.analytics.crm.client;

import java.util.Date;

/**
 * Client view of a LockableDO: identity, modification data and lock state. Subclasses set
 * objectType so that the client can tell the kinds apart.
 */
public class LockableVO extends BaseVO
{
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String description;
	/**
	 * Left for subclasses to set; LockableDO.updateLockableVO does not fill it.
	 */
	public String objectType;
	/**
	 * updateLockableVO fills neither of these two fields.
	 */
	public Date dateModified;
	public String whoModified;
	/**
	 * The user holding the edit lock, or null.
	 */
	public String lockedBy;
	public boolean readOnly;
	public boolean suppressUserReadOnlyWarning;
	public boolean hidden;
	/**
	 * True once the object has been persisted.
	 */
	public boolean saved;
}
