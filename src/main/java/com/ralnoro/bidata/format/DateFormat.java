package com.ralnoro.bidata.format;

import com.ralnoro.bidata.query.lasr.BinOptions;
import com.ralnoro.bidata.util.DataStringUtil;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Defines enum values for the temporal formats supported by 
 * the SAS In-memory engine APIs.
 */
public enum DateFormat
{
	/**
	 * The SAS format specification <code>DATE9<code>.
	 */
	@SuppressWarnings("javadoc")
	DATE9(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date", true),
	
	/**
	 * The SAS format specification <code>DATE10<code>.
	 */
	@SuppressWarnings("javadoc")
	DATE10(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date",false),
	
	/**
	 * The SAS format specification <code>DATE11<code>.
	 */
	@SuppressWarnings("javadoc")
	DATE11(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date",true),
	
	/**
	 * The SAS format specification <code>NLDATE9<code>.
	 */
	@SuppressWarnings("javadoc")
	NLDATE9(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date",true),
	
	/**
	 * The SAS format specification <code>NLDATE11<code>.
	 */
	@SuppressWarnings("javadoc")
	NLDATE11(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date",true),
	
	/**
	 * The SAS format specification <code>DATEN9<code>.
	 */
	@SuppressWarnings("javadoc")
	DATEN9(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date",true),
	
	/**
	 * The SAS format specification <code>DAY9<code>.
	 */
	@SuppressWarnings("javadoc")
	DAY9(BinOptions.DATE_BIN_DAY_OF_MONTH, "date", true),
	
	/**
	 * The SAS format specification <code>DDMMYY8<code>.
	 */
	@SuppressWarnings("javadoc")
	DDMMYY8(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date", true),
	
	/**
	 * The SAS format specification <code>MMDDYY8<code>.
	 */
	@SuppressWarnings("javadoc")
	MMDDYY8(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date", true),
	
	/**
	 * The SAS format specification <code>YYMMDD8<code>.
	 */
	@SuppressWarnings("javadoc")
	YYMMDD8(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date", true),
	
	/**
	 * The SAS format specification <code>DOWNAME11<code>.
	 */
	@SuppressWarnings("javadoc")
	DOWNAME11(BinOptions.DATE_BIN_DAY_OF_WEEK, "date", true),
	
	/**
	 * The SAS format specification <code>DOWNAME1<code>.
	 */
	@SuppressWarnings("javadoc")
	DOWNAME1(BinOptions.DATE_BIN_DAY_OF_WEEK, "date", true),
	
	/**
	 * The SAS format specification <code>JULDAY1<code>.
	 */
	@SuppressWarnings("javadoc")
	JULDAY1(BinOptions.DATE_BIN_DAY_OF_YEAR, "date", true),
	
	/**
	 * The SAS format specification <code>JULIAN7<code>.
	 */
	@SuppressWarnings("javadoc")
	JULIAN7(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date", true),
	
	/**
	 * The SAS format specification <code>JULDATE7<code>.
	 */
	@SuppressWarnings("javadoc")
	JULDATE7(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date", true),

	/**
	 * The SAS format specification <code>MMYY8<code>.
	 */
	@SuppressWarnings("javadoc")
	MMYY8(BinOptions.DATE_BIN_YEAR_MONTH, "date", true),
	
	/**
	 * The SAS format specification <code>YYMM8<code>.
	 */
	@SuppressWarnings("javadoc")
	YYMM8(BinOptions.DATE_BIN_YEAR_MONTH, "date", true),

	/**
	 * The SAS format specification <code>MONNAME7<code>.
	 */
	@SuppressWarnings("javadoc")
	MONNAME7(BinOptions.DATE_BIN_MONTH, "date", true),

	/**
	 * The SAS format specification <code>MONNAME2<code>.
	 */
	@SuppressWarnings("javadoc")
	MONNAME2(BinOptions.DATE_BIN_MONTH, "date", true),
	
	/**
	 * The SAS format specification <code>MONNAME3<code>.
	 */
	@SuppressWarnings("javadoc")
	MONNAME3(BinOptions.DATE_BIN_MONTH, "date", true),
	
	/**
	 * The SAS format specification <code>MONTH7<code>.
	 */
	@SuppressWarnings("javadoc")
	MONTH7(BinOptions.DATE_BIN_MONTH, "date", true),
	
	/**
	 * The SAS format specification <code>MONTH2<code>.
	 */
	@SuppressWarnings("javadoc")
	MONTH2(BinOptions.DATE_BIN_MONTH, "date", true),
	
	/**
	 * The SAS format specification <code>MONTH3<code>.
	 */
	@SuppressWarnings("javadoc")
	MONTH3(BinOptions.DATE_BIN_MONTH, "date", true),
	
	/**
	 * The SAS format specification <code>MONYY7<code>.
	 */
	@SuppressWarnings("javadoc")
	MONYY7(BinOptions.DATE_BIN_YEAR_MONTH, "date", true),
	
	/**
	 * The SAS format specification <code>YYMON7<code>.
	 */
	@SuppressWarnings("javadoc")
	YYMON7(BinOptions.DATE_BIN_YEAR_MONTH, "date", true),
	
	/**
	 * The SAS format specification <code>NLDATEW28<code>.
	 */
	@SuppressWarnings("javadoc")
	NLDATEW28(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date",true),
	
	/**
	 * The SAS format specification <code>NLDATEW9<code>.
	 */
	@SuppressWarnings("javadoc")
	NLDATEW9(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date",true),
	
	/**
	 * The SAS format specification <code>NLDATEW3<code>.
	 */
	@SuppressWarnings("javadoc")
	NLDATEW3(BinOptions.DATE_BIN_DAY_OF_WEEK, "date",true),
	
	/**
	 * The SAS format specification <code>WEEKDATE28<code>.
	 */
	@SuppressWarnings("javadoc")
	WEEKDATE28(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date",true),
	
	/**
	 * The SAS format specification <code>WEEKDATE9<code>.
	 */
	@SuppressWarnings("javadoc")
	WEEKDATE9(BinOptions.DATE_BIN_DAY_OF_WEEK, "date",true),
	
	/**
	 * The SAS format specification <code>WEEKDATE3<code>.
	 */
	@SuppressWarnings("javadoc")
	WEEKDATE3(BinOptions.DATE_BIN_DAY_OF_WEEK, "date",true),
	
	/**
	 * The SAS format specification <code>WEEKDATX28<code>.
	 */
	@SuppressWarnings("javadoc")
	WEEKDATX28(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date",true),
	
	/**
	 * The SAS format specification <code>WEEKDATX9<code>.
	 */
	@SuppressWarnings("javadoc")
	WEEKDATX9(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date",true),
	
	/**
	 * The SAS format specification <code>WEEKDATX3<code>.
	 */
	@SuppressWarnings("javadoc")
	WEEKDATX3(BinOptions.DATE_BIN_DAY_OF_WEEK, "date",true),
	
	/**
	 * The SAS format specification <code>WORDDATE28<code>.
	 */
	@SuppressWarnings("javadoc")
	WORDDATE28(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date",true),
	
	/**
	 * The SAS format specification <code>WORDDATE9<code>.
	 */
	@SuppressWarnings("javadoc")
	WORDDATE9(BinOptions.DATE_BIN_MONTH, "date",true),

	/**
	 * The SAS format specification <code>WORDDATE3<code>.
	 */
	@SuppressWarnings("javadoc")
	WORDDATE3(BinOptions.DATE_BIN_MONTH, "date",true),
	
	/**
	 * The SAS format specification <code>WORDDATX28<code>.
	 */
	@SuppressWarnings("javadoc")
	WORDDATX28(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date",true),
	
	/**
	 * The SAS format specification <code>WORDDATX9<code>.
	 */
	@SuppressWarnings("javadoc")
	WORDDATX9(BinOptions.DATE_BIN_YEAR_MONTH_DAY, "date",true),
	
	/**
	 * The SAS format specification <code>WORDDATX3<code>.
	 */
	@SuppressWarnings("javadoc")
	WORDDATX3(BinOptions.DATE_BIN_MONTH, "date",true),
	
	/**
	 * The SAS format specification <code>YEAR4<code>.
	 */
	@SuppressWarnings("javadoc")
	YEAR4(BinOptions.DATE_BIN_YEAR, "date",true),

	/**
	 * The SAS format specification <code>YYQC5<code>.
	 */
	@SuppressWarnings("javadoc")
	YYQC5(BinOptions.DATE_BIN_YEAR_QUARTER, "date",true),
	
	/**
	 * The SAS format specification <code>YYQC6<code>.
	 */
	@SuppressWarnings("javadoc")
	YYQC6(BinOptions.DATE_BIN_YEAR_QUARTER, "date",false),	
	
	
	/**
	 * The SAS format specification <code>HOUR5<code>.
	 */
	@SuppressWarnings("javadoc")
	HOUR5(BinOptions.TIME_BIN_ELAPSED_HOUR_ROUND_UP, "time", true),
	
	/**
	 * The SAS format specification <code>MMSS5<code>.
	 */
	@SuppressWarnings("javadoc")
	MMSS5(BinOptions.TIME_BIN_ELAPSED_MINUTE_SECOND_ROUND_UP, "time", true),

	// dates time formats
	
	/**
	 * The SAS format specification <code>DATEAMPM0<code>.
	 */
	@SuppressWarnings("javadoc")
	DATEAMPM0(BinOptions.DATETIME_BIN_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND, "datetime",true),
	
	/**
	 * The SAS format specification <code>DATEAMPM10<code>.
	 */
	@SuppressWarnings("javadoc")
	DATEAMPM10(BinOptions.DATETIME_BIN_YEAR_MONTH_DAY_HOUR_MINUTE, "datetime",true),
	
	/**
	 * The SAS format specification <code>DATEAMPM19<code>.
	 */
	@SuppressWarnings("javadoc")
	DATEAMPM19(BinOptions.DATETIME_BIN_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND, "datetime",true),
	
	/**
	 * The SAS format specification <code>DATETIME0<code>.
	 */
	@SuppressWarnings("javadoc")
	DATETIME0(BinOptions.DATETIME_BIN_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND, "datetime",true),
	
	/**
	 * The SAS format specification <code>DATETIME10<code>.
	 */
	@SuppressWarnings("javadoc")
	DATETIME10(BinOptions.DATETIME_BIN_YEAR_MONTH_DAY_HOUR_MINUTE, "datetime",true),
	
	/**
	 * The SAS format specification <code>DATETIME19<code>.
	 */
	@SuppressWarnings("javadoc")
	DATETIME19(BinOptions.DATETIME_BIN_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND, "datetime",true),
	
	/**
	 * The SAS format specification <code>DATETIME16<code>.
	 */
	@SuppressWarnings("javadoc")
	DATETIME16(BinOptions.DATETIME_BIN_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND, "datetime",false),
	
	/**
	 * The SAS format specification <code>DATETIME<code>.
	 */
	@SuppressWarnings("javadoc")
	DATETIME(BinOptions.DATETIME_BIN_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND, "datetime",true),
	
	/**
	 * The SAS format specification <code>DTDATE11<code>.
	 */
	@SuppressWarnings("javadoc")
	DTDATE11(BinOptions.DATETIME_BIN_YEAR_MONTH_DAY, "datetime",true),	
	
	/**
	 * The SAS format specification <code>DTDATE9<code>.
	 */
	@SuppressWarnings("javadoc")
	DTDATE9(BinOptions.DATETIME_BIN_YEAR_MONTH_DAY, "datetime",true),	
	
	/**
	 * The SAS format specification <code>DTMONYY7<code>.
	 */
	@SuppressWarnings("javadoc")
	DTMONYY7(BinOptions.DATETIME_BIN_YEAR_MONTH, "datetime",true), 
	
	/**
	 * The SAS format specification <code>DTWKDATX28<code>.
	 */
	@SuppressWarnings("javadoc")
	DTWKDATX28(BinOptions.DATETIME_BIN_YEAR_MONTH_DAY, "datetime",true), 
	
	/**
	 * The SAS format specification <code>DTWKDATX3<code>.
	 */
	@SuppressWarnings("javadoc")
	DTWKDATX3(BinOptions.DATETIME_BIN_DAY_OF_WEEK, "datetime",true), 
	
	/**
	 * The SAS format specification <code>DTWKDATX9<code>.
	 */
	@SuppressWarnings("javadoc")
	DTWKDATX9(BinOptions.DATETIME_BIN_DAY_OF_WEEK, "datetime",true), 
	
	/**
	 * The SAS format specification <code>DTYEAR10<code>.
	 */
	@SuppressWarnings("javadoc")
	DTYEAR10(BinOptions.DATETIME_BIN_YEAR, "datetime",true),
	
	/**
	 * The SAS format specification <code>DTYEAR4<code>.
	 */
	@SuppressWarnings("javadoc")
	DTYEAR4(BinOptions.DATETIME_BIN_YEAR, "datetime",false),
	
	/**
	 * The SAS format specification <code>DTYYQC5<code>.
	 */
	@SuppressWarnings("javadoc")
	DTYYQC5(BinOptions.DATETIME_BIN_YEAR_QUARTER, "datetime",true), 

	/**
	 * Datetime binned by month.
	 */
	@SuppressWarnings("javadoc")
	DATETIME_BIN_MONTH(BinOptions.DATETIME_BIN_MONTH, "datetime",false), 

	/**
	 * Datetime binned by quarter.
	 */
	@SuppressWarnings("javadoc")
	DATETIME_BIN_QUARTER(BinOptions.DATETIME_BIN_QUARTER, "datetime",false), 

	/**
	 * Datetime binned by day of year.
	 */
	@SuppressWarnings("javadoc")
	DATETIME_BIN_DAY_OF_YEAR(BinOptions.DATETIME_BIN_DAY_OF_YEAR, "datetime",false), 

	/**
	 * The SAS format specification <code>TOD8<code>.
	 */
	@SuppressWarnings("javadoc")
	TOD8(BinOptions.DATETIME_BIN_HOUR_MINUTE_SECOND, "datetime",true),

	/**
	 * The SAS format specification <code>TOD5<code>.
	 */
	@SuppressWarnings("javadoc")
	TOD5(BinOptions.DATETIME_BIN_HOUR_MINUTE, "datetime",true),

	/**
	 * The SAS format specification <code>TOD2<code>.
	 */
	@SuppressWarnings("javadoc")
	TOD2(BinOptions.DATETIME_BIN_HOUR, "datetime",true),

	/**
	 * The SAS format specification <code>TIMEAMPM19<code>.
	 */
	@SuppressWarnings("javadoc")
	TIMEAMPM19(BinOptions.TIME_AND_DATETIME_BIN_WALL_CLOCK_24_HOUR_MINUTE_SECOND, "datetime", BinOptions.TIME_AND_DATETIME_BIN_WALL_CLOCK_24_HOUR_MINUTE_SECOND, "time", false),
	/**
	 * The SAS format specification <code>TIMEAMPM8<code>.
	 */
	@SuppressWarnings("javadoc")
	TIMEAMPM8(BinOptions.TIME_AND_DATETIME_BIN_WALL_CLOCK_24_HOUR_MINUTE_SECOND, "datetime", BinOptions.TIME_AND_DATETIME_BIN_WALL_CLOCK_24_HOUR_MINUTE_SECOND, "time", true),
	/**
	 * The SAS format specification <code>TIMEAMPM5<code>.
	 */
	@SuppressWarnings("javadoc")
	TIMEAMPM5(BinOptions.TIME_AND_DATETIME_BIN_WALL_CLOCK_24_HOUR_MINUTE, "datetime", BinOptions.TIME_AND_DATETIME_BIN_WALL_CLOCK_24_HOUR_MINUTE, "time", true),
	/**
	 * The SAS format specification <code>TIMEAMPM2<code>.
	 */
	@SuppressWarnings("javadoc")
	TIMEAMPM2(BinOptions.TIME_AND_DATETIME_BIN_WALL_CLOCK_24_HOUR, "datetime", BinOptions.TIME_AND_DATETIME_BIN_WALL_CLOCK_24_HOUR, "time",true),


	// time during the day formats

	/**
	 * The SAS format specification <code>TIME10<code>.
	 */
	@SuppressWarnings("javadoc")
	TIME10(BinOptions.TIME_BIN_ELAPSED_MINUTE_SECOND_ROUND_UP, "time", false), 	

	/**
	 * The SAS format specification <code>TIME9<code>.
	 */
	@SuppressWarnings("javadoc")
	TIME9(BinOptions.TIME_BIN_ELAPSED_MINUTE_SECOND_ROUND_UP, "time", false), 	

	/**
	 * The SAS format specification <code>TIME8<code>.
	 */
	@SuppressWarnings("javadoc")
	TIME8(BinOptions.TIME_BIN_ELAPSED_MINUTE_SECOND_ROUND_UP, "time", true), 	

	/**
	 * The SAS format specification <code>TIME5<code>.
	 */
	@SuppressWarnings("javadoc")
	TIME5(BinOptions.TIME_BIN_ELAPSED_MINUTE_SECOND_ROUND_UP, "time", false), 	

	/**
	 * The SAS format specification <code>TIME2<code>.
	 */
	@SuppressWarnings("javadoc")
	TIME2(BinOptions.TIME_BIN_ELAPSED_MINUTE_SECOND_ROUND_UP, "time", false), 	

	/**
	 * The SAS format specification <code>HHMM5<code>.
	 */
	@SuppressWarnings("javadoc")
	HHMM5(BinOptions.TIME_BIN_ELAPSED_HOUR_MINUTE_ROUND_DOWN, "time", true), 

	/**
	 * The SAS format specification <code>HHMM2<code>.
	 */
	@SuppressWarnings("javadoc")
	HHMM2(BinOptions.TIME_BIN_ELAPSED_HOUR_MINUTE_ROUND_DOWN, "time", true)

	;

	/**
	 * The default temporal format for date/time.
	 */
	public static final DateFormat DEFAULT_DATE_TIME = DATETIME0;
	
	/**
	 * The default temporal format for date.
	 */
	public static final DateFormat DEFAULT_DATE = DATE9;
	
	/**
	 * The default temporal format for time.
	 */
	public static final DateFormat DEFAULT_TIME = MMSS5;
	

	/**
	 * String that indicates a date with no precision.
	 */
	public static final String DATE_WITH_NO_PRECISION = "DATE";

	/**
	 * Keyed by "date", "time" or "datetime"; each constant fills this only in its constructor,
	 * with one entry or two.
	 */
	private Map<String, BinOptions> _numericFormatTypeToBinOptionMap = new HashMap<String, BinOptions>();
	/**
	 * Only getClosestWidthMatch reads this flag, and only when the caller asks for client-exposed
	 * formats.
	 */
	private boolean _exposedOnClient = false;
	
	
	/**
	 * Mapping of format name to the enum object.
	 */
	private static Map<String,DateFormat> _stringToDateFormat = new HashMap<String,DateFormat>();
	/**
	 * Enum constants are built before this block runs, so values() already holds every constant
	 * here. Keys are the constant names, e.g. "DATE9"; lookups must strip the trailing period and
	 * precision digits first.
	 */
	static
	{
		DateFormat[] values = DateFormat.values();
		for(DateFormat dateFormat : values)
		{
			// Constant names are unique, so no entry overwrites another.
			_stringToDateFormat.put(dateFormat.toString(), dateFormat);
		}
	}
	
	/**
	 * Returns the format enum whose bin option for the 'date' type matches
	 * the given bin option.
	 * @param binOption The bin option.
	 * @return The format enum that has a given bin option, null if not
	 * found.
	 */
	public static DateFormat getDateFormatWithBinOption(BinOptions binOption)
	{
		// The first constant in declaration order whose bin option matches wins, so reordering the
		// constants can change the result. Several constants share a bin option; for example DATE9
		// is returned for the year-month-day bin, not DDMMYY8.
		for(DateFormat dateFormat : DateFormat.values())
		{
			// getBinOption falls back to another type when "date" is not mapped, so a constant
			// mapped only to "datetime" or "time" can also match here.
			BinOptions testBinOption = dateFormat.getBinOption("date");
			if(EqualsUtil.areEquals(testBinOption,binOption))
			{
				return dateFormat;
			}
		}
		// Also returned for a null bin option, unless some constant maps to null.
		return null;
	}
	
	/**
	 * Returns the format enum whose bin option for the 'datetime' type matches
	 * the given bin option.
	 * @param binOption The bin option.
	 * @return The format enum that has a given bin option, null if not
	 * found.
	 */
	public static DateFormat getDateTimeFormatWithBinOption(BinOptions binOption)
	{
		for(DateFormat dateFormat : DateFormat.values())
		{
			// getBinOption falls back when "datetime" is not mapped, so date-only and time-only
			// constants take part too. Their bins are a separate set of values from the datetime
			// bins.
			BinOptions testBinOption = dateFormat.getBinOption("datetime");
			if(EqualsUtil.areEquals(testBinOption,binOption))
			{
				return dateFormat;
			}
		}
		return null;
	}
	
	/**
	 * Returns the DateFormat enum object representing the given String.
	 * @param format The SAS format specification, e.g. 'DATE9'.
	 * @return The DateFormat enum object representing the given String, or null
	 * if not found.
	 */
	public static DateFormat getDateFormat(String format)
	{
		DateFormat result = null;
		if(_stringToDateFormat!=null && format!=null)
		{
			// Turns input such as "DATE9." into "DATE9" so it matches an enum constant name. The
			// match is case-sensitive.
			format = DataStringUtil.removeTrailingPeriodAndPrecisionDigits(format);
			// Returns null for any name that no constant has, including width variants such as
			// "DATE7".
			result = _stringToDateFormat.get(format);
		}
		return result;
	}
	
	/**
	 * Returns true if the given String is a supported temporal format.
	 * @param format The SAS format text specification, e.g. 'DATE9'.
	 * @return True if the given String is a supported temporal format.
	 */
	public static boolean isTemporalFormat(String format)
	{
		boolean result = false;
		if(_stringToDateFormat!=null && format!=null)
		{
			format = DataStringUtil.removeTrailingPeriodAndPrecisionDigits(format);
			// Only exact constant names count; isTemporalFormatIgnoringWidth is the width-tolerant
			// check.
			result = _stringToDateFormat.containsKey(format);
		}
		return result;
	}
	
	private DateFormat(BinOptions binOption, String numericFormatType, boolean exposedInUserInterface)
	{
		// Instance field initializers run before this body, so the map already exists here.
		_numericFormatTypeToBinOptionMap.put(numericFormatType, binOption);
		
		_exposedOnClient = exposedInUserInterface;
	}
	
	/**
	 * Used by the TIMEAMPM constants, which map both "datetime" and "time". Putting the same type
	 * twice would keep only the second bin option.
	 */
	private DateFormat(BinOptions binOption, String numericFormatType, BinOptions binOption2, String numericFormatType2, boolean exposedInUI)
	{
		_numericFormatTypeToBinOptionMap.put(numericFormatType, binOption);
		_exposedOnClient = exposedInUI;
		
		_numericFormatTypeToBinOptionMap.put(numericFormatType2, binOption2);
	}				
	
	public boolean getIsExposedInUserInterface()
	{
		return _exposedOnClient;
	}
	
	/**
	 * An exact type match wins. Otherwise any mapped type is returned, so callers get a non-null
	 * result for a type the constant does not support.
	 */
	public BinOptions getBinOption(String numericFormatType)
	{
		if (_numericFormatTypeToBinOptionMap.containsKey(numericFormatType))
		{
			return _numericFormatTypeToBinOptionMap.get(numericFormatType);
		}
		
		// Fall back to whichever type is mapped, in datetime, date, time order
		if (_numericFormatTypeToBinOptionMap.containsKey("datetime"))
		{
			return _numericFormatTypeToBinOptionMap.get("datetime");
		}
		if (_numericFormatTypeToBinOptionMap.containsKey("date"))
		{
			return _numericFormatTypeToBinOptionMap.get("date");
		}
		if (_numericFormatTypeToBinOptionMap.containsKey("time"))
		{
			return _numericFormatTypeToBinOptionMap.get("time");
		}
		
		return null;
	}
	
	/**
	 * Returns the mapping of type to bin options.
	 * @return The mapping of type to bin options.
	 */
	public Map<String, BinOptions> getNumericFormatTypeToBinOptionMap()
	{
		// This is the constant's own map, not a copy, and each constant lives for the whole JVM. A
		// change made through it is seen by every later lookup.
		return _numericFormatTypeToBinOptionMap;
	}
	
	/**
	 * Returns names in declaration order. A constant mapped to two types appears in the lists for
	 * both.
	 */
	public static List<String> getFormatsMatchingType(String numericFormatType)
	{
		List<String> formatList = new ArrayList<String>();
		
		for (DateFormat dateFormat : DateFormat.values())
		{
			Map<String, BinOptions> dateFormatMap = dateFormat.getNumericFormatTypeToBinOptionMap();
			
			if (dateFormatMap.containsKey(numericFormatType))
			{
				formatList.add(dateFormat.toString());
			}
		}
		
		return formatList;
	}
	
	public static List<String> getDateFormats()
	{
		return getFormatsMatchingType("date");
	}
	
	public static List<String> getTimeFormats()
	{
		return getFormatsMatchingType("time");
	}
	
	public static List<String> getDateTimeFormats()
	{
		return getFormatsMatchingType("datetime");
	}
	
	/**
	 * Returns true if the given format is a date format.
	 * @param format The format to test.
	 * @return True if the given format is a date format.
	 */
	public static boolean isDateFormat(String format)
	{
		boolean result = false;
		
		if(_stringToDateFormat!=null && format!=null)
		{
			format = DataStringUtil.removeTrailingPeriodAndPrecisionDigits(format);
			
			// The list is rebuilt on every call by scanning all constants; it is never null.
			List<String> dateFormatList = getDateFormats();
			
			if (dateFormatList != null)
			{
				for(String dateFormat : dateFormatList)
				{
					// The comparison is case-sensitive, so "date9" is not treated as a date
					// format.
					if (EqualsUtil.areEquals(format, dateFormat))
					{
						return true;
					}
				}
			}
		}
		
		return result;
	}	
	
	/**
	 * Returns true if the given format is a datetime format.
	 * @param format The format to test.
	 * @return True if the given format is a datetime format.
	 */
	public static boolean isDateTimeFormat(String format)
	{
		boolean result = false;
		
		if(_stringToDateFormat!=null && format!=null)
		{
			format = DataStringUtil.removeTrailingPeriodAndPrecisionDigits(format);
			
			List<String> dateFormatList = getDateTimeFormats();
			
			if (dateFormatList != null)
			{
				for(String dateFormat : dateFormatList)
				{
					if (EqualsUtil.areEquals(format, dateFormat))
					{
						return true;
					}
				}
			}
		}
		
		return result;
	}		
	
	/**
	 * Returns true if the given format is a time format.
	 * @param format The format to test.
	 * @return True if the given format is a time format.
	 */
	public static boolean isTimeFormat(String format)
	{
		boolean result = false;
		
		if(_stringToDateFormat!=null && format!=null)
		{
			format = DataStringUtil.removeTrailingPeriodAndPrecisionDigits(format);
			
			List<String> dateFormatList = getTimeFormats();
			
			if (dateFormatList != null)
			{
				for(String dateFormat : dateFormatList)
				{
					if (EqualsUtil.areEquals(format, dateFormat))
					{
						return true;
					}
				}
			}
		}
		
		return result;
	}		
	
	/**
	 * Compares base names with the width digits stripped from both sides, so "DATE7" counts as a
	 * date format because DATE9 exists. Case matters here, unlike findMatchingFormats.
	 */
	public static boolean isTemporalFormatOfTypeIgnoreWidths(String flexFormat, String dataType)
	{
		boolean result = false;
		
		String flexFormatStripped = DataStringUtil.removeTrailingNumerics(flexFormat);
		
		List<String> temporalFormatList = getFormatsMatchingType(dataType);
		
		for (String temporalFormat : temporalFormatList)
		{
			String temporalFormatStripped = DataStringUtil.removeTrailingNumerics(temporalFormat);
			
			if (EqualsUtil.areEquals(flexFormatStripped, temporalFormatStripped))
			{
				return true;
			}
		}
		
		return result;
	}
	
	public static boolean isTemporalFormatIgnoringWidth(String flexFormat)
	{
		boolean result = false;

		// Checked before date and time, so a base name present in more than one type is reported
		// under datetime first.
		if (isTemporalFormatOfTypeIgnoreWidths(flexFormat, "datetime"))
		{
			return true;
		}
		
		if (isTemporalFormatOfTypeIgnoreWidths(flexFormat, "date"))
		{
			return true;
		}
		
		if (isTemporalFormatOfTypeIgnoreWidths(flexFormat, "time"))
		{
			return true;
		}
		
		return result;
	}
	
	/**
	 * Uses the same datetime, date, time order to pick the type. Returns null when the base name
	 * belongs to no type.
	 */
	public static String getTemporalFormatWithSupportedWidth(String flexFormat, boolean useOnlyClientExposedFormats)
	{
		if (isTemporalFormatOfTypeIgnoreWidths(flexFormat, "datetime"))
		{
			return convertToSupportedDateTimeFormat(flexFormat, useOnlyClientExposedFormats);
		}
		
		if (isTemporalFormatOfTypeIgnoreWidths(flexFormat, "date"))
		{
			return convertToSupportedDateFormat(flexFormat, useOnlyClientExposedFormats);
		}
		
		if (isTemporalFormatOfTypeIgnoreWidths(flexFormat, "time"))
		{
			return convertToSupportedTimeFormat(flexFormat, useOnlyClientExposedFormats);
		}
		
		return null;
	}	
	
	/**
	 * Returns every constant of the given type with the same base name, ignoring case, whatever
	 * the width. The result is empty when nothing matches and never null. The exposure flag does
	 * not filter here; filtering happens in getClosestWidthMatch.
	 */
	public static List<DateFormat> findMatchingFormats(String requestedFormat, String numericFormatType, boolean useOnlyClientExposedFormats)
	{
		List<DateFormat> dateFormatList = new ArrayList<DateFormat>();

		// Strip the trailing width digits and find all formats with the same base name
		
		requestedFormat = DataStringUtil.removeTrailingNumerics(requestedFormat);
		
		// The stripped name is checked for null before use, so a null request yields an empty
		// list.
		if (requestedFormat != null)
		{	
			for (DateFormat dateFormat : DateFormat.values())
			{
				Map<String, BinOptions> dateFormatMap = dateFormat.getNumericFormatTypeToBinOptionMap();
				
				if (dateFormatMap.containsKey(numericFormatType))
				{
					String formatAsString = dateFormat.toString();
					formatAsString = DataStringUtil.removeTrailingNumerics(formatAsString);
					
					if (requestedFormat.equalsIgnoreCase(formatAsString))
					{
						if (dateFormat.getIsExposedInUserInterface())
						{
							dateFormatList.add(dateFormat);
						}
						else
						{
							dateFormatList.add(dateFormat);
						}
					}
				}
			}
		}		
		
		return dateFormatList;
	}
	
	/**
	 * Picks the narrowest width that is still at least the requested width. For example, "DATE10"
	 * against DATE9, DATE10 and DATE11 starts from DATE11 (11), and DATE10 (10) then wins. When
	 * only client-exposed formats are allowed, DATE10 is skipped and DATE11 stays. If no width
	 * fits, the widest format is kept even when it is not exposed. A single-entry list is returned
	 * as is, with no width or exposure check.
	 */
	public static DateFormat getClosestWidthMatch(String requestedFormat, List<DateFormat> dateFormatList, boolean useOnlyClientExposedFormats)
	{
		DateFormat result = null;
		
		if (dateFormatList != null)
		{	
			if (dateFormatList.size() == 1)
			{
				result = dateFormatList.get(0);
			}
			else
			{	
				// Goal here is to find the smallest width that still fits the requested width
				result = getLargestWidthInSet(dateFormatList);
				// The list must not be empty here; with no entries, result is null and this call
				// fails.
				int currentSize = DataStringUtil.getWidthDigitsFromFormat(result.toString());
				
				int digitsInRequested = DataStringUtil.getWidthDigitsFromFormat(requestedFormat);
				
				for (DateFormat dateFormat : dateFormatList)
				{
					boolean useValue = true;
					
					// Make sure this is a client exposed format IF the useOnlyClientExposedFormats is true
					if (useOnlyClientExposedFormats && !dateFormat.getIsExposedInUserInterface())
					{
						useValue = false;
					}
					
					// Both conditions must hold before a format can replace the widest starting
					// choice.
					if (useValue && digitsInRequested <= DataStringUtil.getWidthDigitsFromFormat(dateFormat.toString()))
					{
						if (currentSize > DataStringUtil.getWidthDigitsFromFormat(dateFormat.toString()))
						{
							result = dateFormat;
							currentSize = DataStringUtil.getWidthDigitsFromFormat(dateFormat.toString());
						}
					}
				}
			}
		}	
		
		return result;
	}
	
	/**
	 * Returns null for a null or empty list. If the first entry reads as width 0, that entry is
	 * kept because no comparison is made.
	 */
	public static DateFormat getLargestWidthInSet(List<DateFormat> dateFormatList)
	{
		DateFormat result = null;
		
		if (dateFormatList != null)
		{	
			if (dateFormatList.size() == 1)
			{
				result = dateFormatList.get(0);
			}
			else if (dateFormatList.size() > 1)
			{
				// Goal here is to find the largest width
				result = dateFormatList.get(0);
				int currentSize = DataStringUtil.getWidthDigitsFromFormat(result.toString());
				
				for (DateFormat dateFormat : dateFormatList)
				{
					if (currentSize != 0 && currentSize < DataStringUtil.getWidthDigitsFromFormat(dateFormat.toString()))
					{
						currentSize = DataStringUtil.getWidthDigitsFromFormat(dateFormat.toString());
						result = dateFormat;
					}
				}
			}
		}	
		
		return result;
	}
	
	
	/**
	 * Falls back in two steps. A request with no matching base name is matched against the
	 * default's base name. If that also finds nothing, the default string itself is returned.
	 */
	public static String convertToSupportedDateTimeFormat(String defaultFormat, String requestedFormat, String numericFormatType, boolean useOnlyClientExposedFormats)
	{
		String result = defaultFormat;

		List<DateFormat> dateFormatList = DateFormat.findMatchingFormats(requestedFormat, numericFormatType, useOnlyClientExposedFormats);
		
		if (dateFormatList == null || dateFormatList.size() == 0)
		{
			// The requested width is still used for the closest match below, even though the
			// candidates now come from the default's family.
			dateFormatList = DateFormat.findMatchingFormats(defaultFormat, numericFormatType, useOnlyClientExposedFormats);
		}

		if (dateFormatList != null && dateFormatList.size() > 0)
		{
			DateFormat closestMatch = DateFormat.getClosestWidthMatch(requestedFormat, dateFormatList, useOnlyClientExposedFormats);
			// Never null here: the list has at least one entry, so getClosestWidthMatch has a
			// constant to return.
			result = closestMatch.toString();
		}
		
		return result;		
	}
	
	public static String convertToSupportedDateTimeFormat(String requestedFormat, boolean useOnlyClientExposedFormats)
	{
		// Defaults are DATETIME0 for datetime, DATE9 for date and MMSS5 for time.
		return convertToSupportedDateTimeFormat(DEFAULT_DATE_TIME.toString(), requestedFormat, "datetime", useOnlyClientExposedFormats);
	}
	
	public static String convertToSupportedDateFormat(String requestedFormat, boolean useOnlyClientExposedFormats)
	{
		return convertToSupportedDateTimeFormat(DEFAULT_DATE.toString(), requestedFormat, "date", useOnlyClientExposedFormats);
	}
	
	public static String convertToSupportedTimeFormat(String requestedFormat, boolean useOnlyClientExposedFormats)
	{
		return convertToSupportedDateTimeFormat(DEFAULT_TIME.toString(), requestedFormat, "time", useOnlyClientExposedFormats);
	}	
	
	public static String convertToSupportedDateTimeFormatClientExposedFormats(String requestedFormat)
	{
		return convertToSupportedDateTimeFormat(DEFAULT_DATE_TIME.toString(), requestedFormat, "datetime", true);
	}
	
	public static String convertToSupportedDateFormatClientExposedFormats(String requestedFormat)
	{
		return convertToSupportedDateTimeFormat(DEFAULT_DATE.toString(), requestedFormat, "date", true);
	}
	
	public static String convertToSupportedTimeFormatClientExposedFormats(String requestedFormat)
	{
		return convertToSupportedDateTimeFormat(DEFAULT_TIME.toString(), requestedFormat, "time", true);
	}	
}
