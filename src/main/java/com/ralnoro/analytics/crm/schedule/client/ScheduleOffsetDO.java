package com.ralnoro.analytics.crm.schedule.client;

import com.ralnoro.analytics.crm.cm.client.CampaignHelper;
import com.ralnoro.analytics.crm.flow.client.ScheduleDateDO;
import com.ralnoro.ci.services.common.scheduling.ScheduleOffsetVO;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Offset schedule with a whole-number amount and a unit name. Only a positive amount moves a date,
 * and equals treats any two zero offsets as equal whatever their units.
 */
public class ScheduleOffsetDO extends ScheduleBaseDO implements ScheduleInfoInterface
{
	private static final long serialVersionUID = 3L;
	
	/**
	 * <code>OFFSET_MINUTES</code> 
	 */
	public static final String OFFSET_MINUTES = "minutes";	

	/**
	 * <code>OFFSET_HOURS</code> 
	 */
	public static final String OFFSET_HOURS = "hours";	
	
	/**
	 * <code>OFFSET_DAYS</code> 
	 */
	public static final String OFFSET_DAYS = "days";

	/**
	 * <code>OFFSET_WEEKS</code> 
	 */
	public static final String OFFSET_WEEKS = "weeks";
	
	/**
	 * <code>OFFSET_MONTHS</code> 
	 */
	public static final String OFFSET_MONTHS = "months";
		
	/**
	 * Starts as zero hours. The no-arg constructor sets the same values again.
	 */
	private int _offset = 0;
	private String _units = OFFSET_HOURS;

	/**
	 * Constructs an instance with a zero offset measured in hours.
	 */
	public ScheduleOffsetDO()
	{
		super();
	
		setOffset(0);
		setUnits(OFFSET_HOURS);		
	}	

	/**
	 * Constructor which sets the schedule type, offset, and units.
	 * @param offset the offset
	 * @param units the units
	 */
	public ScheduleOffsetDO(int offset, String units)
	{
		// The fields are assigned directly. Units are not checked here, so an unknown name only
		// fails later, in computeOffset.
		super();
		_offset = offset;
		_units = units;
		setScheduleType("offsetToGroup");
	}
	
	/**
	 * @return the offset amount
	 */
	public int getOffset() 
	{
		return _offset;
	}

	/**
	 * @param offset the offset amount
	 */
	public void setOffset(int offset) 
	{
		_offset = offset;
	}
	
	/**
	 * @return true if the offset is non-zero
	 */
	public boolean hasOffset() 
	{
		return getOffset() != 0;
	}
	
	/**
	 * @return units returns the units of the offset such as 'minutes', 'hours', etc
	 */
	public String getUnits() 
	{
		return _units;
	}

	/**
	 * @param units sets the units of the offset such as 'minutes', 'hours', etc
	 */
	public void setUnits(String units) 
	{
		_units = units;
	}	
	
	@Override
	public boolean equals(Object obj)
	{
		if (obj == null) {
			return false;
		}
		
		if (obj instanceof ScheduleOffsetDO) {
			
			// Two zero offsets are equal even when their units differ, because neither moves a
			// date.
			if (getOffset() == 0 && ((ScheduleOffsetDO)obj).getOffset() == 0) {
				// offset and units not needed if offsets are zero
				return true;	
			}
			
			// A null unit equals only another null unit with the same amount.
			if (getUnits() == null) {
				return ((getOffset() == ((ScheduleOffsetDO)obj).getOffset()) && (((ScheduleOffsetDO)obj).getUnits() == null));
			}
			
			return ((getOffset() == ((ScheduleOffsetDO)obj).getOffset()) && 
					(getUnits().equals(((ScheduleOffsetDO)obj).getUnits())));
		}
		
		return false;
	}
	
	/**
	 * subtracts the offset from the date param and returns the computed date
	 * @param date
	 * @return
	 */
	public Date subtractOffset(Date date)
	{
		return computeOffset(date, this, true);
	}
	
	/**
	 * adds the schedule offset to the date param and returns the computed date
	 * @param date
	 * @return
	 */
	public Date addOffset(Date date)
	{
		return computeOffset(date, this, false);
	}		
	
