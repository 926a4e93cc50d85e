package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds the table objects that belong to an input data, alongside the customer and historical
 * contact counts.
 */
public class InputDataTables implements Serializable {

	private static final long serialVersionUID = 1;

	/**
	 * Zero until set; nothing here checks that it matches the customer table.
	 */
	private int numberCustomers;
	private int numberHistoricalContacts;
	/**
	 * Each table reference stays null until its setter is called, and callers must allow for
	 * tables that were never assigned.
	 */
	private DBTable customerTable;
	private DBTable controlTable;
	private DBTable campaignTable;
	private DBTable communicationTable;
	private DBTable channelTable;
	private DBTable timePeriodTable;
	private DBTable agentTable;
	private DBTable constraintTable;
	private DBTable contactPolicyTable;
	private DBTable contactHistoryTable;
	private DBTable communicationHistoryTable;
	/**
	 * Null by default, unlike the empty list in InputDataTableColumnMetadataNames, so callers must
	 * check before iterating.
	 */
	private ArrayList customerAttributesDBColumns;

	public int getNumberCustomers() {
		return numberCustomers;
	}

	public void setNumberCustomers(int numberCustomers) {
		this.numberCustomers = numberCustomers;
	}
	
	/**
	 * Returns the agent table.
	 */
	public DBTable getAgentTable() {
		return agentTable;
	}

	/**
	 * Sets the agent table.
	 */
	public void setAgentTable(DBTable agentTable) {
		this.agentTable = agentTable;
	}

	/**
	 * Returns the campaign table.
	 */
	public DBTable getCampaignTable() {
		return campaignTable;
	}

	/**
	 * Sets the campaign table.
	 */
	public void setCampaignTable(DBTable campaignTable) {
		this.campaignTable = campaignTable;
	}

	/**
	 * Returns the channel table.
	 */
	public DBTable getChannelTable() {
		return channelTable;
	}

	/**
	 * Sets the channel table.
	 */
	public void setChannelTable(DBTable channelTable) {
		this.channelTable = channelTable;
	}

	/**
	 * Returns the communication table.
	 */
	public DBTable getCommunicationTable() {
		return communicationTable;
	}

	/**
	 * Sets the communication table.
	 */
	public void setCommunicationTable(DBTable communicationTable) {
		this.communicationTable = communicationTable;
	}

	/**
	 * Returns the constraint table.
	 */
	public DBTable getConstraintTable() {
		return constraintTable;
	}

	/**
	 * Sets the constraint table.
	 */
	public void setConstraintTable(DBTable constraintTable) {
		this.constraintTable = constraintTable;
	}

	/**
	 * Gets the contact policy table.
	 */
	public DBTable getContactPolicyTable() {
		return contactPolicyTable;
	}

	/**
	 * Sets the contact policy table.
	 */
	public void setContactPolicyTable(DBTable contactPolicy) {
		this.contactPolicyTable = contactPolicy;
	}

	/**
	 * Gets the control table.
	 */
	public DBTable getControlTable() {
		return controlTable;
	}

	/**
	 * Sets the control table.
	 */
	public void setControlTable(DBTable controlTable) {
		this.controlTable = controlTable;
	}

	/**
	 * Gets the customer table.
	 */
	public DBTable getCustomerTable() {
		return customerTable;
	}

	/**
	 * Sets the customer table.
	 */
	public void setCustomerTable(DBTable customerTable) {
		this.customerTable = customerTable;
	}

	/**
	 * Gets the time period table.
	 */
	public DBTable getTimePeriodTable() {
		return timePeriodTable;
	}

	/**
	 * Sets the time period table.
	 */
	public void setTimePeriodTable(DBTable timePeriodTable) {
		this.timePeriodTable = timePeriodTable;
	}

	/**
	 * Gets the customer attributes columns.
	 */
	public ArrayList getCustomerAttributesDBColumns() {
		// Returns the stored list itself, so changes made by the caller are visible here.
		return customerAttributesDBColumns;
	}

	/**
	 * Sets the customer attributes columns.
	 */
	public void setCustomerAttributesDBColumns(
			ArrayList customerAttributesColumnsDB) {
		this.customerAttributesDBColumns = customerAttributesColumnsDB;
	}

	/**
	 * Gets the contact history table.
	 */
	public DBTable getContactHistoryTable() {
		return contactHistoryTable;
	}

	/**
	 * Sets the contact history table.
	 */
	public void setContactHistoryTable(DBTable contactHistoryTable) {
		this.contactHistoryTable = contactHistoryTable;
	}

	/**
	 * Gets the communication history table.
	 */
	public DBTable getCommunicationHistoryTable() {
		return communicationHistoryTable;
	}

	/**
	 * Sets the communication history table.
	 */
	public void setCommunicationHistoryTable(DBTable communicationHistoryTable) {
		this.communicationHistoryTable = communicationHistoryTable;
	}

	/**
	 * Returns the number of historical contacts.
	 */
	public int getNumberHistoricalContacts() {
		return numberHistoricalContacts;
	}

	/**
	 * Sets the number of historical contacts.
	 */
	public void setNumberHistoricalContacts(int numberHistoricalContacts) {
		this.numberHistoricalContacts = numberHistoricalContacts;
	}

}
