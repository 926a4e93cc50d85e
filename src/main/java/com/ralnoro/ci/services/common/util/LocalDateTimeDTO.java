package com.ralnoro.ci.services.common.util;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Transfer form of a date and time without a time zone ("yyyy-M-d'T'H:mm:ss"). The wall-clock
 * fields are those of the Date read in GMT, so the value reaches the client unchanged whatever the
 * server's zone.
 */
public class LocalDateTimeDTO implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** The locale of the transfer format. */
	public static final Locale LOCALE = Locale.US;

	private static final String FORMAT = "yyyy-M-d'T'H:mm:ss";

	/** The date and time in the transfer format. */
	public String localDateTime;

	public LocalDateTimeDTO()
	{
	}

	public LocalDateTimeDTO(Date date)
	{
		// Month, day and hour are written without padding; minutes and seconds always have two
		// digits.
		localDateTime = date == null ? null : newFormat().format(date);
	}

	/**
	 * @return the date, or null when no value is held or the text does not parse.
	 */
	public Date toDate()
	{
		if (localDateTime == null || localDateTime.length() == 0)
			return null;
		try
		{
			// SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
			// over instead of failing.
			return newFormat().parse(localDateTime);
		}
		catch (ParseException e)
		{
			return null;
		}
	}

	/**
	 * A new format is made for each call because SimpleDateFormat is not thread-safe.
	 */
	private static DateFormat newFormat()
	{
		DateFormat format = new SimpleDateFormat(FORMAT, LOCALE);
		// GMT is used both when formatting and when parsing, so the wall-clock fields round-trip
		// without zone or daylight shifts.
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format;
	}

	@Override
	public String toString()
	{
		return localDateTime;
	}
}
