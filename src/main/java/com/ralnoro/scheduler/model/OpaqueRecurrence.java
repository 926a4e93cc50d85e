/*
 * Holds a recurrence whose schedule is kept as four opaque strings: a scheduler value, a display
 * pattern, data and an optional expression. The validating constructors reject a scheduler value
 * when a SchedulerServerInfo built from it has no type, while JAXB fills the same fields directly
 * through the no-argument constructor. For text, the object either formats the display pattern
 * with an hour, minute and duration, or returns the raw data. For XML, toXML writes a string and
 * injectXML adds a DOM element, both using the lowercase attribute names in the static constants.
 */
package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.ralnoro.services.util.XMLUtil;

/**
 * FIELD access makes JAXB read and write the fields directly rather than through the getters;
 * propOrder lists field names and so fixes the child element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OpaqueRecurrence", propOrder = { "dataDataBinding", "expressionDataBinding", "schedulerDataBinding", "displayDataBinding" })
public class OpaqueRecurrence extends RecurrenceBaseClass implements Serializable
{
    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Data", required = true)
    protected String dataDataBinding;

    @XmlElement(name = "Expression", required = true)
    protected String expressionDataBinding;

    @XmlElement(name = "Scheduler", required = true)
    protected String schedulerDataBinding;

    @XmlElement(name = "Display", required = true)
    protected String displayDataBinding;

    // Attribute names for the hand-built XML in toXML and injectXML; they are lowercase, unlike
    // the capitalized JAXB element names above.
    final static String XML_Opaque_Tag              = "opaque";
    final static String XML_Scheduler               = "scheduler";
    final static String XML_Display                 = "display";
    final static String XML_Data                    = "data";
    final static String XML_Expression              = "expression";

    public OpaqueRecurrence ()
    {
        schedulerDataBinding = null;
        displayDataBinding = null;
        dataDataBinding = null;
        expressionDataBinding = null;
    }

    public OpaqueRecurrence (String scheduler, String display, String data)
    {
        // The server object is built only to check the scheduler value; a null type rejects it,
        // and the exception message is the value itself.
        SchedulerServerInfo svr = new SchedulerServerInfo(null, scheduler);

        if (svr.getType() == null)
        {
            throw new InvalidParameterException(scheduler);
        }
        schedulerDataBinding = scheduler;
        displayDataBinding = display;
        dataDataBinding = data;
        expressionDataBinding = null;
    }

    public OpaqueRecurrence (String scheduler, String display, String data, String expr)
    {
        SchedulerServerInfo svr = new SchedulerServerInfo(null, scheduler);

        if (svr.getType() == null)
        {
            throw new InvalidParameterException(scheduler);
        }
        schedulerDataBinding    = scheduler;
        displayDataBinding      = display;
        dataDataBinding         = data;
        expressionDataBinding   = expr;
    }

    public String getDataDataBinding ()
    {
        return dataDataBinding;
    }

    public void setDataDataBinding (String value)
    {
        dataDataBinding = value;
    }

    public String getExpressionDataBinding ()
    {
        return expressionDataBinding;
    }

    public void setExpressionDataBinding (String value)
    {
        expressionDataBinding = value;
    }

    public String getSchedulerDataBinding ()
    {
        return schedulerDataBinding;
    }

    public void setSchedulerDataBinding (String value)
    {
        schedulerDataBinding = value;
    }

    public String getDisplayDataBinding ()
    {
        return displayDataBinding;
    }

    public void setDisplayDataBinding (String value)
    {
        displayDataBinding = value;
    }

    // getScheduler, getData and getExpression return the same fields as the DataBinding getters;
    // the display value has no such alias.
    public String getScheduler ()
    {
        return schedulerDataBinding;
    }

    public String getData ()
    {
        return dataDataBinding;
    }

    public String getExpression ()
    {
        return expressionDataBinding;
    }

    // Returns null rather than an empty list for any range, and includesDate below reports false
    // for every date.
    @Override
    public List<Calendar> getNextDates(Calendar startDate, Calendar endQueryDate, int unused)
    {
        return null;
    }

    @Override
    public boolean includesDate(Calendar testdate)
    {
        return false;
    }

    // Returns the data value, not the display text, and ignores the locale.
    @Override
    public String toString(Locale unused)
    {
        return dataDataBinding;
    }

    public String toString(String hour, String minute, String duration)
    {
        return toString(Locale.getDefault(), hour, minute, duration);
    }

    // The display value is the MessageFormat pattern, with {0} the hour, {1} the minute and {2}
    // the duration. For example, "at {0}:{1} for {2}" with "9", "30" and "60" gives "at 9:30 for
    // 60". The locale is not passed to the formatter, and a single quote in the pattern starts
    // quoted text.
    public String toString(Locale locale, String hour, String minute, String duration)
    {
        Object[] formatarguments = new Object[] { hour, minute, duration };
        return MessageFormat.format(displayDataBinding, formatarguments);
    }

    @Override
    public IRecurrenceInfo copy()
    {
        OpaqueRecurrence newcopy = new OpaqueRecurrence();
        // copyFrom copies all four references; strings are immutable, so sharing them is enough.
        newcopy.copyFrom(this);
        return newcopy;
    }

    @Override
    protected void copyFrom(IRecurrenceInfo from)
    {
        // A source of another type is ignored, and this object's fields keep their values.
        if (from instanceof OpaqueRecurrence)
        {
            OpaqueRecurrence o = (OpaqueRecurrence) from;
            dataDataBinding         = o.dataDataBinding;
            displayDataBinding      = o.displayDataBinding;
            expressionDataBinding   = o.expressionDataBinding;
            schedulerDataBinding    = o.schedulerDataBinding;
        }
    }

    @Override
    public void toXML(StringBuffer buf)
    {
        // The scheduler and display values are quoted with double quotes, while data and
        // expression use single quotes; the values are escaped before they are appended.
        buf.append("<");
        // Output has the form <opaque scheduler="..." display="..." data='...' expression='...'/>,
        // an empty element with the four attributes in this order.
        buf.append(OpaqueRecurrence.XML_Opaque_Tag);
        buf.append(" ");
        buf.append(OpaqueRecurrence.XML_Scheduler);
        buf.append("=");
        buf.append('"');
        buf.append(XMLUtil.normalize(schedulerDataBinding));
        buf.append('"');
        buf.append(" ");
        buf.append(OpaqueRecurrence.XML_Display);
        buf.append("=");
        buf.append('"');
        buf.append(XMLUtil.normalize(displayDataBinding));
        buf.append('"');
        buf.append(" ");
        buf.append(OpaqueRecurrence.XML_Data);
        buf.append("=");
        buf.append("'");
        buf.append(XMLUtil.normalize(dataDataBinding));
        buf.append("'");
        buf.append(" ");
        buf.append(OpaqueRecurrence.XML_Expression);
        buf.append("=");
        buf.append("'");
        buf.append(XMLUtil.normalize(expressionDataBinding));
        buf.append("'");
        buf.append("/>");
    }

    @Override
    public void injectXML(Document doc, Element parent)
    {
        // The element is attached before its attributes are set, which makes no difference in DOM;
        // values go in unescaped because the DOM serializer escapes attribute text.
        Element e = doc.createElement(OpaqueRecurrence.XML_Opaque_Tag);
        parent.appendChild(e);
        e.setAttribute(XML_Scheduler, this.schedulerDataBinding);
        e.setAttribute(XML_Display, this.displayDataBinding);
        e.setAttribute(XML_Data, this.dataDataBinding);
        e.setAttribute(OpaqueRecurrence.XML_Expression, this.expressionDataBinding);
    }

    @Override
    public void toShortUniqueString(StringBuffer buf)
    {
        // the display text up to its first '@', or all of it when there is none
        int i = this.displayDataBinding.indexOf("@");
        // For example, display "Daily 9:00@abc" appends "Daily 9:00"; the display value must not
        // be null here.
        buf.append(i < 0 ? this.displayDataBinding : this.displayDataBinding.substring(0, i));
    }
}
