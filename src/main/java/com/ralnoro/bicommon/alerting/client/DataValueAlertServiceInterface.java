package com.ralnoro.bicommon.alerting.client;

import com.ralnoro.bicommon.alerting.Subscriber;
import com.ralnoro.bicommon.alerting.data.DataAlertingException;
import com.ralnoro.bicommon.alerting.data.DataConditionSubscription;
import com.ralnoro.bicommon.alerting.data.DataSubscriptionRequest;
import com.ralnoro.bicommon.alerting.data.DataSubscriptionRequestGroup;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;

import java.util.List;
import java.util.Set;

/**
 * 
 * The DataValueAlertServiceInterface object interfaces with the corresponding data alerting service to provide capabilities around registering
 * and describing the current state of a user's subscribed data alerts. 
 *
 */
public interface DataValueAlertServiceInterface
{
	/**
	 * Gathers and returns a list of DataConditionSubscription objects matching the provided user.
	 * @param serverContext A SessionContextInterface object established as part of an authenticated session on the application. 
	 * @return Returns a List of DataConditionSubscription objects
	 * @throws DataAlertingException
	 */
	public List<DataConditionSubscription> getUserSubscriptions (SessionContextInterface serverContext)throws DataAlertingException;
	
	/**
	 * This variant narrows the current user's subscriptions to a single data item path.
	 */
	public List<DataConditionSubscription> getUserSubscriptions (SessionContextInterface serverContext,
			                                                     PathUrl dataItem) throws DataAlertingException;
	
	/**
	 * This variant takes an explicit Subscriber instead of the session user, for example for a
	 * group.
	 */
	public List<DataConditionSubscription> getUserSubscriptions (Subscriber subscriber, PathUrl url) throws DataAlertingException;
	
	/**
	 * This variant narrows subscriptions by both data item and report for the session's user.
	 */
	public List<DataConditionSubscription> getSubscriptions (SessionContextInterface user, PathUrl dataItem, SASReport report)
			throws DataAlertingException;
	
	/**
	 * Register an alert based on a supplied DataSubscriptionRequestGroup. Alarms defined within the request are evaluated, created as DataConditionSubscription 
	 * objects, and registered with the data alerting service.
	 * @param dataRequests A DataSubscriptionRequestGroup object containing all of the details of the requested alert subscriptions
	 * @param serverContext An authenticated SessionContextInterface object
	 * @throws DataAlertingException
	 */
	public void subscribe(DataSubscriptionRequestGroup dataRequests, SessionContextInterface serverContext) throws DataAlertingException;
	/**
	 * Subscribe to a single Data Alert defined in terms of a DataSubscriptionRequest object
	 * @param request The DataSubscriptionRequest to transform into an alarm subscription
	 * @param serverContext An authenticated SessionContextInterface object
	 * @throws DataAlertingException
	 */
	public void subscribe(DataSubscriptionRequest request, SessionContextInterface serverContext) throws DataAlertingException;

	/**
	 * This method, when given a list of Subscriber objects, builds list of DataConditionSubscription objects consisting of all 
	 * subscribed locations in the underlying data alerting service.  This is designed for the notification subsystem to be able 
	 * to verify whether or not a user is receiving notifications on a given incoming notification. 
	 * @param subscribers The non-empty set of Subscribers associated with a notification event. 
	 * @return Returns a list of DataConditionSubscription object containing the details for each period in which at least one of
	 * 		   the Subscriber objects is receiving notifications. 	
	 * @throws DataAlertingException
	 */
	public List<DataConditionSubscription> getUserSubscriptions(Set<Subscriber> subscribers) throws DataAlertingException;

	/**
	 * Returns a List containing all of the DataConditionSubscription objects associated with Data Alerts
	 * @return Returns a List containing all of the DataConditionSubscription objects associated with Data Alerts
	 * @throws DataAlertingException
	 */
	public List<DataConditionSubscription> getAllDataValueAlerts() throws DataAlertingException;
	
	/**
	 * Return a list of all alert subscriptions in a minimal form containing only user name and path.
	 * @return List of all alert subscriptions represented by a base subscription interface.
	 */
	public List<MinimalSubscriptionInterface> getMinimalSubscriptions();
	
	/**
	 * Deletes the list of minimal subscriptions.  The incoming list should only be minimal subscriptions representing data value conditions.
	 * The alert ID and AlertableConditionId must be set on each object.
	 * @param toBeDeleted List of all minimal subscriptions targeted for deletion. 
	 */
	public void deleteMinimalSubscriptions(List<MinimalSubscriptionInterface> toBeDeleted);
	
	/**
	 * Deletes all the subscriptions for the provided user. If the user is not found, this method does nothing. 
	 * @param serverContext The non-null user context object serving as an authenticated session on the application.
	 */
	public void deleteUserSubscriptions(SessionContextInterface serverContext);
	
	/**
	 * Deletes all the subscriptions for the provided user. If the user is not found, this method does nothing. 
	 * @param subscriber The non-null Subscriber object .
	 */
	public void deleteUserSubscriptions(Subscriber subscriber);
	
	/**
	 * @param subscription The subscription to delete
	 */
	public int deleteSubscription(DataConditionSubscription subscription);

	/**
	 * Delete all Data Alerts in the Alerting provider. 
	 *  
	 * @throws DataAlertingException
	 */
	public void deleteAllDataValueAlerts() throws DataAlertingException;

}
