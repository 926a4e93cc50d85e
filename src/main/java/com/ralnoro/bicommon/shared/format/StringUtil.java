package com.ralnoro.bicommon.shared.format;

import com.ralnoro.bidata.util.EqualsUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Contains utility methods related to the Strings.
 * 
 * 
 */
public class StringUtil {
    /**
     * Single quote used to encode a string constant in SAS.
     * 
     */
    public static final String SINGLE_QUOTE = "\'";

    /**
     * The single quote character as a character primitive.
     * 
     */
    public static final char SINGLE_QUOTE_CHAR = '\'';

    /**
     * The double quote character as a character primitive.
     * 
     */
    public static final char DOUBLE_QUOTE_CHAR = '"';

    /**
     * Single quote n string used to encode a variable or column name in SAS that
     * conflicts with a reserved word.
     * 
     */
    public static final String SINGLE_QUOTE_N = "\'n";
    
    /**
     * Value of blank character.
     */
    public static final char TRAILING_BLANK_CHAR = ' ';

    /**
     * Value used to pad out strings represented in character objects.
     */
    public static final int LARGE_WIDTH_TO_PAD_TO = 255;

    /**
     * The underscore character as a character primitive.
     */
    public static final char UNDERSCORE_CHAR = '_';
    
    /**
     * String form of UNDERSCORE_CHAR, for callers that build or split strings rather than compare
     * characters.
     */
    public static final String UNDERSCORE_STRING = "_";

    /**
     * Empty or missing value in SAS is represented by a string with a single
     * blank.
     * 
     */
    public static final String EMPTY_STRING = " ";

    /**
     * Copies the list into an array in iteration order. A null list yields a zero-length array,
     * never null, so callers can loop without a check.
     */
    public static String[] constructStringArray(List<String> names) {

        int resultSize = 0;

        if (names != null) {
            resultSize = names.size();
        }

        String[] result = new String[resultSize];

        if (names != null) {
            int index = 0;

            for (String name : names) {
                result[index] = name;
                index++;
            }
        }

        return result;
    }

    /**
     * Basic utility method that determines whether a string object is null,
     * empty or contains only white space.
     * 
     * @param value
     *            to validate
     * @return true if the str is null or has a length of zero after trimming,
     *         otherwise false.
     */

    public static boolean isEmptyOrWhiteSpace(String value) {
        // Whitespace here is whatever String.trim removes, which is every character at or below a
        // space, so tabs and line breaks count too.
        boolean result = false;

        if (value == null) {
            result = true;
        } else if (value.trim().length() == 0) {
            result = true;
        }

        return result;
    }
    
    /**
     *  Strings that are null or have length 0 do not return properly in the
     *  HTTP output format. If a string is null or length 0 then we will
     *  put in a one space character. 
     *  
     * @param value
     * @return String.
     */
    public static String cleanStringForCellReturn(String value) {
    	// Only null and zero-length input are replaced with one blank. A string of blanks is
    	// returned unchanged.
    	String result = value;
    	
    	if (value == null) {
    		result = " ";
    	} else if (value.length() == 0) {
    		result = " ";
    	}
    	
    	return result;
    }

      
    /**
     * Parses a URL to pull out the argument name at the given index for a
     * HTTP query string of the form url?arg1=val1&amp;arg2=val2&amp;arg3=val3...
     * Assume zero based argument index starting with the first argument.
     * returns an empty string if the index is not part of the query
     * or the argument string is null or an empty string.
     * 
     * @param URLValue A string holding a complete URL with or without a
     *                 query string for which an argument name is returned.
     *                 A null or empty string returns an empty string.
     * @param argumentIndex Zero based index of the argument in the query string. 
     * 
     * @return String representing the argument name.  Returns an empty string
     * if the URLValue is an empty string or null or if the argumentIndex is 
     * outside of the range of arguments in the query string.
     */    
    public static String getQueryStringArgumentName(String URLValue, 
									                int argumentIndex) {
    	// An empty query, an index past the end, or a pair with no "=" before its value each give
    	// the empty string. For "a?=v", split yields an empty first element, so the name is "".
    	String result = "";
    	
    	String argumentNameValuePair = getQueryStringNameValuePair(URLValue, 
    																 argumentIndex);
    	
    	if (argumentNameValuePair != null) {
    		// Now split out the arguments
    		String[] arrParameters = argumentNameValuePair.split("=");
    		if (arrParameters != null && arrParameters.length > 0) {
    			// Set the result.
    			result = arrParameters[0];
    		}
    	}
    	
    	return result;
    }
    
