package com.ralnoro.analytics.mo.util;

import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.text.DecimalFormat;
import org.apache.commons.validator.routines.DoubleValidator;
import org.apache.commons.validator.routines.IntegerValidator;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Provides utility methods for getting, parsing, converting and validating numbers (such as doubles and integers).
 * 
 * This class handles conversion of numbers in String format to Integer and Double objects. These methods specifically take the locale 
 * into consideration and will parse the string using the locale format. For example, in the US locale, a grouping character 
 * of "," is used in numbers such as 10,000 and in the French locale, a grouping character of space is used (10 000). When parsing 
 * "10,000" in the US locale, the number returned will be 10000 and when parsing the string "10 000" in the French locale, 
 * the number returned will also be 10000.
 */
public class NumberUtil {

	/**
	 * Maximum of 8 decimal points
	 */
	public static final int MAX_NUMBER_DECIMAL_PLACES = 8;
	
	/**
	 * Minimum of 2 decimal points
	 */
	public static final int MIN_NUMBER_DECIMAL_PLACES = 2;
	
	/**
	 * Empty string
	 */
	public static final String EMPTY_STRING = "";
	
	/**
	 * Gets the currency symbol.
	 * 
	 * @return The currency symbol.
	 */
	public static String getCurrencySymbol() {
		NumberFormat format = NumberFormat.getCurrencyInstance(LocaleHolder.get());
		// The symbol comes from the currency tied to the holder's locale, so a locale without a
		// country can yield a generic currency sign rather than a national one.
		return format.getCurrency().getSymbol();
	}
	
	/**
	 * Converts a Double representation of a currency value to String using
	 * the current locale. For example, if the value is 100000.30, then this method returns the string
	 * "$100,000.30" using the default locale.
	 * 
	 * @param value The Double value (i.e. 100000.30)
	 * @return the String representation of the value (i.e. $100,000.30)
	 */
	public static String convertDoubleToStringCurrency (Double value) {
		// A fresh formatter is built per call because NumberFormat instances are not thread-safe;
		// caching one in a static field would need synchronization. A null value throws
		// NullPointerException at the unboxing below.
		NumberFormat format = NumberFormat.getCurrencyInstance(LocaleHolder.get());
		// Minimum and maximum are both pinned to 2 so 100000.3 becomes "$100,000.30" and
		// 100000.336 rounds to "$100,000.34" under the formatter's default HALF_EVEN rounding.
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
		return format.format(value.doubleValue());
	}
	
	/**
	 * Converts a Double representation of a currency value to String using
	 * the current locale and the specified number of decimal places. For example, if the value is 100000.3336, 
	 * 	then this method returns the string "$100,000.334" for 3 decimal places.
	 * 
	 * @param value The Double value (i.e. 100000.30)
	 * @param numberDecimalPlaces Number of decimal places to use
	 * @return the String representation of the value (i.e. $100,000.30)
	 */
	public static String convertDoubleToStringCurrency (Double value, int numberDecimalPlaces) {
		NumberFormat format = NumberFormat.getCurrencyInstance(LocaleHolder.get());
		// Setting the minimum equal to the maximum fixes the exact digit count; a negative count
		// is treated by NumberFormat as zero.
		format.setMinimumFractionDigits(numberDecimalPlaces);
		format.setMaximumFractionDigits(numberDecimalPlaces);
		return format.format(value.doubleValue());
	}
	
	/**
	 * Converts a String representation of a currency value to a String currency representation using
	 * two decimal places and the base or current locale.
	 * For example, if the string '100000.3334' is passed in, then this method returns the string '$100,000.33'
	 * 
	 * @param value The String value to be converted to a currency representation
	 * @return The String representation of the double currency value 
	 * @throws ParseException Thrown if value does not parse correctly
	 */
	public static String convertStringDoubleToStringCurrency(String value) throws ParseException {
		// An empty or null string parses to null, and the unboxing in the formatter then throws
		// NullPointerException rather than returning an empty string.
		return convertDoubleToStringCurrency(convertStringToDouble(value));
	}
	
	/**
	 * Converts a String representation of a currency value to a String currency representation using
	 * the specified number of decimal places and the base or current locale.
	 * For example, if the string '100000.3334' is passed in and numberDecimalPlaces is 3, 
	 * then this method returns the string '$100,000.333'
	 * 
	 * @param value The String value to be converted to a currency representation
	 * @param numberDecimalPlaces Number of decimal places to use
	 * @return The String representation of the double currency value 
	 * @throws ParseException Thrown if value does not parse correctly
	 */
	public static String convertStringDoubleToStringCurrency(String value, int numberDecimalPlaces) throws ParseException {
		String formattedString = convertDoubleToStringCurrency(convertStringToDouble(value), numberDecimalPlaces);
		return formattedString;
	}
	
