package com.ralnoro.bicommon.alerting.report;

import com.ralnoro.bicommon.alerting.AbstractSubscriptionRequest;
import com.ralnoro.bicommon.alerting.SubscriptionAction;

/**
 * Wraps a subscription together with the action to perform on it.
 * This makes use of a {@link ReportAlertSubscription} as a DTO.
 * @deprecated
 * delete, if it is determined that a {@link ReportAlertSubscription} can be used to create single and multiple alerts.
 */
@Deprecated
public class ReportSubscriptionRequest extends
		AbstractSubscriptionRequest {

    /**
     * This subscription will be attached to this request and define the
     * manner in which the subscription is performed.
     */
    private ReportAlertSubscription subscription = null;

    /**
     * Create a subscription request to perform the action on the given
     * subscription.
     * @param action
     * @param alertSubscription
     */
    public ReportSubscriptionRequest(SubscriptionAction action,
                               ReportAlertSubscription alertSubscription){
        
        // Both values are stored by reference; null is accepted, and later changes to the
        // subscription are visible through this request.
        setAction(action);
        setSubscription(alertSubscription);
    }

    public ReportAlertSubscription getSubscription() {
        return subscription;
    }

    public void setSubscription(ReportAlertSubscription subscription) {
        this.subscription = subscription;
    }
}