    /**
     * Parses a URL to pull out the argument value at the given index for a
     * HTTP query string of the form url?arg1=val1&amp;arg2=val2&amp;arg3=val3...
     * Assume zero based argument index starting with the first argument.
     * returns an empty string if the index is not part of the query
     * or the argument string is null or an empty string.
     * 
     * @param URLValue A string holding a complete URL with or without a
     *                 query string for which an argument name is returned.
     *                 A null or empty string returns an empty string.
     * @param argumentIndex Zero based index of the argument in the query string. 
     * 
     * @return String representing the argument value.  Returns an empty string
     * if the URLValue is an empty string or null or if the argumentIndex is 
     * outside of the range of arguments in the query string.
     */
    public static String getQueryStringArgumentValue(String URLValue, 
													 int argumentIndex) {
		// For "a?x=1&y=2" with index 1 this returns "2". A pair without "=" has only one split
		// element and gives "". For "x=1=2", only "1" is returned because the later parts are
		// dropped.
		String result = "";
		
		String argumentNameValuePair = getQueryStringNameValuePair(URLValue, 
																	  argumentIndex);
		
		if (argumentNameValuePair != null) {
			// Now split out the arguments
			String[] arrParameters = argumentNameValuePair.split("=");
			if (arrParameters != null && arrParameters.length > 1) {
				// Set the result.
				result = arrParameters[1];
			}
		}
		
		return result;
}
    /**
     * Returns the raw "name=value" text at a zero-based position. It is "" for null input or when
     * argumentIndex is past the last pair; a negative index throws ArrayIndexOutOfBoundsException.
     * Because split drops trailing empty strings, "a?x=1&" has only one pair.
     */
    public static String getQueryStringNameValuePair(String URLValue, 
								  							int argumentIndex) {
		String result = "";
		
		if (URLValue != null) {
			String parameters = StringUtil.getQueryStringParameters(URLValue);
			
			if (parameters != null) {
				String[] arrParameters = parameters.split("&");
				// The length check alone guards the upper bound. Since "".split("&") yields one
				// empty element, a URL with no query still returns "" at index 0.
				if (arrParameters != null && arrParameters.length > argumentIndex) {
					result = arrParameters[argumentIndex];
				}
			}
		}
		
		return result;
	}
    
    
    /**
     * Returns the count of the arguments in the URL query string.
     * Returns 0 if there are no arguments and for null or empty string.
     * Note that the first argument does not have to start directly
     * after the "?", however, if it does not then it could have a value
     * separator (=) and therefore be interpreted as an argument name.
     * 
     * @param URLValue A string holding a complete URL with or without a
     *                 query string for which an argument count is returned.
     *                 A null or empty string returns 0.
     * 
     * @return int as the count of the number of argument value pairs. 
     */    
    public static int getQueryStringArgumentCount(String URLValue) {
    	int result = 0;
    	
    	if (URLValue != null) {    	
    		String parameters = StringUtil.getQueryStringParameters(URLValue);
    		
    		// The length test matters because splitting an empty string yields one element, which
    		// would report one argument for a URL with no query.
    		if (parameters != null && parameters.length() > 0) {
    			String[] arrParameters = parameters.split("&");
    			if (arrParameters != null) {  
    				result = arrParameters.length;
    			}
    		}
    	}
    	
    	return result;
    }
    
