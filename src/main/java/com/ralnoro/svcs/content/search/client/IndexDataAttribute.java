package com.ralnoro.svcs.content.search.client;

import java.io.Serializable;

/** An attribute that the search index holds for content items: name, whether it is a facet, type and label. */
public class IndexDataAttribute implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final boolean facet;
	private final IndexDataType type;
	private final String description;

	/**
	 * Nothing is checked, so any of the values may be null.
	 */
	public IndexDataAttribute(String name, boolean facet, IndexDataType type, String description) {
		this.name = name;
		this.facet = facet;
		this.type = type;
		this.description = description;
	}

	public String getName() { return name; }
	public boolean isFacet() { return facet; }
	public IndexDataType getType() { return type; }
	public String getDescription() { return description; }
}
