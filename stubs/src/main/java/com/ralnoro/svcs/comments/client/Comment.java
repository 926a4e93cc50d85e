/* Stand-in for Comment (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.comments.client;

public class Comment {
}
