/*
 * Supplies a single shared factory for CampaignGroupDefinitionProxy, built on WebInterfaceFactory
 * under the fixed name passed to its constructor.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

public class CampaignGroupDefinitionProxyFactory extends WebInterfaceFactory<CampaignGroupDefinitionProxy> {
	private static CampaignGroupDefinitionProxyFactory _factory = null;

	protected CampaignGroupDefinitionProxyFactory(ApplicationContext ctx) {
		super("CampaignGroupDefinitionProxyFactory", ctx);
	}

	/**
	 * @return the singleton instance
	 */
	public static synchronized CampaignGroupDefinitionProxyFactory getInstance(ApplicationContext ctx) {
		// Only the first call's context is used; later calls return the same instance and ignore
		// their argument.
		if (_factory == null) {
			_factory = new CampaignGroupDefinitionProxyFactory(ctx);
		}
		return _factory;
	}
}
