/*
 * Shared string and number constants for registering and describing alerts: action names, content
 * event names and the alert names built from them, recipient and destination kinds, notification
 * bit flags, condition keys, service directives and target URLs, and defaults for metric alert
 * evaluation. The String, int, long and short fields are compile-time constants, so Java copies
 * their values into each class that uses them. A changed value takes effect in such a class only
 * after it is recompiled. The three enum-typed defaults are read at run time instead.
 */
package com.ralnoro.bicommon.alerting.dtos;

import com.ralnoro.bicommon.alerting.data.IntervalUnit;
import com.ralnoro.bicommon.alerting.data.QueryEvaluationControl;

/**
 * Contains the event constants required to be passed into addAlert for Event Based Alerts.
 */
public class AlertingConstants
{
	public static final String  REPORT_TYPE_NAME        = "Report.BI";
	public static final String DEFAULT_EMAIL_TEMPLATE   = "SAS_Email_Message";

	/**
	 * Values of the three alert actions. CHANGE_ALERT carries the text UPDATE_ALERT, so compare
	 * against the constant rather than its name.
	 */
	public static final String  REMOVE_ALERT            = "REMOVE_ALERT";
	public static final String  CHANGE_ALERT            = "UPDATE_ALERT";
	public static final String  ADD_ALERT               = "ADD_ALERT";

	public static final String  ALERT_REGISTERED        =  "ALERT_REGISTERED";
	public static final String  ALERT_DELETED           =  "ALERT_DELETED";
	public static final String  ALERT_MODIFIED          =  "ALERT_MODIFIED";
	public static final String  ALERT_FAILED            =  "ALERT_FAILED";

	/**
	 * Event names of content changes.
	 */
	public static final String EVENT_NAME_MOVE          = "SAS.Content.Moved";
	public static final String EVENT_NAME_SAVE          = "SAS.Content.Changed";
	public static final String EVENT_NAME_CREATE        = "SAS.Content.Created";
	public static final String EVENT_NAME_DELETE        = "SAS.Content.Deleted";
	public static final String EVENT_NAME_RENAMED       = "SAS.Content.Renamed";
	public static final String EVENT_NAME_COMMENT       = "SAS.CommentAdded";

	/**
	 * An identifier of the event which occurred.
	 *
	 * The event types we support:
	 *
	 *  SAS.Content.Moved = 'The specified object has been moved.'
	 *  SAS.Content.Changed = 'The contents of the specified object have been modified.'
	 *  SAS.Content.Created = 'The specified object has been created.'
	 *  SAS.Content.Deleted = 'The specified object has been deleted.'
	 *  SAS.CommentAdded = 'A comment has been added to the specified object.'
	 *  SAS.Content.Renamed = 'The specified object has been renamed.'
	 */
	public static final String EVENT_TYPE_MOVE          = EVENT_NAME_MOVE;
	public static final String EVENT_TYPE_SAVE          = EVENT_NAME_SAVE;
	public static final String EVENT_TYPE_CREATE        = EVENT_NAME_CREATE;
	public static final String EVENT_TYPE_DELETE        = EVENT_NAME_DELETE;
	public static final String EVENT_TYPE_RENAMED       = EVENT_NAME_RENAMED;
	public static final String EVENT_TYPE_COMMENT       = EVENT_NAME_COMMENT;

	/**
	 * Alert names
	 */
	public static final String  REPORT_MOVE_ALERT_NAME          = "VisualAnalytics." + EVENT_TYPE_MOVE;
	public static final String REPORT_CREATE_ALERT_NAME        = "VisualAnalytics." + EVENT_TYPE_CREATE;
	public static final String REPORT_SAVE_ALERT_NAME          = "VisualAnalytics." + EVENT_TYPE_SAVE;
	public static final String REPORT_DELETE_ALERT_NAME         = "VisualAnalytics." + EVENT_TYPE_DELETE;
	public static final String REPORT_RENAMED_ALERT_NAME          = "VisualAnalytics." + EVENT_TYPE_RENAMED;

