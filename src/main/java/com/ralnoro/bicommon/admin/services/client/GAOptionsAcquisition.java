/*
 * Preset GA query for traffic sources. It pairs seven metrics with seven display names and four
 * dimensions, and sorts by sessions. setGaType replaces the STANDARD value set by the superclass
 * constructor.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.bicommon.admin.services.server.codegen.GACode;

public class GAOptionsAcquisition extends GAOptionsStandard {

    // Acquisition Predefined Tables
    public static final String GA_TYPE = "Acquisition";
    
    /**
     * Default constructor
     */
    public GAOptionsAcquisition() {
        super();
        
        setMetrics("ga:sessions, ga:users, ga:percentNewSessions, ga:newUsers, ga:bounceRate, ga:pageviewsPerSession, ga:avgSessionDuration");
        setMetricsDisplay("Sessions, Users, % New Sessions, New Users, Bounce Rate, Pages/Session, Avg Session Duration");
        setDimensions("ga:source, ga:medium, ga:campaign, ga:date");
        setDimensionsDisplay("Source, Medium, Campaign, Date");
        // The leading minus asks Google Analytics to sort descending, so the largest session
        // counts come first.
        setSort("-ga:sessions");
        setTableName("GA_Acquisition");
        setGaType(GA_TYPE);
    }
    
    /**
     * @param gaOptions
     */
    public GAOptionsAcquisition( GAOptions gaOptions ) {
        this();
        // Runs after this() has set the presets, so anything it writes from gaOptions lands on top
        // of them.
        GACode.setOptionAttributes( this, gaOptions );
    }
}
