/*
 * Blocks the caller until some startup condition holds, or until it is interrupted.
 */
package com.ralnoro.ci.services.common.coordinator;

public interface StartupCompleteLatch {
	void waitForStartupComplete() throws InterruptedException;
}
