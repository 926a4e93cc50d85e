/*
 * Maps upper-case split criterion names to constants, with variance as the fallback.
 */
package com.ralnoro.bidata.query.dtree;

public enum EnumDtreeSplitCriterion {

    GAIN,
    GAINRATIO,
    GINI,
    CHISQUARE,
    CHAID,
    VARIANCE,
    FTEST;

    public static EnumDtreeSplitCriterion getEnumDtreeSplitCriterion (String crit) {
        // Exact, case-sensitive match; a null name throws NullPointerException.
        switch (crit) {
            case "GAIN": return EnumDtreeSplitCriterion.GAIN;
            case "GAINRATIO": return EnumDtreeSplitCriterion.GAINRATIO;
            case "GINI": return EnumDtreeSplitCriterion.GINI;
            case "CHISQUARE": return EnumDtreeSplitCriterion.CHISQUARE;
            case "CHAID": return EnumDtreeSplitCriterion.CHAID;
            case "FTEST": return EnumDtreeSplitCriterion.FTEST;
            // "VARIANCE" has no case of its own; it and any unknown or lower-case name land here.
            default: return EnumDtreeSplitCriterion.VARIANCE;
        }
    }
}
