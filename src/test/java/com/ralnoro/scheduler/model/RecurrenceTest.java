/*
 * Builds daily, weekly, monthly, yearly and combined recurrences and asks each one for its run
 * dates between a start day and an end day. The dates are compared as "yyyy-MM-dd EEE" strings, so
 * a wrong weekday shows up in the failure message. The third argument of getNextDates caps how
 * many dates come back; the calls pass 0 where every date in the range is expected. The tests also
 * check includesDate, the US-English descriptions, and reading a time event's recurrence back from
 * its XML.
 */
package com.ralnoro.scheduler.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/**
 * The recurrences of a time event compute the next run dates (and describe themselves).
 */
public class RecurrenceTest {

    private static Calendar day(int year, int month, int dayOfMonth) {
        // Calendar months count from 0, so the month is shifted by one here: day(2026, 1, 5) is
        // January 5.
        return new GregorianCalendar(year, month - 1, dayOfMonth);
    }

    private static List<String> days(List<Calendar> dates) {
        // Locale.US fixes the weekday abbreviations, so the expected strings hold under any
        // default locale.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd EEE", Locale.US);
        List<String> out = new ArrayList<String>();
        for (Calendar c : dates) {
            out.add(f.format(c.getTime()));
        }
        return out;
    }

    private static List<String> list(String... items) {
        List<String> out = new ArrayList<String>();
        for (String s : items) {
            out.add(s);
        }
        return out;
    }

    @Test
    public void dailyEveryThirdDayFromItsStart() throws Exception {
        DailyRecurrence r = new DailyRecurrence();
        r.setStartDate(day(2026, 1, 1));
        // Starting January 1 with a step of 3 gives the 1st, 4th, 7th, 10th and so on. A query
        // from the 5th therefore begins on the 7th, and the 10th is included while the 11th is
        // not.
        assertTrue(r.setSkipCount(3));
        // Steps stay aligned on the start date (1, 4, 7, ...), not on the query date.
        assertEquals(list("2026-01-07 Wed", "2026-01-10 Sat", "2026-01-13 Tue", "2026-01-16 Fri", "2026-01-19 Mon"),
                days(r.getNextDates(day(2026, 1, 5), day(2026, 1, 20), 0)));
        assertTrue(r.includesDate(day(2026, 1, 10)));
        assertFalse(r.includesDate(day(2026, 1, 11)));
    }

    @Test
    public void dailyWeekdaysSkipTheWeekend() throws Exception {
        DailyRecurrence r = new DailyRecurrence();
        r.setWeekDays(true);
        // From Friday January 2 with a cap of 3, the 3rd and 4th fall on a weekend and are
        // skipped. The list ends on Tuesday the 6th even though the range runs into February.
        assertEquals(list("2026-01-02 Fri", "2026-01-05 Mon", "2026-01-06 Tue"),
                days(r.getNextDates(day(2026, 1, 2), day(2026, 2, 1), 3)));
        assertFalse(r.includesDate(day(2026, 1, 3)));
        assertEquals("Occurs every weekday", r.toString(Locale.US));
    }

    @Test
    public void weeklyOnMondayAndFriday() throws Exception {
        WeeklyRecurrence r = new WeeklyRecurrence();
        // Days are combined by OR-ing their constants into one bit set.
        assertTrue(r.setDaysToRun(WeeklyRecurrence.DAY_MONDAY | WeeklyRecurrence.DAY_FRIDAY));
        assertEquals(list("2026-01-02 Fri", "2026-01-05 Mon", "2026-01-09 Fri", "2026-01-12 Mon"),
                days(r.getNextDates(day(2026, 1, 1), day(2026, 1, 15), 0)));
        assertEquals("Occurs every week on Monday and Friday", r.toString(Locale.US));
    }

    @Test
    public void monthlyOnTheThirdWednesdayAndOnTheLastDay() throws Exception {
        MonthlyRecurrence third = new MonthlyRecurrence();
        assertTrue(third.setRecurringDay(WeeklyRecurrence.DAY_WEDNESDAY, MonthlyRecurrence.OCCURRENCE_THIRD));
        // In January 2026 the Wednesdays are the 7th, 14th and 21st, so the third is the 21st. In
        // February they are the 4th, 11th and 18th.
        assertEquals(list("2026-01-21 Wed", "2026-02-18 Wed", "2026-03-18 Wed"),
                days(third.getNextDates(day(2026, 1, 1), day(2026, 12, 31), 3)));
        assertEquals("Occurs on the third Wednesday of every month", third.toString(Locale.US));

        MonthlyRecurrence lastFriday = new MonthlyRecurrence();
        assertTrue(lastFriday.setRecurringDay(WeeklyRecurrence.DAY_FRIDAY, MonthlyRecurrence.OCCURRENCE_LAST));
        // January 31, 2026 is a Saturday, so the last Friday is the 30th. In February the last
        // Friday is the 27th.
        assertEquals(list("2026-01-30 Fri", "2026-02-27 Fri"),
                days(lastFriday.getNextDates(day(2026, 1, 1), day(2026, 12, 31), 2)));

        // Months without a 31st are skipped.
        MonthlyRecurrence thirtyFirst = new MonthlyRecurrence();
        assertTrue(thirtyFirst.setDayOfMonth(31));
        // February and April have no 31st, so the three dates fall in January, March and May.
        assertEquals(list("2026-01-31 Sat", "2026-03-31 Tue", "2026-05-31 Sun"),
                days(thirtyFirst.getNextDates(day(2026, 1, 1), day(2026, 12, 31), 3)));
    }

