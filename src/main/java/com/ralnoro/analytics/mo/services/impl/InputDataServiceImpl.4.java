package com.ralnoro.analytics.mo.services.impl;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.inputdata.CreateRefreshInputDataResult;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.InputDataType;
import com.ralnoro.analytics.mo.model.inputdata.InputDataValidation;
import com.ralnoro.analytics.mo.model.inputdata.ValidateInputDataResult;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.moma.MOMAInputData;
import com.ralnoro.analytics.mo.model.requests.UploadMessageRequest;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IInputDataService;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.factory.ExecutionFactory;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.InputDataStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.List;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class InputDataServiceImpl implements IInputDataService, SessionAware{
    
    private static final Logger log = Logger.getLogger(thisClass);
    
    @Autowired
	private ExecutionFactory executionFactory;

    	private IMetadataServer metadataServer;

    	private DBQueryManager dbQueryManager;

    	private InputDataStoredProcess inputDataStoredProcess;

    	private WorkspaceConnectionFactory workspaceConnectionFactory;

    	private ILockingService lockingService;

    	private AuthorizationHelper authorizationHelper;

    private ValidateInputDataResult uploadInputData(InputData inputData, boolean scheduled, boolean save, String moLockKey, boolean rmbAction) throws MOException{
		int inputDataId = inputData.getId();

		ValidateInputDataResult validateResult = new ValidateInputDataResult(inputDataId);
		//Input data Authorization
		
		/*
		 *Return false means we "deny" the permission. 
		 */
		if(!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.WRITE, inputDataId, "upload input data denied because user does not have Edit permission")){
			throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.upload.txt"));
		}
		//Lock and load these input data first
		/*
		 * If a scheduler is uploading the data, then there is no need to 
		 * lock input data and its associated scenarios
		 */
		/*
		 * There is also no need to lock a MOMA campaign
		 */
		if (!inputData.isOptimizationGroup() && !scheduled) {
			//query the lock state of the input data
			String exceptionMessage = "";
			try {
                User user = WebAppContext.getContextService().getUser();
                
                int currentUserId = user.getUserId();
				LockingRequest queryLockRequest = new LockingRequest(LockingRequest.RequestType.LOCK, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, LockingRequest.RequestReason.LOCK_FOR_UPLOAD,
					WebAppContext.getContextService().getSessionId(), user, moLockKey, rmbAction);
				queryLockRequest.addRequestItem(currentUserId, MOLockImpl.ObjectType.INPUT_DATA, inputDataId);
			
                // The request is built as a LOCK and then switched to LOCK_INFO, so only the
                // current lock state is queried and nothing is locked here. The held lock comes
                // from the pre-lock step; this call only confirms that this session may upload.
                queryLockRequest.setOperation(LockingRequest.RequestType.LOCK_INFO);
                LockingResult queryLockResult = lockingService.query(queryLockRequest);
                exceptionMessage = interpretLockResult(queryLockRequest, queryLockResult, inputDataId, LockStatus.LOCKED_FOR_EDIT,
                			moLockKey, rmbAction, "upload input data", "Locking.inputData.locked.for.deletion.txt",
                			"Locking.inputData.cannot.be.uploaded.because.locked.fmt.txt",
                			"Locking.inputData.cannot.be.uploaded.because.lockedByYou.fmt.txt",
                			"Locking.inputData.cannot.execute.rmb.action.because.locked.fmt.txt");
				// interpretLockResult returns an empty message when the lock state allows the
				// operation. Any other text is the localized reason it is refused, and it is
				// thrown as is.
				if (!StringUtil.isEmpty(exceptionMessage)) {
					throw new MOException(exceptionMessage);
				}

			} catch (RemoteException e) {
				throw new MOException(e);
			} 
		}
		//Save inputdata first 
		if (save){
			this.saveInputData(inputData);
		}
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();

			//get original status in case upload fails for some reason
			InputDataStatus originalStatus = dbQueryManager.getInputDataStatus(sqlConnection, inputDataId);
			log.debug("Original inputdata status == "+originalStatus);

			// Whether the upload runs synchronously depends on the input data and on whether it is
			// scheduled. The flag travels in the request to the upload thread.
			boolean synchronous = isSynchronousUpload(inputData, scheduled);

			UploadMessageRequest uploadRequest = getUploadMessageRequest(inputData, scheduled, synchronous, originalStatus, moLockKey, rmbAction);

			// If the upload thread returns null, the result built at the start, which holds only
			// the input data id, is returned instead.
			validateResult = executeUpload(validateResult, uploadRequest);
			
		} finally {
			 // The workspace connection is closed even when the upload throws. It can still be
			 // null if getting the connection failed, and close is handed that null.
			 workspaceConnectionFactory.close(workspaceConnection);
		}
		return validateResult;
	}

	/**
	 * @see IInputDataService#queryLockForUpload(Integer, String, boolean)
	 */
	@Override
	public ValidateInputDataResult queryLockForUpload(Integer inputDataId, String moLockKey, boolean rmbAction) throws MOException {
		// The result is created up front so the lock outcome can be attached to it. This is a
		// query only; no lock is acquired.
		ValidateInputDataResult validateResult = new ValidateInputDataResult(inputDataId);
		// The request covers the input data and all linked scenarios, so the answer reflects every
		// object an upload would lock.
		LockingRequest fullLockRequest = getUploadFullLockRequest(inputDataId.intValue(), moLockKey, rmbAction);
		fullLockRequest.setOperation(LockingRequest.RequestType.LOCK_INFO);
		LockingResult queryResult = lockingService.query(fullLockRequest);
		validateResult.setLockingResult(queryResult);
		return validateResult;
	}

	/**
	 * @see IInputDataService#preLockForUpload(Integer, String, boolean)
	 */
	@Override
	public ValidateInputDataResult preLockForUpload(Integer inputDataId, String moLockKey, boolean rmbAction) throws MOException {
		return WebAppContext.getLockingHelper().preLockForUpload(inputDataId, moLockKey, rmbAction);
	}

	/**
	 * @see IInputDataService#cancelPreLockForUpload(Integer, String, boolean)
	 */
	@Override
	public ValidateInputDataResult cancelPreLockForUpload(Integer inputDataId, String moLockKey, boolean rmbAction) throws MOException {
		return WebAppContext.getLockingHelper().cancelPreLockForUpload(inputDataId, moLockKey, rmbAction);
	}

	private ValidateInputDataResult executeUpload(ValidateInputDataResult validateResult,
			UploadMessageRequest uploadRequest) throws MOException {
		ValidateInputDataResult returnVal = validateResult;
		int inputDataId = uploadRequest.getInputDataId();
		
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " about to process upload request for input data ID = " + inputDataId);
		try {
			ExecuteUploadThread<?> uploadThread = executionFactory.newExecution(ExecuteUploadThread.class);
			ValidateInputDataResult result = uploadThread.execute(uploadRequest);
			if(result != null) {
				returnVal = result;
			}
		} catch (MOException e) {
			throw e;
		}catch (Exception e) {
			throw new MOException(e);
		}

		return returnVal;
	}
	
	@Override
	public StoredProcessReturnValue setInputDataStatus(int inputDataId, InputDataStatus status) {
		WorkspaceConnection workspaceConnection = null;
		StoredProcessReturnValue returnValue = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			returnValue = inputDataStoredProcess.editInputDataStatus(workspaceConnection, inputDataId, status);
		} catch (MOException e) {
			log.debug("error setting upload status..", e);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return returnValue;
	}

	
	
	private UploadMessageRequest getUploadMessageRequest(InputData inputData, boolean scheduled, boolean synchronous, InputDataStatus status, String moLockKey, boolean rmbAction) throws MOException {
		UploadMessageRequest request = new UploadMessageRequest();
		try {

			int inputDataId = inputData.getId();
			BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
			request.setInputDataId(inputDataId);
			request.setScheduled(scheduled);
			request.setSynchronous(synchronous);
			request.setBcInfo(businessContext);
			request.setLocale(LocaleHolder.get());
			request.setUser(WebAppContext.getContextService().getUser());
			request.setOriginalStatus(status);
			// The MOMA flag is taken from the input data type, not from the optimization-group
			// check used earlier for locking.
			request.setMoma(inputData.getType() == InputDataType.MOMA);
			request.setMOLockKey(moLockKey);
			request.setRmbAction(rmbAction);
			return request;
			
		} catch (RemoteException e) {
			throw new MOException(e);
		} 
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.services.IInputDataService#saveAndUploadInputData(com.ralnoro.analytics.mo.model.inputdata.InputData, java.lang.String)
	 */
	@Override
	public ValidateInputDataResult saveAndUploadInputData(InputData inputData, String moLockKey) throws MOException{
		boolean saveFirst = true;
		// Saving first is always on for this entry point. It is never a scheduled run and never a
		// right-click action, so the lock check always applies unless the input data is an
		// optimization group.
		ValidateInputDataResult validateInputDataResult = uploadInputData(inputData, false, saveFirst, moLockKey, false);
		return validateInputDataResult;
	}



	private LockingRequest getUploadFullLockRequest(int inputDataId, String moLockKey, boolean rmbAction) throws MOException {
		return getUploadFullLockRequest(inputDataId, LockingRequest.RequestReason.LOCK_FOR_UPLOAD, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, moLockKey, rmbAction);

	}
	
	/**
	 * This builds one ALL_OR_NONE-style request that covers the input data and every scenario
	 * linked to it. If the user lacks Edit permission on any one scenario, the whole request is
	 * refused before any lock is taken.
	 */
	private LockingRequest getUploadFullLockRequest(int inputDataId, LockingRequest.RequestReason reason, LockingRequest.RequestFulfillmentLevel fulfillment, String moLockKey, boolean rmbAction)
			throws MOException {
		long start = System.currentTimeMillis();
		LockingRequest request = null;
		WorkspaceConnection workspaceConnection = null;
		try {

			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();

			User user = WebAppContext.getContextService().getUser();
            
            int currentUserId = user.getUserId();
			request = new LockingRequest(LockingRequest.RequestType.LOCK, fulfillment, reason,
					WebAppContext.getContextService().getSessionId(), user, moLockKey, rmbAction);
			request.addRequestItem(currentUserId, MOLockImpl.ObjectType.INPUT_DATA, inputDataId);

			//then get list of associated scenarios
			List<Integer> scenarioIds = dbQueryManager.getScenarioIdsAssociatedWithInputDataId(sqlConnection, inputDataId);
			for(Integer scenarioId : scenarioIds) {
				if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId.intValue(), "upload input data " + inputDataId +" denied because user does not have Edit permission to scenario " + scenarioId )) {
					throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.upload.txt"));
				}
				//the scenario is added to the lock request once the user is authorized to edit it
				request.addRequestItem(user.getUserId(), MOLockImpl.ObjectType.SCENARIO, scenarioId.intValue());
			}

		} catch (RemoteException e) {
            			log.error(e.getMessage());
			
			String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
			throw new MOException(errorMessage);
		} finally {
			 workspaceConnectionFactory.close(workspaceConnection);
		}
		if (log.isDebugEnabled()) {
			// The elapsed time is divided as whole milliseconds by 1000, so it rounds down. For
			// example, 1999 ms is logged as 1sec and 999 ms as 0sec.
			log.debug("Upload lock request built in "+((System.currentTimeMillis()-start)/1000L)+"sec");
		}
		return request;
	}

	@Override
	public CreateRefreshInputDataResult createMOMAInputData(int inputDataId, MOMAInputData momaInputData, boolean priorityOptimization) throws MOException{
		CreateRefreshInputDataResult result = null;

		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			//get data for log message
			String inputDataName = "";
			// The name is looked up only when debug logging is on, which saves a query. Otherwise
			// the log lines below show an empty name.
			if (log.isDebugEnabled()) {
				inputDataName = dbQueryManager.getInputDataName(workspaceConnection.getSQLConnection(), inputDataId);
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " create MOMA input data "+inputDataName);
			}
			
			// Create and refresh call the same stored process and differ only in this flag and in
			// how the result is built.
			boolean refresh = false;
			StoredProcessReturnValue storedProcessReturnValue = inputDataStoredProcess.createMOMAInputData(workspaceConnection, inputDataId, momaInputData, refresh, priorityOptimization);
			result = getCreateInputDataResult(inputDataId,storedProcessReturnValue, workspaceConnection);
			// "Failed in MO" means the stored process itself did not run. Validation errors are a
			// separate, successful outcome.
			if (!result.isProcessFailedInMO()) {
				if (result.isContainsErrors()){
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " input data "+inputDataName+" contains errors");
				}else {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " input data "+inputDataName+" was successfully created");
				}
			} else {
				//server problem creating input data
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " create input data stored process failed to execute when creating input data "+inputDataName);
			}


		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return result;
	}


	@Override
	public CreateRefreshInputDataResult refreshMOMAInputData(int inputDataId, MOMAInputData momaInputData, boolean priorityOptimization) throws MOException{
		CreateRefreshInputDataResult result = null;

		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			//get data for log message
			String inputDataName = "";
			if (log.isDebugEnabled()) {
				inputDataName = dbQueryManager.getInputDataName(workspaceConnection.getSQLConnection(), inputDataId);
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " refresh MOMA input data "+inputDataName);
			}
			boolean refresh = true;
			StoredProcessReturnValue returnValue = inputDataStoredProcess.createMOMAInputData(workspaceConnection, inputDataId, momaInputData, refresh, priorityOptimization);

			// A return value that is neither success nor error logs nothing, but it is still
			// turned into a result below.
			if (returnValue.isSuccess()) {
				if (returnValue.containsValidationErrors()){
					log.debug(WebAppContext.getContextService().getCurrentUserName()+ " input data "+inputDataName+" contains errors");
				}else {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " input data "+inputDataName+" was successfully created");
				}
			} else if (returnValue.isError()){
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " create input data stored process failed to execute when creating input data "+inputDataName);
			}

			result = getInputDataRefreshResult(inputDataId, returnValue, workspaceConnection);


		} finally {
			 workspaceConnectionFactory.close(workspaceConnection);
		}
		return result;
	}


		
	@Override
	public String getInputDataName(int inputDataId) throws MOException {
		String name = "";
		
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();

			name = dbQueryManager.getInputDataName(sqlConnection, inputDataId);
		}finally {
			 workspaceConnectionFactory.close(workspaceConnection);
		}
		return name;
	}
	@Override	
	public InputDataType getInputDataType(int inputDataId) throws MOException {
		InputDataType inputDataType = null;
		
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();

			inputDataType = dbQueryManager.getInputDataTypeUsingInputDataId(sqlConnection, inputDataId);
		}finally {
			 workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputDataType;
	}

	@Override
	public List<Measure> getInputDataMeasures(int inputDataId) throws MOException {
		List<Measure> measures = null;

		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();

			measures = dbQueryManager.getInputDataMeasures(sqlConnection, inputDataId);
		}finally {
			 workspaceConnectionFactory.close(workspaceConnection);
		}

		return measures;
	}


	@Override
	public InputDataValidation validateInputData(InputDataConcise inputDataConcise, String moLockKey, boolean rmbAction) throws MOException
	{
		InputDataValidation result;

		WorkspaceConnection workspaceConnection = null;
        User currentUser = null;
        String sessionId = "";
		LockingRequest lockingRequest = null;

		try {
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();

			//Input data authorization
			int inputDataId = dbQueryManager.getInputDataIdUsingCampaignLibraryMetadataId(workspaceConnection.getSQLConnection(), inputDataConcise.getCampaignLibraryMetadataId());
			if(!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.WRITE, inputDataId, "validate input data denied because user does not have Edit permission")) {
				throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.validate.txt"));
			}
            // first lock input data
            
                currentUser = WebAppContext.getContextService().getUser();
                sessionId = WebAppContext.getContextService().getSessionId();
            
			// Validation takes a real LOCK_FOR_EDIT lock for its own duration, unlike upload,
			// which only queries an existing lock.
			lockingRequest = new LockingRequest(LockingRequest.RequestType.LOCK, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, LockingRequest.RequestReason.LOCK_FOR_EDIT,
					sessionId, currentUser, moLockKey, rmbAction);
			lockingRequest.addRequestItem(currentUser.getUserId(), MOLockImpl.ObjectType.INPUT_DATA, inputDataId);
			LockingResult lockingResult = lockingService.lock(lockingRequest);
			String exceptionMessage = interpretLockResult(lockingRequest, lockingResult, inputDataId, LockStatus.LOCKED_FOR_EDIT,
						moLockKey, rmbAction, "validate input data", "Locking.inputData.locked.for.deletion.txt",
						"Locking.inputData.cannot.be.validated.because.locked.fmt.txt",
						"Locking.inputData.cannot.be.validated.because.lockedByYou.fmt.txt",
						"Locking.inputData.cannot.execute.rmb.action.because.locked.fmt.txt");
			if (!StringUtil.isEmpty(exceptionMessage)) {
				throw new MOException(exceptionMessage);
			}
			
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " validating input data "+inputDataConcise.getName());

			result = inputDataStoredProcess.validateInputData(workspaceConnection, inputDataConcise);

        } catch (RemoteException e) {
            log.error(e.getMessage());
            
            String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
            throw new MOException(errorMessage);
		} finally {
			// The lock is released here even when authorization, locking or validation threw, so a
			// failed validation never leaves the input data held. The null check covers a failure
			// before the request was built, such as the authorization check or the user lookup.
			if(lockingRequest != null) {
				lockingRequest.setOperation(LockingRequest.RequestType.UNLOCK);
				lockingService.unlock(lockingRequest);
			}
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return result;
	}

    @Override
	public void deleteInputDataValidations(int inputDataId, boolean messagesOnly, List<Integer> validationIds) throws MOException {
            WorkspaceConnection workspaceConnection = null;
            try {
                workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
            
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " delete validation messages for input data with id = " + inputDataId);
        
                    inputDataStoredProcess.deleteInputDataValidations(workspaceConnection, inputDataId, messagesOnly, validationIds);
            } finally {
                workspaceConnectionFactory.close(workspaceConnection);
            }
	}


    @Override
	public InputData renameInputData(InputData inputData, String newName, String newDescription, String moLockKey) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		InputData renamedInputData = null;
		
		//1- check input data write permission
		int inputDataId = inputData.getId();
		LockingRequest request = null;
		User currentUser = null;
		String sessionId = "";
		// Rename always locks as a right-click action. This selects the rmb-specific refusal
		// message in interpretLockResult.
		boolean rmbAction = true;
        
		try {
            // The permission check comes before locking, so a user without Edit permission never
            // takes or disturbs a lock.
            if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.WRITE, inputData.getId(), "rename input data denied because user does not have Edit permission")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.rename.txt"));
            }
        
            // lock input data

        	try 
        	{
                    currentUser = WebAppContext.getContextService().getUser();
                    sessionId = WebAppContext.getContextService().getSessionId();
              	} 
        	catch (RemoteException e) 
        	{
                log.error(e.getMessage());
                String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
                throw new MOException(errorMessage);
            }

			request = new LockingRequest(LockingRequest.RequestType.LOCK, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, LockingRequest.RequestReason.LOCK_FOR_EDIT,
					sessionId, currentUser, moLockKey, rmbAction);
        	request.addRequestItem(currentUser.getUserId(), MOLockImpl.ObjectType.INPUT_DATA, inputDataId);
        	LockingResult result = lockingService.lock(request);
        	String exceptionMessage = interpretLockResult(request, result, inputDataId, LockStatus.LOCKED_FOR_EDIT,
			moLockKey, rmbAction, "rename input data", "Locking.inputData.locked.for.deletion.txt",
			"Locking.inputData.cannot.be.renamed.because.locked.fmt.txt",
			"Locking.inputData.cannot.be.renamed.because.lockedByYou.fmt.txt",
			"Locking.inputData.cannot.execute.rmb.action.because.locked.fmt.txt");
        	if (!StringUtil.isEmpty(exceptionMessage)) {
        		throw new MOException(exceptionMessage);
        	}

			// The connection is taken only after the lock is granted, so a refused lock does not
			// hold a pooled connection.
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			StoredProcessReturnValue returnValue = inputDataStoredProcess.renameInputData(workspaceConnection, inputDataId, currentUser.getUserId(), newName, newDescription);

			// The in-memory object and metadata are updated only after the database rename
			// succeeds. On failure the caller gets null and the passed object is left unchanged.
			if (returnValue.isSuccess()) {
				inputData.setName(newName);
				inputData.setDescription(newDescription);

				//update metadata
				metadataServer.updateInputDataPublicObject(inputData);
				
				//now we get the updated input data
				renamedInputData = getInputData(inputDataId);
			}
		} finally {
			// The lock is released on every path, including when the stored process reports
			// failure and the method returns null. If the user lookup failed, no request exists
			// and there is nothing to unlock.
			if(request!=null) {
				request.setOperation(LockingRequest.RequestType.UNLOCK);
				lockingService.unlock(request);
			}
			workspaceConnectionFactory.close(workspaceConnection);
		}


		return renamedInputData;
	}

}
