/*
 * Registers an alert for a subscriber only when the alerts service finds no existing alert
 * matching the given conditions. The new alert carries the event name, the alert name and those
 * same conditions, and its registration type is set before it is sent to the service.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.svcs.alerts.client.Alert;
import com.ralnoro.svcs.alerts.client.AlertCondition;
import com.ralnoro.svcs.alerts.client.AlertsServiceInterface;

import java.util.List;

public class AlertNotificationUtil
{
	@SuppressWarnings("unchecked")
	public static void registerAlert(AlertsServiceInterface alertService, String eventName, String subscriber,
			String alertName, List<AlertCondition> alertConditions)
	{
		List<Alert> returnedAlerts = alertService.findWithConditions(alertConditions);
		// Only register the alert if no alert with these conditions exists yet
		if (returnedAlerts.size() == 0)
		{
			Alert alert = new Alert(eventName, subscriber, (short) 64, alertName, "", "", alertConditions);
			alert.setRegistrationType((short) 0);
			alertService.register(alert);
		}
	}
}
