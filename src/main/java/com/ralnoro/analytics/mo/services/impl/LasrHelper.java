/*
 * Checks, exports and removes scenario solutions published to a LASR analytic server, working
 * across three stores: the workspace database of optimization jobs, the metadata server's
 * libraries, tables and folders, and the LASR server itself. Most public methods check WRITE
 * permission on the scenario, borrow a pooled workspace connection, and close it in a finally
 * block. Validation fills blank request fields with configured defaults before reading them, and
 * then layers folder, library and table name checks onto the result of the basic allowed check.
 * Deletion resolves each exported occurrence to its library metadata and then calls a stored
 * process for it.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.ObjectAlreadyExistsException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.model.requests.ExportToLasrRequest;
import com.ralnoro.analytics.mo.model.scenario.ArtifactDeletionByScenarioResult;
import com.ralnoro.analytics.mo.model.scenario.ExportToLasrValidationResult;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.PlatformUtil;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.ILasrHelper;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.monitor.TaskHelper;
import com.ralnoro.analytics.mo.storedprocess.OptimizationJobsStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.lasr.LASRAuthenticationException;
import com.ralnoro.lasr.LASRAuthorizationException;
import com.ralnoro.lasr.LASRClient;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRServerOutOfMemoryException;
import com.ralnoro.lasr.messages.LASRServerInfo;
import com.ralnoro.lasr.messages.LASRTableInfo;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Holds only injected collaborators and no per-request fields; every method works from its
 * arguments and fresh lookups. The one exception is the ExportToLasrRequest passed in, which
 * setLasrDefaultsIfNeeded changes in place.
 */
public class LasrHelper implements ILasrHelper {

	private static final String thisClass = LasrHelper.class.getName();
	private static final Logger log = Logger.getLogger(thisClass);

	/**
	 * Supplies the LASR host and port, default library, folder and staging names, the temp
	 * directory, and the persistence flag read by the staging and delete paths.
	 */
	@Autowired
	private Configuration configuration;

	@Autowired
	private PlatformUtil platformUtil;

	@Autowired
	private IMetadataServer metadataServer;

	/**
	 * Used here only to stop an export that is still running for a scenario whose latest
	 * occurrence is being deleted.
	 */
	@Autowired
	private TaskHelper<?> taskHelper;

	@Autowired
	private DBQueryManager dbQueryManager;

	@Autowired
	private IContextService contextService;

	@Autowired
	private WorkspaceConnectionFactory workspaceConnectionFactory;

	@Autowired
	private OptimizationJobsStoredProcess optimizationJobsStoredProcess;

	@Autowired
	private ScenarioHelper scenarioHelper;

	@Autowired
	private ScenarioStoredProcess scenarioStoredProcess;

	@Autowired
	private AuthorizationHelper authorizationHelper;

	@Autowired
	private PathHelper pathHelper;

	/**
	 * Deletes in two passes. The first pass vets each requested job, stopping a running export
	 * where needed. The second pass deletes the LASR table of every occurrence that passed. A null
	 * or empty list deletes nothing but still returns the current scenario.
	 */
	public ArtifactDeletionByScenarioResult deleteExportedToLasrSolutions(int scenarioId, List<OptimizationJob> optimizationsToDelete)
			throws MOException {

		WorkspaceConnection workspaceConnection = null;

		ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult = new ArtifactDeletionByScenarioResult();

		try {

			// Permission is checked before any connection is taken, so a refusal throws without
			// touching the database.
			if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId,
					"delete published solutions denied because user does not have Edit permission")) {
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.delete.published.solutions.txt"));
			}

			// create return object
			artifactDeletionByScenarioResult.setDeletionRequestType(
					ArtifactDeletionByScenarioResult.DeletionRequestType.DELETE_EXPORTED_TO_LASR_SOLUTION_REQUEST);
			// Starts as success and is turned false for each job the scenario helper refuses; the
			// allowed jobs are still processed.
			artifactDeletionByScenarioResult.setSuccess(true);
			artifactDeletionByScenarioResult.setArtifactDeletionByOptOccurrenceResultList(new ArrayList<>());
			// This one connection serves every lookup and deletion in the method and is released
			// in the finally block, including when an exception is thrown.
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			// collect the occurrences whose published solution may be deleted

			if (optimizationsToDelete != null && !optimizationsToDelete.isEmpty()) {

				List<Integer> optOccurrenceNumList = new ArrayList<Integer>();
				List<OptimizationJob> itemsToDelete = optimizationsToDelete;
				for (OptimizationJob optimizationJob : itemsToDelete) {

					// The result object is handed to the check as well as the job, so the check
					// can record its outcome there.
					if (scenarioHelper.checkArtifactDeletionForOptimizationJobAllowed(optimizationJob, artifactDeletionByScenarioResult)) {

						int optOccurrenceNum = optimizationJob.getOptOccurrenceNum();

						// stop the export if the opt we're deleting is the most recent and its export is in progress
						OptimizationJob mostRecentOptimizationJob = dbQueryManager.getMostRecentOptimizationJobForScenarioId(
								workspaceConnection.getSQLConnection(), scenarioId);
						boolean exportToLasrInProgress = isExportToLasrInProgress(scenarioId);
						// The export is stopped only when the job being deleted is the scenario's
						// latest occurrence; older occurrences never have a running export by this
						// test.
						if (optOccurrenceNum == mostRecentOptimizationJob.getOptOccurrenceNum() && exportToLasrInProgress) {
							taskHelper.stopExportToLasr(scenarioId);
						}

						// Deletion is deferred until every job has been vetted, so any running
						// export is already stopped before tables are removed.
						optOccurrenceNumList.add(Integer.valueOf(optOccurrenceNum));
					} else {
						artifactDeletionByScenarioResult.setSuccess(false);
					}
				}

				// delete the artifacts for the allowed occurrences
				if (!optOccurrenceNumList.isEmpty()) {
					for (Integer optOccurrenceNum : optOccurrenceNumList) {
						// Each occurrence goes through the occurrence-number overload, which looks
						// up the library and table exported for that occurrence.
						deleteExportedToLasrSolutionTable(scenarioId, optOccurrenceNum.intValue(), workspaceConnection);
					}
				}
			}

