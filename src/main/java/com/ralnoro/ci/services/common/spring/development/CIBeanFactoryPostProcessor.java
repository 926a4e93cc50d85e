package com.ralnoro.ci.services.common.spring.development;

import com.ralnoro.ci.services.common.config.ConfigurationService;
import com.ralnoro.ci.services.common.coordinator.StartupCompleteLatches;
import com.ralnoro.ci.services.common.services.registry.SharedServiceRegistry;
import com.ralnoro.ci.services.common.spring.CIClientRemoteInvocationApplicationProcessor;
import com.ralnoro.ci.services.common.spring.CIClientRemoteInvocationSecurityProcessor;
import com.ralnoro.ci.services.common.util.JarUtil;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.svcs.config.client.Application;
import com.ralnoro.svcs.remoting.ClientRemoteInvocationApplicationProcessor;
import com.ralnoro.svcs.remoting.security.ClientRemoteInvocationSecurityProcessor;
import com.ralnoro.svcs.security.authentication.client.AuthenticationClientHolder;
import com.ralnoro.svcs.security.authentication.web.AuthenticationEntryPoint;

import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.web.context.ServletContextAware;

/**
 * A class designed to postprocess beans implemented by both Pure CI services and Platform services deployed within
 * the war file.  The intent is identify when we are deployed into a development environment within a container
 * and take the appropriate actions to ease our developers pain.
 * 
 * These actions include replacing platform authentication schemes with simpler ones for developer testing purposes.
 */
public class CIBeanFactoryPostProcessor implements ServletContextAware, BeanFactoryPostProcessor, ApplicationListener<ContextRefreshedEvent> {

	/**
	 * Holds the CI Shell URL; the autoconfiguration sets it only when it is not already defined.
	 */
	private static final String PROP_CISHELL_URL="sas.crm.ciShellURL";
	/**
	 * Read with two defaults: unset counts as false for the static bean replacement and as true
	 * for developer initialization.
	 */
	private static final String PROP_PLAYPEN_AUTOCONFIGURE="sas.ci.playpen.autoconfigure";

	private final Logger log = Logger.getLogger(CIBeanFactoryPostProcessor.class);

	private final DeveloperInitialization initializationRunnable = new DeveloperInitialization();
	
	private final boolean developerModeEnabled;

	private String applicationName = null;

	private volatile boolean initialized = false;

	private static final boolean replacePlatformAuthenticationClass;

	private static Map<String,String> beanReplacements;

	static {
		// Set in the static block so it takes effect before any bean of this class is created.
		AuthenticationClientHolder.setStrategyName("MODE_THREADLOCAL");
		// Decided once when the class loads, so a redirect property set later by autoconfiguration
		// does not add the entry point replacement.
		replacePlatformAuthenticationClass = null != getOverrideValue(DeveloperAuthenticationEntryPoint.PROP_DEVELOPMENT_REDIRECT) || Boolean.getBoolean(PROP_PLAYPEN_AUTOCONFIGURE);
		
		// Maps a platform bean class name to the class that replaces it. The two remote invocation
		// processors are always replaced; the entry point only when the flag above is set.
		beanReplacements = new HashMap<String,String>() {
			private static final long serialVersionUID = 1L;
			{ 
			if (replacePlatformAuthenticationClass)
				put(AuthenticationEntryPoint.class.getName(), DeveloperAuthenticationEntryPoint.class.getName());
			put(ClientRemoteInvocationApplicationProcessor.class.getName(),
				CIClientRemoteInvocationApplicationProcessor.class.getName());
			put(ClientRemoteInvocationSecurityProcessor.class.getName(),
                CIClientRemoteInvocationSecurityProcessor.class.getName());
			}
		};
	}

	public CIBeanFactoryPostProcessor() {

		// Only the presence of the property matters; any value, even "false", turns developer mode
		// on.
		developerModeEnabled = null != System.getProperty("sas.development.mode");

	}

