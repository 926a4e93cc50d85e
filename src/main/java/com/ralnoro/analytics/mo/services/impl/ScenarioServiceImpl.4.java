package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.ObjectAlreadyExistsException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.scenario.OlapCubeDO;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.PublishSolutionRequest;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.ILockingHelper;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.IScenarioService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.OptimizationJobsStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.List;

import org.apache.log4j.Logger;

public class ScenarioServiceImpl  implements IScenarioService, SessionAware {
	private static final Logger log = Logger.getLogger(thisClass);

	private IMetadataServer metadataServer;
	private ScenarioStoredProcess scenarioStoredProcess;
	private OptimizationJobsStoredProcess optimizationJobsStoredProcess;
	private WorkspaceConnectionFactory workspaceConnectionFactory;
	private ILockingService lockingService;
	private ILockingHelper lockingHelper;
	private ScenarioHelper scenarioHelper;
	private AuthorizationHelper authorizationHelper;
	private IContextService contextService = null;

	@Override
	public void publishSolution(PublishSolutionRequest publishSolutionRequest, String moLockKey, boolean rmbAction) throws MOException {
		
		WorkspaceConnection workspaceConnection = null;
		LockingRequest request = null;
		StoredProcessReturnValue returnValue = null;
		String scenarioName= "";
		User user = null;
		String sessionId = "";

		// Get values from the PublishSolutionRequest object
		int scenarioId = publishSolutionRequest.getScenarioId();
		String libraryName  = publishSolutionRequest.getLibraryName();
		String libraryDescription  = publishSolutionRequest.getLibraryDescription();
		boolean createOlapCube = publishSolutionRequest.isCreateOlapCube();		
		String olapCubeName = publishSolutionRequest.getOlapCubeName();
		String olapCubeDescription = publishSolutionRequest.getOlapCubeDescription();
		String publishContentFolderPath = publishSolutionRequest.getPublicObjectFolder().getContentFullPathName();
		boolean overwriteExistingSolution = publishSolutionRequest.isOverwriteExistingSolution();
		boolean overwriteExistingCube = publishSolutionRequest.isOverwriteExistingCube();

		try {
				
		    // Check authorization before executing
		    if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, publishSolutionRequest.getScenarioId(), "publish scenario denied because user does not have Edit permission")) {
	            throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.publish.txt"));         
	        }
		    
		    // We will need some values from the context service.
		    user = contextService.getUser();
		    sessionId = contextService.getSessionId(); 		    

			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();  

			Connection sqlConnection = workspaceConnection.getSQLConnection();
			scenarioName  = WebAppContext.getDbQueryManager().getScenarioName(sqlConnection, scenarioId);
									

            // Get an object lock on the scenario prior to publishing
            request = new LockingRequest(LockingRequest.RequestType.LOCK, 
                                         LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
                                         LockingRequest.RequestReason.LOCK_FOR_EDIT, 
                                         sessionId, 
                                         user, 
                                         moLockKey, 
                                         rmbAction); 
            request.addRequestItem(user.getUserId(), MOLockImpl.ObjectType.SCENARIO, scenarioId);                     
            // The lock is requested only after the authorization check and the scenario-name
            // lookup, so a denied user never creates a lock entry; the finally block releases it
            // whenever the request object was built.
            LockingResult result = lockingService.lock(request);
            // Now use our locking helper to interpret what the results of the locking request mean, and throw the appropriate exception message
            // if in fact the lock was not able to be retrieved - because this scenario is lockedStatus.
            String exceptionMessage = lockingHelper.interpretLockResult(request,
                                                                  result,
                                                                  scenarioId,
                                                                  LockStatus.LOCKED_FOR_EDIT,
                                                                  moLockKey,
                                                                  rmbAction,
                                                                  "publish scenario",
                                                                  "Locking.scenario.locked.for.deletion.txt",
                                                                  "Locking.scenario.cannot.be.published.because.locked.fmt.txt",
                                                                  "Locking.scenario.cannot.be.published.because.lockedByYou.fmt.txt",
                                                                  "Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt");
            // An empty message means the lock was granted, or was already held in a way the helper
            // accepts for this moLockKey and rmbAction; any other text is a user-facing reason the
            // publish must stop.
            if (!StringUtil.isEmpty(exceptionMessage)) {
            	throw new MOException(exceptionMessage);
            } 
            						
	            
			log.debug(contextService.getCurrentUserName() + " publish scenario " + scenarioName +  
					  " with library name = " + libraryName + " in folder = " + publishContentFolderPath);
							

