package com.ralnoro.svcs.content.navigation.client;

import java.io.Serializable;

import com.ralnoro.svcs.content.framework.client.ContentObject;

/** A content item as the folder tree shows it: the item and the path it is reached by. */
public class NavigationNode implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Serialization throws NotSerializableException when the object held here is not Serializable.
	 */
	private final ContentObject contentObject;
	private final String navigationPath;

	public NavigationNode(ContentObject contentObject, String navigationPath) {
		this.contentObject = contentObject;
		this.navigationPath = navigationPath;
	}

	public ContentObject getContentObject() {
		return contentObject;
	}

	public String getNavigationPath() {
		return navigationPath;
	}
}
