package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.Constants;
import com.ralnoro.ci.services.common.config.ConfigurationService;
import com.ralnoro.ci.services.common.remoting.CookieSnipingHttpClient;
import com.ralnoro.svcs.config.client.Application;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;
import com.ralnoro.svcs.registry.client.RegisteredService;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;
import com.ralnoro.svcs.remoting.client.SASClientTicketingProxy;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.httpclient.HttpClient;
import org.springframework.remoting.httpinvoker.CommonsHttpInvokerRequestExecutor;
import org.springframework.remoting.httpinvoker.HttpInvokerRequestExecutor;

/**
 * This class simply produces implementations of remote interfaces. These can then be cast to the desired
 * interface class. It should only be used to provide access to non application-web-specific remote
 * interfaces.
 */
public class CIServiceFactoryBase<T>
{
	private final Class<?> serviceClass;
	private final String path;
	private final String serviceName;
	private volatile String sessionServiceUrl = null;
	private static volatile String clientRegistryURL = null;

	protected CIServiceFactoryBase(String ciServiceName, Class<T> serviceClass)
	{
		this.path = "/remote/";
		this.serviceName = ciServiceName;
		this.serviceClass = serviceClass;
	}

	protected String getServiceURL()
	{
		// The URL is resolved once per factory instance and cached; a racing thread may resolve it
		// twice, which yields the same value.
		if (null == sessionServiceUrl)
		{
			String serviceUrl = null;
			// In development mode a system property overrides all lookup; Boolean.getBoolean reads
			// a system property, not the string.
			if (Boolean.getBoolean("sas.development.mode"))
				serviceUrl = System.getProperty("sas.crm.ciShellURL");
			if (serviceUrl == null)
			{
				ConfigurationServiceInterface cs = getClientConfigService();
				if (cs != null)
				{
					List<Application> apps = cs.getApplications();
					// set the correct service URL
					serviceUrl = findCIStudio(apps);
				}
			}
			// Final fallback; throws if the configuration service returns no CI application.
			if (serviceUrl == null)
				serviceUrl = new ConfigurationService().getCIApp().getRegistration().getUrl();

			serviceUrl = serviceUrl.concat(path + serviceName);
			sessionServiceUrl = serviceUrl;
		}
		return sessionServiceUrl;
	}

	private String findCIStudio(@NonNull final List<Application> apps)
	{
		final Map<String, Application> appMap = new TreeMap<String, Application>();
		Application ciStudioApp = null;
		// An exact product id match wins immediately; name matching is only a fallback.
		for (Application app : apps)
		{
			final String pid = app.getConfiguration().getProductId();
			if (Constants.STUDIO_PROD_ID != null && Constants.STUDIO_PROD_ID.equalsIgnoreCase(pid))
			{
				ciStudioApp = app;
				break;
			}
			else
			{
				// fall back to matching the application name
				String applicationName = System.getProperty("sas.ci.appname.override");
				if (applicationName == null)
				{
					applicationName = "Customer Intelligence Studio 6.6";
				}
				if (app.getName().startsWith(applicationName))
				{
					appMap.put(app.getName(), app);
					// it is an ordered map so this keeps only the entry with the greatest name
					if (appMap.size() > 1)
					{
						// Removing the first key drops the lexically smallest name, so after the
						// loop the map holds only the greatest matching name.
						appMap.remove(appMap.keySet().iterator().next());
					}
				}
			}
		}
		if (ciStudioApp == null && !appMap.isEmpty())
		{
			// get the only remaining entry
			ciStudioApp = appMap.values().iterator().next();
		}

		if (null != ciStudioApp)
			return ciStudioApp.getRegistration().getUrl();
		// Null lets getServiceURL fall through to the configuration service lookup.
		return null;
	}

	/**
	 * @return a new instance of a remote interface implementation for this factory. The object returned from
	 *         this method is always for the same class as the factory.
	 */
	protected T getServiceInstance()
	{
		return (T) getInvokerExecutor(serviceClass, getServiceURL());
	}

	/**
	 * Configures then returns the object returned by a {@link SASClientTicketingProxy} implementation.
	 * 
	 * @param <V>
	 * @param serviceClass the service class of type {@link Class<V>}
	 * @param serviceURL the URL to use for this service
	 * @return the object from {@link SASClientTicketingProxy#getObject()}
	 */
	private static <V> V getInvokerExecutor(final Class<V> serviceClass, final String serviceURL)
	{
		final HttpClient httpClient = new CookieSnipingHttpClient();
		final HttpInvokerRequestExecutor executor = new CommonsHttpInvokerRequestExecutor(httpClient);
		final SASClientTicketingProxy sctp = new SASClientTicketingProxy();
		sctp.setServiceInterface(serviceClass);
		sctp.setServiceUrl(serviceURL);
		sctp.setHttpInvokerRequestExecutor(executor);
		// Must run after all setters so the proxy is built with the URL and executor.
		sctp.afterPropertiesSet();
		@SuppressWarnings("unchecked")
		V object = (V) sctp.getObject();
		return object;
	}

	private static ConfigurationServiceInterface getClientConfigService()
	{
		ServiceRegistryInterface sr = getServiceRegistry();
		if (null == sr)
			return null;
		RegisteredService rs = sr.getServiceByInterface(ConfigurationServiceInterface.class.getName());
		if (null == rs)
			return null;
		// Each call builds a new proxy with its own cookie-sniping HTTP client.
		return getInvokerExecutor(ConfigurationServiceInterface.class, rs.getUrl());
	}

	private static ServiceRegistryInterface getServiceRegistry()
	{
		// Without a registry URL set by bootstrap, registry lookup is skipped and callers fall
		// back.
		if (null == clientRegistryURL)
			return null;
		return getInvokerExecutor(ServiceRegistryInterface.class, clientRegistryURL);
	}

	/**
	 * @param url for the server configuration service
	 */
	static void setClientRegistryURL(String url)
	{
		// Static, so it affects every factory in the class loader.
		clientRegistryURL = url;
	}
}
