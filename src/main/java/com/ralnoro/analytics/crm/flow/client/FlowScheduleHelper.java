package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.cm.client.CampaignDO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupInterface;
import com.ralnoro.analytics.crm.cm.client.CampaignHelper;
import com.ralnoro.analytics.crm.cm.client.CampaignInterface;
import com.ralnoro.analytics.crm.cm.client.CampaignScheduleVO;
import com.ralnoro.analytics.crm.cm.client.CommOptimizeSummaryDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDO;
import com.ralnoro.analytics.crm.cm.client.ExecuteOccurrenceVO;
import com.ralnoro.analytics.crm.cm.client.ExecuteTaskVO;
import com.ralnoro.analytics.crm.cm.client.GroupExecuteTaskVO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.error.client.ErrorCode;
import com.ralnoro.analytics.crm.error.client.MAProblem;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.error.client.UserException;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDOHelper;
import com.ralnoro.analytics.crm.schedule.client.ScheduleInfoInterface;
import com.ralnoro.analytics.crm.schedule.client.ScheduleOffsetDO;
import com.ralnoro.analytics.crm.schedule.client.SchedulerInterface;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.ci.services.common.scheduling.ScheduleChartMarkerVO;
import com.ralnoro.ci.services.common.scheduling.ScheduleChartTaskVO;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.joda.time.DateTimeComparator;

/**
 * This class contains static methods to assist with the computation of a schedule
 */
public class FlowScheduleHelper {
    /** comparison flag for before a date */
    private static final int BEFORE = -1;
    /** comparison flag for after a date */
    private static final int AFTER = 1;
    
    /** 
     * The number of hours added to a date by getDatePlusDelta
     */
    private static final int SCHEDULE_DELTA = 1;
    
    /** This is the max number of occurrences (occurrences, days, etc.) to evaluate for a schedule */
    private static final int LOOP_LIMIT = 27000;

    /** Constant value for Hours per day */
    public static final int HOURS_PER_DAY = 24;

    /** Constant value for Minutes per hour */
    public static final int MINUTES_PER_HOUR = 60;

    /** Constant value for Seconds per minute */
    public static final int SECONDS_PER_MINUTE = 60;

    /** Constant value for Millis per second */
    public static final int MILLIS_PER_SECOND = 1000;

    /** Constant value for Millis per minute */
    public static final int MILLIS_PER_MINUTE = MILLIS_PER_SECOND * SECONDS_PER_MINUTE;

    /** Constant value for Millis per hour */
    public static final int MILLIS_PER_HOUR = MILLIS_PER_MINUTE * MINUTES_PER_HOUR;

    /** Constant value for Millis per day */
    public static final int MILLIS_PER_DAY = MILLIS_PER_HOUR * HOURS_PER_DAY;

    
    /**
     * Gets the start date given the passed center point date and interval info.
     * 
     * @param centerPoint the date to be used as the center of the interval
     * @param interval represents how much on either side of the 'centerPoint' determines the 'startDate' of the interval
     * 		(e.g. interval1Week means startDate == centerPoint - 3 days)
     * @param boundary represent's how far outward from the start / end dates the caller is interested in (e.g. +/- 2 weeks)
     * @return Date
     * @throws ApplicationException if a null was passed in.
     */
    public static Date getStartDate(Date centerPoint, String interval, String boundary) 
    throws ApplicationException {
        // BEFORE (-1) makes every offset in getOffsetDate move backwards in time.
        return getOffsetDate(centerPoint, interval, boundary, BEFORE);
    }

    /**
     * Gets the end date given the passed center point date and interval info.
     * 
     * @param centerPoint the date to be used as the center of the interval
     * @param interval represents how much on either side of the 'centerPoint' determines the 'startDate' of the interval
     * 		(e.g. interval1Week means startDate == centerPoint - 3 days)
     * @param boundary represent's how far outward from the start / end dates the caller is interested in (e.g. +/- 2 weeks)
     * @return Date
     * @throws ApplicationException if a null was passed in.
     */
    public static Date getEndDate(Date centerPoint, String interval, String boundary) throws ApplicationException {
        return getOffsetDate(centerPoint, interval, boundary, AFTER);
    }

    /**
     * Determine the offset date given the passed center point date and interval info.
     * 
     * @param centerPoint the date to be used as the center of the interval
     * @param interval represents how much on either side of the 'centerPoint' determines the 'startDate' of the interval
     * 		(e.g. interval1Week means startDate == centerPoint - 3 days)
     * @param boundary represent's how far outward from the start / end dates the caller is interested in (e.g. +/- 2 weeks)
     * @param beforeOrAfter denotes offset prior to or after the center point
     * @return Date the computed offset date
     * @throws ApplicationException if an uncheckable date was passed in.
     */
    private static Date getOffsetDate(Date centerPoint, String interval, String boundary, int beforeOrAfter) 
    throws ApplicationException {
        
        // Can't do anything with a null centerPoint or interval
        if (centerPoint == null || interval == null) {
            throw new ApplicationException("Invalid null centerPoint or interval");
        }
        
        // Get a calendar instance to manipulate the date
        Locale locale = LocaleHolder.getLocale();
        // Falls back to the JVM default when no locale is held for the current thread. The locale
        // affects the calendar system and week rules.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        Calendar startDate = Calendar.getInstance(locale);
        // Set the date to the 'centerPoint' date
        startDate.setTime(centerPoint);
        
        // For interval1Week with a center of Wednesday the 10th, the start is the 7th and the end
        // is the 13th at 23:59:59. boundary1Day then widens them to the 6th and the 14th. The
        // end-of-day time is set before the boundary is applied, so it survives the later day
        // shifts.
        if ("interval1Week".equals(interval)) {
            // add a few days to date
            startDate.add(Calendar.DAY_OF_YEAR, (3 * beforeOrAfter));
            if (beforeOrAfter == AFTER) { //set end date to be at 11:59:59 PM
                startDate.set(Calendar.HOUR_OF_DAY, 23);
                startDate.set(Calendar.MINUTE, 59);
                startDate.set(Calendar.SECOND, 59);
            }
        } else if ("interval1Month".equals(interval)) {
            // add a few weeks to date
            startDate.add(Calendar.DAY_OF_YEAR, (15 * beforeOrAfter));
        } else if ("interval2Month".equals(interval)) {
        	// interval2Month moves one calendar month each way, so the span varies with month
        	// length.
        	startDate.add(Calendar.MONTH, (beforeOrAfter));
        } else if ("interval3Month".equals(interval)) {
            // add 45 days to date
            startDate.add(Calendar.DAY_OF_YEAR, (45 * beforeOrAfter));
        } else if ("interval6Month".equals(interval)) {
            // add a few months to date
            startDate.add(Calendar.MONTH, (3 * beforeOrAfter));
        } else if ("interval1Year".equals(interval)) {
            // add a few months to date
            startDate.add(Calendar.MONTH, (6 * beforeOrAfter));
        } else if ("interval2Year".equals(interval)) {
            // add a year to date
            startDate.add(Calendar.YEAR, (beforeOrAfter));
        } else {
            throw new ApplicationException("Invalid interval type:" + interval);
        }
        
        // A null boundary means no padding. An unrecognized boundary throws instead of being
        // ignored.
        if (boundary != null) {
            if ("boundary1Day".equals(boundary)) {
                startDate.add(Calendar.DAY_OF_YEAR, (beforeOrAfter));
            } else if ("boundary1Month".equals(boundary)) {
            	startDate.add(Calendar.MONTH, beforeOrAfter);
            } else if ("boundary1Week".equals(boundary)) {
                startDate.add(Calendar.DAY_OF_YEAR, (7 * beforeOrAfter));
            } else if ("boundary2Days".equals(boundary)) {
                startDate.add(Calendar.DAY_OF_YEAR, (2 * beforeOrAfter));
            } else if ("boundary2Weeks".equals(boundary)) {
                startDate.add(Calendar.DAY_OF_YEAR, (14 * beforeOrAfter));
            } else if ("boundary2Months".equals(boundary)) {    
            	startDate.add(Calendar.MONTH, 2* beforeOrAfter);
            } else {
                throw new ApplicationException("Invalid boundary type:" + boundary);
            }
        }
        
        return startDate.getTime();
    }
    
    /**
     * Returns the given date advanced by the schedule delta (one hour).
     * 
     * @param date date to use
     * @return translated date, or null if the date is null
     */
    public static Date getDatePlusDelta(Date date) {
        if (date == null) {
            return null;
        }
        Locale locale = LocaleHolder.getLocale();
        if (locale == null) {
            locale = Locale.getDefault();
        }
        Calendar calDate = Calendar.getInstance(locale);
        calDate.setTime(date);
        // Adds one hour through Calendar, so it is wall-clock aware across daylight-saving
        // changes.
        calDate.add(Calendar.HOUR, SCHEDULE_DELTA);
        
        return calDate.getTime();
    }
    
    /**
     * This method will return the List of 'upcoming' / 'scheduled' occurrences of when 
     * this schedule will be executed in the passed-in start/stop interval.  Note: If 
     * the 'interval' is large (e.g. 2 Years) and the 'recurrenceType' is 'Minute',
     * this could create a list of ridiculous proportions - the caller should know about
     * their user interface (e.g. how big their Gantt diagram is) and trim off the 
     * completed portion.
     * 
     * This method is typically called to retrieve scheduled occurrences for a task 
     * such as a campaign execution or a communication export.
     * 
     * @param scheduleDO
     *            the schedule
     * @param groupScheduleOffsetDO
     *            the group schedule criteria
     * @param scheduleType
     *            either manual or scheduled
     * @param intervalStartDate
     *            the 'centerPoint' for display timeline.
     * @param intervalEndDate
     *            the 'interval' type.
     * @param mostRecentExecutionDate
     *            the most recent date the task was executed
     * @param numberOfSchedOccurAlreadyTried
     *            the number of times this task has been executed
     * @param scheduleStatus
     *            the status e.g. sentAdministrator, sentSchedulingSoftware,
     *            etc.
     * 
     * @return List of ExecuteOccurrenceVO
     * @throws ApplicationException
     *             when an unchecked error arises.
     */
    public static List<ExecuteOccurrenceVO> getScheduledExecutionsOccurrenceVOList(
            ScheduleDO scheduleDO,
            ScheduleOffsetDO groupScheduleOffsetDO, 
            String scheduleType,
            Date intervalStartDate,
            Date intervalEndDate,
            Date mostRecentExecutionDate,
            Integer numberOfSchedOccurAlreadyTried,
            String scheduleStatus)
            throws ApplicationException {
    	
    		// Delegates with no group task, so the "offsetToGroup" branch finds no markers and
    		// returns null.
    		return getScheduledExecutionsOccurrenceVOList(scheduleDO, groupScheduleOffsetDO,scheduleType,intervalStartDate,
    				intervalEndDate, mostRecentExecutionDate, numberOfSchedOccurAlreadyTried,scheduleStatus,null);
    	
    }   
    
    /**
     * This method will return the List of 'upcoming' / 'scheduled' occurrences of when 
     * this schedule will be executed in the passed-in start/stop interval.  Note: If 
     * the 'interval' is large (e.g. 2 Years) and the 'recurrenceType' is 'Minute',
     * this could create a list of ridiculous proportions - the caller should know about
     * their user interface (e.g. how big their Gantt diagram is) and trim off the 
     * completed portion.
     * 
     * This method is typically called to retrieve scheduled occurrences for a task 
     * such as a campaign execution or a communication export.
     * 
     * @param scheduleDO
     *            the schedule
     * @param groupScheduleOffsetDO
     *            the group schedule criteria
     * @param scheduleType
     *            either manual or scheduled
     * @param intervalStartDate
     *            the 'centerPoint' for display timeline.
     * @param intervalEndDate
     *            the 'interval' type.
     * @param mostRecentExecutionDate
     *            the most recent date the task was executed
     * @param numberOfSchedOccurAlreadyTried
     *            the number of times this task has been executed
     * @param scheduleStatus
     *            the status e.g. sentAdministrator, sentSchedulingSoftware,
     *            etc.
     * @param groupExecuteTaskVO
     * 			  groupExecuteTaskVO The VO for the campaign occurrence derived from the schedule objects
     * 
     * 
     * @return List of ExecuteOccurrenceVO
     * @throws ApplicationException
     *             when an unchecked error arises.
     */
    public static List<ExecuteOccurrenceVO> getScheduledExecutionsOccurrenceVOList(
            ScheduleDO scheduleDO,
            ScheduleOffsetDO groupScheduleOffsetDO, 
            String scheduleType,
            Date intervalStartDate,
            Date intervalEndDate,
            Date mostRecentExecutionDate,
            Integer numberOfSchedOccurAlreadyTried,
            String scheduleStatus,
            GroupExecuteTaskVO groupExecuteTaskVO)
            throws ApplicationException {
    	
        // These situations don't have scheduled executions
        if ("manual".equals(scheduleType)) {
            return null;
        } else if (scheduleDO == null) {
            return null;
        } else if (groupScheduleOffsetDO == null && scheduleDO.isTerminating() && scheduleDO.getCurrentScheduleDates() == null) {
            return null;
        } else if ((groupScheduleOffsetDO != null) && (scheduleDO.isTerminating()) && (groupScheduleOffsetDO.getCurrentScheduleDates() == null)) {
        	return null;
        } else if (intervalStartDate == null) {
            throw new ApplicationException(
                    "Null interval start date passed to FlowScheduleHelper#getScheduledExecutionsOccurrenceVOList");
        } else if (intervalEndDate == null) {
            throw new ApplicationException(
                    "Null interval end date passed to FlowScheduleHelper#getScheduledExecutionsOccurrenceVOList");
        }
        
        // This is the list that will be built and returned
        List<ExecuteOccurrenceVO> scheduledExecutionsList = new ArrayList<ExecuteOccurrenceVO>();

        // The start date for evaluations will be the following:
        // - the given 'intervalStartDate', unless...
        // - the most recent execution date was after the 'intervalStartDate' 
        //   - if so, that date will be the start for evaluations (
        // - and if that date is before 'current' date, the start date will be 'current'
        Date startDate = intervalStartDate;
        if (mostRecentExecutionDate != null) {
        	// If the last execution is already past the window, there is nothing to show and null
        	// is returned.
        	if (mostRecentExecutionDate.after(intervalEndDate)) {
        		return null;
        	}
            if (mostRecentExecutionDate.after(intervalStartDate)) {
                startDate = mostRecentExecutionDate;
            }
        }
        // Override start date with the 'current' date, if it is after...
        Date today = new Date();
        // Occurrences are never listed in the past. The effective start is the latest of the
        // interval start, the most recent execution and now.
        if (today.after(startDate)) {
            startDate = today;
        }
                
        if (scheduleDO.isTerminating()) {
        	List<ScheduleDateDO> scheduledDateList;
        	// Build schedule date list however they are specified for the CI Gantt construct
            if (groupScheduleOffsetDO == null) {
            	// Special handling for non-group scheduled (scheduleType=='scheduled') camps which can have offsets
            	scheduledDateList = scheduleDO.getCurrentScheduleDates();
            } else {
            	// Special handling for group-scheduled (scheduleType=='offsetToGroup') camps
            	scheduledDateList = computeOffsetFromGroupDates(scheduleDO.getCurrentScheduleDates(), groupScheduleOffsetDO);
            }
            // Traverse the list and create the occurrences
        	for (ScheduleDateDO scheduleDateDO : scheduledDateList) {
        		// Keeps a date only if its start (after lead time) is not before the effective
        		// start and its scheduled date is not after the interval end. Both edges are
        		// inclusive.
        		if (!((scheduleDateDO.getStartDate().before(startDate)) || (scheduleDateDO.getScheduledDate().after(intervalEndDate))))
        		{
        			scheduledExecutionsList.add(buildExecuteOccurrenceVO(scheduleDateDO.getScheduledDate(), 
        					scheduleDO.getExecutionOffset(), groupScheduleOffsetDO, scheduleStatus));
        		}
        	}
        } else {
        	if ("offsetToGroup".equals(scheduleType)){
        		 List<Date> occurInInterval = getDatesFromGroupExecuteTaskVO(groupExecuteTaskVO);
        		 if (occurInInterval==null)
        			return null;
        		 for (Date occurDate : occurInInterval){
        			 // Group marker dates are shifted by the campaign offset. Only the upper bound
        			 // is checked, because the markers already come from the group's window.
        			 Date campExeDate = groupScheduleOffsetDO.addOffset(occurDate);
        			 if (!intervalEndDate.before(campExeDate)){
        				 scheduledExecutionsList.add(buildExecuteOccurrenceVO(campExeDate, scheduleDO.getExecutionOffset(), groupScheduleOffsetDO, scheduleStatus));
        			 }
        		 }
        		 
        	} else if ("week".equals(scheduleDO.getRecurrenceType())) {
        		// The weekly walk begins at the current time rather than the interval start. Past
        		// dates are removed below by comparing start times with startDate.
        		List <Date> occurInInterval = getWeeklyExecutionsInInterval(scheduleDO, new Date(), intervalEndDate);
        		
        		if ( occurInInterval == null)
        			return null;
        		for (Date occurDate : occurInInterval){
        			Date scheduledStartTime = getStartPlusLeadTime(occurDate, scheduleDO.getExecutionOffset());
        			// Compares the start time (scheduled date minus execution offset), so an
        			// occurrence whose lead time has already begun is dropped.
        			if ( scheduledStartTime.getTime() >= startDate.getTime())
        				scheduledExecutionsList.add(buildExecuteOccurrenceVO(occurDate, scheduleDO.getExecutionOffset(), groupScheduleOffsetDO, scheduleStatus));
        		}
        		
        	} else if ("month".equals(scheduleDO.getRecurrenceType())) {
        		List<Date> executionsInInterval = getScheduledExecutionDatesInInterval(scheduleDO, intervalStartDate, intervalEndDate);
        		if (executionsInInterval != null)
                {
                	for (Date schedExeDate : executionsInInterval)
                	{
                		scheduledExecutionsList.add(buildExecuteOccurrenceVO(schedExeDate, scheduleDO.getExecutionOffset(),
                				groupScheduleOffsetDO, scheduleStatus));
                	}
                } 
        	} else {
        		Calendar currDate = Calendar.getInstance();
                currDate.setTime(startDate);
                // Backs up one minute because the next-execution lookup only returns times
                // strictly after its argument, so an occurrence exactly at startDate would
                // otherwise be skipped.
                currDate.add(Calendar.MINUTE, -1);  // Ensure that occurrence on startDate will be matched
        		
                Calendar calEnd = Calendar.getInstance();
                calEnd.setTime(intervalEndDate);
                calEnd.add(Calendar.MINUTE, -1); // Ensure that occurrence on endDate will be matched
                
                // Each pass finds the next occurrence after currDate, records it if it is inside
                // the window, and then steps one minute past it. This guarantees that the
                // following lookup moves forward.
                while (!currDate.after(calEnd))
                {
                	ScheduleDateDO sddo = getNextScheduledExecutionDateNonTerminating(scheduleDO, currDate.getTime());
                	// A null result means the schedule has no later occurrence. The list gathered
                	// so far is returned, not null.
                	if (sddo == null)
                	{
                		return scheduledExecutionsList; // Legitimate case where schedule has ended
                	}
                	currDate.setTime(sddo.getStartDate());
                	if (!currDate.after(calEnd)) {scheduledExecutionsList.add(buildExecuteOccurrenceVO(currDate.getTime(),
                			scheduleDO.getExecutionOffset(), groupScheduleOffsetDO, scheduleStatus));}
                	// Moves past the occurrence just added so it is not found again.
                	currDate.add(Calendar.MINUTE, 1); // Increment for next search
                }
        	}     
        }
        return scheduledExecutionsList;
    }
    
