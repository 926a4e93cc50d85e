/*
 * Carries an ErrorCode, optionally with a message, a cause and Serializable arguments, for
 * failures in execution-manager calls. Each constructor hands its arguments unchanged to the
 * matching ApplicationException constructor, so all state lives in the superclass.
 */
package com.ralnoro.analytics.crm.execute.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ErrorCode;

import java.io.Serializable;

/**
 * Exception class for ExecutionManagerBean Business Logic Layer methods.
 */
public class ExecutionException extends ApplicationException
{
	/**
	 * Version tag for the serialized form; changing it makes previously serialized instances
	 * unreadable.
	 */
	final private static long serialVersionUID = 2L;

	public ExecutionException( ErrorCode ecode, String msg )
	{
		super( ecode, msg );
	}

    public ExecutionException( ErrorCode ecode, Throwable cause )
    {
        super( ecode, cause );
    }

    public ExecutionException( ErrorCode ecode, String msg, Throwable cause )
    {
        super( ecode, msg, cause );
    }
    
	/**
	 * The args array goes to the superclass together with the error code; ExecutionManagerTest
	 * passes two strings here.
	 */
	public ExecutionException( ErrorCode ecode, Serializable[] args, String msg )
	{
		super( ecode, args, msg );
	}

    public ExecutionException( ErrorCode ecode, Serializable[] args, String msg, Throwable cause )
    {
        super( ecode, args, msg, cause );
    }

    public ExecutionException( ErrorCode ecode, Serializable[] args )
    {
        super( ecode, args );
    }
}
