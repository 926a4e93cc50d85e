package com.ralnoro.analytics.mo.model.moma;

import java.io.Serializable;

/**
 * 
 * This is the input data object that needs to be passed 
 * to MOMA to register optimization.
 * 
 */
public class MOMAInputData implements Serializable {

	private static final long serialVersionUID = 2L;
	
	/**
	 * Stays empty until the library is published and a metadata id is set.
	 */
	private String libraryMetadataId = "";

	/**
	 * Return a reference to the metadata id
	 * @return "" if library has not been published or the library metadata id
	 */
	public String getLibraryMetadataId() {
		return libraryMetadataId;
	}
	
	/**
	 * Set a reference to the metadata id that was created when the library
	 * was published
	 * @param libraryMetadataId
	 */
	public void setLibraryMetadataId(String libraryMetadataId) {
		this.libraryMetadataId = libraryMetadataId;
	}

	// if this is non-blank then it identifies the name of the library at SID
	private String sid;
	
	/**
	 * Starts READY with an empty error message; callers set both when registration fails.
	 */
	private MOMAInputDataStatus status = MOMAInputDataStatus.READY;
	private String errorMessage = "";

	// this is true if opt group has a constraints table
	private boolean containsConstraintsTable = true;
	// this is true if opt group has a contact policy table
	private boolean containsContactPolicyTable = false;
	// if this is non-blank then it represents the assoc id of campaign group
	private String campaignGroupId = "";
	// if this is non-blank then it represents the assoc description of campaign group
	private String campaignGroupDescription = "";
	
	/**
	 * Each name starts at the default in DefaultMOMATableColumnNames and changes only through its
	 * setter.
	 */
	private String customerTableName 					= DefaultMOMATableColumnNames.CUSTOMER_TABLE_NAME;
	private String customerIdColumnName 				= DefaultMOMATableColumnNames.CUSTOMER_ID_COLUMN_NAME;
	private String customerControlTableName				= DefaultMOMATableColumnNames.CUSTOMER_CONTROL_TABLE_NAME;
	private String campaignTableName					= DefaultMOMATableColumnNames.CAMPAIGN_TABLE_NAME;
	private String communicationTableName				= DefaultMOMATableColumnNames.COMMUNICATION_TABLE_NAME;
	private String channelTableName						= DefaultMOMATableColumnNames.CHANNEL_TABLE_NAME;
	private String constraintsTableName					= DefaultMOMATableColumnNames.CONSTRAINT_TABLE_NAME;
	private String contactPolicyTableName				= DefaultMOMATableColumnNames.CONTACT_POLICY_TABLE_NAME;
	private String timePeriodsTableName                   = DefaultMOMATableColumnNames.TIME_PERIODS_TABLE_NAME;
	/**
	 * The agents table and agent id column names are kept even while this flag is false; the
	 * getters do not check it.
	 */
	private boolean includesAgentsTable                   = false;
	private String agentsTableName                        = DefaultMOMATableColumnNames.AGENTS_TABLE_NAME;
	private String agentIdColumnName                      = DefaultMOMATableColumnNames.AGENT_ID_COLUMN_NAME;

	/**
	 * The priority column and customer rank measure names are returned whether or not priority
	 * optimization is on.
	 */
	private boolean priorityOptimization            = false;
	private String communicationPriorityColumnName 	= DefaultMOMATableColumnNames.COMMUNICATION_PRIORITY_COLUMN_NAME;
	private String customerRankMeasureName 			= DefaultMOMATableColumnNames.CUSTOMER_RANK_MEASURE_NAME;
	
	/**
	 * The history table getters also ignore this flag and always return their names.
	 */
	private boolean includesContactHistory          = false;
	private String contactHistoryTableName          = DefaultMOMATableColumnNames.CONTACT_HISTORY_TABLE_NAME;
	private String communicationHistoryTableName    = DefaultMOMATableColumnNames.COMMUNICATION_HISTORY_TABLE_NAME;
	
	
	/* CONSTRUCTORS AND ACCESSOR METHODS */

	public MOMAInputData() {
	}

	public String getCampaignTableName() {
		return campaignTableName;
	}

	public void setCampaignTableName(String campaignTableName) {
		this.campaignTableName = campaignTableName;
	}

	public String getChannelTableName() {
		return channelTableName;
	}

	public void setChannelTableName(String channelTableName) {
		this.channelTableName = channelTableName;
	}

	public String getCommunicationTableName() {
		return communicationTableName;
	}

	public void setCommunicationTableName(String communicationTableName) {
		this.communicationTableName = communicationTableName;
	}

	/**
	 * Returns an empty name when the table is turned off, so a name set earlier is kept but not
	 * reported.
	 */
	public String getConstraintsTableName() {
		// if no constraints table then return empty table name to force moma to ignore it
		String tableName = "";
		if (containsConstraintsTable) tableName = constraintsTableName;
		return tableName;	
	}

	public void setConstraintsTableName(String constraintsTableName) {
		this.constraintsTableName = constraintsTableName;
	}

