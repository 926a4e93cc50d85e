/*
 * Models a subscription to a report's data condition and converts it both ways between its own
 * settings and alert-service Alert objects. The first constructor builds it from an alertable data
 * condition plus defaults, and lets the condition's alertable state override the evaluation and
 * hold settings. The two Alert constructors rebuild it through initializeFromAlert, which reads
 * the alert's conditions and its encoded target-parameter string. toAlerts runs the reverse path,
 * encoding data resources, creator, evaluation and hold settings into target parameters and
 * emitting one Alert per subscriber. Destinations and notification-type flags share one
 * AlertDestinationGroup, so setting either replaces the other.
 */
package com.ralnoro.bicommon.alerting.data;

import com.ralnoro.bicommon.alerting.AbstractSubscription;
import com.ralnoro.bicommon.alerting.AlertDestination;
import com.ralnoro.bicommon.alerting.AlertDestinationGroup;
import com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface;
import com.ralnoro.bicommon.alerting.Subscriber;
import com.ralnoro.bicommon.alerting.UserType;
import com.ralnoro.bicommon.alerting.config.LogHelper;
import com.ralnoro.bicommon.alerting.config.UserManager;
import com.ralnoro.bicommon.alerting.config.WIPBeans;
import com.ralnoro.bicommon.alerting.dtos.AlertingConstants;
import com.ralnoro.bicommon.alerting.report.AlertConditionName;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.Utils;
import com.ralnoro.bireport.models.conditions.AlertableState;
import com.ralnoro.bireport.models.util.StructureUtils;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.svcs.alerts.client.Alert;
import com.ralnoro.svcs.alerts.client.AlertCondition;
import com.ralnoro.svcs.prefs.client.SASPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Represents a subscription to a data condition in a report. 
 */
public class DataConditionSubscription extends AbstractSubscription implements SubscriptionDefaultsInterface, AlertDestinationKeeperInterface {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Transient, so it is null after deserialization; initializeFromAlert replaces it with a new
	 * condition built from the report and the alertable-state name.
	 */
	private transient AlertableDataCondition _alertableDataCondition;
	/**
	 * Starts as unknown; it is set from ExpressionChecker in the condition constructor, or from
	 * the timeBasedQuery parameter when read from an alert.
	 */
	private TimeBasedQueryStatus _timeBasedQueryStatus = TimeBasedQueryStatus.unknown;
	/**
	 * Replaced in initializeFromAlert by looking up the alert's event name; toAlerts always emits
	 * metric regardless of this value.
	 */
	private DataChangeType _changeType = DataChangeType.metric;
	/** URL path to the report. */
	private PathUrl _pathUrl;
	/** Image of the report, in a transient state only. */
	private transient SASReport _report;
	/**
	 * Takes precedence over the superclass creator ID in getCreatorId.
	 */
	private Subscriber _creator;
	private QueryEvaluationControl _queryEvaluationControl = AlertingConstants.DEFAULT_QUERY_EVALUATION_CONTROL;
	private IntervalUnit _fixedIntervalUnit = AlertingConstants.DEFAULT_QUERY_EVALUATION_FIXED_UNIT;
	/**
	 * 10*60 = 600, read in whatever unit _fixedIntervalUnit holds; since takeOverrides treats 0 as
	 * unset, this nonzero default is never replaced by an override.
	 */
	private long _fixedEvaluationInterval = 10*60;
	private IntervalUnit _holdIntervalUnit = AlertingConstants.DEFAULT_HOLD_INTERVAL_UNIT;
	/**
	 * Holds the destination list, and getNotificationTypes/setNotificationTypes derive the
	 * notification flags from that same list, so both are views of one state.
	 */
	private AlertDestinationGroup _destinationGroup = new AlertDestinationGroup();
	/**
	 * Metadata object type and ID; toAlerts writes them into the target parameters when this
	 * object is passed in as the defaults.
	 */
	private long _typeId;
	private String _objectId;
	private transient MetadataInterface _metadata;
	
