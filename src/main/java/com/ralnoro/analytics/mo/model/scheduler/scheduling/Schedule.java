/*
 * Recurrence settings for a scheduled job, kept as string codes ("none", "hour", "day", "week",
 * "month", "indef", "by", "after", "occur") with a start and an end timestamp. The numeric
 * constructor decodes integer codes into these strings. recurrence_type picks whether the job
 * repeats and how the repetition ends. recurrence_granularity picks the period.
 * recurrence_count_granularity picks the unit of an "after" limit. clone gives copies their own
 * timestamp objects, and subclasses extend clone with their own fields.
 */
package com.ralnoro.analytics.mo.model.scheduler.scheduling;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

public class Schedule implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public String id  = null;
    public String recurrenceType  = "none";
    public int recurrenceEveryPeriod = 1;
    public int recurrenceMonthDay = 1;
    public String recurrenceWeekDay = "sun";
    /**
     * Both defaults take the construction time, so a no-argument Schedule starts and ends at the
     * same instant.
     */
    public Timestamp startDateTime = new Timestamp(new Date().getTime());
    public Timestamp endDateTime = new Timestamp(new Date().getTime());
    public String recurrencePeriodType = "indef";
    public int recurrencePeriodEndAfter = 1;
    public String recurrencePeriodEndAfterType = "occur";
    
