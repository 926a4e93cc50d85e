/*
 * Describes one batch job: its id, name, description, time zone, input and output tables,
 * overwrite flag, global variables and statistics from the last run. It holds the same five table
 * and flag settings as BaseBatchJobDO but extends BaseDO directly, so it has no VO copy helpers
 * and keeps its own fields.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.util.client.IANATimeZone;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BatchJobDO extends BaseDO {

	private static final long serialVersionUID = 1L;
	/**
	 * The id has no default and is null unless given to the constructor or setId, while the text
	 * fields start empty.
	 */
	private String _id;
	private String _name = "";
	private String _description = "";
	/**
	 * The default comes from IANATimeZone when the object is built, not when it is read.
	 */
	private String _timeZoneId = IANATimeZone.getDefaultIANATimeZoneId();
	private String _inputLibName = "";
	private String _inputTableName = "";
	private String _outputLibName = "";
	private String _outputTableName = "";
	private Boolean _overwriteFlag = true;
	/**
	 * Starts as an empty list; getGlobalVars returns this same list and setGlobalVars replaces it,
	 * possibly with null.
	 */
	private List<IBVariableDO> _globalVars = new ArrayList<IBVariableDO>();
	private Date _lastRunDate;
	private String _lastRunBy = "";
	/**
	 * The last-run date stays null and these counts stay 0 until set, so a count of 0 alone does
	 * not show that a run happened.
	 */
	private int _lastRunTotalRecordsIn;
	private int _lastRunTotalRecordsOut;

	public BatchJobDO() {
	}
	
	public BatchJobDO(String id) {
		_id = id;
	}
	
	public String getId() {
		return _id;
	}

	public void setId(String id) {
		_id = id;
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String description) {
		_description = description;
	}

	public String getInputLibName() {
		return _inputLibName;
	}

	public void setInputLibName(String inputLibName) {
		_inputLibName = inputLibName;
	}

	public String getInputTableName() {
		return _inputTableName;
	}

	public void setInputTableName(String inputTableName) {
		_inputTableName = inputTableName;
	}
	
	public void setOutputLibName(String outputLibName) {
		_outputLibName = outputLibName;
	}

	public String getOutputLibName() {
		return _outputLibName;
	}

	public void setOverwriteFlag(Boolean overwriteFlag) {
		_overwriteFlag = overwriteFlag;
	}

	public Boolean getOverwriteFlag() {
		return _overwriteFlag;
	}

	public void setOutputTableName(String outputTableName) {
		_outputTableName = outputTableName;
	}

	public String getOutputTableName() {
		return _outputTableName;
	}
	
	public List<IBVariableDO> getGlobalVars() {
		return _globalVars;
	}

	public void setGlobalVars(List<IBVariableDO> globalVars) {
		_globalVars = globalVars;
	}
	
	public String getLastRunBy() {
		return _lastRunBy;
	}

	public void setLastRunBy(String lastRunBy) {
		_lastRunBy = lastRunBy;
	}

	public Date getLastRunDate() {
		return _lastRunDate;
	}

	public void setLastRunDate(Date lastRunDate) {
		_lastRunDate = lastRunDate;
	}

	public int getLastRunTotalRecordsIn() {
		return _lastRunTotalRecordsIn;
	}

	public void setLastRunTotalRecordsIn(int lastRunTotalRecordsIn) {
		_lastRunTotalRecordsIn = lastRunTotalRecordsIn;
	}

	public int getLastRunTotalRecordsOut() {
		return _lastRunTotalRecordsOut;
	}

	public void setLastRunTotalRecordsOut(int lastRunTotalRecordsOut) {
		_lastRunTotalRecordsOut = lastRunTotalRecordsOut;
	}

    public String getTimeZoneId() {
        return _timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        // Stores what IANATimeZone.getIANATimeZoneId returns for the argument, so getTimeZoneId
        // may not give back the exact string passed in.
        _timeZoneId = IANATimeZone.getIANATimeZoneId(timeZoneId);
    }
}
