package com.ralnoro.svcs.content.relationship.client;

import java.io.Serializable;
import java.util.Date;

import com.ralnoro.svcs.commons.ObjectIdentity;

/** A relationship of two content items, of one of the kinds of {@link RelationshipType}, and when it was last changed. */
public class Relationship implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ObjectIdentity source;
	private final ObjectIdentity target;
	private final RelationshipType type;
	/**
	 * The Date is held as given, and getModified hands out the same object.
	 */
	private final Date modified;

	public Relationship(ObjectIdentity source, ObjectIdentity target, RelationshipType type, Date modified) {
		this.source = source;
		this.target = target;
		this.type = type;
		this.modified = modified;
	}

	public ObjectIdentity getSource() { return source; }
	public ObjectIdentity getTarget() { return target; }
	public RelationshipType getType() { return type; }
	public Date getModified() { return modified; }
}