			// return the system state (the scenario)
			artifactDeletionByScenarioResult.setScenario(dbQueryManager.getScenario(workspaceConnection.getSQLConnection(), scenarioId));

		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return artifactDeletionByScenarioResult;
	}

	/**
	 * Returns a result whose valid flag, uniqueness and reuse flags, and message tell the client
	 * whether to proceed, choose new names, or confirm reuse or overwrite. Checks run in order:
	 * basic allowed test, folder existence, library name, then table name. The first failure stops
	 * later checks.
	 */
	public ExportToLasrValidationResult validateExportToLasr(ExportToLasrRequest exportToLasrRequest) throws MOException {

		ExportToLasrValidationResult exportToLasrValidationResult = new ExportToLasrValidationResult();

		WorkspaceConnection pooledWorkspaceConnection = null;

		try {

			if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, exportToLasrRequest.getScenarioId(),
					"export to LASR denied because user does not have Edit permission")) {
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.export.to.lasr.txt"));
			}

			// Setup up
			pooledWorkspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = pooledWorkspaceConnection.getSQLConnection();
			// Must run before the names and folders below are read, because blank request fields
			// are filled here. The returned flag is true only when the library name was blank, and
			// it later lifts the library-reuse and table-overwrite restrictions.
			boolean useDefaultLasrLibraryName = setLasrDefaultsIfNeeded(pooledWorkspaceConnection, exportToLasrRequest);

			String exportLasrLibraryName = exportToLasrRequest.getLibraryName();
			String exportLasrLibraryContentFolderPath = exportToLasrRequest.getLibraryPublicObjectFolder().getContentFullPathName();
			String exportLasrTableName = exportToLasrRequest.getTableName();
			String exportLasrTableContentFolderPath = exportToLasrRequest.getTablePublicObjectFolder().getContentFullPathName();

			// basic validation check
			exportToLasrValidationResult = isExportToLasrAllowed(exportToLasrRequest);

			if (!exportToLasrValidationResult.isAllowed()) {
				/*
				 * An error has occurred, the only thing we need to do with this
				 * object is return it unaltered to the caller. Just set the valid flag
				 * to false.
				 */
				exportToLasrValidationResult.setValid(false);
			} else {

				// Set only when an existing library is required; a non-null value later enables
				// the table-in-library check.
				SASLibraryDO lasrLibraryMetadata = null;

				// names and path are OK
				boolean lasrLibrarySpecificationOK = true;

				boolean lasrLibraryNameUniqueInFolder = true;
				boolean lasrLibraryReuseAllowed = true;

				// see if either folder does not exist first
				if (!metadataServer.validateFolderPathString(
						exportToLasrRequest.getLibraryPublicObjectFolder().getOmrFullPathName())) {
					exportToLasrValidationResult.setValid(false);
					exportToLasrValidationResult.setValidationMessage(Messages.getInstance().getValue("EXPORT_TO_LASR_FOLDER_IS_NOT_VALID_fmt_txt",
							exportToLasrRequest.getLibraryPublicObjectFolder().getOmrFullPathName()));
				} else if (!metadataServer.validateFolderPathString(
						exportToLasrRequest.getTablePublicObjectFolder().getOmrFullPathName())) {
					exportToLasrValidationResult.setValid(false);
					exportToLasrValidationResult.setValidationMessage(Messages.getInstance().getValue("EXPORT_TO_LASR_FOLDER_IS_NOT_VALID_fmt_txt",
							exportToLasrRequest.getTablePublicObjectFolder().getOmrFullPathName()));
				} else {

					// folders for export of LASR library and table exist - now check the names...

					if (exportToLasrRequest.isCreateLibraryIfNotExist()) {

						// see if the specified library name is unique in the specified folder
						lasrLibraryNameUniqueInFolder = scenarioHelper.isLibraryNameUniqueInFolder(exportLasrLibraryName,
								exportLasrLibraryContentFolderPath);

						// library exists in folder
						if (!lasrLibraryNameUniqueInFolder && !useDefaultLasrLibraryName) {
							// Reuse of a clashing library is refused only when it is found and no
							// optimization job records its metadata id. A clash with the default
							// library name is never checked, so the default library is always
							// reusable.
							SASLibraryDO sasLibraryDO = metadataServer.getSASLibraryWithNameInFolder(exportLasrLibraryName,
									exportLasrLibraryContentFolderPath, true);
							if (sasLibraryDO != null) {
								List<OptimizationJob> optimizationJobs = dbQueryManager.getOptimizationJobsWithLasrLibraryMetadataId(
										sqlConnection, sasLibraryDO.getMetadataId());
								if (optimizationJobs == null || optimizationJobs.isEmpty()) {
									// library NOT created by MO, so we dont reuse it
									lasrLibraryReuseAllowed = false;
								}
							}
						}

						// The library exists and no job claims it. The client gets uniqueInFolder
						// and reuseLibraryAllowed both false, so it can offer another name.
						if (!lasrLibraryNameUniqueInFolder && !lasrLibraryReuseAllowed) {
							// Library exists but was not created by MO so send the choice back to the client
							lasrLibrarySpecificationOK = false;
							exportToLasrValidationResult.setValid(false);
							exportToLasrValidationResult.setUniqueInFolder(false);
							exportToLasrValidationResult.setReuseLibraryAllowed(false);
							exportToLasrValidationResult.setValidationMessage(Messages.getInstance().getValue("EXPORT_TO_LASR_LIBRARY_ALREADY_EXISTS_IN_FOLDER_fmt_txt", new String[] {
									exportLasrLibraryName, exportLasrLibraryContentFolderPath }));
						}
					} else {
						// Without permission to create, the library must already exist in the
						// given folder or validation fails here.
						lasrLibraryMetadata = metadataServer.getSASLibraryWithNameInFolder(exportLasrLibraryName,
								exportLasrLibraryContentFolderPath, true);
						if (lasrLibraryMetadata == null) {
							lasrLibrarySpecificationOK = false;
							exportToLasrValidationResult.setValid(false);
							exportToLasrValidationResult.setValidationMessage(Messages.getInstance().getValue("EXPORT_TO_LASR_LIBRARY_DOES_NOT_EXIST_fmt_txt",
									new String[] { exportLasrLibraryName, exportLasrLibraryContentFolderPath }));
						}
					}

					// All true unless a check below finds a clash, so a newly created library
					// never reports a table clash within itself.
					boolean lasrTableNameUniqueInFolder = true;
					boolean lasrTableNameUniqueInLibrary = true;
					boolean lasrTableOverwriteAllowed = true;

					// When the library spec failed, the result already holds its invalid flag and
					// message and no table checks run.
					if (lasrLibrarySpecificationOK) {

						// library spec is OK...

						// we need to record setup of library state for the 2 checks
						// that will/could occur at the table level
						exportToLasrValidationResult.setUniqueInFolder(lasrLibraryNameUniqueInFolder);
						exportToLasrValidationResult.setReuseLibraryAllowed(lasrLibraryReuseAllowed);

						// table-level checks

						lasrTableNameUniqueInFolder = scenarioHelper.isTableNameUniqueInFolder(exportLasrTableName, exportLasrTableContentFolderPath);

						// now check name of table relative to library if library
						// already exists
						if (!exportToLasrRequest.isCreateLibraryIfNotExist() && lasrLibraryMetadata != null) {
							// Only an existing library can already hold the table. When a library
							// is to be created, uniqueness in the library stays true.
							lasrTableNameUniqueInLibrary = scenarioHelper.isTableNameUniqueInLibrary(exportLasrLibraryName,
									exportLasrLibraryContentFolderPath, exportLasrTableName);
						}

						// A clashing table name is overwritable only if optimization jobs
						// reference it, or if the default library is in use. The lookup matches
						// this scenario's jobs by the table name.
						if ((!(lasrTableNameUniqueInFolder && lasrTableNameUniqueInLibrary)) && (!useDefaultLasrLibraryName)) {
							// with default name we can overwrite the table...
							List<OptimizationJob> optimizationJobs = dbQueryManager.getOptimizationJobsWithWithScenarioIdAndLasrTableName(
									sqlConnection, exportToLasrRequest.getScenarioId(), exportLasrTableName);
							if (optimizationJobs == null || optimizationJobs.isEmpty()) {
								// table not created by MO, so we dont 'overwrite' it
								lasrTableOverwriteAllowed = false;
							}
						}

						// we've either got good names or are OK to pave over them
						if ((lasrTableNameUniqueInFolder && lasrTableNameUniqueInLibrary) || lasrTableOverwriteAllowed) {
							// Example: the table name clashes only in its folder, no default
							// library is in use, and one of this scenario's jobs uses that table
							// name. Overwrite is then allowed, valid becomes true,
							// tableUniqueInFolderAndLibrary is false, and the folder message below
							// is chosen.
							exportToLasrValidationResult.setTableUniqueInFolderAndLibrary(lasrTableNameUniqueInFolder && lasrTableNameUniqueInLibrary);
							exportToLasrValidationResult.setOverwriteTableAllowed(lasrTableOverwriteAllowed);
							exportToLasrValidationResult.setValid(true);

							// At most one warning message is set, in priority order: library
							// reuse, table clash in the library, then table clash in the folder.
							// With all names unique, no message is set.
							if (!lasrLibraryNameUniqueInFolder && lasrLibraryReuseAllowed) {
								exportToLasrValidationResult.setValidationMessage(Messages.getInstance().getValue(
										"EXPORT_TO_LASR_LIBRARY_NOT_UNIQUE_IN_FOLDER_fmt_txt", new String[] {
												exportLasrLibraryName, exportLasrLibraryContentFolderPath }));
							} else if (!lasrTableNameUniqueInLibrary && lasrTableOverwriteAllowed) {
								exportToLasrValidationResult.setValidationMessage(Messages.getInstance().getValue(
										"EXPORT_TO_LASR_TABLE_NOT_UNIQUE_IN_LIBRARY_fmt_txt", new String[] {
												exportLasrTableName, exportLasrLibraryName }));
							} else if (!lasrTableNameUniqueInFolder && lasrTableOverwriteAllowed) {
								exportToLasrValidationResult.setValidationMessage(Messages.getInstance().getValue(
										"EXPORT_TO_LASR_TABLE_NOT_UNIQUE_IN_FOLDER_fmt_txt", new String[] {
												exportLasrTableName, exportLasrTableContentFolderPath }));
							}
						} else {
							/*
							 * Table names were NOT good and the user did not
							 * specify the default - show this to the client. This
							 * check will return choices to replace the table or
							 * select new names
							 */
							exportToLasrValidationResult.setValid(false);
							// Both flags false tell the client the names clash and may not be
							// overwritten.
							exportToLasrValidationResult.setTableUniqueInFolderAndLibrary(false);
							exportToLasrValidationResult.setOverwriteTableAllowed(false);

							// A clash inside the library is reported in preference to a clash in
							// the folder when both occur.
							if (!lasrTableNameUniqueInLibrary) {
								exportToLasrValidationResult.setValidationMessage(Messages.getInstance().getValue(
										"EXPORT_TO_LASR_TABLE_ALREADY_EXISTS_IN_LIBRARY_fmt_txt", new String[] {
												exportLasrTableName, exportLasrLibraryName }));
							} else {
								exportToLasrValidationResult.setValidationMessage(Messages.getInstance().getValue(
										"EXPORT_TO_LASR_TABLE_ALREADY_EXISTS_IN_FOLDER_fmt_txt", new String[] {
												exportLasrTableName, exportToLasrRequest.getTablePublicObjectFolder().getContentFullPathName() }));
							}
						}
					}
				}
			}
		} finally {
			// Runs also when an exception is propagating, logging whatever state the result holds
			// at that point.
			if (exportToLasrValidationResult.isValid()) {
				if (StringUtil.isEmpty(exportToLasrValidationResult.getValidationMessage()))
					log.debug(contextService.getCurrentUserName() + " export to LASR request valid");
				else
					log.debug(contextService.getCurrentUserName() + " export to LASR request valid with this message: "
							+ exportToLasrValidationResult.getValidationMessage());
			} else {
				log.debug(contextService.getCurrentUserName() + " export to LASR request invalid with this message: "
						+ exportToLasrValidationResult.getValidationMessage());
			}
			// The pooled connection is returned on every path, including the permission failure,
			// where it is still null.
			workspaceConnectionFactory.close(pooledWorkspaceConnection);
		}

		return exportToLasrValidationResult;
	}

	/**
	 * Sets allowed to false, with the reason, when the LASR server cannot be reached or the
	 * solution table is missing. An allowed result may still carry a message saying an earlier
	 * export will be replaced.
	 */
	public ExportToLasrValidationResult isExportToLasrAllowed(ExportToLasrRequest exportToLasrRequest) throws MOException {

		ExportToLasrValidationResult result = new ExportToLasrValidationResult();

		WorkspaceConnection pooledWorkspaceConnection = null;

		try {
			if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, exportToLasrRequest.getScenarioId(),
					"publish solution to LASR denied because user does not have Edit permission")) {
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.export.to.lasr.txt"));
			}

			// An empty string means the server answered. Any other value is the reason shown to
			// the user, and no database work is done.
			String errorMessage = testMOLasrServerConnection();
			if (StringUtil.isEmpty(errorMessage)) {

				// make sure solution exist
				pooledWorkspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
				// The platform-specific scenario name is used only in the replace message.
				Scenario scenario = dbQueryManager.getScenario(pooledWorkspaceConnection.getSQLConnection(), exportToLasrRequest.getScenarioId());
				String scenarioName = platformUtil.getPlatformSpecificName(scenario.getName());

				boolean solutionTableExists = pathHelper.isSolutionTableExists(scenario, pooledWorkspaceConnection);

				if (solutionTableExists) {

					result.setAllowed(true);

					// let's go find existing library and/or table info, if any
					setLasrDefaultsIfNeeded(pooledWorkspaceConnection, exportToLasrRequest);
					// Keyed by occurrence number. Each library's table list is cut to the table
					// that occurrence exported.
					Map<Integer, SASLibraryDO> lasrLibraryAndTableMetadataMap = getExportedToLasrLibraryAndTableMetadataForScenario(
							exportToLasrRequest.getScenarioId(), pooledWorkspaceConnection);
					if (lasrLibraryAndTableMetadataMap != null && !lasrLibraryAndTableMetadataMap.isEmpty()) {

						// the validation message becomes EXPORT_TO_LASR_ALREADY_PERFORMED_REPLACE_fmt_txt
						// for the first exported library/table found
						boolean foundOne = false;
						// HashMap iteration has no defined order, so when several exports exist,
						// the library and table named in the message may be any one of them.
						Iterator<Map.Entry<Integer, SASLibraryDO>> iterator = lasrLibraryAndTableMetadataMap.entrySet().iterator();
						while (iterator.hasNext()) {
							Map.Entry<Integer, SASLibraryDO> entry = iterator.next();
							SASLibraryDO exportedLasrLibraryDO = entry.getValue();
							List<TableDO> exportedLasrTableDOs = exportedLasrLibraryDO.getTables();
							if (exportedLasrTableDOs != null && !exportedLasrTableDOs.isEmpty()) {
								result.setValidationMessage(Messages.getInstance().getValue("EXPORT_TO_LASR_ALREADY_PERFORMED_REPLACE_fmt_txt",
										new String[] { exportedLasrLibraryDO.getName(), exportedLasrTableDOs.get(0).getName(), scenarioName }));
								foundOne = true;
							}

							// Stops at the first library that still holds its exported table;
							// libraries whose table list is empty are passed over.
							if (foundOne) {
								break;
							}
						}
					}
				} else {
					// Without a solution table there is nothing to export, so the request is
					// refused with the scenario's name.
					result.setAllowed(false);
					errorMessage = Messages.getInstance().getValue(
							"EXPORT_TO_LASR_SOLUTION_TABLE_DOES_NOT_EXIST_fmt_txt", new String[] { scenario.getName() });
					result.setValidationMessage(errorMessage);
				}
			} else {
				result.setAllowed(false);
				result.setValidationMessage(errorMessage);
			}
		} catch (Exception e) {
			// Every exception, including the permission MOException thrown above, is wrapped in a
			// new MOException.
			throw new MOException(e);
		} finally {
			workspaceConnectionFactory.close(pooledWorkspaceConnection);
		}

		return result;
	}

	/**
	 * Fills each blank part of the request from configuration: library name, table name, and both
	 * folders. For the folders, the content path is tested but the OMR path is set. Returns true
	 * only when the library name was blank and the configured default was used.
	 */
	public boolean setLasrDefaultsIfNeeded(WorkspaceConnection workspaceConnection, ExportToLasrRequest exportToLasrRequest)
			throws MOException {

		boolean useDefaultLasrLibraryName = false;

		if (StringUtil.isEmpty(exportToLasrRequest.getLibraryName())) {
			useDefaultLasrLibraryName = true;
			exportToLasrRequest.setLibraryName(configuration.getLasrLibraryName());
		}

		if (StringUtil.isEmpty(exportToLasrRequest.getTableName())) {
			// The table name is derived from the scenario name and id, so this needs a database
			// read through the connection.
			exportToLasrRequest.setTableName(buildDefaultExportToLasrTableName(workspaceConnection, exportToLasrRequest));
		}

		if (StringUtil.isEmpty(exportToLasrRequest.getLibraryPublicObjectFolder().getContentFullPathName())) {
			exportToLasrRequest.getLibraryPublicObjectFolder().setOmrFullPathName(configuration.getLasrFolderName());
		}

		if (StringUtil.isEmpty(exportToLasrRequest.getTablePublicObjectFolder().getContentFullPathName())) {
			exportToLasrRequest.getTablePublicObjectFolder().setOmrFullPathName(configuration.getLasrFolderName());
		}

		return useDefaultLasrLibraryName;
	}

	/**
	 * Builds MO_SOLUTION_<scenario name>_<id> within a 32-byte budget, cutting only the scenario
	 * name. Example for id 42: fixed parts are 11 + 1 + 1 + 2 = 15 bytes, leaving 17. "Quarterly
	 * Plan Review 2" becomes "Quarterly Plan Re", then "MO_SOLUTION_Quarterly_Plan_Re_42", exactly
	 * 32 bytes.
	 */
	public String buildDefaultExportToLasrTableName(WorkspaceConnection workspaceConnection, ExportToLasrRequest exportToLasrRequest)
			throws MOException {

		String name = "";

		int scenarioId = exportToLasrRequest.getScenarioId();
		String scenarioName = dbQueryManager.getScenarioName(workspaceConnection.getSQLConnection(), scenarioId);
		int scenarioNameLengthInChars = scenarioName.length();
		int scenarioNameLengthInBytes = StringUtil.getStringUtf8ByteLength(scenarioName);

		// the table name is limited to 32 bytes
		int baseNameLengthInBytes = StringUtil.getStringUtf8ByteLength("MO_SOLUTION")
				+ StringUtil.getStringUtf8ByteLength("_") + StringUtil.getStringUtf8ByteLength("_")
				+ StringUtil.getStringUtf8ByteLength(new Integer(exportToLasrRequest.getScenarioId()).toString());
		// The id's digit count changes the budget: a 5-digit id leaves 14 bytes for the name, a
		// 2-digit id leaves 17.
		int allowableNameLengthInBytes = 32 - baseNameLengthInBytes;

		if (scenarioNameLengthInBytes > allowableNameLengthInBytes) {

			// When the byte count equals the char count, every char is one byte, so cutting at the
			// byte budget as a char index gives exactly that many bytes.
			if (scenarioNameLengthInBytes == scenarioNameLengthInChars) {

				// all single byte chars
				scenarioName = scenarioName.substring(0, allowableNameLengthInBytes);

			} else {

				// at least one multi-byte char
				// substring one char at a time and test length in bytes
				String tempScenarioName;
				int tempScenarioNameLengthInBytes;
				int numChars = scenarioNameLengthInChars;
				tempScenarioName = scenarioName;
				tempScenarioNameLengthInBytes = StringUtil.getStringUtf8ByteLength(tempScenarioName);

				// Drops one char from the end per pass and re-measures, so a multi-byte char is
				// never split. For example, a name of 10 three-byte chars (30 bytes) with a
				// 17-byte budget shrinks to 5 chars, or 15 bytes.
				while (tempScenarioNameLengthInBytes > allowableNameLengthInBytes) {
					numChars--;
					tempScenarioName = scenarioName.substring(0, numChars);
					tempScenarioNameLengthInBytes = StringUtil.getStringUtf8ByteLength(tempScenarioName);
				}
				scenarioName = tempScenarioName;
			}
		}

		// replace spaces with underscores
		scenarioName = scenarioName.replace(' ', '_');

		// Swapping spaces for underscores happens after truncation; both are one byte, so the
		// length stays within the budget.
		name = "MO_SOLUTION".trim() + "_" + scenarioName + "_" + new Integer(
				exportToLasrRequest.getScenarioId()).toString().trim();
		return name;
	}

	/**
	 * Returns occurrence number to library metadata for every job whose stored library id still
	 * resolves on the metadata server. Each library's table list is replaced by a list holding at
	 * most the one table that job exported. Jobs with a blank library id, or a library no longer
	 * found, are left out.
	 */
	protected Map<Integer, SASLibraryDO> getExportedToLasrLibraryAndTableMetadataForScenario(int scenarioId,
			WorkspaceConnection workspaceConnection) throws MOException {

		// for each exported LASR library keep only the table named in LasrExportSolutionTableName;
		// the library's table list is empty if there is no table with that name

		Map<Integer, SASLibraryDO> exportedLasrLibraryAndTableMetadataMap = new HashMap<Integer, SASLibraryDO>();

		// get the list of optimization jobs for this scenario
		List<OptimizationJob> optimizationJobs = dbQueryManager.getOptimizationJobsWithScenarioId(
				workspaceConnection.getSQLConnection(), scenarioId);

		// and then iterate over them backward
		for (int i = optimizationJobs.size() - 1; i >= 0; i--) {
			// Jobs are walked from last to first, so if two jobs shared an occurrence number, the
			// earlier job's entry would be the one kept.
			int optOccurrenceNum = optimizationJobs.get(i).getOptOccurrenceNum();

			// pull the LASR library metadata object id from DB
			String exportedLasrLibraryMetadataId = optimizationJobs.get(i).getLasrExportLibraryMetadataId();
			// A blank id means this occurrence was never exported, so no metadata call is made.
			if (!StringUtil.isEmpty(exportedLasrLibraryMetadataId)) {

				// retrieve the LASR library metadata
				SASLibraryDO exportedLasrLibraryMetadata = metadataServer.getSASLibraryWithId(exportedLasrLibraryMetadataId, true);

				if (exportedLasrLibraryMetadata != null) {

					// Now grab the table name from DB
					String exportedLasrTableName = optimizationJobs.get(i).getLasrExportSolutionTableName();

					// got the table objects in LASR library metadata so get the one we want...
					ArrayList<TableDO> tempTableList = new ArrayList<TableDO>();
					List<TableDO> tables = exportedLasrLibraryMetadata.getTables();
					// Only the first case-insensitive match is kept. A blank stored table name
					// matches nothing, leaving an empty list.
					for (int j = 0; j < tables.size(); j++) {
						TableDO tableDO = tables.get(j);
						String tableName = tableDO.getName();

						// case insensitive comparison
						if (!StringUtil.isEmpty(exportedLasrTableName) && tableName.equalsIgnoreCase(exportedLasrTableName)) {
							tempTableList.add(tableDO);
							break;
						}
					}
					// replace the table list with the single table named in LasrExportSolutionTableName (or an empty list)
					exportedLasrLibraryMetadata.setTables(tempTableList);
					// The library object itself now carries the filtered table list; callers read
					// the exported table from index 0.
					exportedLasrLibraryAndTableMetadataMap.put(new Integer(optOccurrenceNum), exportedLasrLibraryMetadata);
				}
			}
		}
		return exportedLasrLibraryAndTableMetadataMap;
	}

	/**
	 * Returns an empty string when the LASR server returns its info, and a localized reason
	 * otherwise. A host or port that is blank or "UNDEFINED" yields the not-configured message
	 * with the cluster id. A non-numeric port makes Integer.parseInt throw NumberFormatException,
	 * which this method does not catch.
	 */
	public String testMOLasrServerConnection() throws MOException {

		String errorMessage = "";
		LASRServerInfo lasrServerInfo = null;
		String lasrClientHost = configuration.getLasrAnalyticServerHost();
		String lasrClientPortStr = configuration.getLasrAnalyticServerPort();

		if (!StringUtil.isEmpty(lasrClientHost) && (!lasrClientHost.equalsIgnoreCase("UNDEFINED")) && !StringUtil.isEmpty(lasrClientPortStr)
				&& (!lasrClientPortStr.equalsIgnoreCase("UNDEFINED"))) {
			int lasrClientPort = Integer.parseInt(lasrClientPortStr);

			try {

				// A new client is made for each call, and the server-info request serves as the
				// connection probe.
				LASRClient lasrClient = new LASRClient();
				lasrClient.setHost(lasrClientHost);
				lasrClient.setPort(lasrClientPort);
				lasrServerInfo = lasrClient.getServerInfo();

				// A null info with no exception is treated as an unreachable server.
				if (lasrServerInfo == null) {
					errorMessage = Messages.getInstance().getValue("Lasr.analytic.server.cannot.connect.fmt.txt",
							new String[] { lasrClientHost, lasrClientPortStr });
				}
			} catch (LASRException le) {
				// The exception's subtype chooses the message: authentication and authorization
				// failures name the current user, out-of-memory and other failures do not. The
				// message is also logged at error level.
				if (le instanceof LASRAuthenticationException) {
					errorMessage = Messages.getInstance().getValue("Lasr.analytic.server.user.authentication.failed.fmt.txt",
							new String[] { contextService.getCurrentUserName(), lasrClientHost, lasrClientPortStr });
				} else if (le instanceof LASRAuthorizationException) {
					errorMessage = Messages.getInstance().getValue("Lasr.analytic.server.user.authorization.failed.fmt.txt",
							new String[] { contextService.getCurrentUserName(), lasrClientHost, lasrClientPortStr });
				} else if (le instanceof LASRServerOutOfMemoryException) {
					errorMessage = Messages.getInstance().getValue("Lasr.analytic.server.out.of.memory.fmt.txt",
							new String[] { lasrClientHost, lasrClientPortStr });
				} else {
					errorMessage = Messages.getInstance().getValue("Lasr.analytic.server.other.failure.fmt.txt",
							new String[] { lasrClientHost, lasrClientPortStr, le.getMessage() });
				}
				log.error(errorMessage);
			} catch (IOException ioe) {
				// An I/O failure is reported with the same cannot-connect message as a null server
				// info.
				errorMessage = Messages.getInstance().getValue("Lasr.analytic.server.cannot.connect.fmt.txt",
						new String[] { lasrClientHost, lasrClientPortStr });
				log.error(errorMessage);
			} finally {
			}
		} else {
			// Reached without contacting any server when host or port is not configured.
			errorMessage = Messages.getInstance().getValue("Lasr.analytic.server.host.port.not.configured.txt", ClusterUtil.getClusterID());
		}

		return errorMessage;
	}

	/**
	 * Available means the connection test returned an empty string; the reason for any failure is
	 * dropped.
	 */
	public boolean testMOLasrServerAvailability() throws MOException {
		boolean lasrServerAvailable = StringUtil.isEmpty(testMOLasrServerConnection());
		return lasrServerAvailable;
	}

	/**
	 * Deletes a table named by library, folders and table name. It returns at once when any of the
	 * four strings is blank. The export record is found by matching both library metadata id and
	 * table name among this scenario's jobs, and only the first match is deleted.
	 */
	public void deleteExportedToLasrSolutionTable(int scenarioId, String lasrLibraryName, String lasrLibraryContentFolderPath,
			String lasrTableName, String lasrTableContentFolderPath, WorkspaceConnection workspaceConnection) throws MOException {

		if (StringUtil.isEmpty(lasrLibraryName) || StringUtil.isEmpty(lasrLibraryContentFolderPath) || StringUtil.isEmpty(lasrTableName)
				|| StringUtil.isEmpty(lasrTableContentFolderPath)) {
			return;
		}

		// get the dropped library's metadata id
		SASLibraryDO lasrLibraryDO = metadataServer.getSASLibraryWithNameInFolder(lasrLibraryName, lasrLibraryContentFolderPath);

		if (lasrLibraryDO != null) {
			String lasrLibraryMetadataId = lasrLibraryDO.getMetadataId();
			List<OptimizationJob> optimizationJobs = dbQueryManager.getOptimizationJobsWithWithScenarioIdAndLasrTableName(
					workspaceConnection.getSQLConnection(), scenarioId, lasrTableName);
			Iterator<OptimizationJob> iterator = optimizationJobs.iterator();
			while (iterator.hasNext()) {
				OptimizationJob optimizationJob = iterator.next();
				// Both the job's library id and its table name (ignoring case) must match, so a
				// job with the same table name in another library is not touched.
				if (optimizationJob.getLasrExportLibraryMetadataId().equals(lasrLibraryMetadataId)
						&& optimizationJob.getLasrExportSolutionTableName().equalsIgnoreCase(lasrTableName)) {
					deleteExportedToLasrSolutionTable(scenarioId, optimizationJob.getOptOccurrenceNum(), workspaceConnection);
					break;
				}
			}
		}

		// remove the physical table from the folder if the table name is still not unique in the library
		if (!scenarioHelper.isTableNameUniqueInLibrary(lasrLibraryName, lasrLibraryContentFolderPath, lasrTableName)) {
			// Runs even when no library or job was found, as long as the name still clashes in the
			// library.
			deleteExportedToLasrSolutionTableFromFolder(lasrTableName, lasrTableContentFolderPath);
		}

	}

	/**
	 * Wraps the single name in a list, because the metadata server call deletes by a list of
	 * names.
	 */
	private void deleteExportedToLasrSolutionTableFromFolder(String lasrTableName, String tableContentFolderPath) throws MOException {
		ArrayList<String> tableNames = new ArrayList<String>();
		tableNames.add(lasrTableName);
		metadataServer.deletePhysicalTablesWithNameFromFolder(tableNames, tableContentFolderPath);
	}

	/**
	 * Only the exported occurrence matching the optOccurrenceNum passed in is processed; other
	 * exported occurrences of the scenario are skipped. A stored-process failure is only
	 * logged, and processing goes on to the next occurrence.
	 */
	public void deleteExportedToLasrSolutionTable(int scenarioId, int optOccurrenceNum, WorkspaceConnection workspaceConnection)
			throws MOException {

		// The scenario name is used only in log messages.
		String scenarioName = dbQueryManager.getScenarioName(workspaceConnection.getSQLConnection(), scenarioId);

		// map the scenario's optimization jobs by occurrence number
		List<OptimizationJob> optimizationJobs = dbQueryManager.getOptimizationJobsWithScenarioId(workspaceConnection.getSQLConnection(),
				scenarioId);

		// Lets each exported occurrence find its job record. With duplicate occurrence numbers,
		// the last job in the list wins.
		Map<Integer, OptimizationJob> optimizationJobsMap = new HashMap<Integer, OptimizationJob>();
		for (OptimizationJob job : optimizationJobs) {
			optimizationJobsMap.put(new Integer(job.getOptOccurrenceNum()), job);
		}

		// iterate across the exported LASR metadata and delete the tables individually;
		// if the deletion fails, a message is written to the log but processing continues
		Map<Integer, SASLibraryDO> lasrLibraryAndTableMetadataMap = getExportedToLasrLibraryAndTableMetadataForScenario(scenarioId,
				workspaceConnection);
		// The whole export map is built, but only the entry keyed by optOccurrenceNum is handled,
		// so at most one table is deleted per call.
		for (Map.Entry<Integer, SASLibraryDO> entry : lasrLibraryAndTableMetadataMap.entrySet()) {

			if (entry.getKey().intValue() != optOccurrenceNum) {
				continue;
			}
			SASLibraryDO metadataExportedLasrLibraryDO = entry.getValue();
			String metadataExportedLasrLibraryName = metadataExportedLasrLibraryDO.getName();
			String metadataExportedLasrLibraryContentFolderPath = metadataExportedLasrLibraryDO.getSasFolder().getContentFullPathName();
			List<TableDO> metadataExportedLasrTableDOs = metadataExportedLasrLibraryDO.getTables();

			TableDO metadataExportedLasrTableDO = null;
			String metadataExportedLasrTableName = "";
			String metadataEexportedLasrTableContentFolderPath = "";

			// After filtering there is at most one table. When it is gone from metadata, the table
			// name and folder stay empty strings.
			if ((metadataExportedLasrTableDOs != null) && (!metadataExportedLasrTableDOs.isEmpty())) {
				metadataExportedLasrTableDO = metadataExportedLasrTableDOs.get(0);
				metadataExportedLasrTableName = metadataExportedLasrTableDO.getName();
				metadataEexportedLasrTableContentFolderPath = metadataExportedLasrTableDO.getSasFolder().getContentFullPathName();
				log.debug(contextService.getCurrentUserName() + " export to LASR action will remove LASR table metadata for scenario "
						+ scenarioName + ", optimization occurrence number = " + optOccurrenceNum + ", LASR library name = "
						+ metadataExportedLasrLibraryName + ", LASR table name = " + metadataExportedLasrTableName);
			}

			// get the table name as stored in the datastore
			OptimizationJob job = optimizationJobsMap.get(optOccurrenceNum);
			// The job record supplies the stored table name and the staging library id and folder
			// passed to the stored process.
			String datastoreExportedLasrTableName = job.getLasrExportSolutionTableName();

			// Skipped only when both the metadata and the datastore lack a table name, since there
			// is nothing to name for deletion.
			if (!(StringUtil.isEmpty(metadataExportedLasrTableName) && StringUtil.isEmpty(datastoreExportedLasrTableName))) {

				// prefer the table name stored in the datastore, if one exists
				String lasrTableName = !StringUtil.isEmpty(datastoreExportedLasrTableName) ? datastoreExportedLasrTableName
						: metadataExportedLasrTableName;

				// The connection result is only logged; the stored process is called whether or
				// not the server answered.
				String lasrServerErrorMessage = testMOLasrServerConnection();

				log.debug("Deleting exported LASR solution. Connection status: " + lasrServerErrorMessage);

				// call stored process for each LASR table to be deleted - one at a time
				StoredProcessReturnValue storedProcessReturnValue = optimizationJobsStoredProcess.deleteOptimizationExportedLasrSolution(
						workspaceConnection, scenarioId, optOccurrenceNum, metadataExportedLasrLibraryDO.getMetadataId(),
						job.getLasrStagingLibraryMetadataId(), lasrTableName, metadataEexportedLasrTableContentFolderPath,
						job.getLasrStagingLibrarySasFolder().getContentFullPathName(), true, true,
						configuration.isLasrPersistenceEnabled());

				// A failed stored process is logged at debug level and not thrown, so the folder
				// cleanup below still runs.
				if (storedProcessReturnValue.isError()) {
					String errorMessage = contextService.getCurrentUserName() + " SAS code failed to remove LASR table for scenario "
							+ scenarioName + ", optimization occurrence number = " + optOccurrenceNum + ", LASR library name = "
							+ metadataExportedLasrLibraryName + ", LASR table name = " + metadataExportedLasrTableName;
					log.debug(errorMessage);
				}

				// remove the physical table from the folder if the table name is not unique in the library
				boolean allFound = !StringUtil.isEmpty(metadataExportedLasrLibraryName)
						&& !StringUtil.isEmpty(metadataExportedLasrLibraryContentFolderPath)
						&& !StringUtil.isEmpty(metadataExportedLasrTableName);
				// The folder cleanup needs the library name, library folder and table name as
				// found in metadata; a table known only from the datastore skips it.
				if (allFound) {
					if (!scenarioHelper.isTableNameUniqueInLibrary(metadataExportedLasrLibraryName,
							metadataExportedLasrLibraryContentFolderPath, metadataExportedLasrTableName)) {
						deleteExportedToLasrSolutionTableFromFolder(metadataExportedLasrTableName,
								metadataEexportedLasrTableContentFolderPath);
					}
				}
			}
		}
	}

	/**
	 * Maps each exported table name (upper-cased) to whether the LASR server currently holds it;
	 * the input maps table name to library metadata id. An empty map is returned for null or empty
	 * input, for missing configuration, or when the server info is null. A LASR or I/O failure is
	 * logged and any entries already added are returned.
	 */
	public Map<String, Boolean> getMOLasrTableAvailability(Map<String, String> exportLasrSolutionTableNamesMap) throws MOException {
		Map<String, Boolean> exportLasrSolutionTableAvailabilityMap = new HashMap<String, Boolean>();

		LASRClient lasrClient = null;
		LASRServerInfo lasrServerInfo = null;
		String errorMessage = "";

		if ((exportLasrSolutionTableNamesMap != null) && (!exportLasrSolutionTableNamesMap.isEmpty())) {

			String lasrClientHost = configuration.getLasrAnalyticServerHost();
			String lasrClientPortStr = configuration.getLasrAnalyticServerPort();

			if (!StringUtil.isEmpty(lasrClientHost) && (!lasrClientHost.equalsIgnoreCase("UNDEFINED")) && !StringUtil.isEmpty(lasrClientPortStr)
					&& (!lasrClientPortStr.equalsIgnoreCase("UNDEFINED"))) {
				int lasrClientPort = Integer.parseInt(lasrClientPortStr);

				try {

					lasrClient = new LASRClient();
					lasrClient.setHost(lasrClientHost);
					lasrClient.setPort(lasrClientPort);
					lasrServerInfo = lasrClient.getServerInfo();
					if (lasrServerInfo != null) {

						Iterator<Map.Entry<String, String>> iterator = exportLasrSolutionTableNamesMap.entrySet().iterator();
						while (iterator.hasNext()) {
							boolean tableAvailableInLasr = false;
							Map.Entry<String, String> entry = iterator.next();
							String exportedToLasrTableName = entry.getKey();
							String exportedToLasrLibraryMetadataId = entry.getValue();

							if (!StringUtil.isEmpty(exportedToLasrLibraryMetadataId)) {

								// get the LASR library's libref
								SASLibraryDO lasrLibraryDO = metadataServer.getSASLibraryWithId(exportedToLasrLibraryMetadataId, false);
								// The library's libref is the prefix that LASR table names carry.
								String serverTag = lasrLibraryDO != null ? lasrLibraryDO.getLibref() : null;

								LASRTableInfo[] lasrTableInfo = null;
								// Example: libref LASRLIB and table mo_solution_x_42 give
								// LASRLIB.mo_solution_x_42, which is compared ignoring case
								// against each name LASR reports.
								String query = serverTag + "." + exportedToLasrTableName;

								// The full table list is fetched again for every entry in the
								// input map.
								lasrTableInfo = lasrClient.getTableInfo();
								if (lasrLibraryDO != null && lasrTableInfo != null) {
									for (int i = 0; i < lasrTableInfo.length; i++) {
										// get lasr table name
										String retrievedFromLasrTableName = lasrTableInfo[i].getName();
										// There is no early exit; any matching name in the list
										// sets the flag.
										if (query.equalsIgnoreCase(retrievedFromLasrTableName)) {
											tableAvailableInLasr = true;
										}
									}
								}
							}

							// Keys are upper-cased, so two input names that differ only in case
							// share one entry, and the later one's result stands. A blank library
							// id records false.
							exportLasrSolutionTableAvailabilityMap.put(exportedToLasrTableName.toUpperCase(), Boolean.valueOf(
									tableAvailableInLasr));
						}
					}
				} catch (LASRException le) {
					// The user name here comes from WebAppContext's context service, not from the
					// injected contextService.
					if (le instanceof LASRAuthenticationException) {
						errorMessage = Messages.getInstance().getValue("Lasr.analytic.server.user.authentication.failed.fmt.txt",
								new String[] { WebAppContext.getContextService().getCurrentUserName(), lasrClientHost, lasrClientPortStr });
					} else if (le instanceof LASRAuthorizationException) {
						errorMessage = Messages.getInstance().getValue("Lasr.analytic.server.user.authorization.failed.fmt.txt",
								new String[] { WebAppContext.getContextService().getCurrentUserName(), lasrClientHost, lasrClientPortStr });
					} else if (le instanceof LASRServerOutOfMemoryException) {
						errorMessage = Messages.getInstance().getValue("Lasr.analytic.server.out.of.memory.fmt.txt",
								new String[] { lasrClientHost, lasrClientPortStr });
					} else {
						errorMessage = Messages.getInstance().getValue("Lasr.analytic.server.other.failure.fmt.txt",
								new String[] { lasrClientHost, lasrClientPortStr, le.getMessage() });
					}
					log.error(errorMessage);
				} catch (IOException ioe) {
					errorMessage = Messages.getInstance().getValue("Lasr.analytic.server.cannot.connect.fmt.txt",
							new String[] { lasrClientHost, lasrClientPortStr });
					log.error(errorMessage);
				}
			}

		}
		return exportLasrSolutionTableAvailabilityMap;
	}

	/**
	 * In progress means the scenario's latest job has an export start time and no completion time.
	 * Earlier jobs are not consulted, and a scenario with no jobs is not in progress.
	 */
	@Override
	public boolean isExportToLasrInProgress(int scenarioId) throws MOException {

		boolean inProgress = false;
		WorkspaceConnection workspaceConnection = null;

		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			OptimizationJob mostRecentOptimizationJob = dbQueryManager.getMostRecentOptimizationJobForScenarioId(
					workspaceConnection.getSQLConnection(), scenarioId);
			if ((mostRecentOptimizationJob != null) && (mostRecentOptimizationJob.getLasrExportDatetimeStarted() != null)
					&& (mostRecentOptimizationJob.getLasrExportDatetimeCompleted() == null)) {
				inProgress = true;
			}
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inProgress;
	}

	/**
	 * True as soon as any job of the scenario has both an export start and a completion time; a
	 * started but unfinished export does not count.
	 */
	@Override
	public boolean isExportedToLasr(int scenarioId) throws MOException {
		boolean exportedToLasr = false;
		WorkspaceConnection workspaceConnection = null;

		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			List<OptimizationJob> optimizationJobs = dbQueryManager.getOptimizationJobsWithScenarioId(
					workspaceConnection.getSQLConnection(), scenarioId);
			Iterator<OptimizationJob> iterator = optimizationJobs.iterator();
			while (iterator.hasNext()) {
				OptimizationJob optimizationJob = iterator.next();
				if ((optimizationJob.getLasrExportDatetimeStarted() != null) && (optimizationJob.getLasrExportDatetimeCompleted() != null)) {
					exportedToLasr = true;
					break;
				}
			}
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return exportedToLasr;
	}

	/**
	 * Does work only when LASR persistence is enabled and the staging library is not yet in its
	 * folder; otherwise it returns true. It creates the staging directory, its four
	 * subdirectories, and then the metadata library pointing at that directory. False means the
	 * directory or the library could not be created.
	 */
	@Override
	public boolean prepareLasrStagingLibrary() throws MOException {

		boolean libraryOK = true;
		WorkspaceConnection workspaceConnection = null;

		try {

			if (configuration.isLasrPersistenceEnabled()) {

				String stagingLibraryName = configuration.getLasrStagingLibraryName();
				String stagingLibraryFolder = configuration.getLasrStagingFolderPath();

				if (!metadataServer.isLibraryWithNameInFolder(stagingLibraryName, stagingLibraryFolder)) {

					// create a temporary directory for input and output files to LASR library
					workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
					// Trimmed before use, because it forms the parent path of the staging
					// directory and the path stored in the library.
					String moTempDirectory = configuration.getMOTempDirectoryPath().trim();
					String stagingDirectory = "lasr_staging";
					StoredProcessReturnValue returnValue = scenarioStoredProcess.createLasrStagingLibraryDirectory(workspaceConnection,
							moTempDirectory, stagingDirectory);

					// create a subdirectory for output tables that will be saved on LASR server as the staging LASR library
					if (returnValue.isSuccess()) {
						// The results of the four subdirectory calls below are not examined, so
						// libraryOK depends only on the top directory and the library creation.
						log.debug(contextService.getCurrentUserName() + " created LASR staging subdirectory " + stagingDirectory
								+ " under directory " + moTempDirectory);
						StringBuilder b = new StringBuilder();
						b.append(moTempDirectory);
						b.append("/");
						b.append(stagingDirectory);
						// Joined with a forward slash whatever the platform, giving
						// <temp>/lasr_staging.
						String moLasrStagingDirectory = b.toString();
						// create subdirectories
						String appendSubdirectory = "Append";
						String formatsSubdirectory = "Formats";
						String logsSubdirectory = "Logs";
						String unloadSubdirectory = "Unload";
						scenarioStoredProcess.createLasrStagingLibraryDirectory(workspaceConnection, moLasrStagingDirectory,
								appendSubdirectory);
						scenarioStoredProcess.createLasrStagingLibraryDirectory(workspaceConnection, moLasrStagingDirectory,
								formatsSubdirectory);
						scenarioStoredProcess.createLasrStagingLibraryDirectory(workspaceConnection, moLasrStagingDirectory, logsSubdirectory);
						scenarioStoredProcess.createLasrStagingLibraryDirectory(workspaceConnection, moLasrStagingDirectory, unloadSubdirectory);

						// create a library in the OMR that points to this new directory
						String delimiter = "\\/";
						// The regex escape splits on "/". Example: "/Shared Data/MO/Staging"
						// splits to "", "Shared Data", "MO", "Staging". The leading empty entry is
						// dropped, giving root folder "Shared Data" and subfolders "MO" and
						// "Staging".
						String[] tempAllStagingFolderNames = stagingLibraryFolder.split(delimiter);
						String[] allStagingFolderNames = null;
						if (tempAllStagingFolderNames.length > 0) {
							String firstChar = stagingLibraryFolder.substring(0, 1);
							if (firstChar.equals("/")) {
								allStagingFolderNames = new String[tempAllStagingFolderNames.length - 1];
								for (int i = 1; i < tempAllStagingFolderNames.length; i++) {
									allStagingFolderNames[i - 1] = tempAllStagingFolderNames[i];
								}
							} else {
								allStagingFolderNames = tempAllStagingFolderNames;
							}
							// The first path element is the root folder and the rest become
							// subfolders; a single-element path gives an empty subfolder array.
							String stagingRootFolderName = allStagingFolderNames[0];
							String[] stagingSubFolderNames = new String[allStagingFolderNames.length - 1];
							for (int i = 1; i < allStagingFolderNames.length; i++) {
								stagingSubFolderNames[i - 1] = allStagingFolderNames[i];
							}
							// A null return, not an exception, marks a library that could not be
							// created.
							SASLibraryDO stagingLibraryDO = metadataServer.createLibrary(stagingLibraryName, "", stagingRootFolderName,
									stagingSubFolderNames, moLasrStagingDirectory);
							if (stagingLibraryDO != null) {
								log.debug(contextService.getCurrentUserName() + " created LASR staging library " + stagingLibraryName
										+ " in OMR folder " + stagingLibraryFolder + " using file system directory " + moLasrStagingDirectory);
							} else {
								libraryOK = false;
								log.debug(contextService.getCurrentUserName() + " failed to create LASR staging library " + stagingLibraryName
										+ " in OMR folder " + stagingLibraryFolder + " using file system directory " + moLasrStagingDirectory);
							}
						}
					} else {
						libraryOK = false;
						log.error(contextService.getCurrentUserName() + " failed to LASR staging subdirectory " + stagingDirectory
								+ " under directory " + moTempDirectory);
					}
				}
			}
		} catch (ObjectAlreadyExistsException oaee) {
			// Only the message is kept in the MOException; the original exception is not attached.
			throw new MOException(oaee.getMessage());
		} finally {
			// The connection is borrowed only on the creation path and stays null otherwise.
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return libraryOK;
	}

	/**
	 * Delegates to the path helper.
	 */
	public boolean isPathExists(String path) throws MOException {
		return pathHelper.isPathExists(path);
	}
}
