package com.ralnoro.bicommon.alerting.data;

import com.ralnoro.bicommon.alerting.MinimalSubscriptionImpl;
import com.ralnoro.bicommon.alerting.Subscriber;
import com.ralnoro.bicommon.alerting.client.DataValueAlertServiceInterface;
import com.ralnoro.bicommon.alerting.config.LogHelper;
import com.ralnoro.bicommon.alerting.config.Utilities;
import com.ralnoro.bicommon.alerting.config.WIPBeans;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.bireport.models.Utils;
import com.ralnoro.bireport.models.conditions.AlertableState;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.svcs.alerts.client.Alert;
import com.ralnoro.svcs.alerts.client.AlertCondition;
import com.ralnoro.svcs.alerts.client.AlertsServiceInterface;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * Utility functions for dealing with alerts, alert conditions and common
 * utility functions.
 */
public abstract class AlertUtil {
  /**
   * Charset used in both directions of the report id encoding, so decoding reverses encoding
   * exactly.
   */
  public static final String ENCODING = "UTF-8";

  /**
   * Filter the incoming list of alerts by the designated subscriber.
   * 
   * @param unfiltered
   *          a list of alerts to filter
   * @param subscriber
   *          the subscriber to filter with
   * @return the filtered list of alerts
   */
  public static List<Alert> filterAlertsBySubscriber(final List<Alert> unfiltered, final Subscriber subscriber) {
    // Returns null, not an empty list, on bad input, so callers that loop over the result must
    // check for null first.
    if (unfiltered == null || subscriber == null || Utils.isEmpty(subscriber.getName())) {
      new LogHelper(AlertUtil.class).log(LogLevel.ERROR, "Cannot filter alerts for empty list or subscriber.");
      return null;
    }

    List<Alert> filtered = new ArrayList<Alert>();
    for (Alert alert : unfiltered) {
      // Assumes each alert has a non-null subscriber; a null one throws here.
      if ( alert.getSubscriber().equals(subscriber.getName())) {
        filtered.add(alert);
      }
    }
    return filtered;
  }

  /**
   * Filter the incoming list of alerts by the designated report path.
   * 
   * @param unfiltered
   *          a list of alerts to filter
   * @param path
   *          the report encoded path to filter the alerts with
   * @return the filtered list of alerts
   */
  public static List<Alert> filterAlertsByReport(final List<Alert> unfiltered, final PathUrl path) {
    // Returns null, not an empty list, when the list is null or the path is empty.
    if (unfiltered == null || Utilities.isEmpty(path)) {
      new LogHelper(AlertUtil.class).log(LogLevel.ERROR, "Cannot filter alerts for empty list or alert condition name.");
      return null;
    }

    List<Alert> filtered = new ArrayList<Alert>();
    for (Alert alert : unfiltered) {
      // An alert with several matching path conditions is added once per match, so the result can
      // hold duplicates.
      for (AlertCondition ac : alert.getConditions()) {
        if ( AlertParameterName.pathName.getParameterName().equals(ac.getAttribute()) ) {
          // Compares the stored condition value with the absolute path, the same form the fetch
          // methods send as the search value.
          if (ac.getValue().equals(path.getAbsolutePath())) {
            filtered.add(alert);
          }
        }
      }
    }
    return filtered;
  }

  /**
   * Filter the incoming list of alerts by the designated alertable condition
   * name.
   * 
   * @param unfiltered
   *          a list of alerts to filter
   * @param alertableName
   *          the alertable condition name to filter with
   * @return the filtered list of alerts
   */
  public static List<Alert> filterAlertsByAlertableConditionName(final List<Alert> unfiltered, final String alertableName) {
    if (unfiltered == null || Utils.isEmpty(alertableName)) {
      new LogHelper(AlertUtil.class).log(LogLevel.ERROR, "Cannot filter alerts for empty alert condition name.");
      return null;
    }

    List<Alert> filtered = new ArrayList<Alert>();
    for (Alert alert : unfiltered) {
      for (AlertCondition ac : alert.getConditions()) {
        if ( AlertParameterName.alertableState.getParameterName().equals(ac.getAttribute()) ) {
          // As with the path filter, an alert is added once for each matching condition.
          if (ac.getValue().equals(alertableName)) {
            filtered.add(alert);
          }
        }
      }
    }
    return filtered;
  }
  
