/*
 * Specializes the shared base logger for the alerting code by naming the class-name prefix that
 * counts as the top-level caller and the package prefixes to exclude; logger configuration is left
 * unchanged.
 */
package com.ralnoro.bicommon.alerting.config;

import com.ralnoro.bicommon.shared.logging.BaseLogImpl;
import com.ralnoro.bicommon.shared.logging.Log;

import org.apache.log4j.Logger;

public class LogHelper extends BaseLogImpl implements Log {
    public static final String LOG_DELIM = "---------------------------------------------------------------------------";

    public LogHelper(Object loggingContext) {
        super(loggingContext);
    }

    @Override
    protected boolean isTopLevelClass(String className) {
        // This uses startsWith, so inner classes of that class, whose names carry a $ suffix, also
        // count as top-level.
        boolean rval = className.startsWith("com.ralnoro.apps.vahub.midtier.controller.ApplicationRequestProcessor");
        return rval;
    }

    private static final String[] _excludedPackages = {
            "org.apache.",
            "javax.servlet.",
            "java.",
            "junit.",
            "flex.messaging.",
            "sun.reflect." };

    @Override
    protected String[] getExcludedPackages() {
        return _excludedPackages;
    }

    @Override
    protected void configureLogger(Logger logger) {
        /* NOP */
    }

}
