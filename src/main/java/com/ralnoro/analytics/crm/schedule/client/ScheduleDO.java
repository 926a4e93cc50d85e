package com.ralnoro.analytics.crm.schedule.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.cm.client.CampaignHelper;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.ScheduleDateDO;
import com.ralnoro.ci.services.common.scheduling.ScheduleOffsetVO;
import com.ralnoro.ci.services.common.scheduling.ScheduleVO;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Model object representing data about the schedule of a communication or manual treatment. This is the real version
 * that contains all of the necessary information for making the appropriate checks related to schedule operations.
 */
public class ScheduleDO extends ScheduleBaseDO implements ScheduleInfoInterface
{

	/**
	 * Changing the serialized fields needs a new value here, or older serialized forms may fail to
	 * load.
	 */
	private static final long serialVersionUID = 3L;

	  // ************** Constant Definitions ***************

	// --------------- Recurrence Type constants ---------------
	/** The communication is only executed once. */
	public final static String RECURRENCE_TYPE_NONE = "none";

	/** Communications that are recurred every number of minutes. */
	public final static String RECURRENCE_TYPE_MINUTE = "min";

	/** Communications that are recurred every number of hours. */
	public final static String RECURRENCE_TYPE_HOURLY = "hour";

	/** Communications that are recurred every number of days. */
	public final static String RECURRENCE_TYPE_DAILY = "day";

	/** Communications that are recurred every number of weeks. */
	public final static String RECURRENCE_TYPE_WEEKLY = "week";

	/** Communications that are recurred every number of months. */
	public final static String RECURRENCE_TYPE_MONTHLY = "month";

  /**
   * The communication is only executed once.
   * @see ScheduleDO#RECURRENCE_TYPE_NONE
   */      
  public final static String RECURRENCE_TYPE_NONE_PUBLISH = "__N";

  /**
   * Communications that are recurred every number of minutes.
   * @see ScheduleDO#RECURRENCE_TYPE_MINUTE
   */
  public final static String RECURRENCE_TYPE_MINUTE_PUBLISH = "_M1";

  /**
   * Communications that are recurred every number of hours.
   * @see ScheduleDO#RECURRENCE_TYPE_HOURLY
   */
  public final static String RECURRENCE_TYPE_HOURLY_PUBLISH = "__H";

  /**
   * Communications that are recurred every number of days.
   * @see ScheduleDO#RECURRENCE_TYPE_DAILY
   */
  public final static String RECURRENCE_TYPE_DAILY_PUBLISH = "__D";

  /**
   * Communications that are recurred every number of weeks.
   * @see ScheduleDO#RECURRENCE_TYPE_WEEKLY
   */
  public final static String RECURRENCE_TYPE_WEEKLY_PUBLISH = "__W";

  /**
   * Communications that are recurred every number of months.
   * @see ScheduleDO#RECURRENCE_TYPE_MONTHLY
   */
  public final static String RECURRENCE_TYPE_MONTHLY_PUBLISH = "__M";

  // --------------- Valid Day of week values --------------- 
	/** The day is Sunday. */
	public final static String RECURRENCE_WEEKLY_SUN = "sun";

	/** The day is Monday. */
	public final static String RECURRENCE_WEEKLY_MON = "mon";

	/** The day is Tuesday. */
	public final static String RECURRENCE_WEEKLY_TUE = "tue";

	/** The day is Wednesday. */
	public final static String RECURRENCE_WEEKLY_WED = "wed";

	/** The day is Thursday. */
	public final static String RECURRENCE_WEEKLY_THU = "thu";

	/** The day is Friday. */
	public final static String RECURRENCE_WEEKLY_FRI = "fri";

	/** The day is Saturday. */
	public final static String RECURRENCE_WEEKLY_SAT = "sat";

	// --------------- Recurrence period type constants ---------------
	/** Indefinite repeat - no end date. */
	public final static String RECURRENCE_PERIOD_TYPE_INDEF = "indef";

	/** End Repeat after specified amount of time. */
	public final static String RECURRENCE_PERIOD_TYPE_ENDAFTER = "after";

  /** 
   * End Repeat by specified date. Note that endDateTime attribute must
   * have a non-null value.
   */
  public final static String RECURRENCE_PERIOD_TYPE_ENDBY = "by";

  // --------------- Recurrence type constants ---------------
  /** Time interval is relatively in occurs */
  public final static String RECURRENCE_ENDAFTER_TYPE_OCCR = "occur";

	/** Time interval is relatively in minutes */
	public final static String RECURRENCE_ENDAFTER_TYPE_MINS = "min";

	/** Time interval is relatively in hours */
	public final static String RECURRENCE_ENDAFTER_TYPE_HOUR = "hour";

	/** Time interval is relatively in days */
	public final static String RECURRENCE_ENDAFTER_TYPE_DAYS = "day";

	/** Time interval is relatively in weeks */
	public final static String RECURRENCE_ENDAFTER_TYPE_WEEK = "week";

	/** Time interval is relatively in Months */
	public final static String RECURRENCE_ENDAFTER_TYPE_MNTH = "month";

	/** Constant for specifying an infinite number of recurrence executions */
  public final static int INFINITE_RECURRENCES = -99;

	// ---------------Data members ---------------
	
	/** Start Date/Time for the schedule. */
	private Date _startDate;

	/** End Date/Time for the schedule. */
	private Date _endDate;

	/** Number of recurrence units between executions. */
	private int _recurrenceEveryPeriod;

	/** Day of the week to occur. Weekdays are abbrievated (example: Monday -> mon) */
	private String _recurrenceWeekDay;

	/** Day of month to occur. */
	private int _recurrenceMonthDay;

	/**
	 * Options related to how long the recurrence runs.
	 * Values are 
	 * indef : Run indefinitely
	 * after : Run a certain number of times
	 * by    : runs by a certain date
	 */
	private String _recurrencePeriodType;

	/** Number of times of run Repeat sequence. */
	private int _recurrencePeriodEndAfter;

	/** Recurrence Type unit of measurement. */
	private String _recurrencePeriodEndAfterType;

	/** Recurrence period end date. */
	private Date _recurPeriodEndByDate;

  /** 
   * Offset from start date when data export operation is supposed to be run.
   */
  private ScheduleOffsetDO _executionOffset;

	/**
	 * Flag indicating if there have been any changes to the schedule since the instance was loaded or created.
	 */
	private boolean _updated = false;

	// Repeat intervals specified in milliseconds
	public final static long ONE_MONTH_MILLIS = 2592000000L;
	/**
	 * 7 days × 86,400,000 = 604,800,000 ms.
	 */
	public final static long ONE_WEEK_MILLIS = 604800000L;
	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms.
	 */
	public final static long ONE_DAY_MILLIS = 86400000;
	/**
	 * 60 × 60 × 1000 = 3,600,000 ms.
	 */
	public final static long ONE_HOUR_MILLIS = 3600000;
	/**
	 * 60 × 1000 = 60,000 ms.
	 */
	public final static long ONE_MINUTE_MILLIS = 60000;

  /**
   * Constructs a ScheduleDO with Default Values.
   */ 
  public ScheduleDO()
  {
    // Defaults describe a one-time, indefinite schedule with no dates and an empty action list.
    // The offset is never null.
    setStartDate(null);
    setEndDate(null);

    setRecurrenceType(RECURRENCE_TYPE_NONE);
    setRecurrencePeriodType(RECURRENCE_PERIOD_TYPE_INDEF);
    setRecurrenceEveryPeriod(0);
    setRecurrenceMonthDay(0);

    setRecurrencePeriodEndAfter(0);
    setScheduleType(null);
    setExecutionOffset(new ScheduleOffsetDO());
    setScheduleActionList(new ArrayList<ScheduleActionRecordDO>());
  }

