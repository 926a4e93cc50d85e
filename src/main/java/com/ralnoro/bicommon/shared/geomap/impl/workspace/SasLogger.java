package com.ralnoro.bicommon.shared.geomap.impl.workspace;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class SasLogger {
    
    public static final Logger saslog = Logger.getLogger(SasLogger.class);
    /**
     * MULTILINE lets ^ and $ match at each line break, so every log line starting with "ERROR:" is
     * a candidate. The reluctant .*? stops at the end of that line, so "\nNOTE: x\nERROR: bad\n"
     * gives "ERROR: bad".
     */
    public static final Pattern ERROR_PATTERN = Pattern.compile("^(ERROR:.*?)$", Pattern.MULTILINE);
    
    /**
     * Extracts an error message from a SAS log
     * @param saslog the sas log to get an error message from
     * @return the first error line of the sas log, or null if not found
     */
    public static String extractErrorMessage(String saslog) {
        String retval = null;
        // A null log throws NullPointerException here; an empty log returns null.
        Matcher m = ERROR_PATTERN.matcher(saslog);
        // Only the first match is used, so later errors in the same log are ignored.
        if (m.find()) {
            retval = m.group(1);
        }
        return retval;
    }
}
