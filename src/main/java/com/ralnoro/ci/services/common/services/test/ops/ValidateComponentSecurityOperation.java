package com.ralnoro.ci.services.common.services.test.ops;

import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.Operation;
import com.ralnoro.ci.services.common.services.SecuredTestComponent;

/**
 * Has each secured test component check that the caller's security context reaches its web
 * service, either directly or from another thread.
 */
public class ValidateComponentSecurityOperation implements Operation {
	private static final long serialVersionUID = 1L;

	/**
	 * DIRECT calls the service on the current thread, INDIRECT from a pooled thread.
	 */
	public enum TestType {
		DIRECT, INDIRECT
	}

	private final TestType testType;

	public ValidateComponentSecurityOperation(TestType testType) {
		this.testType = testType;
	}

	public String getOperationType() {
		return VALIDATE;
	}

	public Boolean hasTarget(Component component) {
		return component instanceof SecuredTestComponent;
	}

	public String getTargetType() {
		return SecuredTestComponent.class.getName();
	}

	public void execute(Component component) throws Exception {
		// Other component types are skipped silently, matching hasTarget.
		if (hasTarget(component)) {
			SecuredTestComponent test = (SecuredTestComponent) component;
			// Only INDIRECT takes the thread test; DIRECT and a null test type both fall through
			// to the direct test.
			if (testType == TestType.INDIRECT) {
				test.invokeThreadTest();
			} else {
				test.invokeDirectTest();
			}
		}
	}
}
