package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.db.IInputDataDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.model.NameValidationResult;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataValidation;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.locking.LockResultItem;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.InputDataSchedule;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValueDO;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IInputDataService;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.report.AttachmentsHelper;
import com.ralnoro.analytics.mo.storedprocess.InputDataStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.synchronization.CICriticalSection;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.svcs.comments.client.Comment;
import com.ralnoro.svcs.comments.client.CommentAdminServiceInterface;
import com.ralnoro.svcs.comments.client.CommentServiceInterface;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class InputDataServiceImpl implements IInputDataService, SessionAware {

	private static final String thisClass = InputDataServiceImpl.class.getName();
	private static final Logger log = Logger.getLogger(thisClass);
    
    @Autowired
    private LibraryHelper libraryHelper;

	private IMetadataServer metadataServer;
	private IInputDataDB inputDataDB;
	private DBQueryManager dbQueryManager;
	private InputDataStoredProcess inputDataStoredProcess;
	private WorkspaceConnectionFactory workspaceConnectionFactory;
	private SchedulerServiceUtil schedulerServiceUtil;
	private InputDataServiceUtil inputDataServiceUtil;
	private NameValidator nameValidator;
	private CommentServiceInterface commentService;
	private CommentAdminServiceInterface commentAdminService;

	private ILockingService lockingService;
    
    private AuthorizationHelper authorizationHelper;
    
	@Override
	public void updateOptimizationGroupDescription(int inputDataId, String newDescription) throws MOException {

		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			String name = dbQueryManager.getInputDataName(sqlConnection, inputDataId);
			// Falls back to nothing: a failed user lookup throws, so 0 is never passed on.
			int currentUser = 0;
			try {
				currentUser = WebAppContext.getContextService().getUser().getUserId();
			}
			catch (RemoteException e) {
				log.error(e.getMessage());
				String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
				throw new MOException(errorMessage);
			}
			// The current name is looked up and passed back unchanged, so only the description
			// changes.
			inputDataStoredProcess.renameInputData(workspaceConnection, inputDataId, currentUser, name, newDescription);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.services.IInputDataService#deleteInputData(int[], java.lang.String)
	 */
	@Override
	public StoredProcessReturnValueDO deleteInputData( int[] inputDataIds,
                                                       String moLockKey ) throws MOException {
		StoredProcessReturnValueDO returnValueDO = null;
		WorkspaceConnection workspaceConnection = null;
        LockingRequest lockingRequest = null;
        LockingResult lockingResult = null;
        // Passed into both the lock request and the result interpretation so lock conflicts are
        // reported with the right-mouse-button action message.
        boolean rmbAction = true;
		try {
            User user = WebAppContext.getContextService().getUser();
            String sessionId = WebAppContext.getContextService().getSessionId();
    
            lockingRequest = new LockingRequest( LockingRequest.RequestType.LOCK,
                                                 LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
                                                 LockingRequest.RequestReason.LOCK_FOR_DELETION,
                                                 sessionId,
                                                 user,
                                                 moLockKey,
                                                 rmbAction );
      
            // All ids go into one ALL_OR_NONE request, so either every input data is locked for
            // deletion or none is.
            for( int i = 0; i < inputDataIds.length; i++ ) {
                lockingRequest.addRequestItem( user.getUserId(), 
                                               MOLockImpl.ObjectType.INPUT_DATA, 
                                               inputDataIds[i] );
            }
    
            lockingResult = lockingService.lock( lockingRequest ); 
            
            // Any id whose lock result produces a message aborts the whole delete before any data
            // is touched; the finally block still unlocks the request.
            for( int i = 0; i < inputDataIds.length; i++ ) {
                String exceptionMessage = interpretLockResult( lockingRequest, 
                                                               lockingResult, 
                                                               inputDataIds[i],
                                                               LockStatus.LOCKED_FOR_DELETION, 
                                                               moLockKey, 
                                                               rmbAction,
                                                               "delete input data",
                													  "Locking.inputData.locked.for.deletion.txt",
                													  "Locking.inputData.cannot.be.deleted.because.locked.fmt.txt",
                													  "Locking.inputData.cannot.be.deleted.because.lockedByYou.fmt.txt",
                													  "Locking.inputData.cannot.execute.rmb.action.because.locked.fmt.txt");
                if( !StringUtil.isEmpty(exceptionMessage) ) {
                    throw new MOException( exceptionMessage );
                }
            }
            
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			// Throws if any id still has scenarios, before any schedule, metadata or data is
			// removed, so a blocked id prevents deletion of all ids in the batch.
			checkScenarios(workspaceConnection, inputDataIds);
			// Deletion is per id and not transactional: if a later id fails, earlier ids stay
			// deleted.
			for (int i = 0; i < inputDataIds.length; i++) {

    				InputData inputData = getInputData(inputDataIds[i]);
    				
    				if (inputData.isScheduled()) {
    					log.debug("Removing schedule for InputData '" + inputData.getName() + "' jobFLowID == " + inputData.getJobFlowId());
    					// The scheduler job is removed before the metadata object so a scheduled
    					// refresh cannot run against deleted data.
    					schedulerServiceUtil.deleteJob(inputData.getJobFlowId());
    					removeDateTimeSentToScheduler(inputData.getId());
    				}
    				
    				// delete the input data object from the metadata server
    				metadataServer.deleteInputDataPublicObject(inputData);
    				
    				// Delete the input data records from workspace datastore, one id at a time
    				int[] tempInputDataIds = { inputDataIds[i] };
    				StoredProcessReturnValue returnValue = inputDataStoredProcess.deleteInputData(workspaceConnection, tempInputDataIds);
    				// Overwritten on every pass, so only the last id's stored-process result is
    				// returned; null when the id array is empty.
    				returnValueDO = createStoredProcessReturnValueDO(returnValue);
    				
                    // Delete comments
    				List<Comment> comments = commentService.find(152000L, "inputData" + inputData.getId());
    				// Comment and attachment cleanup failures are only logged at debug level and
    				// never stop the delete.
    				for (Comment comment : comments) {
    					try {
    						commentAdminService.delete(comment.getId(), true);
    					} catch (Exception e) {
    						log.debug(e.getMessage(), e);
    					}
    				}
    				
                    // Delete attachments
    				try {
                           new AttachmentsHelper().deleteInputDataAttachment(inputData, inputData.getAttachmentID());
    				} catch (Exception e) {
    					log.debug(e.getMessage(), e);
    				}
    				// Fired only after all cleanup for this id has been attempted.
    				MOJMSMessenger.fireInternalEvent(MOJMSMessenger.EVENT_TYPE.INPUTDATA_DELETE,inputDataIds[i]);			
			}
		}
		catch (RemoteException e) {
			log.error(e.getMessage());
			// The looked-up message is not used; the exception wraps the original RemoteException
			// instead.
			Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
			throw new MOException(e);
		} finally {
		       // Null only when the user or session lookup failed before the request was built.
		       if(lockingRequest != null){
                   lockingService.unlock( lockingRequest ); 
		       }
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return returnValueDO;
	}


	/**
	 * Rejects the whole batch on the first input data that is still referenced by any scenario,
	 * naming every linked scenario in the message. An id with no scenarios passes.
	 */
	private void checkScenarios(WorkspaceConnection workspaceConnection,
			int[] inputDataIds) throws MOException {
		
		Connection sqlConnection = workspaceConnection.getSQLConnection();
		for (int i = 0; i < inputDataIds.length; i++ ) {
		    int inputDataId = inputDataIds[i];
			List<Integer> scenarioIds = dbQueryManager.getScenarioIdsAssociatedWithInputDataId(sqlConnection, inputDataId);
			if (!scenarioIds.isEmpty()) {
				StringBuilder scenarioStr = new StringBuilder();
				for (Integer scenarioId : scenarioIds) {
					String name = dbQueryManager.getScenarioName(sqlConnection, scenarioId);
					// Each name is preceded by a space, for example " A B" for scenarios A and B.
					scenarioStr = scenarioStr.append(" ").append(name);
				}
				throw new MOException("Abort delete of Inputdata id[" + inputDataId + "]. Scenarios still associated: " + scenarioStr);
			}
		}
	}

    
    
	@Override
	public List<InputDataConcise> getAllValidInputDataConciseFormat(String businessContextId) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		List<InputDataConcise> inputDataList = null;
		try
		{
			UserUtil.touchCurrentUser();
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve all valid input data in concise format");
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			inputDataList = inputDataDB.getValidInputDataListConciseFormat(sqlConnection,businessContextId);
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved all valid input data in concise format");

            libraryHelper.setLibraryNames( inputDataList );
		}
		finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputDataList;
	}
    

	@Override
	public List<InputDataConcise> getAllInputDataConciseFormat(String businessContextId) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		List<InputDataConcise> inputDataList = null;
        
        // Checked before any connection is opened, unlike the valid-only variant above, which has
        // no capability check.
        authorizationHelper.assertInputDataCapabilities();
        
		try
		{
			UserUtil.touchCurrentUser();
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve all input data in concise format");
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			inputDataList = inputDataDB.getInputDataListConciseFormat(sqlConnection,businessContextId);
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved all input data in concise format");

            libraryHelper.setLibraryNames( inputDataList );
		}
		finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputDataList;
	}

	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.services.IInputDataService#getAllInputData()
	 */
	@Override
	public List<InputData> getAllInputData() throws MOException {

		WorkspaceConnection workspaceConnection = null;
		List<InputData> inputDataList = null;
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve all input data");
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();

			// first get the list of SAS Library metadata identifiers of all campaign libraries defined for all input data
			List<String> campaignLibraryMetadataIdList = inputDataDB.getInputDataCampaignLibraryMetadataIdList(sqlConnection);
			
			if( log.isDebugEnabled() ) {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved sas library metadata ids for all mo input data entries");
			}
			
			// If there are no entries then no need to do more
			if (campaignLibraryMetadataIdList.isEmpty()) {
				inputDataList = new LinkedList<InputData>();
				if( log.isDebugEnabled()) {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " there are no mo input data entries");
				}
			}
			else {
				// We have a list of ids. That is all we have. Now we need to validate those ids against OMR. 
				boolean fullyPopulated = true;
				// Input data whose library ids are not found on the metadata server are expected
				// to drop out when the list is built from these libraries.
				List<SASLibraryDO> campaignLibrariesDO = metadataServer.getSASLibrariesWithMetadataId(campaignLibraryMetadataIdList, fullyPopulated);
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved sas libraries from omr that correspond to library metadata ids associated with mo input data entries");
				inputDataList = dbQueryManager.getInputDataList(campaignLibrariesDO, sqlConnection);
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved and populated all mo input data");
			}
		}
		finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputDataList;        
	}
    
    
    @Override
    public InputData openInputData(int inputDataId, String moLockKey, boolean rmbAction ) throws MOException {		

        InputData inputData = null;
        WorkspaceConnection workspaceConnection = null;
        LockingRequest editLockRequest = null;
        String criticalSectionName = thisClass + MOLockImpl.ObjectType.INPUT_DATA + inputDataId;
        CICriticalSection criticalSection = WebAppContext.getSynchronizationService().createCICriticalSection( criticalSectionName );
        
        try {

            if(!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, inputDataId, "retrieve input data denied because user does not have Read permission")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.retrieve.txt"));
            }   	
        	
            workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection(); 
            // Entered only after the read-permission check and after a workspace connection is
            // obtained, so an authorization failure never holds the section. The name combines
            // class, object type and id, so opens and closes of the same input data serialize
            // while different ids do not.
            criticalSection.enter(); // ensure there is no contention for the lock
            editLockRequest = getInputDataEditLockRequest(inputDataId, moLockKey, rmbAction);
            LockingResult result = lockingService.lock( editLockRequest );
            String exceptionMessage = interpretLockResult(  editLockRequest, 
                                                            result, 
                                                            inputDataId,
                                                            LockStatus.LOCKED_FOR_EDIT,
                                                            moLockKey,
                                                            rmbAction,
                                                            "open input data",
        													  "Locking.inputData.locked.for.deletion.txt",
        													  "Locking.InputData.Already.Locked.fmt.txt",
        													  "Locking.InputData.Already.LockedByYou.fmt.txt",
        													  "Locking.inputData.cannot.execute.rmb.action.because.locked.fmt.txt" );
            
            // The lock result is inspected only when interpretation produced a message and the
            // lock failed; any other non-empty message is not thrown here. Only status code 6
            // aborts the open, so other lock conflicts still return the data.
            if( !StringUtil.isEmpty(exceptionMessage) &&
                !result.isSuccess() &&
                 result.getResults() != null &&
                 result.getResults().get(inputDataId) != null ) {
                MOLockImpl moLock = ((LockResultItem) result.getResults().get(inputDataId)).getLock();
                // The numeric code is compared directly; a lock whose status object carries any
                // other code falls through and the open continues with the existing lock state.
                if( moLock.getLockStatus().getLockStatusCode() == 6 ) {
                    throw new MOException( exceptionMessage );
                }
            }
            
            // Any failure while loading or repairing the schedule releases the edit lock taken
            // above before rethrowing, so a failed open never leaves the object locked.
            try {
				inputData = getInputData(workspaceConnection, inputDataId);
				
                String jobFlowId = inputData.getJobFlowId();
				// A non-empty job flow id that the scheduler no longer knows about is treated as a
				// lost schedule.
				if (jobFlowId != null && !jobFlowId.isEmpty()) {
					//Now we have to check to see if we lost a scheduled refresh
					boolean flowExist = schedulerServiceUtil.doesFlowExist(jobFlowId,schedulerServiceUtil.getObjectStore());
					if(flowExist == false){
						//If the flow does not exist this is a lost schedule, so we need to clear all schedule information from the InputData object 
						// cannot delete the schedule(it isn't there) so use the cancel schedule so we can remove all traces of it
						StoredProcessReturnValueDO retval = cancelScheduledRefresh(inputData.getId(),jobFlowId);
						if(retval.getExecutionStatus().isSucess() ) {
							//Now that we canceled the schedule we can clean out the left over items
							removeDateTimeSentToScheduler(inputData.getId());
							updateScheduleControlType(inputData);
							inputData.setDateTimeSentToScheduler(null);
							// Cleared to an empty string rather than null, matching the emptiness
							// check above.
							inputData.setJobFlowId("");
						}
					}
				}
            } catch ( MOException e ) {
                // Always release the lock if we have done an edit lock.
                lockingService.unlock( editLockRequest );
                throw e;
            } catch ( Exception e ) {
                // Always release the lock if we have done an edit lock.
                lockingService.unlock( editLockRequest );
                throw new MOException( e );
            }
        	
        	
        } 
        catch (MOException moe) { 
            // Always release the lock if we have done an edit lock.
            lockingService.unlock( editLockRequest );
        	throw new MOException(moe.getMessage());
        }
        catch ( Exception e ) {
        	// Always release the lock if we have done an edit lock.
            lockingService.unlock( editLockRequest );
            log.error(e.getMessage());
			throw new MOException(e);
		} 
		finally {
		    criticalSection.exit();
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputData;
    }

    
    /**
     * Builds a single-item ALL_OR_NONE edit-lock request for the current user and session. The
     * same request shape is used for both locking and unlocking, so open and close must pass
     * matching key and rmbAction values.
     */
    private LockingRequest getInputDataEditLockRequest( int inputDataId, String moLockKey, boolean rmbAction ) throws MOException {
        LockingRequest request = null;
        try {
            User user = WebAppContext.getContextService().getUser();
            String sessionId = WebAppContext.getContextService().getSessionId();
            request = new LockingRequest( LockingRequest.RequestType.LOCK,
                                          LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
                                          LockingRequest.RequestReason.LOCK_FOR_EDIT,
                                          sessionId,
                                          user,
                                          moLockKey,
                                          rmbAction  );
            request.addRequestItem( user.getUserId(), MOLockImpl.ObjectType.INPUT_DATA, inputDataId );
            return request;
        } catch ( RemoteException e ) {
            throw new MOException( e );
        } 
    }
    
    
    @Override
	public void closeInputData( int inputDataId, String moLockKey, boolean rmbAction ) throws MOException {
        String criticalSectionName = thisClass + MOLockImpl.ObjectType.INPUT_DATA + inputDataId;
        CICriticalSection criticalSection = WebAppContext.getSynchronizationService().createCICriticalSection( criticalSectionName );
        
        try {
            // An id of -1 skips unlocking entirely; the critical section is still exited in
            // finally without having been entered.
            if( inputDataId != -1 ) {
                criticalSection.enter(); // ensure there is no contention for the lock
                LockingRequest request = getInputDataEditLockRequest( inputDataId, moLockKey, rmbAction );
                LockingResult result = lockingService.unlock( request );
                // A failed unlock reports the id as "inputDataId-<id>" together with the current
                // lock holder.
                if( !result.isSuccess() ) {
                    String[] args = {"inputDataId-" + String.valueOf(inputDataId) , result.getLockedBy()};
                    String logMessage = Messages.getInstance().getValue("Locking.InputData.Unlock.Failed.fmt.txt", args);
                    throw new MOException( logMessage );
                }
            } 
        } finally {
            criticalSection.exit();
        }
    }


	@Override
	public InputData getInputData(int inputDataId, boolean doValidation) throws MOException {
		return inputDataServiceUtil.getInputData(inputDataId, doValidation);
	}


	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.services.IInputDataService#getInputData(int)
	 */
	@Override
	public InputData getInputData(int inputDataId) throws MOException {
		return inputDataServiceUtil.getInputData(inputDataId, true);
	}

	
	/**
	 * get the schedule associated with an input data
	 * @return InputDataSchedule retrieved schedule
	 */
	@Override
	public InputDataSchedule getInputDataSchedule(Integer  inputDataId) throws MOException {
		
		WorkspaceConnection workspaceConnection = null;
		InputDataSchedule schedule = null;
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " getInputDataSchedule(" + inputDataId +")");
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			schedule = dbQueryManager.getInputDataSchedule(workspaceConnection.getSQLConnection(), inputDataId); 
		}
		finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		
		return schedule;
	}

	
	private InputData getInputData(WorkspaceConnection workspaceConnection, int inputDataId) throws MOException {
		return inputDataServiceUtil.getInputData(workspaceConnection, inputDataId, true);
	}

	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.services.IInputDataService#getAllOptimizationGroups(java.lang.String)
	 */
	@Override
	public List<InputData> getAllOptimizationGroups(String businessContext) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		List<InputData> optimizationGroups = null;
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve all optimization groups for business context: " + businessContext);
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			
			// first get the list of SAS Library metadata identifiers of all campaign libraries defined for all optimization groups
			List<String> campaignLibraryMetadataIdList = inputDataDB.getOptimizationGroupCampaignLibraryMetadataIdList(sqlConnection, businessContext);
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved sas library metadata ids for all optimization groups");
			
			// If there are no entries then no need to do more
			if (campaignLibraryMetadataIdList.isEmpty()) {
				optimizationGroups = new ArrayList<InputData>();
				if( log.isDebugEnabled()) {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " there are no optimization groups");
				}
			}
			else {
				// We have a list of ids. That is all we have. Now we need to validate those ids against OMR. 
				boolean fullyPopulated = true;
				List<SASLibraryDO> campaignLibrariesDO = metadataServer.getSASLibrariesWithMetadataId(campaignLibraryMetadataIdList, fullyPopulated);
				if( log.isDebugEnabled() ) {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved sas libraries from omr that correspond to library metadata ids associated with optimization groups");
				}
				optimizationGroups = inputDataDB.getOptimizationGroups(campaignLibrariesDO, sqlConnection);
				if( log.isDebugEnabled() ) {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved and populated all optimization groups");
				}
			}
		}
		finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return optimizationGroups;
	}
	
    
	@Override
	public List<InputDataValidation> getInputDataValidations(int inputDataId) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		List<InputDataValidation> validations = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			validations = dbQueryManager.getInputDataValidations(sqlConnection, inputDataId);
		}
		finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return validations;
	}


	@Override
	public NameValidationResult validateName(String name, Folder folder, String businessContextId) throws MOException {
		
		NameValidationResult result = new NameValidationResult();
		WorkspaceConnection workspaceConnection = null;
		
		try {
			
			/*
			 * =======
			 * rules
			 * =======
			 * - name may not be blank
			 * - name cannot be longer than 32 characters
			 * - name cannot contain illegal characters such as slashes
			 * - the folder in which it is created/saved must exist
			 * - the name must be unique in its folder
			 * - the name must be unique within the business context
			 */

			// if string is blank
			if (StringUtil.getStringUtf8ByteLength(name) < 1) {
				result.setValid(false);
				result.setValidationMessage(Messages.getInstance().getValue("NAME_CANNOT_BE_BLANK_txt"));
			}
			// max 32 characters
			else if (name.length() > 32) {
				result.setValid(false);
				result.setValidationMessage(Messages.getInstance().getValue("NAME_EXCEEDS_MAX_NUMBER_CHARACTERS_txt"));
			}
			// if name contains illegal characters such as slashes
			else if (! nameValidator.isValidDirectoryName(name)) {
				result.setValid(false);
				result.setValidationMessage(Messages.getInstance().getValue("NAME_CONTAINS_INVALID_CHARACTERS_txt"));
			}
			// if folder in which we intend to save does not exist on the OMR
			else if (! metadataServer.validateFolderPathString(folder.getOmrFullPathName())) {
				result.setValid(false);
				result.setValidationMessage(Messages.getInstance().getValue("FOLDER_DOES_NOT_EXIST_fmt_txt", folder.getOmrFullPathName()));
			}
			// if name already exists in folder
			else if (! metadataServer.validateInputDataPublicObjectNameUniqueInFolder(name,folder)) {
				result.setValid(false);
				result.setUniqueInFolder(false);
				result.setValidationMessage(Messages.getInstance().getValue("INPUT_DATA_NAME_ALREADY_EXISTS_IN_FOLDER_fmt_txt",new String[]{name, folder.getContentFullPathName()}));
			}
			else {
				// A workspace connection is opened only when every metadata check passes;
				// otherwise the finally block closes a null connection.
				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
				Connection sqlConnection = workspaceConnection.getSQLConnection();
					
				// name already exists within given context
				if (! inputDataDB.isNameUnique(sqlConnection, name, businessContextId)) {
					result.setValid(false);
					result.setValidationMessage(Messages.getInstance().getValue("NAME_ALREADY_EXISTS_txt"));
				}
				else {
					result.setValid(true);
				}
			}
		}
		finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		
		return result;
	}

}
