/*
 * Reports whether one named artifact was deleted and, if it was not, gives a failure code from
 * ArtifactDeletionProxyConst.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtifactDeletionResultVO extends BaseVO
{
   public static final long serialVersionUID = 1L;

   public String artifactName = "";
   /**
    * The defaults describe success, so a new instance reads as deleted with no failure.
    */
   public boolean artifactDeleted = true;
   public int code = ArtifactDeletionProxyConst.DELETE_NOT_FAILED_CODE;
}
