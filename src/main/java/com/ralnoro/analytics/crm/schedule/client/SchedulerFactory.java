/*
 * Hands out one shared factory that returns the scheduler business interface for a user. The
 * two-argument lookup first asks the web application for a scheduler bean and uses it as is. Only
 * when none is returned does it fall back to the inherited lookup by factory name.
 */
package com.ralnoro.analytics.crm.schedule.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

public class SchedulerFactory extends BusinessInterfaceFactory 
{
	private static SchedulerFactory _singleton = null;
	
	private SchedulerFactory()
	{
		super();
	}
	
	
	/**
	 * Synchronized so that concurrent first calls cannot each create their own instance. The lazy
	 * check then leaves exactly one factory per class loader.
	 */
	public static synchronized SchedulerFactory getInstance()
	{
		if (_singleton == null)
		{
			_singleton = new SchedulerFactory();
		}
		return _singleton;
	}
	
	
	/**
	 * @see com.ralnoro.analytics.crm.client.BusinessInterfaceFactory#getBusinessInterfaceImpl(MAUser)
	 */
	@Override
	public synchronized SchedulerInterface getBusinessInterfaceImpl(MAUser user)  throws ApplicationException, RemoteException
	{
		// A null table means the fallback lookup runs with no extra environment entries.
		return getBusinessInterfaceImpl(user, null);
	}	
	
	
	/**
	 * @see com.ralnoro.analytics.crm.client.BusinessInterfaceFactory#getBusinessInterfaceImpl(MAUser, Hashtable)
	 */
	@Override
	public synchronized SchedulerInterface getBusinessInterfaceImpl(MAUser user, Hashtable ht) throws ApplicationException, RemoteException
	{
		Object resultFromWebApp = getBusinessInterfaceFromWebApp("getSchedulerBean");
	
		// when the web application provides no bean, fall back to the factory lookup by name
		if (resultFromWebApp == null)
		{
			// The inherited name is assigned just before the superclass lookup. Both lookup
			// methods are synchronized on the singleton, so this assignment and the lookup run
			// under the same lock.
			_factoryName = "SchedulerFactory";
			return (SchedulerInterface)super.getBusinessInterfaceImpl(user, ht);
		}
	
		// A bean that does not implement SchedulerInterface fails here with ClassCastException.
		return (SchedulerInterface)resultFromWebApp;
	}
}
