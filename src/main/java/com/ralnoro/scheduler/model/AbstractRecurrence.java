package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class implements the IRecurrenceInfo interface for an abstract recurrence. It is never intended for direct 
 * instantiation but rather is meant to be extended. This insures that each implementation doesn't need to 
 * provide its own implementation of the methods provided here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractRecurrence", propOrder = { "startDateDataBinding", "endDateDataBinding", "skipCountDataBinding" })
public abstract class AbstractRecurrence extends RecurrenceBaseClass implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public Calendar getStartDateDataBinding() {
	    return startDateDataBinding;
	}
	
	public void setStartDateDataBinding(Calendar value) {
	    this.startDateDataBinding = value;
	}
	
	public Calendar getEndDateDataBinding() {
	    return endDateDataBinding;
	}
	
	public void setEndDateDataBinding(Calendar value) {
	    this.endDateDataBinding = value;
	}
	
	public Integer getSkipCountDataBinding() {
	    return skipCountDataBinding;
	}
	
	public void setSkipCountDataBinding(Integer value) {
	    this.skipCountDataBinding = value;
	}
	
	// StartDate is required in the schema, yet the field starts as null and toXML, injectXML and
	// toShortUniqueString all skip it when null.
	@XmlElement(name = "StartDate", required = true, type = String.class)
    @XmlJavaTypeAdapter(com.ralnoro.svcs.commons.webservice.jaxb.JaxbCalendarXmlAdapter.class)
    @XmlSchemaType(name = "date")
    protected Calendar startDateDataBinding = null;
	
	@XmlElement(name = "EndDate", type = String.class)
    @XmlJavaTypeAdapter(com.ralnoro.svcs.commons.webservice.jaxb.JaxbCalendarXmlAdapter.class)
    @XmlSchemaType(name = "date")
    protected Calendar endDateDataBinding = null;    
    
	// Defaults to 1, meaning every interval; setSkipCount rejects values below 1.
	@XmlElement(name = "SkipCount")
    protected Integer skipCountDataBinding = 1;	
	
    static final String XML_Starttime_Tag = "startTime";
    static final String XML_Endtime_Tag = "endTime";
	static final String XML_SkipCount_Tag = "skipCount";
    static final String XML_SkipCount = "count";
    
    // Start date and start time share one field, so either setter replaces both.
    public void setStartDate(final Calendar startDate)
    {
                this.startDateDataBinding = startDate;
    }
    
    /**
     * @see com.ralnoro.scheduler.model.IRecurrenceInfo#setStartTime(java.util.Calendar)
     */
    public void setStartTime(final Calendar startTime)
    {
                this.startDateDataBinding = startTime; 
    }
    
    /**
     * @see com.ralnoro.scheduler.model.IRecurrenceInfo#getStartDate()
     */
    public Calendar getStartDate()
    {
                return this.startDateDataBinding;
    }
    
    /**
     * @see com.ralnoro.scheduler.model.IRecurrenceInfo#getStartTime()
     */
    public Calendar getStartTime()
    {
                return this.startDateDataBinding;
    }
    
    /**
     * @see com.ralnoro.scheduler.model.IRecurrenceInfo#getSkipCount()
     */
    public int getSkipCount()
    {
                // Unboxes the Integer; a null set through setSkipCountDataBinding or JAXB throws
                // NullPointerException here.
                return skipCountDataBinding;
    }
    
    /**
     * @see com.ralnoro.scheduler.model.IRecurrenceInfo#setSkipCount(int)
     */
    public boolean setSkipCount(final int skipCount)
    {
                // Values of 0 or less are rejected and leave the current count unchanged.
                if (skipCount >= 1) {
                    skipCountDataBinding = skipCount;

                    // A skip count of 2 or more needs an anchor date to count intervals from, so
                    // the current moment is used when no start date exists.
                    if (((skipCountDataBinding >= 2) && (startDateDataBinding == null))) {
                                startDateDataBinding = new GregorianCalendar(Locale.getDefault());
                    }
                    
                    return true;
                }
    
                return false;
    }
    
    /**
     * @see com.ralnoro.scheduler.model.IRecurrenceInfo#setEndDate(java.util.Calendar)
     */
    public void setEndDate(Calendar endDate)
    {
                this.endDateDataBinding = endDate;
    }
    
    /**
     * @see com.ralnoro.scheduler.model.IRecurrenceInfo#setEndTime(java.util.Calendar)
     */
    public void setEndTime(Calendar endTime)
    {
                this.endDateDataBinding = endTime;
    }
    
    
    /**
     * @see com.ralnoro.scheduler.model.IRecurrenceInfo#getEndDate()
     */
    public Calendar getEndDate()
    {
            return this.endDateDataBinding;
    }
    
    /**
     * @see com.ralnoro.scheduler.model.IRecurrenceInfo#getEndTime()
     */
    public Calendar getEndTime()
    {
       return this.endDateDataBinding;
    }
    	
	 
    // Copies only when src is an AbstractRecurrence; any other source leaves this object
    // unchanged. Dates are cloned so later changes to the source do not reach the copy.
    protected void copyFrom(IRecurrenceInfo src)
    {
		if (src instanceof AbstractRecurrence) {
			AbstractRecurrence copyFrom = (AbstractRecurrence) src;

			if (copyFrom.startDateDataBinding != null) {
                this.startDateDataBinding = (Calendar) (copyFrom.startDateDataBinding.clone());
			} else {
                this.startDateDataBinding = null;
			}

			if (copyFrom.endDateDataBinding != null) {
                this.endDateDataBinding = (Calendar) (copyFrom.endDateDataBinding.clone());
			} else {
                this.endDateDataBinding = null;
			}
        	
			// Copies the Integer reference; Integer is immutable, so no clone is needed.
			this.skipCountDataBinding = copyFrom.skipCountDataBinding;
		}
		
	}
    		
	/**
	 * Appends the skip count and, when set, the start and end dates as XML elements.
	 */
	public void toXML(final StringBuffer sb) {   // Add any attributes specific to Recurrence object/dates n dates
	    // Emits <skipCount count="N"/> followed by optional startTime and endTime elements with no
	    // enclosing tag; the caller supplies the parent.
	    sb.append('<');
	    sb.append(XML_SkipCount_Tag);
	    sb.append(' ');
	    sb.append(XML_SkipCount);
	    sb.append("=");
	    sb.append('"');
	    sb.append(skipCountDataBinding);
	    sb.append('"');
	    sb.append("/>");
	
	    if (startDateDataBinding != null) {
			Calendar startTime = startDateDataBinding;
            
			sb.append('<');
			sb.append(XML_Starttime_Tag);
			sb.append(' ');
			sb.append("year");
			sb.append("=");
			sb.append('"');
			sb.append(startTime.get(Calendar.YEAR));
			sb.append('"');
			sb.append(' ');
			sb.append("month");
			sb.append("=");
			sb.append('"');
			// Calendar.MONTH is zero-based, so January is written as month="1".
			sb.append(startTime.get(Calendar.MONTH)+1);
			sb.append('"');
			sb.append(' ');
			sb.append("day");
			sb.append("=");
			sb.append('"');
			sb.append(startTime.get(Calendar.DAY_OF_MONTH));
			sb.append('"');
			sb.append("/>");
		}
	
		if (endDateDataBinding != null) {
			Calendar endTime = endDateDataBinding;
			
			sb.append('<');
			sb.append(XML_Endtime_Tag);
			sb.append(' ');
			sb.append("year");
			sb.append("=");
			sb.append('"');
			sb.append(endTime.get(Calendar.YEAR));
			sb.append('"');
			sb.append(' ');
			sb.append("month");
			sb.append("=");
			sb.append('"');
			sb.append(endTime.get(Calendar.MONTH)+1);
			sb.append('"');
			sb.append(' ');
			sb.append("day");
			sb.append("=");
			sb.append('"');
			sb.append(endTime.get(Calendar.DAY_OF_MONTH));
			sb.append('"');
			sb.append("/>");
		}
	}

	/**
	 * insert xml fragment into a parent tag (this)
	 * 
	 * @param doc
	 * @param tag
	 */
	public void injectXML(Document doc, Element tag) {
		Element skipCount = doc.createElement(XML_SkipCount_Tag);
		tag.appendChild(skipCount);
		// Throws NullPointerException if the skip count was set to null.
		skipCount.setAttribute(XML_SkipCount, skipCountDataBinding.toString());

		if (startDateDataBinding != null) {
			Calendar startTime = startDateDataBinding;
			Element aStartTime = doc.createElement(XML_Starttime_Tag);
			tag.appendChild(aStartTime);
			aStartTime.setAttribute("year", Integer.toString(startTime
					.get(Calendar.YEAR)));
			aStartTime.setAttribute("month", Integer.toString(startTime
					.get(Calendar.MONTH) + 1));
			aStartTime.setAttribute("day", Integer.toString(startTime
					.get(Calendar.DAY_OF_MONTH)));
		}

		if (endDateDataBinding != null) {
			Calendar endTime = endDateDataBinding;
			Element aEndTime = doc.createElement(XML_Endtime_Tag);
			tag.appendChild(aEndTime);
			aEndTime.setAttribute("year", Integer.toString(endTime
					.get(Calendar.YEAR)));
			aEndTime.setAttribute("month", Integer.toString(endTime
					.get(Calendar.MONTH) + 1));
			aEndTime.setAttribute("day", Integer.toString(endTime
					.get(Calendar.DAY_OF_MONTH)));
		}

	}

	public void toShortUniqueString(StringBuffer buff) {

		// Take our options (skipCount, start, and end) and use them to form
		// the String.

		buff.append("sk");
		// Produces for example "sk2_st<start>_et<end>_" with a trailing underscore; missing dates
		// drop their part, so "sk1_" alone means no dates.
		buff.append(skipCountDataBinding);
		buff.append('_');
		// start time
		if (startDateDataBinding != null) {
			buff.append("st" + calendarToShortString(startDateDataBinding));
			buff.append('_');
		}
		// end time
		if (endDateDataBinding != null) {
			buff.append("et" + calendarToShortString(endDateDataBinding));
			buff.append('_');
		}
	}

	/**
	 * Checks whether the first recurrence date on or after the query date falls on the query date itself.
	 * 
	 * @param queryDate
	 * @return true if the recurrence includes the query date
	 */
	public boolean includesDate(final Calendar queryDate) throws InvalidRecurrenceException {
		// Start and end of the query are the same day, so at most that day can be returned.
		Calendar endDate = (Calendar) queryDate.clone();
		List<?> results = getNextDates(queryDate, endDate, 1);
		if (results.size() > 0) {
			Calendar current = (Calendar) results.get(0);
			// Compares by day only, ignoring time of day.
			if (isEqualByDay(current, queryDate))
				return true;
			return false;
		}
		return false;
	}
 	
    /**
     * This method checks that the date is not before the start date, if there is one, and not after the
     * end date, if there is one.
     * 
     * @param currentDate
     * @return false if the 'current' date is before the start date or if there is an end date and the current date 
     * 		is after that, otherwise true
     */
    protected boolean isDateInRange(final Calendar currentDate) {
		final Calendar calStart = getStartDate();

		if (calStart != null)
		{
			// The start date is inclusive; only days strictly before it are out of range.
			if (isBeforeByDay(currentDate, calStart))
				return false;
		}

		if (isDateAfterRange(currentDate))
			return false;

		return true;
    }
    
    protected boolean isDateAfterRange(final Calendar currentDate) {
		final Calendar calEnd = getEndDate();
		
		if (calEnd != null)
		{
			// The end date is inclusive; only days strictly after it are out of range.
			if (isAfterByDay(currentDate, calEnd))
			{
				return true;
			}
		}

		return false;
    }

	/**
	 * Move the current date forward in multiples of the skip interval so that it ends up on the query date,
	 * or on the last interval date before it.
	 * 
	 * @param currentDate
	 * @param queryDate
	 * @param skipInterval
	 * @param fieldCode
	 */
    protected void moveCurrentDateJustBeforeQueryDate(final Calendar currentDate, final Calendar queryDate, final int skipInterval, final int fieldCode) {
		// A current date on or after the query date is left untouched; this method never moves
		// backwards from it.
		if (!isBeforeByDay(currentDate, queryDate))
			return;

		//Calculate move up the currentDate in multiples of 2 until we are on or past the queryDate
		int nNumAddsTo2TheN = 1;
		while (true) {

			// Steps double each round: with skip 1 the date moves +1, +2, +4, +8, reaching 15
			// intervals ahead after four adds.
			currentDate.add(fieldCode, skipInterval * nNumAddsTo2TheN);

			if (isBeforeByDay(currentDate, queryDate)) {
				nNumAddsTo2TheN *= 2;
			} else
				break;
		}

		//If we are on the query date, break out
		if (isEqualByDay(currentDate, queryDate))
			return;

		// In this case, we are past the query date.
		// Back up by halving steps, searching for the query date.

		nNumAddsTo2TheN /= 2;
		// Backs up by half the last step, then keeps halving, moving toward the query date like a
		// binary search.
		nNumAddsTo2TheN *= -1;

		for (; nNumAddsTo2TheN != 0; nNumAddsTo2TheN /= 2) {

			currentDate.add(fieldCode, skipInterval * nNumAddsTo2TheN);

			if (isEqualByDay(currentDate, queryDate))
				return;

			//Figure out if the next step needs to be positive or negative.
			//If you are behind the query date, go forward; otherwise go back.
			if (isBeforeByDay(currentDate, queryDate)) 
				nNumAddsTo2TheN = Math.abs(nNumAddsTo2TheN);
			else
				nNumAddsTo2TheN = -Math.abs(nNumAddsTo2TheN);
		}

		// make sure we haven't ended up after the query date.
		while (isAfterByDay(currentDate, queryDate)) {
			// The halving can finish one interval past the query date; stepping back guarantees
			// the result is on or before it.
			currentDate.add(fieldCode, -skipInterval);
		}

    }
}
