/*
 * Carries, for one optimization occurrence, the result of deleting each kind of artifact tied to
 * it. Each kind has its own ArtifactDeletionResultVO, and published tables get a list of them.
 * Every result field starts with a new instance, so readers can check the flags without testing
 * for null.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtifactDeletionByOptOccurrenceResultVO extends BaseVO
{
   public static final long serialVersionUID = 1L;

   public int optOccurrenceNum;
   public Timestamp started;
   public ArtifactDeletionResultVO promotedSolutionDeletionResultVO = new ArtifactDeletionResultVO();
   public ArtifactDeletionResultVO publishedLibraryDeletionResultVO = new ArtifactDeletionResultVO();
   /**
    * A list, so several table results fit; it starts empty rather than null.
    */
   public List<ArtifactDeletionResultVO> publishedTableDeletionResultVOList = new ArrayList<ArtifactDeletionResultVO>();
   public ArtifactDeletionResultVO publishedCubeDeletionResultVO = new ArtifactDeletionResultVO();
   public ArtifactDeletionResultVO exportedToLasrTableDeletionResultVO = new ArtifactDeletionResultVO();
}
