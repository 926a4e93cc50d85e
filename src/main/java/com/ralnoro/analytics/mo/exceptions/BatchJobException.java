/*
 * Wraps a batch job failure as an RC return code plus a message; callers read the code either as
 * the RC value or as its ordinal number.
 */
package com.ralnoro.analytics.mo.exceptions;

import com.ralnoro.analytics.mo.model.error.BatchJobRC.RC;

/**
 * Exception used to store information on failure during batch job tasks
 */
public class BatchJobException extends Exception {
	private static final long serialVersionUID = 1L;
	private final RC returnCode;
	
	public BatchJobException(RC returnCode, String message) {
		super(message);
		this.returnCode = returnCode;
	}
	
	public BatchJobException(Throwable e) {
		// A wrapped throwable always maps to GENERAL_FAILURE and keeps only its message, not the
		// throwable as a cause.
		this(RC.GENERAL_FAILURE, e.getMessage());
	}
	
	public int getReturnCode() {
		// The number is the constant's position in RC, so reordering RC changes every reported
		// number.
		return returnCode.ordinal();
	}

	public RC getRC() {
		return returnCode;
	}
}
