package com.ralnoro.analytics.mo.model.report;

import java.io.Serializable;

/**
 * Value object representation of the report type, which is defined as one of the summary tables,
 * the agent capacity table, the offer summary graph, the sensitivity analysis graph or the range
 * analysis graph.
 * 
 * 
 */
public class ReportType
    implements Serializable
{
    /**
     * Class version
     */
    private static final long serialVersionUID = 1L;

    /**
     * The codes start at 1 and have no gaps up to 7. Callers may store or send these numbers, so
     * changing one alters what a stored code means.
     */
    public static final int OBJECTIVE_SUMMARY_TABLE_CODE = 1;
    public static final int CONSTRAINT_SUMMARY_TABLE_CODE = 2;
    public static final int OFFER_SUMMARY_TABLE_CODE = 3;
    public static final int OFFER_SUMMARY_GRAPH_CODE = 4;
    public static final int SENSITIVITY_ANALYSIS_GRAPH_CODE = 5;
    public static final int AGENT_CAPACITY_TABLE_CODE = 6;
    public static final int RANGE_ANALYSIS_GRAPH_CODE = 7;

    public static final ReportType OBJECTIVE_SUMMARY_TABLE = new ReportType(
        OBJECTIVE_SUMMARY_TABLE_CODE);

    public static final ReportType CONSTRAINT_SUMMARY_TABLE = new ReportType(
        CONSTRAINT_SUMMARY_TABLE_CODE);

    public static final ReportType OFFER_SUMMARY_TABLE = new ReportType(OFFER_SUMMARY_TABLE_CODE);

    public static final ReportType OFFER_SUMMARY_GRAPH = new ReportType(OFFER_SUMMARY_GRAPH_CODE);

    /**
     * The constant name leaves out GRAPH, but its code is the sensitivity analysis graph code.
     */
    public static final ReportType SENSITIVITY_ANALYSIS = new ReportType(
        SENSITIVITY_ANALYSIS_GRAPH_CODE);

    public static final ReportType AGENT_CAPACITY_TABLE = new ReportType(
        AGENT_CAPACITY_TABLE_CODE);

    public static final ReportType RANGE_ANALYSIS_GRAPH = new ReportType(
        RANGE_ANALYSIS_GRAPH_CODE);

    private int code;

    /**
     * Default constructor.
     */
    private ReportType(int code)
    {
        // The constructor is private, so only the seven constants exist before serialization.
        // Deserialized copies are separate objects, because there is no readResolve, so compare
        // codes.
        this.code = code;
    }

    /**
     * Returns the code representation.
     * 
     * @return int associated with the ReportType.
     */
    public int getCode()
    {
        return this.code;
    }

    /**
     * Checks if the value object represents an agent capacity table chart.
     * 
     * @return boolean indicating if the value object represents an agent capacity table chart.
     */
    public boolean isAgentCapacityTable()
    {
        return (this.code == AGENT_CAPACITY_TABLE_CODE);
    }

    /**
     * Checks if the value object represents an constraint summary table chart.
     * 
     * @return boolean indicating if the value object represents a constraint summary table chart.
     */
    public boolean isConstraintSummaryTable()
    {
        return (this.code == CONSTRAINT_SUMMARY_TABLE_CODE);
    }

    /**
     * Checks if the value object represents an objective summary table chart.
     * 
     * @return boolean indicating if the value object represents an objective summary table chart.
     */
    public boolean isObjectiveSummaryTable()
    {
        return (this.code == OBJECTIVE_SUMMARY_TABLE_CODE);
    }

    /**
     * Checks if the value object represents an offer summary table chart.
     * 
     * @return boolean indicating if the value object represents an offer summary table chart.
     */
    public boolean isOfferSummaryTable()
    {
        return (this.code == OFFER_SUMMARY_TABLE_CODE);
    }

    /**
     * Checks if the value object represents an offer summary graph chart.
     * 
     * @return boolean indicating if the value object represents an offer summary graph chart.
     */
    public boolean isOfferSummaryGraph()
    {
        return (this.code == OFFER_SUMMARY_GRAPH_CODE);
    }

    /**
     * Checks if the value object represents a Sensitivity Analysis Graph.
     * 
     * @return boolean indicating if the value object represents a Sensitivity Analysis Graph.
     */
    public boolean isSensitivityAnalysisGraph()
    {
        return (this.code == SENSITIVITY_ANALYSIS_GRAPH_CODE);
    }

    /**
     * Checks if the value object represents a Range Analysis Graph.
     * 
     * @return boolean indicating if the value object represents a Range Analysis Graph.
     */
    public boolean isRangeAnalysisGraph()
    {
        return (this.code == RANGE_ANALYSIS_GRAPH_CODE);
    }

    /**
     * Checks if the report type is in the table format.
     * 
     * @return boolean indicating if the report type is in the table format.
     */
    public boolean isTable()
    {
        // Any type that is not one of the three graph codes counts as a table. A new graph code
        // must be added to isGraph, or it will be treated as a table.
        return !isGraph();
    }

    /**
     * Checks if the report type is in the graph format.
     * 
     * @return boolean indicating if the report type is in the graph format.
     */
    public boolean isGraph()
    {
        return (isOfferSummaryGraph() || isSensitivityAnalysisGraph() || isRangeAnalysisGraph());
    }

    /**
     * Checks if the report type supports filters that can be applied by the user. True for the
     * offer summary table, offer summary graph and sensitivity analysis graph.
     * 
     * @return boolean indicating if the report supports the filter feature.
     */
    public boolean containsFilters()
    {
        // The offer summary table, the offer summary graph and the sensitivity analysis graph are
        // the only types with user filters. The range analysis graph has none even though it is a
        // graph.
        return ( (this.code == OFFER_SUMMARY_TABLE_CODE) || (this.code == OFFER_SUMMARY_GRAPH_CODE) || (this.code == SENSITIVITY_ANALYSIS_GRAPH_CODE));
    }
}
