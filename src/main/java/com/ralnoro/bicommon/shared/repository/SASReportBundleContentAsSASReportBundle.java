/*
 * Adapts a SASReportBundle to the report-content contract by exposing only its SASReport, so the
 * shared writer in SASReportContent can serialize it. A null bundle makes the content count as
 * missing, and the report and XML accessors then return null instead of failing.
 */
package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.xml.XML;
import com.ralnoro.report.repository.EntryInterface;

import org.apache.log4j.Logger;

/**
 * This class contains the report content held in a report bundle, but does
 * not contain the report location or metadata.
 */
class SASReportBundleContentAsSASReportBundle extends SASReportBundleContent {

    private static final Logger logger = Logger.getLogger(SASReportBundleContentAsSASReportBundle.class);

    /**
     * SASReportBundle whose report is to be saved to the repository
     */
    private SASReportBundle sasReportBundle;

    public SASReportBundleContentAsSASReportBundle(SASReportBundle aSasReportBundle) {
        this.sasReportBundle = aSasReportBundle;
    }

    @Override
    public boolean isMissingSomething() {
        return getSASReportBundle() == null;
    }

    @Override
    public String getErrorMsgIfMissingSomething() {
        if (isMissingSomething()) {
            return "Missing SASReportBundle";
        }
        return null;
    }

    @Override
    public String generateReportXml() {
        // Guards on the bundle, not on the report inside it, so a bundle holding a null report
        // still reaches XML.getXMLAsString.
        return isMissingSomething() ? null : XML.getXMLAsString(getSASReport());
    }

    @Override
    protected void updateContentToRepositoryEntry(EntryInterface reportEntry) throws Exception {
        // Writes through the shared stream logic, which takes the report from getSASReport below.
        updateSASReportToRepositoryEntry(reportEntry);
    }

    @Override
    public SASReport getSASReport() {
        return isMissingSomething() ? null : getSASReportBundle().getSasReport();
    }

    @Override
    public SASReportBundle getSASReportBundle() {
        return this.sasReportBundle;
    }

}
