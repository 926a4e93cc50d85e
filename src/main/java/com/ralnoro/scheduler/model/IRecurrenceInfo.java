/*
 * Contract for a recurrence rule: it tests whether a calendar date falls on the rule, lists the
 * next dates between two times up to a maximum count, copies itself, and renders itself as
 * localized text, XML (as a string, into a buffer or into a DOM node) and a short unique string.
 */
package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public interface IRecurrenceInfo extends Serializable {
	public String toString(Locale locale);

	public String toString();

	public boolean includesDate(Calendar date) throws InvalidRecurrenceException;
	
	public List<Calendar> getNextDates(Calendar currentTime, Calendar endTime, int max) throws InvalidRecurrenceException;

	public IRecurrenceInfo copy();

	public String toXML();

	public void serialize(Document doc, Node node);

	public void toXML(StringBuffer buffer);
	
	public void toShortUniqueString(StringBuffer buffer); 
	
	public String toShortUniqueString();
}
