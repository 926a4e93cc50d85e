package com.ralnoro.analytics.mo.services.report;

import com.ralnoro.analytics.mo.configmanager.SoftwareComponentProperties;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.MODocument;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.rest.common.IdMapper;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.impl.InputDataServiceImpl;
import com.ralnoro.analytics.mo.services.impl.ScenarioServiceImpl;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.attachment.AttachmentService;
import com.ralnoro.ci.services.common.error.ServicesException;
import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.svcs.attachments.client.Attachment;
import com.ralnoro.svcs.config.client.Application;
import com.ralnoro.svcs.config.client.ApplicationRegistration;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class AttachmentsHelper {
    private static final String thisClass = AttachmentsHelper.class.getName();
    private static final Logger log = Logger.getLogger(thisClass);

    public static String MKTOPT_ROOT_DIR = "mktopt";
    public static String PDF_DIR = "pdf";
    public static String XLS_DIR = "xls";
    public static String SCENARIOS_DIR = "scen";
    public static String INPUT_DATA_DIR = "input";
    public static String PDF_EXTENSION = ".pdf";
    public static String XLS_EXTENSION = ".xls";
    /**
     * Cached after the first successful lookup; while it stays null the lookup is retried on every
     * call.
     */
    public static String applicationBaseUrl = null;

    /**
     * Check to see if the attachments service is disabled.
     */
    public static boolean attachmentsDisabled() {
        // Only the presence of the property matters; any value, even "false", disables
        // attachments.
        return System.getProperties().containsKey("sas.ci.disableAttachments");
    }

    /**
     * Utility method to retrieve MO application base URL
     *
     * @return the application base URL service
     */
    public static synchronized String getApplicationBaseUrl() {
        try {
            if (applicationBaseUrl == null) {
                // Boolean.getBoolean is true only when the system property is set to "true",
                // ignoring case.
                boolean developmentMode = Boolean.getBoolean("sas.development.mode");
                if (!developmentMode) {
                    // Also locks the shared configuration object, on top of this class's lock,
                    // while the configuration service is queried.
                    synchronized (WebAppContext.getConfiguration()) {
                        ConfigurationServiceInterface cs = ServiceContext.get().getConfigurationService();
                        if (cs != null) {
                            List<Application> applications = cs.getApplications();
                            String softwareComponentName = SoftwareComponentProperties.getInstance().getMoSoftwareComponentName().trim();
                            for (Application application : applications) {
                                // Names are compared after trimming both sides; if no application
                                // matches, the URL stays null and null is returned.
                                if (application.getName().trim().equals(softwareComponentName)) {
                                    ApplicationRegistration registration = application.getRegistration();
                                    applicationBaseUrl = registration.getUrl() + "/rest";
                                    break;
                                }
                            }
                        } else {
                            // This exception is rethrown below; every other failure is logged and
                            // null is returned.
                            ServicesException.logAndThrow(Errors.serviceNotAvailable("SAS Configuration Service"));
                        }
                    }
                } else {
                    // Assume browser point to $base/SASCIStudio/ and derive REST services location
                    String ciStudioUrl = System.getProperty("sas.crm.ciShellURL");
                    String[] parsedUrl = ciStudioUrl.split("/SASCIStudio");
                    applicationBaseUrl = parsedUrl[0] + "/SASMarketingOptimization/rest";
                }
            }
        } catch (ServicesException se) {
            throw se;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return applicationBaseUrl;
    }

    /**
     * Save a scenario's attachment.
     *
     * @param scenario the scenario
     * @return true regardless.
     * @throws MOException if a problem occurs, e.g. IOException
     */
    public boolean saveScenarioAttachment(Scenario scenario) throws MOException {
        // Always true when it returns; failure is reported only by the exception.
        boolean saved = true;
        try {
            if (!attachmentsDisabled()) {
                saveAttachment(scenario.getAttachmentID());
            }
        } catch (Exception e) {
            log.error("Exception occurred saving attachment with ID " + scenario.getAttachmentID() + " for scenario "
                    + scenario.getId(), e);
            throw new MOException(e);
        }
        return saved;
    }

    /**
     * Save a input data's attachment.
     *
     * @param inputData the input data
     * @return true regardless.
     * @throws MOException if a problem occurs, e.g. IOException
     */
    public boolean saveInputDataAttachment(InputData inputData) throws MOException {
        boolean saved = true;
        try {
            if (!attachmentsDisabled()) {
                saveAttachment(inputData.getAttachmentID());
            }
        } catch (Exception e) {
            log.error("Exception occurred saving attachment with ID " + inputData.getAttachmentID() + " for input data "
                    + inputData.getId(), e);
            throw new MOException(e);
        }
        return saved;
    }

    /*
     * Save an attachment using the attachment service.
     */
    private void saveAttachment(String attachmentId) {
        AttachmentService attachmentService = new AttachmentService();
        attachmentService.commit(attachmentId);
    }

    /**
     * Get the PDF document content for a given scenario.
     *
     * @param scenario      the scenario to process
     * @param pdfDocumentId the name of the document document name to retrieve
     * @return the PDF document's content
     */
    public MODocument getScenarioPDFDocument(Scenario scenario, String pdfDocumentId) {
        MODocument pdfDocument = new MODocument(pdfDocumentId, new byte[0]);
        try {
            ScenarioSummaryReport scenarioSummaryReport = getScenarioSummaryReport(scenario);
            // Document type 0 selects the PDF variant; on failure an empty document with the
            // requested id is returned instead of an error.
            pdfDocument = scenarioSummaryReport.getDocument(0, pdfDocumentId);
        } catch (Exception e) {
            log.error("Exception occurred retrieving scenario PDF document " + pdfDocumentId + " for scenario "
                    + scenario.getId(), e);
        }
        return pdfDocument;
    }

    /**
     * Get the XLS document content for a given scenario.
     *
     * @param scenario      the scenario to process
     * @param xlsDocumentId the name of the document document name to retrieve
     * @return the XLS document's content
     */
    public MODocument getScenarioXLSDocument(Scenario scenario, String xlsDocumentId) {
        MODocument xlsDocument = new MODocument(xlsDocumentId, new byte[0]);
        try {
            ScenarioSummaryReportXLS scenarioSummaryReportXLS = getScenarioSummaryReportXLS(scenario);
            // Document type 2 selects the XLS variant; the same empty-document fallback applies.
            xlsDocument = scenarioSummaryReportXLS.getDocument(2, xlsDocumentId);
        } catch (Exception e) {
            log.error("Exception occurred retrieving scenario PDF document " + xlsDocumentId + " for scenario "
                    + scenario.getId(), e);
        }
        return xlsDocument;
    }

    /**
     * Get the PDF document content for a given input data.
     *
     * @param inputData     the input data to process
     * @param pdfDocumentId the name of the document document name to retrieve
     * @return the PDF document's content
     */
    public MODocument getInputDataPDFDocument(InputData inputData, String pdfDocumentId) {
        MODocument pdfDocument = new MODocument(pdfDocumentId, new byte[0]);
        try {
            InputDataSummaryReport inputDataSummaryReport = getInputDataSummaryReport(inputData);
            pdfDocument = inputDataSummaryReport.getDocument(0, pdfDocumentId);
        } catch (Exception e) {
            log.error("Exception occurred retrieving input data PDF document " + pdfDocumentId + " for input data "
                    + inputData.getId(), e);
        }
        return pdfDocument;
    }

    /**
     * Delete the specified scenario attachment.
     *
     * @param scenario     the scenario for which to delete the attachment
     * @param attachmentId the document name of the document to delete
     * @throws MOException if a problem occurs, e.g. IOException
     */
    public void deleteScenarioAttachment(Scenario scenario, String attachmentId) throws MOException {
        try {
            // The logic is inverted from the save path: when the service is disabled, documents
            // are removed from the summary reports instead.
            if (attachmentsDisabled()) {
                ScenarioSummaryReport scenarioSummaryReport = getScenarioSummaryReport(scenario);
                // The same id is deleted from both the PDF (type 0) and XLS (type 2) documents of
                // the scenario.
                deleteDocument(scenarioSummaryReport, 0, attachmentId);
                ScenarioSummaryReportXLS scenarioSummaryReportXLS = getScenarioSummaryReportXLS(scenario);
                deleteDocument(scenarioSummaryReportXLS, 2, attachmentId);
            } else {
                // object type of scenario documents
                deleteAttachment(scenario.getAttachmentID(), 152002L);
            }
        } catch (Exception e) {
            log.error("Exception occurred deleting attachment with ID " + attachmentId + " for scenario "
                    + scenario.getId(), e);
            throw new MOException(e);
        }
    }

    /**
     * Delete the specified input data attachment.
     *
     * @param inputData    the input data for which to delete the attachment
     * @param attachmentId the document name of the document to delete
     * @throws MOException if a problem occurs, e.g. IOException
     */
    public void deleteInputDataAttachment(InputData inputData, String attachmentId) throws MOException {
        try {
            if (attachmentsDisabled()) {
                InputDataSummaryReport inputDataSummaryReport = getInputDataSummaryReport(inputData);
                deleteDocument(inputDataSummaryReport, 0, attachmentId);
            } else {
                // object type of input data documents
                deleteAttachment(inputData.getAttachmentID(), 152000L);
            }
        } catch (Exception e) {
            log.error("Exception occurred deleting attachment with ID " + attachmentId + " for scenario "
                    + inputData.getId(), e);
            throw new MOException(e);
        }
    }

    /*
     * Delete a document of the given type from the summary report.
     */
    private void deleteDocument(SummaryReport summaryReport, int documentType, String pdfDocument) {
        summaryReport.deleteDocument(documentType, pdfDocument);
    }

    /*
     * Delete an attachment using the attachment service.
     */
    private void deleteAttachment(String attachmentId, long objectType) {
        AttachmentService attachmentService = new AttachmentService();
        attachmentService.removeAttachments(objectType, attachmentId);
        // Removal only takes effect once it is committed.
        attachmentService.commit(attachmentId);
    }

    /**
     * Remove temporary attachments
     *
     * @param currentUser
     * @throws MOException
     */
    public void removeTemporaryAttachments(User currentUser) throws MOException {
        try {
            if (attachmentsDisabled()) {
                Iterator<String> itr = currentUser.getTemporaryAttachmentIDs().iterator();
                while (itr.hasNext()) {
                    String attachmentId = itr.next();
                    // In disabled mode temporary ids are document URLs; in enabled mode they are
                    // numeric attachment ids.
                    if (attachmentId.contains("http")) {   // A document
                        String[] splitHttp = attachmentId.split("://");
                        attachmentId = splitHttp[1];
                        String[] splitPath = attachmentId.split("/");
                        String documentId = splitPath[splitPath.length - 1];
                        if (attachmentId.contains("scenarios")) { // Attachment for a scenario
                            // The third segment from the end is the entity id, "abc" in the
                            // example; a path with fewer segments throws and aborts the whole
                            // loop.
                            int scenarioId = IdMapper.getInstance().getDatastoreId(splitPath[splitPath.length - 3],
                                    MOError.NOT_FOUND_SCENARIO);
                            Scenario scenario = ScenarioServiceImpl.getInstance().getScenario(scenarioId);
                            deleteScenarioAttachment(scenario, documentId);
                        } else if (attachmentId.contains("inputData")) { // Attachment for an input data
                            int inputDataId = IdMapper.getInstance().getDatastoreId(splitPath[splitPath.length - 3],
                                    MOError.NOT_FOUND_INPUT_DATA);
                            InputData inputData = InputDataServiceImpl.getInstance().getInputData(inputDataId);
                            deleteInputDataAttachment(inputData, documentId);
                        } else {
                            log.warn("Unrecognized entity type in document path " + attachmentId);
                        }
                    } else {
                        log.warn("Unrecognized document path " + attachmentId);
                    }
                }
            } else {
                Iterator<String> itr = currentUser.getTemporaryAttachmentIDs().iterator();
                AttachmentService attachmentService = new AttachmentService();
                while (itr.hasNext()) {
                    // A non-numeric id throws NumberFormatException, which stops the loop and
                    // leaves the remaining attachments in place.
                    Long attachmentId = Long.valueOf(itr.next());
                    Attachment attachment = attachmentService.getAttachmentById(attachmentId);
                    // Ids that are already gone are skipped silently.
                    if (attachment != null) {
                        attachmentService.removeAttachment(attachment);
                        attachmentService.commit(attachment.getObjectId());
                    }
                }
            }
        } catch (Exception e) {
            log.error("Exception occurred removing temporary attachments for " + currentUser.getName(), e);
            throw new MOException(e);
        }
    }

    /*
     * Get the scenario summary report object.
     */
    private ScenarioSummaryReport getScenarioSummaryReport(Scenario scenario) {
        return new ScenarioSummaryReport(scenario, scenario.getScenarioSummaryDocument(), getCurrentUserName());
    }

    /*
     * Get the scenario summary XLS report object.
     */
    private ScenarioSummaryReportXLS getScenarioSummaryReportXLS(Scenario scenario) {
        String xmlContent = scenario.getReportXMLDoc();
        // Fall back to the database only when the scenario has no XML in memory; if that also
        // fails, the report is built with empty or null content.
        if (StringUtil.isEmpty(xmlContent)) {
            try {
                // fall back to the report file content from the database
                xmlContent = WebAppContext.getDbQueryManager().getReportFileContent(scenario);
            } catch (MOException e) {
                log.error("Failed to get xml report content for scenario "+scenario.getId());
            }
        }
        return new ScenarioSummaryReportXLS(scenario, scenario.getScenarioSummaryDocument(), getCurrentUserName(), false, xmlContent);
    }

    /*
     * Get the input data summary report object.
     */
    private InputDataSummaryReport getInputDataSummaryReport(InputData inputData) {
        return new InputDataSummaryReport(inputData, inputData.getInputDataSummaryDocument(), getCurrentUserName());
    }

    /*
     * Get the current user name.
     */
    private String getCurrentUserName() {
        String userName = "UNKNOWN";
        try {
            User user = WebAppContext.getContextService().getUser();
            if (user != null) {
                // Uses the display name unless it is empty; a null display name throws and is not
                // caught here.
                userName = !user.getDisplayName().isEmpty() ? user.getDisplayName() : user.getName();
            }
        } catch (RemoteException e) {
            log.error("Exception occurred getting user from Context Service", e);
        }
        return userName;
    }
}
