package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.model.scenario.ArtifactDeletionByOptOccurrenceResult;
import com.ralnoro.analytics.mo.model.scenario.ArtifactDeletionByScenarioResult;
import com.ralnoro.analytics.mo.model.scenario.ArtifactDeletionByScenarioResult.DeletionRequestType;
import com.ralnoro.analytics.mo.model.scenario.ArtifactDeletionResult;
import com.ralnoro.analytics.mo.model.scenario.OlapCubeDO;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 
 * Helper methods for scenario name checks and artifact deletion checks.
 * 
 */
public class ScenarioHelper {
	// Class name.
	private static final String thisClass = ScenarioHelper.class.getName();

	// Class logger.
	private static final Logger log = Logger.getLogger(thisClass);

	// Spring injected metadata server.
	@Autowired
	private IMetadataServer metadataServer;

	// Spring injected configuration.
	@Autowired
	private Configuration configuration;
	
	// Spring injected database query manager.
	@Autowired
	private DBQueryManager dbQueryManager;

	// Spring injected context service.
	@Autowired
	private IContextService contextService;

	// Spring injected workspace connection factory.
	@Autowired
	private WorkspaceConnectionFactory workspaceConnectionFactory;
	
	/**
	 * Method to check if the user is allowed to delete the artifacts for an Optimization Job
	 * in the promoted solution, published solutions, and exported solution tables.
	 * 
	 * @param optimizationJob The Optimization Job result 
	 * @param artifactDeletionByScenarioResult The artifact deletion result.
	 * @return true if user allowed to delete artifacts for an optimization job, false otherwise.
	 */
	public boolean checkArtifactDeletionForOptimizationJobAllowed(OptimizationJob optimizationJob,
			ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult) throws MOException {
		// Starts as allowed. Any one denied artifact sets it to false and nothing sets it back, so
		// the result is the AND of every check run for the request type.
		boolean canDelete = true;
		try {
			// The same user id is used for every write-authorization query below.
			String userMetadataId = contextService.getUser().getMetadataId();
			
			// Gathers only the denied artifacts for this occurrence. It is attached to the
			// scenario result only when at least one check fails.
			ArtifactDeletionByOptOccurrenceResult artifactDeletionByOptOccurrenceResult = new ArtifactDeletionByOptOccurrenceResult();
			artifactDeletionByOptOccurrenceResult.setOptOccurrenceNum(optimizationJob.getOptOccurrenceNum());
			artifactDeletionByOptOccurrenceResult.setStarted(optimizationJob.getStarted());
			
			// The request type picks which of the three blocks below run. A full job deletion runs
			// all three, and each narrower type runs exactly one.
			DeletionRequestType deletionRequestType = artifactDeletionByScenarioResult.getDeletionRequestType();

			if ( (deletionRequestType == DeletionRequestType.DELETE_OPTIMIZATION_JOB_REQUEST) || 
				 (deletionRequestType == DeletionRequestType.DELETE_PUBLISHED_SOLUTION_REQUEST) ) {
	
				String publishLibraryMetadataId = optimizationJob.getPublishLibraryMetadataId();
				SASLibraryDO publishLibraryDO = this.metadataServer.getSASLibraryWithId(publishLibraryMetadataId, false); 
				
				// A published library that is empty-id or no longer found in metadata is skipped
				// rather than counted as a denial.
				if((!StringUtil.isEmpty(publishLibraryMetadataId)) && (publishLibraryDO != null)) {
					if (!this.metadataServer.isUserAuthorizedForWriteSASLibrary(userMetadataId, publishLibraryMetadataId)) {
						ArtifactDeletionResult publishedLibraryDeletionResult = new ArtifactDeletionResult(ArtifactDeletionResult.NO_EDIT_PERMISSION_CODE, optimizationJob.getPublishLibraryName(), false);
						artifactDeletionByOptOccurrenceResult.setPublishedLibraryDeletionResult(publishedLibraryDeletionResult);
						canDelete = false;
					}
				}
	
				String publishOlapCubeMetadataId = optimizationJob.getPublishOlapCubeMetadataId();
				OlapCubeDO olapCubeDO = this.metadataServer.getOlapCubeWithId(publishOlapCubeMetadataId); 
				
				// A missing or unknown published cube is skipped, the same as the library above.
				if((!StringUtil.isEmpty(publishOlapCubeMetadataId)) && (olapCubeDO != null)) {
					if (!this.metadataServer.isUserAuthorizedForWriteCube(userMetadataId, publishOlapCubeMetadataId)) {
						ArtifactDeletionResult publishedCubeDeletionResult = new ArtifactDeletionResult(ArtifactDeletionResult.NO_EDIT_PERMISSION_CODE, optimizationJob.getPublishOlapCubeName(), false);
						artifactDeletionByOptOccurrenceResult.setPublishedCubeDeletionResult(publishedCubeDeletionResult);
						canDelete = false;
					}
				}

				// Table checks need only the library to exist. They run even when the library
				// itself was already denied, so every blocking table gets listed.
				if (publishLibraryDO != null) {
					List<TableDO> tables = publishLibraryDO.getTables();
					if (tables != null) {
						// Holds denied tables only. The loop does not stop at the first denial, so
						// the caller sees the full list.
						List<ArtifactDeletionResult> publishedTableArtifactDeletionResultList = new ArrayList<ArtifactDeletionResult>();
						for(int i=0; i < tables.size(); i++){
							TableDO table = tables.get(i);
							String tableMetadataId = table.getMetadataId();
							String tableName = table.getName();
							if (!this.metadataServer.isUserAuthorizedForWritePhysicalTable(userMetadataId, tableMetadataId)) {
								ArtifactDeletionResult publishedTableDeletionResult = new ArtifactDeletionResult(ArtifactDeletionResult.NO_EDIT_PERMISSION_CODE, tableName, false);
								publishedTableArtifactDeletionResultList.add(publishedTableDeletionResult);
								canDelete = false;
							}
						}
						// Left unset when every table is writable, so an empty list is never
						// stored on the result.
						if (!publishedTableArtifactDeletionResultList.isEmpty() ) {
							artifactDeletionByOptOccurrenceResult.setPublishedTableDeletionResultList(publishedTableArtifactDeletionResultList);
						}
					}
				}

			}
			
			if ( (deletionRequestType == DeletionRequestType.DELETE_OPTIMIZATION_JOB_REQUEST) || 
				 (deletionRequestType == DeletionRequestType.DELETE_PROMOTED_SOLUTION_REQUEST) ) {

				String promoteSolutionDatasetName = optimizationJob.getPromoteSolutionDatasetName();
				// The promoted table is looked up in the library and folder named in the
				// configuration, not in a location recorded on the job.
				SASLibraryDO promotedLibraryDO = this.metadataServer.getSASLibraryWithNameInFolder(configuration.getPromotedSolutionLibraryName(), configuration.getPromotedSolutionFolderName(), false);
				TableDO promoteTableDO = (promotedLibraryDO != null) ? this.metadataServer.getPhysicalTableWithNameInLibrary(promoteSolutionDatasetName, promotedLibraryDO.getMetadataId()) : null;
				
				if((!StringUtil.isEmpty(promoteSolutionDatasetName)) && (promoteTableDO != null)) {
					// Authorization for the promoted table is checked by dataset name, not by
					// metadata id.
					if (!this.metadataServer.isUserAuthorizedForWritePhysicalTableByName(userMetadataId, promoteSolutionDatasetName)) {
						ArtifactDeletionResult promotedSolutionDeletionResult = new ArtifactDeletionResult(ArtifactDeletionResult.NO_EDIT_PERMISSION_CODE, optimizationJob.getPromoteSolutionDatasetName(), false);
						artifactDeletionByOptOccurrenceResult.setPromotedSolutionDeletionResult(promotedSolutionDeletionResult);
						canDelete = false;
					}
				}
			}

			if ( (deletionRequestType == DeletionRequestType.DELETE_OPTIMIZATION_JOB_REQUEST) || 
				 (deletionRequestType == DeletionRequestType.DELETE_EXPORTED_TO_LASR_SOLUTION_REQUEST) ) {

				String exportedToLasrSolutionDatasetName = optimizationJob.getLasrExportSolutionTableName();
				Folder exportedToLasrSolutionFolder = optimizationJob.getLasrExportSolutionTableSasFolder();				
				
				// The lookup below is keyed by the folder path, so a null folder or empty path
				// skips the exported table entirely.
				if((!StringUtil.isEmpty(exportedToLasrSolutionDatasetName)) && 
				   (exportedToLasrSolutionFolder != null) && 
				   (!StringUtil.isEmpty(exportedToLasrSolutionFolder.getContentFullPathName()))) {

					TableDO exportedToLasrTableDO = this.metadataServer.getPhysicalTableWithNameInFolder(exportedToLasrSolutionDatasetName, exportedToLasrSolutionFolder.getContentFullPathName());
					
					if((!StringUtil.isEmpty(exportedToLasrSolutionDatasetName)) && (exportedToLasrTableDO != null)) {
						// The exported table is also authorized by name, like the promoted table.
						if (!this.metadataServer.isUserAuthorizedForWritePhysicalTableByName(userMetadataId, exportedToLasrSolutionDatasetName)) {
							ArtifactDeletionResult exportedToLasrSolutionDeletionResult = new ArtifactDeletionResult(ArtifactDeletionResult.NO_EDIT_PERMISSION_CODE, optimizationJob.getLasrExportSolutionTableName(), false);
							artifactDeletionByOptOccurrenceResult.setExportedToLasrTableDeletionResult(exportedToLasrSolutionDeletionResult);
							canDelete = false;
						}
					}
				}
			}
			
			// Occurrences with nothing denied are not added, so the scenario result lists only
			// occurrences that block deletion.
			if (!canDelete) {
				artifactDeletionByScenarioResult.addArtifactDeletionByOptOccurrenceResults(artifactDeletionByOptOccurrenceResult);
			}
		} catch (RemoteException e) {
			// Only the message text is carried into the MOException.
			throw new MOException(e.getMessage());
		}
		return canDelete;
	}