  /**
   * Constructs a ScheduleDO with Default values and sets the {@link #setScheduleType(String)}
   */ 
  public ScheduleDO(String scheduleType)
  {
    // The defaults from the no-argument constructor are applied first, so only the type differs.
    this();
    setScheduleType(scheduleType);
  }

  /**
   * Constructs a new ScheduleDO instance that copies the recurrence attributes and the current schedule dates of the
   * ScheduleDO passed as an argument, takes the schedule action list of the given offset and then shifts the
   * dates by that offset.
   * A 'groupManual' schedule type becomes 'manual', any other schedule type becomes 'campaign'.
   * recurrenceWeekDay, recurrenceMonthDay, startDate will be set based on new offset.
   * 
   * @param schedule The ScheduleDO from which to retrieve the recurrence attributes.
   * @param offset The ScheduleOffsetDO from which to retrieve the updated offset value.
   */ 
  public ScheduleDO(ScheduleDO schedule, ScheduleOffsetDO offset) throws ApplicationException
  {
    this(); // Default values set

    // A null offset is replaced by a default one, so applyOffset and the action list copy never
    // see null.
    if (offset == null)
    {
      offset = new ScheduleOffsetDO();
    }

    // Recurrence values copied from original schedule
    setStartDate(schedule.getStartDate()); 
    setEndDate(schedule.getEndDate());
    setRecurrenceType(schedule.getRecurrenceType());
    setRecurrenceEveryPeriod(schedule.getRecurrenceEveryPeriod());
    setRecurrenceWeekDay(schedule.getRecurrenceWeekDay());
    setRecurrenceMonthDay(schedule.getRecurrenceMonthDay());
    setRecurrencePeriodType(schedule.getRecurrencePeriodType());
    setRecurrencePeriodEndAfter(schedule.getRecurrencePeriodEndAfter());
    setRecurrencePeriodEndAfterType(schedule.getRecurrencePeriodEndAfterType());
    setRecurPeriodEndByDate(schedule.getRecurPeriodEndByDate());
    // Only 'groupManual' maps to 'manual'. Every other type, including null, becomes 'campaign'.
    if ("groupManual".equals(schedule.getScheduleType()))
    {
      setScheduleType("manual");
    }
    else
    {
      setScheduleType("campaign");
    }
    // Must be set before applyOffset, which reads and shifts these dates.
    setCurrentScheduleDates(schedule.getCurrentScheduleDates());
    // The action list comes from the offset, not from the source schedule.
    setScheduleActionList(offset.getScheduleActionList());

    applyOffset(offset);
  }

	public Date getStartDate()
	{
		return _startDate;
	}

	public void setStartDate(Date startDate)
	{
		_startDate = startDate;
	}

	public Date getEndDate()
	{
		return _endDate;
	}

  /**
   * Returns the end date for this schedule. DOES NOT INDICATE IF THE SCHEDULE IS OCCURRING WITHIN THIS TIME AND NOT
   * WHETHER IT HAS ENDED.
   */
  public Date getEndDateFromSchedule()
  {
    // Checked first, so a one-time schedule ends at its start date whatever its period type says.
    if (RECURRENCE_TYPE_NONE.equals(getRecurrenceType())) {
      return getStartDate();
    }
    else if (RECURRENCE_PERIOD_TYPE_ENDBY.equals(getRecurrencePeriodType())
        && getEndDate() != null) {
      return getEndDate();
    }
    else if (RECURRENCE_PERIOD_TYPE_INDEF.equals(getRecurrencePeriodType()))
    {
      // Indefinite schedules have no real end, so a default derived from the start date is used.
      return CampaignHelper.createDefaultEndDate(getStartDate());
    }
    else
    {
      // The end-after case uses the last stored occurrence, if one exists.
      Date lastDate = getLastScheduledExecutionDate();
      
      // if there is no last execution date or the last date
      // is before the start date, return the default.
      if (null == lastDate || lastDate.before(getStartDate()))
      {
        lastDate = CampaignHelper.createDefaultEndDate(getStartDate());
      }
      
      return lastDate;
    }
  }

	public void setEndDate(Date endDate)
	{
		_endDate = endDate;
	}

  /** @deprecated Use getExecutionDate method instead
   * @see ScheduleDO#getExecutionDate() 
   */
  @Deprecated
  public Date getExportDate()
  {
    return getExecutionDate();
  }
  
	public int getRecurrenceEveryPeriod()
	{
		return _recurrenceEveryPeriod;
	}

	public void setRecurrenceEveryPeriod(int recurrence)
	{
		_recurrenceEveryPeriod = recurrence;
	}

	public String getRecurrenceWeekDay()
	{
		return _recurrenceWeekDay;
	}

  /**
   * Sets the day(s) of the week on which the schedule is to occur. 
   * Valid testing values can be found via the {@link #getWeekDays()} method.
   * Multiple day combinations must be separated by whitespace.
   */
	public void setRecurrenceWeekDay(String weekDay)
	{
		_recurrenceWeekDay = weekDay;
	}

	public static String[] getWeekDays()
	{
		String[] weekDays = new String[] { RECURRENCE_WEEKLY_SUN, RECURRENCE_WEEKLY_MON, RECURRENCE_WEEKLY_TUE,
		    RECURRENCE_WEEKLY_WED, RECURRENCE_WEEKLY_THU, RECURRENCE_WEEKLY_FRI, RECURRENCE_WEEKLY_SAT };
		return weekDays;
	}

	public int getRecurrenceMonthDay()
	{
		return _recurrenceMonthDay;
	}

  /**
   * Sets the day on which the schedule is to run in the month according to its
   * relative offset within the month.  Meaning that if you want it to run on
   * the 21st day of the month you pass in 21.
   */
	public void setRecurrenceMonthDay(int monthDay)
	{
		_recurrenceMonthDay = monthDay;
	}

	public String getRecurrencePeriodType()
	{
		return _recurrencePeriodType;
	}

  /**
   * Sets the indefinite nature of the schedule.  Should be one of the types defined in the ScheduleDO
   * itself as being one of the RECURRENCE_PERIOD_TYPE_* 
   * @see ScheduleDO#RECURRENCE_PERIOD_TYPE_ENDAFTER
   */
	public void setRecurrencePeriodType(String periodType)
	{
		_recurrencePeriodType = periodType;
	}

	public int getRecurrencePeriodEndAfter()
	{
		return _recurrencePeriodEndAfter;
	}

  /**
   * Sets the number of times to execute the job for RECURRENCE_PERIOD_TYPE_ENDAFTER.
   */
	public void setRecurrencePeriodEndAfter(int endAfter)
	{
		_recurrencePeriodEndAfter = endAfter;
	}

	public String getRecurrencePeriodEndAfterType()
	{
		return _recurrencePeriodEndAfterType;
	}

