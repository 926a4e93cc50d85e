package com.ralnoro.scheduler.model;

import com.ralnoro.text.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Yearly Recurrence is a date recurrence which occurs yearly
 * <p>
 * The YearlyRecurrence must specify either specific Month/Day
 * parameters or specific DayOfWeek/WhichWeek parameters.
 * <p>
 * e.g. the third Monday of February or February 15
 * (A set of localized readable strings is also provided)
 * 
 * @see MonthlyRecurrence
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "YearlyRecurrence", propOrder = {
    "monthDataBinding",
    "dayOfMonthDataBinding",
    "dayOfWeekDataBinding",
    "whichWeekDataBinding"
})
public class YearlyRecurrence extends AbstractRecurrence implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	// Defaults are January 1 in fixed-date mode; the floating fields start at -1, meaning unset.
	@XmlElement(name = "Month")
	protected int monthDataBinding = 1;

	@XmlElement(name = "DayOfMonth")
	protected int dayOfMonthDataBinding = 1;

	@XmlElement(name = "DayOfWeek")
	protected int dayOfWeekDataBinding = -1;

	@XmlElement(name = "WhichWeek")
	protected int whichWeekDataBinding = -1;

    static final String XML_Yearly_Tag = "yearly";
	static final String XML_Month_of_Year = "month"; //$NON-NLS-1$
	static final String XML_Day_of_Month = "day"; //$NON-NLS-1$
    
	public YearlyRecurrence() {
	}
	
	/**
	 * Gets the monthDataBinding property
	 * @return returns an int representing the month of the year
	 * represented by Calendar.MONTH + 1, e.g. June = 6
	 */
	public int getMonthDataBinding() {
		return monthDataBinding;
	}

	/**
	 * Sets the monthDataBinding property
	 * @param value an int representing the month of the year
	 * represented by Calendar.MONTH + 1, e.g. June = 6
	 */
	public void setMonthDataBinding(int value) {
		monthDataBinding = value;
	}

	/**
	 * Gets the dayOfMonth property
	 * @return returns an int representing the day of the month
	 * represented in the normal way, e.g. June 1 = 1
	 */
	public int getDayOfMonthDataBinding() {
		return dayOfMonthDataBinding;
	}

	/**
	 * Sets the dayOfMonth property
	 * @param value an int representing the day of the month
	 * represented in the normal way, e.g. June 1 = 1
	 * 
	 * @see #setDate(int, int)
	 */
	public void setDayOfMonthDataBinding(int value) {
		dayOfMonthDataBinding = value;
	}

	/**
	 * Gets the dayOfWeek property
	 * @return returns an int representing the day of the week.
	 * e.g. Sunday=64, Monday=1, Tuesday=2, Wednesday=4, etc
	 */
	public int getDayOfWeekDataBinding() {
		return dayOfWeekDataBinding;
	}

	/**
	 * Sets the dayOfWeek property
	 * @param value an int representing the day of the week.
	 * e.g. Sunday=64, Monday=1, Tuesday=2, Wednesday=4, etc
	 * 
	 * @see #setFloatingDay(int, int, int)
	 */
	public void setDayOfWeekDataBinding(int value) {
		dayOfWeekDataBinding = value;
	}

	/**
	 * Gets the whichWeek property
	 * @return returns an int representing the week of the month.
	 * e.g. First=1, Second=2, Third=3, Fourth=4, Last=6
	 */
	public int getWhichWeekDataBinding() {
		return whichWeekDataBinding;
	}

	/**
	 * Sets the whichWeek property
	 * @param value an int representing the week of the month.
	 * e.g. First=1, Second=2, Third=3, Fourth=4, Last=6
	 * 
	 * @see #setFloatingDay(int, int, int)
	 */
	public void setWhichWeekDataBinding(int value) {
		whichWeekDataBinding = value;
	}
	
	
	/**
	 * setDate() updates the month and day parameters
	 * @param monthOfYear must be an int representing the month of the year
	 * represented in the format of 1-12    (January=1,December=12, etc). Valid range is 1-12
	 * @param dayOfMonth must be an int representing the day of the month
	 * represented in the normal way. Valid range is 1-31 but must be a valid day 
	 * of the specified month in the leap year, e.g. February=29, April 31 not allowed.
	 * 
	 * If dayOfMonth is too large (e.g. February 31), then setDate is ignored
	 * @return true if the parameters were accepted, false otherwise
	 */
	public boolean setDate(int monthOfYear, int dayOfMonth) {
		boolean result = false;
		
		// Coarse bounds check first; the per-month limit below narrows the day further.
		if ( (monthOfYear >= 1) && (monthOfYear <= 12) && (dayOfMonth >= 1) && (dayOfMonth <= 31) ) {
			Calendar cal = new GregorianCalendar(Locale.getDefault());
			cal.set(Calendar.MONTH, monthOfYear-1);
			
			int maxDays = 0;
			switch (monthOfYear) {
			case 1: maxDays = 31; break;
			// February allows 29 so that a leap-day date can be stored; getNextDates skips it in
			// non-leap years.
			case 2: maxDays = 29; break;
			case 3: maxDays = 31; break;
			case 4: maxDays = 30; break;
			case 5: maxDays = 31; break;
			case 6: maxDays = 30; break;
			case 7: maxDays = 31; break;
			case 8: maxDays = 31; break;
			case 9: maxDays = 30; break;
			case 10: maxDays = 31; break;
			case 11: maxDays = 30; break;
			case 12: maxDays = 31; break;
			}
			
			// too many days in the requested month
			if (maxDays < dayOfMonth)
				return false;
			
			monthDataBinding = monthOfYear;
			dayOfMonthDataBinding = dayOfMonth;
			
			// A fixed date and a floating day are exclusive; -1 turns off the floating fields,
			// which all consumers test by "!= -1" or "> 0".
			whichWeekDataBinding = -1;
			dayOfWeekDataBinding = -1;
			result = true;
		}
		
		return result;
	}
	
	/** 
	 * setFloatingDay() updates the month, whichWeek and dayOfWeek parameters
	 * @param monthOfYear must be an int representing the month of the year
	 * represented in the format of 1-12    (January=1,December=12, etc). 
	 * Valid range is 1-12
	 * @param dayOfWeek an int representing the day of the week as a bit mask;
	 * e.g. Sunday=64, Monday=1, Tuesday=2, Wednesday=4, etc, any day=128
	 * @param whichWeek an int representing the week of the month.
	 * e.g. First=1, Second=2, Third=3, Fourth=4, Last=6
	 * @return true if the parameters were accepted, false otherwise
	 */
	public boolean setFloatingDay(int monthOfYear, int dayOfWeek, int whichWeek) {
		boolean result = false;
		
		// Only the single-bit weekday values 1-64, or 128 for any day, are accepted; combined
		// masks are rejected. whichWeek 5 is not valid and Last is 6.
		if ( monthOfYear >= 1 && monthOfYear <= 12 && 
			( whichWeek == 1 ||
			  whichWeek == 2 ||
			  whichWeek == 3 ||
			  whichWeek == 4 ||
			  whichWeek == 6 ) && 
			( dayOfWeek == 1 || 
			  dayOfWeek == 2 ||
			  dayOfWeek == 4 ||
			  dayOfWeek == 8 ||
			  dayOfWeek == 16 ||
			  dayOfWeek == 32 ||
			  dayOfWeek == 64 ||
			  dayOfWeek == 128 
			  ) ) {
				  
			// A day of 0 marks floating mode; getNextDates, includesDate and toString branch on
			// dayOfMonth being positive.
			dayOfMonthDataBinding = 0;
			
			dayOfWeekDataBinding = dayOfWeek;
			whichWeekDataBinding = whichWeek;
			monthDataBinding = monthOfYear;
			
			result = true;
		}
		return result;
	}
	
	/**
	 * Returns the monthOfYear parameter.
	 * @return int value representing the month of the year 
	 * (January=1, etc)
	 */
	public int getMonth() {
		return monthDataBinding;
	}

	/**
	 * Returns the dayOfMonth parameter. Note this value is set to 0
	 * by setFloatingDay
	 * 
	 * @return int value representing the day of the month
	 */
	public int getDay() {
		return dayOfMonthDataBinding;
	}

	/**
	 * Returns the dayOfWeek parameter. 
	 * 
	 * @return int value representing the day of the week
	 */
	public int getDayOfWeek() {
		return dayOfWeekDataBinding;
	}

	/**
	 * Returns the whichWeek parameter. 
	 * 
	 * @return int value representing the week of the month
	 */
	public int getWhichWeek() {
		return whichWeekDataBinding;
	}

	/**
	 * toString(Locale) returns a YearlyRecurrence in a human 
	 * readable form
	 * 
	 * @param locale the Locale which should be used when evaluating
	 * the field names and the date format
	 */
	public String toString( Locale locale )
	{	
		String strClassName = YearlyRecurrence.class.getName();
		// The bundle is resolved from this class's package, so PropertyBundle must sit next to
		// this class.
		String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
		String strBundlePath = strPackageName + ".PropertyBundle"; //$NON-NLS-1$
		ResourceBundle bundle = ResourceBundle.getBundle(strBundlePath, locale );
		String expression = ""; //$NON-NLS-1$

		Calendar startTime = getStartDate();
		Calendar endTime = getEndDate();
		
		String startTimeString = null;
		if (startTime != null)
			startTimeString = dateToString(startTime, locale);

		String endTimeString = null;
		if (endTime != null)
			endTimeString = dateToString(endTime, locale);

		String monthString = "";
		switch (monthDataBinding) {
		case 1: monthString = bundle.getString( "Recurrence.toString.Month.Jan.txt" ); break;
		case 2: monthString = bundle.getString( "Recurrence.toString.Month.Feb.txt" ); break;
		case 3: monthString = bundle.getString( "Recurrence.toString.Month.Mar.txt" ); break;
		case 4: monthString = bundle.getString( "Recurrence.toString.Month.Apr.txt" ); break;
		case 5: monthString = bundle.getString( "Recurrence.toString.Month.May.txt" ); break;
		case 6: monthString = bundle.getString( "Recurrence.toString.Month.June.txt" ); break;
		case 7: monthString = bundle.getString( "Recurrence.toString.Month.July.txt" ); break;
		case 8: monthString = bundle.getString( "Recurrence.toString.Month.Aug.txt" ); break;
		case 9: monthString = bundle.getString( "Recurrence.toString.Month.Sept.txt" ); break;
		case 10: monthString = bundle.getString( "Recurrence.toString.Month.Oct.txt" ); break;
		case 11: monthString = bundle.getString( "Recurrence.toString.Month.Nov.txt" ); break;
		case 12: monthString = bundle.getString( "Recurrence.toString.Month.Dec.txt" ); break;
		}

		// A positive day means fixed-date mode; this test comes before the floating-day test, so
		// when both are set the fixed date wins.
		if ( (monthDataBinding >= 1) && (dayOfMonthDataBinding >= 1) ) {

			// With a skip count above 1 and no start date, no branch matches and the result is an
			// empty string.
			if (getSkipCount() > 1) {
				// With a skip count the text is only produced when a start date is set,
				// e.g. Occurs on April 3, every 3 years, starting on 3/16/2001
				if (startTimeString != null) {
					if (endTimeString == null) {
						Object[] fmt = new Object[] {
								String.valueOf(getSkipCount()), 
								monthString, 
								String.valueOf(dayOfMonthDataBinding),
								startTimeString };
						expression = Message.format( bundle,
								"YearlyRecurrence.toString.SkipMonthOffsetStart.fmt.txt" ,fmt);
					} else {
						Object[] fmt = new Object[] {
								String.valueOf(getSkipCount()), 
								monthString, 
								String.valueOf(dayOfMonthDataBinding),
								startTimeString,
								endTimeString };
						expression = Message.format( bundle,
								"YearlyRecurrence.toString.SkipMonthOffsetStartEnd.fmt.txt" ,fmt);
					}
				}
			
			} else if ( (startTimeString == null) && (endTimeString == null) ) {
				Object[] fmt = new Object[] { monthString, 
											  String.valueOf(dayOfMonthDataBinding) };
				expression = Message.format( bundle,
						"YearlyRecurrence.toString.MonthOffset.fmt.txt" ,fmt);

			} else if (endTimeString == null) {
				Object[] fmt = new Object[] { monthString, 
											  String.valueOf(dayOfMonthDataBinding),
											  startTimeString };
				expression = Message.format( bundle,
					"YearlyRecurrence.toString.MonthOffsetStart.fmt.txt" ,fmt);

			} else if (startTimeString == null) {
				Object[] fmt = new Object[] { monthString, 
											  String.valueOf(dayOfMonthDataBinding),
											  endTimeString };
				expression = Message.format( bundle,
					"YearlyRecurrence.toString.MonthOffsetEnd.fmt.txt" ,fmt);

			} else {
				Object[] fmt = new Object[] { monthString, 
											  String.valueOf(dayOfMonthDataBinding),
											  startTimeString, 
											  endTimeString };
				expression = Message.format( bundle,
						"YearlyRecurrence.toString.MonthOffsetStartEnd.fmt.txt" ,fmt);
			}

		} else if ( (monthDataBinding >= 1) && 
		            (whichWeekDataBinding != -1) &&
			        (dayOfWeekDataBinding != -1) ) {

			// day of week bit mask: Monday=1 ... Sunday=64, any day=128
			String dayOfWeekString = "";
			switch (dayOfWeekDataBinding) {
			case 1: dayOfWeekString = bundle.getString( "Recurrence.toString.DayOfWeek.Monday.txt" ); break;
			case 2: dayOfWeekString = bundle.getString( "Recurrence.toString.DayOfWeek.Tuesday.txt" ); break;
			case 4: dayOfWeekString = bundle.getString( "Recurrence.toString.DayOfWeek.Wednesday.txt" ); break;
			case 8: dayOfWeekString = bundle.getString( "Recurrence.toString.DayOfWeek.Thursday.txt" ); break;
			case 16: dayOfWeekString = bundle.getString( "Recurrence.toString.DayOfWeek.Friday.txt" ); break;
			case 32: dayOfWeekString = bundle.getString( "Recurrence.toString.DayOfWeek.Saturday.txt" ); break;
			case 64: dayOfWeekString = bundle.getString( "Recurrence.toString.DayOfWeek.Sunday.txt" ); break;
			case 128: dayOfWeekString = bundle.getString( "Recurrence.toString.Anyday.txt" ); break;
			}

			// week of month: First=1 ... Fourth=4, Last=6
			String whichWeekString = "";
			switch (whichWeekDataBinding) {
			case 1: whichWeekString = bundle.getString( "Recurrence.toString.Ordinal.First.txt" ); break;
			case 2: whichWeekString = bundle.getString( "Recurrence.toString.Ordinal.Second.txt" ); break;
			case 3: whichWeekString = bundle.getString( "Recurrence.toString.Ordinal.Third.txt" ); break;
			case 4: whichWeekString = bundle.getString( "Recurrence.toString.Ordinal.Fourth.txt" ); break;
			case 6: whichWeekString = bundle.getString( "Recurrence.toString.Ordinal.Last.txt" ); break;
			}

			// As above, a skip count without a start date leaves the expression empty.
			if (getSkipCount() > 1) {

				// With a skip count the text is only produced when a start date is set,
				// e.g. Occurs on the first Monday of January, every 3 years, starting on 8/16/2003
				if (startTimeString != null) {
					if (endTimeString == null) {
						Object[] fmt = new Object[] { whichWeekString,
								dayOfWeekString,
								monthString, 
								String.valueOf(getSkipCount()), 
								startTimeString };
						expression = Message.format( bundle,
								"YearlyRecurrence.toString.OrdinalDayMonthSkipStart.fmt.txt",fmt);

					} else {
						Object[] fmt = new Object[] { whichWeekString,
								dayOfWeekString,
								monthString, 
								String.valueOf(getSkipCount()), 
								startTimeString,
								endTimeString };
						expression = Message.format( bundle,
								"YearlyRecurrence.toString.OrdinalDayMonthSkipStartEnd.fmt.txt",fmt );
					}
				}
			
			} else if ( (startTimeString == null) && (endTimeString == null) ) {
				Object[] fmt = new Object[] { whichWeekString,
											  dayOfWeekString,
											  monthString };
				expression = Message.format( bundle,
						"YearlyRecurrence.toString.OrdinalDayMonth.fmt.txt", fmt);

			} else if (endTimeString == null) {
				Object[] fmt = new Object[] { whichWeekString,
											  dayOfWeekString,
											  monthString,
											  startTimeString };
				expression = Message.format( bundle,
					"YearlyRecurrence.toString.OrdinalDayMonthStart.fmt.txt", fmt);

			} else if (startTimeString == null) {
				Object[] fmt = new Object[] { whichWeekString,
											  dayOfWeekString,
											  monthString,
											  endTimeString };
				expression = Message.format( bundle,
					"YearlyRecurrence.toString.OrdinalDayMonthEnd.fmt.txt", fmt);

			} else {
				Object[] fmt = new Object[] { whichWeekString,
											  dayOfWeekString,
											  monthString,
											  startTimeString, 
											  endTimeString };
				expression = Message.format( bundle,
						"YearlyRecurrence.toString.OrdinalDayMonthStartEnd.fmt.txt", fmt);
			}
		}
		
		return expression;
	}
	
	/**
	 * Gets the occurrences between queryDate and endQueryDate,
	 * applying the start and end dates, the recurrence settings
	 * and the skip count.
	 * 
	 * if queryDate and endQueryDate are the same, the resulting
	 * list will be of zero or one entries (depending upon whether a valid
	 * occurrence occurred on the queryDate)
	 * 
	 * @param queryDate the date (with time component) at which
	 * the query should start looking for matching Recurrence parameters
	 * @param endQueryDate the date (with time component) at which
	 * the query should end looking for matching recurrence parameters
	 * @param count if set to 0 returns all matching occurrences; a negative
	 * value returns an empty list. Otherwise stops
	 * when 'count' matches have been found
	 */
	public List<Calendar> getNextDates(Calendar queryDate, Calendar endQueryDate, int count) throws InvalidRecurrenceException {
		ArrayList<Calendar> results = new ArrayList<Calendar>();
		
		// A null bound or a negative count gives an empty list rather than an exception.
		if ( endQueryDate==null || queryDate==null || count<0 )
			return results;
		
		
		Calendar calStart = getStartDate();
		// Work on a clone so the caller's query date is never changed by the set/add calls below.
		Calendar currentDate = (Calendar) queryDate.clone();
		
		if ( calStart != null ) {
			// A query before the start date begins at the start date, because there are no earlier
			// occurrences.
			if ( isBeforeByDay(currentDate, calStart) ) {
				currentDate = (Calendar) calStart.clone();
			} else {
				// With a skip count, the occurrence years are counted from the start date's year,
				// so stepping must begin there and not at the query year, or the cadence would
				// drift.
				if ( getSkipCount() > 1 ) {
					// start from the start date's year in the recurrence month and step
					// forward by the skip count to just before the query date
					currentDate = (Calendar) calStart.clone();
					// Anchor on day 1 before changing the month, so a start day such as the 31st
					// cannot overflow into the following month when the recurrence month is
					// shorter.
					currentDate.set(Calendar.DAY_OF_MONTH, 1);
					currentDate.set(Calendar.MONTH, getMonth()-1);
									
					moveCurrentDateJustBeforeQueryDate(currentDate, queryDate, getSkipCount(), Calendar.YEAR);
				}
			}			
		}

		// The month is forced on every path; the day is chosen inside the loop for each year.
		currentDate.set(Calendar.DAY_OF_MONTH, 1);
		currentDate.set(Calendar.MONTH, getMonth()-1);
		int dayOfMonth = getDay();
		int dayOfWeek = getDayOfWeek();
		int whichWeek = getWhichWeek();
		
		// do all recurrence occurrences of the actual month and year...
		while (!isAfterByDay(currentDate, endQueryDate)) {
			boolean useThisDay = true;
			if (dayOfMonth > 0) {
				// a fixed day that does not exist in this year's month (e.g. February 29
				// in a non leap year) is skipped
				int theMaxDay = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
				// A fixed day that is longer than this year's month is not clamped; the year is
				// skipped, so February 29 only appears in leap years.
				if ( theMaxDay >= dayOfMonth )
					currentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);				
				else
					useThisDay = false;
				
			} else {
				// 128 means any day of the week
				if ( dayOfWeek == 128 ) {
					// For "any day" (128), the ordinal picks a day of the month directly rather
					// than a weekday, so DAY_OF_WEEK is left untouched.
					int ordinalIndex = MonthlyRecurrence.getDayOfMonthFromOrdinal( currentDate, whichWeek );					
					currentDate.set(Calendar.DAY_OF_MONTH, ordinalIndex);
				} else {
					// Translate the bit mask (Monday=1 ... Sunday=64) into a Calendar weekday,
					// then pick its ordinal week; Last=6 is mapped by getWeekOfMonthFromOrdinal.
					int calendarWeekDay = WeeklyRecurrence.getCalendarWeekDay(dayOfWeek);
					currentDate.set(Calendar.DAY_OF_WEEK, calendarWeekDay);
					
					int ordinalIndex = MonthlyRecurrence.getWeekOfMonthFromOrdinal(whichWeek);
					currentDate.set(Calendar.DAY_OF_WEEK_IN_MONTH, ordinalIndex);
				}
			}
	
			// A candidate counts only when it is on or after the query date and inside the
			// recurrence's own start/end range; the end query date is checked again because
			// setting the day can move the date past it.
			if ( useThisDay && !isBeforeByDay(currentDate, queryDate) && isDateInRange(currentDate) ) {
				if ( isAfterByDay(currentDate, endQueryDate) )
					return results;
				
				// Store a clone, because currentDate keeps being changed by the next iteration.
				results.add( (Calendar)currentDate.clone() );
				
				// A count of 0 means no limit; any positive count stops as soon as that many dates
				// are collected.
				if (count > 0 && results.size() >= count)
					return results;
			}

			// Advance by the skip count, then reset to day 1, so next year's day lookup starts
			// from a day that exists in every month; with a skip count of 3, an occurrence in 2004
			// is followed by a check in 2007.
			currentDate.add(Calendar.YEAR, getSkipCount());
			currentDate.set(Calendar.DAY_OF_MONTH, 1);
			
			// Stop as soon as the stepped date lies past the recurrence's end date, even if the
			// query window extends further.
			if ( isDateAfterRange(currentDate) ) {
				break;
			}
		}
		
		return results;
	}
	
	/**
	 * includesDate(java.util.Calendar) returns a boolean value
	 * indicating whether the YearlyRecurrence occurs on that date
	 * 
	 * @param queryDate the date (with time component) that will be
	 * checked for a valid occurrence
	 * @return true if the YearlyRecurrence includes the specified date or
	 * false if not
	 */
	public boolean includesDate(Calendar queryDate) throws InvalidRecurrenceException {
		if (!isDateInRange(queryDate)) {
			return false;
		}
		
		// A fixed-date recurrence matches on both day and month; Calendar.MONTH is zero-based,
		// hence getMonth()-1.
		if ( getDay() > 0 ) {
			if ( queryDate.get(Calendar.DAY_OF_MONTH) != getDay() ) {
				return false;
			} 
			
			if ( queryDate.get(Calendar.MONTH) != (getMonth()-1) ) {
				return false;
			}			
		} else {

			if ( queryDate.get(Calendar.MONTH) != (getMonth()-1) ) {
				return false;
			}
			
			boolean okay = MonthlyRecurrence.isDateAllowedUnderOrdinalSettings(queryDate, getDayOfWeek(), getWhichWeek()) ;
			
			if ( !okay ) {
				return false;
			}
		}
		
		// Only a skip count above 1 needs the base class to check that the year falls on the
		// cadence counted from the start date.
		if ( getSkipCount() > 1 ) {
			return super.includesDate(queryDate);
		} 
		
		return true;
	}
	
    /**
     * Returns a copy of this instance. 
     * 
     * @return a copy of this instance 
     */
    public IRecurrenceInfo copy() {
    	YearlyRecurrence r = new YearlyRecurrence();
    	r.copyFrom(this);
    	return r;
    }
    
    /**
     * Will copy the properties from source over this instance.
     * If source is not the same IRecurrenceInfo type as this instance,
     * copyFrom() will silently return with no change performed
     */
    public void copyFrom(IRecurrenceInfo source) {
    	// A source of another recurrence type is ignored, leaving this instance unchanged.
    	if ( source instanceof YearlyRecurrence ) {
        	YearlyRecurrence r = (YearlyRecurrence) source;    
        	
        	// Copy the shared base fields (dates, skip count) before the yearly ones.
        	super.copyFrom(r);
        	
        	dayOfMonthDataBinding	= r.dayOfMonthDataBinding;
        	dayOfWeekDataBinding	= r.dayOfWeekDataBinding;
        	monthDataBinding 		= r.monthDataBinding;
        	whichWeekDataBinding	= r.whichWeekDataBinding;
    	}
    }
    
	/**
	 * toXML renders the IRecurrenceInfo as an XML node in 
	 * the form: <yearly [attributes]>[IRecurrenceInfo]
	 * </yearly>
	 */
	public void toXML(StringBuffer w) {		
		w.append("<" ); //$NON-NLS-1$
		w.append( XML_Yearly_Tag );

		// Attributes are written only for positive values, so -1 floating fields and the 0 day set
		// by setFloatingDay are left out.
		if ( monthDataBinding > 0 ) {
			w.append( ' ' );
			w.append( XML_Month_of_Year );
			w.append( "=" );
			w.append( '"' );
			w.append( monthDataBinding );
			w.append( '"' );
		}
		
		if ( dayOfMonthDataBinding > 0 ) {
			w.append( ' ' );
			w.append( XML_Day_of_Month );
			w.append( "=" );
			w.append( '"' );
			w.append( dayOfMonthDataBinding );
			w.append( '"' );
		}
		
		// Weekday and week are written as a pair or not at all, so a reader never sees half of a
		// floating rule.
		if ( dayOfWeekDataBinding > 0 && whichWeekDataBinding > 0 ) {
			w.append( ' ' );
			w.append( "dayOfWeek" );
			w.append( "=" );
			w.append( '"' );
			w.append( dayOfWeekDataBinding );
			w.append( '"' );

			w.append( ' ' );
			w.append( "whichWeek" );
			w.append( "=" );
			w.append( '"' );
			w.append( whichWeekDataBinding );
			w.append( '"' );
		}
		
		w.append( ">" ); //$NON-NLS-1$
	
	    // Base-class content is nested inside the yearly element, before its closing tag.
	    super.toXML(w);
        
		w.append( "</" ); //$NON-NLS-1$
		w.append( XML_Yearly_Tag );
		w.append( '>' );
	}

	
	/**
	 * Inserts the IRecurrenceInfo as an XML node in the form:
	 * <yearly [attributes]>[IRecurrenceInfo]
	 * </yearly>
	 * 
	 * @param doc is the XMLDocument which will be used to create the
	 * node and all of its sub nodes and attributes
	 * 
	 * @param parent is the parent which will contain the child
	 * XML node of this IRecurrenceInfo
	 * 
	 */
	public void injectXML(Document doc, Element parent ) {
		
		Element tag = doc.createElement( XML_Yearly_Tag );
		parent.appendChild(tag);
		
		if ( monthDataBinding > 0 )
			tag.setAttribute(XML_Month_of_Year, Integer.toString(monthDataBinding));
		
		if ( dayOfMonthDataBinding > 0 )
			tag.setAttribute(XML_Day_of_Month, Integer.toString(dayOfMonthDataBinding));

		// As in toXML, the floating attributes are emitted only as a complete pair.
		if ( dayOfWeekDataBinding > 0 && whichWeekDataBinding > 0 ) {
			tag.setAttribute("dayOfWeek", Integer.toString(dayOfWeekDataBinding));
			tag.setAttribute("whichWeek", Integer.toString(whichWeekDataBinding));
		}
		
	    super.injectXML(doc, tag);		
	}


	/**
	 * Will append a compressed string representing
	 * the YearlyRecurrence object
	 * 
	 * @param buffer is a StringBuffer method for building the string
	 */
	public void toShortUniqueString(StringBuffer buffer) {
		// The "YE_" prefix keeps yearly keys distinct from other recurrence types; for February
		// 15, this gives "YE_m2_d15_" followed by the base part.
		buffer.append("YE_");
		
		if (monthDataBinding > 0)
			buffer.append("m" + monthDataBinding + '_');
		
		if (dayOfMonthDataBinding > 0)
			buffer.append("d" + dayOfMonthDataBinding + '_');
		
		// The "dw" and "ww" tags are written only as a pair, matching the XML output.
		if (dayOfWeekDataBinding > 0 && whichWeekDataBinding > 0)
			buffer.append("dw" + dayOfWeekDataBinding  + "ww" + whichWeekDataBinding + '_');
		
		super.toShortUniqueString(buffer);
	}
}
