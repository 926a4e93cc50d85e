/* Stand-in for the platform library class CommonLoggerFactoryInterface: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util.log;

/** Makes the loggers of a host's logging system; handed to the libraries that log. */
public interface CommonLoggerFactoryInterface {
    CommonLoggerInterface makeNewLoggerInstance(String name);
}
