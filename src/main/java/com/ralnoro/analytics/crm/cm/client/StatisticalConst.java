/*
 * Supplies fixed option tables and localized labels for the statistical calculator. The four
 * arrays hold three entries each; StatisticalCalculatorDO takes index 0 of METHODS_MNEUMONIC,
 * DEFAULT_ALPHA and DEFAULT_NULLPROPORTION as its defaults and indexes NOMINAL_POWER_LEVELS by its
 * stored level. Every label getter looks its key up through one ResourceHelper.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;

public final class StatisticalConst {

    /**
     * Created once when the class loads, with the com.ralnoro.analytics.crm.cm.client.Statistical
     * name, and shared by every label getter.
     */
    private static final ResourceHelper _helper = new ResourceHelper( "com.ralnoro.analytics.crm.cm.client.Statistical" );

    // Mmneumonic Methods across subcomponents in SToR.  Note that may use numeric.
    public static final String[] METHODS_MNEUMONIC = new String[]{ "PCHI", "FISHER", "LRCHI" };

    //default value
    public static final double DEFAULT_ALPHA[] = { 0.05, 0.05, 0.05 };

    //default value;
    public static final double DEFAULT_NULLPROPORTION[] = { 0.0, 0.0, 0.0 };

    //nominal power values indexed by level
    public static final double NOMINAL_POWER_LEVELS[] = { 0.9, 0.75, 0.6 };

    public static String getRbMethod() {
        return _helper.getResource( "Statistical.Calculator.method.txt" );
    }

    public static String getRbAlpha() {
        return _helper.getResource( "Statistical.Calculator.alpha.txt" );
    }

    public static String getRbNominalPower() {
        return _helper.getResource( "Statistical.Calculator.nominalpower.txt" );
    }

    public static String getRbGroups() {
        return _helper.getResource( "Statistical.Calculator.groups.txt" );
    }

    public static String getRbSides() {
        return _helper.getResource( "Statistical.Calculator.sides.txt" );
    }

    public static String getRbEstConvRate() {
        return _helper.getResource( "Statistical.Calculator.estconvrate.txt" );
    }

    public static String getRbMinImpDiff() {
        return _helper.getResource( "Statistical.Calculator.minimpdiff.txt" );
    }

    public static String getRbNullPropDiff() {
        return _helper.getResource( "Statistical.Calculator.nullpropdiff.txt" );
    }

    /// localized method names, in the order of METHODS_MNEUMONIC
    public static String[] getLocalizedCalculatorMethods() {
        // Builds a new array on each call, ordered like METHODS_MNEUMONIC so the same index pairs
        // a mnemonic with its label.
        return new String[]{ _helper.getResource( "Statistical.Calculator.Pearson.txt" ),
                _helper.getResource( "Statistical.Calculator.Fisher.txt" ),
                _helper.getResource( "Statistical.Calculator.Likelihood.txt" ) };
    }

}
