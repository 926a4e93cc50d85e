package com.ralnoro.analytics.mo.client.model.events.scenario;

import com.ralnoro.analytics.mo.model.scenario.ScheduledOptimizationJob;

/**
 * Event that carries a scheduled optimization job.
 */
public class ScheduledOptimizationEvent extends ScenarioStatusChangeEventVO {

    private static final long serialVersionUID = 1L;
    private ScheduledOptimizationJob scheduledOptimizationJob;

    public ScheduledOptimizationEvent() {
        // Type code 14.
        super(14);
    }

    /**
     * Returns the scheduled optimization job attached to this event.
     */
    public ScheduledOptimizationJob getScheduledOptimizationJob() {
        return scheduledOptimizationJob;
    }

    /**
     * Sets the scheduled optimization job attached to this event.
     */
    public void setScheduledOptimizationJob(ScheduledOptimizationJob scheduledOptimizationJob) {
        // Stores the reference as given; null until set.
        this.scheduledOptimizationJob = scheduledOptimizationJob;
    }

}
