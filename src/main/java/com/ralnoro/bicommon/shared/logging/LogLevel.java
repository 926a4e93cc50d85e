package com.ralnoro.bicommon.shared.logging;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Enumeration of the log levels.  This class can also be used to log messages using this log level. Each level
 * maps to the log4j {@link Level} of the same name, except {@link LogLevel#NOLOG} which never logs.
 */
public enum LogLevel
{
    /**
     * Fatal level
     */
    FATAL(50000, Level.FATAL),
    /**
     * Error level
     */
    ERROR(40000, Level.ERROR),
    /**
     * Warning level
     */
    WARN(30000, Level.WARN),
    /**
     * Information level
     */
    INFO(20000, Level.INFO),
    /**
     * Debug level
     */
    DEBUG(10000, Level.DEBUG),
    /**
     * No logging, most restrictive.
     */
    NOLOG(Integer.MIN_VALUE, null);

    /**
     * The numeric priority of this level, compared against the log4j level values.
     */
    private int _priorityLevel;

    /**
     * The log4j level
     */
    private Level _level;

    /**
     * Constructor.
     *
     * @param priorityLevel the level used to determine how to find the correct log level.
     * @param level the log4j level to use when writing out log messages on this level.
     */
    LogLevel(int priorityLevel, Level level)
    {
        // These priorities equal log4j's own Level.toInt values (FATAL 50000 down to DEBUG 10000).
        // willLog and setLevel compare against those values directly.
        _priorityLevel = priorityLevel;
        _level = level;
    }

    /**
     * Returns the integer value of the level.
     *
     * @return
     *          as described
     */
    public int asInt()
    {
        return _priorityLevel;
    }

    /**
     * Indicates if the logger (log4j) will log messages at this level.
     *
     * @param logger can be null.
     * @return true if it will log
     */
    public boolean willLog(Logger logger)
    {
        // no logger => no log
        return null != logger && _priorityLevel >= logger.getEffectiveLevel().toInt();
    }

    /**
     * Logs {@code message} at this level using the provided logger.
     *
     * @param message as described.
     * @param logger the logger to use for log the logging operation.
     */
    public void log(Logger logger, Object message)
    {
        // no logger, no log
        if ( null != logger && _level != null )
        {
            // NOLOG has no log4j level, so it never writes. Its willLog can still return true for
            // a logger set to ALL, whose value is Integer.MIN_VALUE.
            logger.log(_level, message);
        }
    }

    /**
     * Sets the level on the provided logger, based on this log level.
     *
     * @param logger can be null.
     */
    public void setLevel(Logger logger)
    {
        // no logger, no level change
        if ( null != logger && _level != null && logger.getEffectiveLevel().toInt() != _priorityLevel )
        {
            // Nothing is set when the effective level already matches, so a logger inheriting that
            // level keeps following its parent. NOLOG never changes the logger.
            logger.setLevel(_level);
        }
    }

    /**
     * Test if the level being coded can be accepted by this level
     *
     * @param intValue
     *            the proposed level
     * @return true if it can be accepted.
     */
    private boolean accepts(int intValue)
    {
        // if this level is >= than the level being considered, accept the level considered.
        return intValue >= _priorityLevel;
    }

    /**
     * Returns the first log level, from most to least severe, that accepts the given value.
     *
     * @param intValue the numeric level
     * @return the matching log level
     */
    public static LogLevel toLogLevel(int intValue)
    {
        // Levels are tried in declaration order, most severe first, and the first priority at or
        // below the value wins. For example, 35000 gives WARN, 60000 gives FATAL and 5000 gives
        // NOLOG.
        for ( LogLevel level : LogLevel.values() )
        {
            if ( level.accepts(intValue) )
            {
                return level;
            }
        }
        //
        // NOLOG accepts every value, so this is only here for the compiler.
        //
        return NOLOG;
    }
}
