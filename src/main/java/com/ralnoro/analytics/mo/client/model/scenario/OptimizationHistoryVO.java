/*
 * Holds the optimization jobs that make up a history; the list starts empty, so a history with no
 * jobs is never null.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OptimizationHistoryVO extends BaseVO
{
   public static final long serialVersionUID = 1L;

   public List<OptimizationJobVO> optimizationJobs = new ArrayList<OptimizationJobVO>();
}
