/*
 * Holds string constants for schedule settings and states: recurrence kinds, weekday codes,
 * recurrence end modes and units, offset units, execution and schedule statuses, intervals,
 * exclusion boundaries, execution history types and schedule types. The class has only public
 * static final String fields and no methods, so callers read the fields directly and compare texts
 * with equals.
 */
package com.ralnoro.analytics.crm.cm.client;

/**
 * Values are plain strings, so several groups reuse the same text and only the field a value was
 * taken from tells the groups apart.
 */
public class ScheduleProxyConst
{
   /*
    * * * These strings correspond to enumerated values in the schedule module
    */

   /*
    *  symbolic constants for recurrence information
    */

   public static final String RECURRENCE_TYPE_NONE = "none";
   /**
    * Recurrence kinds use singular unit words, and "hour", "day", "week" and "month" reappear as
    * texts in the end-after unit group below.
    */
   public static final String RECURRENCE_TYPE_HOURLY = "hour";
   public static final String RECURRENCE_TYPE_DAILY = "day";
   public static final String RECURRENCE_TYPE_WEEKLY = "week";
   public static final String RECURRENCE_TYPE_MONTHLY = "month";

   /**
    * Weekday codes are lowercase three-letter abbreviations, listed from Sunday to Saturday.
    */
   public static final String RECURRENCE_WEEKLY_SUN = "sun";
   public static final String RECURRENCE_WEEKLY_MON = "mon";
   public static final String RECURRENCE_WEEKLY_TUE = "tue";
   public static final String RECURRENCE_WEEKLY_WED = "wed";
   public static final String RECURRENCE_WEEKLY_THU = "thu";
   public static final String RECURRENCE_WEEKLY_FRI = "fri";
   public static final String RECURRENCE_WEEKLY_SAT = "sat";

   /**
    * RECURRENCE_PERIOD_TYPE_ENDAFTER matches by name the RECURRENCE_ENDAFTER_TYPE_ unit group that
    * follows.
    */
   public static final String RECURRENCE_PERIOD_TYPE_INDEF = "indef";
   public static final String RECURRENCE_PERIOD_TYPE_ENDAFTER = "after";
   public static final String RECURRENCE_PERIOD_TYPE_ENDBY = "by";

   /**
    * Apart from "occur", these texts equal the recurrence kind texts, so a comparison with equals
    * cannot tell a recurrence kind from an end-after unit.
    */
   public static final String RECURRENCE_ENDAFTER_TYPE_OCCR = "occur";
   public static final String RECURRENCE_ENDAFTER_TYPE_HOUR = "hour";
   public static final String RECURRENCE_ENDAFTER_TYPE_DAYS = "day";
   public static final String RECURRENCE_ENDAFTER_TYPE_WEEK = "week";
   public static final String RECURRENCE_ENDAFTER_TYPE_MNTH = "month";


   /**
    *  Allowable offsets in schedule - DO NOT CHANGE
    */
   public static final String OFFSET_MINUTES = "minutes";
   /**
    * Offset units are plural and start at minutes, so "hours" here never equals the recurrence
    * text "hour".
    */
   public static final String OFFSET_HOURS   = "hours";
   public static final String OFFSET_DAYS    = "days";
   public static final String OFFSET_WEEKS   = "weeks";
   public static final String OFFSET_MONTHS  = "months";

   /*
    *  symbolic constants for execution statuses
    */

   public static final String EXECUTE_STATUS_SUCCESS = "success";
   /**
    * Texts made of more than one word are camelCase, such as "partialSuccess", and equals is case
    * sensitive, so the exact case matters.
    */
   public static final String EXECUTE_STATUS_PARTIAL_SUCCESS = "partialSuccess";
   public static final String EXECUTE_STATUS_FAILED = "failed";
   public static final String EXECUTE_STATUS_DELETED = "deleted";
   public static final String EXECUTE_STATUS_UNEXECUTED = "unexecuted";
   public static final String EXECUTE_STATUS_PENDING = "pending";
   public static final String EXECUTE_STATUS_UNOPTIMIZED = "unoptimized";
   public static final String EXECUTE_STATUS_NOTAPPROVED = "notApproved";
   public static final String EXECUTE_STATUS_NOTEXECUTED = "notExecuted";

   /**
    * These schedule status texts are also camelCase, such as "sentSchedulingSoftware".
    */
   public static final String SCHEDULE_STATUS_NOT_SENT = "notSent";
   public static final String SCHEDULE_STATUS_SENT_ADMIN = "sentAdministrator";
   public static final String SCHEDULE_STATUS_SENT_SOFTWARE = "sentSchedulingSoftware";
 

   /**
    * constants for campaign and issuance intervals 
    */
   public static final String INTERVAL_1WEEK = "interval1Week";
   /**
    * Each interval text is "interval" followed by a count and a unit, from one week up to two
    * years.
    */
   public static final String INTERVAL_1MONTH = "interval1Month";
   public static final String INTERVAL_2MONTH = "interval2Month";
   public static final String INTERVAL_3MONTH = "interval3Month";
   public static final String INTERVAL_6MONTH = "interval6Month";
   public static final String INTERVAL_1YEAR = "interval1Year";
   public static final String INTERVAL_2YEAR = "interval2Year";
   
   /**
    * constants for segmentation exclusion boundaries
    */
   public static final String BOUNDARY_1DAY = "boundary1Day";
   /**
    * Boundary texts follow the same pattern with the prefix "boundary", from one day up to two
    * months.
    */
   public static final String BOUNDARY_2DAYS = "boundary2Days";
   public static final String BOUNDARY_1WEEK = "boundary1Week";
   public static final String BOUNDARY_2WEEKS = "boundary2Weeks";
   public static final String BOUNDARY_1MONTH = "boundary1Month";
   public static final String BOUNDARY_2MONTHS = "boundary2Months";
  
   /*
    *  execution history types
    */

   public static final String EXE_HIST_TYPE_SCHEDULED = "scheduled";
   /**
    * The "manual" history type is the same text as SCHEDULE_TYPE_MANUAL, so the group must be
    * known from context.
    */
   public static final String EXE_HIST_TYPE_MANUAL = "manual";
   public static final String EXE_HIST_TYPE_JUNIT = "junit";
   public static final String EXE_HIST_TYPE_UNKNOWN = "unknown";

   /*
    *  schedule types
    *
    *  most of these exist within schedule module --- only the first two make sense from the client
    */

   public static final String SCHEDULE_TYPE_MANUAL = "manual";
   /**
    * Group-related schedule types use camelCase texts, such as "groupManual" and "offsetToGroup".
    */
   public static final String SCHEDULE_TYPE_CAMPAIGN = "campaign";
   public static final String SCHEDULE_TYPE_COMM = "comm";
   public static final String SCHEDULE_TYPE_GROUP_MANUAL = "groupManual";
   public static final String SCHEDULE_TYPE_GROUP_SCHEDULED = "groupScheduled";
   public static final String SCHEDULE_TYPE_OFFSET = "offsetToGroup";
   public static final String SCHEDULE_TYPE_INDEPENDENT = "independentOfGroup";
   public static final String SCHEDULE_TYPE_SELF_LEARNER = "selfLearner";

}
