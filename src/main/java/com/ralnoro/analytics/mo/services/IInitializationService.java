package com.ralnoro.analytics.mo.services;

/**
 * An Initialization Service allows the user to check to see if initialization is required
 * in order to use Marketing Optimization. The container will already have performed 
 * initialization.
 * 
 */
public interface IInitializationService {

	/**
	 * Retrieve the "initializationRequiredFlag" to see if initialization 
	 * is required.
	 * 
	 * @return Boolean telling if the "initializationRequiredFlag" is true or false
	 * 
	 */
	boolean getInitializationRequiredFlag();

	/**
	 * Retrieve the "initializationPerformedFlag" system property to see if initialization 
	 * was performed.
	 * 
	 * @return Boolean telling if the "initializationPerformedFlag" is true or false
	 * 
	 */
	boolean getInitializationPerformedFlag();

	/**
	 * Check if the MO credentials and other required data have been set and the
	 * application initialized correctly. If not, then the container has not been 
	 * initialized.
	 * 
	 * When auto-initializing, the LDAP connection needs to be tested
	 * before we can REST login. The LDAP initialization may block based
	 * on the port being open. If the port is not available, the initialize()
	 * method should have thrown an error that was attempting to invoke the
	 * LDAP properties.
	 * 
	 * @return Boolean telling if Initialization is needed
	 * 
	 */
	boolean isInitializationNeeded();

}