	/**
	 * adds the schedule offset to the dates of the schedule date param and returns a new schedule date
	 * 
	 * @param scheduleDateDO
	 * @return
	 */
	public ScheduleDateDO addOffset(ScheduleDateDO scheduleDateDO)
	{
		
	  if (scheduleDateDO == null) 
	  {
	    return null;
	  } 
	  
	  // Copies the schedule date first so the caller's object is left as it was. Null scheduled or
	  // start dates stay null.
	  ScheduleDateDO offsetDateDO = new ScheduleDateDO(scheduleDateDO);
	  offsetDateDO.setScheduledDate(computeOffset(scheduleDateDO.getScheduledDate(), this, false));
	  offsetDateDO.setStartDate(computeOffset(scheduleDateDO.getStartDate(), this, false));	  

	  return offsetDateDO;		
	}
	
  /**
	 * Get the minutes diff for this offset setting.
	 * 
	 * @return minutes diff
	 */
	public long getOffsetInMinutes()
	{
		// Truncates toward zero. For example, 90 seconds of offset gives 1 minute.
		return getOffsetInMillis() / (60 * 1000);
	}

	/**
	 * Get the millisecond diff for this offset setting. if the offset value is <=0, 0 is returned
	 * 
	 * @return milliseconds difference
	 */
	public long getOffsetInMillis()
	{
		// Measured from the current time, so months and days give lengths that depend on the
		// calendar. One month from January 31 is shorter than one from March 1. Zero or negative
		// offsets return 0.
		if (getOffset() > 0)
		{
			Date today = new Date();
			Date offset = addOffset(today);
			return (offset.getTime() - today.getTime());
		}
	
		return 0;
	}

	/**
	 * Returns true if the offset is valid for the schedule data entered
	 * 
	 * @param schedule - schedule data object
	 * @return true if the offset is valid for the schedule data
	 */
	public boolean isValidForSchedule(ScheduleDO schedule) 
	{
		List occurList;
		try 
		{
			// Works on a clone because the occurrence list is built from the ScheduleDO passed in.
			ScheduleDO scheduleClone = (ScheduleDO)(schedule.clone());
			occurList = CampaignHelper.createOccurenceList(scheduleClone, "");
		}
		catch (CloneNotSupportedException e) 
		{
			throw new IllegalStateException("Could not clone ScheduleDO");
		}
		
		// The offset must be strictly shorter than the shortest gap between consecutive export
		// dates. Exports at 10:00, 12:00 and 13:00 give a 1-hour gap, so a 1-hour offset is
		// rejected.
		if (occurList.size() > 1)
		{
			// get the smallest interval
			long smallestInterval = Long.MAX_VALUE;
			for (int i = 0; i < (occurList.size() - 1); i++)
			{
				Date d1 = ((OccurenceDO)occurList.get(i)).getExportDate();
				Date d2 = ((OccurenceDO)occurList.get(i+1)).getExportDate();
				long interval = d2.getTime() - d1.getTime();
				if (interval < smallestInterval)
				{
					smallestInterval = interval;
				}
			}
			
			return getOffsetInMillis() < smallestInterval;
		}
		else
		{
			// with fewer than two occurrences there is no interval to check, so it is valid
			return true;
		}		
	}
	
	/**
	 * computes the offset of the date param and returns the computed date
	 * @param date
	 * @param offset
	 * @param subtract allows the computation and time direction to be controlled
	 * @return
	 */
	public static Date computeOffset(Date date, ScheduleOffsetDO offset, boolean subtract)
	{
		if (date == null) 
		{		
			return null;
		}
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return computeOffset(cal, offset, subtract);			
	}	
	
