/*
 * Abstract base for REST controllers whose exception handlers turn a CIException into a 400
 * response listing its problems, and anything else into a logged 500 response with the general
 * error text.
 */
package com.ralnoro.ci.services.common.error;

import com.ralnoro.commons.rest.util.Error;

import org.apache.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * Handles common exceptions thrown within CI REST endpoints.  Override 
 * for additional exceptions if necessary.
 */
public abstract class CIRestErrorHandler
{
	private Logger logger = null;

	@ExceptionHandler(value = CIException.class)
	public ResponseEntity<Error> handleCIException(final CIException cie)
	{
		// getDisplayMessages(false) leaves out the exception message, which is already passed
		// separately, so the list holds only the problems.
		return new ResponseEntity<Error>(new Error(HttpStatus.BAD_REQUEST.value(), 
				0, 
				cie.getLocalizedMessage(), 
				cie.getDisplayMessages(false),
				null, null), HttpStatus.BAD_REQUEST);
	}

	@ExceptionHandler(value = Exception.class)
	public ResponseEntity<Error> handleException(final Exception e)
	{
		getLogger().error("Unexpected error when processing request", e);
		return new ResponseEntity<Error>(new Error(HttpStatus.INTERNAL_SERVER_ERROR.value(),
				0,
				Errors.generalError().toLocalString(),
				null, null, null), HttpStatus.INTERNAL_SERVER_ERROR);

	}

	/**
	 * Catches throwables that are not Exceptions, such as Errors, and returns the same 500 body.
	 */
	@ExceptionHandler(value = Throwable.class)
	public ResponseEntity<Error> handleException(final Throwable t)
	{
		getLogger().error("Unknown error when processing request", t);
		return new ResponseEntity<Error>(new Error(HttpStatus.INTERNAL_SERVER_ERROR.value(),
				0,
				Errors.generalError().toLocalString(),
				null, null, null), HttpStatus.INTERNAL_SERVER_ERROR);

	}

	protected Logger getLogger()
	{
		// Created on first use from the runtime class, so log entries are named after the concrete
		// subclass.
		if (logger == null)
		{
			logger = Logger.getLogger(this.getClass());
		}
		return logger;
	}


}
