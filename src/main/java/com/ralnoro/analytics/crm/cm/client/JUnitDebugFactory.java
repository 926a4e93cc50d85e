/*
 * Supplies JUnitDebug through one lazily created factory registered under the name
 * JUnitDebugFactory.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

public class JUnitDebugFactory extends WebInterfaceFactory<JUnitDebug> {
	
	private static JUnitDebugFactory _factory = null;

	protected JUnitDebugFactory(ApplicationContext ac) {
		super("JUnitDebugFactory", ac);
	}

	/**
	 * The context passed on the first call is kept; contexts passed on later calls are ignored.
	 */
	public static synchronized JUnitDebugFactory getInstance(ApplicationContext applicationContext) {
		if(_factory == null) {
			_factory = new JUnitDebugFactory(applicationContext);
		}
		return _factory;
	}
}
