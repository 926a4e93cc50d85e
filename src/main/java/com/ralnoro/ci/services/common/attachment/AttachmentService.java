package com.ralnoro.ci.services.common.attachment;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.error.Errors;
import com.ralnoro.ci.services.common.error.ServicesException;
import com.ralnoro.ci.services.common.persistence.IdGenerator;
import com.ralnoro.ci.services.common.persistence.UidGenerator;
import com.ralnoro.ci.services.common.session.SessionCache;
import com.ralnoro.ci.services.common.util.ContextHolder;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.svcs.attachments.client.Attachment;
import com.ralnoro.svcs.attachments.client.AttachmentServiceInterface;
import com.ralnoro.svcs.dav.client.ContentDTO;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Default implementation for AttachmentService. Uses a transactional model
 * with support to commit or rollback/cleanup attachments to/from a service.
 */
public class AttachmentService implements AttachmentInterface {

	private static Logger logger = Logger.getLogger(AttachmentService.class);
	/**
	 * Description that marks a control record; findAttachments and fixupAttachments use it to tell
	 * pending records from committed attachments.
	 */
	private static final String UNCOMMITTED_DESC = "attachment.svc.uncommitted";
	private static final String DAVPATH = "Collaboration/";
	private final IdGenerator idGen = new UidGenerator();
	/**
	 * Static, so the service set on any instance is shared by every instance in the class loader.
	 */
	private static AttachmentServiceInterface attachmentService;
	/**
	 * Session-cache key under which the pending OperationsQueue is stored; every change to the
	 * queue is put back under this key so the session copy matches.
	 */
	static final String TRANS_KEY = "attachment.svc.tx.key";
	/**
	 * Resolved through ContextHolder by getService, so it must be set before any static lookup.
	 */
	static String beanName;

	public static AttachmentInterface getService() {
		return (AttachmentInterface) ContextHolder.getBean( beanName );
	};

	public AttachmentServiceInterface getAttachmentService() {
		return attachmentService;
	}
	