    /**
     * This method will return the List of all scheduled execution dates within an interval 
     * 
     * @param scheduleDO ScheduleDO object
     * @param intervalStartDate start date of the interval
     * @param intervalEndDate end date of the interval
     * 
     * @return List of Date containing the scheduled dates in the interval 
     * @throws ApplicationException if something fails
     */
    public static List<Date> getScheduledExecutionDatesInInterval(
            ScheduleDO scheduleDO,
            Date intervalStartDate,
            Date intervalEndDate)
            throws ApplicationException {
    	
    	String scheduleType = (scheduleDO == null) ? null : scheduleDO.getScheduleType();
    	
        // These situations don't have scheduled executions
        if ("manual".equals(scheduleType)) {
            return null;
        } else if (scheduleDO == null) {
            return null;
        } else if (scheduleDO.isTerminating() && scheduleDO.getCurrentScheduleDates() == null) {
            return null;
        } else if (intervalStartDate == null) {
            throw new ApplicationException(
                    "Null interval start date passed to FlowScheduleHelper#getScheduledExecutionsOccurrenceVOList");
        } else if (intervalEndDate == null) {
            throw new ApplicationException(
                    "Null interval end date passed to FlowScheduleHelper#getScheduledExecutionsOccurrenceVOList");
        }
        
        // This is the list that will be built and returned
        List<Date> scheduledExecutionsList = new ArrayList<Date>();

        // The start date for evaluations is the given 'intervalStartDate',
        // unless the 'current' date is after it
        Date startDate = intervalStartDate;
        
        // Override start date with the 'current' date, if it is after...
        Date today = new Date();
        if (today.after(startDate)) {
            startDate = today;
        }
                
        if (scheduleDO.isTerminating()) {
        	// Build schedule date list however they are specified for the CI Gantt construct
        	List<ScheduleDateDO> scheduledDateList = scheduleDO.getCurrentScheduleDates();
            // Traverse the list and create the occurrences
        	for (ScheduleDateDO scheduleDateDO : scheduledDateList) {
        		if (!((scheduleDateDO.getStartDate().before(startDate)) || (scheduleDateDO.getScheduledDate().after(intervalEndDate))))
        		{
        			scheduledExecutionsList.add(scheduleDateDO.getScheduledDate());
        		}
        	}
        } else {
        	if ("week".equals(scheduleDO.getRecurrenceType())) {
        		List <Date> occurInInterval = getWeeklyExecutionsInInterval(scheduleDO, new Date(), intervalEndDate);
        		
        		if ( occurInInterval == null)
        			return null;
        		for (Date occurDate : occurInInterval){
        			Date scheduledStartTime = getStartPlusLeadTime(occurDate, scheduleDO.getExecutionOffset());
        			if ( scheduledStartTime.getTime() >= startDate.getTime())
        				scheduledExecutionsList.add(occurDate);
        		}
        		
        	} else if ("month".equals(scheduleDO.getRecurrenceType())) {
        		Date firstMonthlyOccurrence = computeFirstMonthlyOccurrence(scheduleDO);
        		Date scheduledStartTime = getStartPlusLeadTime(firstMonthlyOccurrence,scheduleDO.getExecutionOffset());
        		if (scheduledStartTime.getTime() >= startDate.getTime())
        		{
        			if (firstMonthlyOccurrence.getTime() <= intervalEndDate.getTime())
        				scheduledExecutionsList.add(firstMonthlyOccurrence);
        		}
        		// From here on, monthly occurrences are enumerated from the first occurrence.
        		// Later dates are not filtered against the effective start, only against the
        		// interval end.
        		startDate = firstMonthlyOccurrence;
        		Calendar currentOccDate = Calendar.getInstance();
        		currentOccDate.setTime(firstMonthlyOccurrence);
                Calendar intEndDate = Calendar.getInstance();
                intEndDate.setTime(intervalEndDate);
                while (!currentOccDate.after(intEndDate))
        		{
                	ScheduleDateDO sddo = getNextScheduledExecutionDateNonTerminating(scheduleDO, currentOccDate.getTime());
                	// Each lookup must move strictly forward. Otherwise the loop would never end,
                	// so this case is reported as a coding error.
                	if (!sddo.getStartDate().after(currentOccDate.getTime()))
                		throw new CodingException("getScheduledExecutionDatesInInterval(): The next schedule date is not after the previous schedule date:" + currentOccDate.getTime());
                	currentOccDate.setTime(sddo.getStartDate());
                	if (!currentOccDate.after(intEndDate))
                	{
                		scheduledExecutionsList.add(currentOccDate.getTime());
                	}
        		}
        	}
        	else {
	            Calendar currDate = Calendar.getInstance();
	            currDate.setTime(startDate);
	            currDate.add(Calendar.MINUTE, -1);  // Ensure that occurrence on startDate will be matched
	    		
	            Calendar calEnd = Calendar.getInstance();
	            calEnd.setTime(intervalEndDate);
	            calEnd.add(Calendar.MINUTE, -1); // Ensure that occurrence on endDate will be matched
	            
	            while (!currDate.after(calEnd))
	            {
	            	// Same minute-step walk as in getScheduledExecutionsOccurrenceVOList, but the
	            	// loop does not check for a null result before reading it.
	            	ScheduleDateDO sddo = getNextScheduledExecutionDateNonTerminating(scheduleDO, currDate.getTime());
	            	currDate.setTime(sddo.getStartDate());
	            	if (!currDate.after(calEnd)) 
	            	{	
		            	scheduledExecutionsList.add(currDate.getTime());
	            	}
	            	currDate.add(Calendar.MINUTE, 1); // Increment for next search
	            }
            }
   
        }
        return scheduledExecutionsList;
    }
    
    /**
     * This method will return the List of 'upcoming' / 'scheduled' occurrences of when a group schedule will be executed in the passed-in start/stop interval. 
     * 
     * @param scheduleDO ScheduleDO object
     * @param scheduleType The schedule type of the group.
     * @param intervalStartDate the 'centerPoint' for display timeline.
     * @param intervalEndDate the 'interval' type.
     * 
     * @return List of ExecuteOccurrenceVO
     * @throws ApplicationException when an unchecked error arises.
     */
    public static List<ExecuteOccurrenceVO> getGroupScheduledExecutionsOccurrenceVOList(ScheduleDO scheduleDO,
                                                                                        String scheduleType,
                                                                                        Date intervalStartDate,
                                                                                        Date intervalEndDate,
                                                                                        String scheduleStatus)
                                                                            throws ApplicationException{
        
        Date markerStartDate = intervalStartDate;
        Date calcStartTime = getStartPlusLeadTime(scheduleDO.getStartDate(),scheduleDO.getExecutionOffset());
         if (markerStartDate.before(calcStartTime))
         markerStartDate = calcStartTime;
         
         int numSchedOccurAttempted;
         // Counted up to now, for passing on as the attempted-occurrence count.
         numSchedOccurAttempted = getNumberPastScheduleOccurrences(scheduleDO,new Date());
         
         return getScheduledExecutionsOccurrenceVOList(scheduleDO, 
        		 null, 
        		 scheduleType, 
        		 getStartPlusLeadTime(scheduleDO.getStartDate(),scheduleDO.getExecutionOffset()), 
        		 intervalEndDate,
        		 markerStartDate,
				 Integer.valueOf(numSchedOccurAttempted),
				 scheduleStatus);
        }
    
    /**
     * This method will return the List of 'upcoming' / 'scheduled' occurrences of when a campaign or community within a 
     * group will be executed in the passed-in start/stop interval.  
     * 
     * @param campSchedule the campaign or communnity schedule
     * @param groupScheduleDO the group schedule object if not a manual schedule.
     * @param intervalStartDate the 'centerPoint' for display timeline.
     * @param intervalEndDate the 'interval' type.
     * 
     * @return List of ExecuteOccurrenceVO
     * @throws ApplicationException when an unchecked error arises.
     */
    public static List<ExecuteOccurrenceVO> getCampaignInGroupScheduledExecutionsOccurrenceVOList(ScheduleInfoInterface campSchedule,
    		ScheduleDO groupScheduleDO,
    		Date intervalStartDate,
    		Date intervalEndDate,
    		String scheduleStatus)
    throws ApplicationException{
    	// These situations don't have scheduled executions
    	if ("manual".equals(campSchedule.getScheduleType())) {
        	return null;
        } 
    	
    	ScheduleDO definingScheduleDO = groupScheduleDO;
    	boolean isOffsetSchedule = true;
    	
    	if (campSchedule instanceof ScheduleDO) {
    		definingScheduleDO = (ScheduleDO) campSchedule; 
    		isOffsetSchedule = false;
    	} 
    	
    	if (definingScheduleDO == null) {
    		return null;
    	} else if (definingScheduleDO.isTerminating() && definingScheduleDO.getCurrentScheduleDates() == null) {
    		return null;
    	} else if (intervalStartDate == null) {
    		throw new ApplicationException(
    		"Null interval start date passed to FlowScheduleHelper#getCampaignInGroupScheduledExecutionsOccurrenceVOList");
    	} else if (intervalEndDate == null) {
    		throw new ApplicationException(
    		"Null interval end date passed to FlowScheduleHelper#getCampaignInGroupScheduledExecutionsOccurrenceVOList");
    	}
    	
    	 // This is the list that will be built and returned
    	 List<ExecuteOccurrenceVO> scheduledExecutionsList = new ArrayList<ExecuteOccurrenceVO>();
    	 
    	 // The start date for evaluations is the given 'intervalStartDate'
         Date startDate = intervalStartDate;
        
         if (definingScheduleDO.isTerminating()) {
        	 for (ScheduleDateDO scheduleDateDO : definingScheduleDO.getCurrentScheduleDates()) {
        		 // Cloned so that shifting it by the offset cannot change the stored schedule
        		 // date.
        		 Date schedDate = (Date) scheduleDateDO.getStartDate().clone();
        		 
        		 if (isOffsetSchedule) {
        			 // Only offset schedules are shifted. Here the defining dates come from the
        			 // group schedule.
        			 schedDate = ((ScheduleOffsetDO) campSchedule).addOffset(schedDate);
        		 }
        		 
        		 if (!(schedDate.before(startDate)) && !(schedDate.after(intervalEndDate)))
        		 {
        			 scheduledExecutionsList.add(buildExecuteOccurrenceVO(schedDate,null,null, scheduleStatus));
        		 }
        	 }
         } else {
        	 Calendar currDate = Calendar.getInstance();
        	 currDate.setTime(startDate);
        	 
        	 Calendar calEnd = Calendar.getInstance();
        	 calEnd.setTime(intervalEndDate);
        	 
        	 while (!currDate.after(calEnd))
        	 {
        		 // The first element is the interval start itself. Each following element is the
        		 // next occurrence found after stepping one minute beyond the previous one.
        		 scheduledExecutionsList.add(buildExecuteOccurrenceVO(currDate.getTime(),null,null,scheduleStatus));
        		 
        		 // Get the next recurrence date
        		 currDate.add(Calendar.MINUTE, 1);
        		 // For an offset schedule the lookup goes through the group schedule, and this
        		 // never returns null. The loop therefore depends on the returned start date to
        		 // move past calEnd.
        		 ScheduleDateDO sddo = getNextScheduledExecutionDate(currDate.getTime(),campSchedule, groupScheduleDO);
        		 currDate.setTime(sddo.getStartDate());
        	 }
         
         }
         
         return scheduledExecutionsList;
    }
    
    
	/**
	 * Returns a newly created ExecuteOccurrenceVO object based on passed 
	 * parameters
	 * 
	 * @param date
	 * @param scheduleOffsetDO
	 * @param groupScheduleOffsetDO
	 * @return ExecuteOccurrenceVO
	 */
	private static ExecuteOccurrenceVO buildExecuteOccurrenceVO (Date date, 
			ScheduleOffsetDO scheduleOffsetDO, ScheduleOffsetDO groupScheduleOffsetDO, String scheduleStatus) {

		ExecuteOccurrenceVO executionOccurrenceVO = new ExecuteOccurrenceVO();
		// -1 marks an occurrence with no count.
		executionOccurrenceVO.count = -1L;
		executionOccurrenceVO.scheduledDate = date;
		// Set scheduleOffset in any case.
	    if (scheduleOffsetDO != null) {
	    	executionOccurrenceVO.scheduleOffset = scheduleOffsetDO.toVO();
	    } else {
	    	executionOccurrenceVO.scheduleOffset = null;
	    }
        // Apply any specified offsets, to get executionDate
        Date calcDate = (Date) date.clone();
        if (groupScheduleOffsetDO != null) {
            calcDate = groupScheduleOffsetDO.addOffset(calcDate);
        }
	    
	    // Both scheduledDate and executionDate hold the unadjusted input date.
	    executionOccurrenceVO.executionDate = date; // Set date to scheduled date not adjusted date
	    executionOccurrenceVO.status = scheduleStatus;
	    executionOccurrenceVO.type = "scheduled";
	    if (scheduleOffsetDO != null) {
	    	executionOccurrenceVO.scheduleOffset = scheduleOffsetDO.toVO();
	    } else {
	    	executionOccurrenceVO.scheduleOffset = null;
	    }
	    
	    return executionOccurrenceVO;
	}
    
    
    /**
     * This method builds and returns the list of execution dates in interval
     * based on interval defined by 'centerPoint', 'intervalType', 'boundaryType', and 
     * the start and end dates of the schedule obtained from the ScheduleDO object. 
     * 
     * @param scheduleDO - The ScheduleDO object
     * @param scheduleType 
     * @param intervalType 
     * @param boundaryType 
     * @param centerPoint 
     * @param mostRecentExecutionDate - the date the task was most recently executed
     * @param numSchedExeAttempts - the number of times this task has been executed
     * @param scheduleStatus The status of the schedule.(required parameter for buildExecuteOccurrenceVO)
     * @return ExecuteOccurrenceVO
     * @throws ApplicationException - when something fails.
     */
    public static List<ExecuteOccurrenceVO> getScheduledExecutionsInInterval(
            ScheduleDO scheduleDO,
            String scheduleType,
            String intervalType,
            String boundaryType,
            Date centerPoint,
            Date mostRecentExecutionDate,
            Integer numSchedExeAttempts,
            String scheduleStatus)
    throws ApplicationException {
        if (scheduleDO == null) {
            throw new ApplicationException("Null ScheduleDO");
        }
        if (intervalType == null) {
            throw new ApplicationException("Null Interval Type");
        }
        if (centerPoint == null) {
            throw new ApplicationException("Null center point of interval");
        }
        List<ExecuteOccurrenceVO> executeOccurrenceVOList = getScheduledExecutionsOccurrenceVOList(
                scheduleDO,
                null,
                scheduleType,
                FlowScheduleHelper.getStartDate(centerPoint, intervalType, boundaryType),
                FlowScheduleHelper.getEndDate(centerPoint, intervalType, boundaryType),
                mostRecentExecutionDate,
				numSchedExeAttempts,
				scheduleStatus);
        return executeOccurrenceVOList;
    }
    
    /**
     * Get the Start date minus lead time (if any)
     * 
     * @param startDate
     * @param scheduleOffsetDO
     * @return Date - calculated start date of schedule.
     */
    public static Date getStartPlusLeadTime(Date startDate, ScheduleOffsetDO scheduleOffsetDO)
    {
        if (startDate == null)
        {
            return null;
        }
        if (scheduleOffsetDO == null)
        {
            return startDate;
        }
        else
        {
            // Returns the date minus the execution offset. With no offset the same Date object is
            // returned, not a copy.
            return scheduleOffsetDO.subtractOffset(startDate);
        }
    }
    
