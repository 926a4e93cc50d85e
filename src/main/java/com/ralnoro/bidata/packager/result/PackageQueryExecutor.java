/*
 * Exposes package query result options through getResultOptions, which returns the held list
 * itself rather than a copy; Collections.synchronizedList wraps the list, so each single call on
 * it is synchronized.
 */
package com.ralnoro.bidata.packager.result;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.servercontext.ServerContextInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PackageQueryExecutor
{
	private List<PackageQueryResultOptions> packageResultOptionList = Collections
	        .synchronizedList(new ArrayList<PackageQueryResultOptions>());

	public PackageQueryExecutor(ServerContextInterface serverContext, List<PackageQueryExecuteOption> executeOptions,
	        DataErrorHandlerInterface dataErrorHandle)
	{
	}

	public List<PackageQueryResultOptions> getResultOptions()
	{

		return packageResultOptionList;
	}

	public void execute()
	{
	}

}
