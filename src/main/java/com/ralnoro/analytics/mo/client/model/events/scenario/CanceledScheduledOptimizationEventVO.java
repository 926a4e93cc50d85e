/*
 * Status-change event that passes event type code 16 through ScenarioStatusChangeEventVO and
 * inherits its copied infeasible-constraint array.
 */
package com.ralnoro.analytics.mo.client.model.events.scenario;

public class CanceledScheduledOptimizationEventVO extends ScenarioStatusChangeEventVO {
        
    private static final long serialVersionUID = 1L;

    public CanceledScheduledOptimizationEventVO() {
        super(16);
    }
}