    /**
     * This method takes a date and tests it to see if it occurs within the defined schedule period.
     * This includes checking for occurrence based ends or end-by ends
     * It presumes the date calculated to match the recurrence frequency type (e.g. minutes, hourly, daily)
     * 
     * @param occurrenceDate the date to be evaluated
     * @param occurrenceNumber the occurrence number of the passed-in date
     * @param scheduleDO the ScheduleDO object
     * @param scheduleOffsetDO If we are processing an offset scheduled campaign, this is the schedule offset (otherwise NULL)
     * @return true if the date is within the recurrence period, or false if it is not
     * @throws ApplicationException if something fails.
     */
    private static boolean isScheduledExecutionDateWithinSchedule(Date occurrenceDate, int occurrenceNumber, 
    		ScheduleDO scheduleDO, ScheduleOffsetDO scheduleOffsetDO) throws ApplicationException
    {
        // The start is shifted by any campaign offset so that time-based checks compare like with
        // like.
        String recurrencePeriodType = scheduleDO.getRecurrencePeriodType();
        Date scheduledStartDate = (Date) scheduleDO.getStartDate().clone();
        if (scheduleOffsetDO != null) {
        	scheduledStartDate = scheduleOffsetDO.addOffset(scheduledStartDate);
        }
        
        if ("after".equals(recurrencePeriodType))
        {   
            // Occurrence-based ends are checked against the number of occurrences.
			String recurrenceEndAfterType = scheduleDO.getRecurrencePeriodEndAfterType();
            int recurrenceEndAfterAmt = scheduleDO.getRecurrencePeriodEndAfter();

            if ("occur".equals(recurrenceEndAfterType))
            {
            	// Occurrence-based ends compare only the 1-based number. The date itself is not
            	// checked.
            	return (occurrenceNumber <= recurrenceEndAfterAmt);
            }
            else
            {
            	// The 'after' period is time-based, so check whether the date lies within the schedule
                return ScheduleDOHelper.isDateWithinSchedule(occurrenceDate, scheduleDO, scheduleOffsetDO);
            }
        }
        else if ("by".equals(recurrencePeriodType))
        {   
			Date endDate = scheduleDO.getRecurPeriodEndByDate();
            // The end-by date is inclusive. A missing end-by date means no date qualifies.
            if (endDate != null && ((occurrenceDate.before(endDate) || occurrenceDate.equals(endDate))))
            {
            	return true;
            }
            else
            {
            	return false; //occurs after end-by-date
            }
        }
        else if ("indef".equals(recurrencePeriodType))
        {   
            // An indefinite one-time schedule is still bounded by its schedule window, while
            // indefinite recurring schedules accept every date.
            if ("none".equals(scheduleDO.getRecurrenceType())) {
            	return ScheduleDOHelper.isDateWithinSchedule(occurrenceDate, scheduleDO, scheduleOffsetDO);
            }
        	return true;
        }
        else if (null == recurrencePeriodType && "none".equals(scheduleDO.getRecurrenceType()))
        {   
        	return ScheduleDOHelper.isDateWithinSchedule(occurrenceDate, scheduleDO, scheduleOffsetDO);
        }
        else
        {
        	throw new ApplicationException("Invalid ScheduleDO.getRecurrencePeriodType():" + recurrencePeriodType);
        }
    }
    
    
    /**
     * This method compares two recurrence types and returnes the most frequent version of the two .
     * 
     * @param recurrenceTypeOne recurrence type one, if one is null, the other is returned. if both are null, null is returned
     * @param recurrenceTypeTwo recurrence type two, if one is null, the other is returned. if both are null, null is returned
     * @return returns whichever of recurrenceTypeOne or recurrenceTypeTwo is recurring more often. 
     * @throws ApplicationException if something fails.
     */
    public static String findMoreFrequentRecurrenceType(String recurrenceTypeOne, String recurrenceTypeTwo)
    throws ApplicationException {
        if (recurrenceTypeOne == null) {
            return recurrenceTypeTwo;
        } else if (recurrenceTypeTwo == null) {
            return recurrenceTypeOne;
        }
        // Ranks from most to least frequent: none, min, hour, day, week, month. "none" ranks first, so
        // any one-time member makes the result "none". A type outside this list throws, even when
        // paired with a valid one.
        if (("none".equals(recurrenceTypeOne)) || ("none".equals(recurrenceTypeTwo))) {
            return "none";
        } else if (("min".equals(recurrenceTypeOne)) || ("min".equals(recurrenceTypeTwo))) {
            return "min";
        } else if (("hour".equals(recurrenceTypeOne)) || ("hour".equals(recurrenceTypeTwo))) {
            return "hour";
        } else if (("day".equals(recurrenceTypeOne)) || ("day".equals(recurrenceTypeTwo))) {
            return "day";
        } else if (("week".equals(recurrenceTypeOne)) || ("week".equals(recurrenceTypeTwo))) {
            return "week";
        } else if (("month".equals(recurrenceTypeOne)) || ("month".equals(recurrenceTypeTwo))) {
            return "month";
        }
        StringBuilder errMess = new StringBuilder();
        errMess.append("Invalid recurrence types passed to FlowScheduleHelper#findMoreFrequentRecurrenceType: ");
        errMess.append(recurrenceTypeOne);
        errMess.append(" and ");
        errMess.append(recurrenceTypeTwo);
        throw new ApplicationException(errMess);
    }
    
    /**
     * This method scans through the list of communication or the campaign schedule
     * and returns the most frequent recurrence type from that list.
     * 
     * @param campaign the campaign 
     * @return interval the element FlowResources.xml's 'interval'
     * @throws ApplicationException if something fails.
     */
    public static String computeMostFrequentIntervalType(CampaignInterface campaign) throws ApplicationException {
    	
    	// Starts at "month", so communication schedules can only make the result more frequent
    	// than monthly.
    	String computedRecurrenceType = "month";
    	
        try {
        	
        	if (campaign.isCampaignScheduleUsed()) {
        		if ((campaign.getCampRefData() != null) && (campaign.getCampRefData().getSchedule() != null)) {
        			computedRecurrenceType = campaign.getCampRefData().getSchedule().getRecurrenceType();
        		} else {
        			computedRecurrenceType = "none";
        		}
        	} else if (campaign.isCommScheduleUsed()) {
        		List<CommunicationDO> communicationDOList = campaign.getAllCommunications();
        		if (communicationDOList == null) {
        			// A campaign scheduled per communication but with no communications is treated
        			// as one-time.
        			return "none";
        		}
        		for (CommunicationDO communicationDO : communicationDOList) {
        			computedRecurrenceType = 
        				findMoreFrequentRecurrenceType(computedRecurrenceType,
        						communicationDO.getRecurrenceType());
        		}
        	} else if (campaign.isManualScheduleUsed()) {
        		computedRecurrenceType = "none";
        	} else if (campaign.isGroupScheduleUsed()) {
           		computedRecurrenceType = "none";
        	} else {
        		StringBuilder errMess = new StringBuilder();
        		errMess.append("Invalid schedule type:");
        		errMess.append(campaign.getScheduleType());
        		errMess.append(" encountered in campaign ");
        		errMess.append(campaign.getCampaignName());
        		errMess.append(" in FlowScheduleHelper#computeMostFrequentIntervalType()");
        		throw new ApplicationException(errMess);
        	}
        	// Maps the recurrence to a timeline width: minute, hourly, daily and one-time use one
        	// month, weekly uses three months and monthly uses one year. Other values fall back to
        	// three months.
        	if ("none".equals(computedRecurrenceType)) {
        		return "interval1Month";
        	} else if ("min".equals(computedRecurrenceType) || "hour".equals(computedRecurrenceType)) {
        		return "interval1Month";
        	} else if ("day".equals(computedRecurrenceType)) {
        		return "interval1Month";
        	} else if ("week".equals(computedRecurrenceType)) {
        		return "interval3Month";
        	} else if ("month".equals(computedRecurrenceType)) {
        		return "interval1Year";
        	}
        	// Default just in case
        	return "interval3Month";
        } catch (RemoteException re) {
            throw new ApplicationException("Remote exception in FlowScheduleHelper#computeMostFrequentIntervalType: ", re);
        }
    }
    
    /**
     * Returns the Boundary received for an interval.
     * 
     * @param intervalType interval type
     * @return String boundary string, or null if the interval type is not recognized
     * @throws ApplicationException if something fails.
     */
	public static String getBoundaryType(String intervalType) throws ApplicationException {
		String boundaryType = null;
		
        // Pairs each interval with the boundary padding added on both sides. An interval not
        // listed here gets null, and getOffsetDate then adds no padding.
        if ("interval1Week".equals(intervalType)) {
        	boundaryType = "boundary1Day";
        } else if ("interval1Month".equals(intervalType)) {
        	boundaryType = "boundary1Week";
        } else if ("interval3Month".equals(intervalType)) {
        	boundaryType = "boundary2Weeks";
        } else if ("interval6Month".equals(intervalType)) {
        	boundaryType = "boundary1Month";
        } else if ("interval1Year".equals(intervalType)) {
        	boundaryType = "boundary2Months";
        } else if ("interval2Year".equals(intervalType)) {
        	boundaryType = "boundary2Months";
        }
		
		return boundaryType;
	}
    
    /**
     * This method scans through the group schedule and the member campaign schedules
     * and returns the most frequent recurrence type from that list.
     * 
     * @param campaignGroup the campaign group object
     * @return interval the element FlowResources.xml's 'interval'
     * @throws ApplicationException if something fails.
     */
    public static String computeMostFrequentIntervalType(CampaignGroupInterface campaignGroup)
    throws ApplicationException {
    	
    	String computedRecurrenceType = "month";
    	
    	// Handle group schedule
		computedRecurrenceType = campaignGroup.getCampaignGroupDO().getSchedule().getRecurrenceType();
		
		// Handle campaign schedule
		List<String> memberCampaignIDList = campaignGroup.getCampaignGroupDO().getMembers();
		if (memberCampaignIDList != null) {
			for (String campaignID : memberCampaignIDList) {
				ScheduleInfoInterface scheduleInfoInterface = campaignGroup.getCampaignGroupDO().getCampaignScheduleInfo(campaignID);
				if (scheduleInfoInterface instanceof ScheduleDO) {
					String campRecurrenceType = ((ScheduleDO) scheduleInfoInterface).getRecurrenceType();
					computedRecurrenceType = 
						findMoreFrequentRecurrenceType(computedRecurrenceType, campRecurrenceType);
				}
	        }
		}    	
        	
        if ("none".equals(computedRecurrenceType)) {
        	return "interval1Month";
        } else if ("min".equals(computedRecurrenceType) || "hour".equals(computedRecurrenceType)) {
        	return "interval1Month";
        } else if ("day".equals(computedRecurrenceType)) {
        	return "interval1Month";
        } else if ("week".equals(computedRecurrenceType)) {
        	return "interval3Month";
        } else if ("month".equals(computedRecurrenceType)) {
        	return "interval1Year";
        }
        // Default just in case
        return "interval3Month";
    }
    
    /**
     * This method returns a list of actual ScheduleDateDO for a campaign/communication ScheduleDO.
     * No offsets are processed.
     * 
     * @param scheduleDO the ScheduleDO object
     * @return list of ScheduleDateDO
     * @throws ApplicationException if something fails.
     */
    public static List<ScheduleDateDO> getScheduledExecutionsDateList(
    		ScheduleDO scheduleDO)
    		throws ApplicationException {
    	return getScheduledExecutionsDateList (scheduleDO, null);
    }
    
    /**
     * This method returns a list of actual ScheduleDateDO for a campaign/communication ScheduleInfoInterface. If null is excplicitly passed
     * as groupScheduleDO, no offsets are processed.
     * 
     * @param campCommSchedule the campaign or communication schedule
     * @param groupScheduleDO the group schedule if neeeded (otherwise NULL)
     * @return list of ScheduleDateDO
     * @throws ApplicationException if something fails.
     */
    public static List<ScheduleDateDO> getScheduledExecutionsDateList(
    		ScheduleInfoInterface campCommSchedule,
    		ScheduleDO groupScheduleDO)
    		throws ApplicationException {
    	
    	// These situations don't have scheduled executions
    	if (campCommSchedule == null) {
    		return null;
    	} else if ("manual".equals(campCommSchedule.getScheduleType())) {
        	return null;
        }
        
    	// Build the ScheduleDO used for process dates - from the campCommSchedule if ScheuldDO or if offset from the group's schedule.
    	boolean isGroupOffset = ((groupScheduleDO != null) && ("offsetToGroup".equals(campCommSchedule.getScheduleType())));
    	// A campaign or communication that is not a group offset must carry its own ScheduleDO.
    	if ((!isGroupOffset) && !(campCommSchedule instanceof ScheduleDO)) {
    		throw new ApplicationException("asked to compute scheduled execution dates for non-Group camp/comm with invalid ScheduleDO");
    	}
    	
    	ScheduleDO scheduleDO = groupScheduleDO;
        if (isGroupOffset) {
        	// For an offset schedule, build the ScheduleDO for processing by combining offset and schedule
        	scheduleDO = new ScheduleDO(groupScheduleDO, (ScheduleOffsetDO) campCommSchedule);
        } else {
        	scheduleDO = (ScheduleDO) campCommSchedule;
        }
        
        // Only terminating schedules can be fully enumerated.
        if (!scheduleDO.isTerminating()) {
        	throw new ApplicationException("asked to compute scheduled execution dates for unending schedule");
        }
        
	   	// Special handling for weekly schedules
	   	if ("week".equals(scheduleDO.getRecurrenceType())) {
	   		return getWeeklyExecutionDateList(scheduleDO);
	   	}
    	
    	List<ScheduleDateDO> scheduledExecutionDateList = new ArrayList<ScheduleDateDO>();

        Calendar scheduledExecution = Calendar.getInstance();
        Date calcStartDate;
        // The first date is aligned to the schedule: monthly schedules go to the first matching
        // month day, and the others use the calculated start.
        if ("month".equals(scheduleDO.getRecurrenceType()))
        {
			calcStartDate = computeFirstMonthlyOccurrence(scheduleDO);
        }
        else
        {
        	calcStartDate = getCalculatedStartDate(scheduleDO);
        }
		scheduledExecution.setTime(calcStartDate);
        
        Date scheduledStartTime = getStartPlusLeadTime(scheduledExecution.getTime(), scheduleDO.getExecutionOffset());

        // Determine the list of execution dates for this schedule... This logic varies if an offset schedule is used
        if (!isGroupOffset || !groupScheduleDO.isTerminating()) {
	        int occurrenceNumber = 1;
	        // Fill in array with execution dates
	        for (int loopGuard = 0; loopGuard <= LOOP_LIMIT; loopGuard++) {
	        	if (loopGuard >= LOOP_LIMIT) {
	        		StringBuilder logMsg = new StringBuilder();
	        		Serializable[] args = { Integer.valueOf(LOOP_LIMIT)};
	        		ProblemReport problemReport;
	        		problemReport = ProblemReport.addProblem(
	        				new MAProblem("userException",
	        						ErrorCode.SCHEDULE_ABSURD_NUMBER_OCCURRENCES,
	        						null,
	        						null,
	        						args), null);
	        		throw new UserException(problemReport);
	        	}
	        	
	            ScheduleOffsetDO soDO = null;
	            if (campCommSchedule instanceof ScheduleOffsetDO) {
	            	soDO = (ScheduleOffsetDO) campCommSchedule;
	            }
	            // Stops as soon as a generated date falls outside the schedule's end rule.
	            // occurrenceNumber is 1-based, so "end after 5 occurrences" allows numbers 1 to 5.
	            if (!isScheduledExecutionDateWithinSchedule(scheduledExecution.getTime(), occurrenceNumber, scheduleDO, soDO)) {
	            	// No more executions - exit loop
	            	break;
	            }
	            
	        	Date executionDate = scheduledExecution.getTime();
	        	
	        	// The start date is the execution date minus any execution offset
	        	Date startDate = null;
	        	// With no offset, or a zero offset, the start and execution dates are the same.
	        	if (scheduleDO.getExecutionOffset() != null && scheduleDO.getExecutionOffset().getOffset() != 0) {
	        		startDate = scheduleDO.getExecutionOffset().subtractOffset(executionDate);
	        	} else {
	        		startDate = executionDate;
	        	}
	        	
	            scheduledExecutionDateList.add(
	            		new ScheduleDateDO (occurrenceNumber, executionDate, startDate));
	            // A one-time schedule produces exactly one date.
	            if ("none".equals(scheduleDO.getRecurrenceType()))
	            {
	                // No more looping required!
	                break;
	            }
	            
	            // Advance to the next occurrence according to the recurrence type
	            if ("min".equals(scheduleDO.getRecurrenceType()))
	            {
	            	scheduledExecution.add(Calendar.MINUTE, scheduleDO.getRecurrenceEveryPeriod());
	            }
	            else if ("hour".equals(scheduleDO.getRecurrenceType()))
	            {
	            	scheduledExecution.add(Calendar.HOUR, scheduleDO.getRecurrenceEveryPeriod());
	            }
	            else if ("day".equals(scheduleDO.getRecurrenceType()))
	            {
	            	scheduledExecution.add(Calendar.DATE, scheduleDO.getRecurrenceEveryPeriod());
	            }
	            else if ("week".equals(scheduleDO.getRecurrenceType()))
	            {
	            	// goToNextDayOfWeek and goToNextDayOfMonth may return null, which ends
	            	// processing on the next getTime call.
	            	scheduledExecution = goToNextDayOfWeek(scheduledExecution, scheduleDO);
	            }
	            else if ("month".equals(scheduleDO.getRecurrenceType()))
	            {
	            	scheduledExecution = goToNextDayOfMonth(scheduledExecution, scheduleDO);
	            }
	            
	            // Update start time and increment counter
	            scheduledStartTime = getStartPlusLeadTime(scheduledExecution.getTime(), scheduleDO.getExecutionOffset());
	            occurrenceNumber++;
	       }
        } else {
        	// For offset schedules computes dates based on defining schedule dates offset according to offset schedule
        	for (ScheduleDateDO groupSchedDateDO : groupScheduleDO.getCurrentScheduleDates()) {
        		ScheduleDateDO offsetDate = null;
        		try {
        			// Cloned so that the group's own schedule dates are not changed when the
        			// offset is applied.
        			offsetDate = (ScheduleDateDO) groupSchedDateDO.clone();
        		} catch (CloneNotSupportedException e) {
        			throw new ApplicationException("Clone not supported for ScheduleDateDO");
        		}
    			Date sd = offsetDate.getScheduledDate();
    			Date od = ((ScheduleOffsetDO) campCommSchedule).addOffset(sd);
    			// Only the scheduled date is shifted. The start date and occurrence number are
    			// kept from the group's date.
    			offsetDate.setScheduledDate(od);
    			scheduledExecutionDateList.add(offsetDate);
        	}   		
        }
        
     // Return the list of scheduled executions
        return scheduledExecutionDateList;
    }
    

    
    /**
     * This method builds and returns the ExecuteTaskVO object based on
     * input campaignDO and startDate/endDate.
     * 
     * @param campDO - A CampaignDO object
     * @param intervalStartDate - interval start date
     * @param intervalEndDate - interval end date
     * @param  hasCommNodes - true if the markers are built for the communications instead of the campaign
     * @param   scheduler - scheduler object
     * @param   sid - security object
     * @return ExecuteTaskVO
     * @throws ApplicationException - when something fails
     */
    public static ExecuteTaskVO buildCampaignExecuteTaskVO( CampaignDO campDO,
                                                      Date intervalStartDate,
                                                      Date intervalEndDate,
                                                      boolean hasCommNodes,
                                                      SchedulerInterface scheduler,
                                                      SID sid)
    throws ApplicationException {
    	ExecuteTaskVO campExeTaskVO = new ExecuteTaskVO();
        campExeTaskVO.task = campDO.getName(); // if the task is a campaign this will be the campaign name
        campExeTaskVO.campaignId = campDO.getId(); // if the task is a campaign this will be the campaign node id
        campExeTaskVO.commId = null; // if the task is a communication this will be the communication name
        campExeTaskVO.executionTime = campDO.getMostRecentExecutionTime(); // the most recent execution date for this task
        campExeTaskVO.scheduleType = campDO.getScheduleType(); // group campaign schedul type can be any one of [scheduled | manual | offsetToGroup]
        // Passed on to the markers through scheduleStatus.
        campExeTaskVO.isCampaign = Boolean.TRUE;
        campExeTaskVO.sentScheduleDate = campDO.getDateSentToScheduler(); // when the campaign was sent
        campExeTaskVO.recurrenceType = campDO.getScheduleRecurrenceType(); // FlowResources interval e.g. once, 5 minute, hour, day, etc.
        campExeTaskVO.code = campDO.getCode();
        campExeTaskVO.occurrences = campDO.getNumberScheduledOccurrences(); // The number of times this task has been executed
        campExeTaskVO.occurrencesLeft = campDO.getRemainingScheduledOccurrences(new Date()); // The number of remaining scheduled occurrences
        
        // A bounded copy of an open-ended schedule lets the next date and the markers be
        // enumerated up to the interval end.
        ScheduleDO workingScheduleDO = generateIntervalTerminatingScheduleDO(campDO.getSchedule(), intervalEndDate);
        // Next date after now, read from the bounded copy of the schedule.
        campExeTaskVO.nextScheduledDate = getScheduledExecutionAfterDate(new Date(), workingScheduleDO); // scheduled date for next execution for this task
        if (campExeTaskVO.occurrencesLeft == 0) {
            campExeTaskVO.completedDate = campDO.getLastScheduledExecutionDate();
        } else {
            campExeTaskVO.completedDate = null;
        }
        
        //Determine and set the schedule status
    	try {
    	    // A schedule counts as not sent when it has no flow id or is not currently submitted.
    	    // Otherwise the scheduler is asked whether the flow exists and whether it was
    	    // submitted.
    	    if ((campDO.getScheduleFlowId() == null)  || (campDO.getScheduleFlowId().length() == 0) || (!campDO.isScheduleCurrentlySubmitted())) {
    	        campExeTaskVO.scheduleStatus = "notSent";
    	    } else {
    	        if (scheduler.scheduleFlowExists(sid,campDO.getScheduleFlowId())) {
    	            if (scheduler.scheduleFlowSubmitted(sid,campDO.getScheduleFlowId())) {
    	                campExeTaskVO.scheduleStatus = "sentSchedulingSoftware";
    	            } else {
    	                campExeTaskVO.scheduleStatus = "sentAdministrator";
    	            }
    	        } else {
    	            campExeTaskVO.scheduleStatus = "notSent";
    	        }
    	    }
    	} catch (RemoteException re) {
            throw new ApplicationException("Remote Exception getting schedule status: ", re);
    	} 
        
        ScheduleDO scheduleDO = campDO.getSchedule();
        if ((scheduleDO != null) && (campDO.isCampaignScheduleUsed())) {
        	
        	// Determine start date for Gantt bar
        	if (campDO.isManualScheduleUsed())
            {
                campExeTaskVO.startDate = campDO.getScheduledStartDate();  // if first 'scheduled' execution exists, represents 'start date' for this task
                // Determine end date for Gantt bar
                if (scheduleDO.isTerminating())
                {
                	campExeTaskVO.endDate = scheduleDO.getLastScheduledExecutionDate();
                }
                else
                {
                	campExeTaskVO.endDate = intervalEndDate;
                }
            }
            else if (scheduleDO.isSingleExecution()) 
            {
            	campExeTaskVO.startDate = campDO.getScheduledStartDate();  // if first 'scheduled' execution exists, represents 'start date' for this task
            	campExeTaskVO.endDate = campExeTaskVO.startDate;
            }
            else 
            {
            	// The bar starts at the later of the interval start and the scheduled start.
            	if  (intervalStartDate.before(campDO.getScheduledStartDate())) {
            		campExeTaskVO.startDate = campDO.getScheduledStartDate();
            	} else {
            		campExeTaskVO.startDate = intervalStartDate;
            	}
            	if ("indef".equals(campDO.getSchedule().getRecurrencePeriodType())) {
            		campExeTaskVO.endDate = intervalEndDate;
                	campExeTaskVO.endDate = intervalEndDate;
                } else {
                	Date calculatedScheduleEndDate = scheduleDO.getLastScheduledExecutionDate();
                	
                	// Without a computable end, the bar is hidden by returning with null dates.
                	// This skips the clipping below.
                	if (calculatedScheduleEndDate == null || intervalEndDate == null) {
                		campExeTaskVO.startDate = null;
                		campExeTaskVO.endDate = null;
                		return campExeTaskVO;
                	}
                	// Get the earlier of the two end dates: the given 'intervalEndDate', or the calculated end date
                	if (intervalEndDate.before(calculatedScheduleEndDate)) {
                		campExeTaskVO.endDate = intervalEndDate;
                	} else {
                		campExeTaskVO.endDate = calculatedScheduleEndDate;
                	}
                }
            	
               
            }
            
            // Build the scheduleChartMarkerVOList only when there are no communication nodes
            if (!hasCommNodes) {
            	
                // Determine dates of scheduled execution set arrows
                List<ExecuteOccurrenceVO> scheduledExecutionsList = null;
                			
    	         Date markerStartDate = intervalStartDate;
    	         Date calcStartTime = getStartPlusLeadTime(campDO.getScheduledStartDate(),campDO.getSchedule().getExecutionOffset());
    	         if (markerStartDate.before(calcStartTime))
     	         markerStartDate = calcStartTime;
     	         
     	         int numSchedOccurAttempted;
     	         numSchedOccurAttempted = getNumberPastScheduleOccurrences(campDO.getSchedule(),new Date());
     	         
     	        ScheduleDO tempScheduleDO = workingScheduleDO;
     	         
                 scheduledExecutionsList = getScheduledExecutionsOccurrenceVOList(
                    tempScheduleDO, 
                    null, 
                    campDO.getScheduleType(), 
                    // 'start of whole schedule' is used as the start date for scheduled occurrences
                    // (not the start of the interval period)
                    getStartPlusLeadTime(campDO.getSchedule().getStartDate(),campDO.getSchedule().getExecutionOffset()),
                    campExeTaskVO.endDate,
                    markerStartDate,
                    Integer.valueOf(numSchedOccurAttempted),
                    campExeTaskVO.scheduleStatus);
                
                // Cast the ExecuteOccurrenceVO list to a ScheduleChartMarkerVO list
                List<ScheduleChartMarkerVO> markerList = (List<ScheduleChartMarkerVO>) (List<?>) scheduledExecutionsList;
                campExeTaskVO.markers = markerList;
            }
           
        } else {
            campExeTaskVO.startDate = campDO.getScheduledStartDate();
            // Determine end date for Gantt bar
            campExeTaskVO.endDate = campDO.getEndDate();
        }
        // Null start and end dates mean the bar is entirely outside the displayed interval.
        // Otherwise both ends are clipped to the interval, and a missing end extends to the
        // interval end.
        if (((campExeTaskVO.startDate.after(intervalEndDate)) || ((campExeTaskVO.endDate != null) && (campExeTaskVO.endDate.before(intervalStartDate))))) {
        	campExeTaskVO.startDate = null;
        	campExeTaskVO.endDate = null;
        } else {
        	if (campExeTaskVO.startDate.before(intervalStartDate)) {
                // Correct to be inside displayed interval
                campExeTaskVO.startDate = (Date) intervalStartDate.clone();
            } 
        	if ((campExeTaskVO.endDate == null) || (campExeTaskVO.endDate.after(intervalEndDate))) {
                // Correct to be inside displayed interval
                campExeTaskVO.endDate = (Date) intervalEndDate.clone();
            } 
        }
        return campExeTaskVO;
    }
    
