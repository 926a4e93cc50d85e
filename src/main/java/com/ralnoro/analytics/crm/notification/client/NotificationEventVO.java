/*
 * Adds a subject template and a comment to the service event VO; convertToNotificationDO reads
 * both only from this subtype.
 */
package com.ralnoro.analytics.crm.notification.client;

import com.ralnoro.analytics.crm.client.SubstitutableStringVO;
import com.ralnoro.ci.services.common.bctx.CINotificationEventVO;

public class NotificationEventVO extends CINotificationEventVO {
	
	public SubstitutableStringVO substitutableSubject;
	public String comment;
	
 }
