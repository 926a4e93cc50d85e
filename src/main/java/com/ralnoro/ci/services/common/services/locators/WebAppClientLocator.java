/*
 * Finds a service implementation for the web application. A bean of the requested type in the
 * owning context is returned first; only when none exists are the configured registries asked, and
 * a hit is wrapped in an HTTP invoker proxy. The registry that last produced a proxy is kept in
 * instance state.
 */
package com.ralnoro.ci.services.common.services.locators;

import com.ralnoro.ci.services.common.services.CIWebServiceLocator;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.svcs.registry.client.RegisteredService;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;
import com.ralnoro.svcs.remoting.client.SASClientTicketingProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.remoting.httpinvoker.HttpInvokerRequestExecutor;

/**
 * Basic implementation of {@link CIWebServiceLocator}, used for cracking service names given various connectivity mechanisms.
 */
class WebAppClientLocator implements CIWebServiceLocator {
	
	/**
	 * Registries are consulted in list order, and the single-registry setter inserts at the front,
	 * so that registry is tried before autowired ones.
	 */
	private List<ServiceRegistryInterface> serviceRegistries = new ArrayList<ServiceRegistryInterface>();
	private ServiceRegistryInterface lastSuccessfulRegistry = null;
	private ApplicationContext context = null;

	/**
	 * This is optional injection: with no registry beans, Spring skips this call and the list
	 * stays empty.
	 */
	@Autowired(required = false)
	public void setServiceRegistry(List<ServiceRegistryInterface> registryList)
	{
		this.serviceRegistries.addAll(CollectionUtil.nonNullList(registryList));
	}

	public void setServiceRegistry(ServiceRegistryInterface registry)
	{
		// A null registry can be stored here; getServiceFromRegistry returns null for it, so the
		// lookup loop just moves on.
		this.serviceRegistries.add(0, registry);
	}

	@Autowired
	public void setApplicationContext(ApplicationContext owningContext)
	{
		this.context = owningContext;
	}

	@Override
	public <T> T getServiceInterface(Class<T> serviceClass)
	{
		Map<String, T> services = this.context.getBeansOfType(serviceClass);

		if (services.isEmpty()) {
			T rv = getServiceFromRegistry(serviceClass, this.lastSuccessfulRegistry);
			// Each registry is tried in turn. The first non-null proxy ends the loop and its
			// registry is recorded; if none answers, rv keeps the null from the last attempt.
			for (ServiceRegistryInterface sri : this.serviceRegistries) {
				rv = getServiceFromRegistry(serviceClass, sri);
				if (null != rv) {
					this.lastSuccessfulRegistry = sri;
					break;
				}
			}
			return rv;
		}
		return services.entrySet().iterator().next().getValue();
	}

	private <T> T getServiceFromRegistry(Class<T> serviceClass, ServiceRegistryInterface sri)
	{
		if (null == sri) {
			return null;
		}
		// The proxiedExecutor lookup sits outside the try, so a failure there throws rather than
		// returning null.
		HttpInvokerRequestExecutor executor = (HttpInvokerRequestExecutor) this.context.getBean("proxiedExecutor");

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

	@Override
	public ApplicationContext getApplicationContext()
	{
		return this.context;
	}
}
