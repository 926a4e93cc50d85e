package com.ralnoro.svcs.content.lifecycle.client;

import com.ralnoro.svcs.content.framework.client.ContentComponent;

/** A content item to copy: the full path it is copied to and, once copied, the id of the copy. */
public class CopyNode extends TransportNode {

	private static final long serialVersionUID = 1L;

	private String targetPath;
	/**
	 * This is null until the copy has been made.
	 */
	private String targetId;

	/**
	 * targetPath is the full path of the copy itself, not the folder it goes into.
	 */
	public CopyNode(ContentComponent contentObject, String targetPath) {
		super(contentObject);
		this.targetPath = targetPath;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}
}
