/*
 * Holds fixed names of two CI stored processes as public string constants.
 */
package com.ralnoro.ci.services.common.storedprocess;

/***
 * Names of CI stored processes.
 */
public class CIStoredProcessNames {

	public static final String SEQUENCE_STORED_PROCESS_NAME = "CI Sequence";
	public static final String LICENSE_STORED_PROCESS_NAME = "CI Start";

}
