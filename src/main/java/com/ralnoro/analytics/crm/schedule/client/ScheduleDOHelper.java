package com.ralnoro.analytics.crm.schedule.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.ScheduleDateDO;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * This is a class which help perform several helper operations on ScheduleDO's
 */
public class ScheduleDOHelper
{

   /* Number of milliseconds in appropriate periods of time */
   public static final long            MINUTE_MS = 60000;
   /**
    * These are fixed lengths. A day is always 24 hours and MONTH_MS is 30 days, so daylight saving
    * changes and real month lengths are not taken into account.
    */
   public static final long            HOUR_MS = 3600000;
   public static final long            DAY_MS = 86400000;
   public static final long            WEEK_MS = 604800000;
   public static final long            MONTH_MS = 2592000000L;

   /**
    * Simple queries
    */
   
   /**
    * Is the termination of the schedule ScheduleDO occurrence-based?
    * 
    * @param scheduleDO
    *           schedule DO of interest
    * @return true if the termination of the ScheduleDO is occurrence-based
    */
   static public boolean isTerminationOccurrenceBased(ScheduleDO scheduleDO)
   {
      if (scheduleDO == null)
      {
         return false;
      }
      return ("occur".equals(scheduleDO.getRecurrencePeriodEndAfterType()));
   }

   /**
    * Is the termination of the schedule ScheduleDO based on a time period
    * (minutes, hours, days, weeks or months)?
    * 
    * @param scheduleDO
    *           schedule DO of interest
    * @return true if the termination of the ScheduleDO is time-period-based
    */
   static public boolean isTerminationDateTimeOccurrenceBased(ScheduleDO scheduleDO)
   {
      if (scheduleDO == null)
      {
         return false;
      }
      // The five time units listed here must match the branches in getCalculatedEndDate. Any other
      // unit makes that method throw IllegalArgumentException.
      return ("day".equals(scheduleDO.getRecurrencePeriodEndAfterType()) ||
            "hour".equals(scheduleDO.getRecurrencePeriodEndAfterType()) ||
            "min".equals(scheduleDO.getRecurrencePeriodEndAfterType()) ||
            "month".equals(scheduleDO.getRecurrencePeriodEndAfterType()) ||
            "week".equals(scheduleDO.getRecurrencePeriodEndAfterType()));
   }

   /**
    * Is the termination of the schedule ScheduleDO date-based?
    * 
    * @param scheduleDO
    *           schedule DO of interest
    * @return true if the termination of the ScheduleDO is date-based
    */
   static public boolean isTerminationDateTimeBased(ScheduleDO scheduleDO)
   {
      if (scheduleDO == null)
      {
         return false;
      }
      // This checks the recurrence period type, not the end-after type that the two checks above
      // use.
      return ("by".equals(scheduleDO.getRecurrencePeriodType()));
   }