    /**
     * Parses the string at the post "?" URL characters returns only 
     * these parameters.  
     * If there is no "?" in the URL or the URL is null then an empty
     * string is returned. 
     * 
     * @param URLValue - String representing a URL query string.
     * 
     * @return String representing only the arguments of a the URL.
     * Returns an empty string if there are no arguments.
     */
    public static String getQueryStringParameters(String URLValue) {
    	// Everything after the first "?" is returned, including any further "?". A "?" at position
    	// 0 is ignored, so "?a=1" is treated as having no query.
    	String result = "";
    	
    	if (URLValue != null) {
    		// indexOf must be greater than 0, not at least 0, so a leading "?" gives "" here.
    		if (URLValue.indexOf('?') > 0) {
    			result = URLValue.substring(URLValue.indexOf('?') + 1);
    		}
    	}
    	
    	return result;
    }
    
    
    /**
     * Parses the string in front of the "?" URL parameters returns only 
     * these arguments.
     * 
     * If there is no "?" in the URL then 
     * the method returns the whole URLValue as specified.
     * If the URL input is an empty string then a zero length string
     * is returned.
     * 
     * @param URLValue - String representing a URL query string.
     * 
     * @return String representing only the URL without any query string 
     * arguments.
     * If there is no "?" in the given string then assume
     * that the string is everything except the query string and parameters.           
     */
	public static String getQueryStringQuery(String URLValue) {
    	// Examples: "a?b" gives "a", "a?" gives "a" by the substring branch, because split drops
    	// the trailing empty part, and "?b" gives "" because its first split element is empty.
    	String result = "";
    	
    	if (URLValue != null) {
    				
			String[] arrQuery = URLValue.split("\\?");
	
			// Now split out the arguments
			
			if (arrQuery != null && arrQuery.length > 1) {
				// Set the result.
				result = arrQuery[0];
			} else if (URLValue.indexOf('?') > 0) {
	    		result = URLValue.substring(0,URLValue.indexOf('?'));
	    	} else {
	    		result = URLValue;
	    	}
    	}
    	
    	return result;
    }    
    
    /**
     * Encodes a reference to the Data Item (also called a column name).
     * It is used to refer to the data item in an unambiguous way, since
     * data item names can contain characters that are otherwise part of
     * an expression language. For instance, ${Sales} is used to refer
     * to a data item called Sales (without the ${}).
     * 
     * @param dataItemReference
     *            Refers to a data item.
     * @return String with data item reference in an protected format.
     */
    public static String encodeDataItemReference(String dataItemReference) {

        // No escaping is done, so a name that already contains "}" makes the reference ambiguous.
        // Null input produces "${null}".
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append('$');
        stringBuffer.append('{');
        stringBuffer.append(dataItemReference);
        stringBuffer.append('}');

        return stringBuffer.toString();
    }

    /**
     * This handles properly formatting the string to be encoded.
     * If a single quote character is encountered in the incoming string then it is converted to
     * two SINGLE_QUOTE_CHAR instances in the final result. All other characters
     * are left the same. Leading and trailing single quotes are put on the Strings.
     * 
     * @param incomingString
     *            String to encode. A null value is encoded as an empty
     *            quoted string.
     * @return String that contains the encoded string.
     */

    public static String encodeSingleQuoteString(String incomingString) {
    	// Specify that we are encoding the single quote character
        return encodeQuoteString(incomingString, SINGLE_QUOTE_CHAR);
    }

    /**
     * This handles properly formatting the string to be encoded.
     * If a quote character as defined by quoteCharacter is encountered
     * in the incoming string then it is converted to two quote characters 
     * in the final result. All other characters
     * are left the same. Leading and trailing quotes are put on the String.
     * 
     * @param incomingString
     *            String to encode. A null value is encoded as an empty
     *            quoted string.
     * @param quoteCharacter - A char primitive holding the character 
     * used to quote the string. 
     * @return String that contains the encoded string.
     */
    
    public static String encodeQuoteString(String incomingString, 
                                     char quoteCharacter) {

        // Example: it's with a single quote gives 'it''s'. Null input gives two quote characters
        // with nothing between them.
        StringBuilder stringBuilder = new StringBuilder();

        // Append the leading quote character
        stringBuilder.append(quoteCharacter);

        // Check for and encode any internal
        // quote string characters.
        if (incomingString != null) {

            int lengthOfString = incomingString.length();

            // Loop through the string
            // and double quote any of the quotes.

            for (int charIndex = 0; charIndex < lengthOfString; charIndex++) {
                // Pull out the character to consider.
                char characterToConsider = incomingString.charAt(charIndex);

                // Each quote character is written twice: once here and once by the shared append
                // below.
                if (characterToConsider == quoteCharacter) {
                    // Must double the quote character.
                    stringBuilder.append(characterToConsider);
                }

                stringBuilder.append(characterToConsider);
            }

        }

        // Append the trailing quote character
        stringBuilder.append(quoteCharacter);

        return stringBuilder.toString();
        	
    }

    /**
     * Encodes a string in SAS such that it is escaped and can be used to refer to a
     * column name.
     * 
     * @param columnName
     *            String name containing the column name.
     * @return String where the column name has been properly escaped and
     *         returned.
     */

