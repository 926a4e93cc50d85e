/*
 * Declares how notifications are sent for a session, either as one event object or as a list, and
 * how an implementation receives its Spring application context. Most of the type is shared string
 * constants: categories, message types, template variable names, percent-delimited user variables
 * and style class names for web client tables.
 */
package com.ralnoro.analytics.crm.notification.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.List;

import org.springframework.context.ApplicationContext;

public interface Notification
{
  // constants for the different message categories
  public static final String CATEGORY_APPROVAL                = "Approval";
  /**
   * The checklist category's value is Checkliststatuschange, not a word matching the constant
   * name, so compare against the constant rather than a guessed string.
   */
  public static final String CATEGORY_CHECKLIST               = "Checkliststatuschange";
  /**
   * Execution, Schedule and Optimization appear both as category values and as checklist type
   * values, so a bare string cannot tell a category from a type.
   */
  public static final String CATEGORY_EXECUTION               = "Execution";
  public static final String CATEGORY_SCHEDULE                = "Schedule";
  public static final String CATEGORY_DEPLOYMENT              = "Deployment";
  public static final String CATEGORY_STATUS                  = "Status";
  public static final String CATEGORY_STARTNODE               = "StartNode";
  public static final String CATEGORY_OPTIMIZATION            = "Optimization";

  // constants for different message types
  public static final String TYPE_APPROVAL_REQUESTED          = "Requested";
  /**
   * Approval type values drop the APPROVAL part of their names, e.g. TYPE_APPROVAL_DENIED is just
   * Denied.
   */
  public static final String TYPE_APPROVAL_DENIED             = "Denied";
  public static final String TYPE_APPROVAL_APPROVED           = "Approved";
  public static final String TYPE_APPROVAL_WITHDRAWN          = "Withdrawn";
  public static final String TYPE_APPROVAL_REQUIRED           = "Required";

  /**
   * Checklist type values are the name after TYPE_CHECKLIST in camel case, e.g.
   * TYPE_CHECKLIST_CONTROL_GROUP_SETTINGS is ControlGroupSettings; Userdefined and Standardreply
   * instead keep a single capital.
   */
  public static final String TYPE_CHECKLIST_BRIEF             = "Brief";
  public static final String TYPE_CHECKLIST_SCHEDULE          = "Schedule";
  public static final String TYPE_CHECKLIST_DIAGRAM           = "Diagram";
  public static final String TYPE_CHECKLIST_USERDEFINED       = "Userdefined";
  public static final String TYPE_CHECKLIST_CUSTOM_DETAIL_PAGE= "CustomDetailPage";
  public static final String TYPE_CHECKLIST_ATTACHMENTS       = "Attachments";
  public static final String TYPE_CHECKLIST_BUDGET            = "Budget";
  public static final String TYPE_CHECKLIST_COMMENTS          = "Comments";
  public static final String TYPE_CHECKLIST_CONTROL_GROUP_SETTINGS="ControlGroupSettings";
  public static final String TYPE_CHECKLIST_NOTIFICATIONS     = "Notifications";
  public static final String TYPE_CHECKLIST_PERMISSIONS       = "Permissions";
  public static final String TYPE_CHECKLIST_PROPERTIES        = "Properties";
  public static final String TYPE_CHECKLIST_SELECTION_SUMMARY = "SelectionSummary";
  public static final String TYPE_CHECKLIST_STATUS_VERSIONS    = "StatusVersions";
  public static final String TYPE_CHECKLIST_TREATMENTS        = "Treatments";
  public static final String TYPE_CHECKLIST_EXECUTION         = "Execution";
  public static final String TYPE_CHECKLIST_OPTIMIZATION      = "Optimization";
  public static final String TYPE_CHECKLIST_MEMBERS           = "Members";
  public static final String TYPE_CHECKLIST_RESULT_SUMMARY    = "ResultSummary";
  public static final String TYPE_CHECKLIST_STANDARDREPLY     = "Standardreply";
  public static final String TYPE_CHECKLIST_BATCH_SIMULATION  = "BatchSimulation";
  public static final String TYPE_CHECKLIST_USAGE             = "Usage";

