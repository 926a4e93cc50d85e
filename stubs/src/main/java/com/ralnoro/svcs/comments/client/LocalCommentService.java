/* Stand-in for LocalCommentService: the platform comment service: keeps the comments given to it in memory. */
package com.ralnoro.svcs.comments.client;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class LocalCommentService implements CommentServiceInterface, CommentAdminServiceInterface {

    private final Map<Long, Comment> comments = new LinkedHashMap<Long, Comment>();
    private final AtomicLong nextId = new AtomicLong(1);

    /** Keeps the comment and returns the id given to it. */
    public synchronized long add(Comment comment) {
        comment.setId(nextId.getAndIncrement());
        if (comment.getCreatedOn() == null) {
            comment.setCreatedOn(new Date());
        }
        comments.put(comment.getId(), comment);
        return comment.getId();
    }

    public synchronized List<Comment> find(long objectType, String objectId) {
        List<Comment> out = new ArrayList<Comment>();
        for (Comment c : comments.values()) {
            if (c.getObjectType() == objectType && objectId != null && objectId.equals(c.getObjectId())) {
                out.add(c);
            }
        }
        return out;
    }

    public synchronized List<Comment> findCreatedSince(Date since) {
        List<Comment> out = new ArrayList<Comment>();
        for (Comment c : comments.values()) {
            if (since == null || (c.getCreatedOn() != null && !c.getCreatedOn().before(since))) {
                out.add(c);
            }
        }
        return out;
    }

    public synchronized List<Comment> findByObjectIds(List<String> objectIds) {
        List<Comment> out = new ArrayList<Comment>();
        if (objectIds == null || objectIds.isEmpty()) {
            return out;
        }
        Set<String> ids = new HashSet<String>(objectIds);
        for (Comment c : comments.values()) {
            if (c.getObjectId() != null && ids.contains(c.getObjectId())) {
                out.add(c);
            }
        }
        return out;
    }

    public synchronized void delete(long id, boolean replies) {
        comments.remove(id);
    }
}
