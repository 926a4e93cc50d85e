package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.util.StringUtil;

import java.io.Serializable;

/**
 * The scenario created as a result of a create or open scenario operation.
 */
public class CreateScenarioResult implements Serializable
{
    private static final long serialVersionUID = 1L;
    private boolean successful;
    private boolean nameUnique;
    /**
     * Starts as an empty string, so a new result reports no error.
     */
    private String errorMessage = "";
    private Scenario newScenario;

    /**
     * Returns the new scenario that was created as a result of a create, open, or import operation.
     * @return Scenario returns the new scenario
     */
    public Scenario getNewScenario()
    {
        return newScenario;
    }

    /**
     * Sets the new scenario that was created as a result of a create, open, or import operation.
     * @param newScenario new scenario to set
     */
    public void setNewScenario( Scenario newScenario )
    {
        this.newScenario = newScenario;
    }

    /**
     * Returns <code>true</code> if the scenario was created/opened/imported successfully.
     * @return boolean true if the scenario was created/opened/imported successfully
     */
    public boolean isSuccessful()
    {
        return successful;
    }

    /**
     * Sets <code>true</code> if the scenario was created/opened/imported successfully.
     * @param successful value to set
     */
    public void setSuccessful( boolean successful )
    {
        this.successful = successful;
    }

    /**
     * Returns <code>true</code> if the scenario's name is unique.
     * @return boolean true if the scenario's name is unique
     */
    public boolean isNameUnique()
    {
        return nameUnique;
    }

    /**
     * Sets <code>true</code> if the scenario name is unique.
     * @param nameUnique if the scenario name is unique
     */
    public void setNameUnique( boolean nameUnique )
    {
        this.nameUnique = nameUnique;
    }

    /**
     * Returns the error message resulting from the create/open/import operation.
     * @return String the error message from the create/open/import operation.
     */
    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Sets the error message resulting the create/open/import operation.
     * @param errorMessage error message to set
     */
    public void setErrorMessage( String errorMessage )
    {
        this.errorMessage = errorMessage;
    }

    /**
     * Returns <code>true</code> if the result contains an error message.
     */
    public boolean containsErrorMessage()
    {
        // Uses StringUtil.isEmpty, so a null message also counts as no error.
        boolean containsErrorMessage = !StringUtil.isEmpty( errorMessage );
        return containsErrorMessage;
    }
}
