package com.ralnoro.bicommon.alerting.report;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the results of actions performed on subscriptions:
 * the removed alert and notification IDs, and the subscriptions.
 * @deprecated
 * delete, if it is determined that a {@link ReportAlertSubscription} can be used to create single and multiple alerts.
 */
@Deprecated
public class ReportSubscriptionResponse {

    /**
     * Store the IDs of item that were removed during the actions performed
     * by the caller for this request.
     */
    private List<Long> _resultRemovedAlerts = 
        new ArrayList<Long>();

    /**
     * Store the IDs of notification items that were removed once the actions 
     * were performed.
     */
    private List<Long> _resultRemovedNotifications = 
        new ArrayList<Long>();

    /**
     * The subscriptions resulting from the request.
     */
    private List<ReportAlertSubscription> _subscriptions
        = new ArrayList<ReportAlertSubscription>();

    /**
     * Add the ID of a removed alert.
     * @param alertID
     */
    public void addRemovedAlert(Long alertID){
        // Null and duplicate IDs are accepted, and insertion order is kept.
        _resultRemovedAlerts.add(alertID);
    }

    /**
     * Add a result subscription.
     * @param subscription 
     */
    public void addSubscription(ReportAlertSubscription subscription){
        _subscriptions.add( subscription );
    }

    public List<Long> getResultRemovedAlerts() {
        return _resultRemovedAlerts;
    }

    /**
     * There is no adder for removed notifications; callers fill this live list directly.
     */
    public List<Long> getResultRemovedNotifications() {
        return _resultRemovedNotifications;
    }

    /**
     * Obtain all of the subscriptions accumulated by the caller.
     * This shouldn't be null, but it could be empty.
     * @return
     */
    public List<ReportAlertSubscription> getSubscriptions(){
        // Returns the live list, so additions made by callers change this response.
        return _subscriptions;
    }

    @Override
    public String toString() {
        return "ReportSubscriptionResponse{"
                + "resultRemovedAlerts=" + _resultRemovedAlerts
                + ", resultRemovedNotifications="
                + _resultRemovedNotifications
                + ", subscriptions=" + _subscriptions
                + '}';
    }
    
}
