package com.ralnoro.scheduler.model;

import com.ralnoro.svcs.commons.webservice.jaxb.JaxbDateXmlAdapter;
import com.ralnoro.text.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateList", propOrder = { "datesDataBinding" })
public class DateList extends AbstractRecurrence implements Serializable {
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "Date", required = true, type = String.class)
    @XmlJavaTypeAdapter(JaxbDateXmlAdapter.class)
    @XmlSchemaType(name = "date")
    protected List<Date> datesDataBinding = new ArrayList<Date>();

    static final String XML_DateList_Tag = "dateList";
    static final String XML_Date_Year = "year";
    static final String XML_Date_Month = "month";
    static final String XML_Date_Day = "day";
    static final String XML_Date_Tag = "date";

    // JAXB or setDatesDataBinding can leave the field null; the getter replaces null with an empty
    // list so callers can add to it.
    public List<Date> getDatesDataBinding() {
        if (datesDataBinding == null) {
            datesDataBinding = new ArrayList<Date>();
        }
        return this.datesDataBinding;
    }

    public void setDatesDataBinding(List<Date> datesDataBinding) {
        this.datesDataBinding = datesDataBinding;
    }

    /**
     * Get the datesToRun. This method converts the bound Date values into Calendar objects.
     * 
     * @return List&lt;Calendar&gt; This list of datesToRun(in Calendar format).
     */
    public List<Calendar> getDatesToRun() {
        List<Calendar> list = new ArrayList<Calendar>();
        // Uses the field directly, so it throws if the list was set to null and
        // getDatesDataBinding has not been called since.
        for (Date date : datesDataBinding) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            list.add(cal);
        }
        return list;
    }

    public void setDatesToRun(List<Calendar> datesToRun) {
        // Replaces the whole list; duplicates by day inside datesToRun are dropped by addDate.
        this.clearDates();
        for (Calendar cal : datesToRun) {
            this.addDate(cal);
        }
    }

    /**
     * Clear dates to run
     */
    public void clearDates() {
        datesDataBinding.clear();
    }

    /**
     * Add a date to dates to run collection.
     * 
     * @param newDate
     *            date to add
     * @return boolean Whether it is successfully added - nonduplicates only.
     */
    public boolean addDate(Calendar newDate) {
        // Returns false for null, or for a date on the same calendar day as one already stored,
        // whatever the time of day. Otherwise the date is added and the list is sorted again, so
        // the stored dates stay in order.
        boolean bRet = false;
        if (newDate != null) {
            bRet = true;
            for (Date date : datesDataBinding) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                if (AbstractRecurrence.isEqualByDay(cal, newDate)) {
                    bRet = false;
                    break;
                }
            }
            if (bRet) {
                // Only the instant is kept; the Calendar's own time zone is lost, and dates are
                // read back in the default zone.
                datesDataBinding.add(newDate.getTime());
                Collections.sort(datesDataBinding, AbstractRecurrence.MyDateComparator);
            }
        }
        return bRet;
    }

    /**
     * DateList includesDate method. Determine whether the specified date is included in the DateList object.
     * 
     * @param date
     *            The date to query.
     * @return boolean True if the date is included in the recurrence, false if it is not.
     */
    @Override
    public boolean includesDate(Calendar date) {
        boolean bRet = false;
        // Only the day is compared, so any time on a listed day matches. Unlike DailyRecurrence,
        // no start or end window is checked.
        for (Date dueDate : datesDataBinding) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(dueDate);
            if (AbstractRecurrence.isEqualByDay(date, cal)) {
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    /**
     * DateList getNextDates method. Query for the next date occurrences of this recurrence, subject to the parameters of the query.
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

        if (endDate == null || startDate == null || relativeCount < 0)
            return dates;

        for (Date date : datesDataBinding) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Because the list is kept sorted, the dates returned come out in ascending order.
            if (AbstractRecurrence.isBeforeByDay(cal, startDate)) {
                continue; // too early
            } else {
                if (AbstractRecurrence.isAfterByDay(cal, endDate)) {
                    continue; // too late
                } else {
                    Calendar add = (Calendar) cal.clone();
                    dates.add(add);
                    // A relativeCount of 0 returns every listed date inside [startDate, endDate],
                    // with both ends included by day.
                    if ((relativeCount > 0) && (dates.size() >= relativeCount)) {
                        break;
                    }

                }
            }

        }

        return dates;
    }

    @Override
    public String toString(Locale locale) {
        String strClassName = DateList.class.getName();
        String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
        String strBundlePath = strPackageName + ".PropertyBundle";
        ResourceBundle m_bundle = ResourceBundle.getBundle(strBundlePath, locale);

        String str = "";
        // With an empty list, drList has length 0 and the formatted text lists no dates.
        String[] drList = new String[datesDataBinding.size()];
        int i = 0;
        for (Date date : datesDataBinding) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            drList[i++] = dateToString(cal, locale);
        }
        String dateList = AbstractRecurrence.generateLocaleStringFromList(locale, drList,
                "DateList.toString.List.First.fmt.txt", "DateList.toString.List.Middle.fmt.txt",
                "DateList.toString.List.Last.fmt.txt");
        str = Message.format(m_bundle, "DateList.toString.List.fmt.txt", new Object[] { dateList });

        return str;
    }

    /**
     * DateList copy method. Produces a clone of this instance.
     * 
     * @return IRecurrenceInfo A clone of this instance.
     */
    @Override
    public IRecurrenceInfo copy() {
        DateList r = new DateList();
        r.copyFrom(this);
        return r;
    }

    /**
     * DateList copyFrom method. The target object for the copy operation is this object instance. Copies the values of the provided object to this object.
     * 
     * @param source
     *            The object to copy.
     */
    @Override
    protected void copyFrom(IRecurrenceInfo source) {
        // The list is cleared before the type check, so copying from a source that is not a
        // DateList leaves this instance empty. Base-class fields are not copied.
        datesDataBinding.clear();
        if (source instanceof DateList) {
            DateList rec = (DateList) source;
            for (Date date : rec.getDatesDataBinding()) {
                // The Date objects are shared with the source rather than cloned.
                datesDataBinding.add(date);
            }

        }
    }

    /**
     * DateList toXML method. Converts this object to its XML representation.
     * 
     * @param sb
     *            A StringBuffer in which the XML string result is stored.
     */
    @Override
    public void toXML(StringBuffer sb) {
        sb.append("<");
        sb.append(DateList.XML_DateList_Tag);
        sb.append(">");
        for (Date date : datesDataBinding) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            sb.append("<");
            sb.append(DateList.XML_Date_Tag);
            sb.append(" ");
            sb.append(DateList.XML_Date_Year);
            sb.append("=");
            sb.append('"');
            sb.append(cal.get(Calendar.YEAR));
            sb.append('"');
            sb.append(" ");
            sb.append(DateList.XML_Date_Month);
            sb.append("=");
            sb.append('"');
            // Calendar.MONTH is zero-based; +1 writes January as 1.
            sb.append(cal.get(Calendar.MONTH) + 1);
            sb.append('"');
            sb.append(" ");
            sb.append(DateList.XML_Date_Day);
            sb.append("=");
            sb.append('"');
            sb.append(cal.get(Calendar.DATE));
            sb.append('"');
            sb.append("/>");
        }
        sb.append("</");
        sb.append(DateList.XML_DateList_Tag);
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
        Element field = doc.createElement(XML_DateList_Tag);
        parent.appendChild(field);
        // Unlike DailyRecurrence, no base-class XML is appended here or in toXML, so start and end
        // dates are not written.
        for (Date date : datesDataBinding) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            Element child = doc.createElement(XML_Date_Tag);
            field.appendChild(child);
            child.setAttribute(DateList.XML_Date_Year, Integer.toString(cal.get(Calendar.YEAR)));
            child.setAttribute(DateList.XML_Date_Month, Integer.toString(cal.get(Calendar.MONTH) + 1));
            child.setAttribute(DateList.XML_Date_Day, Integer.toString(cal.get(Calendar.DATE)));
        }
    }

    /**
     * Appends a short string unique to the set of dates, to use as unique ID
     * 
     * @param string
     *            the buffer to append to
     */
    @Override
    public void toShortUniqueString(StringBuffer string) {
        string.append("DL_");
        for (Date date : datesDataBinding) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Dates are visited in the stored order, which addDate keeps sorted; the order of this
            // ID therefore depends on that sorting.
            string.append(calendarToShortString(cal));
            string.append('_');
        }
    }

}
