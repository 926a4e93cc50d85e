/*
 * Preset GA query for page behaviour. Six metrics pair with six display names, there are two
 * dimensions (page path and date), and rows sort by pageviews, descending.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.bicommon.admin.services.server.codegen.GACode;

public class GAOptionsBehavior extends GAOptionsStandard {

    // Behavior Predefined GA Table Type
    public static final String GA_TYPE = "Behavior";
    
    /**
     * Default constructor
     */
    public GAOptionsBehavior() {
        super();
        
        // getMetricsList splits on commas only, so every item after the first keeps its leading
        // space, such as " ga:uniquePageviews".
        setMetrics("ga:pageviews, ga:uniquePageviews, ga:timeOnPage, ga:bounceRate, ga:entrances, ga:exitRate");
        setMetricsDisplay("Pageviews, Unique Pageviews, Time on Page, Bounce Rate, Entrances, ExitRate");
        setDimensions("ga:pagePath, ga:date");
        setDimensionsDisplay("Page Path, Date");
        setSort("-ga:pageviews");
        setTableName("GA_Behavior");
        setGaType(GA_TYPE);
    }
    
    /**
     * @param gaOptions
     */
    public GAOptionsBehavior( GAOptions gaOptions ) {
        this();
        // Called after this(), so it acts on an object that already holds the presets.
        GACode.setOptionAttributes( this, gaOptions );
    }
}
