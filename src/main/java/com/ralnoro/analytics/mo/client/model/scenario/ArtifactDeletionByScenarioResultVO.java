/*
 * Gathers the deletion result for a whole scenario: the scenario, the request type, an overall
 * success flag, and one ArtifactDeletionByOptOccurrenceResultVO per occurrence.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtifactDeletionByScenarioResultVO extends BaseVO
{
   public static final long serialVersionUID = 1L;

   public ScenarioVO scenarioVO;
   public int deletionRequestType = ArtifactDeletionProxyConst.DELETE_OPTIMIZATION_JOB_REQUEST;
   /**
    * Starts true, so a result whose occurrence list is empty reads as successful.
    */
   public boolean success = true;
   public List<ArtifactDeletionByOptOccurrenceResultVO> artifactDeletionByOptOccurrenceResultVOList = new ArrayList<ArtifactDeletionByOptOccurrenceResultVO>();
}
