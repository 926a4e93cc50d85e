package com.ralnoro.svcs.content.search.retrieval.dao.util;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.framework.client.ContentObject;
import com.ralnoro.svcs.content.framework.client.ContentObjectDescriptor;
import com.ralnoro.svcs.content.lookup.client.LookupService;
import com.ralnoro.svcs.content.relationship.client.Relationship;
import com.ralnoro.svcs.content.relationship.client.RelationshipService;

/**
 * Turns the relationships of content items into index attributes: for each role (parent, child,
 * depends, depended, includes, included, associated, equivalent, synonymous)
 * "relationship.&lt;role&gt;.id" and "relationship.&lt;role&gt;.name", the ids and names of the
 * related items joined by ";".
 */
public class IndexDataRelationshipUtil {

	private static final String DELIMITER = ";";

	private RelationshipService relationshipService;
	private LookupService lookupService;

	public void setRelationshipService(RelationshipService relationshipService) {
		this.relationshipService = relationshipService;
	}

	public void setLookupService(LookupService lookupService) {
		this.lookupService = lookupService;
	}

	/** The relationship attributes of each item, by item id. */
	public Map<String, Map<String, String>> getRelationshipData(List<ObjectIdentity> identities) {
		Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
		if (relationshipService == null) {
			return result;
		}
		for (ObjectIdentity identity : identities) {
			Map<String, String> attributes = new HashMap<String, String>();
			for (Relationship r : relationshipService.getRelationships(identity)) {
				addRelated(attributes, identity, r);
			}
			if (!attributes.isEmpty()) {
				result.put(identity.getId(), attributes);
			}
		}
		return result;
	}

	/**
	 * The relationship attributes, by item id, of the items of the named type whose relationships
	 * changed since the date.
	 */
	public Map<String, Map<String, String>> getRelationshipUpdates(Date since, String objectTypeName) {
		Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
		if (relationshipService == null) {
			return result;
		}
		Map<String, ObjectIdentity> changed = new HashMap<String, ObjectIdentity>();
		for (Relationship r : relationshipService.getRelationshipsModifiedSince(since)) {
			for (ObjectIdentity end : new ObjectIdentity[] { r.getSource(), r.getTarget() }) {
				ContentObject co = find(end);
				if (co != null && objectTypeName != null && objectTypeName.equals(co.getObjectTypeName())) {
					changed.put(end.getId(), end);
				}
			}
		}
		for (ObjectIdentity identity : changed.values()) {
			Map<String, String> attributes = new HashMap<String, String>();
			for (Relationship r : relationshipService.getRelationships(identity)) {
				addRelated(attributes, identity, r);
			}
			result.put(identity.getId(), attributes);
		}
		return result;
	}

	private void addRelated(Map<String, String> attributes, ObjectIdentity self, Relationship r) {
		boolean isSource = self.equals(r.getSource());
		ObjectIdentity other = isSource ? r.getTarget() : r.getSource();
		String role = isSource ? r.getType().getSourceRole() : r.getType().getTargetRole();
		append(attributes, "relationship." + role + ".id", other.getId());
		ContentObject co = find(other);
		append(attributes, "relationship." + role + ".name", co != null ? co.getName() : other.getId());
	}

	private ContentObject find(ObjectIdentity identity) {
		if (lookupService == null) {
			return null;
		}
		ContentObjectDescriptor d = lookupService.findObject(identity);
		return d != null ? d.getContentObject() : null;
	}

	private static void append(Map<String, String> attributes, String key, String value) {
		String old = attributes.get(key);
		attributes.put(key, old == null || old.length() == 0 ? value : old + DELIMITER + value);
	}
}
