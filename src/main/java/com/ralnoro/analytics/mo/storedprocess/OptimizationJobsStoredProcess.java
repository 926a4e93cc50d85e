package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.util.DateTimeUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class is a single place to call optimization job stored processes
 * 
 */
public class OptimizationJobsStoredProcess {
    // instance of StoredProcess object
    private IStoredProcess storedProcess;
    // name of the stored process used to delete optimization job logs
    private String deleteOptimizationLogsStoredProcessName = "";
    // name of the stored process used to delete optimization jobs
    private String deleteOptimizationJobsStoredProcessName = "";
    // name of the stored process used to delete promoted solutions
    private String deleteOptimizationPromotedSolutionStoredProcessName = "";
    // name of the stored process used to delete published solutions
    private String deleteOptimizationPublishedSolutionStoredProcessName = "";
    // name of the stored process used to delete OLAP cube
    private String deleteOptimizationOlapCubeStoredProcessName = "";
    // name of the stored process used to delete solution tables
    private String deleteOptimizationSolutionTablesStoredProcessName = "";
	// name of the stored process used to delete exported LASR solution.
	private String deleteOptimizationExportedLasrSolutionStoredProcessName = "";

    public IStoredProcess getStoredProcess() {
        return storedProcess;
    }

    public void setStoredProcess(IStoredProcess storedProcess) {
        this.storedProcess = storedProcess;
    }

    public String getDeleteOptimizationLogsStoredProcessName() {
        return deleteOptimizationLogsStoredProcessName;
    }

    public void setDeleteOptimizationLogsStoredProcessName(String deleteOptimizationLogsStoredProcessName) {
        this.deleteOptimizationLogsStoredProcessName = deleteOptimizationLogsStoredProcessName;
    }

    public String getDeleteOptimizationJobsStoredProcessName() {
        return deleteOptimizationJobsStoredProcessName;
    }

    public void setDeleteOptimizationJobsStoredProcessName(String deleteOptimizationJobsStoredProcessName) {
        this.deleteOptimizationJobsStoredProcessName = deleteOptimizationJobsStoredProcessName;
    }

    public String getDeleteOptimizationPromotedSolutionStoredProcessName() {
        return deleteOptimizationPromotedSolutionStoredProcessName;
    }

    public void setDeleteOptimizationPromotedSolutionStoredProcessName(String deleteOptimizationPromotedSolutionStoredProcessName) {
        this.deleteOptimizationPromotedSolutionStoredProcessName = deleteOptimizationPromotedSolutionStoredProcessName;
    }

    public String getDeleteOptimizationPublishedSolutionStoredProcessName() {
        return deleteOptimizationPublishedSolutionStoredProcessName;
    }

    public void setDeleteOptimizationPublishedSolutionStoredProcessName(String deleteOptimizationPublishedSolutionStoredProcessName) {
        this.deleteOptimizationPublishedSolutionStoredProcessName = deleteOptimizationPublishedSolutionStoredProcessName;
    }

    public String getDeleteOptimizationOlapCubeStoredProcessName() {
        return deleteOptimizationOlapCubeStoredProcessName;
    }

    public void setDeleteOptimizationOlapCubeStoredProcessName(String deleteOptimizationOlapCubeStoredProcessName) {
        this.deleteOptimizationOlapCubeStoredProcessName = deleteOptimizationOlapCubeStoredProcessName;
    }

    public String getDeleteOptimizationSolutionTablesStoredProcessName() {
        return deleteOptimizationSolutionTablesStoredProcessName;
    }

    public void setDeleteOptimizationSolutionTablesStoredProcessName(String deleteOptimizationSolutionTablesStoredProcessName) {
        this.deleteOptimizationSolutionTablesStoredProcessName = deleteOptimizationSolutionTablesStoredProcessName;
    }

    public String getDeleteOptimizationExportedLasrSolutionStoredProcessName() {
		return deleteOptimizationExportedLasrSolutionStoredProcessName;
	}

	public void setDeleteOptimizationExportedLasrSolutionStoredProcessName(String deleteOptimizationExportedLasrSolutionStoredProcessName) {
		this.deleteOptimizationExportedLasrSolutionStoredProcessName = deleteOptimizationExportedLasrSolutionStoredProcessName;
	}

