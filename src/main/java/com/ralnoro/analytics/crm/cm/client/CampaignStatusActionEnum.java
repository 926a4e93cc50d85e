package com.ralnoro.analytics.crm.cm.client;

import java.io.Serializable;

/**
 * CampaignStateMachine state transition actions
 *
 */
public class CampaignStatusActionEnum implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public static final String RESOURCE_PROP_PREFIX_STRING = "CampaignStatusAction.displayLabel.";

    /**
     * Manually changed status.
     */
    protected static final CampaignStatusActionEnum ACTION_MANUAL_CHANGE_STATUS    = new CampaignStatusActionEnum("manual_change_status");

    /**
     * Campaign created (starts in CAMPAIGN_INITIATING).
     */
    protected static final CampaignStatusActionEnum ACTION_CREATE_CAMPAIGN = new CampaignStatusActionEnum("create_campaign");

    /**
     * New campaign version created, it starts as CAMPAIGN_INITIATING.
     */
    protected static final CampaignStatusActionEnum ACTION_CREATE_VERSION      = new CampaignStatusActionEnum("create_version");

    /**
     * Campaign was migrated.
     */
    protected static final CampaignStatusActionEnum ACTION_MIGRATION = new CampaignStatusActionEnum("migration");

    /**
     * Campaign version was published.
     */
    protected static final CampaignStatusActionEnum ACTION_PUBLISH     = new CampaignStatusActionEnum("publish");

    /**
     * A campaign version was imported.
     */
    protected static final CampaignStatusActionEnum ACTION_IMPORTED     = new CampaignStatusActionEnum("imported");


    /**
     * Approval requested on the campaign. It goes to APPROVAL_REQUESTED state.
     */
    protected static final CampaignStatusActionEnum ACTION_REQUEST_APPROVAL    = new CampaignStatusActionEnum("request_approval");
    
    /**
     * Approval granted on campaign. It goes to APPROVAL_APPROVED state.
     */
    protected static final CampaignStatusActionEnum ACTION_GRANT_APPROVAL = new CampaignStatusActionEnum("grant_approval");
    
    /**
     * Approval denied on campaign. It goes to APPROVAL_DENIED state.
     */
    protected static final CampaignStatusActionEnum ACTION_DENY_APPROVAL    = new CampaignStatusActionEnum("deny_approval");

    /**
     * Approval request by user is withdrawn.
     */
    protected static final CampaignStatusActionEnum ACTION_WITHDRAW_REQUEST    = new CampaignStatusActionEnum("withdraw_request");

    /**
     * Approval re-requested on an already denied campaign.
     */
    protected static final CampaignStatusActionEnum ACTION_REREQUEST_APPROVAL    = new CampaignStatusActionEnum("rerequest_approval");

	/**
     * User clicked 'Execute Now'
     */
    protected static final CampaignStatusActionEnum ACTION_EXECUTE_NOW    = new CampaignStatusActionEnum("execute_now");

    /**
     * A single scheduled occurrence of the campaign was executed.
     */
    protected static final CampaignStatusActionEnum ACTION_SINGLE_SCHEDULED_OCCURRENCE_EXECUTED		    = new CampaignStatusActionEnum("single_scheduled_occurrence_executed");

    /**
     * A campaign is sent to Scheduler to pre-schedule. It goes to SCHEDULED state.
     */
    protected static final CampaignStatusActionEnum ACTION_SEND_TO_SCHEDULER  = new CampaignStatusActionEnum("send_to_scheduler");
    
    /**
     * Campaign occurrence was executed. It goes to EXECUTING state.
     */
    protected static final CampaignStatusActionEnum ACTION_FIRST_OCCURRENCE_EXECUTED  = new CampaignStatusActionEnum("first_occurrence_executed");

    /**
	 * Campaign last occurrence was executed. It goes to EXECUTE_COMPLETE state.
	 */
    protected static final CampaignStatusActionEnum ACTION_LAST_OCCURRENCE_EXECUTED  = new CampaignStatusActionEnum("last_occurrence_executed");
	
    /**
     * Campaign is pulled out from Scheduler. It goes to RDY_TO_EXECUTE.
     */
    protected static final CampaignStatusActionEnum ACTION_PULLED_FROM_SCHEDULER    = new CampaignStatusActionEnum("pulled_from_scheduler");
		
	/**
	 * Marking of campaign for deployment. It can be done on campaigns being in RDY_TO_EXECUTE state
	 * goes to RDY_TO_EXECUTE -> MARKED_FOR_DEPLOYMENT
	 */
    protected static final CampaignStatusActionEnum ACTION_MARK_FOR_DEPLOYMENT    = new CampaignStatusActionEnum("mark_for_deployment");
	
	/**
	 * Un-marking of campaign from deployment.
	 * goes to MARKED_FOR_DEPLOYMENT -> RDY_TO_EXECUTE
	 */
    protected static final CampaignStatusActionEnum ACTION_UNMARK_FOR_DEPLOYMENT    = new CampaignStatusActionEnum("unmark_for_deployment");

    private String key;

    private String displayString;

    /**
     * Registers the new instance in the state machine's action map under its key; if the key is
     * already present, the existing entry is kept, so the first instance built for a key wins.
     */
    CampaignStatusActionEnum(String key) {
        this.key = key;
        // This calls CampaignStateMachine.getInstance() while the static constants are being
        // initialised, so the state machine singleton must be usable before this class finishes
        // loading.
        if (CampaignStateMachine.getInstance().getActionMap().get(key) == null) {
            CampaignStateMachine.getInstance().getActionMap().put(key, this);
        }
    }

    public String getKey() {
        return key;
    }

    /**
     * Changing the key does not re-register the instance, so the action map still holds it under
     * the old key.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The label is looked up on every call through the state machine using the key, not read from
     * the displayString field.
     */
    public String getDisplayString() {
        return CampaignStateMachine.getInstance().getActionDisplayString(key);
    }

    /**
     * This overloads rather than overrides Object.equals, so collections and equals(Object) calls
     * still use identity. A null argument gives false, and an argument whose key is null throws
     * NullPointerException.
     */
    public boolean equals(CampaignStatusActionEnum actionEnum) {
        if (actionEnum == null) {
            return false;
        }
        String newKey = actionEnum.getKey();
        return newKey.equals(getKey());
    }
    
	/**
	 * Determines whether the action is equal to any of 
     * {@link #ACTION_FIRST_OCCURRENCE_EXECUTED} or {@link #ACTION_LAST_OCCURRENCE_EXECUTED}
	 */
    public boolean isOccurrenceExecuted(){
    	// Matches by key, so an instance with the same key as either constant also counts as an
    	// occurrence execution.
    	if (equals(ACTION_FIRST_OCCURRENCE_EXECUTED) || equals(ACTION_LAST_OCCURRENCE_EXECUTED)){
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
	 * Get the string representation of the campaign status action enum.
	 */
	public String toString() {
		// Returns the raw key, not the display label; CampaignStatusEnum.toString returns the
		// label instead.
		return getKey();
	}

}
