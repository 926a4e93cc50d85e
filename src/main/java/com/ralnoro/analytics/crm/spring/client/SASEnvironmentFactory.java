/*
 * Finds the service registry URL and the JMS JNDI settings for the client. init stops at the first
 * source that yields a registry. It checks the sas.crm.clientConfigServiceURL system property read
 * at construction, then the serviceURL DAO, then the environment definition named by
 * env.definition.location, and finally the clientConfigServiceURL bean of a Spring XML file. The
 * getters run init lazily while their value is null. getJndiTemplate merges the JMS values from
 * the environment file with the defaults given through setJmsProperties. The environment name is
 * static, so it is shared by every instance.
 */
package com.ralnoro.analytics.crm.spring.client;

import com.ralnoro.analytics.crm.error.client.ErrorCode;
import com.ralnoro.analytics.crm.error.client.UserException;
import com.ralnoro.framework.services.config.dao.ServiceURL;
import com.ralnoro.framework.services.config.dao.ServiceURLDAO;
import com.ralnoro.svcs.environment.Component;
import com.ralnoro.svcs.environment.Environment;
import com.ralnoro.svcs.environment.EnvironmentManager;
import com.ralnoro.svcs.environment.xml.XmlEnvironmentManager;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jndi.JndiTemplate;

public class SASEnvironmentFactory {
	private static final String SERVICE_CONTEXT_KEY = "/sas/auto/services/";
	private static final String REGISTRY_SERVICE_INTERFACE = "com.ralnoro.svcs.registry.client.ServiceRegistryInterface";
	private static final boolean developmentMode = Boolean.getBoolean("sas.development.mode");
    /**
     * When the system property is set, init returns at once and no other source is consulted.
     */
    protected String _serviceRegistry = System.getProperty( "sas.crm.clientConfigServiceURL" );

	private static final String INITIAL_CONTEXT_KEY = "java.naming.factory.initial";
	private static final String PROVIDER_URL_KEY = "java.naming.provider.url";

    private static final String CI_CORE_JMS = "CI Core JMS";

    /**
     * Static, so setting it through any instance or through init(envLevel) affects every instance.
     */
    private static String _envName;

    /**
     * Filled only from the "CI Core JMS" component in tryEnvironmentFile; both fields stay null
     * otherwise.
     */
    private String _jmsInitialContext = null;
    private String _jmsProviderURL = null;

    /**
     * Set only by setJmsProperties and used by getJndiTemplate only as a fallback.
     */
    private String _defaultInitialContext;
    private String _defaultProviderURL;

    /**
     * While this is null, tryBootStrap only logs and skips the lookup.
     */
    private ServiceURLDAO serviceURLDAO;
    private static final Log LOGGER = LogFactory.getLog(SASEnvironmentFactory.class);

    public void setServiceURLDAO( ServiceURLDAO dao ) {
        serviceURLDAO = dao;
    }

    public void init( String envLevel ) throws UserException {
        // The name must be set before init so that tryEnvironmentFile selects that environment; it
        // has no effect if a registry is already known.
        setEnvironmentName(envLevel);
        init();
    }

    public void init() throws UserException {

        // Once a registry is known, later calls reload nothing, including the JMS settings.
        if( _serviceRegistry != null ) return;

		boolean tryBootStrap = true;
		if( tryBootStrap )
			tryBootStrap();

        // Each later source runs only if the earlier ones left the registry null.
        if( _serviceRegistry == null )
        	tryEnvironmentFile();

        if( _serviceRegistry == null )
        	trySpringProperties();

		if (LOGGER.isDebugEnabled())
			LOGGER.debug("Using service registry " + _serviceRegistry);
    }