    @Test
    public void yearlyOnAFixedAndOnAFloatingDay() throws Exception {
        YearlyRecurrence leapDay = new YearlyRecurrence();
        assertTrue(leapDay.setDate(2, 29));
        // Between 2026 and the start of 2033, only 2028 and 2032 have a February 29.
        assertEquals(list("2028-02-29 Tue", "2032-02-29 Sun"),
                days(leapDay.getNextDates(day(2026, 1, 1), day(2033, 1, 1), 0)));

        YearlyRecurrence thanksgiving = new YearlyRecurrence();
        // This month counts from 1, unlike Calendar: 11 yields November. The Thursdays of November
        // 2026 are the 5th, 12th, 19th and 26th, so the fourth is the 26th.
        assertTrue(thanksgiving.setFloatingDay(11, WeeklyRecurrence.DAY_THURSDAY, 4));
        assertEquals(list("2026-11-26 Thu", "2027-11-25 Thu"),
                days(thanksgiving.getNextDates(day(2026, 1, 1), day(2028, 1, 1), 0)));
        assertEquals("Occurs every year on the fourth Thursday of November", thanksgiving.toString(Locale.US));

        // A query on the 31st stays in the recurrence's shorter month.
        YearlyRecurrence endOfFebruary = new YearlyRecurrence();
        assertTrue(endOfFebruary.setDate(2, 28));
        // Starting on January 31, the first date found is February 28 of the same year. The cap of
        // 2 stops the list at 2027.
        assertEquals(list("2026-02-28 Sat", "2027-02-28 Sun"),
                days(endOfFebruary.getNextDates(day(2026, 1, 31), day(2028, 1, 1), 2)));
    }

    @Test
    public void combinedRecurrences() throws Exception {
        WeeklyRecurrence mondays = new WeeklyRecurrence();
        mondays.setDaysToRun(WeeklyRecurrence.DAY_MONDAY);
        MonthlyRecurrence first = new MonthlyRecurrence();
        first.setDayOfMonth(1);
        OrRecurrence either = new OrRecurrence();
        either.add(mondays);
        either.add(first);
        // The union merges both sources in date order: January 1 comes from the monthly rule, and
        // the 5th and 12th are its Mondays. The 13th is a Tuesday.
        assertEquals(list("2026-01-01 Thu", "2026-01-05 Mon", "2026-01-12 Mon"),
                days(either.getNextDates(day(2026, 1, 1), day(2026, 1, 13), 0)));

        NotRecurrence notMondays = new NotRecurrence(mondays);
        // includesDate is inverted: Tuesday the 6th is included and Monday the 5th is not.
        assertTrue(notMondays.includesDate(day(2026, 1, 6)));
        assertFalse(notMondays.includesDate(day(2026, 1, 5)));
    }

    @Test
    public void timeEventWithAnUnreadableScheduleIsRefused() throws Exception {
        WeeklyRecurrence mondays = new WeeklyRecurrence();
        mondays.setDaysToRun(WeeklyRecurrence.DAY_MONDAY);
        String xml = new TimeEventInfo(mondays, "sasdemo", "2", "30", 60).generateXML();
        TimeEventInfo read = new TimeEventInfo();
        read.initFromXML(xml);
        // The recurrence read back from the generated XML must serialize exactly like the one
        // written.
        assertEquals(mondays.toXML(), read.getRecurrenceDataBinding().toXML());
        try {
            // The regex replaces the numeric daysToRun value with a word. Reading that XML must
            // throw SchedulerException; if it returned normally, fail reports it.
            new TimeEventInfo().initFromXML(xml.replaceFirst("daysToRun=\"\\d+\"", "daysToRun=\"Monday\""));
            fail("an unreadable schedule was read as no schedule");
        } catch (SchedulerException expected) {
        }
    }
}
