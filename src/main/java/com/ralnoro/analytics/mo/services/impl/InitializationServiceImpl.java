package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.services.IInitializationService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.ci.services.common.session.SessionAware;

import org.apache.log4j.Logger;

/**
 * Starts a background check at construction that, once WebAppContext is ready, runs initialization
 * as the server admin to create business contexts when migration is needed.
 */
final public class InitializationServiceImpl implements IInitializationService, SessionAware {

	private static final Logger log = Logger.getLogger(InitializationServiceImpl.class.getName());
	
	private Configuration configuration;
	
	public InitializationServiceImpl(Configuration dbConfig) {
		
		this.configuration = dbConfig;
		
		// Initialization runs off the constructing thread, so the constructor never blocks on
		// WebAppContext.
		try {
			
			// invoke as task
			Thread initWaiterThread = new Thread(new InitWaiter());
			initWaiterThread.start();

		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}
	
	/**
	 * Waits for WebAppContext readiness, then runs the initialization runnable under admin
	 * credentials; if it never becomes ready, the migration check is skipped and logged.
	 */
	private final class InitWaiter implements Runnable {	
		
		@Override
		public void run() {

			try {
				// Wait for WebAppContext initialization in a separate thread.
				Thread adminUserThread = new Thread() {
					
					public void run() {
						waitForInitialization();
					}
				};

				// invoke thread
				adminUserThread.start();

				// wait for the initialization check to finish
				log.debug("Migration check waiting for WebAppContext initialization.");

				// Blocks until the readiness wait finishes, so isReady below reflects the wait's
				// outcome.
				adminUserThread.join();

				if (WebAppContext.isReady()) {
					InitializationServiceRunnable runnable = new InitializationServiceRunnable();
					// The admin name is made fully qualified before it is used to log in.
					String adminUsername = InitializationServiceImpl.this.getAdminUserName(configuration.getServerAdminUsername());
					String adminPassword = configuration.getServerAdminPassword();
					log.info("Invoking initialization runnable....");
					WebAppContext.getContextService().execAsadmin(adminUsername, adminPassword, runnable);
				}
				else {
					log.warn("Migration check SKIPPED: WebAppContext initialization timed out....");
				}
			}
			catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		
	}
	/**
	 * Checks the Configuration plugin to determine if startup initialization is required.
	 * 
	 * @return whether initialization is required
	 */
	@Override
	public boolean getInitializationRequiredFlag() {
		boolean initializationRequiredFlag = configuration.getInitializationRequiredFlag();
		log.debug("InitializationService: AO Property value for initializationRequiredFlag is: " + initializationRequiredFlag);
		return initializationRequiredFlag;
	}
	
	/**
	 * Checks the Configuration plugin to determine if startup initialization
	 * has already been performed.
	 * 
	 * @return whether initialization has already run
	 */
	@Override	
	public boolean getInitializationPerformedFlag() {
		boolean initializationPerformedFlag = configuration.getInitializationPerformedFlag();
		log.debug("InitializationService: AO Property value for initializationPerformedFlag is: " + initializationPerformedFlag);
		return initializationPerformedFlag;
	}	

	/**
	 * Returns whether initialization is required and has not been performed yet.
	 * 
	 * @return whether initialization is required
	 */
	@Override
	public boolean isInitializationNeeded() {
		
		// True only when initialization is required and has not yet been performed.
		return (getInitializationRequiredFlag() && !getInitializationPerformedFlag());
	}
	
	public boolean getMigrationRequiredFlag() {
		boolean migrationRequiredFlag = configuration.getMigrationRequiredFlag();
		log.debug("InitializationService: AO Property value for migrationRequiredFlag is: " + migrationRequiredFlag);
		return migrationRequiredFlag;
	}	

	public boolean getMigrationPerformedFlag() {
		boolean migrationPerformedFlag = configuration.getMigrationPerformedFlag();
		log.debug("InitializationService: AO Property value for migrationPerformedFlag is: " + migrationPerformedFlag);
		return migrationPerformedFlag;
	}	
	
	public boolean isMigrationNeeded() {		
		// True only when migration is required and has not yet been performed.
		return (getMigrationRequiredFlag() && !getMigrationPerformedFlag());
	}	
	
	class InitializationServiceRunnable implements Runnable {

		/**
		 * Initializes the server. At present this includes business context creation when migration is needed.
		 */
		@Override
		public void run() {
			try {
				log.debug("Migration check: business context creation: " + isMigrationNeeded());

				if (isMigrationNeeded()) {
					WebAppContext.getMigrationService().createBusinessContexts();
				}

			}
			catch (Exception e) {
				// Errors are logged with the message only and are not rethrown, so a failed
				// business context creation does not stop the thread.
				log.error("InitializationService: the following error occurred: " + e.getMessage());
			}
		}
	}
	/**
	 * Wait for the WebAppContext.isReady() request.
	 */
	private boolean waitForInitialization() {
		
		// A failure while waiting is logged and ignored; readiness is checked below either way.
		try{WebAppContext.waitForWIPServices();}catch(Exception e){log.error(e.getMessage());}
		
		int tries = 0;
		// The loop does not sleep, but each isReady call waits up to 60 seconds for the context, so
		// the five checks wait up to five minutes.
		while (!WebAppContext.isReady() && ++tries < 5) {
			// nothing
		}
		if (WebAppContext.isReady()) {
			log.info(this.getClass().getSimpleName() + " service ready...");
		}
		else {
			log.error("ABORT " + this.getClass().getSimpleName() + " init. - WebAppContext not initialized. "); 
		}

		return WebAppContext.isReady();
	}
	
	/**
	 * Ensures the username is fully qualified.
	 * 
	 * @param userId the user ID to check.
	 * 
	 * @return a fully qualified user ID. 
	 */
	private String getAdminUserName(String userId) {
		
		String atSaspw = "@saspw";
		String adminUser = userId;
		
		// The suffix is added only when it is absent, so a name that already has it is not
		// changed, e.g. "admin" becomes "admin@saspw".
		if (adminUser.indexOf(atSaspw) < 0){
			adminUser += atSaspw;
		}
		return adminUser;
	}
}