	/* (non-Javadoc)
	 * @see org.springframework.web.context.ServletContextAware#setServletContext(javax.servlet.ServletContext)
	 */
	@Override
	public void setServletContext(final ServletContext sc) {

	    applicationName = sc.getInitParameter("application-name");

	}

	public void setSharedServiceRegistry(final SharedServiceRegistry srr) {

	    initializationRunnable.setSharedServiceRegistry(srr);

	}

	/**
	 * Returns the property value, or, when that value is itself the name of another system
	 * property, that property's value. Returns null for a null name, an unset property or an empty
	 * result.
	 */
	public static String getOverrideValue(final String propName) {
		
		if (null==propName) return null;
		
		String value = System.getProperty(propName);
		//
		// See if there is another system property that defines
		// the value we are looking for
		//
		if (null!=value) {
			
			value = System.getProperty(value, value);
			
		}
		
		if (StringUtil.isEmpty(value)) return null;
		
		return value;
		
	}

	/* (non-Javadoc)
	 * @see org.springframework.beans.factory.config.BeanFactoryPostProcessor#postProcessBeanFactory(org.springframework.beans.factory.config.ConfigurableListableBeanFactory)
	 */
	@Override
	public void postProcessBeanFactory(final ConfigurableListableBeanFactory cfb) throws BeansException {

		String appNameOverride = System.getProperty("sas.ci.appname.override");
		if (appNameOverride == null) {
			// Default application name used whenever no override property is set.
			appNameOverride = "Customer Intelligence Studio 6.6";
		}
	    // Replacements apply only inside the application whose name matches; in every other
	    // context bean definitions stay as they are.
	    if (appNameOverride.equals(applicationName)) {

	    	final String[] beanDefinitions = cfb.getBeanDefinitionNames();

	    	if (null!=beanDefinitions) {

	    		for(String beanName : beanDefinitions) {

	    			final BeanDefinition bd = cfb.getBeanDefinition(beanName);
	    			
	    			final String className = bd.getBeanClassName();
	    			final String replacementName = beanReplacements.get(className);
	    			
	    			if (null!=replacementName) {
		    			
	    				log.info("Replacing " + className + " with " + replacementName);
	    				// Only the class name changes; the bean keeps its name, properties and
	    				// scope.
	    				bd.setBeanClassName(replacementName);
	    				
	    			}

	    		}

	    	}
	    
	    }

	}

	/**
	 * Kick off the developer initialization process on context refresh when developer mode is enabled.
	 * Additionally, scan context jar files for obvious issues
	 */
	@Override
	public void onApplicationEvent(final ContextRefreshedEvent event) {
	    // Runs on every refresh, whatever the developer mode settings.
	    JarUtil.sanityCheckJarDates();
		
	    // The initialized flag is set only when the background run finishes, so refreshes before
	    // that can start more threads; the semaphore and the flag inside run() keep the work to
	    // one pass.
	    final boolean shouldInitialize= !initialized && developerModeEnabled && getDefaultTrueBoolean(PROP_PLAYPEN_AUTOCONFIGURE);

		if (shouldInitialize) {
		
			try {
				
				log.trace("Looking for SharedServiceRegestries on RefreshedEvent...");
				final Map<String, SharedServiceRegistry> registries = event.getApplicationContext().getBeansOfType(SharedServiceRegistry.class);

				if (null==registries || registries.isEmpty()) {

					log.trace("No SharedServiceRegistries available...");

				} else {

					// Takes one arbitrary registry when there are several. A registry that was set
					// earlier is not replaced.
					initializationRunnable.setSharedServiceRegistry(registries.values().iterator().next());

				}

				final Thread initializationThread = new Thread(initializationRunnable);				
				initializationThread.start();
				
			} catch (Throwable t) {
				
				// Failures are logged only at trace level, and initialization is not retried.
				log.trace("Ate an exception while initializing...");
				
			}

		} else {
			
			log.trace("shouldInitialize == false");
		
		}

	}

