/*
 * Models a monthly recurrence rule with two modes: a fixed day of the month (1-31), or an ordinal
 * day such as the third Wednesday, the last Friday, or the Nth or last day of the month.
 * setDayOfMonth and setRecurringDay each switch modes by resetting the other mode's fields.
 * toString, includesDate, getNextDates, toXML, injectXML and toShortUniqueString then test a day
 * of month >= 1 first and fall back to the weekday/ordinal pair. Skip count and the start/end
 * range come from AbstractRecurrence. includesDate hands spacing checks to the superclass, while
 * getNextDates steps forward by skip-count months itself.
 */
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
 * MonthlyRecurrence class defines recurring information for monthly occurring.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MonthlyRecurrence", propOrder = { "dayOfMonthDataBinding", "dayOfWeekDataBinding", "whichWeekDataBinding" })
public class MonthlyRecurrence extends AbstractRecurrence implements Serializable
{
  private static final long serialVersionUID = 1L;

  // Day of the month in fixed-day mode. setRecurringDay sets it to 0 so that the ordinal mode
  // applies. The default of 1 means a new instance recurs on the 1st of each month.
  @XmlElement(name = "DayOfMonth")
  protected int             dayOfMonthDataBinding  = 1;

  // Weekday bit value (1..64) or DAY in ordinal mode. -1 means unset, and the printing and
  // serializing methods test for that with >= 0.
  @XmlElement(name = "DayOfWeek")
  protected int             dayOfWeekDataBinding   = -1;

  // One of the OCCURRENCE_ constants in ordinal mode, or -1 when unset.
  @XmlElement(name = "WhichWeek")
  protected int             whichWeekDataBinding   = -1;

  public static final int   OCCURRENCE_FIRST       = 1;
  public static final int   OCCURRENCE_SECOND      = 2;
  public static final int   OCCURRENCE_THIRD       = 3;
  public static final int   OCCURRENCE_FOURTH      = 4;
  // The last-occurrence constant is 6, not 5, so setRecurringDay rejects 5 as an ordinal.
  public static final int   OCCURRENCE_LAST        = 6;

  /* any day of the month, counted by ordinal */
  public static final int   DAY                    = 128;

  // Constants for XML (de)serialization.
  // Tag used in XML for storing recurrence info.
  static final String       XML_Month_Tag          = "monthly";

  // Attribute names written on the monthly element by toXML and injectXML.
  static final String       XML_Day_Of_Month       = "dayOfMonth";

  static final String       XML_Day_Of_Week        = "dayOfWeek";

  static final String       XML_Which_Week         = "whichWeek";

  public int getDayOfMonthDataBinding()
  {
    return dayOfMonthDataBinding;
  }

  // The data-binding setters assign a single field and leave the other mode's fields unchanged,
  // unlike setDayOfMonth and setRecurringDay.
  public void setDayOfMonthDataBinding(final int value)
  {
    dayOfMonthDataBinding = value;
  }

  public int getDayOfWeekDataBinding()
  {
    return dayOfWeekDataBinding;
  }

  public void setDayOfWeekDataBinding(final int value)
  {
    dayOfWeekDataBinding = value;
  }

  public int getWhichWeekDataBinding()
  {
    return whichWeekDataBinding;
  }

  public void setWhichWeekDataBinding(final int value)
  {
    whichWeekDataBinding = value;
  }

  public MonthlyRecurrence()
  {
    super();
  }

  /**
   * Set to recur on a particular day of the month.
   * 
   * @param dayIndex 1-31.
   * @return true if successful, false if dayIndex is not a valid numerical day
   */
  public boolean setDayOfMonth(final int dayIndex) {
    // Only the 1-31 bound is checked, so 31 is accepted. getNextDates passes over months that have
    // fewer days than the stored value, and includesDate never matches in those months.
    if (dayIndex < 1 || dayIndex > 31) {
      return false;
    }

    dayOfMonthDataBinding = dayIndex;
    // Resetting both ordinal fields to -1 makes the ordinal branches in toString, toXML, injectXML
    // and toShortUniqueString skip this instance.
    dayOfWeekDataBinding = -1;
    whichWeekDataBinding = -1;

    return true;
  }

  public int getDayOfMonth() {
    return dayOfMonthDataBinding;
  }

  public int getDayOfWeek() {
    return dayOfWeekDataBinding;
  }

  public int getWhichWeek() {
    return whichWeekDataBinding;
  }

