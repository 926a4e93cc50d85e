/*
 * Declares two ways to run a directive, named by runType, over string inputs; both return an
 * AsyncProxyTokenVO for the asynchronous job tied to commKey. The second form also takes a
 * targetOwner.
 */
package com.ralnoro.analytics.crm.execute.client;

import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.task.client.AsyncProxyTokenVO;
import com.ralnoro.ci.services.common.communication.AsyncKey;

import java.rmi.RemoteException;

/**
 * Executes a directive (see ExecutionManagerDirectives) and returns a token for the asynchronous job.
 */
public interface ExecutionManagerInterface
{
	public AsyncProxyTokenVO execute( String runType, String[] input, AsyncKey commKey ) throws
	        RemoteException, ExecutionException, CodingException;

	public AsyncProxyTokenVO execute( String runType, String targetOwner, String[] input, AsyncKey commKey ) throws
	        RemoteException, ExecutionException, CodingException;
}
