/*
 * Static Spring helpers that load a classpath XML application context, fetch a bean from the
 * shared context found through SingletonBeanFactoryLocator, and pass encoded password strings to
 * the library decoder. The config file name depends on the development-mode system property and on
 * whether a local variant exists. The Spring helpers log their bootstrap or load failures and
 * return null instead of throwing.
 */
package com.ralnoro.analytics.mo.spring;

import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.access.BeanFactoryLocator;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.beans.factory.access.BootstrapException;
import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Util 
{
    private static final Logger				log 	=Logger.getLogger(Util.class.getName());
    
    /**
     * Read once when the class loads; changing the system property later has no effect here.
     */
    private final static boolean developmentMode = Boolean.getBoolean("sas.development.mode");
    private final static String SERVICES_PREFIX = "classpath:spring-config/";
    private final static String LOCAL_SERVICES_SUFFIX = "-use-local-mid-tier-services.xml";
    private final static String REMOTE_SERVICES_SUFFIX = ".xml";
	public final static String LOGIN_CONFIG = "mo-login-config";
	public final static String HTTP_CONFIG = "mo-http-config";
    
    public static String getDecodedValue(String value) throws SasPasswordEncodingException
	{
		String	decodedValue	= SasPasswordString.decode(value);
		
		return decodedValue;
	}
    
    /**
     * Looks up the factory registered as "ctx" in the locator's definitions and returns the bean
     * with this id. A BootstrapException is logged and yields null, but other bean lookup
     * exceptions propagate.
     */
    public static Object createSpringFactoryObject(String beanId){
		Object object = null;
		try{
			// Use the singleton factory locator to get the application context.
			BeanFactoryLocator bfl = SingletonBeanFactoryLocator.getInstance();
			BeanFactoryReference bfr = bfl.useBeanFactory("ctx");
			BeanFactory bf = bfr.getFactory();
			// Use the application context to get the requested bean.
			object = bf.getBean(beanId);
		}catch (BootstrapException e) {
			log.error("spring boot strap exception: " + e.getMessage());
		}
		
		return object;
		
	}
    
	public static BeanFactory loadSpringConfigBeanFactory(String configName) {
		// Assumes a local variant exists, so development mode switches this call to the local
		// file.
		return loadSpringConfigBeanFactory(configName, true);
	}
		
	public static BeanFactory loadSpringConfigBeanFactory(String configName, boolean hasLocalConfig)
	{
		BeanFactory appFactory = null;

		try
		{
			// For example, "mo-http-config" becomes classpath:spring-config/mo-http-config.xml
			// normally, or classpath:spring-config/mo-http-config-use-local-mid-tier-services.xml
			// in development mode when hasLocalConfig is true.
			String				configLocation	= SERVICES_PREFIX + configName;
			ApplicationContext	appContext		= null;

			/** 
			 * In development mode, configurations that have a local variant
			 * use the local mid-tier services definition file instead of
			 * the remote one.
			 */
			if (developmentMode && hasLocalConfig)
			{
				configLocation += LOCAL_SERVICES_SUFFIX;
			}
			else
			{
				configLocation += REMOTE_SERVICES_SUFFIX;
			}

			log.debug("loading client spring config: " + configLocation);

			appFactory = new ClassPathXmlApplicationContext(configLocation);
			log.debug(Util.class.getSimpleName() + "  appcontext thread == " + Thread.currentThread().getName());
		}
		catch (Exception e)
		{
			// Any load failure is only logged, so callers get a null factory and must handle it.
			log.error(e.getMessage(), e);
		}

		return appFactory;
	}
}
