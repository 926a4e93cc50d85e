package com.ralnoro.bicommon.alerting.client;

import com.ralnoro.bicommon.alerting.data.DataAlertEventInfo;
import com.ralnoro.bicommon.alerting.data.DataAlertNotification;
import com.ralnoro.bicommon.alerting.data.DataAlertingException;
import com.ralnoro.services.session.SessionContextInterface;

import java.util.List;

/**
 * Handles interaction with the alerting backend for Data Alerting related events. 
 *
 */
public interface DataValueNotificationServiceInterface
{
	/**
	 * Takes a data alert event and constructs an appropriate DataAlertNotification object for the event, based on the internal 
	 * DataConditionSubscription(s) associated with the supplied event information.
	 * @param eventInfo The non-null DataAlertEventInfo object corresponding to the triggered data condition
	 * @throws DataAlertingException
	 */
	public void sendDataValueEvent(DataAlertEventInfo eventInfo)  throws DataAlertingException;
	
	/**
	 * Runs through the internal list of DataAlertNotification objects and returns a list of those whose pending status is <code>true</code>.
	 * @param serverContext The non-null SessionContextInterface object representing an authenticated, valid session on the application
	 * @return Returns a List containing all of the DataAlertNotification objects marked as "pending". 
	 */
	public List<DataAlertNotification> getPendingNotifications(SessionContextInterface serverContext);
	
	/**
	 * Returns the data alert notifications for the given user.
	 * @param userId The id of the user
	 * @param context The session context
	 * @return List of the matching notifications.
	 */
	public List<DataAlertNotification> getNotifications (String userId, SessionContextInterface context);
	
	/**
	 * Returns the data alert notification for the given alert id.
	 * @param alertId The id of the alert
	 * @param context The session context
	 * @return The matching notification.
	 */
	public DataAlertNotification getNotifications (long alertId, SessionContextInterface context);
	
	/**
	 * Clears out the user-level notifications of the user of the given session.
	 */
	public void deleteUserNotifications(SessionContextInterface context);

	/**
	 * Deletes all notifications for all Data Value alerts
	 */
	public void deleteAllNotifications();

	/**
	 * Returns all Data Value alert notifications.  Those which have either that user subscriber id or
	 * a group subscriber id for any of the group ids the user belongs to. 
	 * 
	 * @param userId The id of the user being authenticated to
	 * @param sessionId The session id of this user if known.
	 * @return List of all applicable notifications.
	 */
	public List<DataAlertNotification> getNotifications(String userId, String sessionId);
		  
}