	public void setAttachmentService( AttachmentServiceInterface service ) {
		attachmentService = service;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.attachment.AttachmentInterface#createAttachment(long, java.lang.String, java.io.InputStream)
	 */
	@Override
	public Attachment createAttachment(long objType, String objId, InputStream stream ) {
		ContentDTO content = new ContentDTO();
		content.setContentsAsInputStream( stream );
		return createAttachment( objType, objId, content );
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.attachment.AttachmentInterface#createAttachment(long, java.lang.String, java.io.Serializable)
	 */
	@Override
	public Attachment createAttachment(long objType, String objId, Serializable value ) {
		ContentDTO content = new ContentDTO();
		content.setContentsAsSerializable( value );
		return createAttachment( objType, objId, content );
	}
 
	@Override
	public Attachment createAttachment(long objType, String objId, byte[] bytes) {
		ContentDTO content = new ContentDTO();
		content.setContents( bytes );
		return createAttachment( objType, objId, content );
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.attachment.AttachmentInterface#createAttachment(long, java.lang.String, java.lang.String)
	 */
	@Override
	public Attachment createAttachment(long objType, String objId, String val) {
		ContentDTO content = new ContentDTO();
		content.setContentsAsString( val );
		return createAttachment( objType, objId, content );
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.attachment.AttachmentInterface#createAttachment(com.ralnoro.svcs.attachments.client.Attachment)
	 */
	@Override
	public Attachment createAttachment(Attachment att) {
		return createAttachment(att, true);
	}
	
	/**
	 * When validateExistingAttachments is false the doctype fixup is skipped;
	 * updateDocTypeForTextOrPdfAttachments relies on this so it does not recurse into itself.
	 */
	private Attachment createAttachment(Attachment att, boolean validateExistingAttachments) {
		try {
			// correct for .txt and .pdf doctype problem
			if (validateExistingAttachments) {
				fixupAttachments(att.getObjectType(), att.getObjectId());
			}

			String fileTypeExt = att.getType();
			if (fileTypeExt == null)
				fileTypeExt = "";
			// Stored name is a fresh id plus the type as suffix, so uploads with the same file
			// name never collide; a null type gives no suffix.
			String name = idGen.createId() + fileTypeExt;
			String path = createPath(att.getObjectType(), att.getObjectId()); 
			ContentDTO content = att.getContentItem();
			if (content != null) {
				content.setFileName( name );
				content.setPath( path );
			}
			att.setUrl( path + '/' + name );
			if (att.getCreatedOn() == null)
				att.setCreatedOn( new Date( System.currentTimeMillis() ) );
			att.setCreator(ServiceContext.get().getUserDisplayName());
			// Creating the record and queuing it happen under one lock, so the session queue never
			// misses an attachment that already exists in the service.
			synchronized (this) {
				// Put the Attachment into the SAS Attachment service
				att.setId( getAttachmentService().create( att ) );
				OperationsQueue oq = getOperationsQueue();
				// The control record is created after the attachment because it is named by the
				// attachment id, which only exists once create returns.
				oq.addCreate( att, createControlRecord( att ) );
				SessionCache.put( TRANS_KEY, oq );
			}
		} catch (Exception e) {
			exceptionHandler(e);
		}
		
		if (att != null) {
			logger.debug("Created an Attachment: " + att.getName() + " with id " 
					+ att.getId() + " for object " + att.getObjectId() + " with type " + att.getType() + "; url=" + att.getUrl());
		}
		
		return att;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.attachment.AttachmentInterface#removeAttachments(long, java.lang.String)
	 */
	@Override
	public void removeAttachments(long objectType, String objectId) {
		List<Attachment> attachments = findAttachments( objectType, objectId );
		if (attachments != null && attachments.size() > 0) {
			for (Attachment att : attachments)
				removeAttachment(att, true);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.attachment.AttachmentInterface#removeAttachmentById(java.lang.Long)
	 */
	@Override
	public void removeAttachmentById(Long attachmentId) {
		try {
			Attachment att = getAttachmentById( attachmentId );
			if (att != null)
				removeAttachment( att, true );
		} catch (Exception e) {
			exceptionHandler(e);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.attachment.AttachmentInterface#removeAttachment(com.ralnoro.svcs.attachments.client.Attachment)
	 */
	@Override
	public void removeAttachment(Attachment attachment) {
		removeAttachment(attachment, true);
	}

	protected void removeAttachment(Attachment attachment, boolean validateExistingAttachments) {
		try {
			// correct for .txt and .pdf doctype problem
			if (validateExistingAttachments) {
				fixupAttachments(attachment.getObjectType(), attachment.getObjectId());
			}

			OperationsQueue oq = getOperationsQueue();
			ListIterator<AttachmentOperation> it = oq.iterator();
			while (it.hasNext()) {
				AttachmentOperation op = it.next();
				// Removing an attachment created in this same transaction deletes it at once
				// instead of queuing a delete, because nothing has been committed for it.
				if (op.isCreate() && attachment.getObjectId().equals( op.objectId ) && 
						attachment.getId() == op.attachmentId.longValue()) {
					it.remove();
					// The queue is written back before the remote deletes, so a failed delete
					// cannot leave the session holding the old operation.
					SessionCache.put(TRANS_KEY, oq);
					sasDelete( op.attachmentId );
					Long control = oq.removeControlRecord( attachment.getId() );
					if (control != null)
						sasDelete( control );
					return;	
				}
			}
			// Committed attachments are only queued for deletion; the real delete waits for commit
			// so that rollback can still restore them.
			oq.addDelete( attachment, createControlRecord( attachment ) );
			SessionCache.put(TRANS_KEY, oq);
		} catch (Exception e) {
			exceptionHandler(e);
		}
	}
	
	/**
	 * This method removes and calls a delete on the newly created attachments.
	 * Deletes are ignored at this point. There may be attachments for multiple
	 * operations belonging to one object, given that the caller may be processing
	 * multiple copies/creates.
	 * 
	 * @param objectId
	 */
	@Override
	public void rollback(String objectId) {
		try {
			OperationsQueue oq = getOperationsQueue();
			ListIterator<AttachmentOperation> it = oq.iterator();
			while (it.hasNext()) {
				AttachmentOperation attOp = it.next();
				// Deletes are dropped without any remote call, which leaves the original
				// attachment in place; only queued creates are physically deleted.
				if (attOp.objectId.equals( objectId )) {
					// only rollback the creates, not deletes
					it.remove();
					if (attOp.isCreate())
						sasDelete( attOp.attachmentId );
			 		// remove control record
					Long control = oq.removeControlRecord( attOp.attachmentId );
					if (control != null) sasDelete( control );
				}
			}
			// commit the changes back to the session.
			SessionCache.put( TRANS_KEY, oq );
		} catch (Exception e) {
			exceptionHandler(e);
		}
	}
	
	/**
	 * This method carries out the pending deletes for the object and removes
	 * the control records of its queued operations from the attachment service.
	 * 
	 * @param objectId
	 */
	@Override
	public void commit(String objectId) {
		AttachmentOperation attOp = null;
		try {
			OperationsQueue oq = getOperationsQueue();
			ListIterator<AttachmentOperation> it = oq.iterator();
			while (it.hasNext()) {
				attOp = it.next();
				// Matches only operations for objectId; operations queued for other objects stay
				// in the queue.
				if (objectId.equals( attOp.objectId )) {
					it.remove();
					// if delete, then call delete for the attachment
					if (attOp.delete)
						sasDelete( attOp.attachmentId );
					// remove control record
					Long controlId = oq.removeControlRecord(attOp.attachmentId);
					if (controlId != null)
						sasDelete( controlId );
				}
			}
			SessionCache.put(TRANS_KEY, oq);
		} catch (Exception e) {
			// attOp holds the last operation read, which may not be the one that failed.
			if (attOp != null)
				logger.error( "Failure executing \n" + attOp.toString() );
			exceptionHandler(e);
		}
	}

	/** 
	 * Copies attachments from one object/object type to another object/object type. Useful when
	 * copying an object. If this gets called, the pending operations of the old object get rolled back.
	 * @param oldObjId
	 * @param oldObjType
	 * @param newObjId
	 * @param newObjType
	 * @param userId
	 * 
	 * @return Map<Long, Long> =>
	 * 		key - Long is the original Attachment id for the Object being copied.
	 * 		value - Long is the new Attachment id.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public Map<Long, Long> copyAttachments( String oldObjId, long oldObjType, String newObjId, long newObjType,
			String userId ) {
		Map<Long, Long> result = new HashMap<Long, Long>();
		Map<String, Long> newAttachmentUrlToOldAttachmentId = new HashMap<String, Long>();
		List<Attachment> oldAttachments = findAttachments( oldObjType, oldObjId );
		List<Attachment> newAttachments = new ArrayList<Attachment>();
		for (Attachment oldAttach : oldAttachments) {
			// If this attachment is already scheduled for deletion, skip it, 
			// we are clearly trying to replace it.
			OperationsQueue oq = getOperationsQueue();
			// A queued delete means the caller is replacing this attachment, so it is not copied.
			AttachmentOperation op = oq.findOperation( oldAttach );
			if (op != null && op.delete)
				continue;

			String attachName = idGen.createId();
			Attachment loadedAtt = getAttachmentService().getByIdForceRefresh(oldAttach.getId());
			
			String urlPath = createPath(newObjType, newObjId); 
			String url = urlPath + "/" + attachName;
			// Each copy gets a new id-based file name under the new object's path; only the
			// display name is carried over.
			Attachment attach = new Attachment(loadedAtt.getName(), newObjId, newObjType, url);
			// Refresh the date for this attachment
			attach.setCreatedOn(new Date()); 
			attach.setType(loadedAtt.getType());
			// set DocType for .txt and .pdf files to keep download from having problems
			attach.setDocType(loadedAtt.getDocType());
			if (attach.getName().endsWith(".txt") && ".txt".equals(attach.getDocType())) {
				logger.info("Replacing docType for newly copied attachment " + attach.getName() + 
						" with id " + attach.getId() + " for object " + attach.getObjectId());
				attach.setDocType("text/plain");
			} else if (attach.getName().endsWith(".pdf") && (StringUtil.isEmpty(attach.getDocType()) || 
					attach.getDocType().equals(".pdf"))) {
				logger.info("Replacing docType for copied attachment " + attach.getName() + " with id " + 
						attach.getId() + " for object " + attach.getObjectId());
				attach.setDocType("application/pdf");
			}

			try {
				attach.setCreator(ServiceContext.get().getUserDisplayName());
			} catch (Exception e) {
				logger.error("Exception retrieving User Display Name from Service Context: " + e.getMessage());
				logger.error("Falling back to passed in value.");
				attach.setCreator(userId);
			}
			ContentDTO content = attach.getContentItem();
			ContentDTO oldContent = loadedAtt.getContentItem();
			content.setContents(oldContent.getContents());
			content.setDocType(oldContent.getDocType());
			content.setType(oldContent.getType());
			content.setFileName(attachName);
			
			// Map URL to Old Attachment ID
			newAttachmentUrlToOldAttachmentId.put(attach.getUrl(), oldAttach.getId());

			newAttachments.add(attach);
		}

		// rollback the old pending attachments (doesn't delete the originals though)
		rollback(oldObjId);

		// Now that we figured out everything OK, create the attachments which 
		// have been duplicated.
		for (Attachment attach : newAttachments) {
			// The URL is the lookup key because the new attachments have no id until
			// createAttachment assigns one.
			Long oldAttachmentId = newAttachmentUrlToOldAttachmentId.get(attach.getUrl());
			Attachment createdAttachment = createAttachment(attach);
			
			result.put(oldAttachmentId, createdAttachment.getId());
		}
			
		// Commits the creates just queued for the new object, so the copies become visible at
		// once.
		commit(newObjId); // commit the changes to the queue
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.common.attachment.AttachmentInterface#findAttachments(long, java.lang.String)
	 */
	@Override
	public List<Attachment> findAttachments(long objectType, String objectId) {
		List<Attachment> attachments = fixupAttachments(objectType, objectId);
		
		ListIterator<Attachment> it = attachments.listIterator();
		OperationsQueue oq = getOperationsQueue();
		List<Long> hidden = new ArrayList<Long>();
		while (it.hasNext()) {
			Attachment att = it.next();
			// Need to screen out attachments that haven't been committed or 
			// are pending deletion based on prior operations for this transaction.
			if (UNCOMMITTED_DESC.equals(att.getDescription())) {
				hidden.add(att.getId());
				// the control record names its target attachment; hide the target
				// unless the control record was created with the current shared key.
				Long target = Long.parseLong(att.getName());
				try {
					// Creator of a control record is the shared key of the session that made it;
					// the owning session still sees its own pending work.
					if (!ServiceContext.get().getSharedKey().equals( att.getCreator() )) {
						hidden.add( target );
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			} else {
				// it's an existing attachment, now check if it is being 
				// managed in the current set
				AttachmentOperation op = oq.findOperation( att );
				if (op != null && op.delete) {
					// there is an operation in the Q for this attachment
					// if it is a delete, then hide it.
					hidden.add( att.getId() );
				}
			}
		}
		// now that we know which attachments to hide, remove
		// them from the result set
		it = attachments.listIterator();
		while (it.hasNext()) {
			Attachment att = it.next();
			if (hidden.contains(att.getId())) {
				it.remove();
			}
		}
		if (!attachments.isEmpty()) 
			Collections.sort(attachments, new Comparator<Attachment>() {
				@Override
				public int compare(Attachment att1, Attachment att2) {
					// Oldest first; throws if any attachment has no creation date.
					return att1.getCreatedOn().compareTo(att2.getCreatedOn());
				}
		});
				
		return attachments;
	}
	
	@Override
	public Attachment getAttachmentById(long id) {
		return getAttachmentService().getById(id);
	}
	
	AttachmentServiceInterface getSasService() {
		AttachmentService svc = (AttachmentService) getService();
		return svc.getAttachmentService();
	}
	
	private Attachment createAttachment(long objType, String objId, ContentDTO dto) {
		// correct for .txt and .pdf doctype problem
		fixupAttachments(objType, objId);

		Attachment att = null;
		try {
			String fileNameExt = dto.getType();
			if (fileNameExt == null)
				fileNameExt = "";
			String name = idGen.createId() + fileNameExt;
			String path = createPath(objType, objId); 
			String url = path + '/' + name;
			att = new Attachment( name, objId, objType, url );
			att.setContentItem( dto );
			ContentDTO content = att.getContentItem();
			content.setFileName( name );
			content.setPath( path );
			att.setUrl( path + '/' + name );
			att.setCreatedOn( new Date( System.currentTimeMillis() ) );
			att.setCreator(ServiceContext.get().getUserDisplayName());
			synchronized (this) {
				// Put the Attachment into the SAS Attachment service
				att.setId( getAttachmentService().create( att ) );
				OperationsQueue oq = getOperationsQueue();
				oq.addCreate( att, createControlRecord( att ) );
				SessionCache.put( TRANS_KEY, oq );
			}		
		} catch (Exception e) {
			exceptionHandler(e);
		}
		
		if (att != null) {
			logger.debug("Created an Attachment from ContentDTO: " + att.getName() + " with id " 
					+ att.getId() + " for object " + att.getObjectId() + " with type " + att.getType() + 
					"; url=" + att.getUrl());
		}

		return att;
	}
	
	private void exceptionHandler(Exception e) {
		logger.error(e.getMessage(), e);
		// ServicesException is rethrown unchanged; any other exception is wrapped as a general
		// error.
		if (e instanceof ServicesException)
			throw (ServicesException) e;
		ServicesException.logAndThrow(Errors.generalError( e ));
	}
		
	// Private methods to handle the Operations Queue
	private OperationsQueue getOperationsQueue() {
		try {
			OperationsQueue oq = (OperationsQueue) SessionCache.get( TRANS_KEY );
			if (oq == null) {
				oq = new OperationsQueue( ServiceContext.get().getSharedKey(), ServiceContext.get().getUserDisplayName() );
				SessionCache.put( TRANS_KEY, oq );
			}
			return oq;
		} catch (Exception e) {
			ServicesException.logAndThrow(Errors.attachmentServiceCreateFailure( e ));
			// Not reached, since logAndThrow always throws, but the compiler needs a return.
			return null;
		}
	}
	
	private Long createControlRecord(Attachment att) {
		Long control = null;
		try {
			// Name carries the target attachment id so findAttachments can parse it back with
			// Long.parseLong.
			String name = String.valueOf( att.getId() );
			Attachment control2 = new Attachment( name, att.getObjectId(), att.getObjectType(), att.getUrl() );
			control2.setCreator( ServiceContext.get().getSharedKey() );
			control2.setDescription( UNCOMMITTED_DESC );
			control = getAttachmentService().create( control2 );
		} catch (Exception e) {
			exceptionHandler(e);
		}
		return control;
	}
	
	private void sasDelete(long attachmentId) {
		try {
			// Failures are only logged, so commit and rollback carry on with the remaining
			// operations.
			getAttachmentService().delete( attachmentId );
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	private String createPath(Long objType, String objId) {
		// Example: type 5 and id "A1" give "Collaboration/5_A1".
		return DAVPATH + objType + '_' + objId;
	}	
	
	/**
	 * Fix-up existing .txt and .pdf attachment doctypes if required.
	 * 
	 * @param objectType
	 * @param objectId
	 * @return the attachments of the object, reloaded if any were fixed up
	 */	
	private List<Attachment> fixupAttachments(Long objectType, String objectId) {
		List<Attachment> attachments = getAttachmentService().find(objectType, objectId);
		boolean uncommittedChangesExist = false;
		// check if there are any uncommitted changes
		for (Attachment attachment : attachments) {
			if (UNCOMMITTED_DESC.equals(attachment.getDescription())) {
				uncommittedChangesExist = true;
			}
		}
		
		// now loop through all the attachments and replace the docType for 
		// those that need to be replaced if there are no pending changes.
		if (!uncommittedChangesExist) {
			List<Long> attachmentsToFixup = new ArrayList<Long>();
			for (Attachment attachment : attachments) {
				if (attachment.getName().endsWith(".txt") && ".txt".equals(attachment.getDocType())) {
					logger.info("Replacing docType for attachment " + attachment.getName() + 
							" with id " + attachment.getId() + " for object " + attachment.getObjectId());
					attachmentsToFixup.add(attachment.getId());
				} else if (attachment.getName().endsWith(".pdf") && (StringUtil.isEmpty(attachment.getDocType()) || 
						attachment.getDocType().equals(".pdf"))) {
					logger.info("Replacing docType for attachment " + attachment.getName() + " with id " + 
							attachment.getId() + " for object id " + attachment.getObjectId());
					attachmentsToFixup.add(attachment.getId());
				}
			}
			
			// now go fix up the doc type and commit the changes
			if (!attachmentsToFixup.isEmpty()) {
				updateDocTypeForTextOrPdfAttachments(attachmentsToFixup);
				// Get the updated attachments from the attachment service.
				attachments = getAttachmentService().find(objectType, objectId);
			}
		}
		return attachments;
	}

	/**
	 * For all attachments identified by long attachment ID in the list attachmentIDs, update
	 * the doctype for the attachment to support passing the correct doctype on urls for 
	 * browser which rely on the doc type being properly set.
	 * 
	 * @param attachmentIDs
	 */
	private void updateDocTypeForTextOrPdfAttachments(List<Long> attachmentIDs) {
		String objectId = null;
		// Each attachment is recreated with the corrected doctype and the old one removed;
		// doctypes cannot be changed in place here.
		for (Long attachmentId : attachmentIDs) {
			Attachment fullAttachment = getAttachmentById(attachmentId);
			objectId = fullAttachment.getObjectId();
			Attachment newAttachment = new Attachment(fullAttachment.getName(), fullAttachment.getObjectId(), 
					fullAttachment.getObjectType(), fullAttachment.getUrl());
			newAttachment.setDescription(fullAttachment.getDescription());
			newAttachment.setType(fullAttachment.getType());
			newAttachment.setDocType(fullAttachment.getDocType());

			// Identify .txt or .pdf files whose doc type is missing or only an extension
			if (newAttachment.getName() != null) {
				if (newAttachment.getName().endsWith(".txt") && (newAttachment.getDocType() != null) && 
						(newAttachment.getDocType().equals(".txt"))) {
					newAttachment.setDocType("text/plain");
				} else if (newAttachment.getName().endsWith(".pdf") && (StringUtil.isEmpty(newAttachment.getDocType()) ||
						newAttachment.getDocType().equals(".pdf"))) {
					newAttachment.setDocType("application/pdf");
				} else {
					// If the doctype is not filled in, warn about it, but presume all the rest is 
					// good to go.
					if (StringUtil.isEmpty(newAttachment.getDocType())) {
						logger.warn("Attachment is missing type: (" + newAttachment.getName() + " - " 
					                 + newAttachment.getDocType() + ") with id " + newAttachment.getId() + " for object " 
					                 + newAttachment.getObjectId() + " with type " + newAttachment.getType() + "; url=" 
					                 + newAttachment.getUrl());
					}
				}
			} else {
				logger.warn("Attachment is missing name: (" + newAttachment.getName() + " - " 
				                 + newAttachment.getDocType() + ") with id " + newAttachment.getId() + " for object " 
				                 + newAttachment.getObjectId() + " with type " + newAttachment.getType() + "; url=" 
				                 + newAttachment.getUrl());
			}
			
			// Add the content
			newAttachment.setContentItem(fullAttachment.getContentItem());
			newAttachment.setCreator(fullAttachment.getCreator());
			newAttachment.setCreatedOn(fullAttachment.getCreatedOn());
			createAttachment(newAttachment, false);  // create the new one
			removeAttachment(fullAttachment, false); // delete the old one
		}
		// Commit to SAS
		commit(objectId);
	}

}