    public static String escapeColumnName(String columnName) {

        // Produces a SAS name literal: O'Brien becomes 'O''Brien'n. Null becomes ''n, because the
        // conversion turns null into "".
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(SINGLE_QUOTE);
        columnName = convertSingleQuoteToTwoSingleQuotes(columnName);
        stringBuilder.append(columnName);
        stringBuilder.append(SINGLE_QUOTE_N);

        return stringBuilder.toString();

    }

    /**
     * Takes in a column name. Finds all of the single quotes in the string and
     * replaces them with two single quotes.
     * 
     * @param columnName
     *            String that has the column name.
     * @return String with single quotes replaced.
     */

    public static String convertSingleQuoteToTwoSingleQuotes(String columnName) {

        // replaceAll treats its first argument as a regex. A single quote has no special meaning
        // in a regex, so it matches literally.
        String result = "";

        if (columnName != null) {
            // Replace the instances of a single quote with two single quotes.
            result = columnName.replaceAll(SINGLE_QUOTE, SINGLE_QUOTE
                    + SINGLE_QUOTE);
        }

        return result;
    }

    /**
     * Utility method that returns true if the String is enclosed in single
     * quote characters and the first and last characters of the string are
     * single quote characters.
     * 
     * @param incomingString
     *            holding the string to check.
     * @return True if the string has the first and last single quote and false
     *         otherwise.
     */
    public static boolean isEncodedSingleQuoteString(String incomingString) {

        // Specify the looking for the single quote character to test.
        return isEncodedQuoteString(incomingString, SINGLE_QUOTE_CHAR);
    }

    /**
     * Utility method that returns true if the String is enclosed in the quote
     * value and the first and last characters of the string are quote value
     * characters.
     * 
     * @param incomingString
     *            holding the string to check.
     * @param quoteValue
     *            - A char primitive representing the character to use to check
     *            for the quoted string.
     * @return True if the string has the first and last quote character and
     *         false otherwise.
     */
    public static boolean isEncodedQuoteString(String incomingString, 
                                        char quoteValue) {
        // The check looks only at the first and last characters. A lone quote character counts as
        // enclosed, because it both starts and ends with the quote, and inner quotes are not
        // validated.
        boolean result = false;

        // Make sure that the incoming String is not null
        if (incomingString != null) {

            // The char primitive that holds the quote value
            String quoteString = "";
            quoteString = quoteString + quoteValue;

            if ((incomingString.startsWith(quoteString)) &&
                (incomingString.endsWith(quoteString))) {
                // Return true as the String is enclosed in quotes.
                result = true;
            }

        }

        // Could calculate if there are any needed single quotes on the inside of
        // the string
        // or an odd number of single quotes, but ignoring that for now.
        return result;
    }

    /**
     * Called to handle encoding a string. This handles checking the string to
     * see if the string needs any quotes placed around it.
     * 
     * @param incomingString
     *            String to encode. If it is already encoded it is returned as
     *            is.
     * @return String that contains the encoded string.
     */

    public static String encodeSingleQuoteStringIfNotAlreadyEscaped(
            String incomingString) {

        // Already-enclosed input, including a lone quote, is returned as is. Null is not enclosed,
        // so it becomes ''.
        String response = incomingString;

        if (!StringUtil.isEncodedSingleQuoteString(incomingString)) {
            response = encodeSingleQuoteStringConstant(incomingString);
        }

        return response;
    }

    /**
     * This handles padding out the result string buffer to a specified width.
     * If the string buffer is less than the specified length then a buffer is
     * padded out with blank spaces up to the width.
     * 
     * @param incomingString
     *            String to be padded out.
     * @param width
     *            width to pad out the string to.
     * @return String which is wrapped with the padded out string.
     */

    public static String padOutToWidth(String incomingString, int width) {

        // The input must be non-null, because StringBuilder throws on null. Strings already at or
        // over width are returned unchanged and never truncated.
        StringBuilder result = new StringBuilder(incomingString);

        while (result.length() < width) {
            // Append blank characters to the string.
            result.append(EMPTY_STRING);
        }

        return result.toString();
    }
    
    /**
     * Pad out a string to the value set as the large width for SAS 
     * character fields.
     * 
     * @param incomingString incoming String to be padded out
     * @return String minimum width attribute set.
     */
    public static String padOutToLargeWidth(String incomingString) {
    	// Pads to LARGE_WIDTH_TO_PAD_TO (255) blanks in total; for example, "ab" gains 253
    	// trailing blanks. Null input throws.
    	StringBuilder result = new StringBuilder(incomingString);

        while (result.length() < LARGE_WIDTH_TO_PAD_TO) {
            // Append blank characters to the string.
            result.append(EMPTY_STRING);
        }

        return result.toString();
    	
    }

