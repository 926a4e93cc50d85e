/*
 * Static helpers for the string forms this code handles: composite names joined by '#', query
 * strings split on '?', '&' and '=', quoted strings in which each inner quote character is
 * doubled, SAS name literals of the form 'name'n, trailing-blank trimming in which a lone blank
 * marks a missing value, padding, and message text passed through a SAS formatter. The class holds
 * no state. Several helpers build on each other. All quote escaping goes through encodeQuoteString
 * and all decoding through unencodeCharacterQuotedString. Every query-string accessor starts from
 * getQueryStringParameters. SAStrim and reverse unwrap a quoted value, work on the body, then
 * encode it again.
 */
package com.ralnoro.bidata.util;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.format.BIDataSASFormatterFactory;
import com.ralnoro.bidata.format.BIDataSASFormatterInterface;

import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

public class StringUtil {

	public final static String UTF_8 = "UTF-8";
	public final static String SINGLE_QUOTE = "'";
	public final static char SINGLE_QUOTE_CHAR = '\'';
	public final static char DOUBLE_QUOTE_CHAR = '\"';
	public final static String SINGLE_QUOTE_N = "'n";
	/**
	 * The only character SASTrimWithoutUnescape strips, and also the single-character result that
	 * marks a missing value.
	 */
	public final static char TRAILING_BLANK_CHAR = ' ';
	/**
	 * Target length used by padOutToLargeWidth.
	 */
	public final static int LARGE_WIDTH_TO_PAD_TO = 255;
	public final static char UNDERSCORE_CHAR = '_';
	public final static String UNDERSCORE_STRING = "_";
	public final static String SPACE = " ";
	public final static String PERIOD_STRING = ".";
	public final static char NEWLINE_CHAR = '\n';	
	public final static String SEMICOLON = ";";
	public final static String EQUALS_SIGN = "=";
	public final static String COMMA_STRING = ",";