	/**
     * This method will delete optimization job logs.
     * 
     * @param workspaceConnection the connection information for the current user's server session
     * @param scenarioId the ID of the scenario for which the job logs are being deleted
     * @param jobs the list of IDs of the optimization jobs for which the job logs are being deleted
     * @throws MOException
     * @return StoredProcessReturnValue, the return value from the stored process
     */
    public StoredProcessReturnValue deleteOptimizationJobLogs(WorkspaceConnection workspaceConnection, int scenarioId, ArrayList<Integer> jobs)
            throws MOException {

        // Holds only the result of the last stored process call; an empty job list skips the loop
        // and returns null.
        StoredProcessReturnValue returnValue = null;

        try {
            // Runs one stored process call per job, in list order, so a list of N jobs makes N
            // round trips to the server.
            for (int i = 0; i < jobs.size(); i++) {
                // Each value is wrapped in single quotes and the whole string in double quotes.
                // Scenario 7, job 3 gives "scenario_id='7' opt_occurrence_num='3'".
                String parameters = "\"scenario_id='" + scenarioId + "' opt_occurrence_num='" + jobs.get(i).intValue() + "'\"";

                // Each call overwrites the previous result, so a failure reported in a return
                // value from an earlier job is not seen by the caller.
                returnValue = storedProcess.execute(workspaceConnection, deleteOptimizationLogsStoredProcessName, parameters);
            }
        }
        catch (MOException e) {
            // A thrown MOException stops the loop, so jobs after the failing one are not
            // processed, while the ones before it stay deleted.
            throw e;
        }

        return returnValue;
    }

    /**
     * This method deletes optimization jobs.
     * 
     * @param workspaceConnection the connection information for the current user's server session
     * @param scenarioId the ID of the scenario for which the optimization job is being deleted
     * @param jobs the IDs of the optimization jobs to be deleted
     * @param userId the ID of the user performing this deletion
     * @param tablePersisted a flag indicating whether or not tables related to this scenario should be persisted
     * @throws MOException
     * @return StoredProcessReturnValue, the return value from the stored process
     */
    public StoredProcessReturnValue deleteOptimizationJobs(WorkspaceConnection workspaceConnection, int scenarioId, List<Integer> jobs, int userId,
            boolean tablePersisted) throws MOException {

        // Only the last job's result is returned; an empty list returns null.
        StoredProcessReturnValue returnValue = null;

        // The timestamp is taken once before the loop, so every job in the batch gets the same
        // modification time.
        Date now = new Date();
        // get DateTime in SAS time
        long dateTimeCreated = DateTimeUtil.getSasGmtDateTime(new Timestamp(now.getTime()));

        try {

            // The stored process expects the flag as '1' or '0' rather than true or false.
            String persisted = tablePersisted ? "1" : "0";

            // Jobs are deleted one call at a time in list order; a thrown MOException leaves the
            // jobs before it deleted.
            for (int i = 0; i < jobs.size(); i++) {
                // For scenario 7, job 3, user 12 and persisted tables, this yields
                // "scenario_id='7' opt_occurrence_num='3' datetime_modified='<sas time>'
                // modified_by_user_id='12' persist_generated_table='1'".
                String parameters = "\"scenario_id='" + scenarioId + "' opt_occurrence_num='" + jobs.get(i).intValue() + "' datetime_modified='"
                        + dateTimeCreated + "' modified_by_user_id='" + userId + "' persist_generated_table='" + persisted + "'\"";

                returnValue = storedProcess.execute(workspaceConnection, deleteOptimizationJobsStoredProcessName, parameters);
            }
        }
        catch (MOException e) {
            // Rethrown unchanged; the caller sees the first failure and gets no result for the
            // remaining jobs.
            throw e;
        }

        return returnValue;
    }

    /**
     * This method deletes promoted optimization solutions.
     * 
     * @param workspaceConnection the connection information for the current user's server session
     * @param scenarioId the ID of the scenario for which the solution is being deleted
     * @param jobs the IDs of the optimization jobs to be deleted
     * @param userId the ID of the user performing this deletion
     * @throws MOException
     * @return StoredProcessReturnValue, the return value from the stored process
     */
    public StoredProcessReturnValue deleteOptimizationPromotedSolutions(WorkspaceConnection workspaceConnection, int scenarioId, ArrayList<Integer> jobs,
            int userId) throws MOException {

        // Null is returned when the job list is empty; otherwise the result of the last call is
        // returned.
        StoredProcessReturnValue returnValue = null;

        // One timestamp, in SAS GMT datetime form, is shared by every job in this batch.
        Date now = new Date();
        long dateTimeCreated = DateTimeUtil.getSasGmtDateTime(new Timestamp(now
                .getTime()));

        try {
            // One stored process call per job, in list order; earlier results are replaced by
            // later ones.
            for (int i = 0; i < jobs.size(); i++) {
                Integer optOccurrenceNum = jobs.get(i);
                // parameters for the stored process
                String parameters = "\"scenario_id='" + scenarioId
                        + "' opt_occurrence_num='" + optOccurrenceNum.intValue()
                        + "' modified_by_user_id='" + userId
                        + "' datetime_modified='" + dateTimeCreated + "'\"";
                // execute the stored process
                returnValue = storedProcess.execute(workspaceConnection,
                        deleteOptimizationPromotedSolutionStoredProcessName, parameters);
            }
        }
        catch (MOException e) {
            // A failure ends the loop, so later jobs keep their promoted solutions.
            throw e;
        }

        return returnValue;
    }

