package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.measure.Measure;

import java.io.Serializable;

/**
 * This class is used as a parameter object to ask for all the Scenario elements of a Scenario
 * in which a <code>Measure</code> is found.
 *
 */
public class ScenarioElementsThatUseMeasureRequest implements Serializable
{
    /**
     * Fixed UID; the request carries a Scenario and a Measure, which must themselves be
     * serializable to send it.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Both fields start null; a caller must set scenario and measure before use.
     */
    private Scenario scenario;
    private Measure measure;

    /**
     * No-argument constructor so the request can be built empty and filled through setters.
     */
    public ScenarioElementsThatUseMeasureRequest()
    {
    }

    /**
     * @param scenario
     *            the scenario to set
     */
    public void setScenario(final Scenario scenario)
    {
        this.scenario = scenario;
    }

    /**
     * @return the scenario
     */
    public Scenario getScenario()
    {
        return scenario;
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
}
