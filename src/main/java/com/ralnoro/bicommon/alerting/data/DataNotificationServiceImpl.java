/*
 * Turns a triggered data-alert result into an event on the local event sender, and reads or
 * deletes the stored notifications those events produce. sendDataValueEvent takes the
 * subscription, report and alertable condition from the result and builds a readable formula, a
 * report link and the server's external host. It packs these into notification variables,
 * URL-encoded HTTP parameters and a map of search conditions (path, alertable state, subscriber),
 * then sends the event. The read methods fetch a user's notifications from the retrieval service
 * obtained through WIPBeans. They keep those matching a read flag, event name, path parameter or
 * recipient, and wrap each one in a DataAlertNotification.
 */
package com.ralnoro.bicommon.alerting.data;

import com.ralnoro.bicommon.alerting.client.DataValueNotificationServiceInterface;
import com.ralnoro.bicommon.alerting.config.L10N;
import com.ralnoro.bicommon.alerting.config.LogHelper;
import com.ralnoro.bicommon.alerting.config.Utilities;
import com.ralnoro.bicommon.alerting.config.WIPBeans;
import com.ralnoro.bicommon.alerting.report.AlertConditionName;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.bicommon.shared.swcomponent.SWComponentPropertyHelper;
import com.ralnoro.bicommon.shared.util.LinkGenerator;
import com.ralnoro.bireport.models.InternallyReferringInterface;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.Section;
import com.ralnoro.bireport.models.Utils;
import com.ralnoro.bireport.models.VisualElement;
import com.ralnoro.bireport.models.conditions.AlertableState;
import com.ralnoro.bireport.models.expression.FilterExpression;
import com.ralnoro.bireport.models.layout.Visual;
import com.ralnoro.bireport.models.names.ReferenceIndex;
import com.ralnoro.bireport.models.names.ReferenceUtils;
import com.ralnoro.bireport.models.util.StructureUtils;
import com.ralnoro.bireport.models.xml.XML;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.servlet.util.URLEncoder;
import com.ralnoro.svcs.alerts.client.Alert;
import com.ralnoro.svcs.alerts.client.AlertsServiceInterface;
import com.ralnoro.svcs.config.client.ApplicationRegistration;
import com.ralnoro.svcs.directives.client.Directive;
import com.ralnoro.svcs.events.alerts.SimpleAlertableEvent;
import com.ralnoro.svcs.events.client.messages.NotificationVariable;
import com.ralnoro.svcs.events.client.senders.LocalEventSender;
import com.ralnoro.svcs.notifications.client.AlertNotification;
import com.ralnoro.svcs.notifications.client.AlertNotificationRetrievalServiceInterface;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Registered with Spring under this bean name and also reachable through the static instance();
 * the stored state is the application context and the singleton reference.
 */
