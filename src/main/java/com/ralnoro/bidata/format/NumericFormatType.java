/*
 * Lists four numeric format categories: Time, Date, DateTime and Numeric.
 */
package com.ralnoro.bidata.format;

public enum NumericFormatType
{
	Time,
	Date,
	DateTime,
	Numeric;
	
}
