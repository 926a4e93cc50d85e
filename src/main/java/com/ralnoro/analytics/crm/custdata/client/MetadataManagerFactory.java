package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Factory for creating MetadataManagerInterface instances.
 *
 */
public class MetadataManagerFactory extends BusinessInterfaceFactory {
	/* singleton */
	private static MetadataManagerFactory _singleton = null;

	/**
	 * Constructor.
	 */
	private MetadataManagerFactory() {
		// The constructor is private, so getInstance() is the only way to get an instance.
		super();
		// intentionally empty
	}

	/**
	 * Return an instance of a MetadataManagerFactory class.
	 * @return factory
	 */
	public static synchronized MetadataManagerFactory getInstance() {
		// getInstance() is synchronized, so concurrent first calls still create only one instance.
		if( _singleton == null ) {
			_singleton = new MetadataManagerFactory();
		}
		
		return _singleton;
	}

	/**
	 * Return an instance of the MetadataManagerInterface.
	 * @param _user
	 * @return metadata manager
	 * @exception ApplicationException ApplicationException
	 * @exception RemoteException RemoteException
	 */
	public MetadataManagerInterface getBusinessInterfaceImpl( MAUser _user ) throws ApplicationException, RemoteException {
		// Calls the two-argument version with null details.
		return getBusinessInterfaceImpl( _user, null );
	}
	
	/**
	 * A manager bean from the web app is used first; the normal factory path runs only when none
	 * exists.
	 */
	public MetadataManagerInterface getBusinessInterfaceImpl( MAUser givenUser, Hashtable details ) throws ApplicationException, RemoteException {
		Object obj = getBusinessInterfaceFromWebApp( "getMetadataManagerBean" );
		if( obj != null )
			return (MetadataManagerInterface) obj;
		
		// The factory name must be set before the superclass call, which uses it to find the
		// implementation.
		_factoryName = "MetadataManagerFactory";
		return (MetadataManagerInterface) super.getBusinessInterfaceImpl( givenUser, details );
	}
}
