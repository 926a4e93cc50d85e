package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;
import java.util.List;

/**
 * Either newScenario or exception may be left null; callers use containsException and
 * containsValidationMessages to tell the outcomes apart.
 */
public class ImportScenarioResults implements Serializable {

	private static final long serialVersionUID = 1L;

	private Scenario newScenario;
	private boolean importAnalyticBasedScenarioToPriorityBasedProject;
	private List<ScenarioWarningMessage>  importValidationMessages;
	private Exception exception;

	/**
	 * Get the scenario
	 * @return the scenario
	 */
	public Scenario getNewScenario() {
		return newScenario;
	}

	/**
	 * Set the scenario
	 * @param newScenario
	 */
	public void setNewScenario(Scenario newScenario) {
		this.newScenario = newScenario;
	}

	/**
	 * Get the validation messages
	 * @return the messages
	 */
	public List<ScenarioWarningMessage> getImportValidationMessages() {
		return importValidationMessages;
	}

	/**
	 * Set the validation messages
	 * @param importValidationMessages the messages
	 */
	public void setImportValidationMessages(List<ScenarioWarningMessage> importValidationMessages) {
		this.importValidationMessages = importValidationMessages;
	}
	
	/**
	 * Determine if there are import messages
	 * @return true if there are import messages
	 */
	public boolean containsValidationMessages(){
		// Both a null list and an empty list count as having no messages.
		return (importValidationMessages != null && !importValidationMessages.isEmpty());
	}

	/**
	 * Get the exception
	 * @return the exception
	 */
	public Exception getException() {
		return exception;
	}

	/**
	 * Set the exception if one occurred.
	 * @param exception the exception
	 */
	public void setException(Exception exception) {
		this.exception = exception;
	}

	/**
	 * Determines if there was an exception
	 * @return true if there was an exception
	 */
	public boolean containsException(){
		return (exception != null);
	}

	/**
	 * Determines if the Analytic scenario should be imported to the Priority project.
	 */
	public boolean isImportAnalyticBasedScenarioToPriorityBasedProject() {
		return importAnalyticBasedScenarioToPriorityBasedProject;
	}

	/**
	 * Set the indicator if the Analytic scenario should be imported to the Priority project.
	 * @param importAnalyticBasedScenarioToPriorityBasedProject
	 */
	public void setImportAnalyticBasedScenarioToPriorityBasedProject(boolean importAnalyticBasedScenarioToPriorityBasedProject) {
		this.importAnalyticBasedScenarioToPriorityBasedProject = importAnalyticBasedScenarioToPriorityBasedProject;
	}
}
