package com.ralnoro.ci.services.common.attachment;

import java.io.Serializable;

/**
 * One pending create or delete of an attachment, held in the session's OperationsQueue until the
 * owning object is saved or its changes are dropped.
 */
class AttachmentOperation implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed from a primitive in the constructor, so it is never null, unlike the string fields.
	 */
	final Long attachmentId;
	final String objectId;
	/**
	 * True for a delete, false for a create.
	 */
	final boolean delete;
	final String sessionId;
	final String userDisplayName;

	AttachmentOperation(long attachmentId, String objectId, boolean delete, String sessionId, String userDisplayName) {
		this.attachmentId = Long.valueOf(attachmentId);
		this.objectId = objectId;
		this.delete = delete;
		this.sessionId = sessionId;
		this.userDisplayName = userDisplayName;
	}

	/**
	 * The negation of delete, so every operation is exactly one of create or delete.
	 */
	boolean isCreate() {
		return !delete;
	}

	@Override
	public String toString() {
		return (delete ? "delete" : "create") + " attachment " + attachmentId + " of object " + objectId
			+ " (session " + sessionId + ", user " + userDisplayName + ")";
	}
}
