package com.ralnoro.scheduler.model;

import com.ralnoro.text.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * Java class for WeeklyRecurrence complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WeeklyRecurrence", propOrder = {"dayOfWeekDataBinding"})
public class WeeklyRecurrence extends AbstractRecurrence implements Serializable {
    private static final long serialVersionUID = 1L;

    // Bit mask of run days using the DAY_ constants; the default 1 means Monday only.
    @XmlElement(name = "DayOfWeek")
    protected int dayOfWeekDataBinding = 1;

    // Values are single bits so days can be OR-ed together; Monday is the lowest bit, unlike
    // Calendar, where Sunday is 1.
    public static final int DAY_MONDAY = 1;
    public static final int DAY_TUESDAY = 2;
    public static final int DAY_WEDNESDAY = 4;
    public static final int DAY_THURSDAY = 8;
    public static final int DAY_FRIDAY = 16;
    public static final int DAY_SATURDAY = 32;
    public static final int DAY_SUNDAY = 64;

    // XML tags for this element.
    final static String XML_Weekly_Tag = "weekly";
    final static String XML_Days_To_Run = "daysToRun";

    /**
     * Gets the value of the dayOfWeekDataBinding property.
     *
     */
    public int getDayOfWeekDataBinding() {
        return dayOfWeekDataBinding;
    }

    /**
     * Sets the value of the dayOfWeekDataBinding property.
     *
     */
    public void setDayOfWeekDataBinding(int value) {
        this.dayOfWeekDataBinding = value;
    }

    /**
     * Sets the days of the week to run the schedule.
     * <p/>
     * The days of the week are stored in a combination of bits. A bit value of 1 represents
     * monday, 2 tuesday, 4 wednesday, 8 thursday, 16 friday, 32 saturday, and 64 sunday.
     * To allow the job to run every day the valid values range from 1 to 127. To specify
     * the job runs on monday and tuesday the value is 3 (monday + tuesday).
     */
    public boolean setDaysToRun(final int dayMask) {
        // Accepts 1 through 127, the sum of all seven bits; 0 (no days) and any higher bit are
        // rejected and the stored mask is left unchanged.
        if (dayMask >= DAY_MONDAY && dayMask <= (DAY_MONDAY + DAY_TUESDAY + DAY_WEDNESDAY + DAY_THURSDAY + DAY_FRIDAY
            + DAY_SATURDAY + DAY_SUNDAY)) {
            this.dayOfWeekDataBinding = dayMask;
            return true;
        }
        return false;
    }

    /**
     * Get the days of the week to run the schedule.
     * <p/>
     * The days of the week are stored in a combination of bits. A bit value of 1 represents
     * monday, 2 tuesday, 4 wednesday, 8 thursday, 16 friday, 32 saturday, and 64 sunday.
     * For example, a value of 127 = all days, a value of 3 = monday + tuesday.</p>
     */
    public int getDaysToRun() {
        return dayOfWeekDataBinding;
    }

