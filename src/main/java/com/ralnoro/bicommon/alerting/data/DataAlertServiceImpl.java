package com.ralnoro.bicommon.alerting.data;

import com.ralnoro.bicommon.alerting.MinimalSubscriptionImpl;
import com.ralnoro.bicommon.alerting.Subscriber;
import com.ralnoro.bicommon.alerting.SubscriptionAction;
import com.ralnoro.bicommon.alerting.UserType;
import com.ralnoro.bicommon.alerting.client.DataValueAlertServiceInterface;
import com.ralnoro.bicommon.alerting.client.MinimalSubscriptionInterface;
import com.ralnoro.bicommon.alerting.config.L10N;
import com.ralnoro.bicommon.alerting.config.LogHelper;
import com.ralnoro.bicommon.alerting.config.Utilities;
import com.ralnoro.bicommon.alerting.config.WIPBeans;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.bicommon.shared.metadata.MetadataUtil;
import com.ralnoro.bicommon.shared.repository.SASReportUtils;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.Utils;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.svcs.alerts.client.Alert;
import com.ralnoro.svcs.alerts.client.AlertsServiceInterface;
import com.ralnoro.svcs.notifications.client.AlertNotification;
import com.ralnoro.svcs.notifications.client.AlertNotificationRetrievalServiceInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * This is basically the root singleton data value alerting object that subscribes/un-subscribes alerts
 * as well as retreiving subscriptions of all sorts.
 * This class is a Singleton.
 */
