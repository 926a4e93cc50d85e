/*
 * Resolves the service registry URL and the JMS initial context and provider URL used to reach
 * remote services. init() checks sources in order and stops as soon as a registry URL is known: a
 * system property read at construction, then an injected ServiceURLDAO, then an XML environment
 * definition named by the env.definition.location property. The registry and JMS getters call
 * init() lazily while their field is null. getJndiTemplate builds JNDI settings from the resolved
 * JMS values and falls back to defaults set through setJmsProperties.
 */
package com.ralnoro.analytics.mo.spring;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.framework.services.config.dao.ServiceURL;
import com.ralnoro.framework.services.config.dao.ServiceURLDAO;
import com.ralnoro.svcs.environment.Component;
import com.ralnoro.svcs.environment.Environment;
import com.ralnoro.svcs.environment.EnvironmentManager;
import com.ralnoro.svcs.environment.xml.XmlEnvironmentManager;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jndi.JndiTemplate;

/**
 * Factory for retrieving sas connection information.
 */
public class SASEnvironmentFactory {

    private static final Logger log = Logger.getLogger(SASEnvironmentFactory.class.getName());
    protected static final String SERVICE_CONTEXT_KEY = "/sas/auto/services/";
    protected static final String REGISTRY_SERVICE_INTERFACE = "com.ralnoro.svcs.registry.client.ServiceRegistryInterface";
    private static final String BAD_CONFIGURATION_MSG = "Bad Configuration ";

    /**
     * Boolean.getBoolean is true only when the system property is set to "true"; the value is read
     * once per instance.
     */
    private final boolean developmentMode = Boolean.getBoolean("sas.development.mode");

    protected String serviceRegistry;
    {
        // The instance initializer runs at construction, so when this property is set the registry
        // is already known and init() returns without using the DAO or the environment file. If
        // the property is unset, the field starts null.
        serviceRegistry = System.getProperty("sas.crm.clientConfigServiceURL");
    }

    private static final String INITIAL_CONTEXT_KEY = "java.naming.factory.initial";
    private static final String PROVIDER_URL_KEY = "java.naming.provider.url";
    private static final String CI_CORE_JMS = "CI Core JMS";

    private String envName;
    /**
     * Null means unresolved; the getters below take null as the cue to call init().
     */
    private String jmsInitialContext = null;
    private String jmsProviderURL = null;
    /**
     * These fallbacks for getJndiTemplate stay null until setJmsProperties is called.
     */
    private String defaultInitialContext;
    private String defaultProviderURL;
    private ServiceURLDAO serviceURLDAO;

    public SASEnvironmentFactory() {
    }

    public boolean isDevelopmentMode() {
        return this.developmentMode;
    }

    public void setServiceURLDAO(ServiceURLDAO serviceURLDAO) {
        this.serviceURLDAO = serviceURLDAO;
    }

    /**
     * Stores the name first so that tryEnvironmentFile picks that named environment instead of the
     * default one. This only matters while the registry is still unset.
     */
    public void init(String envLevel)
            throws MOException {
        setEnvironmentName(envLevel);
        init();
    }

    public void init()
            throws MOException {
        // Check to see if already initialized
        if (this.serviceRegistry != null) {
            // A non-null registry ends resolution, whether it came from the constructor property,
            // an earlier init or setServiceRegistry.
            return;
        }
        boolean tryBootStrap = true;
        if (tryBootStrap) {
            tryBootStrap();
        }

        // The environment file is read only when the DAO gave no URL.
        if (this.serviceRegistry == null) {
            tryEnvironmentFile();
        }

        if (this.serviceRegistry != null) {
            if (log.isDebugEnabled()) {
                log.debug("Using service registry " + this.serviceRegistry);
            }
        }
    }

