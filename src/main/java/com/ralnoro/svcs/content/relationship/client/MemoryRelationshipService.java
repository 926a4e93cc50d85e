package com.ralnoro.svcs.content.relationship.client;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.ralnoro.svcs.commons.ObjectIdentity;

/** A relationship service that keeps the relationships in memory. */
public class MemoryRelationshipService implements RelationshipService {

	private final List<Relationship> relationships = new ArrayList<Relationship>();

	/** Adds a relationship of the kind between the two items, changed now. */
	public synchronized Relationship addRelationship(ObjectIdentity source, ObjectIdentity target, RelationshipType type) {
		// The modification time is the moment of adding. Nothing here changes it later.
		Relationship r = new Relationship(source, target, type, new Date());
		relationships.add(r);
		return r;
	}

	public synchronized List<Relationship> getRelationships(ObjectIdentity identity) {
		// A new list on each call, so callers cannot change the stored relationships.
		List<Relationship> out = new ArrayList<Relationship>();
		for (Relationship r : relationships) {
			// The identity must not be null. It matches either end of a relationship.
			if (identity.equals(r.getSource()) || identity.equals(r.getTarget())) {
				out.add(r);
			}
		}
		return out;
	}

	public synchronized List<Relationship> getRelationshipsModifiedSince(Date since) {
		List<Relationship> out = new ArrayList<Relationship>();
		for (Relationship r : relationships) {
			// A null date returns everything. A relationship modified exactly at "since" is
			// included.
			if (since == null || !r.getModified().before(since)) {
				out.add(r);
			}
		}
		return out;
	}
}
