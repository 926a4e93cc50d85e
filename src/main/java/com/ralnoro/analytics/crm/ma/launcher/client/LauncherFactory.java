package com.ralnoro.analytics.crm.ma.launcher.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

public class LauncherFactory extends BusinessInterfaceFactory {
	
	private static LauncherFactory _singleton;
	
	/**
	 * Get the singleton instance of this class
	 * @return LauncherFactory instance
	 */
	public synchronized static LauncherFactory getInstance() {
		// The lazy creation relies on the method being synchronized, so only one instance is ever
		// built.
		if ( _singleton == null )
			_singleton = new LauncherFactory();
		return _singleton;
	}
	
	private LauncherFactory() {}
	
	public synchronized Launcher getBusinessInterfaceImpl(MAUser user)throws ApplicationException, RemoteException {
		return getBusinessInterfaceImpl(user, null);
	}

	public synchronized Launcher getBusinessInterfaceImpl(MAUser user,
			Hashtable ht) throws ApplicationException, RemoteException {
		Launcher result = null;
		//check if the webapp has an existing implementation of this service
		Launcher resultFromWebApp = (Launcher)getBusinessInterfaceFromWebApp("getLauncher");
		// An implementation exposed by the web application takes priority; the superclass lookup
		// is used only when none exists.
		if ( resultFromWebApp == null ) {
			//the impl of this service isn't provided by the web server.
			_factoryName = "LauncherFactory";            
			result = (Launcher)super.getBusinessInterfaceImpl(user, ht);        
		} else {
			result = resultFromWebApp;
		}
		return result;		
	}
	
	/**
	 * This returns the ordinary Launcher from getBusinessInterfaceImpl, with no separate
	 * report-export lookup.
	 */
	public Launcher getReportExportImpl(MAUser user) throws ApplicationException,RemoteException{
	    return getBusinessInterfaceImpl(user);
	}
}
