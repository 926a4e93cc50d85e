package com.ralnoro.bidata.util;

import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bidata.packager.PackageResultInterface;
import com.ralnoro.bidata.query.procedural.RequiredInputResultInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.InternalToVisibleResult;
import com.ralnoro.bidata.result.MultithreadedQueryResultInterface;
import com.ralnoro.bidata.result.ResultInterface;
import com.ralnoro.bidata.result.VisibleResultInterface;
import com.ralnoro.bidata.result.multiResult.MultiResultInterface;
import com.ralnoro.bidata.result.rank.RankResultInterface;
import com.ralnoro.bidata.result.secondStageAggregation.AbstractColumnAlignedMultipleResultsCombinedToOne;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *
 *
 * 
 *         This class contains some utility functions for logging. It contains
 *         several methods for output of an entering message in a method and
 *         exiting message of a method.
 * 
 *
 */
public class LogHelper {

    /**
     * Appended after the numeric value in logTimeElapsedAsDebug, so each timing message ends with
     * a line break.
     */
    private static final String MILLISECONDS_STRING = " milliseconds\n";

    /**
     * Set once by the constructor, so it is never null for an instance built through
     * LogHelper(Object); the null checks below still guard the lookup of its Logger.
     */
    private LogImpl _log;

    /**
     * Cached answer of isDebugLoggingEnabled; only meaningful once _debugLoggingChecked is true.
     */
    boolean _debugLoggingEnabled = false;

    /**
     * Once true, the debug state is never read again from the logger, so a level change made later
     * does not reach this instance.
     */
    boolean _debugLoggingChecked = false;

    static final String ENTER_METHOD = "enter ";

    static final String EXIT_METHOD = "exit ";

    static final String ENTER_AND_EXIT_METHOD = "enter AND exit ";

    /** blank characters used for padding the indent of nested elements */
    private static final String INDENT_SPACES = "                                                                                                "; 

    /** number of characters for indentation */
    private static final int INDENT_FACTOR = 2;

    /**
     * This logs a log message using the signature of the passed in context
     * object, the name of the method that the log call was made in and any
     * optional parameter information that you want logged.
     * 
     * @param level
     *            - Level for the log messages.
     * @param loggingContext
     *            - Certain actions may only be debuggable in the context of
     *            another object, (i.e. looping over a container). Could be null
     * @param objectInstance
     *            - class instance which is executing
     * @param methodName
     *            - methodName which is executing
     * @param parameter
     *            - Parameter information
     */
    public static void enter(Level level, Class loggingContext, Object objectInstance, String methodName,
            Object... parameter) {
        // The message keyword is placed after "methodName:", giving for example
        // "Foo@1a2b:run:enter [0:String@3c=abc]".
        log(level, loggingContext, objectInstance, methodName, ENTER_METHOD, parameter);

    }

    /**
     * Static method that can be called to log entry into a method - same as
     * {@link LogHelper#enter(Level, Class, Object, String, Object...)}, but for
     * static and other methods that have no instance object.
     * 
     * @param level
     *            - log4j level
     * @param loggingContext
     *            -class context for logging
     * @param methodName
     *            - method that being enter
     * @param parameter
     *            - arbitrary list of parameter info to be used for logging
     */
    public static void enter(Level level, Class loggingContext, String methodName,
            Object... parameter) {
        // A null instance drops the "Type@hash:" prefix, so the line starts with the method name.
        log(level, loggingContext, null, methodName, ENTER_METHOD, parameter);

    }

    /**
     * Utility method for convenience to log enter and exit in a single
     * message - signature is same as
     * {@link LogHelper#enter(Level, Class, Object, String, Object...)}.
     * 
     * @param level
     *            - - log4j level
     * @param loggingContext
     *            - class context of log
     * @param objectInstance
     *            - instance of object invoking method
     * @param methodName
     *            -method entering
     * @param parameter
     *            - arbitrary list of parameters that can be passed into method
     */
    public static void enterANDexit(Level level, Class loggingContext, Object objectInstance, String methodName,
            Object... parameter) {
        // Uses a single keyword so that one line marks both entry and exit of a method with no
        // interesting body.
        log(level, loggingContext, objectInstance, methodName, ENTER_AND_EXIT_METHOD, parameter);
    }

    /**
     * This logs a log message using the signature of the passed in context
     * object and the name of the method that is being exited.
     * 
     * @param level
     *            - Level for the log messages.
     * @param loggingContext
     *            - Certain actions may only be debuggable in the context of
     *            another object, (i.e. looping over a container). Could be null
     * @param objectInstance
     *            - class instance which is executing
     * @param methodName
     *            - methodName which is executing
     */
    public static void exit(Level level, Class loggingContext, Object objectInstance, String methodName) {
        // No parameters are passed, so formatMethodParameters gets an empty array and appends
        // nothing.
        log(level, loggingContext, objectInstance, methodName, EXIT_METHOD);
    }

