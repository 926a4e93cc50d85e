package com.ralnoro.ci.services.common.coordinator.internal;

import com.ralnoro.ci.services.common.config.ConfigurationService;
import com.ralnoro.ci.services.common.coordinator.StartupCompleteLatch;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

public class WIPAvailableLatch implements StartupCompleteLatch {

	private final ServiceRegistryInterface sri;
	
	public WIPAvailableLatch( ServiceRegistryInterface sri ) {
		this.sri = sri;
	}
	
	/**
	 * @see {@link StartupCompleteLatch#waitForStartupComplete()}
	 */
	@Override
	public void waitForStartupComplete() throws InterruptedException {
		// Loops until a configuration service is found; the application lookup then runs once.
		boolean waiting = true;
		ConfigurationService cs = new ConfigurationService();
		while( waiting ) {
			try {				
				// A null registry uses the default lookup; otherwise the lookup goes through the
				// given registry.
				ConfigurationServiceInterface configurationService = null == sri ? cs.getConfigurationService() : cs.getConfigurationService( sri );
				if( null == configurationService ) {
					Thread.sleep( 1000 );
					continue;
				}
				
				/* The configuration service is available; look up the application.
				 */
				/***** BEGIN WIP LIFECYCLE *****/
				waiting = false;
				// The system property overrides the default application name.
				String applicationName = System.getProperty("sas.ci.appname.override");
				if( applicationName == null ) {
					applicationName = "Customer Intelligence Studio 6.6";
				}
				configurationService.getApplication( applicationName );
				/***** END WIP LIFECYCLE *****/
			}
			catch( InterruptedException e ) {
				// No logging here on purpose; some systems will interrupt the thread to quiesce.
				throw e;
			}
			catch( Throwable t ) {
				// Pause and retry; once the configuration service was found, the loop ends
				// even if the application lookup failed.
				Thread.sleep( 1000 );
			}
		}
	}

}
