/* Stand-in for the desktop application framework's logger: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/** An ILogger that writes through log4j. */
class Log4JLogger implements ILogger {
    private final Logger log;

    Log4JLogger(String name) {
        log = Logger.getLogger(name);
    }

    public void debug(Object m) { log.debug(m); }
    public void debug(Object m, Throwable t) { log.debug(m, t); }
    public void info(Object m) { log.info(m); }
    public void info(Object m, Throwable t) { log.info(m, t); }
    public void warn(Object m) { log.warn(m); }
    public void warn(Object m, Throwable t) { log.warn(m, t); }
    public void error(Object m) { log.error(m); }
    public void error(Object m, Throwable t) { log.error(m, t); }
    public void fatal(Object m) { log.fatal(m); }
    public void fatal(Object m, Throwable t) { log.fatal(m, t); }

    public void log(int level, String message) {
        log.log(toLevel(level), message);
    }

    public boolean isDebugEnabled() { return log.isDebugEnabled(); }
    public boolean isInfoEnabled() { return log.isInfoEnabled(); }

    public boolean isLevelEnabled(int level) {
        return log.isEnabledFor(toLevel(level));
    }

    private static Level toLevel(int level) {
        if (level >= FATAL) {
            return Level.FATAL;
        }
        if (level >= ERROR) {
            return Level.ERROR;
        }
        if (level >= WARN) {
            return Level.WARN;
        }
        if (level >= INFO) {
            return Level.INFO;
        }
        return Level.DEBUG;
    }
}
