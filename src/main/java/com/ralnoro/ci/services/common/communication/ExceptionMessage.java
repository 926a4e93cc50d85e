/*
 * Carries a CIException through a session queue so the reader sees it when reading the message
 * text.
 */
package com.ralnoro.ci.services.common.communication;

import com.ralnoro.ci.services.common.error.CIException;

public class ExceptionMessage implements AsyncMessage {

	private final CIException exception;
	private static final long serialVersionUID = 1L;

	ExceptionMessage(CIException exception) {
		this.exception = exception;
	}
	
	@Override
	public String getMessage() throws CIException {
		// Rethrows the stored exception on every call.
		throw exception;
	}
}