    /**
     * This method builds and returns the GroupExecuteTaskVO object based on
     * input campaignGroupDO and startDate/endDate.
     * 
     * @param campaignGroupDO - A CampaignGroupDO object
     * @param intervalStartDate - interval start date
     * @param intervalEndDate - interval end date
     * @param   scheduler - scheduler object
     * @param   sid - security object
     * @return GroupExecuteTaskVO
     * @throws ApplicationException - when something fails
     */
    public static GroupExecuteTaskVO buildCampaignGroupExecuteTaskVO(CampaignGroupDO campaignGroupDO,
            Date intervalStartDate,
            Date intervalEndDate,
            SchedulerInterface scheduler,
            SID sid)
	throws ApplicationException {

    	GroupExecuteTaskVO groupExeTaskVO = new GroupExecuteTaskVO();
		groupExeTaskVO.task = campaignGroupDO.getName(); // if the task is a campaign group this will be the campaign group name
		groupExeTaskVO.campGroupId = campaignGroupDO.getId();
		groupExeTaskVO.campId = null; 
		groupExeTaskVO.executionTime = campaignGroupDO.getMostRecentExecutionTime(); // the most recent execution date for this task
		groupExeTaskVO.scheduleType = campaignGroupDO.getScheduleType();
		groupExeTaskVO.isGroup = Boolean.TRUE;
		groupExeTaskVO.sentScheduleDate = campaignGroupDO.getDateSentToScheduler(); // when the campaign group was sent
		groupExeTaskVO.recurrenceType = campaignGroupDO.getScheduleRecurrenceType(); // FlowResources interval e.g. once, 5 minute, hour, day, etc.
		groupExeTaskVO.code = campaignGroupDO.getCode();
		groupExeTaskVO.occurrences = campaignGroupDO.getNumberScheduledOccurrences(); // The number of times this task has been executed
		groupExeTaskVO.occurrencesLeft = campaignGroupDO.getRemainingScheduledOccurrences(new Date()); // The number of remaining scheduled occurrences
		groupExeTaskVO.nextScheduledDate = getScheduledExecutionAfterDate(new Date(), campaignGroupDO.getSchedule()); // scheduled date for next execution for this task
		if (groupExeTaskVO.occurrencesLeft == 0) {
		    groupExeTaskVO.completedDate = campaignGroupDO.getLastScheduledExecutionDate();
		} else {
		    groupExeTaskVO.completedDate = null;
		}
        
        // Determine and set the schedule status
        try {
            // A group counts as sent if either its own flow is submitted or any member component
            // is scheduled. The group's flow id is then passed to the scheduler.
            if ( ((campaignGroupDO.getScheduleFlowId() == null) || (campaignGroupDO.getScheduleFlowId().length() == 0) || (!campaignGroupDO.isScheduleCurrentlySubmitted()) ) &&
                 (!campaignGroupDO.isAnyComponentScheduled()) ) {
                groupExeTaskVO.scheduleStatus = "notSent";
            } else {
                if (scheduler.scheduleFlowSubmitted(sid,campaignGroupDO.getScheduleFlowId())) {
                    groupExeTaskVO.scheduleStatus = "sentSchedulingSoftware";
                } else {
                    groupExeTaskVO.scheduleStatus = "sentAdministrator";
                }
            }
        } catch (RemoteException re) {
            throw new ApplicationException("Remote Exception getting schedule status: ", re);
        }
        
	    // Determine start and end date for Gantt bar
        updateGroupExecuteTaskVOStartEndDates(groupExeTaskVO, campaignGroupDO.getSchedule(), null, intervalStartDate, intervalEndDate, null);
	     
	    // If start and end dates have been set, determine markers...
	    if (groupExeTaskVO.startDate != null && groupExeTaskVO.endDate != null) {
	    	// Determine dates of scheduled execution set arrows
	    	List<ExecuteOccurrenceVO> scheduledExecutionsList = getGroupScheduledExecutionsOccurrenceVOList(
	    			campaignGroupDO.getSchedule(),
	    			campaignGroupDO.getScheduleType(),
	    			getStartPlusLeadTime(campaignGroupDO.getSchedule().getStartDate(),campaignGroupDO.getSchedule().getExecutionOffset()),
                    groupExeTaskVO.endDate,
                    groupExeTaskVO.scheduleStatus);
       
	    	// Cast the ExecuteOccurrenceVO list to a ScheduleChartMarkerVO list
	    	List<ScheduleChartMarkerVO> markerList = (List<ScheduleChartMarkerVO>) (List<?>) scheduledExecutionsList;
	    	groupExeTaskVO.markers = markerList;
           
	    } else {
            groupExeTaskVO.markers = null;
        }
        return groupExeTaskVO;
    }

    /**
     * This method takes the call executionOccurrenceVOList and for each item in the list
     * obtains the communication details and add them to the ExecutionOccurrenceVO item.
     * 
     * @param executionOccurrenceVOList - list of execution occurrence
     * @param communicationDO - communication object
     * @param campaignID - the id of the parent campaign
     * @return List of updated ExecueOccurrenceVO objects
     * @throws ApplicationException - when something fails
     */
    public static List<ExecuteOccurrenceVO> addCommDetailsToExecuteOccurrenceVOList(
    				List<ExecuteOccurrenceVO> executionOccurrenceVOList,
    				CommunicationDO communicationDO,
    				String campaignID)
    throws ApplicationException {
    	
        // A null list passes through unchanged. A missing communication with a non-null list is an
        // error.
        if (executionOccurrenceVOList == null) {
            return null;
        } else if (communicationDO == null) {
            throw new ApplicationException("Null CommunicationDO passed to CampaignProxyImpl#addCommDetailsToExecuteOccurrenceVOList()");
        }
        
        for (ExecuteOccurrenceVO eovo : executionOccurrenceVOList) {
            eovo.task = communicationDO.getName();
            eovo.subject = communicationDO.getSubjectName();  
            eovo.communicationID = communicationDO.getNodeId();
            // Mutates the list's elements in place and returns the same list.
            eovo.campaignID = campaignID;
            eovo.communicationCode = communicationDO.getCode();
        }
        
        // Else return the list
        return executionOccurrenceVOList;
    }
    
    /**
     * Variant for CommOptimizeSummaryDO, which uses the subject id instead of the subject name.
     * 
     * @param executionOccurrenceVOList - list of execution occurrence
     * @param communicationDO - communication summary object
     * @param campaignID - the id of the parent campaign
     * @return List of updated ExecuteOccurrenceVO objects
     * @throws ApplicationException - when something fails
     */
    public static List<ExecuteOccurrenceVO> addCommDetailsToExecuteOccurrenceVOList(
    				List<ExecuteOccurrenceVO> executionOccurrenceVOList,
    				CommOptimizeSummaryDO communicationDO,
    				String campaignID)
    throws ApplicationException {
    	
        if (executionOccurrenceVOList == null) {
            return null;
        } else if (communicationDO == null) {
            throw new ApplicationException("Null CommunicationDO passed to CampaignProxyImpl#addCommDetailsToExecuteOccurrenceVOList()");
        }
        
        for (ExecuteOccurrenceVO eovo : executionOccurrenceVOList) {
            eovo.task = communicationDO.getCommunicationName();
            eovo.subject = communicationDO.getSubjectId();  
            eovo.communicationID = communicationDO.getCommunicationId();
            eovo.campaignID = campaignID;
            eovo.communicationCode = communicationDO.getCommunicationCode();
        }
        
        // Else return the list
        return executionOccurrenceVOList;
    }
   
    
    

    /**
     * This method is used (typically during debugging) to
     * log the CampaignScheduleVO entries within the List
     * input parameter. It will print out a shortened version
     * of the attributes of the ScheduleVO and ExecutionOffsetVO
     * 
     * @param coVOList
     * @param logger
     */
    public static void logCampaignScheduleVOList(
            List<CampaignScheduleVO> coVOList, Logger logger)
    {
        logger.debug("CampaignProxyImpl#getSchedules() returning ");
        // Logged as a separate debug entry, so the count is not on the same line as the text
        // around it.
        logger.debug(coVOList.size());
        logger.debug(" CampaignScheduleVOs:");
        for (CampaignScheduleVO csVO : coVOList)
        {
            StringBuilder stb = new StringBuilder(256);
            stb.append("    scheduleType:");
            stb.append(csVO.scheduleType);
            stb.append(", name:");
            stb.append(csVO.name);
            if (csVO.scheduleVO == null)
            {
                stb.append("; ScheduleVO is NULL");
            }
            else
            {
                stb.append("; ScheduleVO.id: ");
                stb.append(csVO.scheduleVO.id);
            }
            if (csVO.executionOffset == null)
            {
                stb.append("; executionOffset is NULL");
            }
            else
            {
                stb.append("; executionOffset.units: ");
                stb.append(csVO.executionOffset.units);
            }
            logger.debug(stb);
        }
    }
    
    /**
     * This method puts the logic to determine the next schedule scheduledDate after sdo is scheduled
     * or null if does not exist.
     * @param date
     * @param sdo
     * @return 'next' scheduledDate from date 
     * @throws ApplicationException
     */
    public static Date getScheduledExecutionAfterDate(Date date, ScheduleDO sdo) throws ApplicationException
    {
        if ((date == null) || (sdo == null)){
        	return null;
        }
        ScheduleDateDO sddo = getNextScheduledExecutionDate(date, sdo);
        if (sddo == null) return null;
        return sddo.getScheduledDate();
    }
    
    /**
     * This method puts the logic to determine the next schedule actualDate after sdo is scheduled
     * or null if does not exist.
     * @param date
     * @param sdo
     * @return 'next' actualDate from date 
     * @throws ApplicationException
     */
    public static Date getActualExecutionAfterDate(Date date, ScheduleDO sdo) throws ApplicationException
    {
        if ((date == null) || (sdo == null)) return null;
        ScheduleDateDO sddo = getNextScheduledExecutionDate(date, sdo);
        if (sddo == null) return null;
        return sddo.getStartDate();
    }
 
    
    /**
     * This method returns the next scheduled execution date given
     * the passed in date and specified schedule. If no next execution
     * then null is returned
     * 
     * @param date
     * @param schedule
     * @return ScheduleDateDO object
     * @throws ApplicationException if something fails.
     */
    public static ScheduleDateDO getNextScheduledExecutionDate(Date date, ScheduleDO schedule)
            throws ApplicationException
    {
        // Input parameter validation
        if (schedule == null)
        {
            return null;
        }
        // Non terminating date processing is different
        if (!schedule.isTerminating())
        {
            return getNextScheduledExecutionDateNonTerminating(schedule, date);
        }
        // Dates must have been generated
        if (schedule.getCurrentScheduleDates() == null)
        {
            return null;
        }
        // Get the date list
        List<ScheduleDateDO> sddoa = schedule.getCurrentScheduleDates();
        
        // Process the list
        Date dateInMinute = ScheduleDOHelper.roundToMinute(date);
        // Assumes the dates are in chronological order. The first start that is not before the
        // date, rounded to the minute, is returned, so an occurrence in the same minute still
        // counts as next.
        for (ScheduleDateDO schedDate : sddoa)
        {
            if (! schedDate.getStartDate().before(dateInMinute))
            {
                return schedDate;
            }
        }
        // Fell to the end = no more schedule occurrences.
        return null;
    }

