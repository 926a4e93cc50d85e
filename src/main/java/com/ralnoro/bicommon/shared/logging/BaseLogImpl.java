package com.ralnoro.bicommon.shared.logging;

import org.apache.log4j.Logger;

/**
 * An abstract class defining the methods implemented by all loggers in a standard way. This class is responsible for
 * determining how  messages will be logged and implementing the log calls accordingly.
 */
public abstract class BaseLogImpl implements Log
{
    /**
     * Keeps a handle to the Log4J logger to which log operations are ultimately delegated.
     */
    private Logger _backEndLog;

    /**
     * Constructor
     *
     * @param loggingContext
     *        {@link BaseLogImpl#toLoggingContext(Object, String)}
     */
    public BaseLogImpl(Object loggingContext) {
        // A null context falls back to "UNKNOWN_CONTEXT". The result is fixed for the life of this
        // instance and names the log4j logger.
        _loggingContext = toLoggingContext(loggingContext, "UNKNOWN_CONTEXT");
    }

    /**
     * Returns the logging context being used by the local log4j logger.
     *
     * @return  as described
     */
    protected String getLoggingContext() {
        return _loggingContext;
    }
    /**
     * Captures the logging context used by the local log4j logger. This is the name used for
     * initializing the local log4j logger.
     */
    private final String _loggingContext;

    /**
     * Test if this class is a top level class.
     *
     * @param className the class name under test.
     * @return true if it is a top level class, otherwise false.
     */
    protected abstract boolean isTopLevelClass(String className);

    /**
     * Return the names of any packages or package fragments that need to be excluded from stack trace logging.
     *
     * @return as described
     */
    protected abstract String[] getExcludedPackages();

    /**
     * Configuration method used during creation of the backend logger. This method is only called if a backend logger
     * has not been created before.
     *
     * @param logger logger to configure.
     */
    protected abstract void configureLogger(Logger logger);

    /**
     * Used to generate the logging context for any log initialized from this factory.
     *
     * @param loggingContext the context passed during construction.
     * @param defaultContext default context to use if the logging context is null.
     * @return the logging context name
     */
    protected static String toLoggingContext(Object loggingContext, String defaultContext) {
        // A null context gives defaultContext, or the text "null" when that is null too. A String
        // is used as is, and a Class gives its name. Any other object gives the name of its
        // runtime class, so passing a LogImpl instance yields
        // "com.ralnoro.bicommon.shared.logging.LogImpl".
        String rval;
        if (loggingContext == null) {
            if ( null == defaultContext ) {
                rval = "null";
            } else {
                rval = defaultContext;
            }
        } else {
            Class<?> loggingContextClass = loggingContext.getClass();
            if ( String.class == loggingContextClass ) {
                rval = (String)loggingContext;
            } else if ( Class.class == loggingContextClass ) {
                rval = ((Class<?>)loggingContext).getName();
            } else {
                rval = loggingContextClass.getName();
            }
        }
        return rval;
    }

    /**
     * Resets the logger and removes all appenders. The backend logger is created again the next time it is needed
     * by this instance.
     */
    protected void resetLogger()
    {
        // Locks the same monitor as getBackEndLog, so a reset cannot interleave with lazy
        // creation.
        synchronized (this)
        {
            if ( _backEndLog != null )
            {
                // log4j hands out one logger per name, so this strips appenders from every holder
                // of this context name, not only this instance.
                _backEndLog.removeAllAppenders();
                _backEndLog = null;
            }
        }
    }

    /**
     * Appends the throwable and its stack trace to the builder, suppressing the lines that need to be trimmed.
     *
     * @param builder the builder receiving the output.
     * @param t the throwable to render.
     */
    protected void createStackTrace(StringBuilder builder,  Throwable t)
    {
        builder.append(t).append(_EOL);
        StackTraceElement[] elements = t.getStackTrace();
        if (0 == elements.length)
        {
            return;
        }

        // For example, with 10 frames and 3 trimmed, frames 0 to 6 are printed, followed by "[ 3
        // lines suppressed ]".
        int trimmedLines = calculateLinesToTrim(elements);

        int lastElementIndex = elements.length - 1 - trimmedLines;
        for (int j = 0; j<=lastElementIndex; j++)
        {
            builder.append("\tat ").append(elements[j]).append(_EOL);
        }
        if (trimmedLines != 0)
        {
            builder.append("\t[ ").append(trimmedLines);
            builder.append(" line");
            if (trimmedLines!=1)
            {
                builder.append("s");
            }
            builder.append(" suppressed ]").append(_EOL);
        }
    }