// Constructors
    public Schedule() {
        
    }

    @Override
    public Object clone() {
        Schedule retval = null;
        try {
            retval = (Schedule) super.clone();
            retval.id = this.id;
            retval.recurrenceType = this.recurrenceType;
            retval.recurrenceEveryPeriod = this.recurrenceEveryPeriod;
            retval.recurrenceMonthDay = this.recurrenceMonthDay;
            retval.recurrenceWeekDay = this.recurrenceWeekDay;
            // New Timestamp copies keep the clone's dates independent of this object; throws
            // NullPointerException if the start date is null, while a null end date stays null.
            retval.startDateTime = new Timestamp(this.startDateTime.getTime());
            retval.endDateTime = this.endDateTime == null ? null : new Timestamp(this.endDateTime.getTime());
            retval.recurrencePeriodType = this.recurrencePeriodType;
            retval.recurrencePeriodEndAfter = this.recurrencePeriodEndAfter;
            retval.recurrencePeriodEndAfterType = this.recurrencePeriodEndAfterType;
        } catch (CloneNotSupportedException cnse) {
            // On failure the method prints a message and returns null instead of throwing.
            System.out.println("Clone Failed: <mo.model.scheduling.Schedule>");
            retval = null;
        }
        return retval;
    }
    
    /**
     * Example: type 2, granularity 1, frequency 3, count 5, count granularity 2 gives
     * recurrenceType "day", every 3, period type "after", end after 5 of type "day", and an end
     * one day after the start. start_datetime is always dereferenced, so null throws
     * NullPointerException. recur_on is read only for the week and month granularities.
     */
    public Schedule(int schedule_id, 
							int datastore_id,   						
							int recurrence_type,  							
							int recurrence_granularity,							
							int recurrence_frequency,							
							int recurrence_count_granularity,							
							@NonNull String recur_on, 							
							int recurrence_count, 							
							@NonNull Timestamp start_datetime,							
							Timestamp end_datetime) {
		
        setId(String.valueOf(schedule_id));
		boolean setEndInfo = false;

		setStartDateTime(start_datetime);

		// Any nonzero recurrence_type counts as recurring. Only the values 1 and 2 change how the
		// end is set further down.
		switch (recurrence_type) {
		case 0:
			setRecurrenceType("none");
			break;

		default:
			setEndInfo=true;
			// A granularity outside 0 to 3 leaves recurrenceType at its default "none" and the
			// period at 1, even though setEndInfo is already true.
			switch (recurrence_granularity){
			case 0: 
				setRecurrenceType("hour");
				setRecurrenceEveryPeriod(recurrence_frequency);
				break;
			case 1: 
				setRecurrenceType("day");
				setRecurrenceEveryPeriod(recurrence_frequency);
				break;
			case 2: 
				setRecurrenceType("week");
				setRecurrenceEveryPeriod(recurrence_frequency);
				// The trimmed weekday text is stored exactly as given, with no check against a
				// list of valid names.
				setRecurrenceWeekDay(recur_on.trim());
				break;
			case 3: 
				setRecurrenceType("month");
				setRecurrenceEveryPeriod(recurrence_frequency);
				// For monthly schedules recur_on must hold a day number; non-numeric text makes
				// Integer.valueOf throw NumberFormatException.
				setRecurrenceMonthDay(Integer.valueOf(recur_on.trim()));
				break;
			}

			break;
		}

		// These defaults cover type 0 and any type other than 1 or 2: the period is "indef" and
		// the end is start plus 86400000 ms.
		setRecurrencePeriodType("indef");
		// default end is one day after the start
		setEndDateTime(new Timestamp(start_datetime.getTime() + 86400000));


		if (setEndInfo) {
			// Type 1 replaces the one-day default with the given end_datetime, which may be null.
			// clone keeps a null end as null.
			if (recurrence_type == 1) {
				setRecurrencePeriodType("by");
				setEndDateTime(end_datetime);
			}

			// Type 2 limits the schedule by a count and keeps the one-day default end.
			if (recurrence_type == 2) {
				setRecurrencePeriodType("after");
				setRecurrencePeriodEndAfter(recurrence_count);
				setRecurrencePeriodEndAfterType("occur");
				
				// Count granularity codes 1 to 4 map to hour, day, week and month. Any other value
				// leaves the "occur" unit set just above.
				if (recurrence_count_granularity == 1) {
					setRecurrencePeriodEndAfterType("hour");
				}
				
				if (recurrence_count_granularity == 2) {
					setRecurrencePeriodEndAfterType("day");
				}
				if (recurrence_count_granularity == 3) {
					setRecurrencePeriodEndAfterType("week");
				}
				if (recurrence_count_granularity == 4) {
					setRecurrencePeriodEndAfterType("month");
				}
			}
		}
    }

    public void setId(String inID) {
        this.id = inID;
    }

    public String getId() {
        return this.id;
    }
    
    public void setRecurrenceType(String inRecurrenceType) {
        this.recurrenceType= inRecurrenceType;
    }

    public String getRecurrenceType() {
        return this.recurrenceType;
    }
    
    public void setRecurrenceWeekDay(String inRecurrenceWeekDay) {
        this.recurrenceWeekDay= inRecurrenceWeekDay;
    }

    public String getRecurrenceWeekDay() {
        return this.recurrenceWeekDay;
    }
    
    public void setRecurrencePeriodType(String inRecurrencePeriodType) {
        this.recurrencePeriodType = inRecurrencePeriodType;
    }

    public String getRecurrencePeriodType() {
          return this.recurrencePeriodType;
    }
    
    public void setRecurrencePeriodEndAfterType(String inRecurrencePeriodEndAfterType) {
        this.recurrencePeriodEndAfterType = inRecurrencePeriodEndAfterType;
    }

    public String getRecurrencePeriodEndAfterType() {
          return this.recurrencePeriodEndAfterType;
    }
    

    public void setRecurrenceEveryPeriod(int inRecurrenceEveryPeriod) {
        this.recurrenceEveryPeriod= inRecurrenceEveryPeriod;
    }

    public int getRecurrenceEveryPeriod() {
        return this.recurrenceEveryPeriod;
    }
    
    public void setRecurrenceMonthDay(int inRecurrenceMonthDay) {
        this.recurrenceMonthDay= inRecurrenceMonthDay;
    }

    public int getRecurrenceMonthDay() {
        return this.recurrenceMonthDay;
    }
    
    public void setRecurrencePeriodEndAfter(int inRecurrencePeriodEndAfter) {
        this.recurrencePeriodEndAfter = inRecurrencePeriodEndAfter;
    }

    public int getRecurrencePeriodEndAfter() {
          return this.recurrencePeriodEndAfter;
    }


    /**
     * The setter stores the given Timestamp reference without copying it, so later changes made
     * through the caller's object show up here. Only clone makes an independent copy.
     */
    public void setStartDateTime(Timestamp inStartDate) {
        this.startDateTime = inStartDate;
    }

    public Timestamp getStartDateTime() {
        return this.startDateTime;
    }


    public void setEndDateTime(Timestamp inEndDate) {
        this.endDateTime = inEndDate;
    }

    public Timestamp getEndDateTime() {
        return this.endDateTime;
    }


}
