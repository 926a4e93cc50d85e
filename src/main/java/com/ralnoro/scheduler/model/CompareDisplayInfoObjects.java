/*
 * Orders DisplayInfo objects by the string formed from the name followed by the id, ignoring case
 * unless the constructor is given false.
 */
package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Compare two DisplayInfo objects.
 * The objects are ordered by their name followed by their ID;
 * by default the comparison ignores case.
 */
public class CompareDisplayInfoObjects implements Comparator<Object>, Serializable {

	private static final long serialVersionUID = 1L;
	boolean m_ignorecase;

	public CompareDisplayInfoObjects() {
		m_ignorecase = true;
	}

	public CompareDisplayInfoObjects(boolean ignoreCase) {
		m_ignorecase = ignoreCase;
	}
	
	public int compare(Object first, Object second) {

		// An argument that is not a DisplayInfo throws ClassCastException here.
		DisplayInfo infoa = (DisplayInfo)first;
		DisplayInfo infob = (DisplayInfo)second;
		// Name and id are joined with no separator, so name "a" with id "10" and name "a1" with id
		// "0" both give "a10" and compare equal.
		String atext = infoa.getName() + infoa.getId();
		String btext = infob.getName() + infob.getId();
		if (m_ignorecase)
			return atext.compareToIgnoreCase(btext);
		else
			return atext.compareTo(btext);
	}
	public int compare(DisplayInfo infoa, DisplayInfo infob) {
		String atext = infoa.getName() + infoa.getId();
		String btext = infob.getName() + infob.getId();
		if (m_ignorecase)
			return atext.compareToIgnoreCase(btext);
		else
			return atext.compareTo(btext);
	}
}
