/*
 * Runs the configured initialization stored process on a workspace connection with an empty
 * parameter string, asking IStoredProcess to submit its options statement first. The result is
 * returned without any error check, so the caller must inspect it. setStoredProcess must be called
 * beforehand because the field starts null.
 */
package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;

public class InitializationStoredProcess {

	private IStoredProcess storedProcess;

	private String initializationStoredProcessName = "";

	public InitializationStoredProcess() {
	}

	public IStoredProcess getStoredProcess() {
		return storedProcess;
	}

	public void setStoredProcess(IStoredProcess storedProcess) {
		this.storedProcess = storedProcess;
	}

	/**
	 * @return the initializationStoredProcessName
	 */
	public String getInitializationStoredProcessName() {
		return initializationStoredProcessName;
	}

	/**
	 * @param initializationStoredProcessName
	 *            the initializationStoredProcessName to set
	 */
	public void setInitializationStoredProcessName(String initializationStoredProcessName) {
		this.initializationStoredProcessName = initializationStoredProcessName;
	}

	public StoredProcessReturnValue initializeMetadata(WorkspaceConnection workspaceConnection) throws MOException {
		String parameters = "";
		// true makes execute submit the options statement held in the configuration before the
		// stored process runs.
		boolean submitOptionsStatement = true;
		StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection,
				initializationStoredProcessName, parameters, submitOptionsStatement);
		return returnValue;
	}
}