    /**
     * This method deletes the published solutions of optimization jobs, including their physical tables.
     * 
     * @param workspaceConnection the connection information for the current user's server session
     * @param scenarioId the ID of the scenario for which the solution is being deleted
     * @param jobs the IDs of the optimization jobs to be deleted
     * @throws MOException
     * @return StoredProcessReturnValue, the return value from the stored process
     */
    public StoredProcessReturnValue deleteOptimizationPublishedSolutions(WorkspaceConnection workspaceConnection, int scenarioId, List<Integer> jobs)
            throws MOException {

        // An empty list returns null; otherwise only the last job's result is kept.
        StoredProcessReturnValue returnValue = null;

        // Physical tables are always deleted on this path, because true is passed for every job.
        for (int i = 0; i < jobs.size(); i++) {
            returnValue = deleteOptimizationPublishedSolution(workspaceConnection, scenarioId, jobs.get(i).intValue(), true);
        }

        return returnValue;
    }

    /**
     * This method deletes an optimization published solution table
     * 
     * @param workspaceConnection the connection information for the current user's server session
     * @param scenarioId the ID of the scenario for which the solution is being deleted
     * @param optOccurrenceNum the occurrence number of the optimization job for which the solution is being deleted
     * @param deletePhysicalTables flag indicating whether the physical tables should be deleted
     * @throws MOException
     * @return StoredProcessReturnValue, the return value from the stored process
     */
    public StoredProcessReturnValue deleteOptimizationPublishedSolution(WorkspaceConnection workspaceConnection, int scenarioId,
            int optOccurrenceNum, boolean deletePhysicalTables) throws MOException {

        // Stays null only if the call throws, and in that case the method does not return.
        StoredProcessReturnValue returnValue = null;

        try {
            // The stored process takes the flag as '1' or '0'.
            String deletePhysical = deletePhysicalTables ? "1" : "0";
            // parameters for the stored process
            String parameters = "\"scenario_id='" + scenarioId + "' opt_occurrence_num='" + optOccurrenceNum + "' delete_physical_tables='"
                    + deletePhysical + "'\"";
            // execute the stored process
            returnValue = storedProcess.execute(workspaceConnection, deleteOptimizationPublishedSolutionStoredProcessName, parameters);
        }
        catch (MOException e) {
            throw e;
        }

        return returnValue;
    }

    /**
     * This method deletes an optimization job's OLAP cube
     * 
     * @param workspaceConnection the connection information for the current user's server session
     * @param scenarioId the ID of the scenario that the OLAP cube belongs to
     * @param optOccurrenceNum the occurrence number of the optimization job that the solution belongs to
     * @throws MOException
     * @return StoredProcessReturnValue, the return value from the stored process
     */
    public StoredProcessReturnValue deleteOptimizationOlapCube(WorkspaceConnection workspaceConnection, int scenarioId, int optOccurrenceNum)
            throws MOException {

        // Deletes the cube of a single job; callers loop over jobs themselves.
        StoredProcessReturnValue returnValue = null;

        try {
            // parameters for the stored process
            String parameters = "\"scenario_id='" + scenarioId + "' opt_occurrence_num='" + optOccurrenceNum + "'\"";
            // execute the stored process
            returnValue = storedProcess.execute(workspaceConnection, deleteOptimizationOlapCubeStoredProcessName, parameters);
        }
        catch (MOException e) {
            throw e;
        }

        return returnValue;
    }