	/**
	 * Converts a String representation of a currency value to a String currency representation using
	 * the number of decimal places present in the value and the base or current locale.
	 * For example, if the string '100000.33333333' is passed in, then this method returns the 
	 * string '$100,000.33333333'
	 * 
	 * If keepAllDecimalPlaces is false, then the value is converted using 2 decimal places.
	 * 
	 * @param value The String value to be converted to a currency representation
	 * @param keepAllDecimalPlaces boolean variable to keep all decimal places or not
	 * @return The String representation of the double currency value 
	 * @throws ParseException Thrown if value does not parse correctly
	 */
	public static String convertStringDoubleToStringCurrency(String value, boolean keepAllDecimalPlaces) throws ParseException {
		String formattedString = "";
		if(keepAllDecimalPlaces) {
			// The place count is read from the text in the current locale, so "100000.33333333"
			// gives 8 places, and any value with a separator gets at least 2.
			int numberDecimalPlaces = getNumberDecimalPlaces(value);
			formattedString = convertDoubleToStringCurrency(convertStringToDouble(value), numberDecimalPlaces);
		} else {
			formattedString = convertDoubleToStringCurrency(convertStringToDouble(value));
		}
		return formattedString;
	}
	
	
	/**
	 * Converts a Double representation of a percentage value to String using
	 * the current locale. For example, if the value is 100000.50, then this method returns the string
	 * "10,000,050.00%" using the US locale.
	 * 
	 * @param value The Double value (i.e. 100000.50)
	 * @return the String representation of the percent value (i.e. 10,000,050.00%)
	 */
	public static String convertDoubleToStringPercent (Double value) {
		// Percent formatting multiplies by 100, so 0.5 becomes "50.00%" and 100000.5 becomes
		// "10,000,050.00%"; callers must pass a fraction, not a ready percentage.
		NumberFormat format = NumberFormat.getPercentInstance(LocaleHolder.get());
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
		// A null value here is passed straight to format, which throws IllegalArgumentException
		// because it is not a Number.
		return format.format(value);
	}
	
	/**
	 * Converts a Double representation of a percentage value to String using
	 * the specified number of decimal places and the current locale. For example, if the value is 100000.50 
	 * and numberDecimalPlaces is 2, then this method returns 
	 * the string "10,000,050.00%" using the US locale.
	 * 
	 * @param value The Double value (i.e. 100000.50)
	 * @param numberDecimalPlaces Number of decimal places to use
	 * @return the String representation of the percent value (i.e. 10,000,050.00%)
	 */
	public static String convertDoubleToStringPercent (Double value, int numberDecimalPlaces) {
		NumberFormat format = NumberFormat.getPercentInstance(LocaleHolder.get());
		format.setMinimumFractionDigits(numberDecimalPlaces);
		format.setMaximumFractionDigits(numberDecimalPlaces);
		return format.format(value);
	}
	
	/**
	 * Converts a String representation of a percentage value to a String percent representation using
	 * the current locale.
	 * For example, if the string '1000000' is passed in, then this method returns the string '100,000,000.00%'
	 * 
	 * @param value The String value to be converted to a percent representation
	 * @return The String representation of the double percent value 
	 * @throws ParseException Thrown if value does not parse correctly
	 */
	public static String convertStringDoubleToStringPercent(String value) throws ParseException {
		return convertDoubleToStringPercent(convertStringToDouble(value));
	}
	
	
	/**
	 * Converts a String representation of an Integer value to an Integer instance using
	 * the current locale. For example, if the string '10000000' is passed in, then 
	 * an integer instance with a value of 10000000 will be returned.
	 * 
	 * @param value The String value to be converted to an Integer instance
	 * @return The Integer instance representation of the String 
	 * @throws ParseException Thrown if value does not parse correctly
	 */
	public static Integer convertStringToInteger(String value) throws ParseException {
		Integer number = null;
		// Empty input yields null rather than a parse failure, so callers must check for null
		// before unboxing.
		if (!StringUtil.isEmpty(value)) {
			// The integer formatter uses the holder's locale, the same one isValidInteger checks
			// with, or the JVM default where no locale is held (threads outside a request).
			NumberFormat format = getIntegerNumberFormatter(LocaleHolder.getLocale());
			// Parsing stops at the first character it cannot use, so "12.7" returns 12 and "12abc"
			// returns 12 without an exception; values beyond int range wrap silently through
			// intValue.
			number = format.parse(value).intValue();
		}
		
		return number;
	}
	
	/**
	 * Converts a String representation of a double value to an Double instance using
	 * the current locale. For example, if the string '10000000.50' is passed in, then 
	 * a double instance with a value of 10000000.50 will be returned.
	 * 
	 * @param value The String value to be converted to a Double instance
	 * @return The double instance representation of the String 
	 * @throws ParseException Thrown if value does not parse correctly
	 */
	public static Double convertStringToDouble(String value) throws ParseException {
		Double number = null;
		if (!StringUtil.isEmpty(value)) {
			NumberFormat formatter = NumberFormat.getNumberInstance(LocaleHolder.get());
			// NumberFormat.parse also accepts a valid prefix, so "1,5x" in the US locale parses as
			// 15 and the trailing text is ignored.
			number = Double.valueOf(formatter.parse(value).doubleValue());
		}
		return number;
	}
	
	/**
	 * Converts a Double instance to a String representation using
	 * the base locale and using between two and eight decimal places. For example, if the double 
	 * instance contains 1000000.30, then the String returned would contain 1000000.30.
	 * 
	 * @param value The Double value to be converted to a String representation
	 * @return String representation of the double value 
	 */
	public static String convertDoubleToString(Double value) {
		
		String result = EMPTY_STRING;
		if(value != null) {
			// This uses the JVM default locale, not LocaleHolder, so output can differ from
			// strings parsed by convertStringToDouble.
			NumberFormat format = DecimalFormat.getInstance();
			format.setMinimumFractionDigits(2);
			// With minimum 2 and maximum 8, 1000000.3 prints as "1,000,000.30" and 0.123456789 as
			// "0.12345679"; grouping separators are included.
			format.setMaximumFractionDigits(MAX_NUMBER_DECIMAL_PLACES);
			result = format.format(value);
		}
		
		return result;
	}

