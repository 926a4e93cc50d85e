/*
 * Preset GA query for mobile traffic. Three metrics pair with three display names, there are seven
 * device and browser dimensions, and rows sort by sessions, descending.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.bicommon.admin.services.server.codegen.GACode;

public class GAOptionsMobile extends GAOptionsStandard {

    // Mobile Predefined GA Table Type
    public static final String GA_TYPE = "Mobile";
    
    /**
     * Default constructor
     */
    public GAOptionsMobile() {
        super();
        
        setMetrics("ga:sessions, ga:users, ga:bounceRate");
        setMetricsDisplay("Sessions, Users, Bounce Rate");
        // Seven comma-separated dimensions, matched by position with the seven display names on
        // the next line.
        setDimensions("ga:mobileDeviceInfo, ga:source, ga:date, ga:deviceCategory, ga:operatingSystem, ga:browser, ga:browserVersion");
        setDimensionsDisplay("Mobile Device Info, Source, Date, Device Category, Operating System, Browser, Browser Version");
        setSort("-ga:sessions");
        setTableName("GA_Mobile");
        setGaType(GA_TYPE);
    }
    
    /**
     * @param gaOptions
     */
    public GAOptionsMobile( GAOptions gaOptions ) {
        this();
        // Runs after the presets are in place.
        GACode.setOptionAttributes( this, gaOptions );
    }
}
