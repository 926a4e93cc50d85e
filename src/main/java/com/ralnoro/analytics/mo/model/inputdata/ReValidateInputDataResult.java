/*
 * Collects the outcome of re-validating an input data as five flags, each marking a missing
 * required table or the missing customer id column, plus a stored process return value object
 * carried alongside. All flags start false, so a fresh instance reports nothing missing.
 */
package com.ralnoro.analytics.mo.model.inputdata;

import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValueDO;

import java.io.Serializable;

public class ReValidateInputDataResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean customerTableMissing;
	private boolean customerIdColoumnMissing;
	private boolean controlTableMissing;
	private boolean campaignTableMissing;
	private boolean communicationTableMissing;
	/**
	 * Stays null until set, and the missing-table summary below never looks at it.
	 */
	private StoredProcessReturnValueDO storedProcessReturnValueDO;
	
	public ReValidateInputDataResult() {
	}
	
	public boolean isCampaignTableMissing() {
		return campaignTableMissing;
	}
	public boolean isCommunicationTableMissing() {
		return communicationTableMissing;
	}
	public boolean isControlTableMissing() {
		return controlTableMissing;
	}
	public boolean isCustomerIdColoumnMissing() {
		return customerIdColoumnMissing;
	}
	public boolean isCustomerTableMissing() {
		return customerTableMissing;
	}
	
	public void setCampaignTableMissing(boolean campaignTableMissing) {
		this.campaignTableMissing = campaignTableMissing;
	}
	public void setCommunicationTableMissing(boolean communicationTableMissing) {
		this.communicationTableMissing = communicationTableMissing;
	}
	public void setControlTableMissing(boolean controlTableMissing) {
		this.controlTableMissing = controlTableMissing;
	}
	public void setCustomerIdColoumnMissing(boolean customerIdColoumnMissing) {
		this.customerIdColoumnMissing = customerIdColoumnMissing;
	}
	public void setCustomerTableMissing(boolean customerTableMissing) {
		this.customerTableMissing = customerTableMissing;
	}
	
	/**
	 * True as soon as any one of the five flags is set; for example, only campaignTableMissing set
	 * gives true, and all five false gives false. A new flag has to be added to this OR chain to
	 * count toward the result.
	 */
	public boolean isMissingRequiredTablesColumns() {
		return this.customerTableMissing || this.customerIdColoumnMissing || 
				this.controlTableMissing  || this.campaignTableMissing  || this.communicationTableMissing;
	}

	public StoredProcessReturnValueDO getStoredProcessReturnValueDO() {
		return storedProcessReturnValueDO;
	}

	public void setStoredProcessReturnValueDO(StoredProcessReturnValueDO storedProcessReturnValueDO) {
		this.storedProcessReturnValueDO = storedProcessReturnValueDO;
	}
	
}
