/* Stand-in for the metadata promotion framework's log, written over log4j. */
package com.ralnoro.metadata.promotion;

import org.apache.log4j.Logger;

/** The log that promotion (export, import, copy and paste) writes its messages to. */
public class Log {
    private final Logger _logger;

    protected Log(String name) {
        _logger = Logger.getLogger(name == null ? "com.ralnoro.metadata.promotion" : name);
    }

    public static Log getInstance(String name) {
        return new Log(name);
    }

    public boolean isDebugEnabled() { return _logger.isDebugEnabled(); }
    public boolean isInfoEnabled() { return _logger.isInfoEnabled(); }
    public boolean isErrorEnabled() { return _logger.isEnabledFor(org.apache.log4j.Level.ERROR); }

    public void trace(Object message) { _logger.trace(message); }
    public void debug(Object message) { _logger.debug(message); }
    public void debug(String message, Throwable t) { _logger.debug(message, t); }
    public void info(Object message) { _logger.info(message); }
    public void info(String message, Throwable t) { _logger.info(message, t); }
    public void warn(Object message) { _logger.warn(message); }
    public void warn(String message, Throwable t) { _logger.warn(message, t); }
    public void error(Object message) { _logger.error(message); }
    public void error(String message, Throwable t) { _logger.error(message, t); }
    /** An error with a detail object: a throwable is logged with its trace, anything else appended. */
    public void error(String message, Object detail) {
        if (detail instanceof Throwable) _logger.error(message, (Throwable) detail);
        else _logger.error(detail == null ? message : message + " " + detail);
    }
}
