/*
 * A plugin command operation that asks each EnvironmentDataComponent to put its default settings
 * into a shared map. The map is held by reference, so entries added during execute can be read
 * through getEnvironmentMap after the command has passed through the plugins. Components of other
 * types are skipped without error.
 */
package com.ralnoro.ci.services.common.environment;

import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.Operation;

import java.io.Serializable;
import java.util.Map;

public class RetrieveDefaultEnvironmentDataOperation implements Serializable, Operation {
	private static final long serialVersionUID = 1L;
	private Map<String, Object> environmentMap = null;

	public RetrieveDefaultEnvironmentDataOperation(Map<String, Object> environmentMap) {
		this.environmentMap = environmentMap;
	}

	public Map<String, Object> getEnvironmentMap() {
		return environmentMap;
	}

	@Override
	public Boolean hasTarget(Component potentialTarget) {
		// Only an EnvironmentDataComponent is a target; any other component is ignored by execute.
		return (potentialTarget instanceof EnvironmentDataComponent);
	}

	@Override
	public String getTargetType() {
		// Identifies this operation by its own class name.
		return RetrieveDefaultEnvironmentDataOperation.class.getName();
	}

	@Override
	public void execute(Component component) throws Exception {
		if (hasTarget(component)) {
			EnvironmentDataComponent edc = (EnvironmentDataComponent) component;
			edc.retrieveDefaultEnvironmentData(environmentMap);
		}
	}

	@Override
	public String getOperationType() {
		return null;
	}
}
