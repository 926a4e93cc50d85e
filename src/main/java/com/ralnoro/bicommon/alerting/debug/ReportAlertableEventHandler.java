/*
 * Logs what arriving events carry: for a SimpleAlertableEvent it writes the USER_ID notification
 * variable and any path condition, and it reports other event types as ignored. A separate
 * tryEmail method builds an HTML mail describing a report alertable event and sends it to fixed
 * recipients through the mail service held by WIPBeans.
 */
package com.ralnoro.bicommon.alerting.debug;

import com.ralnoro.bicommon.alerting.config.LogHelper;
import com.ralnoro.bicommon.alerting.config.WIPBeans;
import com.ralnoro.bicommon.alerting.report.AlertConditionName;
import com.ralnoro.bicommon.alerting.report.ReportAlertableEvent;
import com.ralnoro.svcs.events.alerts.SimpleAlertableEvent;
import com.ralnoro.svcs.events.client.adapters.AbstractEventDelegate;
import com.ralnoro.svcs.events.client.messages.NotificationVariable;
import com.ralnoro.svcs.mail.client.Mail;
import com.ralnoro.svcs.mail.client.MailAddress;
import com.ralnoro.svcs.mail.client.MailServiceInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

@Deprecated
public class ReportAlertableEventHandler extends AbstractEventDelegate {
	@edu.umd.cs.findbugs.annotations.SuppressWarnings
	@Override
	public void handleEvent(Object event) {
		// This check runs before the null-event check, so when the shared local event sender is
		// missing every call returns after one line on the inherited logger.
		if (WIPBeans.instance().getLocalEventSender() == null) {
			logger.debug("Reporting Event Handler sees null event sender.");
			return;
		}
		// A fresh logger is built on each call; the dashed lines bracket each event's output in
		// the log.
		Logger localLogger = new LogHelper(this.getClass().getName()).getLogger();
		localLogger.debug("--------------------------------------------------------------------------------");
		if (event == null) {
			return;
		}
		if (!(event instanceof SimpleAlertableEvent)) {
			localLogger.info("Reporting Event Handler ignoring event of type: " + event.getClass().getSimpleName());
			localLogger.debug("-------------------------------------------------------------------------------------");
			return;
		}
		SimpleAlertableEvent reportingEvent = (SimpleAlertableEvent) event;

		// If several USER_ID variables are present the last one wins; with none, or with a null
		// variable list, the text null is logged.
		String useridCausingEvent = null;
		if (reportingEvent.getNotificationVariables() != null) {
			for (NotificationVariable nv : reportingEvent.getNotificationVariables()) {
				if (nv.getName().equals("USER_ID")) {
					useridCausingEvent = (String) nv.getValue();
				}
			}
		}

		// Walks the condition keys and logs only the value under the path parameter name; other
		// conditions are left out.
		Map<String, Object> conditions = reportingEvent.getAlertableConditions();
		for (String conditionName : conditions.keySet()) {
			if (conditionName.equals(AlertConditionName.pathName.getParameterName()))
				localLogger.info("Reporting Event Handler sees report path condition: " + conditions.get(conditionName));
		}
		localLogger.info("Reporting Event Handler sees userid: " + useridCausingEvent);
		localLogger.debug("----------------------------------------------------------------------------------------");
	}

    /**
     * Builds a mail with a fixed sender, one To and one Cc address, and a subject ending in the
     * hostname environment variable, which shows as the text null when unset. The HTML body lists
     * the event name, the path condition and the generation date.
     */
    @SuppressWarnings({ "nls", "nullness" })
	public void tryEmail(ReportAlertableEvent event) {
        String path = event.getEventName();
        Date date = event.getGeneratedDateTime();
        Map<String, Object> alertableConditions = event.getAlertableConditions();

		// Create the email message
		Mail email = new Mail();
		MailAddress fromMailAddress = new MailAddress();
		fromMailAddress.setAddress("noreply@mailhost.example");
		email.setFromAddress(fromMailAddress);

		List<String> toAddresses = new ArrayList<String>();
		toAddresses.add("jane.roe@corp.example");
		// Each array is sized to its list, so the loop below fills every slot and no null entry
		// reaches the mail.
		MailAddress[] toMailAddresses = new MailAddress[toAddresses.size()];
		String toAddress = null;
		for (int i = 0; i < toAddresses.size(); i++) {
			toAddress = toAddresses.get(i);
			toMailAddresses[i] = new MailAddress();
			toMailAddresses[i].setAddress(toAddress);
		}

		List<String> ccAddresses = new ArrayList<String>();
		ccAddresses.add("jroe@webmail.example");
		MailAddress[] ccMailAddresses = new MailAddress[ccAddresses.size()];
		String ccAddress = null;
		for (int i = 0; i < ccAddresses.size(); i++) {
			ccAddress = ccAddresses.get(i);
			ccMailAddresses[i] = new MailAddress();
			ccMailAddresses[i].setAddress(ccAddress);
		}

		email.setToAddresses(toMailAddresses);
		email.setCcAddresses(ccMailAddresses);
		String subject = "Message from ReportEventManager " + System.getenv("hostname");
		

		StringBuilder messageBody = new StringBuilder();
		messageBody.append("Please observe that this message came from SAS VAD\n");
		messageBody.append("\n\nEvent: " + path);
		messageBody.append("\n\nFile: " + alertableConditions.get(AlertConditionName.pathName.getParameterName()));
		// The event's generation date must be non-null here, because toString is called on it.
		messageBody.append("\n\nDate: " + date.toString());
		messageBody.append("\n\n\n\n");

		email.setSubject(subject);
		email.setHtmlMessage(messageBody.toString());
		email.setCharset("UTF-8");

		// Send the message.

		MailServiceInterface mailService = WIPBeans.instance().getMailService();
		// The mail is fully built before this check, so a missing mail service surfaces only at
		// send time, as IllegalStateException.
		if (mailService != null) {
			mailService.send(email);
		} else {
			throw new IllegalStateException("Missing mail service interface");
		}
	}
}
