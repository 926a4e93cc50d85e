/* Stand-in for AttachmentServiceInterface: the platform attachment service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.attachments.client;

import java.util.List;

/** Stores attachments and finds them by id or by the object they belong to. */
public interface AttachmentServiceInterface {

    /** Stores the attachment and returns its id. */
    long create(Attachment attachment);

    Attachment getById(long id);

    /** The attachment as stored now, not from any cache. */
    Attachment getByIdForceRefresh(long id);

    void delete(long id);

    /** The attachments of the object; a null type matches every type. */
    List<Attachment> find(Long objectType, String objectId);
}
