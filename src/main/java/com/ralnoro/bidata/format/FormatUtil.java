/*
 * Parses and classifies SAS format strings made of a name, optional width digits, a period and
 * optional precision digits, such as "COMMA20.2". Low-level helpers split such a string into name,
 * width and precision by scanning its characters. The classifiers build on those helpers and on
 * two static sets that the static initializer fills once. isUserDefinedFormat runs its checks in a
 * fixed order: temporal, flex numeric, the PUT-free set, then a SASFormat lookup.
 * isManyToOneFormat and serverFormatRequiresPut build on its answer, and CURRENCY names may carry
 * a locale suffix that isLocalizedCurrency and getLocaleToFormat parse.
 */
package com.ralnoro.bidata.format;

import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.text.SASFormat;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class FormatUtil {

    public static final int DEFAULT_NUMERIC_FORMATTED_MAX_LENGTH = 32;
    public static final String NLS_LOOKUP = "LOOKUP";
    public static final String DEFAULT_CLIENT_FACING_CHARACTER_FORMAT = null;
    public static final String DEFAULT_CHARACTER_FORMAT = "$.";
    public static final String GENERIC_CHARACTER_FORMAT = "$F.";
    public static final String DEFAULT_NUMERIC_FORMAT = "BEST.";
    public static final String DEFAULT_NUMERIC_FORMAT_EIGHT_WIDE = "BEST8.";
	public static final String DEFAULT_NUMERIC_FORMAT_TWELVE_WIDE = "BEST12.";
    public static final String DEFAULT_FLOATING_NUMERIC = "F20.";
    public static final String DEFAULT_FOUR_PRECISION_FLOATING_FORMAT = "F20.4"; //Format for bins
    public static final String DEFAULT_BASE_NUMERIC_FORMAT = "COMMA20.";
    public static final String DEFAULT_NUMERIC_INTEGER_FORMAT = "COMMA20.";
    public static final String DEFAULT_TWO_PRECISION_STATISTIC_FORMAT = "COMMA20.2"; 
    public static final String DEFAULT_THREE_PRECISION_STATISTIC_FORMAT = "COMMA20.3";
    public static final String DEFAULT_FOUR_PRECISION_STATISTIC_FORMAT = "COMMA20.4";
    public static final String DEFAULT_FIVE_PRECISION_STATISTIC_FORMAT = "COMMA20.5";
    public static final String DEFAULT_SIX_PRECISION_STATISTIC_FORMAT = "COMMA20.6";
    public static final String DEFAULT_PORTABLE_PERCENTAGE_FORMAT = "PERCENT8.2";
    public static final String DEFAULT_P_VALUE_FORMAT = "NLPVALUE14.5"; 
    public static final String DEFAULT_FLEX_NUMERIC_INTEGER_FORMAT = "COMMA12.";
    public static final String DEFAULT_FLEX_PERCENTAGE_FORMAT = "PERCENT8.2";
	
	public static final String NO_FORMAT = "";
    /**
     * Cap that determinePrecisionForFormatting applies to its digit count.
     */
    public static final int RECOMMENDED_MAX_PRECISION = 6;
    
    // Maximum numeric length of value
    public static final String DEFAULT_NUMERIC_SAS_EXECUTION_FORMAT = "BEST32.";
    
    public static final String FORMAT_TO_BIN_NUMERIC_NO_DECIMAL = "BEST32.";
    public static final String FORMAT_FOR_CLIENT_DISPLAY_NO_DECIMAL = "BEST16.";
    public static final String FORMAT_TO_BIN_NUMERIC_TENTH = "BEST32.1";
    public static final String FORMAT_TO_BIN_NUMERIC_HUNDREDTH = "BEST32.2";
    public static final String FORMAT_TO_BIN_NUMERIC_THOUSANDTH = "BEST32.3";
    public static final String FORMAT_TO_BIN_NUMERIC_TENTHOUSANDTH = "BEST32.4";
    public static final String FORMAT_TO_BIN_NUMERIC_MAX_PRECISION = "BEST32.31"; // You really can't trust double-saving of DP(n) beyond n = 15!!!!
    public static final String FORMAT_TO_BIN_COORDINATE_ON_EARTH = "BEST32.8"; // Use only for find coordinates on earth. 32.8 is less decimals needed than a centimeter.
    
    public static final String FLEX_POUND_FORMAT = "POUND";
    public static final String FLEX_DOLLAR_FORMAT = "DOLLAR";
    public static final String FLEX_CURRENCY_FORMAT = "CURRENCY";
    public static final String FLEX_BEST_FORMAT = "BEST";
    public static final String FLEX_COMMA_FORMAT = "COMMA";
    public static final String FLEX_F_FORMAT = "F";
    public static final String FLEX_PERCENT_FORMAT = "PERCENT";
    public static final String FLEX_WON_FORMAT = "WON";
    public static final String FLEX_YEN_FORMAT = "YEN";
    public static final String FLEX_EURO_FORMAT = "EURO";
  
    public static final String DOLLAR_SIGN = "$";
    public static final String BEST = "BEST";
    public static final String BEST_WITH_DOT = "BEST.";
    public static final String CHAR_FORMAT = "$CHAR.";
    public static final String CHAR_FORMAT32 = "$CHAR32.";
    public static final String QUOTE_FORMAT = "$QUOTE";

    
	/**
	 * Separator between width and precision that the width and precision parsers search for.
	 */
	public static final char PERIOD = '.';

    /**
     * Every entry ends with a period, so a name must gain its trailing dot before it is looked up
     * here. Both sets are public and mutable, so any change a caller makes alters the answers of
     * the classification methods below.
     */
    public static final Set<String> _formatsThatDoNotRequirePUTSet = new HashSet<String>();
    /**
     * Holds bare names with no width, precision or period; isFlexNumericFormat strips a format
     * down to that shape before looking it up.
     */
    public static final Set<String> _flexNumericFormatSet = new HashSet<String>();

    static 
    {   // These formats do not need 'PUT' Server functionality.
        _formatsThatDoNotRequirePUTSet.add("$.");  
        _formatsThatDoNotRequirePUTSet.add("$CHAR.");
        _formatsThatDoNotRequirePUTSet.add("$F.");
        
    	  _flexNumericFormatSet.add(FLEX_POUND_FORMAT);
        _flexNumericFormatSet.add(FLEX_DOLLAR_FORMAT);
        _flexNumericFormatSet.add(FLEX_CURRENCY_FORMAT);
        _flexNumericFormatSet.add(FLEX_BEST_FORMAT);
        _flexNumericFormatSet.add(FLEX_COMMA_FORMAT);
        _flexNumericFormatSet.add(FLEX_F_FORMAT);
        _flexNumericFormatSet.add(FLEX_PERCENT_FORMAT);
        _flexNumericFormatSet.add(FLEX_WON_FORMAT);
        _flexNumericFormatSet.add(FLEX_YEN_FORMAT);
        _flexNumericFormatSet.add(FLEX_EURO_FORMAT);
    }
 
    
  /**
   * Width and precision are stripped first, so "COMMA20.2" reduces to "COMMA" and matches, while
   * null reduces to "" and returns false.
   */
  public static boolean isFlexNumericFormat(String format)
  {
    boolean result = false;
    String potentialFlexNumericFormat = getFormatWithoutWidthOrPrecision(format);
    if(_flexNumericFormatSet.contains(potentialFlexNumericFormat))
    {
      result = true;
    }
    // The CURRENCY family of formats allow a 5-character locale to 
    // be optionally appended to them.
    else if(potentialFlexNumericFormat.startsWith(FLEX_CURRENCY_FORMAT))
    {
      result = true;
    }
    return result;
  }

  /**
   * Unlike isPercent, this is a plain prefix test on the raw string, so "PERCENT8.2" and any
   * longer name that begins with PERCENT return true; null returns false.
   */
  public static boolean isFlexPercentFormat(String format)
  {
	boolean result = false;
	if(format != null && format.startsWith(FLEX_PERCENT_FORMAT))
	{
	  result = true;
	}
	return result;
  }
  
    /**
     * A null format returns defaultIfNull as given, with no dot added; otherwise "COMMA12" becomes
     * "COMMA12.", and a string that already holds a period comes back unchanged.
     */
    public static String cleanFlexFormat(String format, String defaultIfNull)
    {   // Clean a Flex format.
        String returnFormat = defaultIfNull;
        if (format != null)
        {
            returnFormat = FormatUtil.addTrailingDotIfMissing(format);
        }
        return returnFormat;
    }
    
    /**
     * Returns -1 when SASFormat cannot resolve the format for the locale, otherwise the width
     * SASFormat reports for it.
     */
    public static int getDefaultFormatWidth(String format, Locale inLocale)
    {
    	int result = -1;
    	SASFormat sasFormat = SASFormat.getInstance(format, inLocale);
    	if (sasFormat == null)
    	{
    		result = -1;
    	}
    	else
    	{
    		result = sasFormat.getWidth();
    	}
    	return result;
    }
    
    /**
     * Maps the five type names "character", "date", "datetime", "time" and "double" to a default
     * format; any other value yields defaultIfNull.
     */
    public static String getDefaultFormat(String dataType, String defaultIfNull)
    {   // Return standard / default formats
        String format = defaultIfNull;
        if (EqualsUtil.areEquals(dataType, "character"))
        {
            format = CHAR_FORMAT;
        }
        else if (EqualsUtil.areEquals(dataType, "date"))
        {
            format = DateFormat.DEFAULT_DATE.toString();
        }
        else if (EqualsUtil.areEquals(dataType, "datetime"))
        {
            format = DateFormat.DEFAULT_DATE_TIME.toString();
        }
        else if (EqualsUtil.areEquals(dataType, "time"))
        {
            format = DateFormat.DEFAULT_TIME.toString();
        }
        else if (EqualsUtil.areEquals(dataType, "double"))
        {
            format = FormatUtil.DEFAULT_NUMERIC_FORMAT;
        }
        return format;
    }

	/**
	 * Order matters: temporal and flex numeric formats are ruled out before the SASFormat lookup,
	 * so they never count as user defined even when SASFormat would not resolve them. "$CHAR"
	 * gains a dot, matches the PUT-free set and returns false, while a name that SASFormat cannot
	 * resolve returns true.
	 */
	public static boolean isUserDefinedFormat(String format)
	{
		boolean result = false;

		if (DateFormat.isTemporalFormat(format))
		{
			return false;
		}

		if (isFlexNumericFormat(format))
		{
			return false;
		}
		
		// The PUT-free set stores dotted names, so the dot must be added before the lookup.
		String cleanedFormat = addTrailingDotIfMissing(format);

	  if (_formatsThatDoNotRequirePUTSet.contains(cleanedFormat))
		{
			return false;
		}
		// Formats unknown to SASFormat are treated as user defined.
		SASFormat sasFormat = SASFormat.getInstance(cleanedFormat, Locale.getDefault());
		
		if (sasFormat == null)
		{
			result = true;
		}
		return result;
	}

    /**
     * Returns TRUE if the supplied format is user defined, or is a character format
     * that is not one of the formats that do not need the server PUT function.
     */
	public static boolean isManyToOneFormat(String format)
	{
		boolean result = false;
	    if (isUserDefinedFormat(format)){
	      result = true;
	    }else if (isCharacterFormat(format)){
	      
	      // Width is stripped before the lookup, so "$CHAR32." becomes "$CHAR." and is PUT-free,
	      // while "$QUOTE12." becomes "$QUOTE.", which is not in the set, and gives true.
	      String cleanedFormat = getFormatWithoutWidthOrPrecision(format);
	      cleanedFormat = addTrailingDotIfMissing(cleanedFormat);
	      if (_formatsThatDoNotRequirePUTSet.contains(cleanedFormat)){
	        result = false;
        }else{
      		result = true;
        }
	    }
		// A numeric format that is not user defined, such as "COMMA20.2", skips both branches and
		// stays false.
		return result;
	}

		/**
		 * Width is read with getWidthOfFormat, so "$CHAR32." returns true, while "$CHAR." and "$"
		 * return false.
		 */
		public static boolean isCharacterFormatWithWidthDefined(String format){
	        boolean result = false;
	        
	        if (isCharacterFormat(format)
	                 && getWidthOfFormat(format) > 0){
	            result = true;
	        }
	        return result;
		}
		
		/**
		 * Spaces are trimmed before the "$" test, so " $F." counts as a character format; null
		 * returns false.
		 */
		public static boolean isCharacterFormat(String format){
	        boolean result = false;
	        
	        if (format != null){
	            String testFormat = format.trim();
	            if (testFormat.startsWith("$")){
	                result = true;
	            }
	        }
	        return result;
		}
		
		/**
		 * Parses everything after the first period. A missing period, a period at index 0, an
		 * empty tail such as in "BEST." or a non-numeric tail all return 0, while "COMMA20.2"
		 * returns 2.
		 */
		public static int getPrecisionOfFormat(String format)
		{
			int result = 0;
			if (format != null)
			{
				int indexOfPeriod = format.indexOf(PERIOD);
				
				if (indexOfPeriod > 0)
				{
					String subString = format.substring(indexOfPeriod + 1);
					
					if (subString != null && subString.length() > 0)
					{
						try
						{
							result = Integer.parseInt(subString);
						}
						catch (NumberFormatException e)
						{
							result = 0;
						}
					}
				}
			}
			return result;
		}

		/**
		 * Compares only the name, so "BEST", "BEST." and "BEST12." all return true.
		 */
		public static boolean isBEST(String format){
	        String cleanedFormat = FormatUtil.getFormatWithoutWidthOrPrecision(format);
	        
	        if (EqualsUtil.areEquals(cleanedFormat, BEST))
	        {
	            return true;
	        }
	        return false;
		}

	    /**
	     * Width is stripped and the name must then equal "$QUOTE", so "$QUOTE12." returns true.
	     */
	    public static boolean isQUOTE(String format){
	        String cleanedFormat = FormatUtil.getFormatWithoutWidthOrPrecision(format);
	        
	        if (EqualsUtil.areEquals(cleanedFormat, QUOTE_FORMAT))
	        {
	            return true;
	        }
	        return false;
	    }

		/**
		 * Needs the exact name PERCENT after stripping, so unlike isFlexPercentFormat a longer
		 * name that merely starts with PERCENT returns false.
		 */
		public static boolean isPercent(String format)
		{
			String cleanedFormat = FormatUtil.getFormatWithoutWidthOrPrecision(format);

			if (EqualsUtil.areEquals(cleanedFormat, FLEX_PERCENT_FORMAT))
			{
				return true;
			}
			return false;
		}
		
	/**
	 * True only when the name is the bare "$", so "$." and "$10." match but "$CHAR." does not.
	 */
	public static boolean is$(String format){
        String cleanedFormat = FormatUtil.getFormatWithoutWidthOrPrecision(format);
        
        if (EqualsUtil.areEquals(cleanedFormat, DOLLAR_SIGN)){
            return true;
        }
        return false;
	}

	/**
	 * Cuts the string at the first period, then reads the digit run at its end backwards and
	 * reverses it: "COMMA20.2" yields "20", while "BEST." and null yield "".
	 */
	public static String getWidthString(String format){
	  StringBuffer workingBuffer = new StringBuffer();
	  if (format != null){
    	int indexOfPeriod = format.indexOf(PERIOD);
    	if (indexOfPeriod > 0){
    		format = format.substring(0, indexOfPeriod);
    	}

    	// Go back to start of digits.
    	char[] chars = format.toCharArray();
    	int index = chars.length - 1;
    	
    	while (index >= 0 && Character.isDigit(chars[index])){
    		workingBuffer.append(chars[index]);
    		index--;
    	}
    	workingBuffer.reverse();
	  }
	  return workingBuffer.toString();
	}
	
	/**
	 * Returns 0 when there are no width digits; a digit run too long for an int makes
	 * Integer.parseInt throw NumberFormatException, which is not caught here.
	 */
	public static int getWidthOfFormat(String format)
	{
	  int result = 0;
	  String widthString = getWidthString(format);
	  if (widthString.length() > 0){
		  result = Integer.parseInt(widthString);
	  }
	  return result;
	}

	/**
	 * Walks back over any mix of digits and periods, so "COMMA20.2" gives "COMMA" and "$CHAR32."
	 * gives "$CHAR". Digits that end a name are stripped too, and a string made only of digits and
	 * periods gives "".
	 */
	public static String getFormatWithoutWidthOrPrecision(String format){
	  String result = "";
	  if ( format != null) {
  	  char[] chars = format.toCharArray();
  
  	  int index = chars.length - 1;
  	  int finalIndexOfString = 0;
  	  while (index >= 0){
  	
  		if (Character.isDigit(chars[index]) || chars[index] == '.'){
  			index--;
  			continue;
  		}
  		finalIndexOfString = index+1;
  		break;
  	  }
  	  result = format.substring(0, finalIndexOfString);
	  }
	  return result;
	}
	
  /**
   * Returns the trailing precision digits together with the period before them, e.g. ".2" for
   * "COMMA20.2" and "." for "BEST."; with no period after index 0 it returns "".
   */
  public static String getPrecisionString(String format){
  	String result = "";
    if (format != null){
    	int indexOfPeriod = format.indexOf(PERIOD);
    	if (indexOfPeriod > 0){
    		char[] chars = format.toCharArray();
       
    		StringBuffer workingBuffer = new StringBuffer();
    		int index = chars.length - 1;
    		while (index >= 0){
        	
    			if (Character.isDigit(chars[index])){
    				workingBuffer.append(chars[index]);
    				index--;
    				continue;
    			}else if (chars[index] == PERIOD){
    				workingBuffer.append(chars[index]);
    			}
    			break;
    		}
    		workingBuffer.reverse();
    		
    		result = workingBuffer.toString();
    	}
    }
    return result;
  }

  public static boolean serverFormatRequiresPut(String format){
    return isManyToOneFormat(format);
  }
  
  /**
   * Compares the bare name with the format minus one trailing dot: "BEST." gives "BEST" on both
   * sides and returns true, while "BEST12." compares "BEST" with "BEST12" and returns false.
   */
  public static boolean noWidthOrPrecisionSpecified(String format){
    String withoutWidthOrPrecisionFormat = getFormatWithoutWidthOrPrecision(format);
    String withoutDot = removeTrailingDot(format);
    if (EqualsUtil.areEquals(withoutWidthOrPrecisionFormat,withoutDot)){
      return true;
    }
    return false;
  }

  /**
   * Only acts when getWidthOfFormat returns 0, rebuilding the format as name, length, period and
   * any positive precision. ("COMMA.2", 20) becomes "COMMA20.2", and null with 12 becomes "12.".
   */
  public static String addWidthIfUnspecified(String format, int length){
	  String returnValue = format;
	  int existingPrecision = -1;
	  int formatWidth = getWidthOfFormat(format);
	  if (formatWidth == 0){
	      StringBuilder stringBuilder = new StringBuilder();
	      stringBuilder.append(getFormatWithoutWidthOrPrecision(format));
		  stringBuilder.append(length);
		  stringBuilder.append('.');
		  existingPrecision = getPrecisionOfFormat(format);
		  if (existingPrecision > 0){
			  stringBuilder.append(existingPrecision);
		  }
		  returnValue = stringBuilder.toString();
	  }
	  return returnValue;
  }

	/**
	 * Null is treated as "", and only one trailing period is removed.
	 */
	public static String removeTrailingDot(String format){
		if (format == null){
			format = "";
		}
		String result = format;
	    if (format.endsWith(("."))){
	    	result = format.substring(0, format.length() - 1);
	    }
	    return result;
	}

	/**
	 * A period anywhere in the string, not only at the end, stops the append; null stays null.
	 */
	public static String addTrailingDotIfMissing(String format){
		String result = format;
	    if (format != null && !format.contains(".")){
	    	result = format + ".";
	    }
	    return result;
	}
	
  public static String cleanFormatForPutFunction(String format){
    String result = addTrailingDotIfMissing(format);
    return result;
  }

	/**
	 * Returns TRUE if the supplied CURRENCY format has a 5-character locale appended,
	 * optionally separated from the format name by an underscore.
	 */
	public static boolean isLocalizedCurrency(String format)
	{
	  boolean result = false;
	  // The format must not be null, because startsWith is called on it directly.
	  if(format.startsWith(FLEX_CURRENCY_FORMAT))
	  {
	    String substring = format.substring(FLEX_CURRENCY_FORMAT.length());
	  
	    // One optional underscore separator is dropped, and only the next five characters go to
	    // StringUtil.matchesLocalePattern. "CURRENCY" alone, or "CURRENCY12." with three
	    // characters left, therefore returns false.
	    if(substring.startsWith("_"))
	    {
	      substring = substring.substring(1);
        }

	    if(substring.length() >= 5)
	    {
	      substring = substring.substring(0,5);

	      if(StringUtil.matchesLocalePattern(substring))
	      {
	        result = true;
	      }
		}
      }
    return result;
    }

  /**
   * Parses out the Locale to use for the supplied format.
   * Returns the locale to use for format. Defaults that are checked for, in order, are:
   *   1. If the format specifies a localized Currency format, use that Locale.
   *   2. Return the fall back locale.
   * @return The locale to use for format
   */
  public static Locale getLocaleToFormat(String format, Locale fallbackLocale)
  {
    Locale result = fallbackLocale;
    if(format != null)
    {
      if(format.startsWith(FLEX_CURRENCY_FORMAT))
      {
        String substring = format.substring(FLEX_CURRENCY_FORMAT.length());

        if(substring.startsWith("_"))
        {
          substring = substring.substring(1);
		}

        if(substring.length() >= 5)
        {
          substring = substring.substring(0,5);

          if(substring.length() == 5 && StringUtil.matchesLocalePattern(substring))
          {
            // Parsing matches isLocalizedCurrency; the five characters split into a two-character
            // language, a skipped third character and a two-character country.
            String language = substring.substring(0,2);
			String country = substring.substring(3,5);

          result = new Locale(language,country);
          }
        }
      }
    }
    return result;
  }

  public static String getFormattedValue(Object objectToFormat, String portableFormatName, 
                                         Locale numericFormatlocale){
      
      // A null or non-Double object with no formatter ends as " ", which the final trim turns into
      // ""; a Double with no formatter returns ".".
      String returnValue = " ";

      // We set this in the case where we do not have a formatter 
      // for numbers. A format that is applied to a character type
      // will simply have no effect so there is no harm done.
      if (objectToFormat instanceof Double)
      {
          returnValue = ".";
      }

	  if (objectToFormat != null){
		  // The factory picks a formatter from the portable format name and the locale; when it
		  // returns null, the default set above is kept.
		  BIDataSASFormatterInterface format = BIDataSASFormatterFactory.getFormatterForPortableFormatName(portableFormatName, numericFormatlocale);
		  if (format != null) {
			  returnValue = format.applyFormat(objectToFormat);
		  }
	  }
	  // A null result from the formatter is returned as null.
	  if(returnValue != null){
		  returnValue = returnValue.trim();
	  }
	  
	  return returnValue;
  }
  
  /**
   * Clamps MathUtil's digit count: anything above RECOMMENDED_MAX_PRECISION becomes 6, a count of
   * exactly 1 becomes 2, and other values pass through, so 8 gives 6 and 3 gives 3.
   */
  public static int determinePrecisionForFormatting(Double value)
  {
	  int significantDigits = MathUtil.determineLastNonZeroDigit(value);
	  if (significantDigits > RECOMMENDED_MAX_PRECISION)
	  {
		  significantDigits = RECOMMENDED_MAX_PRECISION;
	  }
	  
	  if (( significantDigits == 1 ) ) // would be 1.0 or .1; Works for 1s
	  {
		  significantDigits = 2;
	  }
	  return significantDigits;
  }
}
