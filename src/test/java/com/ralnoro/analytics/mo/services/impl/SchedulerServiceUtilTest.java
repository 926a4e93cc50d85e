/*
 * Checks the occurrence list SchedulerServiceUtil builds for a monthly schedule whose start falls
 * after its day of the month.
 */
package com.ralnoro.analytics.mo.services.impl;

import static org.junit.Assert.assertEquals;

import com.ralnoro.analytics.mo.model.scheduler.scheduling.Occurence;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.ScenarioSchedule;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Test;

/**
 * The occurrences that the optimization scheduler lists for a schedule.
 */
public class SchedulerServiceUtilTest {

    @Test
    public void aMonthlyScheduleStartingAfterItsDayBeginsOnThatDayOfTheNextMonth() {
        ScenarioSchedule schedule = new ScenarioSchedule();
        schedule.setRecurrenceType("month");
        schedule.setRecurrenceEveryPeriod(1);
        schedule.setRecurrenceMonthDay(5);
        schedule.setRecurrencePeriodType("after");
        // Ending after "occur" with a count of 2 caps the list at two occurrences.
        schedule.setRecurrencePeriodEndAfterType("occur");
        schedule.setRecurrencePeriodEndAfter(2);
        // The start falls on day 20, past day 5, so the start month gets no occurrence; the first
        // lands on day 5 of the next month and the second one month later.
        schedule.setStartDateTime(Timestamp.valueOf("2027-01-20 08:00:00"));

        List<Occurence> occurrences = SchedulerServiceUtil.createOccurenceList(schedule, "");

        // Only the date part is compared, so the time of day plays no part.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(2, occurrences.size());
        assertEquals("2027-02-05", day.format(occurrences.get(0).getStartDate()));
        assertEquals("2027-03-05", day.format(occurrences.get(1).getStartDate()));
    }
}
