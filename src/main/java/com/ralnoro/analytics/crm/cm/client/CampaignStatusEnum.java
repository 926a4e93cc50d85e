package com.ralnoro.analytics.crm.cm.client;

import java.io.Serializable;

/**
 * Campaign Status. States can be in compound phrases. State is either an action,
 * in which case campaign is executing, or it is a state in a running a campaign.
 * The campaign object maintains both the curent status and the previous status. Then,
 * if campaign is in Initiating  design phrase, upon canceling the campaign action, it can
 * restore the status to the status it was in prior to entering the work on
 * the campaign.
 */

public final class CampaignStatusEnum implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public static final String RESOURCE_PROP_PREFIX_STRING = "CampaignStatus.displayLabel.";
	
	/**
	 * Constant to denote campaign status phrase to be any of the statuses
	 */
	public static final int	STATUS_PHRASE_ANY		 	= 0;
	/**
	 * Phrase values 1 to 3 index PHRASE_STRINGS at phrase minus one, so adding a phrase means
	 * adding a string in the same order.
	 */
	public static final int	STATUS_PHRASE_DESIGN		= 1;
	public static final int	STATUS_PHRASE_APPROVAL		= 2;
	public static final int	STATUS_PHRASE_EXECUTION 	= 3;
	
	private static final String[] PHRASE_STRINGS = new String[] {
			"Design Phrase",
			"Approval Phrase",
			"Execution Phrase"
	};

	/**
	 * Uses phrase 0, so getPhraseString on this status would index -1 and throw.
	 */
	public static final CampaignStatusEnum CAMPAIGN_NO_STATUS 				= new CampaignStatusEnum("0_0", STATUS_PHRASE_ANY);
	
	/**
	 * Any campaign state belonging to the Design Phrase
	 */
	public static final CampaignStatusEnum ANY_STATUS_IN_DESIGN_PHRASE      = new CampaignStatusEnum("1_0", STATUS_PHRASE_DESIGN);
	/**
	 * Represents Designing phrase.
	 */
	public static final CampaignStatusEnum CAMPAIGN_INITIATING       		= new CampaignStatusEnum("1_1", STATUS_PHRASE_DESIGN);
	public static final CampaignStatusEnum CAMPAIGN_INITIATION_COMPLETE		= new CampaignStatusEnum("1_2", STATUS_PHRASE_DESIGN);
	public static final CampaignStatusEnum CAMPAIGN_DESIGNING               = new CampaignStatusEnum("1_3", STATUS_PHRASE_DESIGN);
	/**
	 * campaign is designed, but requires approval before it can be run
	 */
	public static final CampaignStatusEnum CAMPAIGN_DESIGN_COMPLETE         = new CampaignStatusEnum("1_4", STATUS_PHRASE_DESIGN);
	
	/**
	 * Any campaign state belonging to the Approval Phrase
	 */
	public static final CampaignStatusEnum ANY_STATUS_IN_APPROVAL_PHRASE     = new CampaignStatusEnum("2_0", STATUS_PHRASE_APPROVAL);
	public static final CampaignStatusEnum APPROVAL_REQUESTED                = new CampaignStatusEnum("2_1", STATUS_PHRASE_APPROVAL);
	public static final CampaignStatusEnum APPROVAL_DENIED                   = new CampaignStatusEnum("2_2", STATUS_PHRASE_APPROVAL);
	public static final CampaignStatusEnum APPROVAL_APPROVED                 = new CampaignStatusEnum("2_3", STATUS_PHRASE_APPROVAL);
	

	/**
	 * Any campaign state belonging to the Execution Phrase
	 */
	public static final CampaignStatusEnum ANY_STATUS_IN_EXECUTION_PHRASE     = new CampaignStatusEnum("3_0", STATUS_PHRASE_EXECUTION);
	/**
	 * Execution phrase.
	 */
	public static final CampaignStatusEnum RDY_TO_EXECUTE    	   = new CampaignStatusEnum("3_1", STATUS_PHRASE_EXECUTION, 1);
	/**
	 * The third argument is the campaign type code: 1 for selection campaigns only and 2 for rule
	 * driven mailing only.
	 */
	public static final CampaignStatusEnum SCHEDULED               = new CampaignStatusEnum("3_2", STATUS_PHRASE_EXECUTION, 1);
	public static final CampaignStatusEnum EXECUTING               = new CampaignStatusEnum("3_3", STATUS_PHRASE_EXECUTION, 1);
	public static final CampaignStatusEnum EXECUTE_COMPLETE        = new CampaignStatusEnum("3_4", STATUS_PHRASE_EXECUTION, 1);
    /**
     * Currently supported only for Rule Driven Mailing campaign type.
     */
    public static final CampaignStatusEnum MARKED_FOR_DEPLOYMENT    = new CampaignStatusEnum("3_5", STATUS_PHRASE_EXECUTION, 2);
	

    /* CAMPAIGN STATUS */

    private String statusId;

    /**
     * Holds one of the STATUS_PHRASE_ constants.
     */
    private int phrase;

    // 0 = all campaign types, 1 = selection campaign, 2 = rule driven mailing campaign
    private int campaignType;
    
	private CampaignStatusEnum(String statusId, int phrase) {
        this(statusId, phrase, 0);
	}

	/**
	 * The map is keyed by getKey(), which reads the fields, so the fields must be assigned before
	 * registration. A key that is already present keeps the first instance.
	 */
	private CampaignStatusEnum(String statusId, int phrase, int campaignType) {

        this.statusId = statusId;
        this.phrase = phrase;
        this.campaignType = campaignType;

        // Add the enum to CampaignStateMachine
        String key = getKey();
        if (CampaignStateMachine.getInstance().getStatusMap().get(key) == null) {
            CampaignStateMachine.getInstance().getStatusMap().put(key, this);
        }

    }

    /**
     * Identifier used for status map keys.
     * If this is an 'any' status (statusId ends with _0) then we make a composite key in order to maintain uniqueness.
     */
    public String getKey() {
        if (isAnyStatus()) {
            // For example, "2_0" with phrase 2 gives the key "2_0_2", which stays distinct from
            // the plain status ids.
            return getStatusId() + "_" + getPhrase();
        } else {
            return getStatusId();
        }
    }

    /**
     * Return the LDM status ID
     */
    public String getStatusId() {
        return statusId;
    }

    /**
     * Set the LDM status ID
     * @param statusId
     */
    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getDisplayString() {
        // Looks up the label by statusId rather than getKey(), so the "any" statuses are labelled
        // by their bare id.
        return CampaignStateMachine.getInstance().getStatusDisplayString(statusId);
    }

    public int getPhrase() {
        return phrase;
    }

    public String getPhraseString() {
    	// Valid only for phrases 1 to 3; phrase 0 or any larger value throws
    	// ArrayIndexOutOfBoundsException.
    	return PHRASE_STRINGS[getPhrase() -1];
    }

    /**
     * Changing the phrase or statusId after construction changes getKey(), but the status map
     * still holds the old key.
     */
    public void setPhrase(int phrase) {
        this.phrase = phrase;
    }

    /**
     * Get an integer value for the current campaign type.
     * @return An integer code indicating campaign type
     */
    public int getCampaignType() {
        return campaignType;
    }

    /**
     * Sets an integer value for the current campaign type.
     * @param campaignType An integer code indicating a campaign type
     */
    public void setCampaignType(int campaignType) {
        this.campaignType = campaignType;
    }

    /**
     * Determines whether this status is "any" status like "Any Status In Design Phrase", "Any Status In Approval Phrase", "Any Status In Execution Phrase"
     */
    public boolean isAnyStatus() {
        // Tests the id text only, not the phrase field.
        return  "1_0".equals(getStatusId()) ||
                "2_0".equals(getStatusId()) ||
                "3_0".equals(getStatusId());
    }


    public boolean isNoStatus() {
    	return "0_0".equals(getStatusId());
    }
    
    public boolean isDesignPhrase() {
    	return phrase == STATUS_PHRASE_DESIGN;
    }
    
    /**
     * Determines whether the status belongs to approval phrase.
     */
    public boolean isApprovalPhrase() {
    	return phrase == STATUS_PHRASE_APPROVAL;
    }
    
    /**
     * Determines whether the status belongs to execution phrase.
     */
    public boolean isExecutionPhrase() {
    	return phrase == STATUS_PHRASE_EXECUTION;
    }

    /**
     * Determines whether status is Initiating or Initiating Complete.
     */
    public boolean isInitiatingRelated() {
        return "1_1".equals(getStatusId()) || "1_2".equals(getStatusId()); // INITIATING or INITIATING COMPLETE
    }
    
	/**
	 * Type 0 means the status applies to all campaign types.
	 */
	public boolean eligibleForSelectionCampaign()
	{
		return getCampaignType() == 0 
			|| getCampaignType() == 1;
	}
	
	public boolean isApproved()
	{
		boolean rVal = "2_3".equals(getStatusId());
		if (rVal) {
			return true;
		}
        // It is a shortcut to assume that the campaign is also approved if status belongs to execution phrase
		if (isExecutionPhrase()) {
			return true;
		}
		return false;		
	}
	
	public boolean eligibleForRDMCampaign()
	{
		return getCampaignType() == 0 
			|| getCampaignType() == 2;
	}
    
	public boolean equals(String statusId) {

        // Returns false when the id is unknown to the state machine. An "any" status is registered
        // under a composite key, so "1_0" will not find it here.
        CampaignStatusEnum statusEnum = CampaignStateMachine.getInstance().getStatusEnum(statusId);

        if (statusEnum == null) {
            return false;
        }
        
        return equals(statusEnum);
	}

    /**
     * This overload is chosen at compile time, and equals(Object) is still identity-based.
     */
    public boolean equals(CampaignStatusEnum statusEnum) {

        if (statusEnum == null) {
            return false;
        }

        return getKey().equals(statusEnum.getKey());
    }
	@Override
	public String toString() {
        // Shows the display label, so logs print labels rather than ids.
        return getDisplayString();
	}

    /**
     * Convert to a status value object for transfer
     */
    public StatusVO toVO() {
        StatusVO result = new StatusVO();
        result.id = getStatusId();
        result.label = getDisplayString();
        return result;
    }

}
