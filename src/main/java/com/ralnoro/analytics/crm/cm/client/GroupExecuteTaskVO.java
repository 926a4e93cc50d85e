package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.ci.services.common.scheduling.ScheduleChartTaskVO;

import java.util.Date;

/**
 * Value object used by Front-end (planning, dashboard and calendar)
 */
public class GroupExecuteTaskVO extends ScheduleChartTaskVO{

	//For group operations
	public Boolean isGroup;

	//For execution status
	public String scheduleType;
	/**
	 * These fields are public and carry no checks. Every field may be null except the two int
	 * occurrence counts.
	 */
	public String campGroupId;
	public String campId;
	public String code;
	public String scheduleStatus;
	public Date sentScheduleDate;
	
	/**
	 * Boxed, so null can mean no execution time is recorded.
	 */
	public Long executionTime;
	
	
	/**
	 * The recurrencetype which can be 'None', 'Hour','Day','Week' or 'Month'
	 */
	public String recurrenceType;
	/**
	 * The number of the occurrences.
	 */
	public int occurrences;

	/**
	 * The number of the occurrences left.
	 */
	public int occurrencesLeft;
	
	/**
	 * The next schedule time of the left occurrences.
	 */
	public Date nextScheduledDate;
	
	/**
	 * Null until the task completes is the expected reading, but nothing here enforces it.
	 */
	public Date completedDate;
	
	public Date executionDate;
	
	public String executionStatus;
	
	
}
