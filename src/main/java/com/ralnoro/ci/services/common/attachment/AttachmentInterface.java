package com.ralnoro.ci.services.common.attachment;

import com.ralnoro.svcs.attachments.client.Attachment;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Attachment operations keyed by an object type and object id; changes for an object are finalized
 * by commit or discarded by rollback.
 */
public interface AttachmentInterface {
	
	// Create an attachment.
	public Attachment createAttachment(long objectType, String objectId, Serializable obj);
	
	// Create an attachment.
	public Attachment createAttachment(long objectType, String objectId, String xml);
	
	// Create an attachment.
	public Attachment createAttachment(long objectType, String objectId, byte[] bytes);
	
	// Create an attachment.
	public Attachment createAttachment(long objectType, String objectId, InputStream inStream);
	
	// Create an attachment.
	public Attachment createAttachment(Attachment attachment);
	
	// Find attachments by given object type and id. 
	public List<Attachment> findAttachments(long objectType, String objectId);

	// Remove attachments by given object type and id.
	public void removeAttachments(long objectType, String objectId);
	
	// Remove attachment by given id.
	public void removeAttachmentById(Long attachmentId);

	// Remove attachment.
	public void removeAttachment(Attachment attachment);
	
	// Copy attachments.
	public Map<Long,Long> copyAttachments(String oldObjectId, long oldObjectType, String newObjectId, long newObjectType, String auto);
	
	// Get attachment by id.
	public Attachment getAttachmentById(long attachmentId);
	
	// Commit all changes for a given object.
	public void commit(String objectId);
	
	// Rollback all changes for a given object.
	public void rollback(String objectId);

}
