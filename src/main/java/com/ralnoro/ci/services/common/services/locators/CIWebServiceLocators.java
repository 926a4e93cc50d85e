package com.ralnoro.ci.services.common.services.locators;

import com.ralnoro.ci.services.common.config.ConfigurationService;
import com.ralnoro.ci.services.common.services.CIWebServiceLocator;
import com.ralnoro.ci.services.common.util.SpringUtil;
import com.ralnoro.svcs.config.client.Application;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.Properties;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;

/**
 * Utility class that returns {@link CIWebServiceLocator} instances for the local/non-remote and the remote environments.
 */
public class CIWebServiceLocators {

	public static CIWebServiceLocator remoteLocator(ApplicationContext bootstrapContext)
	{
		PropertySourcesPlaceholderConfigurer pspc = new PropertySourcesPlaceholderConfigurer();
		Properties props = new Properties();
		props.put("serviceUrl", getServiceURL());
		pspc.setProperties(props);
		pspc.setPlaceholderPrefix("${");
		pspc.setPlaceholderSuffix("}");

		String[] config = { "classpath:spring-config/ci-services-http-config.xml" };

		// The bootstrap context is the parent, so beans in the HTTP config can reference its
		// beans.
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(config, false, bootstrapContext);

		// Must be registered before refresh, or the serviceUrl placeholder in the XML stays
		// unresolved.
		context.addBeanFactoryPostProcessor(pspc);

		// Adds "secured" to whatever profiles are already active; this must happen before refresh
		// for profile-specific beans to be chosen.
		context.getEnvironment().setActiveProfiles(
			SpringUtil.addActiveProfiles(context.getEnvironment().getActiveProfiles(), "secured"));
		context.refresh();

		RemoteClientLocator rv = (RemoteClientLocator) context.getBean("ServiceLocator");
		return rv;
	}

	/**
	 * Convenience/simple method to get a ServiceLocator for the webapp environment.
	 * @param serviceContext the ApplicationContext that can be used by the new ServiceLocator for managing services.
	 * @param registry specifies the ServiceRegistryInterface to be used when locating services. If null then all
	 * 	lookups will be to local beans. 
	 */
	public static CIWebServiceLocator webAppLocator(@NonNull ApplicationContext serviceContext, ServiceRegistryInterface registry)
	{
		// The serviceUrl placeholder is resolved using a Spring PropertySourcesPlaceholderConfigurer.
		PropertySourcesPlaceholderConfigurer pspc = new PropertySourcesPlaceholderConfigurer();
		Properties props = new Properties();
		props.put("serviceUrl", getServiceURL());
		pspc.setProperties(props);
		pspc.setPlaceholderPrefix("${");
		pspc.setPlaceholderSuffix("}");

		String[] config = { "classpath:spring-config/ci-services-http-local-config.xml" };

		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(config, false, serviceContext);

		context.addBeanFactoryPostProcessor(pspc);
		context.refresh();

		WebAppClientLocator rv = (WebAppClientLocator) context.getBean("ServiceLocator");

		// The registry goes to the front of the list, so it is tried before any autowired
		// registries.
		if (null != registry) {
			rv.setServiceRegistry(registry);
		}

		return rv;
	}

	/**
	 * Returns the remote service URL for the services to be returned from the {@link RemoteClientLocator}
	 * 
	 * @return the remote service URL for the services to be returned from the {@link RemoteClientLocator}
	 */
	public static String getServiceURL()
	{
		// uses the default path
		return getServiceURL(null);
	}

	/**
	 * Returns the full URL with the specified path
	 * 
	 * @param path the path of the URL to be appended onto the URL shared globally for services
	 * @return the full URL with the specified path
	 */
	public static String getServiceURL(String path)
	{
		if (null == path) {
			path = "/remote";
		}
		String serviceUrl = null;

		// In development mode, a system property can override the registered URL.
		if (Boolean.getBoolean("sas.development.mode")) {
			serviceUrl = System.getProperty("sas.crm.ciShellURL");
		}

		if (serviceUrl == null) {
			Application app = new ConfigurationService().getCIApp();

			if (app != null) {
				serviceUrl = app.getRegistration().getUrl();
			}
		}

		serviceUrl = serviceUrl.concat(path);
		return serviceUrl;
	}

}