  /**
   * Execution types give Started plus two outcome values, Successful and Failure.
   */
  public static final String TYPE_EXECUTION_STARTED           = "Started";
  public static final String TYPE_EXECUTION_SUCCESSFUL        = "Successful";
  public static final String TYPE_EXECUTION_FAILURE           = "Failure";
  /**
   * Schedule and optimization type values keep the last name parts in camel case, e.g. SendToAdmin
   * and OptimizeNow.
   */
  public static final String TYPE_SCHEDULE_SENDTOADMIN        = "SendToAdmin";
  public static final String TYPE_SCHEDULE_SENDTOSOFTWARE     = "SendToSoftware";
  public static final String TYPE_OPTIMIZATION_OPTIMIZENOW    = "OptimizeNow";


  /**
   * Mark is the only deployment type.
   */
  public static final String TYPE_DEPLOYMENT_MARK             = "Mark";

  /**
   * This and the next type have no category word in their constant names, unlike the groups above.
   */
  public static final String TYPE_INPUT_VARIABLES_CHANGED     = "InputVariablesChanged";

  public static final String TYPE_MANUAL_STATUS_CHANGED       = "ManualStatusChanged";

  // value that separates the different parts of a notification name
  public static final String NAME_SEPARATOR                   = "-";

  // suffix for the default business category
  public static final String BC_DEFAULT_SUFFIX                = "_DEFAULT";

  // constants to be used for variables in templates. remember to include $ and
  // {} _around_ these variables, for example ${BC} to get the
  // respective value
  public static final String VARIABLE_BC                      = "BC";
  public static final String VARIABLE_COMMEXECUTED            = "COMMEXECUTED";
  public static final String VARIABLE_FOLDER                  = "FOLDER";
  public static final String VARIABLE_CAMPAIGN                = "CAMPAIGN";
  public static final String VARIABLE_CAMPCODE                = "CAMPCODE";
  /**
   * Some values differ from their constant names: VARIABLE_DTIME is DATEANDTIME, VARIABLE_USER is
   * USERNAME, VARIABLE_EVENT is EVENTTYPE, VARIABLE_APPCOMMENT is APPMSG and VARIABLE_EVENTDETAIL
   * is TYPEDETAIL, so a template needs ${DATEANDTIME}, not ${DTIME}.
   */
  public static final String VARIABLE_DTIME                   = "DATEANDTIME";
  /**
   * This template name USERNAME is the same word as in USERVAR_USERNAME, but the two use different
   * delimiters.
   */
  public static final String VARIABLE_USER                    = "USERNAME";
  public static final String VARIABLE_NOTIFICATION            = "NOTIFICATION";
  public static final String VARIABLE_EVENT                   = "EVENTTYPE";
  public static final String VARIABLE_SCHEDULED_OR_MANUAL     = "SCHEDULED_OR_MANUAL";
  public static final String VARIABLE_TARGET                  = "TARGET";
  public static final String VARIABLE_TARGETED_NODES          = "TARGETED_NODES";
  public static final String VARIABLE_COMMENT                 = "COMMENT";
  public static final String VARIABLE_APPCOMMENT              = "APPMSG";
  public static final String VARIABLE_EVENTDETAIL             = "TYPEDETAIL";
  public static final String VARIABLE_MESSAGETYPE             = "MESSAGETYPE";
  public static final String VARIABLE_APPROVAL_HISTORY        = "APPROVAL_HISTORY";
  public static final String VARIABLE_NO_APPROVAL_HISTORY     = "NO_APPROVAL_HISTORY";

  /**
   * Values from here on equal their constant names without the VARIABLE_ prefix, e.g.
   * VARIABLE_CELLS_SUMMARY is CELLS_SUMMARY.
   */
  public static final String VARIABLE_CAMP_STATUS_NEW         = "CAMP_STATUS_NEW";
  public static final String VARIABLE_CAMP_STATUS_PREVIOUS    = "CAMP_STATUS_PREVIOUS";
  public static final String VARIABLE_CAMP_SCHEDULE_OCCURRENCE = "CAMP_SCHEDULE_OCCURRENCE";
  public static final String VARIABLE_CAMP_SCHEDULE_EXECUTION_DATE  = "CAMP_SCHEDULE_EXECUTION_DATE";
  public static final String VARIABLE_CAMP_SCHEDULE_END_DATE = "CAMP_SCHEDULE_END_DATE";
  public static final String VARIABLE_COMMUNICATIONS_SUMMARY  = "COMMUNICATIONS_SUMMARY";
  public static final String VARIABLE_MARKETING_CELLS_SUMMARY = "MARKETING_CELLS_SUMMARY";
  public static final String VARIABLE_CELLS_SUMMARY           = "CELLS_SUMMARY";
  public static final String VARIABLE_HOLDOUT_CONTROL_GROUPS_SUMMARY = "HOLDOUT_CONTROL_GROUPS_SUMMARY";
  public static final String VARIABLE_EXECUTION_NOTES         = "EXECUTION_NOTES";
  public static final String VARIABLE_EXECUTION_FAILURE       = "EXECUTION_FAILURE";
  public static final String VARIABLE_ERROR_MESSAGE           = "ERROR_MESSAGE";
  /**
   * CELLS_SUMMARY is a suffix of MARKETING_CELLS_SUMMARY, and LINK_TO_VIEW_CAMPAIGN a prefix of
   * LINK_TO_VIEW_CAMPAIGN_GROUP; with the ${} delimiters the full names still stay distinct.
   */
  public static final String VARIABLE_LINK_TO_VIEW_CAMPAIGN   = "LINK_TO_VIEW_CAMPAIGN";
  public static final String VARIABLE_LINK_TO_VIEW_CAMPAIGN_GROUP = "LINK_TO_VIEW_CAMPAIGN_GROUP";

