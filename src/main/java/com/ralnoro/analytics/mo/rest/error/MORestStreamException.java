package com.ralnoro.analytics.mo.rest.error;

import java.util.List;

import org.springframework.http.HttpStatus;

/**
 * Extends MORestException and used to handle streaming responses.
 */
public class MORestStreamException extends MORestException {

	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a populated MORestStreamException with the specified details.
	 * 
	 * @param httpStatus
	 *            an {@code org.springframework.http.HttpStatus}
	 * @param message
	 *            a {@code String} or {@code null} if no custom message is available.
	 */
	public MORestStreamException(HttpStatus httpStatus, String message) {
		super(httpStatus, message);
	}

	/**
	 * Instantiates a populated MORestStreamException with the specified details.
	 * 
	 * @param httpStatus
	 *            an {@code org.springframework.http.HttpStatus}
	 * @param message
	 *            a {@code String} or {@code null} if no custom message is available.
	 * @param details
	 *            the error details
	 */
	public MORestStreamException(HttpStatus httpStatus, String message, List<String> details) {
		super(httpStatus, message, details);
	}

	/**
	 * Instantiates a populated MORestStreamException with the specified details.
	 * 
	 * @param httpStatus
	 *            an {@code org.springframework.http.HttpStatus}
	 * @param errorCode
	 *            an {@code MOError}
	 * @param message
	 *            a {@code String} or {@code null} if no custom message is available.
	 */
	public MORestStreamException(HttpStatus httpStatus, MOError errorCode, String message) {
		super(httpStatus, errorCode, message);
	}

	/**
	 * Instantiates a populated MORestStreamException from a MORestException.
	 * 
	 * @param originalException
	 *            A MORestException to copy information from.
	 */
	public MORestStreamException(MORestException originalException) {
		// Only the HTTP status and the message are carried over, so the original error code and
		// details are dropped and the new exception reports NO_CODE (-1).
		this(HttpStatus.valueOf(originalException.getError().getHttpStatusCode()), originalException.getError().getMessage());
	}
	
}
