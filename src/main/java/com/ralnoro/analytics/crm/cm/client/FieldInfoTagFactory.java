package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Factory responsible for returning the implementation of the BO interface.
 */
public class FieldInfoTagFactory extends BusinessInterfaceFactory {
	
	/**
	 * Created lazily and guarded by the synchronized getInstance.
	 */
	private static FieldInfoTagFactory _singleton = null;
	
	/**
	 * Create a FieldInfoTagFactory.
	 */
	private FieldInfoTagFactory() {
	}
	
	/**
	 * Get the singleton instance of the FieldInfoTagFactory.
	 * 
	 * @return The singleton BusinessInterfaceFactory for field infotags.
	 */
	public synchronized static FieldInfoTagFactory getInstance() {
		if (_singleton == null) {
			_singleton = new FieldInfoTagFactory();
		}
		return _singleton;
	}
	
	/**
	 * Ask the SAS webapp for a copy of the proxy implementation of the FieldInfoTagInterface.
	 * If there is no webapp then a connection to the services tier is established.
	 * 
	 * @return An instance of FieldInfoTagInterface.
	 */
	public synchronized FieldInfoTagInterface getBusinessInterfaceImpl( MAUser user ) throws com.ralnoro.analytics.crm.error.client.ApplicationException, RemoteException {
		// A null Hashtable is passed through to the services-tier path unchanged.
		return getBusinessInterfaceImpl(user, null );
	}
	
	/**
	 * Ask the SAS webapp for a copy of the proxy implementation of the FieldInfoTagInterface.
	 * If there is no webapp then a connection to the services tier is established.
	 * 
	 * @return An instance of FieldInfoTagInterface.
	 */
	public synchronized FieldInfoTagInterface getBusinessInterfaceImpl( MAUser user, Hashtable ht) throws com.ralnoro.analytics.crm.error.client.ApplicationException, RemoteException {
		
		// Get webapp implemented interface.
		FieldInfoTagInterface resultFromWebApp = (FieldInfoTagInterface)getBusinessInterfaceFromWebApp("getCiFieldInfoTag");
		
		// Always use webapp implemented interface if available.
		if (resultFromWebApp == null) {
			// Web app not used, create a connection to services.
			_factoryName = "FieldInfoTagFactory";
			// The inherited lookup's result is cast, so a wrong type fails here with a
			// ClassCastException.
			return (FieldInfoTagInterface)super.getBusinessInterfaceImpl(user, ht);
		}
		
		return resultFromWebApp;
	}	
}
