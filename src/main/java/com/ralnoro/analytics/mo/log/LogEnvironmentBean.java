/*
 * Keeps the com.ralnoro.analytics.mo log4j logger and the ServiceLogger in step with the integer
 * MA_debugMessageLevel value held by the environment service. Construction first records the
 * levels of the org.springframework and org.apache loggers. It then registers the bean as a change
 * listener and starts a background thread that polls for the initial level. Later changes arrive
 * through updatedItem. Both paths end in setLogLevel, which restores the recorded third-party
 * levels before mapping 7 to DEBUG, 9 to TRACE and any other value to INFO.
 */
package com.ralnoro.analytics.mo.log;

import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.ci.services.common.cache.listener.UpdateEventListener;
import com.ralnoro.ci.services.common.environment.EnvironmentDataServiceImpl;
import com.ralnoro.ci.services.common.log.ServiceLogger;
import com.ralnoro.ci.services.common.persistence.entity.EnvironmentRecord;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Listens for environment updates and maps the "MA_debugMessageLevel" value onto the log4j level
 * of the com.ralnoro.analytics.mo logger tree, resetting the org.springframework and org.apache
 * loggers each time.
 */
public class LogEnvironmentBean implements UpdateEventListener {

	
	/**
	 * True only when the system property sas.development.mode is set to "true"; it shortens the
	 * initial wait and enables the category dump.
	 */
	private static final boolean developmentMode = Boolean.getBoolean("sas.development.mode");
	/**
	 * Only this logger's level is changed; loggers below it that have no level of their own
	 * inherit it.
	 */
	private static final Logger moRootLogger = Logger.getLogger("com.ralnoro.analytics.mo");
	private static final Logger log = Logger.getLogger(LogEnvironmentBean.class.getName());
	private static final String thirdPartyPackages[] = {"org.springframework","org.apache"};
	/**
	 * Filled once in the constructor and afterwards only read, by the listener callback and by the
	 * start-up thread.
	 */
	private final Map<String, Level> thirdPartyDefaultMap = new HashMap<String, Level>();
	private final EnvironmentDataServiceImpl environmentService = new EnvironmentDataServiceImpl();

	public LogEnvironmentBean() {
		super();
		// Must run before initEnvironmentService, because the thread started there and any
		// listener callback read these defaults through setLogLevel.
		initThirdPartyDefaults();
		initEnvironmentService();
			
	}


	private void initEnvironmentService() {
		// Running the wait on its own thread keeps construction from blocking for minutes;
		// failures are logged and not rethrown, so the bean is still created and the levels stay
		// unchanged.
		try {
			log.info("Register log-level listener    " + moRootLogger.getLevel() + " additivity == "
					+ moRootLogger.getAdditivity() + "  devmode == " + developmentMode);
			// register for log level events
			environmentService.registerForEnvironmentChanges(this);
			// start thread that set the default log level
			new Thread(new InitLogLevel()).start();
		} catch (Exception e) {
			log.error("Error initializing listener...", e);
		}
	}


	/**
	 * Store the original setting for the third party package loggers
	 */
	private void initThirdPartyDefaults() {
		for (String pkg : thirdPartyPackages){
			Logger logger = Logger.getLogger(pkg);
			// A logger without its own level is stored as OFF, so every later setLogLevel call
			// switches that package off instead of leaving it to inherit from the root.
			if(logger != null && logger.getLevel() != null ){
				 Level level = logger.getLevel();
				log.info("Adding thirdparty log Level map " + pkg + " --> " + level);
				thirdPartyDefaultMap.put(pkg, level);
			} else {
				// no explicit level configured: switch the package logger off
				thirdPartyDefaultMap.put(pkg, Level.OFF);
				log.info("Disabling thirdparty log Level "  + pkg + " --> " + Level.OFF );
			}
		}
		for (Map.Entry<String, Level> entry : thirdPartyDefaultMap.entrySet()) {
			log.debug("ThirdParty log level mapping:" +  entry.getKey() + " --> " + entry.getValue() );
		}
			
	}
	
	/**
	 * Reset the third party package loggers to their stored defaults.
	 */
	
	private void setThirdPartyPackageLevels(){
		
		for (Map.Entry<String, Level> entry : thirdPartyDefaultMap.entrySet()) {
			log.debug("reset ThirdParty log level:" +  entry.getKey() + " --> " + entry.getValue() );
			
			Logger logger = Logger.getLogger(entry.getKey());
			if(logger != null){
				logger.setLevel(entry.getValue());
			} else {
				log.debug("No logger found for: " +  entry.getKey());
			}
		}
		
	}
	
	
	/*
	 * Applies the "MA_debugMessageLevel" entry of an updated environment map
	 * as the new log level.
	 */
	
