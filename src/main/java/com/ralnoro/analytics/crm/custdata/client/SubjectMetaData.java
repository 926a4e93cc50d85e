/*
 * Mutable holder of the storage settings for one subject id. For each of three tables (contact
 * history, responses and presented treatments) it keeps a table name, libname, libref, connect
 * statement, schema and var info id. It also keeps two engine strings, a separate table name and
 * two untyped lists. Every setter stores its argument as given with no checks, and every getter
 * returns the stored value or reference, so lists set here are shared with whoever passed them in.
 * SubjectDetailsDO reads the table settings and the table name through these getters.
 */
package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.List;

public class SubjectMetaData extends BaseDO {
	static final long serialVersionUID = 1L;

	/**
	 * Null after the no-argument constructor. Only the one-argument constructor or setSubjectId
	 * fills it.
	 */
	private String _subjectId;
	private String _contactHistoryTable;
	private String _responsesTable;
	private String _contactHistoryTableLibname;
	private String _responsesTableLibname;
	private String _contactHistoryTableLibref;
	private String _responsesTableLibref;
	private String _contactHistoryConnectStatement;
	private String _responsesConnectStatement;
	private String _contactHistorySchema;
	private String _responsesSchema;
	/**
	 * Contact history and responses each get their own var info id, paired with the table fields
	 * above.
	 */
	private String _contactHistoryVarInfoId;
	private String _responsesVarInfoId;
	private String _engine;
	/**
	 * Held apart from _engine. setChEngine and getChEngine touch only this field, so setting one
	 * engine leaves the other unchanged.
	 */
	private String _chEngine;

	// PresentedTreatment related info...

	private String _presentedTreatmentsTable;
	/**
	 * The presented treatments fields mirror the contact history and responses sets field for
	 * field, and SubjectDetailsDO exposes each one.
	 */
	private String _presentedTreatmentsTableLibname;
	private String _presentedTreatmentsTableLibref;
	private String _presentedTreatmentsConnectStatement;
	private String _presentedTreatmentsSchema;
	private String _presentedTreatmentsVarInfoId;

	// End presented treatment related info

	private List _clusterVarList;
	/**
	 * Read by SubjectDetailsDO.getTableName, and separate from the three per-table name fields.
	 */
	private String tableName;
	/**
	 * A raw List like _clusterVarList, so nothing here fixes the element type and callers cast on
	 * read.
	 */
	private List _optimizationVarList;

	/**
	 * Leaves every field null, the subject id included, until the setters are called.
	 */
	public SubjectMetaData() {
	}

	public SubjectMetaData(String subject) {
		setSubjectId(subject);
	}

	public String getSubjectId() {
		return _subjectId;
	}

	public void setSubjectId(String id) {
		_subjectId = id;
	}

	public String getContactHistoryTable() {
		return _contactHistoryTable;
	}

	public void setContactHistoryTable(String table) {
		_contactHistoryTable = table;
	}

	public String getResponsesTable() {
		return _responsesTable;
	}

	public void setResponsesTable(String table) {
		_responsesTable = table;
	}

	public String getContactHistoryTableLibname() {
		return _contactHistoryTableLibname;
	}

	public void setContactHistoryTableLibname(String libname) {
		_contactHistoryTableLibname = libname;
	}

	public String getResponsesTableLibname() {
		return _responsesTableLibname;
	}

	public void setResponsesTableLibname(String libname) {
		_responsesTableLibname = libname;
	}

	public String getContactHistoryTableLibref() {
		return _contactHistoryTableLibref;
	}

	public void setContactHistoryTableLibref(String libref) {
		_contactHistoryTableLibref = libref;
	}

	public String getResponsesTableLibref() {
		return _responsesTableLibref;
	}

	public void setResponsesTableLibref(String libref) {
		_responsesTableLibref = libref;
	}

	/**
	 * Returns the stored reference, so a caller that edits the list edits this object's state.
	 */
	public List getClusterVarList() {
		return _clusterVarList;
	}

	/**
	 * Keeps the caller's list itself, null included, rather than a copy.
	 */
	public void setClusterVarList(List clusterVarList) {
		_clusterVarList = clusterVarList;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getContactHistoryConnectStatement() {
		return _contactHistoryConnectStatement;
	}

	public void setContactHistoryConnectStatement(String connectStatement) {
		_contactHistoryConnectStatement = connectStatement;
	}

	public String getResponsesConnectStatement() {
		return _responsesConnectStatement;
	}

	public void setResponsesConnectStatement(String connectStatement) {
		_responsesConnectStatement = connectStatement;
	}

	public String getContactHistorySchema() {
		return _contactHistorySchema;
	}

	public void setContactHistorySchema(String schema) {
		_contactHistorySchema = schema;
	}

	public String getResponsesSchema() {
		return _responsesSchema;
	}

	public void setResponsesSchema(String schema) {
		_responsesSchema = schema;
	}

	public String getContactHistoryVarInfoId() {
		return _contactHistoryVarInfoId;
	}

	public void setContactHistoryVarInfoId(String varInfoId) {
		_contactHistoryVarInfoId = varInfoId;
	}

	public String getResponsesVarInfoId() {
		return _responsesVarInfoId;
	}

	public void setResponsesVarInfoId(String varInfoId) {
		_responsesVarInfoId = varInfoId;
	}

	public List getOptimizationVarList() {
		return _optimizationVarList;
	}

	/**
	 * Same sharing rule as setClusterVarList: the list passed in is kept as is.
	 */
	public void setOptimizationVarList(List optimizationVarList) {
		_optimizationVarList = optimizationVarList;
	}

	public String getPresentedTreatmentsVarInfoId() {
		return this._presentedTreatmentsVarInfoId;
	}

	public void setPresentedTreatmentsVarInfoId(String presentedTreatmentsVarInfoId) {
		this._presentedTreatmentsVarInfoId = presentedTreatmentsVarInfoId;
	}

	public String getPresentedTreatmentsConnectStatement() {
		return this._presentedTreatmentsConnectStatement;
	}

	public void setPresentedTreatmentsConnectStatement(String treatmentsConnectStatement) {
		this._presentedTreatmentsConnectStatement = treatmentsConnectStatement;
	}

	public String getPresentedTreatmentsSchema() {
		return this._presentedTreatmentsSchema;
	}

	public void setPresentedTreatmentsSchema(String treatmentsSchema) {
		this._presentedTreatmentsSchema = treatmentsSchema;
	}

	public String getPresentedTreatmentsTable() {
		return this._presentedTreatmentsTable;
	}

	public void setPresentedTreatmentsTable(String treatmentsTable) {
		this._presentedTreatmentsTable = treatmentsTable;
	}

	public String getPresentedTreatmentsTableLibname() {
		return this._presentedTreatmentsTableLibname;
	}

	public void setPresentedTreatmentsTableLibname(String treatmentsTableLibname) {
		this._presentedTreatmentsTableLibname = treatmentsTableLibname;
	}

	public String getPresentedTreatmentsTableLibref() {
		return this._presentedTreatmentsTableLibref;
	}

	public void setPresentedTreatmentsTableLibref(String treatmentsTableLibref) {
		this._presentedTreatmentsTableLibref = treatmentsTableLibref;
	}
	
	public String getEngine() {
		return _engine;
	}
	
	/**
	 * Has no link to setChEngine, so each engine value must be set on its own.
	 */
	public void setEngine(String engine) {
		_engine = engine;
	}
	
	public void setChEngine(String engine) {
		_chEngine = engine;
	}
	
	public String getChEngine() {
		return _chEngine;
	}	
}