  /**
   * Set to recur on a particular type of day  such as the third wednesday of the month.
   * 
   * @param dayConstant one of {WeeklyRecurrence.MONDAY, WeeklyRecurrence.TUESDAY,
   *   WeeklyRecurrence.WEDNESDAY, etc, ANYDAY}.
   * @param occurrenceConstant one of {OCCURRENCE_FIRST, OCCURRENCE_SECOND, etc, OCCURRENCE_LAST}.
   * @return true if successful, false if either of the arguments is not a valid constant.
   */
  public boolean setRecurringDay(final int dayConstant, final int occurrenceConstant) {
    // The ordinal must be exactly one of the five OCCURRENCE_ constants; any other value returns
    // false and leaves the fields unchanged.
    if ((occurrenceConstant != OCCURRENCE_FIRST) && (occurrenceConstant != OCCURRENCE_SECOND)
        && (occurrenceConstant != OCCURRENCE_THIRD) && (occurrenceConstant != OCCURRENCE_FOURTH)
        && (occurrenceConstant != OCCURRENCE_LAST)) {
      return false;
    }

    // day constants are single bits from Monday (1) to Sunday (64), or DAY
    if ((dayConstant != 1) && (dayConstant != 2) && (dayConstant != 4) && (dayConstant != 8)
        && (dayConstant != 16) && (dayConstant != 32) && (dayConstant != 64) && (dayConstant != DAY)) {
      return false;
    }

    dayOfWeekDataBinding = dayConstant;
    whichWeekDataBinding = occurrenceConstant;
    // Zero fails the dayOfMonth > 0 and >= 1 tests elsewhere, which routes every later decision to
    // the weekday/ordinal settings.
    dayOfMonthDataBinding = 0;
    return true;
  }