    /**
     * Variation of {@link LogHelper#exit(Level, Class, Object, String)} to log
     * also the type information of the return object and its toString
     * 
     * @param level
     *            - - log4j level
     * @param loggingContext
     *            - class context of log
     * @param objectInstance
     *            - instance of object invoking method
     * @param methodName
     *            - method entering
     * @param returnObject
     *            - object being returned from method (could benull)
     */
    public static void exit(Level level, Class loggingContext, Object objectInstance, String methodName,
            Object returnObject) {
        // Defaults to rendering the return value's toString; pass false to the six-argument
        // overload when toString is costly or very large.
        exit(level, loggingContext, objectInstance, methodName, returnObject, true);
    }

    /**
     * Variation of {@link LogHelper#exit(Level, Class, Object, String)} to log
     * also the type information of the return object and selectively its
     * toString depending on the renderReturnObjectValue option
     * 
     * @param level
     *            - - log4j level
     * @param loggingContext
     *            - class context of log
     * @param objectInstance
     *            - instance of object invoking method
     * @param methodName
     *            - method entering
     * @param returnObject
     *            - object being returned from method (could benull)
     * @param renderReturnObjectValue
     *            - whether or not to log the toString class on the returnObject
     */
    public static void exit(Level level, Class loggingContext, Object objectInstance, String methodName,
            Object returnObject, boolean renderReturnObjectValue) {
        // Checked first so that no string building, hashCode or toString call happens when the
        // level is off.
        if (!Logger.getLogger(loggingContext).isEnabledFor(level))
            return;

        StringBuffer sb = new StringBuffer();
        // Same "SimpleName@hexHash:" prefix as log(...), so enter and exit lines for one instance
        // can be matched by that prefix.
        if (objectInstance != null) {
            sb.append(objectInstance.getClass().getSimpleName());
            sb.append("@").append(Integer.toHexString(objectInstance.hashCode())).append(":");
        }
        sb.append(methodName).append(":");
        sb.append(EXIT_METHOD);

        // Display information about the return object
        sb.append('[');
        // A null return prints as "[null]", since StringBuffer.append(Object) writes "null".
        if (returnObject == null) {
            sb.append(returnObject);
        } else {
            // The type and identity hash are always shown; only the value part depends on
            // renderReturnObjectValue.
            sb.append(returnObject.getClass().getSimpleName());
            sb.append("@").append(Integer.toHexString(returnObject.hashCode()));
            // The return value's toString is called only when this flag is true, so the flag also
            // decides whether that method runs at all.
            if (renderReturnObjectValue) {
                sb.append('=');
                sb.append(returnObject.toString());
            }
        }
        sb.append(']');
        // Goes through the three-argument log, so the level check is not repeated inside
        // formatMethodParameters.
        log(level, loggingContext, sb.toString());
    }

    /**
     * Static method that can be called to log exit from a method - same as
     * {@link LogHelper#exit(Level, Class, Object, String, Object)} and
     * {@link LogHelper#enter(Level, Class, Object, String, Object...)}
     * support, but for static and other methods that have no instance object.
     * 
     * @param level
     *            - log4j level
     * @param loggingContext
     *            -class context for logging
     * @param methodName
     *            - method that is exiting
     * @param returnObject
     *            -object being returned from the method
     * @param renderReturnObjectValue
     *            -whether to call toString for logging the return object
     */
    public static void exit(Level level, Class loggingContext, String methodName,
            Object returnObject, boolean renderReturnObjectValue) {
        // Null instance; the output starts directly with the method name.
        exit(level, loggingContext, null, methodName, returnObject,
                renderReturnObjectValue);

    }

    /**
     * Static method that can be called to log exit from a method - same as
     * {@link LogHelper#exit(Level, Class, Object, String, Object)}and possibly
     * {@link LogHelper#enter(Level, Class, Object, String, Object...)}
     * support, but for static and other methods that have no instance object.
     * 
     * @param level
     *            - log4j level
     * @param loggingContext
     *            -class context for logging
     * @param methodName
     *            -method that is exiting
     * @param returnObject
     *            - object being returned from the method
     */
    public static void exit(Level level, Class loggingContext, String methodName,
            Object returnObject) {
        // Renders the return value's toString, just as the instance overload with the same
        // arguments does.
        exit(level, loggingContext, null, methodName, returnObject);

    }

    /**
     * Static method that can be called to log exit from a method - same as
     * {@link LogHelper#exit(Level, Class, Object, String)}and possibly
     * {@link LogHelper#enter(Level, Class, Object, String, Object...)}
     * support, but for static and other methods that have no instance object.
     * 
     * @param level
     *            - log4j level
     * @param loggingContext
     *            -class context for logging
     * @param methodName
     *            -method that is exiting
     */
    public static void exit(Level level, Class loggingContext, String methodName) {
        // Same output as exit with an instance, minus the "Type@hash:" prefix.
        log(level, loggingContext, null, methodName, EXIT_METHOD);

    }

