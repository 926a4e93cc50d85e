/*
 * Scenario event built with the fixed code 19 that holds one PreferredScenarioAssignmentVO, read
 * and written through a plain getter and setter.
 */
package com.ralnoro.analytics.mo.client.model.events.scenario;

import com.ralnoro.analytics.mo.client.model.events.ScenarioEventVO;
import com.ralnoro.analytics.mo.client.model.inputdata.PreferredScenarioAssignmentVO;

public class PreferredScenarioAssignedEventVO extends ScenarioEventVO {
    
    /** Required for serialization. */
    private static final long serialVersionUID = 1L;
    
    /**
     * Stays null until the setter runs, because the constructor does not set it.
     */
    private PreferredScenarioAssignmentVO preferredScenarioAssignmentVO;
    
    public PreferredScenarioAssignedEventVO() {
        super(19);
    }
    
    public PreferredScenarioAssignmentVO getPreferredScenarioAssignmentVO() {
        return preferredScenarioAssignmentVO;
    }

    public void setPreferredScenarioAssignmentVO(PreferredScenarioAssignmentVO preferredScenarioAssignmentVO) {
        // Stores the reference as given, with no copy and no null check.
        this.preferredScenarioAssignmentVO = preferredScenarioAssignmentVO;
    }
}
