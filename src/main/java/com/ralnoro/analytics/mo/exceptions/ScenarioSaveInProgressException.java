/*
 * Carries the IDs of scenarios whose save is in progress. The list reference is kept and returned
 * as given, without copying, and no message is set.
 */
package com.ralnoro.analytics.mo.exceptions;

import java.util.List;

/**
 * Exception thrown when scenario could not deleted
 */
public class ScenarioSaveInProgressException extends Exception
{
    private static final long serialVersionUID = 1L;

    private List<Integer> scenarioIds;

    public ScenarioSaveInProgressException(List<Integer> scenarioIds)
    {
        this.scenarioIds = scenarioIds;
    }

    public List<Integer> getScenarioIds()
    {
        return scenarioIds;
    }
}