	/**
	 * The same prefix rule is applied to the comment event, giving
	 * VisualAnalytics.SAS.CommentAdded.
	 */
	public static final String  COMMENT_ALERT_NAME          = "VisualAnalytics." + EVENT_TYPE_COMMENT;

	/**
	 * Recipient types.
	 */
	public static final String USER = "USER";
	public static final String GROUP = "GROUP";

	/**
	 * Notification type for the alert.
	 * A base bitwise notification type is: IMMEDIATE, DIGEST_DAILY, DIGEST_WEEKLY
	 */
	public static final int IMMEDIATE       = 0x00000000;
	/**
	 * DIGEST and DIGEST_DAILY share the value 1, so a flag test cannot tell them
	 * apart.
	 */
	public static final int DIGEST          = 0x00000001;
	public static final int DIGEST_DAILY    = 0x00000001;
	public static final int DIGEST_WEEKLY   = 0x00000002;

	/**
	 * Bitwise masks used to determine which is the notification delivery independent of the notification method.
	 */
	public static final int EMAIL_DELIVERY_MASK             = 0x00000003;
	public static final int EMAIL                           = 0x00000004;
	public static final int SMS_TEXT                        = 0x00000008;
	public static final int BADGE_CONTENT                   = 0x00000010;
	public static final int APP_ALERT                       = 0x00000020;
	/**
	 * Union of the four delivery bits, 0x04 + 0x08 + 0x10 + 0x20 = 0x3C. It does not overlap
	 * EMAIL_DELIVERY_MASK, so the two masks split one int into a timing part and a channel part.
	 */
	public static final int NOTIFICATION_DELIVERY_MASK      = EMAIL | SMS_TEXT | BADGE_CONTENT | APP_ALERT;

	/**
	 * Conditions to be included in the add Alert.addAlert request.
	 */
	public static final String CONDITION_USERNAME				= "createdBy";
	public static final String CONDITION_CREATED_DATE		= "createdDate";
	public static final String CONDITION_OBJECT_ID				= "objectId";
	public static final String CONDITION_OBJECT_TYPE_NAME		= "objectTypeName" ;
	public static final String CONDITION_OBJECT_TYPE_ID			= "objectTypeId";
	public static final String CONDITION_OBJECT_NAME			= "name";
	public static final String CONDITION_PATH					= "path";
	/**
	 * CONDITION_UNIQUE_USER has no AlertConditionName constant, so AlertConditionName.isValid
	 * returns false for it.
	 */
	public static final String CONDITION_UNIQUE_USER			= "uniqueUser";
	public static final String CONDITION_MODIFYING_USER		= "modifiedBy";
	public static final String CONDITION_MODIFIED_DATE		= "modifiedDate";
	/**
	 * This key is upper-case EVENT, unlike the camel-case keys around it.
	 */
	public static final String CONDITION_CHANGE_ACTION		= "EVENT";
	public static final String CONDITION_NEW_PATH				= "newPath";
	public static final String CONDITION_NEW_NAME				= "newName";
	public static final String CONDITION_APPLICATION_ALERTS	= "appAlerts";

	/**
	 *  REPORT_ALERT_SERVICE_DIRECTIVE and REPORT_ALERT_SOURCE_DIRECTIVE are identical.
	 */
	public static final String REPORT_ALERT_SERVICE_DIRECTIVE 	= "SASVisualAnalytics.Report.Alert";
	public static final String REPORT_ALERT_SOURCE_DIRECTIVE 		= REPORT_ALERT_SERVICE_DIRECTIVE;
	public static final String REPORT_ALERT_TARGET_URL				= "/SASVisualAnalytics/alert";


	/**
	 * Possible values for Recipient
	 */
	public static final String DESTINATION_USER_PREFERENCE = "userPreference";
	public static final String DESTINATION_EMAIL = "email";
	public static final String DESTINATION_SMS = "sms";
	public static final String DESTINATION_APPLICATION = "application";
	public static final String DESTINATION_BADGE = "badge";
	public static final String DESTINATION_DIGEST = "digest";
	/**
	 * Declared as a short, the same width as the type and delivery-type values exposed by
	 * ReportAlertNotification.
	 */
	public static final short    BADGE_BITS = 0x08;