	/**
	 * Converts a Double instance to a String representation using
	 * the base locale and using the specified number of decimal places. For example, if the double 
	 * instance contains 1000000.3345, then the String returned would contain 1000000.334 for
	 * three decimal places.
	 * 
	 * @param value The Double value to be converted to a String representation
	 * @param numberDecimalPlaces Number of decimal places to use
	 * @return String representation of the double value 
	 */
	public static String convertDoubleToString(Double value, int numberDecimalPlaces) {
		
		String result = EMPTY_STRING;
		if(value != null) {
			NumberFormat format = DecimalFormat.getInstance();
			format.setMinimumFractionDigits(numberDecimalPlaces);
			format.setMaximumFractionDigits(numberDecimalPlaces);
			result = format.format(value);
		}
		
		return result;
	}
	
	/**
	 * Converts a Double instance to a String representation using
	 * the specified locale and between two and eight decimal places. For example, if the double 
	 * instance contains 1000000.30, then the String returned would contain 1000000.30 
	 * using the US locale.
	 * 
	 * @param value The Double value to be converted to a String representation
	 * @param locale The Locale to use
	 * @return String representation of the double value 
	 */
	public static String convertDoubleToString(Double value, Locale locale) {
		
		String result = EMPTY_STRING;
		if(value != null) {
			// DecimalFormat.getInstance is the inherited NumberFormat factory, so the result is an
			// ordinary locale number format.
			NumberFormat format = DecimalFormat.getInstance(locale);
			format.setMinimumFractionDigits(2);
			format.setMaximumFractionDigits(MAX_NUMBER_DECIMAL_PLACES);
			result = format.format(value);
		}
		
		return result;
	}
	
	/**
	 * Converts a Double instance to a String representation using
	 * the specified locale and the specified number of decimal places. For example, if the double 
	 * instance contains 1000000.3345, then the String returned would contain 1000000.334 
	 * using the US locale for three decimal places.
	 * 
	 * @param value The Double value to be converted to a String representation
	 * @param locale The Locale to use
	 * @param numberDecimalPlaces Number of decimal places to use
	 * @return String representation of the double value 
	 */
	public static String convertDoubleToString(Double value, Locale locale, int numberDecimalPlaces) {
		
		String result = EMPTY_STRING;
		if(value != null) {
			NumberFormat format = DecimalFormat.getInstance(locale);
			format.setMinimumFractionDigits(numberDecimalPlaces);
			format.setMaximumFractionDigits(numberDecimalPlaces);
			result = format.format(value);
		}
		return result;
	}
	
	/**
	 * Converts an Integer instance to a String representation using
	 * the default locale. For example, if the integer 
	 * instance contains 1000000, then the String returned would contain 1,000,000.
	 * 
	 * @param value The Integer value to be converted to a String representation
	 * @return String representation of the integer value 
	 */
	public static String convertIntegerToString(Integer value) {
		
		String result = EMPTY_STRING;
		if(value != null) {
			NumberFormat format = getIntegerNumberFormatter();
			result = format.format(value);
		}
		return result;
		
	}
	
	/**
	 * Converts an Integer instance to a String representation using
	 * the specified locale. For example, if the integer 
	 * instance contains 1000000, then the String returned would contain 1,000,000 using
	 * the US locale.
	 * 
	 * @param value The Integer value to be converted to a String representation
	 * @param locale The Locale to use
	 * @return String representation of the integer value 
	 */
	public static String convertIntegerToString(Integer value, Locale locale) {
		
		String result = EMPTY_STRING;
		if(value != null) {
			NumberFormat format = getIntegerNumberFormatter(locale);
			result = format.format(value);
		}
		return result;
		
	}
	
	/**
	 * Converts a String representation of an integer to a string using the default
	 * language and country settings to format the string.  For example, if the string '1000000' is passed in, then 
	 * this method returns the string '1,000,000'.
	 * 
	 * @param value The String value to parse and re-format
	 * @return The string represented by the string with formatting applied based on the default locale
	 * @throws ParseException Thrown if value cannot be converted
	 */
	public static String convertStringToFormattedIntegerString(String value) throws ParseException {
		// An empty string parses to null, and convertIntegerToString then returns "", so blank
		// input round-trips to blank.
		return NumberUtil.convertIntegerToString(NumberUtil.convertStringToInteger(value));
	}
	
	/**
	 * Converts a String representation of a double to a string using the default
	 * language and country settings to format the string, with between two and eight decimal places.  
	 * 
	 * For example, if the string '100000.3334' is passed in, 
	 * 	then this method returns the string '100,000.3334'
	 * 
	 * @param value The String value to parse and re-format
	 * @return The string represented by the string with formatting applied based on the default locale
	 * @throws ParseException Thrown if value cannot be converted
	 */
	public static String convertStringToFormattedDoubleString(String value) throws ParseException {
		return NumberUtil.convertDoubleToString(NumberUtil.convertStringToDouble(value));
	}
	