   static public boolean isNonTerminating(ScheduleDO scheduleDO)
   {
      if (scheduleDO == null)
      {
         return false;
      }
      return ("indef".equals(scheduleDO.getRecurrencePeriodType()));
   }
   /**
    * return date of end of period; if the ScheduleDO specifies date, this is the
    * recurrence end date. The end time of a date-based ScheduleDO is its end
    * date field, if that field has been set. Otherwise the end time is the
    * start date of the last of the current schedule dates, or null if there
    * are none.
    * 
    * @param scheduleDO
    *           schedule DO for which end date is required
    * @return end date of schedule
    */
   static public Date getEndDate(ScheduleDO scheduleDO)
         throws ApplicationException
   {
      if (scheduleDO == null)
         throw new ApplicationException("Null ScheduleDO passed to ScheduleDOHelper#getEndDate");
      // A "by" schedule with no end date falls through to the last current schedule date.
      if ("by".equals(scheduleDO
            .getRecurrencePeriodType())
            && scheduleDO.getEndDate() != null)
         return scheduleDO.getEndDate();
      if (scheduleDO.getCurrentScheduleDates() == null ||
          scheduleDO.getCurrentScheduleDates().size() == 0)
       return null;
      // This assumes the current schedule dates are in ascending order, so the last entry is the
      // latest.
      return scheduleDO.getCurrentScheduleDates().get(scheduleDO.getCurrentScheduleDates().size()-1).getStartDate();
   }


   
   /**
    * Calculate the date of the end of the period from the start date and the
    * termination settings of the ScheduleDO. For a date-based ScheduleDO this
    * is the recurPeriodEndByDate field.
    * 
    * @param scheduleDO
    *           schedule DO for which end date is required
    * @return end date of schedule
    * @throws ApplicationException
    *            if ScheduleDO passed in is null or its end date cannot be
    *            determined
    */
   static public Date getCalculatedEndDate(ScheduleDO scheduleDO)
         throws ApplicationException
   {
      if (scheduleDO == null)
         throw new ApplicationException(
               "Null ScheduleDO passed to ScheduleDOHelper#getEndDate()");
      
      // The order of these tests decides which rule applies when a schedule matches more than one
      // of them.
      if (isTerminationDateTimeOccurrenceBased(scheduleDO))
      {
         String endAfterType = scheduleDO.getRecurrencePeriodEndAfterType();
         int endAfterNbr = scheduleDO.getRecurrencePeriodEndAfter();
         // A count of zero or less means the schedule ends at its start date.
         if (endAfterNbr < 1)
         {
            return scheduleDO.getStartDate();
         }

         long endAfterPeriodInMs = -1;

         if (endAfterType.equals("hour"))
         {
            endAfterPeriodInMs = HOUR_MS;
         }
         else
         if (endAfterType.equals("min"))
         {
            endAfterPeriodInMs = MINUTE_MS;
         }
         else
         if (endAfterType.equals("day"))
         {
            endAfterPeriodInMs = DAY_MS;
         }
         else
         if (endAfterType.equals("week"))
         {
            endAfterPeriodInMs = WEEK_MS;
         }
         else
         if (endAfterType.equals("month"))
         {
            // Months are added with the calendar, so month length is respected. For example, Jan
            // 31 plus 1 month gives Feb 28 or 29.
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(scheduleDO.getStartDate());
            gc.add(GregorianCalendar.MONTH, endAfterNbr);
            return gc.getTime();
         }
         else
         {
            throw new IllegalArgumentException("Invalid endAfter type.");
         }

         // One minute is subtracted so the end falls just before the next period boundary. For
         // example, 2 hours after 10:00 gives an end of 11:59.
         long endOffset = (endAfterPeriodInMs * endAfterNbr) - MINUTE_MS;
         Date endDate = new Date(scheduleDO.getStartDate().getTime()
               + endOffset);
         return endDate;
      }
      if (isTerminationDateTimeBased(scheduleDO))
      {
         return scheduleDO.getRecurPeriodEndByDate();
      }
      if (isTerminationOccurrenceBased(scheduleDO))
      {
         String recurrenceType = scheduleDO.getRecurrenceType();
         int endAfterNbr = scheduleDO.getRecurrencePeriodEndAfter();
         // A single occurrence, or none, ends at the start date.
         if (endAfterNbr <= 1)
         {
            return scheduleDO.getStartDate();
         }

         long endAfterPeriodInMs = -1;

         if (recurrenceType.equals("hour"))
         {
            endAfterPeriodInMs = HOUR_MS;
         }
         else
         if (recurrenceType.equals("min"))
         {
            endAfterPeriodInMs = MINUTE_MS;
         }
         else
         if (recurrenceType.equals("day"))
         {
            endAfterPeriodInMs = DAY_MS;
         }
         else
         if (recurrenceType.equals("week"))
         {
            endAfterPeriodInMs = WEEK_MS;
         }
         else
         if (recurrenceType.equals("month"))
         {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(scheduleDO.getStartDate());
            // Unlike the other units, this branch ignores getRecurrenceEveryPeriod. The first
            // occurrence is at the start date, so one month fewer than the count is added.
            gc.add(GregorianCalendar.MONTH, endAfterNbr - 1);
            return gc.getTime();
         }
         else
         {
            throw new IllegalArgumentException("Invalid endAfter type.");
         }

         // The first occurrence is at the start date, so one interval fewer than the count is used,
         // with no one-minute subtraction. For example, 3 occurrences every 2 days gives 4 days.
         // The multiplication is done in long, so large counts do not overflow int.
         long endOffset = (endAfterPeriodInMs * (endAfterNbr - 1)
               * scheduleDO.getRecurrenceEveryPeriod());
         Date endDate = new Date(scheduleDO.getStartDate().getTime()
               + endOffset);
         return endDate;
      }
      if (isSingleExecution(scheduleDO))
      {
         return new Date(scheduleDO.getStartDate().getTime());
      }

      throw new ApplicationException(
            "Invalid ScheduleDO, cannot determine end date of period in ScheduleDOHelper#getEndDate()");
   }

