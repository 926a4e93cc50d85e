/* Stand-in for LocalAttachmentService: the platform attachment service: keeps the attachments given to it in memory. */
package com.ralnoro.svcs.attachments.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class LocalAttachmentService implements AttachmentServiceInterface {

    private final Map<Long, Attachment> attachments = new LinkedHashMap<Long, Attachment>();
    private final AtomicLong nextId = new AtomicLong(1);

    public synchronized long create(Attachment attachment) {
        long id = nextId.getAndIncrement();
        attachment.setId(id);
        attachments.put(id, attachment);
        return id;
    }

    public synchronized Attachment getById(long id) {
        return attachments.get(id);
    }

    public Attachment getByIdForceRefresh(long id) {
        return getById(id);
    }

    public synchronized void delete(long id) {
        attachments.remove(id);
    }

    public synchronized List<Attachment> find(Long objectType, String objectId) {
        List<Attachment> out = new ArrayList<Attachment>();
        for (Attachment a : attachments.values()) {
            if ((objectType == null || objectType.longValue() == a.getObjectType())
                    && (objectId == null || objectId.equals(a.getObjectId()))) {
                out.add(a);
            }
        }
        return out;
    }
}
