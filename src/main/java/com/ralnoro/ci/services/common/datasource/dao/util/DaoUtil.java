/*
 * Static helpers for the DAOs: null checks on arguments and a current-time Calendar in UTC.
 */
package com.ralnoro.ci.services.common.datasource.dao.util;

import java.util.Calendar;
import java.util.TimeZone;

public class DaoUtil {
    
    public final static TimeZone UTC = TimeZone.getTimeZone("UTC");
    
    private DaoUtil() {}
    
    /**
     * Throws if the array or any element is null; no arguments pass.
     */
    public static void checkArg(Object... o) {
        if(null == o) {
            throw new IllegalArgumentException("No Args passed");
        }
        for(Object oo: o) {
            if(null == oo) {
                throw new IllegalArgumentException(String.valueOf(o));
            }
        }
    }
    
    public static Calendar now() {
        return Calendar.getInstance(UTC);
    }
    
}
