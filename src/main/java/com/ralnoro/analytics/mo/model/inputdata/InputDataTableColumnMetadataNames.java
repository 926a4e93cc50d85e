package com.ralnoro.analytics.mo.model.inputdata;

import com.ralnoro.analytics.mo.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Contains the all the names of the tables that have been associated with input
 * data, along with the metadata names of special columns in the tables.
 */
public class InputDataTableColumnMetadataNames implements Serializable {

	private static final long serialVersionUID = 1;

	/**
	 * Zero until set or copied from an InputDataConcise.
	 */
	private int id;
	/**
	 * Every name starts as an empty string rather than null, so the isXxxSelected checks and
	 * callers see "not selected" on a fresh object.
	 */
	private String customerTableName = "";
	private String controlTableName = "";
	private String customerIdColumnName = "";
	private String householdIdColumnName = "";
	private String campaignTableName = "";
	private String communicationTableName = "";
	private String channelTableName = "";
	private String timePeriodTableName = "";
	private String agentTableName = "";
	private String agentIdColumnName = "";
	private String constraintTableName = "";
	private String contactPolicyTableName = "";
	private String contactHistoryTableName = "";
	private String communicationHistoryTableName = "";
	/**
	 * Raw list of customer attribute column names, empty by default.
	 */
	private ArrayList customerAttributesColumnsNames = new ArrayList();

	public InputDataTableColumnMetadataNames() {
	}

	/**
	 * A null argument leaves every field at its default: id zero, empty names and an empty
	 * attribute list.
	 */
	public InputDataTableColumnMetadataNames(InputDataConcise inputDataConcise) {
		if (inputDataConcise != null) {
			id = inputDataConcise.getId();
			// These getters' results are stored as returned, so a null from the source replaces
			// the empty-string default here.
			customerTableName = inputDataConcise.getCustomerTableName();
			controlTableName = inputDataConcise.getControlTableName();
			customerIdColumnName = inputDataConcise.getCustomerIdName();
			householdIdColumnName = inputDataConcise.getHouseholdIdName();
			campaignTableName = inputDataConcise.getCampaignTableName();
			communicationTableName = inputDataConcise.getCommunicationTableName();
			channelTableName = inputDataConcise.getChannelTableName();
			timePeriodTableName = inputDataConcise.getTimePeriodTableName();
			agentTableName = inputDataConcise.getAgentTableName();
			agentIdColumnName = inputDataConcise.getAgentIdName();
			constraintTableName = inputDataConcise.getConstraintTableName();

			contactPolicyTableName = inputDataConcise.getContactPolicyTableName();
			contactHistoryTableName = inputDataConcise.getContactHistoryTableName();
			communicationHistoryTableName = inputDataConcise.getCommunicationHistoryTableName();

			// Copied into a new list so later changes to this object's list do not reach the
			// source, though the elements are shared.
			customerAttributesColumnsNames = new ArrayList(inputDataConcise.getCustomerAttributeNames());
		}
	}

	/**
	 * Returns the agent ID column name.
	 */
	public String getAgentIdColumnName() {
		return agentIdColumnName;
	}

	/**
	 * Sets the agent ID column name.
	 */
	public void setAgentIdColumnName(String agentIdColumnName) {
		this.agentIdColumnName = agentIdColumnName;
	}

	/**
	 * Returns the table name of the agent table.
	 */
	public String getAgentTableName() {
		return agentTableName;
	}

	/**
	 * Sets the table name of the agent table.
	 */
	public void setAgentTableName(String agentTableName) {
		this.agentTableName = agentTableName;
	}

	/**
	 * Returns the name of the campaign table.
	 */
	public String getCampaignTableName() {
		return campaignTableName;
	}

	/**
	 * Sets the name of the campaign table.
	 */
	public void setCampaignTableName(String campaignTableName) {
		this.campaignTableName = campaignTableName;
	}

	/**
	 * Returns the name of the channel table.
	 */
	public String getChannelTableName() {
		return channelTableName;
	}

	/**
	 * Sets the name of the channel table.
	 */
	public void setChannelTableName(String channelTableName) {
		this.channelTableName = channelTableName;
	}

	/**
	 * Returns the name of the communication table.
	 */
	public String getCommunicationTableName() {
		return communicationTableName;
	}

	/**
	 * Sets the name of the communication table.
	 */
	public void setCommunicationTableName(String communicationTableName) {
		this.communicationTableName = communicationTableName;
	}

