/*
 * Translates missing-value policy names: upper-case text in, constant out, and constant to a
 * camel-case string.
 */
package com.ralnoro.bidata.query.dtree;

public enum EnumDtreeMissingPolicy {

    MACSMALL,
    USEINSEARCH,
    POPULAR,
    SIMILAR,
    BRANCH,
    NONE,
    UNDEFINED;

    /**
     * Matching is exact and case-sensitive; a null argument throws NullPointerException from the
     * string switch.
     */
    public static EnumDtreeMissingPolicy getEnumDtreeMissingPolicy (String missingPolicy) {
        switch (missingPolicy) {
            case "MACSMALL": return MACSMALL;
            case "USEINSEARCH": return USEINSEARCH;
            case "POPULAR": return POPULAR;
            case "SIMILAR": return SIMILAR;
            case "BRANCH": return BRANCH;
            case "NONE": return NONE;
            // Any other text, such as "macSmall", gives UNDEFINED, so output of the reverse method
            // does not round-trip.
            default: return UNDEFINED;
        }
    }

    public static String getEnumDtreeMissingPolicyStr (EnumDtreeMissingPolicy missingPolicy) {
        switch (missingPolicy) {
            case MACSMALL: return "macSmall";
            case USEINSEARCH: return "useInSearch";
            case POPULAR: return "popular";
            case SIMILAR: return "similar";
            case BRANCH: return "branch";
            case NONE: return "none";
            default: return "undefined";
        }
    }
}
