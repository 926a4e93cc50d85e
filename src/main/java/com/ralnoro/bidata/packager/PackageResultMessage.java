/*
 * Turns a DataError into a client message made of a key, a level word, localized text, and a list
 * of name/value parameters. The constructor fixes the key, level and text. getMessageText and
 * getParameterList both call getMessageDetails, which supplies extra detail only for severe errors
 * that carry an exception. Public error parameters are passed through, and a debug stack trace is
 * added when requested.
 */
package com.ralnoro.bidata.packager;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.exception.ExceptionUtils;

public class PackageResultMessage {
	/**
	 * Longer detail text is cut to the first piece from breakStringIntoPieces, and "..." is
	 * appended.
	 */
	private final static int MAX_MESSAGE_STRING_LENGTH = 5000;
	private String _key;
	private String _level;
	private String _messageText;
	private DataError _dataError;
	private boolean _outputDebugStackTrace;

	public PackageResultMessage(DataError dataError, Locale languageLocale, Locale numericFormatLocale, boolean outputDebugStackTrace) {

		// Key and level come from the cleaned error, but the message text comes from the error as
		// passed in.
		_dataError = PackageHelper.getCleanedError(dataError);
		_key = StringUtil.convertFirstCharacterToLowercase(_dataError.getErrorType().toString());
		_level = convertToBirdLevel(_dataError);
		_messageText = dataError.getLocalizedMessage(languageLocale, numericFormatLocale);
		_outputDebugStackTrace = outputDebugStackTrace;
	}

	/**
	 * Severe maps to "error" and Warn to "warning"; any other level, including null, falls back to
	 * "info".
	 */
	public static String convertToBirdLevel(DataError dataError) {
		String returnValue = "info";
		if (EqualsUtil.areEquals(dataError.getErrorLevel(), ErrorLevel.Severe)) {
			returnValue = "error";
		} else if (EqualsUtil.areEquals(dataError.getErrorLevel(), ErrorLevel.Warn)) {
			returnValue = "warning";
		}
		return returnValue;
	}

	@Override
	public String toString() {
		// Produces key:level:text:parameters, with each part passed through StringUtil.toString.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(StringUtil.toString(_key));
		stringBuilder.append(":");
		stringBuilder.append(StringUtil.toString(_level));
		stringBuilder.append(":");
		stringBuilder.append(StringUtil.toString(_messageText));
		stringBuilder.append(":");
		stringBuilder.append(StringUtil.toString(getParameterList()));
		return stringBuilder.toString();

	}

	public String getMessageKey() {
		return _key;
	}

	public String getMessageLevel() {
		return _level;
	}

	public String getMessageText() {
		String retval = _messageText;
		// Passing true means the full stack trace is never appended here; only a LASRException's
		// toString can be added, separated by a space.
		String extra = getMessageDetails(true);
		if (retval != null && extra != null) {
			retval = retval + " " + extra;
		}
		return retval;
	}

	public List<PackageResultMessageParameter> getParameterList() {
		List<PackageResultMessageParameter> returnValue = new ArrayList<PackageResultMessageParameter>();
		if (_dataError != null) {
			// Passing false allows the full stack trace when debug output was requested in the
			// constructor.
			String message = getMessageDetails(false);
			int length = (message==null)?0:message.length();
			// If there is an error message
			if (length > 0) {
				// If max string length is passed
				if(length > MAX_MESSAGE_STRING_LENGTH){
					List<String> subsequenceList = StringUtil.breakStringIntoPieces(message, MAX_MESSAGE_STRING_LENGTH);
					// if break is successful
					if (subsequenceList.size() > 0) {
						// read the first 5000 characters and add custom text at
						// the end 	
						message = subsequenceList.get(0) + "...";
					}
				}
				// The detail goes under the debugServerStackTrace key even when it is only a
				// LASRException's toString.
				PackageResultMessageParameter messageParameter = new PackageResultMessageParameter(ErrorParameter.debugServerStackTrace.toString(), message);
				returnValue.add(messageParameter);
			}

			Map<ErrorParameter, Object> errorParameterMap = _dataError.getParameters();
			for (Map.Entry<ErrorParameter, Object> entry : errorParameterMap.entrySet()) {
				ErrorParameter errorParameter = entry.getKey();
				Object errorValue = entry.getValue();
				// Parameters not marked public, and null keys, are left out of the list.
				if ((errorParameter != null) && errorParameter.isPublic()) {
					String key = errorParameter.toString();
					String value = StringUtil.toString(errorValue);
					PackageResultMessageParameter messageParameter = new PackageResultMessageParameter(key, value);
					returnValue.add(messageParameter);
				}
			}
		}
		return returnValue;
	}

	/**
	 * Only severe errors with an exception produce detail. A full stack trace is returned only
	 * when debug output is on and onlyGetString is false. Otherwise only a LASRException yields
	 * its toString, and other exceptions give null.
	 */
	private String getMessageDetails(boolean onlyGetString) {
		String message = null;
		if (_dataError != null && EqualsUtil.areEquals(_dataError.getErrorLevel(), ErrorLevel.Severe)) {
			Exception exception = _dataError.getException();
			if (exception != null) {
				if (_outputDebugStackTrace && !onlyGetString) {
					message = ExceptionUtils.getFullStackTrace(_dataError.getException());
				} else if (exception instanceof LASRException)
					message = _dataError.getException().toString();
			}
		}
		return message;
	}
}