    /**
     * This method returns the next ScheduleDateDO for either a ScheduleDO or ScheduleOffsetDO.  If a ScheduleOffsetDO is passed
     * the matching date (whether campaign ScheduleDO or offset schedule DO) is returned.
     * @param date
     * @param schedule
     * @return ScheduleDateDO object
     * @throws ApplicationException if something fails.
     */
    public static ScheduleDateDO getNextScheduledExecutionDate(Date date, ScheduleInfoInterface schedule, ScheduleDO groupScheduleDO)
    		throws ApplicationException
    {
        // Input parameter validation
       if (schedule == null) return null;
       
       if (schedule instanceof ScheduleDO) {
    	   
    	   return getNextScheduledExecutionDate(date, (ScheduleDO) schedule);
    	   
       } else if (schedule instanceof ScheduleOffsetDO) {
    	   if (groupScheduleDO == null) return null;
    	   
           Calendar campAfterDateCal = Calendar.getInstance();
	       campAfterDateCal.setTime(date);
	       
	       try {
	    	   // Moves the date back by the offset into the group's timeline, finds the group's
	    	   // next date there, then moves it forward again. For example, with a 2-day offset
	    	   // and a request on the 10th, the group lookup starts from the 8th.
	    	   Date dateMinus1Offset = ScheduleOffsetDO.computeOffset(campAfterDateCal.getTime(), (ScheduleOffsetDO) schedule, true);
	    	   ScheduleDateDO nextOptSchedDate = getNextScheduledExecutionDate(dateMinus1Offset, groupScheduleDO);
	    	   // If no next scheduled date got for groupSchedule, there's no next date for campaign
	    	   Date nextCampExecSchedDate = null;
	    	   if (nextOptSchedDate != null) {
		    	   Date nextGroupSchedDate = nextOptSchedDate.getStartDate();
		    	   nextCampExecSchedDate = ScheduleOffsetDO.computeOffset(nextGroupSchedDate, (ScheduleOffsetDO) schedule, false);
	    	   }
	    	   
	    	   // When the group has no further date, this still returns a ScheduleDateDO whose
	    	   // start and scheduled dates are null.
	    	   ScheduleDateDO nextCampExecSchedDateDO = new ScheduleDateDO();
	    	   nextCampExecSchedDateDO.setStartDate(nextCampExecSchedDate);
	    	   nextCampExecSchedDateDO.setScheduledDate(nextCampExecSchedDate);
		       
		       return nextCampExecSchedDateDO;
	       } catch (ApplicationException e) {
	    	   return null;
	       }
       } else {
    	   return null;
       }
    }
    
    
    
    /**
     * This function adjust a ScheduleDO object for saveAs
     * @param scheduleDO
     * @return updated saveAs ScheduleDO instance
     * @throws ApplicationException if something fails.
     */
    public static ScheduleDO adjustScheduleForSaveAs(ScheduleDO scheduleDO)
            throws ApplicationException {
    	
    	if (scheduleDO == null) {
    		// A null schedule gets a new default schedule instead.
    		return CampaignHelper.createDefaultSchedule();
    	}
    	
       	// Initialize start time to the top of the hour, 2 hours from now
    	Date now = new Date();
	    Calendar newDate = Calendar.getInstance();
	    newDate.setTime(now);
        // Truncates to the hour, then adds two hours through the 12-hour field. Lenient rollover
        // carries this past noon or midnight, for example 11:40 PM becomes 1:00 AM the next day.
        newDate.set(Calendar.MINUTE, 0);
        newDate.set(Calendar.SECOND, 0);
        newDate.set(Calendar.MILLISECOND, 0);
        newDate.set(Calendar.HOUR, newDate.get(Calendar.HOUR)+2);
        if (scheduleDO.getStartDate() == null) {
            scheduleDO.setStartDate(newDate.getTime());
        }
        // Remember the original start date to shift the end date accordingly
		Date originalStartDate = (Date) scheduleDO.getStartDate().clone();
    	
        // Move a past start date (and the end date by the same amount) into the future
		scheduleDO.setScheduleActionList(null);
    	if (scheduleDO.getStartDate().before(now)) {
    		scheduleDO.setStartDate(newDate.getTime());
    		if (scheduleDO.getEndDate() != null) {
	    		Calendar oldStartCal = Calendar.getInstance();
	    		oldStartCal.setTime(originalStartDate);
	    		Calendar newStartCal = Calendar.getInstance();
	    		newStartCal.setTimeInMillis(scheduleDO.getStartDate().getTime());
	    		// The end date moves by the same amount as the start, so the schedule's length is
	    		// kept. For example, a start three days in the past moves the end by three days
	    		// plus the time to the new start.
	    		long delta = newStartCal.getTimeInMillis() - oldStartCal.getTimeInMillis();
	    		if (delta > 0) {
		    		Calendar endCal = Calendar.getInstance();
		    		endCal.setTime(scheduleDO.getEndDate());
		    		long endInMillis = endCal.getTimeInMillis();
		    		endInMillis += delta;
		    		endCal.setTimeInMillis(endInMillis);
		    		scheduleDO.setEndDate((Date)endCal.getTime().clone());
		    		// An end-by schedule stores its end in a separate field, so that field is kept
		    		// in step.
		    		if ("by".equals(scheduleDO.getRecurrencePeriodType())) {
		    			scheduleDO.setRecurPeriodEndByDate((Date)endCal.getTime().clone());
		    		}
	    		}
    		}
    	}
        // Recompute the schedule dates
        if (scheduleDO.isTerminating()) {
        	// The stored dates must be regenerated, because the start and end may have changed.
        	scheduleDO.setCurrentScheduleDates(FlowScheduleHelper.getScheduledExecutionsDateList(scheduleDO));
        }
    	return scheduleDO;
    }
    
    /**
     * This method is used to determine if the passed-in date is a 'executable'
     * day, which occurs if the recurrence frequency is defined as 'week', and 
     * the specific week day is 'matched' within the recurrence period, or if the
     * recurrence frequency is 'month' and the day of month matches
     * (evaluates true all other recurrence types)
     * 
     * @param cal Calendar object
     * @param scheduleDO ScheduleDO object
     * @return true if the defined period matches, else false
     */
    public static boolean isDateExecutableDay(Calendar cal, ScheduleDO scheduleDO) {
    	if (cal == null || scheduleDO == null) {
        	return false;
        } else if (("week".equals(scheduleDO.getRecurrenceType()))) {
        	// Each day is matched by three-letter substring, for example "mon,wed" matches
        	// Wednesday. A value shorter than three characters cannot name a day.
        	if (scheduleDO.getRecurrenceWeekDay() == null || scheduleDO.getRecurrenceWeekDay().length() < 3) {
        		// Invalid or missing week day info
        		return false;
        	}
        	int dateDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        	switch (dateDayOfWeek) {
        	case Calendar.SUNDAY:
        		return (scheduleDO.getRecurrenceWeekDay().indexOf("sun")>=0);
        	case Calendar.MONDAY:
        		return (scheduleDO.getRecurrenceWeekDay().indexOf("mon")>=0);
        	case Calendar.TUESDAY:
        		return (scheduleDO.getRecurrenceWeekDay().indexOf("tue")>=0);
        	case Calendar.WEDNESDAY:
        		return (scheduleDO.getRecurrenceWeekDay().indexOf("wed")>=0);
        	case Calendar.THURSDAY:
        		return (scheduleDO.getRecurrenceWeekDay().indexOf("thu")>=0);
        	case Calendar.FRIDAY:
        		return (scheduleDO.getRecurrenceWeekDay().indexOf("fri")>=0);
        	case Calendar.SATURDAY:
        		return (scheduleDO.getRecurrenceWeekDay().indexOf("sat")>=0);
        	default:
        		return false;
        	}
        } else if ("month".equals(scheduleDO.getRecurrenceType())) {
			int schedDayOfMonth = scheduleDO.getRecurrenceMonthDay(); 
			int calDayOfMonth = cal.get(Calendar.DATE);
			return (schedDayOfMonth == calDayOfMonth);
        } else {
        	// Recurrence types other than week and month accept every day.
        	return true;
        }
    }
    
    /**
     * This method is used to advance the occurrence date to the next
     * day of the month which matches the defined schedule period.
     * This is only valid for months recurrence types
     * 
     * @param cal tje date to be evaluated
     * @param scheduleDO the ScheduleDO object being evaluated
     * @return the Calendar object with the advanced value
     */
    public static Calendar goToNextDayOfMonth(Calendar cal, ScheduleDO scheduleDO) {
        
		if (cal == null || scheduleDO == null) {
            return null; // This will effectively stop the processing
        } else if (!"month".equals(scheduleDO.getRecurrenceType())) {
        	return null;
        } else if (scheduleDO.getRecurrenceMonthDay() == -1) {
        	return null;
        }

		// Advance the given date by however many months...
		Calendar nextRunDate = addMonths(cal, scheduleDO.getRecurrenceEveryPeriod());
		
		// Handle case where the monthDay for next run date doesn't match the recurrenceMonthDay,
		// which means we are at the end of a month less than 31 days long...
		if (nextRunDate.get(Calendar.DATE) != scheduleDO.getRecurrenceMonthDay()) {
			// The walk starts from day 1 of the target month. It stops on the requested day, or,
			// when the month ends first, steps back one day to the month's last day. For example,
			// a requested day of 31 in April gives Apr 30.
			int currentMonth = nextRunDate.get(Calendar.MONTH);
			nextRunDate.set(Calendar.DATE, 1);
			// 31 steps cover every day of any month, so the loop always returns from inside.
			for (int dayCnt=1; dayCnt<32; dayCnt++ ) {
				if (nextRunDate.get(Calendar.MONTH) != currentMonth) {
					// prior day was last day of month
					nextRunDate.add(Calendar.DATE,-1);
					return nextRunDate;
				}
				if (nextRunDate.get(Calendar.DATE) == scheduleDO.getRecurrenceMonthDay()) {
					return nextRunDate;
				}
				nextRunDate.add(Calendar.DATE,1);
			}
			return nextRunDate; // We should never get here..
		} else return nextRunDate;
    }    

	/**
	* Add the specified period of months to the calendar, returning the result.
	* If the target month is shorter than the original day of month, the
	* result is moved back to the last day of the target month.
	*
	* @param date a Calendar object
	* @param months number of months to add
	* @return Calendar new Calendar by specified amounts
	*/	 

	public static Calendar addMonths(Calendar date, int months) {
		Calendar result = null;
	if (date != null) {
		result = Calendar.getInstance();
		result.setTime(date.getTime());
		// Setting the month field can roll the day forward past a short month. handleShorterMonth
		// pulls it back to the month end.
		result.set(Calendar.MONTH, date.get(Calendar.MONTH) + months);
		result = handleShorterMonth(date, result);
		}
		return result;
	}	
	
	/**
	 * Add the specified number of days 
	 *
	 * @param date Calendar object
	 * @param days int
	 * @return Calendar
	 */
	public static Calendar addDays(Calendar date, int days) {
		Calendar result = add(date, MILLIS_PER_DAY, days);
		// After a fixed-length day add, the original hour and minute are restored, so a DST change
		// does not move the local time of day.
		return handleDaylightSavingsTime(date, result);
	}

	/**
	 * Add the specified number of hours
	 *
	 * @param date Calendar object
	 * @param hours int
	 * @return Calendar
	 */
	public static Calendar addHours(Calendar date, int hours) {
		return add(date, MILLIS_PER_HOUR, hours);
	}
	
	/**
	 * Add the specified number of minutes
	 *
	 * @param date Calendar object
	 * @param minutes int
	 * @return Calendar
	 */
	public static Calendar addMinutes(Calendar date, int minutes) {
		return add(date, MILLIS_PER_MINUTE, minutes);
	}
	
	private static Calendar handleShorterMonth(Calendar origDate, Calendar newDate) {
		
		Calendar result = newDate;
		int originalDayOfMonth = origDate.get(Calendar.DAY_OF_MONTH);
			if (originalDayOfMonth > result.get(Calendar.DAY_OF_MONTH)) {
					// Calendar.set(MONTH) is lenient, so an overflowing day rolls into the
					// following month. For example, Jan 31 plus one month becomes Mar 3 in a
					// non-leap year. Day 3 is less than 31, so stepping back 3 days gives Feb 28,
					// the last day of the shorter month.
					result = addDays(newDate, - (newDate.get(Calendar.DAY_OF_MONTH)));
				}
		
			return result;
		}
	
    private static Calendar add(Calendar date, int multiplier, int num) {
        Calendar result = null;
    if (date != null) {
	        // A fixed number of milliseconds is added, so crossing a daylight-saving change shifts
	        // the wall-clock hour. For example, addDays(date, 2) adds 2 * 86,400,000 = 172,800,000
	        // ms.
	        long resultTime = date.getTimeInMillis() + (multiplier * num);
	 		result = Calendar.getInstance();
		    result.setTimeInMillis(resultTime);		        	
	   }
        return result;
	}	

	private static Calendar handleDaylightSavingsTime(Calendar origDate, Calendar newDate) {
		Calendar result = null;
	if (origDate != null && newDate != null) {
		result = newDate;
		// Uses the 12-hour HOUR field. The difference between the old and new hour is subtracted
		// as whole hours, then the minutes are aligned the same way.
		int originalHours = origDate.get(Calendar.HOUR);
			if (originalHours != result.get(Calendar.HOUR)) {
					result = addHours(result, - (result.get(Calendar.HOUR) - originalHours));
				}
			int originalMinutes = origDate.get(Calendar.MINUTE);
			if (originalMinutes != result.get(Calendar.MINUTE)) {
						result = addMinutes(result, - (result.get(Calendar.MINUTE) - originalMinutes));
			}
		}
	
		return result;
	}
	
    /**
     * This method returns the first weekly execution date of the schedule,
     * or null if there is none.
     * 
     * @param scheduleDO the ScheduleDO object used to compute the date
     * @return the first weekly execution date
     */
    public static Date computeFirstWeeklyOccurrence(ScheduleDO scheduleDO)
    {
        List<Date> weeklyExecutionsInInterval;
		try {
			weeklyExecutionsInInterval = getWeeklyExecutionsInInterval(scheduleDO, null, scheduleDO.getEndDate());
		} catch (ApplicationException e)
		{
			return null;
		}
        if (null == weeklyExecutionsInInterval || weeklyExecutionsInInterval.size() <= 0)
        {
        	return null;
        }
        return weeklyExecutionsInInterval.get(0);
    }

    /**
     * This method returns the appropriate execution start date given the passed-in
     * start date and the schedule periodicity.  If the start date is not a 'executable'
     * day within this schedule, then the returned date is the next known 'valid' day
     * 
     * @param scheduleDO the ScheduleDO object used to validate the start date
     * @return the adjusted start date
     */
    public static Date computeFirstMonthlyOccurrence(ScheduleDO scheduleDO)
    {
    	Calendar startDate = Calendar.getInstance();
    	startDate.setTime(scheduleDO.getStartDate());
    	Calendar endDate = null;

    	// Returns null unless both the period and the month day are positive, for example when the
    	// month day is -1.
    	if ((scheduleDO.getRecurrenceEveryPeriod() > 0) && (scheduleDO.getRecurrenceMonthDay() > 0))
    	{
	    	endDate = Calendar.getInstance();
			endDate.setTime(startDate.getTime());
			
			int dayToStop = scheduleDO.getRecurrenceMonthDay();
			int currentMonth = endDate.get(Calendar.MONTH);
			// Finds the first monthly occurrence on or after the schedule start. A start on the
			// 10th with month day 20 gives the 20th of the same month. A start on the 25th with
			// month day 5 and "every 2 months" gives the 5th of the month two months later.
			if (startDate.get(Calendar.DATE) != dayToStop)
			{
				if (startDate.get(Calendar.DATE) < dayToStop)
				{
					for (int dayCnt=0; dayCnt<32; dayCnt++ ) 
					{
						endDate.add(Calendar.DATE,1);
						// When the requested day is past the end of the start month, the last day
						// of that month is used instead. Month day 31 starting Apr 10 gives Apr
						// 30.
						if (endDate.get(Calendar.MONTH) != currentMonth) {
							// prior day was last day of month
							endDate.add(Calendar.DATE,-1);
							break;
						}
						if (endDate.get(Calendar.DATE) == dayToStop)
						{
							break;
						}
					}
				}
				else
				{
					// skip months based on scheduleDO.getRecurrenceEveryPeriod()
					// and then advance to the day of month
					
					int monthsToSkip = scheduleDO.getRecurrenceEveryPeriod();
					endDate.add(Calendar.MONTH, monthsToSkip);
					// Only this branch skips the recurrence period. When the start day already
					// equals the month day, the start date itself is returned.
					endDate.set(Calendar.DATE, 1);
					for (int dayCnt=0; dayCnt<32; dayCnt++ ) 
					{
						if (endDate.get(Calendar.DATE) == dayToStop)
						{
							break;
						}
						endDate.add(Calendar.DATE,1);
					}
				}
			}
    	}
		if (endDate != null)
		{
			return endDate.getTime();
		}		
		return null;
    }
    
    /**
     * This method is used to advance the occurrence date to the next
     * day of the week which matches the defined schedule period.
     * This is only valid for weekly frequency types
     * 
     * @param cal Calendar object to evalate
     * @param scheduleDO ScheduleDO object representing evaluated schedule
     * @return Calendar object with advanced day of week value
     */
    public static Calendar goToNextDayOfWeek(Calendar cal, ScheduleDO scheduleDO) {
    	
    	String lastExecutionDay = scheduleDO.getLastExecutionWeekday();
    	if (lastExecutionDay == null) {
    		return null; // This will effectively stop the processing
    	}
    	// Advance by a week if currently at the end of the recurrence week
    	if (lastExecutionDay.equals(mapCalendarDayOfWeekToMADayOfWeek(cal))) {
    		// When the cursor is on the last execution weekday, it first jumps a week ahead. The
    		// loop below then takes the next matching day.
    		cal.add(Calendar.WEEK_OF_YEAR, 1);
    	}
    	
    	//check to see if a day in the rest of the week is executable
    	for (int dow=0;dow<7;dow++) {
    		cal.add(Calendar.DATE, 1);
    		if (isDateExecutableDay(cal, scheduleDO)){
    			return cal;
    		}
    	}
    	return cal;
    }
    
