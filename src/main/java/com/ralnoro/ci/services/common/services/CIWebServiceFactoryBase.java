/*
 * Each factory builds its own nested Spring context in the constructor. The context is loaded from
 * the HTTP services XML under the caller's parent context, and its "serviceUrl" placeholder is
 * filled with the application's registered URL plus "/remote". An extra profile chosen by the
 * security method is also made active. After construction, getServiceInstance only looks up the
 * bean named by the service name in that context.
 */
package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.config.ConfigurationService;
import com.ralnoro.ci.services.common.util.SpringUtil;
import com.ralnoro.svcs.config.client.Application;

import java.util.Properties;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.env.ConfigurableEnvironment;

public class CIWebServiceFactoryBase<T>
{
	private final String serviceName;
	final private ApplicationContext context;
	final private SecurityMethod securityMethod;

	public static enum SecurityMethod
	{
		AUTHENTICATION_CLIENT,
		WEBAPP;
	}

	protected CIWebServiceFactoryBase(String ciServiceName, ApplicationContext parentContext,
			SecurityMethod securityMethod)
	{
		this.serviceName = ciServiceName;
		// A null method falls back to WEBAPP, so getProfile always receives a non-null value.
		this.securityMethod = (null == securityMethod) ? SecurityMethod.WEBAPP : securityMethod;
		final PropertySourcesPlaceholderConfigurer pspc = new PropertySourcesPlaceholderConfigurer();
		Properties props = new Properties();
		props.put("serviceUrl", getServiceURL("/remote"));
		pspc.setProperties(props);
		pspc.setPlaceholderPrefix("${");
		pspc.setPlaceholderSuffix("}");

		final String[] config = new String[] { "classpath:spring-config/ci-services-http-config.xml" };
		// Passing false defers the refresh, so the placeholder post-processor and profiles can be
		// set before the beans load at refresh().
		final ClassPathXmlApplicationContext nestedContext = new ClassPathXmlApplicationContext(config, false,
				parentContext);
		nestedContext.addBeanFactoryPostProcessor(pspc);
		final ConfigurableEnvironment env = nestedContext.getEnvironment();
		env.setActiveProfiles(SpringUtil.addActiveProfiles(env.getActiveProfiles(), getProfile(this.securityMethod)));
		nestedContext.refresh();

		this.context = nestedContext;
	}

	protected String getServiceURL(final String path)
	{
		String serviceUrl = null;
		// In development mode, the shell URL system property takes precedence over the configured
		// application lookup.
		if (Boolean.getBoolean("sas.development.mode"))
			serviceUrl = System.getProperty("sas.crm.ciShellURL");
		if (serviceUrl == null)
		{
			final Application app = new ConfigurationService().getCIApp();
			if (app != null)
			{
				serviceUrl = app.getRegistration().getUrl();
			}
		}
		serviceUrl = serviceUrl.concat(path);
		return serviceUrl;
	}

	/**
	 * @return a new instance of a remote interface implementation for this factory. The object returned from
	 *         this method is always for the same class as the factory.
	 */
	@SuppressWarnings("unchecked")
	public T getServiceInstance()
	{
		return (T) context.getBean(serviceName);
	}

	public ApplicationContext getContext()
	{
		return context;
	}

	protected static SecurityMethod getMethod(boolean isWebApp)
	{
		return isWebApp ? SecurityMethod.WEBAPP : SecurityMethod.AUTHENTICATION_CLIENT;
	}

	public SecurityMethod getSecurityMethod()
	{
		return securityMethod;
	}

	/**
	 * WEBAPP maps to "webapp_local" and AUTHENTICATION_CLIENT maps to "secured". Subclasses reach
	 * these through getMethod(isWebApp).
	 */
	private static String getProfile(SecurityMethod method)
	{
		switch (method)
		{
			case WEBAPP:
				return "webapp_local";
			case AUTHENTICATION_CLIENT:
				return "secured";
			default:
				throw new IllegalArgumentException("invalid method: " + String.valueOf(method));
		}
	}
}
