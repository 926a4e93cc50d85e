package com.ralnoro.bicommon.alerting.report;

import com.ralnoro.bicommon.alerting.client.ReportNotificationServiceInterface;
import com.ralnoro.bicommon.alerting.config.LogHelper;
import com.ralnoro.bicommon.alerting.config.WIPBeans;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.notifications.client.AlertNotification;
import com.ralnoro.svcs.notifications.client.AlertNotificationRetrievalServiceInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Server-side implementation of the {@link ReportNotificationServiceInterface}.
 * 
 * This class delegates work to the notification retrieval service to process the {@link AlertNotification}s,
 * and holds no state, so it is used as a singleton.
 */
@Component
public class ReportNotificationServiceImpl implements ReportNotificationServiceInterface, ApplicationContextAware,
													InitializingBean, Serializable{

	/**
	 * The context is not used; the notification service is fetched from WIPBeans on each call.
	 */
	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
	}

	
	private static final long serialVersionUID = 715780452973534949L;

	/**
	 * The logger is transient and created lazily, so it is rebuilt on first use after
	 * deserialization.
	 */
	private transient Log _logger;
	private Log getLogger()
	{
		if (_logger == null)
			_logger = new LogHelper(this.getClass().getName());
		return _logger;
	}


	/** Singleton instance */
	private static ReportNotificationServiceInterface _instance = new ReportNotificationServiceImpl();

	/** Get singleton instance */
	public static synchronized ReportNotificationServiceInterface instance() {
		return _instance;
	}
	
	/** Constructor */
	protected ReportNotificationServiceImpl() {}

	@Override
	public void afterPropertiesSet() throws Exception {
	}

	/**
	 * Retrieve all unread notifications of the session's user.
	 * @param session
	 * @return A list of the unread notifications.
	 */
	@Override
	public List<ReportAlertNotification> getPendingNotifications(SessionContextInterface session) {
		NotificationFilter filter = new NotificationFilter()
		{
			@Override
			public boolean isAcceptable(AlertNotification notification)
			{
				// Every filter rejects null notifications, so nulls from the service never reach
				// the result.
				return notification!=null && !notification.isReadFlag();
			}
		};
		return getFilteredNotifications(session, filter);
	}

	/**
	 * Get all notifications except those whose IDs were given.
	 * If the given set is null, all notifications are returned.
	 */
	@Override
	public List<ReportAlertNotification> getAllNotificationsExcept(SessionContextInterface session, final Set<Long> excludedNotifications) {
		NotificationFilter filter = new NotificationFilter()
		{
			@Override
			public boolean isAcceptable(AlertNotification notification)
			{
				// A null set means nothing is excluded. Otherwise a notification is kept only if
				// its ID is absent from the set.
				return null != notification && (null == excludedNotifications || !excludedNotifications.contains(notification.getId()));
			}
		};
		return getFilteredNotifications(session, filter);
	}

	/**
	 * Get all alert notifications with the given {@link AlertNotification#getEventName()}.
	 * @return A list of any matching notifications, empty if there are none.
	 */
	@Override
	public List<ReportAlertNotification> getNotifications(final String eventName, SessionContextInterface session) {

		NotificationFilter filter = new NotificationFilter()
		{
			@Override
			public boolean isAcceptable(AlertNotification notification)
			{
				// Notifications must have a non-null event name. A null eventName argument matches
				// nothing.
				return notification!=null && notification.getEventName().equals(eventName);
			}
		};
		return getFilteredNotifications(session, filter);
	}

	/**
	 * Get all notifications with the given {@link AlertNotification#getSourceAlertId()}.
	 * @return A list of any matching notifications, empty if there are none.
	 */
	@Override
	public List<ReportAlertNotification> getNotifications(final long alertId, SessionContextInterface session) {

		NotificationFilter filter = new NotificationFilter()
		{
			@Override
			public boolean isAcceptable(AlertNotification notification)
			{
				return notification!=null && notification.getSourceAlertId()==alertId;
			}
		};
		return getFilteredNotifications(session, filter);
	}
	
	/**
	 * Use this to look up notifications of the session's user that are accepted by the filter.
	 * @param sessionContext The session whose user's notifications are retrieved.
	 * @param filter The filter to attempt on a per item basis.
	 * @return A list of {@link ReportAlertNotification}s that meet the criteria, but is empty for no results.  
	 */
	private List<ReportAlertNotification> getFilteredNotifications(SessionContextInterface sessionContext, NotificationFilter filter)
	{
		List<ReportAlertNotification> result = new ArrayList<ReportAlertNotification>();
   		
   		// If the user cannot be found, the failure is logged at INFO and an empty list is returned
   		// instead of an exception.
   		String userName = null;
		try {
			UserContextInterface userContext = sessionContext.getUserContext();
			userName =  userContext.getName();
		} catch (Exception e) {
			getLogger().log(LogLevel.INFO, e);
		}
		final String userId = userName;

		if(userId != null){
			List<AlertNotification> alertNotifications = getAlertNotificationService().getNotifications(userId, (short)0);
	        // A null result from the service is treated as no notifications.
	        if (alertNotifications != null)
	        {
	    		for (AlertNotification notification : alertNotifications)
	    		{
	    			if (filter.isAcceptable(notification))
	    				result.add(new ReportAlertNotification(notification, sessionContext));
	    		}
	        }
		}
        
       return result;
	}
	
    /**
     * Get the current service for retrieving and managing notifications.
     */
	private AlertNotificationRetrievalServiceInterface getAlertNotificationService()
	{
		// Looked up on every call rather than cached, so it always reflects the current WIPBeans
		// state.
		return WIPBeans.instance().getNotificationRetrievalService();
	}


	/**
	 * Delete the given notification IDs.
	 * @param notificationIDs A Set of IDs, as created from {@link ReportAlertNotification#getNotificationID()}.  
	 * If this is null, it is ignored.
	 */
	@Override
	public void deleteNotifications(Set<Long> notificationIDs) 
	{
		if (null != notificationIDs)
		{
			AlertNotificationRetrievalServiceInterface s = getAlertNotificationService();
	
			for(Long id : notificationIDs)
			{
				// the notification may already be gone
				if (s.exists(id))
					s.delete(id);
			}
		}
	}

	/**
	 * A null set is ignored. Unlike deleteNotifications, IDs are passed on without an existence
	 * check.
	 */
	@Override
	public void markAsRead(Set<Long> notificationIDs) 
	{
		if (null != notificationIDs)
		{
			AlertNotificationRetrievalServiceInterface s = getAlertNotificationService();
	
			for(Long id : notificationIDs)
			{
				s.markAsRead(id);
			}
		}
	}

	@Override
	public void markAsUnread(Set<Long> notificationIDs) 
	{
		if (null != notificationIDs)
		{
			AlertNotificationRetrievalServiceInterface s = getAlertNotificationService();
	
			for(Long id : notificationIDs)
			{
				s.markAsUnread(id);
			}
		}
	}
	
	/**
	 * Internal interface to filter things based on a per-item basis.
	 */
	private interface NotificationFilter
	{
		abstract boolean isAcceptable(AlertNotification notification);
	}
}
