/*
 * Builds and manages alert subscriptions for the alertable states of one report addressed by an
 * SBIP path. A constructor loads or accepts the report, validates the path and looks up the
 * report's object IDs through MetadataRetrieval, then creates one DataConditionSubscription per
 * alertable condition name. The request holds the evaluation, hold, creator, path and destination
 * settings, and most setters push a new value down to every condition subscription. toAlerts
 * gathers the alerts those subscriptions produce. addSubscriptions registers them, skipping
 * duplicates; modifySubscriptions deletes matching registrations and then registers again; the
 * removeSubscriptions methods delete by path or by path and alertable name. ComparableConditionKey
 * is the report path plus alertable name pair used for all of this matching.
 */
package com.ralnoro.bicommon.alerting.data;

import com.ralnoro.bicommon.alerting.AbstractSubscriptionRequest;
import com.ralnoro.bicommon.alerting.AlertDestination;
import com.ralnoro.bicommon.alerting.AlertDestinationGroup;
import com.ralnoro.bicommon.alerting.MetadataRetrieval;
import com.ralnoro.bicommon.alerting.Subscriber;
import com.ralnoro.bicommon.alerting.SubscriptionResultCode;
import com.ralnoro.bicommon.alerting.config.LogHelper;
import com.ralnoro.bicommon.alerting.config.Utilities;
import com.ralnoro.bicommon.alerting.config.WIPBeans;
import com.ralnoro.bicommon.alerting.dtos.AlertingConstants;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.bicommon.shared.repository.SASReportUtils;
import com.ralnoro.bicommon.shared.repository.location.ISASReportLocation;
import com.ralnoro.bicommon.shared.repository.location.SASLocationFactory;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.Utils;
import com.ralnoro.bireport.models.conditions.AlertableState;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.svcs.alerts.client.Alert;
import com.ralnoro.svcs.alerts.client.AlertCondition;
import com.ralnoro.svcs.alerts.client.AlertsServiceInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Abstracts the parameters required to subscribe to the alertable states of a report.
 */
public class DataSubscriptionRequest extends AbstractSubscriptionRequest implements SubscriptionDefaultsInterface, MetadataRetrieval.RecipientInterface {


    public static final int MAX_COUNT_DATA_RESOURCES = 5;
    /**
     * Read once when the class loads; Boolean.valueOf gives true only for "true" in any letter
     * case, so an absent or other value gives false, and changing the property later has no
     * effect.
     */
    public static final boolean FORCE_PORTLET_NOTIFICATION = Boolean.valueOf(System.getProperty("bicommon.alerting.force.portlet.notification", "false"));

    LogHelper logHelper = new LogHelper(DataSubscriptionRequest.class);

    /**
     * Holds one entry per alertable condition name. It stays null until init, getSubscriptionList
     * or setSubscriptionList creates it, and setters push values only to entries already present.
     */
    private List<DataConditionSubscription> _conditionSubscriptionList;
    private Subscriber _creator;
    private PathUrl _pathUrl;

    private SASReport _report;
    /**
     * These defaults are not null, so takeOverrides replaces the query control and fixed unit only
     * after a caller has set them to null.
     */
    private QueryEvaluationControl _queryEvaluationControl = AlertingConstants.DEFAULT_QUERY_EVALUATION_CONTROL;
    private IntervalUnit _fixedIntervalUnit = AlertingConstants.DEFAULT_QUERY_EVALUATION_FIXED_UNIT;
    /**
     * Starts at 600 (10 * 60). takeOverrides treats 0 as unset, so it adopts the overrides'
     * interval only after this has been set to 0.
     */
    private long _fixedEvaluationInterval = 10*60L;

    /**
     * Zero marks the hold interval as unset for takeOverrides.
     */
    private long _holdInterval = 0L;      // the hold interval
    private IntervalUnit _holdIntervalUnit = AlertingConstants.DEFAULT_HOLD_INTERVAL_UNIT;

    /**
     * Used only to seed the destination group in the constructor and by toString.
     * getNotificationTypes reads the group instead, so later changes are not reflected here.
     */
    private int _notificationTypes = AlertDestination.userPreference.getBits();

    private AlertDestinationGroup _destinationGroup = new AlertDestinationGroup();

    /**
     * _typeId and _objectId arrive through setObjectTypeID and setObjectID, and init copies them
     * onto each condition subscription it builds.
     */
    private long _typeId;
    private String _objectId;
    private MetadataInterface _metadata;


