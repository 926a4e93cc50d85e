package com.ralnoro.console.folderview.visuals;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sets up the logging of the folder view: the messages of the folder view go to the logger
 * "ConsoleFolderView.log", at the INFO level and above, through the handlers of the root logger.
 */
public final class Log
{
	/**
	 * The name of the folder view's logger.
	 */
	public static final String LOGGER_NAME = "ConsoleFolderView.log";

	private static boolean s_initialized = false;

	private Log()
	{
	}

	/**
	 * Sets up the folder view's logger; later calls do nothing.
	 */
	public static synchronized void initLogging()
	{
		// Being synchronized makes the check and the flag one step, so two threads cannot both set
		// up the logger.
		if (s_initialized)
			return;
		Logger logger = Logger.getLogger(LOGGER_NAME);
		logger.setLevel(Level.INFO);
		// No handler is added here, so records reach only the root logger's handlers.
		logger.setUseParentHandlers(true);
		s_initialized = true;
	}
}