	/**
	 * A null list gives an empty array; otherwise elements are copied in iteration order.
	 */
	public static String[] constructStringArray(List<String> names) {
		int resultSize = 0;
		if (names != null)
			resultSize = names.size();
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
	 * True only when '#' appears after the first character, so "a#b" is composite but "#a" is not,
	 * because indexOf returns 0 there.
	 */
	public static boolean isCompositeDataItemName(String name) {
		boolean returnValue = false;
		if (name != null)
			if (name.indexOf("#") > 0) 
				returnValue = true;

		return returnValue;
	}
	
	/**
	 * A space is inserted only when both parts are non-empty, and null parts count as absent:
	 * ("a","b") gives "a b", ("a","") gives "a", (null,null) gives "".
	 */
	public static String appendText(String startingText, String appendedText) {
		StringBuilder stringBuilder = new StringBuilder();
		if (startingText != null)
			stringBuilder.append(startingText);
			
		if ((startingText != null)&&(appendedText != null)) {
			if (startingText.length() > 0) {
				if (appendedText.length() > 0) {
					stringBuilder.append(SPACE);					
				}
			}
		}
		
		if (appendedText != null)
			stringBuilder.append(appendedText);
		return stringBuilder.toString();
		
	}
	
	/**
	 * Returns the input unchanged when it is null or its encoded byte length already fits maxByte;
	 * otherwise it keeps whole code points while the running byte total stays within maxByte. In
	 * UTF-8 with maxByte 2, "aé" keeps 'a' (1 byte) but 'é' (2 bytes) would make 3, so the result
	 * is "a".
	 */
	public static String truncateStringByByteLength(String stringConstant, int maxByte, Charset charset) {
		String retval = stringConstant;
		if (stringConstant != null) {
			String stringValue;

			stringValue = stringConstant;

			if (stringValue != null) {
				if (stringValue.getBytes(charset).length > maxByte) {
					// Have to truncate it
					// But, can't just do a SubString(0, maxLength) as you might chop off
					// the second byte of a two byte character
					// So, need to go through the string character by character. Have
					// to use codePoints,
					// not chars, because String.charAt does not correctly support 4 byte
					// codepoints
					StringBuilder chunk = new StringBuilder();
					int length = stringValue.length();
					// The loop stops at the first code point that does not fit, so the result is
					// always a prefix of the input.
					for (int offset = 0, byteLength = 0; offset < length; ) {
						int codepoint = stringValue.codePointAt(offset);
						int[] codepointArray = new int[1];
						codepointArray[0] = codepoint;
						// Encoding the single code point on its own gives its byte cost in this
						// charset, with a surrogate pair counted as one unit.
						String codePointStr = new String(codepointArray, 0, 1);
						int codePointLen = codePointStr.getBytes(charset).length;
						if (byteLength + codePointLen > maxByte) {
							break; // no more space, lets print this chunk
						} else {
							byteLength += codePointLen;
							chunk.appendCodePoint(codepoint);
							offset += Character.charCount(codepoint);
						}
					}
					retval = chunk.toString();
				}
			}
		}

		return retval;		
	}
	
	/**
	 * Cuts the text into pieces of maxCharLength code points, with a shorter last piece: "abcde"
	 * with 2 gives ["ab","cd","e"]. Empty text gives an empty list, and startingText must be
	 * non-null. Because the count is checked after each append, a maxCharLength of 1 or less puts
	 * each code point in its own piece.
	 */
	public static List<String> breakStringIntoPieces(String startingText, int maxCharLength ) {
		List<String> stringPiecesList;
		stringPiecesList = new ArrayList<String>();
		
		StringBuilder chunk = new StringBuilder();
		int codepoint = 0;
		int codepointCount = 0;

		int length = startingText.length();
		for (int offset = 0; offset < length;	offset += Character.charCount(codepoint)) {
			codepoint = startingText.codePointAt(offset);
			codepointCount++;
			chunk.appendCodePoint(codepoint);
			if (codepointCount >= maxCharLength) {
				stringPiecesList.add(chunk.toString());
				chunk = new StringBuilder();
				codepointCount = 0;
			}
		}
		if (codepointCount > 0)
			stringPiecesList.add(chunk.toString());
		
		return stringPiecesList;
	}
	
	/**
	 * Splits on each '#' that is not the first character of the remaining text, and always adds
	 * the remainder, so the list is never empty. A null name gives [""], "a#b#c" gives
	 * ["a","b","c"], "#a" gives ["#a"], and "a##b" gives ["a","#b"] because the second '#' leads
	 * the remainder.
	 */
	public static List<String> getCompositeDataItemNameComponents(String currentName) {
		List<String> componentList = new ArrayList<String>();

		int indexOfDelimiter;
		String subString;
		
		if (currentName == null) 
			currentName = "";
		
		String workingName = currentName;
		while (workingName
				.indexOf("#") > 0) {
			indexOfDelimiter = workingName
					.indexOf("#");
			subString = workingName.substring(0, indexOfDelimiter);
			componentList.add(subString);
			workingName = workingName.substring(indexOfDelimiter + 1,
					workingName.length());
		}
		
		componentList.add(workingName);

		return componentList;
	}
	
	/**
	 * Joins the components with '#' placed between entries. A null entry adds no text but keeps
	 * its separators, so ["a", null, "c"] gives "a##c". A null list gives "".
	 */
	public static String buildCompositeDataItemNameFromComponents(List<String> componentList) {
		StringBuilder stringBuilder = new StringBuilder();
		if (componentList != null) {
			int count = componentList.size();
			String stringComponent;
			for (int index=0;index<count;index++) {
				stringComponent = componentList.get(index);
				if (stringComponent != null)
					stringBuilder.append(stringComponent);
				if (index < count - 1)
					stringBuilder.append("#");
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * trim removes every character up to U+0020, so tabs and newlines count as white space as
	 * well: null, "" and " \t" all give true.
	 */
	public static boolean isEmptyOrWhiteSpace(String value) {
		boolean result = false;

		if (value == null) {
			result = true;
		}
		else if (value.trim().length() == 0)
		{
			result = true;
		}
			
		return result;
	}
	
	/**
	 * Null or empty becomes a single space; a whitespace-only value is returned unchanged.
	 */
	public static String cleanStringForCellReturn(String value) {
		String result = value;
		
		if (value == null) {
			result = " ";
		}
		else if (value.length() == 0) 
		{
			result = " ";
		}
			
		return result;		
	}
		
	/**
	 * Takes the index-th '&'-separated pair after '?' and returns the text before its first '=':
	 * ("q?a=1&b=2", 1) gives "b". An index past the end yields the empty pair and so "".
	 */
	public static String getQueryStringArgumentName(String value, int index) {
		String result = "";
		
		String argumentNameValuePair = StringUtil.getQueryStringNameValuePair(value, index);
		
		if (argumentNameValuePair != null) {
			String[] arrParameters = argumentNameValuePair.split(EQUALS_SIGN);
			if ((arrParameters != null) && (arrParameters.length > 0)) {
				result = arrParameters[0];
			}
		}
		
		return result;		
	}
	
	/**
	 * Returns the second '='-split element, so "a=1=2" gives "1", and both "a" and "a=" give ""
	 * (split drops trailing empty strings).
	 */
	public static String getQueryStringArgumentValue(String value, int index) {
		String result = "";
		
		String argumentNameValuePair = StringUtil.getQueryStringNameValuePair(value, index);
		
		if (argumentNameValuePair != null) {
			String[] arrParameters = argumentNameValuePair.split(EQUALS_SIGN);
			if ((arrParameters != null) && (arrParameters.length > 1)) {
				result = arrParameters[1];
			}
		}
		return result;
	}

	/**
	 * Returns "" for a null value, for a value without a '?' after its first character, or for an
	 * index at or beyond the number of pairs.
	 */
	public static String getQueryStringNameValuePair(String value, int index) {
		String result = "";
		
		if (value != null) {
			String parameters = StringUtil.getQueryStringParameters(value);
			
			if (parameters != null) {
				String[] arrParameters = parameters.split("&");

				if ((arrParameters != null)&&(arrParameters.length > index)) {
					result = arrParameters[index];
				}
			}
				
			
		}
		
		return result;
	}
	
	/**
	 * Counts the '&'-separated parts after '?': "q?a=1&b=2" gives 2, and "q?" gives 0 through the
	 * empty-parameters check.
	 */
	public static int getQueryStringArgumentCount(String value) {
		int result = 0;
		
		if (value != null) {
			String parameters = StringUtil.getQueryStringParameters(value);
			
			if ((parameters != null) && (parameters.length() > 0)) {
				String[] arrParameters = parameters.split("&");
				if (arrParameters != null) {
					result = arrParameters.length;
				}
			}
		}
		
		return result;
	}

	/**
	 * Returns the text after the first '?', but only when that '?' is not the first character, so
	 * "?a=1" gives "".
	 */
	public static String getQueryStringParameters(String value) {
		String result = "";
		
		if (value != null) {
			if (value.indexOf('?') > 0) {
				result = value.substring(value.indexOf('?') + 1);
			}
		}

		return result;
	}
	
	/**
	 * Returns the part before the first '?': "q?a" and "q?" both give "q", "?a" gives "", and a
	 * value without '?' is returned whole. The fallback branch handles "q?", where split yields
	 * only ["q"].
	 */
	public static String getQueryStringQuery(String value) {
		String result = "";
		
		if (value != null) {
			String[] arrParameters = value.split("\\?");
						
			if ((arrParameters != null) && (arrParameters.length > 1)) {
				result = arrParameters[0];
			}
			else {
				if (value.indexOf('?') > 0) {
					result = value.substring(0, value.indexOf('?'));
				}
				else {
					result = value;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Wraps the reference as ${...}. A null reference becomes the text "${null}", because
	 * StringBuffer appends null as "null".
	 */
	public static String encodeDataItemReference(String dataItemReference) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append('$');
		stringBuffer.append('{');
		stringBuffer.append(dataItemReference);
		stringBuffer.append('}');
		return stringBuffer.toString();
	}	
		
	public static String encodeSingleQuoteString(String value) {
		return encodeQuoteString(value, SINGLE_QUOTE_CHAR);
	}
	
	/**
	 * Doubles the inner single quotes without adding outer ones ("it's" gives "it''s") by cutting
	 * off the two quotes that encodeQuoteString always adds.
	 */
	public static String escapeSingleQuoteString(String value) {
		if (value == null) {
			return null;
		}
		String retval = encodeQuoteString(value, SINGLE_QUOTE_CHAR);
		return retval.substring(1, retval.length()-1);
	}
	
	/**
	 * Same as escapeSingleQuoteString but doubles double-quote characters.
	 */
	public static String escapeBoubleQuoteString(String value) {
		if (value == null) {
			return null;
		}
		String retval = encodeQuoteString(value, DOUBLE_QUOTE_CHAR);
		return retval.substring(1, retval.length()-1);
	}
	
	/**
	 * True for a String whose quoted body decodes to empty, such as "''". A lone "'" stays "'"
	 * after decoding and gives false, as does any value that is not a String.
	 */
	public static boolean isEncodedSingleQuoteEmptyString(Object value) {
		boolean returnValue = false;

		if (value instanceof String) {
			String stringValue;
			stringValue = (String) value;
			if (isEncodedSingleQuoteString(stringValue)) {
				String unencodedString = unencodeSingleQuoteString(stringValue);
				if (unencodedString == null) {
					returnValue = true;
				} 
				else {
					if (unencodedString.length() == 0) {
						returnValue = true;
					}
				}
			}
		}

		return returnValue;
	}
	
	/**
	 * Wraps the value in quoteCharacter and writes each inner occurrence twice: a'b with a single
	 * quote becomes 'a''b'. A null value becomes just the two quote characters.
	 */
	public static String encodeQuoteString(String value, char quoteCharacter) {
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append(quoteCharacter);

		if (value != null) {

			int lengthOfString = value.length();
			char characterToConsider;
			for (int charIndex = 0; charIndex < lengthOfString; charIndex++) {
				characterToConsider = value.charAt(charIndex);

				if (characterToConsider == quoteCharacter) {
					stringBuilder.append(characterToConsider);
				}

				stringBuilder.append(characterToConsider);
			}
		}

		stringBuilder.append(quoteCharacter);
		return stringBuilder.toString();
	}
	
	/**
	 * Builds a SAS name literal 'name'n with inner quotes doubled. A null name becomes "''n",
	 * because the conversion returns "" for null.
	 */
	public static String escapeColumnName(String columnName) {
		StringBuilder stringBuilder = new StringBuilder();
		
		stringBuilder.append("'");
		
		columnName = convertSingleQuoteToTwoSingleQuotes(columnName);
		stringBuilder.append(columnName);
		
		stringBuilder.append("'n");
		return stringBuilder.toString();		
	}

	/**
	 * Defaults to an n-literal. Unlike escapeColumnName, a null name gives null here.
	 */
	public static String escapeSasLiteral(String columnName) {
		return escapeSasLiteral(columnName, true);		
	}
	
	/**
	 * For a value shaped 'body'n, drops the trailing 'n' and decodes the remaining quoted text:
	 * "'it''s'n" becomes "'it''s'" and then "it's". Other values are returned unchanged, and
	 * columnName must be non-null.
	 */
	public static String unescapeSasLiteral(String columnName) {
		String returnValue = columnName;
		if (columnName.startsWith("'") && columnName.endsWith("'n")) {
			returnValue = columnName.substring(0, columnName.length() - 1);
			returnValue = unencodeSingleQuoteString(returnValue);
		}
		
		return returnValue;		
	}
	
	public static String escapeSasLiteral(String columnName, boolean createNLiteral) {
		String retval = null;
		if (columnName != null) {
			StringBuilder stringBuilder = new StringBuilder();

			stringBuilder.append("'");

			columnName = convertSingleQuoteToTwoSingleQuotes(columnName);
			stringBuilder.append(columnName);

			stringBuilder.append(createNLiteral ? "'n" : "'");
			retval = stringBuilder.toString();
		}
		return retval;		
	}

	/**
	 * replaceAll takes a regex, but a single quote has no special meaning there, so each quote is
	 * doubled literally. Null gives "".
	 */
	public static String convertSingleQuoteToTwoSingleQuotes(String value) {
		String result = "";
		
		if (value != null) {
			result = value.replaceAll(SINGLE_QUOTE, SINGLE_QUOTE + SINGLE_QUOTE);
		}
		
		return result;
	}

	public static boolean isEncodedSingleQuoteString(String value) {
		return isEncodedQuoteString(value, SINGLE_QUOTE_CHAR);
	}
	
	/**
	 * Checks only the first and last characters, so a one-character string made of the quote
	 * counts as encoded. Inner quotes are not checked for pairing.
	 */
	public static boolean isEncodedQuoteString(String value, char quoteValue) {
		boolean result = false;
		
		if (value != null) {
			String quoteString = "";
			quoteString += quoteValue;
			if (value.startsWith(quoteString) && value.endsWith(quoteString)) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Values already starting and ending with a single quote are returned as they are. Anything
	 * else, including null (which becomes "''"), is wrapped and escaped.
	 */
	public static String encodeSingleQuoteStringIfNotAlreadyEscaped(String value) {
		if (!isEncodedSingleQuoteString(value)) {
			return encodeSingleQuoteStringConstant(value);
		}
		else {
			return value;
		}
	}
    
	/**
	 * Left-pads with spaces up to width. Longer values are returned without truncation, and a null
	 * value makes the StringBuilder constructor throw.
	 */
	public static String padFrontToWidth(String value, int width) {
		StringBuilder result = new StringBuilder(value);
		
		while (result.length() < width) {
			result.insert(0, SPACE);
		}
		
		return result.toString();
	}
	
	/**
	 * Right-pads with spaces up to width, with the same no-truncation and non-null rules as
	 * padFrontToWidth.
	 */
	public static String padOutToWidth(String value, int width) {
		StringBuilder result = new StringBuilder(value);
		
		while (result.length() < width)
			result.append(SPACE);
		
		return result.toString();
	}
	
	public static String padOutToLargeWidth(String value) {
		StringBuilder result = new StringBuilder(value);
		
		while (result.length() < LARGE_WIDTH_TO_PAD_TO) {
			result.append(SPACE);
		}
		
		return result.toString();
		
	}
	
	/**
	 * A single-quoted value is returned as its decoded String. Any other value is handed to
	 * MathUtil.parseObjectIntoDouble together with the error handler, and its result is returned
	 * as is.
	 */
	public static Object convertEncodedStringOrNumberToObject(String value, DataErrorHandlerInterface dataErrorHandler) {
		Object result = null;
		
		if (isEncodedSingleQuoteString(value)) {
			return unencodeSingleQuoteString(value);
		}
		
		result = MathUtil.parseObjectIntoDouble(value, dataErrorHandler);
						
		return result;
	}
	

	/**
	 * Splits on single spaces only, so "a  b" gives ["a","","b"] and trailing spaces add nothing.
	 * For non-null input the list comes from Arrays.asList and is fixed-size; for null it is an
	 * empty ArrayList.
	 */
	public static List<String> parseWhiteSpaceDelimitedStringList(String strValue) {
		List<String> returnValue = new ArrayList<String>();
		String[] subStringArray;
		if (strValue != null) {
			subStringArray = strValue.split(SPACE);
			returnValue = Arrays.asList(subStringArray);
		}
		
		return returnValue;
	}
	
	public static String encodeSingleQuoteStringConstant(String value) {
		return encodeQuoteString(value, SINGLE_QUOTE_CHAR);
	}

	public static String unencodeSingleQuoteString(String value) {
		return unencodeCharacterQuotedString(value, SINGLE_QUOTE_CHAR);
	}
	
	/**
	 * For a value that starts and ends with characterValue and is at least two long, strips the
	 * outer pair and collapses doubled inner quotes: "'it''s'" gives "it's". Other values come
	 * back unchanged.
	 */
	public static String unencodeCharacterQuotedString(String value, char characterValue) {
		String result = value;

		if (isEncodedQuoteString(value, characterValue)) {
			if (value != null) {
				if (value.length() >= 2) {
					result = value.substring(1, value.length() - 1);

					StringBuilder stringBuilder = new StringBuilder();

					char characterToConsider;
					int lengthOfString = result.length();

					// Set after an inner quote is kept, so that the next quote character is taken
					// as its partner and dropped; that drop clears the flag again.
					boolean inDoubleQuote = false;
					for (int charIndex = 0; charIndex < lengthOfString; charIndex++) {
						characterToConsider = result.charAt(charIndex);
						if (characterToConsider == characterValue) {
							// if in a 'double' quote, then the second quote does 
							// not get added, and we toggle inDoubleQuote
							if (inDoubleQuote) {
								inDoubleQuote = false;
							}
							else {
								stringBuilder.append(characterToConsider);
								inDoubleQuote = true;
								
							}
							
						}
						else {
							stringBuilder.append(characterToConsider);
						}
					}
					result = stringBuilder.toString();
				}
			}
		}

		return result;
	}

	public static String unescapeDoubleQuoteEscapedString(String value) {
		return unencodeCharacterQuotedString(value, DOUBLE_QUOTE_CHAR);	
	}

	/**
	 * For quoted input, the body is decoded, its trailing blanks are trimmed, and the result is
	 * re-encoded: "'ab  '" gives "'ab'", and "'  '" gives "' '" because a blank body trims to one
	 * space. Unquoted input is trimmed directly.
	 */
	public static String SAStrim(String value) {
		String result = SPACE;
		
		if (isEncodedSingleQuoteString(value)) {
			result = encodeSingleQuoteString(SASTrimWithoutUnescape(unencodeSingleQuoteString(value)));
		}
		else {
			result = SASTrimWithoutUnescape(value);
		}
		
		return result;
	}
	
	/**
	 * True when trimming leaves the lone-blank marker, which happens for null, "" and any
	 * all-blank value. A quoted "' '" is not decoded first, so it gives false.
	 */
	public static boolean isMissingStringValueWithoutUnescape(String value) {
		String trimmed;
		trimmed = SASTrimWithoutUnescape(value);
		return EqualsUtil.areEquals(trimmed, SPACE);
	}
	
	/**
	 * Removes trailing ' ' characters only; leading blanks, inner blanks and tabs stay, so "ab  "
	 * gives "ab" and "  ab" is unchanged. Null, empty and all-blank input all give a single space,
	 * the missing-value marker.
	 */
	public static String SASTrimWithoutUnescape(String value) {
		StringBuilder outputStringBuilder = new StringBuilder();

		if (value == null) {
			value = "";
		}

		StringBuilder inputStringBuilder = new StringBuilder(value);

		// potentially missing is used for cases when
		// you have a string entry that is " ", which is a
		// missing value
		// Note that the SASTrim strips off any trailing blanks, but it does
		// not remove and turn ". . ." into " ". Package up the result in encode
		// quotes if you want that.
		
		boolean potentiallyMissingValue = true;


		if (value != null) {
			int length = inputStringBuilder.length();
			if (length<=0) {
				
			}
			else {
				potentiallyMissingValue = false;
				boolean skippingValues = true;
				// Walks from the end. Once a non-blank is met, skippingValues stays false, so
				// every earlier character, blank or not, is copied.
				for (int index = length-1; index >=0; index--) {
					char character =  inputStringBuilder.charAt(index);
					if (character != TRAILING_BLANK_CHAR) {
						skippingValues = false;
					}
					else {
						potentiallyMissingValue = true;
					}
					
					if (!skippingValues)
						outputStringBuilder.append(character);
				}
			}
		}
		// Characters were collected last-to-first, so reversing restores their original order.
		outputStringBuilder.reverse();

		if ((outputStringBuilder.length() == 0) && potentiallyMissingValue) {
			outputStringBuilder.append(TRAILING_BLANK_CHAR);
		}

		return outputStringBuilder.toString();		
	}
	
	/**
	 * A quoted value has its body reversed and then encoded again, so doubled quotes stay valid:
	 * "'ab''c'" decodes to ab'c, reverses to c'ba and becomes "'c''ba'". Null gives "".
	 */
	public static String reverse(String value) {
		String result = "";
		
		if (value != null) {
			if (isEncodedSingleQuoteString(value)) {
				String unencodedString = unencodeSingleQuoteString(value);
				StringBuffer stringBuffer = new StringBuffer(unencodedString);
				stringBuffer.reverse();
				result = encodeSingleQuoteString(stringBuffer.toString());
			}
			else {
				StringBuffer stringBuffer = new StringBuffer(value);
				stringBuffer.reverse();
				result = stringBuffer.toString();
			}
		}
		return result;
	}
	
	/**
	 * Null gives "" rather than throwing.
	 */
	public static String toUpperCase(String value, Locale locale) {
		String result = "";
		
		if (value != null) {
			result = value.toUpperCase(locale);
		}
		return result;
	}
	
	public static String toLowerCase(String value, Locale locale) {
		String result = "";
		
		if (value != null) {
			result = value.toLowerCase(locale);
		}
		return result;
	}
	
	/**
	 * Carets are doubled before '%' is prefixed, so the carets added for '%' are not doubled
	 * again: "5%^" becomes "5%^^" and then "5^%^^". Null gives "".
	 */
	public static String convertPercentageToHatPercentage (String value) {
		String result = "";
		
		if (value != null) {
			value = value.replaceAll("\\^", "^^");
		}
		
		if (value != null) {
			result = value.replaceAll("%", "^%");
		}

		return result;
	}
	
	/**
	 * Same ordering with '/': "a/b%" becomes "a//b%" and then "a//b/%".
	 */
	public static String convertPercentageToSlashPercentage (String value) {
		String result = "";
		
		if (value != null) {
			value = value.replaceAll("/", "//");
		}
		
		if (value != null) {
			result = value.replaceAll("%", "/%");
		}

		return result;
	}
	
	/**
	 * A null object gives the four-letter text "null".
	 */
	public static String toString(Object object) {
		if (object == null)
			return "null";
		else
			return object.toString();
	}
	
	/**
	 * A null or empty list gives false. Otherwise the non-short-circuit & combines the checks, so
	 * every element is tested and one failure makes the result false.
	 */
	public static boolean areAllValuesNumericStrings(List<String> stringList) {
		boolean result = false;
		if (stringList != null) {
			if (stringList.size() > 0) {
				result = StringUtil.isANumericString(stringList.get(0));
			}
			for (int index = 0; index < stringList.size(); index++) {
				result = result & StringUtil.isANumericString(stringList.get(index));
			}
		}
		return result;
	}

	/**
	 * Checks only that each character is a digit, '-' or '.', not their order or count, so "",
	 * "--." and "1.2.3" all give true. Null gives false.
	 */
	public static boolean isANumericString(String value) {
		// only digits, '-' and '.' are accepted
		boolean result = false;

		if (value != null) {
			Set<Character> characterSet = new HashSet<Character>();
			characterSet.add('0');
			characterSet.add('1');
			characterSet.add('2');
			characterSet.add('3');
			characterSet.add('4');
			characterSet.add('5');
			characterSet.add('6');
			characterSet.add('7');
			characterSet.add('8');
			characterSet.add('9');
			characterSet.add('-');
			characterSet.add('.');
			StringBuilder stringBuilder = new StringBuilder(value);
			for (int index = 0; index < stringBuilder.length(); index++) {
				char charAtIndex = stringBuilder.charAt(index);
				Character testChar = charAtIndex;
				if (!characterSet.contains(testChar)) {
					return false;
				}
			}
			return true;
		}

		return result;
	}
	
	/**
	 * Accepts exactly two letters or letter-letter-underscore-letter-letter, such as "en" or
	 * "en_US". Character.isLetter accepts any Unicode letter in either case, and testString must
	 * be non-null.
	 */
	public static boolean matchesLocalePattern(String testString) {
		boolean result = false;
		char char0;
		char char1;
		char char2;
		char char3;
		char char4;
		
		if (testString.length() == 2) {
			char0 = testString.charAt(0);
			char1 = testString.charAt(1);
			if (Character.isLetter(char0) && Character.isLetter(char1)) {
				result = true;
			}
		}
		if (testString.length() == 5) {
			char0 = testString.charAt(0);
			char1 = testString.charAt(1);
			char2 = testString.charAt(2);
			char3 = testString.charAt(3);
			char4 = testString.charAt(4);
			if (Character.isLetter(char0) && Character.isLetter(char1) && 
					(char2 == StringUtil.UNDERSCORE_CHAR) && 
					Character.isLetter(char3) && Character.isLetter(char4)) {
				result = true;
			}
		}
					
		return result;
	}
	
	/**
	 * Null or empty input gives ""; otherwise only the first char is lowered.
	 */
	public static String convertFirstCharacterToLowercase(String stringToConvert) {
		StringBuilder stringBuilder;
		char firstChar;
		char lowerFirstChar;

		stringBuilder = new StringBuilder();

		if (stringToConvert != null) {
			if (stringToConvert.length() > 0) {
				firstChar = stringToConvert.charAt(0);

				lowerFirstChar = Character.toLowerCase(firstChar);
				stringBuilder.append(lowerFirstChar);
				if (stringToConvert.length() > 1) {
					stringBuilder.append(stringToConvert.substring(1, stringToConvert.length()));
				}
			}
		}

		return stringBuilder.toString();
	}
	
	/**
	 * Gives "." for a null value, for NaN, or when the factory finds no formatter for
	 * portableFormat. Otherwise it returns the formatter's output with surrounding white space
	 * trimmed.
	 */
	public static String getFormattedStringForDouble(String portableFormat, Double value, Locale numericFormatLocale) {
		String retval = PERIOD_STRING;
		
		if (value != null) {
			if (!value.isNaN()) {

				BIDataSASFormatterInterface formatter;

				formatter = BIDataSASFormatterFactory
						.getFormatterForPortableFormatName(portableFormat, numericFormatLocale);

				if (formatter != null) {
					retval = formatter.applyFormat(value);

					retval = retval.trim();
				}
			}
		}
		
		return retval;
	}

	/**
	 * Each parameter goes through the "$." formatter's unfinalizeString before MessageFormat fills
	 * the {n} placeholders, and the whole text then goes through applyFormat. For example, "Total
	 * {0}" with ["5"] becomes "Total 5" before that last step. When either input is null,
	 * applyFormat is applied to "". MessageFormat treats single quotes in the pattern as escapes.
	 */
	public static String replaceTextParameters(String stringToReplaceIn, List<String> formattedParameterList, Locale locale) {
		String returnValue = "";
		
		BIDataSASFormatterInterface formatter = BIDataSASFormatterFactory.getFormatterForPortableFormatName("$.", locale);
		
		if (stringToReplaceIn != null) {
			if (formattedParameterList != null) {
				List<String> unFinalizedStrings = formattedParameterList.stream().map(s -> formatter.unfinalizeString(s)).collect(Collectors.toList());
				returnValue = MessageFormat.format(stringToReplaceIn, unFinalizedStrings.toArray());
			}
		}
		
		returnValue = formatter.applyFormat(returnValue);
		
		return returnValue;
	}
	
	/**
	 * Single-parameter form of replaceTextParameters with the same unfinalize, format and
	 * applyFormat sequence. Only a null pattern skips substitution.
	 */
	public static String replaceTextParameter(String stringToReplaceIn, String formattedParameter, Locale locale) {
		String returnValue = "";

		BIDataSASFormatterInterface formatter = BIDataSASFormatterFactory.getFormatterForPortableFormatName("$.",
				locale);
		if (stringToReplaceIn != null) {
			formattedParameter = formatter.unfinalizeString(formattedParameter);
			returnValue = MessageFormat.format(stringToReplaceIn, formattedParameter);
		}

		returnValue = formatter.applyFormat(returnValue);
		
		return returnValue;
	}

	/**
	 * Trims both ends and turns each run of white space, tabs and newlines included, into one
	 * space: " a \t b " gives "a b". Null gives null and blank input gives "".
	 */
	public static String compressSpaces(String inputString) {
		if (inputString == null) {
			return null;
		}
		if (inputString.trim().isEmpty()) {
			return "";
		}
		inputString = inputString.trim();
		// Replace each run of whitespace with a single space
		// NOTE: "\s+" matches one or more whitespace characters
		inputString = inputString.replaceAll("\\s+", " ");

		return inputString;
	}
	
    /**
     * @return the given string without any trailing spaces
     */
    public static String trimEndingSpace(final String inputStr) {
        if (null == inputStr) {
            return "";
        }
        // The loop stops at index 1 without looking at index 0, so a first character is always
        // kept: "ab  " gives "ab", but "   " gives " ". Empty input makes i -1 and yields "".
        int i = inputStr.length()-1;
        for (; 0 < i; --i) {
            if (!EqualsUtil.areEquals(" ", Character.toString(inputStr.charAt(i)))) {
                break;
            }
        }
        return inputStr.substring(0, i+1);
    }
	
}