  /**
   * Fetch all metric alerts that belong to the designated subscriber.
   * 
   * @param subscriber
   *          the subscriber to filter with
   * @return the list of alerts
   */
  public static List<Alert> fetchAlerts(final Subscriber subscriber) {
    AlertsServiceInterface alertService = WIPBeans.instance().getAlertServiceInterface();
    // Fetches every alert for the metric event, then filters by subscriber on the client side.
    List<Alert> unfiltered = alertService.findByEventName("VisualAnalytics.Metric.Event");
    return filterAlertsBySubscriber(unfiltered, subscriber);
  }
  
  /**
   * Fetch subscriptions for a designated reportPath that match this alert condition name.
   * 
   * @param subscriber
   *          the subscriber to filter alerts
   * @param pathUrl
   *          the report encoded path to search for
   * @param alertableStateName
   *          the alert name to search for
   * @return the list of alerts
   */
  public static List<Alert> fetchAlerts(final Subscriber subscriber, final PathUrl pathUrl, final String alertableStateName) {
    if (Utilities.isEmpty(pathUrl) || Utils.isEmpty(alertableStateName) ||
          subscriber == null || Utils.isEmpty(subscriber.getName())) {
      new LogHelper(AlertUtil.class).log(LogLevel.ERROR, "Cannot fetch alerts for empty report path, alert condition, "
          + "or subscriber name.");
      return null;
    }
    AlertsServiceInterface alertService = WIPBeans.instance().getAlertServiceInterface();
    // Both path and state are sent as search conditions; the subscriber check is still applied to
    // the returned list afterwards.
    List<AlertCondition> searchConditions = new ArrayList<AlertCondition>(2);
    searchConditions.add(new AlertCondition(AlertParameterName.pathName.getParameterName(), pathUrl.getAbsolutePath()));
    searchConditions.add(new AlertCondition(AlertParameterName.alertableState.getParameterName(), alertableStateName));
    List<Alert> unfiltered = alertService.findByEventName("VisualAnalytics.Metric.Event", searchConditions);
    return filterAlertsBySubscriber(unfiltered, subscriber);
  }
  
  /**
   * Fetch subscriptions for a designated reportPath.
   * 
   * @param pathUrl
   *          the report encoded path to search for
   * @return the list of alerts
   * @throws DataAlertingException
   */
  public static List<Alert> fetchAlerts(final PathUrl pathUrl) throws DataAlertingException {
    if (Utilities.isEmpty(pathUrl)) {
      new LogHelper(AlertUtil.class).log(LogLevel.ERROR, "Cannot fetch alerts for empty report path.");
      return null;
    }
    AlertsServiceInterface alertService = WIPBeans.instance().getAlertServiceInterface();
    List<AlertCondition> searchConditions = new ArrayList<AlertCondition>(1);
    searchConditions.add(new AlertCondition(AlertParameterName.pathName.getParameterName(), pathUrl.getAbsolutePath()));
    // Unlike the subscriber overloads, this returns the service result as it is, with no
    // subscriber filter.
    return alertService.findByEventName("VisualAnalytics.Metric.Event", searchConditions);
  }
  
  /**
   * Fetch subscriptions for a designated reportPath and alertable condition name.
   * 
   * @param pathUrl
   *          the report encoded path to search for
   * @param alertableStateName
   *          the alert name to search for
   * @return the list of alerts
   * @throws DataAlertingException
   */
  public static List<Alert> fetchAlerts(final PathUrl pathUrl, final String alertableStateName) throws DataAlertingException {
    if (Utilities.isEmpty(pathUrl) || Utils.isEmpty(alertableStateName)) {
      new LogHelper(AlertUtil.class).log(LogLevel.ERROR, "Cannot fetch alerts for empty report path or alert condition name.");
      return null;
    }
    AlertsServiceInterface alertService = WIPBeans.instance().getAlertServiceInterface();
    List<AlertCondition> searchConditions = new ArrayList<AlertCondition>(2);
    searchConditions.add(new AlertCondition(AlertParameterName.pathName.getParameterName(), pathUrl.getAbsolutePath()));
    searchConditions.add(new AlertCondition(AlertParameterName.alertableState.getParameterName(), alertableStateName));
    return alertService.findByEventName("VisualAnalytics.Metric.Event", searchConditions);
  }

