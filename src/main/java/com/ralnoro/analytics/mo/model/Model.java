package com.ralnoro.analytics.mo.model;

import java.io.Serializable;

/**
 * The base of the MO data objects: a name and a dirty flag that tells whether the object was
 * changed since it was read from the data store.
 * 
 * @see PersistantModel
 */
public class Model implements Serializable, IDirtyState, INameable
{
	/**
	 * Serial version required by {@link java.io.Serializable}.
	 */
	private static final long serialVersionUID = 1L;

	/** The name of the object. */
	private String name = "";

	/** True when the object has changes that are not saved yet. */
	private boolean dirty = false;

	/**
	 * Get the name of self.
	 * @return The name of self.
	 */
	@Override
	public String getName()
	{
		return this.name;
	}

	/**
	 * Set the name of self.
	 * @param name The new name.
	 */
	public void setName(String name)
	{
		// Renaming does not set the dirty flag. The caller decides whether the new name still has
		// to be saved.
		this.name = name;
	}

	/**
	 * Is this a dirty object.
	 * @return true if the object is dirty, false otherwise.
	 */
	@Override
	public boolean isDirty()
	{
		return this.dirty;
	}

	/**
	 * Set this object to a dirty or clear state.
	 * @param state - the new state of the dirty flag, true means dirty, false means not dirty.
	 */
	@Override
	public void setDirty(boolean state)
	{
		// The flag changes only through this method. No setter of this class sets or clears it.
		this.dirty = state;
	}
}
