package com.ralnoro.etl.models.impl;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The logger that the ETL models write their messages to.
 */
public class ModelLogger
{
    /**
     * Shared by every model; all messages go under the package logger name.
     */
    private static final ModelLogger DEFAULT_LOGGER = new ModelLogger(Logger.getLogger("com.ralnoro.etl.models"));

    private final Logger m_logger;

    /**
     * Create a model logger that writes to a log4j logger.
     * @param logger the log4j logger to write to.
     */
    public ModelLogger(Logger logger)
    {
        m_logger = logger;
    }

    /**
     * Get the logger shared by all models.
     * @return the default logger.
     */
    public static ModelLogger getDefaultLogger()
    {
        return DEFAULT_LOGGER;
    }

    /**
     * Log a message at a log4j level given as its number (10000 debug, 20000 info, 30000 warn, 40000 error).
     * @param iLevel the level.
     * @param message the message.
     */
    public void log(int iLevel, Object message)
    {
        // An integer that is no log4j level, such as 25000, falls back to INFO.
        m_logger.log(Level.toLevel(iLevel, Level.INFO), message);
    }

    public void debug(Object message)
    {
        m_logger.debug(message);
    }

    public void debug(Object message, Throwable t)
    {
        m_logger.debug(message, t);
    }

    /**
     * Log a debug message followed by the value it is about.
     * @param message the message.
     * @param value the value, written after the message.
     */
    public void debug(String message, String value)
    {
        // The level is checked first, so the message text is only built when debug output is on.
        if (m_logger.isDebugEnabled())
            m_logger.debug(message + " " + value);
    }

    public void info(Object message)
    {
        m_logger.info(message);
    }

    public void warn(Object message)
    {
        m_logger.warn(message);
    }

    public void warn(Object message, Throwable t)
    {
        m_logger.warn(message, t);
    }

    public void error(Object message)
    {
        m_logger.error(message);
    }

    public void error(Object message, Throwable t)
    {
        m_logger.error(message, t);
    }

    public boolean isDebugEnabled()
    {
        return m_logger.isDebugEnabled();
    }
}