	/**
	 * Method to check if the name of the library provided is unique in the 
	 * specified library content folder.
	 * 
	 * @param libraryName The new name to check.
	 * @param libraryContentFolderPath The full pathname of the content folder in SAS.
	 * @return true if the library name unique in the library content folder, false if it is not. 
	 */
	public boolean isLibraryNameUniqueInFolder(String libraryName, String libraryContentFolderPath) throws MOException {
		boolean unique = true;
		// An empty folder path skips the metadata lookup, so the name is reported as unique.
		if ( (!StringUtil.isEmpty(libraryContentFolderPath)) && (metadataServer.isLibraryWithNameInFolder(libraryName, libraryContentFolderPath)) ) {
			unique = false;
		}		
		return unique;
	}

	/**
	 * Method to check if the name of the table provided is unique in the 
	 * specified table content folder.
	 * 
	 * @param tableName The new name to check.
	 * @param tableContentFolderPath The full pathname of the content folder in SAS.
	 * @return true if the table name unique in the table content folder, false if it is not. 
	 */
	public boolean isTableNameUniqueInFolder(String tableName, String tableContentFolderPath) throws MOException {
		boolean unique = true;
		// An empty folder path skips the metadata lookup, so the name is reported as unique.
		if ( (!StringUtil.isEmpty(tableContentFolderPath)) && (metadataServer.isTableWithNameInFolder(tableName, tableContentFolderPath)) ) {
			unique = false;
		}
		return unique;
	}

