package com.ralnoro.scheduler.model;

import com.ralnoro.text.Message;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * RecurrenceBaseClass defines all the basics of Recurrence objects
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecurrenceBaseClass")
@XmlSeeAlso({OrRecurrence.class,AndRecurrence.class,OpaqueRecurrence.class,NotRecurrence.class,AbstractRecurrence.class})
public abstract class RecurrenceBaseClass implements Serializable, IRecurrenceInfo
{
	private static final long serialVersionUID = 1L;

// This name is shared by the writers and by both parsers, so changing it breaks reading of XML
// that was written earlier.
public final static String XML_Schedule_Tag =  "schedule";

  public final static Comparator<Calendar> MyCalendarComparator = new CalendarComparator();  
  public final static Comparator<XMLGregorianCalendar> MyXMLGregorianCalendarComparator = new XMLGregorianCalendarComparator();  
  public final static Comparator<Date> MyDateComparator = new DateComparator(); 

  /**
   * Returns schedule XML for this recurrence.
   */
  public final String toXML()
  {
    // Wraps the subclass output in the schedule element. This is the same element name that
    // createFromXML looks for, so output from here can be parsed back.
    StringBuffer buffer = new StringBuffer();
    buffer.append("<");
    buffer.append(XML_Schedule_Tag);
    buffer.append(">");
    toXML(buffer);
    buffer.append("</");
    buffer.append(XML_Schedule_Tag);
    buffer.append(">");
    return buffer.toString();
  }
  
  // Injects a XML structure representing this recurrence info object.
  public final void serialize(Document doc, Node parent) {
	  // Adds one schedule element to parent and lets the subclass fill it through injectXML.
	  Element schedElement = doc.createElement(XML_Schedule_Tag);
	  parent.appendChild(schedElement);
	  injectXML(doc, schedElement);
  }

  // Actually builds the XML for this recurrence and appends it to schedElement.  
  // Subclasses implement this to include their own nodes.
  public abstract void injectXML(Document doc, Element schedElement);
  
  /**
   * Formats a Calendar to a date string.
   *
   * @return String the calendar converted to a date string, such as "2/15/00"
   */
  static public String dateToString(Calendar cal, Locale locale)
  {
    // The SHORT style and its field order both come from the locale, so the text varies from one
    // locale to another.
    return java.text.DateFormat.getDateInstance(
             java.text.DateFormat.SHORT, locale).format(cal.getTime());
  }

  /**
   * Returns the locale string of this recurrence using the default locale.
   */
  public String toString()
  {
    return toString(Locale.getDefault());
  }

  /**
   * This appends the specific reccurrence information to toXML.
   */
  abstract public void toXML(StringBuffer buffer);

  /**
   * Returns a String uniquely auto-generated from the RecurrenceBaseClass.
   * 
   * toString() returns a locale String of a RecurrenceBaseClass; if the
   * locale changes, the value of toString() also changes.
   */
  public final String toShortUniqueString()
  {
    // Unlike toString, the output here does not depend on the locale, which makes it usable as a
    // stable key.
    StringBuffer buffer = new StringBuffer();
    toShortUniqueString(buffer);
    return buffer.toString();
  }

  
  /**
   * Returns true iff the two times are = when measured by minute comparison.
   * More precisely, the dates are = if their days, months, years, hours,
   * and minutes are the same.
   */
  static public boolean isEqualByMinute(Calendar date1, Calendar date2)
  {
    // Seconds and milliseconds are ignored, so two times within the same minute compare equal.
    int year1 = date1.get(Calendar.YEAR);
    int month1 = date1.get(Calendar.MONTH);
    int day1 = date1.get(Calendar.DAY_OF_MONTH);
    int hour1 = date1.get(Calendar.HOUR_OF_DAY);
    int minute1 = date1.get(Calendar.MINUTE);

    int year2 = date2.get(Calendar.YEAR);
    int month2 = date2.get(Calendar.MONTH);
    int day2 = date2.get(Calendar.DAY_OF_MONTH);
    int hour2 = date2.get(Calendar.HOUR_OF_DAY);
    int minute2 = date2.get(Calendar.MINUTE);
    if ((year1 == year2) && (month1 == month2) && (day1 == day2) && 
        (hour1 == hour2) && (minute1 == minute2))
    {
      return true;
    } else
    {
      return false;
    }
  }

