/*
 * Static checks on data type name strings: which names count as time types, which count as numeric
 * (delegated to ComparisonUtil), and which are accepted for mobile.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.util.ComparisonUtil;

public class BidataConstantsHelper {
    // Make class do-nothing constructor private.
    private BidataConstantsHelper() {}
    
    /**
     * Matching is exact and case-sensitive, so "Date" or null returns false.
     */
    public static boolean isTimeDataType(String dataType) {
        return "date".equals(dataType) || "datetime".equals(dataType) ||
                "time".equals(dataType);
    }
    
    public static boolean isOutputTypeNumeric(String dataType) {
        return ComparisonUtil.isTypeNumeric(dataType);
    }
    
    /**
     * Accepts exactly date, datetime, time, double and character. Any other value, including null,
     * returns false.
     */
    public static boolean isValidDataTypeForMobile(String dataType) {
        boolean result = false;
        if ("date".equals(dataType)) {
            return true;
        }
        if ("datetime".equals(dataType)) {
            return true;
        }
        if ("time".equals(dataType)) {
            return true;
        }
        if ("double".equals(dataType)) {
            return true;
        }
        if ("character".equals(dataType)) {
            return true;
        }
        return result;
    }
}
