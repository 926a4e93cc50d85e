package com.ralnoro.bidata.util;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Utility related to converting time formats
 * 
 */
public class TimeUtil {

	/**
	 * Token positions in the list from parseAscTimeStringIntoTokens, where ':' also splits, so
	 * "Sat Jun 13 18:53:32 2009" gives 7 tokens: weekday 0, month 1, day 2, hour 3, minute 4,
	 * second 5, year 6. Index 0 is never read.
	 */
	private static int MONTH_INDEX = 1;
	private static int DAY_OF_MONTH_INDEX = 2;
	private static int HOUR_INDEX = 3;
	private static int MINUTE_INDEX = 4;
	private static int SECOND_INDEX = 5;
	private static int YEAR_INDEX = 6;

	/**
	 * Keys are case-sensitive three-letter English abbreviations, so "jun" or "June" does not
	 * match. Values are zero-based Calendar month constants, e.g. "Jun" maps to 5.
	 */
	private static Map<String, Integer> _monthNameToIntegerMap = new HashMap<String, Integer>();

	static {
		_monthNameToIntegerMap.put("Jan", Calendar.JANUARY);
		_monthNameToIntegerMap.put("Feb", Calendar.FEBRUARY);
		_monthNameToIntegerMap.put("Mar", Calendar.MARCH);
		_monthNameToIntegerMap.put("Apr", Calendar.APRIL);
		_monthNameToIntegerMap.put("May", Calendar.MAY);
		_monthNameToIntegerMap.put("Jun", Calendar.JUNE);
		_monthNameToIntegerMap.put("Jul", Calendar.JULY);
		_monthNameToIntegerMap.put("Aug", Calendar.AUGUST);
		_monthNameToIntegerMap.put("Sep", Calendar.SEPTEMBER);
		_monthNameToIntegerMap.put("Oct", Calendar.OCTOBER);
		_monthNameToIntegerMap.put("Nov", Calendar.NOVEMBER);
		_monthNameToIntegerMap.put("Dec", Calendar.DECEMBER);
	}

	/**
	 * Converts a date in the format: Sat Jun 13 18:53:32 2009 to a Java Date and adds any errors that occurred during execution to dataErrorHandler
	 * 
	 * @param ascTime
	 * @param dataErrorHandler
	 * @return converted Date or null if error has occurred.
	 */
	static public Date parseAscTimeIntoJavaDate(String ascTime, DataErrorHandlerInterface dataErrorHandler) {
		Date result = null;
		if (ascTime != null) {
			List<String> tokenList = parseAscTimeStringIntoTokens(ascTime);
			// Exactly 7 tokens are required. A missing weekday or an extra time zone token is
			// reported as a token count error, not parsed.
			if (tokenList.size() == 7) {
				try {
					// A bad month name surfaces as a NumberFormatException from
					// convertAscTimeMonthToInteger, so all field failures share the one catch
					// below.
					int year = Integer.parseInt(tokenList.get(YEAR_INDEX));
					int month = convertAscTimeMonthToInteger(tokenList.get(MONTH_INDEX));
					int day = Integer.parseInt(tokenList.get(DAY_OF_MONTH_INDEX));
					int hour = Integer.parseInt(tokenList.get(HOUR_INDEX));
					int minute = Integer.parseInt(tokenList.get(MINUTE_INDEX));
					int second = Integer.parseInt(tokenList.get(SECOND_INDEX));
					// GregorianCalendar is lenient by default, so out-of-range fields such as day
					// 32 roll over into the next month instead of failing. The default time zone
					// is used.
					Calendar calendar = new GregorianCalendar(year, month, day, hour, minute, second);
					result = calendar.getTime();
				} catch (NumberFormatException e) {
					DataError error = new DataError(ErrorLevel.Severe, ErrorType.parseError, new Exception("Unable to parse ascTime:" + ascTime, e));
					// Each failure path adds exactly one Severe parseError and leaves result null.
					// dataErrorHandler must be non-null whenever the input can fail.
					dataErrorHandler.addError(error);
				}
			} else {
				DataError error = new DataError(ErrorLevel.Severe, ErrorType.parseError, new Exception("Wrong number of tokens in ascTime: " + ascTime));
				dataErrorHandler.addError(error);
			}
		} else {
			DataError error = new DataError(ErrorLevel.Severe, ErrorType.parseError, new Exception("Invalid time : null "));
			dataErrorHandler.addError(error);
		}

		return result;
	}

	/**
	 * It converts a long (milliseconds since the epoch) into a Java Date.
	 * 
	 * @param longTime
	 * @return a Java Date
	 */
	static public Date convertLongToJavaDate(long longTime) {
		return new Date(longTime);
	}

	/**
	 * Throws NumberFormatException rather than returning a sentinel, so callers can handle a bad
	 * month in the same catch as bad numbers.
	 */
	static public int convertAscTimeMonthToInteger(String month) throws NumberFormatException {
		int result = 0;
		if (_monthNameToIntegerMap.containsKey(month)) {
			result = _monthNameToIntegerMap.get(month).intValue();
		} else {
			throw new NumberFormatException("Unable to match month:" + month);
		}
		return result;
	}

	/**
	 * Both whitespace and ':' end a token, and runs of separators yield no empty tokens. For
	 * example, "  Jun  13 " gives ["Jun", "13"]. Null or empty input gives an empty list, never
	 * null.
	 */
	static public List<String> parseAscTimeStringIntoTokens(String line) {
		List<String> tokensFoundList = new ArrayList<String>();
		if (line != null && line.length() > 0) {
			StringBuffer currentToken = new StringBuffer();
			// step through the line one character at a time
			for (int charIndex = 0; charIndex < line.length(); charIndex++) {
				char currentChar = line.charAt(charIndex);
				if (TimeUtil.isAscTimeSeparatorCharacter(currentChar)) {
					// End the current token - we found the separator character
					if (currentToken.length() > 0) {
						tokensFoundList.add(currentToken.toString());
						// start a new current token
						currentToken = new StringBuffer();
					}
				} else {
					// append the character as long as its not whitespace
					if (!Character.isWhitespace(currentChar)) {
						currentToken.append(currentChar);
					}
				}
			}
			// don't forget what has accumulated in the current token.
			if (currentToken.length() > 0) {
				tokensFoundList.add(currentToken.toString());
			}
		}
		return tokensFoundList;
	}

	/**
	 * For Asc time, whitespace and the : are our token separators
	 * 
	 * @param character
	 * @return true only if this character is a separator character
	 */
	static public boolean isAscTimeSeparatorCharacter(char character) {
		boolean result = false;
		if (Character.isWhitespace(character)) {
			result = true;
		} else if (character == ':') {
			result = true;
		}
		return result;
	}
}