    /**
     * This method maps the given calendar's Day of Week value to a schedule workday.
     * 
     * @param  cal Calendar object to evalate
     * @return String representing three-letter day of week (if null or
     *         invalid Calendar object is passed in, null is returned
     */
    public static String mapCalendarDayOfWeekToMADayOfWeek (Calendar cal) {
    	if (cal == null) {
    		return null;
    	}
    	int dow = cal.get(Calendar.DAY_OF_WEEK);
    	switch(dow) {
    	case (Calendar.SUNDAY):
    		return "sun";
    	case (Calendar.MONDAY):
    		return "mon";
    	case (Calendar.TUESDAY):
    		return "tue";
    	case (Calendar.WEDNESDAY):
    		return "wed";
    	case (Calendar.THURSDAY):
    		return "thu";
    	case (Calendar.FRIDAY):
    		return "fri";
    	case (Calendar.SATURDAY):
    		return "sat";
    	}
    	
    	return null;
    }
    
    /**
     * This method returns the appropriate execution start date given the
     * schedule start date and the schedule periodicity.  If the start date is not a 'executable'
     * day within this schedule, then the returned date is the next known 'valid' day
     * 
     * @param scheduleDO the schedule to evaluate
     * 
     * @return the first executable date.
     */
    public static Date getCalculatedStartDate(ScheduleDO scheduleDO) {
    	return getCalculatedNextExecutionDate(scheduleDO, scheduleDO.getStartDate());
    }
    
    /**
     * This method returns the appropriate execution start date given the passed-in
     * start date and the schedule periodicity.  If the start date is not a 'executable'
     * day within this schedule, then the returned date is the next known 'valid' day
     * 
     * @param scheduleDO the schedule to evaluate
     * @param date the date to start from
     * 
     * @return the first executable date.
     */
    public static Date getCalculatedNextExecutionDate(ScheduleDO scheduleDO, Date date) {
    	
    	if (scheduleDO != null && date != null) {
    		// Try the 'startDate' first...
	    	Date startDate = date;
	        if (scheduleDO.getStartDate() != null) {
	        	// If the schedule's startDate is after the date parameter use it instead
	        	if (scheduleDO.getStartDate().after(date)) {
	        		startDate = scheduleDO.getStartDate();
	        	}
	        }
	    	
	    	Date unadjustedDate = new Date();
	        if ("week".equals(scheduleDO.getRecurrenceType())) { //week
	        	Calendar cal = Calendar.getInstance();
	        	cal.setTime(startDate);
	        	if (!isDateExecutableDay (cal,scheduleDO)){
	        		cal=goToNextDayOfWeek(cal, scheduleDO);
	        	} 
	        	unadjustedDate = cal.getTime();
	        } else if ("month".equals(scheduleDO.getRecurrenceType())) {
	        	Calendar cal = Calendar.getInstance();
	        	// Monthly and other types are computed from the schedule start, not from the given
	        	// date.
	        	cal.setTime(scheduleDO.getStartDate());
	        	
	        	if (!isDateExecutableDay (cal,scheduleDO)){
	        		cal=goToNextDayOfMonth(cal, scheduleDO);
	        	} 
	        	unadjustedDate = cal.getTime();
	         } else {  // For other recurrence types, don't adjust
	        	unadjustedDate = scheduleDO.getStartDate();
	         }
	            
	        return unadjustedDate;
    	}
    	return null;
    }
    
    /**
     * This method returns the number of times this schedule occurred prior to the request comparisonDate.
     * A copy of the schedule ending 'by' the comparison date is used to compute the occurrences.
     * 
     * @param scheduleDO the ScheduleDO object for which we are determining past occurrences
     * @param comparisonDate the date to evaluate against
     * @return number of prior occurrences
     * @throws ApplicationException when an unchecked error occurs.
     * 
     */
    public static int getNumberPastScheduleOccurrences(ScheduleDO scheduleDO, Date comparisonDate)
                                                throws ApplicationException
    {
        // Input parameter validation
    	if (scheduleDO == null) {
    	    throw new ApplicationException("Null scheduleDO passed to FlowScheduleHelper#getNumberPastScheduleOccurrences()");
    	}
    	if (comparisonDate == null) {
    	    throw new ApplicationException("Null comparison date passed to FlowScheduleHelper#getNumberPastScheduleOccurrences()");
    	}
    	
    	// Clone the schedule and adjust for comparison and comparison date
    	ScheduleDO tempScheduleDO = null;
    	try {
    		// Works on a clone ending "by" the comparison date, so counting past occurrences does
    		// not change the caller's schedule.
    		tempScheduleDO = (ScheduleDO) scheduleDO.clone();
    	} catch (CloneNotSupportedException e) {
    		throw new ApplicationException("Unable to clone ScheduleDO");
    	}
    	tempScheduleDO.setRecurrencePeriodType("by");
    	tempScheduleDO.setEndDate(comparisonDate);
    	tempScheduleDO.setRecurPeriodEndByDate(comparisonDate);

    	// Now determine the number of past occurrences
    	List<ScheduleDateDO> schedList = null;
		schedList = getScheduledExecutionsDateList(tempScheduleDO);
    	
        // A schedule with no dates so far counts as zero past occurrences.
        if (schedList == null)
        {
        	return 0;
        }
        // Return the count
        return schedList.size();
    }
    
	/**
	 * Updates the startDate and endDate fields of the given GroupExecuteTaskVO
	 * parameter based on the other parameters.
	 * This method handles the complexity of campaign-specific schedule.
	 * 
	 * @param  groupExeTaskVO the grouExecuteTaskVO to be updated.
	 * @param  campSchedule the campaign schedule info interface to be considered if specified.
	 * @param  groupScheduleDO the group schedule 
	 * @param  intervalStartDate start date interval to get occurrences for.
	 * @param  intervalEndDate to get occurrences for.
	 * @param campaignName campaign name of passed in campaign for displaying informative error message when it is not possible to determine start and end dates
	 */
	public static void updateGroupExecuteTaskVOStartEndDates(GroupExecuteTaskVO groupExeTaskVO, 
			ScheduleInfoInterface campSchedule, ScheduleDO groupScheduleDO, Date intervalStartDate, Date intervalEndDate, String campaignName) throws ApplicationException {
		if (groupExeTaskVO == null) {
			return;
		} else if (campSchedule == null) {
			return;
		} else if ("offsetToGroup".equals(campSchedule.getScheduleType()) && groupScheduleDO == null) {
			return;
		}
        
		ScheduleDO scheduleDO = null;

        if (campSchedule instanceof ScheduleDO) {
        	scheduleDO = (ScheduleDO) campSchedule;
        } 
        
        if (campSchedule instanceof ScheduleOffsetDO) {
        	scheduleDO = groupScheduleDO;
        }
        
        
        // campSchedule was already checked for null above, so this return is never taken.
        if (campSchedule == null) {
        	return; // No schedule to set dates for
        }
        	
        if (scheduleDO != null && !scheduleDO.isManualScheduleUsed()) {
        	if (scheduleDO.isSingleExecution()) {
        		groupExeTaskVO.startDate = scheduleDO.getStartDate();	
	        	groupExeTaskVO.endDate = groupExeTaskVO.startDate;
	        } else {
		    	if (intervalStartDate.before(scheduleDO.getStartDate())) {
		    		groupExeTaskVO.startDate = scheduleDO.getStartDate();
		    	} else {
		    		groupExeTaskVO.startDate = intervalStartDate;
		    	}
		    	if ("indef".equals(scheduleDO.getRecurrencePeriodType())) {
		    		groupExeTaskVO.endDate = intervalEndDate;
		    		groupExeTaskVO.endDate = intervalEndDate;
	        	} else {
	        		Date calculatedScheduleEndDate = ScheduleDOHelper.getCalculatedEndDate(scheduleDO);
	        		
	        		// A bounded schedule with no computable end is an error here, unlike the
	        		// campaign path, which hides the bar instead.
	        		if (calculatedScheduleEndDate == null || intervalEndDate == null) {
	        			StringBuilder stb = new StringBuilder();
	        			stb.append("Unable to determine end date for requested list of occurrences in campaign ");
	        			stb.append(campaignName);
	        			throw new ApplicationException(stb);
	        		}
	        		
	        		// Get the earlier of the two end dates: the given 'intervalEndDate', or the calculated end date
	        		if (intervalEndDate.before(calculatedScheduleEndDate)) {
	        			groupExeTaskVO.endDate = intervalEndDate;
	        		} else {
	        			groupExeTaskVO.endDate = calculatedScheduleEndDate;
	        		}
	        	}
	        }
        } else {
        	groupExeTaskVO.startDate = scheduleDO.getStartDate();
    		groupExeTaskVO.endDate = scheduleDO.getEndDate();
    	}
        
        // Correct date boundaries if needed...
    	if ((groupExeTaskVO.startDate.after(intervalEndDate)) || ((groupExeTaskVO.endDate != null) && (groupExeTaskVO.endDate.before(intervalStartDate)))) {
        	groupExeTaskVO.startDate = null;
        	groupExeTaskVO.endDate = null;
        } else {
        	if (groupExeTaskVO.startDate.before(intervalStartDate)) {
                // Correct to be inside displayed interval
                groupExeTaskVO.startDate = (Date) intervalStartDate.clone();
            }
        	if ((groupExeTaskVO.endDate == null) || (groupExeTaskVO.endDate.after(intervalEndDate))) {
                // Correct to be inside displayed interval
                groupExeTaskVO.endDate = (Date) intervalEndDate.clone();
            } 
        }
		 return;
	}
    
	/**
	 * This function returns the list of execution tasks, one per communication, for the given server time interval,
	 * including single and recurring executions.
	 * @param communicationDOList - List of CommunicationDO with the information on the communications that we want to get the information of.
	 * @param campDO - The CampaignDO that contains the child communications that we want to get the ExecuteTaskVO for.
     * @param centerPoint the date to be used as the center of the interval
     * @param intervalType represents how much on either side of the 'centerPoint' determines the 'startDate' of the interval
     *        (e.g. interval1Week means startDate == centerPoint - 3 days)
     * @param boundaryType represent's how far outward from the start / end dates the caller
     *        is interested in (e.g. +/- 2 weeks)
     * @param intervalStartDate start of the interval where we want to get the communications for.
     * @param intervalEndDate end of the interval where we want to get the communications for.
     * @param  scheduler - scheduler object
     * @param  campaignScheduleStatus - upper level schedule status set and passed in from campDO so we don't get it more than once.
     * @param  sid - security object
	 * @return List of ExecuteTaskVO, or null if there are no communications
	 * @throws ApplicationException when an unchecked error aris
	 */
	public static List<ScheduleChartTaskVO> buildCommExecuteTaskVO (List<CommunicationDO> communicationDOList, 
    		CampaignDO campDO,
    		Date centerPoint,
            String intervalType,
            String boundaryType, 
    		Date intervalStartDate,
            Date intervalEndDate,
            SchedulerInterface scheduler,
            String campaignScheduleStatus,
            SID sid)
	throws ApplicationException {
		List<ScheduleChartTaskVO> commExecuteTaskVOList=null;
		if ((communicationDOList == null) || (communicationDOList.isEmpty())) {
		    return commExecuteTaskVOList; // null list
		}

		for (CommunicationDO commNodeDO : communicationDOList) {
			
			ExecuteTaskVO commExeTaskVO = new ExecuteTaskVO();
        	
			// Set basic instance fields
	        commExeTaskVO.task = commNodeDO.getNodeName(); // if the task is a campaign this will be the campaign name
	        commExeTaskVO.commId = commNodeDO.getId(); // if the task is a communication this will be the communication name
	        commExeTaskVO.campaignId = campDO.getId();
	        commExeTaskVO.executionTime = commNodeDO.getMostRecentExecutionTime(); // the most recent execution date for this task
	        commExeTaskVO.scheduleType = campDO.getScheduleType();
	        commExeTaskVO.isCampaign = Boolean.FALSE;
	        Date now = new Date();

	        if (campDO.isCampaignScheduleUsed()) {
	        	commExeTaskVO.recurrenceType = campDO.getScheduleRecurrenceType();
	        	commExeTaskVO.sentScheduleDate = campDO.getDateSentToScheduler();
	        	commExeTaskVO.scheduleStatus = campaignScheduleStatus;
	        	commExeTaskVO.occurrences = campDO.getNumberScheduledOccurrences();
	        	commExeTaskVO.occurrencesLeft = campDO.getRemainingScheduledOccurrences(now);
	        	ScheduleDO terminatingScheduleDO = generateIntervalTerminatingScheduleDO(campDO.getSchedule(), intervalEndDate);
	        	// The next date is looked up on a copy of the schedule bounded by the interval
	        	// end.
	        	if (getNextScheduledExecutionDate(now, terminatingScheduleDO) != null) {
		        	commExeTaskVO.nextScheduledDate = getNextScheduledExecutionDate(now, terminatingScheduleDO).getScheduledDate();
	        	} else {
	        		commExeTaskVO.nextScheduledDate = null;
	        	}
	        	if (commExeTaskVO.occurrencesLeft == 0) {
	        		commExeTaskVO.completedDate = campDO.getLastScheduledExecutionDate();
	        	} else {
	        		commExeTaskVO.completedDate = null;
	        	}
	        } else if (campDO.isCommScheduleUsed()) {
	        	commExeTaskVO.recurrenceType = commNodeDO.getRecurrenceType();
	        	commExeTaskVO.sentScheduleDate = commNodeDO.getDateSentToScheduler();
	        	commExeTaskVO.occurrences = commNodeDO.getNumberScheduledOccurrences();
	        	commExeTaskVO.occurrencesLeft = commNodeDO.getRemainingScheduledOccurrences(new Date());
	        	ScheduleDO terminatingScheduleDO = generateIntervalTerminatingScheduleDO(commNodeDO.getSchedule(), intervalEndDate);
	        	if (getNextScheduledExecutionDate(now, terminatingScheduleDO) != null) {
		        	commExeTaskVO.nextScheduledDate = getNextScheduledExecutionDate(now, terminatingScheduleDO).getScheduledDate();
	        	} else {
	        		commExeTaskVO.nextScheduledDate = null;
	        	}
	        	if (commExeTaskVO.occurrencesLeft == 0) {
	        		commExeTaskVO.completedDate = commNodeDO.getLastScheduledExecutionDate();
	        	} else {
	        		commExeTaskVO.completedDate = null;
	        	}
	        } else if (campDO.isManualScheduleUsed()) {
	        	commExeTaskVO.recurrenceType = "none";
	        	commExeTaskVO.sentScheduleDate = null;
	        	commExeTaskVO.occurrences = 0;
	        	commExeTaskVO.occurrencesLeft = 0;
	        	commExeTaskVO.nextScheduledDate = null;
	        	commExeTaskVO.completedDate = null;
	        	commExeTaskVO.scheduleStatus = "notSent";
	        }
	        
	        commExeTaskVO.code = commNodeDO.getCode();


        	//Determine and set the schedule status
	        if (campDO.isCommScheduleUsed()) {
	        	if ( (commNodeDO.getScheduleFlowId() == null)  || (commNodeDO.getScheduleFlowId().length() == 0) || (!commNodeDO.isScheduleCurrentlySubmitted())) {
	        		commExeTaskVO.scheduleStatus = "notSent";
	        	} else {
	        		try {
	            		if (scheduler.scheduleFlowExists(sid,commNodeDO.getScheduleFlowId())) {
	            			if (scheduler.scheduleFlowSubmitted(sid,commNodeDO.getScheduleFlowId())) {
	            				commExeTaskVO.scheduleStatus = "sentSchedulingSoftware";
	            			} else {
	            				commExeTaskVO.scheduleStatus = "sentAdministrator";
	            			}
	            		} else {
	            			commExeTaskVO.scheduleStatus = "notSent";
	            		}
	        		} catch (RemoteException e) {
	        			StringBuilder errMess = new StringBuilder();
	        			errMess.append("Exception trying to obtain status of communication schedule ");
	        			errMess.append(commNodeDO.getScheduleFlowId());
	        			errMess.append(" in campaign ");
	        			errMess.append(campDO.getName());
	        			errMess.append(", communication ");
	        			errMess.append(commNodeDO.getName());
	        			errMess.append(": ");
	        			errMess.append(e.getMessage());
	        			throw new ApplicationException(errMess.toString(), e);
	        		}
	        	}
	        } else if (campDO.isManualScheduleUsed()) {
	        	commExeTaskVO.scheduleStatus = "notSent";
	        } else if (!campDO.isCampaignScheduleUsed()) {
	        	StringBuilder stb = new StringBuilder();
	        	stb.append("Invalid schedule type ");
	        	stb.append(campDO.getScheduleType());
	        	stb.append(" in campaign ");
	        	stb.append(campDO.getName());
	        	throw new ApplicationException(stb);
	        }
	        
	        // Set executionHistoryList and markerList
	        ScheduleDO commScheduleDO = null;
	        List<ExecuteOccurrenceVO> executionOccurrenceVOList = null;
	        
	        executionOccurrenceVOList = commNodeDO.getExecutionHistoryList(
	        		centerPoint,
					intervalType,
					boundaryType);
	        executionOccurrenceVOList = FlowScheduleHelper.addCommDetailsToExecuteOccurrenceVOList(
	        		executionOccurrenceVOList, commNodeDO, campDO.getId());
	        
	        if (!campDO.isManualScheduleUsed()) {
	        	if (campDO.isCampaignScheduleUsed()) {
	        		commScheduleDO = campDO.getSchedule();
	        	} else {
	        		commScheduleDO = commNodeDO.getSchedule();
	        	}
	        	if (commScheduleDO != null) {
	        	    if (commScheduleDO.isSingleExecution()) {
	        	    	commExeTaskVO.startDate = commScheduleDO.getStartDate();
	        	    	commExeTaskVO.endDate = commExeTaskVO.startDate;
	        	    	commExeTaskVO.recurrenceType = commScheduleDO.getRecurrenceType();
	        	    } else {
	        	    	if  (intervalStartDate.before(commNodeDO.getStartDate())) {
	        	    		commExeTaskVO.startDate = commNodeDO.getStartDate();
	        	    	} else {
	        	    		commExeTaskVO.startDate = intervalStartDate;
	        	    	}
	        	    	
	        	    	// The period type is read from the communication's own schedule even when
	        	    	// the campaign schedule is in use.
	        	    	if ("indef".equals(commNodeDO.getSchedule().getRecurrencePeriodType())) {
	        	        	commExeTaskVO.endDate = intervalEndDate;
	        	        } else {
	        	        	Date calculatedScheduleEndDate = null;
	        	        	ScheduleDO scheduleDO = null;
	        	        	if (campDO.isCampaignScheduleUsed()) {
	        	        		scheduleDO = campDO.getSchedule();
	        	        	} else {
	        	            	scheduleDO = commNodeDO.getSchedule();
	        	        	}
	        	        	
	        	        	calculatedScheduleEndDate = scheduleDO.getLastScheduledExecutionDate();
	        	        	
	        	        	// Get the earlier of the two end dates: the given 'intervalEndDate', or the calculated end date
	        	        	if (calculatedScheduleEndDate == null) {
	        	        		// A missing calculated end is treated as running to the interval
	        	        		// end.
	        	        		commExeTaskVO.endDate = intervalEndDate;
	        	        	} else if (intervalEndDate.before(calculatedScheduleEndDate)) {
	        	            	commExeTaskVO.endDate = intervalEndDate;
	        	            } else {
	        	            	commExeTaskVO.endDate = calculatedScheduleEndDate;
	        	            }
	        	        }
	        	    }
            	} else {
            		// Obtain interval exported executions.
            		commExeTaskVO.startDate = intervalStartDate;
            		commExeTaskVO.endDate = intervalEndDate;
            	}
	        	
	        	// Determine dates of scheduled execution set arrows
	        	
	        	Date mostRecentExecutionDate = commNodeDO.getMostRecentExecutionExportDate();
	        	
	        	Integer numSchedOccurAttempted = commNodeDO.getNumberOfPreviousScheduledExecutionAttempts();
	        	
	        	List<ExecuteOccurrenceVO> scheduledExecutionsList = null;
	        	
	        	// Now, determine dates of scheduled execution set arrows
	        	ScheduleDO tempScheduleDO = null;
	        	if (campDO.isCampaignScheduleUsed()) {
	        		tempScheduleDO = campDO.getSchedule();
	        	} else {
	        		tempScheduleDO = commNodeDO.getSchedule();
	        	}
	        	if (tempScheduleDO == null) {
	        		scheduledExecutionsList = null;
	        	} else if (tempScheduleDO.isTerminating()) {
	        		scheduledExecutionsList = getScheduledExecutionsOccurrenceVOList(
	        				tempScheduleDO, 
	        				null, 
	        				campDO.getScheduleType(), 
	        				// Because we are getting the export executions using centerPoint and boundaryType, we want 'start of whole schedule'
	        				// as the start date for scheduled occurrences. (we don't want the start of interval period!)
	        				getStartPlusLeadTime(commNodeDO.getSchedule().getStartDate(),commNodeDO.getSchedule().getExecutionOffset()),
	        				commExeTaskVO.endDate,
	        				mostRecentExecutionDate,
	        				numSchedOccurAttempted,
	        				commExeTaskVO.scheduleStatus);
	        	} else {
	        		// An open-ended schedule gets markers from a copy bounded at the interval end.
	        		// Each marker is built with the schedule's offset and the communication's
	        		// offset.
	        		ScheduleDO terminatingScheduleDO = generateIntervalTerminatingScheduleDO(tempScheduleDO, intervalEndDate);
	        		if (terminatingScheduleDO.getCurrentScheduleDates() != null 
	        				&& terminatingScheduleDO.getCurrentScheduleDates().size() > 0) {
	        			scheduledExecutionsList = new ArrayList<ExecuteOccurrenceVO>(terminatingScheduleDO.getCurrentScheduleDates().size());
	        			for (ScheduleDateDO sddo : terminatingScheduleDO.getCurrentScheduleDates()) {
	        				scheduledExecutionsList.add(buildExecuteOccurrenceVO(sddo.getScheduledDate(), tempScheduleDO.getExecutionOffset(), 
	        						commNodeDO.getSchedule().getExecutionOffset(), commExeTaskVO.scheduleStatus));
	        			}
	        		}
	        	}
	        	if (scheduledExecutionsList != null) {
	        		scheduledExecutionsList = FlowScheduleHelper.addCommDetailsToExecuteOccurrenceVOList(
	        				scheduledExecutionsList, commNodeDO, campDO.getId());
	        		// Execution history and scheduled markers are merged into one list, with
	        		// history first.
	        		if (executionOccurrenceVOList == null) {
	        			executionOccurrenceVOList = scheduledExecutionsList;
	        		} else {
	        			executionOccurrenceVOList.addAll(scheduledExecutionsList);
	        		}
	        	}
	        } else { // For manual schedule usage set start and end date to campaign start and end date.
	        	commExeTaskVO.startDate = campDO.getStartDate();
	        	commExeTaskVO.endDate = campDO.getEndDate();
	        }
	        
	    	// Cast the ExecuteOccurrenceVO list to a ScheduleChartMarkerVO list
	    	List<ScheduleChartMarkerVO> markerList = (List<ScheduleChartMarkerVO>) (List<?>) executionOccurrenceVOList;
	        commExeTaskVO.markers = markerList;
	        if  (commExecuteTaskVOList == null) {
		        commExecuteTaskVOList = new ArrayList<ScheduleChartTaskVO>(communicationDOList.size());
	        } 
	        
	        // Clips the bar to the interval. Null ends are left null, so only known dates are
	        // compared.
	        if (((commExeTaskVO.startDate != null) && (commExeTaskVO.startDate.after(intervalEndDate))) || 
	        		((commExeTaskVO.endDate != null) && (commExeTaskVO.endDate.before(intervalStartDate)))) {
	        	commExeTaskVO.startDate = null;
	        	commExeTaskVO.endDate = null;
	        } else {
	        	if ((commExeTaskVO.startDate != null) && (commExeTaskVO.startDate.before(intervalStartDate))) {
	                // Correct to be inside displayed interval
	        		commExeTaskVO.startDate = (Date) intervalStartDate.clone();
	            }
	        	if ((commExeTaskVO.endDate != null) && (commExeTaskVO.endDate.after(intervalEndDate))) {
	                // Correct to be inside displayed interval
	        		commExeTaskVO.endDate = (Date) intervalEndDate.clone();
	            } 
	        }
	        
	        commExecuteTaskVOList.add(commExeTaskVO);
		}
		return commExecuteTaskVOList;
	}
	