    /**
     * The other constructors call this() first, so the destination group holds the default
     * notification bits before init runs.
     */
    public DataSubscriptionRequest() {
        _destinationGroup.setNotificationTypes(_notificationTypes);
    }

    /**
     * Fills only the settings this request still lacks: a null reference, a zero interval, or an
     * empty destination group. Values already set are kept, so calling it twice with different
     * overrides keeps the first override's values.
     */
    @Override
    public void takeOverrides(SubscriptionDefaultsInterface overrides) {
        // only values not yet set on this request are taken from the overrides

        if (_report == null) {
            setReport(overrides.getReport());
        }

        if (_fixedEvaluationInterval == 0) {
            setFixedEvaluationInterval(overrides.getFixedEvaluationInterval());
        }

        if (_fixedIntervalUnit == null) {
            setFixedIntervalUnit (overrides.getFixedIntervalUnit());
        }

        if (_queryEvaluationControl == null) {
            setQueryEvaluationControl(overrides.getQueryEvaluationControl());
        }

        if (_creator == null) {
            setCreator(overrides.getCreator());
        }

        if (_pathUrl == null) {
            setPathUrl(overrides.getPathUrl());
        }
        if (_holdInterval == 0) {
            setHoldInterval(overrides.getHoldInterval());
        }

        if (_holdIntervalUnit == null) {
            setHoldIntervalUnit(overrides.getHoldIntervalUnit());
        }
        // Reached with a null path only when the overrides gave no PathUrl either. setReportUrl
        // then throws IllegalArgumentException if the overrides' report URL is not null and lacks
        // the "SBIP:" prefix.
        if (_pathUrl == null) {
            setReportUrl(overrides.getReportUrl());
        }
        
        // Copies destinations only into the group; the condition subscriptions do not receive them
        // here.
        if (_destinationGroup.getDestinationCount() == 0 && overrides.getDestinationCount() > 0) {
            setDestinations(overrides.getDestinations());
        }

    }
    
    /**
     * Uses the given report as it is, without loading anything. init still requires the URL to be
     * null or start with "SBIP:".
     */
    public DataSubscriptionRequest(SessionContextInterface sessionContext, String reportUrl, SASReport report, List<String> alertableConditionNames, Set<Subscriber> subscribers) {
        this();
        init(sessionContext, reportUrl, report, alertableConditionNames, subscribers);
    }

    public DataSubscriptionRequest(SessionContextInterface sessionContext, String sasReportUrl, List<String> alertableConditionNames, Set<Subscriber> subscribers) {
        this();
        // Checked before loading because the location factory needs an SBIP URL.
        if (sasReportUrl == null) {
            throw new IllegalArgumentException("report URL as SBIP required to create subscriptions");
        }
        // load the SASReport
        ISASReportLocation loc = SASLocationFactory.newSASReportLocationAsReportSBIP(sasReportUrl);
        SASReport loadedReport = null;
        try {
            // A report that cannot be loaded (missing, unreadable) ends construction here, so no
            // conditions are built against a null report.
            loadedReport = SASReportUtils.getSasReport(loc, sessionContext);
        } catch (SASReportException e) {
            // Wrapping the exception turns a load failure into the same IllegalArgumentException
            // that callers already get for a bad URL.
            throw new IllegalArgumentException("Unable to load report for data subscription:" + sasReportUrl, e);
        }
        init(sessionContext, sasReportUrl, loadedReport, alertableConditionNames, subscribers);
    }
    
