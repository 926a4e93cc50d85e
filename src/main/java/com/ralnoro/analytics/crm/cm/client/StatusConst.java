/*
 * Defines string and int constants for the campaign status workflow: status IDs, the actions that
 * move a campaign between statuses, approval status names, and int selectors for which kinds of
 * campaign a query returns. Every field is static final with a literal value, so these are
 * compile-time constants that get inlined into the code that reads them, and changing one means
 * recompiling those users.
 */
package com.ralnoro.analytics.crm.cm.client;

public class StatusConst
{
	// Campaign status IDs
	public static final String CAMPAIGN_STATUS_NO_STATUS_ID = "0_0";
	/**
	 * Each ID is two numbers joined by an underscore. The first number is shared by every status
	 * whose name says design (1), approval (2) or execution (3). A second number of 0 marks the
	 * catch-all "any status in" entry for that group, as 1_0 sits beside 1_1 to 1_4.
	 */
	public static final String CAMPAIGN_STATUS_ANY_STATUS_IN_DESIGN_ID = "1_0";
	public static final String CAMPAIGN_STATUS_ANY_STATUS_IN_APPROVAL_ID = "2_0";
	public static final String CAMPAIGN_STATUS_ANY_STATUS_IN_EXECUTION_ID = "3_0";
	public static final String CAMPAIGN_STATUS_INITIATING_ID = "1_1";
	public static final String CAMPAIGN_STATUS_INITIATION_COMPLETED_ID = "1_2";
	public static final String CAMPAIGN_STATUS_DESIGNING_ID = "1_3";
	public static final String CAMPAIGN_STATUS_DESIGN_COMPLETE_ID = "1_4";
	public static final String CAMPAIGN_STATUS_APPROVAL_REQUESTED_ID = "2_1";
	public static final String CAMPAIGN_STATUS_APPROVAL_DENIED_ID = "2_2";
	public static final String CAMPAIGN_STATUS_APPROVAL_APPROVED_ID = "2_3";
	public static final String CAMPAIGN_STATUS_RDY_TO_EXECUTE_ID = "3_1";
	public static final String CAMPAIGN_STATUS_SCHEDULED_ID = "3_2";
	public static final String CAMPAIGN_STATUS_EXECUTING_ID = "3_3";
	public static final String CAMPAIGN_STATUS_EXECUTE_COMPLETE_ID = "3_4";
	public static final String CAMPAIGN_STATUS_MARKED_FOR_DEPLOYMENT_ID = "3_5";

	// Actions for campaign status transitions
	public static final String CAMPAIGN_STATUS_ACTION_MANUAL_CHANGE_STATUS = "manual_change_status";
	/**
	 * Action values are lowercase words joined by underscores, and none of them equals a status ID
	 * above, so an action value can never be mistaken for a status by comparing strings.
	 */
	public static final String CAMPAIGN_STATUS_ACTION_CREATE_CAMPAIGN = "create_campaign";
	public static final String CAMPAIGN_STATUS_ACTION_CREATE_VERSION = "create_version";
	public static final String CAMPAIGN_STATUS_ACTION_MIGRATION = "migration";
	public static final String CAMPAIGN_STATUS_ACTION_IMPORTED = "imported";
	public static final String CAMPAIGN_STATUS_ACTION_PUBLISH = "publish";
	public static final String CAMPAIGN_STATUS_ACTION_REQUEST_APPROVAL = "request_approval";
	public static final String CAMPAIGN_STATUS_ACTION_GRANT_APPROVAL = "grant_approval";
	public static final String CAMPAIGN_STATUS_ACTION_DENY_APPROVAL = "deny_approval";
	public static final String CAMPAIGN_STATUS_ACTION_WITHDRAW_REQUEST = "withdraw_request";
	public static final String CAMPAIGN_STATUS_ACTION_REREQUEST_APPROVAL = "rerequest_approval";
	public static final String CAMPAIGN_STATUS_ACTION_EXECUTE_NOW = "execute_now";
	public static final String CAMPAIGN_STATUS_ACTION_SINGLE_SCHEDULED_OCCURRENCE_EXECUTED = "single_scheduled_occurrence_executed";
	public static final String CAMPAIGN_STATUS_ACTION_SEND_TO_SCHEDULER = "send_to_scheduler";
	public static final String CAMPAIGN_STATUS_ACTION_FIRST_OCCURRENCE_EXECUTED = "first_occurrence_executed";
	public static final String CAMPAIGN_STATUS_ACTION_LAST_OCCURRENCE_EXECUTED = "last_occurrence_executed";
	public static final String CAMPAIGN_STATUS_ACTION_PULLED_FROM_SCHEDULER = "pulled_from_scheduler";
	public static final String CAMPAIGN_STATUS_ACTION_MARK_FOR_DEPLOYMENT = "mark_for_deployment";
	public static final String CAMPAIGN_STATUS_ACTION_UNMARK_FOR_DEPLOYMENT = "unmark_for_deployment";

	// Approval statuses
	public static final String APPROVAL_NOT_APPROVED = "approvalNotApproved";
	/**
	 * Approval status values are camelCase words, a separate set of strings from both the campaign
	 * status IDs and the actions.
	 */
	public static final String APPROVAL_REQUESTED = "approvalRequested";
	public static final String APPROVAL_APPROVED = "approvalApproved";
	public static final String APPROVAL_DENIED = "approvalDenied";

	/**
	 * In this selector 0 means both kinds, 1 means non-approval campaigns only and 2 means
	 * approval campaigns only.
	 */
	public static final int CAMPAIGN_NON_APPROVAL_ONLY = 1;
	public static final int CAMPAIGN_APPROVAL_ONLY = 2;
	// Return both campaigns and approval campaigns
	public static final int CAMPAIGN_BOTH_NON_AND_APPROVAL = 0;  public static final int SELECTION_CAMPAIGN_ONLY = 1;
	/**
	 * This selector reuses the values 0, 1 and 2 of the approval selector above, so an int alone
	 * does not say which selector it came from.
	 */
	public static final int RDM_CAMPAIGN_ONLY = 2;
	// Return both selection campaigns and RDM campaigns;
	public static final int BOTH_SELECTION_AND_RDM = 0;
}
