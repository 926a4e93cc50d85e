/*
 * Scenario event with no fields of its own; every instance gets the fixed code 18 from its only
 * constructor.
 */
package com.ralnoro.analytics.mo.client.model.events.scenario;

import com.ralnoro.analytics.mo.client.model.events.ScenarioEventVO;

public class PromoteFailedEventVO extends ScenarioEventVO {
    
    /** Required for serialization. */
    private static final long serialVersionUID = 1L;
    
    public PromoteFailedEventVO() {
        super(18);
    }
}