   /**
    * A single execution means an indefinite period together with recurrence type "none".
    */
   static public boolean isSingleExecution(ScheduleDO scheduleDO)
   {
      if (scheduleDO == null)
         return false;
      return ("indef".equals(scheduleDO.getRecurrencePeriodType()) && "none"
            .equals(scheduleDO.getRecurrenceType()));
   }

   static public int getCalendarDayOfWeekFromScheduleDODay(
         String scheduleDODay)
   {
      if ("sun".equals(scheduleDODay))
      {
         return Calendar.SUNDAY;
      }
      if ("mon".equals(scheduleDODay))
      {
         return Calendar.MONDAY;
      }
      if ("tue".equals(scheduleDODay))
      {
         return Calendar.TUESDAY;
      }
      if ("wed".equals(scheduleDODay))
      {
         return Calendar.WEDNESDAY;
      }
      if ("thu".equals(scheduleDODay))
      {
         return Calendar.THURSDAY;
      }
      if ("fri".equals(scheduleDODay))
      {
         return Calendar.FRIDAY;
      }
      if ("sat".equals(scheduleDODay))
      {
         return Calendar.SATURDAY;
      }

      return -1;
   }

   static public boolean isMonthlyRecurrenceOnSpecifiedDay(
         ScheduleDO scheduleDO)
   {
      if (scheduleDO == null)
         return false;
      if (!"month".equals(scheduleDO.getRecurrenceType()))
         return false;
      // A month day of 0 means no specific day of the month was set.
      boolean hasMonthDay = (scheduleDO.getRecurrenceMonthDay() != 0);
      return hasMonthDay;
   }

   /**************************************************************************
    * Function: subtractExecutionOffset(ScheduleDO, Date) scheduleDO -
    * ScheduleDO if null, or if it has a null ScheduleOffsetDO, then
    * executionDate is returned unmodified
    * 
    * executionDate - date of the execution
    * 
    * This function subtracts ScheduleOffsetDO from executionDate if available;
    * otherwise it returns executionDate unmodified.
    **************************************************************************/
   static public Date subtractExecutionOffset(ScheduleDO scheduleDO,
         Date executionDate) throws ApplicationException
   {
      if (scheduleDO == null || scheduleDO.getExecutionOffset() == null)
         return executionDate; // return unmodified
      if (executionDate == null)
         throw new ApplicationException(
               "Null executionDate passed to ScheduleDOHelper#subtractExecutionOffset");
      return scheduleDO.getExecutionOffset().subtractOffset(executionDate);
   }

