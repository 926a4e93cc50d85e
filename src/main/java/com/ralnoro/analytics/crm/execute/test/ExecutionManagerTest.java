/*
 * Implements the execution manager for exercising callers. Its SID-based execute methods either
 * fail on request or print the directive and its arguments to standard output and return a result
 * that names the directive. The two interface methods return null.
 */
package com.ralnoro.analytics.crm.execute.test;

import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.error.client.ErrorCode;
import com.ralnoro.analytics.crm.execute.client.ExecutionException;
import com.ralnoro.analytics.crm.execute.client.ExecutionManagerInterface;
import com.ralnoro.analytics.crm.execute.client.ExecutionResultDO;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.crm.task.client.AsyncProxyTokenVO;
import com.ralnoro.ci.services.common.communication.AsyncKey;

import java.rmi.RemoteException;

public class ExecutionManagerTest implements ExecutionManagerInterface
{
	/**
	 * Delegates with a null targetOwner, so no owner text appears in the printed line.
	 */
	public ExecutionResultDO execute( SID sid, String runType, String[] input, AsyncKey commKey ) throws ExecutionException
	{
		return execute( sid, runType, null, input, commKey );
	}

	public ExecutionResultDO execute( SID sid, String runType, String targetOwner, String[] input, AsyncKey commKey ) throws
	        ExecutionException
	{
		// Special runType values let a caller force either failure path. runType must be non-null,
		// because equals is called on it.
		if ( runType.equals( "throwExecutionException" ) )
		{
			throw new ExecutionException( ErrorCode.EXECUTION_FAILED, new String[]
			{ "dummy", "some root cause" }, "ExecutionManagerTest throwing ExecutionException as request." );
		}
		
		if ( runType.equals( "throwRuntimeException" ) )
		{
			throw new RuntimeException( "ExecutionManagerTest throwing RuntimeException as request." );
		}

		// For example, runType "camp", no owner and input {"a","b"} print "ExecutionManagerTest
		// (received directive and 2 arguments): camp  a b". input must be non-null, because its
		// length is read.
		StringBuffer sb = new StringBuffer();
		sb.append( "ExecutionManagerTest (received directive" );
		if ( targetOwner != null )
			sb.append( ", uniqueId," );
		sb.append( " and " );
		sb.append( input.length );
		sb.append( " arguments): " );
		sb.append( runType );
		// The owner is appended with no separator, straight after runType.
		if ( targetOwner != null )
			sb.append( targetOwner );
		sb.append( " " );
		for ( int ii = 0; ii < input.length; ii++ )
		{
			sb.append( " " );
			sb.append( input[ii] );
		}
		System.out.println( sb );
		ExecutionResultDO result = new ExecutionResultDO( runType );
		return result;
	}

	public AsyncProxyTokenVO execute( String runType, String[] input, AsyncKey commKey ) throws RemoteException, ExecutionException,
	        CodingException
	{
		// Returns null rather than a token, so callers that go through the interface get no job
		// handle.
		return null;
	}

	public AsyncProxyTokenVO execute( String runType, String targetOwner, String[] input, AsyncKey commKey ) throws  RemoteException,
	        ExecutionException, CodingException
	{
		return null;
	}

}
