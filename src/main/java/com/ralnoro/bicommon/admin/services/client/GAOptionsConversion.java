/*
 * Preset GA query for goal conversions. Five metrics pair with five display names, the dimensions
 * are source, medium and date, and rows sort by goal completions, descending.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.bicommon.admin.services.server.codegen.GACode;

public class GAOptionsConversion extends GAOptionsStandard {

    // Conversion Predefined Tables
    public static final String GA_TYPE = "Conversion";
    
    /**
     * Default constructor
     */
    public GAOptionsConversion() {
        super();
        
        setMetrics("ga:sessions, ga:goalStartsAll, ga:goalCompletionsAll, ga:goalValueAll, ga:goalConversionRateAll");
        setMetricsDisplay("Sessions, Goal Starts, Goal Completions, Goal Value, Goal Conversion");
        setDimensions("ga:source, ga:medium, ga:date");
        setDimensionsDisplay("Source, Medium, Date");
        // The leading minus makes this sort descending.
        setSort("-ga:goalCompletionsAll");
        setTableName("GA_Conversion");
        setGaType(GA_TYPE);
    }
    
    /**
     * @param gaOptions
     */
    public GAOptionsConversion( GAOptions gaOptions ) {
        this();
        // Runs after the presets are set, so values it writes from gaOptions come last.
        GACode.setOptionAttributes( this, gaOptions );
    }
}
