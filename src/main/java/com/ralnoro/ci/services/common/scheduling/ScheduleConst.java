/*
 * String codes for the recurrence settings of a schedule: how often it repeats, on which weekday,
 * how the recurrence ends, and the unit of an end-after count.
 */
package com.ralnoro.ci.services.common.scheduling;

public class ScheduleConst {
	/**
	 * Codes for how often a schedule repeats.
	 */
	public static final String RECURRENCE_TYPE_NONE = "none";
	public static final String RECURRENCE_TYPE_HOURLY = "hour";
	public static final String RECURRENCE_TYPE_DAILY = "day";
	public static final String RECURRENCE_TYPE_WEEKLY = "week";
	public static final String RECURRENCE_TYPE_MONTHLY = "month";
	
	/**
	 * Weekday codes, three lower-case letters each.
	 */
	public static final String RECURRENCE_WEEKLY_SUN = "sun";
	public static final String RECURRENCE_WEEKLY_MON = "mon";
	public static final String RECURRENCE_WEEKLY_TUE = "tue";
	public static final String RECURRENCE_WEEKLY_WED = "wed";
	public static final String RECURRENCE_WEEKLY_THU = "thu";
	public static final String RECURRENCE_WEEKLY_FRI = "fri";
	public static final String RECURRENCE_WEEKLY_SAT = "sat";

	/**
	 * Codes for how a recurrence ends: indefinitely, after some amount, or by an end point.
	 */
	public static final String RECURRENCE_PERIOD_TYPE_INDEF = "indef";
	public static final String RECURRENCE_PERIOD_TYPE_ENDAFTER = "after";
	public static final String RECURRENCE_PERIOD_TYPE_ENDBY = "by";

	/**
	 * Except for occurrences, these units share their strings with the recurrence-type codes, so
	 * comparing by value alone cannot tell the two sets apart.
	 */
	public static final String RECURRENCE_ENDAFTER_TYPE_OCCR = "occur";
	public static final String RECURRENCE_ENDAFTER_TYPE_HOUR = "hour";
	public static final String RECURRENCE_ENDAFTER_TYPE_DAYS = "day";
	public static final String RECURRENCE_ENDAFTER_TYPE_WEEK = "week";
	public static final String RECURRENCE_ENDAFTER_TYPE_MNTH = "month";
}
