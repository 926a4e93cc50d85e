/*
 * Holds report content as a SASReport model and writes it through the shared stream logic in
 * SASReportContent. The content counts as missing only when the model is null.
 */
package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.xml.XML;
import com.ralnoro.report.repository.EntryInterface;

import org.apache.log4j.Logger;

/**
 * This class contains the report content as a SASReport object, but does not
 * contain the report location or metadata.
 */
public class SASReportContentAsSASReport extends SASReportContent {

    private static final Logger logger = Logger.getLogger(SASReportContentAsSASReport.class);

    /**
     * SASReport object to be saved to the repository
     */
    private SASReport sasReport;

    public SASReportContentAsSASReport(SASReport sasReport) {
        this.sasReport = sasReport;
    }

    @Override
    public boolean isMissingSomething() {
        return sasReport == null;
    }

    @Override
    public String getErrorMsgIfMissingSomething() {
        if (isMissingSomething()) {
            return "Missing SASReport";
        }
        return null;
    }

    @Override
    public String generateReportXml() {
        // Serializes whatever model is held at call time, so a later setSasReport changes the
        // result.
        return XML.getXMLAsString(getSasReport());
    }

    @Override
    protected void updateContentToRepositoryEntry(EntryInterface reportEntry) throws Exception {
        updateSASReportToRepositoryEntry(reportEntry);
    }

    public SASReport getSasReport() {
        return sasReport;
    }

    public void setSasReport(SASReport sasReport) {
        this.sasReport = sasReport;
    }

    @Override
    public SASReport getSASReport() {
        // Delegates to getSasReport, so the interface accessor used by the shared writer and the
        // bean accessor always return the same model.
        return this.getSasReport();
    }

}
