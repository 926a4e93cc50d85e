/*
 * Base entity adding a uid, name, description, creation, modification and lock fields to
 * ValueContainerImpl. Getters read the fields; setters go through setProperty keyed by field name,
 * so props and fields change together. Equality rests on uid and exact class alone.
 */
package com.ralnoro.ci.services.common.persistence.entity;

import com.ralnoro.ci.services.common.persistence.ValueContainer;
import com.ralnoro.ci.services.common.persistence.ValueContainerImpl;
import com.ralnoro.ci.services.common.persistence.mapping.Attr;

import java.io.Serializable;
import java.util.Date;

/**
 * Basic metadata entity
 * 
 */
public class Record extends ValueContainerImpl implements ValueContainer, Entity {

	private static final long	serialVersionUID	= 1L;

	@Attr(isId=true, searchable=true, concise=true)
	private String uid;

	@Attr(concise=true, searchable=true)
	private String			name;

	@Attr(concise=true)
	private String			desc;

	@Attr(concise=true)
	private String			whoModified;

	/**
	 * Field initializers run after super(...) returns, so this reassigns false over any readOnly
	 * value set while the superclass constructor copied a source.
	 */
	@Attr
	private Boolean				readOnly		= false;

	@Attr(searchable=true)
	private String			lockedBy;

	@Attr(concise=true, searchable=true)
	private Date createdDate;

	@Attr(concise=true)
	private Date dateModified;

	@Attr(concise=true, searchable=true)
	private String createdBy;

	public Record() {
		super();
	}

	/**
	 * Keeps only the listed names, each taking the source's value or null.
	 */
	public Record(Serializable source, String... propertyNames) {
		super(source, propertyNames);
	}

	/**
	 * Resolves to ValueContainerImpl(Object), copying every source property through setProperty.
	 */
	public Record(Serializable source) {
		super(source);
	}

	/**
	 * Seeds props with just these names, each null, instead of the names the no-argument
	 * constructor gathers by reflection.
	 */
	public Record(String... propertyNames) {
		super(propertyNames);
	}

	@Override
	public String getUid() {
		return uid;
	}

	@Override
	public void setUid(String id) {
		// Checked only when assertions are enabled; otherwise a null uid is stored.
		assert id != null;
		super.setProperty("uid", id);
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		super.setProperty("name", name);
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String description) {
		super.setProperty("desc", description);
	}
	
	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		super.setProperty("readOnly", readOnly);
	}

	public String getLockedBy() {
		return lockedBy;
	}

	public void setLockedBy(String lockingUser) {
		super.setProperty("lockedBy", lockingUser);
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		super.setProperty("createdDate", createdDate);
	}

	public Date getDateModified() {
		return dateModified;
	}

	public void setDateModified(Date modifiedDate) {
		super.setProperty("dateModified", modifiedDate);
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		super.setProperty("createdBy", createdBy);
	}

	public String getWhoModified() {
		return whoModified;
	}

	public void setWhoModified(String modifiedBy) {
		super.setProperty("whoModified", modifiedBy);
	}

	/**
	 * Hashes the uid alone, matching equals; a null uid hashes to 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((uid == null) ? 0 : uid.hashCode());
		return result;
	}

	/**
	 * Two records of the same class with equal uids are equal whatever their other properties; two
	 * with null uids are also equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Record other = (Record) obj;
		if (uid == null) {
			if (other.uid != null)
				return false;
		}
		else if (!uid.equals(other.uid))
			return false;
		return true;
	}
}
