package com.ralnoro.analytics.mo.rest.error;

import com.ralnoro.commons.rest.util.RestException;

import java.util.List;

import org.springframework.http.HttpStatus;

/**
 * REST {@link com.ralnoro.commons.rest.util.Error}-based extension of RestException.
 * <p>
 * This enables MORestException clients the ability to lookup and produce a MOError, which yields a unique error code
 * and message key for REST clients.
 * 
 * @see com.ralnoro.commons.rest.util.RestException
 * @see com.ralnoro.commons.rest.util.Error
 */
public class MORestException extends RestException {

	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a populated RestException with the specified details.
	 * 
	 * @param httpStatus
	 *            an {@code org.springframework.http.HttpStatus}
	 * @param message
	 *            a {@code String} or {@code null} if no custom message is available.
	 */
	public MORestException(HttpStatus httpStatus, String message) {

		// call the instantiation delegate with the NO_CODE error code
		this(httpStatus, MOError.NO_CODE, message);
	}

	/**
	 * Instantiates a populated RestException with the specified details.
	 * 
	 * @param httpStatus
	 *            an {@code org.springframework.http.HttpStatus}
	 * @param message
	 *            a {@code String} or {@code null} if no custom message is available.
	 * @param details
	 *            the error details
	 */
	public MORestException(HttpStatus httpStatus, String message, List<String> details) {

		// call the instantiation delegate with the NO_CODE error code
		this(httpStatus, MOError.NO_CODE, message, details);
	}

	/**
	 * Instantiates a populated RestException with the specified details.
	 * 
	 * @param httpStatus
	 *            an {@code org.springframework.http.HttpStatus}
	 * @param errorCode
	 *            an {@code MOError}
	 * @param message
	 *            a {@code String} or {@code null} if no custom message is available.
	 * @param details
	 *            the error details
	 */
	public MORestException(HttpStatus httpStatus, MOError errorCode, String message, List<String> details) {
		// The two nulls fill the trailing Error fields that this exception does not use. errorCode
		// must not be null, or getCode() throws.
		super(new com.ralnoro.commons.rest.util.Error(httpStatus.value(),
				errorCode.getCode(),
				message, 
				details, 
				null, 
				null));
	}

	/**
	 * Instantiates a populated RestException with the specified details.
	 * 
	 * @param httpStatus
	 *            an {@code org.springframework.http.HttpStatus}
	 * @param errorCode
	 *            an {@code MOError}
	 * @param message
	 *            a {@code String} or {@code null} if no custom message is available.
	 */
	public MORestException(HttpStatus httpStatus, MOError errorCode, String message) {

		// call the super
		super(new com.ralnoro.commons.rest.util.Error(httpStatus.value(),
				errorCode.getCode(),
				message));
	}
	
}
