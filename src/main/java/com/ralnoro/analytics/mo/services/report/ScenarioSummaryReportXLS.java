/*
 * Builds the XLS variant of a scenario summary by passing the scenario's report XML through a SAX
 * handler that writes into the renderer supplied by SummaryReport.generateDocument. The scenario
 * supplies values for the base class hooks. Its name goes into the title, and its attachment ID or
 * a timestamped temporary ID names the stored document. Its business context, input data and
 * scenario IDs build the temporary file path and the download URL. Only XLS output is supported,
 * since all three PDF hooks throw UnsupportedOperationException.
 */
package com.ralnoro.analytics.mo.services.report;

import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioSummaryDocument;
import com.ralnoro.analytics.mo.util.IOUtil;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.report.render.Renderer;

import java.io.File;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class ScenarioSummaryReportXLS extends SummaryReport {
    private static final Logger log = Logger.getLogger(ScenarioSummaryReportXLS.class.getName());
    private ScenarioSummaryDocument _scenarioSummaryDocument;
    private Scenario _scenario;
    /**
     * XML read by createCustomContent and cleared after a successful parse, so a second generation
     * on the same instance adds no parsed content.
     */
    private String allReportsXml = null;

    public ScenarioSummaryReportXLS(Scenario scenario, ScenarioSummaryDocument scenarioSummaryDocument, String userName,
            boolean autoCommit, String allReportsXml) {
        // The four strings are message keys that generateDocument resolves through Messages; the
        // title key is formatted with getReportName, which is the scenario name.
        super("ScenarioSummaryReport.page.txt", "SummaryReport.pageXofY.txt", "ScenarioSummaryReport.title.fmt.txt",
                "ScenarioSummaryReport.sectionTitle.txt", userName, autoCommit);
        _scenario = scenario;
        _scenarioSummaryDocument = scenarioSummaryDocument;
        this.allReportsXml = allReportsXml;
    }

    @Override
    protected String getDocumentName() {
        return _scenarioSummaryDocument.getDocumentName();
    }

    @Override
    protected String getReportName() {
        return _scenario.getName();
    }

    @Override
    protected boolean isPermanentAttachment() {
        // In the base class this decides which ID getAttachmentID returns and whether writeToFile
        // may commit the attachment.
        return _scenarioSummaryDocument.getAttachDocument();
    }

    @Override
    protected long getAttachmentObjectType() {
        // Combined with getAttachmentID into the "Collaboration/<type>_<id>" storage prefix and
        // set on the Attachment record in writeToFile.
        return 152002L;
    }

    @Override
    protected String getAttachmentID() {
        // Non-permanent documents get a fresh ID on every call, e.g. scenario 42 yields
        // "tmp_scenario-42-" followed by the current epoch milliseconds.
        if (isPermanentAttachment()) {
            return _scenario.getAttachmentID();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("tmp_scenario-").append(_scenario.getId()).append("-").append(new java.util.Date().getTime());
        return sb.toString();
    }

    @Override
    protected void createCustomContent(Renderer documentRenderer) {

        try {
            // A null or empty XML string skips parsing, so the document holds only what the
            // renderer produces by itself.
            if (!StringUtil.isEmpty(allReportsXml)) {
                StringReader reader = new StringReader(allReportsXml);

                SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
                // do not resolve external entities or DTDs
                saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                saxParserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                SAXParser parser = saxParserFactory.newSAXParser();
                // The handler is built around the renderer, so parse callbacks can write straight
                // into the document that generateDocument closes afterwards.
                DefaultHandler handler = new ScenarioSummaryParser(documentRenderer);
                InputSource dataSource = new InputSource(reader);

                parser.parse(dataSource, handler);
                allReportsXml = null;
            }
        }
        catch (Exception e) {
            // Any parse or parser-configuration failure is rethrown unchecked; generateDocument
            // does not catch it, so it reaches the caller as IllegalStateException rather than
            // MOException.
            log.error("Error generating Scenario Summary XLS", e);
            throw new IllegalStateException("Error generating Scenario Summary XLS", e);
        }
    }

    @Override
    protected File getXLSDocumentTemporaryFilePath(String xlsDocumentId) {
        File parentPath = getXLSDocumentsTemporaryDirectory();
        // Resolves to <xls temp dir>/<business context>/<SCENARIOS_DIR>/<input data
        // UUID>/<scenario UUID>/<id><XLS_EXTENSION>, the same segments passed to
        // createXLSDocumentTemporaryFile, so getDocument and deleteDocument reach the file
        // writeToFileSystem wrote; with a null parent, File treats the child as a relative path.
        File temporaryFilePath =
                new File(parentPath, _scenario.getBusinessContextId() + File.separator + AttachmentsHelper.SCENARIOS_DIR
                        + File.separator + getExternalId(_scenario.getInputDataId()) + File.separator
                        + getExternalId(_scenario.getId()) + File.separator + xlsDocumentId
                        + AttachmentsHelper.XLS_EXTENSION);
        return temporaryFilePath;
    }

    @Override
    protected File createXLSDocumentTemporaryFile(File parentDirectoryPath, String xlsDocumentId) {
        return IOUtil.createTemporaryFile(true, parentDirectoryPath,
                xlsDocumentId + AttachmentsHelper.XLS_EXTENSION, _scenario.getBusinessContextId(),
                AttachmentsHelper.SCENARIOS_DIR, getExternalId(_scenario.getInputDataId()),
                getExternalId(_scenario.getId()));
    }

    @Override
    protected String createXLSDocumentURL(String xlsDocumentId) {
        String baseURL = AttachmentsHelper.getApplicationBaseUrl();
        Object[] args = {getExternalId(_scenario.getId()), xlsDocumentId};
        // For scenario UUID "abc" and document ID "doc1" this yields the base URL followed by
        // "/scenarios/abc/xlsDocuments/doc1".
        String fullURL = baseURL + String.format("/scenarios/%s/xlsDocuments/%s", args);

        return fullURL;
    }

    @Override
    protected File createPDFDocumentTemporaryFile(File parentDirectoryPath, String pdfDocumentId) {
        // Only writeToFileSystem calls this, for a PDF with attachments disabled, and it wraps the
        // exception in MOException; a PDF stored through writeToFile never reaches these hooks.
        throw new UnsupportedOperationException();
    }

    @Override
    protected File getPDFDocumentTemporaryFilePath(String pdfDocumentId) {
        // getDocument and deleteDocument call this outside their try blocks, so a PDF_REPORT
        // request there propagates this exception unwrapped.
        throw new UnsupportedOperationException();
    }

    @Override
    protected String createPDFDocumentURL(String pdfDocumentId) {
        throw new UnsupportedOperationException();
    }
}
