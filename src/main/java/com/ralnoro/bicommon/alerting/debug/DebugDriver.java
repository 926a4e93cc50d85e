/*
 * Runs textual debug commands against the report and data-value alerting services. The two
 * driveTest overloads each take a service name and a command, then route to subscribe, delete,
 * query or send calls on the services passed in, on the WIPBeans singleton or on the session. Only
 * the first matching branch runs, so a command such as "add" matches whatever the service argument
 * is, and an unmatched command does nothing. The report overload logs a warning and rethrows any
 * failure as ReportAlertingException. The data-value overload only logs the warning.
 */
package com.ralnoro.bicommon.alerting.debug;

import static com.ralnoro.bicommon.shared.logging.LogLevel.DEBUG;
import static com.ralnoro.bicommon.shared.logging.LogLevel.WARN;

import com.ralnoro.bicommon.alerting.SubscriptionAction;
import com.ralnoro.bicommon.alerting.UserType;
import com.ralnoro.bicommon.alerting.client.DataValueAlertServiceInterface;
import com.ralnoro.svcs.alerts.client.Alert;
import com.ralnoro.bicommon.alerting.client.DataValueNotificationServiceInterface;
import com.ralnoro.bicommon.alerting.client.MinimalSubscriptionInterface;
import com.ralnoro.bicommon.alerting.client.ReportAlertServiceInterface;
import com.ralnoro.bicommon.alerting.client.ReportNotificationServiceInterface;
import com.ralnoro.bicommon.alerting.config.LogHelper;
import com.ralnoro.bicommon.alerting.config.Utilities;
import com.ralnoro.bicommon.alerting.config.WIPBeans;
import com.ralnoro.bicommon.alerting.data.DataAlertNotification;
import com.ralnoro.bicommon.alerting.data.DataChangeType;
import com.ralnoro.bicommon.alerting.report.AlertConditionName;
import com.ralnoro.bicommon.alerting.report.ReportAlertServiceImpl;
import com.ralnoro.bicommon.alerting.report.ReportAlertSubscription;
import com.ralnoro.bicommon.alerting.report.ReportAlertingException;
import com.ralnoro.bicommon.alerting.report.ReportChangeType;
import com.ralnoro.bicommon.alerting.report.ReportSubscriptionRequest;
import com.ralnoro.bicommon.alerting.templates.EmailTemplate;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.svcs.events.alerts.SimpleAlertableEvent;
import com.ralnoro.svcs.events.client.messages.NotificationVariable;
import com.ralnoro.svcs.identity.client.Identity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Declared abstract and holding only static methods, so it is used without creating an instance.
 */
public abstract class DebugDriver {

