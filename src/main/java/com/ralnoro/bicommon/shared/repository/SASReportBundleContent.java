package com.ralnoro.bicommon.shared.repository;

/**
 * This class contains the report content of a report bundle, but does not
 * contain the report location or metadata.
 */
public abstract class SASReportBundleContent extends SASReportContent implements ISASReportBundleContent {

    /**
     * The result holds the bundle by reference; it reads the report from the bundle only when
     * asked.
     */
    public static SASReportBundleContent newSASReportBundleContentAsSASReportBundle(SASReportBundle aSASReportBundle) {
        return new SASReportBundleContentAsSASReportBundle(aSASReportBundle);
    }

}
