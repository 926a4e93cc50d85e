package com.ralnoro.analytics.crm.notification.client;

import com.ralnoro.ci.services.common.bctx.CINotificationVO;

/**
 * A notification value object holds information for a notification.
 */
public class NotificationVO extends CINotificationVO {
}
