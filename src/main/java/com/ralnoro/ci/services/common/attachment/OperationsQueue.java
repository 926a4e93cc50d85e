/*
 * Holds one session's pending attachment operations: a list of operations, one per attachment id,
 * and a map from each attachment id to the id of its control record. addCreate and addDelete store
 * the control record, then queue the operation. Callers walk and prune the list through iterator
 * and drop control records with removeControlRecord.
 */
package com.ralnoro.ci.services.common.attachment;

import com.ralnoro.svcs.attachments.client.Attachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Accumulate operations during session to allow for transactional functionality.
 */
public class OperationsQueue implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private List<AttachmentOperation> ops;
	private Map<Long, Long> controlRecords;
	String sessionId;
	private String userDisplayName;

	OperationsQueue( String sessId, String userDispName ) {
		super();
		ops = new ArrayList<AttachmentOperation>();
		controlRecords = new HashMap<Long, Long>();
		sessionId = sessId;
		userDisplayName = userDispName;
	}
	
	/**
	 * Returns null when no control record is mapped, so callers check before deleting one.
	 */
	Long removeControlRecord(Long attachmentId) {
		return controlRecords.remove( attachmentId );
	}

	void addDelete(Attachment attachment, Long controlRecordId) {
		controlRecords.put( attachment.getId(), controlRecordId );
		addOp(attachment, true);
	}

	AttachmentOperation findOperation(Attachment att) {
		for (AttachmentOperation op : ops) {
			if (op.attachmentId.longValue() == att.getId())
				return op;
		}
		return null;
	}

	void addCreate(Attachment attachment, Long controlRecordId) {
		controlRecords.put( attachment.getId(), controlRecordId );
		addOp(attachment, false);
	}		

	/**
	 * The iterator is live, so its remove deletes entries from the queue itself.
	 */
	ListIterator<AttachmentOperation> iterator() {
		return ops.listIterator();
	}

	/**
	 * Dropping earlier entries for the same attachment id keeps one operation per attachment; a
	 * later delete replaces a queued create.
	 */
	private void addOp(Attachment att, boolean delete) {
		AttachmentOperation op = new AttachmentOperation( att.getId(), att.getObjectId(), delete, sessionId, userDisplayName); 
		ListIterator<AttachmentOperation> it = ops.listIterator();
		while (it.hasNext()) {
			AttachmentOperation existingOp = it.next();
			if (existingOp.attachmentId.longValue() == op.attachmentId.longValue()) {
				it.remove();
			}
		}
		ops.add( op );
	}
		
}
