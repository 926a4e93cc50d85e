/*
 * Runs the server-side stored processes that handle MOMA input data: creating a deployment
 * subdirectory, saving parameters, registering input data metadata, recording an error message and
 * editing input data status. Each operation method builds its parameters, either as name/value
 * rows (String[][]) or as one quoted string. It passes them with the configured stored process
 * name to the matching IStoredProcess.execute overload. The executor and the names are injected
 * through setters and must be set before any call. Only saveMOMAParameters turns an error result
 * into an MOException; the other methods hand the return value back for the caller to check.
 */
package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.moma.MOMAInputData;
import com.ralnoro.analytics.mo.model.moma.MOMAInputDataParameters;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;

import java.util.List;
import java.util.Locale;

public class MOMAStoredProcess {

	/**
	 * Shared executor for every call in this class. It stays null until setStoredProcess is
	 * called, so any operation used before then throws NullPointerException.
	 */
	private IStoredProcess storedProcess;

	/**
	 * Stored process names, one per operation, set through the setters below; each starts as an
	 * empty string.
	 */
	private String createLibraryDeploymentDirectoryStoredProcessName = "";
	private String saveMOMAParametersStoredProcessName = "";
	private String registerInputDataMetadataStoredProcessName = "";
	private String editMOMAErrorMessageStoredProcessName = "";
	private String editInputDataStatusStoredProcessName = "";
	private String setMOMATaskInProgressStoredProcessName = "";
	private String setMOMATaskCompletedStoredProcessName = "";

	public MOMAStoredProcess() {
	}

	public IStoredProcess getStoredProcess() {
		return storedProcess;
	}

	public void setStoredProcess(IStoredProcess storedProcess) {
		this.storedProcess = storedProcess;
	}

	/**
	 * @return the createLibraryDeploymentDirectoryStoredProcessName
	 */
	public String getCreateLibraryDeploymentDirectoryStoredProcessName() {
		return createLibraryDeploymentDirectoryStoredProcessName;
	}

	/**
	 * @param createLibraryDeploymentDirectoryStoredProcessName
	 *            the createLibraryDeploymentDirectoryStoredProcessName to set
	 */
	public void setCreateLibraryDeploymentDirectoryStoredProcessName(
			String createLibraryDeploymentDirectoryStoredProcessName) {
		this.createLibraryDeploymentDirectoryStoredProcessName = createLibraryDeploymentDirectoryStoredProcessName;
	}

	/**
	 * @return the registerInputDataMetadataStoredProcessName
	 */
	public String getRegisterInputDataMetadataStoredProcessName() {
		return registerInputDataMetadataStoredProcessName;
	}

	/**
	 * @param registerInputDataMetadataStoredProcessName
	 *            the registerInputDataMetadataStoredProcessName to set
	 */
	public void setRegisterInputDataMetadataStoredProcessName(String registerInputDataMetadataStoredProcessName) {
		this.registerInputDataMetadataStoredProcessName = registerInputDataMetadataStoredProcessName;
	}

	/**
	 * @return the saveMOMAParametersStoredProcessName
	 */
	public String getSaveMOMAParametersStoredProcessName() {
		return saveMOMAParametersStoredProcessName;
	}

	/**
	 * @param saveBusinessContextNameStoredProcessName
	 *            the saveBusinessContextNameStoredProcessName to set
	 */
	public void setSaveMOMAParametersStoredProcessName(String saveBusinessContextNameStoredProcessName) {
		this.saveMOMAParametersStoredProcessName = saveBusinessContextNameStoredProcessName;
	}

	/**
	 * @return the editMOMAErrorMessageStoredProcessName
	 */
	public String getEditMOMAErrorMessageStoredProcessName() {
		return editMOMAErrorMessageStoredProcessName;
	}

	/**
	 * @param editMOMAErrorMessageStoredProcessName
	 *            the editMOMAErrorMessageStoredProcessName to set
	 */
	public void setEditMOMAErrorMessageStoredProcessName(String editMOMAErrorMessageStoredProcessName) {
		this.editMOMAErrorMessageStoredProcessName = editMOMAErrorMessageStoredProcessName;
	}

	/**
	 * @return the editInputDataStatusStoredProcessName
	 */
	public String getEditInputDataStatusStoredProcessName() {
		return editInputDataStatusStoredProcessName;
	}

	/**
	 * @param editInputDataStatusStoredProcessName
	 *            the editInputDataStatusStoredProcessName to set
	 */
	public void setEditInputDataStatusStoredProcessName(String editInputDataStatusStoredProcessName) {
		this.editInputDataStatusStoredProcessName = editInputDataStatusStoredProcessName;
	}

	/**
	 * @return the setMOMATaskInProgressStoredProcessName
	 */
	public String getSetMOMATaskInProgressStoredProcessName() {
		return setMOMATaskInProgressStoredProcessName;
	}

	/**
	 * @param setMOMATaskInProgressStoredProcessName
	 *            the setMOMATaskInProgressStoredProcessName to set
	 */
	public void setSetMOMATaskInProgressStoredProcessName(String setMOMATaskInProgressStoredProcessName) {
		this.setMOMATaskInProgressStoredProcessName = setMOMATaskInProgressStoredProcessName;
	}