    /**
     * Creates a single string that contains the object instance info, the
     * method name, the "enter, exit, etc" in the message and any arguments to
     * the method
     * 
     * @param loggingContext
     * @param objectInstance
     * @param methodName
     * @param message
     * @param parameter
     *            list of arguments to method
     */
    public static void debug(Class loggingContext, Object objectInstance, String methodName, String message,
            Object... parameter) {

        // Fixed at DEBUG; the message text takes the place of the enter or exit keyword.
        log(Level.DEBUG, loggingContext, objectInstance, methodName, message, parameter);
    }

    /**
     * Utility method to log a message and exception at the Debug level.
     * 
     * @param loggingContext
     *            - Certain actions may only be debuggable in the context of
     *            another object, (i.e. looping over a container). Could be null
     * @param message
     *            - the message
     * @param throwable
     *            - exception to log
     */
    public static void debug(Class loggingContext, String message, Throwable throwable) {
        // No level check here; log4j discards the call when DEBUG is off, but the caller has
        // already built the message string.
        Logger.getLogger(loggingContext).debug(message, throwable);
    }

    /**
     * Utility method to log an error message only.
     * 
     * @param loggingContext
     *            - Certain actions may only be debuggable in the context of
     *            another object, (i.e. looping over a container). Could be null
     * @param message
     *            - the message
     */
    public static void error(Class loggingContext, String message) {
        // Always goes to ERROR, whatever level the other helpers use.
        Logger.getLogger(loggingContext).error(message);
    }

    /**
     * Utility method to log an error message and exception.
     * 
     * @param loggingContext
     *            - Certain actions may only be debuggable in the context of
     *            another object, (i.e. looping over a container). Could be null
     * @param message
     *            - the message
     * @param throwable
     *            - the exception instance
     */
    public static void error(Class loggingContext, String message, Throwable throwable) {
        // Passes the throwable through so log4j prints its stack trace.
        Logger.getLogger(loggingContext).error(message, throwable);
    }

    /**
     * Utility method to pass a message and exception through
     * 
     * @param level
     *            - the logging level
     * @param loggingContext
     *            - the logging context
     * @param message
     *            - the message to be logged
     * @param throwable
     *            - the exception to be logged
     */
    public static void log(Level level, Class loggingContext, String message, Throwable throwable) {
        // Unlike the formatting overloads, this one adds no instance or method prefix.
        Logger.getLogger(loggingContext).log(level, message, throwable);
    }

    /**
     * This logs a log message using the signature of the passed in context
     * object, the name of the method that the log call was made in and any
     * optional parameter information that you want logged.
     * 
     * @param level
     *            - Level for the log messages.
     * @param objectInstance
     *            - instance of the log calling object
     * @param methodName
     *            - method that the log was called in
     * @param message
     *            - Message that you want logged
     * @param parameter
     *            - Additional parameter information that you want logged.
     */
    public static void log(Level level, Class loggingContext, Object objectInstance, String methodName,
            String message, Object... parameter) {

        // Early return keeps the cost of hashCode, toString and the parameter calls away from
        // disabled levels; every argument has still been evaluated by the caller.
        if (!Logger.getLogger(loggingContext).isEnabledFor(level))
            return;

        // Layout is "[Type@hash:]method:[message][0:...],[1:...]".
        StringBuffer sb = new StringBuffer();
        if (objectInstance != null) {
            sb.append(objectInstance.getClass().getSimpleName());
            sb.append("@").append(Integer.toHexString(objectInstance.hashCode())).append(":");
        }
        sb.append(methodName).append(":");
        // A null message is skipped, so the parameters follow the colon directly.
        if (message != null)
            sb.append(message);

        // A varargs call with no arguments gives an empty array, and one made with an explicit
        // (Object[]) null gives null; both add nothing.
        formatMethodParameters(sb, parameter);
        Logger.getLogger(loggingContext).log(level, sb.toString());
    }

    /**
     * Allows a simple message to be logged, (message could be any object that
     * has a toString method).
     * 
     * @param loggingContext
     *            - Certain actions may only be debuggable in the context of
     *            another object, (i.e. looping over a container). Could be null
     * @param message
     *            - Message that you want logged.
     */
    public static void debug(Class loggingContext, Object message) {
        // Hands the object to log4j as it is; its toString is called only if DEBUG is enabled.
        Logger.getLogger(loggingContext).debug(message);
    }

    /**
     * Allows a simple message to be logged, (message could be any object that
     * has a toString method). Log level can be explicitly set.
     * 
     * @param message
     * @param level
     * @param loggingContext
     */
    public static void log(Level level, Class loggingContext, Object message) {
        // The message object is rendered by log4j only when the level is enabled.
        Logger.getLogger(loggingContext).log(level, message);
    }

