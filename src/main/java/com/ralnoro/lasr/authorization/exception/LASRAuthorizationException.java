/*
 * Defines an unchecked exception that pairs an EnumErrorCode with the usual message or cause, so
 * callers can branch on the code rather than parse text; constructors without a code use Generic.
 */
package com.ralnoro.lasr.authorization.exception;

public class LASRAuthorizationException extends RuntimeException
{
	private static final long serialVersionUID = 1L;
	private EnumErrorCode _errorCode;
	
	public LASRAuthorizationException()
	{
		this(EnumErrorCode.Generic);
	}
	
	public LASRAuthorizationException(String message)
	{
		super(message);
		_errorCode = EnumErrorCode.Generic;
	}
	
	public LASRAuthorizationException(Throwable cause)
	{
		super(cause);
		_errorCode = EnumErrorCode.Generic;
	}
	
	/**
	 * Sets neither message nor cause; the no-argument constructor routes here with Generic, and a
	 * null code is stored as given.
	 */
	public LASRAuthorizationException(EnumErrorCode errorCode)
	{
		_errorCode = errorCode;
	}
	
	public LASRAuthorizationException(EnumErrorCode errorCode, Throwable cause)
	{
		super(cause);
		_errorCode = errorCode;
	}
	
	public LASRAuthorizationException(EnumErrorCode errorCode, String message)
	{
		super(message);
		_errorCode = errorCode;
	}

	public EnumErrorCode getErrorCode()
	{
		return _errorCode;
	}

	/**
	 * The code stays mutable after construction, so a catcher can reclassify the exception before
	 * rethrowing it.
	 */
	public void setErrorCode(EnumErrorCode errorCode)
	{
		_errorCode = errorCode;
	}

	@Override
	public String toString()
	{
		return "LASRAuthorizationException{_errorCode="+ _errorCode + "} " + super.toString();
	}
}
