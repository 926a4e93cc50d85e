/*
 * An Operation that, for each MigrationComponent it runs against, checks whether that component
 * offers the configured method and, if it does, has the component run it in the given mode under
 * the key. A component that is not a MigrationComponent, that offers no methods or that offers no
 * match is skipped without error.
 */
package com.ralnoro.ci.services.common.migration.ops;

import com.ralnoro.ci.services.common.communication.AsyncKey;
import com.ralnoro.ci.services.common.migration.MigrationComponent;
import com.ralnoro.ci.services.common.migration.MigrationMethod;
import com.ralnoro.ci.services.common.migration.MigrationMode;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.Operation;

import java.util.List;

/**
 * Runs a migration method, in a mode, on the migration components that offer it; they report
 * their progress under the key.
 */
public class RunMethodOperation implements Operation {
	private static final long serialVersionUID = 1L;

	private final MigrationMethod method;
	private final MigrationMode mode;
	private final AsyncKey key;

	public RunMethodOperation(MigrationMethod method, MigrationMode mode, AsyncKey key) {
		this.method = method;
		this.mode = mode;
		this.key = key;
	}

	public String getOperationType() {
		return RUNMETHOD;
	}

	public Boolean hasTarget(Component component) {
		return component instanceof MigrationComponent;
	}

	public String getTargetType() {
		return MigrationComponent.class.getName();
	}

	public void execute(Component component) throws Exception {
		if (hasTarget(component)) {
			MigrationComponent migration = (MigrationComponent) component;
			List<MigrationMethod> offered = migration.getMigrationMethods();
			if (offered != null) {
				// The loop only looks for a match. The configured method, not the matching entry,
				// is passed on, and the break makes it run once per component even when the list
				// repeats it.
				for (MigrationMethod m : offered) {
					if (isSameMethod(m)) {
						migration.execute(method, mode, key);
						break;
					}
				}
			}
		}
	}

	/**
	 * A method is known by its proxy name and method identifier.
	 */
	private boolean isSameMethod(MigrationMethod m) {
		// String.valueOf turns null into the text null, so two null proxy names or identifiers
		// count as equal and compare without throwing; a null entry never matches.
		return m != null && String.valueOf(m.getProxyName()).equals(String.valueOf(method.getProxyName()))
				&& String.valueOf(m.getMethodIdentifier()).equals(String.valueOf(method.getMethodIdentifier()));
	}
}
