package com.ralnoro.ci.services.common.util.concurrent;

import org.apache.log4j.Logger;

/**
 * This class wraps a Runnable object to ensure that thread local variables are cleared out prior to the contained Runnable's run method
 * executing the code it's responsible for.
 */
public class ClearedThreadLocalRunnable implements Runnable {
    private static final Logger logger = Logger.getLogger(ClearedThreadLocalRunnable.class);

    private final Runnable delegate;

    /**
     * The delegate is not checked for null; a null fails only when run is called.
     */
    public ClearedThreadLocalRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        // Only logs; a mismatch never stops the task.
        sanityCheckClassLoader("BEFORE run(): ");

        // use this class's loader as the thread's context class loader
        Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
        // The finally block clears holders even when the task throws, so a failed task cannot pass
        // its security context or locale to the next task on this pooled thread.
        try {
            // clear out the holders prior to running our task (b/c someone before us might have failed to clean up)
            ContextHelper.clear();
            
            delegate.run();
        } finally {
            // clear out the values here (so we don't leak thread locals)
            ContextHelper.clear();
            sanityCheckClassLoader("AFTER run(): ");
            // reset the context class loader to this class's loader
            Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
        }
    }

    /**
     * Checks that Thread.currentThread().getContextClassLoader() and getClass().getClassLoader() reference 
     * the same classloader context, and logs a warning if they do not.
     * 
     * @param beforeOrAfterRun - takes "BEFORE run(): " or "AFTER run(): "
     */
    private void sanityCheckClassLoader(String beforeOrAfterRun) {
        // Check out the ClassLoader used by this module
        ClassLoader classClassLoader = this.getClass().getClassLoader();
        // A null loader is reported as "NULL", which parseOutContext turns into "UNKNOWN??".
        String classClassLoaderStr = "NULL";
        if (classClassLoader != null)
            classClassLoaderStr = classClassLoader.toString();

        if (logger.isTraceEnabled())
            logger.trace("ciservices sanityCheckClassLoader(): " + beforeOrAfterRun + "getClass().getClassLoader() = \n"
                    + classClassLoaderStr);

        // Check out the ClassLoader used by the current thread
        ClassLoader threadClassLoader = Thread.currentThread().getContextClassLoader();
        String threadClassLoaderStr = "NULL";
        if (threadClassLoader != null)
            threadClassLoaderStr = threadClassLoader.toString();

        if (logger.isTraceEnabled())
            logger.trace("ciservices sanityCheckClassLoader(): " + beforeOrAfterRun + "Thread.currentThread().getContextClassLoader() = \n"
                    + threadClassLoaderStr);

        // make sure the two classloaders have the same 'context' value
        String classContext = parseOutContext(classClassLoaderStr);
        String threadContext = parseOutContext(threadClassLoaderStr);
        String threadName = Thread.currentThread().getName();

        // Two loaders whose strings both lack the markers compare equal as "UNKNOWN??" and produce
        // no warning.
        if ((classContext.equals(threadContext) == false))
            logger.warn("ciservices sanityCheckClassLoader(): " + beforeOrAfterRun
                    + "\n ***Class Loader MISMATCH*** \n  getClass().getClassLoader() context is \"" + classContext
                    + "\"\n  Thread.currentThread().getContextClassLoader() is \"" + threadContext + "\"\n  Thread name is \""
                    + threadName + "\"\n");

    }

    // Parses the "context: " field out of the classloader.toString response
    // (the text between "context: " and "delegate: "); returns "UNKNOWN??" if either marker is missing
    private String parseOutContext(String loaderStr) {
        int start = loaderStr.indexOf("context: ");
        int end = loaderStr.indexOf("delegate: ");

        String contextStr = "UNKNOWN??";

        // Takes the text from "context: " up to "delegate: " and keeps what follows the first
        // colon, e.g. "context: /app delegate: x" gives "/app". If "delegate: " comes before
        // "context: ", substring throws StringIndexOutOfBoundsException.
        if (start > -1 && end > -1)
            contextStr = loaderStr.substring(start, end).split(":")[1].trim();

        return contextStr;
    }
}
