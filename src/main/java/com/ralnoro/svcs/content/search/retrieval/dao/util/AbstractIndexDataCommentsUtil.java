package com.ralnoro.svcs.content.search.retrieval.dao.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ralnoro.svcs.comments.client.Comment;
import com.ralnoro.svcs.comments.client.CommentServiceInterface;
import com.ralnoro.svcs.content.search.retrieval.dao.CommentCache;
import com.ralnoro.svcs.notifications.client.AlertNotificationRetrievalServiceInterface;

/**
 * Comments for the search index: which items got comments since a time (kept in a
 * {@link CommentCache} by object type), and the comment subjects and texts of items as the index
 * attributes "commentssubject" and "commentscontent" (joined by ";"). Subclasses say how an item
 * id maps to its object type.
 */
public abstract class AbstractIndexDataCommentsUtil {

	private static final String DELIMITER = ";";

	protected CommentServiceInterface commentService;
	protected AlertNotificationRetrievalServiceInterface notificationRetrievalService;

	public void setCommentService(CommentServiceInterface commentService) {
		this.commentService = commentService;
	}

	public void setAlertNotificationRetrievalService(AlertNotificationRetrievalServiceInterface notificationRetrievalService) {
		this.notificationRetrievalService = notificationRetrievalService;
	}

	/**
	 * The cache (a new one when null) with the items commented since the date added by type; the
	 * time of this update is kept in the cache.
	 */
	public CommentCache getCommentCache(CommentCache cache, Date since) {
		CommentCache result = cache != null ? cache : new CommentCache();
		// Taken before the query, so the recorded time is never later than a comment that the
		// query could have missed.
		Date now = new Date();
		// Removes repeats when an item has several comments, and keeps the order they were found
		// in.
		Set<String> ids = new LinkedHashSet<String>();
		for (Comment c : commentService.findCreatedSince(since)) {
			ids.add(c.getObjectId());
		}
		// mapGuidsToCache is never called with an empty list. The update time still advances when
		// nothing was found.
		if (!ids.isEmpty()) {
			mapGuidsToCache(result, new ArrayList<String>(ids));
		}
		result.setLastUpdate(now);
		return result;
	}

	/** The comments of all the items. */
	public List<Comment> getAllComments(List<String> guids) {
		return commentService.findByObjectIds(guids);
	}

	/**
	 * Adds the subjects and texts of the comments on the item whose id is the "sasid" attribute
	 * to its attributes.
	 */
	public void addComments(List<Comment> comments, Map<String, Object> attributes) {
		// Without a "sasid" attribute no comment matches and the attributes stay as they were.
		Object id = attributes.get("sasid");
		StringBuilder subjects = new StringBuilder();
		StringBuilder contents = new StringBuilder();
		for (Comment c : comments) {
			// The list may hold comments of many items, so only this item's comments are kept.
			if (id != null && id.equals(c.getObjectId())) {
				append(subjects, c.getSubject());
				append(contents, c.getContent());
			}
		}
		// The attribute is set only when some subject was present. An existing value is not
		// cleared when none is.
		if (subjects.length() > 0) {
			attributes.put("commentssubject", subjects.toString());
		}
		if (contents.length() > 0) {
			attributes.put("commentscontent", contents.toString());
		}
	}

	private static void append(StringBuilder sb, String value) {
		// Null values are skipped without a delimiter, e.g. "A", null, "B" gives "A;B".
		if (value == null) {
			return;
		}
		if (sb.length() > 0) {
			sb.append(DELIMITER);
		}
		sb.append(value);
	}

	/** Adds each item id to the cache under the name of its object type. */
	protected abstract void mapGuidsToCache(CommentCache commentCache, List<String> updatedGuids);
}