  /**
   * Fetch subscriptions of the designated subscriber for a designated reportPath.
   * 
   * @param subscriber
   *          the subscriber to filter with
   * @param pathUrl
   *          the report encoded path
   * @return the list of alerts
   * @throws DataAlertingException
   */
  public static List<Alert> fetchAlerts(final Subscriber subscriber, final PathUrl pathUrl) throws DataAlertingException {
    if (Utilities.isEmpty(pathUrl) || subscriber == null || Utils.isEmpty(subscriber.getName())) {
      new LogHelper(AlertUtil.class).log(LogLevel.ERROR, "Cannot fetch alerts for empty report path or subscriber name.");
      return null;
    }
    AlertsServiceInterface alertService = WIPBeans.instance().getAlertServiceInterface();
    // Only one condition is added; the capacity of two has no effect on the search.
    List<AlertCondition> searchConditions = new ArrayList<AlertCondition>(2);
    searchConditions.add(new AlertCondition(AlertParameterName.pathName.getParameterName(), pathUrl.getAbsolutePath()));
    List<Alert> unfiltered = alertService.findByEventName("VisualAnalytics.Metric.Event", searchConditions);
    return filterAlertsBySubscriber(unfiltered, subscriber);
  }

  /**
   * Helper method to remove subscriptions for a specified subscriber, report
   * path and alertable condition name.
   * 
   * @param subscriber
   *          the subscriber to filter with
   * @param pathUrl
   *          the report encoded path
   * @param alertableStateName
   *          the alert name
   */
  public static List<Alert> removeSubscriptions(Subscriber subscriber, PathUrl pathUrl, String alertableStateName) throws DataAlertingException {
    AlertsServiceInterface alertService = WIPBeans.instance().getAlertServiceInterface();
    List<Alert> removed = new ArrayList<Alert>();
    // This fetch returns null on empty input, and the loop then throws; callers must pass a
    // non-empty subscriber, path and state.
    List<Alert> registeredAlerts = fetchAlerts(subscriber, pathUrl, alertableStateName);
    for (Alert alert : registeredAlerts) {
      // Repeats the subscriber check already made by the fetch, so only the subscriber's own
      // alerts are deleted.
      if (subscriber.getName().equals(alert.getSubscriber())) {
        long id = alert.getId();
        // A failed delete is logged and skipped, so the returned list holds only alerts that were
        // actually removed.
        if (alertService.delete(id) == false) {
          new LogHelper(AlertUtil.class).log(LogLevel.ERROR, "Cannot remove alert registration for alert ", id);
        } else {
          removed.add(alert);
          new LogHelper(AlertUtil.class).log(LogLevel.DEBUG, "Deleted alert registration for alert ", id);
        }
      }
    }
    return removed;
  }

  /**
   * Helper method to remove subscriptions for a specified subscriber and report
   * path.
   * 
   * @param subscriber
   *          the subscriber to filter with
   * @param pathUrl
   *          the report encoded path
   */
  public static List<Alert> removeSubscriptions(Subscriber subscriber, PathUrl pathUrl) throws DataAlertingException {
    AlertsServiceInterface alertService = WIPBeans.instance().getAlertServiceInterface();
    List<Alert> removed = new ArrayList<Alert>();
    // Null is returned for empty input here as well, which makes the loop throw.
    List<Alert> registeredAlerts = fetchAlerts(subscriber, pathUrl);
    for (Alert alert : registeredAlerts) {
      long id = alert.getId();
      if (alertService.delete(id) == false) {
        // Failed deletes are logged at WARN here, not ERROR as in the overload above.
        new LogHelper(AlertUtil.class).log(LogLevel.WARN, "Cannot remove alert registration for alert ", id);
      } else {
        removed.add(alert);
        new LogHelper(AlertUtil.class).log(LogLevel.DEBUG, "Deleted alert registration for alert ", id);
      }
    }
    return removed;
  }

