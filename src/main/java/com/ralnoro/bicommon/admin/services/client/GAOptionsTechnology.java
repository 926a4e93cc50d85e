/*
 * Preset GA query for visitor technology. Six metrics pair with six display names, and the five
 * dimensions cover operating system, browser, their versions and the date. Rows sort by sessions,
 * descending, and the GA type is set to "Technology".
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.bicommon.admin.services.server.codegen.GACode;

public class GAOptionsTechnology extends GAOptionsStandard {

    // Technology Predefined GA Table Type
    public static final String GA_TYPE = "Technology";
    
    /**
     * Default constructor
     */
    public GAOptionsTechnology() {
        super();
        
        setMetrics("ga:sessions, ga:users, ga:bounceRate, ga:pageviewsPerSession, ga:percentNewSessions, ga:newUsers");
        // Display names pair by index with getMetricsList.
        setMetricsDisplay("Sessions, Users, Bounce Rate, Pageview Per Session, % New Sessions, New Users");
        // The five dimensions pair by index with the five display names on the next line.
        setDimensions("ga:operatingSystem, ga:operatingSystemVersion, ga:browser, ga:browserVersion, ga:date");
        setDimensionsDisplay("Operating System, Operating System Version, Browser, Browser Version, Date");
        setSort("-ga:sessions");
        setTableName("GA_Technology");
        setGaType(GA_TYPE);
    }
    
    /**
     * @param gaOptions
     */
    public GAOptionsTechnology( GAOptions gaOptions ) {
        this();
        // Runs after this(), so the presets are set before anything from gaOptions is applied.
        GACode.setOptionAttributes( this, gaOptions );
    }
}
