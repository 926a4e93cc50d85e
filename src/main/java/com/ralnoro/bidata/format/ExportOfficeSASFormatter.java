/*
 * Adapts a SASFormat to BIDataSASFormatterInterface by forwarding each call to the one instance it
 * holds, adding no state of its own. Only parse changes behavior: it turns a checked parse failure
 * into an unchecked exception.
 */
package com.ralnoro.bidata.format;

import com.ralnoro.text.SASFormat;

import java.text.ParseException;

/**
 * Wrapper object for the SAS formatter.
 */
public class ExportOfficeSASFormatter implements BIDataSASFormatterInterface
{
	private SASFormat _sasFormat;
	
	protected ExportOfficeSASFormatter(SASFormat sasFormat)
	{
		_sasFormat = sasFormat;
	}

	@Override
	public String getBaseFormatName()
	{
		return _sasFormat.getBaseFormatName();
	}

	@Override
	public int getWidth()
	{
		return _sasFormat.getWidth();
	}

	@Override
	public int getDecimalWidth()
	{
		return _sasFormat.getDecimalWidth();
	}

	@Override
	public boolean isDateFormat()
	{
		return _sasFormat.isDateFormat();
	}

	@Override
	public boolean isDateTimeFormat()
	{
		return _sasFormat.isDateTimeFormat();
	}

	@Override
	public boolean isTimeFormat()
	{
		return _sasFormat.isTimeFormat();
	}

	@Override
	public boolean isNumericFormat()
	{
		return _sasFormat.isNumericFormat();
	}

	@Override
	public boolean isUserDefinedFormat()
	{
		return _sasFormat.isUserDefinedFormat();
	}
	
	@Override
	public String applyFormat(Object obj)
	{
		return _sasFormat.format(obj);
	}	

	@Override
	public Double parse(String source)
	{
		Double retval = null;
		try
		{
			// The cast expects parseObject to return a Double; any other non-null result type
			// fails here with ClassCastException.
			retval = (Double)_sasFormat.parseObject(source);
		}
		catch(ParseException pe)
		{
			// Wraps the checked ParseException, keeping it as the cause, so callers get an
			// unchecked exception.
			throw new RuntimeException(pe);
		}
		return retval;
	}

	@Override
	public String formatWithoutBidi(Double value)
	{
		// Makes the same format call as applyFormat, so both give the same text for a Double.
		return _sasFormat.format(value);
	}
	
}
