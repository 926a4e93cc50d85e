/*
 * Shared string constants for data pattern kinds: discrete, interval statistics, histogram and
 * physical mapping.
 */
package com.ralnoro.analytics.crm.custdata.ejb.client;

public interface DataPatternManagerConst
{
    public static final String NUMERIC_DISCRETE         = "NumericDiscrete";
    public static final String CHAR_DISCRETE            = "CharDiscrete";
    public static final String UNIVARIATE_STATS_INTERVAL= "UnivariateStatsInterval";
    public static final String HISTOGRAM_INTERVAL       = "HistogramsInterval";
    /**
     * The stored value is HistogramsInterval, plural, unlike the constant name.
     */
    public static final String DATE_HISTOGRAM_INTERVAL  = "DateHistogramsInterval";
    public static final String PHYSICAL_MAPPING         = "PhysicalMapping";
}