    /**
     * Displays a string summary of the recurrence.
     *
     * @see com.ralnoro.scheduler.model.AbstractRecurrence#toString(java.util.Locale)
     */
    @Override
    public String toString(final Locale locale) {
        // Get the property bundle resources.
        String strClassName = WeeklyRecurrence.class.getName(); // com.ralnoro.scheduler.model.WeeklyRecurrence
        String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.')); // com.ralnoro.scheduler.model
        String strBundlePath = strPackageName + ".PropertyBundle";  // com.ralnoro.scheduler.model.PropertyBundle
        // The bundle is looked up for the requested locale on each call rather than using a cached
        // default-locale bundle.
        ResourceBundle bundle = ResourceBundle.getBundle(strBundlePath, locale);

        // Build the string based on what values have been set.
        String expression = "";
        Calendar startTime = getStartDate();
        Calendar endTime = getEndDate();
        int skip = getSkipCount();
        List<String> days = getDayList(bundle);
        String[] dayStrings = new String[days.size()];
        int index = 0;
        for (String runDay : days) {
            dayStrings[index] = runDay;
            index++;
        }
        // Day names are listed in Sunday-first order, as produced by getDayList.
        String dayListString = AbstractRecurrence.generateLocaleStringFromList(locale, dayStrings,
                                                                               "WeeklyRecurrence.toString.List.First.fmt.txt",
                                                                               "WeeklyRecurrence.toString.List.Middle.fmt.txt",
                                                                               "WeeklyRecurrence.toString.List.Last.fmt.txt");
        // A count of 7 means every day is selected, and the "every day" wording replaces the day
        // list.
        int count = getDaysCount();

        if (skip == 1) {
            // every week
            if (startTime == null) {
                // no start time specified
                if (endTime == null) {
                    // no end time specified
                    if (count == 7) {
                        // no skip or start time, no end time, every day
                        // "Every day"
                        expression = bundle.getString("WeeklyRecurrence.toString.All.txt");
                    } else {
                        // no skip or start time, no end time, some of the days
                        // "Every <list of days>"
                        Object[] args = new Object[1];
                        args[0] = dayListString;
                        expression = Message.format(bundle, "WeeklyRecurrence.toString.List.Days.fmt.txt", args);
                    }
                } else {
                    // end time specified
                    if (count == 7) {
                        // no skip or start time, end time specified, every day
                        // Every day until <endTime>
                        Object[] args = new Object[1];
                        args[0] = dateToString(endTime, locale);
                        expression = Message.format(bundle, "WeeklyRecurrence.toString.All.End.fmt.txt", args);
                    } else {
                        // no skip or start time, end time specified, some of the days
                        // Every <list of days> until <endTime>
                        Object[] args = new Object[2];
                        args[0] = dayListString;
                        args[1] = dateToString(endTime, locale);
                        expression = Message.format(bundle, "WeeklyRecurrence.toString.List.DaysEnd.fmt.txt", args);
                    }
                }

            } else {
                // start time specified
                if (endTime == null) {
                    // no end time specified
                    if (count == 7) {
                        // no skip, start time specified, every day
                        // Every day after <startTime>
                        Object[] args = new Object[1];
                        args[0] = dateToString(startTime, locale);
                        expression = Message.format(bundle, "WeeklyRecurrence.toString.All.Start.fmt.txt", args);
                    } else {
                        // no skip, start time specified, no end time, some of the days
                        // "Every <list of days> after <startTime>"
                        Object[] args = new Object[2];
                        args[0] = dayListString;
                        args[1] = dateToString(startTime, locale);
                        expression = Message.format(bundle, "WeeklyRecurrence.toString.List.DaysStart.fmt.txt", args);
                    }
                } else {
                    // start and end time specified
                    if (count == 7) {
                        // no skip, start and end time specified, every day
                        // Every day between <startTime> and <endTime>
                        Object[] args = new Object[2];
                        args[0] = dateToString(startTime, locale);
                        args[1] = dateToString(endTime, locale);
                        expression = Message.format(bundle, "WeeklyRecurrence.toString.All.StartEnd.fmt.txt", args);
                    } else {
                        // no skip, start and end time specified, some of the days
                        // Every <list of days> between <startTime> and <endTime>
                        Object[] args = new Object[3];
                        args[0] = dayListString;
                        args[1] = dateToString(startTime, locale);
                        args[2] = dateToString(endTime, locale);
                        expression = Message.format(bundle, "WeeklyRecurrence.toString.List.DaysStartEnd.fmt.txt", args);
                    }
                }
            }
        } else {
            // skip n weeks
            if (endTime == null) {
                // no end time specified
                if (count == 7) {
                    // skip and start time specified, no end time, every day
                    // Every <skip> Weeks after <startTime>
                    Object[] args = new Object[2];
                    args[0] = String.valueOf(skip);
                    args[1] = dateToString(startTime, locale);
                    expression = Message.format(bundle, "WeeklyRecurrence.toString.All.SkipStart.fmt.txt", args);
                } else {
                    // skip and start time specified, no end time, some of the days
                    // "Every <skip> Weeks on <list of days> after <startTime>"
                    Object[] args = new Object[3];
                    args[0] = String.valueOf(skip);
                    args[1] = dayListString;
                    args[2] = dateToString(startTime, locale);
                    expression = Message.format(bundle, "WeeklyRecurrence.toString.List.SkipDaysStart.fmt.txt", args);
                }
            } else {
                // skip, start, and end time specified
                if (count == 7) {
                    // skip, start, and end time specified, every day
                    // Every <skip> Weeks between <startTime> and <endTime>
                    Object[] args = new Object[3];
                    args[0] = String.valueOf(skip);
                    args[1] = dateToString(startTime, locale);
                    args[2] = dateToString(endTime, locale);
                    expression = Message.format(bundle, "WeeklyRecurrence.toString.All.SkipStartEnd.fmt.txt", args);
                } else {
                    // skip, start and end time specified, some of the days
                    // Every <skip> Weeks on <days> between <startTime> and <endTime>
                    Object[] args = new Object[4];
                    args[0] = String.valueOf(skip);
                    args[1] = dayListString;
                    args[2] = dateToString(startTime, locale);
                    args[3] = dateToString(endTime, locale);
                    expression = Message.format(bundle, "WeeklyRecurrence.toString.List.SkipDaysStartEnd.fmt.txt", args);
                }
            }
        }

        return expression;
    }