	/**
	 * Converts a String representation of a double to a string using the default
	 * language and country settings to format the string.  
	 * 
	 * For example, if the string '100000.3334' is passed in and numberDecimalPlaces is 3, 
	 * 	then this method returns the string '100,000.333'
	 * 
	 * @param value The String value to parse and re-format
	 * @param numberDecimalPlaces Number of decimal places to use
	 * @return The string represented by the string with formatting applied based on the default locale
	 * @throws ParseException Thrown if value cannot be converted
	 */
	public static String convertStringToFormattedDoubleString(String value, int numberDecimalPlaces) throws ParseException {
		String formattedString = convertDoubleToString(convertStringToDouble(value), numberDecimalPlaces);
		return formattedString;
	}

	/**
	 * Converts a String representation of a double to a string using the default
	 * language and country settings to format the string.  
	 * 
	 * For example, if the string '100000.33333333' is passed in,  
	 * then this method returns the string '100,000.33333333'. 
	 * If keepAllDecimalPlaces is false, then between two and eight decimal places are retained.
	 * 
	 * @param value The String value to parse and re-format
	 * @param keepAllDecimalPlaces boolean variable to keep all decimal places or not
	 * @return The string represented by the string with formatting applied based on the default locale
	 * @throws ParseException Thrown if value cannot be converted
	 */
	public static String convertStringToFormattedDoubleString(String value, boolean keepAllDecimalPlaces) throws ParseException {
		String formattedString = "";
		if (keepAllDecimalPlaces) {
			// The Math.max repeats the floor already applied inside getNumberDecimalPlaces for
			// values that have a separator; for a whole number such as "12" it lifts 0 to 2,
			// giving "12.00".
			int numberDecimalPlaces = Math.max(getNumberDecimalPlaces(value), MIN_NUMBER_DECIMAL_PLACES);
			formattedString = convertDoubleToString(convertStringToDouble(value), numberDecimalPlaces);
		} else {
			formattedString = convertDoubleToString(convertStringToDouble(value));
		}
		
		return formattedString;
	}
	
	/**
	 * Converts a String representation of a double in one locale to a string formatted
	 * for another locale.  
	 * 
	 * For example, if the string '100000.33333333' is passed in,  
	 * then this method returns the string '100,000.33333333'. 
	 * If keepAllDecimalPlaces is false, then between two and eight decimal places are retained.
	 * 
	 * @param value The String value to parse and re-format
	 * @param fromLocale The Locale representation in which the value is provided. 
	 * @param toLocale The Locale representation in which the value needs to be converted to.
	 * @param keepAllDecimalPlaces boolean variable to keep all decimal places or not
	 * @return The string represented by the string with formatting applied based on the target locale
	 * @throws ParseException Thrown if value cannot be converted
	 */
	public static String convertStringToFormattedDoubleString(String value, Locale fromLocale, Locale toLocale, boolean keepAllDecimalPlaces) throws ParseException {
		String formattedString = "";
		if (keepAllDecimalPlaces) {
			// Decimal places are counted with fromLocale's separator, because that is the locale
			// the text is written in; toLocale applies only to the output.
			int numberDecimalPlaces = Math.max(getNumberDecimalPlaces(value, fromLocale), MIN_NUMBER_DECIMAL_PLACES);
			formattedString = convertDoubleToString(convertStringToDouble(value, fromLocale), toLocale, numberDecimalPlaces);	
		} else {
			formattedString = convertDoubleToString(convertStringToDouble(value, fromLocale), toLocale);
		}
		
		return formattedString;
	}
	
	/**
	 * Converts a String representation of a integer in one locale to a string formatted
	 * for another locale.  For example, if the string '1000000' is passed in, then 
	 * this method returns the string '1,000,000'.
	 * 
	 * @param value The String value to parse and re-format
	 * @param fromLocale The Locale representation in which the value is provided. 
	 * @param toLocale The Locale representation in which the value needs to be converted to.
	 * @return The string represented by the string with formatting applied based on the target locale
	 * @throws ParseException Thrown if value cannot be converted
	 */
	public static String convertStringToFormattedIntegerString(String value, Locale fromLocale, Locale toLocale) throws ParseException {
		return NumberUtil.convertIntegerToString(NumberUtil.convertStringToInteger(value, fromLocale), toLocale);
	}
	
	/**
	 * Converts a String representation of a double in one locale to a string formatted
	 * for another locale.  For example, if the string '100000.33' is passed in, 
	 * 	then this method returns the string '100,000.33'
	 * 
	 * @param value The String value to parse and re-format
	 * @param fromLocale The Locale representation in which the value is provided. 
	 * @param toLocale The Locale representation in which the value needs to be converted to.
	 * @return The string represented by the string with formatting applied based on the target locale
	 * @throws ParseException Thrown if value cannot be converted
	 */
	public static String convertStringToFormattedDoubleString(String value, Locale fromLocale, Locale toLocale) throws ParseException {
		return NumberUtil.convertDoubleToString(NumberUtil.convertStringToDouble(value, fromLocale), toLocale);
	}
	
	/**
	 * Converts a String representation of a number to primitive integer for the specified Locale.
	 * 
	 * @param value The single numeric item to parse
	 * @param locale The Locale object that should determine whether the punctuation added to the value 
	 *               follows the standards of a certain language. 
	 * @return The primitive integer
	 * @throws ParseException If the value does not parse correctly
	 */
	public static int convertStringToInt(String value, Locale locale) throws ParseException {
		NumberFormat format = getIntegerNumberFormatter(locale);
		// Unlike convertStringToInteger there is no empty check here, so a null value throws and
		// an empty one raises ParseException.
		return format.parse(value).intValue();
	}
	