   /**************************************************************************
    * Function: isDateWithinSchedule(Date, ScheduleDO, ScheduleOffsetDO)
    * This function determines if the given date falls within the schedule
    * begin/end datetime of the ScheduleDO. Only the start is checked for an
    * indefinitely repeating or non-recurring schedule. It returns false if the
    * date or the start time has not been set.
    * It does not check date against the list of schedule dates.
    **************************************************************************/
   static public boolean isDateWithinSchedule(Date date,
         ScheduleDO scheduleDO, ScheduleOffsetDO groupScheduleOffsetDO)
         throws ApplicationException
   {
      if (scheduleDO == null)
      {
         throw new ApplicationException(
               "Null ScheduleDO passed to ScheduleDOHelper#isDateWithinSchedule()");
      }
      // An occurrence-based end has no absolute end date, so this check cannot be made for it.
      if ("occur".equals(scheduleDO
            .getRecurrencePeriodEndAfterType())
            && !"none".equals(scheduleDO.getRecurrenceType()))
      {
         // Only can call this function with absolute dates.
         throw new ApplicationException(
               "ScheduleDOHelper#isDateWithinSchedule() invoked with an occurrence-based ScheduleDO");
      }
      if (!scheduleDO.isTerminating())
      {
         throw new ApplicationException(
               "ScheduleDOHelper#isDateWithinSchedule() invoked with a non-terminating ScheduleDO");
      }

      // The scheduleDO == null test can never be true here, because a null ScheduleDO has already
      // thrown above.
      if (date == null || scheduleDO == null
            || scheduleDO.getStartDate() == null)
      {
         return false;
      }

      boolean result = true;
      // The start date is cloned so that applying the offset never changes the ScheduleDO's own
      // start date.
      Date computedStartDate = (Date) scheduleDO.getStartDate().clone();
      // The end date is computed before the offset is applied. Offsets are applied to it only for
      // bounded, recurring schedules.
      Date computedEndDate = getComputedScheduleEndDate(scheduleDO);
      ScheduleOffsetDO scheduleOffsetDO = scheduleDO.getExecutionOffset();
      if (scheduleOffsetDO != null)
      {
         computedStartDate = scheduleOffsetDO
               .subtractOffset(computedStartDate);
      }
      result = !date.before(computedStartDate);

      // An indefinite or non-recurring schedule only checks the start. Both ends of the range are
      // inclusive.
      if ((!"indef".equals(scheduleDO
            .getRecurrencePeriodType()))
            && (!"none".equals(scheduleDO.getRecurrenceType())))
      {
         if (computedEndDate == null)
         {
            return result;
         }
         if (scheduleOffsetDO != null)
         {
            computedEndDate = scheduleOffsetDO.subtractOffset(computedEndDate);
         }
         if (groupScheduleOffsetDO != null)
         {
            // The schedule's own offset is subtracted, then the group offset is added, so group
            // executions are allowed to run later.
            computedEndDate = groupScheduleOffsetDO.addOffset(computedEndDate);
         }
         result = result && !date.after(computedEndDate);      
      }
      return result;
   }

   /**************************************************************************
    * Method: isDateWithinScheduleDODates(Date, ScheduleDO) date - test date to
    * check
    * 
    * scheduleDO - ScheduleDO to check against
    * 
    * The ScheduleDO specifies a start date and an end date. The given date is
    * checked against these. This check is against the range between the start
    * and end dates of the ScheduleDO. It does NOT check to see if the given
    * date is within one of the actual recurrence windows. A missing end date
    * counts as outside.
    **************************************************************************/
   static public boolean isDateWithinScheduleDODates(Date date,
         ScheduleDO scheduleDO) throws ApplicationException
   {
		// A null scheduleDO or null date throws NullPointerException here. There is no
		// ApplicationException check.
		Date startDate = scheduleDO.getStartDate();
		Date endDate = scheduleDO.getRecurPeriodEndByDate();

		boolean isBeforeStart = date.before(startDate);
		// A missing end date makes every date count as outside.
		boolean isAfterEnd = (endDate == null || date.after(endDate));

		// Neither isBeforeStart nor isAfterEnd
		// may be true in order to return true.
		boolean isOutside = (isBeforeStart || isAfterEnd);
		boolean isWithin = (!isOutside);
		return isWithin;
   }

   /**************************************************************************
    * Static method: scheduleCompare(Date d1, Date d2) Purpose: For scheduling,
    * we truncate the seconds off the two dates and then compare. We only want
    * to compare dates to the minute level.
    **************************************************************************/
   static public int scheduleCompare(Date date1, Date date2)
   {
      // Comparison is at minute precision. For example, 10:00:59 equals 10:00:01.
      Date d1 = roundToMinute(date1);
      Date d2 = roundToMinute(date2);

      if (d1.after(d2))
      {
         return 1;
      }
      else if (d1.equals(d2))
      {
         return 0;
      }
      else
      {
         return -1;
      }

   }

