package com.ralnoro.analytics.mo.model.requests;

import java.io.Serializable;

/**
 * Request to optimize
 */

public class OptimizeMessageRequest extends MessageRequest implements Serializable{

    private static final long serialVersionUID = 1L;

    private int scenarioId;
    
    private boolean promoteSolution;
    
    /**
     * Name and description start empty rather than null.
     */
    private String solutionDataSetName = "";

    private String solutionDataSetDescription = "";

    public OptimizeMessageRequest() {
        // Fixes the operation to OPTIMIZATION.
        super(Operation.OPTIMIZATION);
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
     * Determines whether the solution will be promoted.
     * @return the promoteSolution flag
     */
    public boolean isPromoteSolution() {
        return promoteSolution;
    }

    /**
     * Set whether the results should be promoted
     * @param promoteSolution the flag to set
     */
    public void setPromoteSolution(boolean promoteSolution) {
        this.promoteSolution = promoteSolution;
    }

    /**
     * @return Output data set name
     */
    public String getSolutionDataSetName() {
        return solutionDataSetName;
    }

    /**
     * Set the name of the solution data set
     *
     * @param solutionDataSetName the solutionDataSetName to set
     */
    public void setSolutionDataSetName(String solutionDataSetName) {
        this.solutionDataSetName = solutionDataSetName;
    }

    /**
     * @return the description of the output data table
     */
    public String getSolutionDataSetDescription() {
        return solutionDataSetDescription;
    }

    /**
     * Set the description of the output data table
     * @param description the description to set
     */
    public void setSolutionDataSetDescription(String description) {
        this.solutionDataSetDescription = description;
    }
}
