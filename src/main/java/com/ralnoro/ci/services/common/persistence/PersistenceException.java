/*
 * Persistence-layer ServicesException built from an ErrorCode supplied by Errors, optionally
 * carrying the underlying cause.
 */
package com.ralnoro.ci.services.common.persistence;

import com.ralnoro.ci.services.common.error.ErrorCode;
import com.ralnoro.ci.services.common.error.ServicesException;

/**
 * Services persistence-specific error base class.
 *
 */
public class PersistenceException extends ServicesException{
	
	private static final long serialVersionUID = 1L;

	public PersistenceException(ErrorCode ec, Throwable cause) {
		super(ec,cause);
	}

	public PersistenceException(ErrorCode ec) {
		super(ec);
	}
}
