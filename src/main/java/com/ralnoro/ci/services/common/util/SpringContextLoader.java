package com.ralnoro.ci.services.common.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericXmlApplicationContext;

/**
 * Starts a Spring context from an XML configuration outside a web container and makes it the
 * context of ContextHolder.
 */
public class SpringContextLoader
{
	private SpringContextLoader()
	{
	}

	/**
	 * @param configLocation the resource location of the configuration, such as
	 *            "classpath:spring-config/context.xml"
	 * @return the started context
	 */
	public static ApplicationContext loadContext(String configLocation)
	{
		GenericXmlApplicationContext context = new GenericXmlApplicationContext();
		context.load(configLocation);
		// refresh must come after load because it creates the beans. ContextHolder only receives
		// the context once it has started.
		context.refresh();
		new ContextHolder().setApplicationContext(context);
		return context;
	}
}
