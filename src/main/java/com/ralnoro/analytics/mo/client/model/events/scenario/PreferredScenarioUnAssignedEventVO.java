/*
 * Scenario event built with the fixed code 20 that holds one PreferredScenarioAssignmentVO,
 * exposed through a plain getter and setter.
 */
package com.ralnoro.analytics.mo.client.model.events.scenario;

import com.ralnoro.analytics.mo.client.model.events.ScenarioEventVO;
import com.ralnoro.analytics.mo.client.model.inputdata.PreferredScenarioAssignmentVO;

public class PreferredScenarioUnAssignedEventVO extends ScenarioEventVO {
    
    /** Required for serialization. */
    private static final long serialVersionUID = 1L;
    
    /**
     * Null until setPreferredScenarioAssignmentVO is called, because the constructor leaves it
     * unset.
     */
    private PreferredScenarioAssignmentVO preferredScenarioAssignmentVO;
    
    public PreferredScenarioUnAssignedEventVO() {
        super(20);
    }
    
    public PreferredScenarioAssignmentVO getPreferredScenarioAssignmentVO() {
        return preferredScenarioAssignmentVO;
    }

    public void setPreferredScenarioAssignmentVO(PreferredScenarioAssignmentVO preferredScenarioAssignmentVO) {
        // Keeps the given object itself, so later changes to it show through the getter.
        this.preferredScenarioAssignmentVO = preferredScenarioAssignmentVO;
    }
}
