package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

/**
 * 
 * This instance provides a reference to the REST-based interface onto CustData.
 * See DataPatternManagerProxy.
 * 
 */

public class DataPatternManagerProxyFactory extends WebInterfaceFactory<DataPatternManagerProxy> {
	
	/**
	 * Created once by the first getInstance call. The properties passed on later calls are
	 * ignored.
	 */
	private static DataPatternManagerProxyFactory _factory = null;
	
	/**
	 * Constructor
	 * @param properties the application context
	 */
	protected DataPatternManagerProxyFactory(ApplicationContext properties) {
		// The name given to super identifies this factory.
		super("DataPatternManagerProxyFactory", properties);
	}
	
	/**
	 * Returns the factory, creating a new one if this is the first time
	 * an instance has been requested.
	 * 
	 * @param properties the application context
	 */
	public static synchronized DataPatternManagerProxyFactory getInstance(ApplicationContext properties) {
		// Only the context from the first call is used; later contexts do not change the instance.
		if(_factory==null)
			_factory = new DataPatternManagerProxyFactory(properties);
		
		return _factory;
	}

	
}
