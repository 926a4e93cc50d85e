package com.ralnoro.bicommon.alerting.report;

import com.ralnoro.bicommon.alerting.AbstractSubscription;
import com.ralnoro.bicommon.alerting.ApplicationAlertType;
import com.ralnoro.bicommon.alerting.MinimalSubscriptionImpl;
import com.ralnoro.bicommon.alerting.Subscriber;
import com.ralnoro.bicommon.alerting.SubscriptionResultCode;
import com.ralnoro.bicommon.alerting.client.MinimalSubscriptionInterface;
import com.ralnoro.bicommon.alerting.client.ReportAlertServiceInterface;
import com.ralnoro.bicommon.alerting.config.L10N;
import com.ralnoro.bicommon.alerting.config.LogHelper;
import com.ralnoro.bicommon.alerting.config.Utilities;
import com.ralnoro.bicommon.alerting.config.WIPServiceProvider;
import com.ralnoro.bicommon.alerting.config.WIPServiceProviderInterface;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.svcs.alerts.client.Alert;
import com.ralnoro.svcs.alerts.client.AlertsServiceInterface;
import com.ralnoro.svcs.notifications.client.AlertNotification;
import com.ralnoro.svcs.notifications.client.AlertNotificationRetrievalServiceInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class ReportAlertServiceImpl implements ApplicationContextAware, InitializingBean, ReportAlertServiceInterface, Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both fields are transient and so are null after deserialization. The lazy getters below
	 * recreate them on first use.
	 */
	private transient Log _logger = null;
	private transient WIPServiceProviderInterface _serviceProvider;

	/**
	 * The context is ignored. Services come from the provider, not from Spring.
	 */
	@Override
	public void setApplicationContext(ApplicationContext arg0)
			throws BeansException {
	}
	private WIPServiceProviderInterface getServiceProvider()
	{
		if (_serviceProvider == null)
		{
			_serviceProvider = new WIPServiceProvider();
		}
		return _serviceProvider;
	}
	private Log getLogger()
	{
		if(_logger == null)
		{
			_logger = new LogHelper(this);
		}
		return _logger;
	}
	public ReportAlertServiceImpl()
	{
		 _logger = new LogHelper(this);
		_serviceProvider = new WIPServiceProvider();
	}
	/**
	 * Replaces the provider used by every later call. Being transient, the replacement is not kept
	 * across serialization.
	 */
	void setServiceProvider(WIPServiceProviderInterface serviceProvider)
	{
		_serviceProvider = serviceProvider;
	}
	/**
	 * Created when the class is initialized. It is a separate object from any instance Spring
	 * creates.
	 */
	private static ReportAlertServiceInterface _instance = new ReportAlertServiceImpl();
	
	/**
	 * Gets the singleton instance of the ReportAlertServiceImpl cached service object.
	 * 
	 * @return the singleton instance
	 */
	public static ReportAlertServiceInterface instance()
	{
		return _instance;
	}

	/* (non-Javadoc)
	 * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
	 */
	@Override
	public void afterPropertiesSet() throws Exception
	{
		// none

	}
	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.client.ReportAlertServiceInterface#subscribe(com.ralnoro.bicommon.alerting.report.ReportSubscriptionRequest, com.ralnoro.services.session.SessionContextInterface)
	 */
	@Override
	public AbstractSubscription subscribe(ReportSubscriptionRequest request, SessionContextInterface sessionContext) throws ReportAlertingException
	{
		// Fails before any store access if the provider yields no alert service.
		if(getAlertServiceInterface() == null)
			throw new IllegalStateException(L10N.getString("bicommon.alerting.initialize.alert.service.error.txt"));
		ReportAlertSubscription subscription = request.getSubscription();

		String userid = Utilities.extractCurrentUser(sessionContext);
		
		// With no subscription in the request nothing is changed, and null is returned.
		if(subscription != null)
		{
			switch (request.getAction())
			{
			case add:
			{
				addSubscriptions(request, subscription, userid, sessionContext);
				break;
			}
			case remove:
			{
				removeSubscriptions(request, subscription);
				break;
			}
			case change:
			{
				modifySubscriptions(request, sessionContext, subscription, userid);
				break;
			}
			default:
			{
				throw new ReportAlertingException(L10N.processFormat("bicommon.alerting.report.subscribe.unsupported.fmt", request.getAction()));
			}

			}
		}

		return subscription;
	}
	private void modifySubscriptions(ReportSubscriptionRequest reportRequest, SessionContextInterface sessionContext,
			ReportAlertSubscription subscription, String currentUser) throws ReportAlertingException
	{
		
		// A set removes duplicate actions and lets events be removed below without touching the
		// subscription's own list.
		Set<ReportChangeType> eventNames = new HashSet<ReportChangeType>();
		eventNames.addAll(subscription.getActionList());
		
		// Holds a pre-existing alert map derived from the events/alert this person is currently subscribed to
		// Keys are alert IDs, and values are the corresponding alerts as stored in the alert repository
		Map<Long, Alert> preExistingAlertMap = new HashMap<Long, Alert>();
		// Use the alerts already known to the subscription, if any
		if (!subscription.getAlertIdMap().isEmpty())
		{
			// Alert IDs already carried by the subscription take precedence over a lookup by
			// report URL.
			preExistingAlertMap.putAll(subscription.getAlertIdMap());
		}
		// Try to find the corresponding alerts using the input path
		else
		{
			String reportUrl = subscription.getReportUrl();
			preExistingAlertMap.putAll(getPreExistingAlertMapFromCurrentAlerts(sessionContext, reportUrl));
		}
		// A list holding all the alerts that will need to be removed/destroyed after processing the 
		// subscription modifications input as part of the service request
		Set<Long> disposableAlerts = new HashSet<Long>();
		// Will use this to find out if notification type changes between from the external input
		short requestedDeliveryType = ApplicationAlertType.extractDeliveryFlags(subscription.getNotificationTypes());
		// Will use this to find out if application alert type changes
		ApplicationAlertType appAlertFlags = ApplicationAlertType.getAlertType(subscription);    
		// A set that lists all the report change types that should already exist as alerts
		// for which no corresponding changes/modifications need to be done
		Set<ReportChangeType> unneededAlerts = new HashSet<ReportChangeType>();	
		
		// Each stored alert is disposed of if its delivery flags or application alert type differ
		// from the request, or if its event is no longer requested. It is kept if its event is
		// still requested. An alert whose event name is not a known report change type is neither
		// kept nor deleted.
		for (Map.Entry<Long, Alert> preExistingAlertEntry :  preExistingAlertMap.entrySet())
		{
			Alert alert = preExistingAlertEntry.getValue();
			Long alertID = preExistingAlertEntry.getKey();		    
		    // Short-circuit the rest of this for-loop of preExistingAlertMap set 
			// if notification type changes
			// NOTE: if a notification type changes, it implies some of all alert definitions in the input
			// need to be removed and recreated based on the new delivery type.
		    if(requestedDeliveryType != alert.getDeliveryTypeFlags())
		    {
		    	disposableAlerts.add(alertID);	    	
		    	continue;
		    }
		    
		    // Any application alert type change which is part of the input will trigger
			// deletion and re-creation of alerts for all the events tied to this particular
			// input report.
		    if(appAlertFlags != ApplicationAlertType.getAppAlertType(alert))
		    {
		    	disposableAlerts.add(alertID);	    	
		    	continue;
		    }
		    
		    String existingEventName = alert.getEventName();
		    ReportChangeType existingReportChangeType = ReportChangeType.lookupEventName(existingEventName);
		    // An alert already exists for a requested event -- no changes needed for it.
		    if (null != existingReportChangeType)
		    {
		    	if (eventNames.contains(existingReportChangeType))
				{
		    		unneededAlerts.add(existingReportChangeType);
		    		continue;
				}
		    	// The event is no longer requested, so the alert is disposed of
		    	else
		    	{
		    		disposableAlerts.add(alertID);
		    		continue;
		    	}
		    }// End if action types are recognized
		    
		}// End checking each pre-existing alert
		
		// Now that we have determined the disposable alerts (because of changes about
		// notification type or deleted event names), as well as which alerts should remain
		// (no changes needed), let's make the subscription set only include the alerts we are
		// really adding as a result of this service method.
		// Remove all unchanged alerts from the event names set of this input request
		for (ReportChangeType unneededAlertType : unneededAlerts)
		{
			// Events that already have a matching alert are dropped, so only missing ones are
			// registered below. For example, requesting {A, B} with a matching alert for A leaves
			// {B}.
			eventNames.remove(unneededAlertType);
		}
		
		// Delete all disposable alerts and their notifications
		if(!disposableAlerts.isEmpty())
		{
			// Delete notifications of disposable alerts and mark the others as read
			AlertNotificationRetrievalServiceInterface notificationRetrievalService = getAlertNotificationServiceInterface();
			// Every notification of this subscriber is visited, not only those of this report.
			// Notifications of disposable alerts are deleted and all others are marked as read.
			List<AlertNotification> notifications = notificationRetrievalService.getNotifications(subscription.getSubscriberId(), (short)0);
			for(AlertNotification notification : notifications)
			{
				long notificationID = notification.getId();				
				if(disposableAlerts.contains(notification.getSourceAlertId()))
				{
					notificationRetrievalService.delete(notificationID);
				}
				else
				{
					notificationRetrievalService.markAsRead(notificationID);
				}
			}
			// Remove unused alerts now
			AlertsServiceInterface alertServiceInterface = getAlertServiceInterface();
			for(long alertID : disposableAlerts)
			{
				// Alerts already gone are skipped silently here, unlike in removeSubscriptions,
				// which logs them.
				if (alertServiceInterface.exists(alertID))
				{
					// A failed delete is only logged. The ID is not added to the removed alerts,
					// and processing continues with the next alert.
					if (!alertServiceInterface.delete(alertID))
					{
						getLogger().log(LogLevel.INFO, L10N.processFormat("bicommon.alerting.cannot.delete.alert.fmt.txt", alertID));
						continue;
					}
					reportRequest.getRemovedAlerts().add(alertID);
				}
			}			
		}
		
		// Now register alerts for the event names that still need one
		if (!eventNames.isEmpty())
		{
			List<ReportChangeType> eventNamesToSubscribe = new ArrayList<ReportChangeType>();
			eventNamesToSubscribe.addAll(eventNames);
			// This overwrites the subscription's action list with only the events still lacking an
			// alert. The subscription returned from subscribe then lists just those new events,
			// not the full requested set.
			subscription.setActionList(eventNamesToSubscribe);
			addSubscriptions(reportRequest, subscription, currentUser, sessionContext);
		}
	} // End modifySubscriptions() method
	private AlertNotificationRetrievalServiceInterface getAlertNotificationServiceInterface()
	{
		return getServiceProvider().getNotificationRetrievalService();
	}
	/**
	 * Returns the alert map of the first existing subscription whose report URL equals reportUrl.
	 * The result is empty when no subscription matches, when that subscription's map is empty, or
	 * when no user subscriptions can be read.
	 */
	private Map<Long, Alert> getPreExistingAlertMapFromCurrentAlerts(SessionContextInterface sessionContext, String reportUrl) throws ReportAlertingException
	{
		Map<Long, Alert> preexistingAlertMap = new HashMap<Long, Alert>();
		List<ReportAlertSubscription> existingSubscriptionsForThisUser = getUserSubscriptions(sessionContext);		
		if (null != existingSubscriptionsForThisUser)
		{
			for (ReportAlertSubscription existingSubscription : existingSubscriptionsForThisUser)
			{
				if(existingSubscription.getReportUrl().equals(reportUrl))
				{
					if (!existingSubscription.getAlertIdMap().isEmpty())
					{
						// This is the existing subscription's own map. The caller copies it with
						// putAll.
						preexistingAlertMap = existingSubscription.getAlertIdMap();
					}
					break;
				}
			}
		}
		return preexistingAlertMap;
		
	}
	private void addSubscriptions(ReportSubscriptionRequest reportRequest,
			ReportAlertSubscription subscription, String userid,
			SessionContextInterface sessionContext)
	{
		List<Long> resultIdentifiers = reportRequest.getAddedAlerts();

		
		// load the metadata for the subscription
		subscription.createMetadata(sessionContext);

		// Stays registered unless some alert gets a non-positive ID, including when the action
		// list is empty. A failure does not undo alerts already registered in this call.
		SubscriptionResultCode result = SubscriptionResultCode.registered;

		Log logger = getLogger();
        logger.log(LogLevel.DEBUG, "---------------------------------------------------------------------------");
        logger.log(LogLevel.DEBUG, "Attempt to register alert for report: ", subscription.getReportUrl());
        // Register a separate alert for each change type
		for(ReportChangeType change : subscription.getActionList())
		{
			Alert alert = alertFromSubscription(subscription, userid, change);
			// A change type for which no alert can be built is skipped and does not mark the
			// result as failed.
			if (null==alert)
			{
			  continue;
			}
			long alertIdentifier = getAlertServiceInterface().register( alert );
			logger.log(LogLevel.DEBUG, "Registered alert received alert with id:", alertIdentifier);
			
			if ( alertIdentifier > 0 )
			{
				// register successful
				subscription.addActiveAlert(alert);
				subscription.addActiveAlertId(alertIdentifier);
				resultIdentifiers.add(alertIdentifier);
			}
	        logger.log(LogLevel.DEBUG, "---------------------------------------------------------------------------");
			if(alertIdentifier <= 0)
				result = SubscriptionResultCode.failed;
		}

		reportRequest.setLastResultCode(result);
	}
	public static Alert alertFromSubscription(ReportAlertSubscription subscription, String userid, ReportChangeType change) {
		return subscription.alertFromSubscription(userid, change);
	}
	
	private void removeSubscriptions(ReportSubscriptionRequest request, ReportAlertSubscription subscription) throws ReportAlertingException
	{
		int activeAlertCount = subscription.getActiveAlertCount();
		List<Long> resultAlertIdentifiers = request.getRemovedAlerts();

		// remove all active alerts 
		AlertsServiceInterface alertService = getAlertServiceInterface();
		// Alerts are deleted in index order. A failed delete throws, leaving earlier alerts
		// deleted without their notifications removed, because notification cleanup only runs
		// after this loop.
		for(int i = 0; i < activeAlertCount; i++)
		{
			long activeAlertId = subscription.getActiveAlertId(i);
			// Remove all potentially pre-existing alerts
			if(alertService.exists(activeAlertId))
			{
				if(alertService.delete(activeAlertId))
				{
					resultAlertIdentifiers.add(activeAlertId);
					// Keeps the subscription's alert map in step with the deletions.
					if(subscription.getAlertIdMap().containsKey(activeAlertId))
						subscription.getAlertIdMap().remove(activeAlertId);
					
					getLogger().log(LogLevel.DEBUG, "Deleted alert id=", activeAlertId);
				}
				else
					throw new ReportAlertingException("Failed to delete alert with id=" + activeAlertId);
			}
			else
				getLogger().log(LogLevel.INFO, L10N.processFormat("bicommon.alerting.cannot.delete.alert.fmt.txt", activeAlertId));
		}
		
		// delete all related alert notifications
		AlertNotificationRetrievalServiceInterface notificationService = getAlertNotificationServiceInterface();
		for(Subscriber sub : subscription.getSubscriberSet())
		{
			List<AlertNotification> alertNotifications = notificationService.getNotifications(sub.getName());
			// The request's removed-alert list is matched here, so any IDs it already held before
			// this call also have their notifications deleted.
			for(Long deleted : resultAlertIdentifiers)
			{
				for( AlertNotification alertNotification : alertNotifications )
				{
					if ( deleted.longValue() == alertNotification.getSourceAlertId() )
					{
						long notificationId = alertNotification.getId();
						notificationService.delete(notificationId);
						request.getRemovedNotifications().add(notificationId);
					}
				}
			}
		}
	}

	@Override
	public List<ReportAlertSubscription> getUserSubscriptions(SessionContextInterface sessionContext) throws ReportAlertingException
	{
		// Returns null when there is no current user or the store returns no list. Otherwise it
		// returns one subscription per report, possibly none.
		String userid=Utilities.extractCurrentUser(sessionContext);
		List<ReportAlertSubscription> results = null;
		if(userid != null)
		{
			List<Alert> alertList = getAlertServiceInterface().getSubscribedAlerts( userid );
			if(null != alertList)
			{
				results = new ArrayList<ReportAlertSubscription>();
				// reports mapped to lists of alerts, one alert for each subscribed event for a given report
				Map<String, List<Alert>> subscribedReports = new HashMap<String, List<Alert>>();
				// group the alerts into their reports
				for(Alert alert : alertList)
				{
					// Determine if the given alert is recognized
					if(null == ReportChangeType.lookupEventName(alert.getEventName()))
						continue;
					
					// Alerts are grouped by the SBIP URL in their target parameters. Alerts with
					// unrecognized event names or no such URL are left out.
					String sbipUrl = ReportAlertSubscription.getSBIPUrlFromTargetParams(alert.getTargetParms());
					if(null != sbipUrl)
					{
						if(!subscribedReports.containsKey(sbipUrl))
						{
							subscribedReports.put(sbipUrl, new ArrayList<Alert>());
						}
						subscribedReports.get(sbipUrl).add(alert);
					}
				}
				
				// build one subscription per report from its grouped alerts
				for ( Map.Entry<String, List<Alert>> entry : subscribedReports.entrySet() )
				{
					// report path for the given subscription
					String reportPath = entry.getKey();
					// list of alerts for the given subscription (maps to list of events, metadata)
					List<Alert> alerts = entry.getValue();
					if(alerts.size() > 0)
					{
						// pass in the report path taken from the alerts, not the original one from the input
						ReportAlertSubscription sub = new ReportAlertSubscription(reportPath, alerts, sessionContext);
						results.add( sub );
					}
				}
			}
		}

		return results;
	}
	
	@Override
	public ReportSubscriptionResponse getActiveUserSubscriptions(SessionContextInterface sessionContext)
			throws ReportAlertingException 
	{
		List<ReportAlertSubscription> userSubscriptions = getUserSubscriptions(sessionContext);
		return createReportSubscriptionResponse(userSubscriptions, sessionContext);
	}
	
	@Override
	public void deleteUserSubscriptions(SessionContextInterface sessionContext)
	{
		String userid = Utilities.extractCurrentUser(sessionContext);
		if( null != userid )
		{
			AlertsServiceInterface alertServiceInterface = getAlertServiceInterface();
			List<Alert> alertList = alertServiceInterface.getSubscribedAlerts(userid);
			if(null != alertList)
			{
				Set<Long> alertIDs = new HashSet<Long>(alertList.size());
				for(Alert alert : alertList)
				{
					String name = alert.getEventName();
					// This filter uses ReportChangeType.lookup, while the other readers of the
					// store use lookupEventName.
					if(name != null && ReportChangeType.lookup(name) != null)
					{
						long id = alert.getId();						
						// The delete result is ignored. The ID is still recorded, so the alert's
						// notifications are deleted even if the alert itself remains.
						alertServiceInterface.delete(id);
						alertIDs.add(id);
					}
				}
				// Delete the associated notifications with the objects as well
				AlertNotificationRetrievalServiceInterface notificationService = getAlertNotificationServiceInterface();
				List<AlertNotification> notifications = notificationService.getNotifications(userid);
				if(null != notifications)
				{
					for(AlertNotification notification : notifications)
					{
						if(alertIDs.contains(notification.getSourceAlertId()))
							notificationService.delete(notification.getId());
					}
				}
			}
		}
	}
	
	private List<ReportAlertSubscription> getUserSubscriptions (Subscriber subscriber, String eventName)
			throws ReportAlertingException
	{
		List<ReportAlertSubscription> results = new ArrayList<ReportAlertSubscription>();
		if(null != ReportChangeType.lookupEventName(eventName) && subscriber != null)
		{
			List<Alert> alertList = getAlertServiceInterface().getSubscribedAlerts( subscriber.getName() );
			if(null != alertList)
			{
				for(Alert alert : alertList)
				{
					String alertEventName = alert.getEventName();
					if(alertEventName != null && alertEventName.equals(eventName))
					{
						// The subscription is built without a session context, unlike the
						// Set-based overload.
						results.add(new ReportAlertSubscription(alert, null));
					}
				}
			}
		}
		return results;
	}
	
	@Override
	public ReportSubscriptionResponse getActiveUserSubscriptions(Subscriber subscriber, String eventName, SessionContextInterface sessionContext)
		throws ReportAlertingException
	{
		List<ReportAlertSubscription> userSubscriptions = getUserSubscriptions(subscriber, eventName);
		return createReportSubscriptionResponse(userSubscriptions, sessionContext);
	}

	private List<ReportAlertSubscription> getUserSubscriptions (Set<Subscriber> userSet, String eventName, SessionContextInterface sessionContext)
			throws ReportAlertingException
	{
		List<ReportAlertSubscription> results = new ArrayList<ReportAlertSubscription>();
		if(null != ReportChangeType.lookupEventName(eventName))
		{
			for(Subscriber userid : userSet)
			{
				if(userid != null )
				{
					List<Alert> alertList = getAlertServiceInterface().getSubscribedAlerts( userid.getName() );
					if(null != alertList)
					{
						for(Alert alert : alertList)
						{
							if(alert.getEventName() != null && alert.getEventName().equals(eventName))
							{
								results.add(new ReportAlertSubscription(alert, sessionContext));
							}
						}
					}
				}
			}
		}
		return results;
	}
	
	@Override
	public ReportSubscriptionResponse getActiveUserSubscriptions(Set<Subscriber> userSet, String eventName,
			SessionContextInterface sessionContext) throws ReportAlertingException 
	{
		List<ReportAlertSubscription> userSubscriptions = getUserSubscriptions(userSet, eventName, sessionContext);
		return createReportSubscriptionResponse(userSubscriptions, sessionContext);
	}
	
	@Override
	public List<ReportAlertSubscription> getSubscriptionsLike( AbstractSubscription matchingSubscription, SessionContextInterface sessionContext ) throws ReportAlertingException
	{
		List<ReportAlertSubscription> results = new ArrayList<ReportAlertSubscription>();
		String userid=Utilities.extractCurrentUser(sessionContext);
		if (userid != null && (matchingSubscription instanceof ReportAlertSubscription))
		{
			List<Alert> alertList = getAlertServiceInterface().getSubscribedAlerts( userid );
			if(null != alertList && !alertList.isEmpty())
			{
				ReportAlertSubscription template = (ReportAlertSubscription)matchingSubscription;
				List<ReportChangeType> actionList = template.getActionList();
				long holdInterval = template.getHoldInterval();
				int notificationTypes = template.getNotificationTypes();
				PathUrl pathUrl = template.getPathUrl();

				for(Alert alert : alertList)
				{
					if(null != ReportChangeType.lookupEventName(alert.getEventName()))
					{
						// Each recognized alert is compared as its own single-alert subscription,
						// not grouped by report.
						ReportAlertSubscription potentialMatch = new ReportAlertSubscription(alert, sessionContext);

						// All four criteria must hold. An empty template action list or zero
						// notification types matches any value, and so does a null path. For
						// actions, the template's list must contain every action of the candidate:
						// template {A, B} matches a candidate with {A}, not one with {A, C}. The
						// hold interval must match exactly.
						if(actionListMatches( actionList, potentialMatch ) &&
								holdIntervalMatches ( holdInterval, potentialMatch ) &&
								notificationTypesMatch( notificationTypes, potentialMatch ) &&
								pathUrlMatches(pathUrl, potentialMatch))
							results.add(potentialMatch);
					}
				}
			}				
		}

		return results;
	}
	
	private boolean actionListMatches( List<ReportChangeType> actionList, ReportAlertSubscription potentialMatch)
	{
		return actionList.isEmpty() || actionList.containsAll( potentialMatch.getActionList() );
	}

	private boolean holdIntervalMatches( long holdInterval, ReportAlertSubscription potentialMatch)
	{
		return (holdInterval == potentialMatch.getHoldInterval());
	}

	private boolean notificationTypesMatch( int notificationTypes, ReportAlertSubscription potentialMatch)
	{
		return notificationTypes == 0 || notificationTypes == potentialMatch.getNotificationTypes();
	}

	private boolean pathUrlMatches( PathUrl pathUrl, ReportAlertSubscription potentialMatch )
	{
		return null == pathUrl || pathUrl.equals( potentialMatch.getPathUrl() );
	}
	
	@Override
	public boolean hasSubscriptions( SessionContextInterface sessionContext )
	{
		Subscriber user = Utilities.getCurrentSubscriber(sessionContext);
		// Counts every alert subscribed by the user, including alerts whose event name is not a
		// report change type.
		List<Alert> alertList = getAlertServiceInterface().getSubscribedAlerts( user.getName() );
		return null != alertList && !alertList.isEmpty();
	}
	
	/**
	 * Returns null when there is no current subscriber. createReportSubscriptionResponse treats
	 * null as no subscriptions.
	 */
	private List<ReportAlertSubscription> getUserSubscriptions(String eventName, SessionContextInterface sessionContext) throws ReportAlertingException
	{
		Subscriber user = Utilities.getCurrentSubscriber(sessionContext);
		if (user != null )
		{
			return getUserSubscriptions(user, eventName);
		}
		return null;
	}
	@Override
	public ReportSubscriptionResponse getActiveUserSubscriptions(String eventName, SessionContextInterface sessionContext) throws ReportAlertingException
	{
		List<ReportAlertSubscription> userSubscriptions = getUserSubscriptions(eventName, sessionContext);
		return createReportSubscriptionResponse(userSubscriptions, sessionContext);
	}
	private ReportSubscriptionResponse createReportSubscriptionResponse(List<ReportAlertSubscription> userSubscriptions, SessionContextInterface sessionContext)
	{
		ReportSubscriptionResponse value = new ReportSubscriptionResponse();
		if(null != userSubscriptions)
		{
			for(ReportAlertSubscription subscription : userSubscriptions)
			{
				boolean metadataExists = subscription.createMetadata(sessionContext);
				if(metadataExists)
				{
					value.addSubscription(subscription);
				}
				// we can't find the metadata related to the subscription.  Delete the subscription; otherwise
				// this alert is hanging around without an object that is associated with it.
				else
				{
					// Loading metadata failed, so this read path deletes the subscription's alerts
					// from the store. Each ID is reported as removed even when it no longer
					// existed or its delete failed; a failed delete is only logged.
					List<Long> alertIDs = subscription.getAlertIDs();
					if ( null != alertIDs )
					{
						AlertsServiceInterface alertServiceInterface = getAlertServiceInterface();
						for(Long alertID : alertIDs)
						{
							if(alertServiceInterface.exists(alertID))
							{
								if (!alertServiceInterface.delete(alertID))
								{
									getLogger().log(LogLevel.INFO, L10N.processFormat("bicommon.alerting.cannot.delete.alert.fmt.txt", alertID));
								}
							}
							value.addRemovedAlert(alertID);
						}
					}
				}
			}
		}

		return value;
	}
	@Override
	public List<ReportAlertSubscription> getAllReportAlertSubscriptions(SessionContextInterface sessionContext)
	{
		Log logger = new LogHelper(this);
		logger.log(LogLevel.DEBUG, "getting all data value alert subscriptions.");
		AlertsServiceInterface alertServiceInterface = getAlertServiceInterface();
		List<ReportAlertSubscription> allAlertTypes = new ArrayList<ReportAlertSubscription>();
		ReportAlertSubscription subscription;
		for(ReportChangeType changeType : ReportChangeType.values())
		{
			// Alerts are fetched per change type by event name, then kept only if their alert name
			// is also a recognized report alert name.
			List<Alert> alerts = alertServiceInterface.findByEventName(changeType.getEventName());
			logger.log(LogLevel.DEBUG, "Found ", alerts.size(), " alerts of type ", changeType.getEventName());
			for(Alert alert : alerts)
			{
				String alertName = alert.getName();
				if(alertName != null && ReportChangeType.lookupAlertName(alertName) != null)
				{
					subscription = new ReportAlertSubscription(alert, sessionContext);
					allAlertTypes.add(subscription);
					logger.log(LogLevel.DEBUG, "Constructed subscription object for alert number ", subscription.getActiveAlertId());
				}
			}
		}

		return allAlertTypes;
	}

	private AlertsServiceInterface getAlertServiceInterface()
	{
		return getServiceProvider().getAlertServiceInterface();
	}

	@Override
	public List<MinimalSubscriptionInterface> getMinimalSubscriptions()
	{
		// No session context is passed, so subscriptions are built without one.
		List<ReportAlertSubscription> allSubs = getAllReportAlertSubscriptions(null);
		List<MinimalSubscriptionInterface> minimalSubs = new ArrayList<MinimalSubscriptionInterface>(allSubs.size() + 1);
		AlertsServiceInterface alertServiceInterface = getAlertServiceInterface();
		
		for (ReportAlertSubscription sub : allSubs)
		{
			PathUrl pathurl = sub.getPathUrl();
			long id = sub.getActiveAlertId();
			// One extra store lookup per subscription, used only to read the alert's last update
			// date.
			Alert alert = alertServiceInterface.getById(id);
			Date date = alert.getUpdatedOn();
			
			MinimalSubscriptionImpl ms = new MinimalSubscriptionImpl(sub.getAction().getAlertName(), sub.getSubscriberId(), 
					id , pathurl, date);
			minimalSubs.add(ms);
		}
		return minimalSubs;
	}

	@Override
	public void deleteMinimalSubscriptions(List<MinimalSubscriptionInterface> minimalSubscriptionList)
	{
		if (minimalSubscriptionList != null)
		{
			AlertsServiceInterface alertServiceInterface = getAlertServiceInterface();
			for(MinimalSubscriptionInterface minSub : minimalSubscriptionList)
			{
				long id = minSub.getAlertId();
				// Non-positive IDs are skipped. The delete result is ignored and notifications are
				// left untouched.
				if (id > 0)
				{
					alertServiceInterface.delete(id);				
				}
			}
		}
	}
}