	/**
	 * Converts a String representation of a number to Integer for the specified Locale.
	 * 
	 * @param value The single numeric item to parse
	 * @param locale The Locale object that should determine whether the punctuation added to the value 
	 *               follows the standards of a certain language. 
	 * @return The Integer
	 * @throws ParseException If the value does not parse correctly
	 */
	public static Integer convertStringToInteger(String value, Locale locale) throws ParseException {
		Integer number = null;
		if (!StringUtil.isEmpty(value)) {
			number = convertStringToInt(value, locale);
		}		
		return number;
	}
	
	/**
	 * Converts a String representation of a number to Double for the specified Locale.
	 * 
	 * @param value The single numeric item to parse
	 * @param locale The Locale object that should determine whether the punctuation added to the value 
	 *               follows the standards of a certain language. 
	 * @return The Double
	 * @throws ParseException If the value does not parse correctly
	 */
	public static Double convertStringToDouble(String value, Locale locale) throws ParseException {
		Double number = null;
		if (!StringUtil.isEmpty(value)) {
			// getInstance is equivalent to getNumberInstance, so this parses the same way as the
			// locale-free overload but with an explicit locale.
			NumberFormat formatter = NumberFormat.getInstance(locale);
			number = Double.valueOf(formatter.parse(value).doubleValue());
		}
		return number;
	}
	
	/**
	 * Retrieves a NumberFormat with two decimal places.
	 * 
	 * @return NumberFormat with two decimal places
	 */
	public static NumberFormat getDecimalNumberFormatter() {
		NumberFormat formatter = NumberFormat.getInstance();
		// Both bounds equal 2, so every formatted value shows exactly two fraction digits; the
		// returned object is new on each call and may be modified by the caller.
		formatter.setMaximumFractionDigits(2);
		formatter.setMinimumFractionDigits(2);
		return formatter;
	}

	/**
	 * Retrieves a NumberFormat with two decimal places.
	 * 
	 * @param locale Language and country information for 
	 *               the numbers that are read or written.
	 * @return NumberFormat with two decimal places
	 */
	public static NumberFormat getDecimalNumberFormatter(Locale locale) {
		NumberFormat formatter = NumberFormat.getInstance(locale);
		formatter.setMaximumFractionDigits(2);
		formatter.setMinimumFractionDigits(2);
		return formatter;
	}
	
	/**
	 * Retrieves a NumberFormat with the specified number of decimal places.
	 * 
	 * @param numberDecimalPlaces Number of decimal places to be used by the NumberFormat
	 * @return NumberFormat with the number of decimal places specified
	 */
	public static NumberFormat getDecimalNumberFormatter(int numberDecimalPlaces) {
		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setMaximumFractionDigits(numberDecimalPlaces);
		formatter.setMinimumFractionDigits(numberDecimalPlaces);
		return formatter;
	}
	
	/**
	 * Retrieves a NumberFormat with the specified number of decimal places.
	 * 
	 * @param numberDecimalPlaces Number of decimal places to be used by the NumberFormat
	 * @param locale Language and country information for 
	 *               the numbers that are read or written.
	 * @return NumberFormat with the number of decimal places specified
	 */
	public static NumberFormat getDecimalNumberFormatter(int numberDecimalPlaces, Locale locale) {
		NumberFormat formatter = NumberFormat.getInstance(locale);
		formatter.setMaximumFractionDigits(numberDecimalPlaces);
		formatter.setMinimumFractionDigits(numberDecimalPlaces);
		return formatter;
	}
	
	/**
	 * Retrieves a NumberFormat with integer values.
	 * 
	 * @return NumberFormat for integer values
	 */
	public static NumberFormat getIntegerNumberFormatter() {
		// The integer instance rounds fractional values to whole numbers with HALF_EVEN when
		// formatting, so 2.5 prints as "2", and parses only the integer part.
		NumberFormat formatter = NumberFormat.getIntegerInstance();
		return formatter;
	}
	
	/**
	 * Retrieves a NumberFormat with integer values.
	 * 
	 * @param locale Language and country information for 
	 *               the numbers that are read or written.
	 * @return NumberFormat for integer values
	 */
	public static NumberFormat getIntegerNumberFormatter(Locale locale) {
		NumberFormat formatter = NumberFormat.getIntegerInstance(locale);
		return formatter;
	}

	/**
	 * Determines if the string is a valid integer based on the localized value.  For example, 
	 * if the value passed in is 5,345, then true will be returned if the 
	 * current locale is US (which uses a comma as LEADING digit group). 
     * The value cannot contain any spaces before or after the entry.  If spaces are included, 
     * 	they will not be trimmed from the entry for validation purposes.
     *  
     * If the value is null or blank, then false is returned.
	 * 
	 * @param value Value to check for integer format
	 * @return True if the string is an integer based the localized number format.
	 */
    public static boolean isValidInteger(String value) {	
    	// Validation uses the holder's locale, the same locale convertStringToInteger parses with.
    	return IntegerValidator.getInstance().isValid(value, LocaleHolder.get());
    } 
    