    /**
     * This handles properly formatting the string to be encoded. It handles
     * dealing with embedded single quotes within a string as an example. All
     * single quotes within a string are converted to double single quotes.
     * 
     * @param incomingString
     *            String to encode.
     * @return String that has the string surrounded in single quotes.
     */

    public static String encodeSingleQuoteStringConstant(String incomingString) {
    	// Specify encoding the single quote character
        return encodeQuoteString(incomingString, SINGLE_QUOTE_CHAR);
    }

    /**
     * Passes in a string that has been encoded. This removes the leading and
     * trailing single quotes and collapses doubled inner single quotes.
     * 
     * @param incomingString
     *            String to unencode.
     * @return String that has been unencoded.
     */

    public static String unencodeSingleQuoteString(String incomingString) {
    	// Specify that we are unencoding a string with single quote characters
        return unencodeCharacterQuotedString(incomingString, SINGLE_QUOTE_CHAR);
    }

    /**
     * Passes in a string that has been encoded. This removes the leading and
     * trailing quote characters and collapses doubled inner quote characters.
     * 
     * @param incomingString
     *            String to unencode.
     * @param characterValue A char value used to surround the quoted String.
     * 
     * @return String that has been unencoded.
     */
    public static String unencodeCharacterQuotedString(String incomingString, 
                                                char characterValue) {

        // Inputs of length 2 or less, such as '' or a lone quote, are returned unchanged with
        // their quotes kept. Example: 'a''b' gives a'b.
        String response = incomingString;

        // The following logic parses out internal quotes that are denoted by
        // double quotes
        // when the String itself is enclosed in quotes. Since we changed the
        // encode
        // behavior to do double characters for internal quotes the decode needs
        // to
        // consider that.

        // If the String is an encoded quoted String and is a least three
        // characters long then this is not empty
        if ((isEncodedQuoteString(incomingString, characterValue)) && 
            (incomingString != null)
                && (incomingString.length() > 2)) {
            response = incomingString.substring(1, incomingString.length() - 1);

            StringBuilder cleanedStringBuilder = new StringBuilder();

            int lengthOfString = response.length();

            // Toggles on each quote character: the first of a pair is kept and the second is
            // dropped. An odd run of three keeps two, so 'a'''b' gives a''b.
            boolean inDoubleQuote = false;

            for (int charIndex = 0; charIndex < lengthOfString; charIndex++) {
                char characterToConsider = response.charAt(charIndex);

                if (characterToConsider == characterValue) {
                    if (inDoubleQuote) {
                        // At the end of a double quote.
                        inDoubleQuote = false;
                    } else {
                        // Set that we are in a double quote.
                        cleanedStringBuilder.append(characterToConsider);
                        inDoubleQuote = true;
                    }
                } else {
                    cleanedStringBuilder.append(characterToConsider);
                }
            }

            response = cleanedStringBuilder.toString();
        }

        return response;
    }
    
    /**
	 * Parse out the string which potentially contains double quote characters 
     * placed there due to escaping content    
     * when the string itself was enclosed in the double quote characters. 
     * 
     * Strings that are not enclosed in double quotes are returned unchanged.
     * 
	 * @param incomingString with double quotes used as escaping to handle parsing
     *        issues.
     * @return String that has the parsed out with quotes at the start and end
     *         removed and the internal double quotes removed.
	 */
    
    public static String unescapeDoubleQuoteEscapedString(String incomingString) {
    	 return StringUtil.unencodeCharacterQuotedString(incomingString,DOUBLE_QUOTE_CHAR);
    }
    
  
        
    /**
     * Implement the quotes allowed argument in the 
     * SAS language TRIM function.
     * Passes in a string that may or may not have trailing blanks and 
     * might or might not be enclosed in single quotes.   
     * If the incoming string is enclosed in single quotes of the form 
     * 'string' then the SAS quoted string rules for trimming blanks apply. 
     *    
     * If the incoming string is not so enclosed in single quotes, then the 
     * SAS trim function rules imply .. SAS returns one blank if there are 
     * all blanks on the end of the string and there are no non-blank 
     * characters in front of the trailing blanks. Otherwise, SAS 
     * trims all of the blanks from the end of the string but 
     * does not trim the blanks from the front.
     * 
     * @param incomingString
     *            String to simulate the SAS string trim for.
     *            
     * @return String that has been trimmed according to the RTRIM function.
     */