    protected void tryBootStrap() {
        // Without an injected DAO nothing is set here, and init moves on to the environment file.
        if (null != this.serviceURLDAO) {
            ServiceURL request = new ServiceURL();
            request.setContext(SERVICE_CONTEXT_KEY);
            request.setService(REGISTRY_SERVICE_INTERFACE);
            List<ServiceURL> urls = this.serviceURLDAO.getServiceURLsForContextService(request);
            if (null != urls && urls.size() > 0) {
                // Only the first returned URL is used; any further matches are ignored.
                ServiceURL url = urls.get(0);
                this.setServiceRegistry(url.getURL());
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("Unable to lookup ServiceRegistry in serviceURL DAO.");
                }
            }
        } else {
            // not running in the mid-tier don't need registry
            if (log.isDebugEnabled()) {
                log.debug("ServiceURL DAO not set. Not running in mid-tier.");
            }
        }
    }

    protected void tryEnvironmentFile()
            throws MOException {
        String url = System.getProperty("env.definition.location");
        // A missing or empty property leaves every value unchanged, and init then ends with the
        // registry still null and no error.
        if (url != null && url.length() > 0) {
            try {
                if (log.isDebugEnabled()) {
                    log.debug("Using definition location " + url);
                }
                EnvironmentManager em = new XmlEnvironmentManager();
                Environment env = null;
                // An unknown environment name gives a null from the map, so nothing is set and no
                // exception is raised.
                if (this.envName != null && this.envName.length() > 0) {
                    Map<String, Environment> map = em.getEnvironments();
                    env = map.get(this.envName);
                } else {
                    env = em.getDefaultEnvironment();
                }
                if (env != null) {
                    this.setServiceRegistry(env.getServiceRegistry());
                    // JMS values come only from the component with this name; if it is absent, the
                    // JMS fields stay null and getJndiTemplate uses the defaults.
                    Component comp = env.getComponent(CI_CORE_JMS);
                    if (comp != null) {
                        this.setJmsInitialContext(comp.getInitialContext());
                        this.setJmsProviderURL(comp.getProviderUrl());
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the definition is rethrown with only its message; the
                // original exception is not attached as the cause.
                throw new MOException(BAD_CONFIGURATION_MSG + e.getMessage());
            }
        }
    }

    protected void trySpringProperties()
            throws MOException {
        try {
            // check the spring settings in the service URL config.
            BeanFactory factory = new ClassPathXmlApplicationContext("classpath:spring-config/ci-serviceurl-config.xml");
            this.serviceRegistry = (String) factory.getBean("clientConfigServiceURL");
        } catch (BeansException be) {
            throw new MOException(BAD_CONFIGURATION_MSG + be.getMessage());
        }
    }

    /**
     * Retrieves the service registry URL.
     *
     * @return the sas service's service registry.
     * @throws MOException on a bad environment configuration.
     */
    public String getServiceRegistry()
            throws MOException {
        if (serviceRegistry == null) {
            init();
        }
        return serviceRegistry;
    }

    public void setServiceRegistry(String serviceRegistry) {
        this.serviceRegistry = serviceRegistry;
    }

    public String getEnvironmentName() {
        return this.envName;
    }

    public void setEnvironmentName(String envName) {
        this.envName = envName;
    }

    public void setJmsInitialContext(String jmsInitialContext) {
        this.jmsInitialContext = jmsInitialContext;
    }

    public String getJmsInitialContext()
            throws MOException {
        // Falls back to init(), which loads anything only while the registry URL is still null. If
        // the registry was already known, this returns null when no JMS value has been set.
        if (this.jmsInitialContext == null) {
            init();
        }
        return jmsInitialContext;
    }

    public void setJmsProviderURL(String jmsProviderURL) {
        this.jmsProviderURL = jmsProviderURL;
    }

    public String getJmsProviderURL()
            throws MOException {
        if (this.jmsProviderURL == null) {
            init();
        }
        return jmsProviderURL;
    }

    /**
     * This is setting the default provider and initial context.
     *
     * @param props the JNDI properties holding the defaults
     */
    public void setJmsProperties(Properties props) {
        // Both values are cast to String, so a non-String value under either key throws
        // ClassCastException; props must not be null.
        this.defaultInitialContext = (String) props.get(INITIAL_CONTEXT_KEY);
        this.defaultProviderURL = (String) props.get(PROVIDER_URL_KEY);
    }

    public JndiTemplate getJndiTemplate() {
        Properties environment = new Properties();
        // Each key is chosen on its own. For example, a resolved initial context with no resolved
        // provider URL gives that context plus defaultProviderURL. Properties rejects null values,
        // so for each key either the resolved value or the default must be non-null.
        if (this.jmsInitialContext != null) {
            environment.put(INITIAL_CONTEXT_KEY, this.jmsInitialContext);
        } else {
            environment.put(INITIAL_CONTEXT_KEY, defaultInitialContext);
        }

        if (this.jmsProviderURL != null) {
            environment.put(PROVIDER_URL_KEY, this.jmsProviderURL);
        } else {
            environment.put(PROVIDER_URL_KEY, defaultProviderURL);
        }
        return new JndiTemplate(environment);
    }
}
