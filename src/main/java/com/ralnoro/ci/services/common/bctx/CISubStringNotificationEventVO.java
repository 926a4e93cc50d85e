package com.ralnoro.ci.services.common.bctx;

/**
 * Notification event carrying a substitutable subject and a comment.
 */
public class CISubStringNotificationEventVO extends CINotificationEventVO {

	private static final long serialVersionUID = 1L;

	/**
	 * Subtype read from JSON when voType is "subStringNotificationEvent".
	 */
	public CISubstitutableStringVO substitutableSubject;
	public String comment;

}