  /**
   * Optimization variables also equal their names minus VARIABLE_; INNER and OUTER are two
   * separate detail placeholders.
   */
  public static final String VARIABLE_OPT_NOW_CAMPAIGNS       = "OPT_NOW_CAMPAIGNS";
  public static final String VARIABLE_OPT_NOW_PROBLEMS        = "OPT_NOW_PROBLEMS";
  public static final String VARIABLE_EXECUTION_OPT_SUMMARY   = "EXECUTION_OPT_SUMMARY";
  public static final String VARIABLE_CAMP_OPT_DETAILS_INNER  = "CAMP_OPT_DETAILS_INNER";
  public static final String VARIABLE_CAMP_OPT_DETAILS_OUTER  = "CAMP_OPT_DETAILS_OUTER";

  public static final String VARIABLE_COMM_FOR_SCHEDULE       = "COMM_FOR_SCHEDULE";
  //Constant to be used for User Variables (Notification message)
  public static final String USERVAR_NAME                     = "%NAME%";
  /**
   * Unlike the template names, these values include their % delimiters, so each value is the full
   * token as written in message text, e.g. %USERNAME%.
   */
  public static final String USERVAR_USERITEM                 = "%USERITEM%";
  public static final String USERVAR_USERNAME                 = "%USERNAME%";
  public static final String USERVAR_CAMPCODE                 = "%CAMPCODE%";
  public static final String USERVAR_FOLDER                   = "%FOLDER%";
  public static final String USERVAR_BC                       = "%BC%";
  public static final String USERVAR_COMMEXECUTED             = "%COMMEXECUTED%";
  /**
   * USERVAR_DATETIME is %DATETIME% while the template variable is DATEANDTIME, and USERVAR_EVENT
   * is %EVENT% against EVENTTYPE, so the two naming schemes do not map by simple rewrapping.
   */
  public static final String USERVAR_DATETIME                 = "%DATETIME%";
  public static final String USERVAR_NOTIFICATION             = "%NOTIFICATION%";
  public static final String USERVAR_EVENT                    = "%EVENT%";

  // Constants to be used for StyleClass in WebClient tables
  public static final String COLUMN                           = "column";
  /**
   * Numbered style classes run column1 to column8 after the plain column; the number is appended
   * with no separator.
   */
  public static final String COLUMN1                          = "column1";
  public static final String COLUMN2                          = "column2";
  public static final String COLUMN3                          = "column3";
  public static final String COLUMN4                          = "column4";
  public static final String COLUMN5                          = "column5";
  public static final String COLUMN6                          = "column6";
  public static final String COLUMN7                          = "column7";
  public static final String COLUMN8                          = "column8";
  /**
   * The remaining values are single words, with oddRow in camel case, and style class names
   * compare case-sensitively where they are applied.
   */
  public static final String ASTERISK                         = "asterisk";
  public static final String SUBTABLE                         = "subtable";
  public static final String ODD_ROW                          = "oddRow";

  /**
   * Takes a raw List, so element types are not checked by the compiler; the other overload takes
   * one typed event object.
   */
  public void sendNotification(SID sessID, List dolist) throws ApplicationException;

  public void sendNotification(SID sessID, NotificationEventDO event)
      throws ApplicationException;

  /**
   * Passes a Spring ApplicationContext to the implementation and may itself fail with
   * ApplicationException.
   */
  public void setApplicationContext(
      ApplicationContext context) throws ApplicationException;

}