	private static boolean getDefaultTrueBoolean(final String key) {
      
	    return  null == System.getProperty(key)
	        ||  Boolean.getBoolean(key);
	
	}

	/**
	 * This class is responsible for interpreting conditions as they are available and automatically configuring
	 * the playpen for user interaction.
	 */
	private class DeveloperInitialization implements Runnable {

		/**
		 * Set once; later calls to the setter are ignored.
		 */
		private final AtomicReference<SharedServiceRegistry> sharedServiceRegistry = new AtomicReference<SharedServiceRegistry>();

		/**
		 * One permit, so concurrent threads run the body one after another and the later ones
		 * return at the initialized check.
		 */
		private final Semaphore multipleRunSemaphore = new Semaphore(1);

		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public void run() {

			try {

    			multipleRunSemaphore.acquire();

    			try {

        			// Is our work done for us?
        			if (initialized)
        				return;
        			
        			log.debug("Starting initializationRunnible...");

        			/*
        			 * Wait for registry and WIP services
        			 */
        			waitForServiceInitialization();

            		/*
             		 * Autoconfiguration
            		 */
        			try {

        			    /*
        			     * DETERMINE WHICH AUTOMATIC CONFIGURATION PATHWAY NEEDS TO BE FOLLOWED
        			     * 		CLUSTER - something answers on port 8012 of this host, so port 8012 is used
        			     *      TOMCAT  - otherwise the auto publish port (default 8080) is used
        			     */
					String canonicalHostName = InetAddress
						.getLocalHost()
						.getCanonicalHostName();
        			boolean clusterMode = false;
        			try {
						// A successful connection on port 8012 of this host means cluster mode;
						// any failure means Tomcat mode.
						new Socket(canonicalHostName , 8012).close();
						clusterMode = true;
        			} catch(Throwable t) {
        			}

        			// Port 8080 unless sas.auto.publish.port gives another.
        			final int autoPort = clusterMode? 8012 : Integer.getInteger("sas.auto.publish.port", 8080);

        			// Generate a URL based on the canonical host name and the selected port.
        			final URL autoURL = new URL("http", canonicalHostName, autoPort, "");

        			// Generate the URL for the CI Shell based on intermediate autoURL and the "external context"
        			// property for the CI Application Context.
					String appNameOverride = System.getProperty("sas.ci.appname.override");
					if (appNameOverride == null) {
						appNameOverride = "Customer Intelligence Studio 6.6";
					}
        			Application app = new ConfigurationService()
    		            .getConfigurationService(sharedServiceRegistry.get()).getApplication(appNameOverride);
        			final String autoConfigureCIShellURL = autoURL.toString() + app.getRegistration().getExternalContext();

        			// Now see what we've got...

        			// If the Developer has not defined a context for the CI application, use the autoConfigureURL to set a context for
        			// the CI application.
        			if (getOverrideValue(DeveloperAuthenticationEntryPoint.PROP_DEVELOPMENT_REDIRECT)==null) {
        				// Setting this fills in the value that DeveloperAuthenticationEntryPoint
        				// reads when it builds its service URL.
        				System.setProperty(DeveloperAuthenticationEntryPoint.PROP_DEVELOPMENT_REDIRECT, autoConfigureCIShellURL);
            			log.debug("Automatically configured sas.ci.login.redirectURL with " + autoConfigureCIShellURL);
        			} else {
        				log.warn("Using forced override for " + DeveloperAuthenticationEntryPoint.PROP_DEVELOPMENT_REDIRECT + getOverrideValue(DeveloperAuthenticationEntryPoint.PROP_DEVELOPMENT_REDIRECT));
        			}

        			// If the Developer has not forced the CI Shell URL use the autoConfigureCIShellURL
        			if (null==System.getProperty(PROP_CISHELL_URL)) {
        				System.setProperty(PROP_CISHELL_URL, autoConfigureCIShellURL);
            			log.debug("Automatically configured " + PROP_CISHELL_URL + " with " + autoConfigureCIShellURL);
        			} else {
        				log.warn("Using forced override for " + PROP_CISHELL_URL + ": " + System.getProperty(PROP_CISHELL_URL));
        			}
        			
        			// If we have not forced the internalURL for this instance, configure ourselves to automatically
        			// select the autoURL as our callback URL.
        			final String internalURL = "sas.ci.cluster.services.internalURL";
        			if (System.getProperty(internalURL)==null) {
        				System.setProperty(internalURL, autoURL.toString());
        				log.debug("Automatically configured " + internalURL + " with " + autoURL.toString());
        			} else {
        				log.warn("Using forced override for " + internalURL + ": " + System.getProperty(internalURL));
        			}

        			// If we have not forced the externalURL for this instance, configure ourselves to automatically
        			// select the autoURL as our external callback URL.
        			final String externalURL = "sas.ci.cluster.services.externalURL";
        			if (System.getProperty(externalURL)==null) {
        				System.setProperty(externalURL, autoURL.toString());
        				log.debug("Automatically configured " + externalURL + " with " + autoURL.toString());
        			} else {
        				log.warn("Using forced override for " + externalURL + ": " + System.getProperty(externalURL));
        			}

        			
        		} catch (Throwable t) {

        			// Autoconfiguration errors are logged and the run continues, so the refresh
        			// and initialized flag below still happen.
        			log.error("FAILED to autoconfigure: ", t);
        		}
        			
        		log.debug("Refreshing SharedServiceRegistries");
        		// Must come after the system properties are set so the registry sees the new URLs.
        		sharedServiceRegistry.get().refresh();
        			
        		// Sleep for 5 seconds
        		Thread.sleep(5000);
        			
        		System.out.println("CI Developer Playpen automatic configuration completed.");

        		// Until this point, DeveloperAuthenticationEntryPoint.commence throws
        		// IllegalStateException.
        		DeveloperAuthenticationEntryPoint.setInitialized(true);
        		CIBeanFactoryPostProcessor.this.initialized = true;

        		// Call a persistence step
        		StorePlaypenSystemConfiguration spsc = new StorePlaypenSystemConfiguration();
        		spsc.savePropertiesToCache();

    			} finally {

    				// Released even when the run returns early or throws.
    				multipleRunSemaphore.release();

    			}

			} catch (InterruptedException ie) {
				
				// An interrupt during any wait or the sleep stops the run, and initialized stays
				// false.
				log.error("Interrupted: ", ie);
			}

		}

		private void waitForServiceRegistry() throws InterruptedException {

			log.debug("Developer playpen initialization is waiting for the creation of a SharedServiceRegistry...");

		    while(null==sharedServiceRegistry.get()) {

		    	// Polls once a second without a time limit until a registry is supplied.
		    	Thread.sleep(1000);

		    }

		    log.debug("Developer playpen initialization found Service Registry " + sharedServiceRegistry.get());

		}

		private void waitForServiceInitialization() throws InterruptedException {

			waitForServiceRegistry();

			// if WIP services have gone down for whatever reason,
			// we may be stuck waiting here.

			log.debug("Developer playpen initialization is waiting for WIP serices to become available...");
			// Blocks until the WIP services report that startup is complete.
			StartupCompleteLatches.waitWIPAvailableLatch(sharedServiceRegistry.get()).waitForStartupComplete();
			log.debug("Developer playpen initialization found WIP Services were available.");

		}

		public void setSharedServiceRegistry(SharedServiceRegistry sharedServiceRegistry) {

			if (null==this.sharedServiceRegistry.get()) {

				this.sharedServiceRegistry.set(sharedServiceRegistry);

			}

		}

	}

}