	/**
	 * Computes the offset to the given date
	 * 
	 * @param date
	 * @return returns date offset backward or forward depending on the subtract flag
	 */
	public static Date computeOffset(Calendar date, ScheduleOffsetDO offset, boolean subtract)
	{		
		// A null offset, or one of zero or less, returns the same instant unchanged. A positive
		// amount with unknown or null units throws, and null units throw NullPointerException.
		if (date == null) 
		{		
			return null;
		}
		
		// Works on a fresh Calendar so the caller's Calendar is not changed.
		Calendar rval = Calendar.getInstance();
		rval.setTime(date.getTime());

		if (offset != null)
		{
			if (offset.getOffset() > 0)
			{
				if (offset.getUnits().equals(OFFSET_MINUTES))
				{
					rval.add(Calendar.MINUTE, subtract ? -offset.getOffset() : offset.getOffset());
				}
				else if (offset.getUnits().equals(OFFSET_HOURS))
				{
					// Calendar.HOUR and HOUR_OF_DAY add the same amount, so 5 hours moves 05:00 to
					// 10:00.
					rval.add(Calendar.HOUR, subtract ? -offset.getOffset() : offset.getOffset());
				}
				else if (offset.getUnits().equals(OFFSET_DAYS))
				{
					rval.add(Calendar.DAY_OF_MONTH, subtract ? -offset.getOffset() : offset.getOffset());
				}
				else if (offset.getUnits().equals(OFFSET_WEEKS))
				{
					rval.add(Calendar.WEEK_OF_YEAR, subtract ? -offset.getOffset() : offset.getOffset());
				}
				else if (offset.getUnits().equals(OFFSET_MONTHS))
				{
					// Month arithmetic clamps the day. January 31 plus 1 month gives the last day
					// of February.
					rval.add(Calendar.MONTH, subtract ? -offset.getOffset() : offset.getOffset());
				}
				else 
				{
					throw new IllegalArgumentException("Invalid export offset type.");
				}
			}
		}

		return rval.getTime();
	}	
	
	public ScheduleOffsetVO toVO()
	{
		ScheduleOffsetVO vo = new ScheduleOffsetVO();

		vo.offset = getOffset();
		vo.units = getUnits();

		return vo;		
	}
	
	public void updateFromVO(ScheduleOffsetVO vo)
	{
		if (vo == null)
		{
			return;
		}
		setOffset(vo.offset);
		setUnits(vo.units);
	}	
		
  /**
   * Always "offsetToGroup". The second constructor stores the same value through setScheduleType,
   * but the no-arg constructor does not.
   */
  @Override
  public String getScheduleType() 
  {
    return "offsetToGroup";
  }	  
  
  
	/**
	 * Convenience method for comparing the offset of ScheduleOffsetDO s. Nulls are allowed.
	 * 
	 * @param s1
	 * @param s2
	 * @return true if the dos have equivalent offsets.
	 */
	public static boolean areEqual(ScheduleOffsetDO s1, ScheduleOffsetDO s2)
	{
		// all combinations of null and non-null
		if (s1 == null && s2 == null)
		{
			return true;
		}
		// A missing offset counts as equal to a zero offset.
		if (s1 == null)
		{
			return (s2.getOffset() == 0);
		}
		if (s2 == null)
		{
			return (s1.getOffset() == 0);
		}

		// if both are 0, then return true;
		if (s1.getOffset() == 0 && s2.getOffset() == 0)
		{
			return true;
		}

		// if either is non-zero, then compare
		if (s1.getOffset() != s2.getOffset())
		{
			return false;
		}

		// checked the same values, this is fine
		if (s1.getUnits() == null && s2.getUnits() == null)
		{
			return true;
		}
		// check for some nulls combinations
		if (s1.getUnits() == null && s2.getUnits() != null)
		{
			return false;
		}
		if (s2.getUnits() == null && s1.getUnits() != null)
		{
			return false;
		}

		// both are not null, compare the values
		return s2.getUnits().equals(s1.getUnits());
	}  
	  
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		ScheduleOffsetDO schodo = (ScheduleOffsetDO) super.clone();
		
		schodo.setOffset(getOffset());
		
		if (getUnits() != null)
		{
			// Copies the units into a new string. A null unit stays as it came from super.clone().
			schodo.setUnits(new String(getUnits()));
		}
		
		return schodo;
	}	    
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		
		builder.append(" Offset: " + getOffset());
		builder.append("( ");
		builder.append(getUnits());
		builder.append(" )");
		
		return builder.toString();	
	}
}
