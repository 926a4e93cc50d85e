/*
 * Keeps one proxy factory, which is registered with WebInterfaceFactory under the name
 * TreatmentCampaignSetProxyFactory and created on the first getInstance call.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

public class TreatmentCampaignSetProxyFactory extends WebInterfaceFactory<TreatmentCampaignSetProxy>
{
	private static TreatmentCampaignSetProxyFactory _factory = null;

	protected TreatmentCampaignSetProxyFactory(ApplicationContext applicationContext)
	{
		super("TreatmentCampaignSetProxyFactory", applicationContext);
	}

	/**
	 * Later calls return the first instance and ignore the ApplicationContext they pass.
	 */
	public static synchronized TreatmentCampaignSetProxyFactory getInstance(
			ApplicationContext applicationContext)
	{
		if (_factory == null)
		{
			_factory = new TreatmentCampaignSetProxyFactory(applicationContext);
		}
		return _factory;
	}
}