    public static String SAStrim(String incomingString) {

        // Enclosed strings are unencoded, trimmed, and re-encoded. Example: 'ab  ' gives 'ab', and
        // '  ' gives ' ', since an all-blank value trims to one blank.
        String result = EMPTY_STRING;
                
        if (StringUtil.isEncodedSingleQuoteString(incomingString)) {          
            result = StringUtil.encodeSingleQuoteString(SASTrimWithoutUnescape(StringUtil.unencodeSingleQuoteString(incomingString)));            
        } else {
        	result = SASTrimWithoutUnescape(incomingString);            
        }
        
        return result;
    }
    
   
    /**
     * Determines whether the string is a SAS missing value after trimming
     * the trailing blanks without unescaping any quotes.
     * 
     * @param incomingString
     *            String to check.
     * @return true if the trimmed string is a single blank, otherwise false.
     */
    public static boolean isMissingStringValueWithoutUnescape(String incomingString) {
    	// Determine if the incoming string is a missing value.
    	// Trim the String without unescaping.
    	String trimmedString = StringUtil.SASTrimWithoutUnescape(incomingString);
    	 // Determine if the string is a missing value for 
        // SAS purposes.
    	return EqualsUtil.areEquals(trimmedString, EMPTY_STRING);
    }
    
    
    /**
     * This handles truncating the right of the string. This does not handle 
     * dealing with embedded quote characters within a string as an example. 
     * The trim happens regardless of whether the string is enclosed in 
     * quotes.
     * 
     * @param incomingString
     *            String to trim.
     * @return String that has been trimmed.
     */
    public static String SASTrimWithoutUnescape(String incomingString) {

        // Only ' ' is trimmed, not tabs. Example: "ab  " gives "ab", "  " gives " ", and " a "
        // gives " a".
        StringBuilder response = new StringBuilder();    
        // Fix the incoming string to be empty if it is null since 
        // otherwise we get "null" when we put incomingString into 
        // a StringBuilder.
        incomingString = (incomingString == null) ? "" : incomingString;
        // After the null replacement above, incomingString is never null, so the later null test
        // always passes.
        StringBuilder stringBuilder = new StringBuilder(incomingString);       
               
        // Track the situation when we are trimming white space from the 
        // end of a string and the next to last character in 
        // the string is a non-blank. 
        
        boolean isInRunOfBlanks = true;
        
        // Set to flag whether we have had traliing blanks on the right 
        // or not and return EMPTY_STRING/one blank if the whole string was “ ”. 
        // (ie.leave one blank in the string).
        // Assume that the whole string was trailing blanks until 
        // proven otherwise.
        boolean isTrailingBlanks = true;
       
        // Only do the processing if the string is non-null
        if (incomingString != null) {
            // Trim the string from the right such that only trailing blanks on the
            // end
            // are trimmed.
            
            // The string is greater than zero length
            int lengthOfString = stringBuilder.length();
    
            // Empty and null input leave isTrailingBlanks true, so they come back as one blank,
            // which is the SAS missing value.
            if (lengthOfString > 0) {
               // Set that we have not yet come up against a non trailing 
                isTrailingBlanks = false;                
                // Scans from the right and drops characters until the first non-blank. After that
                // every character, blanks included, is kept. The result is built reversed.
                for (int characterIndex = lengthOfString - 1; characterIndex >= 0; characterIndex--) {
                         char characterToCheck = stringBuilder.charAt(characterIndex);
                         //   Don’t put this character on for trailing blanks.
                        // Once we reach a non-blank character, we are done.
                        if (characterToCheck != TRAILING_BLANK_CHAR) {
                            isInRunOfBlanks = false;                            
                        } else {
                            isTrailingBlanks = true;                         
                        }
                        
                        // Append the character as long as once we are out of the blanks.
                        if (!isInRunOfBlanks) {
                            response.append(characterToCheck);
                        }
                }//end for
            }//end if
         } // end if
        
                     
         // Reverse the string to correct for the fact that we appended the 
         // string from the right.
        response.reverse();         
        
        // If we did not have any characters set to add and we had trailing blanks,
        // then convert the result to one blank. 
        // An empty incoming string is also treated as a missing value.
        if ((response.length() == 0) && isTrailingBlanks) {
        	// Reached only for all-blank, empty or null input. A non-blank character always leaves
        	// the response non-empty.
        	response.append(TRAILING_BLANK_CHAR);
        }
                      
        return response.toString();
    }

