/* Stand-in for CommentServiceInterface: the platform comment service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.comments.client;

import java.util.List;

/** Finds the comments on an object. */
public interface CommentServiceInterface {

    List<Comment> find(long objectType, String objectId);
}
