package com.ralnoro.ci.services.common.environment;

import com.ralnoro.ci.services.common.persistence.entity.EnvironmentRecord;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.Operation;
import com.ralnoro.prompts.PromptValuesInterface;

import java.io.Serializable;

/**
 * An operation used to create environment prompts for UI
 *
 */
public class CreateEnvironmentPromptsOperation implements Serializable, Operation {

	private static final long serialVersionUID = 1L;
	
	private EnvironmentRecord environmentData;
	private PromptValuesInterface pvi;
	
	/**
	 * ctor
	 * @param pvi - prompt values interface to help with the prompt retrieval
	 * @param environmentData - the current environment record
	 */
	public CreateEnvironmentPromptsOperation(PromptValuesInterface pvi,  EnvironmentRecord environmentData) {
		this.environmentData = environmentData;
		this.pvi = pvi;
	}

	public EnvironmentRecord getEnvironmentRecord() {
		return environmentData;
	}

	/**
	 * return true if the component is an environment data component
	 */
	@Override
	public Boolean hasTarget(Component potentialTarget) {
		// Subclasses of EnvironmentDataComponent also match.
		return potentialTarget instanceof EnvironmentDataComponent;
	}
	
	public PromptValuesInterface getPromptValuesInterface() {
		return pvi;
	}

	/**
	 * return the target type
	 */
	@Override
	public String getTargetType() {
		return CreateEnvironmentPromptsOperation.class.getName();
	}

	/**
	 * execute the operation, collecting the prompts from the target component
	 */
	@Override
	public void execute(Component component) throws Exception {
		// Components of other types are skipped silently, so running over a mixed component list
		// is allowed.
		if(hasTarget(component)) {
			EnvironmentDataComponent edc = (EnvironmentDataComponent)component;
			// The component returns the prompts to keep, which may be a different object than the
			// one passed in; getPromptValuesInterface reflects that result after execution.
			this.pvi = edc.getEnvironmentPrompts(pvi, this.environmentData);
		}
	}

	/**
	 * return the operation type
	 */
	@Override
	public String getOperationType() {
		// Always null; callers must not rely on an operation type from this class.
		return null;
	}
}
