/*
 * Constant string values for stored properties: two code values for library retrieval and two
 * server platform names.
 */
package com.ralnoro.analytics.mo.db;

public interface PropertiesDBValues {

	/* Values for properties. */
	public static final String RETRIEVE_SAS_LIBRARIES_USING_LOCAL_JOMA_VALUE = "1";
	public static final String RETRIEVE_SAS_LIBRARIES_USING_REMOTE_JOMA_VALUE = "2";

	public static final String WINDOWS_SERVER_PLATFORM_VALUE = "WINDOWS";
	public static final String UNIX_SERVER_PLATFORM_VALUE = "UNIX";

}