	/**
	 * Determines if the string is a valid positive integer based on the localized value.  For example, 
	 * if the value passed in is 5,345, then true will be returned if the 
	 * current locale is US (which uses a comma as LEADING digit group). 
     * The value cannot contain any spaces before or after the entry.  If spaces are included, 
     * 	they will not be trimmed from the entry for validation purposes.
     *  
     * If the value is null or blank, then false is returned.
	 * 
	 * @param value Value to check for integer format
	 * @return True if the string is an integer based the localized number format with a value greater than or equal to 0.
	 */
    public static boolean isValidPositiveInteger(String value) {
    	boolean valid = false;
    	if (IntegerValidator.getInstance().isValid(value, LocaleHolder.get())) {
    		// The value is validated and then parsed a second time; validate returns null for
    		// invalid input, but isValid has already ruled that out so unboxing is safe here.
    		int intValue = IntegerValidator.getInstance().validate(value, LocaleHolder.get());
    		if (intValue >= 0) {
    			valid = true;
    		}
    	}
    	return valid;
    }
    
	/**
	 * Determines if the string is a valid positive integer based on the localized value and does not exceed the specified
	 * maximum value.  For example, 
	 * if the value passed in is 5,345, then true will be returned if the 
	 * current locale is US (which uses a comma as LEADING digit group). 
     * The value cannot contain any spaces before or after the entry.  If spaces are included, 
     * 	they will not be trimmed from the entry for validation purposes.
     *  
     * If the value is null or blank, then false is returned.
	 * 
	 * @param value Value to check for integer format
	 * @param maxNumber Maximum number that cannot be exceeded
	 * @return True if the string is an integer based the localized number format with a value greater than 
	 * or equal to 0 and lower than or equal to the specified max number.
	 */
    public static boolean isValidPositiveInteger(String value, int maxNumber) {
    	boolean valid = false;
    	if (IntegerValidator.getInstance().isValid(value, LocaleHolder.get())) {
    		int intValue = IntegerValidator.getInstance().validate(value, LocaleHolder.get());
    		// Both bounds are inclusive, so 0 and maxNumber are accepted; a negative maxNumber
    		// makes every value invalid.
    		if (intValue >= 0 && intValue <= maxNumber) {
    			valid = true;
    		}
    	}
    	return valid;
    }
    
	/**
	 * Determines if the string is a valid double based on the localized value.  For example, 
	 * if the value passed in is 5,345.20, then true will be returned if the 
	 * current locale is US (which uses a comma as LEADING digit group and a period as
	 * the decimal point). If the value passed in is 5.345,20, then true will be returned
	 * if the current locale is Germany (which uses a period as the lEADING digit 
	 * group and a comma as the decimal point).  The value cannot contain any spaces before 
     * or after the entry.  If spaces are included, they will not be trimmed from the entry 
     * for validation purposes.
     *  
     * If the value is blank or null, then false is returned.
	 * 
	 * @param value Value to check for number format
	 * @return True if the string is a number based the localized number format.
	 */
    public static boolean isValidNumber(String value) {
    	boolean valid = false;
    	try {
    		// The validator is asked first so that strings the lenient NumberFormat would accept
    		// as a prefix, such as "12abc", are rejected.
    		valid = DoubleValidator.getInstance().isValid(value, LocaleHolder.get());
    		if (valid) {
    			// The parse result is discarded; it runs only so that a value the validator
    			// accepts but the formatter cannot parse still reports false.
    			convertStringToDouble(value);
    		}
    	}
    	catch(ParseException e) {
    		valid = false;
    	}
    	return valid;
    }
    
    
    /**
     * Validate if the currency number is parse-able in a right way
     * @param value The currency value to be validated
     * @return validity of the value
     */
    public static boolean isValidCurrencyNumber(String value) {
    	boolean valid = true;
    	try {
    		// This uses the JVM default locale, not LocaleHolder, and requires the currency
    		// symbol, so "100" without it fails to parse. A null value throws NullPointerException
    		// instead of returning false.
    		NumberFormat.getCurrencyInstance().parse(value);
    	}
    	catch(ParseException e) {
    		valid = false;
    	}
    	return valid;
    }
    
    
    /**
     * Validate if the percent number is parse-able in a right way
     * @param value The percent value to be validated
     * @return validity of the value
     */
    public static boolean isValidPercentNumber(String value) {
    	boolean valid = true;
    	try {
    		// Percent parsing requires the percent sign in the default locale, so "50" fails while
    		// "50%" succeeds.
    		NumberFormat.getPercentInstance().parse(value);
    	}
    	catch(ParseException e) {
    		valid = false;
    	}
    	return valid;
    }
    
    
	/**
	 * Gets number of decimal places of a double number. This method should be
	 * called ONLY after verifying the parameter value is a valid number.  The valid locales to use
	 * are the base locale and the current locale.  The valid cases are the ones from isValidNumber 
	 * where you pass in the uncultured value (6123456.98) or the cultured value (6,123,456.98)
	 * 
	 * @param value double value before converting to string
	 * @return The number of decimal places 
	 * 
	 * See also {@link #isValidNumber(String)}
	 */
    public static int getNumberDecimalPlaces(String value) {
    	return getNumberDecimalPlaces(value, LocaleHolder.get());
    }
    
