package com.ralnoro.analytics.crm.client;

import java.util.List;

/**
 * Base of the data objects that are saved on their own and can be locked for edit: it holds the
 * identity (id, name, description) and the read-only and hidden states, and copies them to and
 * from a LockableVO.
 */
public abstract class LockableDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	private String _id;
	private String _name;
	private String _description;
	private boolean _readOnly;
	private boolean _hidden;
	private String _lockedBy;
	private String _metadataType;

	public String getId()
	{
		return _id;
	}

	public void setId(String id)
	{
		_id = id;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getDescription()
	{
		return _description;
	}

	public void setDescription(String description)
	{
		_description = description;
	}

	/**
	 * Gives the object a new name.
	 */
	public void rename(String newName)
	{
		// Goes through setName, so a subclass override of setName also applies to renames.
		setName(newName);
	}

	/**
	 * True when this copy was opened without the edit lock.
	 */
	public boolean getReadOnly()
	{
		return _readOnly;
	}

	public void setReadOnly(boolean readOnly)
	{
		_readOnly = readOnly;
	}

	public boolean isHidden()
	{
		return _hidden;
	}

	public void setHidden(boolean hidden)
	{
		_hidden = hidden;
	}

	/**
	 * The user who holds the edit lock, or null when the object is not locked.
	 */
	public String getLockedBy()
	{
		return _lockedBy;
	}

	public void setLockedBy(String lockedBy)
	{
		_lockedBy = lockedBy;
	}

	/**
	 * The type under which the object is stored in metadata.
	 */
	public String getMetadataType()
	{
		return _metadataType;
	}

	public void setMetadataType(String metadataType)
	{
		_metadataType = metadataType;
	}

	/**
	 * The read-only state and the lock holder belong to the session that opened the object, so they
	 * are not persisted.
	 */
	@Override
	public List<String> getFieldsToNotPersist()
	{
		// Appends to the list the superclass returns, so that list must be mutable. The strings
		// must match the bean property names of getReadOnly and getLockedBy.
		List<String> list = super.getFieldsToNotPersist();
		list.add("readOnly");
		list.add("lockedBy");
		return list;
	}

	@Override
	public List<String> getFieldsInConciseDO()
	{
		// Appends to the superclass list in the same way; these three names are the properties the
		// concise form keeps.
		List<String> list = super.getFieldsInConciseDO();
		list.add("id");
		list.add("name");
		list.add("description");
		return list;
	}

	/**
	 * Copies the identity and states of this object into the VO.
	 */
	public void updateLockableVO(LockableVO vo)
	{
		// objectType, dateModified, whoModified, saved and suppressUserReadOnlyWarning are left as
		// the VO already has them.
		vo.id = getId();
		vo.name = getName();
		vo.description = getDescription();
		vo.readOnly = getReadOnly();
		vo.lockedBy = getLockedBy();
		vo.hidden = isHidden();
	}

	/**
	 * Copies the identity and states of the VO into this object.
	 */
	public void updateDO(LockableVO vo)
	{
		// The lock holder is not read back from the VO, so a client value of lockedBy never
		// reaches the DO. metadataType is copied in neither direction.
		setId(vo.id);
		setName(vo.name);
		setDescription(vo.description);
		setReadOnly(vo.readOnly);
		setHidden(vo.hidden);
	}
}
