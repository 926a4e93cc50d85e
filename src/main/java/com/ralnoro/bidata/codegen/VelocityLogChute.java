/*
 * Sends the Velocity template engine's log messages to the application's LogHelper, tagged with
 * this class. The three callbacks use the same switch to map Velocity's level ids (TRACE_ID to
 * ERROR_ID) onto the matching log4j Level. Any other id is dropped, or reported as disabled. No
 * state is kept between calls.
 */
package com.ralnoro.bidata.codegen;

import com.ralnoro.bidata.util.LogHelper;

import org.apache.log4j.Level;
import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.log.LogChute;

public class VelocityLogChute implements LogChute {
    /**
     * Package-visible so VelocityUtil can name the same logger when it configures the Velocity
     * engine.
     */
    static final Class<VelocityLogChute> MY_CLASS = VelocityLogChute.class;

    /**
     * Reads no settings from the engine, so the RuntimeServices argument is ignored.
     */
    @Override
    public void init(RuntimeServices rs) throws Exception {
        // do nothing
    }

    @Override
    public void log(int level, String message) {
        switch (level) {
        case TRACE_ID:
            LogHelper.log(Level.TRACE, MY_CLASS, message);
            break;
        case DEBUG_ID:
            LogHelper.log(Level.DEBUG, MY_CLASS, message);
            break;
        case INFO_ID:
            LogHelper.log(Level.INFO, MY_CLASS, message);
            break;
        case WARN_ID:
            LogHelper.log(Level.WARN, MY_CLASS, message);
            break;
        case ERROR_ID:
            LogHelper.log(Level.ERROR, MY_CLASS, message);
            break;
        // An id outside the five known levels writes nothing at all.
        default:
            // do nothing
            break;
        }
    }

    @Override
    public void log(int level, String message, Throwable t) {
        // Uses the same level mapping as the two-argument log, and also passes t to LogHelper.
        switch (level) {
        case TRACE_ID:
            LogHelper.log(Level.TRACE, MY_CLASS, message, t);
            break;
        case DEBUG_ID:
            LogHelper.log(Level.DEBUG, MY_CLASS, message, t);
            break;
        case INFO_ID:
            LogHelper.log(Level.INFO, MY_CLASS, message, t);
            break;
        case WARN_ID:
            LogHelper.log(Level.WARN, MY_CLASS, message, t);
            break;
        case ERROR_ID:
            LogHelper.log(Level.ERROR, MY_CLASS, message, t);
            break;
        default:
            // do nothing
            break;
        }
    }

    @Override
    public boolean isLevelEnabled(int level) {
        // Starts false, so only a matched level can report true.
        boolean enabled = false;
        switch (level) {
        case TRACE_ID:
            enabled = LogHelper.isLoggingEnabled(Level.TRACE, MY_CLASS);
            break;
        case DEBUG_ID:
            enabled = LogHelper.isLoggingEnabled(Level.DEBUG, MY_CLASS);
            break;
        case INFO_ID:
            enabled = LogHelper.isLoggingEnabled(Level.INFO, MY_CLASS);
            break;
        case WARN_ID:
            enabled = LogHelper.isLoggingEnabled(Level.WARN, MY_CLASS);
            break;
        case ERROR_ID:
            enabled = LogHelper.isLoggingEnabled(Level.ERROR, MY_CLASS);
            break;
        // Unknown ids report disabled, which matches the log methods dropping them.
        default:
            enabled = false;
            break;
        }
        return enabled;
    }
}