  /**
   * Sets the type of end for the execution job.  Like if the end is after
   * 4 weeks, the value would be the constant defined in this class as 
   * RECURRENCE_ENDAFTER_TYPE_WEEK.
   * Should be one of the following:
   * @see ScheduleDO#RECURRENCE_ENDAFTER_TYPE_DAYS
   * @see ScheduleDO#RECURRENCE_ENDAFTER_TYPE_HOUR
   * @see ScheduleDO#RECURRENCE_ENDAFTER_TYPE_MNTH
   * @see ScheduleDO#RECURRENCE_ENDAFTER_TYPE_MINS
   * @see ScheduleDO#RECURRENCE_ENDAFTER_TYPE_OCCR
   * @see ScheduleDO#RECURRENCE_ENDAFTER_TYPE_WEEK
   */
	public void setRecurrencePeriodEndAfterType(String endAfterType)
	{
		_recurrencePeriodEndAfterType = endAfterType;
	}

	public Date getRecurPeriodEndByDate()
	{
		return _recurPeriodEndByDate;
	}

	public void setRecurPeriodEndByDate(Date endByDate)
	{
		_recurPeriodEndByDate = endByDate;
	}

  public ScheduleOffsetDO getExecutionOffset()
  {
    return _executionOffset;
  }
  
  public void setExecutionOffset(ScheduleOffsetDO scheduleOffsetDO)
  {
    // Guarantees a non-null offset, so getters and the deprecated offset accessors can use it
    // directly.
    if (scheduleOffsetDO == null)
    {
      _executionOffset = new ScheduleOffsetDO();
    }
    else
    {
      _executionOffset = scheduleOffsetDO;
    }
  }

	/**
	 * @return The offset value to determine how many units before the start date of the schedule to perform export
	 *         actions.
	 */
	@Deprecated
	public int getExportDataOffsetValue()
	{
		// The field is never null through setExecutionOffset, but the null branch still returns 0.
		if (_executionOffset != null)
		{
			return _executionOffset.getOffset();
		}
		else
		{
			// If the execution offset is null, then the offset value returned is 0.
			return 0;
		}
	}
	
	/**
	 * Sets the number of units (days, hours, minutes) to offset the start date when computing the first date in the
	 * schedule, for example 7 days before the start date of the schedule.
	 * 
	 */
	@Deprecated
	public void setExportDataOffsetValue(int exportDataOffsetValue)
	{
		// Creates the offset on demand so the value is not dropped.
		if (_executionOffset == null)
		{
			_executionOffset = new ScheduleOffsetDO();
		}
		_executionOffset.setOffset(exportDataOffsetValue);
	}