  /**
   * Returns true iff the first date is after the second date when only
   * measuring by minute. In other words, the date is after date2 if the
   * year is greater than date2's year; or if the month is greater than date2's
   * month when the year is the same; or if the day is greater than date2's
   * day when the year and month are the same; or if the hour is greater than
   * date2's hour when the year, month and day are the same; or if the
   * minutes is greater than date2's minutes when the year, month, day, and
   * hour are the same. If all the above mentioned fields are the same then
   * false is returned. 
   */
  static public boolean isAfterByMinute(Calendar date, Calendar date2)
  {
    // Fields are read in each calendar's own time zone. Two calendars in different zones are
    // compared by their local fields, not by instant, and seconds and milliseconds are ignored.
    int dateYear = date.get(Calendar.YEAR);
    int dateMonth = date.get(Calendar.MONTH);
    int dateDay = date.get(Calendar.DAY_OF_MONTH);
    int dateHour = date.get(Calendar.HOUR_OF_DAY);
    int dateMinute = date.get(Calendar.MINUTE);

    int date2Year = date2.get(Calendar.YEAR);
    int date2Month = date2.get(Calendar.MONTH);
    int date2Day = date2.get(Calendar.DAY_OF_MONTH);
    int date2Hour = date2.get(Calendar.HOUR_OF_DAY);
    int date2Minute = date2.get(Calendar.MINUTE);
  
    if (dateYear > date2Year)
    {
      return true;
    } else if (dateYear == date2Year)
    {
      if (dateMonth > date2Month)
      {
        return true;
      } else if (dateMonth == date2Month)
      {
        if (dateDay > date2Day)
        {
          return true;
        } else if (dateDay == date2Day)
        {
          if (dateHour > date2Hour)
          {
            return true;
          } else if (dateHour == date2Hour)
          {
            if (dateMinute > date2Minute)
            {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Returns true iff the first date is before the second date when only
   * measuring by minute. In other words, the date is before date2 if the
   * year is less than date2's year; or if the month is less than date2's
   * month when the year is the same; or if the day is less than date2's
   * day when the year and month are the same; or if the hour is less than
   * date2's hour when the year, month and day are the same; or if the
   * minutes is less than date2's minutes when the year, month, day, and
   * hour are the same. If all the above mentioned fields are the same then
   * false is returned. 
   */
  static public boolean isBeforeByMinute(Calendar date, Calendar date2)
  {
    int dateYear = date.get(Calendar.YEAR);
    int dateMonth = date.get(Calendar.MONTH);
    int dateDay = date.get(Calendar.DAY_OF_MONTH);
    int dateHour = date.get(Calendar.HOUR_OF_DAY);
    int dateMinute = date.get(Calendar.MINUTE);

    int date2Year = date2.get(Calendar.YEAR);
    int date2Month = date2.get(Calendar.MONTH);
    int date2Day = date2.get(Calendar.DAY_OF_MONTH);
    int date2Hour = date2.get(Calendar.HOUR_OF_DAY);
    int date2Minute = date2.get(Calendar.MINUTE);
  
    if (dateYear < date2Year)
    {
      return true;
    } else if (dateYear == date2Year)
    {
      if (dateMonth < date2Month)
      {
        return true;
      } else if (dateMonth == date2Month)
      {
        if (dateDay < date2Day)
        {
          return true;
        } else if (dateDay == date2Day)
        {
          if (dateHour < date2Hour)
          {
            return true;
          } else if (dateHour == date2Hour)
          {
            if (dateMinute < date2Minute)
            {
              return true;
            }
          }
        }
      }
    } 
    return false;
  }

  /**
   * Returns true iff the first date is after the second date when only
   * measuring by day. In other words, the date is after date2 if the
   * year is greater than date2's year; or if the month is greater than date2's
   * month when the year is the same; or if the day is greater than date2's
   * day when the year and month are the same. If all the above mentioned
   * fields are the same then false is returned.
   */
  static public boolean isAfterByDay(Calendar date, Calendar date2)
  {
    // Only year, month and day in each calendar's own zone take part, so any two times on the same
    // local day compare as neither before nor after.
    int dateYear = date.get(Calendar.YEAR);
    int dateMonth = date.get(Calendar.MONTH);
    int dateDay = date.get(Calendar.DAY_OF_MONTH);

    int date2Year = date2.get(Calendar.YEAR);
    int date2Month = date2.get(Calendar.MONTH);
    int date2Day = date2.get(Calendar.DAY_OF_MONTH);

    if (dateYear > date2Year)
    {
      return true;
    } else if ((dateYear == date2Year) && (dateMonth > date2Month))
    {
      return true;
    } else if ((dateYear == date2Year) && (dateMonth == date2Month) &&
               (dateDay > date2Day))
    {
      return true;
    }
    return false;
  }

  /**
   * Returns true iff the first date is before the second date when only
   * measuring by day. In other words, the date is before date2 if the
   * year is less than date2's year; or if the month is less than date2's
   * month when the year is the same; or if the day is less than date2's
   * day when the year and month are the same. If all the above mentioned
   * fields are the same then false is returned.
   */
  static public boolean isBeforeByDay(Calendar date, Calendar date2)
  {
    int dateYear = date.get(Calendar.YEAR);
    int dateMonth = date.get(Calendar.MONTH);
    int dateDay = date.get(Calendar.DAY_OF_MONTH);

    int date2Year = date2.get(Calendar.YEAR);
    int date2Month = date2.get(Calendar.MONTH);
    int date2Day = date2.get(Calendar.DAY_OF_MONTH);

    if (dateYear < date2Year)
    {
      return true;
    } else if ((dateYear == date2Year) && (dateMonth < date2Month))
    {
      return true;
    } else if ((dateYear == date2Year) && (dateMonth == date2Month) &&
               (dateDay < date2Day))
    {
      return true;
    }
    return false;
  }

  /**
   * Returns true iff the two times are = when measured by day comparison.
   * More precisely, the dates are = if their days, months, and years
   * are the same.
   */
  static public boolean isEqualByDay(Calendar date1, Calendar date2)
  {
    int year1 = date1.get(Calendar.YEAR);
    int month1 = date1.get(Calendar.MONTH);
    int day1 = date1.get(Calendar.DAY_OF_MONTH);

    int year2 = date2.get(Calendar.YEAR);
    int month2 = date2.get(Calendar.MONTH);
    int day2 = date2.get(Calendar.DAY_OF_MONTH);
    if ((year1 == year2) && (month1 == month2) && (day1 == day2))
    {
      return true;
    } else
    {
      return false;
    }
  }

  /**
   * Formats a Calendar to the only date field by day. In other words, the
   * year month and day fields will only be printed with a '/' character
   * between them like 1999/10/22.
   */
  static public String toStringByDay(Calendar date)
  {
    StringBuffer buffer = new StringBuffer();
    int year1 = date.get(Calendar.YEAR);
    int month1 = date.get(Calendar.MONTH);
    int day1 = date.get(Calendar.DAY_OF_MONTH);
    buffer.append(year1);
    buffer.append('/');
    // Month index 0 prints as 1. No field is zero-padded, so the output does not sort correctly as
    // plain text.
    buffer.append(month1 + 1);
    buffer.append('/');
    buffer.append(day1);
    return buffer.toString();
  }

  /**
   * returns true iff the specified IRecurrenceInfo produces the same XML as
   * this instance.
   */
  public boolean equals(Object other)
  {
    boolean equal = false;
    if (other instanceof IRecurrenceInfo)
    {
      // Equality is defined by identical schedule XML text. Any IRecurrenceInfo, of whatever
      // class, that serialises to the same string counts as equal.
      if (this.toXML().compareTo(((IRecurrenceInfo) other).toXML()) == 0)
      {  
        equal = true;
      }
    }
    return equal;
  }

  /**
   * Returns a hash code consistent with equals, based on the schedule XML.
   */
  public int hashCode()
  {
    return toXML().hashCode();
  }
  
  /**
   * This appends a shorter, unique auto-generated string.
   */
  abstract public void toShortUniqueString(StringBuffer buffer);
  
  /**
   * returns a short string from a calendar
   */
  protected String calendarToShortString(Calendar date)
  {
    // builds a unique string from year, month, and date
    // strings still compare and sort the same as numbers.
    int year = date.get(Calendar.YEAR);
    // Calendar months are 0-based, so 1 is added here to make the encoded month run from 1 to 12.
    int month = date.get(Calendar.MONTH) + 1;
    int day = date.get(Calendar.DAY_OF_MONTH);
    // Packs the date into one decimal number so that string order follows date order. For example,
    // year 12, month index 2 and day 7 give 12*10000 + 3*100 + 7 = 120307. This holds only while
    // the year has the same number of digits on both sides being compared.
    int singleNumber = year * 10000 + month * 100 + day;
    return Integer.toString(singleNumber);
  }

  abstract protected void copyFrom(IRecurrenceInfo recurence);

  protected static String generateLocaleStringFromList(Locale locale, 
                           String[] items,
                           String firstItemPropertyString, 
                           String middleItemPropertyString, 
                           String lastItemPropertyString)
  {
    // The bundle is looked up in the package of IRecurrenceInfo, under the name PropertyBundle,
    // for the given locale.
    String strClassName = IRecurrenceInfo.class.getName();
    String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
    String strBundlePath = strPackageName + ".PropertyBundle";
    ResourceBundle bundle = ResourceBundle.getBundle(strBundlePath, locale);
    StringBuffer result = new StringBuffer();
    Object[] args = new Object[1];
    // The first item uses the first pattern, the last item uses the last pattern, and all others
    // use the middle pattern. A single item is formatted only with the first pattern, two items
    // use first then last, and an empty array returns "".
    for (int i = 0; i < items.length; i++)
    {
      args[0] = items[i];
      if (i == 0)
      {
        String itemString = Message.format(bundle, firstItemPropertyString, args);
        result.append(itemString);             
      }
      else if (i == (items.length - 1))
      {
        String itemString = Message.format(bundle, lastItemPropertyString, args);
        result.append(itemString);     
      }
      else
      {
        String itemString = Message.format(bundle, middleItemPropertyString, args);
        result.append(itemString);      
      }
    }
    return result.toString();
  }
 
  public static IRecurrenceInfo createFromXML(String xmlString) 
          throws SchedulerException
  {    
    InputSource source = new InputSource(new StringReader(xmlString));
    
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Do not resolve external entities in the schedule XML
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setExpandEntityReferences(false);
      DocumentBuilder docBuilder = factory.newDocumentBuilder();
      Document doc = docBuilder.parse(source);  
  
      
      // Only the direct children of the document are searched, and the first one named "schedule"
      // is used. If there is none, the method falls through and returns null.
      NodeList nl = doc.getChildNodes();
      
      for (int i=0; i < nl.getLength(); i++) {
    	  Node node = nl.item(i);  
    	  
    	  // Only parse the schedule node - ignore other junk outside
    	  if (node.getNodeName().equals(XML_Schedule_Tag))
    	  {
    	      IRecurrenceInfo info = processScheduleTag(node);
    	      return info;
    	  }
      }
    } catch (SAXException e) {
      // Malformed XML yields no recurrence.
      return null;
    }
    catch (IOException e)
    {
      SchedulerException se = new SchedulerException();
      se.initCause(e);
      throw se;

      
    } catch (ParserConfigurationException pce)
    {
      SchedulerException se = new SchedulerException();
      se.initCause(pce);
      throw se;
    } catch (FactoryConfigurationError fce)
    {
      SchedulerException se = new SchedulerException();
      se.initCause(fce);
      throw se;
    }   
    return null;
  }
  
  public static IRecurrenceInfo createFromNode(Node node) 
      throws SchedulerException
  {    
    try
    {
	// Walks forward from the given node through its following siblings only, never into children.
	// The first "schedule" element wins, and null is returned when none is found. An initial null
	// also returns null.
	while (node!=null) {  
	  // Only parse the schedule node - ignore other junk outside
	  if (node.getNodeName().equals(XML_Schedule_Tag))
	  {
	    IRecurrenceInfo info = processScheduleTag(node);
	    return info;
	  }
	  node = node.getNextSibling();
	} 
	return null;
    } catch (FactoryConfigurationError fce)
    {
      SchedulerException se = new SchedulerException();
      se.initCause(fce);
      throw se;
    }
  }

  
  /**
   * Does the inital processing of XML into the RecurrenceInfo.
   * Called by createFromXML and createFromNode.
   */
  public static IRecurrenceInfo processScheduleTag(Node scheduleNode)
          throws SchedulerException
  {
    // get the first node after <schedule> .
    NodeList children = scheduleNode.getChildNodes();

    // The first child that maps to a known recurrence tag is returned, and any later siblings are
    // ignored. Text nodes and unknown names map to null and are skipped.
    for (int i=0; i < children.getLength(); i++) {
  	  Node child = children.item(i);
      IRecurrenceInfo recurrence = processSubRecurrenceTag(child);
      
      if (recurrence!=null)
      {
    	  return recurrence;
      }
    }

    return null;
  }

  private static IRecurrenceInfo processSubRecurrenceTag(Node child)
    throws SchedulerException
  {
    // Matching is by exact, case-sensitive element name. Any other name returns null, so callers
    // treat it as absent rather than as an error.
    if (child.getNodeName().equals("daily"))
    {
      IRecurrenceInfo recurrence = processDailyTag(child);
      return recurrence;
    } else if (child.getNodeName().equals("weekly"))
    {
      IRecurrenceInfo recurrence = processWeeklyTag(child);
      return recurrence;
    } else if (child.getNodeName().equals("yearly"))
    {
      IRecurrenceInfo recurrence = processYearlyTag(child);
      return recurrence;
    } else if (child.getNodeName().equals("monthly"))
    {
      IRecurrenceInfo recurrence = processMonthlyTag(child);
      return recurrence;
    } else if (child.getNodeName().equals("dateList"))
    {
      IRecurrenceInfo recurrence = processDateListTag(child);
      return recurrence;
    } else if (child.getNodeName().equals("ANDRecurrence"))
    {
      IRecurrenceInfo recurrence = processAndTag(child);
      return recurrence;
    } else if (child.getNodeName().equals("ORRecurrence"))
    {
      IRecurrenceInfo recurrence = processOrTag(child);
      return recurrence;
    } else if (child.getNodeName().equals("NOTRecurrence"))
    {
      IRecurrenceInfo recurrence = processNotTag(child);
      return recurrence;
    } else if (child.getNodeName().equals("opaque"))
    {
      IRecurrenceInfo recurrence = processOpaque(child);
      return recurrence;
    }
    return null;
  }  
  
  /**
   * Called by processSubRecurrenceTag to process the specific Weekly-related XML tags.
   */
  private static IRecurrenceInfo processWeeklyTag(Node child)
          throws SchedulerException
  {
    WeeklyRecurrence recurrence = new WeeklyRecurrence();
    
    // Add stuff from the <weekly> tag:
    NamedNodeMap attributes = child.getAttributes();
    // daysToRun is the only required attribute of a weekly element. Without it a
    // SchedulerException is thrown before any common items are read.
    Node dayMaskNode = attributes.getNamedItem("daysToRun");
    if (dayMaskNode != null) {
      try {
        String dayMaskString = dayMaskNode.getNodeValue();
        int dayMask = Integer.parseInt(dayMaskString);
        recurrence.setDaysToRun(dayMask);
      } catch (NumberFormatException e) {
        SchedulerException se = new SchedulerException();
        se.initCause(e);
        throw se;
      }
      // common to yearly and weekly, monthly, dateList, daily:
      processCommonRecurrenceItems(recurrence, child);
      return recurrence;      
    } else {
      throw new SchedulerException();
    }
  }
  
  /** 
   * Called by processSubRecurrenceTag to process the specific Monthly-related XML tags.
   * 
   */
  private static IRecurrenceInfo processMonthlyTag(Node child)
          throws SchedulerException
  {
    MonthlyRecurrence recurrence = new MonthlyRecurrence();
    
    NamedNodeMap attributes = child.getAttributes();
    
    Node dayOfWeekNode = attributes.getNamedItem("dayOfWeek");
    Node whichWeekNode = attributes.getNamedItem("whichWeek");
    // The floating day is applied only when both dayOfWeek and whichWeek are present. If only one
    // of the two appears, it is ignored.
    if ( (dayOfWeekNode != null) && (whichWeekNode != null)) {
      try {            
        String dayOfWeekString = dayOfWeekNode.getNodeValue();
        String whichWeekString = whichWeekNode.getNodeValue();
        
        int dayOfWeek = Integer.parseInt(dayOfWeekString);
        int whichWeek = Integer.parseInt(whichWeekString);
        recurrence.setRecurringDay(dayOfWeek, whichWeek);
      } catch (NumberFormatException e) {
        SchedulerException se = new SchedulerException();
        se.initCause(e);
        throw se;
      }
    }
    
    // dayOfMonth is applied after the floating day, so when both forms are present the
    // setDayOfMonth call runs last.
    Node dayOfMonthNode = attributes.getNamedItem("dayOfMonth");
    if (dayOfMonthNode != null) {
      try {            
        String dayOfMonthString = dayOfMonthNode.getNodeValue();
        int dayOfMonth = Integer.parseInt(dayOfMonthString);
        recurrence.setDayOfMonth(dayOfMonth); 
      } catch (NumberFormatException e) {
        SchedulerException se = new SchedulerException();
        se.initCause(e);
        throw se;
      }
    }   
    
    
    // common to yearly and weekly, monthly, dateList, daily:
    processCommonRecurrenceItems(recurrence, child);
    return recurrence;
  
  }
  
  /**
   * Called by processSubRecurrenceTag to process the specific Yearly-related XML tags.
   */
  private static IRecurrenceInfo processYearlyTag(Node child)
          throws SchedulerException
  {
    YearlyRecurrence recurrence = new YearlyRecurrence();
    
    // Add stuff from the <yearly> tag:
    NamedNodeMap attributes = child.getAttributes();      

    Node monthNode = attributes.getNamedItem("month");
    Node dayNode = attributes.getNamedItem("day");
    Node dayOfWeekNode = attributes.getNamedItem("dayOfWeek");
    Node whichWeekNode = attributes.getNamedItem("whichWeek");
    try {
      String monthString = null;
      if (monthNode != null) {
        monthString = monthNode.getNodeValue();
      }
      String dayString = null;
      if (dayNode != null) {
        dayString = dayNode.getNodeValue();
      }
      String dayOfWeekString = null;
      if (dayOfWeekNode != null) {
        dayOfWeekString = dayOfWeekNode.getNodeValue();
      }
      String whichWeekString = null;
      if (whichWeekNode != null) {
        whichWeekString = whichWeekNode.getNodeValue();
      } 
      // A fixed month and day take precedence. The floating form is used only when day is absent
      // and month, dayOfWeek and whichWeek are all present. Any other combination throws.
      if ((monthString != null) && (dayString != null)) {
        recurrence.setDate(Integer.parseInt(monthString),Integer.parseInt(dayString));
      } else if ((monthString != null) && (dayOfWeekString != null) &&
              (whichWeekString != null)) {
        recurrence.setFloatingDay(Integer.parseInt(monthString), 
                Integer.parseInt(dayOfWeekString),
                Integer.parseInt(whichWeekString));
      } else {
        throw new SchedulerException();
      }
    } catch (NumberFormatException e) {
      SchedulerException se = new SchedulerException();
      se.initCause(e);
      throw se;
    }   
    
    // common to yearly and weekly, monthly, dateList, daily:
    processCommonRecurrenceItems(recurrence, child);
    return recurrence;
  
  }
  
  /**
   * Called by processSubRecurrenceTag to process the specific DateList-related XML tags.
   */
  private static IRecurrenceInfo processDateListTag(Node recurrenceNode)
                                          throws SchedulerException {
    DateList recurrence = new DateList();
    Calendar date = null;
    
    boolean first = true;
    // process the children AFTER the dateList node:
    
    NodeList dateNodes = recurrenceNode.getChildNodes();
    for (int i=0; i < dateNodes.getLength(); i++)
    {
      Node dateNode = dateNodes.item(i);
      
      Calendar current = processDateTag(dateNode);
      if (current == null)
      {
        continue;
      }
      date = current;
      
      if (date != null)
      {
        // The first date found also becomes the start date, and every date, the first included, is
        // added to the list.
        if (first)
        {
          recurrence.setStartDate(date);           
          first = false;
        }
        recurrence.addDate(date);        
      }
    }
    if (date != null) 
    {
      recurrence.setEndDate(date); // sets the last date of the list.
    }
    return recurrence;
  }
  
  /**
   * Called by processSubRecurrenceTag to process the specific Daily-related XML tags.
   */
  private static IRecurrenceInfo processDailyTag(Node child)
          throws SchedulerException
  {
    DailyRecurrence recurrence = new DailyRecurrence();
    
    // get the weekdays parameter value
    NamedNodeMap attrs = child.getAttributes();
    Node weekdaysNode = attrs.getNamedItem("onlyWeekDays");
    if (weekdaysNode != null) {
      String text = weekdaysNode.getNodeValue();
      // Boolean.valueOf yields true only for "true" in any letter case. Every other text,
      // including an empty value, yields false.
      recurrence.setWeekDays(Boolean.valueOf(text));
    }
    
    Node hourlyNode = attrs.getNamedItem("hourly");
    if (hourlyNode != null) {
      String text = hourlyNode.getNodeValue();
      // The hourly value has the form "skip:offset", so "2:30" gives skipcount 2 and offset 30. A
      // missing colon makes the substring calls throw. Non-numeric parts throw
      // NumberFormatException, which this method does not wrap.
      int skipcount = Integer.parseInt(text.substring(0,text.indexOf(':')));
      int offset = Integer.parseInt(text.substring(text.indexOf(':') + 1));
      recurrence.setHourly(skipcount, offset);
    }
    
    
    // common to yearly and weekly, monthly, dateList, daily:
    processCommonRecurrenceItems(recurrence, child);
    return recurrence;
  }

  // Reads the child elements shared by every AbstractRecurrence. A repeated skipCount, startTime
  // or endTime element overwrites the earlier value because the last one read wins. A skipCount
  // element without a count attribute is ignored.
  private static void processCommonRecurrenceItems(AbstractRecurrence recurrence, 
          Node recurrenceNode)
          throws SchedulerException
  {
    NodeList children = recurrenceNode.getChildNodes();
    for (int i=0; i < children.getLength(); i++) {
  	  Node child = children.item(i);
      
      String tagName = child.getNodeName();
      if (tagName.equals("skipCount")) {
        NamedNodeMap attrs = child.getAttributes();
        Node skipNode = attrs.getNamedItem("count");
        if (skipNode != null) {            
          String countString = skipNode.getNodeValue();
          try {
            int count = Integer.parseInt(countString);
            recurrence.setSkipCount(count);
          } catch (NumberFormatException e) {
            SchedulerException se = new SchedulerException();
            se.initCause(e);
            throw se;
          }
        }
      } else if (tagName.equals("startTime")) {
        // processDateTag throws when the element lacks year, month or day, so an incomplete
        // startTime or endTime fails the whole parse.
        Calendar time = processDateTag(child);
        recurrence.setStartDate(time);           
      } else if (tagName.equals("endTime")) {
        Calendar time = processDateTag(child);                      
        recurrence.setEndDate(time);  
      } 
    }
  }
  
  /**
   * Called by processSubRecurrenceTag to process AND XML tags.
   */
  private static IRecurrenceInfo processAndTag(Node andNode)
          throws SchedulerException
  {
    AndRecurrence recurrence = new AndRecurrence();
    
    // get the rest of the guys and add them.      
    NodeList children = andNode.getChildNodes();
    // Every recognised child is added in document order. An empty AND element yields an
    // AndRecurrence with no members.
    for (int i=0; i < children.getLength(); i++) {
  	  Node child = children.item(i);
      IRecurrenceInfo subRecurrence = processSubRecurrenceTag(child);
      
      if (subRecurrence != null) {
        recurrence.add(subRecurrence);
      }
    }
    return recurrence;
  }

  /**
   * Called by processSubRecurrenceTag to process OR XML tags.
   */
  private static IRecurrenceInfo processOrTag(Node andNode)
          throws SchedulerException
  {
    OrRecurrence recurrence = new OrRecurrence();
    
    // get the rest of the guys and add them.      
    NodeList children = andNode.getChildNodes();
    // Every recognised child is added in document order. An empty OR element yields an
    // OrRecurrence with no members.
    for (int i=0; i < children.getLength(); i++) {
  	  Node child = children.item(i);
      IRecurrenceInfo subRecurrence = processSubRecurrenceTag(child);
      
      if (subRecurrence != null) {
        recurrence.add(subRecurrence);
      }
    }
    return recurrence;
  }

  /**
   * Called by processSubRecurrenceTag to process NOT XML tags.
   */
  private static IRecurrenceInfo processNotTag(Node andNode)
          throws SchedulerException
  {
    NotRecurrence recurrence = new NotRecurrence();    
    // use the first sub recurrence found.      
    NodeList children = andNode.getChildNodes();
    // Only the first recognised child is used and any later ones are ignored. An empty NOT element
    // returns a recurrence with no sub recurrence set.
    for (int i=0; i < children.getLength(); i++) {  	    	  
      Node child = children.item(i);
      IRecurrenceInfo subRecurrence = processSubRecurrenceTag(child);
      if (subRecurrence != null) {
        recurrence.setRecurrence(subRecurrence);
        return recurrence;
      }
    }
    return recurrence;
  }
  
  /**
   * Called by processSubRecurrenceTag to process Opaque XML tags.
   */
  private static IRecurrenceInfo processOpaque(Node opaqueNode)
          throws SchedulerException
  {
    NamedNodeMap attrs = opaqueNode.getAttributes();
    Node schedulerNode = attrs.getNamedItem("scheduler");
    Node displayNode = attrs.getNamedItem("display");
    Node valueNode = attrs.getNamedItem("data");
    Node expressionNode = attrs.getNamedItem("expression");
    
    // scheduler, display and data are required and a SchedulerException is thrown without them.
    // expression is optional and picks the four-argument constructor.
    if ((schedulerNode != null) && (displayNode != null) && (valueNode != null)) {
      OpaqueRecurrence recurrence = null;
      
      String schedulerString = schedulerNode.getNodeValue();
      String displayString = displayNode.getNodeValue();
      String valueString = valueNode.getNodeValue();
      // Use the expression if one is set.
      if (expressionNode != null) {
        recurrence = new OpaqueRecurrence(schedulerString, displayString,
                valueString, expressionNode.getNodeValue());
      } else {
        recurrence = new OpaqueRecurrence(schedulerString, displayString, valueString);
      }
      return recurrence;
    } else {
      throw new SchedulerException();
    }
  }
    
  private static Calendar processDateTag(Node dateNode)
    throws SchedulerException
  {
    // need to get the year, month and day attributes of the date node
    NamedNodeMap attrs = dateNode.getAttributes();
    // Only element nodes carry attributes. Text and comment children return null here, which lets
    // callers that loop over child nodes skip whitespace between elements.
    if (attrs == null) {
      return null;
    }
    
    Node yearNode = attrs.getNamedItem("year");
    Node monthNode = attrs.getNamedItem("month");
    Node dayNode = attrs.getNamedItem("day");

    // A date element must carry all three of year, month and day, otherwise a SchedulerException
    // is thrown. A non-numeric value is wrapped the same way.
    if ((yearNode != null) && (monthNode != null) && (dayNode != null)) {
      try
      {
        String yearString = yearNode.getNodeValue();
        String monthString = monthNode.getNodeValue();
        String dayString = dayNode.getNodeValue();
        
        int year = Integer.parseInt(yearString);
        // The XML month is 1-based and Calendar.MONTH is 0-based. An attribute month="1" becomes
        // index 0.
        int month = Integer.parseInt(monthString) - 1;
        int day = Integer.parseInt(dayString);
        // The calendar starts at the current instant in the default time zone. The set call below
        // replaces only year, month and day, so hour, minute, second and millisecond keep their
        // values from construction.
        GregorianCalendar calendar = new GregorianCalendar(Locale.getDefault());
        calendar.set(year, month, day);
        return calendar;
      } catch (NumberFormatException e) {
        SchedulerException se = new SchedulerException();
        se.initCause(e);
        throw se;
      }
    } else {
      throw new SchedulerException();
    }
  }


  private static class CalendarComparator 
    implements Comparator<Calendar>
  {
    public int compare(Calendar cal1, Calendar cal2)
    {
      // Comparing with greater-than and less-than returns exactly 1, -1 or 0. This avoids the
      // overflow that subtracting two long millisecond values and casting the result to int could
      // cause.
      long cal1Time = cal1.getTimeInMillis();
      long cal2Time = cal2.getTimeInMillis();
      if (cal1Time > cal2Time)
      {
        return 1;
      } else if (cal1Time < cal2Time)
      {
        return -1;
      } else
      {
        return 0;
      }
    }
  }
  
  private static class XMLGregorianCalendarComparator 
  implements Comparator<XMLGregorianCalendar>
  {
  public int compare(XMLGregorianCalendar cal1, XMLGregorianCalendar cal2)
  {
    // Both values are converted to Calendar so that they are compared by instant in milliseconds.
    long cal1Time = convertXMLGregorianCalendarToCalendar(cal1).getTimeInMillis();
    long cal2Time = convertXMLGregorianCalendarToCalendar(cal2).getTimeInMillis();
    if (cal1Time > cal2Time)
    {
      return 1;
    } else if (cal1Time < cal2Time)
    {
      return -1;
    } else
    {
      return 0;
    }
  }
}

  private static class DateComparator 
    implements Comparator<Date>
  {
    public int compare(Date cal1, Date cal2)
    {
      // Compares by epoch milliseconds and returns only 1, -1 or 0.
      long cal1Time = cal1.getTime();
      long cal2Time = cal2.getTime();
      if (cal1Time > cal2Time)
      {
        return 1;
      } else if (cal1Time < cal2Time)
      {
        return -1;
      } else
      {
        return 0;
      }
    }
  }

  
  public static XMLGregorianCalendar convertCalendarToXMLGregorianCalendar(Calendar inCal) {
	  XMLGregorianCalendar outCal = null;
	  if (inCal != null) {
		  java.util.Date date =  inCal.getTime();
		  // The copy keeps the same instant but takes the default time zone, so the resulting XML
		  // value carries the default zone's offset rather than the zone of inCal.
		  GregorianCalendar cal = new GregorianCalendar();
		  cal.setTime(date);
		  DatatypeFactory datatypeFactory;
		try {
			datatypeFactory = DatatypeFactory.newInstance();
			outCal = datatypeFactory.newXMLGregorianCalendar(cal);
		} catch (DatatypeConfigurationException e) {
			// If no DatatypeFactory is available, the stack trace is printed and null is returned,
			// the same result as for null input.
			e.printStackTrace();
			
			
		}
 	   	   
	  }
	  
	  return outCal;
  }

  // A null input returns null, and any other value is converted through toGregorianCalendar.
  public static Calendar convertXMLGregorianCalendarToCalendar (XMLGregorianCalendar inCal) {
	  GregorianCalendar outCal = null;
	  if (inCal != null) {
		  outCal = inCal.toGregorianCalendar();
	  }
	  return outCal;
  }

}
