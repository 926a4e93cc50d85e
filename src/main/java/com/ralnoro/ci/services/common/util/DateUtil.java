package com.ralnoro.ci.services.common.util;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

/**
 * Conversions between dates and their time-zone free transfer form, LocalDateTimeDTO.
 */
public class DateUtil
{
	private DateUtil()
	{
	}

	/**
	 * @return the date of the transfer value, or null for null.
	 */
	public static Date toDate(LocalDateTimeDTO dto)
	{
		return dto == null ? null : dto.toDate();
	}

	/**
	 * Converts a LocalDateTimeDTO to its Date; any other value is returned as it is.
	 */
	public static Object convertLocalDateTimeDTOToDate(Object value)
	{
		if (value instanceof LocalDateTimeDTO)
			return ((LocalDateTimeDTO) value).toDate();
		return value;
	}

	/**
	 * Writes a value for Externalizable; a Date is written in its time-zone free form, so that it
	 * reads back with the same wall-clock fields.
	 */
	public static void writeObject(ObjectOutput out, Object value) throws IOException
	{
		// Subclasses of Date are also written as LocalDateTimeDTO, so they read back through
		// toDate rather than as their own class.
		if (value instanceof Date)
			out.writeObject(new LocalDateTimeDTO((Date) value));
		else
			out.writeObject(value);
	}

	/**
	 * Reads a value written by writeObject.
	 */
	public static Object readObject(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// Every LocalDateTimeDTO read is converted, including one that was written directly rather
		// than from a Date.
		return convertLocalDateTimeDTOToDate(in.readObject());
	}
}