    /**
     * Order matters. Creator, report and URL are set while the list is still null, so nothing is
     * pushed to entries yet. The metadata lookup runs before the list is built so that the object
     * IDs can be copied onto each new entry.
     */
    private void init(SessionContextInterface sessionContext, String sasReportUrl, SASReport report, List<String> alertableConditionNames, Set<Subscriber> subscribers) {
        setCreator(Utilities.getCurrentSubscriber(sessionContext));
        setReport(report);
        setReportUrl(sasReportUrl);

        // Assigns the field directly. setReportUrl has already validated the prefix and stored an
        // equal PathUrl, so this runs only for a null URL or an accepted SBIP one.
        _pathUrl = new PathUrl(sasReportUrl);
        // The lookup may leave _objectId null, in which case each entry receives null.
        if (_objectId == null) {
            // look up the report's metadata so the object ID can be passed on to the condition subscriptions
            MetadataRetrieval.retrieve(this, sessionContext, getPathUrl());
        }

        // A null name list throws NullPointerException in the loop below. An empty list gives no
        // subscriptions, and duplicate names give duplicate entries.
        _conditionSubscriptionList = new ArrayList<DataConditionSubscription>();
        for (String alertableConditionName : alertableConditionNames) {
            AlertableDataCondition alertableDataCondition = new AlertableDataCondition(getReport(), alertableConditionName);
            // Each entry receives this request and the same subscriber set.
            DataConditionSubscription conditionSubscription = new DataConditionSubscription(alertableDataCondition, subscribers, this);
            conditionSubscription.setObjectID(_objectId);
            conditionSubscription.setObjectTypeID(_typeId);
            _conditionSubscriptionList.add(conditionSubscription);
        }
    }


    
    /**
     * Deprecated: the session context is not used; use {@link #addSubscriptions(Subscriber)}.
     * 
     * @param sessionContext
     * @param author
     */
    @Deprecated
    public void addSubscriptions(SessionContextInterface sessionContext, Subscriber author) {
        // Kept for existing callers; it forwards without using the session context.
        addSubscriptions(author);
    }

    /**
     * Registers every alert from toAlerts with the alert service, one at a time. Accepted IDs are
     * appended to getAddedAlerts, and the last result code is updated after each alert.
     */
    public void addSubscriptions(Subscriber author) {
        String path = getReportUrl();
        // A request without a report path cannot be matched to registrations, so it fails here
        // before any alert is built.
        if (path == null) {
            throw new IllegalArgumentException("Saved Report Alert must have non-null path.");
        }

        List<Alert> alertList = toAlerts();
        for (Alert alert : alertList) {
            logHelper.log(LogLevel.DEBUG, "--------------------------------------------------------------------------->>>");
            // do check here for duplicates
            logHelper.log(LogLevel.DEBUG, "Attempt to register Data Alert for report ", path);

            ComparableConditionKey newAlertKey = ComparableConditionKey.getInstance(alert);

            // The service is queried once for each alert, which may mean several calls for the
            // same subscriber. A null answer is treated as having no subscriptions.
            List<Alert> subscribedAlerts = WIPBeans.instance().getAlertServiceInterface().getSubscribedAlerts(alert.getSubscriber());
            boolean isDuplicate = false;
            if (subscribedAlerts != null) {
                for (Alert subscribed : subscribedAlerts) {
                    ComparableConditionKey subscribedConditionKey = ComparableConditionKey.getInstance(subscribed);
                    // Alerts match when both the report path and the alertable name are equal. A
                    // subscribed alert that lacks either condition yields a null key, and
                    // equals(null) is false.
                    if (newAlertKey.equals(subscribedConditionKey)) {
                        /* duplicate reports can not have same condition name */
                        isDuplicate = true;
                        break;
                    }
                }
            }

            if (!isDuplicate) {               
                long alertIdentifier = WIPBeans.instance().getAlertServiceInterface().register(alert);
                logHelper.log(LogLevel.DEBUG, "Registered alert received alert ID=", alertIdentifier);
                // Only positive IDs count as registered. For example, ID 42 is recorded and gives
                // registered, while 0 or -1 is not recorded and gives failed.
                if (alertIdentifier > 0) {
                    this.getAddedAlerts().add(alertIdentifier);

                }
                SubscriptionResultCode result = SubscriptionResultCode.registered;
                if (alertIdentifier <= 0) {
                    result = SubscriptionResultCode.failed;
                }
                // This value is overwritten for each alert, so after the loop it reflects only the
                // last alert. An empty alert list leaves it unchanged.
                this.setLastResultCode(result);
            } else {
                logHelper.log(LogLevel.DEBUG, "Skipped registering duplicate alert for report ", path, " and alertable ", newAlertKey.getAlertableName());
                this.setLastResultCode(SubscriptionResultCode.failed);
            }

            logHelper.log(LogLevel.DEBUG, "<<<----------------------------End Registering Alert-------------------------");
        }
    }

    

