package com.ralnoro.analytics.mo.spring;

import com.ralnoro.analytics.mo.client.security.AuthenticationHelper;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.user.LoginInfo;
import com.ralnoro.analytics.mo.services.IBatchJobService;
import com.ralnoro.analytics.mo.services.IConfigurationService;
import com.ralnoro.analytics.mo.services.IInputDataService;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.ILoginService;
import com.ralnoro.analytics.mo.services.IMigrationService;
import com.ralnoro.analytics.mo.services.IScenarioService;
import com.ralnoro.analytics.mo.services.ISchedulerService;
import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.svcs.authentication.client.AuthenticationException;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

import java.util.Locale;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.BeanFactory;

/**
 * Static facade over the Spring bean factory loaded from the "mo-http-config" configuration; it
 * cannot be instantiated.
 */
public class RemoteServicesManager
{
	private static final Logger log = Logger.getLogger(RemoteServicesManager.class.getName());

	private static BeanFactory appFactory;
	private static AuthenticationHelper authHelper;

	/**
	 * Sets up the authentication helper and loads the HTTP spring configuration.
	 */
	static
	{
		// Any failure here is only logged, so appFactory or authHelper may stay null and later
		// calls then throw NullPointerException.
		try
		{
			authHelper = AuthenticationHelper.getInstance();
			appFactory = Util.loadSpringConfigBeanFactory("mo-http-config");
			log.debug(RemoteServicesManager.class.getSimpleName() + "  appcontext thread == " + Thread.currentThread().getName());
		}
		catch (Exception e)
		{
			log.error(e.getMessage(), e);
		}
	}

	private RemoteServicesManager() {};

	/**
	 * logs into using the provided credentials and returns LoginInfo.
	 * 
	 */
	public static LoginInfo logon(String userName, String password) throws MOException, AuthenticationException
	{
		// Uses the locale held by LocaleHolder for the current context.
		return RemoteServicesManager.logon(userName, password, LocaleHolder.get());
	}

	/**
	 * Logs in with a specific locale.
	 * Use this function if you want to use a non-default locale.
	 * 
	 */
	public static synchronized LoginInfo logon(String userName, String password, Locale locale) throws MOException, AuthenticationException
	{
		// Synchronized so that authentication and the service context reset are not interleaved
		// between threads.
		log.debug("logon(" + userName + " locale==" + locale + ")");
		// Authentication happens before the context reset; if it throws, the existing
		// ServiceContext is left unchanged.
		authHelper.logon(userName, password);

		// must clear old Service context 
		try
		{
			// The cached context is removed and the current one cleared, so the next get() builds
			// a fresh context carrying the new session.
			ServiceContext.removeFromCache(); // sanity check
			ServiceContext.clear();
			ServiceContext.get(); // this re-assigns the session Id to the new session
			log.debug("SESSION ID == " + ServiceContext.get().getSessionId());
		}
		catch (Exception e)
		{
			// Should not happen as ServiceContext.get() creates a serviceContext if one does not exist
			// If a logout has been done then the serviceContext should have been cleared
			log.error(e.getMessage(), e);
		}

		// Runs only after the context reset, so the login service call uses the new session ID.
		LoginInfo loginInfo = getLoginService().login(locale);
		return loginInfo;
	}

	public static synchronized void logout() throws MOException
	{
		// The service-side logout runs first, while the authenticated session still exists;
		// authHelper.logoff() then ends it locally.
		getLoginService().logout();
		authHelper.logoff();
	}

	/**
	 * Looks up the bean by type on every call, so whether a new instance is returned depends on
	 * the bean's scope in the Spring configuration.
	 */
	private static Object createService(Class<?> serviceInterface)
	{
		Object service = appFactory.getBean(serviceInterface);
		log.debug("Created service: " + service);
		return service;
	}
	
	/**
	 * returns a configuration service
	 */
	public static IConfigurationService getConfigurationService()
	{
		return (IConfigurationService) createService(IConfigurationService.class);
	}

	/**
	 * returns a login service
	 */
	public static ILoginService getLoginService()
	{
		return (ILoginService) createService(ILoginService.class);
	}

	/**
	 * returns a input data service
	 */
	public static IInputDataService getInputDataService()
	{
		return (IInputDataService) createService(IInputDataService.class);
	}
		
		/**
		 * returns a scenarioService
		 */
		public static IScenarioService getScenarioService()
		{
			return (IScenarioService) createService(IScenarioService.class);
		}
		
	/**
	 * returns a schedulerService
	 */
	public static ISchedulerService getSchedulerService()
	{
		return (ISchedulerService) createService(ISchedulerService.class);
	}

	/**
	 * returns a batchJobService
	 */
	public static IBatchJobService getBatchJobService()
	{
		return (IBatchJobService) createService(IBatchJobService.class);
	}

	/**
	 * returns the SAS service Registry
	 */
	public static ServiceRegistryInterface getServiceRegistry()
	{
		return (ServiceRegistryInterface) createService(ServiceRegistryInterface.class);
	}

	/**
	 * returns a lockingService
	 */
	public static ILockingService getLockingService()
	{
		return (ILockingService) createService(ILockingService.class);
	}
	
	public static IMigrationService getMigrationService()
	{
		return (IMigrationService) createService(IMigrationService.class);
	}	
}
