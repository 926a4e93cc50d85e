/*
 * Lazily builds a single shared SecurityProxyFactory, which supplies the SecurityProxy through its
 * WebInterfaceFactory base.
 */
package com.ralnoro.analytics.crm.security.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

/**
 * Web Factory that provides the SecurityProxy
 * 
 * @see com.ralnoro.analytics.crm.client.WebInterfaceFactory
 */
public class SecurityProxyFactory extends WebInterfaceFactory<SecurityProxy> {

	/**
	 * Holds the single instance; it stays null until the first getInstance call.
	 */
	private static SecurityProxyFactory _factory = null;
	
	/**
	 * Constructor
	 */
	protected SecurityProxyFactory(ApplicationContext context) {
		super("SecurityProxyFactory", context);
	}

	/**
	 * @return instance of factory
	 */
	public synchronized static SecurityProxyFactory getInstance(ApplicationContext context) {
		// Only the first call's context is used; later calls return the existing factory and
		// ignore their argument.
		if(_factory == null) {
			_factory = new SecurityProxyFactory(context);
		}
		
		return _factory;
	}

}
