/*
 * Turns a report save into an alertable content-changed event and sends it through the local event
 * sender held by WIPBeans. The event carries the full report path as its path condition and the
 * saving user under a modifiedBy condition. A message and a description go along as notification
 * variables. Actions other than save return without building anything.
 */
package com.ralnoro.bicommon.alerting.debug;

import static com.ralnoro.bicommon.shared.logging.LogLevel.DEBUG;

import com.ralnoro.bicommon.alerting.config.LogHelper;
import com.ralnoro.bicommon.alerting.config.Utilities;
import com.ralnoro.bicommon.alerting.config.WIPBeans;
import com.ralnoro.bicommon.alerting.report.AlertConditionName;
import com.ralnoro.bicommon.alerting.report.ReportAlertableEvent;
import com.ralnoro.bicommon.alerting.report.ReportChangeType;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.svcs.events.alerts.SimpleAlertableEvent;
import com.ralnoro.svcs.events.client.messages.NotificationVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportAlertableEventSender {
	/**
	 * One logger per sender instance, built when the instance is created.
	 */
	private LogHelper logHelper = new LogHelper(getClass());


	/**
	 * Put the report event into the event alerting service when the report has been saved.
	 * @param action The report action.
	 * @param reportPath The path (in the content server) to the report.
	 * @param reportName The name of the report.
	 * @param report The report object.
	 * @param session The session context.
	 * @throws IllegalStateException for spring errors.
	 */
	@SuppressWarnings({ "nls" })
	public void generateReportAlertEvent(
			ReportChangeType action, String reportPath, String reportName, SASReport report, SessionContextInterface session
			)
	{
		// Non-save actions return before the sender check, so a missing local event sender is
		// reported only for saves.
		if (action != ReportChangeType.save) return;
		if (WIPBeans.instance().getLocalEventSender() == null) {
			throw new IllegalStateException("localEventSender not instantiated after spring initialization.");
		}
		// Created as a ReportAlertableEvent but configured through the SimpleAlertableEvent API,
		// with a fixed template, notification type and a hold interval of zero.
		SimpleAlertableEvent alertableEvent = new ReportAlertableEvent("SAS.Content.Changed");
		alertableEvent.setNotificationTemplate("SAS_Email_Message");
        alertableEvent.setNotificationType(32);
		alertableEvent.setNotificationHoldInterval(0);

		Map<String, Object> conditions = new HashMap<String,Object>();
		// Joins folder and name with one slash. For example, "/Projects" and "Sales" give
		// "/Projects/Sales", while a reportPath that already ends in a slash produces a double
		// slash.
		String conditionPath = reportPath + "/" + reportName;
		conditions.put(AlertConditionName.pathName.getParameterName(), conditionPath);

		String userSavingReport = null; 
		String userName = Utilities.extractCurrentUser(session);

		logHelper.log(DEBUG, "---------------------------------------------------------------------------");
		logHelper.log(DEBUG, "User ", userSavingReport, " or ", userName, " has saved a report:", conditionPath);

		// Stored under the literal key modifiedBy rather than an AlertConditionName parameter
		// name.
		conditions.put("modifiedBy", userName);

		alertableEvent.setAlertableConditions(conditions);

		List<NotificationVariable> vars = new ArrayList<NotificationVariable>();
		// The message body names the saved path and the saving user, points to the repository
		// location, and says why the recipient got it.
		StringBuilder sb = new StringBuilder("This is a message Visual Analytics Content Alerting.\n\n");
        sb.append("The following file has been saved:")
		   .append(conditionPath).append("\n\n");
        sb.append("by user: ").append(userName).append("\n\n");
        String loc = 
        		"\"http://content.example/SASContentServer/repository/default/sasfolders/SAS%20Projects/Designer/\"";
        sb.append("See ").append(loc).append("the repository in DAV\n\n");
        sb.append("\n\nYou received this message because you registered for an alert for the notification.");
		vars.add(new NotificationVariable("MSG", sb.toString()));

		String notificationDescription = "Saved A BIRD Report Event in VA";
		vars.add(new NotificationVariable("DESC", notificationDescription));

		alertableEvent.setNotificationVariables(vars);

		logHelper.log(DEBUG, "Sending reporting event --> should see email sent via an alert.");
		// Looked up again from WIPBeans; the earlier check ensured it was non-null at that point.
		WIPBeans.instance().getLocalEventSender().send(alertableEvent);
		logHelper.log(DEBUG, "---------------------------------------------------------------------------");
	}
}
