/*
 * Carries the outcome of validating a scenario import: a scenario-type mismatch flag and a list of
 * warning messages, both filled in by the caller. From these two values it derives whether the
 * import counts as valid.
 */
package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.model.scenario.ScenarioWarningMessage;

import java.util.List;

public class ValidateImportScenarioResult {
	
	private boolean importAnalyticBasedScenarioToPriorityBasedProject;
	
	private List<ScenarioWarningMessage> importValidationMessages;

	public boolean isImportAnalyticBasedScenarioToPriorityBasedProject() {
		return importAnalyticBasedScenarioToPriorityBasedProject;
	}

	public void setImportAnalyticBasedScenarioToPriorityBasedProject(boolean importAnalyticBasedScenarioToPriorityBasedProject) {
		this.importAnalyticBasedScenarioToPriorityBasedProject = importAnalyticBasedScenarioToPriorityBasedProject;
	}

	public List<ScenarioWarningMessage> getImportValidationMessages() {
		return importValidationMessages;
	}

	public void setImportValidationMessages(List<ScenarioWarningMessage> importValidationMessages) {
		this.importValidationMessages = importValidationMessages;
	}
	
	/**
	 * A null list and an empty list both count as having no messages.
	 */
	public boolean containsImportValidationMessages() {
		return importValidationMessages != null && !importValidationMessages.isEmpty();
	}
	
	/**
	 * Needs both conditions: with the flag false but one warning in the list, the result is false.
	 */
	public boolean isValidImport() {
		return !isImportAnalyticBasedScenarioToPriorityBasedProject() && !containsImportValidationMessages();
	}

}
