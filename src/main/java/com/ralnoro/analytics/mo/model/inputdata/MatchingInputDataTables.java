package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Represents the result of partitioning a SAS library's tables into static 'category based' groups.   
 * Each setter stamps its tables with the matching table type code,
 * e.g. customer, control, campaign and so on.
 * 
 */
public class MatchingInputDataTables implements Serializable {
	/**
	 * The table type codes stamped below are 0 customer, 1 control, 2 campaign, 3 communication, 4
	 * channel, 5 time period, 6 agent, 7 constraint, 8 contact policy, 9 contact history and 10
	 * communication history.
	 */
	private static final long serialVersionUID = 1L;

	private List<TableDO> customerTables;
	private List<TableDO> controlTables;
	private List<TableDO> campaignTables;
	private List<TableDO> communicationTables;
	private List<TableDO> channelTables;
	private List<TableDO> timePeriodTables;
	private List<TableDO> agentTables;
	private List<TableDO> constraintTables;
	private List<TableDO> contactPolicyTables;
	private List<TableDO> contactHistoryTablesNewFormat;
	private List<TableDO> contactHistoryTablesOldFormat;
	private List<TableDO> communicationHistoryTablesNewFormat; 
	private List<TableDO> communicationHistoryTablesOldFormat;
	
	private Map<String,String[]> controlTableColumnNameValuesMap;
	private Map<String,String[]> controlTableNumericMeasureColumnNameValuesMap;
	
	public MatchingInputDataTables(){
	}
	
	/**
	 * Returns the list of tables that match the root agent category.
	 */
	public List<TableDO> getAgentTables() {
		return agentTables;
	}
	
	public void setAgentTables(List<TableDO> agentTables) {
		// A null or empty list is stored unchanged; otherwise every element is stamped, so a null
		// element throws before the list is stored.
		if (agentTables!=null && !agentTables.isEmpty()) {
			for (int i=0; i < agentTables.size(); i++) {
				// Stamping mutates the caller's TableDO objects, so a table passed to two setters
				// keeps the code of the last one called.
				agentTables.get(i).setTableTypeCode(TableDO.AGENT_TABLE_TYPE);
			}
		}
		this.agentTables = agentTables;
	}
	
	/**
	 * Returns the list of tables that match the root campaign category.
	 */
	public List<TableDO> getCampaignTables() {
		return campaignTables;
	}

	public void setCampaignTables(List<TableDO> campaignTables) {
		if (campaignTables!=null && !campaignTables.isEmpty()) {
			for (int i=0; i < campaignTables.size(); i++) {
				campaignTables.get(i).setTableTypeCode(TableDO.CAMPAIGN_TABLE_TYPE);
			}	
		}
		this.campaignTables = campaignTables;
	}

	/**
	 * Returns the list of tables that match the root channel category.
	 */
	public List<TableDO> getChannelTables() {
		return channelTables;
	}
	public void setChannelTables(List<TableDO> channelTables) {
		if (channelTables!=null && !channelTables.isEmpty()) {
			for (int i=0; i < channelTables.size(); i++) {
				channelTables.get(i).setTableTypeCode(TableDO.CHANNEL_TABLE_TYPE);
			}
		}
		this.channelTables = channelTables;
	}
	
	/**
	 * Returns the list of tables that match the root category for communications.
	 */
	public List<TableDO> getCommunicationTables() {
		return communicationTables;
	}
	public void setCommunicationTables(List<TableDO> communicationTables) {
		if (communicationTables!=null && !communicationTables.isEmpty()) {
			for (int i=0; i < communicationTables.size(); i++) {
				communicationTables.get(i).setTableTypeCode(TableDO.COMMUNICATION_TABLE_TYPE);
			}
		}
		this.communicationTables = communicationTables;
	}

	/**
	 * Returns the list of tables that match the root category for constraints.
	 */
	public List<TableDO> getConstraintTables() {
		return constraintTables;
	}
	public void setConstraintTables(List<TableDO> constraintTables) {
		if (constraintTables!=null && !constraintTables.isEmpty()) {
			for (int i=0; i < constraintTables.size(); i++) {
				constraintTables.get(i).setTableTypeCode(TableDO.CONSTRAINT_TABLE_TYPE);
			}
		}
		this.constraintTables = constraintTables;
	}

	/**
	 * Returns the list of tables that match the root category for contact policies.
	 */
	public List<TableDO> getContactPolicyTables() {
		return contactPolicyTables;
	}
	public void setContactPolicyTables(List<TableDO> contactPolicyTables) {
		if (contactPolicyTables!=null && !contactPolicyTables.isEmpty()) {
			for (int i=0; i < contactPolicyTables.size(); i++) {
				contactPolicyTables.get(i).setTableTypeCode(TableDO.CONTACT_POLICY_TABLE_TYPE);
			}
		}
		this.contactPolicyTables = contactPolicyTables;
	}
	
	/**
	 * Returns the list of tables that match the root control category.
	 */
	public List<TableDO> getControlTables() {
		return controlTables;
	}
	public void setControlTables(List<TableDO> controlTables) {
		if (controlTables!=null && !controlTables.isEmpty()) {
			for (int i=0; i < controlTables.size(); i++) {
				controlTables.get(i).setTableTypeCode(TableDO.CONTROL_TABLE_TYPE);
			}
		}
		this.controlTables = controlTables;
	}
	