	/**
	 * Updates the GroupExecuteTaskVO start and end dates based on the passed-in ScheduleDO,
	 * which forms the basis for the start/end date boundaries.
	 * This function does not handle offsets.
	 * 
	 * @param groupExeTaskVO the GroupExecuteTaskVO to be adjusted
	 * @param scheduleDO the ScheduleDO object used to create the asjusted values
	 * @param intervalStartDate the interval start date for the adjusted groupExecuteTaskDO
	 * @param intervalEndDate the interval end date for the adjusted groupExecuteTaskDO
	 * @return the adjusted groupExecuteTaskDO
	 */
	public static GroupExecuteTaskVO updateGroupExecuteTaskVOFromScheduleDO (GroupExecuteTaskVO groupExeTaskVO, ScheduleDO scheduleDO, Date intervalStartDate, Date intervalEndDate) throws ApplicationException {

		// Start date is simple
		groupExeTaskVO.startDate = scheduleDO.getStartDate();
		
		// end date is only set for terminating schedules
		if (scheduleDO.isTerminating()) {
			// When no end can be found, the bar is shown as a single point at the start date.
			groupExeTaskVO.endDate = ScheduleDOHelper.getEndDate(scheduleDO);
			
			if (groupExeTaskVO.endDate == null) {
				groupExeTaskVO.endDate = groupExeTaskVO.startDate;
			}
		}
		return groupExeTaskVO;
	}
	
	/**
	 * Adjusts and returns the given groupExecuteTaskVO by applying the
	 * offset of the campScheduleOffsetDO to its start/end dates
	 * 
	 * @param groupExeTaskVO the GroupExcuteTaskVO object to adjust 
	 * @param campScheduleOffsetDO the ScheduleOffsetDO object to apply
	 * @return the updated groupExecuteTaskVO
	 */
	public static GroupExecuteTaskVO updateGroupExecuteTaskVOFromCampOffset (GroupExecuteTaskVO groupExeTaskVO, ScheduleOffsetDO campScheduleOffsetDO) {
        // Both ends of the bar are shifted by the same campaign offset.
        groupExeTaskVO.startDate = campScheduleOffsetDO.addOffset(groupExeTaskVO.startDate);
        groupExeTaskVO.endDate = campScheduleOffsetDO.addOffset(groupExeTaskVO.endDate);
        return groupExeTaskVO;
	}
	
	/**
	 * Returns the passed-in value in the execution type look-up table
	 * @param executionType
	 * @return the  display string  matching given executionType value (returns blank if none found)
	 */
	public static String getExecutionHistoryTypeAsDisplayString(String executionType) {
		return getDisplayString("executionType.", executionType);
	}
	
	/**
	 * Returns the passed-in value in the execute status look-up table
	 * @param executeStatus
	 * @return the  display string  matching given executeStatus value (returns blank if none found)
	 */
	public static String getExecuteStatusAsDisplayString(String executeStatus) {
		return getDisplayString("executeStatus.", executeStatus);
	}

	/**
	 * Returns the passed-in value in the schedule type look-up table
	 * @param scheduleType
	 * @return display string matching the given scheduleType value (returns blank if none found)
	 */
	public static String getScheduleTypeAsDisplayString(String scheduleType) {
		return getDisplayString("scheduleType.", scheduleType);
	}

	/**
	 * Returns the display string in the lookup table represented by prefix+lookup.
	 * @param prefix
	 * @param lookup
	 * @return display string
	 */
	protected static String getDisplayString(String prefix, String lookup) {
		if (lookup == null) { return "";  }
		
		// The resource key is built as prefix + value + ".txt", for example "scheduleType." and
		// "manual" give "scheduleType.manual.txt". A missing entry yields an empty string, not
		// null.
		String result = FlowResources.getResource(prefix + lookup + ".txt");
		if (result == null) {
			return "";
		}
		return result;
	}
	
    /**
     * This method compiles the list of all execution instances in a range
     * defined by the associated ScheduleDO (i.e. multiple). Versioned communications are ignored.
     * 
     * @param scheduleDO the ScheduleDO
     * @param intervalStartDate specifies the period start date
     * @param intervalEndDate specifies the period end
     * @return List of Date objects for the occurrences started within the specified Date range.
     * @throws ApplicationException when an unchecked error aris
     */
	public static List<Date> getWeeklyExecutionsInInterval (
			ScheduleDO scheduleDO, 
			Date intervalStartDate,
			Date intervalEndDate) throws ApplicationException {
		
	    // Parameter validation
		if ( scheduleDO == null) {
		    throw new ApplicationException("getWeeklyExecutionIntervals() called with null ScheduleDO");
		} else if (!"week".equals(scheduleDO.getRecurrenceType())) {
		    throw new ApplicationException("getWeeklyExecutionIntervals() called with ScheduleDO with recurrence type " + scheduleDO.getRecurrenceType());
		}
		Date calculatedIntervalStartDate = null;
		if ( intervalStartDate == null) {
		    calculatedIntervalStartDate = (Date) scheduleDO.getStartDate().clone();
		} else {
		    calculatedIntervalStartDate = (Date) intervalStartDate.clone();
		}
		Date calculatedIntervalEndDate = null;
		boolean occurBased = false;
		if ( intervalEndDate == null) {
            if (scheduleDO.isTerminating()) {
                if ("after".equals(scheduleDO.getRecurrencePeriodType()) && "occur".equals(scheduleDO.getRecurrencePeriodEndAfterType())) {
                	if ((scheduleDO.getRecurrencePeriodEndAfter()) >= LOOP_LIMIT) {
                		Serializable[] args = { Integer.valueOf(LOOP_LIMIT)}; 
						ProblemReport problemReport = ProblemReport.addProblem(
								new MAProblem("userException",
										ErrorCode.SCHEDULE_ABSURD_NUMBER_OCCURRENCES,
										null,
										null,
										args), null);
						throw new UserException(problemReport);
                	}
                	// If occurrence-based schedule, use a far end date; the occurrence count stops the loop
                    occurBased = true;
                    Calendar cal = new GregorianCalendar();
                    cal.setTime(calculatedIntervalStartDate);
                    // An occurrence-based end has no date, so a date far in the future is used and
                    // the occurrence count stops the loop. The guard above keeps that count below
                    // LOOP_LIMIT, which is why the main loop skips its own limit check for this
                    // case.
                    cal.add(Calendar.YEAR,1000);
		    		calculatedIntervalEndDate = cal.getTime();
		    	} else if ("by".equals(scheduleDO.getRecurrencePeriodType())) {
		    		if (scheduleDO.getEndDate() == null) {
		    			// Side effect: this writes the end-by date into the caller's ScheduleDO
		    			// when it has no end date, so callers see the changed end date afterwards.
		    			scheduleDO.setEndDate(scheduleDO.getRecurPeriodEndByDate());
		    		}
		    		calculatedIntervalEndDate = (Date) scheduleDO.getEndDate().clone();
		    	} else {
		    		// Not occurrence based or end-by-based, so end date is computed
		    		calculatedIntervalEndDate = ScheduleDOHelper.getCalculatedEndDate(scheduleDO);
		    	}
			} else {
				calculatedIntervalEndDate = ScheduleDOHelper.getCalculatedEndDate(scheduleDO);
				Calendar cal = new GregorianCalendar();
				cal.setTime(calculatedIntervalStartDate);
				// A non-terminating schedule is enumerated only for three years past the start
				// date.
				cal.add(Calendar.YEAR,3);
				calculatedIntervalEndDate = cal.getTime();
			}
		} else {
		    calculatedIntervalEndDate = (Date) intervalEndDate.clone();
		}
		
		// Check for missing start date (e.g. the defaulted ScheduleDO case)
		if (scheduleDO.getStartDate() == null) {
		    return null;
		}
		
		// Check that week days are defined
        String[] selectedDays = scheduleDO.getSelectedExecutionWorkdays();
        if (selectedDays==null || selectedDays.length==0) {
            return null;
        }
		
        // check for dates that are acceptable...
        if (calculatedIntervalEndDate.before(calculatedIntervalStartDate) || (calculatedIntervalEndDate.before(scheduleDO.getStartDate()))) {
            return null;
        }
			
		// Iterate through date range one day at a time, starting at the schedule start date
		Calendar currDate = new GregorianCalendar();
		currDate.setTime(scheduleDO.getStartDate());
		List<Date> executionDates = new ArrayList<Date>();
		
		int occurNbr = 0;
	
		// Skip to start date, if needed
		while (currDate.getTime().before(calculatedIntervalStartDate))
		{
			String calDayOfWeek = mapCalendarDayOfWeekToMADayOfWeek(currDate);
		    if (isDateExecutableDay(currDate,scheduleDO))
		    {
		    	occurNbr++;
		    	// For occurrence-based schedules, the count reached before the interval start also
		    	// limits how many dates can follow it.
		    	if (occurBased && occurNbr > scheduleDO.getRecurrencePeriodEndAfter())
		    	{
		    		break; // At end of occurrence-based schedule
		    	}
		    }
		    
            // Advance to next day
		    if (calDayOfWeek.equals(selectedDays[selectedDays.length-1]))
		    {
		    	// At end of week, so advance to next week (i.e. "every" 3 weeks means add 2 weeks)
		    	currDate.add(Calendar.DATE, ((7 * (scheduleDO.getRecurrenceEveryPeriod() - 1))+(8-currDate.get(Calendar.DAY_OF_WEEK))));
		    } else
		    {
                // Still advancing through week days
		    	currDate.add(Calendar.DATE, 1);
		    }
		}
		Calendar endCal = new GregorianCalendar();
		endCal.setTime(calculatedIntervalEndDate);
		int loopCount = 0;
		while (!currDate.after(endCal))
		{
			// Counts loop passes (days or week jumps), not occurrences. Exceeding LOOP_LIMIT is
			// reported to the user as an absurd number of occurrences.
			if (!occurBased && loopCount++ > LOOP_LIMIT)
			{
				Serializable[] args = { Integer.valueOf(LOOP_LIMIT)}; 
				ProblemReport problemReport = ProblemReport.addProblem(
						new MAProblem("userException",
								ErrorCode.SCHEDULE_ABSURD_NUMBER_OCCURRENCES,
								null,
								null,
								args), null);
				throw new UserException(problemReport);
			}
			// Check for conditions for stopping...
			if (((scheduleDO.getRecurPeriodEndByDate() != null && currDate.after(scheduleDO.getRecurPeriodEndByDate())) ||
					("after".equals(scheduleDO.getRecurrencePeriodType()) && "occur".equals(scheduleDO.getRecurrencePeriodEndAfterType()) 
							&& scheduleDO.getRecurrencePeriodEndAfter() <= occurNbr)))
			{
				break; // At end
			}
	    	
			// Check if the current date is a qualifying day...
			if (isDateExecutableDay(currDate,scheduleDO)) {
				executionDates.add(currDate.getTime());
				occurNbr++;
			}
			
			// Determine if we are at the end of the week specification, so advance to next recurrence...
			String calDayOfWeek = mapCalendarDayOfWeekToMADayOfWeek(currDate);
			if (calDayOfWeek.equals(selectedDays[selectedDays.length-1]))
		    {
				// Jumps from the last selected weekday of a week to the Sunday that starts the
				// next recurrence week. For example, from a Friday (DAY_OF_WEEK 6) with "every 1
				// week", it adds 0*7 + (8-6) = 2 days and lands on Sunday. With "every 3 weeks" it
				// adds 14 + 2 = 16 days, skipping the two weeks in between.
				currDate.add(Calendar.DATE, ((7 * (scheduleDO.getRecurrenceEveryPeriod() - 1))+(8-currDate.get(Calendar.DAY_OF_WEEK))));
		    } 
			// corner case: if no occurrence was found yet and the date is a Saturday, advance to the next recurrence week
			else if (occurNbr == 0 && currDate.get(Calendar.DAY_OF_WEEK) == 7)
			{
				currDate.add(Calendar.DATE, 1);
				currDate.add(Calendar.DATE, ((7 * (scheduleDO.getRecurrenceEveryPeriod() - 1))));
			}
	            else {
			    // Still advancing through week days
			    currDate.add(Calendar.DATE, 1);
			}
		}		    
		
		// Callers check for null, not for empty. An enumeration that finds no dates is reported as
		// null.
		if ( executionDates.isEmpty()) {
		    executionDates = null;
		}
		return executionDates;
	}
	
