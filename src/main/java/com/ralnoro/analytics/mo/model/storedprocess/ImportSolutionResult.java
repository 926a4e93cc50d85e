package com.ralnoro.analytics.mo.model.storedprocess;

import com.ralnoro.analytics.mo.model.scenario.Scenario;

import java.io.Serializable;
import java.util.List;

/**
 * POJO class to contain the results of the 'import external solution' process.
 */
public class ImportSolutionResult implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Starts true, so a result that was never updated reports the scenario name as unique.
	 */
	private boolean scenarioNameUnique = true;

	/**
	 * Starts true, so the file name counts as valid until a caller sets it otherwise.
	 */
	private boolean validSolutionFileName = true;
	
	private Scenario newScenario;

	/**
	 * Starts as NEVER_EXECUTED, so a caller can tell a result that was never filled in from one
	 * with a real outcome.
	 */
	private StoredProcessExecutionStatus storedProcessExceutionStatus = StoredProcessExecutionStatus.NEVER_EXECUTED;

	/**
	 * Raw list that stays null until setErrors is called; containsErrors treats null the same as
	 * empty.
	 */
	private List errors;
	
	/**
	 * @return the scenarioNameUnique
	 */
	public boolean isScenarioNameUnique()
	{
		return scenarioNameUnique;
	}

	/**
	 * @param scenarioNameUnique the scenarioNameUnique to set
	 */
	public void setScenarioNameUnique( boolean scenarioNameUnique )
	{
		this.scenarioNameUnique = scenarioNameUnique;
	}
	
	/**
	 * @return the Scenario
	 */
	public Scenario getNewScenario()
	{
		return newScenario;
	}

	/**
	 * @param newScenario the Scenario to set
	 */
	public void setNewScenario( Scenario newScenario )
	{
		this.newScenario = newScenario;
	}
	
	/**
	 * @return the storedProcessExceutionStatus
	 */
	public StoredProcessExecutionStatus getStoredProcessExceutionStatus()
	{
		return storedProcessExceutionStatus;
	}

	/**
	 * @param storedProcessExceutionStatus the storedProcessExceutionStatus to set
	 */
	public void setStoredProcessExceutionStatus( StoredProcessExecutionStatus storedProcessExceutionStatus )
	{
		this.storedProcessExceutionStatus = storedProcessExceutionStatus;
	}
	
	/**
	 * @return the validSolutionFileName
	 */
	public boolean isValidSolutionFileName()
	{
		return validSolutionFileName;
	}

	/**
	 * @param validSolutionFileName the validSolutionFileName to set
	 */
	public void setValidSolutionFileName( boolean validSolutionFileName )
	{
		this.validSolutionFileName = validSolutionFileName;
	}

	/**
	 * @return the errors
	 */
	public List getErrors()
	{
		return errors;
	}

	/**
	 * @param errors the errors to set
	 */
	public void setErrors( List errors )
	{
		this.errors = errors;
	}

	/**
	 * Returns false both when no error list was set and when the list is empty, so callers need no
	 * null check.
	 */
	public boolean containsErrors() {
		return errors != null && !errors.isEmpty();
	}

}
