/*
 * Declares operations on report alert notifications: bulk deletion and read-state changes
 * addressed by sets of notification ids, and lookups by session, user id or alert id.
 */
package com.ralnoro.bicommon.alerting.client;

import com.ralnoro.bicommon.alerting.report.ReportAlertNotification;
import com.ralnoro.services.session.SessionContextInterface;

import java.util.List;
import java.util.Set;

/**
 * Provides operations required to involve the underlying alerting back, on the end of notification generation and resolution.
 *
 */
public interface ReportNotificationServiceInterface
{
   public void deleteNotifications(Set<Long> notificationIds);
   public void markAsRead(Set<Long> notificationIds);
   public void markAsUnread(Set<Long> notificationIds);
   
   public List<ReportAlertNotification> getPendingNotifications(SessionContextInterface sessionContext);
   /**
    * The excluded set holds alert ids, not the notification ids taken by the bulk methods above.
    */
   public List<ReportAlertNotification> getAllNotificationsExcept(SessionContextInterface sessionContext, Set<Long> alertIds);
   
   public List<ReportAlertNotification> getNotifications(String userId, SessionContextInterface sessionContext);
   /**
    * Overload keyed by a long alert id rather than a String user id.
    */
   public List<ReportAlertNotification> getNotifications(long alertId, SessionContextInterface sessionContext);
}
