/*
 * Preset GA query for country-level traffic. Six metrics pair with six display names, the
 * dimensions are country and date, and rows sort by sessions, descending.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.bicommon.admin.services.server.codegen.GACode;

public class GAOptionsGeography extends GAOptionsStandard {

    // Geography Predefined GA Table Type
    public static final String GA_TYPE = "Geography";
    
    /**
     * Default constructor
     */
    public GAOptionsGeography() {
        super();
        
        setMetrics("ga:sessions, ga:users, ga:pageviewsPerSession, ga:avgSessionDuration, ga:percentNewSessions, ga:bounceRate");
        setMetricsDisplay("Sessions, Users, Pageviews Per Session, Average Session Duration, % New Sessions, Bounce Rate");
        // The display list below must keep the same order and count as these dimensions, two here.
        setDimensions("ga:country, ga:date");
        setDimensionsDisplay("Country, Date");
        setSort("-ga:sessions");
        setTableName("GA_Geography");
        setGaType(GA_TYPE);
    }
    
    /**
     * @param gaOptions
     */
    public GAOptionsGeography( GAOptions gaOptions ) {
        this();
        // Called after this(), so its writes follow the preset values.
        GACode.setOptionAttributes( this, gaOptions );
    }
}
