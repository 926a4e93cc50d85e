/*
 * A plugin command operation that lets each EnvironmentDataComponent check the submitted prompt
 * values, keyed by prompt name, and return an adjusted environment record. execute stores each
 * component's result back into this operation. When several components execute the same instance,
 * each one receives the record returned by the one before it, and getEnvironmentRecord gives the
 * last result.
 */
package com.ralnoro.ci.services.common.environment;

import com.ralnoro.ci.services.common.persistence.entity.EnvironmentRecord;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.Operation;

import java.io.Serializable;
import java.util.Map;

public class ValidateEnvironmentDataOperation implements Serializable, Operation {
	private static final long serialVersionUID = 1L;
	private EnvironmentRecord environmentData = null;
	private Map<String, Object> promptMap = null;

	public ValidateEnvironmentDataOperation(Map<String, Object> promptMap, EnvironmentRecord environmentData) {
		this.environmentData = environmentData;
		this.promptMap = promptMap;
	}

	/**
	 * The record after every executed component has had its turn, not necessarily the one passed
	 * to the constructor.
	 */
	public EnvironmentRecord getEnvironmentRecord() {
		return environmentData;
	}

	@Override
	public Boolean hasTarget(Component potentialTarget) {
		return (potentialTarget instanceof EnvironmentDataComponent);
	}

	/**
	 * The submitted values are held by reference, so a component that changes them changes them
	 * for the components that follow.
	 */
	public Map<String, Object> getPromptMap() {
		return promptMap;
	}

	@Override
	public String getTargetType() {
		return ValidateEnvironmentDataOperation.class.getName();
	}

	@Override
	public void execute(Component component) throws Exception {
		if (hasTarget(component)) {
			EnvironmentDataComponent edc = (EnvironmentDataComponent) component;
			// The returned record replaces the held one unchecked, so a component that returns
			// null leaves null for the next component and for the caller.
			environmentData = edc.validateEnvironmentData(promptMap, environmentData);
		}
	}

	@Override
	public String getOperationType() {
		return null;
	}

}
