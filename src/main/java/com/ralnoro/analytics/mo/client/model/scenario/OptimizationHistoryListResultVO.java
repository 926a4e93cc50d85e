/*
 * Returns a scenario's optimization history along with the id of the scenario it belongs to.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OptimizationHistoryListResultVO extends BaseVO
{
   public static final long serialVersionUID = 1L;

   public int scenarioId;
   public OptimizationHistoryVO optimizationHistory;
}
