/*
 * Models a stored process run outcome as four shared constant instances, each wrapping a private
 * int code. Callers read the outcome through the is methods, which compare codes, so two instances
 * with the same code answer alike.
 */
package com.ralnoro.analytics.mo.model.storedprocess;

import java.io.Serializable;

/**
 * Enumeration of values for storedprocess executions status
 */
public class StoredProcessExecutionStatus implements Serializable
{
	private static final long serialVersionUID = 1L;

	private static final int SUCCESS_CODE = 0;
	private static final int ERROR_CODE = 1;
	private static final int WARNING_CODE = 2;
	private static final int NEVER_EXECUTED_CODE = 3;

	public static final StoredProcessExecutionStatus SUCCESS = new StoredProcessExecutionStatus( SUCCESS_CODE );
	public static final StoredProcessExecutionStatus ERROR = new StoredProcessExecutionStatus( ERROR_CODE );
	public static final StoredProcessExecutionStatus WARNING = new StoredProcessExecutionStatus( WARNING_CODE );
	public static final StoredProcessExecutionStatus NEVER_EXECUTED = new StoredProcessExecutionStatus( NEVER_EXECUTED_CODE );

	private int code;

	/**
	 * Private, so only the four constants are built here. A deserialized copy is a new object, so
	 * test it with the is methods rather than with ==.
	 */
	private StoredProcessExecutionStatus( int code )
	{
		this.code = code;
	}

	public boolean isSucess()
	{
		return ( code == SUCCESS_CODE );
	}

	public boolean isError()
	{
		return ( code == ERROR_CODE );
	}

	public boolean isWarning()
	{
		return ( code == WARNING_CODE );
	}

	public boolean isNeverExecuted()
	{
		return ( code == NEVER_EXECUTED_CODE );
	}
}
