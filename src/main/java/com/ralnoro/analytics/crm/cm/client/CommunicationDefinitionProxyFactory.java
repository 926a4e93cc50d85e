/*
 * Keeps one shared factory for CommunicationDefinitionProxy, created lazily from the Spring
 * context given to the first getInstance call.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

public class CommunicationDefinitionProxyFactory extends WebInterfaceFactory<CommunicationDefinitionProxy> {

	private static CommunicationDefinitionProxyFactory _factory = null;

	protected CommunicationDefinitionProxyFactory(ApplicationContext context) {
		super("CommunicationDefinitionProxyFactory", context);
	}

	/**
	 * Synchronized so concurrent first calls build only one factory; any context passed on a later
	 * call is ignored.
	 */
	static public synchronized CommunicationDefinitionProxyFactory getInstance(ApplicationContext context) {
	  	if (_factory == null) {
	  		_factory = new CommunicationDefinitionProxyFactory(context);
	  	}
		return _factory;
	}
}
