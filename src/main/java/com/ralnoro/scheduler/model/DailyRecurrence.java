package com.ralnoro.scheduler.model;

import com.ralnoro.text.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Recurrence based on time and days.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DailyRecurrence", propOrder = { "onlyWeekDaysDataBinding", "hourlyDataBinding" })
public class DailyRecurrence extends AbstractRecurrence implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Recurring job to run only on week days(Monday - Friday) **/
    @XmlElement(name = "WeekDaysOnly")
    protected boolean onlyWeekDaysDataBinding;

    @XmlElement(name = "Hourly")
    protected String hourlyDataBinding = null;

    static final String XML_Daily_Tag = "daily";
    static final String XML_Only_Weekdays = "onlyWeekDays";
    static final String XML_Hourly = "hourly";

    /**
     * DailyRecurrence() default constructor for JAXB
     */
    public DailyRecurrence() {
        // Week-day mode starts off, so a fresh instance recurs on every day until
        // setWeekDays(true) is called.
        onlyWeekDaysDataBinding = false;
    }

    /**
     * Get the XmlWeekDays
     * 
     * @return boolean Indicates whether the recurrence is on week days or not
     */
    public boolean isOnlyWeekDaysDataBinding() {
        return onlyWeekDaysDataBinding;
    }

    /**
     * Sets the XmlWeekDays
     * 
     * @param value
     *            true is it is only week days or false otherwise
     */
    public void setOnlyWeekDaysDataBinding(boolean value) {
        this.onlyWeekDaysDataBinding = value;
    }

    /**
     * Sets the week days value
     * 
     * @param weekDays
     *            Whether to recur on weekdays
     */
    public void setWeekDays(boolean weekDays) {
        // Week-day mode and a skip count above one cannot both hold: enabling week days resets the
        // skip count to 1, and setSkipCount(n > 1) clears week days again.
        onlyWeekDaysDataBinding = weekDays;
        if (onlyWeekDaysDataBinding)// force to every day
            setSkipCount(1);
    }

    /**
     * Sets the skip count. A skip count greater than one turns off the week days setting.
     * 
     * @param skipCount
     *            Skip count to set
     */
    @Override
    public boolean setSkipCount(int skipCount) {
        // Any skip count of 2 or more turns week-day mode off, even when it arrives through
        // copyFrom or JAXB-independent callers; a value of 0 or 1 leaves the flag as it is.
        if (skipCount > 1) {
            onlyWeekDaysDataBinding = false;
        }
        return super.setSkipCount(skipCount);
    }

    /**
     * Gets whether a recurrence is on week days or not
     * 
     * @return boolean Indicates whether the recurrence is on week days or not
     */
    public boolean isWeekDays() {
        return onlyWeekDaysDataBinding;
    }

    public boolean setHourly(int skipcount, int offset) {
        // Rejects a non-positive interval or an offset larger than the interval, and clears any
        // earlier hourly value. For example, (3, 1) is stored as "3:1", (3, 4) is rejected, and
        // (0, 0) is rejected.
        if (skipcount <= 0 || skipcount - offset < 0) {
            hourlyDataBinding = null;
            return false;
        } else {
            hourlyDataBinding = skipcount + ":" + offset;
            return true;
        }
    }

    public String getHourly() {
        return hourlyDataBinding;
    }

    /**
     * DailyRecurrence toString method. Provide a string representation of this recurrence for display to the enduser.
     * 
     * @return String A string representation of this object.
     */
    @Override
    public String toString(Locale locale) {
        String strClassName = DailyRecurrence.class.getName();
        String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
        String strBundlePath = strPackageName + ".PropertyBundle";
        ResourceBundle m_bundle = ResourceBundle.getBundle(strBundlePath, locale);

        String str = "";
        // The display text has ten variants, chosen by whether week-day mode is on, whether a
        // start and an end date exist, and whether the skip count is 1.
        Calendar sd = getStartDate();
        Calendar ed = getEndDate();
        int sc = getSkipCount();

        // In week-day mode the skip count is never shown, because setWeekDays keeps it at 1.
        if (onlyWeekDaysDataBinding) {
            if (sd == null) {
                if (ed == null) {
                    // weekdays
                    str = m_bundle.getString("DailyRecurrence.toString.Weekday.txt");
                } else {
                    // weekdays with end date
                    str = Message.format(m_bundle, "DailyRecurrence.toString.Weekday.End.fmt.txt",
                            new Object[] { dateToString(ed, locale) });
                }
            } else {
                if (ed == null) {
                    // weekdays with start date
                    str = Message.format(m_bundle, "DailyRecurrence.toString.Weekday.Start.fmt.txt",
                            new Object[] { dateToString(sd, locale) });
                } else {
                    // weekdays with start- and end date
                    str = Message.format(m_bundle, "DailyRecurrence.toString.Weekday.StartEnd.fmt.txt",
                            new Object[] { dateToString(sd, locale), dateToString(ed, locale) });
                }
            }
        } else {
            // every day
            if (sd == null) {
                if (ed == null) {
                    str = m_bundle.getString("DailyRecurrence.toString.All.txt");
                } else {
                    str = Message.format(m_bundle, "DailyRecurrence.toString.All.End.fmt.txt",
                            new Object[] { dateToString(ed, locale) });
                }
            } else {
                if (ed == null) {
                    // start date only
                    if (sc == 1) {
                        str = Message.format(m_bundle, "DailyRecurrence.toString.All.Start.fmt.txt",
                                new Object[] { dateToString(sd, locale) });
                    } else {
                        // A skip count is shown only when a start date exists, since the interval
                        // is counted from that start; with no start date the skip count is left
                        // out of the text.
                        str = Message.format(m_bundle, "DailyRecurrence.toString.All.SkipStart.fmt.txt",
                                new Object[] { String.valueOf(sc), dateToString(sd, locale) });
                    }
                } else {
                    if (sc == 1) {
                        str = Message.format(m_bundle, "DailyRecurrence.toString.All.StartEnd.fmt.txt",
                                new Object[] { dateToString(sd, locale), dateToString(ed, locale) });
                    } else {
                        str = Message.format(m_bundle, "DailyRecurrence.toString.All.SkipStartEnd.fmt.txt",
                                new Object[] { String.valueOf(sc), dateToString(sd, locale), dateToString(ed, locale) });
                    }
                }
            }
        }

        return str;
    }

    /**
     * DailyRecurrence copy method. Produces a copy of this instance.
     * 
     * @return IRecurrenceInfo A copy of this instance.
     */
    @Override
    public IRecurrenceInfo copy() {
        DailyRecurrence r = new DailyRecurrence();
        // copyFrom also copies hourlyDataBinding, so the copy keeps the hourly setting.
        r.copyFrom(this);
        return r;
    }

    /**
     * DailyRecurrence includesDate method. Determine whether the specified date is included in the set of occurrences indicated by the recurrence object.
     * 
     * @param date
     *            The date to query.
     * @return boolean True if the date is included in the recurrence, false if it is not.
     */
    @Override
    public boolean includesDate(Calendar date) throws InvalidRecurrenceException {
        // Dates outside the recurrence's own start and end window are excluded before any
        // day-of-week or skip test.
        if (!isDateInRange(date))
            return false;

        if (isWeekDays()) {
            int dow = date.get(Calendar.DAY_OF_WEEK);
            if ((dow == Calendar.SUNDAY) || (dow == Calendar.SATURDAY))
                return false;
        }
        // With a skip count above one, the base class decides whether the date lands on an
        // interval step. Week-day mode cannot be on at that point, so no weekend check is lost.
        if (getSkipCount() > 1) {
            return super.includesDate(date);
        }
        if (isWeekDays())
            return true;
        return true;
    }

    /**
     * DailyRecurrence getNextDates method. Query for the next date occurrences of this recurrence, subject to the parameters of the query.
     * 
     * @param startDate
     *            The starting date for the query range. If null, no dates are returned.
     * @param endDate
     *            The end date for the query range. If null, no dates are returned.
     * @param relativeCount
     *            The number of occurrences to retrieve (relative to startDate), 0 for all.
     * @return List&lt;Calendar&gt; The date occurrences that meet the criteria of the query.
     */
    @Override
    public List<Calendar> getNextDates(Calendar startDate, Calendar endDate, int relativeCount) {
        List<Calendar> dates = new ArrayList<Calendar>();

        if ((endDate == null) || (startDate == null) || (relativeCount < 0))
            return dates;

        // Iteration must begin on the recurrence start date, or on a step aligned to it, so that
        // skip-count spacing holds. For example, with a start on the 1st, a skip count of 3 and a
        // query from the 5th, the candidates are the 4th, 7th and so on, not the 5th.
        Calendar cal = getStartDate();
        Calendar cal2 = (Calendar) startDate.clone();

        // need to set the calendar cal2 to have the right value before we can
        // start adding skip counts
        if (cal != null) {
            if (AbstractRecurrence.isBeforeByDay(cal2, cal)) {
                cal2 = (Calendar) cal.clone();
            } else {
                if (getSkipCount() > 1) {
                    cal2 = (Calendar) cal.clone();
                    // The date is moved to the last aligned step before the query start, so the
                    // loop below may pass a few dates that the isBeforeByDay test then discards.
                    moveCurrentDateJustBeforeQueryDate(cal2, startDate, getSkipCount(),
                            Calendar.DAY_OF_MONTH);
                }
            }

        }

        while (!AbstractRecurrence.isAfterByDay(cal2, endDate)) {
            // Despite its name, this flag is true for a date that can be emitted and false only
            // for a weekend day in week-day mode.
            boolean bAlwaysFalse = true;
            if (isWeekDays()) {
                int dow = cal2.get(Calendar.DAY_OF_WEEK);
                if ((dow == Calendar.SUNDAY) || (dow == Calendar.SATURDAY))
                    bAlwaysFalse = false;
            }
            if (bAlwaysFalse) {
                if (AbstractRecurrence.isBeforeByDay(cal2, startDate)) {
                } else {
                    if (isDateInRange(cal2)) {
                        Calendar add = (Calendar) cal2.clone();
                        dates.add(add);
                        // A relativeCount of 0 means no limit; the loop then stops only at endDate
                        // or at the end of the recurrence range.
                        if ((relativeCount > 0) && (dates.size() >= relativeCount))
                            break;
                    }
                }
            }
            cal2.add(Calendar.DAY_OF_MONTH, getSkipCount());
            // Stops once stepping passes the recurrence end date, even if endDate lies further
            // out.
            if (isDateAfterRange(cal2))
                break;
        }
        return dates;
    }

    /**
     * DailyRecurrence copyFrom method. The target object for the copy operation is this object instance. Copies the values of the provided object to this object.
     * 
     * @param source
     *            The object to copy.
     */
    @Override
    public void copyFrom(IRecurrenceInfo source) {
        if (source instanceof DailyRecurrence) {
            DailyRecurrence rec = (DailyRecurrence) source;
            super.copyFrom(rec);
            onlyWeekDaysDataBinding = rec.isOnlyWeekDaysDataBinding();
            hourlyDataBinding = rec.getHourly();
        }
    }

    /**
     * DailyRecurrence toXML method. Converts this object to its XML representation.
     * 
     * @param sb
     *            A StringBuffer in which the XML string result is stored.
     */
    @Override
    public void toXML(StringBuffer sb) {
        sb.append('<');
        sb.append(XML_Daily_Tag);
        // Attributes are written only when set, so a default instance produces a bare <daily>
        // element followed by the base-class content.
        if (hourlyDataBinding != null) {
            sb.append(" ");
            sb.append(XML_Hourly);
            sb.append("=");
            sb.append('"');
            sb.append(hourlyDataBinding);
            sb.append('"');
        }

        if (onlyWeekDaysDataBinding) {
            sb.append(" ");
            sb.append(DailyRecurrence.XML_Only_Weekdays);
            sb.append("=");
            sb.append('"');
            sb.append(onlyWeekDaysDataBinding);
            sb.append('"');
        }
        sb.append(">");
        super.toXML(sb);
        sb.append("</");
        sb.append(XML_Daily_Tag);
        sb.append(">");
    }

    /**
     * Append the xml representation of this element to the parent DOM element provided in the second argument. The operation of this method is similar to the toXML method i.e.: both in result and in
     * general implementation.
     * 
     * @param doc
     *            tree
     * @param parent
     *            parent node. The converted data is appended as subnodes to parent.
     */
    @Override
    public void injectXML(Document doc, Element parent) {
        Element field = doc.createElement(XML_Daily_Tag);
        parent.appendChild(field);
        // Writes the same attributes as toXML, in DOM form, but in the reverse order: week days
        // first, then hourly.
        if (onlyWeekDaysDataBinding) {
            field.setAttribute(DailyRecurrence.XML_Only_Weekdays, Boolean.toString(onlyWeekDaysDataBinding));
        }
        if (hourlyDataBinding != null) {
            field.setAttribute(DailyRecurrence.XML_Hourly, hourlyDataBinding);
        }
        super.injectXML(doc, field);
    }

    /**
     * Appends a short string unique to the daily pattern, week day setting, start and end, to use as unique ID
     */
    @Override
    public void toShortUniqueString(StringBuffer string) {
        string.append("DA_");
        // The "wd_" marker keeps IDs distinct for week-day and every-day recurrences that share a
        // start and an end.
        if (onlyWeekDaysDataBinding)
            string.append("wd_");
        super.toShortUniqueString(string);
    }

}
