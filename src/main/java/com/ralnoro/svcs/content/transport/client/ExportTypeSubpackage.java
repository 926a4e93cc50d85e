package com.ralnoro.svcs.content.transport.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The part of an export package that holds the items of one content type. */
public class ExportTypeSubpackage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String typeName;
	private final List<ContentItem> contentItems = new ArrayList<ContentItem>();

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public List<ContentItem> getContentItems() {
		return contentItems;
	}

	public void addContentItem(ContentItem item) {
		contentItems.add(item);
	}
}
