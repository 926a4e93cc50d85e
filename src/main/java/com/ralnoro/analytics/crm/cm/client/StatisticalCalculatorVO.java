package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * VO for stat calculator.
 *
 */
public class StatisticalCalculatorVO extends BaseVO {

    /// number of resulting subjects in the required sample size calculation
    public long numberOfSubjects;

    /// number of groups
    public int numberOfGroups;

    /// expected reference proportion (conversion rate)
    public double refProportion;

    /// proportion difference
    public double propDifference;

    /// sides for the test
    public int sides;

    /// advanced or basic settings
    public boolean allowAdvancedOverride;

    /// nominal power level settings
    public int nominalPowerLevel;

    /**
     * Significance level, copied to and from the DO's boxed alpha.
     */
    public double alpha;

    /**
     * Expected to be one of StatisticalConst.METHODS_MNEUMONIC.
     */
    public String method;

}
