package com.ralnoro.svcs.content.framework.client;

/** A content item that has a place (a path) in the folder tree of the repository. */
public class ContentNode extends ContentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The path is null until it is set.
	 */
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
