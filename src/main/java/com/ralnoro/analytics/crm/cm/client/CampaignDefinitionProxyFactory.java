/*
 * Keeps one lazily created factory, built from the ApplicationContext passed to the first
 * getInstance call.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

public class CampaignDefinitionProxyFactory extends WebInterfaceFactory<CampaignDefinitionProxy>
{
  private static CampaignDefinitionProxyFactory _factory = null;
  
	protected CampaignDefinitionProxyFactory(ApplicationContext context)
	{
		super("CampaignDefinitionProxyFactory", context);
	}

	/**
	 * Gets the only instance of the Factory.
	 * 
	 * @return The only instance of the Factory
	 */
	public static synchronized CampaignDefinitionProxyFactory getInstance(ApplicationContext context)
	{
    // Later calls return the existing instance and ignore their context argument. The synchronized
    // modifier stops two threads from each creating a factory.
    if (_factory == null)
    {
      _factory = new CampaignDefinitionProxyFactory(context);
    }
    return _factory;
	}
}
