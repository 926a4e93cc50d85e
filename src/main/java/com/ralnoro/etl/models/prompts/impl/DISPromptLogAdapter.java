/*
 * Forwards each call of a common logger interface to a wrapped ILogger, so prompt code can write
 * to the workspace log. The format variants first build the text with MessageFormat, putting the
 * message in place of {0}. The two-string debug call joins both strings with a space. Error and
 * warn checks go through isLevelEnabled with the ILogger level constants.
 */
package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.workspace.ILogger;

import java.text.MessageFormat;

/**
 * This class is an adapter for the ILogger class provided
 * by the workspace package in DIS.
 *
 */
public class DISPromptLogAdapter implements CommonLoggerInterface {
	
	/**
	 * Wrapped logger that every method dereferences, so the constructor must receive a non-null
	 * logger.
	 */
	ILogger m_log = null;
	
	/**
	 * constructor for the adapter class that the values will
	 * be forwarded to the DIS log.
	 */
	public DISPromptLogAdapter(ILogger log) {
		super();
		
		m_log = log;
	}

	public void debug(String message, String message2) {
		
		// Joins both parts with a single space, so "Loaded" and "model" are logged as "Loaded
		// model".
		debug(message + " " + message2);
	}

	public void debug(String message, Throwable t) {
		m_log.debug(message, t);
	}

	public void debug(String message) {
		m_log.debug(message);
	}

	public void error(String format,String message,Throwable t) {
		m_log.error(format(format, message), t);
	}

	public void error(String format,String message) {
		m_log.error(format(format, message));
	}
	
	public void error(String message, Throwable t) {
		m_log.error(message, t);
	}

	public void error(String message) {
		m_log.error(message);
	}

	public void fatal(String message, Throwable t) {
		m_log.fatal(message, t);
	}

	public void fatal(String message) {
		m_log.fatal(message);
	}

	public void info(String format, String message) {
		m_log.info(format(format, message));
	}
	
	public void info(String message, Throwable t) {
		m_log.info(message, t);
	}

	public void info(String message) {
		m_log.info(message);
	}

	public boolean isDebugEnabled() {
		return m_log.isDebugEnabled();
	}

	public boolean isErrorEnabled() {
		// error level
		return m_log.isLevelEnabled(ILogger.ERROR);
	}

	public boolean isInfoEnabled() {
		return m_log.isInfoEnabled();
	}

	public boolean isWarnEnabled() {
		// warn level
		return m_log.isLevelEnabled(ILogger.WARN);
	}

	public void warn(String format,String message,Throwable t) {
		m_log.warn(format(format, message), t);
	}

	public void warn(String format,String message) {
		m_log.warn(format(format, message));
	}

	public void warn(String message, Throwable t) {
		m_log.warn(message, t);
	}

	public void warn(String message) {
		m_log.warn(message);
	}
	
	/**
	 * formats the string according to the specified pattern.
	 */
	private String format(String format, String message)
	{
		String msg = null;
		
		// With format "Loaded {0}" and message "x" the result is "Loaded x". A null format leaves
		// msg null, and that null is what the logger receives.
		if (format != null)
			msg = MessageFormat.format(format, new String[] {message});
		
		return msg;
	}

}
