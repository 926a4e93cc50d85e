package com.ralnoro.scheduler.model;

import com.ralnoro.text.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AndRecurrence", propOrder = { "combinedRecurrencesDataBinding" })
public class AndRecurrence extends RecurrenceBaseClass implements Serializable {

	private static final long serialVersionUID = 1L;
	@XmlElement(name = "CombinedRecurrences", required = true)
    protected List<AbstractRecurrence> combinedRecurrencesDataBinding = new ArrayList<AbstractRecurrence>();
	
    public List<AbstractRecurrence> getCombinedRecurrencesDataBinding() {
        if (combinedRecurrencesDataBinding == null) {
            combinedRecurrencesDataBinding = new ArrayList<AbstractRecurrence>();
        }
        return combinedRecurrencesDataBinding;
    }
    
    public void setCombinedRecurrencesDataBinding(List<AbstractRecurrence> value) {
    	combinedRecurrencesDataBinding = value;
    }    
	
	public AndRecurrence()
	{
		// Intentionally left blank
	}
	
	
	/**
	 * XML tag of an AND recurrence.
	 */
	public static final String XML_AND_Tag = "ANDRecurrence"; 
	
	/**
	 * Add an IRecurrenceInfo object to the 'AND' logical combination
	 * 
	 * @param r the recurrence to add to the 'AND'.
	 */
	public void add(IRecurrenceInfo r) {
		if (r != null) {
			// Only AbstractRecurrence instances are accepted; any other IRecurrenceInfo throws
			// ClassCastException. Null is silently ignored.
			this.combinedRecurrencesDataBinding.add((AbstractRecurrence) r);
		}
	}
	
	
	@Override
	public String toString(Locale l){
	    
	      // get our recurrences and 'and' them together.
	 
           String className = AndRecurrence.class.getName();

           String packageName = className.substring(0, className
			 .lastIndexOf('.'));

           String bundlePath = packageName + ".PropertyBundle";
           ResourceBundle bundle = ResourceBundle.getBundle( bundlePath, l );
           String formatA = null;


			String buff = null;
			// Nothing to do till we get to the second one.
			
			IRecurrenceInfo r = combinedRecurrencesDataBinding.isEmpty() ? null : combinedRecurrencesDataBinding.get(0);
			buff = (r != null) ? r.toString(l) : "";

			for (int i = 1; i < combinedRecurrencesDataBinding.size(); i++) {
				r = (IRecurrenceInfo)combinedRecurrencesDataBinding.get(i);

                Object args[] = new Object[2];
                args[0] = buff;
                args[1] = r.toString(l);
                formatA = "AndRecurrence.toString.combiner.fmt";
                // Each step wraps the text so far with the next recurrence through the bundle
                // pattern, so three items give combine(combine(a, b), c).
                buff = Message.format(bundle, formatA, args);
           }

			return buff.toString();
	}

	
	/**
	 * compare the query date with the current recurrence  
	 *
	 * @param queryDate
	 *            the date you want to check  
	 * @return boolean 
	 *            true or false
	 */
	public boolean	includesDate(Calendar queryDate) throws InvalidRecurrenceException {
		
		// Remember, in an 'AND' condition all recurrences need to include date.
		// One false is a false.
		
		if (combinedRecurrencesDataBinding.isEmpty())
			return false;

		Iterator<?> it = combinedRecurrencesDataBinding.iterator();
		while (it.hasNext()) {
			IRecurrenceInfo r = (IRecurrenceInfo) it.next();

			boolean includesDate = r.includesDate(queryDate);

			// if one of them does not include - this does not include the date
			if (includesDate == false)
				return false;
		}

		return true;
	}

    
	