	/**
	 * Returns the name of the constraint table.
	 */
	public String getConstraintTableName() {
		return constraintTableName;
	}

	/**
	 * Sets the name of the constraint table.
	 */
	public void setConstraintTableName(String constraintTableName) {
		this.constraintTableName = constraintTableName;
	}

	/**
	 * Returns the name of the contact policy table.
	 */
	public String getContactPolicyTableName() {
		return contactPolicyTableName;
	}

	/**
	 * Sets the name of the contact policy table.
	 */
	public void setContactPolicyTableName(String contactPolicy) {
		this.contactPolicyTableName = contactPolicy;
	}

	/**
	 * Returns the name of the control table.
	 */
	public String getControlTableName() {
		return controlTableName;
	}

	/**
	 * Sets the name of the control table.
	 */
	public void setControlTableName(String controlTableName) {
		this.controlTableName = controlTableName;
	}

	/**
	 * Returns a list of the customer attributes columns names.
	 */
	public ArrayList getCustomerAttributesColumnsNames() {
		// Returns the live list, so callers that modify it change this object.
		return customerAttributesColumnsNames;
	}

	/**
	 * Sets the list of the customer attributes columns names.
	 */
	public void setCustomerAttributesColumnsNames(
			ArrayList customerAttributesColumnsNames) {
		// Stores the caller's list itself, not a copy, and accepts null.
		this.customerAttributesColumnsNames = customerAttributesColumnsNames;
	}

	/**
	 * Returns the customer ID column name.
	 */
	public String getCustomerIdColumnName() {
		return customerIdColumnName;
	}

	/**
	 * Sets the customer ID column name.
	 */
	public void setCustomerIdColumnName(String customerIdColumnName) {
		this.customerIdColumnName = customerIdColumnName;
	}

	/**
	 * Returns the name of the customer table.
	 */
	public String getCustomerTableName() {
		return customerTableName;
	}

	/**
	 * Sets the name of the customer table.
	 */
	public void setCustomerTableName(String customerTableName) {
		this.customerTableName = customerTableName;
	}

	/**
	 * Returns the household ID column name.
	 */
	public String getHouseholdIdColumnName() {
		return householdIdColumnName;
	}

	/**
	 * Sets the household ID column name.
	 */
	public void setHouseholdIdColumnName(String householdIdColumnName) {
		this.householdIdColumnName = householdIdColumnName;
	}

	/**
	 * Returns the id of the input data.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Sets the id of the input data.
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Return time period table name.
	 */
	public String getTimePeriodTableName() {
		return timePeriodTableName;
	}

	/**
	 * Sets the name of the time period table.
	 */
	public void setTimePeriodTableName(String timePeriodTableName) {
		this.timePeriodTableName = timePeriodTableName;
	}

	/**
	 * Returns true if a column has been selected for the household ID.
	 */
	public boolean isHouseholdIdColumnSelected() {
		// A column counts as selected only when its name is non-empty, so empty and unset mean the
		// same thing.
		return !StringUtil.isEmpty(getHouseholdIdColumnName());
	}
	
	/**
	 * Returns true if the agent table has been selected.
	 */
	public boolean isAgentsTableSelected() {
		return !StringUtil.isEmpty(getAgentTableName());
	}
	
	/**
	 * Returns true if the time period table has been selected.
	 */
	public boolean isTimePeriodTableSelected() {
		return !StringUtil.isEmpty(getTimePeriodTableName());
	}
	
	/**
	 * Returns true if both communication and contact history tables have been selected.
	 */
	public boolean isContactHistoryTablesSelected() {
		// Both history tables must be named; either one alone reports false.
		return !StringUtil.isEmpty(contactHistoryTableName) && !StringUtil.isEmpty(communicationHistoryTableName);
	}

	/**
	 * Returns the table name of the contact history table.
	 */
	public String getContactHistoryTableName() {
		return contactHistoryTableName;
	}

	/**
	 * Sets the table name of the contact history table.
	 */
	public void setContactHistoryTableName(String contactHistoryTableName) {
		this.contactHistoryTableName = contactHistoryTableName;
	}

	/**
	 * Returns the table name of the communication history table.
	 */
	public String getCommunicationHistoryTableName() {
		return communicationHistoryTableName;
	}

	/**
	 * Sets the table name of the communication history table.
	 */
	public void setCommunicationHistoryTableName(
			String communicationHistoryTableName) {
		this.communicationHistoryTableName = communicationHistoryTableName;
	}
	
}
