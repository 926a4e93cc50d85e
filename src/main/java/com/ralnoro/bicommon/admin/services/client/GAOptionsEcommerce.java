/*
 * Preset GA query for ecommerce. Four metrics pair with four display names, there are five
 * dimensions including the currency code, and rows sort by sessions, descending.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.bicommon.admin.services.server.codegen.GACode;

public class GAOptionsEcommerce extends GAOptionsStandard {

    // Ecommerce Predefined GA Table Type
    public static final String GA_TYPE = "Ecommerce";
    
    /**
     * Default constructor
     */
    public GAOptionsEcommerce() {
        super();
        
        setMetrics("ga:sessions, ga:transactionRevenue, ga:transactions, ga:uniquePurchases");
        setMetricsDisplay("Sessions, Transaction Revenue, Transactions, Unique Purchases");
        setDimensions("ga:source, ga:medium, ga:campaign, ga:date, ga:currencyCode");
        setDimensionsDisplay("Source, Medium, Campaign, Date, Currency Code");
        setSort("-ga:sessions");
        setTableName("GA_Ecommerce");
        setGaType(GA_TYPE);
        // This is the only preset shown that sets the currency flag; the other presets keep the
        // GAOptions default of false.
        setCurrencyColumns(true);
    }
    
    /**
     * @param gaOptions
     */
    public GAOptionsEcommerce( GAOptions gaOptions ) {
        this();
        // Runs after this(), including after the currency flag is set.
        GACode.setOptionAttributes( this, gaOptions );
    }
}