    /**
     * This handles reversing the string. This handles dealing with embedded
     * single quotes within a string as an example. The string is reversed and
     * if the string has any encoded values within. They stay the same.
     * 
     * @param incomingString
     *            String to reverse.
     * @return String has been reversed.
     */

    public static String reverse(String incomingString) {

        // Null gives "". An enclosed string is reversed inside its quotes with doubled quotes
        // restored afterwards, so 'ab''c' gives 'c''ba'.
        String result = "";

        if (incomingString != null) {

            if (StringUtil.isEncodedSingleQuoteString(incomingString)) { // Need
                                                                         // to
                                                                         // encode
                                                                         // the
                                                                         // value.
                String unencodedString = StringUtil
                        .unencodeSingleQuoteString(incomingString);
                StringBuffer unencodedBuffer = new StringBuffer(
                        unencodedString);
                unencodedBuffer.reverse();
                result = encodeSingleQuoteString(unencodedBuffer.toString());
            } else {
                // need to reverse the string.
                StringBuffer stringBuffer = new StringBuffer(incomingString);
                stringBuffer.reverse();
                result = stringBuffer.toString();
            }
        }

        return result;
    }

    /**
     * Returns the uppercase version of a string.
     * 
     * @param incomingString
     *            String value to be converted.
     * @return String value in upper case.
     */

    public static String toUpperCase(String incomingString) {

        String result = "";

        if (incomingString != null) {
            // Uses the default locale, so results can differ between locales.
            result = incomingString.toUpperCase();
        }

        return result;

    }

    /**
     * Returns the lower case version of a string.
     * 
     * @param incomingString
     *            String value to be converted.
     * @return String value in lower case.
     */

    public static String toLowerCase(String incomingString) {

        String result = "";

        if (incomingString != null) {
            // Uses the default locale, so results can differ between locales.
            result = incomingString.toLowerCase();
        }

        return result;

    }

    /**
     * Escapes the percentage signs in a string with a hat character. Any hat
     * characters already in the string are doubled first.
     * 
     * @param incomingString
     *            String to convert.
     * @return String with the percentage signs escaped, or an empty string
     *         for null.
     */

    public static String convertPercentageToHatPercentage(String incomingString) {

        String result = "";

        // fix the ^
        if (incomingString != null) {
            // The order matters: existing hats are doubled first, so the "^" added before "%"
            // below is not doubled again. Example: "5%^" gives "5^%^^".
            incomingString = incomingString.replaceAll("\\^", "^^"); // note the
                                                                     // \\ in
                                                                     // order to
                                                                     // escape
                                                                     // the ^
                                                                     // is
                                                                     // escaped
                                                                     // by a \
            // replace the percentage sign with the hat percentage sign
            // including the two characters prior for the regular expression
            // match.
            // this was hard to find but the % and ! characters also need to be
            // escaped..
        }

        if (incomingString != null) {
            result = incomingString.replaceAll("%", "^%");
        }

        return result;

    }

    /**
     * Escapes the percentage signs in a string with a slash character. Any
     * slash characters already in the string are doubled first.
     * 
     * @param incomingString
     *            String to convert.
     * @return String with the percentage signs escaped, or an empty string
     *         for null.
     */

    public static String convertPercentageToSlashPercentage(
            String incomingString) {

        String result = "";

        // fix the /
        if (incomingString != null) {
            // This doubling must run before the "%" replacement, or the added "/" would be doubled
            // too. Example: "a/%" gives "a///%".
            incomingString = incomingString.replaceAll("/", "//"); // double
                                                                   // each /
            // replace the percentage sign with the slash percentage sign
            // including the two characters prior for the regular expression
            // match.
            // this was hard to find but the % and ! characters also need to be
            // escaped..
        }

        if (incomingString != null) {
            result = incomingString.replaceAll("%", "/%");
        }

        return result;

    }

    /**
     * Converts an object to a string, using "null" for a null object.
     * 
     * @param obj
     *            Object to convert to a String if possible.
     * @return String that has the object converted to a string.
     */

    public static String toString(Object obj) {

        // Unlike most methods here, null maps to the text "null", not "".
        String result = "null";

        if (obj != null) {
            result = obj.toString();
        }

        return result;
    }

