package com.ralnoro.analytics.mo.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * The checklist item class.
 * Attributes:
 * -- _id - the id of the checklist item
 * -- _type - the type of the checklist item
 * -- _followupFlag - the followup action flag
 * -- _completed - true if the item has been completed, false otherwise.
 * -- _lastModified - the date of the last modification
 * -- _lastModifiedBy - the user id of the user that last modified the item
 * -- _lastModifiedByUser - the user name of the user that last modified the item
 * <p>
 */
public class ChecklistItem implements Serializable, Cloneable 
{
	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;


	/**
	 * Unique identifier for the item.
	 */
	private int     _id;
	/**
	 * The type of the item.
	 */
	private String  _type;
	/**
	 * The followup action flag.
	 */
	private int     _followupFlag;
	/**
	 * True if the item has been completed.
	 */
	private boolean _completed;
	/**
	 * The time stamp of the last modification.
	 */
	private Timestamp _lastModified;
	/**
	 * The user id of the user that last modified the item.
	 */
	private int       _lastModifiedBy;
	/**
	 * The user name of the user that last modified the item.
	 */
	private String    _lastModifiedByUser;
	
	/**
	 * No arguments constructor; all attributes are initialized to default values.
	 */
	public ChecklistItem() 
	{
	    // Only the user name gets a non-null default; _type and _lastModified start as null.
	    _lastModifiedByUser = "";
	}

	/**
	 * Setter for the unique identifier for the item.
	 * @param id - the identifier to set
	 */
	public void setId(int id) { _id = id; }
	
	/**
	 * The the unique identifer of the item.
	 * @return the identifier
	 */
	public int getId() { return _id; }

	/**
	 * Setter for the type of the item.
	 * @param type - the type name to set
	 */
	public void setType(String type) { _type = type; }

	/**
	 * Getter for the type of item.
	 * @return the name of the type
	 */
	public String getType() { return _type; }
	
	/**
	 * Setter for the flag indicating a followup action is required for the item.
	 * @param followUpFlag
	 */
	public void setFollowupFlag(int followUpFlag) { _followupFlag = followUpFlag; }
	
	/**
	 * Is a followup action required.
	 */
	public int getFollowupFlag() { return _followupFlag; }


	/**
	 * Setter for the completed status of the item.
	 * @param completed - the completed flag value to set
	 */
	public void setCompleted(boolean completed) { _completed = completed; }

	/**
	 * Getter for the completed status of the item.
	 * @return true if completed, false otherwise
	 */
	public boolean getCompleted() { return _completed; }

	/**
	 * Getter for the timestamp of the last modification.
	 * @return the timestamp of the last modification
	 */
	public Timestamp getLastModified() { return _lastModified; }
	/**
	 * Setter for the timestamp of the last modification.
	 * @param value the timestamp to set
	 */
	public void setLastModified(Timestamp value) { _lastModified = value; }
	
	/**
	 * Getter for the user that last modified the item.
	 * @return the user id of the last user that modified the item
	 */
	public int getLastModifiedBy() { return _lastModifiedBy; }
	/**
	 * Setter for the user that last modified the item.
	 * @param value is the user id of the user that last modified the item
	 */
	public void setLastModifiedBy(int value) { _lastModifiedBy = value; }
	
	/** 
	 * Return the user name of the user that last modified the item.
	 * @return the last modification user name
	 */
	public String getLastModifiedByUser() { return _lastModifiedByUser; }
	/**
	 * Setter for the user name of the user that last modified the item.
	 * @param value is the user name of the user that last modified the item
	 */
	public void setLastModifiedByUser(String value) { _lastModifiedByUser = value; }
	
	/**
	 * Perform a shallow copy of this object into a new object.
	 * @return a copy of this object
	 */
	public Object copy() 
	{
		// Builds through the public constructor, not clone(), and then fills every field through
		// the private copy(ChecklistItem).
		ChecklistItem copy = new ChecklistItem();
		return copy ( copy );
	}

	/**
	 * Perform a shallow copy of this object to the specified existing object passed.
	 * @param copy the object to copy the attributes into
	 * @return the passed object
	 */
	private Object copy(ChecklistItem copy) 
	{
		// Every field must be listed here; a new field left out would keep its default in copy()
		// but keep the original value in clone(), because super.clone() copies every field first.
		copy.setId ( getId () );
		copy.setType ( getType () );
		copy.setCompleted ( getCompleted () );
		copy.setFollowupFlag(getFollowupFlag());
		// The Timestamp reference is shared rather than duplicated, so changing it in place
		// affects both objects.
		copy.setLastModified ( getLastModified () );
		copy.setLastModifiedBy ( getLastModifiedBy () );
		copy.setLastModifiedByUser ( getLastModifiedByUser () );
		
		return copy;
	}

	/**
	 * Performs a shallow copy of this object.
	 * @return a clone of this object
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException 
	{
		// super.clone() already copies all fields; the copy below then re-sets each field to the
		// same value.
		ChecklistItem copy = (ChecklistItem)super.clone();
		return copy ( copy );
	}
}