    /**
     * Re-registers this request. Registrations whose path and alertable name match a condition in
     * this request are deleted first, so the duplicate check in addSubscriptions does not skip
     * them. Alerts whose delete fails still count as duplicates there.
     */
    protected void modifySubscriptions(Subscriber author) {
        AlertsServiceInterface alertService = WIPBeans.instance().getAlertServiceInterface();
        List<Long> resultAlertIdentifiers = getRemovedAlerts(); // existing list, to be added to
        String path = _pathUrl.getAbsolutePath();
        // Returns without registering again when there is no path.
        if (path == null) {
            logHelper.log(LogLevel.ERROR, "Request for removal of subscriptions where no report path is given.");
            return;
        }
        // Set membership relies on the key's equals and hashCode. Every key added here has a
        // non-null path and alertable name.
        Set<ComparableConditionKey> keys = new HashSet<ComparableConditionKey>();
        // gather the report path + alertable name keys;
        // registered alerts with an equal key are removed before registering again
        
        for (DataConditionSubscription dcs : _conditionSubscriptionList) {
            AlertableDataCondition alertableCondition = dcs.getAlertableDataCondition();
            if (alertableCondition == null) {
                continue;
            }
            String alertableName = alertableCondition.getAlertableStateName();
            if (alertableName == null) {
                continue;
            }
            keys.add(new ComparableConditionKey(path, alertableName));
        }
        
        // The search is made by event name alone, with no subscriber or path filter in the call,
        // so every returned alert is checked against the keys.
        List<Alert> allAlerts = alertService.findByEventName("VisualAnalytics.Metric.Event");
        if (Utils.isNotEmpty(allAlerts)) {
            for (Alert alert : allAlerts) {
                String registeredReport = null;
                String registeredAlertable = null;
                List<AlertCondition> conditions = alert.getConditions();
                // If an alert has the same attribute more than once, the last value wins. An alert
                // missing either attribute gets a key with a null part, which can never equal a
                // key in the set.
                for (AlertCondition condition : conditions) {
                    if (condition.getAttribute().equals(AlertParameterName.pathName.getParameterName())) {
                        registeredReport = condition.getObjectValue();
                    } else if (condition.getAttribute().equals(AlertParameterName.alertableState.getParameterName())) {
                        registeredAlertable = condition.getObjectValue();
                    }
                }
                ComparableConditionKey racp = new ComparableConditionKey(registeredReport, registeredAlertable);
                if (keys.contains(racp)) {
                    long id = alert.getId();
                    boolean success = alertService.delete(id);
                    if (success) {
                        // Deleted IDs are appended to the list that getRemovedAlerts returned, so
                        // the caller sees them afterwards.
                        resultAlertIdentifiers.add(id);
                    } else {
                        logHelper.log(LogLevel.INFO, "Cannot remove alert registration for alert ", id);
                    }
                }
            }
        }
        
        // now register the subscriptions again
        addSubscriptions(author);


    }


    
    /**
     * Deletes registrations for this report path. When the flag is true, every alert of the event
     * carrying this path is deleted, whatever its alertable state. Otherwise only alerts matching
     * both the path and one of this request's alertable names are deleted. A failed delete is
     * logged at INFO and does not stop the loop.
     */
    protected void removeSubscriptions(boolean allAlertableConditions) throws DataAlertingException {
        AlertsServiceInterface alertService = WIPBeans.instance().getAlertServiceInterface();
        List<Long> resultAlertIdentifiers = getRemovedAlerts(); // existing list, to be added to
        String path = _pathUrl.getAbsolutePath();
        if (path == null) {
            logHelper.log(LogLevel.ERROR, "Request for removal of subscriptions where no report path is given.");
            return;
        }

        if (allAlertableConditions) {
            // do one generic search for all alertable conditions for this report path:
            List<AlertCondition> searchConditions = new ArrayList<AlertCondition>(1);
            // A single path condition matches registrations for all alertable states of the report
            // at once.
            searchConditions.add(new AlertCondition(AlertParameterName.pathName.getParameterName(), path));

            List<Alert> registeredAlerts = alertService.findByEventName("VisualAnalytics.Metric.Event", searchConditions);

            for (Alert alert : registeredAlerts) {
                long id = alert.getId();
                boolean success = alertService.delete(id);
                if (success) {
                    resultAlertIdentifiers.add(id);
                } else {
                    logHelper.log(LogLevel.INFO, "Cannot remove alert registration for alert ", id);
                }
            }

        } else {

            // search just for those alertables
            // one search for each alertable information set:

            List<AlertCondition> searchConditions = new ArrayList<AlertCondition>(2);
            for (DataConditionSubscription dcs : _conditionSubscriptionList) {
                AlertableDataCondition alertableCondition = dcs.getAlertableDataCondition();
                if (alertableCondition == null) {
                    continue;
                }
                String alertableName = alertableCondition.getAlertableStateName();
                if (alertableName == null) {
                    continue;
                }

                // The list is reused for each condition, so it must be cleared. Without this, the
                // second search would carry four criteria: the first condition's alertable name
                // plus the current one.
                searchConditions.clear();
                searchConditions.add(new AlertCondition(AlertParameterName.pathName.getParameterName(), path));
                searchConditions.add(new AlertCondition(AlertParameterName.alertableState.getParameterName(), alertableName));


                List<Alert> registeredAlerts = alertService.findByEventName("VisualAnalytics.Metric.Event", searchConditions);

                for (Alert alert : registeredAlerts) {
                    long id = alert.getId();
                    boolean success = alertService.delete(id);
                    if (success) {
                        resultAlertIdentifiers.add(id);
                    } else {
                        logHelper.log(LogLevel.INFO, "Cannot remove alert registration for alert ", id);
                    }
                }


            }

        }
    }

