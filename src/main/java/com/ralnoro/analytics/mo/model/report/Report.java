package com.ralnoro.analytics.mo.model.report;

import com.ralnoro.analytics.mo.model.ICopyable;
import com.ralnoro.analytics.mo.model.PersistantModel;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.util.HashMap;

/**
 * The abstract container for a report. It supports:
 * 
 * 1. All report types (table / barchart / etc.). 2. All variations of a particular report type
 * (e.g. comparison, filter type, etc.). 3. Multiple XML document representations of the report
 * (one for each require filter value combination, if supplied).
 * 
 * 
 */
public class Report
        extends PersistantModel
        implements ICopyable {

    /**
     * Class version
     */
    private static final long serialVersionUID = 1L;

    /**
     * ReportType defined for this report.
     */
    private ReportType reportType;

    /**
     * Array that contains the filters that can be applied to this report.
     */
    private ReportFilter [] reportFilters;

    /**
     * Flag indicating if the report is a comparison type.
     */
    private boolean comparisonReport;

    /**
     * Scenario IDs used in the comparison (if selected by user).
     */
    private int [] scenarioIds;

    /**
     * String that represents the XML document.
     */
    private String reportXMLDocument;

    /**
     * HashMap that contains the XML documents generated for each filter combination set.
     */
    private HashMap reportXMLDocumentMap;

    /**
     * Error key indicating any load errors, if complete.
     */
    private String errorMessageKey;

    /**
     * Warning key indicating any load warnings, if complete.
     */
    private String warningMessageKey;

    /**
     * Default constructor.
     */
    public Report() {
        this.reportXMLDocument = "";
        this.errorMessageKey = "";
        this.warningMessageKey = "";
    }

    /**
     * Create a copy of Report instance, sharing the XML document(s) if loaded.
     * 
     * @return Report object.
     */
    public ICopyable copy() {
        // Only the id, the type, the comparison flag, the filters, the XML and the scenario ids
        // are carried over. The error and warning keys go back to empty. The filter array, the
        // scenario array and the XML map are the same objects, so changes made through one
        // instance show in the other.
        Report copy = new Report();
        copy.setId(getId());
        copy.reportType = this.reportType;
        copy.comparisonReport = this.comparisonReport;
        copy.reportFilters = this.reportFilters;
        copy.reportXMLDocument = this.reportXMLDocument;
        // The XML map is shared and not copied, so a document cached through the copy is also seen
        // by the original. If the map is still null, each instance creates its own map when it is
        // first used.
        copy.reportXMLDocumentMap = this.reportXMLDocumentMap;
        copy.scenarioIds = this.scenarioIds;
        return copy;
    }

    /**
     * Checks if report supports comparisons.
     * 
     * @return boolean indicating if the report is comparable.
     */
    public boolean isComparable() {
        boolean comparable = false;

        // The comparable types are the objective, constraint and offer summary tables and the
        // offer summary graph. This check throws NullPointerException if no reportType has been
        // set.
        if ( this.reportType.isObjectiveSummaryTable()
             || this.reportType.isConstraintSummaryTable()
             || this.reportType.isOfferSummaryTable()
             || this.reportType.isOfferSummaryGraph() ) {
            comparable = true;
        }

        return comparable;
    }

    /**
     * Gets the flag indicating if the report is a comparison versus single scenario / campaign.
     * 
     * @return boolean flag indicating if the report is a comparison versus single scenario /
     *         campaign.
     */
    public boolean isComparisonReport() {
        return this.comparisonReport;
    }

    /**
     * Sets the flag indicating if the report is a comparison versus single scenario / campaign.
     * 
     * @param comparisonReport flag indicating if the report is a comparison versus single
     *        scenario / campaign.
     */
    public void setComparisonReport(boolean comparisonReport) {
        this.comparisonReport = comparisonReport;
    }

    /**
     * Gets the ReportType defined for this instance.
     * 
     * @return ReportType defined for this instance.
     */
    public ReportType getReportType() {
        return this.reportType;
    }

    /**
     * Sets the ReportType for this instance.
     * 
     * @param reportType
     */
    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

    /**
     * Gets an int[] that contains scenario IDs for the comparison. Null if not applicable.
     * 
     * @return int[] that contains scenario IDs for the comparison. Null if not applicable.
     */
    public int [] getScenarioIds() {
        return this.scenarioIds;
    }

    /**
     * Sets the scenario IDs used in the comparison, if applicable. See setComparisonReport() for
     * more information.
     * 
     * @param scenarioIds
     */
    public void setScenarioIds(int [] scenarioIds) {
        // The array is cloned here, but copy() passes its stored array straight to the new
        // instance.
        this.scenarioIds = (scenarioIds != null) ? scenarioIds.clone() : null;
    }

    /**
     * Gets the XML document.
     * 
     * @return The String representation of the XML document.
     */
    public String getReportXMLDocument() {
        return this.reportXMLDocument;
    }

    /**
     * Set the XML document for a particular report once generated.
     * 
     * @param reportXMLDocument
     */
    public void setReportXMLDocument(String reportXMLDocument) {
        this.reportXMLDocument = reportXMLDocument;
    }

    /**
     * Gets the map that contains the report XML document objects with an optional filter key. See
     * createReportKey for more information.
     * 
     * @return HashMap containing cached report XML documents and associated optional keys; created
     *         empty on first access.
     */
    public HashMap getReportXMLDocumentMap() {
        // The map is created lazily, so a freshly built or copied Report can hold null until this
        // getter is called. Code inside the class should use this getter, not the field.
        if (this.reportXMLDocumentMap == null) {
            this.reportXMLDocumentMap = new HashMap();
        }

        return this.reportXMLDocumentMap;
    }

    /**
     * Generates a composite key using a communication attributes name for filter support with XML
     * document caching.
     * 
     * @param communicationAttributeName
     * 
     * @return String composite key.
     */
    public String createReportKey(String communicationAttributeName) {
        // The one-name key is just the name itself. With two names the key is joined by a dash,
        // for example "Offers" and "ROI" become "Offers-ROI". A name that itself contains a dash
        // can therefore produce the same key as a different pair.
        return communicationAttributeName;
    }

    /**
     * Generates a composite key using a communication attribute name and measure attribute name for
     * filter support with XML document caching.
     * 
     * @param communicationAttributeName
     * @param measureFilterName
     * @return String composite key.
     */
    public String createReportKey(String communicationAttributeName, String measureFilterName) {
        // String concatenation turns null into "null", so a null measure name gives a key such as
        // "Offers-null" instead of throwing.
        return communicationAttributeName + "-" + measureFilterName;
    }

    /**
     * Gets the cached XML document for the communication attribute name.
     * 
     * @param communicationAttributeName
     * 
     * @return null if the report for the applicable communication attribute name does not already
     *         exist, or the XML document of a prior generated report.
     */
    public String getReportXMLDocument(String communicationAttributeName) {

        // Generate a key using the input parameters to use when looking up the XML document.
        String key = createReportKey(communicationAttributeName);

        // Attempt to get a previously generated XML document based on the key.
        return (String) getReportXMLDocumentMap().get(key);

    }

    /**
     * Gets the cached XML document for the communication attribute and measure filter names.
     * 
     * @param communicationAttributeName
     * @param measureFilterName
     * 
     * @return null if the report for the applicable communication and measure filter names does not
     *         already exist, or the XML document of a prior generated report.
     */
    public String getReportXMLDocument(String communicationAttributeName, String measureFilterName) {

        // Generate a key using the input parameters to use when looking up the XML document.
        String key = createReportKey(communicationAttributeName, measureFilterName);

        // Attempt to get a previously generated XML document based on the key.
        return (String) getReportXMLDocumentMap().get(key);
    }

    /**
     * Saves a report XML document to the map using the communication attribute name.
     * 
     * @param reportXMLDocument
     */
    public void saveReportXMLDocument(String reportXMLDocument, String communicationAttributeName) {

        // Generate a key using the input parameters to use when looking up the XML document.
        String key = createReportKey(communicationAttributeName);

        // Save the XML document.
        getReportXMLDocumentMap().put(key, reportXMLDocument);
    }

    /**
     * Saves a report XML document to the map using the communication and measure filter names.
     * 
     * @param reportXMLDocument
     */
    public void saveReportXMLDocument(String reportXMLDocument,
                                      String communicationAttributeName,
                                      String measureFilterName) {

        // Generate a key using the input parameters to use when looking up the XML document.
        String key = createReportKey(communicationAttributeName, measureFilterName);

        // Save the XML document.
        getReportXMLDocumentMap().put(key, reportXMLDocument);
    }

    /**
     * Gets the ReportFilter(s) that can be applied to this report.
     * 
     * @return ReportFilter[] that can be applied to this report; null if the report does not
     *         contain any filters.
     */
    public ReportFilter [] getReportFilters() {
        return this.reportFilters;
    }

    /**
     * Sets the ReportFilter(s) to apply to this specific report instance.
     * 
     * @param reportFilters
     */
    public void setReportFilters(ReportFilter [] reportFilters) {
        // The array of references is cloned, but the ReportFilter objects in it are shared with
        // the caller.
        this.reportFilters = (reportFilters != null) ? reportFilters.clone() : null;
    }

    /**
     * Checks if the report contains any filters that the user can change.
     * 
     * @return boolean indicating if the report contains any filters the user can change.
     */
    public boolean containsFilters() {
        // A null array and an empty array both count as having no filters, which is the guard
        // getFilter relies on.
        return ((this.reportFilters != null) && (this.reportFilters.length > 0)) ? true : false;
    }

    /**
     * Returns the ReportFilter for the applicable type. Returns null if the filter type is not
     * applicable to the report or the report does not contain any filters.
     * 
     * @param filterType
     * @return ReportFilter that is the applicable filter type or null if does not exist.
     */
    public ReportFilter getFilter(ReportFilterType filterType) {
        ReportFilter reportFilter = null;

        if (containsFilters()) {
            for (int i = 0; i < this.reportFilters.length; i++) {
                // Filters are matched by numeric code rather than by identity, because
                // ReportFilterType has a public constructor and may hold separate instances with
                // equal codes. The first match wins. A null filterType, or a stored filter with no
                // type, throws NullPointerException.
                if (this.reportFilters[i].getReportFilterType().getCode() == filterType.getCode()) {
                    reportFilter = this.reportFilters[i];
                    break;
                }
            }
        }

        return reportFilter;
    }

    /**
     * Gets the ReportFilterValue that is selected by the user for the specific filter type.
     * 
     * A null will be returned if the filter type does not exist for the report.
     * 
     * @param filterType
     * @return ReportFilterValue that is the selected filter value for the specific filter type. A
     *         null will be returned if the filter type does not exist for the report.
     */
    public ReportFilterValue getSelectedFilterValue(ReportFilterType filterType) {
        ReportFilterValue filterValue = null;

        ReportFilter filter = getFilter(filterType);

        if (filter != null) {
            // This can still return null when the filter exists but no value has been selected,
            // which callers cannot tell apart from a missing filter.
            filterValue = filter.getSelectedFilterValue();
        }

        return filterValue;
    }

    /**
     * Gets the selected ReportFilterValue for the communication filter type.
     * 
     * A null will be returned if the filter type does not exist for the report.
     * 
     * @return ReportFilterValue that is the selected filter value for the specific filter type. A
     *         null will be returned if the filter type does not exist for the report.
     */
    public ReportFilterValue getSelectedCommunicationFilterValue() {
        return getSelectedFilterValue(ReportFilterType.COMMUNICATION);
    }

    /**
     * Gets the selected ReportFilterValue for the measure filter type.
     * 
     * A null will be returned if the filter type does not exist for the report.
     * 
     * @return ReportFilterValue that is the selected filter value for the specific filter type. A
     *         null will be returned if the filter type does not exist for the report.
     */
    public ReportFilterValue getSelectedMeasureFilterValue() {
        return getSelectedFilterValue(ReportFilterType.MEASURE);
    }

    /**
     * Gets the selected ReportFilterValue for the constraint filter type.
     * 
     * A null will be returned if the filter type does not exist for the report.
     * 
     * @return ReportFilterValue that is the selected filter value for the specific filter type. A
     *         null will be returned if the filter type does not exist for the report.
     */
    public ReportFilterValue getSelectedConstraintFilterValue() {
        return getSelectedFilterValue(ReportFilterType.CONSTRAINT);
    }

    /**
     * Gets the error key that occurred during the load process.
     * 
     * @return String error key.
     */
    public String getErrorMessageKey() {
        return this.errorMessageKey;
    }

    /**
     * Sets the error key that occurred during when the report load is complete.
     * 
     * @param errorMessageKey
     */
    public void setErrorMessageKey(String errorMessageKey) {
        this.errorMessageKey = errorMessageKey;
    }

    /**
     * Gets the warning key that occurred during the load process.
     * 
     * @return String warning key.
     */
    public String getWarningMessageKey() {
        return this.warningMessageKey;
    }

    /**
     * Sets the warning key that occurred during when the report load is complete.
     * 
     * @param warningMessageKey
     */
    public void setWarningMessageKey(String warningMessageKey) {
        this.warningMessageKey = warningMessageKey;
    }

    /**
     * Checks if the report is ready for use.
     * 
     * @return boolean indicating if the report is ready for use.
     */
    public boolean isReportReady() {
        // Ready means only that the single XML string is non-empty. The cached per-filter
        // documents in the map are not considered.
        return !StringUtil.isEmpty(this.reportXMLDocument);
    }

    /**
     * Checks if the report generated successfully without any errors.
     * 
     * @return boolean indicating if the report generated successfully without any errors.
     */
    public boolean isValid() {
        // Valid and ready are independent flags. A report counts as valid while errorMessageKey is
        // empty, even if no XML has been produced.
        return StringUtil.isEmpty(this.errorMessageKey);
    }

    /**
     * Checks if the report generated successfully, but yielded warnings.
     * 
     * @return boolean indicating if the report generated successfully, but yielded warnings.
     */
    public boolean containsWarning() {
        return !StringUtil.isEmpty(this.warningMessageKey);
    }
}
