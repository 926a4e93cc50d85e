/*
 * Builds a report subscription for a user and converts it to an alert, then checks that the
 * alert's subscriber, event name, target parameters and target URL carry the subscription's data.
 * The second test rebuilds a subscription from a list holding that alert and checks that the hold
 * start and end survive the trip.
 */
package com.ralnoro.bicommon.alerting.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoro.bicommon.alerting.dtos.AlertableObjectDTO;
import com.ralnoro.bicommon.alerting.dtos.AlertingUserDTO;
import com.ralnoro.svcs.alerts.client.Alert;

import java.util.Collections;

import org.junit.Test;

/**
 * A report subscription turns into one alert per change, and the report comes back out of the alert.
 */
public class ReportAlertSubscriptionTest {

    @Test
    public void alertCarriesReportOfSubscription() {
        AlertingUserDTO user = new AlertingUserDTO();
        user.setIdentifier("alice");
        user.setType("USER");
        AlertableObjectDTO report = new AlertableObjectDTO();
        report.setObjectIdentifier("SBIP://Foundation/Shared Data/Reports/Sales by Region(Report)");
        ReportAlertSubscription subscription = new ReportAlertSubscription(user, report);

        // The subscription becomes a single alert for the given subscriber and one change type,
        // here delete.
        Alert alert = ReportAlertServiceImpl.alertFromSubscription(subscription, "alice", ReportChangeType.delete);

        assertEquals("alice", alert.getSubscriber());
        // The event name maps back to the same change type through lookupEventName.
        assertEquals(ReportChangeType.delete, ReportChangeType.lookupEventName(alert.getEventName()));
        // The report URL is recovered from the alert's target parameters alone.
        assertEquals(subscription.getReportUrl(), ReportAlertSubscription.getSBIPUrlFromTargetParams(alert.getTargetParms()));
        // The target URL carries the change type's tag as its action parameter.
        assertTrue(alert.getTargetUrl().contains("action=" + ReportChangeType.delete.getTag()));
    }

    @Test
    public void subscriptionListedFromAlertsKeepsHoldPeriod() throws Exception {
        AlertingUserDTO user = new AlertingUserDTO();
        user.setIdentifier("alice");
        user.setType("USER");
        AlertableObjectDTO report = new AlertableObjectDTO();
        report.setObjectIdentifier("SBIP://Foundation/Shared Data/Reports/Sales by Region(Report)");
        ReportAlertSubscription subscription = new ReportAlertSubscription(user, report);
        // Hold times of 1000 and 2000 are set before the alert is built, so they have to travel
        // inside it.
        subscription.setHoldStart(1000L);
        subscription.setHoldEnd(2000L);
        Alert alert = ReportAlertServiceImpl.alertFromSubscription(subscription, "alice", ReportChangeType.delete);

        // Apart from the alert list, both arguments are null, so the hold period can only come
        // from the alert.
        ReportAlertSubscription listed = new ReportAlertSubscription((String) null, Collections.singletonList(alert), null);

        assertEquals(1000L, listed.getHoldStart());
        assertEquals(2000L, listed.getHoldEnd());
    }
}