    /**
     * Takes the given start/end times and queryStartTime and prints out a
     * message to the logger, along with the elapsed time as specified above. The
     * message can be a simple message that is passed from the caller.
     * 
     * The general log will output something like: FUNCTION: test time elapsed:
     * 16176milliseconds, total elapsed: 16184
     * 
     * One of the applications for this is to actively start a timer throughout
     * the full execution of an object (or single object execution) and then at
     * specific break points in the program output an analysis of how long
     * various steps of the process may have taken.
     * 
     * @param level
     *            - - log level of the caller
     * @param loggingContext
     *            - - class name context passed in for logging
     * @param objectInstance
     *            - - instance of the object executing the method
     * @param methodName
     *            - name of the method being executed
     * @param queryStartTimeMilliseconds
     *            - start time of overall query
     * @param startTime
     *            - start time of sub element
     * @param endTime
     *            - end time of sub element
     * @param message
     *            - message to be output ahead of the time information
     */
    public void logTime(Level level, Class loggingContext, Object objectInstance, String methodName,
            long queryStartTimeMilliseconds, long startTime, long endTime, String message) {

        // Static level check on loggingContext; the instance's own LogImpl logger is not consulted
        // here.
        if (!Logger.getLogger(loggingContext).isEnabledFor(level))
            return;

        // Both differences use the same clock as the inputs. For example startTime 1000, endTime
        // 1250 and query start 900 give "time elapsed:250milliseconds, total elapsed:350".
        long elapsedTime = (endTime - startTime);
        long totalElapsedTime = (endTime - queryStartTimeMilliseconds);
        String timeElapsedString = " time elapsed:" + elapsedTime + "milliseconds, total elapsed:"
                + totalElapsedTime + "\n";
        String textMessage;
        // A null message becomes the text "null" through string concatenation.
        textMessage = message + timeElapsedString;

        // The (Object[]) cast passes a null array instead of an array holding one null, so no
        // "[0:null]" is appended.
        log(level, loggingContext, objectInstance, methodName, textMessage, (Object[]) null);

    }

    /**
     * Convenience method for logging if debug level logging is enabled
     * 
     * @param loggingContext
     *            - exception context for Log4J
     */
    public static boolean isDebugEnabled(Class loggingContext) {
        // Queried on every call; it is not cached like isDebugLoggingEnabled.
        return (Logger.getLogger(loggingContext).isDebugEnabled());
    }

    /**
     * Convenience method for testing whether log messages are enabled at a
     * certain level for a specific context.
     * 
     * @param loggingContext
     *            - class context for logging
     * @param level
     *            - - log level being tested
     * @return boolean - true if the specified level is enabled for logging
     */
    public static boolean isLoggingEnabled(Level level, Class loggingContext) {
        // Same test that the formatting methods use for their early return.
        return (Logger.getLogger(loggingContext).isEnabledFor(level));
    }

    /**
     * Take the message passed in and wrap it with log4j "debug" level logging
     * and add elapsed time information
     * 
     * @param message
     *            - message in explination
     * @param timeElapsed
     *            - - time in elapsed in milliseconds that will be logged as
     *            information
     */
    public void logTimeElapsedAsDebug(String message, long timeElapsed) {
        // For example "parse took " and 42 give "parse took 42 milliseconds\n"; the message has to
        // supply its own trailing space.
        String newMessage = message + Long.valueOf(timeElapsed).toString() + MILLISECONDS_STRING;
        // Logged only if the instance's cached debug check is true.
        logDebugMessage(newMessage);
    }

    /**
     * Checks to see if the log level should be output
     * 
     * @return boolean - whether or not the log level is at the debug logging
     *         level
     */
    public boolean isDebugLoggingEnabled() {

        // Lazy and cached: the first call decides the answer for the rest of this instance's life.
        if (_debugLoggingChecked) {
            return _debugLoggingEnabled;
        }

        // If either the LogImpl or its Logger is null the answer stays false, and that false is
        // cached too.
        if (_log != null) {
            Logger logger = _log.getLogger();

            if (logger != null) {
                _debugLoggingEnabled = logger.isDebugEnabled();
            }
        }
        // Set even when no logger was found, so the lookup is never retried.
        _debugLoggingChecked = true;

        return _debugLoggingEnabled;
    }

    /**
     * Used to check if debug logging is on to take some time on a given process
     * by setting a debug timerOn variable to false and then only calling
     * getTimeIfDebugLogging() if the debugLoggingEnabled is true. When
     * getTimeIfDebugLogging() is called it will return 0 or the value of
     * Date.getTime().
     * 
     * 
     * @return long - current time in milliseconds if debug logging is enabled,
     *         otherwise 0
     */
    public long getTimeIfDebugLogging() {
        // Zero is the sentinel for "not timed"; subtracting two of them gives 0 elapsed.
        long result = 0;

        if (isDebugLoggingEnabled()) {
            // Wall-clock milliseconds, the same scale as System.currentTimeMillis().
            result = (new Date()).getTime();
        }

        return result;
    }

    /**
     * public constructor
     * 
     * @param classInstance
     *            - instance of the class being used for logging
     */
    public LogHelper(Object classInstance) {
        // The log4j logger comes from LogImpl for this instance, not from a Class parameter as in
        // the static methods.
        _log = new LogImpl(classInstance);

    }

    /**
     * Log a message at the "debug" level
     * 
     * @param message
     */
    public void logDebugMessage(String message) {
        // The cached debug check comes first, so a disabled instance never touches the logger
        // again.
        if ((isDebugLoggingEnabled()) && (_log != null)) {
		    Logger logger = _log.getLogger();
		    if (logger != null) {
		        logger.debug(message);
		    }
		}
    }

