/*
 * Plain text message; getMessage returns the text given to the constructor.
 */
package com.ralnoro.ci.services.common.communication;

import com.ralnoro.ci.services.common.error.CIException;

public class SimpleMessage implements AsyncMessage {

	private static final long serialVersionUID = 1L;

	private final String message;

	public SimpleMessage(String message) {
		this.message = message;
	}

	@Override
	public String getMessage() throws CIException {
		return message;
	}
}