   /**************************************************************************
    * Method: roundToMinute(Date ts) Purpose: set the seconds and milliseconds
    * to zero for the given date.
    **************************************************************************/
   static public Date roundToMinute(Date ts)
   {

      // The date is interpreted in the default time zone.
      Calendar c = new GregorianCalendar();
      c.setTime(ts);
      // null out the seconds and milliseconds
      c.set(Calendar.SECOND, 0);
      c.set(Calendar.MILLISECOND, 0);

      return c.getTime();
   }

   static public String convertCalendarDayOfWeek(int calDay)
   {
      // This rejects values outside Calendar.SUNDAY (1) to Calendar.SATURDAY (7). The default case
      // of the switch is therefore never reached.
      if (calDay < Calendar.SUNDAY || calDay > Calendar.SATURDAY)
         return null;
      switch (calDay)
      {
         case Calendar.SUNDAY:
            return "sun";
         case Calendar.MONDAY:
            return "mon";
         case Calendar.TUESDAY:
            return "tue";
         case Calendar.WEDNESDAY:
            return "wed";
         case Calendar.THURSDAY:
            return "thu";
         case Calendar.FRIDAY:
            return "fri";
         case Calendar.SATURDAY:
            return "sat";
         default:
            return null;
      }
   }

   static public int convertMADayOfWeekToCalendarDayOfWeek(String maDay)
   {
      if ("sun".equals(maDay))
      {
         return Calendar.SUNDAY;
      }
      if ("mon".equals(maDay))
      {
         return Calendar.MONDAY;
      }
      if ("tue".equals(maDay))
      {
         return Calendar.TUESDAY;
      }
      if ("wed".equals(maDay))
      {
         return Calendar.WEDNESDAY;
      }
      if ("thu".equals(maDay))
      {
         return Calendar.THURSDAY;
      }
      if ("fri".equals(maDay))
      {
         return Calendar.FRIDAY;
      }
      if ("sat".equals(maDay))
      {
         return Calendar.SATURDAY;
      }

      return -1;
   }

   static public boolean isExecutionDayOfWeek(int dayOfWeek,
         ScheduleDO scheduleDO) throws ApplicationException
   {
      if (scheduleDO == null)
         throw new ApplicationException(
               "Null ScheduleDO passed to isExecutionDayOfWeek");
      if (!"week".equals(scheduleDO.getRecurrenceType()))
         throw new ApplicationException(
               "inExecutionDayOfWeek() called on ScheduleDO with recurrence type "
                     + scheduleDO.getRecurrenceType());
      String selectedDays = scheduleDO.getRecurrenceWeekDay();
      if (selectedDays == null)
         throw new ApplicationException(
               "ScheduleDO passed to isExecutionWeekday has a null recurrenceWeekDay");
      String sDayOfWeek = convertCalendarDayOfWeek(dayOfWeek);
      if (sDayOfWeek == null)
      {
         StringBuilder errMess = new StringBuilder();
         errMess.append("Invalid day of week (");
         errMess.append(dayOfWeek);
         errMess
               .append(") passed to isExecutionDayOfWeek - must be between 1 and 7");
         throw new ApplicationException(errMess);
      }
      // This is a substring test on the day list, so the tokens must be the three-letter day
      // codes.
      return (selectedDays.indexOf(sDayOfWeek) > -1);
   }

