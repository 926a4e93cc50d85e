package com.ralnoro.svcs.content.lifecycle.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.ralnoro.svcs.commons.Identifiable;
import com.ralnoro.svcs.content.framework.client.ContentComponent;

/** A content item that a transport operation (copy, export) works on; it has the identity of the item. */
public class TransportNode implements Identifiable, Serializable {

	private static final long serialVersionUID = 1L;

	private ContentComponent contentObject;
	private String name;
	/**
	 * A node is PENDING until it is processed.
	 */
	private NodeProcessingState processingState = NodeProcessingState.PENDING;
	private final List<ContentConnectionPoint> connectionPoints = new ArrayList<ContentConnectionPoint>();

	public TransportNode(ContentComponent contentObject) {
		this.contentObject = contentObject;
		// The name is copied once here. Renaming the node afterwards does not touch the content
		// object's name, and the reverse holds too.
		this.name = contentObject != null ? contentObject.getName() : null;
	}

	public ContentComponent getContentObject() {
		return contentObject;
	}

	/** The id of the content item. */
	public String getId() {
		// Returns null when there is no content object.
		return contentObject != null ? contentObject.getId() : null;
	}

	/** The object type of the content item. */
	public long getObjectType() {
		// Returns 0 when there is no content object.
		return contentObject != null ? contentObject.getObjectType() : 0L;
	}

	/** The name the item has (or will have on the target side). */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public NodeProcessingState getProcessingState() {
		return processingState;
	}

	public void setProcessingState(NodeProcessingState processingState) {
		this.processingState = processingState;
	}

	public List<ContentConnectionPoint> getConnectionPoints() {
		// This is the live list, not a copy, and it is not synchronized. Changes made by the
		// caller change the node.
		return connectionPoints;
	}

	public void addConnectionPoint(ContentConnectionPoint point) {
		connectionPoints.add(point);
	}
}