  // Loads PropertyBundle from this class's package for the locale. It picks a message key from
  // three things: the mode, whether the skip count is above 1, and which of the start and end
  // dates exist. Dates are formatted with AbstractRecurrence.dateToString.
  public String toString(final Locale locale) {
    String strClassName = MonthlyRecurrence.class.getName();
    String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));

    String strBundlePath = strPackageName + ".PropertyBundle";
    ResourceBundle bundle = ResourceBundle.getBundle(strBundlePath, locale);

    String expression = "";
    Calendar startTime = getStartDate();
    Calendar endTime = getEndDate();
    String startTimeString = null;
    if (startTime != null) {
      startTimeString = AbstractRecurrence.dateToString(startTime, locale);
    }
    String endTimeString = null;
    if (endTime != null) {
      endTimeString = AbstractRecurrence.dateToString(endTime, locale);
    }

    if (dayOfMonthDataBinding >= 1) {  /* day of month is specified */
      // When the skip count is above 1 but there is no start date, no key is chosen and an empty
      // string is returned.
      if (getSkipCount() > 1) {
        if (startTimeString != null) {
          if (endTimeString == null) {
            Object[] args = new Object[3];
            args[0] = String.valueOf(dayOfMonthDataBinding);
            args[1] = String.valueOf(getSkipCount());
            args[2] = startTimeString;
            expression = Message.format(bundle, "MonthlyRecurrence.toString.OffsetSkipStart.fmt.txt", args);
          }
          else {
            Object[] args = new Object[4];
            args[0] = String.valueOf(dayOfMonthDataBinding);
            args[1] = String.valueOf(getSkipCount());
            args[2] = startTimeString;
            args[3] = endTimeString;
            expression = Message.format(bundle, "MonthlyRecurrence.toString.OffsetSkipStartEnd.fmt.txt", args);
          }
        }
      }
      else {
        // Example: day 15, skip count 1, only an end date set. This selects the OffsetEnd key with
        // the arguments "15" and the formatted end date.
        if ((startTimeString != null) || (endTimeString != null)) {
          if (endTimeString == null) {
            Object[] args = new Object[2];
            args[0] = String.valueOf(dayOfMonthDataBinding);
            args[1] = startTimeString;
            expression = Message.format(bundle, "MonthlyRecurrence.toString.OffsetStart.fmt.txt", args);
          }
          else if (startTimeString == null) {
            Object[] args = new Object[2];
            args[0] = String.valueOf(dayOfMonthDataBinding);
            args[1] = endTimeString;
            expression = Message.format(bundle, "MonthlyRecurrence.toString.OffsetEnd.fmt.txt", args);
          }
          else {
            Object[] args = new Object[3];
            args[0] = String.valueOf(dayOfMonthDataBinding);
            args[1] = startTimeString;
            args[2] = endTimeString;
            expression = Message.format(bundle, "MonthlyRecurrence.toString.OffsetStartEnd.fmt.txt", args);
          }
        }
        else {
          Object[] args = new Object[1];
          args[0] = String.valueOf(dayOfMonthDataBinding);
          expression = Message.format(bundle, "MonthlyRecurrence.toString.Offset.fmt.txt", args);
        }
      }
    }
    else if ((dayOfWeekDataBinding >= 0) && (whichWeekDataBinding >= 0)) { // day of week and which occurrence set
      String dayOfWeekString = "";
      switch (dayOfWeekDataBinding) {
        case 1:
          dayOfWeekString = bundle.getString("Recurrence.toString.DayOfWeek.Monday.txt");
          break;
        case 2:
          dayOfWeekString = bundle.getString("Recurrence.toString.DayOfWeek.Tuesday.txt");
          break;
        case 4:
          dayOfWeekString = bundle.getString("Recurrence.toString.DayOfWeek.Wednesday.txt");
          break;
        case 8:
          dayOfWeekString = bundle.getString("Recurrence.toString.DayOfWeek.Thursday.txt");
          break;
        case 16:
          dayOfWeekString = bundle.getString("Recurrence.toString.DayOfWeek.Friday.txt");
          break;
        case 32:
          dayOfWeekString = bundle.getString("Recurrence.toString.DayOfWeek.Saturday.txt");
          break;
        case 64:
          dayOfWeekString = bundle.getString("Recurrence.toString.DayOfWeek.Sunday.txt");
          break;
        case DAY:
          dayOfWeekString = bundle.getString("Recurrence.toString.Anyday.txt");
          break;
      }

      String whichWeekString = "";
      switch (whichWeekDataBinding) {
        case OCCURRENCE_FIRST:
          whichWeekString = bundle.getString("Recurrence.toString.Ordinal.First.txt");
          break;
        case OCCURRENCE_SECOND:
          whichWeekString = bundle.getString("Recurrence.toString.Ordinal.Second.txt");
          break;
        case OCCURRENCE_THIRD:
          whichWeekString = bundle.getString("Recurrence.toString.Ordinal.Third.txt");
          break;
        case OCCURRENCE_FOURTH:
          whichWeekString = bundle.getString("Recurrence.toString.Ordinal.Fourth.txt");
          break;
        case OCCURRENCE_LAST:
          whichWeekString = bundle.getString("Recurrence.toString.Ordinal.Last.txt");
          break;
      }

      // These keys follow the same start/end and skip rules as the day-of-month branch, with the
      // ordinal word placed before the weekday word.
      if (getSkipCount() > 1) {
        if (startTimeString != null) {
          if (endTimeString == null) {
            Object[] args = new Object[4];
            args[0] = whichWeekString;
            args[1] = dayOfWeekString;
            args[2] = String.valueOf(getSkipCount());
            args[3] = startTimeString;
            expression = Message.format(bundle, "MonthlyRecurrence.toString.OrdinalDaySkipStart.fmt.txt", args);
          }
          else {
            Object[] args = new Object[5];
            args[0] = whichWeekString;
            args[1] = dayOfWeekString;
            args[2] = String.valueOf(getSkipCount());
            args[3] = startTimeString;
            args[4] = endTimeString;
            expression = Message.format(bundle, "MonthlyRecurrence.toString.OrdinalDaySkipStartEnd.fmt.txt", args);
          }
        }
      }
      else {
        if ((startTimeString != null) || (endTimeString != null)) {
          if (endTimeString == null) {
            Object[] args = new Object[3];
            args[0] = whichWeekString;
            args[1] = dayOfWeekString;
            args[2] = startTimeString;
            expression = Message.format(bundle, "MonthlyRecurrence.toString.OrdinalDayStart.fmt.txt", args);
          }
          else if (startTimeString == null) {
            Object[] args = new Object[3];
            args[0] = whichWeekString;
            args[1] = dayOfWeekString;
            args[2] = endTimeString;
            expression = Message.format(bundle, "MonthlyRecurrence.toString.OrdinalDayEnd.fmt.txt", args);
          }
          else {
            Object[] args = new Object[4];
            args[0] = whichWeekString;
            args[1] = dayOfWeekString;
            args[2] = startTimeString;
            args[3] = endTimeString;
            expression = Message.format(bundle, "MonthlyRecurrence.toString.OrdinalDayStartEnd.fmt.txt", args);
          }
        }
        else {
          Object[] args = new Object[2];
          args[0] = whichWeekString;
          args[1] = dayOfWeekString;
          expression = Message.format(bundle, "MonthlyRecurrence.toString.OrdinalDay.fmt.txt", args);
        }
      }

    }

    // The result is empty when neither mode is set, for example when the day of month is 0 and the
    // weekday is still -1.
    return expression;
  }

  /**
   * Returns true if and only if the date argument is a valid occurrence
   * day for this recurring event type per the recurrence information.
   */
  public boolean includesDate(final Calendar queryDate) throws InvalidRecurrenceException {
    // The recurrence's start/end range is checked before any day rule.
    if (!isDateInRange(queryDate)) {
      return false;
    }

    if (getDayOfMonth() > 0) {
      // Example: day 31 queried against April 30 returns false, since fixed-day mode never falls
      // back to the month's last day.
      if (queryDate.get(Calendar.DAY_OF_MONTH) != getDayOfMonth()) {
        return false;
      }
    }
    else {
      // Ordinal mode; see isDateAllowedUnderOrdinalSettings for the exact week windows.
      boolean okay = isDateAllowedUnderOrdinalSettings(queryDate, getDayOfWeek(), getWhichWeek());
      if (!okay) {
        return false;
      }
    }

    if (getSkipCount() > 1) {
      // Only with a skip count above 1 does the superclass decide whether the date falls on a
      // counted interval.
      return super.includesDate(queryDate);
    }

    return true;
  }

  public IRecurrenceInfo copy() {
    MonthlyRecurrence recurrence = new MonthlyRecurrence();
    recurrence.copyFrom(this);

    return recurrence;
  }

  // Collects matching dates from queryDate through endQueryDate, in ascending order. A count of 0
  // means no limit. A null bound or a negative count returns an empty list.
  public List<Calendar> getNextDates(final Calendar queryDate, final Calendar endQueryDate, final int count)
      throws InvalidRecurrenceException {
    List<Calendar> results = new ArrayList<Calendar>();

    if ((endQueryDate == null) || (queryDate == null) || (count < 0)) {
      return results;
    }

    Calendar calStart = getStartDate(); // Use the recurrence start date as the starting point if one exists. Otherwise, use the query start date.

    // Working on a clone keeps the caller's queryDate unchanged, since currentDate is mutated on
    // every pass.
    Calendar currentDate = (Calendar) queryDate.clone();

    if (calStart != null) {
      // A recurrence start that lies after the query date becomes the first month examined.
      if (AbstractRecurrence.isBeforeByDay(currentDate, calStart)) {
        currentDate = (Calendar) calStart.clone();
      }
      else { // consider skip counts only if start date is not after query date
        if (getSkipCount() > 1) {
          currentDate = (Calendar) calStart.clone();
          // With a skip count, months are counted from the 1st of the start month.
          // moveCurrentDateJustBeforeQueryDate is given the skip count and Calendar.MONTH as the
          // step, so only months on the cycle are visited.
          currentDate.set(Calendar.DAY_OF_MONTH, 1);
          moveCurrentDateJustBeforeQueryDate(currentDate, queryDate, getSkipCount(), Calendar.MONTH);
        }
      }
    }

    int dayOfMonth = getDayOfMonth();
    int dayOfWeek = getDayOfWeek();
    int whichWeek = getWhichWeek();
    while (!AbstractRecurrence.isAfterByDay(currentDate, endQueryDate)) { // check for end date
      boolean useThisDay = true;

      // Fixed-day mode skips months that are too short. For example, with day 30, February fails
      // the maximum check and yields nothing.
      if (dayOfMonth > 0) {
        int maxDay = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (maxDay >= dayOfMonth) {
          currentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }
        else {
          useThisDay = false;
        }
      }
      else if (dayOfWeek == DAY) {
        // DAY mode: the first to fourth ordinals map to days 1-4, and the last ordinal maps to the
        // month's final day.
        int ordinalIndex = getDayOfMonthFromOrdinal(currentDate, whichWeek);
        currentDate.set(Calendar.DAY_OF_MONTH, ordinalIndex);
      }
      else {
        // The weekday is set first, then its occurrence within the month. The last ordinal maps to
        // -1, which Calendar treats as the final such weekday. For example, third Wednesday gives
        // DAY_OF_WEEK = WEDNESDAY and DAY_OF_WEEK_IN_MONTH = 3.
        int calendarWeekDay = WeeklyRecurrence.getCalendarWeekDay(dayOfWeek);
        currentDate.set(Calendar.DAY_OF_WEEK, calendarWeekDay);

        int ordinalIndex = getWeekOfMonthFromOrdinal(whichWeek);
        currentDate.set(Calendar.DAY_OF_WEEK_IN_MONTH, ordinalIndex);
      }

      // In the first month the computed day can fall before queryDate (query on the 20th, rule on
      // the 15th), so it is skipped. isDateInRange applies the recurrence's own start and end.
      if (useThisDay && !AbstractRecurrence.isBeforeByDay(currentDate, queryDate) && isDateInRange(currentDate)) {
        // Setting the day can move past endQueryDate within the final month, so the end bound is
        // checked again here.
        if (AbstractRecurrence.isAfterByDay(currentDate, endQueryDate)) {
          break;
        }

        // currentDate keeps changing after this point, so a clone is stored.
        results.add((Calendar) currentDate.clone()); // use clone to avoid adds of the same date

        // A count of 0 never stops the loop early.
        if (count > 0 && results.size() >= count) {
          break;
        }
      }
      // Steps forward by the skip count in months, then returns to the 1st. This lets
      // getActualMaximum and the day or weekday setters on the next pass work within the new month
      // rather than from a clamped day.
      currentDate.add(Calendar.MONTH, getSkipCount());
      currentDate.set(Calendar.DAY_OF_MONTH, 1);

      /*
       * If we've ended up in a month that is after the last month in the range we can exit the loop.
       */
      if (isDateAfterRange(currentDate)) {
        break;
      }
    }

    return results;
  }

  // Maps an ordinal to a day number for DAY mode. For example, the last ordinal in a leap-year
  // February gives 29. Values that are not OCCURRENCE_ constants throw InvalidRecurrenceException.
  protected static int getDayOfMonthFromOrdinal(final Calendar currentDate, final int ordinal) throws InvalidRecurrenceException {
    switch (ordinal) {
      case OCCURRENCE_FIRST:
        return 1;
      case OCCURRENCE_SECOND:
        return 2;
      case OCCURRENCE_THIRD:
        return 3;
      case OCCURRENCE_FOURTH:
        return 4;
      case OCCURRENCE_LAST:
        return currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
      default:
        throw new InvalidRecurrenceException();
    }
  }

  // Maps an ordinal to a Calendar DAY_OF_WEEK_IN_MONTH value. The last ordinal maps to -1; other
  // unknown values throw.
  protected static int getWeekOfMonthFromOrdinal(final int ordinal) throws InvalidRecurrenceException {
    switch (ordinal) {
      case OCCURRENCE_FIRST:
        return 1;
      case OCCURRENCE_SECOND:
        return 2;
      case OCCURRENCE_THIRD:
        return 3;
      case OCCURRENCE_FOURTH:
        return 4;
      case OCCURRENCE_LAST:
        return -1;
      default:
        throw new InvalidRecurrenceException();
    }
  }

  // Checks a date against the ordinal settings. The Nth weekday must fall on days (N-1)*7+1
  // through N*7, so the third ordinal allows days 15-21. The last ordinal allows only the final
  // seven days, which is days 24-30 in a 30-day month.
  protected static boolean isDateAllowedUnderOrdinalSettings(final Calendar queryDate, final int dayOfWeek, final int whichWeek)
      throws InvalidRecurrenceException {
    // Check to see if date is allowed based on the day of the
    // week and whichWeek fields.
    int queryDayOfWeek = queryDate.get(Calendar.DAY_OF_WEEK);

    if (matchesCalendarDay(queryDayOfWeek, dayOfWeek)) {
      int queryDay = queryDate.get(Calendar.DAY_OF_MONTH);

      int ordinal = whichWeek;
      if (ordinal == OCCURRENCE_LAST) {
        if (queryDay <= queryDate.getActualMaximum(Calendar.DAY_OF_MONTH) - 7) {
          return false;
        }
      }
      else {
        int ordinalIndex = getWeekOfMonthFromOrdinal(ordinal);
        if (queryDay <= (ordinalIndex - 1) * 7 || queryDay > (ordinalIndex) * 7) {
          return false;
        }
      }

    }
    else {
      // A weekday that does not match can still pass, but only when the rule is DAY; any other
      // dayOfWeek returns false.
      if (dayOfWeek != DAY) { // either invalid or not valid day
        return false;
      }

      // DAY mode compares day numbers directly. For example, the second ordinal accepts only the
      // 2nd of the month.
      int ordinalIndex = getDayOfMonthFromOrdinal(queryDate, whichWeek);
      int queryDay = queryDate.get(Calendar.DAY_OF_MONTH);

      if (queryDay != ordinalIndex) {
        return false;
      }
    }
    return true;
  }

  protected static boolean matchesCalendarDay(final int queryDayOfWeek, final int calDayOfWeek) {
    // Converts this class's weekday bit value into a Calendar DAY_OF_WEEK value through
    // WeeklyRecurrence before comparing.
    int calendarClassDay = WeeklyRecurrence.getCalendarWeekDay(calDayOfWeek);
    if (queryDayOfWeek == calendarClassDay) {
      return true;
    }

    return false;
  }

  /**
   * Copies this objects content from the source object
   * 
   * @param source contents to copy to this monthly recurrence object
   */
  public void copyFrom(final IRecurrenceInfo source) {
    // A source that is not a MonthlyRecurrence is ignored entirely, including the fields held by
    // the superclass.
    if (source instanceof MonthlyRecurrence) {
      MonthlyRecurrence recurrence = (MonthlyRecurrence) source;
      super.copyFrom(recurrence);

      dayOfMonthDataBinding = recurrence.dayOfMonthDataBinding;
      dayOfWeekDataBinding = recurrence.dayOfWeekDataBinding;
      whichWeekDataBinding = recurrence.whichWeekDataBinding;
    }
  }

  // Writes an element such as <monthly dayOfMonth="15">, with the superclass's XML nested inside
  // it. Both the fixed-day and the ordinal attributes are emitted when both are set.
  public void toXML(final StringBuffer buffer) {
    buffer.append("<");
    buffer.append(XML_Month_Tag);

    if (dayOfMonthDataBinding >= 1) { // day of month is specified
      buffer.append(' ');
      buffer.append(XML_Day_Of_Month);
      buffer.append('=');
      buffer.append('\"');
      buffer.append(dayOfMonthDataBinding);
      buffer.append('\"');
    }
    if (dayOfWeekDataBinding >= 0 && whichWeekDataBinding >= 0) { /* day of week and which occurrence set */
      buffer.append(' ');
      buffer.append(XML_Day_Of_Week);
      buffer.append("=");
      buffer.append('\"');
      buffer.append(dayOfWeekDataBinding);
      buffer.append('\"');
      buffer.append(' ');
      buffer.append(XML_Which_Week);
      buffer.append("=");
      buffer.append('\"');
      buffer.append(whichWeekDataBinding);
      buffer.append('\"');
    }
    buffer.append(">");

    super.toXML(buffer);

    buffer.append("</");
    buffer.append(XML_Month_Tag);
    buffer.append(">");
  }

  public void injectXML(final Document doc, final Element parent) {
    // The DOM counterpart of toXML: the same element and attributes are built on the given
    // document, and the superclass appends its content under the new tag.
    Element tag = doc.createElement(XML_Month_Tag);
    parent.appendChild(tag);

    if (dayOfMonthDataBinding >= 1) { // day of month is specified
      tag.setAttribute(XML_Day_Of_Month, Integer.toString(dayOfMonthDataBinding));
    }

    if (dayOfWeekDataBinding >= 0 && whichWeekDataBinding >= 0) { /* day of week and which occurrence set */
      tag.setAttribute(XML_Day_Of_Week, Integer.toString(dayOfWeekDataBinding));
      tag.setAttribute(XML_Which_Week, Integer.toString(whichWeekDataBinding));
    }

    super.injectXML(doc, tag);
  }

  /**
   * Compile a short string that uniquely identifies the recurrence
   */
  public void toShortUniqueString(final StringBuffer buffer) {
    // Builds keys such as "MO_dm15_" for fixed-day mode or "MO_dw4ww3_" for the third Wednesday,
    // followed by the superclass's part.
    buffer.append("MO_");

    if (dayOfMonthDataBinding >= 1) { // day of month is specified
      buffer.append("dm" + dayOfMonthDataBinding + '_');
    }

    if (dayOfWeekDataBinding >= 0 && whichWeekDataBinding >= 0) { /* day of week and which occurrence set */
      buffer.append("dw" + dayOfWeekDataBinding + "ww" + whichWeekDataBinding + '_');
    }

    super.toShortUniqueString(buffer);
  }

}