    /**
     * Get the next execution date after the specified start date. Will return dates after
     * the specified start date up to the specified count of dates or the specified end date.
     *
     * @see AbstractRecurrence#getNextDates(java.util.Calendar, java.util.Calendar, int)
     */
    @Override
    public List<Calendar> getNextDates(Calendar queryDate, Calendar endQueryDate, int count) {
        List<Calendar> results = new ArrayList<Calendar>();

        // Either query date being null or a negative count yields an empty list; a count of 0
        // means no limit, and only the end date stops the search.
        if (endQueryDate != null && queryDate != null && count >= 0) {
            Calendar calStart = getStartDate();
            Calendar currentDate = (Calendar) queryDate.clone();
            int firstDayOfWeek = currentDate.getFirstDayOfWeek();
            if (calStart != null) {
                // If the query falls before the recurrence start, the search begins at the start
                // date; week alignment for the skip count then comes from that start.
                if (isBeforeByDay(currentDate, calStart)) {
                    // Start the query from the recurrence's start date.
                    currentDate = (Calendar) calStart.clone();
                } else {
                    // Set the starting point using the specified date and the skip count.
                    if (getSkipCount() > 1) {
                        // Normalize back to the start of the week.
                        currentDate = (Calendar) calStart.clone();
                        while (currentDate.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
                            currentDate.add(Calendar.DATE, -1);
                        }

                        // Move to just before the query start date
                        moveCurrentDateJustBeforeQueryDate(currentDate, queryDate, getSkipCount() * 7, Calendar.DATE);
                    }
                }
            }
            // Normalize back to the start of the week.
            while (currentDate.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
                currentDate.add(Calendar.DATE, -1);
            }

            // Ends only on passing the query end date, reaching the count, or moving past the
            // recurrence range.
            while (true) {
                for (int i = 0; i < 7; i++) {
                    if (isAfterByDay(currentDate, endQueryDate)) {
                        return results;
                    }

                    int currentCalendarDay = currentDate.get(Calendar.DAY_OF_WEEK);
                    int myDayOfWeek = getWeekDayFromCalendarDay(currentCalendarDay);

                    // Days before the query date are scanned but skipped, because the walk starts
                    // at the beginning of the week.
                    if ((dayOfWeekDataBinding & myDayOfWeek) > 0) {
                        // The recurrence is scheduled for this day.
                        if (!isBeforeByDay(currentDate, queryDate) && isDateInRange(currentDate)) {
                            // The calendar day is scheduled to run and occurs between the
                            // query start and end dates
                            results.add((Calendar) currentDate.clone());

                            if (count > 0 && results.size() >= count) {
                                // return the specified maximum number of dates.
                                return results;
                            }
                        }
                    }

                    // advance to the next day
                    currentDate.add(Calendar.DATE, 1);
                }
                // skip n weeks
                currentDate.add(Calendar.DATE, 7 * (getSkipCount() - 1));
                if (isDateAfterRange(currentDate)) {
                    // current date is after the range, stop looking
                    return results;
                }
            }
        }

        return results;
    }