    /**
     * Asks the DAO for URLs under the context "/sas/auto/services/" for the registry interface and
     * takes the first one; a null or empty result leaves the registry unchanged.
     */
    protected void tryBootStrap() {

        if( null != serviceURLDAO ) {
			ServiceURL request = new ServiceURL();
			request.setContext( SERVICE_CONTEXT_KEY );
			request.setService( REGISTRY_SERVICE_INTERFACE );

            List<ServiceURL> urls = serviceURLDAO.getServiceURLsForContextService(request);

            if( null != urls && urls.size() > 0 ) {
                ServiceURL url = urls.get(0);
                setServiceRegistry( url.getURL() );
            } else {
				if (LOGGER.isDebugEnabled())
					LOGGER.debug("Unable to lookup ServiceRegistry in serviceURL DAO.");
            }
        } else {
			if (LOGGER.isDebugEnabled())
				LOGGER.debug("ServiceURL DAO not set. Not running in mid-tier.");
        }
    }
    protected void tryEnvironmentFile() throws UserException {
		// A null or empty property skips this source entirely.
		String URL = System.getProperty("env.definition.location");

    	if (URL != null && URL.length() > 0) {
            try
            {
                if( LOGGER.isDebugEnabled() ) LOGGER.debug("Using definition location " + URL);

                EnvironmentManager em = new XmlEnvironmentManager();
                Environment env = null;

                // A non-empty name selects that environment, otherwise the default is used; a name
                // missing from the map gives null, and nothing is set.
                if( _envName != null && _envName.length() > 0 ) {
                    Map<String, Environment> map = em.getEnvironments();
                    env = map.get( _envName );
                } else {
                    env = em.getDefaultEnvironment();
                }


                if( env != null ) {
                    // env.getServiceRegistry may itself be null, in which case init still falls
                    // through to the Spring source.
                    setServiceRegistry(env.getServiceRegistry());

                	Component comp = env.getComponent( CI_CORE_JMS );

                    // JMS values come only from this component; without it they stay null and
                    // getJndiTemplate uses the defaults.
                    if( comp != null ) {
                	   setJmsInitialContext(comp.getInitialContext());
                	   setJmsProviderURL(comp.getProviderUrl());
                    }

                }

            }
            catch( Exception e )
            {
                // Any failure while reading the definition surfaces as FAILED_TO_FIND_ENVIRONMENT.
                throw new UserException(ErrorCode.FAILED_TO_FIND_ENVIRONMENT, "Bad Configuration", e);
            }

    	}
    }
    protected void trySpringProperties() throws UserException {
        try {
            // A new Spring context is loaded on each call, and the bean "clientConfigServiceURL"
            // is cast to String.
            ApplicationContext context = new ClassPathXmlApplicationContext("classpath:spring-config/ci-serviceurl-config.xml");
            BeanFactory factory = ( BeanFactory ) context;
            _serviceRegistry = ( String ) factory.getBean( "clientConfigServiceURL" );
        } catch( BeansException be ) {
            // Only Spring bean failures are wrapped as FAILED_TO_FIND_ENVIRONMENT.
            throw new UserException(ErrorCode.FAILED_TO_FIND_ENVIRONMENT, "Bad Configuration", be);
        }
    }


	public String getServiceRegistry() throws UserException {
		if (_serviceRegistry == null) {
			init();
		}

		return _serviceRegistry;
	}

    public void setServiceRegistry( String serviceRegistry ) {
        _serviceRegistry = serviceRegistry;
    }

    public static String getEnvironmentName() {
	    return _envName;
    }

    public static void setEnvironmentName( String envName ) {
		_envName = envName;
    }

    public void setJmsInitialContext(String jmsInitialContext) {
    	_jmsInitialContext = jmsInitialContext;
    }

    /**
     * If no JMS component was found, each call runs init again, which returns early once a
     * registry is known, so the value stays null.
     */
    public String getJmsInitialContext() throws UserException {

		if (_jmsInitialContext == null) {
			init();
		}

    	return _jmsInitialContext;
	}

    public void setJmsProviderURL(String jmsProviderURL) {
    	_jmsProviderURL = jmsProviderURL;
    }

    public String getJmsProviderURL() throws UserException {

		if (_jmsProviderURL == null) {
			init();
		}

    	return _jmsProviderURL;
	}

    public void setJmsProperties(Properties props) {
    	// Reads the two standard JNDI keys; keys that are absent give null defaults.
    	_defaultInitialContext = (String)props.get(INITIAL_CONTEXT_KEY);
    	_defaultProviderURL = (String)props.get(PROVIDER_URL_KEY);
    }

    public JndiTemplate getJndiTemplate() {
        Properties environment = new Properties();

        // An environment-file value wins over the default for each key. One of the two must be
        // non-null, because Properties, as a Hashtable, rejects null values with a
        // NullPointerException.
        if(_jmsInitialContext != null)
        	environment.put(INITIAL_CONTEXT_KEY, _jmsInitialContext);
        else
        	environment.put(INITIAL_CONTEXT_KEY, _defaultInitialContext);

        if(_jmsProviderURL != null)
        	environment.put(PROVIDER_URL_KEY, _jmsProviderURL);
        else
        	environment.put(PROVIDER_URL_KEY, _defaultProviderURL);

        return new JndiTemplate(environment);
    }
}
