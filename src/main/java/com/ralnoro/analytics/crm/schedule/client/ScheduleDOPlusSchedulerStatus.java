/*
 * Pairs a schedule as read back from the scheduler with a status string for how it compares with
 * the associated object's own schedule. Both fields are plain mutable slots with no checks. The
 * constants give the status values, but the setter accepts any string, including null.
 */
package com.ralnoro.analytics.crm.schedule.client;

/**
 * Encapsulates a ScheduleDO as retrieved from the scheduler, and a string
 * indicating how it matches up against the corresponding associated object's
 * ScheduleDO.
 */
public class ScheduleDOPlusSchedulerStatus
{

	private ScheduleDO _schedulerScheduleDO;
	private String _schedulerStatus;

	/**
	 * The five status strings a caller can store in _schedulerStatus.
	 */
	public static final String SCHEDULE_NOT_SUBMITTED = "scheduleNotSubmitted";
	public static final String SCHEDULE_NOT_FOUND = "scheduleNotFound";
	public static final String SCHEDULE_IN_SYNC = "scheduleInSync";
	public static final String SCHEDULE_NOT_IN_SYNC_PARSEABLE = "scheduleNotInSyncParseable"; 
	public static final String SCHEDULE_NOT_IN_SYNC_NOT_PARSEABLE = "scheduleNotInSyncNotParseable";
	
	/**
	 * Leaves both fields null until a setter is called.
	 */
	public ScheduleDOPlusSchedulerStatus()
	{
		this._schedulerScheduleDO = null;
		_schedulerStatus = null;
	}
	
	public ScheduleDOPlusSchedulerStatus(ScheduleDO schedulerScheduleDO, String schedulerStatus)
	{
		this._schedulerScheduleDO = schedulerScheduleDO;
		this._schedulerStatus = schedulerStatus;
	}
	
	public ScheduleDO getSchedulerScheduleDO()
	{
		return _schedulerScheduleDO;
	}
	
	public void setSchedulerScheduleDO(ScheduleDO schedulerScheduleDO)
	{
		_schedulerScheduleDO = schedulerScheduleDO;
	}

	public String getSchedulerStatus()
	{
		return _schedulerStatus;
	}
	
	public void setSchedulerStatus(String schedulerStatus)
	{
		_schedulerStatus = schedulerStatus;
	}
	
}
