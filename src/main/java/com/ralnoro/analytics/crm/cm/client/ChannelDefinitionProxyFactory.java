package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.WebInterfaceFactory;

import org.springframework.context.ApplicationContext;

/**
 * Factory for retrieving the correct version of the ChannelDefinition proxy
 */
public class ChannelDefinitionProxyFactory extends WebInterfaceFactory<ChannelDefinitionProxy>
{
	/**
	 * Single shared instance. It is created from the first context passed to getInstance, and
	 * later contexts are ignored.
	 */
	private static ChannelDefinitionProxyFactory _factory = null;

	/**
	 * Constructor
	 */
	protected ChannelDefinitionProxyFactory(ApplicationContext context)
	{
		super("ChannelDefinitionProxyFactory", context);
	}

	/**
	 * Get the static instance of the ChannelDefinitionProxyFactory
	 * @param context the application context used to build the web services interface
	 * @return the static instance of the ChannelDefinitionProxyFactory
	 */
	synchronized public static ChannelDefinitionProxyFactory getInstance(ApplicationContext context)
	{
		if(_factory == null)
			_factory = new ChannelDefinitionProxyFactory(context);

		return _factory;
	}
}
