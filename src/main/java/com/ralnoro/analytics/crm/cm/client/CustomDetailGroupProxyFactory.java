/*
 * Lazily created single factory for CustomDetailGroupProxy. Only the first call's
 * ApplicationContext is used, because later calls return the existing instance and ignore their
 * argument.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

public class CustomDetailGroupProxyFactory extends WebInterfaceFactory<CustomDetailGroupProxy> {

	private static CustomDetailGroupProxyFactory _factory = null;
	
	protected CustomDetailGroupProxyFactory(ApplicationContext context) {
		super("CustomDetailGroupProxyFactory", context);
	}

	/**
	 * Synchronized so concurrent first calls cannot create two factories.
	 */
	public static synchronized CustomDetailGroupProxyFactory getInstance(ApplicationContext context) {
		if (_factory == null) {
			_factory = new CustomDetailGroupProxyFactory(context);
		}
		return _factory;
	}

}
