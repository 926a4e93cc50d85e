package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;

/**
 * This class represents a Scenario element. This represents the Name and Type of the element
 *
 */
public class ScenarioElement implements Serializable
{
    /**
     * Fixed UID keeps serialized instances compatible across builds that keep the same fields.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The name starts as ""; the type starts null until set.
     */
    private String scenarioElementName = "";
    private ScenarioElementType scenarioElementType;

    /**
     * No-argument constructor so the object can be built empty and filled through setters.
     */
    public ScenarioElement()
    {
    }

    /**
     * @return the scenarioElementName
     */
    public String getScenarioElementName()
    {
        return scenarioElementName;
    }

    /**
     * @param scenarioElementName
     *            the scenarioElementName to set
     */
    public void setScenarioElementName(final String scenarioElementName)
    {
        this.scenarioElementName = scenarioElementName;
    }

    /**
     * @return the scenarioElementType
     */
    public ScenarioElementType getScenarioElementType()
    {
        return scenarioElementType;
    }

    /**
     * @param scenarioElementType
     *            the scenarioElementType to set
     */
    public void setScenarioElementType(final ScenarioElementType scenarioElementType)
    {
        this.scenarioElementType = scenarioElementType;
    }
}