	/**
	 * Returns a list of simple ScheduleDateDO for a weekly schedule-type
	 * 
	 * @param scheduleDO the ScheduleDO object for which we are computing the dates
	 * @return list of ScheduleDateDO
	 * @throws ApplicationException if something fails.
	 */
	public static List<ScheduleDateDO> getWeeklyExecutionDateList(
			ScheduleDO scheduleDO)
			throws ApplicationException {
		
	    // Parameter validation
		if ( scheduleDO == null) {
			throw new ApplicationException("Null ScheduleDO passed to FlowScheduleHelper#getWeeklyExecutionDateList");
		} else if (!scheduleDO.isTerminating()) {
			throw new ApplicationException("Nonterminating ScheduleDO passed to FlowScheduleHelper#getWeeklyExecutionDateList");
		} else if (!"week".equals(scheduleDO.getRecurrenceType())) {
			StringBuilder errMess = new StringBuilder();
			errMess.append("ScheduleDO with recurrence type ");
			errMess.append(scheduleDO.getRecurrenceType());
			errMess.append("passed to FlowScheduleHelper#getWeeklyExecutionDateList");
		    throw new ApplicationException(errMess);
		}
		
		// Get the weekly executions
		List<Date> weeklyExecutions = getWeeklyExecutionsInInterval(scheduleDO, null, null);
		if (weeklyExecutions == null || weeklyExecutions.size() == 0) {
			return null;
		}
		
		// Convert to ScheduleDateDO
		int occur = 1;
		List<ScheduleDateDO> sddoList = new ArrayList<ScheduleDateDO>(weeklyExecutions.size());
		for (Date date : weeklyExecutions) {
			Date startDate = (Date) date.clone();
			if (scheduleDO.getExecutionOffset() != null) {
				startDate = scheduleDO.getExecutionOffset().subtractOffset(date);
        	}            
            ScheduleDateDO sddo = new ScheduleDateDO(occur, date, startDate);
            sddoList.add(sddo);
            occur++;
		}
		
		return sddoList;
	}
	
	/**
	* This method returns a single ScheduleDateDO for the next execution after the given date in a weekly schedule-type
	* 
	* @param scheduleDO the ScheduleDO object for which we are computing the dates
	* @param dateAfter the date to start looking from for next date
	* @return ScheduleDateDO
	*/
	public static ScheduleDateDO getNextWeeklyScheduledExecutionsDateNonterminating(
			ScheduleDO scheduleDO,
			Date dateAfter) {
		
		// Check for invalid recurrence type
		if (!"week".equals(scheduleDO.getRecurrenceType())) {
			return null;
		}
		
	    // Check for missing start date (e.g. the defaulted ScheduleDO case)
	    if (scheduleDO.getStartDate() == null) {
	        return null;
	    }
	    
	    // Check that week days are defined
	    String[] selectedDays = scheduleDO.getSelectedExecutionWorkdays();
	    if (selectedDays==null || selectedDays.length==0) {
	        return null;
	    }
	    
		// Iterate through date range one day at a time
		Calendar currDate = new GregorianCalendar();
		currDate.setTime(scheduleDO.getStartDate());
		
		Calendar dateAfterCal = Calendar.getInstance();
		dateAfterCal.setTime(dateAfter);
		
		int loopCount = 0;
		// Bounded by LOOP_LIMIT steps. If no qualifying day is found within that many steps, null
		// is returned.
		while (loopCount++ < LOOP_LIMIT) {
			// Check if the current date is a qualifying day, return this date only if its after the dateAfter parameter
			if ((isDateExecutableDay(currDate,scheduleDO)) && (!currDate.before(dateAfterCal))) {
				ScheduleDateDO sddo = new ScheduleDateDO();
				sddo.setStartDate(currDate.getTime());
				// The scheduled date is shifted forward only for a positive offset. A zero offset
				// leaves the scheduled date equal to the start date.
				if (scheduleDO.getExecutionOffset() != null && scheduleDO.getExecutionOffset().getOffset() > 0) {
					sddo.setScheduledDate(scheduleDO.getExecutionOffset().addOffset(currDate.getTime()));
				} else {
					sddo.setScheduledDate(sddo.getStartDate());
				}
				return sddo;
			}
			// Determine if we are at the end of the week specification, so advance to next recurrence...
			String calDayOfWeek = mapCalendarDayOfWeekToMADayOfWeek(currDate);
			if (calDayOfWeek.equals(selectedDays[selectedDays.length-1])) {
				// Week jump for the non-terminating lookup. It uses the same 8 as
				// getWeeklyExecutionsInInterval, so the two walks step to the same day
				// after the last selected weekday.
				currDate.add(Calendar.DATE, ((7 * (scheduleDO.getRecurrenceEveryPeriod() - 1))+(8-currDate.get(Calendar.DAY_OF_WEEK))));
			} else {
				// Still advancing through week days
				currDate.add(Calendar.DATE, 1);
			}
		}		    
		
		return null;
	}
	
	
	/**
	* This method returns a list of date values based on the 'markers' inside 
	* the passed-in GroupExecuteTaskVO object. 
	* 
	* @param groupExecuteTaskVO the groupExecuteTaskVO used to extract the date values from
	* @return List<Date> of date markers (e.g. group scheduled dates)
	*/
	private static List<Date> getDatesFromGroupExecuteTaskVO(GroupExecuteTaskVO groupExecuteTaskVO) {
		
		if (groupExecuteTaskVO == null || groupExecuteTaskVO.markers == null || groupExecuteTaskVO.markers.size() == 0) {
			return null;
		}
		
		// Convert to List of Dates
		List<Date> returnList = new ArrayList<Date>(groupExecuteTaskVO.markers.size());
		for (ScheduleChartMarkerVO groupMarker : groupExecuteTaskVO.markers) {
			Date groupDate = groupMarker.scheduledDate;
			// Copies are returned, so changing them does not change the group's markers.
			Date dateCopy = (Date) groupDate.clone();
			returnList.add(dateCopy);
		}
		return returnList;
	}
	
	/**
	* This method offsets (what SHOULD be) the list of group dates by 
	* the campaign offset defined by groupScheduleOffsetDO
	*
	* @param groupScheduleDates the List of all scheduled dates for the group
	* @param groupScheduleOffsetDO the schedule used to adjust dates for use in the campaign
	* @return List<ScheduleDateDO> of offset scheduled dates
	*/
	private static List<ScheduleDateDO> computeOffsetFromGroupDates(List<ScheduleDateDO> groupScheduleDates, ScheduleOffsetDO groupScheduleOffsetDO) {
		if (groupScheduleDates == null || groupScheduleDates.size() == 0) {
			return null;
		}
		
		// Convert to List of offset dates
		List<ScheduleDateDO> campDates = new ArrayList<ScheduleDateDO>(groupScheduleDates.size());
		for (ScheduleDateDO groupDate : groupScheduleDates) {
			// Each group date is shifted by the offset. The offset object builds the returned
			// ScheduleDateDO.
			ScheduleDateDO campDate = groupScheduleOffsetDO.addOffset(groupDate);
			campDates.add(campDate);
		}
		return campDates;
	}
	
    /**
     * This method returns the next scheduled execution date given
     * the passed in date and specified schedule (nonterminating version).
     * If no next execution then null is returned
     * 
     * @param scheduleDO the ScheduleDO object
     * @param date the start date to search from
     * @return date of next scheduled occurence
     */
    public static ScheduleDateDO getNextScheduledExecutionDateNonTerminating(ScheduleDO scheduleDO, Date date) {
        
    	// Check for invalid parameters
    	if (scheduleDO == null) {
    		return null;
    	} else if ("manual".equals(scheduleDO.getScheduleType())) {
    		return null;
    	} else if (date == null) {
    		return null;
    	}
    	
    	Calendar scheduledExecution = Calendar.getInstance();

        // Special handling for weekly
        String recurrenceType = scheduleDO.getRecurrenceType();
        if (("week".equals(recurrenceType))) {
        	return getNextWeeklyScheduledExecutionsDateNonterminating(scheduleDO, date);
        } 
        // Special handling for month
        else if (("month".equals(recurrenceType))) {
    		Calendar requestedCal = Calendar.getInstance();
    		requestedCal.setTime(date);
    		Calendar scheduleCal = Calendar.getInstance();
    		DateTimeComparator dateComparator = DateTimeComparator.getInstance();
    		int monthsToAdd = 0;
    		boolean done = false;
            // Compute next start date for months separately by just adding the months
    		while (!done)
    		{
    			scheduleCal.setTime(scheduleDO.getStartDate());
    			scheduleCal.add(Calendar.MONTH, monthsToAdd);
    			// DateTimeComparator compares full instants, so equality counts as already passed
    			// and the loop moves on to the next month.
    			if (dateComparator.compare(scheduleCal, requestedCal) <= 0)
    			{
    				monthsToAdd += scheduleDO.getRecurrenceEveryPeriod();
    			}
    			else
    			{
    				done = true;
    			}
    		}
    		
			ScheduleDateDO sddo = new ScheduleDateDO();
			sddo.setStartDate(scheduleCal.getTime());
	    	// This scheduled date is overwritten just below by the offset rule, which adds only a
	    	// positive offset.
	    	sddo.setScheduledDate(computeSchedDateFromStartDate(sddo.getStartDate(), scheduleDO));
        	if (scheduleDO.getExecutionOffset() != null && scheduleDO.getExecutionOffset().getOffset() > 0)
        	{
        		Date schedDate = scheduleDO.getExecutionOffset().addOffset(scheduleCal.getTime());
        		sddo.setScheduledDate(schedDate);
        	} else
				sddo.setScheduledDate(sddo.getStartDate());
			return sddo;			
        }

        scheduledExecution.setTime(scheduleDO.getStartDate());
        Date scheduledStartTime = getStartPlusLeadTime(scheduledExecution.getTime(), scheduleDO.getExecutionOffset());

        // Loop until we find a next date after the given date
        while (!date.before(scheduledStartTime))
        {
    	    if ("none".equals(scheduleDO.getRecurrenceType()))
    	    {
    	    	break;
    	    	// No recurrence, so don't advance
    	    }
            // Advance to the next occurrence according to the recurrence type
            if ("min".equals(scheduleDO.getRecurrenceType()))
            {
            	// "min" advances by calendar minutes here, and
            	// getScheduledExecutionsDateList does the same.
            	scheduledExecution.add(Calendar.MINUTE, scheduleDO.getRecurrenceEveryPeriod());
            }
            else if ("hour".equals(scheduleDO.getRecurrenceType()))
            {
            	scheduledExecution.add(Calendar.HOUR, scheduleDO.getRecurrenceEveryPeriod());
            }
            else if ("day".equals(scheduleDO.getRecurrenceType()))
            {
            	scheduledExecution.add(Calendar.DAY_OF_YEAR, scheduleDO.getRecurrenceEveryPeriod());
            }
            // Update start time
            scheduledStartTime = getStartPlusLeadTime(scheduledExecution.getTime(), scheduleDO.getExecutionOffset());
        }
		ScheduleDateDO sddo = new ScheduleDateDO();
		sddo.setStartDate(scheduledStartTime);
		// The scheduled date is the start date plus any nonzero execution offset, the reverse of
		// getStartPlusLeadTime.
		sddo.setScheduledDate(computeSchedDateFromStartDate(sddo.getStartDate(), scheduleDO));
		return sddo;			
    }
    
    /**
     * Returns true if the time of day of the first parameter is strictly
     * after the time of day of the second parameter
     * 
     * @param date1 first datetime for comparison
     * @param date2 second datetime for comparison
     * @return true if the given date1 occurs strictly after the given date2's TIMEOFDAY
     */
    public static boolean isStrictlyAfterTimeOfDay(Calendar date1, Calendar date2) {
        boolean result = false;
        if (compareTimeOfDay(date1, date2) > 0) {
            result = true;
        }
        return result;
    }

    
    
    /**
     * Returns true if the first parameter datetime has a time that is on or 
     * is after the time of the second parameter datetime
     * 
     * @param date1 first datetime for comparison
     * @param date2 second datetime for comparison
     * @return true if the given date1 occurs on or after the given date2's TIMEOFDAY
     */
    public static boolean isOnOrAfterTimeOfDay(Calendar date1, Calendar date2) {
        boolean result = false;
        if (compareTimeOfDay(date1, date2) >= 0) {
            result = true;
        }
        return result;
    }
  
    /**
     * Compares the value of parameter date1 only to parameter date2
     * as if the two parameters had the same date. Also see Calendar.compareTo()
     * 
     * @param date1 first datetime for comparison
     * @param date2 second datetime for comparison
     * @return 0 if the time components are equal; less than 0 if date1 time is 
     *  before date2 time, and greater than 0 otherwise.
     */
    public static int compareTimeOfDay(Calendar date1, Calendar date2) {
        Calendar date1withDate2Time = adjustTimeOfDayWith(date1, date2);
        // Compares date1 with itself carrying date2's time of day, so the sign reflects only the
        // time of day. A positive result means date1's time is later.
        int result = date1.compareTo(date1withDate2Time);
        return result;
    }

    /**
     * Duplicates the date parameter and updates the time of day using parameter timeContext
     * 
     * @param date1 datetime for result
     * @param date2 datetime for time of day
     * @return date1 with hour,minute,second and millisecond portions set equal to date2. date2 unchanged. date1 is initial date
     */
    public static Calendar adjustTimeOfDayWith(Calendar date1, Calendar date2) {
        Calendar date1withDate2Time = Calendar.getInstance();
        // A fresh Calendar is used, so neither argument is modified.
        date1withDate2Time.setTime(date1.getTime());
        date1withDate2Time.set(Calendar.HOUR_OF_DAY, date2.get(Calendar.HOUR_OF_DAY));
        date1withDate2Time.set(Calendar.MINUTE, date2.get(Calendar.MINUTE));
        date1withDate2Time.set(Calendar.SECOND, date2.get(Calendar.SECOND));
        date1withDate2Time.set(Calendar.MILLISECOND, date2.get(Calendar.MILLISECOND));
        return date1withDate2Time;
    }
    
    /**
     * Generate a terminating copy of realScheduleDO ending at the interval end date.
     * A terminating realScheduleDO is returned as is.
     * 
     * @param realScheduleDO campaign schedule
     * @param intervalEndDate end of interval
     * @return copy of realScheduleDO with recurrencePeriodType by endDate being set to intervalEndDate
     */
    private static ScheduleDO generateIntervalTerminatingScheduleDO(ScheduleDO realScheduleDO, Date intervalEndDate) throws ApplicationException {
       ScheduleDO terminatingScheduleDO = null;
       if(realScheduleDO == null || intervalEndDate == null) {
           return null;
       } else if ( realScheduleDO.isTerminating()) { 
           // Already terminating schedules are returned as they are, not copied.
           return realScheduleDO;
       }
       try {
           // Works on a clone so the caller's open-ended schedule is left unchanged. It is then
           // made to end "by" the interval end so that its dates can be enumerated.
           terminatingScheduleDO = (ScheduleDO) realScheduleDO.clone(); 
       } catch (CloneNotSupportedException e) {
           throw new ApplicationException("Clone not supported",e);
       }
       terminatingScheduleDO.setRecurrencePeriodType("by");
       terminatingScheduleDO.setEndDate(intervalEndDate);
       terminatingScheduleDO.setRecurPeriodEndByDate(intervalEndDate);
       // Generates the dates of the bounded copy, which is what callers later read as its current
       // schedule dates.
       terminatingScheduleDO.setCurrentScheduleDates(getScheduledExecutionsDateList(terminatingScheduleDO));
       return terminatingScheduleDO;
    }
    
    /**
     * This method determines whether the schedule has no further executions
     * at the given point in time
     * 
     * @param schedToEval ScheduleInfoInterface to be evaluated
     * @param baseSchedule is used only when the schedToEval is a scheduleOffSetDO so that we can identify when it will be completed.
     * @param byDate the date of comparison to determine completion
     * @return true if the provided schedule to be evaluated has been completed
     * @throws ApplicationException when an error occurs.
     */
    public static boolean isScheduleCompleted(ScheduleInfoInterface schedToEval, ScheduleDO baseSchedule, Date byDate) throws ApplicationException
    {
    	if (schedToEval == null)
    	{
    		throw new ApplicationException("FlowScheduleHelper#isScheduleCompleted called with null schedule to evaluate");
    	}
    	if (byDate == null)
    	{
    		throw new ApplicationException("FlowScheduleHelper#isScheduleCompleted called with null evaluation date");
    	}
    	if (schedToEval instanceof ScheduleOffsetDO)
    	{
    		if (baseSchedule == null)
        	{
        		throw new ApplicationException("FlowScheduleHelper#isScheduleCompleted called with offset schedule to evaluate but a null base schedule");
        	}
    		// An offset schedule ends exactly when its base schedule ends, so an open-ended base
    		// never completes.
    		if (!(baseSchedule.isTerminating()))
    		{
    			return false;
    		}
    	}
    	else if (!((ScheduleDO) schedToEval).isTerminating())
    	{
    		return false;
    	}
    	
    	ScheduleDateDO nextExeDate = getNextScheduledExecutionDate(byDate, schedToEval, baseSchedule);
    	
    	// Completed means no occurrence at or after byDate.
    	return nextExeDate == null;

    }

    
	/**
     * This method computes the scheduledDate from a ScheduleDO and the actualDate
     * 
     * @param actualDate an actualDate from scheduleDO
     * @param scheduleDO the schedule
     * @return the computed scheduledDate
     */
    public static Date computeSchedDateFromStartDate(Date actualDate, ScheduleDO scheduleDO) {
    	if (actualDate == null || scheduleDO == null) {
    		return null;
    	} else if (scheduleDO.getExecutionOffset() == null || scheduleDO.getExecutionOffset().getOffset() == 0) {
    		return actualDate;
    	} else {
    		return scheduleDO.getExecutionOffset().addOffset(actualDate);
    	}
    }
    
	/**
     * This method computes the actualDate from a ScheduleDO and the scheduledDate
     * 
     * @param schedDate a scheduledDate from scheduleDO
     * @param scheduleDO the schedule
     * @return the computed actualDate
     */
    public static Date computeActualDateFromSchedDate(Date schedDate, ScheduleDO scheduleDO) {
    	if (schedDate == null || scheduleDO == null) {
    		return null;
    	} else if (scheduleDO.getExecutionOffset() == null || scheduleDO.getExecutionOffset().getOffset() == 0) {
    		return schedDate;
    	} else {
    		return scheduleDO.getExecutionOffset().subtractOffset(schedDate);
    	}
    }
}
