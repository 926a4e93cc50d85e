package com.ralnoro.ci.services.common.report.render;

/**
 * Defines logging to be used for report builders and renderers.
 * Clients of report builders must implement this API.
 * 
 */
public interface LoggerForRenderer {

	/**
	 * Log an error
	 * @param message Object
	 * @param e Throwable
	 */
	void error(Object message, Throwable e);

	/**
	 * Log a warning
	 * @param message Object 
	 */
	void warn(Object message);

	/**
	 * Log an informational message
	 * @param message Object
	 */
	void info(Object message);

	/**
	 * Log a debug message
	 * @param message Object
	 */
	void debug(Object message);
}
