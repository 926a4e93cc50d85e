package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;
import java.util.List;

/**
 * The result of the copy scenario operation.
 */
public class CopyScenarioResult implements Serializable
{
    private static final long serialVersionUID = 1L;
    private Scenario newScenario;
    private boolean successful = false;
    private boolean nameUnique = false;
    private boolean containsMessages = false;
    /**
     * This list stays null until it is set. The containsMessages flag is set separately and is not
     * derived from this list.
     */
    private List<ScenarioWarningMessage> messages;

    
    public boolean isContainsMessages()
    {
        return containsMessages;
    }

    public void setContainsMessages( boolean containsMessages )
    {
        this.containsMessages = containsMessages;
    }

    public List<ScenarioWarningMessage> getMessages()
    {
        return messages;
    }

    public void setMessages( List<ScenarioWarningMessage> messages )
    {
        this.messages = messages;
    }

    /**
     * Returns the new scenario that was created.
     * @return Scenario the new scenario that was created.
     */
    public Scenario getNewScenario()
    {
        return newScenario;
    }

    /**
     * Sets the new scenario that was created.
     * @param newScenario Scenario the new scenario that was created.
     */
    public void setNewScenario( Scenario newScenario )
    {
        this.newScenario = newScenario;
    }

    /**
     * Returns <code>true</code> if the copy of the scenario was successful.
     * @return boolean true if the copy of the scenario was successful
     */
    public boolean isSuccessful()
    {
        return successful;
    }

    /**
     * Sets whether the copy of the scenario was successful.
     * @param successful true if the copy of the scenario was successful
     */
    public void setSuccessful( boolean successful )
    {
        this.successful = successful;
    }

    /**
     * Returns <code>true</code> if the new scenario name is unique.
     * @return boolean true if the new scenario name is unique
     */
    public boolean isNameUnique()
    {
        return nameUnique;
    }

    /**
     * Sets whether the new scenario name is unique.
     * @param nameUnique true if the new scenario name is unique
     */
    public void setNameUnique( boolean nameUnique )
    {
        this.nameUnique = nameUnique;
    }
}
