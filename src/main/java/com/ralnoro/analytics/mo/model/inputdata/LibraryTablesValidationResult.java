package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;
import java.util.List;

/**
 * Represents the result of validating a SAS library including the required tables and columns.
 * If any required 'table' is missing then the validation will be false.
 */

public class LibraryTablesValidationResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * All three flags start false, so a fresh result is invalid until each table is reported
	 * present.
	 */
	private boolean containsControlTable;
	private boolean containsCampaignTable;
	private boolean containsCommunicationTable;	
	/**
	 * These lists are not consulted by isValid; a library with missing columns still counts as
	 * valid when all three tables are present.
	 */
	private List<String> requiredControlTableColumnNames;
	private List<String> requiredCampaignTableColumnNames;
	private List<String> requiredCommunicationTableColumnNames;
	
	public LibraryTablesValidationResult() {
	}

	/**
	 * Indicates whether the input data library contains the valid control table
	 */
	public boolean isContainsControlTable() {
		return containsControlTable;
	}
	public void setContainsControlTable(boolean containsControlTable) {
		this.containsControlTable = containsControlTable;
	}

	/**
	 * Indicates whether the input data library contains the valid campaign table
	 */
	public boolean isContainsCampaignTable() {
		return containsCampaignTable;
	}
	public void setContainsCampaignTable(boolean containsCampaignTable) {
		this.containsCampaignTable = containsCampaignTable;
	}

	/**
	 * Indicates whether the input data library contains the valid communication table
	 */
	public boolean isContainsCommunicationTable() {
		return containsCommunicationTable;
	}
	public void setContainsCommunicationTable(boolean containsCommunicationTable) {
		this.containsCommunicationTable = containsCommunicationTable;
	}

	/**
	 * List of invalid control table columns 
	 */
	public List<String> getRequiredControlTableColumnNames() {
		return requiredControlTableColumnNames;
	}
	/**
	 * The parameter name says these are missing columns while the field name says required ones;
	 * the list is stored as given, not copied, and may be null.
	 */
	public void setRequiredControlTableColumnNames(List<String> missingControlTableColumns) {
		this.requiredControlTableColumnNames = missingControlTableColumns;
	}

	/**
	 * List of invalid campaign table columns 
	 */
	public List<String> getRequiredCampaignTableColumnNames() {
		return requiredCampaignTableColumnNames;
	}
	public void setRequiredCampaignTableColumnNames(List<String> missingCampaignTableColumns) {
		this.requiredCampaignTableColumnNames = missingCampaignTableColumns;
	}

	/**
	 * List of invalid communication table columns 
	 */
	public List<String> getRequiredCommunicationTableColumnNames() {
		return requiredCommunicationTableColumnNames;
	}
	public void setRequiredCommunicationTableColumnNames(List<String> missingCommunicationTableColumns) {
		this.requiredCommunicationTableColumnNames = missingCommunicationTableColumns;
	}

	/**
	 * Indicates whether the control, campaign and communication tables are all present.
	 */
	public boolean isValid() {
		// Only the three table flags decide the result; column lists play no part.
		return containsControlTable && containsCampaignTable && containsCommunicationTable;
	}
}