	/**
	 * Report-alert variant: cmd is compared case-sensitively for "add", "delete" and "delete all",
	 * but case-insensitively for the minimal and "send change event" commands. A null cmd throws
	 * NullPointerException inside the try, so it reaches the caller as ReportAlertingException.
	 */
	public static void driveTest(
			String service, 
			String cmd,
			ReportAlertServiceInterface alertService,
			ReportNotificationServiceInterface notificationService,
			String sbip, SessionContextInterface sessionContext) throws ReportAlertingException 
	{
		// Starts as null and is assigned inside the try, which is why the catch block builds its
		// own logger instead of relying on this one.
		LogHelper log = null;
		SubscriptionAction action;
		String userid;
		ReportSubscriptionRequest req;
		try {
			log = new LogHelper(DebugDriver.class);
			if (cmd.equals("add")) {

				// Builds a subscription for the report at sbip with an empty alert list, marks it
				// for save changes and makes the current session user its subscriber, then submits
				// it as an add request.
				ReportAlertSubscription sub = 
						new ReportAlertSubscription(sbip, new ArrayList<Alert>(), sessionContext);
				sub.setAction(ReportChangeType.save);
				sub.deriveAndSetPathUrl(sbip, sessionContext);
				sub.setSubscriberType(UserType.user);
				userid = Utilities.extractCurrentUser(sessionContext);
				sub.setSubscriberId(userid);
				action = SubscriptionAction.add;
				req = new ReportSubscriptionRequest(action, sub);
				alertService.subscribe(req, sessionContext);
			} else if (service.equals("subscription") && cmd.equals("delete")) {
				(new ReportAlertServiceImpl()).deleteUserSubscriptions(sessionContext);
			} else if (service.equals("subscription") && cmd.equals("delete all")) {
				// Deletes every alert ID of every report subscription one at a time through the
				// shared alert service; an empty subscription list deletes nothing.
				List<ReportAlertSubscription> subs = alertService.getAllReportAlertSubscriptions(sessionContext);
				for (ReportAlertSubscription sub : subs) {
					for (Long id : sub.getAlertIDs()) {
						WIPBeans.instance().getAlertServiceInterface().delete(id);
					}
				}
			} else if (cmd.equalsIgnoreCase("get minimal")) {
				List<MinimalSubscriptionInterface> minimals = alertService.getMinimalSubscriptions();
				log.log(DEBUG, "Number of report registrations by minimal: ", minimals.size());
			} else if (cmd.equalsIgnoreCase("delete minimal")) {
				// The count logged afterwards is read from this same list once
				// deleteMinimalSubscriptions returns.
				List<MinimalSubscriptionInterface> minimals = new ArrayList<MinimalSubscriptionInterface>();
				alertService.deleteMinimalSubscriptions(minimals);
				log.log(DEBUG, "Deleted minimals: ", minimals.size());
			} else if (cmd.equalsIgnoreCase("send change event")) {
				// Builds and sends a sample content-changed event with a fixed path, object name
				// and user. The message and description travel as notification variables, and
				// path, object name, modifying user and save tag appear both as variables and as
				// alertable conditions keyed by AlertConditionName parameter names.
				SimpleAlertableEvent event = new SimpleAlertableEvent("SAS.Content.Changed");
				event.setNotificationHoldInterval(0);
				event.setNotificationTemplate("SAS_Email_Message");
				Properties props = new Properties();
				props.put("testProperty", "testValue");
				event.setNotificationType(96);
				event.setTargetDirective("SASVisualAnalytics.Report.Alert");
				List<NotificationVariable> varlist = new ArrayList<NotificationVariable>();
				// Joins the fixed lead-in text, the report path and the modifying user name into
				// one message body.
				StringBuilder sb = new StringBuilder();
				sb.append("A document has been modified for which you have subscribed to change events: ");
				String reportpath = "/SAS Projects/Designer/Report 1";
				String userName = "sampleuser";
				sb.append(reportpath);
				sb.append(" The modifying user is: ");
				sb.append(userName);
				String messageBody = sb.toString();
				varlist.add(new NotificationVariable("MSG", messageBody));
				String description = "Notification of document change from SAS Visual Analytics Alerting Service.";
				varlist.add(new NotificationVariable("DESC", description));
				varlist.add(new NotificationVariable(AlertConditionName.pathName.getParameterName(), reportpath));
				String objectname = "Report 1";
				varlist.add(new NotificationVariable(AlertConditionName.objectName.getParameterName(), objectname));
				varlist.add(new NotificationVariable(AlertConditionName.modifyingUserName.getParameterName(), userName));
				varlist.add(new NotificationVariable(AlertConditionName.changeAction.getParameterName(), ReportChangeType.save.getTag()));

				event.setNotificationVariables(varlist);
				// Holds the same four values as the path, object, user and change-action variables
				// above, keyed by the same parameter names, for use as the event's alertable
				// conditions.
				Map<String, Object> condlist = new HashMap<String,Object>();
				condlist.put(AlertConditionName.pathName.getParameterName(), reportpath);
				condlist.put(AlertConditionName.objectName.getParameterName(), objectname);
				condlist.put(AlertConditionName.modifyingUserName.getParameterName(), userName);
				condlist.put(AlertConditionName.changeAction.getParameterName(), ReportChangeType.save.getTag());
				event.setHttpParameters(props);
				event.setNotificationVariables(varlist);
				event.setAlertableConditions(condlist);
				// If WIPBeans holds no local event sender, this call throws NullPointerException,
				// which the catch wraps like any other failure.
				WIPBeans.instance().getLocalEventSender().send(event);

			}
		}
		catch (Exception e) {
			// Catches every exception, runtime ones included, logs a warning without the cause,
			// and rethrows with the cause attached.
			String msg = "Error in testing subscription creation.";
			// A new logger is needed because the failure may have happened before log was assigned
			// at the start of the try.
			log = new LogHelper(DebugDriver.class);
			log.log(WARN, msg);
			throw new ReportAlertingException(msg, e);
		}
	}

