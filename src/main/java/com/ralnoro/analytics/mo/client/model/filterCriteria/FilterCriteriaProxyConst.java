/*
 * String constants for filter criteria: operator names, bound markers, variable types, date
 * granularities and measurement levels. Callers match them as plain strings, so spelling and case
 * must agree exactly. For example, TYPE_DATE is capitalized while DATE_TYPE_DATE is lowercase.
 */
package com.ralnoro.analytics.mo.client.model.filterCriteria;

import java.io.Serializable;

public class FilterCriteriaProxyConst implements Serializable {
    public static final long serialVersionUID = 1L;
    
    public static final String OP_EQUALS = "equals";
    public static final String OP_LIKE = "like";
    
    public static final String INFINITE_BOUND = "infinite";
    public static final String UNSET_BOUND = "unset";
    
    public static final String TYPE_NUMERIC = "Numeric";
    public static final String TYPE_CHAR = "Char";

    /**
     * TYPE_DATE belongs with the variable types above, while the lowercase DATE_TYPE_ values form
     * a separate group, so the two must not be compared interchangeably.
     */
    public static final String TYPE_DATE = "Date";
    public static final String DATE_TYPE_DATE = "date";
    public static final String DATE_TYPE_DATETIME = "datetime";
    public static final String DATE_TYPE_TIME = "time";
    public static final String DATE_TYPE_DAY = "day";
    public static final String DATE_TYPE_MONTH = "month";
    public static final String DATE_TYPE_YEAR = "year";
    public static final String DATE_TYPE_TODAY = "today";

    public static final String LEVEL_INTERVAL = "Interval";
    public static final String LEVEL_UNARY = "Unary";
    public static final String LEVEL_BINARY = "Binary";
    public static final String LEVEL_NOMINAL = "Nominal";
    public static final String LEVEL_ORDINAL = "Ordinal";
    public static final String LEVEL_ID = "Id";
    public static final String LEVEL_NONE = "None";
}
