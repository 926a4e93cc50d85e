/*
 * Holds the definition of a self-learner node: its identifiers, data items and custom detail tags,
 * plus response timeout, history cutoff, treatment score data step and scheduling state.
 * Scheduling goes through the contained ScheduleDO: a flow ID is not stored here but recorded as
 * an action on that schedule and read back from it. The last run date is kept as a Date, and the
 * deprecated LocalDateTimeDTO setter converts into that Date field.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.HistoryCutoffDO;
import com.ralnoro.analytics.crm.cm.client.ResponseTimeoutDO;
import com.ralnoro.analytics.crm.cm.client.SelfLearnerCustomDetailTagInfoDO;
import com.ralnoro.analytics.crm.cm.client.SelfLearnerDataItemInfoDO;
import com.ralnoro.analytics.crm.cm.client.SelfLearnerIdentifierDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleActionRecordDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;
import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;

import java.util.Date;
import java.util.List;

/**
 * A definition that identifies all elements of the SelfLearner node.
 * <p>
 * A SelfLearner node definition has identifiers list, data items list and a custom detail tags list.
 */
public class SelfLearnerDefinitionDO extends BaseDO {

	private static final long serialVersionUID = 1L;
	private ResponseTimeoutDO _responseTimeout;
	private List<SelfLearnerCustomDetailTagInfoDO> _selfLearnerCustomDetailTags;
	private List<SelfLearnerDataItemInfoDO> _selfLearnerDataItems;
	private List<SelfLearnerIdentifierDO> _selfLearnerIdentifiers;

	private String _treatmentScoreDataStep;
	private HistoryCutoffDO _historyCutoff;
	
	/**
	 * Starts as an empty ScheduleDO because setScheduleFlowId calls getSchedule without a null
	 * check, so a schedule must be present before that call.
	 */
	private ScheduleDO _schedule = new ScheduleDO();
	
	/**
	 * Kept apart from _schedule; no method here copies or compares the two.
	 */
	private ScheduleDO _submittedScheduleManagerScheduleDO;	
	
	/**
	 * Defaults to an empty string rather than null, as does _scheduleUUID below.
	 */
	private String _tempScheduleMD5Sum = "";

	private String _scheduleUUID = "";

	@Deprecated
	public LocalDateTimeDTO _lastRunDate;
	
	public Date _lastRunDate2;


	public ResponseTimeoutDO getResponseTimeout() {
		return _responseTimeout;
	}

	public void setResponseTimeout(ResponseTimeoutDO responseTimeout) {
		_responseTimeout = responseTimeout;
	}

	public List<SelfLearnerCustomDetailTagInfoDO> getSelfLearnerCustomDetailTags() {
		return _selfLearnerCustomDetailTags;
	}

	public void setSelfLearnerCustomDetailTags(
			List<SelfLearnerCustomDetailTagInfoDO> selfLearnerCustomDetailTags) {
		_selfLearnerCustomDetailTags = selfLearnerCustomDetailTags;
	}

	public List<SelfLearnerDataItemInfoDO> getSelfLearnerDataItems() {
		return _selfLearnerDataItems;
	}

	public void setSelfLearnerDataItems(
			List<SelfLearnerDataItemInfoDO> selfLearnerDataItems) {
		_selfLearnerDataItems = selfLearnerDataItems;
	}

	public List<SelfLearnerIdentifierDO> getSelfLearnerIdentifiers() {
		return _selfLearnerIdentifiers;
	}

	public void setSelfLearnerIdentifiers(
			List<SelfLearnerIdentifierDO> selfLearnerIdentifiers) {
		_selfLearnerIdentifiers = selfLearnerIdentifiers;
	}

	public String getTreatmentScoreDataStep() {
		return _treatmentScoreDataStep;
	}

	public void setTreatmentScoreDataStep(String treatmentScoreDataStep) {
		_treatmentScoreDataStep = treatmentScoreDataStep;
	}

	public HistoryCutoffDO getHistoryCutoff() {
		return _historyCutoff;
	}

	public void setHistoryCutoff(HistoryCutoffDO historyCutoff) {
		_historyCutoff = historyCutoff;
	}
	
	public ScheduleDO getSchedule() {
		return _schedule;
	}

	public void setSchedule(ScheduleDO schedule) {
		_schedule = schedule;
	}

	/**
	 * Returns null only when no schedule is set; otherwise the value comes from the schedule's own
	 * current scheduler flow ID.
	 */
	public String getScheduleFlowId() {
		if (getSchedule() == null) {
			return null;
		}

		return getSchedule().getCurrentSchedulerFlowID();
	}

	/**
	 * A null flow ID is ignored and records nothing. Otherwise the user, action, time and flow ID
	 * are added to the schedule as one ScheduleActionRecordDO, so each call adds one record.
	 */
	public void setScheduleFlowId(String scheduleFlowId, String userName, String action, Date actionTime) {
		if (scheduleFlowId == null) {
			return;
		}

		getSchedule().addScheduleAction(new ScheduleActionRecordDO(userName, action, actionTime, scheduleFlowId));
	}
	
	public ScheduleDO getSubmittedScheduleManagerScheduleDO() {
		return _submittedScheduleManagerScheduleDO;
	}

	public void setSubmittedScheduleManagerScheduleDO(ScheduleDO scheduleManagerScheduleDO) {
		_submittedScheduleManagerScheduleDO = scheduleManagerScheduleDO;
	}	
	
	
	@Deprecated
	public LocalDateTimeDTO getLastRunDate() {
	    return _lastRunDate;
	}

	/**
	 * Writes the converted value to _lastRunDate2, not to _lastRunDate. A null argument leaves the
	 * stored Date unchanged rather than clearing it.
	 */
	@Deprecated
	public void setLastRunDate(LocalDateTimeDTO lastRunDate) {
		// map LocalDateTimeDTO set to Date set
		if (lastRunDate != null) {
			this._lastRunDate2 = lastRunDate.toDate();
		}
	}

	public Date getLastRunDate2() {
	    return _lastRunDate2;
	}

	/**
	 * Unlike the deprecated setter, a null here does clear the stored date.
	 */
	public void setLastRunDate2(Date lastRunDate2) {
		this._lastRunDate2 = lastRunDate2;
	}
	
	public String getTempScheduleMD5Sum() {
		return _tempScheduleMD5Sum;
	}
	
	public void setTempScheduleMD5Sum(String tempScheduleMD5Sum) {
		_tempScheduleMD5Sum = tempScheduleMD5Sum;
	}
	
	public void setScheduleUUID(String scheduleUUID) {
		_scheduleUUID = scheduleUUID;
	}
	
	public String getScheduleUUID() {
		return _scheduleUUID;
	}
}
