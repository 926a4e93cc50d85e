/*
 * Lazily created singleton that hands out the data pattern manager. It first asks the web
 * application for a mapped bean and falls back to the inherited lookup, with optional JNDI
 * overrides, only when none is supplied.
 */
package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

public class DataPatternManagerFactory extends BusinessInterfaceFactory {

	//The Singleton
	private static DataPatternManagerFactory _singleton = null;
	
	//We don't want to instantiate it!
	private DataPatternManagerFactory() { }
	
	/**
	 * Synchronized so concurrent first calls create a single instance.
	 */
	public static synchronized DataPatternManagerFactory getInstance() {
		if(null==_singleton)
			_singleton = new DataPatternManagerFactory();
		
		return _singleton;
	}
	
	public DataPatternManagerInterface getDataPatternManager() throws ApplicationException,RemoteException{
		// Passes a null user, so the lookup runs with no user context.
		return getBusinessInterfaceImpl(null);
	}
	
	/**
	 * @see com.ralnoro.analytics.crm.client.BusinessInterfaceFactory#getBusinessInterfaceImpl(MAUser)
	 */
	@Override
	public synchronized DataPatternManagerInterface getBusinessInterfaceImpl(MAUser user) throws ApplicationException, RemoteException {
		return getBusinessInterfaceImpl(user, (Hashtable)null);
	}
	
	@Override
	public synchronized DataPatternManagerInterface getBusinessInterfaceImpl(MAUser user, Hashtable overrideJNDI) throws ApplicationException, RemoteException {
		//Allow the web app to pass in it's mapping of the Data Pattern Manager
		Object dpm = getBusinessInterfaceFromWebApp("getDataPatternManagerBean");
		// A bean from the web app wins and is returned with the user and overrides unused;
		// otherwise the factory name is set before the superclass lookup.
		if (null==dpm) {
			_factoryName="DataPatternManagerFactory";
			return (DataPatternManagerInterface) super.getBusinessInterfaceImpl(user,overrideJNDI);
		}
		return (DataPatternManagerInterface) dpm;
	}
}