    /**
     * @return the subscriptionList
     */
    public List<DataConditionSubscription> getSubscriptionList() {
        
        // Returns a shallow copy. Adding to or removing from it does not change this request, but
        // the entries themselves are shared.
        if (_conditionSubscriptionList == null) {
            _conditionSubscriptionList = new ArrayList<DataConditionSubscription>();
        }
        return new ArrayList<DataConditionSubscription>(_conditionSubscriptionList);
    }

    /**
     * @param inputList
     *            the subscriptionList to set
     */
    public void setSubscriptionList(List<DataConditionSubscription> inputList) {
        // Copies the given entries into the existing internal list instead of keeping the caller's
        // list, so later caller changes are not seen. A null input throws NullPointerException,
        // and the current settings are not pushed into the new entries.
        if (_conditionSubscriptionList == null) {
            _conditionSubscriptionList = new ArrayList<DataConditionSubscription>();
        }
        _conditionSubscriptionList.clear();
        _conditionSubscriptionList.addAll(inputList);
    }


    /**
     * Removal for one subscriber and one alertable state is delegated to AlertUtil. The ID of
     * every alert it returns is appended to the removed list.
     */
    protected void removeSubscriptions(Subscriber subscriber, String alertableStateName) throws DataAlertingException {
        List<Long> removedAlerts = getRemovedAlerts(); // existing list, to be added to
        String path = _pathUrl.getAbsolutePath();
        
        if (path == null) {
            logHelper.log(LogLevel.ERROR, "Request for removal of subscriptions where no report path is given.");
            return;
        }

        List<Alert> registeredAlerts = AlertUtil.removeSubscriptions(subscriber, _pathUrl, alertableStateName);
        
        for (Alert deleted : registeredAlerts) {
            removedAlerts.add(deleted.getId());
        }

    }

    /**
     * @return the _report
     */
    @Override
    public SASReport getReport() {
        return _report;
    }

    /**
     * @param report the _report to set
     */
    public void setReport(SASReport report) {
        // Before init builds the list, only the field changes. toAlerts pushes the report again,
        // so entries added later still get it.
        _report = report;
        if (Utils.isNotEmpty(_conditionSubscriptionList)) {
            for (DataConditionSubscription subscription : _conditionSubscriptionList) {
                subscription.setReport(report);
            }
        }
    }

    @Override
    public String getReportUrl() {
        // Returns null when no path is set; addSubscriptions rejects that case.
        if (_pathUrl != null) {
            return _pathUrl.getAbsolutePath();
        }
        return null;
    }

    /**
     * @param reportUrl the _reportUrl to set
     */
    public void setReportUrl(String reportUrl) {
        // The prefix check is case-sensitive, so "SBIP:x" is accepted and "sbip:x" throws. A null
        // URL clears the path on this request and on every entry.
        if (reportUrl != null) {
            if (!reportUrl.startsWith("SBIP:")) {
                throw new IllegalArgumentException("Report for data subscription must be an SBIP url.");
            }
            setPathUrl(new PathUrl(reportUrl));
        } else {
            setPathUrl((PathUrl)null);
        }
        
    }

    /**
     * Only the first entry is considered, and any others are ignored. Returns null when the list
     * is missing or empty, or when its first entry is null.
     */
    public AlertableDataCondition getSingleAlertableCondition() {
        if (_conditionSubscriptionList != null && _conditionSubscriptionList.size() > 0) {
            DataConditionSubscription conditionAndSubscribers = _conditionSubscriptionList.get(0);
            if (conditionAndSubscribers != null) {
                return conditionAndSubscribers.getAlertableDataCondition();
            }
        }
        return null;
    }

