package com.ralnoro.analytics.mo.model.requests;

import com.ralnoro.analytics.mo.rest.reps.MediaConst;

import java.io.Serializable;

/**
 * Request to export scenario
 */

public class ExportMessageRequest extends MessageRequest implements Serializable{

    /**
     * Instances are serialized with the request; changing this id makes previously serialized
     * requests unreadable.
     */
    private static final long serialVersionUID = 1L;

    private int scenarioId;

    private String tableId;

    /**
     * Defaults to csv, so a request that never calls the setter still exports in a defined format.
     */
    private MediaConst.ExportFormat exportFormat = MediaConst.ExportFormat.csv;

    private String solutionPath;

    public ExportMessageRequest() {
        // The operation is fixed at construction and has no setter, so this request always reports
        // EXPORT_SOLUTION.
        super(Operation.EXPORT_SOLUTION);
    }

    /**
     * @return the scenarioId
     */

    public int getScenarioId() {
        return scenarioId;

    }

    /**
     * @param scenarioId the scenarioId to set
     */

    public void setScenarioId(int scenarioId) {
        this.scenarioId = scenarioId;
    }


    /**
     * Get the input table id
     *
     * @return the table id
     */
    public String getTableId() {
        return tableId;
    }

    /**
     * Set the input table id
     *
     * @param tableId the table id
     */

    public void setTableId(String tableId) {
        this.tableId = tableId;

    }


    /**
     * Sets the export format for the exported data table
     *
     * @param exportFormat
     * @see MediaConst.ExportFormat
     */
    public void setExportFormat(MediaConst.ExportFormat exportFormat) {
        // No null check; a null here replaces the csv default.
        this.exportFormat = exportFormat;
    }

    /**
     * @return the export format
     */
    public MediaConst.ExportFormat getExportFormat() {
        return exportFormat;
    }

    public String getSolutionPath() {
        return solutionPath;
    }

    public void setSolutionPath(String solutionPath) {
        this.solutionPath = solutionPath;
    }
}