	/**
	 * The alertable condition is set before any setReport call, so setReport can pass the report
	 * on to it.
	 */
	public DataConditionSubscription(AlertableDataCondition dataCondition, Set<Subscriber>  subscriberSet, SubscriptionDefaultsInterface defaultSettings) {
		super();
		setAlertableDataCondition(dataCondition);
		setSubscriberSet(subscriberSet);
		
		/*
		 * Initialize from the alertable state.
		 */
		AlertableState alertableState = dataCondition.getAlertableState();
		
		// Gives the hold interval a defined zero when neither defaults nor an alertable state
		// supply one.
		setHoldInterval(0L);
		
		// Defaults are applied first so that values from the alertable state, applied below, win
		// over them.
		if (defaultSettings != null) {
			setPathUrl(defaultSettings.getPathUrl());
			this._creator = defaultSettings.getCreator();
			setFixedEvaluationInterval(defaultSettings.getFixedEvaluationInterval());
			setFixedIntervalUnit(this._fixedIntervalUnit = defaultSettings.getFixedIntervalUnit());
			// Replaces the destination list with the destinations decoded from the defaults' flag
			// bits.
			setNotificationTypes(defaultSettings.getNotificationTypes());
			setQueryEvaluationControl(defaultSettings.getQueryEvaluationControl());
			setHoldInterval(defaultSettings.getHoldInterval());
			setHoldIntervalUnit(defaultSettings.getHoldIntervalUnit());
		} else {
			(new LogHelper(this.getClass())).log(LogLevel.DEBUG, "Missing subscription defaults.");
		}
		
		if (alertableState != null) {
			AlertableState.StrategyProperty evaluationStrategy = alertableState.getEvaluationStrategy();
			
			if (evaluationStrategy != null) {
				QueryEvaluationControl qec = QueryEvaluationControl.lookup(evaluationStrategy);
				setQueryEvaluationControl(qec);
				
				// Interval and unit come from the state only for a fixed-interval strategy;
				// otherwise the default interval stays in place.
				if (qec.equals(QueryEvaluationControl.fixedInterval)) {
					setFixedEvaluationInterval(alertableState.getEvaluationInterval());
					
					AlertableState.UnitProperty intervalUnitProp = alertableState.getIntervalUnit();
					
					if (intervalUnitProp != null) {
						IntervalUnit iu = IntervalUnit.lookup(intervalUnitProp);
						
						setFixedIntervalUnit(iu);
					}
				}
			}
			
			AlertableState.UnitProperty holdUnitProp = alertableState.getHoldIntervalUnit();
				
			if (holdUnitProp != null) {
				IntervalUnit hui = IntervalUnit.lookup(holdUnitProp);
				
				setHoldIntervalUnit(hui);
			}
			
			// Overwrites the default hold interval whenever a state exists, even when the state
			// gives no hold unit.
			setHoldInterval(alertableState.getHoldInterval());
			
			// Walks up from the state to its enclosing report; with no report, the time-based
			// status stays unknown.
			SASReport report = StructureUtils.getParent(alertableState, SASReport.class);
			
			if (report != null) {
				setReport(report);
				// Must run after setReport so that getReport() returns the report just found; a
				// null answer is stored as unknown.
				TimeBasedQueryStatus timeBased = ExpressionChecker.instance().hasTimeBasedExpression(getPathUrl(), 
																												getReport(), dataCondition);
				setTimeBasedQueryStatus((timeBased != null ? timeBased : TimeBasedQueryStatus.unknown));
			}
		}	
	}
	
	
	/**
	 * Rebuilds a subscription from an alert alone; path, creator and condition name come only from
	 * the alert's conditions and parameters.
	 */
	public DataConditionSubscription(Alert alert) {
		super(alert);
		// Cleared before initializeFromAlert so that the alert's path condition can fill the path
		// and its createdBy parameter can fill the creator.
		setCreatorId(null);
		setPathUrl(null);
		setReport(null);
		// initializeFromAlert then replaces these destinations with the ones decoded from the
		// alert's delivery flags.
		addNotificationTypes(alert);
		
		initializeFromAlert(alert);
	}
	
	/**
	 * Because the path is set before initializeFromAlert, the alert's own path condition is
	 * ignored; the report passed here becomes part of the rebuilt condition.
	 */
	public DataConditionSubscription(Subscriber subscriber, PathUrl pathUrl, SASReport report, Alert alert) {
		super(alert);
		setPathUrl(pathUrl);
		setReport(report);
		setCreatorId(subscriber.getName());
		addNotificationTypes(alert);
		initializeFromAlert(alert);
	}
	