	/**
	 *  DATA_VALUE_ALERT_SERVICE_DIRECTIVE and DATA_VALUE_ALERT_SOURCE_DIRECTIVE are identical.
	 */
	public static final String DATA_VALUE_ALERT_SERVICE_DIRECTIVE = "VisualAnalyticsAlerting";
	public static final String DATA_VALUE_ALERT_SOURCE_DIRECTIVE = DATA_VALUE_ALERT_SERVICE_DIRECTIVE;
	public static final String DATA_VALUE_ALERT_TARGET_URL = "/SASVisualAnalytics/alerts";

	/**
	 * Metric alert fixed-interval and fixed-duration evaluation parameters
	 */
	public static final String  METRIC_ALERT_NAME  = "VisualAnalytics.Metric.Alert";
	public static final String  METRIC_ALERT_EMAIL_TEMPLATE = "VisualAnalytics_Metric_Event";
	public static final String  EVENT_TYPE_METRIC          = "metric";
	public static final String  EVENT_NAME_METRIC                        = "VisualAnalytics.Metric.Event";
	public static final String  CONDITION_ALERTABLE_STATE_NAME = "alertableStateName";
	/**
	 * Ends in an underscore, unlike the other condition keys.
	 */
	public static final String  CONDITION_DATA_RESOURCE        = "dataResource_";
	/**
	 * Holds the same createdBy text as CONDITION_USERNAME, so both names produce one key.
	 */
	public static final String CONDITION_CREATOR_NAME = "createdBy";
	public static final String  CONDITION_EVALUATION_CONTROL    = "evalControl";
	public static final String  CONDITION_FIXED_EVAL_UNIT       = "fixedEvalUnit";
	public static final String  CONDITION_HOLD_INTERVAL_UNIT    = "holdUnit";
	public static final String  CONDITION_HOLD_INTERVAL         = "holdInterval";
	public static final String  CONDITION_FIXED_EVAL_INTERVAL   = "fixedEvalInterval";
	public static final String  CONDITION_METADATA_OBJ_ID                = "metadataObjId";
	public static final String  CONDITION_METADATA_OBJ_TYPE              = "metadataObjType";
	public static final String  CONDITION_TIME_BASED_QUERY               = "timeBased";
	public static final String  CONDITION_DESTINATIONS                   = "destinations";
	/**
	 * The strings for systemControlled, millisecond and second equal the names of the enum
	 * constants used in the defaults below, so an enum's name() can be compared against them.
	 */
	public static final String  QUERY_EVALUATION_SYSTEM_CONTROL = "systemControlled";
	public static final String  QUERY_EVALUATION_FIXED_INTERVAL = "fixedInterval";
	public static final String  QUERY_EVALUATION_UNIT_MILLISECOND = "millisecond";
	public static final String  QUERY_EVALUATION_UNIT_SECOND      = "second";
	public static final String  QUERY_EVALUATION_UNIT_MINUTE      = "minute";
	public static final String  QUERY_EVALUATION_UNIT_HOUR        = "hour";
	public static final String  QUERY_EVALUATION_UNIT_DAY         = "day";
	/**
	 * Together with the millisecond unit below, this gives a zero-length hold interval by default.
	 */
	public static final long   DEFAULT_HOLD_INTERVAL = 0L;
	public static final IntervalUnit DEFAULT_HOLD_INTERVAL_UNIT =
			IntervalUnit.millisecond;

	/**
	 * Taken with DEFAULT_QUERY_EVALUATION_FIXED_UNIT of second, 600 means ten minutes between
	 * fixed evaluations.
	 */
	public static final long DEFAULT_QUERY_EVALUATION_FIXED_INTERVAL =
			600L;

	public static final QueryEvaluationControl DEFAULT_QUERY_EVALUATION_CONTROL =
			QueryEvaluationControl.systemControlled;

	public static final IntervalUnit DEFAULT_QUERY_EVALUATION_FIXED_UNIT =
			IntervalUnit.second;
}
