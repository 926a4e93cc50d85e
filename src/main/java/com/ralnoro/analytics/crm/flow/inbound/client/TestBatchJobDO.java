/*
 * Server-side record of a test batch job: name, description, time zone, global variables, test
 * date, and the record counts and status of the last run. toTestBatchJobVO flattens it into the
 * public-field TestBatchJobVO for transfer. updateTestBatchJobDO copies a VO back in. Both also
 * hand the inherited batch-job fields to the BaseBatchJobDO helpers. equals and hashCode rest only
 * on the id.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.util.client.IANATimeZone;
import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TestBatchJobDO extends BaseBatchJobDO {

	private static final long serialVersionUID = 2L;

	/* member vars */
	private String _id;
	private String _name = "";
	private String _description = "";
	/**
	 * Starts at the default zone, so a new job has a zone before setTimeZoneId is ever called.
	 */
	private String _timeZoneId = IANATimeZone.getDefaultIANATimeZoneId();
	private String _perRowTimeZoneColumnName = null;
	private List<IBVariableDO> _globalVars = new ArrayList<IBVariableDO>();
	private Date _lastRunDate;
	private String _lastRunBy = "";
	private long _lastRunTotalRecordsIn;
	private long _lastRunTotalRecordsOut;
	private int _lastRunStatus;
	/**
	 * Kept as a plain Date here and wrapped in a LocalDateTimeDTO only when converted to the VO.
	 */
	public Date _testDate;
	public String _perRowTestDateColumnName = null;

	public TestBatchJobDO() {
	}

	public TestBatchJobDO(String id) {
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
	
	public long getLastRunTotalRecordsIn() {
		return _lastRunTotalRecordsIn;
	}

	public void setLastRunTotalRecordsIn(long lastRunTotalRecordsIn) {
		_lastRunTotalRecordsIn = lastRunTotalRecordsIn;
	}
	
	public long getLastRunTotalRecordsOut() {
		return _lastRunTotalRecordsOut;
	}

	public void setLastRunTotalRecordsOut(long lastRunTotalRecordsOut) {
		_lastRunTotalRecordsOut = lastRunTotalRecordsOut;
	}

	public int getLastRunStatus() {
		return _lastRunStatus;
	}	
	
	public void setLastRunStatus(int lastRunStatus) {
		_lastRunStatus = lastRunStatus;
	}

	public String getTimeZoneId() {
		return _timeZoneId;
	}	
	
	public void setTimeZoneId(String timeZoneId) {
		// The argument goes through IANATimeZone.getIANATimeZoneId, and what that call returns is
		// stored, not necessarily the string passed in.
		_timeZoneId = IANATimeZone.getIANATimeZoneId(timeZoneId);
	}

	public String getPerRowTimeZoneColumnName() {
		return _perRowTimeZoneColumnName;
	}

	public void setPerRowTimeZoneColumnName(String columnName) {
		_perRowTimeZoneColumnName = columnName;
	}

	public String toString() {
		return this.getName();
	}
	
	public boolean equals(Object obj) {
		boolean rval = false;
		
		if (obj instanceof TestBatchJobDO) {
			// Only the ids are compared; when the other job's id is null the result is false,
			// whatever this id is.
			rval = ((TestBatchJobDO) obj).getId() != null && ((TestBatchJobDO) obj).getId().equals(this.getId());
		}
		return rval;
	}

	public int hashCode() {
		// Needs a non-null id, since it calls hashCode on it; it uses only the id so that it stays
		// consistent with equals.
		return this.getId().hashCode();
    }
    
	public TestBatchJobVO toTestBatchJobVO() {
		
		TestBatchJobVO result = new TestBatchJobVO();

		// Fills the fields inherited from BaseBatchJobVO first; the lines below set only the
		// fields this class owns.
		updateBaseBatchJobVO(result);

		result.id = this.getId();
		result.name = this.getName();
		result.description = this.getDescription();

		List<IBVariableDO> globalVars = this.getGlobalVars();
		if (globalVars != null) {	
			// Each variable is converted through its own toIBVariableVO, so the VO gets a new list
			// rather than a view of _globalVars.
			result.globalVars = new ArrayList<IBVariableVO>(globalVars.size());
			for (IBVariableDO globalVar : globalVars) {
				result.globalVars.add(globalVar.toIBVariableVO());
			}	
		} else {
			// A null list becomes the shared immutable empty list, so any receiver of the VO that
			// tries to add to globalVars gets an UnsupportedOperationException.
			result.globalVars = Collections.EMPTY_LIST;
		}
		
		result.lastRunDate = this.getLastRunDate();
		result.lastRunBy = this.getLastRunBy();
		result.lastRunTotalRecordsIn = this.getLastRunTotalRecordsIn();
		result.lastRunTotalRecordsOut = this.getLastRunTotalRecordsOut();
		result.lastRunStatus = this.getLastRunStatus();
		result.timeZoneId = this.getTimeZoneId();
		result.perRowTimeZoneColumnName = this.getPerRowTimeZoneColumnName();
		// A null test date stays null instead of being wrapped; updateTestBatchJobDO turns it back
		// into a Date through toDate.
		result.testDate = this.getTestDate() != null ? new LocalDateTimeDTO(this.getTestDate()) : null;
		result.perRowTestDateColumnName = this.getPerRowTestDateColumnName();

		return result;
	}

	public void updateTestBatchJobDO(TestBatchJobVO vo) {

		updateBaseBatchJobDO(vo);

		this.setId(vo.id);
		this.setName(vo.name);
		this.setDescription(vo.description);
		this.setLastRunDate(vo.lastRunDate);
		this.setLastRunBy(vo.lastRunBy);
		this.setLastRunTotalRecordsIn(vo.lastRunTotalRecordsIn);
		this.setLastRunTotalRecordsOut(vo.lastRunTotalRecordsOut);
		this.setLastRunStatus(vo.lastRunStatus);
		// Goes through setTimeZoneId rather than the field, so the zone from the VO passes through
		// IANATimeZone.getIANATimeZoneId like any other.
		this.setTimeZoneId(vo.timeZoneId);
		this.setPerRowTimeZoneColumnName(vo.perRowTimeZoneColumnName);
		this.setTestDate(vo.testDate != null ? vo.testDate.toDate() : null);
		this.setPerRowTestDateColumnName(vo.perRowTestDateColumnName);

		List<IBVariableVO> globalVars = vo.globalVars;
		// When the VO carries no list, the job keeps the global variables it already had instead
		// of being cleared.
		if (globalVars != null) {	
			List<IBVariableDO> ibVariableDOs = new ArrayList<IBVariableDO>(globalVars.size());
			for (IBVariableVO globalVar : globalVars) {
				// Built field by field rather than through a converter: only the value field of
				// the VO's value is carried over. A variable with no value still gets an empty
				// IBVariableValueDO rather than null.
				IBVariableValueDO ibVariableValueDO = new IBVariableValueDO();
				IBVariableValueVO ibVariableValueVO = globalVar.value;
				if (ibVariableValueVO != null) {
					ibVariableValueDO.setValue(ibVariableValueVO.value);
				}
				IBVariableDO ibVariableDO = new IBVariableDO();
				ibVariableDO.setName(globalVar.name);
				ibVariableDO.setPhysicalName(globalVar.physicalName);
				ibVariableDO.setDescription(globalVar.description);
				ibVariableDO.setType(globalVar.type);
				ibVariableDO.setValue(ibVariableValueDO);
				ibVariableDOs.add(ibVariableDO);
			}	
			this.setGlobalVars(ibVariableDOs);
		}

	}

	public Date getTestDate() {
		return _testDate;
	}

	public void setTestDate(Date date) {
		_testDate = date;
	}

	public String getPerRowTestDateColumnName() {
		return _perRowTestDateColumnName;
	}

	public void setPerRowTestDateColumnName(String name) {
		_perRowTestDateColumnName = name;
	}

}
