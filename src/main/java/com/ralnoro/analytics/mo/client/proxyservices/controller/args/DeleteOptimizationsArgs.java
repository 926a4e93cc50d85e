/*
 * Names a scenario by integer id and lists the optimization jobs to delete; a missing scenarioId
 * reads as 0 and a missing list as null.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.scenario.OptimizationJobVO;
import com.ralnoro.ci.services.common.BaseArgs;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteOptimizationsArgs extends BaseArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    
    public int scenarioId;
    public List<OptimizationJobVO> optimizationsToDelete;
    
}
