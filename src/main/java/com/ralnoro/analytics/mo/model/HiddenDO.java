package com.ralnoro.analytics.mo.model;

/**
 * Encapsulates the information about any datastore type that can be hidden in workflow: whether
 * it is hidden, and whether that state was changed and is still to be saved.
 * 
 * @see com.ralnoro.analytics.mo.client.model.HiddenVO
 */
public class HiddenDO implements IDirtyState
{
	/**
	 * Serial version required by {@link java.io.Serializable}.
	 */
	private static final long serialVersionUID = 1L;

	/** True when the object is hidden. */
	private boolean hidden = false;

	/** True when the hidden state was changed and is not saved yet. */
	private boolean dirty = false;

	/**
	 * Is the object hidden.
	 * @return true if the object is hidden.
	 */
	public boolean isHidden()
	{
		return this.hidden;
	}

	/**
	 * Hide or show the object.
	 * @param hidden true to hide the object.
	 */
	public void setHidden(boolean hidden)
	{
		// Changing the hidden state does not set the dirty flag. The caller must call
		// setDirty(true) for the change to count as unsaved.
		this.hidden = hidden;
	}

	@Override
	public boolean isDirty()
	{
		return this.dirty;
	}

	@Override
	public void setDirty(boolean state)
	{
		// Nothing here clears the flag by itself. It stays as set until the next call.
		this.dirty = state;
	}
}
