package com.ralnoro.bicommon.alerting.client;

import com.ralnoro.bicommon.alerting.AbstractSubscription;
import com.ralnoro.bicommon.alerting.Subscriber;
import com.ralnoro.bicommon.alerting.report.ReportAlertSubscription;
import com.ralnoro.bicommon.alerting.report.ReportAlertingException;
import com.ralnoro.bicommon.alerting.report.ReportSubscriptionRequest;
import com.ralnoro.bicommon.alerting.report.ReportSubscriptionResponse;
import com.ralnoro.services.session.SessionContextInterface;

import java.util.List;
import java.util.Set;

/**
 * ReportAlertServiceInterface defines the operations and capabilities necessary to integrate SAS alerting into Business Intelligence
 * and Analytics applications. 
 * 
 * This interface applies specifically to alerts against reports.
 */
public interface ReportAlertServiceInterface
{
	/**
	 * Converts to supplied report subscription request into an AbstractSubscription object and registers the alert with 
	 * the underlying Alerting provider using the supplied SessionContextInterface.
	 * 
	 * @param request The subscription request to register
	 * @param sessionContext An authenticated SessionContextInterface object
	 * @return Returns a subclass of AbstractSubscription if the alert was successfully registered, null otherwise
	 * @throws ReportAlertingException If the subscription could not be processed successfully
	 */
	public AbstractSubscription subscribe(ReportSubscriptionRequest request, SessionContextInterface sessionContext) throws ReportAlertingException;

	/**
	 * Returns a list of all of the current user's report alert subscriptions.
	 * 
	 * @param sessionContext An authenticated SessionContextInterface object
	 * @throws ReportAlertingException
	 */
	public List<ReportAlertSubscription> getUserSubscriptions(SessionContextInterface sessionContext) throws ReportAlertingException;


	/**
	 * Returns the active report alert subscriptions of the given user.
	 * 
	 * @param userId The user in question
	 * @param sessionContext
	 * @return All active subscriptions of the user.
	 * @throws ReportAlertingException
	 */
	public ReportSubscriptionResponse getActiveUserSubscriptions(String userId, SessionContextInterface sessionContext) throws ReportAlertingException;
	
	/**
	 * This overload takes the user from the session context instead of an explicit id.
	 */
	public ReportSubscriptionResponse getActiveUserSubscriptions(SessionContextInterface sessionContext) throws ReportAlertingException;
	
	/**
	 * Return all the active subscriptions for a user with the baseFolder defined.
	 * If baseFolder is empty then all active subscriptions for the user are returned.
	 * 
	 * @param user
	 * @param baseFolder
	 * @param sessionContext
	 * @return All subscriptions with the baseFolder defined.
	 * 
	 * @throws ReportAlertingException
	 */
	public ReportSubscriptionResponse getActiveUserSubscriptions(Subscriber user, String baseFolder, SessionContextInterface sessionContext) throws ReportAlertingException;

	/**
	 * Return all the active subscriptions for a set of user with the baseFolder defined.
	 * If baseFolder is empty then all active subscriptions for the users are returned.
	 * 
	 * @param users
	 * @param baseFolder
	 * @param sessionContext
	 * @return All subscriptions for the users with the baseFolder defined.
	 * 
	 * @throws ReportAlertingException
	 */
	public ReportSubscriptionResponse getActiveUserSubscriptions(Set<Subscriber> users, String baseFolder, SessionContextInterface sessionContext)
	throws ReportAlertingException; 
	
	
	/**
	 * Removes all of the underling alerts for the current user (based on the provided SessionContextInterface object).
	 * @param sessionContext
	 */
	public void deleteUserSubscriptions(SessionContextInterface sessionContext);
	
	/**
	 * The result holds report subscriptions that resemble the given one. What counts as a match is
	 * left to the implementation.
	 */
	public List<ReportAlertSubscription> getSubscriptionsLike(AbstractSubscription subscription, SessionContextInterface sessionContext)
			                                               throws ReportAlertingException;

	/**
	 * This lets callers check for subscriptions without building the full list.
	 */
	public boolean hasSubscriptions(SessionContextInterface sessionContext);

	/**
	 * Return a list of all alert subscriptions. 
	 * @param sessionContext
	 * @return List<ReportAlertSubscription> containing all subscriptions.
	 * WARNING: This could impact memory on the JVM depending on how expensive it is to create the list of ReportAlertSubscriptions.
	 */
	public List<ReportAlertSubscription> getAllReportAlertSubscriptions(SessionContextInterface sessionContext);
	
	/**
	 * Return a list of all alert subscriptions in a minimal form containing only user name and path.
	 * @return List of all alert subscriptions represented by a base subscription interface.
	 * Be sure to set the AlertId in each object in order to delete a subscription.
	 */
	public List<MinimalSubscriptionInterface> getMinimalSubscriptions();
	
	/**
	 * Deletes the list of minimal subscriptions.  The incoming list should only be minimal subscriptions representing report conditions.
	 * The alert ID must be set on each object.
	 * @param toBeDeleted List of all minimal subscriptions targeted for deletion. 
	 */
	public void deleteMinimalSubscriptions(List<MinimalSubscriptionInterface> toBeDeleted);

}