    /**
     * Test if this recurrence includes the specified date. The date must be in range and
     * fall on one of the selected days of the week. When the skip count is being used the
     * base class check must also pass.
     *
     * @see com.ralnoro.scheduler.model.AbstractRecurrence#includesDate(java.util.Calendar)
     */
    @Override
    public boolean includesDate(Calendar queryDate) throws InvalidRecurrenceException {
        if (!isDateInRange(queryDate)) {
            return false;
        }
        // Check that the calendar day matches the specified days of the week.
        int dayOfWeek = queryDate.get(Calendar.DAY_OF_WEEK);
        dayOfWeek = getWeekDayFromCalendarDay(dayOfWeek);

        // The Calendar day is converted to this class's bit before testing against the mask.
        if ((dayOfWeekDataBinding & dayOfWeek) == 0) {
            return false;
        }

        // Only for a skip count above 1 does the base class check whether the date falls in a week
        // that is due.
        if (getSkipCount() > 1) {
            if (super.includesDate(queryDate) == false) {
                return false;
            }
        }

        return true;
    }

    /**
     * @see com.ralnoro.scheduler.model.IRecurrenceInfo#copy()
     */
    @Override
    public IRecurrenceInfo copy() {
        WeeklyRecurrence recurrence = new WeeklyRecurrence();
        recurrence.copyFrom(this);
        return recurrence;
    }

    /**
     * Utility function to convert a day-of-week bit to a number expected by the
     * Calendar class. Returns -1 for an unknown value.
     */
    protected static int getCalendarWeekDay(int day) {
        int retval = -1;

        switch (day) {
        case DAY_SUNDAY:
            retval = Calendar.SUNDAY;
            break;
        case DAY_MONDAY:
            retval = Calendar.MONDAY;
            break;
        case DAY_TUESDAY:
            retval = Calendar.TUESDAY;
            break;
        case DAY_WEDNESDAY:
            retval = Calendar.WEDNESDAY;
            break;
        case DAY_THURSDAY:
            retval = Calendar.THURSDAY;
            break;
        case DAY_FRIDAY:
            retval = Calendar.FRIDAY;
            break;
        case DAY_SATURDAY:
            retval = Calendar.SATURDAY;
            break;
        default:
            retval = -1;
            break;
        }

        return retval;
    }

    /**
     * Utility function to convert a Calendar day to a day-of-week bit. Unknown values
     * map to Sunday.
     */
    private static int getWeekDayFromCalendarDay(int day) {
        int retval = DAY_SUNDAY;

        switch (day) {
        case Calendar.SUNDAY:
            retval = DAY_SUNDAY;
            break;
        case Calendar.MONDAY:
            retval = DAY_MONDAY;
            break;
        case Calendar.TUESDAY:
            retval = DAY_TUESDAY;
            break;
        case Calendar.WEDNESDAY:
            retval = DAY_WEDNESDAY;
            break;
        case Calendar.THURSDAY:
            retval = DAY_THURSDAY;
            break;
        case Calendar.FRIDAY:
            retval = DAY_FRIDAY;
            break;
        case Calendar.SATURDAY:
            retval = DAY_SATURDAY;
            break;
        default:
            retval = DAY_SUNDAY;
            break;
        }

        return retval;
    }

    /**
     * @see com.ralnoro.scheduler.model.IRecurrenceInfo#copyFrom(com.ralnoro.scheduler.model.IRecurrenceInfo)
     */
    @Override
    public void copyFrom(IRecurrenceInfo source) {
        // A source of any other type is ignored, and the base fields are not copied either.
        if (source instanceof WeeklyRecurrence) {
            WeeklyRecurrence sourceRecurrence = (WeeklyRecurrence) source;
            super.copyFrom(source);

            dayOfWeekDataBinding = sourceRecurrence.dayOfWeekDataBinding;
        }
    }

