/*
 * Describes a scoring model: its path, score code, report name and version, modification details
 * and description. It also holds model manager copies of the modification date, user and
 * description, plus a model id and a project version. The three model manager fields are kept out
 * of persistence through the field-name list; the other members are plain getters and setters.
 * Equality rests only on score code, report model name and report model version.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MethodInfoDO extends BaseDO {
	private static final long serialVersionUID = 5L;

	private String _modelPath;
	private String _scoreCode;
	private String _reportModelName;
	private String _reportModelVersion;
	private Date _dateModelModified;
	private String _modelModifiedUser;
	private String _modelDescription;
	
	// fields that are not persisted
	private Date _modelManagerDateModelModified;
	private String _modelManagerModelModifiedUser;
	private String _modelManagerModelDescription;
	
	/**
	 * Although they follow the model manager fields, the model id and project version are not
	 * named in fieldsToNotPersist.
	 */
	private String _modelUUId;
	private String _projectVersion;
	
	/**
	 * Each element holds one field name, so the list has three entries.
	 */
	private static List<String> fieldsToNotPersist = Arrays.asList(new String[] { "modelManagerDateModelModified", "modelManagerModelModifiedUser", "modelManagerModelDescription"});
	@Override
	public List<String> getFieldsToNotPersist()	{
	    // Appends the three names to the list the superclass returns, so that list must accept
	    // additions.
	    List<String> list = super.getFieldsToNotPersist();
	    list.addAll(fieldsToNotPersist);
	    return list;
	 }

	public MethodInfoDO()
	{
	}

	/**
	 * The mm-prefixed arguments fill the model manager fields, not _dateModelModified or
	 * _modelModifiedUser, which stay null until their setters run. _modelUUId and _projectVersion
	 * also stay null.
	 */
	public MethodInfoDO(String scoreCode, String reportModelName, String reportModelVersion,
			Date mmDateModelModified, String mmModelModifiedUser, String modelPath, String modelDescription, String mmModelDescription) 
	{
		_scoreCode = scoreCode;
		_reportModelName = reportModelName;
		_reportModelVersion = reportModelVersion;
		_modelManagerDateModelModified = mmDateModelModified;
		_modelManagerModelModifiedUser = mmModelModifiedUser;
		_modelPath = modelPath;
		_modelDescription = modelDescription;
		_modelManagerModelDescription = mmModelDescription;
	}

	public String getScoreCode()
	{
		return _scoreCode;
	}

	public void setScoreCode(String scoreCode)
	{
		_scoreCode = scoreCode;
	}

	public String getModelPath() {
		return _modelPath;
	}

	public void setModelPath(String modelPath) {
		this._modelPath = modelPath;
	}

	public String getReportModelName()
	{
		return _reportModelName;
	}
	
	public void setReportModelName(String reportModelName)
	{
		_reportModelName = reportModelName;
	}

	public String getReportModelVersion()
	{
		return _reportModelVersion;
	}
	
	public void setReportModelVersion(String reportModelVersion)
	{
		_reportModelVersion = reportModelVersion;
	}

	public Date getDateModelModified() {
		return _dateModelModified;
	}

	public void setDateModelModified(Date dateModelModified) {
		this._dateModelModified = dateModelModified;
	}
	
	public void setModelManagerDateModelModified(Date modelManagerDateModelModified) {
		this._modelManagerDateModelModified = modelManagerDateModelModified;
	}
	
	public Date getModelManagerDateModelModified() {
		return _modelManagerDateModelModified;
	}

	public String getModelModifiedUser() {
		return _modelModifiedUser;
	}

	public void setModelDescription(String modelDescription)	{
		this._modelDescription = modelDescription;
	}

	public String getModelDescription(){
		return _modelDescription;
	}
	
	public void setModelManagerModelDescription(String modelManagerModelDescription)	{
		this._modelManagerModelDescription = modelManagerModelDescription;
	}
	
	public String getModelManagerModelDescription(){
		return _modelManagerModelDescription;
	}

	public void setModelModifiedUser(String modelModifiedUser) {
		this._modelModifiedUser = modelModifiedUser;
	}

	public String getModelManagerModelModifiedUser() {
		return _modelManagerModelModifiedUser;
	}
	public void setModelManagerModelModifiedUser(String modelManagerModelModifiedUser) {
		this._modelManagerModelModifiedUser = modelManagerModelModifiedUser;
	}

	
	public String getModelUUId() {
		return _modelUUId;
	}

	public void setModelUUId(String modelUUId) {
		this._modelUUId = modelUUId;
	}
	
	public String getProjectVersion() {
		return _projectVersion;
	}

	public void setProjectVersion(String projectVersion) {
		this._projectVersion = projectVersion;
	}

	
	@Override
	public boolean equals(Object obj) 
	{
		if (obj instanceof MethodInfoDO)
		{
			MethodInfoDO mi = (MethodInfoDO)obj;
			// Model path, description, dates, users, id and project version play no part. Two
			// infos with the same score code, report model name and version are equal even with
			// different paths.
			return (mi.getScoreCode().equals(this.getScoreCode()) && mi.getReportModelName().equals(this.getReportModelName()) && mi.getReportModelVersion().equals(this.getReportModelVersion()));
		}
		else
		{
			return false;
		}
	}
	
}
