package com.ralnoro.bicommon.shared.logging;

import org.apache.log4j.Logger;

/**
 * The logging interface used by the shared code. A log writes its messages through a log4j {@link Logger} named
 * after its logging context, at one of the levels of {@link LogLevel}.
 */
public interface Log
{
    /**
     * Returns the log4j logger to which the log operations are delegated.
     *
     * @return as described
     */
    Logger getLogger();

    /**
     * Logs the given objects at the given level. The objects are rendered one after the other; a throwable is
     * rendered with its stack trace.
     *
     * @param level the level of the message.
     * @param objs the objects that make up the message.
     */
    void log(LogLevel level, Object... objs);

    /**
     * Logs a short stack trace of the caller at the given level, for debugging.
     *
     * @param level the level of the message.
     * @param prompt text logged before the stack trace.
     * @param depth the number of stack frames to show.
     */
    void logShortStackTrace(LogLevel level, String prompt, int depth);

    /**
     * Sets the level of the back end logger.
     *
     * @param level the new level.
     */
    void setLevel(LogLevel level);

    /**
     * Tests whether a message at the given level would be logged.
     *
     * @param level the level under test.
     * @return true if a message at this level is logged.
     */
    boolean willLog(LogLevel level);
}
