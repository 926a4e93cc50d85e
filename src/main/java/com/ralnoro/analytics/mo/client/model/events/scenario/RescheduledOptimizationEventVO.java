/*
 * Status-change event of type code 17 that inherits the copied infeasible-constraint array from
 * ScenarioStatusChangeEventVO.
 */
package com.ralnoro.analytics.mo.client.model.events.scenario;

public class RescheduledOptimizationEventVO extends ScenarioStatusChangeEventVO {
    
    private static final long serialVersionUID = 1L;
    
    public RescheduledOptimizationEventVO() {
        super(17);
    }
}