	/**
	 * Gets number of decimal places of a double number. This method should be
	 * called ONLY after verifying the parameter value is a valid number.  The valid cases are the ones from isValidNumber 
	 * where you pass in the uncultured value (6123456.98) or the cultured value (6,123,456.98).
	 * If the value contains a decimal separator, the returned value is never less than MIN_NUMBER_DECIMAL_PLACES;
	 * otherwise 0 is returned.
	 * 
	 * @param value string.
	 * @param currentLocale The locale whose decimal separator is used.
	 * @return The number of decimal places 
	 * 
	 * See also {@link #isValidNumber(String)}
	 */
    private static int getNumberDecimalPlaces(String value, Locale currentLocale) {
    	int numberDecimalPlaces = 0;
    	// Trimming keeps trailing spaces from being counted as decimal digits.
    	value = value.trim();
    	DecimalFormatSymbols symbols = new DecimalFormatSymbols(currentLocale);
    	char decimalSeparator = symbols.getDecimalSeparator();
    	
    	// Only the first separator is found and every character after it is counted, so "1.5E3"
    	// would report 3 places including the exponent.
    	int decimalSeparatorIndex = value.indexOf(String.valueOf(decimalSeparator));
    	// A whole number such as "12" returns 0 and is not lifted to the minimum; callers that
    	// need 2 apply that floor themselves.
    	if(decimalSeparatorIndex != -1)
    	{
    		//-1 because indexes are zero based
     		 numberDecimalPlaces = value.length() - decimalSeparatorIndex - 1;
     		 //return max(number of decimal places, 2)
     		 numberDecimalPlaces = Math.max(numberDecimalPlaces, MIN_NUMBER_DECIMAL_PLACES);
    	}
    	
    	return numberDecimalPlaces;
    }
    
    
	/**
	 * Converts unformatted string double from one locale to another. The precision is kept intact, the string returned
	 * will contain the same precision given, without the grouping separators of the new locale.
	 * 
	 * The method will not give an expected result if the value given is already formatted (e.g. U.S. locale: 
	 * 1.023E2 would be valid but 1,023E1 won't, Germany locale: 1012,45E1 would be valid but 1.0121,45E1 won't).
	 * 
	 * @param fromLocale The Locale representation in which the value is provided. 
	 * @param toLocale The Locale representation in which the value needs to be converted to.
	 * @param value The String value to parse and converted to the new locale
	 * @return The String representation of the double value using the new locale.
	 * @throws ParseException Thrown if value does not parse correctly.
	 */
	public static String convertUnformattedStringDoubleWithExponentSymbolToUnformattedStringDouble(Locale fromLocale, Locale toLocale, String value) throws ParseException {
		// Places are counted before parsing so the output keeps the precision shown in the text;
		// the parsed double alone cannot tell "1.50" from "1.5".
		int numberDecimalPlaces = getNumberDecimalPlacesWithExponent(value, fromLocale);
		
		/*
		 * Parse the string in order to use the right decimal separator.
		 */
		Double number = convertStringToDouble(value, fromLocale);
		
		/*
		 * Generates a non culturalized string representation of the double number
		 * for the new locale.
		 */ 
		String stringValue = convertDoubleToString(number, toLocale, numberDecimalPlaces);
		// Grouping is stripped because the result is meant as an unformatted value in the target
		// locale, keeping only its decimal separator.
		stringValue = removeGroupingSeparatorSymbols(toLocale, stringValue);
		return stringValue;
	}
	
	
    /**
	 * Determines the number of decimal places the given string double value has provided
	 * the fact it could have an exponent symbol.
	 * 
	 * This method will not give an expected result if the value given is already formatted.
	 * Grouping separators of the given locale are removed before the value is examined.
	 *  
	 * The valid cases will cover the following :
	 * 1.0245E5 ---> 2 decimal places.
	 * 10.04E5 --> 2 decimal places
	 * 123.0E1 --> 2 decimal places
     * 0.12454E2 --> 3 decimal places
     * 
     * @param value double value to be verified
     * @param fromLocale The Locale representation in which conversion is needed.
	 * @return The number of decimal places.
	 */
    private static int getNumberDecimalPlacesWithExponent(String value, Locale fromLocale) {
    	int numberDecimalPlaces = 0;
    	value = value.trim();
    	/*
    	 * Remove the grouping separator characters for the given locale.
    	 */
    	value = removeGroupingSeparatorSymbols(fromLocale, value);
    	/*
    	 * Validate if the exponent character is used.
    	 */
    	String exponentSeparator = "E";
    	boolean containsExponent = false;
    	
    	int exponentIndex = value.indexOf(exponentSeparator);
    	
    	int exponentValue = 0;
    	if(exponentIndex != -1)
    	{
    		containsExponent = true;
    		/*
    		 * Get the exponent number including its sign (e.g 1.0122241249E10 --> the exponent will
    		 * be 10)
    		 */
    		int exponentValueStartingIndex = exponentIndex + exponentSeparator.length();
    		String exponent = value.substring(exponentValueStartingIndex);
    		// A malformed or empty exponent, such as "1.5E", makes Integer.parseInt throw
    		// NumberFormatException, which is not a ParseException.
    		exponentValue = Integer.parseInt(exponent);
    		
    		/*
    		 * Remove from the value the exponent suffix (including the E char) (e.g. 1.01222E5 turns to 1.01222)
    		 */
    		value = value.substring(0, exponentIndex);
    	}
    		
    	DecimalFormatSymbols symbols = new DecimalFormatSymbols(fromLocale);
    	char decimalSeparator = symbols.getDecimalSeparator();
    	
    	int decimalSeparatorIndex = value.indexOf(String.valueOf(decimalSeparator));
    	int numberDigitsAfterDecimalSeparator = 0;
    	if(decimalSeparatorIndex != -1)
    	{
    		//-1 because indexes are zero based
    		numberDigitsAfterDecimalSeparator = value.length() - decimalSeparatorIndex - 1;
    	}
    	
    	if(containsExponent)
    	{
    		//When having an exponent, the number of decimal places represents the number of digits
    		//after the decimal separator minus the exponent value (e.g. 14.42E1 = 144.2). 
    		numberDecimalPlaces = numberDigitsAfterDecimalSeparator - exponentValue;
    	}else
    	{
    		numberDecimalPlaces = numberDigitsAfterDecimalSeparator;
    	}
    	
    	// The result never drops below 2, so "1.0245E5" computes -1 and is raised to 2, which is
    	// why large exponents still show two decimals.
    	numberDecimalPlaces = Math.max(numberDecimalPlaces, MIN_NUMBER_DECIMAL_PLACES);
    	return numberDecimalPlaces;
    }    
    
    
    /**
     * Removes group separators symbols from a given value according to
     * the current locale that the user is running.
     * 
     * @param value the provided value.
     * @return the value without group separator symbols.
     */
    public static String removeGroupingSeparatorSymbols(String value) {
    	return removeGroupingSeparatorSymbols(LocaleHolder.get(), value);
    }
    
    
    /**
     * Removes group separators symbols from a given value according to
     * the locale given.
     * 
     * @param locale the given culture locale
     * @param value the provided value.
     * @return the value without group separator symbols.
     */
    public static String removeGroupingSeparatorSymbols(Locale locale, String value) {
    	 StringBuilder builder = new StringBuilder();
         DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(locale);
         
         for (int i = 0; i < value.length(); i++) {
             // Only the locale's single grouping character is removed; other separators in the
             // string are kept.
             if (value.charAt(i) != decimalFormatSymbols.getGroupingSeparator()) {
                 builder.append(value.charAt(i));
             }
         }
         
         //When the grouping separator is a non-breaking space, plain spaces are removed as well.
         if(decimalFormatSymbols.getGroupingSeparator() == 0x00a0)
         {
        	 return builder.toString().replace(" ", "");
         }
         return builder.toString();

    }
    
