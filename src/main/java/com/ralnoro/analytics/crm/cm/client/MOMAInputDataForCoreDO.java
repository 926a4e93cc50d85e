/*
 * Carries the settings for an input data set: table and column names, flags for optional tables,
 * group identifiers, a session id and an error message. Every name field starts with its matching
 * public constant, so a fresh object reports those defaults. The constraints and contact-policy
 * getters return "" when their inclusion flag is false, while the agents and contact-history flags
 * leave their name getters unaffected. Constraints start included and contact policy starts
 * excluded.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class MOMAInputDataForCoreDO extends BaseDO {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Default table names, used as the initial values of the matching fields below.
	 */
	public static final String CUSTOMER_TABLE_NAME = "customer";
	public static final String CUSTOMER_CONTROL_TABLE_NAME = "customercontrol";
	public static final String CAMPAIGN_TABLE_NAME = "campaign";
	public static final String COMMUNICATION_TABLE_NAME = "communication";
	public static final String CHANNEL_TABLE_NAME = "channel";
	public static final String CONSTRAINT_TABLE_NAME = "constraints";
	public static final String CONTACT_POLICY_TABLE_NAME = "contactpolicy";
	public static final String CONTACT_HISTORY_TABLE_NAME = "contact_history";
	public static final String COMMUNICATION_HISTORY_TABLE_NAME = "communication_history";
	public static final String TIME_PERIODS_TABLE_NAME = "time_periods";
	public static final String AGENTS_TABLE_NAME = "agents";
	/**
	 * Default column and measure names, also used only as initial field values.
	 */
	public static final String CUSTOMER_ID_COLUMN_NAME = "party_id";
	public static final String COMMUNICATION_PRIORITY_COLUMN_NAME = "priority";
	public static final String CUSTOMER_RANK_MEASURE_NAME = "customer_rank";
	public static final String AGENT_ID_COLUMN_NAME = "agent_id";
	
	/**
	 * No initializer, so getSid returns null until setSid is called, unlike the "" defaults of the
	 * other strings.
	 */
	private String 		_sid;
	private String 		_libraryMetadataId = ""; 
	private String 		_errorMessage = "";
	/**
	 * Starts true, so a fresh object reports the constraints table name.
	 */
	private boolean		_containsConstraintsTable = true;
	/**
	 * Starts false, so getContactPolicyTableName returns "" until the flag is set.
	 */
	private boolean 	_containsContactPolicyTable = false;
	private String 		_campaignGroupId = "";
	private String 		_campaignGroupDescription = "";
	private String 		_customerTableName = CUSTOMER_TABLE_NAME;
	private String 		_customerIdColumnName = CUSTOMER_ID_COLUMN_NAME;
	private String 		_customerControlTableName = CUSTOMER_CONTROL_TABLE_NAME;
	private String 		_campaignTableName = CAMPAIGN_TABLE_NAME;
	private String 		_communicationTableName = COMMUNICATION_TABLE_NAME;
	private String 		_channelTableName = CHANNEL_TABLE_NAME;
	private String 		_constraintsTableName = CONSTRAINT_TABLE_NAME;
	private String 		_contactPolicyTableName = CONTACT_POLICY_TABLE_NAME;
	private String		_timePeriodsTableName = TIME_PERIODS_TABLE_NAME;
	/**
	 * Only reported through isIncludesAgentsTable; getAgentsTableName ignores it.
	 */
	private boolean 	_includesAgentsTable = false;
	private String 		_agentsTableName = AGENTS_TABLE_NAME;
	private String 		_agentIdColumnName = AGENT_ID_COLUMN_NAME;
	/**
	 * Stored independently of the priority column and rank measure names, which are returned
	 * whatever this flag holds.
	 */
	private boolean 	_priorityOptimization = false;
	private String		_communicationPriorityColumnName = COMMUNICATION_PRIORITY_COLUMN_NAME;
	private String		_customerRankMeasureName = CUSTOMER_RANK_MEASURE_NAME;
	/**
	 * Does not gate the two history table name getters.
	 */
	private boolean 	_includesContactHistory = false;
	private String		_contactHistoryTableName = CONTACT_HISTORY_TABLE_NAME;
	private String		_communicationHistoryTableName = COMMUNICATION_HISTORY_TABLE_NAME;
	
	/*
	 * Start of accessor methods....
	 */

	/**
	 * @return String
	 */
	public String getCampaignTableName() {
		return _campaignTableName;
	}
	/**
	 * @param campaignTableName
	 */
	public void setCampaignTableName( String campaignTableName ) {
		_campaignTableName = campaignTableName;
	}

	/**
	 * @return String
	 */
	public String getChannelTableName() {
		return _channelTableName;
	}
	/**
	 * @param channelTableName
	 */
	public void setChannelTableName( String channelTableName ) {
		_channelTableName = channelTableName;
	}

	/**
	 * @return String
	 */
	public String getCommunicationTableName() {
		return _communicationTableName;
	}
	/**
	 * @param communicationTableName
	 */
	public void setCommunicationTableName( String communicationTableName ) {
		_communicationTableName = communicationTableName;
	}

	/**
	 * @return String
	 */
	public String getConstraintsTableName() {
		// With the flag false this returns "" even after setConstraintsTableName("x"). Setting it
		// back to true makes the stored "x" visible again.
		String tableName = "";
		if(_containsConstraintsTable){
			tableName = _constraintsTableName;
		}
		return tableName;
	}
	/**
	 * @param constraintsTableName
	 */
	public void setConstraintsTableName( String constraintsTableName ) {
		// Stores the name regardless of the flag; only the getter applies it.
		_constraintsTableName = constraintsTableName;
	}

	/**
	 * @return boolean
	 */
	public boolean getContainsConstraintsTable(){
		return _containsConstraintsTable;
	}
	
	/**
	 * @param containsConstraintsTable
	 */
	public void setContainsConstraintsTable(boolean containsConstraintsTable){
		// Changes only what getConstraintsTableName returns and leaves the stored name untouched.
		_containsConstraintsTable = containsConstraintsTable;
	}
	
	/**
	 * @return String
	 */
	public String getCustomerControlTableName() {
		return _customerControlTableName;
	}
	/**
	 * @param customerControlTableName
	 */
	public void setCustomerControlTableName( String customerControlTableName ) {
		_customerControlTableName = customerControlTableName;
	}

	/**
	 * @return String
	 */
	public String getCustomerIdColumnName() {
		return _customerIdColumnName;
	}
	/**
	 * @param customerIdColumnName
	 */
	public void setCustomerIdColumnName( String customerIdColumnName ) {
		_customerIdColumnName = customerIdColumnName;
	}
	
	/**
	 * @return String
	 */
	public String getCustomerTableName() {
		return _customerTableName;
	}
	/**
	 * @param customerTableName
	 */
	public void setCustomerTableName( String customerTableName) {
		_customerTableName = customerTableName;
	}

	/**
	 * @return String
	 */
	public String getErrorMessage() {
		return _errorMessage;
	}
	/**
	 * @param errorMessage
	 */
	public void setErrorMessage( String errorMessage ) {
		_errorMessage = errorMessage;
	}

	/**
	 * @return String
	 */
	public String getLibraryMetadataId() {
		return _libraryMetadataId;
	}
	public void setLibraryMetadataId( String libraryMetadataId ) {
		_libraryMetadataId = libraryMetadataId;
	}
	
	/**
	 * @return String
	 */
	public String getCampaignGroupDescription() {
		return _campaignGroupDescription;
	}
	/**
	 * @param campaignGroupDescription
	 */
	public void setCampaignGroupDescription( String campaignGroupDescription ) {
		_campaignGroupDescription = campaignGroupDescription;
	}
	
	/**
	 * @return String
	 */
	public String getCampaignGroupId() {
		return _campaignGroupId;
	}
	/**
	 * @param campaignGroupId
	 */
	public void setCampaignGroupId( String campaignGroupId ) {
		_campaignGroupId = campaignGroupId;
	}
	
	/**
	 * @return String
	 */
	public String getSid() {
		return _sid;
	}
	/**
	 * @param sid
	 */
	public void setSid( String sid ) {
		_sid = sid;
	}
	
	/**
	 * @return boolean
	 */
	public boolean isPriorityOptimization() {
		return _priorityOptimization;
	}
	/**
	 * @param priorityOptimization
	 */
	public void setPriorityOptimization( boolean priorityOptimization ) {
		_priorityOptimization = priorityOptimization;
	}
	
	public String getCommunicationPriorityColumnName() {
		return _communicationPriorityColumnName;
	}
	
	public void setCommunicationPriorityColumnName( String communicationPriorityColumnName ) { 
		_communicationPriorityColumnName = communicationPriorityColumnName;
	}
	
	public String getCustomerRankMeasureName() {
		return _customerRankMeasureName;
	}

	public void setCustomerRankMeasureName(String customerRankMeasureName) {
		_customerRankMeasureName = customerRankMeasureName;
	}

	public boolean isIncludesContactHistory() {
		return _includesContactHistory;
	}

	public void setIncludesContactHistory(boolean includesContactHistory) {
		_includesContactHistory = includesContactHistory;
	}

	public String getContactHistoryTableName() {
		return _contactHistoryTableName;
	}

	public void setContactHistoryTableName(String contactHistoryTableName) {
		_contactHistoryTableName = contactHistoryTableName;
	}

	public String getCommunicationHistoryTableName() {
		return _communicationHistoryTableName;
	}

	public void setCommunicationHistoryTableName(String historicalCommunicationsTableName) {
		_communicationHistoryTableName = historicalCommunicationsTableName;
	}

	/**
	 * A fresh object returns "" here, because the flag starts false;
	 * setContainsContactPolicyTable(true) exposes the default "contactpolicy".
	 */
	public String getContactPolicyTableName() {
		String tableName = "";
		if(_containsContactPolicyTable){
			tableName = _contactPolicyTableName;
		}
		return tableName;
	}

	/**
	 * The name is kept even while the flag is false, so it can be set before or after the flag.
	 */
	public void setContactPolicyTableName(String contactPolicyTableName) {
		_contactPolicyTableName = contactPolicyTableName;
	}

	public String getTimePeriodsTableName() {
		return _timePeriodsTableName;
	}
	public void setTimePeriodsTableName(String timePeriodsTableName) {
		_timePeriodsTableName = timePeriodsTableName;
	}
	
	/**
	 * Reports the flag only; the agents table and id column names are returned whatever it holds.
	 */
	public boolean isIncludesAgentsTable() {
		return _includesAgentsTable;
	}
	public void setIncludesAgentsTable(boolean includesAgentsTable) {
		_includesAgentsTable = includesAgentsTable;
	}

	public String getAgentsTableName() {
		return _agentsTableName;
	}

	public void setAgentsTableName(String agentsTableName) {
		_agentsTableName = agentsTableName;
	}

	public String getAgentIdColumnName() {
		return _agentIdColumnName;
	}

	public void setAgentIdColumnName(String agentIdColumnName) {
		_agentIdColumnName = agentIdColumnName;
	}

	public boolean getContainsContactPolicyTable() {
		return _containsContactPolicyTable;
	}

	/**
	 * The only way to make getContactPolicyTableName return a non-empty name.
	 */
	public void setContainsContactPolicyTable(
			boolean containsContactPolicyTable
		) {
		_containsContactPolicyTable = containsContactPolicyTable;
	}
	
	public static final String				MULTI_KEY_DELIMITER = "*";
	
	
}
