package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.measure.Measure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class contains a <code>Measure</code> and all the {@link ScenarioElement}s in which it is used.
 *
 */
public class ScenarioElementsThatUseMeasureResponse implements Serializable
{
    /**
     * Fixed UID; the response carries its Measure and element list when serialized.
     */
    private static final long serialVersionUID = 1L;
    private Measure measure;
    /**
     * Starts as an empty list, so an unfilled response has no elements rather than null;
     * setScenarioElements can replace it with null.
     */
    private List<ScenarioElement> scenarioElements = new ArrayList<ScenarioElement>();
    /**
     * Starts false, so a response that was never filled reads as failed.
     */
    private boolean successful = false;

    public ScenarioElementsThatUseMeasureResponse()
    {
    }

    /**
     * @param scenarioElements
     *            the scenarioElements to set
     */
    public void setScenarioElements(final List<ScenarioElement> scenarioElements)
    {
        // Stores the caller's list itself, so later changes the caller makes to that list show up
        // here.
        this.scenarioElements = scenarioElements;
    }

    /**
     * @return the scenarioElements
     */
    public List<ScenarioElement> getScenarioElements()
    {
        // Returns the held list, so callers can change the response's contents through it.
        return scenarioElements;
    }

    /**
     * @param measure
     *            the measure to set
     */
    public void setMeasure(final Measure measure)
    {
        this.measure = measure;
    }

    /**
     * @return the measure
     */
    public Measure getMeasure()
    {
        return measure;
    }

    /**
     * @return the success value
     */
    public boolean isSuccessful()
    {
        return this.successful;
    }

    /**
     * Sets the success value
     *
     * @param success
     *            the success value
     */
    public void setSuccessful(final boolean success)
    {
        successful = success;
    }
}