    /**
     * Like getAlertableState below, this reads the first condition and returns null when
     * getSingleAlertableCondition does.
     */
    public String getVisualElementName() {
        AlertableDataCondition alertableDataCondition = getSingleAlertableCondition();
        if (alertableDataCondition != null) {
            return alertableDataCondition.getVisualElementName();
        }
        return null;
    }

    public AlertableState getAlertableState() {
        AlertableDataCondition alertableDataCondition = getSingleAlertableCondition();
        if (alertableDataCondition != null) {
            return alertableDataCondition.getAlertableState();
        }
        return null;
    }

    /**
     * Iterates over a copy of the list, so a missing list is created and gives an empty result.
     * Each entry may contribute any number of alerts, and their order follows the entry order.
     */
    protected List<Alert> toAlerts() {

        List<Alert> resultingAlerts = new ArrayList<Alert>();

        // A null or empty condition list gives an empty list of alerts.
        for (DataConditionSubscription condSubscription : getSubscriptionList()) {
            if (_report != null) {
                // Pushing the current report covers entries that setSubscriptionList added after
                // setReport ran.
                condSubscription.setReport(_report);
            }
            List<Alert> alerts = condSubscription.toAlerts(this);
            resultingAlerts.addAll(alerts);
        }        
        return resultingAlerts;
    }

    /**
     * @return the _fixedEvaluationInterval
     */
    @Override
    public long getFixedEvaluationInterval() {
        return _fixedEvaluationInterval;
    }

    /**
     * @param fixedEvaluationInterval
     *            the _fixedEvaluationInterval to set
     */
    @Override
    public void setFixedEvaluationInterval(long fixedEvaluationInterval) {
        // Like the other pushing setters, this reaches only entries present now; entries added
        // later through setSubscriptionList do not receive the value.
        _fixedEvaluationInterval = fixedEvaluationInterval;

        if (Utils.isNotEmpty(_conditionSubscriptionList)) {
            for (DataConditionSubscription subscription : _conditionSubscriptionList) {
                subscription.setFixedEvaluationInterval(fixedEvaluationInterval);
            }
        }
    }

    @Override
    public IntervalUnit getFixedIntervalUnit() {
        return _fixedIntervalUnit;
    }

    @Override
    public void setFixedIntervalUnit(IntervalUnit fixedIntervalUnit) {
        _fixedIntervalUnit = fixedIntervalUnit;
        if (Utils.isNotEmpty(_conditionSubscriptionList)) {
            for (DataConditionSubscription subscription : _conditionSubscriptionList) {
                subscription.setFixedIntervalUnit(fixedIntervalUnit);
            }
        }
    }

    /**
     * @return the _queryEvaluationControl
     */
    @Override
    public QueryEvaluationControl getQueryEvaluationControl() {
        return _queryEvaluationControl;
    }

    /**
     * @param queryEvaluationControl
     *            the _queryEvaluationControl to set
     */
    @Override
    public void setQueryEvaluationControl(
            QueryEvaluationControl queryEvaluationControl) {
        _queryEvaluationControl = queryEvaluationControl;

        if (Utils.isNotEmpty(_conditionSubscriptionList)) {
            for (DataConditionSubscription subscription : _conditionSubscriptionList) {
                subscription.setQueryEvaluationControl(queryEvaluationControl);
            }
        }
    }

    public String getSourceParameterString() {
        return getSubscriptionParameterString();
    }

    /**
     * Returns an empty string for every request; getSourceParameterString forwards to it.
     */
    public String getSubscriptionParameterString() {
        String parameterString = "";
        return parameterString;
    }

    /**
     * @return the _creator
     */
    @Override
    public Subscriber getCreator() {
        return _creator;
    }

    /**
     * @param creator the _creator to set
     */
    @Override
    public void setCreator(Subscriber creator) {
        // A null creator is accepted only while the list is missing or empty, because each entry
        // receives creator.getName().
        _creator = creator;

        if (Utils.isNotEmpty(_conditionSubscriptionList)) {
            for (DataConditionSubscription subscription : _conditionSubscriptionList) {
                subscription.setCreatorId(creator.getName());
            }
        }
    }

    /**
     * @return the _pathUrl
     */
    @Override
    public PathUrl getPathUrl() {
        return _pathUrl;
    }

    /**
     * @param pathUrl the _pathUrl to set
     */
    @Override
    public void setPathUrl(PathUrl pathUrl) {
        // A null PathUrl is pushed to entries as well, clearing their paths.
        this._pathUrl = pathUrl;

        if (Utils.isNotEmpty(_conditionSubscriptionList)) {
            for (DataConditionSubscription subscription : _conditionSubscriptionList) {
                subscription.setPathUrl(pathUrl);
            }
        }
    }