	/**
	 * get the next date of the recurrence that is in the range.
	 * <br>
	 * note: the whole purpose for the existence of the queryDate is if the
	 * recurrence has changed and the '. . . n' date(s) have 'slipped back' to
	 * before the current date. The queryDate should be the minimum date from
	 * which to calculate the next date.
	 *
	 * @param queryDate
	 *            the date you are running the query
	 * @param endQueryDate
	 *            the date from where to stop the calculation
	 * @param count
	 *            the number of occurrences required
	 * @return collection consisting of the 'next' dates
	 */
	public List<Calendar> getNextDates(Calendar queryDate, Calendar endQueryDate, int count ) throws InvalidRecurrenceException {
		
		// Get the next date for 'this' recurrence and check to see that all
		// other dates exist.
		List<Calendar> returnList = new ArrayList<Calendar>();
		// maps date to count
		Map<String, CalendarHolder> markerMap = new HashMap<String, CalendarHolder>();


		Iterator<AbstractRecurrence> it = combinedRecurrencesDataBinding.iterator();
		while (it.hasNext()) {
			IRecurrenceInfo recurrence = (IRecurrenceInfo) it.next();
			// A count of 0 asks each recurrence for every date in the range, so the intersection
			// is not cut short.
			List<Calendar> cals = recurrence.getNextDates(queryDate, endQueryDate, 0);
			for (Calendar current: cals) {

				// add this date to our date map.
                String uniqueDate = toStringByDay(current);
				CalendarHolder calHolder = markerMap.get(uniqueDate);
				if (calHolder != null) {
					// Assumes one recurrence returns a given day at most once; duplicates would
					// inflate the count and could admit a day missing from another recurrence.
					calHolder.mCount++;
				} else {
					calHolder = new CalendarHolder(current, 1);
					markerMap.put(uniqueDate, calHolder);
				}
			}
		}

		// Now run through our marker Maps and see what date(s) appear in all recurrences.

		for (Map.Entry<String, CalendarHolder> entry: markerMap.entrySet()) {
		
			CalendarHolder calHolder = entry.getValue();

			// A day is kept only if every combined recurrence produced it. With no recurrences the
			// map is empty and the result is empty.
			if (calHolder.mCount == combinedRecurrencesDataBinding.size()) {
				returnList.add(calHolder.mCalendar);
			}
		}

		
		// HashMap iteration has no order, so sorting is needed before truncating to the earliest
		// dates.
		Collections.sort(returnList, MyCalendarComparator);

		// A count of 0 or less returns every common date.
		if ((count > 0) && (returnList.size() > count)) {
			List<Calendar> shortList = new ArrayList<Calendar>(count);
			int i;
			for (i = 0; i < count; i++)
				shortList.add(returnList.get(i));

			returnList = shortList;
		}


		
		
		return returnList;
	}
	

	public IRecurrenceInfo copy() {
		AndRecurrence retValue = new AndRecurrence();
		retValue.copyFrom(this);
		return retValue;
	}
	
    
    
    /**
	 * Appends this recurrence and its combined recurrences as XML.
     */
	public void toXML(final StringBuffer sb) {

		sb.append("<");
		sb.append(XML_AND_Tag);
		sb.append(">");

		Iterator<AbstractRecurrence> it = this.combinedRecurrencesDataBinding.iterator();
		while (it.hasNext()) {
			IRecurrenceInfo r = (IRecurrenceInfo) it.next();
			r.toXML(sb);
		}
		
		sb.append("</");
		sb.append(XML_AND_Tag);
		sb.append(">");
	}
	

	public void injectXML(Document doc, Element parent) {

		Element tag = doc.createElement(XML_AND_Tag);
		parent.appendChild(tag);
			
		Iterator<AbstractRecurrence> it = this.combinedRecurrencesDataBinding.iterator();

		while (it.hasNext()) {
			IRecurrenceInfo r = (IRecurrenceInfo) it.next();
			// Each child goes through serialize rather than injectXML, so it writes its own
			// wrapping element under the AND tag.
			r.serialize(doc, tag);
		}
	}
	
	
	public void toShortUniqueString(StringBuffer buff) {

		// Using a stringBuffer for speed -- descriptor is list of
		// recurrences in short form separated by '_AND_'

		IRecurrenceInfo r;

		Iterator<AbstractRecurrence> it = combinedRecurrencesDataBinding.iterator();

		while (it.hasNext()) {
			r = (IRecurrenceInfo) it.next();
			r.toShortUniqueString(buff);

			if (it.hasNext()) {
				// Separator only between items, so the result has no trailing "_AND_".
				buff.append("_AND_");
			}

		}
	}

	
	// Returns a new list, so changes to it do not alter this recurrence.
	public List<IRecurrenceInfo> getCombinedItems() {
		// Returns our items in the added order.
		ArrayList<IRecurrenceInfo> list = new ArrayList<IRecurrenceInfo>();
        
        Iterator<AbstractRecurrence> it = combinedRecurrencesDataBinding.iterator();

        while (it.hasNext()) {
            IRecurrenceInfo r = (IRecurrenceInfo) it.next();
            list.add(r);
        }
        
        return list;
	}
	
	/**
	 * simple class used to hold a Calendar and a count.
	 */
	private class CalendarHolder {
		public Calendar mCalendar;
		public int mCount = 0;
		
		/**
		 * initializing constructor.
		 * @param cal
		 * @param count
		 */
		public CalendarHolder(Calendar cal, int count) {
			mCalendar = cal;
			mCount = count;
		}
	}

    
    protected void copyFrom(IRecurrenceInfo copyFrom) {
	
		if (copyFrom instanceof AndRecurrence) {
			// get the reference to the interface.
			AndRecurrence r = (AndRecurrence) copyFrom;
			// now go through the recurrences in copy from and deep copy them
			// individually
			combinedRecurrencesDataBinding.clear();

			Iterator<AbstractRecurrence> i = r.combinedRecurrencesDataBinding.iterator();

			while (i.hasNext()) {
				IRecurrenceInfo subItem = i.next();
				// Each child is deep-copied through copy, so the two AND recurrences share no
				// sub-recurrences.
				this.add(subItem.copy());
			}
		}
	}
}
