/*
 * Resolves a service interface for remote clients. A bean of that type in the owning context wins;
 * otherwise the context's CIServiceRegistry bean supplies the service URL, which is wrapped in an
 * HTTP invoker proxy. The context must be injected before any lookup.
 */
package com.ralnoro.ci.services.common.services.locators;

import com.ralnoro.ci.services.common.services.CIWebServiceLocator;
import com.ralnoro.svcs.registry.client.RegisteredService;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;
import com.ralnoro.svcs.remoting.client.SASClientTicketingProxy;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.Map;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.remoting.httpinvoker.HttpInvokerRequestExecutor;

/**
 * Simple {@link CIWebServiceLocator} implementation for remote clients
 */
class RemoteClientLocator implements CIWebServiceLocator {
	private ApplicationContext context = null;

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getServiceInterface(Class<T> serviceClass)
	{
		Map<String, T> services = this.context.getBeansOfType(serviceClass);

		// When several beans match, the one returned is whichever the map's iterator yields first.
		if (!services.isEmpty()) {
			// a bean is defined in the context; return the first one.
			return services.values().iterator().next();
		}

		// Only a missing CIServiceRegistry bean is caught here and turned into null; failures
		// inside the registry lookup are handled by getServiceFromRegistry.
		try {
			ServiceRegistryInterface sri =
					this.context.getBean("CIServiceRegistry", ServiceRegistryInterface.class);
			return this.<T> getServiceFromRegistry(serviceClass, sri);
		}
		catch (NoSuchBeanDefinitionException e) {
			// okay...we couldn't find anything
			return null;
		}
	}

	@Autowired
	public void setApplicationContext(@NonNull ApplicationContext context)
	{
		this.context = context;
	}

	@Override
	public ApplicationContext getApplicationContext()
	{
		return this.context;
	}

	private <T> T getServiceFromRegistry(Class<T> serviceClass, ServiceRegistryInterface sri)
	{
		if (null == sri) {
			return null;
		}
		// The executor bean is fetched outside the try, so a failure to obtain it propagates to
		// the caller instead of yielding null.
		HttpInvokerRequestExecutor executor = (HttpInvokerRequestExecutor) this.context.getBean("proxiedExecutor");

		// Any Throwable from the registry call or the proxy setup results in null, so an
		// unregistered service comes back as null.
		try {
			RegisteredService rs = sri.getServiceByInterface(serviceClass.getName());
			String url = rs.getUrl();
			final SASClientTicketingProxy proxy = new SASClientTicketingProxy();
			proxy.setServiceInterface(serviceClass);
			proxy.setServiceUrl(url);
			proxy.setHttpInvokerRequestExecutor(executor);
			proxy.afterPropertiesSet();
			return (T) proxy.getObject();
		}
		catch (Throwable t) {
			// don't log because we're short-circuiting logging via the result. It's expected that exceptions will
			// occur here if the service isn't registered. 
		}
		return null;
	}
}