	/**
	 * Method to check if the name of the table provided is unique within the
	 * specified library.
	 * 
	 * @param libraryName
	 *            The library name to check inside.
	 * @param libraryContentFolderPath
	 *            The full pathname of the content folder in SAS.
	 * @param tableName
	 *            The new table name to check.
	 * @return true if the table name provided is unique, false if not.
	 */
	public boolean isTableNameUniqueInLibrary(String libraryName, String libraryContentFolderPath, String tableName)
			throws MOException {
		boolean unique = true;
		// Without a folder path the library is not looked up and the name counts as unique. The
		// same happens when no library is found.
		if (!StringUtil.isEmpty(libraryContentFolderPath)) {
			SASLibraryDO sasLibraryDO = this.metadataServer.getSASLibraryWithNameInFolder(libraryName,
					libraryContentFolderPath, true);

			if (sasLibraryDO != null) {
				List<TableDO> tables = sasLibraryDO.getTables();
				// Stops at the first clash, because one match is enough to make the name
				// non-unique.
				for (int i = 0; i < tables.size(); i++) {
					TableDO tableDO = tables.get(i);
					String libraryTableName = tableDO.getName();
					// The match ignores case and surrounding spaces, so "Sales " clashes with
					// "sales". An empty tableName never matches and so counts as unique.
					if ((!StringUtil.isEmpty(tableName)) && (libraryTableName.trim().equalsIgnoreCase(tableName.trim()))) {
						unique = false;
						break;
					}
				}
			}
		}
		return unique;
	}

	/**
	 * Method to check if a scenario with the name provided exists in the
	 * folder (metadata check).
	 * 
	 * @param name
	 *            The name to check.
	 * @param inputDataId
	 *            The input data id.
	 * @param folder
	 *            Scenarios are stored in the scenario folder.
	 * @return true if the scenario name is unique in the folder,
	 *         false if it is not.
	 */
	public boolean isScenarioNameUnique(String name, int inputDataId, Folder folder) throws MOException {
		// Only the public-object name check below changes this value.
		boolean nameUnique = true;
		WorkspaceConnection workspaceConnection = null;
		try {
			// Check for an existing scenario with the same name on
			// the metadata server.
			workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
			this.contextService.getUser().getUserId();
			nameUnique = nameUnique && this.metadataServer.validateScenarioPublicObjectNameUniqueInFolder(name, folder);
			this.metadataServer.isScenarioWithNameInFolder(name, folder.getContentFullPathName());

		} catch (RemoteException e) {
			throw new MOException(e.getMessage());
		} finally {
			this.workspaceConnectionFactory.close(workspaceConnection);
		}
		return nameUnique;
	}

}
