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
 * Negation of one wrapped recurrence: it matches exactly the days the wrapped one does not.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NotRecurrence", propOrder = { "recurrenceDataBinding" })
public class NotRecurrence extends RecurrenceBaseClass implements Serializable
{
  private static final long  serialVersionUID = 1L;

  // Stays null after the no-argument constructor until unmarshalling or a setter fills it; every
  // method handles null by producing empty output or false.
  @XmlElement(name = "Recurrence", required = true)
  protected AbstractRecurrence recurrenceDataBinding;

  public static final String XML_NOT_Tag      = "NOTRecurrence";

  /**
   * Constructor used in unmarshalling
   */
  public NotRecurrence() {
    super();

    recurrenceDataBinding = null;
  }

  // -----------------------------------
  // Constructor to use when creating NOT recurrences
  // -----------------------------------

  public NotRecurrence(final IRecurrenceInfo recurrence) {
    // The cast throws ClassCastException for any IRecurrenceInfo that is not an
    // AbstractRecurrence.
    recurrenceDataBinding = (AbstractRecurrence) recurrence;
  }

  public AbstractRecurrence getRecurrenceDataBinding()
  {
    return recurrenceDataBinding;
  }

  public void setRecurrenceDataBinding(final AbstractRecurrence value)
  {
    recurrenceDataBinding = value;
  }

  /**
   * Retrieves a string representation of the object optionally in the specified locale.
   * 
   * @param locale The locale in which to retrieve the specified object's string
   * representation.
   * @return The string representation of the object
   */
  public String toString(final Locale locale) {
    String buffer = "";

    if (recurrenceDataBinding != null) {
      String strClassName = NotRecurrence.class.getName();
      String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));

      String strBundlePath = strPackageName + ".PropertyBundle";
      ResourceBundle bundle = ResourceBundle.getBundle(strBundlePath, locale);

      Object[] args = new Object[1];
      args[0] = recurrenceDataBinding.toString(locale);
      buffer = Message.format(bundle, "NotRecurrence.toString.fmt", args);

    }

    // An empty string when there is no wrapped recurrence.
    return buffer.toString();
  }

  /**
   * Get recurrence
   * 
   * @return recurrence the recurrence to get
   */
  public IRecurrenceInfo getRecurrence() {
    return recurrenceDataBinding;
  }

  /**
   * Returns true if and only if the date argument is a valid occurrence day for this recurring event type per the recurrence information.
   * 
   * Note, a NOT recurrence returns true for any date that does not satisfy the negated recurrence info. This would include dates far in the past and far in the future.
   */
  public boolean includesDate(final Calendar queryDate) throws InvalidRecurrenceException {
    // With nothing to negate, no date is included, rather than every date.
    if (recurrenceDataBinding == null) {
      return false;
    }

    boolean includesDate = recurrenceDataBinding.includesDate(queryDate);

    return !includesDate;
  }

  /**
   * Searches for dates that occur on or after queryDate and on or before endQueryDate and satisfy the negation of the contained recurrence info.
   * 
   * @return the List of java.util.Calendar objects representing the occurrence dates that were found that match this constraint. It is maintained in ascending sorted order of dates.
   */
  public List<Calendar> getNextDates(final Calendar queryDate, final Calendar endQueryDate, final int count) throws InvalidRecurrenceException {
    List<Calendar> returnList = new ArrayList<Calendar>();

    if (recurrenceDataBinding == null) {
      return returnList;
    }

    // A null queryDate or endQueryDate throws here, unlike MonthlyRecurrence, which returns an
    // empty list.
    Calendar testDate = (Calendar) queryDate.clone();
    // Checks every day one at a time, so the cost grows with the length of the range. A count of 0
    // or less gives no limit.
    while (!RecurrenceBaseClass.isAfterByDay(testDate, endQueryDate)) {

      // while we are testing a valid date between the provided query dates
      boolean included = recurrenceDataBinding.includesDate(testDate);
      if (!included) {
        returnList.add((Calendar) testDate.clone());
        if (count > 0) {
          if (returnList.size() >= count) {
            return returnList;
          }
        }

      }
      // Works on a clone so the caller's queryDate is not moved.
      testDate.add(Calendar.DATE, 1); // increase a day in the loop
    }
    return returnList;

  }
  public IRecurrenceInfo copy() {
    NotRecurrence recurrence = new NotRecurrence();
    recurrence.copyFrom(this);

    return recurrence;
  }

  /**
   * Set the recurrence
   * 
   * @param recurrence the recurrence to set
   */
  public void setRecurrence(final IRecurrenceInfo recurrence) {
    // Same cast rule as the constructor: the value must be an AbstractRecurrence.
    recurrenceDataBinding = (AbstractRecurrence) recurrence;
  }

  /**
   * toXML -- Append the XML representation of this RecurrenceBaseClass object to the string buffer passed in
   * 
   * @param buffer - the StringBuffer to append the XML representation of this RecurrenceBaseClass object
   */
  public void toXML(final StringBuffer buffer) {
    buffer.append("<");
    buffer.append(XML_NOT_Tag);
    buffer.append(">");

    if (recurrenceDataBinding != null) {
      recurrenceDataBinding.toXML(buffer);
    }

    buffer.append("</");
    buffer.append(XML_NOT_Tag);
    buffer.append(">");
  }

  public void injectXML(final Document doc, final Element parent) {
    Element tag = doc.createElement(XML_NOT_Tag);
    parent.appendChild(tag);

    if (recurrenceDataBinding != null) {
      (recurrenceDataBinding).serialize(doc, tag);
    }
  }

  public void toShortUniqueString(final StringBuffer buffer) {
    // The wrapped recurrence's key follows the prefix, so a negation and its source never give the
    // same string.
    buffer.append("_NOT_");

    if (recurrenceDataBinding != null) {
      recurrenceDataBinding.toShortUniqueString(buffer);
    }
  }

  /**
   * Copies this objects content from the source object
   * 
   * @param source the source object to copy
   */
  protected void copyFrom(final IRecurrenceInfo source) {
    if (source instanceof NotRecurrence) {
      NotRecurrence recurrence = (NotRecurrence) source;
      // Cleared first so that a source with no wrapped recurrence leaves this one empty too.
      this.recurrenceDataBinding = null;
      if (recurrence.recurrenceDataBinding != null) {
        // A deep copy, so later changes to the source's wrapped recurrence do not reach this
        // object.
        setRecurrence(recurrence.recurrenceDataBinding.copy());
      }
    }
  }
}
