package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.report.CreateReportRequest;
import com.ralnoro.analytics.mo.model.storedprocess.ResultPackageFileContent;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;

/**
 * This class is a single place to call report stored processes
 * 
 */
public class ReportStoredProcess {

    // SAS server document names
    private static final String CREATE_REPORT_XML_DOCUMENT = "mo_run_report.sas";
    /**
     * Used instead of CREATE_REPORT_XML_DOCUMENT whenever the request is a scenario comparison.
     */
    private static final String CREATE_REPORT_COMPARISON_XML_DOCUMENT = "mo_run_report_compare.sas";

    // instance of StoredProcess object
    private IStoredProcess storedProcess;

    /**
     * A private constructor means instances can only come from inside the class or by reflection,
     * and storedProcess must then be set through its setter.
     */
    private ReportStoredProcess() {
    }

    public IStoredProcess getStoredProcess() {
        return storedProcess;
    }

    public void setStoredProcess(IStoredProcess storedProcess) {
        this.storedProcess = storedProcess;
    }

    /**
     * Executes SAS program (mo_run_report.sas or mo_run_report_compare.sas) which, in turn, creates a report XML
     * document on SAS server
     * 
     * @param workspaceConnection the connection information for the current user's server session
     * @param request a CreateReportRequest object created to encapsulate the information being used for report creation
     * @throws MOException
     * @return ResultPackageFileContent, the return value from the stored process
     */
    public ResultPackageFileContent createReportXMLDocument(WorkspaceConnection workspaceConnection, CreateReportRequest request) throws MOException {
        // The selected branch assigns this value, so it is null only if the stored process returns
        // null.
        ResultPackageFileContent resultPackageFileContent = null;

        // if graph report then explicitly add line breaks to the XML content, otherwise don't
        boolean addLinebreaks = request.getReportType().isGraph();

        // get filter value ids with spaces between each id
        String filterString = createSpaceDelimitedStringWithFilterValueIds(request);

        // get scenario ids with spaces between each id
        String scenarioIdsString = createSpaceDelimetedStringWithScenarioIds(request);

        // if the report title is not being displayed, set the header font size to 0, so there will be no header area
        String headerFontSize = request.isDisplayTitle() ? request.getReportFontPreferences().getHeaderFontSize() : "0";

        // if user is *not* creating a scenario comparison, run standard report
        if (!request.isComparison()) {
            // The single-scenario report sends the space-delimited scenario IDs as scenario_id and
            // leaves out user_id and the scenario count.
            String parameters = "\"scenario_id='"
                    + scenarioIdsString
                    + "' report_id='"
                    + request.getReportType().getCode()
                    + "' parameters='"
                    + filterString
                    + "' locale='"
                    + request.getLocale()
                    + "' font_name='"
                    + request.getReportFontPreferences().getFontName()
                    + "' title_font_size='"
                    + request.getReportFontPreferences().getTitleFontSize()
                    + "' axis_font_size='"
                    + request.getReportFontPreferences().getAxisFontSize()
                    + "' header_font_size='"
                    + headerFontSize
                    + "' legend_font_size='"
                    + request.getReportFontPreferences().getLegendFontSize() + "'\"";

            resultPackageFileContent = storedProcess.executeAndReturnPackageFileContent(workspaceConnection, CREATE_REPORT_XML_DOCUMENT, parameters,
                    addLinebreaks);
        }
        // otherwise run scenario comparison
        else {
            // Calls getScenarioIds().length directly, so a null ID array here throws
            // NullPointerException even though the helper accepts null.
            String parameters = "\"user_id='" + request.getUserId() + "' number_of_scenarios='" + request.getScenarioIds().length + "' scenario_ids='"
                    + scenarioIdsString + "' report_id='" + request.getReportType().getCode() + "' parameters='" + filterString + "' locale='"
                    + request.getLocale() + "' font_name='" + request.getReportFontPreferences().getFontName() + "' title_font_size='"
                    + request.getReportFontPreferences().getTitleFontSize() + "' axis_font_size='" + request.getReportFontPreferences().getAxisFontSize()
                    + "' header_font_size='" + headerFontSize + "' legend_font_size='" + request.getReportFontPreferences().getLegendFontSize()
                    + "'\"";

            resultPackageFileContent = storedProcess.executeAndReturnPackageFileContent(workspaceConnection, CREATE_REPORT_COMPARISON_XML_DOCUMENT,
                    parameters, addLinebreaks);
        }

        return resultPackageFileContent;
    }

    /**
     * This method creates a string of the selected filter value IDs
     * 
     * @param request a CreateReportRequest object created to encapsulate the information being used for report creation
     * @return String, the string of the selected filter value IDs
     */
    private String createSpaceDelimitedStringWithFilterValueIds(CreateReportRequest request) {
        // The communication ID and the measure ID are each followed by a space, so the IDs stay
        // separate. For example, 5, 8 and 9 give "5 8 9".
        StringBuilder b = new StringBuilder();

        if (request.getSelectedCommunicationFilterValue() != null) {
            b.append(request.getSelectedCommunicationFilterValue().getId());
            b.append(" ");
        }

        if (request.getSelectedMeasureFilterValue() != null) {
            b.append(request.getSelectedMeasureFilterValue().getId());
            b.append(" ");
        }

        if (request.getSelectedConstraintFilterValue() != null) {
            b.append(request.getSelectedConstraintFilterValue().getId());
        }

        return b.toString();
    }

    /**
     * This method creates a space delimited string of scenario IDs
     * 
     * @param request a CreateReportRequest object created to encapsulate the information being used for report creation
     * @return String, the space delimited string of scenario IDs
     */
    private String createSpaceDelimetedStringWithScenarioIds(CreateReportRequest request) {
        StringBuilder b = new StringBuilder();

        // A null or empty ID array yields an empty string rather than an error.
        if (request.getScenarioIds() != null && request.getScenarioIds().length > 0) {
            for (int i = 0; i < request.getScenarioIds().length; i++) {
                // Every ID, the last one included, is followed by a space. IDs 4 and 6 give "4 6
                // ".
                b.append(String.valueOf(request.getScenarioIds()[i]) + " ");
            }
        }

        return b.toString();
    }
}
