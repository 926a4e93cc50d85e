/* Stand-in for the platform library class Log4JFactory: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util.log.log4j;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import com.ralnoro.util.log.CommonLoggerFactoryInterface;
import com.ralnoro.util.log.CommonLoggerInterface;

/** Makes loggers that write through log4j. */
public class Log4JFactory implements CommonLoggerFactoryInterface {
    public CommonLoggerInterface makeNewLoggerInstance(String name) {
        final Logger log = Logger.getLogger(name);
        return new CommonLoggerInterface() {
            public void debug(String m) { log.debug(m); }
            public void debug(String m, Throwable t) { log.debug(m, t); }
            public void info(String m) { log.info(m); }
            public void info(String m, Throwable t) { log.info(m, t); }
            public void warn(String m) { log.warn(m); }
            public void warn(String m, Throwable t) { log.warn(m, t); }
            public void error(String m) { log.error(m); }
            public void error(String m, Throwable t) { log.error(m, t); }
            public void fatal(String m) { log.fatal(m); }
            public void fatal(String m, Throwable t) { log.fatal(m, t); }
            public boolean isDebugEnabled() { return log.isDebugEnabled(); }
            public boolean isInfoEnabled() { return log.isInfoEnabled(); }
            public boolean isWarnEnabled() { return log.isEnabledFor(Level.WARN); }
            public boolean isErrorEnabled() { return log.isEnabledFor(Level.ERROR); }
        };
    }
}
