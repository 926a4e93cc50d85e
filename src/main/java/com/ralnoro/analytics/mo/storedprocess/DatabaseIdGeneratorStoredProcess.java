/*
 * Requests new numeric identifiers for input data or scenarios by running a configured stored
 * process through the injected IStoredProcess. The two public methods differ only in the type code
 * they hand to generateId. generateId builds the parameter string, runs the named stored process
 * and turns an error result into an MOException. Both setters must be called before generating an
 * id, since the stored process field starts null and the name starts empty.
 */
package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;

import org.apache.log4j.Logger;

public class DatabaseIdGeneratorStoredProcess {

	private static final Logger log = Logger.getLogger(DatabaseIdGeneratorStoredProcess.class.getName());

	/**
	 * Type codes sent as the id_type parameter: 0 selects an input data id and 1 a scenario id.
	 */
	private static final int INPUT_DATA_ID_TYPE = 0;
	private static final int SCENARIO_ID_TYPE = 1;

	private IStoredProcess storedProcess;
	private String databaseIdGeneratorStoredProcessName = "";

	public DatabaseIdGeneratorStoredProcess() {
	}

	/**
	 * @return the storedProcess
	 */
	public IStoredProcess getStoredProcess() {
		return storedProcess;
	}

	/**
	 * @param storedProcess the storedProcess to set
	 */
	public void setStoredProcess(IStoredProcess storedProcess) {
		this.storedProcess = storedProcess;
	}

	/**
	 * @return the databaseIdGeneratorStoredProcessName
	 */
	public String getDatabaseIdGeneratorStoredProcessName() {
		return databaseIdGeneratorStoredProcessName;
	}

	/**
	 * @param databaseIdGeneratorStoredProcessName the databaseIdGeneratorStoredProcessName to set
	 */
	public void setDatabaseIdGeneratorStoredProcessName(String databaseIdGeneratorStoredProcessName) {
		this.databaseIdGeneratorStoredProcessName = databaseIdGeneratorStoredProcessName;
	}

	public int generateInputDataId(WorkspaceConnection workspaceConnection) throws MOException {
		return generateId(workspaceConnection, INPUT_DATA_ID_TYPE);
	}

	public int generateScenarioId(WorkspaceConnection workspaceConnection) throws MOException {
		return generateId(workspaceConnection, SCENARIO_ID_TYPE);
	}

	private int generateId(WorkspaceConnection workspaceConnection, int idType) throws MOException {
		// For idType 1 this builds id_type='1' wrapped in double quotes, the single-string
		// parameter form that execute accepts.
		String parameters = "\"id_type='" + idType + "'\"";
		StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection,
				databaseIdGeneratorStoredProcessName, parameters);
		if (returnValue.isError()) {
			String errorMessage = Messages.getInstance().getValue(
					"GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", databaseIdGeneratorStoredProcessName);
			throw new MOException(errorMessage);
		}
		// Read only after the error check, so a failed run never yields an id.
		int id = returnValue.getId();
		return id;
	}
}
