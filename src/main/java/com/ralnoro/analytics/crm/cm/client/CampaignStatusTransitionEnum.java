/*
 * Defines the fixed set of allowed campaign status changes. Each one pairs a source status, an
 * action and a target status, and carries a two-way flag and a rule for which kind of campaign may
 * use it. Every public static constant registers itself while the class is being initialized. Its
 * key goes into the CampaignStateMachine singleton's transition map, and the transition goes into
 * the forwardMap list of its source status, and also of its target when two-way. Callers read
 * those lists through getForwardMap, walk a two-way transition backwards with getTargetStatus and
 * a known status, and filter with the eligibility methods.
 */
package com.ralnoro.analytics.crm.cm.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each instance is one directed edge in the campaign status graph. The constructors are
 * package-private, so new edges can only be declared from this package, and each is registered as
 * soon as it is built.
 */
public class CampaignStatusTransitionEnum implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Maps a status to every transition that can leave it, and two-way transitions appear under
	 * both of their ends. It must be declared before the constants: static fields initialize top
	 * to bottom and each constant's constructor writes into this map, so moving it below them
	 * would leave it null while they are built.
	 */
	private static final HashMap<CampaignStatusEnum, List> forwardMap = new HashMap<CampaignStatusEnum, List>();
	/**
	 * The five two-way manual transitions here are listed under both statuses in forwardMap. For
	 * example, DESIGNING_TO_DESIGN_COMPLETE also lets a design-complete campaign move back to
	 * designing.
	 */
	public final static CampaignStatusTransitionEnum INITIATING_TO_INITIATION_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.CAMPAIGN_INITIATING, CampaignStatusEnum.CAMPAIGN_INITIATION_COMPLETE, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, true);
	public final static CampaignStatusTransitionEnum INITIATION_COMPLETE_TO_DESIGNING = new CampaignStatusTransitionEnum(CampaignStatusEnum.CAMPAIGN_INITIATION_COMPLETE, CampaignStatusEnum.CAMPAIGN_DESIGNING, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, true);
	public final static CampaignStatusTransitionEnum INITIATION_COMPLETE_TO_DESIGN_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.CAMPAIGN_INITIATION_COMPLETE, CampaignStatusEnum.CAMPAIGN_DESIGN_COMPLETE, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, true);
	public final static CampaignStatusTransitionEnum INITIATING_TO_DESIGN_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.CAMPAIGN_INITIATING, CampaignStatusEnum.CAMPAIGN_DESIGN_COMPLETE, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, true);
	public final static CampaignStatusTransitionEnum DESIGNING_TO_DESIGN_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.CAMPAIGN_DESIGNING, CampaignStatusEnum.CAMPAIGN_DESIGN_COMPLETE, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, true);
	public final static CampaignStatusTransitionEnum DESIGNING_TO_INITIATING = new CampaignStatusTransitionEnum(CampaignStatusEnum.CAMPAIGN_DESIGNING, CampaignStatusEnum.CAMPAIGN_INITIATING, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false);
	/**
	 * Read together with the next line: an approval campaign (2) reaches ready-to-execute only
	 * from approved, while a non-approval campaign (1) reaches it from any design-phase status.
	 */
	public final static CampaignStatusTransitionEnum GRANTED_TO_RDY_TO_EXECUTE = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_APPROVED, CampaignStatusEnum.RDY_TO_EXECUTE, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false, 2);
	public final static CampaignStatusTransitionEnum DESIGN_TO_RDY_TO_EXECUTE = new CampaignStatusTransitionEnum(CampaignStatusEnum.ANY_STATUS_IN_DESIGN_PHRASE, CampaignStatusEnum.RDY_TO_EXECUTE, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false, 1);

	// --- Initiating ---
	public final static CampaignStatusTransitionEnum CREATE_CAMPAIGN_I = new CampaignStatusTransitionEnum(CampaignStatusEnum.CAMPAIGN_NO_STATUS, CampaignStatusEnum.CAMPAIGN_INITIATING, CampaignStatusActionEnum.ACTION_CREATE_CAMPAIGN);
	/**
	 * Both creation transitions start from no status with the same action and differ only in the
	 * target. Their keys therefore differ in the last part, both are kept in the transition map,
	 * and forwardMap lists both under the no-status entry.
	 */
	public final static CampaignStatusTransitionEnum CREATE_CAMPAIGN = new CampaignStatusTransitionEnum(CampaignStatusEnum.CAMPAIGN_NO_STATUS, CampaignStatusEnum.CAMPAIGN_DESIGNING, CampaignStatusActionEnum.ACTION_CREATE_CAMPAIGN);

	// --- Approval Process ---
	public final static CampaignStatusTransitionEnum DESIGN_TO_REQUEST_APPROVAL = new CampaignStatusTransitionEnum(CampaignStatusEnum.ANY_STATUS_IN_DESIGN_PHRASE, CampaignStatusEnum.APPROVAL_REQUESTED, CampaignStatusActionEnum.ACTION_REQUEST_APPROVAL, false, 2);
	/**
	 * Approval-only (2) routes out of the design phase. A non-approval campaign leaves that phase
	 * only through the value-1 transitions declared further down, such as DESIGN_TO_SCHEDULED and
	 * DESIGN_TO_COMPLETE.
	 */
	public final static CampaignStatusTransitionEnum DESIGN_TO_APPROVAL_APPROVED = new CampaignStatusTransitionEnum(CampaignStatusEnum.ANY_STATUS_IN_DESIGN_PHRASE, CampaignStatusEnum.APPROVAL_APPROVED, CampaignStatusActionEnum.ACTION_GRANT_APPROVAL, false, 2);
	public final static CampaignStatusTransitionEnum APPROVAL_REQUESTED_TO_DENIED = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_REQUESTED, CampaignStatusEnum.APPROVAL_DENIED, CampaignStatusActionEnum.ACTION_DENY_APPROVAL, false, 2);
	public final static CampaignStatusTransitionEnum APPROVAL_DENIED_TO_REQUESTED = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_DENIED, CampaignStatusEnum.APPROVAL_REQUESTED, CampaignStatusActionEnum.ACTION_REQUEST_APPROVAL, false, 2);
	public final static CampaignStatusTransitionEnum APPROVAL_REQUESTED_TO_APPROVED = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_REQUESTED, CampaignStatusEnum.APPROVAL_APPROVED, CampaignStatusActionEnum.ACTION_GRANT_APPROVAL, false, 2);
	public final static CampaignStatusTransitionEnum APPROVAL_APPROVED_TO_REQUESTED = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_APPROVED, CampaignStatusEnum.APPROVAL_REQUESTED, CampaignStatusActionEnum.ACTION_REQUEST_APPROVAL, false, 2);
	public final static CampaignStatusTransitionEnum WITHDRAW_REQUEST = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_REQUESTED, CampaignStatusEnum.CAMPAIGN_DESIGNING, CampaignStatusActionEnum.ACTION_WITHDRAW_REQUEST, false, 2);
	/**
	 * These start from the execution-phase pseudo-status, so toString shows them with " in "
	 * followed by the phase string.
	 */
	public final static CampaignStatusTransitionEnum EXECUTION_TO_DENIED = new CampaignStatusTransitionEnum(CampaignStatusEnum.ANY_STATUS_IN_EXECUTION_PHRASE, CampaignStatusEnum.APPROVAL_DENIED, CampaignStatusActionEnum.ACTION_DENY_APPROVAL, false, 2);
	public final static CampaignStatusTransitionEnum EXECUTION_TO_REQUESTED = new CampaignStatusTransitionEnum(CampaignStatusEnum.ANY_STATUS_IN_EXECUTION_PHRASE, CampaignStatusEnum.APPROVAL_REQUESTED, CampaignStatusActionEnum.ACTION_REREQUEST_APPROVAL, false, 2);

	/**
	 * Approval-only manual moves back from requested, denied or approved to the initiation and
	 * design statuses. All are one-way, so each is listed only under its approval status.
	 */
	public final static CampaignStatusTransitionEnum REQUESTED_TO_INITIATING = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_REQUESTED, CampaignStatusEnum.CAMPAIGN_INITIATING, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false, 2);
	public final static CampaignStatusTransitionEnum REQUESTED_TO_INITIATION_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_REQUESTED, CampaignStatusEnum.CAMPAIGN_INITIATION_COMPLETE, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false, 2);
	public final static CampaignStatusTransitionEnum REQUESTED_TO_DESIGNING = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_REQUESTED, CampaignStatusEnum.CAMPAIGN_DESIGNING, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false, 2);
	public final static CampaignStatusTransitionEnum REQUESTED_TO_DESIGN_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_REQUESTED, CampaignStatusEnum.CAMPAIGN_DESIGN_COMPLETE, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false, 2);
	public final static CampaignStatusTransitionEnum DENIED_TO_INITIATING = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_DENIED, CampaignStatusEnum.CAMPAIGN_INITIATING, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false, 2);
	public final static CampaignStatusTransitionEnum DENIED_TO_INITIATION_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_DENIED, CampaignStatusEnum.CAMPAIGN_INITIATION_COMPLETE, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false, 2);
	public final static CampaignStatusTransitionEnum DENIED_TO_DESIGNING = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_DENIED, CampaignStatusEnum.CAMPAIGN_DESIGNING, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false, 2);
	public final static CampaignStatusTransitionEnum DENIED_TO_DESIGN_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_DENIED, CampaignStatusEnum.CAMPAIGN_DESIGN_COMPLETE, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false, 2);
	public final static CampaignStatusTransitionEnum APPROVED_TO_INITIATING = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_APPROVED, CampaignStatusEnum.CAMPAIGN_INITIATING, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false, 2);
	public final static CampaignStatusTransitionEnum APPROVED_TO_INITIATION_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_APPROVED, CampaignStatusEnum.CAMPAIGN_INITIATION_COMPLETE, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false, 2);
	public final static CampaignStatusTransitionEnum APPROVED_TO_DESIGNING = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_APPROVED, CampaignStatusEnum.CAMPAIGN_DESIGNING, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false, 2);
	public final static CampaignStatusTransitionEnum APPROVED_TO_DESIGN_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_APPROVED, CampaignStatusEnum.CAMPAIGN_DESIGN_COMPLETE, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false, 2);
	/**
	 * Built with the four-argument constructor, so approvalCampaign is 0 and these manual moves
	 * out of execution apply to both kinds of campaign.
	 */
	public final static CampaignStatusTransitionEnum EXECUTION_TO_INITIATING = new CampaignStatusTransitionEnum(CampaignStatusEnum.ANY_STATUS_IN_EXECUTION_PHRASE, CampaignStatusEnum.CAMPAIGN_INITIATING, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false);
	public final static CampaignStatusTransitionEnum EXECUTION_TO_INITIATION_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.ANY_STATUS_IN_EXECUTION_PHRASE, CampaignStatusEnum.CAMPAIGN_INITIATION_COMPLETE, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false);
	public final static CampaignStatusTransitionEnum EXECUTION_TO_DESIGNING = new CampaignStatusTransitionEnum(CampaignStatusEnum.ANY_STATUS_IN_EXECUTION_PHRASE, CampaignStatusEnum.CAMPAIGN_DESIGNING, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false);
	public final static CampaignStatusTransitionEnum EXECUTION_TO_DESIGN_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.ANY_STATUS_IN_EXECUTION_PHRASE, CampaignStatusEnum.CAMPAIGN_DESIGN_COMPLETE, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false);
	public final static CampaignStatusTransitionEnum COMPLETE_TO_RDY_TO_EXECUTE = new CampaignStatusTransitionEnum(CampaignStatusEnum.EXECUTE_COMPLETE, CampaignStatusEnum.RDY_TO_EXECUTE, CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS, false);

	// --- Scheduler ---
	// approved->Scheduled
	public final static CampaignStatusTransitionEnum APPROVED_TO_SCHEDULED = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_APPROVED, CampaignStatusEnum.SCHEDULED, CampaignStatusActionEnum.ACTION_SEND_TO_SCHEDULER, false, 2);
	/**
	 * Same split as for ready-to-execute: approval campaigns are scheduled only from approved,
	 * while non-approval campaigns are scheduled from any design-phase status.
	 */
	public final static CampaignStatusTransitionEnum DESIGN_TO_SCHEDULED = new CampaignStatusTransitionEnum(CampaignStatusEnum.ANY_STATUS_IN_DESIGN_PHRASE, CampaignStatusEnum.SCHEDULED, CampaignStatusActionEnum.ACTION_SEND_TO_SCHEDULER, false, 1);
	/**
	 * The three-argument constructor makes these one-way and open to both kinds of campaign (0).
	 */
	public final static CampaignStatusTransitionEnum RDY_TO_EXECUTE_TO_SCHEDULED = new CampaignStatusTransitionEnum(CampaignStatusEnum.RDY_TO_EXECUTE, CampaignStatusEnum.SCHEDULED, CampaignStatusActionEnum.ACTION_SEND_TO_SCHEDULER);
	public final static CampaignStatusTransitionEnum COMPLETE_TO_SCHEDULED = new CampaignStatusTransitionEnum(CampaignStatusEnum.EXECUTE_COMPLETE, CampaignStatusEnum.SCHEDULED, CampaignStatusActionEnum.ACTION_SEND_TO_SCHEDULER);
	// Scheduled -> executing
	public final static CampaignStatusTransitionEnum SCHEDULED_TO_EXECUTING = new CampaignStatusTransitionEnum(CampaignStatusEnum.SCHEDULED, CampaignStatusEnum.EXECUTING, CampaignStatusActionEnum.ACTION_FIRST_OCCURRENCE_EXECUTED);

	// Scheduled -> designing
	public final static CampaignStatusTransitionEnum SCHEDULED_TO_DESIGNING = new CampaignStatusTransitionEnum(CampaignStatusEnum.SCHEDULED, CampaignStatusEnum.CAMPAIGN_DESIGNING, CampaignStatusActionEnum.ACTION_PULLED_FROM_SCHEDULER);
	// executing -> designing
	public final static CampaignStatusTransitionEnum EXECUTING_TO_DESIGNING = new CampaignStatusTransitionEnum(CampaignStatusEnum.EXECUTING, CampaignStatusEnum.CAMPAIGN_DESIGNING, CampaignStatusActionEnum.ACTION_PULLED_FROM_SCHEDULER);
	// Executing -> complete
	public final static CampaignStatusTransitionEnum EXECUTING_TO_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.EXECUTING, CampaignStatusEnum.EXECUTE_COMPLETE, CampaignStatusActionEnum.ACTION_LAST_OCCURRENCE_EXECUTED);
	/**
	 * Same source and target as EXECUTING_TO_COMPLETE but a different action, so the two get
	 * distinct keys and both are listed under executing.
	 */
	public final static CampaignStatusTransitionEnum EXECUTING_TO_SINGLE_OCCURRENCE_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.EXECUTING, CampaignStatusEnum.EXECUTE_COMPLETE, CampaignStatusActionEnum.ACTION_SINGLE_SCHEDULED_OCCURRENCE_EXECUTED);

	// --- Executing ---
	public final static CampaignStatusTransitionEnum APPROVED_TO_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_APPROVED, CampaignStatusEnum.EXECUTE_COMPLETE, CampaignStatusActionEnum.ACTION_EXECUTE_NOW, false, 2);

	/**
	 * Pairs with APPROVED_TO_COMPLETE: execute-now is open to approval campaigns only from
	 * approved, and to non-approval campaigns from any design-phase status.
	 */
	public final static CampaignStatusTransitionEnum DESIGN_TO_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.ANY_STATUS_IN_DESIGN_PHRASE, CampaignStatusEnum.EXECUTE_COMPLETE, CampaignStatusActionEnum.ACTION_EXECUTE_NOW, false, 1);

	public final static CampaignStatusTransitionEnum RDY_TO_EXECUTE_TO_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.RDY_TO_EXECUTE, CampaignStatusEnum.EXECUTE_COMPLETE, CampaignStatusActionEnum.ACTION_EXECUTE_NOW, false);
	/**
	 * A self-transition, so the key repeats the same status id on both sides. Because it is
	 * one-way, it is added only once to its status's list.
	 */
	public final static CampaignStatusTransitionEnum COMPLETE_TO_COMPLETE = new CampaignStatusTransitionEnum(CampaignStatusEnum.EXECUTE_COMPLETE, CampaignStatusEnum.EXECUTE_COMPLETE, CampaignStatusActionEnum.ACTION_EXECUTE_NOW, false);
	
	// -- Marked For Deployment --
	public final static CampaignStatusTransitionEnum APPROVED_TO_MARKED_FOR_DEPLOYMENT = new CampaignStatusTransitionEnum(CampaignStatusEnum.APPROVAL_APPROVED, CampaignStatusEnum.MARKED_FOR_DEPLOYMENT, CampaignStatusActionEnum.ACTION_MARK_FOR_DEPLOYMENT, false, 2);
	/**
	 * Same approval split again: marking for deployment needs approved for approval campaigns, or
	 * any design-phase status otherwise.
	 */
	public final static CampaignStatusTransitionEnum DESIGN_TO_MARKED_FOR_DEPLOYMENT = new CampaignStatusTransitionEnum(CampaignStatusEnum.ANY_STATUS_IN_DESIGN_PHRASE, CampaignStatusEnum.MARKED_FOR_DEPLOYMENT, CampaignStatusActionEnum.ACTION_MARK_FOR_DEPLOYMENT, false, 1);
	/**
	 * Passes 0 explicitly, the same value the shorter constructors default to, so unmarking is
	 * open to both kinds of campaign.
	 */
	public final static CampaignStatusTransitionEnum MARKED_FOR_DEPLOYMENT_TO_DESIGN = new CampaignStatusTransitionEnum(CampaignStatusEnum.MARKED_FOR_DEPLOYMENT, CampaignStatusEnum.CAMPAIGN_DESIGNING, CampaignStatusActionEnum.ACTION_UNMARK_FOR_DEPLOYMENT, false, 0);
	public final static CampaignStatusTransitionEnum MARKED_FOR_DEPLOYMENT_TO_MARKED_FOR_DEPLOYMENT = new CampaignStatusTransitionEnum(CampaignStatusEnum.MARKED_FOR_DEPLOYMENT, CampaignStatusEnum.MARKED_FOR_DEPLOYMENT, CampaignStatusActionEnum.ACTION_MARK_FOR_DEPLOYMENT, false);

	/**
	 * Source, target and action together form the key under which the state machine stores this
	 * transition. getKey reads them during construction, so they must be set before addIntoMaps
	 * runs.
	 */
	private CampaignStatusEnum sourceStatus;
	private CampaignStatusEnum targetStatus;
	private CampaignStatusActionEnum action;
	/**
	 * Decides both whether the transition is also listed under its target and whether
	 * getTargetStatus with a known status may return the source.
	 */
	private boolean isTwoWay;
	// 0 = both, 1 = non-approval only, 2 = approval only
	private int approvalCampaign;

	/**
	 * Defaults to a one-way transition open to both kinds of campaign (approvalCampaign 0).
	 */
	CampaignStatusTransitionEnum(CampaignStatusEnum sourceStatus, CampaignStatusEnum targetStatus, CampaignStatusActionEnum action) {
		this(sourceStatus,targetStatus,action,false,0);
	}

	/**
	 * Keeps approvalCampaign at 0, so the transition is open to both kinds of campaign.
	 */
	CampaignStatusTransitionEnum(CampaignStatusEnum sourceStatus, CampaignStatusEnum targetStatus, CampaignStatusActionEnum action, boolean isTwoWay) {
		this(sourceStatus,targetStatus,action,isTwoWay,0);
	}
	
	/**
	 * approvalCampaign is meant to be 0, 1 or 2. The eligibility checks accept no other value, and
	 * toString prints anything other than 1 or 2 as "Both".
	 */
	CampaignStatusTransitionEnum(CampaignStatusEnum sourceStatus, CampaignStatusEnum targetStatus, CampaignStatusActionEnum action, boolean isTwoWay,
			int approvalCampaign) {
		this.sourceStatus = sourceStatus;
		this.targetStatus = targetStatus;
		this.action = action;
		this.isTwoWay = isTwoWay;
		this.approvalCampaign = approvalCampaign;
		// Must stay after the field assignments, because registration computes the key from them
		// and reads the two-way flag.
		addIntoMaps(this);
	}
	
	// Calling this forces the static transitions of this class to be initialized.
	public static void init () {
	}

	public CampaignStatusEnum getSourceStatus() {
		return sourceStatus;
	}

	/**
	 * This and the other setters change a shared constant in place without re-registering it. The
	 * transition map keeps the old key, and forwardMap keeps the entry under the old source.
	 */
	public void setSourceStatus(CampaignStatusEnum source) {
		this.sourceStatus = source;
	}

	public CampaignStatusEnum getTargetStatus() {
		return targetStatus;
	}

	/**
	 * For a two-way transition, a caller standing at the target gets the source back; in every
	 * other case the declared target is returned. Example: with DESIGNING_TO_DESIGN_COMPLETE, a
	 * known status of CAMPAIGN_DESIGN_COMPLETE yields CAMPAIGN_DESIGNING, and a known
	 * CAMPAIGN_DESIGNING yields CAMPAIGN_DESIGN_COMPLETE. For one-way transitions the known status
	 * is ignored.
	 */
	public CampaignStatusEnum getTargetStatus(CampaignStatusEnum knownStatus) {
		if (isTwoWay() && getTargetStatus().equals(knownStatus)) {
			return sourceStatus;
		}
		return targetStatus;
	}

	/**
	 * Resolves the id to a status through the state machine singleton, then applies the same
	 * two-way rule.
	 */
	public CampaignStatusEnum getTargetStatus(String knownStatusId) {
		CampaignStateMachine machine = CampaignStateMachine.getInstance();
		CampaignStatusEnum knownStatus= machine.getStatusEnum(knownStatusId);
		return getTargetStatus(knownStatus);
	}

	public void setTargetStatus(CampaignStatusEnum target) {
		this.targetStatus = target;
	}

	public CampaignStatusActionEnum getAction() {
		return action;
	}

	/**
	 * Falls back to an empty string when there is no action or the action has no key. getKey then
	 * builds source id, "_", "", "_", target id, leaving two adjacent underscores.
	 */
	private String getActionKey() {
		String key = null;
		if (action != null) {
			key = action.getKey();
		}
		if (key == null) {
			key = "";
		}
		return key;
	}

	/**
	 * Same fallback for display text, so toString leaves an empty field between two commas instead
	 * of printing "null".
	 */
	private String getActionDisplayString() {
		String actionDisplayString = null;
		if (action != null) {
			actionDisplayString = action.getDisplayString();
		}
		if (actionDisplayString == null) {
			actionDisplayString = "";
		}
		return actionDisplayString;
	}

	public void setAction(CampaignStatusActionEnum action) {
		this.action = action;
	}

	public boolean isTwoWay() {
		return isTwoWay;
	}

	/**
	 * The argument is stored as isTwoWay as given, so passing true makes the transition two-way.
	 * Like the other setters, it does not update forwardMap.
	 */
	public void setOneWay(boolean isTwoWay) {
		this.isTwoWay = isTwoWay;
	}

	/**
	 * True only when the action equals the manual change-status action.
	 */
	public boolean isManualAction() {
		if (CampaignStatusActionEnum.ACTION_MANUAL_CHANGE_STATUS.equals(getAction())) {
			return true;
		}
		return false;
	}

	public int getApprovalCampaign() {
		return approvalCampaign;
	}

	public void setApprovalCampaign(int approvalCampaign) {
		this.approvalCampaign = approvalCampaign;
	}

	/**
	 * Accepts transitions marked 0 (both) or 2 (approval only).
	 */
	public boolean eligibleForApprovalCampaign() {
		return (getApprovalCampaign() == 0 || getApprovalCampaign() == 2);
	}

	/**
	 * Accepts transitions marked 0 (both) or 1 (non-approval only).
	 */
	public boolean eligibleForNonApprovalCampaign() {
		return (getApprovalCampaign() == 0 || getApprovalCampaign() == 1);
	}
	
	/**
	 * Uses the non-short-circuit &, so both statuses are always asked. The transition qualifies
	 * only if both its source and its target qualify.
	 */
	public boolean eligibleForSelectionCampaign () {
		CampaignStatusEnum source = getSourceStatus();
		CampaignStatusEnum target = getTargetStatus();
		return source.eligibleForSelectionCampaign() & target.eligibleForSelectionCampaign();
	}

	/**
	 * Same both-ends rule as the selection check, applied to the RDM test.
	 */
	public boolean eligibleForRDMCampaign () {
		CampaignStatusEnum source = getSourceStatus();
		CampaignStatusEnum target = getTargetStatus();
		return source.eligibleForRDMCampaign() & target.eligibleForRDMCampaign();
	}
	

	/**
	 * Runs from the constructor for every instance. The transition map keeps only the first
	 * transition registered under a key and does not store later ones with the same key, but every
	 * transition is still appended to forwardMap.
	 */
	private static void addIntoMaps(CampaignStatusTransitionEnum transition) {
		String key = transition.getKey();
		if (CampaignStateMachine.getInstance().getTransitionMap().get(key) == null) {
			CampaignStateMachine.getInstance().getTransitionMap().put(key, transition);
		}
		CampaignStatusEnum source = transition.getSourceStatus();
		CampaignStatusEnum target = transition.getTargetStatus();
		addIntoForwardMap(source, transition);
		// A two-way transition is also listed under its target, which is how the reverse move
		// appears for a campaign already in the target status.
		if (transition.isTwoWay()) {
			addIntoForwardMap(target, transition);
		}
	}

	/**
	 * Returns the live map rather than a copy, so changes made through it affect every caller.
	 */
	public static HashMap getForwardMap() {
		return forwardMap;
	}

	/**
	 * Creates the list for a status on first use. Entries are appended in constructor order, so
	 * each list follows the declaration order of the constants.
	 */
	private static void addIntoForwardMap(CampaignStatusEnum source, CampaignStatusTransitionEnum transition) {
		List list = (List) getForwardMap().get(source);
		if (list == null) {
			list = new ArrayList();
			getForwardMap().put(source, list);
		}
		transition.getAction();
		list.add(transition);
	}

	/**
	 * Builds sourceStatusId_actionKey_targetStatusId, the string that identifies this transition
	 * in the state machine's transition map.
	 */
	public String getKey() {
		StringBuffer sb = new StringBuffer();
		sb.append(getSourceStatus().getStatusId());
		sb.append("_");
		sb.append(getActionKey());
		sb.append("_");
		sb.append(getTargetStatus().getStatusId());
		return sb.toString();
	}

	/**
	 * Produces five comma-separated fields: source, action, target, direction and eligibility. A
	 * one-way approval-only transition therefore ends with ",One-way,Approval Only".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(getSourceStatus().getDisplayString());
		// Pseudo-statuses covering a whole phase get " in " and their phase string appended, so
		// they read differently from concrete statuses.
		if (getSourceStatus().isAnyStatus()) {
			sb.append(" in ");
			sb.append(getSourceStatus().getPhraseString());
		}
		sb.append(",");
		sb.append(getActionDisplayString());
		sb.append(",");
		sb.append(getTargetStatus().getDisplayString());
		sb.append(",");
		if (isTwoWay()) {
			sb.append("Two-way");
		} else {
			sb.append("One-way");
		}
		sb.append(",");
		int approvalCampaign = getApprovalCampaign();
		if (approvalCampaign == 1) {
			sb.append("Non-approval Only");
		} else if (approvalCampaign == 2) {
			sb.append("Approval Only");
		} else {
			sb.append("Both");
		}
		return sb.toString();
	}

}