@Component("dataValueAlertService")
public class DataAlertServiceImpl implements ApplicationContextAware, 
DataValueAlertServiceInterface, Serializable {
	
	/**
	 * Read once when the class loads; only the exact string "true" turns it on, any other value or
	 * an absent property leaves it false.
	 */
	public static final boolean ALERTING_DESTINATION_BY_SUBSCRIPTION = "true".equals(System.getProperty("va.sas.bicommon.alerting.destination.by.subscription", "false"));

	private static final long serialVersionUID = 1L;
	
	/**
	 * Transient because the Spring context cannot be serialized; after deserialization this is
	 * null until Spring sets it again.
	 */
	private transient ApplicationContext context;
	
	protected ApplicationContext getApplicationContext() {
		return context;
	}
	
    /** (non-Javadoc)
     *
     *
     * @see org.springframework.context.ApplicationContextAware#setApplicationContext(org.springframework.context.ApplicationContext)
     */
	public void setApplicationContext( final ApplicationContext applicationContext )
		throws BeansException {
		
		this.context = applicationContext;		
	}
	
	private static Log _logger = new LogHelper(DataAlertServiceImpl.class.getName());
	protected Log getLogger() {
		return _logger;
	}

    protected DataAlertServiceImpl() {
    }
    
    private static DataAlertServiceImpl _instance = null;
    
    /**
     * Lazily created and synchronized so concurrent first callers share one instance; this
     * instance is separate from the Spring-managed bean and never receives an application context.
     */
    public static synchronized DataValueAlertServiceInterface instance()
    {
        if( _instance == null ) {
        	_instance = new DataAlertServiceImpl();
        }
        return _instance;
    }

	/**
	 * Order matters: removals run first, then additions, then modifications, so a group that
	 * removes and re-adds the same condition ends with the new subscription present.
	 */
	@Override
	public void subscribe(final DataSubscriptionRequestGroup requestGroup
			, SessionContextInterface sessionContext)
			throws DataAlertingException {
		Subscriber currentUser = Utilities.getCurrentSubscriber(sessionContext);
		for (final DataSubscriptionRequest request : requestGroup.getRequestsToRemove()) {
			request.removeSubscriptions(false);
		}
		for (final DataSubscriptionRequest request : requestGroup.getRequestsToAdd()) {
			request.addSubscriptions(sessionContext, currentUser);			
		}
		for (final DataSubscriptionRequest request : requestGroup.getRequestsToModify()) {
			request.modifySubscriptions(currentUser);
		}		
	}

	/**
	 * Applies a single request according to its action; a request with no recognized action only
	 * logs an error and does nothing.
	 */
	@Override
	public void subscribe(final DataSubscriptionRequest request
			, SessionContextInterface sessionContext)
			throws DataAlertingException {
	    final Subscriber currentUser = Utilities.getCurrentSubscriber(sessionContext);
	    if( SubscriptionAction.add == request.getAction() ) {
	    	request.addSubscriptions(currentUser);
	    } else if( SubscriptionAction.remove == request.getAction() ) {
	    	request.removeSubscriptions(false);
	    } else if( SubscriptionAction.change == request.getAction() ) {
	    	request.modifySubscriptions(currentUser);
	    } else {
			_logger.log(LogLevel.ERROR, L10N.getString("bicommon.alerting.subscribe.action.missing.txt") );
	    }
	}

	/**
	 * Returns null when there is no current subscriber or the alert service returns no list, and
	 * an empty list when the user has no active metric alerts.
	 */
	@Override
	public List<DataConditionSubscription> getUserSubscriptions(SessionContextInterface sessionContext) throws DataAlertingException {
		
		final Subscriber subscriber = Utilities.getCurrentSubscriber(sessionContext);
		
		List<DataConditionSubscription> results = null;
		if( null != subscriber ) {
			List<Alert> alertList = WIPBeans.instance().getAlertServiceInterface().getSubscribedAlerts(subscriber.getName());
			if( alertList != null ) {				
				results = new ArrayList<DataConditionSubscription>(alertList.size());
				for (final Alert alert : alertList) {
					// Only active alerts of the metric event are returned; inactive ones are
					// skipped here but not in the report-scoped lookup below.
					if( DataChangeType.metric.getEventName().equals(alert.getEventName()) && alert.isActive()) { 
						results.add(new DataConditionSubscription(alert));						
					}
				}
			}
		}
		
		return results;
	}

	@Override
	public List<DataConditionSubscription> getUserSubscriptions(SessionContextInterface sessionContext, PathUrl reportUrl)
			throws DataAlertingException {
		
		// Returns null, not an empty list, when either input is missing, unlike the overload it
		// delegates to.
		final Subscriber subscriber = Utilities.getCurrentSubscriber(sessionContext);
		if( (null == subscriber) || (null == reportUrl) ) {
			return null;
		}
		return getUserSubscriptions(subscriber, reportUrl);
	}

	/**
	 * Unlike the session-based overload, this keeps inactive metric alerts and returns an empty
	 * list rather than null for missing input.
	 */
	@Override
	public List<DataConditionSubscription> getUserSubscriptions(
			Subscriber subscriber, PathUrl reportUrl)
			throws DataAlertingException {
		
		List<DataConditionSubscription> results = new ArrayList<DataConditionSubscription>();
		if( (null == subscriber) || (null == reportUrl) ) {
			return results;
		}
		// Fetch all alerts of this subscriber and then keep only the ones relevant to this report.
		List<Alert> alertList = WIPBeans.instance().getAlertServiceInterface().getSubscribedAlerts(subscriber.getName());
		if( alertList != null ) {				
			List<Alert> dataAlertsOnly = new ArrayList<Alert>();
			for (final Alert alert : alertList) {
				if( DataChangeType.metric.getEventName().equals(alert.getEventName()) ) { 
					dataAlertsOnly.add(alert);
				}
			}
			// Filter for only this report's alerts.
			List<Alert> filteredAlerts = AlertUtil.filterAlertsByReport(dataAlertsOnly, reportUrl);
			for (final Alert alert : filteredAlerts) {
				final DataConditionSubscription subscription = new DataConditionSubscription(alert);
				results.add(subscription);
			}
		}
		
		return results;
	}

	@Override
	public List<DataConditionSubscription> getUserSubscriptions(Set<Subscriber> userSet)
			throws DataAlertingException {
		
		List<DataConditionSubscription> results = null;
		
		// An empty set is rejected rather than yielding an empty result.
		if( (userSet == null) || (userSet.isEmpty()) ) {
			throw new DataAlertingException("Incorrect arguments for getting subscriptions");
		}

		results = new ArrayList<DataConditionSubscription>();
		for (final Subscriber subscriber : userSet) {
			List<Alert> alertList = WIPBeans.instance().getAlertServiceInterface().getSubscribedAlerts(subscriber.getName());
			if( alertList != null ) {				
				for (final Alert alert : alertList) {
					if( DataChangeType.metric.getEventName().equals(alert.getEventName()) && alert.isActive()) { 
						results.add(new DataConditionSubscription(alert));						
					}
				}
			}
		}
		return results;
	}

	/**
	 * Groups every alert on the report by alertable condition name, producing one subscription per
	 * condition with all of its subscribers and merged default values.
	 */
	@Override
	public List<DataConditionSubscription> getSubscriptions(
			SessionContextInterface sessionContext
			, PathUrl pathUrl
			, SASReport birdReport)
			throws DataAlertingException {
		
		List<DataConditionSubscription> resultList = new ArrayList<DataConditionSubscription>();
		List<Alert> filteredAlerts = AlertUtil.fetchAlerts(pathUrl);
		SASReport report = birdReport;
		// The report is fetched from the server only when alerts exist, no report was passed in,
		// and a session is available; otherwise the report may stay null.
		if( filteredAlerts.size() > 0 ) {
			try {			
				// If we have a session context and a report object is not passed in, and we
				// have alerts for this report, fetch the report from the server.
				if( (null != sessionContext) && (null == report) ) {
			    	final MetadataInterface miReport =
			    			MetadataUtil.getMetadataFromPathUrl(sessionContext.getUserContext(), pathUrl.getName());
			    	if( null != miReport ) {
						final EntryInterface eiReport = (EntryInterface) miReport.newServiceObject();
						if( null != eiReport ) {
					    	report = SASReportUtils.getSasReport(eiReport);
						}
			    	}
			    }
			} catch (Exception e) {
			    // Any failure while loading the report is wrapped so callers see only
			    // DataAlertingException.
			    throw new DataAlertingException(e);
			}
			Map<String, Set<String>> alertablesAndSubscribers = new HashMap<>();
			Map<String, SimpleSubscription> alertablesToDefaults = new HashMap<>();
			// We need a list for each alertable
			for (final Alert filteredAlert : filteredAlerts) {
				// <Alertable, <Users>>
				// The subscribers of all the alerts with the same alertable should be the same,
				// but paranoia is good.
				final String username = filteredAlert.getSubscriber();
				// <Alertable, <Value, Operator, Units>> all the overrides (if any) / default values
				final SimpleSubscription defaults = new SimpleSubscription();
				defaults.setPathUrl(pathUrl);
				defaults.initializeFromAlert(filteredAlert);
				defaults.setReport(report);
				final String alertableName = defaults.getAlertableConditionName();
				// The first alert seen for a condition supplies the defaults; later alerts for the
				// same condition add their overrides to it.
				SimpleSubscription savedDefaults = alertablesToDefaults.get(alertableName);
				if( null == savedDefaults ) {
					savedDefaults = defaults;
				} else {
					savedDefaults.takeOverrides(defaults);
				}
				Set<String> usersForAlertable = alertablesAndSubscribers.get(alertableName);
				if( null == usersForAlertable ) {
					usersForAlertable = new HashSet<String>();
				}
				usersForAlertable.add(username);
				alertablesAndSubscribers.put(alertableName, usersForAlertable);
				alertablesToDefaults.put(alertableName, savedDefaults);
			}
			for (final Map.Entry<String, Set<String>> alertableAndSubscribers : alertablesAndSubscribers.entrySet()) {
				final AlertableDataCondition condition = new AlertableDataCondition(report, alertableAndSubscribers.getKey());
				final SimpleSubscription defaults = alertablesToDefaults.get(alertableAndSubscribers.getKey());
				final Set<String> names = alertableAndSubscribers.getValue();
				// Subscribers are rebuilt from names only, with no further detail and the user
				// type fixed to user.
				final Set<Subscriber> subscribers = new HashSet<Subscriber>(names.size());
				for (final String name : names) {
					subscribers.add(new Subscriber(name, null, UserType.user));
				}
				final DataConditionSubscription dcSubscription = new DataConditionSubscription(condition, subscribers, defaults);
				resultList.add(dcSubscription);
			}
		}
		return resultList;
	}

	/**
	 * Given an ArrayList of alerts this will filter them based on ones that are associated
	 * with the report.
	 * 
	 * @param path          : pathUrl [in]
	 * @param alerts        : List of alerts [in]
	 * @param filteredAlerts: output filtered list of alerts [out]
	 */
	public static void filterAlertsByReport(PathUrl path, List<Alert> alerts, List<Alert> filteredAlerts) {
		if( (alerts == null) || (filteredAlerts == null) || (path == null) ) {
			return;
		}
		List<Alert> returnedFiltered = AlertUtil.filterAlertsByReport(alerts, path);
		filteredAlerts.clear();
		filteredAlerts.addAll(returnedFiltered);
	}

	/**
	 * This will delete all metric based alerts based on the user's userId.
	 * 
	 * @param sessionContext [in] We get the user name out of the sessionContext.
	 */
	@Override
	public void deleteUserSubscriptions(SessionContextInterface sessionContext) {
	    // Delegates with a subscriber built from the session's user id; an empty id makes the
	    // delegate return without doing anything.
	    String userid = Utilities.extractCurrentUser(sessionContext);
		deleteUserSubscriptions(new Subscriber(userid, null, UserType.user));
	}

	/**
	 * This will delete all alerts and their associated notification for the given
	 * user. Only deletes subscribers and notifications of metric data change type. 
	 * Assumes the notifications have the same subscriber as the alerts notification 
	 * on, and that the source of the notification is the id of the alert. 
	 * 
	 * @param subscriber
	 */
	@Override
	public void deleteUserSubscriptions(Subscriber subscriber) {
		// Because it is public, we need to watch out for bad parms.
		if( (null == subscriber) || (Utils.isEmpty(subscriber.getName())) ) {
			return;
		}
		String userid = subscriber.getName();
		final AlertsServiceInterface alertServiceInterface = WIPBeans.instance().getAlertServiceInterface();
		final AlertNotificationRetrievalServiceInterface notificationService = WIPBeans.instance().getNotificationRetrievalService();
		// keeps track of alerts that were deleted, to delete the associated notification
		Set<Long> deletedAlerts = new HashSet<Long>(); 
		// delete all metric alerts for a subscriber
		final List<Alert> alertList = alertServiceInterface.getSubscribedAlerts(userid);
		if( null != alertList ) {
			for (final Alert alert : alertList) {
				if( (null != alert.getEventName())
						&& (DataChangeType.metric.getEventName().equals(alert.getEventName())) ) {					
					if( alertServiceInterface.delete(alert.getId()) ) {
						deletedAlerts.add(alert.getId());
					}
				}				
			}
		}
		// Go through all notifications of the user
		List<AlertNotification> userNotifications = notificationService.getNotifications(userid);
		// All of the user's notifications are scanned, and only those whose source alert id was
		// just deleted are removed.
		for(final AlertNotification alertNotification : userNotifications) {
			// delete notifications associated with the alert we deleted
			if(deletedAlerts.contains(alertNotification.getSourceAlertId())) {
				notificationService.delete(alertNotification.getId());
			}
		}
	}

	/**
	 * Delete the alerts of the subscription. The stored alert ids are used first; if
	 * nothing was deleted, the alerts are looked up for each subscriber by the PathUrl
	 * and alertable name, and finally by the PathUrl alone.
	 * 
	 * @param subscription [in] [const] 
	 * @return number of alerts deleted.
	 */
	@Override
	public int deleteSubscription(DataConditionSubscription subscription) {
		// Each fallback runs only while the count is still zero, so a successful earlier stage
		// stops the broader lookups.
		int deleteCount = 0;
		final AlertsServiceInterface service = WIPBeans.instance().getAlertServiceInterface();
		// Delete by the stored alert ids first.
		for (final Long alertId : subscription.getAlertIDs()) {
			if( service.delete(alertId.longValue()) ) {
				++deleteCount;
			}
		}
		final Set<Subscriber> subscribers = subscription.getSubscriberSet();
		final String alertableName = subscription.getAlertableDataCondition().getAlertableStateName();
		final PathUrl pathUrl = subscription.getPathUrl();
		if( (deleteCount == 0)
				&& (null != pathUrl)
				&& ( Utils.isNotEmpty(alertableName) )
				&& ( Utils.isNotEmpty(subscribers) )
				) {
			try {
				// Look the alerts up for each subscriber by the PathUrl and alertable name.
				for (final Subscriber subscriber : subscribers) {
					List<Alert> alerts = AlertUtil.fetchAlerts(subscriber, pathUrl, alertableName);
					for (final Alert a : alerts) {
						if( service.delete(a.getId()) ) {
							++deleteCount;
						}						
					}
				}
			} catch (Exception e) {
				getLogger().log(LogLevel.ERROR, "Could not fetch alerts in order to delete subscription for path:", pathUrl);
			}
		}
		if( (deleteCount == 0)
				&& (null != pathUrl)
				) {
			try {
				// Look the alerts up by the PathUrl alone.
				final List<Alert> pathAlerts = AlertUtil.fetchAlerts(pathUrl);
				for (final Alert a : pathAlerts) {
					if( service.delete(a.getId()) ) {
						++deleteCount;
					}						
				}
			} catch (DataAlertingException e) {
				getLogger().log(LogLevel.ERROR, "Could not fetch alerts in order to delete subscription for path:", pathUrl);
			}
		}
		return deleteCount;
	}

	/**
	 * Method to return all DataConditionSubscription objects present in the
	 * system, if any, that are associated with the
	 * 'DataChangeType.metric.getEventName()'.
	 * This will allow authorized clients to delete or modify existing alerts.
	 * 
	 * @return List<DataConditionSubscription>
	 */
	@Override
	public List<DataConditionSubscription> getAllDataValueAlerts() {
		getLogger().log(LogLevel.DEBUG, "getting all data value alert subscriptions.");
		List<DataConditionSubscription> subscriptions = new ArrayList<DataConditionSubscription>();
		final AlertsServiceInterface alertServiceInterface = WIPBeans.instance().getAlertServiceInterface();
		List<Alert> alerts = alertServiceInterface.findByEventName(DataChangeType.metric.getEventName());
		// One subscription is built per alert, inactive ones included.
		for (final Alert alert : alerts) {
			DataConditionSubscription subscription = new DataConditionSubscription(alert);
			subscriptions.add(subscription);
			getLogger().log(LogLevel.DEBUG, "Constructed subscription object for alert number ", subscription.getActiveAlertId());
		}
		return subscriptions;
	}
	
	/**
	 * Method to delete all DataConditionSubscription objects present in the
	 * system, if any, that are associated with the 
	 * 'DataChangeType.metric.getEventName()'. Alerts that cannot be deleted
	 * are logged.
	 * 
	 */
	@Override
	public void deleteAllDataValueAlerts() {
		List<DataConditionSubscription> l = getAllDataValueAlerts();
		for (DataConditionSubscription sub : l) {
			// A failed delete is logged and the loop continues with the remaining alerts.
			if(WIPBeans.instance().getAlertServiceInterface().delete(sub.getActiveAlertId()) == false) {
				getLogger().log(LogLevel.INFO, "Cannot delete registered subscription with alert id ", sub.getActiveAlertId());
			}
		}		
	}

	@Override
	public List<MinimalSubscriptionInterface> getMinimalSubscriptions() {
		List<MinimalSubscriptionInterface> minSubList = new ArrayList<MinimalSubscriptionInterface>();
		// Any failure stops building the list and returns the entries built so far.
		try {
			List<DataConditionSubscription> subscriptions = getAllDataValueAlerts();
			for(final DataConditionSubscription sub : subscriptions) {
				MinimalSubscriptionImpl ms = AlertUtil.getMinimalSubscription(sub);
				minSubList.add( ms );
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return minSubList;
	}

	@Override
	public void deleteMinimalSubscriptions(
			List<MinimalSubscriptionInterface> minimalSubscriptionList) {
		final AlertsServiceInterface alertServiceInterface = WIPBeans.instance().getAlertServiceInterface();
		if (minimalSubscriptionList != null) {
			for (final MinimalSubscriptionInterface minSub : minimalSubscriptionList) {
				long id = minSub.getAlertId();
				// Ids of zero or less are skipped, and the result of each delete is ignored.
				if (id > 0) {
					alertServiceInterface.delete(id);
				}
			}
		}
	}	
}
