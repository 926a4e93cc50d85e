package com.ralnoro.svcs.content.search.retrieval.dao;

/** A commented item: its id and the name of its object type. */
public class CommentEntry {

	private final String identity;
	private final String objectTypeName;

	/**
	 * Made fresh on every read of the cache and not compared by value.
	 */
	public CommentEntry(String identity, String objectTypeName) {
		this.identity = identity;
		this.objectTypeName = objectTypeName;
	}

	public String getIdentity() {
		return identity;
	}

	public String getObjectTypeName() {
		return objectTypeName;
	}
}
