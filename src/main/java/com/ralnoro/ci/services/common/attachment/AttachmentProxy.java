package com.ralnoro.ci.services.common.attachment;

import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

/**
 * Public interface for the Attachment Services..
 * 
 */
public interface AttachmentProxy {
	
	/**
	 * Create a new Attachment.
	 * @param vo
	 * @throws CIException 
	 */
	AttachmentVO createAttachment(AttachmentVO vo) throws CIException;

	/**
	 * Gets an  Attachment with the specified key/.
	 * @param id
	 * @throws CIException 
	 */
	AttachmentVO getAttachmentById(long id) throws CIException;
	
	/**
	 * Find attachments by objectType/objectId
	 * @param objectType
	 * @param objectId
	 * @throws CIException 
	 */
	List<AttachmentVO> findAttachments(long objectType, String objectId) throws CIException;

	/**
	 * Removes an attachment.
	 * @param vo
	 * @throws CIException 
	 */
	void removeAttachment(AttachmentVO vo) throws CIException;
	
	/**
	 * Removes an attachment by id
	 * @param attachmentId
	 * @throws CIException 
	 */
	public void removeAttachmentById(Long attachmentId) throws CIException;
	
	// Copy attachments.
	public void copyAttachments(String oldObjectId, long oldObjectType, String newObjectId, long newObjectType, String auto) throws CIException;

	// Commit all changes for a given object.
	public void commit(String objectId) throws CIException;
	
	// Rollback all changes for a given object.
	public void rollback(String objectId) throws CIException;

}
