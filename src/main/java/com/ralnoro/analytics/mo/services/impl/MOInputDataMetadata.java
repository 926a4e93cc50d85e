/*
 * Serializable holder for the column-name lists that each input table must have, plus one
 * control-table column name and its numeric measure column name. Contact history and communication
 * history each have two independent lists, one per format. No method checks, copies or combines
 * values: callers fill the object through the setters and read it back through the getters.
 */
package com.ralnoro.analytics.mo.services.impl;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes every list it holds, so each list passed to a setter
 * must itself be serializable or writing the object fails.
 */
public class MOInputDataMetadata implements Serializable {
	/**
	 * Every list field starts as null and stays null until its setter is called, so a getter
	 * returns null for any list that was never set, not an empty list.
	 */
	private List<String> requiredControlTableColumnNames;
	private List<String> requiredCampaignTableColumnNames;
	private List<String> requiredCommunicationTableColumnNames;
	private List<String> requiredChannelTableColumnNames;
	private List<String> requiredTimePeriodTableColumnNames;
    private List<String> requiredAgentTableColumnNames;
	/**
	 * Kept apart from requiredAgentTableColumnNames; neither list is filled from or checked
	 * against the other.
	 */
	private List<String> nonAgentIdColumnNames;
	private List<String> requiredConstraintTableColumnNames;
	private List<String> requiredContactPolicyTableColumnNames;
	/**
	 * The old-format and new-format lists are stored separately, and nothing here chooses between
	 * them, so the caller decides which format applies.
	 */
	private List<String> requiredContactHistoryTableColumnNamesOldFormat;
    private List<String> requiredContactHistoryTableColumnNamesNewFormat;
    private List<String> requiredCommunicationHistoryTableColumnNamesNewFormat;
    private List<String> requiredCommunicationHistoryTableColumnNamesOldFormat;

    public MOInputDataMetadata() {
    }

