/*
 * Adapts the attachment service to value objects for callers of AttachmentProxy. A public method
 * converts an AttachmentVO into the client Attachment, with any AttachmentContentVO becoming a
 * ContentDTO. It hands that to the AttachmentService held in svc and converts any result back the
 * same way. Every public method except findAttachments first calls assertAttachmentsEnabled, so a
 * set system property makes them throw CIException before svc is touched. The one service instance
 * is built in the constructor and shared by all calls.
 */
package com.ralnoro.ci.services.common.attachment;

import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.svcs.attachments.client.Attachment;
import com.ralnoro.svcs.dav.client.ContentDTO;
import com.ralnoro.svcs.dav.client.ContentID;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AttachmentProxyImpl implements AttachmentProxy, SessionAware {

	// Static Fields.
	private static Logger logger = Logger.getLogger(AttachmentService.class);

	// Fields.
	private AttachmentService svc;
		
	// Constructors.
	public AttachmentProxyImpl() {

		// On failure the exception is only logged and printed, so the proxy is still created with
		// svc left null.
		try {
			this.svc = new AttachmentService();
		} catch (Exception e) {
			logger.error("AttachmentProxyImpl had problem creating AttachmentService", e);
			e.printStackTrace();
		}
		
		return;
		
	}
	
	@Override
	public AttachmentVO createAttachment(AttachmentVO vo) throws CIException {
		assertAttachmentsEnabled();
		
		// The returned VO is rebuilt from the Attachment the service hands back, not from the
		// caller's input.
		Attachment attachment = this.toAttachment(vo);
		attachment = this.svc .createAttachment(attachment);
		vo = this.toAttachmentVO(attachment);
		
		return vo;

	}

	@Override
	public AttachmentVO getAttachmentById(long id) throws CIException {
		assertAttachmentsEnabled();
		
		Attachment attachment = this.svc.getAttachmentById(id);
		AttachmentVO vo = this.toAttachmentVO(attachment);
	
		return vo;

	}

	// The enabled check only applies when there are attachments to return.
	@Override
	public List<AttachmentVO> findAttachments(long objectType, String objectId) throws CIException {
		List<AttachmentVO> vos = new ArrayList<AttachmentVO>();

		// The service is queried before any enabled check, so this lookup reaches svc even while
		// attachments are disabled.
		List<Attachment> attachments = this.svc.findAttachments(objectType, objectId);
		
		if (attachments.size() > 0) {
			assertAttachmentsEnabled();
		}
		
		for (Attachment attachment : attachments) {
			AttachmentVO vo = this.toAttachmentVO(attachment);
			vos.add(vo);
		}
		
		return vos;

	}

	@Override
	public void removeAttachment(AttachmentVO vo) throws CIException {
		assertAttachmentsEnabled();

		Attachment attachment = this.toAttachment(vo);
		this.svc.removeAttachment(attachment);
		return;

	}

	// Remove attachment by given id.
	@Override
	public void removeAttachmentById(Long attachmentId) throws CIException {
		assertAttachmentsEnabled();
		this.svc.removeAttachmentById(attachmentId);
	}
	
	// Copy attachments.
	@Override
	public void copyAttachments(String oldObjectId, long oldObjectType, String newObjectId, long newObjectType, String auto) throws CIException {
		assertAttachmentsEnabled();
		this.svc.copyAttachments(oldObjectId, oldObjectType, newObjectId, newObjectType, auto);
		return;
		
	}

	// Commit all changes for a given object.
	@Override
	public void commit(String objectId) throws CIException {
		assertAttachmentsEnabled();
		this.svc.commit(objectId);
		return;
		
	}

	// Rollback all changes for a given object.
	@Override
	public void rollback(String objectId) throws CIException {
		assertAttachmentsEnabled();
		this.svc.rollback(objectId);
		return;
		
	}

	// Helper methods.
	private Attachment toAttachment(AttachmentVO vo) {
		Attachment attachment = new Attachment();

		attachment.setName(vo.name);
		attachment.setObjectId(vo.objectId);
		attachment.setObjectType(vo.objectType);
		// A null or empty url is not passed on, leaving the new Attachment's own url value in
		// place.
		if(vo.url!=null && vo.url.length()>0) {
			attachment.setUrl(vo.url);
		}
		
		// The id is copied unconditionally, including whatever default a new VO carries.
		attachment.setId(vo.id);
		attachment.setDescription(vo.description);
		attachment.setType(vo.type);
		attachment.setDocType(vo.docType);
		attachment.setCreator(vo.creator);
		attachment.setCreatedOn(vo.createdOn);
		
		// A missing content item is skipped rather than converted, so the Attachment gets no
		// content.
		if (vo.contentItem != null) {
			attachment.setContentItem(toContentDTO(vo.contentItem));
		}

		return attachment;

	}

	private ContentDTO toContentDTO(AttachmentContentVO vo) {
		ContentDTO content = new ContentDTO();
		ContentID cid = new ContentID();
		// The VO's int id is wrapped in a new ContentID as its untyped id; toAttachmentContentVO
		// unwraps it the same way.
		cid.setUntypedId(vo.id);

		content.setTypedId(cid);
		content.setSubID(vo.subID);
		content.setType(vo.type);
		content.setPath(vo.path);
		content.setFileName(vo.fileName);
		content.setDocType(vo.docType);
		content.setContents(vo.contents);
		
		return content;

	}
	
	private AttachmentVO toAttachmentVO(Attachment attachment) {
		AttachmentVO vo = new AttachmentVO();

		vo.id = attachment.getId();
		vo.name = attachment.getName();
		vo.description = attachment.getDescription();
		vo.objectId = attachment.getObjectId();
		vo.objectType = attachment.getObjectType();
		vo.type = attachment.getType();
		vo.docType = attachment.getDocType();
		vo.url = attachment.getUrl();
		vo.creator = attachment.getCreator();
		vo.createdOn = attachment.getCreatedOn();

		// Content is converted only when present, so vo.contentItem stays null for attachments
		// without it.
		if (attachment.getContentItem() != null) {
			vo.contentItem = toAttachmentContentVO(attachment.getContentItem());
		}

		return vo;

	}
	
	private AttachmentContentVO toAttachmentContentVO(ContentDTO content) {
		AttachmentContentVO vo = new AttachmentContentVO();
		// Without a typed id, vo.id keeps the int default of 0.
		if(content.getTypedId()!=null) {
			vo.id = content.getTypedId().getUntypedId();
		}
		vo.subID = content.getSubID();
		vo.type = content.getType();
		vo.path = content.getPath();
		vo.fileName = content.getFileName();
		vo.docType = content.getDocType();
		vo.contents = content.getContents();
		
		return vo;
		
	}

	/**
	 * Only the presence of the key matters, not its value. For example,
	 * -Dsas.ci.disableAttachments=false still finds the key and throws. The property is read on
	 * every call, so setting or clearing it at runtime takes effect on the next call.
	 */
	static void assertAttachmentsEnabled() throws CIException {
		boolean isDisabled = System.getProperties().containsKey("sas.ci.disableAttachments");
		if (isDisabled) {
			throw new CIException("Attachment Service is disabled by -Dsas.ci.disableAttachments");
		} else {
			logger.debug("Attachment Service is enabled (-Dsas.ci.disableAttachments is not set)");
		}
	}

}
