package com.ralnoro.ci.services.common.services;

import org.springframework.context.ApplicationContext;

/**
 * Constructs instances of the DebugService remote interface for use internally.
 * 
 */
public class DebugServiceFactory extends CIWebServiceFactoryBase<DebugService>
{

	public DebugServiceFactory(ApplicationContext context, boolean isWebApp)
	{
		// The bean name must match the debug service bean in the HTTP config.
		super("CIDebugService", context, getMethod(isWebApp));
	}

}
