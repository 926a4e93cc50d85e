/*
 * Serializable bean with one plain getter and setter per field, recording where a connected item
 * sits on the source and target sides; TransportNode keeps a list of these for each node.
 */
package com.ralnoro.svcs.content.lifecycle.client;

import java.io.Serializable;

/**
 * A content item that a transported node is connected to (such as its parent folder), with its
 * place on the source and on the target side.
 */
public class ContentConnectionPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false until set.
	 */
	private boolean active;
	/**
	 * Source and target each have an id and a path; any of them stays null until set.
	 */
	private String sourceId;
	private String targetId;
	private String name;
	private String sourcePath;
	private String targetPath;
	/**
	 * Defaults to 0 until set; objectTypeName is kept separately and is not derived from it.
	 */
	private long objectType;
	private String objectTypeName;

	public boolean isActive() { return active; }
	public void setActive(boolean active) { this.active = active; }
	public String getSourceId() { return sourceId; }
	public void setSourceId(String sourceId) { this.sourceId = sourceId; }
	public String getTargetId() { return targetId; }
	public void setTargetId(String targetId) { this.targetId = targetId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getSourcePath() { return sourcePath; }
	public void setSourcePath(String sourcePath) { this.sourcePath = sourcePath; }
	public String getTargetPath() { return targetPath; }
	public void setTargetPath(String targetPath) { this.targetPath = targetPath; }
	public long getObjectType() { return objectType; }
	public void setObjectType(long objectType) { this.objectType = objectType; }
	public String getObjectTypeName() { return objectTypeName; }
	public void setObjectTypeName(String objectTypeName) { this.objectTypeName = objectTypeName; }
}
