/*
 * Base for report content that can be stored in a repository entry; the factories pick the
 * subclass for raw XML or for a SASReport model. A save runs the inherited content-and-metadata
 * update and then links the report through SASReportUtils.
 */
package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.xml.XML;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.session.SessionContextInterface;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.log4j.Logger;

/**
 * This class contains the report content in different forms, but does not
 * contain the report location or metadata.
 */
public abstract class SASReportContent extends SASContent implements ISASReportContent {

    private static final Logger logger = Logger.getLogger(SASReportContent.class);

    public static SASReportContent newSASReportContentAsXml(String reportXml) {
        return new SASReportContentAsXml(reportXml);
    }

    public static SASReportContent newSASReportContentAsSASReport(SASReport aSASReport) {
        return new SASReportContentAsSASReport(aSASReport);
    }

    @Override
    public void updateContentAndMetadata(EntryInterface entry, SASReportMetadata metadata, SessionContextInterface sessionContext) throws Exception {

        super.updateContentAndMetadata(entry, metadata, sessionContext);

        // Set up the report association after the content and metadata have been saved
        try {
            // Runs only after super returns, so the association is set on an entry whose content
            // and metadata are already saved. Any exception here, including a failed cast of the
            // metadata object, is swallowed so that the save still completes.
            SASReportUtils.setupReportAssociation((MetadataInterface) entry.getMetadataObject(), sessionContext.getUserContext().getAuthServer());
        } catch (Exception e) {
            // failures while setting up the association are ignored
        }

    }

    protected void updateSASReportToRepositoryEntry(EntryInterface reportEntry) throws Exception {

        OutputStream out = null;
        IOException ioe = null;

        try {
            out = SASReportUtils.getOutputStreamVerifyWritePermission(reportEntry);
            XML.writeReport(this.getSASReport(), out);
        } finally {
            // If writeReport threw, that exception propagates and a close failure is only logged;
            // if the write succeeded but the close failed, the close exception is rethrown below.
            ioe = ReportReposHelper.closeAndReturnAnyIOException(out);
            if (ioe != null) {
                logger.warn("IOException while writing/closing report stream: " + ioe.getMessage(), ioe);
            }
        }
        if (ioe != null) {
            throw ioe;
        }
    }
}