	/**
	 * @return The units to use for the export offset value, for example ScheduleDO.RECURRENCE_ENDAFTER_TYPE_DAYS,
	 *         ScheduleDO.RECURRENCE_ENDAFTER_TYPE_HOUR, ScheduleDO.RECURRENCE_ENDAFTER_TYPE_WEEK
	 */
	@Deprecated
	public String getExportDataOffsetType()
	{
		if (_executionOffset != null)
		{
			return _executionOffset.getUnits();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Sets the units to use for the export offset value.
	 * 
	 */
	@Deprecated
	public void setExportDataOffsetType(String exportDataOffsetType)
	{
		// Creates the offset on demand so the units are not dropped.
		if (_executionOffset == null)
		{
			_executionOffset = new ScheduleOffsetDO();
		}
		_executionOffset.setUnits(exportDataOffsetType);
	}

	/**
	 * @return The start date/time of the schedule minus the execution offset, or the start date if there is none.
	 */
  public Date getExecutionDate()
  {
    if (getStartDate() != null && getExecutionOffset() != null)
    {
      // The offset is subtracted, so execution comes before the start. For example, a start on the
      // 10th with an offset of 3 days gives the 7th.
      return getExecutionOffset().subtractOffset(getStartDate());
    }
    else
    {
      return getStartDate();
    }
	}

	/**
	 * @return true if the schedule is in the past.
	 */
	public boolean isExecutionInPast()
	{
		return CampaignHelper.isScheduleInPast(this);
	}

  /**
   * Checks if schedule contains all of the required fields and that the data within these fields is valid.  Message of
   * validation failures are provided for all types of WIP context objects.
   * 
   * @param forObject String indicating what we a validating;
   * @return List of messages for fields not in compliance with validation rules. The list will be empty if no problems are
   *         found.
   */
  public List<String> validate(final String forObject)
  {
    // The list is empty when the schedule has no problems, and is never null.
    List<String> errors = new ArrayList<String>();

    Locale locale = LocaleHolder.getLocale();
    // Messages are formatted in the locale held for the current thread, with forObject filled into
    // each one.
    ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources",locale); //$NON-NLS-1$
 
    if (getRecurrenceType() == null)
    {
      errors.add(resource.getResource("validation.schedule.missingRecurrenceType.fmt.txt", new Object[] { forObject }));
    }
    
    if (getStartDate() == null)
    {
      errors.add(resource.getResource("validation.schedule.missingStartDate.fmt.txt", new Object[] { forObject }));
    }

    // The recurrence checks are skipped when the type is null or 'none'. A null type has already
    // been reported above.
    if (getRecurrenceType() != null && !getRecurrenceType().equals(RECURRENCE_TYPE_NONE))
    {
      if (getRecurrenceEveryPeriod() < 1)
      {
        errors.add(resource.getResource("validation.schedule.invalidRecurEvery.fmt.txt", new Object[] { forObject }));
      }

      if (getRecurrencePeriodType() != null)
      {
        // An end-after count must be at least 1.
        if (getRecurrencePeriodType().equals(RECURRENCE_PERIOD_TYPE_ENDAFTER) && getRecurrencePeriodEndAfter() < 1)
        {
          errors.add(resource.getResource("validation.schedule.missingEndAfter.fmt.txt", new Object[] { forObject }));
        }

        if (getRecurrencePeriodType().equals(RECURRENCE_PERIOD_TYPE_ENDBY))
        {
          if (getEndDate() == null)
          {
            errors.add(resource.getResource("validation.schedule.missingEndByDate.fmt.txt", new Object[] { forObject }));
          }

          // The end-by time is required only for hourly schedules. For other types the end date
          // alone is enough.
          if (getRecurPeriodEndByDate() == null && getRecurrenceType().equals(RECURRENCE_TYPE_HOURLY))
          {
            errors.add(resource.getResource("validation.schedule.missingEndByTime.fmt.txt", new Object[] { forObject }));
          }
        }
      }

      if (getRecurrenceWeekDay() == null && getRecurrenceType().equals(RECURRENCE_TYPE_WEEKLY))
      {
        errors.add(resource.getResource("validation.schedule.missingDayOfWeek.fmt.txt", new Object[] { forObject }));
      }

      if (getRecurrenceMonthDay() < 1 && getRecurrenceType().equals(RECURRENCE_TYPE_MONTHLY))
      {
        errors.add(resource.getResource("validation.schedule.missingDayOfMonth.fmt.txt", new Object[] { forObject }));
      }
    }

    // The past-date check runs only on schedules marked as updated, so an unchanged stored
    // schedule that lies in the past still validates.
    if (isUpdated() && isExecutionInPast())
    {
      errors.add(resource.getResource("validation.schedule.dateAllInPast.fmt.txt", new Object[] { forObject }));
    }

    return errors;
  }

  /**
   * @return The indicator of whether the schedule has been changed from the stored version or from the initial load of
   *         the object.
   */
  public boolean getUpdated()
  {
    return _updated;
  }

  public boolean isUpdated()
  {
    return _updated;
  }

  /**
   * Sets the indicator that values on this DO have been updated in some way.
   */
  public void setUpdated(boolean updated)
  {
    _updated = updated;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      int i = 1;
    }
    boolean rv;
    if (obj instanceof ScheduleDO)
    {
      ScheduleDO other = (ScheduleDO)obj;
      // Equality ignores the end date, the stored occurrence dates, the action list and the
      // updated flag. It includes the schedule type.
      rv = areEqual(_startDate, other._startDate);
      rv &= areEqual(getRecurrenceType(), other.getRecurrenceType());
      rv &= areEqual(_recurrenceWeekDay, other._recurrenceWeekDay);
      rv &= areEqual(_recurrencePeriodType, other._recurrencePeriodType);
      rv &= areEqual(_recurrencePeriodEndAfterType, other._recurrencePeriodEndAfterType);
      rv &= areEqual(_recurPeriodEndByDate, other._recurPeriodEndByDate);
      rv &= areEqual(_executionOffset, other._executionOffset);
      rv &= _recurrenceEveryPeriod == other._recurrenceEveryPeriod;
      rv &= _recurrenceMonthDay == other._recurrenceMonthDay;
      rv &= areEqual(getScheduleType(), other.getScheduleType());
      rv &= _recurrencePeriodEndAfter == other._recurrencePeriodEndAfter;
    }
    else
    {
      rv = false;
    }
    return rv;
  }

  @Override
  public Object clone() throws CloneNotSupportedException
  {
    // super.clone copies references, so the mutable Dates and the offset are cloned again below so
    // that the copy does not share them.
    ScheduleDO schdo = (ScheduleDO)super.clone(); 
    schdo.setRecurrenceMonthDay(getRecurrenceMonthDay());
    schdo.setRecurrenceEveryPeriod(getRecurrenceEveryPeriod());
    schdo.setRecurrencePeriodEndAfter(getRecurrencePeriodEndAfter());

    if (getStartDate() != null)
    {
      schdo.setStartDate((Date)getStartDate().clone());
    }

    if (getEndDate() != null)
    {
      schdo.setEndDate((Date)getEndDate().clone());
    }

    if (getRecurrenceWeekDay() != null)
    {
      schdo.setRecurrenceWeekDay(new String(getRecurrenceWeekDay()));
    }

    if (getRecurrencePeriodType() != null)
    {
      schdo.setRecurrencePeriodType(new String(getRecurrencePeriodType()));
    }

    if (getRecurrencePeriodEndAfterType() != null)
    {
      schdo.setRecurrencePeriodEndAfterType(new String(getRecurrencePeriodEndAfterType()));
    }

    if (getRecurPeriodEndByDate() != null)
    {
      schdo.setRecurPeriodEndByDate((Date)getRecurPeriodEndByDate().clone());
    }

    if (getExecutionOffset() != null)
    {
      // The offset is cloned so that changing the copy's offset leaves this schedule's offset
      // unchanged.
      schdo.setExecutionOffset((ScheduleOffsetDO)getExecutionOffset().clone());
    }

    return schdo;
  }

  /**
   * Applies the offset and makes the appropriate changes to the internal state of the
   * schedule object.
   *
   * @see ScheduleOffsetDO
   * @param offset ScheduleOffsetDO containing information about the recurrence offset to apply.
   */
  private void applyOffset(ScheduleOffsetDO offset) throws ApplicationException
  {
    // A zero offset leaves the copied schedule exactly as the source had it. addOffset applies
    // only a positive offset, so a negative one leaves every date below unchanged as well.
    if (offset == null || offset.getOffset() == 0) {
      return; // nothing to do! No offset applied!
    }

    List<ScheduleDateDO> origSchedDateList = getCurrentScheduleDates();
    if (origSchedDateList != null)
    {
      // Offset each of the stored dates in the plan.
      List<ScheduleDateDO> offsetDateList = new ArrayList<ScheduleDateDO>(origSchedDateList.size());
      for (ScheduleDateDO aDate : origSchedDateList)
      {
        Date newSchedDate = offset.addOffset(aDate.getScheduledDate());
        Date newStartDate = offset.addOffset(aDate.getStartDate());

        ScheduleDateDO sddo;
        try
        {
          // Each date is cloned before it is changed, so the source schedule's ScheduleDateDO
          // entries keep their original values.
          sddo = (ScheduleDateDO)aDate.clone();
        }
        catch (CloneNotSupportedException e)
        {
          throw new ApplicationException("Clone not supported exception cloning a ScheduleDateDO",e);
        }

        sddo.setStartDate(newStartDate);
        sddo.setScheduledDate(newSchedDate);

        offsetDateList.add(sddo);
      }

      // Replaces the whole list, so the list object passed in from the source schedule is never
      // modified.
      setCurrentScheduleDates(offsetDateList);
    }

    ScheduleDateDO firstOccur = null;
    List<ScheduleDateDO> scheduledDateList = getCurrentScheduleDates();
    if (scheduledDateList != null && scheduledDateList.size() > 0)
    {
      firstOccur = scheduledDateList.get(0);
    }

    // Now it's time to fix the rest of the schedule for display.
    Date originalStartDate = getStartDate();
    // Only a positive offset moves the start, end and end-by dates, as addOffset moves the
    // occurrence dates above only for a positive offset.
    if (offset != null && offset.getOffset() > 0)
    {
      setStartDate(offset.addOffset(getStartDate()));
      setEndDate(offset.addOffset(getEndDate()));
      setRecurPeriodEndByDate(offset.addOffset(getRecurPeriodEndByDate()));
    }

    // Now check the various schedule types that have additional data points
    if (firstOccur != null)
    {
      if (getRecurrenceType().equals(ScheduleDO.RECURRENCE_TYPE_WEEKLY))
      {
        setRecurrenceWeekDay(
            ScheduleDOHelper.addOffsetToDays(getRecurrenceWeekDay(), originalStartDate, offset));
      }
      else if (getRecurrenceType().equals(ScheduleDO.RECURRENCE_TYPE_MONTHLY))
      {
        // The month day follows the first shifted occurrence. For example, an occurrence on the
        // 30th shifted by 3 days lands on the 2nd or 3rd, so the month day becomes 2 or 3.
        setRecurrenceMonthDay(getDayOfMonth(firstOccur.getScheduledDate()));
      }
    }
  }

  /**
   * Get the day of the week represented by d.
   */
  private String getDayOfWeek(Date d)
  {
    // Uses the default time zone and locale, so the weekday depends on where this runs.
    Calendar cal = Calendar.getInstance();
    cal.setTime(d);
    int dow = cal.get(Calendar.DAY_OF_WEEK);
    switch (dow)
    {
    case Calendar.SUNDAY:
      return RECURRENCE_WEEKLY_SUN;
    case Calendar.MONDAY:
      return RECURRENCE_WEEKLY_MON;
    case Calendar.TUESDAY:
      return RECURRENCE_WEEKLY_TUE;
    case Calendar.WEDNESDAY:
      return RECURRENCE_WEEKLY_WED;
    case Calendar.THURSDAY:
      return RECURRENCE_WEEKLY_THU;
    case Calendar.FRIDAY:
      return RECURRENCE_WEEKLY_FRI;
    case Calendar.SATURDAY:
      return RECURRENCE_WEEKLY_SAT;
    default:
      // DAY_OF_WEEK is always one of the seven constants above, so this branch is not reached.
      throw new IllegalStateException("Unknown day of the week.");
    }
  }

  /**
   * Get the day number represented by the date passed in.
   */
  private int getDayOfMonth(Date d)
  {
    // The day of month is read in the default time zone.
    Calendar cal = Calendar.getInstance();
    cal.setTime(d);
    return cal.get(Calendar.DAY_OF_MONTH);
  }

  /**
   * Converts this ScheduleDO into it's equivalent VO form.  
   * The ExecutionOffset is not carried across.
   * The {@link ScheduleVO#endDateTime} is only set for end-by schedules and takes the value of
   * {@link #getRecurPeriodEndByDate()}.
   * 
   * @return The fully transcribed {@link ScheduleVO} equivalent of this {@link ScheduleDO} object.
   */
  public ScheduleVO toVO()
  {  
    ScheduleVO  vo = new ScheduleVO();
    
    vo.recurrenceType = getRecurrenceType();
    vo.recurrenceEveryPeriod = getRecurrenceEveryPeriod();
    vo.recurrenceMonthDay = getRecurrenceMonthDay();
    vo.recurrenceWeekDay = getRecurrenceWeekDay();
        
    vo.recurrencePeriodType = getRecurrencePeriodType();
    vo.recurrencePeriodEndAfter = getRecurrencePeriodEndAfter();
    vo.recurrencePeriodEndAfterType = getRecurrencePeriodEndAfterType();
    
    vo.startDateTime = getStartDate();
    // endDateTime is filled only for end-by schedules, and from the end-by date, not from
    // _endDate. For other period types the VO keeps its default.
    if (ScheduleDO.RECURRENCE_PERIOD_TYPE_ENDBY.equals(vo.recurrencePeriodType))
    {
      vo.endDateTime = getRecurPeriodEndByDate();
    }
    
    return vo;
  }
  
  /**
   * Transcribes the properties of a {@link ScheduleVO} object into this {@link ScheduleDO} object.
   * 
   * @param vo The source {@link ScheduleVO} object to copy the properties over from.
   * @param offsetVO Schedule offset value object that represents the scheduled offset.*/
  public void updateFromVO(ScheduleVO vo, ScheduleOffsetVO offsetVO)
  {      
    setRecurrenceType(vo.recurrenceType);
    setRecurrenceEveryPeriod(vo.recurrenceEveryPeriod);
    setRecurrenceMonthDay(vo.recurrenceMonthDay);
    setRecurrenceWeekDay(vo.recurrenceWeekDay);
    
    setRecurrencePeriodType(vo.recurrencePeriodType);
    setRecurrencePeriodEndAfter(vo.recurrencePeriodEndAfter);
    setRecurrencePeriodEndAfterType(vo.recurrencePeriodEndAfterType);
    
    setStartDate(vo.startDateTime);
    // For schedules that are not end-by, or have no end date, the end date and end-by date keep
    // their previous values on this object.
    if (ScheduleDO.RECURRENCE_PERIOD_TYPE_ENDBY.equals(vo.recurrencePeriodType)
        && vo.endDateTime != null)
    {
      // A one-time schedule ends at its start, so any end date in the VO is ignored.
      if (ScheduleDO.RECURRENCE_TYPE_NONE.equals(vo.recurrenceType))
      {
        // If the recurrence type is none, then the end date is the start date.
        setRecurPeriodEndByDate(vo.startDateTime);
        setEndDate(vo.startDateTime);
      }
      else
      {        
        setRecurPeriodEndByDate(vo.endDateTime);
        setEndDate(vo.endDateTime);
      }
    }

    if (offsetVO == null)
    {
      // setExecutionOffset turns null into a new default offset, so the field never becomes null.
      setExecutionOffset(null);
    }
    else
    {
      ScheduleOffsetDO offsetDO = getExecutionOffset();
      if (offsetDO == null)
      {
        offsetDO = new ScheduleOffsetDO();
        setExecutionOffset(offsetDO);
      }
      // An existing offset is updated in place rather than replaced, so any other reference to it
      // sees the change.
      offsetDO.updateFromVO(offsetVO);
    }

    // Marking the schedule as updated makes validate run the all-in-past check.
    setUpdated(true);
  }
  
  /**
   * Extracts the date portion from the dateD argument, and combines with the time portion from the timeD argument
   * A null timeD is handled as a time of 00:00:00.
   * @param dateD source of the date portion - null returns a null result
   * @param timeD source of the time portion - null returns 0 time portion
   * @return the combined date and time portion, null if date portion provided is null.
   */
  private static Date getNewDate(Date dateD, Date timeD)
  {
    // A null date gives null. A null time gives midnight on that date.
    if (dateD == null) return null;
    int mYear = getDateField(dateD, Calendar.YEAR);
    int mMonth = getDateField(dateD, Calendar.MONTH);
    int mDate = getDateField(dateD, Calendar.DATE);

    int mHour = 0;
    int mMin = 0;
    int mSecond = 0;

    if (timeD != null)
    {
      mHour = getDateField(timeD, Calendar.HOUR_OF_DAY);
      mMin = getDateField(timeD, Calendar.MINUTE);
      mSecond = getDateField(timeD, Calendar.SECOND);
    }
    Calendar cal = Calendar.getInstance();
    // Calendar.set leaves MILLISECOND as it was, so the result carries the millisecond of the
    // current time. The fields are read and rebuilt in the default time zone.
    cal.set(mYear, mMonth, mDate, mHour, mMin, mSecond);
    return cal.getTime();
  }

  /**
   * Get specific portion of the date identified by field.
   * 
   * @param d date to get value from
   * @param field value
   * @return int value of the numeric portion of a date.
   */
  private static int getDateField(Date d, int field)
  {
    Calendar cal = Calendar.getInstance();
    cal.setTime(d);
    return cal.get(field);
  }

  /**
   * If the start date is missing or in the past, moves it to the current date+time and moves the end date so that the
   * schedule keeps its duration (or sets the end date to now if there is none).
   */
  public void adjustStartEndDateForSaveAs()
  {
    Date now = new Date();
    // A start date equal to now or later is left alone, and so is the end date.
    if (null == getStartDate() || getStartDate().compareTo(now) < 0)
    {
      // With no end date, or no start date to measure a duration from, the end becomes the same
      // instant as the new start.
      if (getEndDate() == null || getStartDate() == null)
      {
        setEndDate(now);
      }
      else
      {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(getStartDate());
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(getEndDate());

        // The duration is kept. For example, a start of 09:00, an end of 11:00 and a current time
        // of 14:00 move the end to 16:00.
        long delta = endCal.getTimeInMillis() - startCal.getTimeInMillis();
        long newEndMillis = now.getTime() + delta;
        endCal.setTimeInMillis(newEndMillis);
        setEndDate(endCal.getTime());
      }
      // Set last, because the delta above is computed from the old start date.
      setStartDate(now);
    }
  }

  /**
   * Determines if this ScheduleDO represents a repeating execution or a single time data extract.
   * 
   */
  public boolean isSingleExecution()
  {
    return RECURRENCE_TYPE_NONE.equals(getRecurrenceType());
  }

  /**
   * Checks if the schedule is set to be the execution type 'comm'.
   * 
   * @return boolean indicating if the schdule type is set to 'comm'.
   * @throws ApplicationException 
   */
  public boolean isCommScheduleUsed() throws ApplicationException
  {
    return ("comm".equals(getScheduleType()));
  }

  /**
   * Checks if the schedule is set to be the execution type 'manual'.
   * 
   * @return boolean indicating if the schdule type is set to 'manual'.
   * @throws ApplicationException 
   */
  public boolean isManualScheduleUsed() throws ApplicationException
  {
    return ("manual".equals(getScheduleType()));
  }

  /**
   * Tests whether this schedule will at some point stop occurring.
   * 
   * @return true if the schedule will terminate
   */
  public boolean isTerminating()
  {
    // A one-time schedule counts as terminating even when its period type is still the default
    // 'indef'.
    return !ScheduleDO.RECURRENCE_PERIOD_TYPE_INDEF.equals(getRecurrencePeriodType())
        || ScheduleDO.RECURRENCE_TYPE_NONE.equals(getRecurrenceType());
  }

  /**
   * Retrieves the number of times that this event is scheduled to occur.
   * 
   * @return the number of scheduled executions, {@link #INFINITE_RECURRENCES} if the schedule is non-terminating
   *         (recurrencePeriodType is 'indefinite').
   */
  public int getNumberScheduledOccurrences()
  {
    if (!isTerminating())
    {
      // The -99 sentinel stands for an unlimited count, so callers must test for it before using
      // the value as a number.
      return INFINITE_RECURRENCES;
    }

    // No known dates
    if (getCurrentScheduleDates() == null)
    {
      return 0;
    }

    return getCurrentScheduleDates().size();
  }

  /**
   * Retrieves the number of scheduled occurrences whose start date is not before the specified date.
   *        
   * @return the number of scheduled executions, {@link #INFINITE_RECURRENCES} if the schedule is non-terminating (recurrencePeriodType is 'indefinite').
   */
  public int getRemainingScheduledOccurrences(Date date)
  {
    if (!isTerminating())
    {
      return INFINITE_RECURRENCES;
    }

    // No known dates
    if (getCurrentScheduleDates() == null)
    {
      return 0;
    }

    int i = 0;

    // Both counting and next-date lookup compare against the minute-rounded date from
    // ScheduleDOHelper.
    Date dateInMinute = ScheduleDOHelper.roundToMinute(date);

    for (ScheduleDateDO schedDate : getCurrentScheduleDates())
    {
      // This compares each occurrence's start date, while getNextScheduledExecutionDate compares
      // scheduled dates. The count assumes the list is in ascending order, since everything after
      // the first match is counted. For example, with 5 dates where the third is the first
      // not-before match, the result is 5 - 2 = 3.
      if (!schedDate.getStartDate().before(dateInMinute))
      {
        int count = getCurrentScheduleDates().size() - i;
        // i is always below size here, so this branch is not reached.
        if (count < 0)
        {
          return 0; // Do not allow negative number of occurrences
        }
        return count;
      }
      i++;
    }

    return 0;
  }

  /**
   * Retrieves the last scheduled execution date.
   * 
   * @return - null if the schedule is newly created.
   */
  public Date getLastScheduledExecutionDate()
  {
    // An empty or missing list gives null, so callers like getEndDateFromSchedule fall back to a
    // default.
    if (getCurrentScheduleDates() == null || getCurrentScheduleDates().size() == 0)
    {
      // No known dates
      return null;
    }

    List<ScheduleDateDO> scheduleDateDOList = getCurrentScheduleDates();
    int lastElement = scheduleDateDOList.size() - 1;
      
    ScheduleDateDO scheduleDateDO = scheduleDateDOList.get(lastElement);
    // A null last entry gives null, and so does an empty list.
    if (scheduleDateDO == null)
    {
      return null;
    }
    
    return scheduleDateDO.getScheduledDate();
  }
    
  /**
   * Retrieves the last selected execution day of the week of a weekly schedule.
   * @return String - null if no week days are selected.
   */
  public String getLastExecutionWeekday()
  {
    String[] days = getSelectedExecutionWorkdays();
    
    // Returns the last day as written in the weekday string, not the latest day in the week.
    if (days == null || days.length == 0) return null;

    return days[days.length-1];
  }
  
  /**
   * Retrieves the selected days of the week of a weekly schedule.
   * @return String[] - null if the schedule is not weekly or no week days are selected.
   */
  public String[] getSelectedExecutionWorkdays()
  {
    // Null for other than Weekly recurrence type
    if (!RECURRENCE_TYPE_WEEKLY.equals(getRecurrenceType())) return null;
    
    // An empty weekday string is treated the same as null.
    if (getRecurrenceWeekDay() == null || getRecurrenceWeekDay().isEmpty()) return null;
    
    // The string is split on single whitespace characters. "mon  wed" therefore gives an empty
    // middle element, which the mapping methods below leave as null.
    String [] days = getRecurrenceWeekDay().split("\\s");
    
    return days; 
  }
  
  /**
   * Retrieves the next scheduled execution date based on the date provided.
   * 
   * @return - null if a terminating schedule is newly created.
   * @throws ApplicationException if the schedule is non-terminating (recurrencePeriodType is 'indef')
   */
  public Date getNextScheduledExecutionDate(Date date) throws ApplicationException
  {
    if (!isTerminating()) { throw new ApplicationException("ScheduleDO#getNextScheduledExecutionDate called on nonterminating schedule"); }

    // A null date, or no stored dates, gives null rather than an exception. A non-terminating
    // schedule has already thrown above.
    if (date == null || getCurrentScheduleDates() == null) { return null; }

    Date dateInMinute = ScheduleDOHelper.roundToMinute(date);
    for (ScheduleDateDO sddo : getCurrentScheduleDates())
    {
      // Returns the first scheduled date at or after the given minute, in list order.
      if (!sddo.getScheduledDate().before(dateInMinute))
      { return sddo.getScheduledDate(); }
    }
    return null;

  }
    
  /**
   * Retrieves the first scheduled date.
   * 
   * @return null if the schedule is newly created and has no scheduledDates set.
   */
  public Date getFirstScheduledExecutionDate()
  {

    // The first entry in list order is taken as the first date.
    if (getCurrentScheduleDates() == null || getCurrentScheduleDates().isEmpty())
    { return null; } // No scheduled dates have been set in the
    // schedule
    return getCurrentScheduleDates().get(0).getScheduledDate();
  }


  /**
   * Checks if two schedule objects contain the same attribute values.
   * @param other The ScheduleDO with which to do the comparison.
   * @return boolean indicating if both objects contain the same values.
   */
  public boolean isSameSchedule(ScheduleDO other)
  {
    if (other == null) return false;

    boolean rv; //return value
    // Unlike equals, this leaves out the schedule type, and it compares the offset both through
    // ScheduleOffsetDO.areEqual and through equals below.
    rv = areEqual(_startDate, other._startDate);
    rv &= areEqual(getRecurrenceType(), other.getRecurrenceType());
    rv &= areEqual(_recurrenceWeekDay, other._recurrenceWeekDay);
    rv &= areEqual(_recurrencePeriodType, other._recurrencePeriodType);
    rv &= areEqual(_recurrencePeriodEndAfterType, other._recurrencePeriodEndAfterType);
    rv &= areEqual(_recurPeriodEndByDate, other._recurPeriodEndByDate);
    rv &= ScheduleOffsetDO.areEqual(getExecutionOffset(), other.getExecutionOffset());
    rv &= _recurrenceEveryPeriod == other._recurrenceEveryPeriod;
    rv &= _recurrenceMonthDay == other._recurrenceMonthDay;
    rv &= _recurrencePeriodEndAfter == other._recurrencePeriodEndAfter;
      
    ScheduleOffsetDO otherScheduleOffset = other.getExecutionOffset();
    if (otherScheduleOffset == null)
    {
      // other ScheduleOffset is null, so make sure this is also null
      rv &= getExecutionOffset() == null; 
    }
    else
    {
      // De reference guarded.  otherScheduleOffset cannot be null at this point.
      rv &= otherScheduleOffset.equals(getExecutionOffset());  
    }
    return rv;
  }

  public void updateScheduleManagerDOFromOldScheduleDO(ScheduleDO oldScheduleDO) throws ApplicationException
  {

    // End date
    setEndDate(getRecurPeriodEndByDate());

    // Type
    setScheduleType(oldScheduleDO.getScheduleType());

    // Schedule actions
    if (oldScheduleDO.getScheduleActionList() != null)
    {
      List<ScheduleActionRecordDO> newSchedActionList = new ArrayList<ScheduleActionRecordDO>();
      ScheduleActionRecordDO newSardo;
      // A null action list on the old schedule leaves this schedule's list unchanged.
      for (ScheduleActionRecordDO sardo : oldScheduleDO.getScheduleActionList())
      {
        try
        {
          // Actions are cloned so the new list shares no entries with the old schedule.
          newSardo = (ScheduleActionRecordDO)sardo.clone();
        }
        catch (CloneNotSupportedException e)
        {
          throw new ApplicationException("clone exception on ScheduleActionRecordDO:", e);
        }
        newSchedActionList.add(newSardo);
      }
      setScheduleActionList(newSchedActionList);
    }


    // Dates
    // No need to process dates for non-terminating schedules
    if (isTerminating())
    {
      if (oldScheduleDO.getCurrentScheduleDates() != null)
      {
        // Copy all event dates
        List<ScheduleDateDO> newSchedDates = new ArrayList<ScheduleDateDO>();
        ScheduleDateDO newSddo = null;
        for (ScheduleDateDO sddo : oldScheduleDO.getCurrentScheduleDates())
        {
          try
          {
            // Dates are cloned so later offset changes do not alter the old schedule.
            newSddo = (ScheduleDateDO)sddo.clone();
          }
          catch (CloneNotSupportedException e)
          {
            throw new ApplicationException("clone exception on ScheduleDateDO:", e);
          }
          newSchedDates.add(newSddo);
        }
        setCurrentScheduleDates(newSchedDates);
      }
    }
    else
    {
      // Just incase, remove dates for non-terminating schedules.
      setCurrentScheduleDates(null);
    }

    // Keeps the rule that the offset is never null after this update.
    if (getExecutionOffset() == null)
    {
      setExecutionOffset(new ScheduleOffsetDO());
    }
  }

  public String getScheduleProxyConstRecurrenceType(){
    if (RECURRENCE_TYPE_NONE.equals(getRecurrenceType()))
    {
      return RECURRENCE_TYPE_NONE;
    }
    else if (RECURRENCE_TYPE_MINUTE.equals(getRecurrenceType()))
    {
      // Minute recurrence maps to 'none' here and in getScheduleConstRecurrenceType. Unknown or
      // null types give null.
      return RECURRENCE_TYPE_NONE;
    }
    else if (RECURRENCE_TYPE_HOURLY.equals(getRecurrenceType()))
    {
      return RECURRENCE_TYPE_HOURLY;
    }
    else if (RECURRENCE_TYPE_DAILY.equals(getRecurrenceType()))
    {
      return RECURRENCE_TYPE_DAILY;
    }
    else if (RECURRENCE_TYPE_WEEKLY.equals(getRecurrenceType()))
    {
      return RECURRENCE_TYPE_WEEKLY;
    }
    else if (RECURRENCE_TYPE_MONTHLY.equals(getRecurrenceType()))
    {
      return RECURRENCE_TYPE_MONTHLY;
    }
    return null;
    
  }

  public String getScheduleConstRecurrenceType(){
    if (RECURRENCE_TYPE_NONE.equals(getRecurrenceType()))
    {
      return RECURRENCE_TYPE_NONE;
    }
    else if (RECURRENCE_TYPE_MINUTE.equals(getRecurrenceType()))
    {
      // Same mapping as above: minute becomes 'none'.
      return RECURRENCE_TYPE_NONE;
    }
    else if (RECURRENCE_TYPE_HOURLY.equals(getRecurrenceType()))
    {
      return RECURRENCE_TYPE_HOURLY;
    }
    else if (RECURRENCE_TYPE_DAILY.equals(getRecurrenceType()))
    {
      return RECURRENCE_TYPE_DAILY;
    }
    else if (RECURRENCE_TYPE_WEEKLY.equals(getRecurrenceType()))
    {
      return RECURRENCE_TYPE_WEEKLY;
    }
    else if (RECURRENCE_TYPE_MONTHLY.equals(getRecurrenceType()))
    {
      return RECURRENCE_TYPE_MONTHLY;
    }
    return null;
    
  }

  public String[] getScheduleProxyConstWeeklyDay(){
    
    
    if ((getSelectedExecutionWorkdays() == null) || (getSelectedExecutionWorkdays().length == 0)) return null;
    
    String[] retVal = new String[getSelectedExecutionWorkdays().length];
    int i = 0;
    for (String weekDay : getSelectedExecutionWorkdays())
    {
      // Unrecognised day tokens leave their slot null, so the returned array always has the same
      // length as the split result.
      if (ScheduleDO.RECURRENCE_WEEKLY_SUN.equals(weekDay))
      {
        retVal[i] = RECURRENCE_WEEKLY_SUN;
      }
      else if (ScheduleDO.RECURRENCE_WEEKLY_MON.equals(weekDay))
      {
        retVal[i] = RECURRENCE_WEEKLY_MON;
      }
      else if (ScheduleDO.RECURRENCE_WEEKLY_TUE.equals(weekDay))
      {
        retVal[i] = RECURRENCE_WEEKLY_TUE;
      }
      else if (ScheduleDO.RECURRENCE_WEEKLY_WED.equals(weekDay))
      {
        retVal[i] = RECURRENCE_WEEKLY_WED;
      }
      else if (ScheduleDO.RECURRENCE_WEEKLY_THU.equals(weekDay))
      {
        retVal[i] = RECURRENCE_WEEKLY_THU;
      }
      else if (ScheduleDO.RECURRENCE_WEEKLY_FRI.equals(weekDay))
      {
        retVal[i] = RECURRENCE_WEEKLY_FRI;
      }
      else if (ScheduleDO.RECURRENCE_WEEKLY_SAT.equals(weekDay))
      {
        retVal[i] = RECURRENCE_WEEKLY_SAT;
      }
      i++;
    }
    return retVal;
  }
  
  public String[] getScheduleConstWeeklyDay(){
    
      
      if ((getSelectedExecutionWorkdays() == null) || (getSelectedExecutionWorkdays().length == 0)) return null;
      
      String[] retVal = new String[getSelectedExecutionWorkdays().length];
      int i = 0;
      for (String weekDay : getSelectedExecutionWorkdays())
      {
        // Same mapping as the proxy variant. Unrecognised tokens stay null.
        if (ScheduleDO.RECURRENCE_WEEKLY_SUN.equals(weekDay))
        {
          retVal[i] = RECURRENCE_WEEKLY_SUN;
        }
        else if (ScheduleDO.RECURRENCE_WEEKLY_MON.equals(weekDay))
        {
          retVal[i] = RECURRENCE_WEEKLY_MON;
        }
        else if (ScheduleDO.RECURRENCE_WEEKLY_TUE.equals(weekDay))
        {
          retVal[i] = RECURRENCE_WEEKLY_TUE;
        }
        else if (ScheduleDO.RECURRENCE_WEEKLY_WED.equals(weekDay))
        {
          retVal[i] = RECURRENCE_WEEKLY_WED;
        }
        else if (ScheduleDO.RECURRENCE_WEEKLY_THU.equals(weekDay))
        {
          retVal[i] = RECURRENCE_WEEKLY_THU;
        }
        else if (ScheduleDO.RECURRENCE_WEEKLY_FRI.equals(weekDay))
        {
          retVal[i] = RECURRENCE_WEEKLY_FRI;
        }
        else if (ScheduleDO.RECURRENCE_WEEKLY_SAT.equals(weekDay))
        {
          retVal[i] = RECURRENCE_WEEKLY_SAT;
        }
        i++;
      }
      return retVal;
    }
  

  public String getScheduleProxyConstRecurrencePeriodType(){
    if (ScheduleDO.RECURRENCE_PERIOD_TYPE_INDEF.equals(getRecurrencePeriodType()))
    {
      return RECURRENCE_PERIOD_TYPE_INDEF;
    }
    else if (ScheduleDO.RECURRENCE_PERIOD_TYPE_ENDAFTER.equals(getRecurrencePeriodType()))
    {
      return RECURRENCE_PERIOD_TYPE_ENDAFTER;
    }
    else if (ScheduleDO.RECURRENCE_PERIOD_TYPE_ENDBY.equals(getRecurrencePeriodType()))
    {
      return RECURRENCE_PERIOD_TYPE_ENDBY;
    }
    
    return null;
  }
  
  public String getScheduleConstRecurrencePeriodType(){
    if (ScheduleDO.RECURRENCE_PERIOD_TYPE_INDEF.equals(getRecurrencePeriodType()))
    {
      return RECURRENCE_PERIOD_TYPE_INDEF;
    }
    else if (ScheduleDO.RECURRENCE_PERIOD_TYPE_ENDAFTER.equals(getRecurrencePeriodType()))
    {
      return RECURRENCE_PERIOD_TYPE_ENDAFTER;
    }
    else if (ScheduleDO.RECURRENCE_PERIOD_TYPE_ENDBY.equals(getRecurrencePeriodType()))
    {
      return RECURRENCE_PERIOD_TYPE_ENDBY;
    }
    
    return null;
  }

  public String getScheduleProxyConstEndAfterype()
  {
    if (ScheduleDO.RECURRENCE_ENDAFTER_TYPE_OCCR.equals(getRecurrencePeriodEndAfterType()))
    {
      return RECURRENCE_ENDAFTER_TYPE_OCCR;
    }
    else if (ScheduleDO.RECURRENCE_ENDAFTER_TYPE_MINS.equals(getRecurrencePeriodEndAfterType()))
    {
      // A minute end-after unit maps to null, the same result as an unknown unit.
      return null;
    }
    else if (ScheduleDO.RECURRENCE_ENDAFTER_TYPE_HOUR.equals(getRecurrencePeriodEndAfterType()))
    {
      return RECURRENCE_ENDAFTER_TYPE_HOUR;
    }
    else if (ScheduleDO.RECURRENCE_ENDAFTER_TYPE_DAYS.equals(getRecurrencePeriodEndAfterType()))
    {
      return RECURRENCE_ENDAFTER_TYPE_DAYS;
    }
    else if (ScheduleDO.RECURRENCE_ENDAFTER_TYPE_WEEK.equals(getRecurrencePeriodEndAfterType()))
    {
      return RECURRENCE_ENDAFTER_TYPE_WEEK;
    }
    else if (ScheduleDO.RECURRENCE_ENDAFTER_TYPE_MNTH.equals(getRecurrencePeriodEndAfterType()))
    {
      return RECURRENCE_ENDAFTER_TYPE_MNTH;
    }
    return null;
  }
  
  public String getScheduleConstEndAfterype()
  {
    if (ScheduleDO.RECURRENCE_ENDAFTER_TYPE_OCCR.equals(getRecurrencePeriodEndAfterType()))
    {
      return RECURRENCE_ENDAFTER_TYPE_OCCR;
    }
    else if (ScheduleDO.RECURRENCE_ENDAFTER_TYPE_MINS.equals(getRecurrencePeriodEndAfterType()))
    {
      // Same as the proxy variant: minutes give null.
      return null;
    }
    else if (ScheduleDO.RECURRENCE_ENDAFTER_TYPE_HOUR.equals(getRecurrencePeriodEndAfterType()))
    {
      return RECURRENCE_ENDAFTER_TYPE_HOUR;
    }
    else if (ScheduleDO.RECURRENCE_ENDAFTER_TYPE_DAYS.equals(getRecurrencePeriodEndAfterType()))
    {
      return RECURRENCE_ENDAFTER_TYPE_DAYS;
    }
    else if (ScheduleDO.RECURRENCE_ENDAFTER_TYPE_WEEK.equals(getRecurrencePeriodEndAfterType()))
    {
      return RECURRENCE_ENDAFTER_TYPE_WEEK;
    }
    else if (ScheduleDO.RECURRENCE_ENDAFTER_TYPE_MNTH.equals(getRecurrencePeriodEndAfterType()))
    {
      return RECURRENCE_ENDAFTER_TYPE_MNTH;
    }
    return null;
  }

  public boolean isMultiDayPerWeek()
  {
    // Only weekly schedules can be multi-day. Any other type returns false even when a weekday
    // string is stored.
    if (!RECURRENCE_TYPE_WEEKLY.equals(getRecurrenceType())) return false;
    String[] days = getSelectedExecutionWorkdays();
    return days != null && days.length > 1;
  }

  @Override
  public String toString()
  {
    final StringBuilder builder = new StringBuilder();
    builder.append( "ScheduleDO [_startDate=" ).append( _startDate ).append( ", _endDate=" ).append( _endDate ).append( ", _recurrenceEveryPeriod=" ).append( _recurrenceEveryPeriod ).append( ", _recurrenceWeekDay=" ).append( _recurrenceWeekDay ).append( ", _recurrenceMonthDay=" ).append( _recurrenceMonthDay )
        .append( ", _recurrencePeriodType=" ).append( _recurrencePeriodType ).append( ", _recurrencePeriodEndAfter=" ).append( _recurrencePeriodEndAfter ).append( ", _recurrencePeriodEndAfterType=" ).append( _recurrencePeriodEndAfterType ).append( ", _recurPeriodEndByDate=" ).append( _recurPeriodEndByDate )
        .append( ", _executionOffset=" ).append( _executionOffset ).append( ", _updated=" ).append( _updated ).append( ", " ).append( super.toString() ).append( "]" );
    return builder.toString();
  }
  
  // ------------------------------------------------------------------------------------------------------
  // ------ Do Not Access API beneath this line.  ---------------------------------------------------------
  // ------------------------------------------------------------------------------------------------------
  // ------------------------------------------------------------------------------------------------------
  // ------------------------------------------------------------------------------------------------------
  private static List<String> fieldsToNotPersist = Arrays.asList( new String[] { "updated" });
  /**
   * The updated flag is session state and must not be stored.
   */
  @Override
  public List<String> getFieldsToNotPersist() {
    // Adds to the list returned by the superclass rather than to a copy of it.
    List<String> list = super.getFieldsToNotPersist();
    list.addAll(fieldsToNotPersist);
    return list;
  }
}