    public List<String> getRequiredAgentTableColumnNames() {
        return requiredAgentTableColumnNames;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up through
     * the getter; every list setter in this class works the same way.
     */
    public void setRequiredAgentTableColumnNames(
        List<String> requiredAgentTableColumnNames) {
        this.requiredAgentTableColumnNames = requiredAgentTableColumnNames;
    }

    public List<String> getNonAgentIdColumnNames() {
        return nonAgentIdColumnNames;
    }

    public void setNonAgentIdColumnNames(List<String> nonAgentIdColumnNames) {
        this.nonAgentIdColumnNames = nonAgentIdColumnNames;
    }

    public List<String> getRequiredCampaignTableColumnNames() {
        return requiredCampaignTableColumnNames;
    }

    public void setRequiredCampaignTableColumnNames(
        List<String> requiredCampaignTableColumnNames) {
        this.requiredCampaignTableColumnNames = requiredCampaignTableColumnNames;
    }

    public List<String> getRequiredChannelTableColumnNames() {
        return requiredChannelTableColumnNames;
    }

    public void setRequiredChannelTableColumnNames(
        List<String> requiredChannelTableColumnNames) {
        this.requiredChannelTableColumnNames = requiredChannelTableColumnNames;
    }

    public List<String> getRequiredCommunicationTableColumnNames() {
        return requiredCommunicationTableColumnNames;
    }

    public void setRequiredCommunicationTableColumnNames(
        List<String> requiredCommunicationTableColumnNames) {
        this.requiredCommunicationTableColumnNames = requiredCommunicationTableColumnNames;
    }

    public List<String> getRequiredConstraintTableColumnNames() {
        return requiredConstraintTableColumnNames;
    }

    public void setRequiredConstraintTableColumnNames(
        List<String> requiredConstraintTableColumnNames) {
        this.requiredConstraintTableColumnNames = requiredConstraintTableColumnNames;
    }

    public List<String> getRequiredContactPolicyTableColumnNames() {
        return requiredContactPolicyTableColumnNames;
    }

    public void setRequiredContactPolicyTableColumnNames(
        List<String> requiredContactPolicyTableColumnNames) {
        this.requiredContactPolicyTableColumnNames = requiredContactPolicyTableColumnNames;
    }

    /**
     * Unlike the list fields this starts as an empty string rather than null, so the getter
     * returns a non-null value even before the setter runs.
     */
    private String controlTableColumnName = ""; //$NON-NLS$

    /**
     * Returns the List of Strings for Control Table Column Names
     * @return the requiredControlTableColumnNames
     */
    public List<String> getRequiredControlTableColumnNames() {
        return requiredControlTableColumnNames;
    }

    /**
     * Sets the List of Strings for Control Table Column Names
     * @param requiredControlTableColumnNames the requiredControlTableColumnNames to set
     */
    public void setRequiredControlTableColumnNames(
        List<String> requiredControlTableColumnNames) {
        this.requiredControlTableColumnNames = requiredControlTableColumnNames;
    }

    /**
     * Returns the List of Strings for Time Period Table Column Names
     * @return the requiredTimePeriodTableColumnNames
     */
    public List<String> getRequiredTimePeriodTableColumnNames() {
        return requiredTimePeriodTableColumnNames;
    }

    /**
     * Sets a List of Strings for requiredTimePeriodTableColumnNames
     * @param requiredTimePeriodTableColumnNames the requiredTimePeriodTableColumnNames to set
     */
    public void setRequiredTimePeriodTableColumnNames(
        List<String> requiredTimePeriodTableColumnNames) {
        this.requiredTimePeriodTableColumnNames = requiredTimePeriodTableColumnNames;
    }

    /**
     * Returns the Column Name for the Control Table
     * @return the controlTableColumnName
     */
    public String getControlTableColumnName() {
        return controlTableColumnName;
    }

    /**
     * Sets the Column Name for the Control Table
     * @param controlTableColumnName the controlTableColumnName to set
     */
    public void setControlTableColumnName(String controlTableColumnName) {
        // Takes any value, including null, which replaces the empty-string default.
        this.controlTableColumnName = controlTableColumnName;
    }
    
    /**
     * Starts as an empty string like controlTableColumnName and is set separately; the two names
     * are not tied together.
     */
    private String controlTableNumericMeasureColumnName = ""; //$NON-NLS$
    
    /**
     * Returns the Numeric Measure Column Name for the Control Table
     * @return the controlTableNumericMeasureColumnName
     */
    public String getControlTableNumericMeasureColumnName() {
        return controlTableNumericMeasureColumnName;
    }
    
    /**
     * Sets the Numeric Measure Column Name for the Control Table
     * @param controlTableNumericMeasureColumnName the controlTableNumericMeasureColumnName to set
     */
    public void setControlTableNumericMeasureColumnName(
        String controlTableNumericMeasureColumnName) {
        this.controlTableNumericMeasureColumnName = controlTableNumericMeasureColumnName;
    }

    public List<String> getRequiredCommunicationHistoryTableColumnNamesNewFormat() {
        return requiredCommunicationHistoryTableColumnNamesNewFormat;
    }

    public void setRequiredCommunicationHistoryTableColumnNamesNewFormat(
        List<String> requiredCommunicationHistoryColumnNames) {
        // The parameter name does not mention a format, but the value goes into the new-format
        // field.
        this.requiredCommunicationHistoryTableColumnNamesNewFormat = requiredCommunicationHistoryColumnNames;
    }

    public List<String> getRequiredCommunicationHistoryTableColumnNamesOldFormat() {
        return requiredCommunicationHistoryTableColumnNamesOldFormat;
    }

    public void setRequiredCommunicationHistoryTableColumnNamesOldFormat(
        List<String> requiredCommunicationHistoryColumnNames) {
        // Same parameter name as the new-format setter above, but this one writes the old-format
        // field.
        this.requiredCommunicationHistoryTableColumnNamesOldFormat = requiredCommunicationHistoryColumnNames;
    }
    
    public List<String> getRequiredContactHistoryTableColumnNamesOldFormat() {
        return requiredContactHistoryTableColumnNamesOldFormat;
    }
    public void setRequiredContactHistoryTableColumnNamesOldFormat(
        List<String> requiredContactHistoryTableColumnNamesOld1) {
        // The parameter named with "Old1" is stored in the old-format contact history field.
        this.requiredContactHistoryTableColumnNamesOldFormat = requiredContactHistoryTableColumnNamesOld1;
    }
    
    public List<String> getRequiredContactHistoryTableColumnNamesNewFormat() {
        return requiredContactHistoryTableColumnNamesNewFormat;
    }
    public void setRequiredContactHistoryTableColumnNamesNewFormat(
        List<String> requiredContactHistoryTableColumnNamesNew1) {
        // The parameter named with "New1" is stored in the new-format contact history field.
        this.requiredContactHistoryTableColumnNamesNewFormat = requiredContactHistoryTableColumnNamesNew1;
    }
}