	/**
	 * Returns the list of tables that match the root customer category.
	 */
	public List<TableDO> getCustomerTables() {
		return customerTables;
	}
	public void setCustomerTables(List<TableDO> customerTables) {
		if (customerTables!=null && !customerTables.isEmpty()) {
			for (int i=0; i < customerTables.size(); i++) {
				customerTables.get(i).setTableTypeCode(TableDO.CUSTOMER_TABLE_TYPE);
			}
		}
		this.customerTables = customerTables;
	}
	
	/**
	 * Returns the list of tables that match the root time period category.
	 */
	public List<TableDO> getTimePeriodTables() {
		return timePeriodTables;
	}

	/**
	 * Sets the list of tables that match the root time period category.
	 */
	public void setTimePeriodTables(List<TableDO> timePeriodTables) {
		if (timePeriodTables!=null && !timePeriodTables.isEmpty()) {
			for (int i=0; i < timePeriodTables.size(); i++) {
				timePeriodTables.get(i).setTableTypeCode(TableDO.TIME_PERIOD_TABLE_TYPE);
			}
		}
		this.timePeriodTables = timePeriodTables;
	}

	/**
	 * Returns a map of arrays of control table column names.
	 */
	public Map<String,String[]> getControlTableColumnNameValuesMap() {
		return controlTableColumnNameValuesMap;
	}
	public String[] getControlTableColumnNameValues(String controlTableName) {
		// Throws NullPointerException if the map was never set; returns null for a table name with
		// no entry.
		return controlTableColumnNameValuesMap.get(controlTableName);
	}
	public void setControlTableColumnNameValuesMap(Map<String,String[]> map) {
		controlTableColumnNameValuesMap = map;
	}

	/**
	 * Returns a map of arrays of numeric measure column names found in a control table.
	 */
	public Map<String,String[]> getControlTableNumericMeasureColumnNameValuesMap() {
		return controlTableNumericMeasureColumnNameValuesMap;
	}
	public String[] getControlTableNumericMeasureColumnNameValues(String controlTableName) {
		// Throws NullPointerException if the map was never set; returns null for a table name with
		// no entry.
		return controlTableNumericMeasureColumnNameValuesMap.get(controlTableName);
	}
	public void setControlTableNumericMeasureColumnNameValuesMap(Map<String,String[]> map) {
		controlTableNumericMeasureColumnNameValuesMap = map;
	}
	
	public List<TableDO> getContactHistoryTablesNewFormat() {
		return contactHistoryTablesNewFormat;
	}
	public void setContactHistoryTablesNewFormat(List<TableDO> contactHistoryTables) {
		if (contactHistoryTables!=null && !contactHistoryTables.isEmpty()) {
			for (int i=0; i < contactHistoryTables.size(); i++) {
				// New and old contact history formats share code 9, so the code alone cannot tell
				// them apart.
				contactHistoryTables.get(i).setTableTypeCode(TableDO.CONTACT_HISTORY_TABLE_TYPE);
			}
		}
		this.contactHistoryTablesNewFormat = contactHistoryTables;
	}

	public List<TableDO> getContactHistoryTablesOldFormat() {
		return contactHistoryTablesOldFormat;
	}
	public void setContactHistoryTablesOldFormat(List<TableDO> contactHistoryTables) {
		if (contactHistoryTables!=null && !contactHistoryTables.isEmpty()) {
			for (int i=0; i < contactHistoryTables.size(); i++) {
				contactHistoryTables.get(i).setTableTypeCode(TableDO.CONTACT_HISTORY_TABLE_TYPE);
			}
		}
		this.contactHistoryTablesOldFormat = contactHistoryTables;
	}

	public List<TableDO> getCommunicationHistoryTablesNewFormat() {
		return communicationHistoryTablesNewFormat;
	}
	public void setCommunicationHistoryTablesNewFormat(List<TableDO> communicationHistoryTables) {
		if (communicationHistoryTables!=null && !communicationHistoryTables.isEmpty()) {
			for (int i=0; i < communicationHistoryTables.size(); i++) {
				// New and old communication history formats share code 10, so the code alone
				// cannot tell them apart.
				communicationHistoryTables.get(i).setTableTypeCode(TableDO.COMMUNICATION_HISTORY_TABLE_TYPE);
			}
		}
		this.communicationHistoryTablesNewFormat = communicationHistoryTables;
	}

	public List<TableDO> getCommunicationHistoryTablesOldFormat() {
		return communicationHistoryTablesOldFormat;
	}
	public void setCommunicationHistoryTablesOldFormat(List<TableDO> communicationHistoryTables) {
		if (communicationHistoryTables!=null && !communicationHistoryTables.isEmpty()) {
			for (int i=0; i < communicationHistoryTables.size(); i++) {
				communicationHistoryTables.get(i).setTableTypeCode(TableDO.COMMUNICATION_HISTORY_TABLE_TYPE);
			}
		}
		this.communicationHistoryTablesOldFormat = communicationHistoryTables;
	}

}