	/**
	 * Populate unset member variables from <code>overrides</code>.
	 * @param overrides Settings to be taken over.
	 */
	public void takeOverrides(SubscriptionDefaultsInterface overrides) {
		// A field counts as unset when null, or, for the two intervals, when zero; so a
		// subscription whose hold interval is really 0 takes the override's value.
		if (this._report == null) {
			setReport(overrides.getReport());
		}
		if (this._pathUrl == null) {
			setPathUrl(overrides.getPathUrl());
		}
		if (this._fixedEvaluationInterval == 0) {
			setFixedEvaluationInterval(overrides.getFixedEvaluationInterval());
		}
		if (this._fixedIntervalUnit == null) {
			setFixedIntervalUnit(overrides.getFixedIntervalUnit());
		}
		if (this._queryEvaluationControl == null) {
			setQueryEvaluationControl(overrides.getQueryEvaluationControl());
		}
		if (this._creator == null) {
			setCreator(overrides.getCreator());
		}
		if (getHoldInterval() == 0) {
			setHoldInterval(overrides.getHoldInterval());
		}
		if (this._holdIntervalUnit == null) {
			setHoldIntervalUnit(overrides.getHoldIntervalUnit());
		}
		
		// Unlike the fields above, destinations are replaced, not filled, whenever the override
		// has at least one.
		if (overrides.getDestinationCount() > 0) {
			setDestinations(overrides.getDestinations());
		}
	}
	
	public AlertableDataCondition getAlertableCondition() {
		return getAlertableDataCondition();
	}
	
	@Override
	public String getSubscriptionParameterString() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AbstractSubscription#matches(com.ralnoro.svcs.alerts.client.Alert)
	 */
	@Override
	public boolean matches(Alert alert) {
		return false;
	}

	public AlertableDataCondition getAlertableDataCondition() {
		return _alertableDataCondition;
	}

	public void setAlertableDataCondition(
			AlertableDataCondition alertableDataCondition) {
		this._alertableDataCondition = alertableDataCondition;
	}
	