    /**
     * @return the _holdInterval
     */
    @Override
    public long getHoldInterval() {
        return _holdInterval;
    }

    /**
     * @param holdInterval the _holdInterval to set
     */
    @Override
    public void setHoldInterval(long holdInterval) {
        // Pushes the field after assignment, so entries get the same value this request now holds.
        this._holdInterval = holdInterval;
        if (Utils.isNotEmpty(_conditionSubscriptionList)) {
            for (DataConditionSubscription subscription : _conditionSubscriptionList) {
                subscription.setHoldInterval(_holdInterval);
            }
        }

    }

    /**
     * @return the notification types of the destination group
     */
    @Override
    public int getNotificationTypes() {
        // Reads the group, not the _notificationTypes field, and gives 0 if the group is null.
        return _destinationGroup == null ? 0 : _destinationGroup.getNotificationTypes();
    }

    /**
     * Sets the destinations given by the notification type bits and passes
     * them on to the condition subscriptions.
     *
     * @param notificationTypes the notification types to set
     */
    @Override
    public void setNotificationTypes(int notificationTypes) {
        // Replaces the group's destinations with those derived from the bits. Entries are updated
        // only when that list is not empty, so bits that map to an empty list clear the group but
        // leave the entries' destinations as they were.
        List<AlertDestination> destinations = AlertDestination.getDestinations(notificationTypes);
        _destinationGroup.setDestinations(destinations);
        if (Utils.isNotEmpty(_conditionSubscriptionList) && Utils.isNotEmpty(destinations)) {
            for (DataConditionSubscription subscription : _conditionSubscriptionList) {
                subscription.setDestinations(destinations);
            }
        }
    }

    @Override
    public void addNotificationTypes(Alert alert) {
        // The group gains the alert's destinations in addition to those it has, but each entry's
        // destinations are replaced by the alert's destinations alone.
        List<AlertDestination> destinations = AlertDestination.getDestinations(alert.getDeliveryTypeFlags());
        _destinationGroup.addDestinations(destinations);
        if (Utils.isNotEmpty(_conditionSubscriptionList) && Utils.isNotEmpty(destinations)) {
            for (DataConditionSubscription subscription : _conditionSubscriptionList) {
                subscription.setDestinations(destinations);
            }
        }
    }

    /**
     * @return the _holdIntervalUnit
     */
    @Override
    public IntervalUnit getHoldIntervalUnit() {
        return _holdIntervalUnit;
    }

    /**
     * @param holdIntervalUnit the _holdIntervalUnit to set
     */
    @Override
    public void setHoldIntervalUnit(IntervalUnit holdIntervalUnit) {
        this._holdIntervalUnit = holdIntervalUnit;
        if (Utils.isNotEmpty(_conditionSubscriptionList)) {
            for (DataConditionSubscription subscription : _conditionSubscriptionList) {
                subscription.setHoldIntervalUnit(holdIntervalUnit);
            }
        }
    }

    /**
     * No data resources are set in the subscription.
     *
     * @return always null
     */
    @Override
    public List<String> getDataResourceNames() {
        // Callers receive null, not an empty list.
        return null;
    }

    /**
     * The object type and object IDs are plain stored values. init reads them when it builds the
     * condition subscriptions, so values set afterwards do not reach existing entries.
     */
    @Override
    public void setObjectTypeID(long typeId) {
        _typeId = typeId;
    }

    @Override
    public long getObjectTypeID() {
        return _typeId;
    }

    @Override
    public void setObjectID(String id) {
        _objectId = id;
    }

    @Override
    public String getObjectID() {
        return _objectId;
    }

    @Override
    public void setMetadataInterface(MetadataInterface metadata) {
        _metadata = metadata;
    }

    @Override
    public MetadataInterface getMetadataInterface() {
        return _metadata;
    }

    /**
     * The destination methods from here on change only the group. Unlike setNotificationTypes,
     * they do not update the condition subscriptions.
     */
    @Override
    public void addDestination(AlertDestination destination) {
        _destinationGroup.addDestination(destination);
    }

    @Override
    public void setDestination(AlertDestination destination) {
        _destinationGroup.setDestination(destination);
    }

    @Override
    public boolean hasDestination(AlertDestination destination) {
        return _destinationGroup.hasDestination(destination);
    }

