package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.bicommon.shared.repository.vabundle.VAReportBundle;

/**
 * This class contains the VA report bundle content, but does not contain the
 * report location or metadata.
 */
public abstract class VAReportBundleContent extends SASContent implements IVAReportBundleContent {

    /**
     * Kept as an alias that simply delegates to newVAReportBundleContentAsVAReportBundle.
     */
    @Deprecated
    public static VAReportBundleContent newVAReportBundleContentAsVAReport(VAReportBundle aVAReportBundle) {
        return newVAReportBundleContentAsVAReportBundle(aVAReportBundle);
    }

    /**
     * The bundle is held by reference. A null bundle is accepted and reported through
     * isMissingSomething.
     */
    public static VAReportBundleContent newVAReportBundleContentAsVAReportBundle(VAReportBundle aVAReportBundle) {
        return new VAReportBundleContentAsVAReportBundle(aVAReportBundle);
    }

}
