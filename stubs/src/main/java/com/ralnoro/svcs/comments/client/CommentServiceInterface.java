/* Stand-in for CommentServiceInterface: the platform comment service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.comments.client;

import java.util.Date;
import java.util.List;

/** Finds the comments on an object. */
public interface CommentServiceInterface {

    List<Comment> find(long objectType, String objectId);

    /** The comments created at or after the date (all comments when it is null). */
    List<Comment> findCreatedSince(Date since);

    /** The comments on any of the objects whose ids are given. */
    List<Comment> findByObjectIds(List<String> objectIds);
}
