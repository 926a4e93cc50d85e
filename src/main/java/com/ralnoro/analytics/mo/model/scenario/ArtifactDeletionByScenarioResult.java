package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Contains a list of the object deletion results, according to opt occurrence
 * nums
 */

public class ArtifactDeletionByScenarioResult implements Serializable {

    /**
     * Changing this id breaks reading results serialized with the current id.
     */
    public static final long serialVersionUID = 1L;

    /**
     * The scenario that was checked for the deletion
     */
    private Scenario scenario;

    /**
     * The request for the artifact deletion, for the scenario
     */
    public enum DeletionRequestType {
        DELETE_PROMOTED_SOLUTION_REQUEST, DELETE_PUBLISHED_SOLUTION_REQUEST, DELETE_EXPORTED_TO_LASR_SOLUTION_REQUEST,
        DELETE_OPTIMIZATION_JOB_REQUEST, DELETE_OPTIMIZATION_LOG_REQUEST
    }

    /**
     * This stray semicolon is an empty declaration and has no effect.
     */
    ;
    /**
     * The deletion request
     */
    private DeletionRequestType deletionRequestType;
    /**
     * The solution deletion status
     */
    private boolean success = true;

    private List<ArtifactDeletionByOptOccurrenceResult> artifactDeletionByOptOccurrenceResultList =
        new ArrayList<ArtifactDeletionByOptOccurrenceResult>();

    public ArtifactDeletionByScenarioResult() {
    }

    /**
     * @param scenario
     *            the scenario to set
     */
    public void setScenario(Scenario scenario) {
        this.scenario = scenario;
    }

    /**
     * @return the scenario
     */
    public Scenario getScenario() {
        return scenario;
    }

    /**
     * @param deletionRequestType
     *            the deletionRequestType to set
     */
    public void setDeletionRequestType(DeletionRequestType deletionRequestType) {
        this.deletionRequestType = deletionRequestType;
    }

    /**
     * @return the deletion request type
     */
    public DeletionRequestType getDeletionRequestType() {
        return deletionRequestType;
    }

    /**
     * @param success
     *            the success to set
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * @return the success
     */

    public boolean isSuccess() {
        return success;
    }

    /**
     * @param artifactDeletionByOptOccurrenceResultList
     */
    public void setArtifactDeletionByOptOccurrenceResultList(List<ArtifactDeletionByOptOccurrenceResult> artifactDeletionByOptOccurrenceResultList) {
        // Replaces the list itself; a null here makes addArtifactDeletionByOptOccurrenceResults
        // throw.
        this.artifactDeletionByOptOccurrenceResultList =
            artifactDeletionByOptOccurrenceResultList;
    }


    /**
     * @param artifactDeletionByOptOccurrenceResult
     */
    public void addArtifactDeletionByOptOccurrenceResults(ArtifactDeletionByOptOccurrenceResult artifactDeletionByOptOccurrenceResult) {
        // Appends without checking for duplicate occurrence numbers.
        this.artifactDeletionByOptOccurrenceResultList.add(artifactDeletionByOptOccurrenceResult);
    }

    /**
     * List of deletion results
     * 
     * @return the list of deletion results
     */
    public List<ArtifactDeletionByOptOccurrenceResult> getArtifactDeletionByOptOccurrenceResultList() {
        return artifactDeletionByOptOccurrenceResultList;
    }

}
