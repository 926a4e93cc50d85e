/*
 * Reports after a cancel request whether an export to LASR is still running, together with the
 * scenario.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExportToLasrCancelResultVO extends BaseVO
{
   public static final long serialVersionUID = 1L;

   /**
    * Starts true, so the export counts as running until this is set otherwise.
    */
   public boolean exportToLasrInProgress = true;
   public ScenarioVO scenarioVO;
}
