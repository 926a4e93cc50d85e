package com.ralnoro.svcs.content.framework.client;

import java.io.Serializable;

/** What a look-up finds about a content item: the item itself. */
public class ContentObjectDescriptor implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is null until set. The descriptor holds nothing else about the item.
	 */
	private ContentObject contentObject;

	public ContentObject getContentObject() {
		return contentObject;
	}

	public void setContentObject(ContentObject contentObject) {
		this.contentObject = contentObject;
	}
}
