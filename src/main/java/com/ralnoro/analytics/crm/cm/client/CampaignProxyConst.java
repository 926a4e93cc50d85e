/*
 * Gathers the fixed string keys and small integer codes that campaign client code uses for
 * notification and message types, optimization and validation message keys, scenario and
 * generation statuses, prompt types, sizing and cell-size rules, code generation modes, page and
 * wizard identifiers, flags and summary node kinds. The class holds only public static final
 * fields and no methods, so there is no state to share and no call order to keep. Callers work
 * with the values as they stand, so each value, not its field name, is what has to match.
 */
package com.ralnoro.analytics.crm.cm.client;

/**
 * Every String and int field here is a compile-time constant, so Java copies its value into each
 * class that reads it; changing a value means recompiling those classes too, or they keep using
 * the old one.
 */
public class CampaignProxyConst {

    /***** CAMPAIGN NOTIFICATION TYPES START *****/
    public static final String NOTIFICATION_TYPE_APPROVAL = "Approval";
    /**
     * Notification type values start with a capital letter, unlike the lowercase scenario
     * statuses, so a case-sensitive equals against "approval" would not match
     * NOTIFICATION_TYPE_APPROVAL.
     */
    public static final String NOTIFICATION_TYPE_EXECUTION = "Execution";
    public static final String NOTIFICATION_TYPE_OPTIMIZATION = "Optimization";
    public static final String NOTIFICATION_TYPE_DEPLOYMENT = "Deployment";
    /***** CAMPAIGN NOTIFICATION TYPES END *****/

    /***** OPTIMIZATION READINESS MESSAGE LOCALIZATION KEYS START *****/
    public static final String OPTIMIZE_NOT_READY = "optimizeNotReady";
    /**
     * Readiness keys are camelCase strings, and any exact lookup must use the spelling and case
     * written here.
     */
    public static final String OPTIMIZE_READY = "optimizeReady";
    public static final String OPTIMIZE_PENDING = "optimizePending";
    public static final String OPTIMIZE_FAILED = "optimizeFailed";
    public static final String OPTIMIZE_COMPLETE = "optimizeComplete";
    public static final String VALIDATION_WARNINGS = "validationWarnings";
    public static final String VALIDATION_ERRORS = "validationErrors";
    public static final String VALIDATION_SUCCESSFUL = "validationSuccessful";
    /**
     * The field name carries a VALIDATION_ prefix but its value is "optimizeNowNoCampaigns"
     * without one, so a key built from the field name would not match.
     */
    public static final String VALIDATION_OPTIMIZE_NOW_NOCAMPAIGNS = "optimizeNowNoCampaigns";
    /**
     * These four keys use underscores instead of camelCase; the two priority keys differ only by
     * their with or without scenario suffix.
     */
    public static final String PRIORITY_OPTIMIZATION_WITH_SCENARIO = "priority_optimization_with_scenario";
    public static final String PRIORITY_OPTIMIZATION_WITHOUT_SCENARIO = "priority_optimization_without_scenario";
    public static final String ANALYTICAL_OPTIMIZATION = "analytical_optimization";
    public static final String ANALYTICAL_TREATMENT_OPTIMIZATION = "analytical_treatment_optimization";
    /***** OPTIMIZATION READINESS MESSAGE LOCALIZATION KEYS END *****/

    /***** GENERATION STATUS VALUES START *****/
    public static final String GEN_STATUS_VALID = "generationStatusValid";
    /**
     * Three generation status strings; no value here stands for an unknown or missing status.
     */
    public static final String GEN_STATUS_REFRESH_FAILED = "generationStatusRefreshFailed";
    public static final String GEN_STATUS_INVALID = "generationStatusInvalid";
    /***** GENERATION STATUS VALUES END *****/

    /***** SCENARIO GENERATION STATUS TYPES START *****/
    public static final String SCENARIO_STATUS_OPTIMIZED = "optimized";
    /**
     * Scenario statuses are bare lowercase words, and "failed", "infeasible" and "canceled" are
     * separate values, so a check for one does not cover the others.
     */
    public static final String SCENARIO_STATUS_UNOPTIMIZED = "unoptimized";
    public static final String SCENARIO_STATUS_FAILED = "failed";
    public static final String SCENARIO_STATUS_INFEASIBLE = "infeasible";
    public static final String SCENARIO_STATUS_CANCELED = "canceled";
    public static final String SCENARIO_STATUS_SUBMITTED = "submitted";
    public static final String SCENARIO_STATUS_PROMOTED = "promoted";
    /***** SCENARIO GENERATION STATUS TYPES END *****/

    /***** SCENARIO GENERATION TYPES START *****/
    public static final String GEN_TYPE_MANUAL = "manualGeneration";
    public static final String GEN_TYPE_SCHEDULED = "scheduledGeneration";
    /***** SCENARIO GENERATION TYPES END *****/

