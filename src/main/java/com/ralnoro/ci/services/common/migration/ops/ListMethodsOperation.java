/*
 * An Operation that gathers, over its execute calls, the migration methods of each
 * MigrationComponent it runs against and skips every other component. Running one instance against
 * several components and then calling getMethods gives their methods in the order the components
 * were run.
 */
package com.ralnoro.ci.services.common.migration.ops;

import com.ralnoro.ci.services.common.migration.MigrationComponent;
import com.ralnoro.ci.services.common.migration.MigrationMethod;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the migration methods that every migration component offers.
 */
public class ListMethodsOperation implements Operation {
	private static final long serialVersionUID = 1L;

	/**
	 * Grows with each execute call and is never cleared, so reusing an instance keeps earlier
	 * results, and a method offered by two components appears twice.
	 */
	private final List<MigrationMethod> methods = new ArrayList<MigrationMethod>();

	public String getOperationType() {
		return GETMETHODS;
	}

	public Boolean hasTarget(Component component) {
		return component instanceof MigrationComponent;
	}

	public String getTargetType() {
		return MigrationComponent.class.getName();
	}

	public void execute(Component component) throws Exception {
		if (hasTarget(component)) {
			List<MigrationMethod> offered = ((MigrationComponent) component).getMigrationMethods();
			if (offered != null) {
				methods.addAll(offered);
			}
		}
	}

	/**
	 * @return the methods of the components that the operation ran against
	 */
	public List<MigrationMethod> getMethods() {
		return methods;
	}
}
