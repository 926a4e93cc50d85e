/*
 * Supplies InboundAssetsProxy through a single shared factory registered under the name
 * InboundAssetsProxyFactory.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

public class InboundAssetsProxyFactory extends WebInterfaceFactory<InboundAssetsProxy> {
	private static InboundAssetsProxyFactory _factory = null;
	
	protected InboundAssetsProxyFactory(ApplicationContext ac) {
		super("InboundAssetsProxyFactory", ac);
	}

	/**
	 * Only the first call's ApplicationContext is used; later calls return the existing factory
	 * and ignore their argument.
	 */
	public static synchronized InboundAssetsProxyFactory getInstance(ApplicationContext applicationContext) {
		if(_factory == null) {
			_factory = new InboundAssetsProxyFactory(applicationContext);
		}
		return _factory;
	}

}