	/**
	 * Data-value variant: cmd is always compared case-insensitively and service case-sensitively.
	 * Exceptions raised inside the try are logged at WARN and not rethrown, so callers get no
	 * ReportAlertingException from those failures.
	 */
	public static void driveTest(
			String service, 
			String cmd,
			DataValueAlertServiceInterface alertService,
			DataValueNotificationServiceInterface notificationService,
			String sbip, SessionContextInterface sessionContext) throws ReportAlertingException 
	{
		LogHelper log = new LogHelper(DebugDriver.class);
		try {
			if (cmd.equalsIgnoreCase("add")) {
				// Adding a subscription is only simulated
				log.log(DEBUG, "Simulated add data value subscription");
			}
			else if (service.equals("subscription") && cmd.equalsIgnoreCase("mail")) {
				// Sends a test email through EmailTemplate to three fixed addresses for a fixed
				// identity. The log line reads indexes 0 to 2, so it depends on exactly three
				// addresses having been added.
				Identity ident = new Identity("Roe, Jane", "Roe, Jane");
				List<String> addresses = new ArrayList<String>();
				addresses.add("jane.roe@corp.example");
				addresses.add("5550100@sms.example");
				addresses.add("jroe@webmail.example");
				log.log(DEBUG, "Mailing to user ", addresses.get(0), ", ", addresses.get(1), ", ", addresses.get(2));

				EmailTemplate emailTemplate = new EmailTemplate("path", "file", "txt", Locale.getDefault());
                emailTemplate.driveTestSendEmail(ident, "html", addresses);
			} else if (service.equals("subscription") && cmd.equalsIgnoreCase("delete")) {
				// Reads the user name from the session's user context for the log line before the
				// service deletes that user's subscriptions.
				log.log(DEBUG, "Deleting data subscriptions for current user ", sessionContext.getUserContext().getName());
				alertService.deleteUserSubscriptions(sessionContext);
			} else if (service.equals("notification") && cmd.equalsIgnoreCase("delete")) {
				log.log(DEBUG, "Deleting data value notifications for current user ", sessionContext.getUserContext().getName());
				notificationService.deleteUserNotifications(sessionContext);
			} else if (service.equals("subscription") && cmd.equalsIgnoreCase("delete all")) {
				log.log(DEBUG, "Deleting all subscriptions.");
				alertService.deleteAllDataValueAlerts();		
			} else if (service.equals("notification") && cmd.equalsIgnoreCase("delete all")) {
				log.log(DEBUG, "Deleting data value notifications.");
				notificationService.deleteAllNotifications();		
			} else if (cmd.equalsIgnoreCase("get")) {
				// Counts the current session's notifications for the event name of the metric
				// change type.
				List<DataAlertNotification> notifications = notificationService.getNotifications(DataChangeType.metric.getEventName(), sessionContext);
				log.log(DEBUG,"Number of data value notifications for current user: ", notifications.size());
			} else if (cmd.equalsIgnoreCase("get minimal")) {
				List<MinimalSubscriptionInterface> minimals = alertService.getMinimalSubscriptions();
				log.log(DEBUG,"Number of data value registrations  by minimal: ", minimals.size());
			} else if (cmd.equalsIgnoreCase("delete minimal")) {
				List<MinimalSubscriptionInterface> minimals = new ArrayList<MinimalSubscriptionInterface>();
				alertService.deleteMinimalSubscriptions(minimals);
				log.log(DEBUG,"deleted minimals ", minimals.size());
			} else if (cmd.equalsIgnoreCase("send change event")) {
				log.log(DEBUG, "Simulated sending change event");
			}
		}
		catch (Exception e) {
			log.log(WARN, "Error in testing subscription creation.");
		}
	}
}
