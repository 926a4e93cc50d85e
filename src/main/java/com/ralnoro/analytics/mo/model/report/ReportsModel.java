package com.ralnoro.analytics.mo.model.report;

import java.io.Serializable;

/**
 * Holds one optional Report per report type. Every field starts null until it is set, and nothing
 * checks that each Report's own type matches its slot.
 */
public class ReportsModel
    implements Serializable
{
    /**
     * Class version
     */
    private static final long serialVersionUID = 1L;

    private Report agentCapacityTableReport;
    private Report objectiveSummaryTableReport;
    private Report constraintSummaryTableReport;
    private Report offerSummaryTableReport;
    private Report offerSummaryGraphReport;
    private Report sensitivityAnalysisReport;
    private Report rangeAnalysisReport;

    /**
     * Default constructor.
     */
    public ReportsModel()
    {
    }

    /**
     * Gets the agent capacity table report.
     * 
     * @return Report that represents a agent capacity table report.
     */
    public Report getAgentCapacityTableReport()
    {
        return this.agentCapacityTableReport;
    }

    /**
     * Sets the agent capacity table report.
     * 
     * @param agentCapacityTableReport
     */
    public void setAgentCapacityTableReport(Report agentCapacityTableReport)
    {
        this.agentCapacityTableReport = agentCapacityTableReport;
    }

    /**
     * Gets the summary table report. This report type supports comparison reports. See
     * isComparable() for more information.
     * 
     * @return Report that represents a summary table report.
     */
    public Report getConstraintSummaryTableReport()
    {
        // The description is shared with the objective and offer summary tables. These are three
        // separate slots, and each one can hold its own Report.
        return this.constraintSummaryTableReport;
    }

    /**
     * Sets the summary table report.
     * 
     * @param constraintSummaryTableReport
     */
    public void setConstraintSummaryTableReport(Report constraintSummaryTableReport)
    {
        this.constraintSummaryTableReport = constraintSummaryTableReport;
    }

    /**
     * Gets the summary table report. This report type supports comparison reports. See
     * isComparable() for more information.
     * 
     * @return Report that represents a summary table report.
     */
    public Report getObjectiveSummaryTableReport()
    {
        return this.objectiveSummaryTableReport;
    }

    /**
     * Sets the summary table report.
     * 
     * @param objectiveSummaryTableReport
     */
    public void setObjectiveSummaryTableReport(Report objectiveSummaryTableReport)
    {
        this.objectiveSummaryTableReport = objectiveSummaryTableReport;
    }

    /**
     * Gets the offer summary graph report. This report supports filter types. See
     * ReportMeasureFilterType for more information and see getReportFilters() for the valid filter
     * types supported in this report.
     * 
     * @return Report that represents a offer summary graph report.
     */
    public Report getOfferSummaryGraphReport()
    {
        // A report in this slot can carry per-filter XML in its document map, keyed by the
        // communication and measure names.
        return this.offerSummaryGraphReport;
    }

    /**
     * Sets the offer summary graph report.
     * 
     * @param offerSummaryGraphReport
     */
    public void setOfferSummaryGraphReport(Report offerSummaryGraphReport)
    {
        this.offerSummaryGraphReport = offerSummaryGraphReport;
    }

    /**
     * Gets the summary table report. This report type supports comparison reports. See
     * isComparable() for more information.
     * 
     * @return Report that represents a summary table report.
     */
    public Report getOfferSummaryTableReport()
    {
        return this.offerSummaryTableReport;
    }

    /**
     * Sets the summary table report.
     * 
     * @param offerSummaryTableReport
     */
    public void setOfferSummaryTableReport(Report offerSummaryTableReport)
    {
        this.offerSummaryTableReport = offerSummaryTableReport;
    }

    /**
     * Gets the sensitivity analysis report. This report supports filter types. See
     * ReportMeasureFilterType for more information and see getReportFilters() for the valid filter
     * types supported in this report.
     * 
     * @return Report that represents a sensitivity analysis report.
     */
    public Report getSensitivityAnalysisReport()
    {
        return this.sensitivityAnalysisReport;
    }

    /**
     * Sets the sensitivity analysis report.
     * 
     * @param sensitivityAnalysisReport
     */
    public void setSensitivityAnalysisReport(Report sensitivityAnalysisReport)
    {
        this.sensitivityAnalysisReport = sensitivityAnalysisReport;
    }

    /**
     * Gets the range analysis report.
     * 
     * @return Report that represents a range analysis report.
     */
    public Report getRangeAnalysisReport()
    {
        return this.rangeAnalysisReport;
    }

    /**
     * Sets the range analysis report.
     * 
     * @param rangeAnalysisReport
     */
    public void setRangeAnalysisReport(Report rangeAnalysisReport)
    {
        this.rangeAnalysisReport = rangeAnalysisReport;
    }
}
