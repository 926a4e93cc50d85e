/*
 * Scenario event with no fields of its own; its only constructor passes the fixed code 10 to
 * ScenarioEventVO.
 */
package com.ralnoro.analytics.mo.client.model.events.scenario;

import com.ralnoro.analytics.mo.client.model.events.ScenarioEventVO;

public class NewScenarioEventVO extends ScenarioEventVO {
   
    /** Required for serialization. */
    private static final long serialVersionUID = 1L;
    
    public NewScenarioEventVO() {
        super(10);
    }
}
