/*
 * Exposes a synchronized list of package results through getResult, which returns that same list
 * instance on every call. The constructor keeps none of its arguments, and convert changes no
 * state, so the list starts empty and holds only what callers add to it.
 */
package com.ralnoro.bidata.packager.result;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.packager.PackageResult;
import com.ralnoro.bidata.servercontext.ServerContextInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PackageQueryResultConverter
{
	/**
	 * Wrapped with Collections.synchronizedList so single add and get calls from several threads
	 * do not corrupt it; iterating over it still needs a lock on the list itself.
	 */
	private List<PackageResult> packageResultList = Collections.synchronizedList(new ArrayList<PackageResult>());
	
	public PackageQueryResultConverter(ServerContextInterface theServerContext,
												List<PackageQueryResultOptions> thePackageQueryResultOptionsList,
												DataErrorHandlerInterface theDataErrorHandler)
	{
		
	}

	public List<PackageResult> getResult()
	{
		// Returns the live shared list, so anything a caller adds or removes is seen by every
		// other holder of it.
		return packageResultList;
	}

	public void convert()
	{
	}

}
