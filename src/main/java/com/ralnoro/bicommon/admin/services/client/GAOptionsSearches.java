/*
 * Preset GA query for site search. Six search metrics pair with six display names, the dimensions
 * are search keyword and date, and rows sort by unique searches, descending.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.bicommon.admin.services.server.codegen.GACode;

public class GAOptionsSearches extends GAOptionsStandard {

    // Searches Predefined GA Table Type
    public static final String GA_TYPE = "Searches";
    
    /**
     * Default constructor
     */
    public GAOptionsSearches() {
        super();
        
        setMetrics("ga:searchUniques, ga:avgSearchResultViews, ga:searchExitRate, ga:percentSearchRefinements, ga:avgSearchDuration, ga:avgSearchDepth");
        setMetricsDisplay("Total Unique Searches, Results Pageviews/Search, % Search Exits, % Search Refinements, Time After Search, Average Search Depth");
        setDimensions("ga:searchKeyword, ga:date");
        // "Search Term" labels the dimension listed as ga:searchKeyword above.
        setDimensionsDisplay("Search Term, Date");
        // The leading minus makes the sort descending, so the most-searched terms come first.
        setSort("-ga:searchUniques");
        setTableName("GA_Searches");
        setGaType(GA_TYPE);
    }
    
    /**
     * @param gaOptions
     */
    public GAOptionsSearches( GAOptions gaOptions ) {
        this();
        // Called after this(), so it acts on the preset values.
        GACode.setOptionAttributes( this, gaOptions );
    }
}