	/**
	 * Steps run in order: alert id and alert, event type, delivery flags, subscriber, then
	 * conditions, then target parameters. Values parsed from the parameters overwrite whatever the
	 * constructor or the conditions set.
	 */
	protected void initializeFromAlert(Alert alert) {
		addActiveAlertId(alert.getId());
		addActiveAlert(alert);
		setChangeType(DataChangeType.lookupEventName(alert.getEventName()));		
		// The delivery-type flags are narrowed to int and decoded into destinations, replacing the
		// existing list.
		setNotificationTypes((int)alert.getDeliveryTypeFlags());
		
		List<AlertCondition> conditions = alert.getConditions();
		String alertableConditionName = null;
		// The subscriber is rebuilt from the alert's subscriber name and its type code.
		setSubscriber(new Subscriber(alert.getSubscriber(), null, UserType.fromCode(alert.getSubscriberType())));
		
		
		for (AlertCondition condition : conditions) {
			// A null value, or a toString() that itself returns null, is skipped by the test below.
			String stringValue = (condition.getValue() != null ? condition.getValue().toString() : null);
			
			if (stringValue == null) {
				continue;
			}
			
			String attributeName = condition.getAttribute();
			
			// A path condition fills the path only while none is set, so the first path wins and a
			// constructor-supplied path is kept.
			if (attributeName.equals("path")) {
				if (getPathUrl() == null) {
					// For validity of the URL, tack on the server.
					if (!stringValue.startsWith("SBIP:") &&
							stringValue.startsWith("/")) {
						stringValue = "SBIP://METASERVER" + stringValue;
					}
					setPathUrl(new PathUrl(stringValue));
				}
				
				continue;
			}
			
			// If several alertableStateName conditions appear, the last one wins.
			if (attributeName.equals("alertableStateName")) {
				alertableConditionName = stringValue;
				continue;
			}
		}
		
		/*
		 * Decode the alert's target parameters.
		 */
		Map<String,String> parameters = new HashMap<String,String>();
		String parameterString = alert.getTargetParms();
		
		// The superclass fills the map in place; keys missing from the string stay absent, and
		// each lookup below treats null or empty as absent.
		decodeParameters(parameterString, parameters);
		
		// Built from the possibly null report; until a report is attached through setReport, the
		// condition carries only the state name.
		this._alertableDataCondition = new AlertableDataCondition(this._report, alertableConditionName);
		
		if (parameters.get(AlertParameterName.createdBy.getParameterName()) != null) {
			setCreatorId(parameters.get(AlertParameterName.createdBy.getParameterName()));
		}
		
		// Reads dataResource_0 through dataResource_2, the keys toAlerts writes for the first
		// three resources; an empty or missing key is skipped rather than ending the loop.
		for (int idx = 0 ; idx < 3 ; ++idx) {
			String dsParmKey = "dataResource_" + idx;
			String dsName = parameters.get(dsParmKey);
			
			if (dsName != null && dsName.length() > 0) {
				this._alertableDataCondition.addDataResourceName(dsName);
			}
		}
		
		String s = parameters.get(AlertParameterName.fixedUnit.getParameterName());
		
		if (s != null && s.length() > 0) {
			setFixedIntervalUnit(IntervalUnit.lookup(s));
		}
		
		s = parameters.get(AlertParameterName.fixedInterval.getParameterName());
		
		if (s != null && s.length() > 0) {
			// A non-numeric value throws NumberFormatException out of the constructor; the same
			// holds for the hold interval below.
			setFixedEvaluationInterval(Long.parseLong(s));
		}
		
		s = parameters.get(AlertParameterName.evaluationControl.getParameterName());
		
		if (s != null && s.length() > 0) {
			setQueryEvaluationControl(QueryEvaluationControl.lookup(s));
		}
		
		s = parameters.get(AlertParameterName.holdUnit.getParameterName());
		
		if (s != null && s.length() > 0) {
			setHoldIntervalUnit(IntervalUnit.lookup(s));
		}
		
		s = parameters.get(AlertParameterName.holdInterval.getParameterName());
		
		if (s != null && s.length() > 0) {
			setHoldInterval(Long.parseLong(s));
		}
		
		s = parameters.get(AlertParameterName.destinations.getParameterName());
		
		if (s != null && s.length() > 0) {
			// A comma-separated list such as "a,b"; names that lookup does not recognise are
			// dropped, and the rest are added to the destinations already present.
			List destNames = Utils.splitByCommaDelimiter(s);
			
			for (Object oDest : destNames) {
				AlertDestination dest = AlertDestination.lookup((String)oDest);
				
				if (dest != null) {
					addDestination(dest);
				}
			}
		}
		
		s = parameters.get(AlertParameterName.timeBasedQuery.getParameterName());
		// lookup returns null for a missing or unrecognised tag, and that null is stored as
		// unknown.
		TimeBasedQueryStatus tbStatus = TimeBasedQueryStatus.lookup(s);
		setTimeBasedQueryStatus((tbStatus == null ? TimeBasedQueryStatus.unknown : tbStatus));
	}
	
