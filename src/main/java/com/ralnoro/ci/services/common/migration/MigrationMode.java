package com.ralnoro.ci.services.common.migration;

/**
 * Modes used by migration methods
 *
 */
public enum MigrationMode {
	/**
	 * Each constant is one combination of the test and force flags; see MigrationModes.
	 */
	EXECUTION,
	FORCE_EXECUTION,
	TEST_EXECUTION,
	TEST_FORCE_EXECUTION
}