			// All four existence checks run before anything is deleted, so a refusal further down
			// leaves the existing library, tables and cubes untouched.
			boolean libraryWithNameInFolder = !scenarioHelper.isLibraryNameUniqueInFolder(publishSolutionRequest.getLibraryName(), publishSolutionRequest.getPublicObjectFolder().getContentFullPathName());
			boolean tablesWithNameInFolder = isOneOrMoreOptimizationSolutionTablesExistInFolder(publishSolutionRequest);
			boolean cubeWithNameInFolder = !isOlapCubeNameUniqueInFolder(publishSolutionRequest);
			boolean cubeWithNameInSchema = !isOlapCubeNameUniqueInSchema(publishSolutionRequest);

				
			// Only overwrite solution if user explicitly allows it
			if (libraryWithNameInFolder && !overwriteExistingSolution) {
				String errorMessage = Messages.getInstance().getValue("LIBRARY_ALREADY_EXISTS_IN_FOLDER_fmt_txt",
								                                              new String[] { libraryName, publishContentFolderPath });
				throw new ObjectAlreadyExistsException(errorMessage);		
			}
		 
			// Only overwrite tables if user explicitly allows it			
			if (tablesWithNameInFolder && !overwriteExistingSolution) {
				String errorMessage = Messages.getInstance().getValue("TABLES_ALREADY_EXIST_fmt_txt", new String[] { publishContentFolderPath });		
				throw new ObjectAlreadyExistsException(errorMessage);
			}

			// Only overwrite existing cube if user explicitly allows it
			if(cubeWithNameInSchema && !overwriteExistingCube) {
				String errorMessage = Messages.getInstance().getValue("OLAP_CUBE_NAME_ALREADY_EXISTS_IN_SCHEMA_fmt_txt", new String[] { olapCubeName });
		        throw new ObjectAlreadyExistsException(errorMessage);
		    }	
	
