/*
 * Checked exception that data alerting operations throw, carrying a message, a cause, or both
 * through the standard Exception constructors.
 */
package com.ralnoro.bicommon.alerting.data;

import com.ralnoro.bicommon.alerting.config.FailCode;

public class DataAlertingException extends Exception {

	private static final long serialVersionUID = 1647024452094664072L;

	public DataAlertingException() {
		super();
	}

	public DataAlertingException(String message) {
		super(message);
	}

	public DataAlertingException(Throwable cause) {
		super(cause);
	}

	public DataAlertingException(String message, Throwable cause) {
		super(message, cause);
	}
	
	
	/**
	 * Only the exception is kept, as the cause, so the message is taken from its toString.
	 */
	public DataAlertingException(FailCode code, String personName,
			Exception e) {
		super(e);
	}

	/**
	 * The person name becomes the exception message.
	 */
	public DataAlertingException(FailCode code, String personName) {
		super(personName);
	}


}
