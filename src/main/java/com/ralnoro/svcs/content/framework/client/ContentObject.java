/*
 * Serializable data holder for one content item, filled through setters and read through getters;
 * ContentNode adds a path to it, and toString builds a short label from the type, id and name.
 */
package com.ralnoro.svcs.content.framework.client;

import java.util.Date;

/** A content item with its identity, names and the dates and users of its creation and last change. */
public class ContentObject implements ContentComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Protected, unlike the other fields, so subclasses can reach the id without the accessor.
	 */
	protected String id;
	/**
	 * A primitive, so it reads 0 until set, while the other fields read null.
	 */
	private long objectType;
	private String objectTypeName;
	private String name;
	private String description;
	private Date creationDate;
	private Date modifiedDate;
	private String createdBy;
	private String modifiedBy;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getObjectType() {
		return objectType;
	}

	public void setObjectType(long objectType) {
		this.objectType = objectType;
	}

	public String getObjectTypeName() {
		return objectTypeName;
	}

	public void setObjectTypeName(String objectTypeName) {
		this.objectTypeName = objectTypeName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	@Override
	public String toString() {
		// Uses the runtime class name, so a ContentNode with type 1000, id abc and name Sales
		// prints ContentNode[1000:abc Sales]; a null id or name prints as null.
		return getClass().getSimpleName() + "[" + objectType + ":" + id + " " + name + "]";
	}
}
