/*
 * Sends each added error's exception to the given log4j logger, then passes the error to the
 * parent handler's addError.
 */
package com.ralnoro.bidata.error;

import org.apache.log4j.Logger;

public class LoggingDataErrorHandler extends DataErrorHandler
{
	private Logger _logger;

	public LoggingDataErrorHandler(Logger logger)
	{
		_logger = logger;
	}

	@Override
	public boolean addError(DataError error)
	{
		// A null logger or null error skips logging only, and the parent still receives the error.
		// Warn logs as a warning and every other level logs as an error.
		if (_logger != null && error != null)
		{
			switch (error.getErrorLevel())
			{
				case Warn:
					_logger.warn(error.getException());
					break;
				default :
					_logger.error(error.getException());
					break;
			}
		}
		return super.addError(error);
	}
}
