package com.ralnoro.analytics.crm.execute.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * The factory used to abstract how ExecutionManagerBeans are obtained.  The bean supplied by the web application is
 * preferred; otherwise the generic factory lookup is used.
 */
public class ExecutionManagerFactory extends BusinessInterfaceFactory
{
	/**
	 * Created lazily on first call; access goes through the synchronized getInstance so two
	 * threads cannot each build one.
	 */
	private static ExecutionManagerFactory _singleton = null;

	private ExecutionManagerFactory()
	{
		// enforce singleton
	}

	public static synchronized ExecutionManagerFactory getInstance()
	{
		if (_singleton == null)
		{
			_singleton = new ExecutionManagerFactory();
		}
		return _singleton;
	}

	public ExecutionManagerInterface getBusinessInterfaceImpl(MAUser mau) throws ApplicationException, RemoteException
	{
		return getBusinessInterfaceImpl(mau, null);
	}

	/**
	 * A bean supplied by the web application wins; the generic lookup runs only when it returns
	 * null.
	 */
	public ExecutionManagerInterface getBusinessInterfaceImpl(MAUser mau, Hashtable argHash) throws ApplicationException, RemoteException
	{
		Object resultFromWebApp = getBusinessInterfaceFromWebApp("getExecutionManagerBean");
		if (resultFromWebApp == null)
		{
			// The factory name is set before delegating because the superclass lookup reads it.
			_factoryName = "ExecutionManagerFactory";

			return (ExecutionManagerInterface)super.getBusinessInterfaceImpl(mau, argHash);
		}
		else
		{
			return (ExecutionManagerInterface)resultFromWebApp;
		}
	}
}
