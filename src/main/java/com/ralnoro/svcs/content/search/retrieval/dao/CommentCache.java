package com.ralnoro.svcs.content.search.retrieval.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The items that got comments, by the name of their object type, and the time up to which the
 * comments have been looked at.
 */
public class CommentCache {

	private final Map<String, Set<String>> byType = new LinkedHashMap<String, Set<String>>();
	/**
	 * Null until the first setLastUpdate.
	 */
	private Date lastUpdate;

	public synchronized void addComment(String objectTypeName, String identity) {
		Set<String> ids = byType.get(objectTypeName);
		if (ids == null) {
			// A set per type, so an item commented several times is listed once, in the order it
			// was first added.
			ids = new LinkedHashSet<String>();
			byType.put(objectTypeName, ids);
		}
		ids.add(identity);
	}

	public synchronized List<CommentEntry> getCommentsOfType(String objectTypeName) {
		List<CommentEntry> out = new ArrayList<CommentEntry>();
		// An unknown type gives an empty list, never null.
		Set<String> ids = byType.get(objectTypeName);
		if (ids != null) {
			for (String id : ids) {
				out.add(new CommentEntry(id, objectTypeName));
			}
		}
		return out;
	}

	public synchronized Date getLastUpdate() {
		return lastUpdate;
	}

	public synchronized void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
}
