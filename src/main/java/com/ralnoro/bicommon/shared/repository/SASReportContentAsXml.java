/*
 * Holds report content as a ready-made XML string and writes it to a repository entry as UTF-8
 * text. It uses its own write step instead of the model-based writer of SASReportContent, so
 * getSASReport yields null.
 */
package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.report.repository.EntryInterface;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;

import org.apache.log4j.Logger;

/**
 * This class contains the report content as report xml, but does not
 * contain the report location or metadata.
 */
public class SASReportContentAsXml extends SASReportContent {

    private static final Logger logger = Logger.getLogger(SASReportContentAsXml.class);

    /**
     * Report Xml to be saved to the repository
     */
    private String reportXml;

    public SASReportContentAsXml(String reportXml) {
        this.reportXml = reportXml;
    }

    @Override
    public boolean isMissingSomething() {
        // Whitespace-only text counts as missing: for example, "  \n" trims to length 0.
        return reportXml == null || reportXml.trim().length() == 0;
    }

    @Override
    public String getErrorMsgIfMissingSomething() {
        if (isMissingSomething()) {
            return "Missing Report xml";
        }
        return null;
    }

    @Override
    public String generateReportXml() {
        return this.getReportXml();
    }

    @Override
    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DM_DEFAULT_ENCODING", justification = "Default encoding is fine")
    protected void updateContentToRepositoryEntry(EntryInterface reportEntry) throws Exception {
        IOException ioe1 = null;
        IOException ioe2 = null;
        OutputStream out = null;
        Writer writer = null;
        try {
            out = SASReportUtils.getOutputStreamVerifyWritePermission(reportEntry);
            // Encodes the characters as UTF-8 rather than the platform default.
            writer = new OutputStreamWriter(out, "UTF-8");
            ReportReposHelper.copy(new StringReader(reportXml), writer);
        } finally {
            // The writer is closed before the raw stream so that its buffered bytes reach the
            // stream first. Each close failure is logged separately.
            ioe1 = ReportReposHelper.closeAndReturnAnyIOException(writer);
            if (ioe1 != null) {
                logger.warn("IOException while writing/closing xml report stream writer: " + ioe1.getMessage(), ioe1);
            }
            ioe2 = ReportReposHelper.closeAndReturnAnyIOException(out);
            if (ioe2 != null) {
                logger.warn("IOException while writing/closing xml report stream: " + ioe2.getMessage(), ioe2);
            }
        }
        // When both closes fail, the writer's exception is thrown and the stream's is only logged.
        // An exception from the copy itself propagates from the try block instead, and these
        // checks are not reached.
        if (ioe1 != null) {
            throw ioe1;
        }
        if (ioe2 != null) {
            throw ioe2;
        }
    }

    public String getReportXml() {
        return reportXml;
    }

    public void setReportXml(String reportXml) {
        this.reportXml = reportXml;
    }

    @Override
    public SASReport getSASReport() {
        // No model exists for raw XML. This class overrides the write step, so the shared model
        // writer never calls this method.
        return null;
    }

}