    /**
     * Overrides {@link Log#getLogger()} to return the actual implementation.
     */
    @Override
    public Logger getLogger()
    {
        return getBackEndLog();
    }

    /**
     * Overrides {@link Log#log(LogLevel, Object...)} to return the actual implementation.
     */
    @Override
    public void log(LogLevel level, Object... objs)
    {
        // A null array skips logging entirely. The level is checked first, so disabled levels
        // never pay for formatting.
        if ( objs != null && willLog(level) )
        {
            doLog(level, objs);
        }
    }

    /**
     * Overrides {@link Log#logShortStackTrace(LogLevel, String, int)} to return the actual implementation.
     */
    @Override
    public void logShortStackTrace(LogLevel level, String prompt, int depth)
    {
        if ( willLog(level) )
        {
            String shortStackTrace = generateShortStackTrace(depth);
            // Passed as three separate objects (banner, prompt, trace), which Formatter appends
            // with no separator between them.
            doLog(level, _EOL + "DEBUG STACK TRACE: NOT AN ERROR!" + _EOL, prompt, shortStackTrace);
        }
    }

    /**
     * Overrides {@link Log#setLevel(LogLevel)} to return the actual implementation.
     */
    @Override
    public void setLevel(LogLevel level)
    {
        // Creates and configures the backend logger if it does not exist yet.
        level.setLevel(getBackEndLog());
    }

    /**
     * Overrides {@link Log#willLog} to return the actual implementation.
     */
    @Override
    public boolean willLog(LogLevel level)
    {
        return level.willLog(getBackEndLog());
    }

    /**
     * Skips the leading frames whose class is BaseLogImpl, so the output starts at the caller. A
     * depth below 1 is treated as 1, and fewer frames are printed if the stack runs out.
     */
    private String generateShortStackTrace(int depth)
    {
        //
        // first capture the stack trace at the point where this method is called. this is much deeper than what
        // is really required. the second part of this method will prune this trace to only what is required.
        //
        Throwable throwable = new Throwable();

        //
        // this is the captured stack trace...
        //
        StackTraceElement[] trace = throwable.getStackTrace();

        //
        // the string buffer to which the caller's stack trace will be added
        //
        StringBuilder buffer = new StringBuilder();

        //
        // these limits the amount of information being gathered about the caller.
        //
        int index = 0;

        //
        // capture the name of this class so that events that are in this log can be skipped.
        //
        String thisClassName = BaseLogImpl.class.getName();

        // Empty body: the loop only advances index past this class's own frames.
        for ( ; index < trace.length && trace[index].getClassName().equals(thisClassName); index++ )
        {
        }

        //
        // process the stack trace pruning as much as possible.
        //
        for ( int count = Math.max(1, depth); count > 0 && index < trace.length; count--, index++ )
        {
            buffer.append("\tat ").append(trace[index]).append(_EOL);
        }

        return buffer.toString();
    }

    //------------------------------------------------------------------------------
    // - support stuff used for logging the stack trace of an exception correctly -
    //------------------------------------------------------------------------------

    /**
     * Calculates how many lines need to be trimmed from the stack trace.
     *
     * @param elements the stack trace elements under test.
     * @return the number of lines to trim.
     */
    protected int calculateLinesToTrim(StackTraceElement[] elements)
    {
        //
        // remove useless frames
        //
        int interestingLines = 0;
        // If a top-level class appears at index i, the method returns length minus i, trimming
        // that frame and every frame below it. With 8 frames and the first top-level class at
        // index 5, it returns 3. A top-level class at index 0 trims everything.
        for (StackTraceElement eachStackFrame : elements)
        {
            String className = eachStackFrame.getClassName();
            if (isTopLevelClass(className))
            {
                return elements.length - interestingLines;
            }
            interestingLines++;
        }

        // We did not find a top level class in the stack.
        int trimmedLines = 0;

        //
        // remove lines at the end of the stack trace do to unimportant classes
        //
        for (int index = elements.length - 1 ; index >= 0; ) // index decremented below
        {
             // Counts trailing frames from the bottom of the stack whose class starts with an
             // excluded prefix, stopping at the first frame that does not match.
             String classname = elements[index].getClassName();
             boolean foundExcludedPackage = false;
             for ( String _excludedPackage : getExcludedPackages() )
             {
                 if (classname.startsWith(_excludedPackage))
                 {
                     trimmedLines++;
                     index--;
                     foundExcludedPackage = true;
                     break;
                 }
             }
             if (!foundExcludedPackage)
             {
                 break;
             }
        }
        if (trimmedLines > 0)
        {
            // Keeps the outermost excluded frame visible. If the last 4 frames match, 3 are
            // suppressed and the fourth from the end is still printed.
            trimmedLines--;
        }
        return trimmedLines;
    }

