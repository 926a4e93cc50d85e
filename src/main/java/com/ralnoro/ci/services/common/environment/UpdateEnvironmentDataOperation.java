/*
 * A plugin command operation that hands the saved environment record to each
 * EnvironmentDataComponent so that it can react to changed settings. execute does nothing for
 * components of other types. Nothing is returned to the caller, and the held record is never
 * replaced by a component.
 */
package com.ralnoro.ci.services.common.environment;

import com.ralnoro.ci.services.common.persistence.entity.EnvironmentRecord;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.Operation;

import java.io.Serializable;

/**
 * Holds a record that is set only by the constructor, so getEnvironmentRecord always returns the
 * record this operation was given.
 */
public class UpdateEnvironmentDataOperation implements Serializable, Operation {
	private static final long serialVersionUID = 1L;
	private EnvironmentRecord environmentData = null;

	public UpdateEnvironmentDataOperation(EnvironmentRecord environmentData) {
		this.environmentData = environmentData;
	}

	public EnvironmentRecord getEnvironmentRecord() {
		return environmentData;
	}

	@Override
	public Boolean hasTarget(Component potentialTarget) {
		return (potentialTarget instanceof EnvironmentDataComponent);
	}

	@Override
	public String getTargetType() {
		return UpdateEnvironmentDataOperation.class.getName();
	}

	@Override
	public void execute(Component component) throws Exception {
		// The same record object is passed to every target component.
		if (hasTarget(component)) {
			EnvironmentDataComponent edc = (EnvironmentDataComponent) component;
			edc.updateEnvironmentData(environmentData);
		}
	}

	@Override
	public String getOperationType() {
		return null;
	}

}