  /**
   * Builds a minimal subscription from a data condition subscription and its
   * active alert.
   */
  public static MinimalSubscriptionImpl getMinimalSubscription(DataConditionSubscription sub) {
    AlertsServiceInterface alertServiceInterface = WIPBeans.instance().getAlertServiceInterface();
    PathUrl pathurl = sub.getPathUrl();
    long id = sub.getActiveAlertId();
    // The active alert id must resolve to an alert; a null result makes the call to getUpdatedOn
    // throw.
    Alert alert = alertServiceInterface.getById(id);
    Date date = alert.getUpdatedOn();
    MinimalSubscriptionImpl ms = new MinimalSubscriptionImpl(DataChangeType.metric.getAlertName(), sub.getSubscriberId(), id, pathurl, date);
    AlertableDataCondition alertableCondition = sub.getAlertableDataCondition();
    if (alertableCondition != null) {
      // The alertable condition id is optional and is left unset when the subscription has no
      // alertable condition.
      ms.setAlertableConditionId(alertableCondition.getAlertableStateName());
    }
    return ms;
  }

  /**
   * Gets all of the registered data value based subscriptions.
   * 
   * @return a list of simple subscriptions.
   * @throws DataAlertingException
   */
  public static List<SimpleSubscription> getSimpleSubscriptions(DataValueAlertServiceInterface dvAlertService) throws DataAlertingException {
    List<DataConditionSubscription> dcSubscriptions = dvAlertService.getAllDataValueAlerts();
    List<SimpleSubscription> simpleSubscriptions = new ArrayList<SimpleSubscription>();
    for (DataConditionSubscription dcs : dcSubscriptions) {
      SimpleSubscription simpleSubscription = new SimpleSubscription();
      simpleSubscription.takeOverrides(dcs);
      simpleSubscription.setRegisteredAlertId(dcs.getActiveAlertId());
      AlertableDataCondition alertableDataCondition = dcs.getAlertableDataCondition();
      if (alertableDataCondition != null) {
        simpleSubscription.setAlertableConditionName(alertableDataCondition.getAlertableStateName());
        // When no state name is stored, the subscription is initialized from the alertable state
        // object.
        if (simpleSubscription.getAlertableConditionName() == null) {
          AlertableState alertableState = alertableDataCondition.getAlertableState();
          if (alertableState != null) {
            simpleSubscription.initializeFromAlertable(alertableState);
          }
        }
      }
      // Set Ids if they exist
      if (dcs.getSubscriberId() != null) {
        simpleSubscription.setSubscriberId(dcs.getSubscriberId());
      }
      if (dcs.getCreatorId() != null) {
        simpleSubscription.setCreatorId(dcs.getCreatorId());
      }
      if (dcs.getPathUrl() != null) {
        // The report id is the URL-safe Base64 form of the path string; getSBipFromId turns it
        // back into the path.
        simpleSubscription.setReportId(getIdFromSbip(dcs.getPathUrl().toString()));
      }
      simpleSubscriptions.add(simpleSubscription);
    }
    return simpleSubscriptions;
  }

  /**
   * Reverses getIdFromSbip. A null input returns null, and so does an encoding failure, which is
   * only printed.
   */
  public static String getSBipFromId(final String inputStr) {
    String decodedReportResourceId = null;
    try {
      String decoded = inputStr;
      if (inputStr != null) {
        // Constructed with true for URL-safe mode, to match the encoder in getIdFromSbip.
        Base64 decoder = new Base64(true);
        byte[] decodedBytes = decoder.decode(decoded.getBytes(ENCODING));
        decodedReportResourceId = new String(decodedBytes, ENCODING);
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    return decodedReportResourceId;
  }

  /**
   * Encodes an SBip string to a URL-safe Base 64 resource Id.
   * 
   * @return encodedId
   **/
  public static String getIdFromSbip(final String inputSbip) {
    String encodedId = null;
    String s64 = null;
    try {
      Base64 encoder = new Base64(true);
      // A null input throws here, unlike getSBipFromId, which accepts null.
      byte[] encodedBytes = encoder.encode(inputSbip.getBytes(ENCODING));
      s64 = new String(encodedBytes, ENCODING);
      // Remove any CRLF from the data.
      encodedId = s64.replaceAll("(\\n|\\r|\\r\\n)+", "");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return encodedId;
  }
}