	/**
	 * Translate this subscription to an <code>Alert</code>.
	 * @return <code>Alert</code> instance.
	 */
	public Alert toAlert() {
		// Passes itself as the defaults, so its own creator, object ID and settings fill the
		// parameters. Returns the alert for the first subscriber in the set's iteration order, or
		// null when there are no subscribers.
		List<Alert> alerts = toAlerts(this);
		
		if (Utils.isNotEmpty(alerts)) {
			return alerts.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Translate this subscription to alerts, one per subscriber.
	 * @return list of <code>Alert</code> instances.
	 */
	protected List<Alert> toAlerts(SubscriptionDefaultsInterface defaults) {
		// A single parameter map serves all subscribers. The shared settings are written once, and
		// the destinations entry is written per subscriber just before encoding.
		List<Alert> resultingAlerts = new ArrayList<Alert>();
		Map<String,String> extraParms = new HashMap<String,String>();

		/*
		 * Throw multiple data resources into the parameters.
		 */
		int index = 0;
		
		// Keys follow list order: with resources [x, y] the map gets dataResource_0=x and
		// dataResource_1=y.
		for (String resourceName : getAlertableDataCondition().getDataResourceNames()) {
			String attrName = "dataResource_" + index;
			
			extraParms.put(attrName, resourceName);
			++index;
		}
		
		AlertableState alertableState = getAlertableDataCondition().getAlertableState();
		String alertableStateName = getAlertableDataCondition().getAlertableStateName();
		
		// When the condition holds only a name, the state is looked up in the report so its own
		// settings can take precedence below.
		if (alertableState == null && alertableStateName != null && this._report != null) {
			alertableState = (AlertableState)StructureUtils.findElementByName(this._report, alertableStateName);
		}
		
		if (defaults != null) {
			Subscriber creator = defaults.getCreator();

			if (creator != null) {
				extraParms.put(AlertParameterName.createdBy.getParameterName(), creator.getName());
			}

			/*
			 * The object ID helps tie report elements to metadata.
			 */
			extraParms.put(AlertParameterName.metadataObjId.getParameterName(), defaults.getObjectID());
			extraParms.put(AlertParameterName.metadataObjType.getParameterName(), Long.toString(defaults.getObjectTypeID()));
		}
		
		if (defaults != null || alertableState != null) {
			// Each tag prefers the alertable state and falls back to the defaults; for example, a
			// state with no evaluation strategy plus defaults of fixedInterval yields the
			// defaults' tag.
			String evc = (alertableState != null && alertableState.getEvaluationStrategy() != null ? 
					            alertableState.getEvaluationStrategy().getTag() :
					            (defaults != null ? defaults.getQueryEvaluationControl().getTag() : null));
			
			if (evc != null) {
				extraParms.put(AlertParameterName.evaluationControl.getParameterName(), evc);
			}
			
			// Unlike the tags, the interval is taken from the state whenever one exists, without
			// checking its strategy; the hold interval below follows the same rule.
			String evi = (alertableState != null ? Long.toString(alertableState.getEvaluationInterval()) :
				                                     (defaults != null ? Long.toString(defaults.getFixedEvaluationInterval()) : null));
			
			if (evi != null) {
				extraParms.put(AlertParameterName.fixedInterval.getParameterName(), evi);	
			}
	
			String iu = (alertableState != null && alertableState.getIntervalUnit() != null ? 
					           alertableState.getIntervalUnit().getTag() :
					           (defaults != null ? defaults.getFixedIntervalUnit().getTag() : null));
			
			if (iu != null) {
				extraParms.put(AlertParameterName.fixedUnit.getParameterName(), iu);	
			}
			
			String hiu = (alertableState != null && alertableState.getHoldIntervalUnit() != null ? 
			                   alertableState.getHoldIntervalUnit().getTag() :
			                   (defaults != null ? defaults.getHoldIntervalUnit().getTag() : null));
			
			if (hiu != null) {
				extraParms.put(AlertParameterName.holdUnit.getParameterName(), hiu);	
			}
			
			String hi = (alertableState != null ? Long.toString(alertableState.getHoldInterval()) : Long.toString(defaults.getHoldInterval()));
			
			if (hi != null) {
				extraParms.put(AlertParameterName.holdInterval.getParameterName(), hi);	
			}
		}
		
		TimeBasedQueryStatus timeBased = getTimeBasedQueryStatus();
		// A null status is written as unknown, which lookup turns back into unknown when the alert
		// is read.
		timeBased = (timeBased != null ? timeBased : TimeBasedQueryStatus.unknown);
		
		extraParms.put(AlertParameterName.timeBasedQuery.getParameterName(), timeBased.toString());
		short deliveryOption = 0;
		Set<Subscriber> subscriberSet = getSubscriberSet();
		
		/*
		 * Create alerts for each subscriber.
		 */
		for (Subscriber subscriber : subscriberSet) {	
			// The static switch chooses between destinations stored on the subscriber or
			// subscription, and destinations read from each subscriber's own preferences.
			if (DataAlertServiceImpl.ALERTING_DESTINATION_BY_SUBSCRIPTION) {
				String destParmValue = null;
				
				// A subscriber's own destinations win. Otherwise userPreference is added to this
				// subscription's list, which changes this object, not just the alert, and the
				// whole list is used.
				if (subscriber.getDestinationCount() > 0) {
					destParmValue = AlertDestination.getCommaSeparatedList(subscriber.getDestinations());
				} else {
					if (!hasDestination(AlertDestination.userPreference)) {
						addDestination(AlertDestination.userPreference);
					}
					destParmValue = AlertDestination.getCommaSeparatedList(getDestinations());
				}
				
				// In this branch the delivery flags always come from the subscription's
				// destinations, even when the parameter lists the subscriber's own.
				deliveryOption = (short)getNotificationTypes();
				if (Utils.isNotEmpty(destParmValue)) {
					extraParms.put(AlertParameterName.destinations.getParameterName(), destParmValue);
				}
			} else {
				deliveryOption = doUserPreferenceDestinations(extraParms, subscriber);
			}
			
			ArrayList<AlertCondition> conditions = new ArrayList<AlertCondition>();
	
			// Requires _pathUrl to be set; the condition constructor sets it only from defaults or
			// takeOverrides.
			conditions.add(new AlertCondition(AlertConditionName.pathName.getParameterName(), 4, _pathUrl.getAbsolutePath()));
			conditions.add(new AlertCondition(AlertParameterName.alertableState.getParameterName(), 4, getAlertableDataCondition().getAlertableStateName()));
			conditions.add(new AlertCondition(AlertParameterName.uniqueUser.getParameterName(), 4, subscriber.getName()));
	
			// Encoded only after this subscriber's destinations are in the map.
			String targetParms = super.encodeParameters(extraParms);
			Alert alert = new Alert(DataChangeType.metric.getEventName(), subscriber.getName(), 
					deliveryOption, DataChangeType.metric.getAlertName(), 
					"VisualAnalyticsAlerting", targetParms, conditions);
	
			alert.setSubscriberType(getSubscriberType().getCode());
			// The alert's own hold interval is always 0; the hold settings travel in the target
			// parameters instead.
			alert.setNotificationHoldInterval(0L);
			alert.setUpdatedOn(new Date());
			alert.setTargetUrl("/SASVisualAnalytics/alerts?action=" + DataChangeType.metric.getTag());
			alert.setSourceDirective("VisualAnalyticsAlerting");
			resultingAlerts.add(alert);
		}
		
		return resultingAlerts;
	}
	
	/**
	 * Logs on as the subscriber so that the preferences service reads that user's
	 * alertNotificationType, maps it to a delivery value, writes the matching destinations into
	 * extraParms and returns the value. The caller's security context is captured before logon and
	 * restored in finally, together with logoff, however the try ends.
	 */
	private short doUserPreferenceDestinations(Map<String,String> extraParms, Subscriber subscriber) {
		short deliveryOption = 0;
		UserManager uMgr = new UserManager();
		Subscriber loggedOnSubscriber = null;
		SecurityContext currentSecurityContext = SecurityContextHolder.getContext();
		
		try {
			loggedOnSubscriber = uMgr.logOnUser(subscriber);
			SASPreferences preferences = WIPBeans.instance().getPreferencesService();
			Set<String> names = new HashSet<String>();
			names.add("VisualAnalytics.alertNotificationType");
			Map<String,String> prefMap = new HashMap<String,String>();
			Map<String,String> prefsRetrieved = preferences.getPreferences(names, prefMap);
			String destinationPreference = prefsRetrieved.get("VisualAnalytics.alertNotificationType");
			
			// Any of the three recognised strings selects a fixed value; an unknown string or a
			// missing preference leaves 0.
			if (destinationPreference != null) {
				if ("alertNotificationByEmail".equals(destinationPreference)) {
					deliveryOption = 32;
				} else if ("alertNotificationBySMSText".equals(destinationPreference)) {
					deliveryOption = 128;
				} else if ("useSystemPreference".equals(destinationPreference)) {
					deliveryOption = 16;
				}
			}
		} catch (DataAlertingException e) {
			e.printStackTrace();
		} finally {
			/*
			 * Fall back to the system preference by default.
			 */
			if (deliveryOption == 0) {
				deliveryOption = 16;
			}
			extraParms.put(AlertParameterName.destinations.getParameterName(), AlertDestination.getCommaSeparatedList(AlertDestination.getDestinations(deliveryOption)));
			
			if (null != loggedOnSubscriber) {
				UserManager.logOff(loggedOnSubscriber);
			}
			
			if (currentSecurityContext != null) {
				// Restoring the context captured before logOnUser puts the thread's identity back
				// to the caller's.
				SecurityContextHolder.setContext(currentSecurityContext);
			}
		}

		return deliveryOption;
	}

	public DataChangeType getChangeType() {
		return _changeType;
	}

	public void setChangeType(DataChangeType changeType) {
		this._changeType = changeType;
	}

	public PathUrl getPathUrl() {
		return _pathUrl;
	}

	public void setPathUrl(PathUrl pathUrl) {
		this._pathUrl = pathUrl;
	}
	
	/**
	 * Returns the first entry in the iteration order of the superclass's alert-id map; which entry
	 * that is depends on the map type.
	 */
	public Alert getActiveAlert() {
		/*
		 * Only the first alert in the map is returned.
		 */
		Iterator iterator = getAlertIdMap().entrySet().iterator();
		
		if (iterator.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<Long,Alert> e = (Map.Entry<Long,Alert>)iterator.next();
			
			return e.getValue();
		}
		
		return null;
	}
	
	/**
	 * A non-negative id from the superclass wins; otherwise the first mapped alert's id is used,
	 * or -1 when the map is empty.
	 */
	public long getActiveAlertId() {
		long id = super.getActiveAlertId();
		
		if (id >= 0) {
			return id;
		}
		
		Alert a = getActiveAlert();
		
		if (a != null) {
			return a.getId();
		} else {
			return -1L;
		}
	}

	public String getReportUrl() {
		if (this._pathUrl != null) {
			return this._pathUrl.getAbsolutePath();
		} else {
			return null;
		}
	}

	public SASReport getReport() {
		return _report;
	}

	/**
	 * Keeps the condition's report in step with this one; a call made before a condition exists
	 * reaches only this field.
	 */
	public void setReport(SASReport report) {
		this._report = report;
		
		if (this._alertableDataCondition != null) {
			this._alertableDataCondition.setReport(report);
		}
	}

	public QueryEvaluationControl getQueryEvaluationControl() {
		return _queryEvaluationControl;
	}

	public void setQueryEvaluationControl(QueryEvaluationControl queryEvaluationControl) {
		this._queryEvaluationControl = queryEvaluationControl;
	}

	public IntervalUnit getFixedIntervalUnit() {
		return _fixedIntervalUnit;
	}

	public void setFixedIntervalUnit(IntervalUnit fixedIntervalUnit) {
		this._fixedIntervalUnit = fixedIntervalUnit;
	}

	public long getFixedEvaluationInterval() {
		return _fixedEvaluationInterval;
	}

	public void setFixedEvaluationInterval(long fixedEvaluationInterval) {
		this._fixedEvaluationInterval = fixedEvaluationInterval;
	}

	public Subscriber getCreator() {
		return _creator;
	}

	public void setCreator(Subscriber creator) {
		this._creator = creator;
	}
	
	/**
	 * The creator object's name wins over the superclass's creator ID, so setCreatorId has no
	 * visible effect while a creator is set.
	 */
	public String getCreatorId() {
		if (this._creator != null) {
			return this._creator.getName();
		} else {
			return super.getCreatorId();
		}
	}

	public IntervalUnit getHoldIntervalUnit() {
		return _holdIntervalUnit;
	}

	public void setHoldIntervalUnit(IntervalUnit holdIntervalUnit) {
		this._holdIntervalUnit = holdIntervalUnit;
	}
	
	/**
	 * Null rather than empty when there is no condition.
	 */
	public List<String> getDataResourceNames() {
		if (this._alertableDataCondition != null) {
			return this._alertableDataCondition.getDataResourceNames();
		} else {
			return null;
		}
	}

	public long getObjectTypeID() {
		return _typeId;
	}

	public void setObjectTypeID(long typeId) {
		this._typeId = typeId;
	}

	public String getObjectID() {
		return _objectId;
	}

	public void setObjectID(String id) {
		this._objectId = id;
	}


	public MetadataInterface getMetadataInterface() {
		return this._metadata;
	}


	public void setMetadataInterface(MetadataInterface metadata) {
		this._metadata = metadata;
	}


	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DataConditionSubscription [_pathUrl=");
		builder.append(_pathUrl);
		builder.append(", _changeType=");
		builder.append(_changeType);
		builder.append(", _alertableDataCondition=");
		builder.append(_alertableDataCondition);
		builder.append(", _creator=");
		builder.append(_creator);
		builder.append(", _queryEvaluationControl=");
		builder.append(_queryEvaluationControl);
		builder.append(", _fixedIntervalUnit=");
		builder.append(_fixedIntervalUnit);
		builder.append(", _fixedEvaluationInterval=");
		builder.append(_fixedEvaluationInterval);
		builder.append(", _holdIntervalUnit=");
		builder.append(_holdIntervalUnit);
		builder.append("]");
		return builder.toString();
	}


	/**
	 * Tags equal the constant names, so the toString() written by toAlerts reads back through
	 * lookup.
	 */
	public enum TimeBasedQueryStatus {
		yes("yes"),
		no("no"),
		unknown("unknown");
		
		private String tag;
		
		private TimeBasedQueryStatus(String tag) {
			this.tag = tag;
		}
		
		/**
		 * Exact, case-sensitive match: "yes" gives yes, while "Yes" or null gives null, which
		 * callers turn into unknown.
		 */
		public static TimeBasedQueryStatus lookup(String str) {
			for (TimeBasedQueryStatus s : TimeBasedQueryStatus.values()) {
				if (s.getTag().equals(str)) {
					return s;
				}
			}
			
			return null;
		}

		/**
		 * Obtain the tag used to look up this status.
		 */
		public String getTag() {
			return tag;
		}
	}

	public TimeBasedQueryStatus getTimeBasedQueryStatus() {
		return _timeBasedQueryStatus;
	}
	
	public void setTimeBasedQueryStatus(TimeBasedQueryStatus timeBasedQueryStatus) {
		this._timeBasedQueryStatus = timeBasedQueryStatus;
	}


	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface#addDestination(com.ralnoro.bicommon.alerting.AlertDestination)
	 */
	public void addDestination(AlertDestination destination) {
		this._destinationGroup.addDestination(destination);
	}  

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface#addDestinations(java.util.List)
	 */
	public void addDestinations(List<AlertDestination> destinationList) {
		this._destinationGroup.addDestinations(destinationList);
	}  

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface#hasDestination(com.ralnoro.bicommon.alerting.AlertDestination)
	 */
	public boolean hasDestination(AlertDestination destination) {
		return this._destinationGroup.hasDestination(destination);
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface#getDestinationCount()
	 */
	public int getDestinationCount() {
		return this._destinationGroup.getDestinationCount();
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface#getDestination()
	 */
	public AlertDestination getDestination() {
		return this._destinationGroup.getDestination();
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface#setDestination(com.ralnoro.bicommon.alerting.AlertDestination)
	 */
	public void setDestination(AlertDestination destination) {
		this._destinationGroup.setDestination(destination);
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface#getDestinations()
	 */
	public List<AlertDestination> getDestinations() {
		return this._destinationGroup.getDestinations();
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface#setDestinations(java.util.List)
	 */
	public void setDestinations(List<AlertDestination> destinationList) {
		this._destinationGroup.setDestinations(destinationList);
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface#addNotificationTypes(com.ralnoro.svcs.alerts.client.Alert)
	 */
	public void addNotificationTypes(Alert alert) {
		// Guards the null-check because the superclass constructor runs before this field's
		// initializer.
		if (this._destinationGroup != null) {
			this._destinationGroup.addNotificationTypes(alert);
		}
	}
	
	public int getNotificationTypes() {
		int result = 0;
		
		// Returns 0 when there are no destinations; otherwise the bits are combined by
		// AlertDestination.getBits.
		if (this._destinationGroup.getDestinationCount() > 0) {
			result = AlertDestination.getBits(this._destinationGroup.getDestinations());
		}
		
		return result;
	}
	
	public void setNotificationTypes(int notificationTypes) {
		// Replaces the list rather than adding to it, so earlier destinations are lost.
		List<AlertDestination> dests = AlertDestination.getDestinations(notificationTypes);
		
		this._destinationGroup.setDestinations(dests);
	}

}
