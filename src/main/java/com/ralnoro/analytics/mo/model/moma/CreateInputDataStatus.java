/*
 * Outcome of an input data registration, as exactly three shared instances over private integer
 * codes. The private constructor prevents other codes, and each predicate compares the code, so
 * exactly one predicate is true for any instance.
 */
package com.ralnoro.analytics.mo.model.moma;

import java.io.Serializable;

public class CreateInputDataStatus implements Serializable {

	/**
	 * Private codes keep callers on the shared instances and predicates rather than raw numbers.
	 */
	private static final int INPUT_DATA_VALID_CODE = 0;
	private static final int INPUT_DATA_INVALID_CODE = 1;
	private static final int CREATE_INPUT_DATA_PROCESS_FAILED_CODE = 2;

	public static final CreateInputDataStatus INPUT_DATA_VALID = new CreateInputDataStatus(INPUT_DATA_VALID_CODE);
	public static final CreateInputDataStatus INPUT_DATA_INVALID = new CreateInputDataStatus(INPUT_DATA_INVALID_CODE);
	public static final CreateInputDataStatus CREATE_INPUT_DATA_PROCESS_FAILED = new CreateInputDataStatus(CREATE_INPUT_DATA_PROCESS_FAILED_CODE);

	private int code;

	private CreateInputDataStatus(int code) {
		this.code = code;
	}

	public boolean isInputDataValid() {
		return (code == INPUT_DATA_VALID_CODE);
	}

	public boolean isInputDataInvalid() {
		return (code == INPUT_DATA_INVALID_CODE);
	}

	public boolean isCreateInputDataProcessFailed() {
		return (code == CREATE_INPUT_DATA_PROCESS_FAILED_CODE);
	}
}