    /***** CAMPAIGN PROMPT TYPES START *****/
    public static final String PROMPT_TYPE_TEXT = "text";
    /**
     * Ranges have their own values, "numericRange" and "dateRange", distinct from "numeric" and
     * "date".
     */
    public static final String PROMPT_TYPE_NUMERIC = "numeric";
    public static final String PROMPT_TYPE_DATE = "date";
    public static final String PROMPT_TYPE_BOOLEAN = "boolean";
    public static final String PROMPT_TYPE_LINK = "link";
    public static final String PROMPT_TYPE_NUMERIC_RANGE = "numericRange";
    public static final String PROMPT_TYPE_DATE_RANGE = "dateRange";
    /***** CAMPAIGN PROMPT TYPES END *****/

    /***** CAMPAIGN PROMPT RESOLUTION TYPES START *****/
    public static final String PROMPT_SOURCE_TYPE_CAMPAIGN = "campaign";
    /**
     * The strings "campaign" and "communication" also serve as SUMMARY_NODE_TYPE_CAMPAIGN and
     * SUMMARY_NODE_TYPE_COMMUNICATION, so a bare string cannot show which group it came from.
     */
    public static final String PROMPT_SOURCE_TYPE_COMMUNICATION = "communication";
    /***** CAMPAIGN PROMPT RESOLUTION TYPES END *****/

    /***** USER RESPONSE TYPES START *****/
    public static final String USER_RESPONSE_TYPE_NONE = "None";
    /**
     * Response types are capitalized like the notification types, so "none" in lowercase does not
     * equal USER_RESPONSE_TYPE_NONE.
     */
    public static final String USER_RESPONSE_TYPE_CONVERTED = "Converted";
    public static final String USER_RESPONSE_TYPE_RESPONDED = "Responded";
    /***** USER RESPONSE TYPES END *****/

    /***** CAMPAIGN SIZING TYPES START *****/
    public static final int SIZING_TYPE_PERCENT = 0;
    /**
     * Sizing types are ints, 0 for percent and 1 for count; 0 and 1 are reused by the cell-size
     * codes below, so an int only means something together with the field that holds it.
     */
    public static final int SIZING_TYPE_COUNT = 1;
    /***** CAMPAIGN SIZING TYPES END *****/

    /***** TARGET CELL SIZE START *****/
    public static final int SIZE_UNSET = -1;
    /**
     * SIZE_UNSET is -1, below both real codes 0 and 1, so an unset value stays distinguishable
     * from either choice.
     */
    public static final int DO_NOT_POPULATE_WHEN_TOO_SMALL = 0;
    public static final int FAIL_CAMP_WHEN_TOO_SMALL = 1;
    /***** TARGET CELL SIZE END *****/

    /***** CODE GENERATION TYPES START *****/
    public static final String CODE_TYPE_USE_BC = "useBCSetting";
    /**
     * Besides "useBCSetting", three values pair how codes are produced, automatically or manually,
     * with whether they can be edited; no manual, non-editable value exists.
     */
    public static final String CODE_TYPE_AUTO_EDITABLE = "autoEditable";
    public static final String CODE_TYPE_AUTO_NOT_EDITABLE = "autoNotEditable";
    public static final String CODE_TYPE_MANUAL_EDITABLE = "manualEditable";
    /***** CODE GENERATION TYPES END *****/

    /***** PAGE CONFIGURATION ROLES START *****/
    public static final String EDITOR_PAGE_CONFIG_ROLE = "editor";
    public static final String VIEWER_PAGE_CONFIG_ROLE = "viewer";
    public static final String APPROVER_PAGE_CONFIG_ROLE = "approver";
    /***** PAGE CONFIGURATION ROLES END *****/

    /***** MADDABLE PAGES START *****/
    public static final String BRIEF_PAGE_ID = "campaignBriefPage";
    /**
     * Page id values do not follow the field names one to one: several add a campaign, object or
     * ciCommon prefix, so code should use the constant rather than a string built from the name.
     */
    public static final String BUDGET_PAGE_ID = "budgetPage";
    /**
     * The diagram page id is "pfdPage", which shares no word with the field name.
     */
    public static final String DIAGRAM_PAGE_ID = "pfdPage";
    public static final String TREATMENTS_PAGE_ID = "campaignTreatmentsPage";
    public static final String OPTIMIZATION_SETTINGS_PAGE_ID = "optimizationPage";
    public static final String APPROVAL_PAGE_ID = "campaignApprovalsPage";
    public static final String PERMISSIONS_PAGE_ID = "ciCommonPermissionsPage";
    public static final String SELECTION_SUMMARY_PAGE_ID = "selectionSummaryPage";
    public static final String PROPERTIES_PAGE_ID = "propertiesPage";
    public static final String CHECKLIST_SUMMARY_PAGE_ID = "checklistSummaryPage";
    public static final String SCHEDULE_PAGE_ID = "campaignSchedulePage";
    public static final String EXECUTION_PAGE_ID = "campaignExecutionPage";
    public static final String CONTROL_GROUP_SETTINGS_PAGE_ID = "controlGroupSettingsPage";
    public static final String NOTIFICATIONS_PAGE_ID = "notificationsPage";
    public static final String ATTACHMENTS_PAGE_ID = "objectAttachmentsPage";
    public static final String COMMENTS_PAGE_ID = "objectCommentsPage";
    public static final String CONTACT_HISTORY_PAGE_ID = "contactHistoryPage";
    public static final String STANDARD_REPLY_PAGE_ID = "standardReplyPage";
    public static final String REPORT_PAGE_ID = "reportPage";
    public static final String USAGE_PAGE_ID = "usagePage";
    public static final String STATUS_VERSIONS_PAGE_ID = "statusVersionsPage";
    public static final String BATCH_TEST_PAGE_ID = "batchTestPage";
    public static final String RESULTS_SUMMARY_PAGE_ID = "resultsSummaryPage";
    public static final String BATCH_SIMULATION_PAGE_ID = "batchSimulationPage";
    public static final String MEMBERS_PAGE_ID = "membersPage";
    public static final String OPTIMIZATION_GROUP_DATA_PAGE_ID = "optimizationGroupDataPage";
    public static final String OPTIMIZATION_SCENARIOS_PAGE_ID = "optimizationScenariosPage";
    /***** MADDABLE PAGES END *****/

