package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Contains the object deletion results, according to opt occurrence num
 */

public class ArtifactDeletionByOptOccurrenceResult implements Serializable {

    /**
     * Changing this id breaks reading results serialized with the current id.
     */
    public static final long serialVersionUID = 1L;

    /**
     * The id of the optOccurrence
     */
    private int optOccurrenceNum;
    /**
     * The started date of the optOccurrence
     */
    private Timestamp started;
    /**
     * the promoted solution deletion result
     */
    private ArtifactDeletionResult promotedSolutionDeletionResult = new ArtifactDeletionResult();
    /**
     * The published library deletion result
     */
    private ArtifactDeletionResult publishedLibraryDeletionResult =
        new ArtifactDeletionResult();

    /**
     * The published table deletion result list
     */
    private List<ArtifactDeletionResult> publishedTableDeletionResultList =
        new ArrayList<ArtifactDeletionResult>();
    /**
     * The published cube deletion result
     */
    private ArtifactDeletionResult publishedCubeDeletionResult =
        new ArtifactDeletionResult();

    /**
     * The exported to LASR table deletion result
     */
    private ArtifactDeletionResult exportedToLasrTableDeletionResult =
        new ArtifactDeletionResult();


    /**
     * default constructor
     */
    public ArtifactDeletionByOptOccurrenceResult() {
    }

    /**
     * @return the optOccurrenceNum
     */
    public int getOptOccurrenceNum() {
        return optOccurrenceNum;
    }

    /**
     * @param optOccurrenceNum
     *            the optOccurrenceNum to set
     */

    public void setOptOccurrenceNum(int optOccurrenceNum) {
        this.optOccurrenceNum = optOccurrenceNum;
    }

    /**
     * @return the started
     */
    public Timestamp getStarted() {
        return started;
    }

    /**
     * @param started
     *            the started to set
     */

    public void setStarted(Timestamp started) {
        this.started = started;
    }

    /**
     * @param promotedSolutionDeletionResult the promotedSolutionDeletionResult to set
     */
    public void setPromotedSolutionDeletionResult(ArtifactDeletionResult promotedSolutionDeletionResult) {
        this.promotedSolutionDeletionResult = promotedSolutionDeletionResult;
    }

    /**
     * @return the promotedSolutionDeletionResult
     */
    public ArtifactDeletionResult getPromotedSolutionDeletionResult() {
        return promotedSolutionDeletionResult;
    }

    /**
     * @param publishedLibraryDeletionResult the publishedLibraryDeletionResult to set
     */
    public void setPublishedLibraryDeletionResult(ArtifactDeletionResult publishedLibraryDeletionResult) {
        this.publishedLibraryDeletionResult = publishedLibraryDeletionResult;
    }

    /**
     * @return the publishedLibraryDeletionResult
     */
    public ArtifactDeletionResult getPublishedLibraryDeletionResult() {
        return publishedLibraryDeletionResult;
    }

    /**
     * @param publishedTableDeletionResultList the publishedTableDeletionResultList to set
     */
    public void setPublishedTableDeletionResultList(List<ArtifactDeletionResult> publishedTableDeletionResultList) {
        // Replaces the list itself; later add calls write into the caller's list, and a null here
        // makes addPublishedTableDeletionResult throw.
        this.publishedTableDeletionResultList = publishedTableDeletionResultList;
    }

    /**
     * @param publishedTableDeletionResult
     */
    public void addPublishedTableDeletionResult(ArtifactDeletionResult publishedTableDeletionResult) {
      // Duplicates are kept; nothing is checked before adding.
      this.publishedTableDeletionResultList.add(publishedTableDeletionResult);
    }

    /**
     * @return the publishedTableDeletionResultList
     */
    public List<ArtifactDeletionResult> getPublishedTableDeletionResultList() {
        return publishedTableDeletionResultList;
    }

    /**
     * @param publishedCubeDeletionResult the publishedCubeDeletionResult to set
     */
    public void setPublishedCubeDeletionResult(ArtifactDeletionResult publishedCubeDeletionResult) {
        this.publishedCubeDeletionResult = publishedCubeDeletionResult;
    }

    /**
     * @return the publishedCubeDeletionResult
     */
    public ArtifactDeletionResult getPublishedCubeDeletionResult() {
        return publishedCubeDeletionResult;
    }

    /**
     * @return the exportedToLasrTableDeletionResult
     */
    public ArtifactDeletionResult getExportedToLasrTableDeletionResult() {
        return exportedToLasrTableDeletionResult;
    }

    /**
     * @param exportedToLasrTableDeletionResult the exportedToLasrTableDeletionResult to set
     */
    public void setExportedToLasrTableDeletionResult(ArtifactDeletionResult exportedToLasrTableDeletionResult) {
        this.exportedToLasrTableDeletionResult = exportedToLasrTableDeletionResult;
    }

}
