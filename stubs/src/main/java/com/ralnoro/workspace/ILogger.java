/* Stand-in for the desktop application framework's logger: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

/** The logger of the desktop application and its plug-ins. Levels as numbers: 10000 debug .. 50000 fatal. */
public interface ILogger {
    int DEBUG = 10000;
    int INFO = 20000;
    int WARN = 30000;
    int ERROR = 40000;
    int FATAL = 50000;

    void debug(Object message);

    void debug(Object message, Throwable t);

    void info(Object message);

    void info(Object message, Throwable t);

    void warn(Object message);

    void warn(Object message, Throwable t);

    void error(Object message);

    void error(Object message, Throwable t);

    void fatal(Object message);

    void fatal(Object message, Throwable t);

    /** Logs at a numeric level (see the constants). */
    void log(int level, String message);

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isLevelEnabled(int level);
}
