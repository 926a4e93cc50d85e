package com.ralnoro.ci.services.common.spring.config;

import com.ralnoro.ci.services.common.spring.config.impl.TomcatConfig;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Returns the ContainerConfig object for the application server
 *
 */
public class ContainerConfigFactory {
	
	/** 
	 * Shared, lazily created container configuration
	 */
	private final static AtomicReference<ContainerConfig> detectedConfig = new AtomicReference<ContainerConfig>();

	/**
	 * Returns a container configuration object or throws
	 * a runtime exception if one cannot be created
	 * 
	 * @return the container configuration
	 */
	public static ContainerConfig detectConfiguration() {
		
		// Two threads can both see null here and each build and set a config; the last one set
		// wins, and both return a usable instance.
		if (null==detectedConfig.get()) {
		
			synchronized (ContainerConfigFactory.class) {
				// Always a Tomcat configuration; a failure in its constructor is thrown to the
				// caller as a runtime exception.
				detectedConfig.set(new TomcatConfig());
			}
		
		}
		
		return detectedConfig.get();

	}

}
