/* Stand-in for CommentAdminServiceInterface: the platform comment administration client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.comments.client;

/** Removes comments. */
public interface CommentAdminServiceInterface {

    /** Removes the comment, and with replies its replies too. */
    void delete(long id, boolean replies);
}