    /**
     * Helper method to place items of a list into a String for printing. This
     * method is intended for debugging at the WARNING and DEBUG log level use
     * {@link LogHelper#log(Level, Class, String, Throwable)} for warnings of
     * other log levels
     * 
     * @param list
     * @return
     */
    public static String toString(List list) {
        // Each item is written as "<Type@hash>value" with commas and no spaces, and null items as
        // "null"; an empty list gives "[]". A null list is not accepted.
        StringBuffer sb = new StringBuffer();
        sb.append('[');
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            printItem(sb, iter.next());
            if (iter.hasNext())
                sb.append(',');
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Helper method to place items of a {@link Map} into a String for printing.
     * This method is intended for debugging at the WARNING and DEBUG log level
     * use {@link LogHelper#log(Level, Class, String, Throwable)} for warnings
     * of other log levels
     * 
     * @param name
     *            - name of the Map being printed
     * @param map
     *            - instance reference to the Map
     * @return String
     */
    public static String toString(String name, Map map) {
        StringBuffer sb = new StringBuffer();
        // The raw Map is passed to the generic Map<Object,Object> overload; this compiles with an
        // unchecked warning.
        toString(sb, name, map);
        return sb.toString();
    }

    /**
     * Helper method that formats an object with its type and hash code
     * 
     * @param sb
     *            - StringBuffer that contains the formatted output
     * @param item
     *            - object to be formatted
     */
    private static void printItem(StringBuffer sb, Object item) {
        // Null prints as "null" without the angle-bracket type tag.
        if (item == null) {
            sb.append(item);
        } else {
            sb.append("<").append(item.getClass().getSimpleName());
            sb.append("@").append(Integer.toHexString(item.hashCode())).append(">");
            // The item's toString follows its tag directly, for example "<Integer@7>7".
            sb.append(item);
        }

    }

    /**
     * This method takes a {@link Map} and appends it to the StringBuffer that
     * is passed to it. Each key and value will have type and hash code
     * information appended and so some key and value objects may have similar
     * hash codes as they are the same instance of the object.
     * 
     * @param sb
     *            - StringBuffer that is passed in
     * @param name
     *            - name of map being printed
     * @param map
     *            - instance reference to the Map
     */
    public static void toString(StringBuffer sb, String name, Map<Object, Object> map) {
        // Output looks like "*name*[\n<K@h>k=<V@h>v,\n...]"; entries come in the map's own
        // iteration order.
        sb.append("*").append(name).append("*").append("[\n");
        Set<Map.Entry<Object, Object>> entries = map.entrySet();
        Iterator<Map.Entry<Object, Object>> iter = entries.iterator();
        while (iter.hasNext()) {
            Map.Entry<Object, Object> entry = iter.next();

            printItem(sb, entry.getKey());
            sb.append('=');
            printItem(sb, entry.getValue());

            // The separator is written only between entries, so there is no trailing comma.
            if (iter.hasNext())
                sb.append(",\n");
        }
        sb.append(']');
    }

    /**
     * This function properly formats the properties passed in and uses that for
     * the message that would be output. There is logic included to suppress
     * passwords and possible passwords by placing a look for the string "pass"
     * or "pw" in lowercase and in both cases if the key contains that it will
     * suppress the value with the phrase "-suppressed-".
     * 
     * This method is coded to be used to output the properties that are used in
     * various JDBC objects to log (to Debug) all the properties in the format
     *
     * @param props
     * @return
     */
    public static String propertiesForLog(Properties props) {
        // Keys and values are turned into strings and put in a TreeMap, so the output is sorted by
        // key text and does not depend on Properties' hash order.
        StringBuilder rval = new StringBuilder(200);
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        Enumeration<?> propertyNames = props.propertyNames();
        while (propertyNames.hasMoreElements()) {
            Object rawKey = propertyNames.nextElement();
            Object value = props.get(rawKey);
            if (value == null) {
                value = props.getProperty(rawKey.toString());
            }
            // A later key with the same toString text replaces an earlier one in the sorted map.
            sorted.put(rawKey.toString(), String.valueOf(value));
        }

        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // Locale.ENGLISH keeps the lowercasing fixed regardless of the default locale, so the
            // "pass" and "pw" checks match the same keys everywhere.
            String keyLC = entry.getKey().toLowerCase(Locale.ENGLISH);
            rval.append("\t").append(entry.getKey()).append(" = ");
            // A substring match on the key only; for example "dbPassword" and "userPW" are
            // suppressed, while a secret under a key with neither substring is printed.
            if ((keyLC.contains("pass") || (keyLC.contains("pw")))) {
                rval.append("-suppressed-");
            } else {
                rval.append(entry.getValue());
            }
            rval.append("\n");
        }
        return rval.toString();
    }

    /**
     * Helper method to take the array of parameter objects and output them to
     * the StringBuffer {@link StringBuffer} that is passed in
     * 
     * @param sb
     *            - {@link StringBuffer } that parameters are appended to
     * @param parameter
     *            - array of objects that are output to the {@link StringBuffer}
     */
    private static void formatMethodParameters(StringBuffer sb, Object... parameter) {
        // A null array from an (Object[]) null cast means "no parameters" rather than an error.
        if (parameter == null)
            return;
        boolean addSeparator = false;
        int i = 0;
        // The index in each "[i:...]" block is the argument's position, counted from 0.
        for (Object o : parameter) {
            if (addSeparator)
                sb.append(',');
            sb.append('[');
            sb.append(i).append(":");
            // A null argument prints as "[i:null]" with no type information.
            if (o == null) {
                sb.append(o);
            } else {
                sb.append(o.getClass().getSimpleName());
                sb.append("@").append(Integer.toHexString(o.hashCode()));

                sb.append('=');
                // The argument's toString runs here, so a costly or failing toString affects every
                // enabled log call that passes it.
                sb.append(o);
            }
            addSeparator = true;
            sb.append(']');
            i++;
        }
    }

    /**
     * Returns the simple type name and hexadecimal hash code of an object, or
     * an empty string for null.
     * 
     * @param objectInstance
     * @return
     */
    public static String objectID(Object objectInstance) {
        // Same "SimpleName@hex" form as the prefixes above, but an empty string for null so
        // callers can concatenate without a check.
        if (objectInstance != null) {
            return objectInstance.getClass().getSimpleName() + "@"
                    + Integer.toHexString(objectInstance.hashCode());
        } else {
            return "";
        }
    }

    /**
     * Handles printing consequentially and in the proper indented structure a
     * list of objects that are used within the query,analysis and package QR
     * engine runner object information.
     * 
     * @param queryRunnerObject
     *            - final derived QueryRunner Object instance
     * @return
     */
    public static String getResultInterfaceString(Object queryRunnerObject) {

        // The list records visited objects so that cycles and shared references are walked only
        // once. It is compared with equals(), not identity.
        StringBuffer sb = new StringBuffer();
        ArrayList<Object> alreadyIncluded = new ArrayList<Object>();
        // The walk starts at level 0 and indent 0, with the object's runtime class and no field.
        getResultInterfaceString(sb, alreadyIncluded, 0, 0, queryRunnerObject, queryRunnerObject.getClass(),
                null);
        // The list is dropped after the walk, so nothing is kept between calls.
        alreadyIncluded.clear();
        alreadyIncluded = null;

        return sb.toString();
    }

    /**
     * Helper method for traversing through a query runner object to handle
     * printing consequentially and in the proper indented structure for a list
     * of objects that are used within the query,analysis and package QR engine
     * runner object information.
     * 
     * @param sb
     *            - string buffer that is being appended to
     * @param alreadyIncluded
     *            - array of objects that have already been included
     * @param classlevel
     *            - the class traversal level
     * @param indent
     *            - the indent level
     * @param queryRunnerObject
     *            - parent object instance that is being traversed
     * @param currentclass
     *            - The current class instance
     * @param fieldObj
     *            - The current field object that is being inspected
     * @return the updated set of object information logged to the string buffer
     *         for the query runner objects
     */
    static StringBuffer getResultInterfaceString(StringBuffer sb, ArrayList<Object> alreadyIncluded,
            int classlevel, int indent, Object queryRunnerObject, Class currentclass, Field fieldObj) {

        // Depth guard: once the indent reaches INDENT_LIMIT, that branch stops with a marker
        // instead of recursing further.
        if (indent >= INDENT_LIMIT) {
            sb.append( "WARNING: IDENT LIMIT EXCEEDED"); //$NON-NLS-1$
        } else if (queryRunnerObject != null && (currentclass != null)
                && (!currentclass.equals(Object.class)) && (!currentclass.equals(Class.class))) {

            // Only objects of these result types produce a line; other objects are still walked so
            // that result objects nested inside them are found.
            if (queryRunnerObject instanceof InternalToVisibleResult
                    || queryRunnerObject instanceof InternalResultInterface
                    || queryRunnerObject instanceof ResultInterface
                    || queryRunnerObject instanceof MultiResultInterface
                    || queryRunnerObject instanceof MultithreadedQueryResultInterface
                    || queryRunnerObject instanceof PackageResultInterface
                    || queryRunnerObject instanceof RankResultInterface
                    || queryRunnerObject instanceof RequiredInputResultInterface
                    || queryRunnerObject instanceof VisibleResultInterface
                    || queryRunnerObject instanceof AbstractColumnAlignedMultipleResultsCombinedToOne.ResultAndRemappedColumnIndices) {
                // only print/output items with the special interface metadata.

                appendNewLine(indent, sb);
                // The "(classlevel,indent)" pair shows how far up the class hierarchy and how deep
                // in the object graph this line is.
                sb.append("(").append(classlevel).append(",").append(indent).append(")");

                if (fieldObj != null) {
                    // Names the field through which the object was reached; it is null for the
                    // root and for superclass steps.
                    sb.append("::fieldobj::").append(fieldObj);
                }
                sb.append("::class name::").append(currentclass.getName());
                sb.append("::object instance::"); //$NON-NLS-1$
                sb.append(queryRunnerObject.getClass().getSimpleName());
                sb.append("@").append(Integer.toHexString(queryRunnerObject.hashCode()))
                        .append(":");

            }

            // Walks the superclass chain of the same object before its fields. The Object.class
            // check above ends that chain, and Object has no fields to show anyway.
            boolean included = alreadyIncluded.contains(queryRunnerObject);
            getResultInterfaceString(sb, alreadyIncluded, classlevel + 1, indent + 1,
                    queryRunnerObject, currentclass.getSuperclass(), null);

            // The object is marked before its fields are walked, so a field pointing back at it
            // does not recurse again.
            if (!included) {
                alreadyIncluded.add(queryRunnerObject);

                Field[] fields;
                try {
                    fields = currentclass.getDeclaredFields();
                    for (int i = 0; i < fields.length; i++) {
                        Class fieldclass = fields[i].getType();
                        Type fieldtype = fields[i].getGenericType();

                        // Needed to read private fields. Access is switched off again after each
                        // branch that reads the field.
                        fields[i].setAccessible(true);
                        Object fieldsObj = fields[i].get(queryRunnerObject);

                        // Package-prefix test on the declared field type. Such fields are followed
                        // whether or not their value is a result type.
                        if (fieldclass.getName().startsWith("com.ralnoro.bidata")) { //$NON-NLS-1$
                            // will recursive implement this logic to descend the "com.ralnoro.bidata" objects.
                            if (fieldsObj != null) {
                                // Recursion into the runtime class of the value, which can be a
                                // subclass of the declared field type.
                                getResultInterfaceString(sb, alreadyIncluded, classlevel, indent + 1, fieldsObj,
                                        fieldsObj.getClass(), fields[i]);
                            }
                            fields[i].setAccessible(false);
                        } else if (fieldtype instanceof ParameterizedType) {
                            ParameterizedType pType = (ParameterizedType) fieldtype;
                            Type prawType = pType.getRawType();
                            Type[] types = pType.getActualTypeArguments();

                            // One flag per type argument; a true flag means values of that
                            // argument should be walked.
                            boolean bidata[] = new boolean[types.length];
                            for (int j = 0; j < bidata.length; j++) {
                                bidata[j] = false;
                            }

                            for (int j = 0; j < types.length; j++) {

                                // Wildcards, type variables and nested parameterized arguments are
                                // not Class instances and get only a warning line.
                                if (types[j] instanceof Class) {
                                    if (((Class) types[j]).getName().startsWith("com.ralnoro.bidata") || //$NON-NLS-1$
                                            InternalToVisibleResult.class
                                                    .isAssignableFrom((Class) types[j])
                                            || InternalResultInterface.class
                                                    .isAssignableFrom((Class) types[j])
                                            || ResultInterface.class.isAssignableFrom((Class) types[j])
                                            || MultiResultInterface.class
                                                    .isAssignableFrom((Class) types[j])
                                            || MultithreadedQueryResultInterface.class
                                                    .isAssignableFrom((Class) types[j])
                                            || PackageResultInterface.class
                                                    .isAssignableFrom((Class) types[j])
                                            || RankResultInterface.class
                                                    .isAssignableFrom((Class) types[j])
                                            || RequiredInputResultInterface.class
                                                    .isAssignableFrom((Class) types[j])
                                            || VisibleResultInterface.class
                                                    .isAssignableFrom((Class) types[j])) {

                                        bidata[j] = true;
                                    }
                                } else {
                                    appendNewLine(indent, sb);
                                    sb.append("WARNING: NEED SUPPORT FOR field type:").append(types[j]).append(",") //$NON-NLS-1$ //$NON-NLS-2$
                                            .append(fields[i]);
                                }
                            }

                            // Elements are read through reflective size() and get(int) on the
                            // runtime class, not through the List interface.
                            if (List.class.isAssignableFrom((Class) prawType)) {
                                for (int j = 0; j < types.length; j++) {

                                    // The list is walked once for each flagged argument; List has
                                    // one argument, so that is at most once.
                                    if (bidata[j]) {
                                        fields[i].setAccessible(true);
                                        Object currobj = fields[i].get(queryRunnerObject);
                                        try {
                                            if (currobj != null) {
                                                Method sizeMethod = currobj.getClass()
                                                        .getMethod("size"); //$NON-NLS-1$
                                                Method getMethod = currobj.getClass()
                                                        .getMethod("get", int.class); //$NON-NLS-1$

                                                try {
                                                    Integer sizelist = (Integer) sizeMethod
                                                            .invoke(currobj);
                                                    // Unboxing the size gives one get() call per index,
                                                    // in order from 0.
                                                    for (int ri = 0; ri < sizelist; ri++) {
                                                        Object nextObject = getMethod.invoke(currobj,
                                                                ri);

                                                        // Null elements are skipped, as in the map
                                                        // branch.
                                                        if (nextObject != null) {
                                                            getResultInterfaceString(sb, alreadyIncluded,
                                                                    classlevel, indent + 1, nextObject,
                                                                    nextObject.getClass(), fields[i]);
                                                        }
                                                    }
                                                } catch (InvocationTargetException e1) {
                                                    appendNewLine(indent, sb);
                                                    sb.append("WARNING: problem invoking target:") //$NON-NLS-1$
                                                            .append(fieldtype);
                                                }
                                            }
                                        } catch (NoSuchMethodException e) {
                                            appendNewLine(indent, sb);
                                            sb.append("WARNING: NEED SUPPORT FOR field type:") //$NON-NLS-1$
                                                    .append(fieldtype);
                                        }
                                        fields[i].setAccessible(false);
                                    }
                                }

                            } else if (Map.class.isAssignableFrom((Class) prawType)) {
                                fields[i].setAccessible(true);
                                Object currobj = fields[i].get(queryRunnerObject);
                                try {
                                    if (currobj != null) {
                                        Method entrysetMethod = currobj.getClass()
                                                .getMethod("entrySet"); //$NON-NLS-1$

                                        try {
                                            Set entryset = (Set) entrysetMethod.invoke(currobj);

                                            Iterator<Map.Entry> entrysetI = entryset.iterator();
                                            while (entrysetI.hasNext()) {
                                                Map.Entry nextItObject = entrysetI.next();
                                                // For a Map, argument 0 is the key type and argument
                                                // 1 the value type, so keys and values are checked
                                                // separately.
                                                if (bidata[0]) {
                                                    Object nextObject = nextItObject.getKey();
                                                    // Null keys and values are skipped, as in the list
                                                    // branch.
                                                    if (nextObject != null) {
                                                        getResultInterfaceString(sb, alreadyIncluded,
                                                                classlevel, indent + 1, nextObject,
                                                                nextObject.getClass(), fields[i]);
                                                    }
                                                }
                                                if (bidata[1]) {
                                                    Object nextObject = nextItObject.getValue();
                                                    if (nextObject != null) {
                                                        getResultInterfaceString(sb, alreadyIncluded,
                                                                classlevel, indent + 1, nextObject,
                                                                nextObject.getClass(), fields[i]);
                                                    }
                                                }
                                            }
                                        } catch (InvocationTargetException e1) {
                                            appendNewLine(indent, sb);
                                            sb.append("WARNING: problem invoking target:") //$NON-NLS-1$
                                                    .append(fieldtype);
                                        }
                                    }
                                } catch (NoSuchMethodException e) {
                                    appendNewLine(indent, sb);
                                    sb.append("WARNING: NEED SUPPORT FOR field type:") //$NON-NLS-1$
                                            .append(fieldtype);
                                }
                                fields[i].setAccessible(false);

                            } else if (Class.class.isAssignableFrom((Class) prawType)) {
                                fields[i].setAccessible(true);
                                Object currobj = fields[i].get(queryRunnerObject);

                                for (int j = 0; j < bidata.length; j++) {
                                    if (bidata[j]) {
                                        getResultInterfaceString(sb, alreadyIncluded, classlevel, indent + 1,
                                                currobj, currobj.getClass(), fields[i]);
                                    }
                                }
                                fields[i].setAccessible(false);
                            } else {
                                // Other parameterized containers are not walked; a warning is
                                // written only if one of their arguments would have qualified.
                                boolean warn = false;
                                for (int j = 0; j < bidata.length; j++) {
                                    if (bidata[j]) {
                                        warn = true;
                                    }
                                }
                                if (warn) {
                                    appendNewLine(indent, sb);
                                    sb.append("WARNING: NEED SUPPORT FOR field type:").append(prawType) //$NON-NLS-1$
                                            .append(",") //$NON-NLS-1$
                                            .append(fields[i]);
                                }
                            }

                        }

                    }

                } catch (SecurityException | IllegalArgumentException | IllegalAccessException e) {
                    // reflection failures end the inspection of this object's fields
                }
                // Marked once more after the fields are walked; contains() was checked before, so
                // a second entry only matters for later contains() calls.
                alreadyIncluded.add(queryRunnerObject);
            }

        }

        // The same buffer the caller passed in, returned so calls can be chained.
        return sb;

    }

    /**
     * Computed value for indentation limit so that the large number of blank spaces used for indentation
     * can have a limit for being enforced.
     */
    private static final int INDENT_LIMIT = (INDENT_SPACES.length() / INDENT_FACTOR);
    
    /**
     * Utility method shared across all debugMessage display logic to append
     * a new line ("\n") followed by the indentation for the given level
     * 
     * @param indent - indent level
     * @param runnerText
     */
    private static void appendNewLine(int indent, StringBuffer runnerText) {
        runnerText.append("\n"); //$NON-NLS-1$
        // Checked again here because substring would throw once indent * INDENT_FACTOR exceeds the
        // length of INDENT_SPACES.
        if (indent >= INDENT_LIMIT) {
            runnerText.append("WARNING: IDENT LIMIT EXCEEDED"); //$NON-NLS-1$
        } else {
            // Two spaces per level; for example indent 3 gives 6 spaces.
            runnerText.append(INDENT_SPACES.substring(0, (indent * INDENT_FACTOR)));
        }
    }

}