	public boolean containsConstraintsTable() {
		return containsConstraintsTable;
	}

	/**
	 * Turning this off makes getConstraintsTableName return an empty string without losing the
	 * stored name.
	 */
	public void setContainsConstraintsTable(boolean containsConstraintsTable) {
		this.containsConstraintsTable = containsConstraintsTable;
	}

	public String getCustomerControlTableName() {
		return customerControlTableName;
	}

	public void setCustomerControlTableName(String customerControlTableName) {
		this.customerControlTableName = customerControlTableName;
	}

	public String getCustomerIdColumnName() {
		return customerIdColumnName;
	}

	public void setCustomerIdColumnName(String customerIdColumnName) {
		this.customerIdColumnName = customerIdColumnName;
	}

	public String getCustomerTableName() {
		return customerTableName;
	}

	public void setCustomerTableName(String customerTableName) {
		this.customerTableName = customerTableName;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public MOMAInputDataStatus getStatus() {
		return status;
	}

	public void setStatus(MOMAInputDataStatus status) {
		this.status = status;
	}

	public String getCampaignGroupDescription() {
		return campaignGroupDescription;
	}

	public void setCampaignGroupDescription(String description) {
		this.campaignGroupDescription = description;
	}

	/**
	 * @return the campaignGroupId
	 */
	public String getCampaignGroupId() {
		return campaignGroupId;
	}

	/**
	 * @param campaignGroupId the campaignGroupId to set
	 */
	public void setCampaignGroupId(String campaignGroupId) {
		this.campaignGroupId = campaignGroupId;
	}

	/**
	 * May return null, since sid has no initial value.
	 */
	public String getSid() {
		return sid;
	}

	/**
	 * Set a reference to the library sid that holds the data to be registered.
	 * @param sid the sid where input data is located
	 */
	public void setSid(String sid) {
		this.sid = sid;
	}

	public boolean isPriorityOptimization() {
		return priorityOptimization;
	}

	public void setPriorityOptimization(boolean priorityOptimization) {
		this.priorityOptimization = priorityOptimization;
	}

	public String getCommunicationPriorityColumnName() {
		return communicationPriorityColumnName;
	}

	public void setCommunicationPriorityColumnName(
			String communicationPriorityColumnName) {
		this.communicationPriorityColumnName = communicationPriorityColumnName;
	}

	public String getCustomerRankMeasureName() {
		return customerRankMeasureName;
	}

	public void setCustomerRankMeasureName(String customerRankMeasureName) {
		this.customerRankMeasureName = customerRankMeasureName;
	}

    public boolean isIncludesContactHistory() {
        return includesContactHistory;
    }

    public void setIncludesContactHistory(boolean includesContactHistory) {
        this.includesContactHistory = includesContactHistory;
    }

    public String getContactHistoryTableName() {
        return contactHistoryTableName;
    }
    
    public void setContactHistoryTableName(String contactHistoryTableName) {
        this.contactHistoryTableName = contactHistoryTableName;
    }
    
    public String getCommunicationHistoryTableName() {
        return communicationHistoryTableName;
    }
    
    public void setCommunicationHistoryTableName(
            String historicalCommunicationsTableName) {
        this.communicationHistoryTableName = historicalCommunicationsTableName;
    }

    /**
     * Defaults to empty, since containsContactPolicyTable starts false; the stored name is
     * returned only after that flag is set.
     */
    public String getContactPolicyTableName() {
        // if no contact policy table then return empty table name to force it to be ignored
        String tableName = "";
        if (containsContactPolicyTable) tableName = contactPolicyTableName;
        return tableName; 
    }
    
    public void setContactPolicyTableName(String contactPolicyTableName) {
        this.contactPolicyTableName = contactPolicyTableName;
    }

    public String getTimePeriodsTableName() {
        return timePeriodsTableName;
    }

    public void setTimePeriodsTableName(String timePeriodsTableName) {
        this.timePeriodsTableName = timePeriodsTableName;
    }

    public boolean isIncludesAgentsTable() {
        return includesAgentsTable;
    }

    public void setIncludesAgentsTable(boolean includesAgentsTable) {
        this.includesAgentsTable = includesAgentsTable;
    }

    public String getAgentsTableName() {
        return agentsTableName;
    }

    public void setAgentsTableName(String agentsTableName) {
        this.agentsTableName = agentsTableName;
    }

    public String getAgentIdColumnName() {
        return agentIdColumnName;
    }

    public void setAgentIdColumnName(String agentIdColumnName) {
        this.agentIdColumnName = agentIdColumnName;
    }

    public boolean containsContactPolicyTable() {
        return containsContactPolicyTable;
    }

    /**
     * Controls whether getContactPolicyTableName reports the stored name or an empty string.
     */
    public void setContainsContactPolicyTable(boolean containsContactPolicyTable) {
        this.containsContactPolicyTable = containsContactPolicyTable;
    }

    /**
     * Delimiter placed between parts of a key made of several values.
     */
    public static final String MULTI_KEY_DELIMITER = "*";
}