    /**
     * Replaces the decimal separator of the value passed according to the
     * locale a value was parsed to the new locale.
     * 
     * @param fromLocale The Locale representation in which the value is provided. 
     * @param toLocale The Locale representation in which the value needs to be converted to.
     * @param value The String value which decimal separator need to be displayed by the new locale supplied.
     * @return The string value formatted with the decimal separator of the new locale.
     */
    public static String replaceDecimalSeparatorSymbol(Locale fromLocale, Locale toLocale, String value)
    {
    	String newValue = EMPTY_STRING;
    	
    	if(!StringUtil.isEmpty(value))
    	{
	    	DecimalFormatSymbols fromLocaleDecimalFormatSymbols = new DecimalFormatSymbols(fromLocale);
	        char fromLocaleDecimalSeparator = fromLocaleDecimalFormatSymbols.getDecimalSeparator();
	        
	        DecimalFormatSymbols toLocaleDecimalFormatSymbols = new DecimalFormatSymbols(toLocale);
	        char toLocaleDecimalSeparator = toLocaleDecimalFormatSymbols.getDecimalSeparator();
	        
	        // Every occurrence of the source separator is replaced, including ones used for
	        // grouping in that locale, so this is meant for ungrouped values.
	        newValue = value.replace(fromLocaleDecimalSeparator, toLocaleDecimalSeparator);
    	}

    	return newValue;
    }
    
    /**
     * Format the number String to be used in reports.
     * Round number if necessary, and then display the number with 
     * number grouping and with between 2 and 8 decimal places.
     * 
     * Rounding uses Math.round.
     * 
     * @param numberStr is the number String to format.
     * @param rounding indicates if the number must be rounded or not before format
     * @param displayNegativesAsBlank indicates if all negative numbers should displayed as blank
     * 
     * @return the formatted number String for reports.
     * Returns empty String if the number String is empty or not parseable.
     */
    public static String formatNumberForReport(String numberStr, boolean rounding, boolean displayNegativesAsBlank) {
        try {
            //Remove any formatting and re-format appropriately.
        	Double parsedValue = convertStringToDouble(numberStr);
        	if (parsedValue == null) {
        		return "";
        	}
        	double valueAsNumber = parsedValue;
            if (rounding) {
                // Math.round rounds halves toward positive infinity, so -2.5 becomes -2 and 2.5
                // becomes 3.
                valueAsNumber = Math.round(valueAsNumber);
            }
            
            if (displayNegativesAsBlank) {
            	// Double.compare treats -0.0 as less than 0, so a value that rounds to negative
            	// zero is also shown blank.
            	if (Double.compare(valueAsNumber, 0) < 0) {
            		return "";
            	}
            }

            //set formats
            NumberFormat numberFormat = NumberFormat.getNumberInstance(LocaleHolder.get());
            // The cast relies on getNumberInstance returning a DecimalFormat, which holds for the
            // JDK's standard locale providers.
            DecimalFormat decimalFormat = (DecimalFormat) numberFormat;
            decimalFormat.setGroupingUsed(true);
            decimalFormat.setMinimumFractionDigits(2);
            decimalFormat.setMaximumFractionDigits(MAX_NUMBER_DECIMAL_PLACES);
            // The trim drops any surrounding whitespace a locale's pattern may add.
            String valueAsString = decimalFormat.format(valueAsNumber).trim();
            return valueAsString;
        } catch(ParseException e) {
            return "";
        }
	}	
}
