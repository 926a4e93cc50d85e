package com.ralnoro.bidata.query.filter.expression.function;

import com.ralnoro.bidata.util.EqualsUtil;

/**
 * This is an enum of the keyword values.
 */
public enum FilterKeyword {

    ALL, 
    NONE, 
    MIN, 
    MAX, 
    LEADING, 
    TRAILING, 
    LEADING_AND_TRAILING, 
    FIRST, 
    LAST,
    DOUBLE, 
    DATE, 
    TIME, 
    DATETIME,
    NO_USER_SELECTION_DOUBLE,
    NO_USER_SELECTION_STRING,
    unknown;

    /**
     * Tests whether the string-ized value is actually one of the keywords.
     * @param  valueString This is the string to test.
     * @return boolean indicating whether it is a keyword string.
     */
    public static boolean isFilterKeyword(final String valueString) {
        
        // A null input always yields false without touching the loop.
        if(valueString != null) {
            for (final FilterKeyword operand : FilterKeyword.values()) {
                // Matching is case-sensitive against the enum name, so "all" is not a keyword
                // while "ALL" is.
                if(EqualsUtil.areEquals(valueString, operand.toString())) {
                    return true;
                }
            } 
        }
        return false;
    }
    
    /**
     * Test string is keyword and if so, return that actual enum, otherwise return unknown.
     * @param  valueString String to test
     * @return Result of test.
     */
    public static FilterKeyword getFilterKeyword(final String valueString) {
        
        // A null input falls through to unknown rather than returning null.
        if(valueString != null) {
            for (final FilterKeyword operand : FilterKeyword.values()) {
                // Matching uses the exact enum name, so lowercase or padded tokens resolve to
                // unknown.
                if(EqualsUtil.areEquals(valueString, operand.toString())) {
                    return operand;
                }
            } 
        }
        return unknown;
    }
    
}
