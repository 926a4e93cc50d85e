/*
 * Status-change event of type code 15 that inherits the copied infeasible-constraint array from
 * ScenarioStatusChangeEventVO.
 */
package com.ralnoro.analytics.mo.client.model.events.scenario;

public class ScheduledOptimizationExecutedEventVO extends ScenarioStatusChangeEventVO {
    
    private static final long serialVersionUID = 1L;
    
    public ScheduledOptimizationExecutedEventVO() {
        super(15);
    }
}
