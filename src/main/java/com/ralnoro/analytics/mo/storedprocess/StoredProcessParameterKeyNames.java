/*
 * Declares four string constants; each Java name differs from its literal, so code matching keys
 * must use the literal text.
 */
package com.ralnoro.analytics.mo.storedprocess;

public interface StoredProcessParameterKeyNames {

	public static final String COPY_ACROSS_MESSAGES_EXIST_KEY = "refresh_msg_exist";
	public static final String IMPORT_INVALID_FILE_ERROR_KEY = "IMPORT_INVALID_FILE_ERROR";
	public static final String PATH_KEY = "path";
	public static final String VALIDATION_DATETIME_KEY = "validation_datetime";
	
}