    /**
     * Returns the recurrence as an xml fragment.
     *
     * @see com.ralnoro.scheduler.model.IRecurrenceInfo#toXML(java.lang.StringBuffer)
     */
    @Override
    public void toXML(StringBuffer buffer) {
        // The days mask is written as its decimal value, e.g. daysToRun="3" for Monday and
        // Tuesday.
        buffer.append("<");
        buffer.append(XML_Weekly_Tag);
        buffer.append(' ');

        buffer.append(XML_Days_To_Run);
        buffer.append("=");
        buffer.append('\"');
        buffer.append(dayOfWeekDataBinding);
        buffer.append('\"');
        buffer.append(">");

        super.toXML(buffer);

        buffer.append("</");
        buffer.append(XML_Weekly_Tag);
        buffer.append(">");
    }

    /**
     * Create a weekly node in the xml document that defines the schedule
     *
     * @see com.ralnoro.scheduler.model.IRecurrenceInfo#injectXML(org.w3c.dom.Document,
     *      org.w3c.dom.Element)
     */
    @Override
    public void injectXML(Document doc, Element parent) {
        Element tag = doc.createElement(XML_Weekly_Tag);
        parent.appendChild(tag);

        tag.setAttribute(XML_Days_To_Run, Integer.toString(dayOfWeekDataBinding));

        super.injectXML(doc, tag);
    }

    /**
     * Generate a short string that has as a good a chance of being unique as possible
     *
     * @see com.ralnoro.scheduler.model.AbstractRecurrence#toShortUniqueString(java.lang.StringBuffer)
     */
    @Override
    public void toShortUniqueString(StringBuffer buffer) {
        buffer.append("WE_");
        buffer.append("dm" + dayOfWeekDataBinding + '_');
        super.toShortUniqueString(buffer);
    }

    // Counts only the seven day bits; any other set bits in the mask are ignored.
    private int getDaysCount() {
        int count = 0;
        if ((DAY_SUNDAY & dayOfWeekDataBinding) != 0) count++;
        if ((DAY_MONDAY & dayOfWeekDataBinding) != 0) count++;
        if ((DAY_TUESDAY & dayOfWeekDataBinding) != 0) count++;
        if ((DAY_WEDNESDAY & dayOfWeekDataBinding) != 0) count++;
        if ((DAY_THURSDAY & dayOfWeekDataBinding) != 0) count++;
        if ((DAY_FRIDAY & dayOfWeekDataBinding) != 0) count++;
        if ((DAY_SATURDAY & dayOfWeekDataBinding) != 0) count++;
        return count;
    }

    private List<String> getDayList(ResourceBundle bundle) {
        List<String> days = new Vector<String>();

        if (((DAY_SUNDAY & dayOfWeekDataBinding) != 0)) {
            days.add(bundle.getString("Recurrence.toString.DayOfWeek.Sunday.txt"));
        }
        if (((DAY_MONDAY & dayOfWeekDataBinding) != 0)) {
            days.add(bundle.getString("Recurrence.toString.DayOfWeek.Monday.txt"));
        }
        if (((DAY_TUESDAY & dayOfWeekDataBinding) != 0)) {
            days.add(bundle.getString("Recurrence.toString.DayOfWeek.Tuesday.txt"));
        }
        if (((DAY_WEDNESDAY & dayOfWeekDataBinding) != 0)) {
            days.add(bundle.getString("Recurrence.toString.DayOfWeek.Wednesday.txt"));
        }
        if (((DAY_THURSDAY & dayOfWeekDataBinding) != 0)) {
            days.add(bundle.getString("Recurrence.toString.DayOfWeek.Thursday.txt"));
        }
        if (((DAY_FRIDAY & dayOfWeekDataBinding) != 0)) {
            days.add(bundle.getString("Recurrence.toString.DayOfWeek.Friday.txt"));
        }
        if (((DAY_SATURDAY & dayOfWeekDataBinding) != 0)) {
            days.add(bundle.getString("Recurrence.toString.DayOfWeek.Saturday.txt"));
        }
        return days;
    }
}
