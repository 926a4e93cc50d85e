/*
 * Converts values to and from locale-aware display text: dates, times, date periods, numbers,
 * currency, booleans, lists, arrays and interval line items. Date and number formats are built
 * fresh on each call from the user's locale in LocaleHolder, falling back to the JVM default
 * locale, and take the time zone when one is given. formatValue sends a value to the formatter for
 * its type and recurses through lists and arrays. Each private date-format factory passes its
 * result through fixDateFormat and turns off lenient parsing. Parse methods clear the static
 * _lastParseError, and range and whole-number failures set it to an ERROR_* code before throwing,
 * so callers can read getLastParseError afterwards.
 */
package com.ralnoro.analytics.crm.client;

import com.ibm.icu.util.Calendar;
import com.ralnoro.MissingValues;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;
import com.ralnoro.analytics.crm.flow.client.FlowResources;
import com.ralnoro.analytics.crm.flow.client.IntervalLineItemDO;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class TextFormatter
{
	/**
	 *  The default max number of digits allowed after the decimal point.
	 */
    public static final int MAX_FRACTION_DIGITS = 7;
    
    /**
     * Lower bound in epoch milliseconds for parsed dates, compared inclusively by
     * assertValidSASDate.
     */
    private static final long MIN_DATE = -12243225600000L;
    
    /**
     * Upper bound in epoch milliseconds for parsed dates, also inclusive.
     */
    private static final long MAX_DATE =  565847683199999L;
    
    /**
     * Template with no grouping and at most two fraction digits, used only through clones by
     * parseInteger and parseLong to test for whole numbers.
     */
    private static final DecimalFormat WHOLE_NUMBER_FORMAT = new DecimalFormat("###0.##");
    
    /**
     * FlowResources keys for the date-unit label appended after a Date variable's name in interval
     * display strings.
     */
    private static final String DATETYPE_DAY = "IntervalLineItem.dateType.day.txt";
    private static final String DATETYPE_MONTH = "IntervalLineItem.dateType.month.txt";
    private static final String DATETYPE_YEAR = "IntervalLineItem.dateType.year.txt";
    private static final String DATETYPE_TODAY = "IntervalLineItem.dateType.today.txt";
    
    /**
     * Codes stored in _lastParseError when a parse fails a range or whole-number check.
     */
    public static final String ERROR_NOT_WHOLE_NUM = "notWholeNumber";
    public static final String ERROR_DATE_BEFORE_MIN = "dateBeforeMin";
    public static final String ERROR_DATE_AFTER_MAX = "dateAfterMax";
    public static final String ERROR_EXCEEDS_INTEGER = "exceedsInteger";
    public static final String ERROR_EXCEEDS_LONG = "exceedsLong";
    
    /**
     * Last failure code from a parse call; reset to null at the start of every parse method and
     * left null when a failure comes from the underlying format itself.
     */
    private static String _lastParseError = null;
    
    /**
     * One or two digits; used with matches(), so the whole string must fit, e.g. "7" and "07"
     * match but "123" or " 7" do not.
     */
    private static final Pattern INTEGER_PATTERN = Pattern.compile("\\d\\d?");
    

	/**
	 * Boolean labels are read from CRMResources on each call rather than stored in fields.
	 */
	private static String getTrueValue() {
		return CRMResources.getResource("TextFormatter.trueValue.txt");
	}

	private static String getYesValue() {
		return CRMResources.getResource("TextFormatter.yesValue.txt");
	}

	private static String getNoValue() {
		return CRMResources.getResource("TextFormatter.noValue.txt");
	}

	private static String getMissingValue() {
		return CRMResources.getResource("TextFormatter.missingValue.txt");
	}
	
	public static String formatDate(Date value)
	{
		return formatDate(false, value);
	}
	
	/**
	 * Format date with the user's locale (false) or the default locale (true)
	 */
	public static String formatDate(boolean useDefaultLocale, Date value) {
		return formatDate(useDefaultLocale, value, null);
	}
	
	/**
     * Format a date in user's locale but with a specific time zone.
     */
	public static String formatDate(Date value, TimeZone tz)
	{
		return formatDate(false, value, tz);
	}
	
	/**
     * Format a date in user or default locale but with a specific time zone.
     */
	public static String formatDate(boolean useDefaultLocale, Date value, TimeZone tz)
	{
		String rval = "";
		// A null date gives an empty string rather than an exception.
		if (value != null) {
			DateFormat format = getMediumDateFormat(useDefaultLocale, tz);
			rval = format.format(value);
		}
		return rval;
	}
	
    /**
     * Format a date period with a specific time zone.
     */
	public static String formatDatePeriod(DatePeriod value, TimeZone tz)
	{
		String rval = "";
		if (null != value) {
		    DateFormat format = null;
		    // Chooses the format from the period type: timestamps show date and short time, TIME
		    // periods show medium time only, and DATE or any other type shows the medium date.
		    if (DateTypes.TIMESTAMP.equals(value.getPeriodType())) {
		        format = getMediumDateTimeFormat(false, tz);
		    } else if (DateTypes.DATE.equals(value.getPeriodType())) {
		        format = getMediumDateFormat(false, tz);
		    } else if (DateTypes.TIME.equals(value.getPeriodType())) {
                format = getTimeFormat(false, DateFormat.MEDIUM, tz);
            } else {
		        format = getMediumDateFormat(tz);
		    }
			// The period renders itself with the chosen format but with the JVM default locale,
			// not the user's.
			rval = value.toDisplayString(format, Locale.getDefault());
		}
		return rval;
	}
	
	public static String formatDateTime(Date value)
	{
		return formatDateTime(false, value, null);
	}
	
	public static String formatDateTime(boolean useDefaultLocale, Date value)
	{
		return formatDateTime(useDefaultLocale, value, null);
	}
	
	public static String formatDateTime(Date value, TimeZone tz)
	{
		return formatDateTime(false, value, tz);
	}
	
	public static String formatDateTime(boolean useDefaultLocale, Date value, TimeZone tz)
	{
		String rval = "";
		if (value != null) {
			DateFormat format = getMediumDateTimeFormat(useDefaultLocale, tz);
			rval = format.format(value);
		}
		return rval;
	}
	
	public static String formatDateTimeShowTimeZone(boolean useDefaultLocale, Date value, TimeZone tz)
	{
		String rval = "";
		if (value != null) {
			// FULL date and time styles include the time-zone name in the output.
			DateFormat format = getFullDateTimeFormat(useDefaultLocale, tz);
			rval = format.format(value);
		}
		return rval;
	}
	
	public static String formatTimeStamp(Date value)
	{
		return formatTimeStamp(value, null);
	}
	
	public static String formatTimeStamp(Date value, TimeZone tz)
	{
		String rval = "";
		if (value != null) {
			// Timestamp format pairs a LONG date with a MEDIUM time.
			DateFormat format = getTimeStampFormat(tz);
			rval = format.format(value);
		}
		return rval;
	}
	
	public static String formatTime(Date value)
	{
		return formatTime(value, null);
	}
	
	public static String formatTime(Date value, TimeZone tz)
	{
		String rval = "";
		if (value != null) {
			// SHORT time style, typically hours and minutes only.
			DateFormat format = getTimeFormat(false, DateFormat.SHORT, tz);
			rval = format.format(value);
		}
		return rval;
	}
	
    /**
     * Parse a date.
     * 
     * @return The parsed date.
     * @throws ParseException if the value is not a valid date.
     */
	public static Date parseDate(String value) throws ParseException
	{
		return parseDate(value, null);
	}
	
	/**
     * Parse a date.
     * 
     * @return The parsed date.
     * @throws ParseException if the value is not a valid date.
     */
	public static Date parseDate(String value, TimeZone tz) throws ParseException
	{
		// Only assertValidSASDate sets an error code here; a text that matches none of the three
		// formats throws with _lastParseError left null.
		_lastParseError = null;

		Date d = null;
		// Non-lenient formats reject out-of-range fields instead of rolling them over; the
		// ParseException from the long format is the one that reaches the caller.
		try {
			// Try the short, then the medium, then the long format.
			d = getShortDateFormat(tz).parse(value);
		} catch (ParseException e1) {
			try {
				d = getMediumDateFormat(tz).parse(value);
			} catch (ParseException e2) {
				d = getLongDateFormat(tz).parse(value);
			}
		}
		// Runs after parsing, so an out-of-range date that parsed successfully still fails.
		assertValidSASDate(d); // Immediately throws ParseException if date is not in valid range.
		return d;
	}

	public static String formatCurrency(long value)
	{
		return getCurrencyFormat().format(value);
	}
	
	public static String formatCurrency(double value)
	{
		return getCurrencyFormat().format(value);
	}
	
	public static String formatNumber(double value)
	{
		return getNumberFormat().format(value);
	}
	
	public static String formatNumber(long value)
	{
		return getNumberFormat().format(value);
	}
	
	public static String formatNumber(int value)
	{
		return getNumberFormat().format(value);
	}
	
	public static String formatNumber(Number value)
	{
		return getNumberFormat().format(value);
	}
	
	public static String formatNumber(Number value, int maxFractionalDigits)
	{
		return getNumberFormat(maxFractionalDigits).format(value);
	}
	
	public static Number parseNumber(String value) throws ParseException
	{
		_lastParseError = null;
		// NumberFormat.parse reads from the start and stops at the first unusable character, so
		// "12abc" yields 12; an unparseable start throws ParseException.
		return getNumberFormat().parse(value);
	}
	
	public static Double parseDouble(String value) throws ParseException
	{
		_lastParseError = null;
		return new Double(parseNumber(value).doubleValue());
	}
	
	public static Integer parseInteger(String value) throws ParseException
	{
		_lastParseError = null;
		Number n = parseNumber(value);
		// Only the upper limit is tested; a parsed value above Integer.MAX_VALUE, such as
		// 3000000000, fails here with ERROR_EXCEEDS_INTEGER.
		if (n.doubleValue() > Integer.MAX_VALUE) {
			_lastParseError = ERROR_EXCEEDS_INTEGER;
			throw new ParseException(value + " is larger than the max Integer value " + Integer.MAX_VALUE, 0);
		} else if (!isWholeNumber(((DecimalFormat) WHOLE_NUMBER_FORMAT.clone()).format(n))) {
			_lastParseError = ERROR_NOT_WHOLE_NUM;
			throw new ParseException(value + " is not a whole number.", 0);
		}
		return new Integer(n.intValue());
	}
	
	public static Long parseLong(String value) throws ParseException
	{
		_lastParseError = null;
		Number n = parseNumber(value);
		// Values beyond long range come back from parseNumber as a Double, which is what this
		// comparison sees.
		if (n.doubleValue() > Long.MAX_VALUE) {
			_lastParseError = ERROR_EXCEEDS_LONG;
			throw new ParseException(value + " is larger than the max Long value " + Long.MAX_VALUE, 0);
		} else if (!isWholeNumber(((DecimalFormat) WHOLE_NUMBER_FORMAT.clone()).format(n))) {
			_lastParseError = ERROR_NOT_WHOLE_NUM;
			throw new ParseException(value + " is not a whole number.", 0);
		}
		return new Long(n.longValue());
	}

	public static Boolean parseBoolean(String value)
	{
		_lastParseError = null;
		// True for the localized true or yes label, ignoring case, or for text whose parsed
		// integer part is non-zero; everything else, including null and the no label, gives FALSE.
		// So the yes/no text from formatBoolean reads back as the same value.
		if (getTrueValue().equalsIgnoreCase(value) ||
			getYesValue().equalsIgnoreCase(value) ||
			isNonZeroNumber(value)) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}
	}

	public static Boolean parseBooleanAllowMissing(String value)
	{
		_lastParseError = null;
		// Same true test as parseBoolean, checked before the missing label; only a match on the
		// missing label gives null.
		if (getTrueValue().equalsIgnoreCase(value) ||
			getYesValue().equalsIgnoreCase(value) ||
			isNonZeroNumber(value)) {
			return Boolean.TRUE;
		} else if (getMissingValue().equalsIgnoreCase(value)) {
		    return null;
		}
		else {
			return Boolean.FALSE;
		}
	}

	public static String formatBoolean(Boolean value)
	{
		String rval = "";
		if (value != null) {
			// Booleans display as the yes/no labels, not the true label.
			rval = (value.booleanValue()? getYesValue() : getNoValue());
		}
		return rval;
	}

	public static String formatBooleanAllowMissing(Boolean value)
	{
		// Unlike formatBoolean, a null value shows the missing label instead of an empty string.
		String rval = getMissingValue();
		if (value != null) {
			rval = (value.booleanValue()? getYesValue() : getNoValue());
		}
		return rval;
	}
	
	public static String formatValue(Object value)
	{
		return formatValue(value, null);
	}

	public static String formatValue(Object value, TimeZone tz)
	{
		return formatValue(value, tz, ";");
	}
	
	public static String formatValue(Object value, TimeZone tz, String separator)
	{
		String rval;
		// The first matching branch wins; collections are tested first so their elements are
		// formatted one by one, and a null value gives an empty string.
		if (value == null) {
			rval = "";
		}
		else if (value instanceof List) {
			// Elements are formatted recursively through formatValue without the time zone.
			rval = formatList((List)value, separator);
		}
		else if (value instanceof Object[]) {
			rval = formatArray((Object[])value, separator);
		}
		else if (value instanceof Number) {
			rval = formatNumber((Number)value);
		}
		else if (value instanceof DatePeriod) {
			rval = formatDatePeriod((DatePeriod)value, tz);
		}
		else if (value instanceof Date) {
			rval = formatDate((Date)value, tz);
		}
		else if (value instanceof Boolean) {
			rval = formatBoolean((Boolean)value);
		}
		else if (value instanceof VarInfoBriefDO) {
			rval = ((VarInfoBriefDO)value).getNameWithSourceContext();
		}
        else if (value instanceof MissingValues) {
            // Missing values render with the user's locale resolved by getLocale.
            rval = MissingValues.toDisplayString((MissingValues)value, getLocale());
        }
		else {
			rval = value.toString();
		}
		return rval;
	}
	
	public static String getFormattedValue(Object value, String dateType) {
		String formattedValue;
		
        // Unlike formatValue, null shows the localized missing label.
        if (value == null) {
    		formattedValue = FlowResources.getResource("SelectNodeDocReport.Missing.txt");
        } else if ((value instanceof Date) && ("datetime".equals(dateType))) {
        	formattedValue = formatDateTime((Date)value);
        } else if ((value instanceof Date) && ("time".equals(dateType))) {
        	formattedValue = formatTime((Date)value);
        } else if ((value instanceof Number) && ("year".equals(dateType))) {
            formattedValue = String.valueOf(((Number) value).intValue());
        } else if (value instanceof VarInfoBriefDO) {
        	formattedValue = ((VarInfoBriefDO)value).getNameWithSourceContext();
        } else if (value instanceof VarInfoBriefVO) {
        	// Falls back to the plain name when no source-context name is set.
        	formattedValue = ((VarInfoBriefVO)value).nameWithSourceContext;
        	if(formattedValue == null)
        		formattedValue = ((VarInfoBriefVO)value).name;
        } else {
        	// Any other combination, including a Date with another dateType, goes to formatValue
        	// with no time zone.
        	formattedValue = formatValue(value);
        }
        
        return formattedValue;
	}
	
	public static boolean canReformatValues(VarRefDO varRef) {
		// True for a non-null reference that has no metadata, is of Boolean subtype, or is not
		// discrete.
		return varRef != null && (varRef.isNoMetadata()  || "Boolean".equals(varRef.getSubType()) || !varRef.isDiscrete());
	}
	
	/*
	 * Get the localized date + full time including the time zone, in the user's locale.
	 */

	public static String getLocalizedDateWithTimezone(Date date) 
	{
		if(date == null) return null;
		
		// Chinese locales get the LONG date style in place of MEDIUM, the same rule used by
		// getMediumDateFormat and getMediumDateTimeFormat; the FULL time style includes the time
		// zone.
		int dateStyle = (getLocale().getLanguage().equals(Locale.CHINESE.getLanguage())?DateFormat.LONG: DateFormat.MEDIUM);
		DateFormat df = DateFormat.getDateTimeInstance(dateStyle, DateFormat.FULL, getLocale());
		
		if (df == null)
		{
			df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
		}
		
		if (df == null)
		{
			df = DateFormat.getDateTimeInstance();
		}
		
		if(df != null)
		{
			fixDateFormat(df);
			df.setLenient(false);
			return df.format(date); 
		}
		else
		{
			return date.toString();
		}
	}
	
	private static DateFormat getLongDateFormat(TimeZone tz)
	{
		// Used as the last fallback in parseDate after the short and medium formats fail.
		DateFormat f = DateFormat.getDateInstance(DateFormat.LONG, getLocale());
		fixDateFormat(f);
		f.setLenient(false);
		if (tz != null) {
			f.setTimeZone(tz);
		}
		return f;
	}
	
	private static DateFormat getMediumDateFormat(TimeZone tz)
	{
		return getMediumDateFormat(false, tz);
	}
	
	private static DateFormat getMediumDateFormat(boolean useDefaultLocale, TimeZone tz)
	{
		// Chinese locales get the LONG date style instead of MEDIUM.
		int dateStyle = (getLocale(useDefaultLocale).getLanguage().equals(Locale.CHINESE.getLanguage()) ? DateFormat.LONG: DateFormat.MEDIUM);
		DateFormat f = DateFormat.getDateInstance(dateStyle, getLocale(useDefaultLocale));
		fixDateFormat(useDefaultLocale, f);
		f.setLenient(false);
		if (tz != null) {
			f.setTimeZone(tz);
		}
		return f;
	}
	
	private static DateFormat getShortDateFormat(TimeZone tz)
	{
		DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
		fixDateFormat(f);
		f.setLenient(false);
		if (tz != null) {
			f.setTimeZone(tz);
		}
		return f;
	}
	
	private static DateFormat getShortDateTimeFormat(TimeZone tz)
	{
		DateFormat f = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, getLocale());
		fixDateFormat(f);
		f.setLenient(false);
		if (tz != null) {
			f.setTimeZone(tz);
		}
		return f;
	}
	
	private static DateFormat getMediumDateTimeFormat(boolean useDefaultLocale, TimeZone tz)
	{
		int dateStyle = (getLocale(useDefaultLocale).getLanguage().equals(Locale.CHINESE.getLanguage()) ? DateFormat.LONG: DateFormat.MEDIUM);
		DateFormat f = DateFormat.getDateTimeInstance(dateStyle, DateFormat.SHORT, getLocale(useDefaultLocale));
		fixDateFormat(useDefaultLocale, f);
		f.setLenient(false);
		if (tz != null) {
			f.setTimeZone(tz);
		}
		return f;
	}
	
	private static DateFormat getFullDateTimeFormat(boolean useDefaultLocale, TimeZone tz)
	{
		DateFormat f = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, getLocale(useDefaultLocale));
		fixDateFormat(f);
		f.setLenient(false);
		if (tz != null) {
			f.setTimeZone(tz);
		}
		return f;
	}
	
	private static DateFormat getTimeStampFormat(TimeZone tz)
	{
			
		DateFormat f = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, getLocale());
		
		fixDateFormat(f);
		f.setLenient(false);
		if (tz != null) {
			f.setTimeZone(tz);
		}
		return f;
	}
	
	private static DateFormat getTimeFormat(boolean useDefaultLocale, int timeStyle, TimeZone tz)
	{
		DateFormat f = DateFormat.getTimeInstance(timeStyle, getLocale(useDefaultLocale));
		fixDateFormat(f);
		f.setLenient(false);
		if (tz != null) {
			f.setTimeZone(tz);
		}
		return f;
	}
	
	private static NumberFormat getCurrencyFormat()
	{
		return NumberFormat.getCurrencyInstance(getLocale());
	}
	
	private static NumberFormat getNumberFormat()
	{
		Locale locale = getLocale();
		NumberFormat rval = NumberFormat.getNumberInstance(locale);
		// Caps fractions at seven digits, e.g. 1/3 formats as 0.3333333 in an English locale;
		// shorter fractions are not padded.
		rval.setMaximumFractionDigits(MAX_FRACTION_DIGITS);
		return rval;
	}
	
    private static NumberFormat getNumberFormat(int numberFractionalDigits)
    {
        NumberFormat rval = NumberFormat.getNumberInstance(getLocale());
        // Setting minimum and maximum to the same count fixes the digits, e.g. 2 with two digits
        // gives "2.00", and 2.345 gives "2.34" under the format's default half-even rounding.
        rval.setMaximumFractionDigits(numberFractionalDigits);
        rval.setMinimumFractionDigits(numberFractionalDigits);
        return rval;
    }
	
	/**
	 * Return true if 1) value parses to a double and 2) the integer
	 * part of the double is non zero.
	 */
	private static boolean isNonZeroNumber(String value)
	{
		boolean rval;
		try {
			// Only the integer part counts: "0.5" gives intValue 0 and so false, "2" gives true,
			// and unparseable text gives false.
			Double dVal = TextFormatter.parseDouble(value);
			rval = (dVal.intValue() != 0);
		} catch (ParseException e) {
			rval = false;
		}
		return rval;
	}

	/**
	 * Throw ParseException if the java date value is before 01Jan1582 or after 31Dec19900.
	 */
	private static void assertValidSASDate(Date value) throws ParseException
	{
		if (value != null) {
			long ms = value.getTime();
			// Both bounds are inclusive; a null date passes unchecked.
			if (ms < MIN_DATE) {
				_lastParseError = ERROR_DATE_BEFORE_MIN;
				throw new ParseException("Date if before the min SAS date 01Jan1582.", 0);
			}
			if (ms > MAX_DATE) {
				_lastParseError = ERROR_DATE_AFTER_MAX;
				throw new ParseException("Date if after the max SAS date 31Dec19900.", 0);
			}
		}
	}
	
	private static DateFormat fixDateFormat(DateFormat df) {
		return fixDateFormat(false, df);
	}
	
   /**
    * For the en_ZA locale, append the am/pm marker to patterns
    * ending in hh:mm or hh:mm:ss.
    */
	private static DateFormat fixDateFormat(boolean useDefaultLocale, DateFormat df)
	{
		if (df instanceof SimpleDateFormat)
		{
			SimpleDateFormat sdf = (SimpleDateFormat)df;
			Locale locale = getLocale(useDefaultLocale);
			// The pattern fix applies only to language en with country ZA, for the user's or the
			// default locale as asked.
			if( locale.getLanguage().equals( "en" ) && locale.getCountry().equals( "ZA" ))
			{
				String pattern = sdf.toPattern();
				// The hh field is a 1 to 12 hour clock, so without the " a" marker a morning and
				// an afternoon time would read the same.
				if(pattern.endsWith( "hh:mm") || pattern.endsWith("hh:mm:ss"))
				{
					sdf.applyPattern( pattern+" a");
				}
			}
		}
		return df;
	}
	
	public static String formatList(List values, String separator)
	{		
		StringBuffer buf = new StringBuffer();
		if (values != null) 
		{
			for(Iterator iter = values.iterator(); iter.hasNext();)
			{
				Object value = iter.next();
				// A separator goes in only once the buffer has text, so leading items that format
				// to empty add none, e.g. [null, 5] with ";" gives "5", while [1, 2.5] gives "1;
				// 2.5".
				if (buf.length() > 0) 
				{
					// Each separator is followed by a space.
					buf.append(separator).append(" ");
				}
					buf.append(formatValue(value).trim());
			}
		}
		return buf.toString();
	}
	
	public static String formatArray(Object[] values, String separator)
	{		
		StringBuffer buf = new StringBuffer();
		if (values != null) 
		{
			for(Object value : values)
			{
				// Same joining rule as formatList: separator plus space, empty leading items add
				// no separator.
				if (buf.length() > 0) 
				{
					buf.append(separator).append(" ");
				}
					buf.append(formatValue(value).trim());
			}
		}
		return buf.toString();
	}
	
	public static String getLastParseError() {
		return _lastParseError;
	}
	
	public static Date convertTimeZone(Date value, TimeZone fromZone, TimeZone toZone) {
		Date rval = null;
		if (value != null) {
			// Formats the instant as wall-clock text in fromZone, then parses that same text in
			// toZone on the same format instance. Example: 10:00 UTC read with fromZone UTC and
			// toZone UTC+2 becomes the instant 08:00 UTC, which shows 10:00 in toZone.
			DateFormat f = getTimeStampFormat(fromZone);
			String dateAsString = f.format(value);
			// The format instance is reused, so setting its zone here changes how the parse below
			// reads the text.
			f.setTimeZone(toZone);
			try {
				rval = f.parse(dateAsString);
			} catch (ParseException e) {
				rval = value; // Fall back to the original value.
			}
		}
		return rval;

	}
	
	
	private static boolean isWholeNumber(String n) {
		try {
			// Long.parseLong accepts only an optional sign and digits, so "-3" passes and "12.5"
			// or "1,000" fail.
			Long.parseLong(n);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isEmpty(String s1) {
		return (s1 == null || s1.isEmpty());
	}
	
	public static boolean areEqual(String s1, String s2, boolean nullAndEmptyAreEqual) {
		// With nullAndEmptyAreEqual, null and "" match each other; without it, ("", null) is
		// false. When s1 is non-empty the check falls through to the plain comparison.
		if (nullAndEmptyAreEqual && isEmpty(s1)) return isEmpty(s2);
		if (s1 == null || s2 == null) return s1 == s2;
		return s1.equals(s2);
	}
	
	public static boolean areEqual(String s1, String s2) {
		return areEqual(s1, s2, false);
	}
	
	/**
	 * Return the default locale (true) or the user's locale (false),
	 * each falling back to the other when null.
	 */
	private static Locale getLocale(boolean useDefaultLocale) {
		if (useDefaultLocale) {
			Locale locale = Locale.getDefault();
			if (locale == null) {
				locale = LocaleHolder.getLocale();
			}
			return locale;
		} else {
			Locale locale = LocaleHolder.getLocale();
			if (locale == null) {
				locale = Locale.getDefault();
			}
			return locale;
		}
	}
	
	private static Locale getLocale()
	{
		return getLocale(false);
	}
	
	
	/**
	 * Build the display string of an interval line item for the given variable.
	 */
	public static String getIntervalLineItemDisplayString(IntervalLineItemDO lineItem, VarRefDO varRef, String dateType)
	{
		// The reference must be non-null; its name and type are passed on to the overload that
		// builds the text.
		return getIntervalLineItemDisplayString(lineItem, varRef.getVarName(), varRef.getType(), dateType);
	}
	
	/**
	 * Build the display string of an interval line item, e.g. "lower <= name < upper".
	 */
	public static String getIntervalLineItemDisplayString(IntervalLineItemDO lineItem, String varName, String varType, String dateType)
	{
		StringBuffer buf = new StringBuffer();
		// A missing-group item shows only the missing label, whatever its bounds.
		if (lineItem.isMissingGroup()) {
			buf.append(FlowResources.getResource("SelectNodeDocReport.Missing.txt"));
		} else {
			Object lb = lineItem.getLowerBound();
			Object ub = lineItem.getUpperBound();
			String dateTypeLabel = "";
			// The unit label is added only for Date variables and a known dateType; otherwise it
			// stays empty.
			if ("Date".equals(varType)) {
				if ("day".equals(dateType)) {
					dateTypeLabel = " " + FlowResources.getResource(DATETYPE_DAY);
				} else if ("month".equals(dateType)) {
					dateTypeLabel = " " + FlowResources.getResource(DATETYPE_MONTH);
				} else if ("year".equals(dateType)) {
					dateTypeLabel = " " + FlowResources.getResource(DATETYPE_YEAR);
				} else if ("today".equals(dateType)) {
					dateTypeLabel = " " + FlowResources.getResource(DATETYPE_TODAY);
				}
			}
			// The text "infinite" marks an open bound; two open bounds give the all-values message
			// for the variable.
			if (lb.equals("infinite") && ub.equals("infinite")) {
				buf.append(FlowResources.getResource("IntervalLineItem.allValues.fmt", new Object[] {varName}));
			} else if (lb.equals("infinite")) {
				buf.append(varName).append(dateTypeLabel);
				buf.append(" <");
				if (lineItem.isUpperBoundInclusive()) {
					buf.append("=");
				}
				buf.append(" ");
				if ("Date".equals(varType)) {
					buf.append(IntervalLineItemDO.formatBound(ub,dateType));
				} else {
					buf.append(IntervalLineItemDO.formatBound(ub,null));
				}
			} else if (ub.equals("infinite")) {
				buf.append(varName).append(dateTypeLabel);
				buf.append(" >");
				if (lineItem.isLowerBoundInclusive()) {
					buf.append('=');
				}
				buf.append(' ');
				if ("Date".equals(varType)) {
					buf.append(IntervalLineItemDO.formatBound(lb,dateType));
				} else {
					buf.append(IntervalLineItemDO.formatBound(lb,null));
				}
			} else if (lb != null && !lb.equals("unset") && ub != null && !ub.equals("unset") && (lb.equals(ub))) {
				buf.append(varName).append(dateTypeLabel);
				buf.append(" = ");
				if ("Date".equals(varType)) {
					buf.append(IntervalLineItemDO.formatBound(lb,dateType));
				} else {
					buf.append(IntervalLineItemDO.formatBound(lb,null));
				}
			} else {
				// Two distinct bounds give a range, e.g. lower 10 inclusive, upper 20 exclusive
				// and name age give "10 <= age < 20".
				if ("Date".equals(varType)) {
					buf.append(IntervalLineItemDO.formatBound(lb,dateType));
				} else {
					buf.append(IntervalLineItemDO.formatBound(lb,null));
				}
				buf.append(" <");
				if (lineItem.isLowerBoundInclusive()) {
					buf.append('=');
				}
				buf.append(' ');
				buf.append(varName).append(dateTypeLabel);
				buf.append(" <");
				if (lineItem.isUpperBoundInclusive()) {
					buf.append('=');
				}
				buf.append(' ');
				if ("Date".equals(varType)) {
					buf.append(IntervalLineItemDO.formatBound(ub,dateType));
				} else {
					buf.append(IntervalLineItemDO.formatBound(ub,null));
				}
			}
		}
		return buf.toString();
	}
	
	/*
	 * If the value is a String of one or two digits between 1 and 12, return the
	 * corresponding month name, e.g. "January", ..., "December", in the user's locale.
	 * Any other value is passed to formatValue.
	 */
	public static String formatValueAsMonth(Object valueO) {
		if (valueO == null) {
			return null;
		}
		if (valueO instanceof String) {
			String monthAsString = (String) valueO;
			if (INTEGER_PATTERN.matcher(monthAsString).matches()) {
				int monthAsInteger = Integer.parseInt(monthAsString);
				// One or two digits are accepted, e.g. "1" or "01".
				if (monthAsInteger >= 1 && monthAsInteger <= 12) {
					// Uses LocaleHolder.get() directly, without getLocale's fallback to the
					// default locale.
					Calendar myCal = Calendar.getInstance(LocaleHolder.get());
					// Calendar months are zero-based, so "07" sets month 6 and formats as July.
					myCal.set(2013, monthAsInteger-1, 3);
					SimpleDateFormat sdf = new SimpleDateFormat("MMMM", LocaleHolder.get());
					return sdf.format(myCal.getTime());						
				}				
			}
		}		
		// Non-strings, strings that are not one or two digits, and numbers outside 1 to 12 such as
		// "13" fall through to formatValue.
		return formatValue(valueO);
	}
	

	/**
	 * Method to return a minimum string representation for a java member of the 
	 * Number class hiearchy.
	 * <p>
	 * Examples:
	 * <li>(double) 5 will return "5"
	 * <li>(float) 5.100 will return "5.1"
	 * <li>(long) 5 will return "5"
	 * 
	 */
	public synchronized static String getMinimalString(Number n) {
		String s = null;
		if(n != null){
			// BigDecimal is sent to the decimal branch because the %d conversion accepts integral
			// types and BigInteger but not BigDecimal.
			if (isIntegerType(n) && !(n instanceof BigDecimal)) 
				s = String.format("%d", n);
			else {
				// Ten fraction digits are printed, then trailing zeros are removed: 2.5 gives
				// "2.5000000000" and then "2.5"; 5.0 gives "5.0000000000", loses every zero, and
				// then the point, leaving "5".
				s = String.format("%.10f", n);
				if(s != null){
					int loopMax = s.length();
					int loopCount=0;
					while(s.endsWith("0") && s.contains(".")){
						s=s.substring(0,s.length()-1);
						// strip the '.' if it's the last thing!!
						if(s.endsWith("."))
						{
							s=s.substring(0,s.length()-1);
							break;
						}
						// Stops the loop after at most the string's original length in passes.
						if(loopCount++ > loopMax) break;
					}
				}
			}
		}
		return s;
	}
	
	/**
	 * Returns true if the Number object is a java integer type or class
	 * <p>
	 * Examples:
	 * <li>(double) 5 will return false
	 * <li>(Integer) 5 will return true
	 * <li> (float) 5 will return false
	 * <li> (BigDecimal) 5 will return true
	 */
	public synchronized static boolean isIntegerType(Number n){
		boolean isInt = false;
		if(n != null){
			// Anything that is not a Double or a Float counts as an integer type, including a
			// BigDecimal holding 5.5.
			if( !( n instanceof Double) && !(n instanceof Float))
				isInt = true;
		}
		return isInt;
	}

}
