package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.bicommon.shared.repository.vabundle.VAReportBundle;
import com.ralnoro.report.repository.EntryInterface;

/**
 * This class contains the VA report bundle content, but does not contain the
 * report location or metadata.
 */
class VAReportBundleContentAsVAReportBundle extends VAReportBundleContent {

    /**
     * VAReportBundle object to be saved to the repository
     */
    private VAReportBundle vaReportBundle;

    public VAReportBundleContentAsVAReportBundle(VAReportBundle aVAReportBundle) {
        this.vaReportBundle = aVAReportBundle;
    }

    @Override
    public boolean isMissingSomething() {
        // Only a null bundle counts as missing; the bundle's own contents are not inspected.
        return getVAReportBundle() == null;
    }

    @Override
    public String getErrorMsgIfMissingSomething() {
        if (isMissingSomething()) {
            return "Missing VAReportBundle";
        }
        return null;
    }

    /**
     * Writing through this path always throws, so this content must never reach the generic entry
     * update.
     */
    @Override
    protected void updateContentToRepositoryEntry(EntryInterface reportEntry) throws Exception {
        throw new UnsupportedOperationException("Not supported here");
    }

    @Override
    public VAReportBundle getVAReportBundle() {
        return vaReportBundle;
    }

}