	public void updatedItem(String key, Serializable oldValue, Serializable newValue, boolean originRemote) {
		// The key argument is ignored; any update whose value is a Map holding an Integer under
		// MA_debugMessageLevel changes the level.
		if(newValue == null){
			return;
		}
		if (!(newValue instanceof Map<?,?>)) {
			log.error("updatedItem received a Serializable value that is not a Map type: " + newValue);
			return;
		}
		try {
			Map<String, Object> envData = (Map<String, Object>) newValue;
			Object level = envData.get("MA_debugMessageLevel");
			log.info("Setting log debug level == " + level  + " remote=="+originRemote);
			// A missing or non-Integer entry leaves the levels unchanged and logs no error.
			if (level != null && level instanceof Integer) {
				int traceLevel = ((Integer) level).intValue();
				setLogLevel(traceLevel);
			}
		} catch (Exception e) {
			log.error(e);
			return;
		}
	}


	private void setLogLevel(Integer traceLevel) {
		if(traceLevel == null){
			return;
		}
		log.debug("setLogLevel(" + traceLevel + ")");
		ServiceLogger.instance().setTraceLevel(traceLevel);
		// reset the third party log Level enables
	    setThirdPartyPackageLevels();
		// Example: 7 gives DEBUG, 9 gives TRACE, and 20000, 0 or any other number falls to INFO.
		switch(traceLevel){
		case 7: // debug
			ServiceLogger.instance().setLevelToDebug();
			moRootLogger.setLevel(Level.DEBUG);
			break;
		case 9: // trace
			ServiceLogger.instance().setLevelToTrace();
			moRootLogger.setLevel(Level.TRACE);
			break;
		default:
			ServiceLogger.instance().setLevelToInfo();
			moRootLogger.setLevel(Level.INFO);
		}
		dumpCategories();
		log.info("MO log level: " + moRootLogger.getLevel());
	}


	@SuppressWarnings("unchecked")
	private void dumpCategories(){
		// Walks every logger known to the repository, so it runs only in development mode with
		// trace logging on for this class.
		if(developmentMode && log.isTraceEnabled()){
			org.apache.log4j.Logger rl = Logger.getRootLogger();
			org.apache.log4j.spi.LoggerRepository repository = rl.getLoggerRepository();
			Enumeration<Category> e = repository.getCurrentCategories();
			while (e.hasMoreElements()) {
				Category c = e.nextElement();
				log.trace("Category: " + c.getName() + " effectivelevel == " + c.getEffectiveLevel() + "   level == " + c.getLevel()) ;
			}
		}
	}

	public String getListenerName() {
		return "MOEnvironmentCacheListener";
	}

	private class InitLogLevel implements Runnable {
		/**
		 * Outside development mode, 360000 ms halved after each sleep gives waits of 360, 180, 90,
		 * 45, 22.5, 11.25 and 5.625 seconds, about 11.9 minutes, before 2812 ms ends the loop; in
		 * development mode 10000 ms allows a single 10 second wait.
		 */
		private final int delay = ( (developmentMode ) ? 10000 : 60*6000 ); // wait 6 minutes
		public void run() {
			Integer logLevel = null;
			if(!useDefaultLevel()){
				int timeout = delay; // milliseconds
				log.info("Loading initial log-level from Environment Service");
				// The environment is read before the timeout is tested, so it is checked once more
				// after the last sleep; an interrupt is only logged and the loop goes on with the
				// halved wait.
				while(((logLevel = getEnvDebugLevel()) == null ) && (timeout > 5000)){
					log.info("waiting " + (timeout/1000) + " seconds for Environment Service init...");
					 try {
						Thread.sleep(timeout);
					} catch (InterruptedException e) {
						log.error(e);
					}
					 timeout = timeout / 2;
				}
			} 
			if(logLevel == null){
				log.info("Could NOT read initial log level from EnvironmentServices - setting default level: " + Level.INFO);
				// 20000 is neither 7 nor 9, so setLogLevel maps it to INFO.
				logLevel = 20000;
			}
			setLogLevel(logLevel);
			log.info("Log-level environment listener ready.");
			
		}

		private Integer getEnvDebugLevel() {
			Integer level = null;
			log.debug("Checking log level set in Environment service");
			EnvironmentRecord rec = environmentService.loadEnvironmentData();
			if(rec != null){
				log.debug("env record found...");
				Object value = rec.getEnvironmentProperties().get("MA_debugMessageLevel");
				if(value != null){
					level = (Integer)value;
				}
			}
			log.debug("returning level == " + level);
			return level;
		}

		private boolean useDefaultLevel() {
			boolean useDefault = false;
			// Polling is skipped when the web context is not ready or a required migration has not
			// yet been performed; run then applies INFO at once.
			if(!WebAppContext.isReady()){
				useDefault = true;
				log.info("WebAppContext init timed out  using default log level ...");
			} else 	if (WebAppContext.getConfiguration().getMigrationRequiredFlag()) {
				if (!WebAppContext.getConfiguration().getMigrationPerformedFlag()) {
					useDefault = true;
					log.info("Migration required - setting default log level ...");
				}
			}
			return useDefault;
		}
	}

}
