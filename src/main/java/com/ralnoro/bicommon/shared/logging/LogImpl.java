package com.ralnoro.bicommon.shared.logging;

import org.apache.log4j.Logger;

/**
 * Standard implementation of the <code>BaseLogImpl</code> class
 */
public class LogImpl extends BaseLogImpl implements Log
{
    /**
     * Constructor for a logging impl.
     * @param loggingContext The logging context. It directly determines how the logger is named.
     */
    public LogImpl(Object loggingContext)
    {
        super(loggingContext);
    }

    /**
     * this version of the log does not care.
     *
     * @param className
     *               the class name under test.
     * @return false
     */
    @Override
    protected boolean isTopLevelClass(String className)
    {
        // Because this is always false, calculateLinesToTrim never stops at a top-level frame and
        // only trims trailing excluded frames.
        return false;
    }

    /**
     * There are no default things that need exclusion in this log. See {@link LogImpl#_defaultExcludedPackages}.
     *
     * @return
     *               as described
     */
    @Override
    protected String[] getExcludedPackages()
    {
        // The array is empty, so no frames match and stack traces are printed in full.
        return _defaultExcludedPackages;
    }

    /**
     * If required, then override this method to configure the logger. The default is do nothing.
     */
    @Override
    protected void configureLogger(Logger logger)
    {
    }

    /**
     * The package fragments excluded from stack traces; empty by default.
     */
    private static final String[] _defaultExcludedPackages = new String[]
            {
    };
}