   /**************************************************************************
    * Function: * addOffsetToDays(String originalDays, Date nominalDate,
    * ScheduleOffsetDO scheduleOffsetDO) String originalDays - space-delimited
    * string of day of week execution tokens from ScheduleDO Date nominalDate -
    * nominal date of the execution
    * 
    * ScheduleOffsetDO scheduleOffsetDO - scheduleOffsetDO for specific flow.
    * 
    * RETURNS: Returns originalDays unmodified if originalDays is null or
    * empty, or if nominalDate or scheduleOffsetDO is null.
    * 
    * If neither of the above, returns originalDays adjusted according to the
    * schedule in the ScheduleOffsetDO.
    *
    * THROWS: ApplicationException if day from originalDays is invalid. Also
    * throws exception if errors occur when adding offset to date.
    **************************************************************************/
   static public String addOffsetToDays(String originalDays,
         Date nominalDate, ScheduleOffsetDO scheduleOffsetDO)
         throws ApplicationException
   {
      StringBuilder newDayString = null;

      if (originalDays == null || originalDays.length() == 0
            || nominalDate == null || scheduleOffsetDO == null)
      {
         return originalDays; // Nothing to do.
      }

      Calendar cal = Calendar.getInstance();
      cal.setTime(nominalDate);
      // Both day-of-week readings use the same Calendar, so they share its time zone.
      int originalDay = cal.get(Calendar.DAY_OF_WEEK);

      Date newNominalDate = null;

      // Work on a copy of the nominal date.
      newNominalDate = (Date) nominalDate.clone();

      // Use the scheduleOffsetDO to calculate an offset and get the new day.
      newNominalDate = scheduleOffsetDO.addOffset(newNominalDate);
      cal.setTime(newNominalDate);
      int newDay = cal.get(Calendar.DAY_OF_WEEK);

      if (newDay == originalDay)
      {
         return originalDays;
      }

      int delta = 0;
      if (newDay > originalDay)
      {
         delta = (newDay - originalDay);
      }
      else
      // newDay is less than originalDay
      {
         // The wrap formula uses 7 days. For example, Friday (6) to Monday (2) gives 7 - 6 + 2 = 3
         // days.
         delta = Calendar.SATURDAY - originalDay + newDay;
      }

      // Parse out day of weeks. We will adjust each one.
      StringTokenizer st = new StringTokenizer(originalDays);
      boolean first = true;
      newDayString = new StringBuilder(originalDays.length());
      while (st.hasMoreTokens())
      {
         if (first == true)
         {
            first = false;
         }
         else
         {
            newDayString.append(" ");
         }

         String day = st.nextToken();

         int calDay = getCalendarDayOfWeekFromScheduleDODay(day);
         // Check to see if day is valid.
         if (calDay == -1)
         {
            throw new ApplicationException(
                  "Invalid day string in day of week execution list of ScheduleDO:"
                        + day);
         }

         // Each listed day is shifted by the same delta as the nominal date. For example, "fri"
         // plus 3 days wraps to 9 % 7 = 2, which is "mon".
         int newCalDay = calDay + delta;

         // If our delta pushed us past a week, then we go back to beginning.
         if (newCalDay > Calendar.SATURDAY)
         {
            newCalDay = newCalDay % Calendar.SATURDAY;
         }

         // A remainder of 0 stands for Saturday.
         if (newCalDay == 0)
         {
            newCalDay = Calendar.SATURDAY;
         }

         newDayString.append(convertCalendarDayOfWeek(newCalDay));
      }
      // newDays should have offsets to all the days!
      return newDayString.toString();
   }

   // Get the largest possible number of days between executions.
   static public int getLongestRecurrenceDays(ScheduleDO scheduleDO)
   {
      int days = 0;
      if (scheduleDO == null)
         return 0;

      String recurrenceType = scheduleDO.getRecurrenceType();

      // A null or empty recurrence type gives 0 days.
      if (recurrenceType == null || recurrenceType.length() == 0)
      {
         return 0;
      }

      int recurrencePeriods = scheduleDO.getRecurrenceEveryPeriod();

      if ("hour".equals(recurrenceType))
      {
         // Note that this calculation assumes there are 24 hrs
         // in a day.
         days = recurrencePeriods / 24;
         // A partial day is rounded up. For example, 25 hours gives 2 days.
         if ((days * 24) < recurrencePeriods)
         {
            days++;
         }
      }
      else if ("none".equals(recurrenceType))
      {
         days = 0;
      }
      else if ("day".equals(recurrenceType))
      {
         days = recurrencePeriods;
      }
      else if ("week".equals(recurrenceType))
      {
         String daysOfWeek = scheduleDO.getRecurrenceWeekDay();

         if (daysOfWeek == null)
         {
            return 0;
         }

         // daysOfWeek should have a space-delimited list of
         // the days of the week executions occur.
         StringTokenizer st = new StringTokenizer(daysOfWeek);
         int nbrTokens = st.countTokens();

         // A single weekday recurs every N weeks, so N × 7 days.
         if (nbrTokens == 1)
         {
            days = recurrencePeriods * 7;
         }
         else
         {
            // We have multiple days in a week, calculate
            // largest number of days from one token to the next.
            // First figure out the numerical value of the day
            // rather than the string equivalent.

            int delta = 0;
            // days for one given token to the next.
            String day1Str = st.nextToken();
            // The token order is assumed to be ascending. An unknown token converts to -1 and
            // distorts the differences.
            int day1 = convertMADayOfWeekToCalendarDayOfWeek(day1Str);
            int lastDay = -1;
            int firstDay = day1; // Save first day to calc beginning
                                 // of next week.
            for (int i = 0; i < (nbrTokens - 1); i++)
            {
               String day2Str = st.nextToken();
               int day2 = convertMADayOfWeekToCalendarDayOfWeek(day2Str);
               int diff = day2 - day1;
               // See if we have a new largest difference.
               if (diff > delta)
               {
                  delta = diff;
               }
               day1 = day2;
               lastDay = day2;
            }
            // Calculate number of days to week of first execution.
            int diff = (Calendar.SATURDAY - lastDay) + firstDay;
            // Add on the number of days in periods, then minus one
            // week which we already counted.
            diff = diff + ((recurrencePeriods - 1) * 7);

            if (diff > delta)
            {
               days = diff;
            }
            else
            {
               days = delta;
            }
         }
      }
      else if ("month".equals(recurrenceType))
      {
         // Note that this calculation assumes there are 31 days
         // per monthly period. Months have 28 to 31 days, so to be
         // safe we calculate 31 days for every monthly period.
         // Therefore for one monthly period, 31 days.
         // For two monthly periods 62 days.
         // Etc.
         days = 31 * recurrencePeriods;
      }

      return days;
   }