    /**
     * This method deletes optimization job's solution tables
     * 
     * @param workspaceConnection the connection information for the current user's server session
     * @param solutionTableMetadataIdList the list of metadata IDs of the tables associated with this solution
     * @throws MOException
     * @return StoredProcessReturnValue, the return value from the stored process
     */
    public StoredProcessReturnValue deleteOptimizationSolutionTables(WorkspaceConnection workspaceConnection, ArrayList<String> solutionTableMetadataIdList)
            throws MOException {

        // Remains null when the list is empty, because then no call is made.
        StoredProcessReturnValue returnValue = null;

        try {
            // Joins all metadata IDs into one space-separated value so the tables are deleted in a
            // single call. IDs "A" and "B" give "A B " with a trailing space.
            StringBuilder b = new StringBuilder();

            for (int i = 0; i < solutionTableMetadataIdList.size(); i++) {
                b.append(solutionTableMetadataIdList.get(i));
                b.append(" ");
            }

            String tableMetadataIdList = b.toString();
            // A non-empty list always ends in a space, so this check only skips the call when the
            // list itself is empty.
            if (!tableMetadataIdList.isEmpty()) {
                // parameters for the stored process
                String parameters = "\"table_metadata_id_list='" + tableMetadataIdList + "'\"";
                // execute the stored process
                returnValue = storedProcess.execute(workspaceConnection, deleteOptimizationSolutionTablesStoredProcessName, parameters);
            }

        }
        catch (MOException e) {
            throw e;
        }

        return returnValue;
    }

	/**
	 * This method deletes an optimization job's exported LASR solution table.
	 * 
	 * @param workspaceConnection
	 *            the connection information for the current user's server
	 *            session
	 * @param scenarioId
	 *            the ID of the scenario that the solution belongs to
	 * @param optOccurrenceNum
	 *            the occurrence number of the optimization job that the
	 *            solution belongs to
	 * @param lasrLibraryMetadataId
	 *            the destination metadata id of the directory where the
	 *            exported table is located
	 * @param stagingLibraryMetadataId
	 *            the staging metadata id of the directory where the exported
	 *            table is located
	 * @param lasrTableName
	 *            the name of the LASR table being deleted
	 * @param lasrTableContentFolderPath
	 *            the content folder path of the LASR library tables folder
	 * @param lasrStagingContentFolderPath
	 *            the content folder path of the LASR staging library
	 * @param deleteLasrLibrary
	 *            flag indicating whether the LASR library should be deleted
	 * @param deletePhysicalTable
	 *            flag indicating whether the associated physical table should
	 *            be deleted
	 * @param persistenceEnabled
	 *            flag indicating whether or not the current job is persisted
	 * @throws MOException
	 * @return StoredProcessReturnValue, the return value from the stored
	 *         process
	 */
	public StoredProcessReturnValue deleteOptimizationExportedLasrSolution(
			WorkspaceConnection workspaceConnection, int scenarioId,
			int optOccurrenceNum, String lasrLibraryMetadataId, String stagingLibraryMetadataId, String lasrTableName,
			String lasrTableContentFolderPath, String lasrStagingContentFolderPath,
			boolean deleteLasrLibrary, boolean deletePhysicalTable, boolean persistenceEnabled)
			throws MOException {

		// Unlike the other deletes, this call passes a name/value array instead of one quoted
		// parameter string.
		StoredProcessReturnValue returnValue = null;

		try {

			// Boolean flags are sent as '1' or '0'.
			String delLasrLibrary = deleteLasrLibrary ? "1" : "0";
			String delPhysicalTable = deletePhysicalTable ? "1" : "0";
			String persistEnabled = persistenceEnabled ? "1" : "0";

			// The size must match the ten pairs filled below; adding a parameter means raising
			// this count as well.
			String[][] parametersArray = new String[10][2];

			parametersArray[0][0] = "scenario_id";
			parametersArray[0][1] = String.valueOf(scenarioId);
			parametersArray[1][0] = "opt_occurrence_num";
			parametersArray[1][1] = String.valueOf(optOccurrenceNum);
			parametersArray[2][0] = "lasr_library_metadata_id";
			parametersArray[2][1] = lasrLibraryMetadataId;
			parametersArray[3][0] = "staging_library_metadata_id";
			parametersArray[3][1] = stagingLibraryMetadataId;
			parametersArray[4][0] = "table_name";
			parametersArray[4][1] = lasrTableName;
			parametersArray[5][0] = "sasfolder_lasr";
			parametersArray[5][1] = lasrTableContentFolderPath;
			parametersArray[6][0] = "sasfolder_lasr_staging";
			parametersArray[6][1] = lasrStagingContentFolderPath;
			parametersArray[7][0] = "delete_lasr_library";
			parametersArray[7][1] = delLasrLibrary;
			parametersArray[8][0] = "delete_physical_table";
			parametersArray[8][1] = delPhysicalTable;
			parametersArray[9][0] = "persist_generated_table";
			parametersArray[9][1] = persistEnabled;
			// execute the stored process
			returnValue = storedProcess.execute(workspaceConnection, deleteOptimizationExportedLasrSolutionStoredProcessName, parametersArray);
		} catch (MOException e) {
			// Rethrown as is, and no return value is produced.
			throw e;
		}

		return returnValue;
	}
}