    /**
     * Run the requested logging operation using the provided information.
     *
     * @param level the level to log at
     * @param objs the objects to format into the message
     */
    private void doLog(LogLevel level, Object... objs)
    {
        //
        // build the log message, but be prepared to handle any unexpected exceptions while building the message that is
        // going to be logged.
        //
        Formatter formatter = new Formatter(this, 40 * objs.length);
        // The buffer starts at 40 characters per object, so 3 objects reserve 120.
        try
        {
            // Any Throwable from formatting or writing is reported on System.out together with the
            // text built so far. It is never sent back through this logger.
            level.log(getBackEndLog(), formatter.format(objs));
        }
        catch ( Throwable e )
        {
            System.out.println("Unexpected exception while logging [" + formatter + "], exception [" + e + "]");
            e.printStackTrace(System.out);
        }
    }

    /**
     * Returns the backend log4j logger, creating and configuring it on first use.
     *
     * @return the backend logger
     */
    private Logger getBackEndLog()
    {
        synchronized (this)
        {
            // configureLogger runs before the field is assigned and under the lock, so callers
            // never receive an unconfigured logger. It runs again after resetLogger.
            if (_backEndLog == null)
            {
                Logger logger = Logger.getLogger(getLoggingContext());
                configureLogger(logger);
                _backEndLog = logger;
            }
            return _backEndLog;
        }
    }

    /**
     * Every line break emitted by this class uses the platform separator.
     */
    private static final String _EOL = System.getProperty("line.separator");

    /**
     * Provides the caller with a stack trace of the throwable that is relative to the caller's invocation point.
     *
     * @param t    the throwable object whose trace is rendered
     * @param contextLength the number of stack elements to include after the "current" context.
     * @return      the contextual stack trace
     */
    public static String createRelativeTrace(Throwable t, int contextLength)
    {
        //
        // capture the caller's stack trace
        //
        StackTraceElement callerTrace = (new NullPointerException()).getStackTrace()[1];

        //
        // capture the detail of the caller's stack trace
        //
        String targetClass = callerTrace.getClassName();
        // Frame 1 of the fresh exception is the method that called createRelativeTrace, and frame
        // 0 is this method itself.
        String targetMethod = callerTrace.getMethodName();
        int targetLine = callerTrace.getLineNumber();

        //
        // a space for the result
        //
        StringBuilder builder = new StringBuilder(t.toString());
        builder.append(_EOL);

        //
        // build the contextual stack
        //
        boolean foundEnd = false;
        // Frames are printed until one matches the caller's class and method at a line before the
        // call site. After that match, contextLength more frames follow. If no frame matches, the
        // whole trace is printed.
        for (StackTraceElement trace : t.getStackTrace())
        {
            builder.append("\tat ").append(trace).append(_EOL);

            //
            // is the caller a direct participant of this stacktrace
            //
            if (foundEnd)
            {
                contextLength--;
                if (contextLength == 0)
                {
                    break;
                }
            }
            else if (targetClass.equals(trace.getClassName()) &&
                     targetMethod.equals(trace.getMethodName()) &&
                     targetLine > trace.getLineNumber())
            {
                foundEnd = true;
                // A contextLength of zero or less stops at the matching frame and omits the
                // context marker.
                if (contextLength <= 0)
                {
                    break;
                }
                builder.append("\t[ caller's context follows ... ]").append(_EOL);
            }
        }

        return builder.toString();
    }
}