			// Only overwrite existing cube if user explicitly allows it
			if(cubeWithNameInFolder && !overwriteExistingCube) {
				String errorMessage = Messages.getInstance().getValue("OLAP_CUBE_NAME_ALREADY_EXISTS_IN_FOLDER_fmt_txt",
								                                              new String[] { olapCubeName, publishContentFolderPath });
				throw new ObjectAlreadyExistsException(errorMessage);
			}

			
			// If overwriteExistingSolution == true then delete any solution tables that exist in the publish library folder.
		    if (overwriteExistingSolution) {	
		    	
		    	// If publish library exists in folder then delete the published solution of the optimization job using this library.
		    	if (libraryWithNameInFolder) {
		    		SASLibraryDO sasLibraryDO = metadataServer.getSASLibraryWithNameInFolder(libraryName, publishContentFolderPath);
		    		// A library found by the uniqueness check may still come back null here; in
		    		// that case nothing is deleted and the publish continues over it.
		    		if (sasLibraryDO!=null) {
		    		  OptimizationJob optimizationJob = WebAppContext.getDbQueryManager().getOptimizationJobWithPublishLibraryMetadataId(workspaceConnection.getSQLConnection(), 
																																	sasLibraryDO.getMetadataId());
		    		  // A library that no optimization job points to is left in place, so
		    		  // createLibrary below runs with that name still present in the folder.
		    		  if (optimizationJob!=null) {
						  String overwriteScenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(), optimizationJob.getScenarioId());	 
				  	      log.debug(contextService.getCurrentUserName() + " publish action will overwrite solution for scenario " + overwriteScenarioName + ", optimization occurrence number = " + optimizationJob.getOptOccurrenceNum());
						  returnValue = optimizationJobsStoredProcess.deleteOptimizationPublishedSolution(workspaceConnection, optimizationJob.getScenarioId(), optimizationJob.getOptOccurrenceNum(), true);		    			      
		    		  }
		    		}
		    	} else if (tablesWithNameInFolder) {
		    		List <SASLibraryDO> sasLibraryDOList = metadataServer.getSASLibrariesInFolder(publishContentFolderPath, false);
		    		if (sasLibraryDOList!=null) {		    		  
		    			// This loop only writes debug messages naming which scenario's tables will
		    			// go; the actual removal happens once after the loop.
		    			for(int i = 0; i < sasLibraryDOList.size(); i++) {				   					
		    				SASLibraryDO sasLibraryDO = sasLibraryDOList.get(i);		
		    				if (sasLibraryDO!=null) {
		    					OptimizationJob optimizationJob = WebAppContext.getDbQueryManager().getOptimizationJobWithPublishLibraryMetadataId(workspaceConnection.getSQLConnection(), 
																																			sasLibraryDO.getMetadataId());
		    					if (optimizationJob!=null) {
		    						String overwriteScenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(), optimizationJob.getScenarioId());	 
							  	    log.debug(contextService.getCurrentUserName() + " publish action will remove metadata tables for scenario " + overwriteScenarioName + ", optimization occurrence number = " + optimizationJob.getOptOccurrenceNum() + ", publish library name = " + sasLibraryDO.getName());
		    					} else {
		    						log.debug(contextService.getCurrentUserName() + " publish action will remove metadata tables for unknown entity with library name = " + sasLibraryDO.getName());
		    					}
		    				}
		    			}		    		
		    		}		    		
 		    		// Runs even when the folder listing came back null, since table existence was
 		    		// already established by the earlier check.
 		    		deleteOptimizationSolutionTablesExistInFolder(publishSolutionRequest);

		    	}
		    }
		   
			// If overwriteExistingCube == true and cubeWithNameInSchema == true then delete the existing cube in the schema.
			// If overwriteExistingCube == true and cubeWithNameInFolder == true then delete the cube in the folder.
			if (createOlapCube && overwriteExistingCube) {
   			  OlapCubeDO olapCubeDO = null;
			  // If the name exists in both the schema and the folder, only the schema cube is
			  // looked up and deleted.
			  if (cubeWithNameInSchema) {
				 olapCubeDO = metadataServer.getOlapCubeWithNameInSchema(olapCubeName);							 
			  } else if (cubeWithNameInFolder) {
				 olapCubeDO = metadataServer.getOlapCubeWithNameInFolder(olapCubeName, publishContentFolderPath);
			  }
			  if (olapCubeDO!=null) {
				  OptimizationJob optimizationJob = WebAppContext.getDbQueryManager().getOptimizationJobWithOlapCubeMetadataId(workspaceConnection.getSQLConnection(), 
																																olapCubeDO.getMetadataId());
				  // A cube not tied to any optimization job is not deleted, and the stored process
				  // below is left to handle the name clash.
				  if (optimizationJob!=null) {
					  String overwriteScenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(), optimizationJob.getScenarioId());
				  	  log.debug(contextService.getCurrentUserName() + " publish action will overwrite olap cube for scenario " + overwriteScenarioName + ", optimization occurrence number = " + optimizationJob.getOptOccurrenceNum());
					  returnValue = optimizationJobsStoredProcess.deleteOptimizationOlapCube(workspaceConnection, optimizationJob.getScenarioId(), optimizationJob.getOptOccurrenceNum());
				  }
			  }
		    } 
								 			  

	         // We will need to call the scenarioStoredProcess.publishSolution(...) stored process, but first 
	         // we want to set up a physical directory for the SAS library to which the optimization tables will be published.
	         returnValue = scenarioStoredProcess.createPublishDirectory(workspaceConnection, scenarioId, libraryName);
	      
	         // Create the SAS library in the publish folder, pointing at the physical directory created above.
		     String[] subFolderNames = new String[0];
		     // The library's physical location is taken from the "path" value returned by
		     // createPublishDirectory, so that call must succeed before the metadata library is
		     // created.
		     String directoryPath = returnValue.getValue("path");	
		     				     		          		  
		     // No subfolders are requested, so the library is placed directly in the publish
		     // folder.
		     SASLibraryDO publishLibraryMetadata = metadataServer.createLibrary(libraryName, libraryDescription, publishContentFolderPath, subFolderNames, directoryPath);

		     // Publish the solution tables to the new SAS library.
	         returnValue = scenarioStoredProcess.publishSolution(workspaceConnection, publishLibraryMetadata.getMetadataId(), scenarioId, publishContentFolderPath, createOlapCube, olapCubeName, olapCubeDescription);
		
	         // Set the metadata permissions on the library and cube.
	         Scenario scenario = WebAppContext.getDbQueryManager().getScenario(sqlConnection, scenarioId);
  			 // The job is looked up by the scenario's current occurrence number, so permissions
  			 // are applied to the artifacts the publish just recorded for that occurrence.
  			 OptimizationJob optimizationJob = WebAppContext.getDbQueryManager().getOptimizationJobWithScenarioIdOccurrenceNum(sqlConnection, scenarioId, scenario.getOptOccurrenceNum());	 
	         
	         metadataServer.updateScenarioAssociatedPublishArtifactPermissions(scenario,
	        		                                                           optimizationJob.getPublishLibraryMetadataId(), 
	        		                                                           optimizationJob.getPublishOlapCubeMetadataId());
	        		                          
		     // No cube is created when the solution dataset does not exist.
		     if (createOlapCube) {
	        	// This exception is thrown after the library and its permissions are already in
	        	// place, so the published library stays behind even though the cube was not
	        	// created.
	        	if ((returnValue.isSolutionDatasetNotExist())) {
	               String message  = Messages.getInstance().getValue("OLAP_CUBE_NOT_CREATED_PROMOTE_SOLUTION_DATASET_DOES_NOT_EXIST_txt");
	               throw new MOException(message);
	            } 
		     }        
	        	
		} catch(ObjectAlreadyExistsException e) {
			
			// ObjectAlreadyExistsException is rewrapped as a plain MOException, keeping the
			// message when there is one; other MOExceptions pass through untouched.
			if (e.getMessage() != null)
				throw new MOException(e.getMessage());
			else 
				throw new MOException();
			
		}catch (RemoteException e) {
			throw new MOException(e.getMessage());
		} finally {
	 	  			
		  // request is non-null only once locking was attempted, so a failure during the
		  // authorization check or the name lookup skips unlock. Unlock is also attempted when the
		  // lock was refused.
		  if (request!=null) {
		      lockingService.unlock(request);
		  }
		  			  
		  // Runs on every path, including when no pooled connection was ever obtained and
		  // workspaceConnection is still null.
		  workspaceConnectionFactory.close(workspaceConnection);
					
		}
	}  
	
	/**
	 * Checks edit permission, validates the scenario path length, locks the scenario, then asks
	 * the stored process to generate a batch program using LIBNAME statements for the input data's
	 * campaign, customer and history libraries.
	 */
	@Override
	public void createBatchProgram(int scenarioId, String moLockKey, boolean rmbAction) throws MOException {

		WorkspaceConnection workspaceConnection = null;
		LockingRequest request = null;
		User currentUser = null;
		String sessionId = "";
		
		try {
			// Check authorization before executing
		    if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId, "create batch program denied because user does not have Edit permission")) {
	            throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.create.batch.txt"));         
	        }
						
			// The connection is taken before locking because the name and path-length checks below
			// need it; the finally block returns it to the pool whatever the outcome.
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			// We will need some information about the scenario before calling the service
	         currentUser = contextService.getUser(); 
	         sessionId = contextService.getSessionId(); 		    
			
			// Validate scenario name against the context pathName
			String scenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(), scenarioId);
			
			// Get the inputData id of the scenario and check the scenario pathname length
			int inputDataId = WebAppContext.getDbQueryManager().getInputDataIdUsingScenarioId(workspaceConnection.getSQLConnection(), scenarioId);
			// Path length is validated before the lock is requested, so an over-long pathname
			// fails without ever touching the locking service.
			StoredProcessReturnValue returnValue = scenarioStoredProcess.validateScenarioPathname(workspaceConnection, scenarioName, inputDataId, currentUser.getUserId(), true);
			if (returnValue.isMaxPathnameLengthExceeded()) {
				// The enforced limit and the offending pathname are cast to String and become the
				// second and third arguments of the message, after the scenario name.
				String enforcedLength = (String) returnValue.getMaxPathnameLengthEnforced();
				String longPathname = (String) returnValue.getPathnameExceedingMaxLength();							
				String exceptionMessage = Messages.getInstance().getValue("SCENARIO_PATHNAME_EXCEEDS_MAX_LENGTH_BATCH_fmt_txt", new String[] {scenarioName, enforcedLength, longPathname });
				throw new MOException(exceptionMessage); 			
			}
		
			// We now want to obtain an object lock for the scenario.
		    request = new LockingRequest(LockingRequest.RequestType.LOCK, 
                                         LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
                                         LockingRequest.RequestReason.LOCK_FOR_EDIT, 
                                         sessionId, 
                                         currentUser, 
                                         moLockKey, 
                                         rmbAction); 
		    // The lock item is keyed by the current user's id, the SCENARIO object type and the
		    // scenario id, the same shape as the publish lock.
		    request.addRequestItem(currentUser.getUserId(), MOLockImpl.ObjectType.SCENARIO, scenarioId);                     
		    LockingResult result = lockingService.lock(request);
		    // Now use our locking helper to interpret what the results of the locking request mean, and throw the appropriate exception message
		    // if in fact the lock was not able to be retrieved - because this scenario is lockedStatus.
		    String exceptionMessage = lockingHelper.interpretLockResult(request,
                                                                  		result,
                                                                  		scenarioId,
                                                                  		LockStatus.LOCKED_FOR_EDIT,
                                                                  		moLockKey,
                                                                  		rmbAction,
                                                                  		"create batch program",
                                                                  		"Locking.scenario.locked.for.deletion.txt",
                                                                  		"Locking.scenario.cannot.create.batch.because.locked.fmt.txt",
                                                                  		"Locking.scenario.cannot.create.batch.because.lockedByYou.fmt.txt",
                                                                  		"Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt");
		    if (!StringUtil.isEmpty(exceptionMessage)) {
		      	throw new MOException(exceptionMessage);
		    } 
			
				
			// Determine the LIBNAME statements for the campaign, customer and history input libraries
			// of the inputData object associated with this scenario.
			InputDataConcise inputDataConcise = WebAppContext.getDbQueryManager().getInputDataConcise(workspaceConnection.getSQLConnection(), inputDataId);
			// Each input library is turned into its own LIBNAME statement from its metadata id,
			// and the three are passed separately to the batch program.
			String campaignLibnameStmt = metadataServer.getLibnameStatementForLibraryMetadataId(inputDataConcise.getCampaignLibraryMetadataId());
			String customerLibnameStmt = metadataServer.getLibnameStatementForLibraryMetadataId(inputDataConcise.getCustomerLibraryMetadataId());
			String historyLibnameStmt = metadataServer.getLibnameStatementForLibraryMetadataId(inputDataConcise.getHistoryLibraryMetadataId());
												
			// Call the stored process to create the batch program.			
			scenarioStoredProcess.createBatchProgram(workspaceConnection, scenarioId, campaignLibnameStmt, customerLibnameStmt, historyLibnameStmt);			
		} 
		catch(RemoteException e) {
			log.error(e.getMessage());
			// Any RemoteException is reported with the same cluster-id message whatever its cause;
			// the original text goes only to the error log.
			String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt",ClusterUtil.getClusterID());
			throw new MOException(errorMessage);				    
		}
		finally {		    
			
            // As with publishing, unlock runs only if the lock request was built, meaning a
            // failure in the authorization or path checks leaves no lock to release.
            if (request!=null) {
      	      lockingService.unlock(request);
            }					
			//Now close the workspace connection which returns it to the pool
			workspaceConnectionFactory.close(workspaceConnection);	
		}	
	}
}