@Component("dataValueNotificationService")
public class DataNotificationServiceImpl implements ApplicationContextAware,
		DataValueNotificationServiceInterface {

	/**
	 * Used during debugging only.  Enable to send additional values in the message with the notification so that the data can be inspected.
	 */
	private static final boolean SEND_DEBUG_NOTIFICATION_VALUES = Boolean
			.valueOf(System.getProperty(
					"bicommon.alerting.data.event.debug", "false")); //$NON-NLS-1$ //$NON-NLS-2$
	
	/**
	 * The quoted asterisk as it appears in a formula once the variable braces have been turned
	 * into quotes; sendDataValueEvent swaps it for localized text.
	 */
	String ANY_MEASURE_EXPR = "\"*\""; //$NON-NLS-1
	String CURRENT_MEASURE_EXPR = "\"current\""; //$NON-NLS-1$
	/**
	 * A localization key, not display text; sendDataValueEvent looks it up and only uses the
	 * result when the lookup returns something other than the key itself.
	 */
	String ANY_MEASURE_L10N = "bicommon.notification.expression.any.measure.txt";
	
	private ApplicationContext context;

	protected ApplicationContext getApplicationContext() {
		return this.context;
	}

	public void setApplicationContext(ApplicationContext ac)
			throws BeansException {
		this.context = ac;
	}

	// The logger class
	private static Log _logger = new LogHelper(
			DataNotificationServiceImpl.class.getName());

	protected Log getLogger() {
		return _logger;
	}

	protected DataNotificationServiceImpl() {
	}

	// Singleton instance
	private static DataNotificationServiceImpl _instance = null;

	/**
	 * Creates the instance lazily under the class lock, so concurrent first callers share one
	 * object; an instance built here has no application context unless setApplicationContext is
	 * later called on it.
	 */
	public static synchronized DataValueNotificationServiceInterface instance() {
		if (_instance == null) {
			_instance = new DataNotificationServiceImpl();
		}
		return _instance;
	}

	/**
	 * Returns only the notifications whose read flag is false, as a new list that may be empty;
	 * returns null when the session yields no user or the retrieval service returns null.
	 */
	@Override
	public List<DataAlertNotification> getPendingNotifications(
			SessionContextInterface session) {
		String userid = Utilities.extractCurrentUser(session);
		if (userid != null) {
			List<AlertNotification> alertNotifications = WIPBeans.instance().getNotificationRetrievalService()
					.getNotifications(userid, (short) 0);
			if (alertNotifications != null) {
				List<DataAlertNotification> unreadNotifications = new ArrayList<DataAlertNotification>();
				for (AlertNotification notification : alertNotifications) {
					if (!notification.isReadFlag()) {
						unreadNotifications
								.add(new DataAlertNotification(notification));
					}
				}
				return unreadNotifications;
			}
		}
		return null;
	}

	@Override
	public void deleteUserNotifications(SessionContextInterface session) {
		// Removes every stored notification for the session's current user in one call to the
		// retrieval service.
		WIPBeans.instance().getNotificationRetrievalService().deleteByUser(
				Utilities.extractCurrentUser(session));
	}

	@Override
	public List<DataAlertNotification> getNotifications(String eventName,
			SessionContextInterface session) {
		String userid = Utilities.extractCurrentUser(session);
		return getNotifications(eventName, userid);
	}

	@Override
	public List<DataAlertNotification> getNotifications(String eventName,
			String userid) {
		// Keeps only notifications whose event name equals the given one exactly; a null user or
		// event name, or a null list from the service, gives null rather than an empty list.
		if (userid != null && eventName != null) {
			List<AlertNotification> alertNotifications = WIPBeans.instance().getNotificationRetrievalService()
					.getNotifications(userid, (short) 0);
			if (alertNotifications != null) {
				List<DataAlertNotification> checkedEventNotifications = new ArrayList<DataAlertNotification>();
				for (AlertNotification notification : alertNotifications) {
					if (notification.getEventName().equals(eventName)) {
						checkedEventNotifications
								.add(new DataAlertNotification(notification));
					}
				}
				return checkedEventNotifications;
			}
		}
		return null;
	}

	public List<DataAlertNotification> getNotifications(String eventName,
			String userid, PathUrl pathUrl) {
		// Builds on the event-name filter, then decodes each notification's target parameters into
		// a map and keeps it only when the pathName parameter equals pathUrl's string form.
		if (userid != null && eventName != null && pathUrl != null && pathUrl.toString() != null) {
			List<DataAlertNotification> alertNotifications = getNotifications(eventName, userid);
			if (alertNotifications != null) {
				List<DataAlertNotification> checkedEventNotifications = new ArrayList<DataAlertNotification>();
				for (DataAlertNotification notification : alertNotifications) {

					Map<String,String> parameterMap = new HashMap<String,String>();
					
					Utilities.decodeParametersFromString(notification.getTargetParms(), parameterMap);
					
					String notificationUrl = parameterMap.get(AlertParameterName.pathName.getParameterName());
					if (pathUrl.toString().equals(notificationUrl)) {
						checkedEventNotifications.add(notification);
					}
				}
				return checkedEventNotifications;
			}
		}
		return null;
	}

	@Override
	public DataAlertNotification getNotifications(long alertId,
			SessionContextInterface session) {
		AlertNotification notification = WIPBeans.instance().getNotificationRetrievalService()
				.getById(alertId);
		String userid = Utilities.extractCurrentUser(session);
		// A notification is handed back only to the user named as its recipient; an unknown id, a
		// missing user or any other caller gets null.
		if (notification != null && userid != null
				&& notification.getRecipient() != null
				&& userid.equals(notification.getRecipient())) {
			return new DataAlertNotification(notification);
		} else
			return null;
	}

	/**
	 * Sends an event as a result of an alert (DataCondition) being triggered
	 * such that the alert originator can be notified in any manner they wish.
	 * 
	 * The event's variables will include a description of the event, the labels
	 * and not the IDs that may exist due to the alertableCondition being
	 * dependent upon an expression.
	 * 
	 * @param result
	 *            An object containing information on the result of the
	 *            AlertCondition that triggered the AlertEvent.
	 * @throws DataAlertingException
	 */
	@Override
	public void sendDataValueEvent(DataAlertEventInfo result)
			throws DataAlertingException {

		// The sender is checked before any work, and its absence is reported as
		// IllegalStateException rather than DataAlertingException.
		LocalEventSender localEventSender = WIPBeans.instance().getLocalEventSender();

		if (localEventSender == null) {
			throw new IllegalStateException(
					"localEventSender not instantiated in spring initialization."); //$NON-NLS-1$
		}
		DataConditionSubscription subscription = result.getSubscription();

		PathUrl pathUrl = subscription.getPathUrl();

		SASReport report = subscription.getReport();

		AlertableDataCondition alertableCondition = subscription
				.getAlertableDataCondition();
		VisualElement visualElement = alertableCondition != null ? alertableCondition
				.getVisualElement() : null;
		// The report label is preferred, then the path's name, then a localized placeholder;
		// reportPath below falls back to that same placeholder.
		String reportName = report != null ? report.getLabel()
				: pathUrl != null ? pathUrl.getName() : L10N
						.getString("bicommon.alert.metric.message.no.report.name.txt"); //$NON-NLS-1$
		String reportPath = pathUrl != null ? pathUrl.toString() : L10N
				.getString("bicommon.alert.metric.message.no.report.name.txt"); //$NON-NLS-1$

		String serverName = getServerName();

		SimpleAlertableEvent alertableEvent = new SimpleAlertableEvent(
				DataChangeType.metric.getEventName());

		alertableEvent
				.setNotificationType(0);

		// The subscription's hold interval and unit are turned into a millisecond value through
		// Utilities, with 0L passed as the last argument.
		alertableEvent.setNotificationHoldInterval(Utilities
				.deriveMillisecondInterval(
						subscription.getHoldInterval(),
						subscription.getHoldIntervalUnit(),
						0L));
		String sectionName = null;
		// Looks for Visuals in the report view that reference the alert's visual element and takes
		// the enclosing Section's name for the report link; when several match, the last one found
		// wins, and with none the name stays null.
		if (visualElement != null) {
			List<InternallyReferringInterface> references = ReferenceUtils
					.collectReferencesTo(report.getView(),
							visualElement.getName());
			for (InternallyReferringInterface ref : references) {
				if (ref instanceof Visual) {
					Section section = StructureUtils.getParent((ReportElement) ref,
							Section.class);
					if (section != null) {
						sectionName = section.getName();
					}
				}
			}
		}
		String reportLink = LinkGenerator.generateReportLink(
				subscription.getPathUrl().getDisplayPath(), sectionName,
				"Report.BI"); //$NON-NLS-1$

		Map<String, String> labelMapping = result.getLabelMapping();

		String formattedQueryExpression = result.getQueryExpression();

		
		String infixNotation = null;
		// With no preformatted query expression, a labeled expression is built from the condition
		// and label mapping and rendered infix. Variable markers are then rewritten as quotes, so
		// ${Sales} > 5 becomes "Sales" > 5. Every closing brace is replaced, not only those that
		// close a marker.
		if (formattedQueryExpression == null) {
			FilterExpression labeledExpression = alertableCondition
				.makeLabeledVariableExpression(null, labelMapping, null, new ReferenceIndex(report));
			infixNotation = labeledExpression.toInfixNotation();

			infixNotation = infixNotation.replace("${", "\""); //$NON-NLS-1$ //$NON-NLS-2$
			infixNotation = infixNotation.replace("}", "\""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else {
			infixNotation = formattedQueryExpression;
		}

		// check for * (any measure)
		if (Utils.isNotEmpty(infixNotation) && (infixNotation.contains(ANY_MEASURE_EXPR) || infixNotation.contains(CURRENT_MEASURE_EXPR))) {
			String anyMeasureLocal = L10N.getString(ANY_MEASURE_L10N);
			if (!ANY_MEASURE_L10N.equals(anyMeasureLocal)) {
				infixNotation = infixNotation.replace(ANY_MEASURE_EXPR, anyMeasureLocal);
				infixNotation = infixNotation.replace(CURRENT_MEASURE_EXPR, anyMeasureLocal);
			}
		}
		List<NotificationVariable> varlist = new ArrayList<NotificationVariable>();
		// This message text is only sent when the debug flag is on, as the MSG variable.
		StringBuilder sb = new StringBuilder("Report at location: "); //$NON-NLS-1$

		sb.append("  \"") //$NON-NLS-1$
				.append(subscription.getReportUrl()).append(
						"\"  test formula=\""); //$NON-NLS-1$

		// ensure that there is something in this place
		if (infixNotation == null && alertableCondition != null) {
			sb.append(subscription.getAlertableDataCondition()
					.getTestExpression().toPrefixNotation());
		}

		sb.append("\"  time=\"").append(new Date().toString()).append("\""); //$NON-NLS-1$ //$NON-NLS-2$

		varlist.add(new NotificationVariable("SUBJECT",
				"The Alert Subject:"));
		varlist.add(new NotificationVariable("DESC", L10N
				.getString("bicommon.alert.metric.message.desc.txt"))); //$NON-NLS-1$ //$NON-NLS-2$
		varlist.add(new NotificationVariable("REPORT_NAME", reportName)); //$NON-NLS-1$
		varlist.add(new NotificationVariable("REPORT", reportPath)); //$NON-NLS-1$
		varlist.add(new NotificationVariable("SERVER_NAME", serverName)); //$NON-NLS-1$
		// Without a visual element in the condition, the visual's name reported in the result is
		// used instead of a label attribute.
		String visualLabelAttribute = visualElement == null ? result
				.getVisualElementName() : visualElement.getLabelAttribute();
		varlist.add(new NotificationVariable("VISUAL_ELEMENT", //$NON-NLS-1$
				visualLabelAttribute));
		varlist.add(new NotificationVariable("REPORT_LINK", reportLink)); //$NON-NLS-1$
		varlist.add(new NotificationVariable("FORMULA_INFIX", infixNotation)); //$NON-NLS-1$

		// When there is no condition, a localized placeholder stands in for the state name; this
		// name is also used as a search condition below.
		String alertableStateName = alertableCondition != null ? alertableCondition
				.getAlertableStateName()
				: L10N.getString("bicommon.alert.metric.message.no.condition.name.txt"); //$NON-NLS-1$
		AlertableState alertableState = alertableCondition != null ? alertableCondition
				.getAlertableState() : null;

		// The flag is read once from a system property when the class loads; when it is on, extra
		// variables are added, including a second REPORT entry carrying the report URL.
		if (SEND_DEBUG_NOTIFICATION_VALUES) {
			varlist.add(new NotificationVariable("REPORT", subscription //$NON-NLS-1$
					.getReportUrl()));
			varlist.add(new NotificationVariable("MSG", sb.toString())); //$NON-NLS-1$
			varlist.add(new NotificationVariable("CONDITION_ID", //$NON-NLS-1$
					alertableStateName));
			varlist.add(new NotificationVariable("USER_NAME", " "));

			// output the alertableState
			if (alertableState != null) {
				varlist.add(new NotificationVariable("FORMULA", //$NON-NLS-1$
						XML.getXMLAsString(alertableState)));
			}
			// Comma-separated list of the data resources.
			StringBuilder sbds = new StringBuilder(""); //$NON-NLS-1$
			// Data resource names come from the subscription first and from the condition only
			// when the subscription has none.
			List<String> deriveDataSources = subscription.getDataResourceNames();
			if (deriveDataSources == null) {
				deriveDataSources = alertableCondition.deriveDataSources();
			}
			if (deriveDataSources != null) {
				for (String res : deriveDataSources) {
					sbds.append(res.toString());
					sbds.append(","); //$NON-NLS-1$
				}
				// Trims the trailing comma left by the loop, e.g. resources a and b give "a,b,"
				// and then "a,b".
				if (sbds.length() > 1) {
					sbds.setLength(sbds.length() - 1);
				}
			}
			varlist.add(new NotificationVariable("DATA_RESOURCES", //$NON-NLS-1$
					sbds.toString()));
		}
		alertableEvent.setNotificationVariables(varlist);

		/*
		 * HTTP parameters are forwarded to the client with the notification. This allows the
		 * receiver without access to the DataAlertingService to know the parms
		 * associated with the alert.
		 */
		Properties httpParameters = new Properties();

		// The formula is copied into a String (a null formula would become the text null) and
		// URL-encoded as UTF-8. The checked encoding exception is rethrown as
		// DataAlertingException before anything is sent.
		String encodedFormula = new StringBuilder().append(infixNotation)
				.toString();
		try {
			encodedFormula = URLEncoder.encodeURL(encodedFormula, "UTF-8"); //$NON-NLS-1$
		} catch (UnsupportedEncodingException e) {
			throw new DataAlertingException(e);
		}
		httpParameters.put("INFIX", encodedFormula); //$NON-NLS-1$
		// EVAL_INTERVAL and NOTIFY_INTERVAL each join the subscription's values with commas, in
		// the order control, interval, unit and interval, unit.
		httpParameters.put(
				"EVAL_INTERVAL", subscription.getQueryEvaluationControl() //$NON-NLS-1$
						+ "," + subscription.getFixedEvaluationInterval() //$NON-NLS-1$
						+ "," + subscription.getFixedIntervalUnit()); //$NON-NLS-1$
		httpParameters.put("NOTIFY_INTERVAL", subscription //$NON-NLS-1$
				.getHoldInterval()
				+ "," //$NON-NLS-1$
				+ subscription.getHoldIntervalUnit());

		alertableEvent.setHttpParameters(httpParameters);

		// Conditional parameters
		// Define search data
		Map<String, Object> conditions = new HashMap<String, Object>();
		// These entries are the search data for matching the event: absolute report path (or a
		// fixed placeholder when the path is missing), alertable state name and subscriber id.
		conditions.put(AlertConditionName.pathName.getParameterName(), pathUrl == null ? "(missing path URL)" : pathUrl.getAbsolutePath()); //$NON-NLS-1$
		conditions.put(AlertParameterName.alertableState.getParameterName(),
				alertableStateName);

		String subscriberId = subscription.getSubscriberId();
		conditions.put(AlertParameterName.uniqueUser.getParameterName(),
				subscriberId);

		alertableEvent.setAlertableConditions(conditions);

		alertableEvent.setEventName(DataChangeType.metric.getEventName());

		getLogger().log(
				LogLevel.INFO,
				new Object[] { "Sending event for metric alert", //$NON-NLS-1$
						infixNotation, " alertable=", alertableStateName, " subscriber=", subscriberId }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// Sending happens last, so the event carries its variables, HTTP parameters and conditions
		// when it leaves.
		localEventSender.send(alertableEvent);
	}
	
	/**
	 * Deletes the metric notifications of every subscriber, not only those of the current user.
	 */
	@Override
	public void deleteAllNotifications() {
		//Find all subscribers of metric alerts.
		AlertsServiceInterface alertServiceInterface = WIPBeans.instance().getAlertServiceInterface();
		// Subscribers are collected into a set so each one's notifications are fetched only once,
		// even when they own several alerts.
		List<Alert> alerts = alertServiceInterface.findByEventName("VisualAnalytics.Metric.Event"); //$NON-NLS-1$
		Set<String> subscribers = new HashSet<String>();
		for (Alert alert : alerts) {
			String subscriber = alert.getSubscriber();
			if (subscriber != null) {
				subscribers.add(subscriber);
			}
		}
		
		AlertNotificationRetrievalServiceInterface nrs = WIPBeans.instance().getNotificationRetrievalService();
		for (String subscriber : subscribers) {
			List<AlertNotification> notifications = nrs.getNotifications(subscriber);
			for (AlertNotification notification : notifications) {
				// Only notifications whose event name matches the metric event are deleted; other
				// notifications of the same subscriber are kept.
				if (notification.getEventName().equals(DataChangeType.metric.getEventName())) {
					nrs.delete(notification.getId());
				}
			}
		}
	}

	/**
	 * Looks up the directive by name, takes the application name of the first result and returns
	 * the external host from that application's registration.
	 */
	private String getServerName() {
		List<Directive> directive = SWComponentPropertyHelper.instance().getDirectiveService().find(
				"VisualAnalyticsLinkService"); //$NON-NLS-1$

		ApplicationRegistration appReg = SWComponentPropertyHelper.instance().getConfigurationService()
				.getRegistration(directive.get(0).getAppName());
		String hostname = appReg.getExternalHost();
		return hostname;
	}
}
