package com.ralnoro.svcs.content.search.client;

import java.io.Serializable;
import java.util.Map;

import com.ralnoro.svcs.commons.ObjectIdentity;

/** A content item as the search index takes it: its identity and its attributes. Equal when the identities are. */
public class ContentSearchObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ObjectIdentity objectIdentity;
	private final Map<String, Object> attributes;

	public ContentSearchObject(ObjectIdentity objectIdentity, Map<String, Object> attributes) {
		this.objectIdentity = objectIdentity;
		// The map is held as given. Changes through getAttributes show in this object.
		this.attributes = attributes;
	}

	public ObjectIdentity getObjectIdentity() {
		return objectIdentity;
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	@Override
	public boolean equals(Object o) {
		// Attributes play no part, so two objects with the same identity are equal and collapse to
		// one in a Set. A null identity makes equals and hashCode throw.
		return o instanceof ContentSearchObject && objectIdentity.equals(((ContentSearchObject) o).objectIdentity);
	}

	@Override
	public int hashCode() {
		return objectIdentity.hashCode();
	}
}
