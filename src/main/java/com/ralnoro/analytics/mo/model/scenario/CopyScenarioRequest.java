package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.folder.Folder;

import java.io.Serializable;

/**
 * The request to create a copy of the provided scenario.
 */
public class CopyScenarioRequest implements Serializable
{
    private static final long serialVersionUID = 1L;
    private Scenario originalScenario;
    private String newScenarioName = "";
    private String newScenarioDescription = "";
    /**
     * This stays 0 until it is set.
     */
    private int newScenarioInputDataId;
    /**
     * Starts as an empty Folder rather than null.
     */
    private Folder newScenarioPublicObjectFolder = new Folder();

    /**
     * Returns the original scenario to create a copy of.
     * @return Scenario the original scenario.
     */
    public Scenario getOriginalScenario()
    {
        return originalScenario;
    }

    /**
     * Returns the new scenario name.
     * @return String the new scenario name
     */
    public String getNewScenarioName()
    {
        return newScenarioName;
    }

    /**
     * Returns the new scenario description.
     * @return String the new scenario description
     */
    public String getNewScenarioDescription()
    {
        return newScenarioDescription;
    }

    /**
     * Returns the new scenario input data id.
     * @return int the new scenario input data id
     */
    public int getNewScenarioInputDataId()
    {
        return newScenarioInputDataId;
    }

    /**
     * Sets the original scenario to create a copy of.
     */
    public void setOriginalScenario( Scenario originalScenario )
    {
        this.originalScenario = originalScenario;
    }

    /**
     * Sets the new scenario name.
     * @param newScenarioName String the new scenario name
     */
    public void setNewScenarioName( String newScenarioName )
    {
        this.newScenarioName = newScenarioName;
    }

    /**
     * Sets the new scenario description.
     * @param newScenarioDescription String the new scenario description
     */
    public void setNewScenarioDescription( String newScenarioDescription )
    {
        this.newScenarioDescription = newScenarioDescription;
    }

    /**
     * Sets the new scenario input data id.
     * @param newInputDataId int new scenario input data id
     */
    public void setNewScenarioInputDataId( int newInputDataId )
    {
        this.newScenarioInputDataId = newInputDataId;
    }

    public void setNewScenarioPublicObjectFolder( Folder newScenarioPublicObjectFolder )
    {
        this.newScenarioPublicObjectFolder = newScenarioPublicObjectFolder;
    }

    /**
     * Reads the value that setNewScenarioPublicObjectFolder stores; the getter and setter names
     * differ.
     */
    public Folder getPublicObjectFolder()
    {
        return newScenarioPublicObjectFolder;
    }
}
