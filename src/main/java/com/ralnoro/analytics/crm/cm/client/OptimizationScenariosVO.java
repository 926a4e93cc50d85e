package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class OptimizationScenariosVO extends BaseVO {

    /**
     * Auto-generated serial version UID.
     */
    private static final long serialVersionUID = 1L;

    public String optimizationMethod;

    public boolean optimizationDataExists;
    
    /**
     * Counts campaign and communication groups that use this optimization.
     */
    public int usageCount;          // [#] of campaign+comm.groups that use this

    public String assignedPreferredScenarioName;
    // assigned simulation scenario
    
    public List<ScenarioVO> scenarios;

}
