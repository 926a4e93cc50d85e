/*
 * Represents a recurrence that holds whenever any of its child recurrences holds. The children sit
 * in one ordered list, filled through add, the setter or JAXB field binding. Each operation walks
 * that list in insertion order and delegates to every child. includesDate stops at the first
 * match, getNextDates merges the children's dates into one sorted, trimmed list, and the text and
 * XML forms join or wrap each child's output. copy deep-copies the children through copyFrom.
 */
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

/**
 * Recurrence that combines several recurrences; a date is included when any of
 * the combined recurrences includes it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrRecurrence", propOrder = { //
"combinedRecurrencesDataBinding" //
		})

public class OrRecurrence extends RecurrenceBaseClass implements Serializable {
	private static final long serialVersionUID = 1L;

	// With field access, JAXB reads and writes this list directly rather than through the
	// accessors; each entry is one child recurrence.
	@XmlElement(name = "CombinedRecurrences", required = true)
	protected List<AbstractRecurrence> combinedRecurrencesDataBinding;

	// Tag used only by the hand-built XML in toXML and injectXML, separate from the JAXB element
	// and type names.
	public static final String XML_OR_Tag = "ORRecurrence";

	public OrRecurrence() {
		super();
		combinedRecurrencesDataBinding = new ArrayList<AbstractRecurrence>();
	}

	// Recreates the list if the setter left it null and returns the live list, so a caller's edits
	// change this recurrence.
	public List<AbstractRecurrence> getCombinedRecurrencesDataBinding() {
		if (combinedRecurrencesDataBinding == null) {
			combinedRecurrencesDataBinding = new ArrayList<AbstractRecurrence>();
		}
		return combinedRecurrencesDataBinding;
	}

	public void setCombinedRecurrencesDataBinding(List<AbstractRecurrence> combinedRecurrencesDataBinding) {
		this.combinedRecurrencesDataBinding = combinedRecurrencesDataBinding;
	}

	// Null is ignored; any other argument must be an AbstractRecurrence, or the cast throws
	// ClassCastException.
	public void add(IRecurrenceInfo recurrence) {
		if (recurrence != null) {
			combinedRecurrencesDataBinding.add((AbstractRecurrence) recurrence);
		}
	}

	@Override
	public String toString(Locale locale) {
		// Get the resource
		String strClassName = OrRecurrence.class.getName();
		String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
		String strBundlePath = strPackageName + ".PropertyBundle";
		// Looked up on every call; a missing bundle raises MissingResourceException.
		ResourceBundle bundle = ResourceBundle.getBundle(strBundlePath, locale);

		IRecurrenceInfo recurrence;
		// Folds left: children A, B, C give fmt(fmt(A, B), C) with the combiner pattern; one child
		// yields its own text, and no children yield an empty string.
		recurrence = combinedRecurrencesDataBinding.isEmpty() ? null : combinedRecurrencesDataBinding.get(0);
		String buffer = recurrence != null ? recurrence.toString(locale) : "";
		for (int i = 1; i < combinedRecurrencesDataBinding.size(); i++) {
			recurrence = combinedRecurrencesDataBinding.get(i);
			Object[] args = { buffer, recurrence.toString(locale) };
			buffer = Message.format(bundle, "OrRecurrence.toString.combiner.fmt", args);
		}
		return buffer.toString();
	}

	@Override
	public boolean includesDate(Calendar queryDate) throws InvalidRecurrenceException {
		// if <Recurrences> exists, then
		if (combinedRecurrencesDataBinding.isEmpty()) {
			// An empty combination matches no date.
			return false;
		}

		// for each <Recurrence>
		Iterator iterator = combinedRecurrencesDataBinding.iterator();
		while (iterator.hasNext()) {
			IRecurrenceInfo recurrence = (AbstractRecurrence) iterator.next();
			// A child's InvalidRecurrenceException propagates and ends the check.
			boolean included = recurrence.includesDate(queryDate);
			if (included) {
				// OR, so if any returns true, we know!
				return true;
			}

		}
		return false;

	}

	@Override
	public List<Calendar> getNextDates(Calendar queryDate, Calendar endQueryDate, int count)
			throws InvalidRecurrenceException {
		List<Calendar> returnList = new ArrayList<Calendar>();
		// Keyed by toStringByDay, so dates from different children that give the same string
		// collapse into one entry, and the one put last wins.
		Map<String, Calendar> resultsMap = new HashMap<String, Calendar>();
		Iterator iterator = combinedRecurrencesDataBinding.iterator();
		while (iterator.hasNext()) {
			IRecurrenceInfo recurrence = (AbstractRecurrence) iterator.next();

			List<Calendar> results = recurrence.getNextDates(queryDate, endQueryDate, count);
			for (Calendar date : results) {
				String dateString = toStringByDay(date);
				resultsMap.put(dateString, date);
			}
		}
		returnList.addAll(resultsMap.values());
		// HashMap order is arbitrary, so this sort is what orders the result, and the trim below
		// relies on it.
		Collections.sort(returnList, MyCalendarComparator);
		// Each child may return up to count dates, so the union can exceed count. With count 3 and
		// two children returning 3 dates each that share one day, 5 remain and the first 3 are
		// kept. A count of zero or less keeps them all.
		if ((count > 0) && (returnList.size() > count)) {
			List<Calendar> tempList = new ArrayList<Calendar>(count);
			for (int i = 0; i < count; i++) {
				tempList.add(returnList.get(i));
			}
			returnList = tempList;
		}
		return returnList;
	}

	@Override
	public IRecurrenceInfo copy() {
		OrRecurrence recurrence = new OrRecurrence();
		recurrence.copyFrom(this);
		return recurrence;
	}

	@Override
	public void toXML(StringBuffer buffer) {
		buffer.append("<" + XML_OR_Tag + ">");
		Iterator iterator = combinedRecurrencesDataBinding.iterator();
		while (iterator.hasNext()) {
			IRecurrenceInfo recurrence = (AbstractRecurrence) iterator.next();
			recurrence.toXML(buffer);
		}
		buffer.append("</" + XML_OR_Tag + ">");
	}

	@Override
	public void injectXML(Document doc, Element parent) {
		Element tag = doc.createElement(XML_OR_Tag);
		// Attached before the children serialize into it, so their elements nest under this tag.
		parent.appendChild(tag);
		Iterator iterator = combinedRecurrencesDataBinding.iterator();
		while (iterator.hasNext()) {
			IRecurrenceInfo recurrence = (AbstractRecurrence) iterator.next();
			recurrence.serialize(doc, tag);
		}
	}

	@Override
	public void toShortUniqueString(StringBuffer buffer) {
		for (Iterator<AbstractRecurrence> iter = combinedRecurrencesDataBinding.iterator(); iter.hasNext();) {

			IRecurrenceInfo recurrence = iter.next();
			recurrence.toShortUniqueString(buffer);
			// The separator goes only between children: A and B give A_OR_B, and an empty list
			// appends nothing.
			if (iter.hasNext()) {
				buffer.append("_OR_");
			}
		}
	}

	public List<IRecurrenceInfo> getCombinedItems() {
		// A new list, so adding or removing here leaves this recurrence alone, though the child
		// objects are shared.
		List<IRecurrenceInfo> recurrences = new ArrayList<IRecurrenceInfo>();
		Iterator iterator = combinedRecurrencesDataBinding.iterator();
		while (iterator.hasNext()) {
			IRecurrenceInfo recurrence = (AbstractRecurrence) iterator.next();
			recurrences.add(recurrence);
		}
		return recurrences;
	}

	@Override
	protected void copyFrom(IRecurrenceInfo source) {
		if (source instanceof OrRecurrence) {
			OrRecurrence recurrence = (OrRecurrence) source;
			// Cleared first so the result holds only the source's children, each copied through
			// its own copy method; sources of other types change nothing.
			combinedRecurrencesDataBinding.clear();

			Iterator iterator = recurrence.combinedRecurrencesDataBinding.iterator();
			while (iterator.hasNext()) {
				IRecurrenceInfo subItem = (AbstractRecurrence) iterator.next();
				add(subItem.copy());
			}
		}
	}
}
