package com.ralnoro.ci.services.common.storedprocess;

/**
 * 
 * License status values.
 * 
 */
public enum LicenseStatus {
	GOOD, 
	EXPIRED,
	WARNING,
	/**
	 * Fallback for any return code not matched above.
	 */
	UNKNOWN // An interpretation of a return code that could not be mapped to one of the former statuses
}