    /**
     * Check to see if all of the incoming elements of the row are strings
     * matching integers or decimal notation on the numbers. Assume that the
     * SAS
     * notation for anything else is missing, even though this would not be
     * confirmed in SAS. ie. is ".A" is a missing value string for SAS but it
     * would not be returned as a missing value in a numeric format from
     * a string. ie. the numeric format is not resident in the string values
     * stored in a list. In this case, we assume the value is
     * simply a string...

     * 
     * @param stringArrayList
     *            List of strings to check.
     * @return boolean returns true if all values are numeric strings and false
     *         if they are not numeric strings.
     */
    
    public static boolean areAllValuesNumericStrings(List<String> stringArrayList) {
        // An empty or null list gives false. The first element is checked twice, which does not
        // change the outcome.
        boolean result = false;
        
        if (stringArrayList != null) {
            // First check to see if the incoming string is empty
            if (stringArrayList.size() > 0) {
                result = isANumericString(stringArrayList.get(0));
            }
            
            // Combine the results for all of the values in the list.
            for ( int currentRow = 0; currentRow < stringArrayList.size(); currentRow++) {
                // A non-short-circuit "&" is used, so every element is still tested after a false
                // result.
                result = result & isANumericString(stringArrayList.get(currentRow));
            }            
        }
            
        return result;
    }

    /**
     * Check to see if the incoming string has numeric characters
     * that would make up an integer or decimal value notation.
     * A simple check is performed for characters
     * 0-9, minus sign and period.
     * 
     * @param testString
     *            String to check if it is a numeric string
     * @return boolean true if all characters of the string are legal numeric
     *         characters, false if not or if the string is null
     */  
    public static boolean isANumericString(String testString) {
        // This is a character check, not a parse. "--..1" passes, and an empty string passes
        // because the loop never runs.
        boolean result = false;
        
        if (testString != null) {
            
            Set<Character> legalNumericCharacters = new HashSet<Character>();
            legalNumericCharacters.add( '0' );
            legalNumericCharacters.add( '1' );
            legalNumericCharacters.add( '2' );
            legalNumericCharacters.add( '3' );
            legalNumericCharacters.add( '4' );
            legalNumericCharacters.add( '5' );
            legalNumericCharacters.add( '6' );
            legalNumericCharacters.add( '7' );
            legalNumericCharacters.add( '8' );
            legalNumericCharacters.add( '9' );
                  
            legalNumericCharacters.add( '-' ); // negative sign            
            legalNumericCharacters.add( '.' );
          
            
            StringBuilder stringChecker = new StringBuilder(testString);  
      
            char testCharacter = 0;
            result = true;
            
            for ( int currentIndex = 0;
                  currentIndex < stringChecker.length();
                  currentIndex++ ) {
                testCharacter = stringChecker.charAt( currentIndex );
                Character tempChar = new Character(testCharacter);
                
                if ( !legalNumericCharacters.contains( tempChar )) {
                    result = false;
                    break;
                }
            }            
         }
         return result;
    }
    
 /**
  * Check to see if a string follows the naming convention
  * of the locale 2 characters to lower case.
  * or of a local and country together.
  * 
  * 
  * @param testString
  * @return boolean if the string of the form 2 letters or 5 letters with an underscore in
  * the middle.
  */
    
    public static boolean matchesLocalePattern(String testString) {

	 boolean result = false;
	 
	 	// Null input throws. Character.isLetter accepts any Unicode letter and case is not
	 	// checked, so "EN" and "en_us" both match.
	 	if (testString.length()==2){
	 		char char0 = testString.charAt(0);
	 		char char1 = testString.charAt(1);
	 		if (Character.isLetter(char0)&&Character.isLetter(char1)){
	 			result = true;
	 			
	 		}
	 	}
	 	
	 		
	 	if (testString.length()==5){
	 		char char0 = testString.charAt(0);
	 		char char1 = testString.charAt(1);
	 		char char2 = testString.charAt(2);
	 		char char3 = testString.charAt(3);
	 		char char4 = testString.charAt(4);
	 		if (Character.isLetter(char0)&&Character.isLetter(char1)&&
	 				char2== UNDERSCORE_CHAR&&Character.isLetter(char3)&&Character.isLetter(char4)){
	 			result = true;
	 		}
	 	}
        return result;
    }  

    
}
