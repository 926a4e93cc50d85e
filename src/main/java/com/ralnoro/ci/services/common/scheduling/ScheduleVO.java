/*
 * Serializable schedule definition: an id, recurrence settings, start and end date-times, and how
 * and when the recurrence stops.
 */
package com.ralnoro.ci.services.common.scheduling;

import java.io.Serializable;
import java.util.Date;

public class ScheduleVO implements Serializable{

	public static final long serialVersionUID = 1L;
	public String id;
	public String recurrenceType;
	public int recurrenceEveryPeriod;
	public int recurrenceMonthDay;
	public String recurrenceWeekDay;
	public Date startDateTime;
	public Date endDateTime;
	public String recurrencePeriodType;
	/**
	 * Count whose unit is given by the end-after type.
	 */
	public int recurrencePeriodEndAfter;
	public String recurrencePeriodEndAfterType;
}
