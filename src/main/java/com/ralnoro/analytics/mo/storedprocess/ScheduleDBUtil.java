/*
 * Turns a Schedule into name/value rows for a stored-process parameter table. The one static
 * method writes nine consecutive rows starting at the given index, with the parameter name in
 * column 0 and its string value in column 1. It returns the index just past the last row, so a
 * caller can keep appending. Recurrence, period and end-after type strings become small integer
 * codes, and times pass through DateTimeUtil's SAS GMT conversion. Values that do not apply to the
 * chosen recurrence are sent as empty strings.
 */
package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.model.scheduler.scheduling.Schedule;
import com.ralnoro.analytics.mo.util.DateTimeUtil;

import java.sql.Timestamp;

public class ScheduleDBUtil {
    /**
     * The array needs at least idx + 9 rows of length 2; for idx 10 it fills rows 10 through 18
     * and returns 19. recurrenceType must be non-null, since equals is called on it directly.
     */
    public static int setupAddParameters(Schedule schedule, String[][] parametersArray, int idx) {
        parametersArray[idx][0] = "recurrence_type";
        String val = String.valueOf(0);
        // For "none" the code stays 0 and recurrencePeriodType is never read; a recurring schedule
        // whose period type matches none of the three also yields 0.
        if (!schedule.recurrenceType.equals("none")) {
            if (schedule.recurrencePeriodType.equals("by")) {
                val = String.valueOf(1);
            }
            if (schedule.recurrencePeriodType.equals("after")) {
                val = String.valueOf(2);
            }
            if (schedule.recurrencePeriodType.equals("indef")) {
                val = String.valueOf(3);
            }
        }
        parametersArray[idx++][1] = val;

        parametersArray[idx][0] = "recurrence_granularity";
        // -1 is sent when no granularity matches, which includes "none".
        String gran = String.valueOf(-1);
        if (schedule.recurrenceType.equals("hour")) {
            gran = String.valueOf(0);
        }
        if (schedule.recurrenceType.equals("day")) {
            gran = String.valueOf(1);
        }
        if (schedule.recurrenceType.equals("week")) {
            gran = String.valueOf(2);
        }
        if (schedule.recurrenceType.equals("month")) {
            gran = String.valueOf(3);
        }
        parametersArray[idx++][1] = String.valueOf(gran);

        parametersArray[idx][0] = "recurrence_frequency";
        parametersArray[idx++][1] = String.valueOf(schedule.getRecurrenceEveryPeriod());

        parametersArray[idx][0] = "recur_on";

        String recurOn = "";
        // Weekly schedules send the weekday text and monthly ones the day number; any other type
        // sends an empty string.
        if (schedule.recurrenceType.equals("week")) {
            recurOn = schedule.getRecurrenceWeekDay();
        }
        if (schedule.recurrenceType.equals("month")) {
            recurOn = String.valueOf(schedule.getRecurrenceMonthDay());
        }

        parametersArray[idx++][1] = recurOn;

        parametersArray[idx][0] = "recurrence_count";
        String endAfter = "";
        if ((!schedule.recurrenceType.equals("none")) && schedule.recurrencePeriodType.equals("after")) {
            endAfter = String.valueOf(schedule.getRecurrencePeriodEndAfter());
        }

        parametersArray[idx++][1] = endAfter;

        parametersArray[idx][0] = "start_datetime";
        // getStartDateTime must be non-null, because the start time is sent for every schedule.
        long timestamp = DateTimeUtil.getSasGmtDateTime(new Timestamp(schedule.getStartDateTime().getTime()));
        parametersArray[idx++][1] = String.valueOf(timestamp);

        parametersArray[idx][0] = "end_datetime";
        String endDT = "";
        if ((!schedule.recurrenceType.equals("none")) && schedule.recurrencePeriodType.equals("by")) {
            long timestamp2 = DateTimeUtil.getSasGmtDateTime(new Timestamp(schedule.getEndDateTime().getTime()));
            endDT = String.valueOf(timestamp2);
        }

        parametersArray[idx++][1] = endDT;

        parametersArray[idx][0] = "recurrence_count_granularity";
        // These codes start at 1, so 0 here means the count granularity does not apply, unlike
        // recurrence_granularity where 0 means hour.
        String countGranularity = String.valueOf(0);
        if ((!schedule.recurrenceType.equals("none")) && schedule.recurrencePeriodType.equals("after")) {
            if (schedule.recurrencePeriodEndAfterType.equals("hour")) {
                countGranularity = String.valueOf(1);
            }
            if (schedule.recurrencePeriodEndAfterType.equals("day")) {
                countGranularity = String.valueOf(2);
            }
            if (schedule.recurrencePeriodEndAfterType.equals("week")) {
                countGranularity = String.valueOf(3);
            }
            if (schedule.recurrencePeriodEndAfterType.equals("month")) {
                countGranularity = String.valueOf(4);
            }
        }
        parametersArray[idx++][1] = countGranularity;

        parametersArray[idx][0] = "job_flow_id";
        parametersArray[idx++][1] = "";

        return idx;
    }
}
