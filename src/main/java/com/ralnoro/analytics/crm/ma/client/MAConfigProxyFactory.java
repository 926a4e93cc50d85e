/*
 * Supplies MAConfigProxy through the inherited WebInterfaceFactory, under the name
 * MAConfigProxyFactory, from one lazily built instance.
 */
package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

public class MAConfigProxyFactory extends WebInterfaceFactory<MAConfigProxy> {
	private static MAConfigProxyFactory _factory = null;

	private MAConfigProxyFactory(ApplicationContext appContext) {
		super("MAConfigProxyFactory", appContext);
	}

	/**
	 * Only the first call creates the factory, so its appContext is kept and later contexts are
	 * ignored.
	 */
	public static synchronized MAConfigProxyFactory getInstance(ApplicationContext appContext) {
		if (_factory == null) {
			_factory = new MAConfigProxyFactory(appContext);
		}
		return _factory;
	}

}
