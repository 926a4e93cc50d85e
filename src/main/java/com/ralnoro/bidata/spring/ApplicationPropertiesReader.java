/*
 * Fetches an application's settings and its registered port and context path from a configuration
 * service, retrying on failure. The shared instance must first receive the application name and
 * the service through its protected setters. _run then performs the fetch, and the getters return
 * null until it stores values. When it gives up or is interrupted, properties is set to an empty
 * Properties if it is still null.
 */
package com.ralnoro.bidata.spring;

import com.ralnoro.bidata.thread.ThreadableClass;
import com.ralnoro.svcs.config.client.Application;
import com.ralnoro.svcs.config.client.ApplicationNotFoundException;
import com.ralnoro.svcs.config.client.ApplicationRegistration;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;

import java.util.Properties;

import org.apache.log4j.Logger;

public class ApplicationPropertiesReader extends ThreadableClass {
	private static final Logger log;
	private static final ApplicationPropertiesReader singleton;
	private String applicationName;
	private ConfigurationServiceInterface configurationService;
	private Properties properties = null;
	private String applicationContext = null;
	private String applicationPort = null;

	/**
	 * This allows tries #1 to #61. A ten-second sleep follows each failed try except the last, so
	 * about ten minutes pass before the final failure is thrown.
	 */
	private static final int MAX_RETRY = 6 * 10;
	private static final long PAUSE_INTERVAL = 10 * 1000L;

	static {
		log = Logger.getLogger(ApplicationPropertiesReader.class);
		singleton = new ApplicationPropertiesReader();
	}

	private ApplicationPropertiesReader() {
	}

	protected void setConfigurationService(
			ConfigurationServiceInterface service) {
		this.configurationService = service;
	}

	protected void setApplicationName(String name) {
		this.applicationName = name;
	}

	public String getApplicationContext() {
		return applicationContext;
	}

	public String getApplicationPort() {
		return applicationPort;
	}

	@Override
	public void _run() throws Exception {
		int counter = 0;

		while (true) {
			if (counter++ > MAX_RETRY) {
				log.error("Failed reading application properties after "
						+ MAX_RETRY + " tries.");
				break;
			} else {
				try {
					if (log.isDebugEnabled()) {
						log.debug("Reading application properties, try #"
								+ counter);
					}

					// properties is assigned before the registration lookup, so settings read on a
					// try whose later steps fail are kept.
					properties = configurationService
							.getSettings(applicationName);
					Application application = configurationService
							.getApplication(applicationName);
					ApplicationRegistration appRegistration = application
							.getRegistration();
					this.applicationPort = String.valueOf(appRegistration
							.getPort());
					// Drops the first character, so a context of "/reports" is stored as
					// "reports". An empty or null context throws here, and that counts as a failed
					// try.
					this.applicationContext = appRegistration.getContext()
							.substring(1);

					log.debug("Finish reading application properties.");
					break;
				} catch (ApplicationNotFoundException e) {
					// On earlier tries this falls through to the pause and a retry; on try #61 the
					// exception is rethrown.
					if (counter > MAX_RETRY) {
						log.error("Cannot find application: " + applicationName);
						if (properties == null) {
							properties = new Properties();
						}
						throw e;
					}
				} catch (Throwable e) {
					// thread might be interrupted
					if (e instanceof InterruptedException) {
						log.warn(ApplicationPropertiesReader.class
								.getSimpleName() + " is interrupted!");
						if (properties == null) {
							properties = new Properties();
						}
						break;
					}
					if (counter > MAX_RETRY) {
						if (properties == null) {
							properties = new Properties();
						}
						// Any other failure on the last try is wrapped in a checked Exception.
						throw new Exception(e);
					}
				}

				try {
					Thread.sleep(PAUSE_INTERVAL);
				} catch (InterruptedException e) {
					log.warn(ApplicationPropertiesReader.class
							.getSimpleName() + " is interrupted!");
					if (properties == null) {
						properties = new Properties();
					}
					break;
				}
			}
		}
	}

	public Properties getApplicationProperties() {
		return properties;
	}

	public static ApplicationPropertiesReader getInstance() {
		return singleton;
	}
}
