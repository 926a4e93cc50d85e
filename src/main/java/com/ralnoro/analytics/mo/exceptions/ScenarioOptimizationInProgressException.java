package com.ralnoro.analytics.mo.exceptions;

/**
 * Exception thrown when scenario could not deleted/saved during optimization
 */
public class ScenarioOptimizationInProgressException extends Exception
{
    /**
     * Identifies the scenario by id only and has no message.
     */
    private static final long serialVersionUID = 1L;

    private int scenarioId;

    public ScenarioOptimizationInProgressException(int scenarioId)
    {
        this.scenarioId = scenarioId;
    }

    public int getScenarioId()
    {
        return scenarioId;
    }
}