	/**
	 * This throws NullPointerException for a null ScheduleDO, or for a "by" schedule with a null
	 * end date. Any other period type returns null.
	 */
	public static Date getComputedScheduleEndDate(ScheduleDO scheduleDO)
	{
		Date computedEndDate = null;

		// Figure out when job's schedule ends if there
		// is a by/end date.
		//
		if ("by".equals(scheduleDO.getRecurrencePeriodType()))
		{
			// If we have an ending date, then calculate
			// the job's scheduling start/end dates.
			computedEndDate = (Date) scheduleDO.getEndDate().clone();
		}
		// If we have an ending specifier based upon either date or
		// execution count, then we need to calculate the end date
		// using the start date and the endAfter specifier.
		else if ("after".equals(scheduleDO.getRecurrencePeriodType()))
		{
			Calendar computedEndCal = new GregorianCalendar();
			computedEndCal.setTime(scheduleDO.getStartDate());

			// A count of 0 or less, or an unknown unit, leaves the end equal to the start date.
			if (scheduleDO.getRecurrencePeriodEndAfter() > 0)
			{
				if ("min".equals(scheduleDO.getRecurrencePeriodEndAfterType()))
				{
					computedEndCal.add(Calendar.MINUTE, scheduleDO
							.getRecurrencePeriodEndAfter());
				}
				else if ("hour".equals(scheduleDO
						.getRecurrencePeriodEndAfterType()))
				{
					computedEndCal.add(Calendar.HOUR, scheduleDO
							.getRecurrencePeriodEndAfter());
				}
				else if ("day".equals(scheduleDO
						.getRecurrencePeriodEndAfterType()))
				{
					computedEndCal.add(Calendar.DAY_OF_YEAR, scheduleDO
							.getRecurrencePeriodEndAfter());
				}
				else if ("week".equals(scheduleDO
						.getRecurrencePeriodEndAfterType()))
				{
					computedEndCal.add(Calendar.WEEK_OF_YEAR, scheduleDO
							.getRecurrencePeriodEndAfter());
				}
				else if ("month".equals(scheduleDO
						.getRecurrencePeriodEndAfterType()))
				{
					computedEndCal.add(Calendar.MONTH, scheduleDO
							.getRecurrencePeriodEndAfter());
				}
				else if ("occur".equals(scheduleDO
						.getRecurrencePeriodEndAfterType()))
				{
					// The end date of an occurrence-based schedule
					// cannot be computed here.
					return null;
				}
			}
			computedEndDate = computedEndCal.getTime();
		}
		return computedEndDate;
	}

}
