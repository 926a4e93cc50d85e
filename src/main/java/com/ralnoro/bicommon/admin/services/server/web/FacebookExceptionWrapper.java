package com.ralnoro.bicommon.admin.services.server.web;

/**
 * Reads an error of a Facebook search as an error code, a reason and a message, the three entries that the
 * data administrator returns to its client. The reason is the simple name of the error's class, the code the
 * number found in its message ("(#100) ..."), or "1" when there is none.
 */
public class FacebookExceptionWrapper {

	private final Throwable _cause;

	public FacebookExceptionWrapper(Throwable cause) {
		_cause = cause;
	}

	public String getErrorCode() {
		String msg = getMessage();
		if (msg != null) {
			// This takes the first "(#n)" in the message, so "(#100) Invalid parameter" gives
			// "100". The pattern is compiled on each call.
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\(#(\\d+)\\)").matcher(msg);
			if (m.find()) {
				return m.group(1);
			}
		}
		// The result is also "1" when the cause is null or has no message.
		return "1";
	}

	public String getReason() {
		return _cause == null ? "FACEBOOK_GENERAL_ERROR" : _cause.getClass().getSimpleName();
	}

	public String getMessage() {
		// Only a null cause gives the empty string. A cause without a message gives null.
		return _cause == null ? "" : _cause.getMessage();
	}
}
