/*
 * Wraps an ICU time zone chosen at construction, either the default zone or one looked up by ID,
 * and forwards ID, offset, daylight and display-name queries to it rather than using the
 * superclass's own zone state. A resource bundle from this package's PropertyBundle is loaded once
 * when the class initializes and supplies the localized zone list.
 */
package com.ralnoro.scheduler.model;

import com.ibm.icu.util.TimeZone;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

public class Timezone extends TimeZone {
	private static final long serialVersionUID = 1L;

	private static final ResourceBundle m_bundle;

	private TimeZone m_timezone;

	static {
		String strClassName = Timezone.class.getName();
		String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
		String strBundlePath = strPackageName + ".PropertyBundle";
		m_bundle = ResourceBundle.getBundle(strBundlePath, Locale.getDefault());
	}

	public Timezone() {
		m_timezone = TimeZone.getDefault();
	}

	public Timezone(String id) {
		m_timezone = TimeZone.getTimeZone(id);
	}

	public String getID() {
		return m_timezone.getID();
	}

	/**
	 * Re-resolves the calendar's java.util zone ID through ICU, falling back to the ICU default
	 * zone's ID when that lookup yields null.
	 */
	public static String getID(Calendar cal) {
		String javaID = cal.getTimeZone().getID();
		TimeZone zone = TimeZone.getTimeZone(javaID);
		return (zone != null) ? zone.getID() : TimeZone.getDefault().getID();
	}

	public void setID(String ID) {
		m_timezone.setID(ID);
	}

	/**
	 * Another Timezone matches on ID string alone; any other object is left to the wrapped zone's
	 * own equals.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof Timezone) {
			return (0 == (m_timezone.getID().compareTo(((Timezone) obj).getID())));
		}
		else {
			return m_timezone.equals(obj);
		}
	}

	public String toString() {
		return m_timezone.getDisplayName();
	}

	public String toString(Locale locale) {
		return m_timezone.getDisplayName(locale);
	}

	public static String[] getAvailableIDSASList() {

		// The bundle holds a count key and then one key per index, so a count of 3 reads entries
		// 0, 1 and 2; a missing key throws.
		int MAXZONE = Integer.parseInt(m_bundle.getString("Timezone.Timezone.MAXZONE.lcl"));
		String[] list = new String[MAXZONE];

		for (int zone = 0; zone < MAXZONE; zone++) {
			list[zone] = m_bundle.getString("Timezone.Timezone." + String.valueOf(zone) + ".lcl");
		}
		return list;
	}

	public int getOffset(int era, int year, int month, int day, int dayOfWeek, int milliseconds) {
		return m_timezone.getOffset(era, year, month, day, dayOfWeek, milliseconds);
	}

	public int getRawOffset() {
		return m_timezone.getRawOffset();
	}

	public boolean inDaylightTime(Date date) {
		return m_timezone.inDaylightTime(date);
	}

	public void setRawOffset(int offset) {
		m_timezone.setRawOffset(offset);
	}

	public boolean useDaylightTime() {
		return m_timezone.useDaylightTime();
	}
}
