package com.ralnoro.ci.services.staging.persistence;

import org.apache.log4j.Logger;

/**
 * The PersistenceManager is a singleton holding the PersistenceEngine used to store and retrieve treatments.
 * If no persistence manager is registered, one with a NullPersistenceEngine is created on first access.
 * 
 *
 */
public class PersistenceManager {
	private static final Logger log = Logger.getLogger(PersistenceManager.class);

	/**
	 * Static and unsynchronized: the last constructed manager becomes the singleton, and
	 * concurrent first access may create more than one.
	 */
	private static PersistenceManager persistenceManager = null;
	private PersistenceEngine persistenceEngine = null;

	/**
	 * These codes are public and not final, so any code can change them.
	 */
	public static int STAGING_TYPE_GIO = 1;
	public static int STAGING_TYPE_MEMORY = 2;
	public static int STAGING_TYPE_NULL = 3;
	
	/**
	 * If no persistence manager is registered, one using the NullPersistenceEngine is made the default.
	 * No treatments will be staged after this call is made.
	 * 
	 * @return The registered persistence manager.
	 */
	public static PersistenceManager getPersistenceManager() {
		// The fallback manager registers itself in its constructor and is assigned here again.
		if (persistenceManager == null) {
			log.warn("Using NullPersistenceEngine for staging. No data will be preserved.");
			persistenceManager = new PersistenceManager(new NullPersistenceEngine());
		}
		return persistenceManager;
	}

	/**
	 * Utility to determine whether or not a real persistence engine is running.
	 * @return true if no persistence manager or engine is set, or the engine is a NullPersistenceEngine.
	 */
	public static boolean isNullPersistenceEngine(){
		// Checks the fields directly so that the default Null engine is not created as a side
		// effect.
		return persistenceManager == null || persistenceManager.persistenceEngine == null
				|| persistenceManager.persistenceEngine instanceof NullPersistenceEngine;
	}
	
	/**
	 * PersistenceManager constructor method. Sets the
	 * persistence manager instance to this newly created instance.
	 * The persistence engine must be explicitly assigned!
	 */
	public PersistenceManager() {
		// Constructing any manager replaces the registered one.
		persistenceManager = this;
	}

	/**
	 * PersistenceManager constructor method that allows for immediate
	 * assignment of a persistence engine to be maintained by this PersistenceManager.
	 * Sets the persistence manager instance to this newly created instance.
	 * @param engine A valid persistence engine to assign to this persistence manager.
	 */
	public PersistenceManager(PersistenceEngine engine) {
		persistenceManager = this;
		persistenceEngine = engine;
	}

	/** 
	 * PersistenceManager getter method for the persistence engine assigned
	 * to the manager.
	 * @return a PersistenceEngine object.
	 */
	public PersistenceEngine getPersistenceEngine() {
		return persistenceEngine;
	}

	/**
	 * PersistenceManager setter method for assigning the persistence engine object.
	 * @param persistenceEngine Valid persistence engine to assign.
	 */
	public void setPersistenceEngine(PersistenceEngine persistenceEngine) {
		this.persistenceEngine = persistenceEngine;
	}

}
