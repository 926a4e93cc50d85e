package com.ralnoro.svcs.content.relationship.client;

import java.util.Date;
import java.util.List;

import com.ralnoro.svcs.commons.ObjectIdentity;

/** Keeps the relationships of content items. */
public interface RelationshipService {

	/** The relationships the item is the source or the target of. */
	List<Relationship> getRelationships(ObjectIdentity identity);

	/** The relationships changed at or after the date. */
	List<Relationship> getRelationshipsModifiedSince(Date since);
}
