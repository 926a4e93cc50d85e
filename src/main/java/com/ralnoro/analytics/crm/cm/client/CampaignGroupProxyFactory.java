/*
 * Lazily created singleton factory for CampaignGroupProxy, built on WebInterfaceFactory under the
 * name CampaignGroupProxyFactory.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

public class CampaignGroupProxyFactory extends WebInterfaceFactory<CampaignGroupProxy> {
	private static CampaignGroupProxyFactory _factory = null;

	@SuppressWarnings("unchecked")
	protected CampaignGroupProxyFactory(ApplicationContext context) {
		super("CampaignGroupProxyFactory", context);
	}

	public synchronized static CampaignGroupProxyFactory getInstance(ApplicationContext context) {
		// Only the first call's context is used; later calls return the existing factory and
		// ignore their argument, and synchronized stops two threads each building one.
		if (_factory == null) {
			_factory = new CampaignGroupProxyFactory(context);
		}
		return _factory;
	}
    
 
}
