/*
 * Holds one shared log4j logger for each of four subsystems: performance, security keys, column
 * security and row security. Each logger is created once when the class loads, and static getters
 * hand it out, so every caller writes to the same named logger.
 */
package com.ralnoro.lasr.authorization;

import org.apache.log4j.Logger;

public class Logging
{
	 // Logger names for subsystem logging.
	private static final String LOGGING_PERFORMANCE_ENABLED     = "com.ralnoro.lasr.services.logging.Performance";
	private static final String LOGGING_LASRKEYS_ENABLED        = "com.ralnoro.lasr.services.logging.SecurityKeys";
	private static final String LOGGING_COLUMNSECURITY_ENABLED  = "com.ralnoro.lasr.services.logging.ColumnSecurity";
   private static final String LOGGING_ROWSECURITY_ENABLED     = "com.ralnoro.lasr.services.logging.RowLevelSecurity";

	private static Logger _performanceLogger = Logger.getLogger(LOGGING_PERFORMANCE_ENABLED);
	private static Logger _securityKeysLogger = Logger.getLogger(LOGGING_LASRKEYS_ENABLED);
	private static Logger _columnSecurityLogger = Logger.getLogger(LOGGING_COLUMNSECURITY_ENABLED);
	private static Logger _rowSecurityLogger = Logger.getLogger(LOGGING_ROWSECURITY_ENABLED);
	
	public static Logger getPerformanceLogger() {
		return _performanceLogger;
	}
	
	public static Logger getSecurityKeysLogger() {
		return _securityKeysLogger;
	}
	
	public static Logger getColumnSecurityLogger() {
		return _columnSecurityLogger;
	}
	public static Logger getRowSecurityLogger() {
      return _rowSecurityLogger;
	}

}
