/*
 * Works out two facts about a scheduler time event from its recurrence: whether it repeats with no
 * end, and the last date it is scheduled to run. A DateList is treated as a finite set of explicit
 * dates, while an AbstractRecurrence may carry an end date. The last date also gets its hour and
 * minute from the event's own fields.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.scheduler.model.AbstractRecurrence;
import com.ralnoro.scheduler.model.DateList;
import com.ralnoro.scheduler.model.IRecurrenceInfo;
import com.ralnoro.scheduler.model.TimeEventInfo;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;

public class TimeEventInfoUtil
{
    private static final Logger log = Logger.getLogger( TimeEventInfoUtil.class.getName() );
    
    /**
     * Returns true only for an AbstractRecurrence whose end date is null; a DateList, a null
     * recurrence or any other recurrence type gives false.
     */
    public static boolean isRecurIndefinitelyTimeEvent( TimeEventInfo timeEventInfo )
    {
        boolean recurIndefinitely = false;

        IRecurrenceInfo recurrenceInfo = timeEventInfo.getRecurrence();
        if ( recurrenceInfo instanceof DateList )
        {
            recurIndefinitely = false;
        }

        // a recurrence without an end date recurs indefinitely
        else if ( recurrenceInfo instanceof AbstractRecurrence )
        {
            AbstractRecurrence abstractRecurrence = (AbstractRecurrence)recurrenceInfo;
            if ( abstractRecurrence.getEndDate() != null )
            {
                recurIndefinitely = false;
            }
            else
            {
                recurIndefinitely = true;
            }
        }

        return recurIndefinitely;
    }

    /**
     * Returns null when the recurrence has no usable end. Any exception while reading the
     * recurrence is logged and also yields null.
     */
    public static Calendar getLastScheduledFutureDate( @NonNull
    TimeEventInfo timeEvent )
        throws MOException
    {
        Calendar endDateTime = null;
        try
        {
            Object recurrenceObject = timeEvent.getRecurrence();

            if ( recurrenceObject instanceof DateList )
            {
                DateList dateList = (DateList)recurrenceObject;
                List<Calendar> list = dateList.getDatesToRun();
                // An empty date list makes get(-1) throw, which the catch below turns into a null
                // result.
                endDateTime = list.get( list.size() - 1 );
            }
            else if ( recurrenceObject instanceof AbstractRecurrence )
            {
                AbstractRecurrence abstractRecurrence = (AbstractRecurrence)recurrenceObject;
                endDateTime = abstractRecurrence.getEndDate();
            }
        }
        catch ( Exception e )
        {
            log.warn( "TimeEventInfoUtil.getLastScheduledFutureDate()" + e.getMessage() );

        }

        if ( endDateTime != null )
        {
            // Do hours contain a comma?
            String hourOfDay = timeEvent.getHours();
            // When several hours are listed, the last one is used, e.g. "8,12,17" gives 17:mm. A
            // non-numeric value makes parseInt throw NumberFormatException, which is not caught
            // here.
            boolean hourlyRecurring = hourOfDay.indexOf( "," ) != -1;
            if ( hourlyRecurring )
            {
                int lastIndex = hourOfDay.lastIndexOf( "," );
                hourOfDay = hourOfDay.substring( lastIndex + 1 );
            }
            String minute = timeEvent.getMinutes();
            endDateTime.set( Calendar.HOUR_OF_DAY, Integer.parseInt( hourOfDay ) );
            endDateTime.set( Calendar.MINUTE, Integer.parseInt( minute ) );
        }

        return endDateTime;

    }

}