    /***** WIZARD STEP TYPES START *****/
    public static final String STEP_TYPE_PAGE = "page";
    /**
     * Two of the three step types are custom ones, a plain custom step and a custom detail page.
     */
    public static final String STEP_TYPE_CUSTOM = "custom";
    public static final String STEP_TYPE_CUSTOM_DETAIL_PAGE = "customDetailPage";
    /***** WIZARD STEP TYPES END *****/

    /***** ITEM STATUS NEUTRAL START *****/
    public static final String ITEM_STATUS_NEUTRAL = "itemStatusNeutral";
    /**
     * Although the block is headed neutral, it defines two item statuses, neutral and complete.
     */
    public static final String ITEM_STATUS_COMPLETE = "itemStatusComplete";
    /***** ITEM STATUS NEUTRAL END *****/

    /***** FOLLOWUP FLAG TYPE NEUTRAL START *****/
    public static final String FOLLOWUP_FLAG_NEUTRAL = "followupFlagNeutral";
    /**
     * Five flag values: neutral plus blue, green, yellow and red.
     */
    public static final String FOLLOWUP_FLAG_BLUE = "followupFlagBlue";
    public static final String FOLLOWUP_FLAG_GREEN = "followupFlagGreen";
    public static final String FOLLOWUP_FLAG_YELLOW = "followupFlagYellow";
    public static final String FOLLOWUP_FLAG_RED = "followupFlagRed";
    /***** FOLLOWUP FLAG TYPE NEUTRAL END *****/

    /***** CHANGE STATUS SNAPSHOT START *****/
    public static final String CHANGE_STATUS = "changeStatus";
    /**
     * Two action keys, one for changing status and one for creating a version.
     */
    public static final String CREATE_VERSION = "createVersion";
    /***** CHANGE STATUS SNAPSHOT END *****/

    /***** CAMPAIGN NOTIFICATION TYPES START *****/
    public static final String MESSAGE_TYPE_UPDATE_COUNTS_FAILURE = "UpdateCountsFailed";
    /**
     * These message types sit under the same heading as the notification types above but form a
     * separate set; all are capitalized, and none equals a NOTIFICATION_TYPE value.
     */
    public static final String MESSAGE_TYPE_EXECUTION_FAILURE = "ExecutionFailed";
    public static final String MESSAGE_TYPE_MANUAL_PUBLISH_SUCCEED = "ManualPublishSucceeded";
    public static final String MESSAGE_TYPE_MANUAL_PUBLISH_FAILURE = "ManualPublishFailed";
    public static final String MESSAGE_TYPE_VALIDATION_FAILURE = "ValidationFailed";
    /***** CAMPAIGN NOTIFICATION TYPES END *****/

    /***** CAMPAIGN SCHEDULE VALIDATION MESSAGE LOCALIZATION KEYS START *****/
    public static final String SEND_SCHEDULE_VALID_WARNINGS = "sendScheduleValidationWarnings";
    /**
     * The success key is "sendScheduleValidated", not patterned on VALIDATION_SUCCESSFUL's
     * "validationSuccessful", so the two cannot be derived from each other.
     */
    public static final String SEND_SCHEDULE_VALID_ERRORS = "sendScheduleValidationErrors";
    public static final String SEND_SCHEDULE_VALID_SUCCESSFUL = "sendScheduleValidated";
    /***** CAMPAIGN SCHEDULE VALIDATION MESSAGE LOCALIZATION KEYS END *****/

    /***** CAMPAIGN SUMMARY NODE TYPES START *****/
    public static final String SUMMARY_NODE_TYPE_CAMPAIGN = "campaign";
    /**
     * Node kinds are lowercase singular nouns, and the first two share their strings with the
     * prompt source types.
     */
    public static final String SUMMARY_NODE_TYPE_COMMUNICATION = "communication";
    public static final String SUMMARY_NODE_TYPE_CELL = "cell";
    public static final String SUMMARY_NODE_TYPE_TREATMENT = "treatment";
    public static final String SUMMARY_NODE_TYPE_CHANNEL = "channel";
    /***** CAMPAIGN SUMMARY NODE TYPES END *****/

}
