/* Stand-in for the platform library class CommonLoggerInterface: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util.log;

/** A logger that the libraries log through, whatever logging system the host uses. */
public interface CommonLoggerInterface {
    void debug(String message);

    void debug(String message, Throwable t);

    void info(String message);

    void info(String message, Throwable t);

    void warn(String message);

    void warn(String message, Throwable t);

    void error(String message);

    void error(String message, Throwable t);

    void fatal(String message);

    void fatal(String message, Throwable t);

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();
}