	/**
	 * @return the setMOMATaskCompletedStoredProcessName
	 */
	public String getSetMOMATaskCompletedStoredProcessName() {
		return setMOMATaskCompletedStoredProcessName;
	}

	/**
	 * @param setMOMATaskCompletedStoredProcessName
	 *            the setMOMATaskCompletedStoredProcessName to set
	 */
	public void setSetMOMATaskCompletedStoredProcessName(String setMOMATaskCompletedStoredProcessName) {
		this.setMOMATaskCompletedStoredProcessName = setMOMATaskCompletedStoredProcessName;
	}

	/**
	 * Creates newSubdirectory under parentDirectory on the server side, returning the result
	 * without checking it for errors.
	 */
	public StoredProcessReturnValue createLibraryDeploymentDirectory(WorkspaceConnection workspaceConnection,
			String parentDirectory, String newSubdirectory) throws MOException {
		// Sent as name/value rows: parent_dir carries parentDirectory and child_dir carries
		// newSubdirectory.
		String[][] parametersArray = new String[][] {
				{ "parent_dir", parentDirectory },
				{ "child_dir", newSubdirectory } };
		StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection,
				createLibraryDeploymentDirectoryStoredProcessName, parametersArray);
		return returnValue;
	}

	/**
	 * Save MOMA parameters.
	 * 
	 * 
	 * @param workspaceConnection
	 *            the WorkspaceServer connection object.
	 * @param libraryMetadataId
	 *            SAS Metadata identifier of the MOMA library to be updated.
	 * @param momaParameters
	 *            MOMA parameters object containing the required and user-specified fields for the stored process.
	 * @param refresh
	 *            should the table rows be refreshed
	 * @return StoredProcessReturnValue
	 * @throws MOException
	 *             error from which users cannot recover and the system cannot continue.
	 */
	public StoredProcessReturnValue saveMOMAParameters(WorkspaceConnection workspaceConnection,
			String libraryMetadataId, MOMAInputDataParameters momaParameters, boolean refresh) throws MOException {

		String agentTableName = momaParameters.getAgentTableName();
		String agentColumnIdName = momaParameters.getAgentIdColumnName();
		// Values are converted to strings up front so every row below holds a plain string value.
		String customerColumnNames = createCustomerColumnNamesString(momaParameters.getCustomerColumnNames());
		// Booleans are sent as "1" or "0". A null day count becomes an empty string rather than
		// "null", while 30 days becomes "30".
		String specifyOptimizationHorizon = momaParameters.isSpecifyOptimizationHorizon() ? "1" : "0";
		String optimizationHorizonInDays = momaParameters.getNumberDaysInOptimizationHorizon() != null
				? String.valueOf(momaParameters.getNumberDaysInOptimizationHorizon()) : "";
		String contactHistoryInDays = momaParameters.getNumberDaysOfContactHistory() != null
				? String.valueOf(momaParameters.getNumberDaysOfContactHistory()) : "";
		// NUM_PARAMS must equal the number of rows filled below, indices 0 to 14. Adding a
		// parameter without raising it throws ArrayIndexOutOfBoundsException; leaving it higher
		// sends rows whose name and value are null.
		final int NUM_PARAMS = 15;
		String[][] parametersArray = new String[NUM_PARAMS][2];
		parametersArray[0][0] = "library_metadata_id";
		parametersArray[0][1] = libraryMetadataId;
		parametersArray[1][0] = "business_context_name";
		parametersArray[1][1] = momaParameters.getBusinessContext();
		parametersArray[2][0] = "optimization_group_id";
		// getCampaignGroup is dereferenced for the id, description, subject name and subject id,
		// so a null campaign group throws NullPointerException here.
		parametersArray[2][1] = momaParameters.getCampaignGroup().getId();
		parametersArray[3][0] = "input_data_name";
		parametersArray[3][1] = momaParameters.getOptimizationGroupName();
		parametersArray[4][0] = "input_data_description";
		parametersArray[4][1] = momaParameters.getCampaignGroup().getDescription();
		parametersArray[5][0] = "subject_name";
		parametersArray[5][1] = momaParameters.getCampaignGroup().getSubjectName();
		parametersArray[6][0] = "subject_id";
		parametersArray[6][1] = momaParameters.getCampaignGroup().getSubjectId();
		parametersArray[7][0] = "locale";
		// Uses the JVM default locale, for example "en_US", not a locale taken from
		// momaParameters.
		parametersArray[7][1] = Locale.getDefault().toString();
		parametersArray[8][0] = "agent_table_name";
		parametersArray[8][1] = agentTableName;
		parametersArray[9][0] = "agent_column_name";
		parametersArray[9][1] = agentColumnIdName;
		parametersArray[10][0] = "customer_column_names";
		parametersArray[10][1] = customerColumnNames;
		parametersArray[11][0] = "uses_finite_optimization_horizon";
		parametersArray[11][1] = specifyOptimizationHorizon;
		parametersArray[12][0] = "optimization_horizon_in_days";
		parametersArray[12][1] = optimizationHorizonInDays;
		parametersArray[13][0] = "contact_history_in_days";
		parametersArray[13][1] = contactHistoryInDays;
		parametersArray[14][0] = "refresh";
		parametersArray[14][1] = refresh ? "1" : "0";

		// Uses the String[][] overload so each value travels under its own parameter name.
		StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection,
				saveMOMAParametersStoredProcessName, parametersArray);
		// A failed run becomes an MOException whose localized text names the stored process, so
		// callers only ever receive successful results from this method.
		if (returnValue.isError()) {
			String errorMessage = Messages.getInstance().getValue(
					"GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt", saveMOMAParametersStoredProcessName);
			throw new MOException(errorMessage);
		}
		return returnValue;
	}

	/**
	 * Joins the names into one space-separated string. Each name passes through
	 * StoredProcessUtil.replaceSpaceWithUnderscore and is followed by a single space, so a
	 * non-empty result ends with a trailing space. An empty list gives "", and a null list throws
	 * NullPointerException at size().
	 */
	private String createCustomerColumnNamesString(List<String> customerColumnNames) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < customerColumnNames.size(); i++) {
			String name = customerColumnNames.get(i);
			String nameWithoutSpaces = StoredProcessUtil.replaceSpaceWithUnderscore(name);
			b.append(nameWithoutSpaces);
			b.append(" ");
		}
		return b.toString();
	}

	/**
	 * Registers the input data tables of momaInputData in metadata, taking the agent table from
	 * momaParameters. The result is returned without an error check, leaving the caller to test
	 * isError.
	 */
	public StoredProcessReturnValue registerInputDataMetadata(WorkspaceConnection workspaceConnection,
			MOMAInputData momaInputData, MOMAInputDataParameters momaParameters) throws MOException {
		String agentTableName = momaParameters.getAgentTableName();
		// history table names are only passed when the input data includes contact history
		String contactHistoryTableName = "";
		String communicationHistoryTableName = "";
		// When no history is included, both names stay empty strings, so the two history
		// parameters are still sent but with empty values.
		if (momaInputData.isIncludesContactHistory()) {
			contactHistoryTableName = momaInputData.getContactHistoryTableName();
			communicationHistoryTableName = momaInputData.getCommunicationHistoryTableName();
		}
		// Fourteen name/value rows. The customer-to-campaign and history-to-customer library flags
		// are fixed at "1"; the rest come from momaInputData plus the agent table name.
		String[][] parametersArray = new String[][] {
				{ "library_metadata_id", momaInputData.getLibraryMetadataId() },
				{ "customer_lib_sameas_campaign_lib", "1" },
				// assumes the history and customer tables are in the same library
				{ "history_lib_sameas_customer_lib", "1" },
				{ "customer_table_name", momaInputData.getCustomerTableName() },
				{ "control_table_name", momaInputData.getCustomerControlTableName() },
				{ "campaign_table_name", momaInputData.getCampaignTableName() },
				{ "communication_table_name", momaInputData.getCommunicationTableName() },
				{ "channel_table_name", momaInputData.getChannelTableName() },
				{ "constraint_table_name", momaInputData.getConstraintsTableName() },
				{ "contact_policy_table_name", momaInputData.getContactPolicyTableName() },
				{ "time_period_table_name", momaInputData.getTimePeriodsTableName() },
				{ "agent_table_name", agentTableName },
				{ "contact_history_table_name", contactHistoryTableName },
				{ "communication_history_table_name", communicationHistoryTableName } };

		StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection,
				registerInputDataMetadataStoredProcessName, parametersArray);
		return returnValue;
	}

	/**
	 * Stores errorMessage against the library given by libraryMetadataId, using the name set
	 * through setEditMOMAErrorMessageStoredProcessName. The return value is not checked for
	 * errors.
	 */
	public StoredProcessReturnValue setMOMAErrorMessage(WorkspaceConnection workspaceConnection,
			String libraryMetadataId, String errorMessage) throws MOException {

		String[][] parametersArray = new String[][] {
				{ "library_metadata_id", libraryMetadataId },
				{ "moma_error_message", errorMessage } };
		StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection,
				editMOMAErrorMessageStoredProcessName, parametersArray);
		return returnValue;
	}

	public StoredProcessReturnValue editInputDataStatus(WorkspaceConnection workspaceConnection, int inputDataId,
			InputDataStatus inputDataStatus) throws MOException {
		StoredProcessReturnValue returnValue = null;
		try {
			// For inputDataId 42 this builds input_data_id='42' status='<code>' wrapped in double
			// quotes, with the code taken from inputDataStatus.getCode(). A null status throws
			// NullPointerException here.
			String parameters = "\"input_data_id='" + inputDataId + "' status='" + inputDataStatus.getCode() + "'\"";
			// Errors reported by the stored process come back inside the return value; only an
			// MOException thrown by execute itself leaves this method.
			returnValue = storedProcess.execute(workspaceConnection, editInputDataStatusStoredProcessName, parameters);
		} catch (MOException e) {
			throw e;
		}
		return returnValue;
	}
}