    @Override
    public int getDestinationCount() {
        return _destinationGroup.getDestinationCount();
    }

    @Override
    public AlertDestination getDestination() {
        return _destinationGroup.getDestination();
    }

    @Override
    public List<AlertDestination> getDestinations() {
        return _destinationGroup.getDestinations();
    }

    @Override
    public void setDestinations(List<AlertDestination> destinationList) {
        _destinationGroup.setDestinations(destinationList);
    }

    @Override
    public void addDestinations(List<AlertDestination> destinationList) {
        _destinationGroup.addDestinations(destinationList);
    }



    /**
     * Identifies a registration by report path and alertable state name. equals and hashCode
     * accept null parts, but compareTo calls String.compareTo on both fields, so keys with a null
     * part cannot be ordered.
     */
    public static final class ComparableConditionKey implements Comparable<ComparableConditionKey>{
         String rn;
         String acn;
         
         /**
          * Private, but the enclosing class creates keys directly when it builds its match set.
          */
         private ComparableConditionKey(String reportName, String alertableName) {
               rn = reportName;
               acn = alertableName;
         }

        String getReportName() {
            return rn;
        }

        String getAlertableName() {
            return acn;
        }

        /**
         * Orders by report path first; the alertable name decides only when the paths are equal.
         */
        @Override
        public int compareTo(ComparableConditionKey o) {
            // Report Name is the major sort
            // in case of tie: ----
            int reportNameCompare = rn.compareTo(o.getReportName());
            if (reportNameCompare != 0) {
                return reportNameCompare;
            }
            // Alertable states is the next:
            return acn.compareTo(o.getAlertableName());
        }

        

        /**
         * @see Object#hashCode()
         */
        @Override
        public int hashCode() {
            // For example, an alertable name of "A" (hash 65) with a null path gives 31*1+65 = 96
            // and then 31*96+0 = 2976.
            final int prime = 31;
            int result = 1;
            result = prime * result + ((acn == null) ? 0 : acn.hashCode());
            result = prime * result + ((rn == null) ? 0 : rn.hashCode());
            return result;
        }

        /**
         * @see Object#equals(Object)
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            ComparableConditionKey other = (ComparableConditionKey) obj;
            if (acn == null) {
                if (other.acn != null) {
                    return false;
                }
            } else if (!acn.equals(other.acn)) {
                return false;
            }
            if (rn == null) {
                if (other.rn != null) {
                    return false;
                }
            } else if (!rn.equals(other.rn)) {
                return false;
            }
            return true;
        }
        
        /**
         * Returns null for a null alert, and also when either the path or the alertable-state
         * condition is missing. If an attribute repeats, the last value wins.
         */
        public static ComparableConditionKey getInstance(Alert alert) {
            ComparableConditionKey result = null;
            String pathMatch = null;
            String alertableMatch = null;
            
            if (alert == null) {
                return result;
            }
            
            if (alert.getConditions() != null) { 
                for (AlertCondition cond : alert.getConditions()) {
                   if (cond.getAttribute().equals(AlertParameterName.pathName.getParameterName())) {
                       pathMatch = cond.getObjectValue();
                   } else if (cond.getAttribute().equals(AlertParameterName.alertableState.getParameterName())) {
                       alertableMatch = cond.getObjectValue();
                   }
                }
            }

            if (pathMatch != null && alertableMatch != null) {
                result = new ComparableConditionKey(pathMatch, alertableMatch );
            }
           
           
           return result;
        }
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        // The _notificationTypes printed here is the constructor's seed value, not the group's
        // current bits.
        StringBuilder builder = new StringBuilder();
        builder.append("DataSubscriptionRequest [_pathUrl=");
        builder.append(_pathUrl);
        builder.append(", _report=");
        builder.append(_report);
        builder.append(", _queryEvaluationControl=");
        builder.append(_queryEvaluationControl);
        builder.append(", _fixedIntervalUnit=");
        builder.append(_fixedIntervalUnit);
        builder.append(", _fixedEvaluationInterval=");
        builder.append(_fixedEvaluationInterval);
        builder.append(", _holdInterval=");
        builder.append(_holdInterval);
        builder.append(", _holdIntervalUnit=");
        builder.append(_holdIntervalUnit);
        builder.append(", _notificationTypes=");
        builder.append(_notificationTypes);
        builder.append(", _conditionSubscriptionList=");
        builder.append(_conditionSubscriptionList);
        builder.append("]");
        return builder.toString();
    }
    
    

}
