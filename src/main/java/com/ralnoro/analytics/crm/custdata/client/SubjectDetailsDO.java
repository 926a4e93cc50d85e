/*
 * Read-only view of one subject that joins a SubjectDO, its SubjectMetaData and a list of key
 * VarInfoDO entries. The id, name, table prefix and code are forwarded to the SubjectDO. The table
 * name and the contact history, responses and presented treatments table settings come from the
 * metadata. Nothing is copied, so the values track later changes to either part.
 */
package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.List;

public class SubjectDetailsDO extends BaseDO 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Set once in the constructor with no null checks. A null part surfaces as a
	 * NullPointerException on the first getter that forwards to it.
	 */
	private final SubjectDO _sdo;
	private final SubjectMetaData _metadata;
	private final List<VarInfoDO> _keyList;

	// Construct this object by composing one from the parents
	
	public SubjectDetailsDO(SubjectDO sdo,
							SubjectMetaData meta,
							List<VarInfoDO> keys)
	{
		this._sdo = sdo;
		this._metadata = meta;
		this._keyList = keys;
	}

	public String getContactHistoryConnectStatement() {
		return this._metadata.getContactHistoryConnectStatement();
	}

	public String getContactHistorySchema() {
		return this._metadata.getContactHistorySchema();
	}

	public String getContactHistoryTable() {
		return this._metadata.getContactHistoryTable();
	}

	public String getContactHistoryTableLibname() {
		return this._metadata.getContactHistoryTableLibname();
	}

	public String getContactHistoryTableLibref() {
		return this._metadata.getContactHistoryTableLibref();
	}

	public String getContactHistoryVarInfoId() {
		return this._metadata.getContactHistoryVarInfoId();
	}

	public String getResponsesConnectStatement() {
		return this._metadata.getResponsesConnectStatement();
	}

	public String getResponsesSchema() {
		return this._metadata.getResponsesSchema();
	}

	public String getResponsesTable() {
		return this._metadata.getResponsesTable();
	}

	public String getResponsesTableLibname() {
		return this._metadata.getResponsesTableLibname();
	}

	public String getResponsesTableLibref() {
		return this._metadata.getResponsesTableLibref();
	}

	public String getResponsesVarInfoId() {
		return this._metadata.getResponsesVarInfoId();
	}
	
	/**
	 * Comes from the metadata, not from the SubjectDO, unlike the id and name getters below.
	 */
	public String getTableName() {
		return this._metadata.getTableName();
	}
	
	public String getId() {
		return _sdo.getId();
	}

	public String getMetadataTablePrefix() {
		return _sdo.getMetadataTablePrefix();
	}

	public String getName() {
		return _sdo.getName();
	}
	
	/**
	 * Returns the list passed to the constructor, which may be null, so callers share it with this
	 * object.
	 */
	public List<VarInfoDO> getKeys() {
		return _keyList;
	}
	
	public int getCode() {
		return _sdo.getCode();
	}
	
	// Presented treatments info
	
	public String getPresentedTreatmentsConnectStatement() {
		return this._metadata.getPresentedTreatmentsConnectStatement();
	}

	public String getPresentedTreatmentsSchema() {
		return this._metadata.getPresentedTreatmentsSchema();
	}

	public String getPresentedTreatmentsTable() {
		return this._metadata.getPresentedTreatmentsTable();
	}

	public String getPresentedTreatmentsTableLibname() {
		return this._metadata.getPresentedTreatmentsTableLibname();
	}

	public String getPresentedTreatmentsTableLibref() {
		return this._metadata.getPresentedTreatmentsTableLibref();
	}

	public String getPresentedTreatmentsVarInfoId() {
		return this._metadata.getPresentedTreatmentsVarInfoId();
	}
}
