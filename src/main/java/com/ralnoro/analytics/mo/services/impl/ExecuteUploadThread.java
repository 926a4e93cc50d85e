/*
 * Runs one input data upload as an ExecuteThreadBase operation and overrides its hooks to lock,
 * upload, report and clean up. init creates asyncResult from the request, preProcess records a
 * placeholder history entry and marks the data DATA_UPLOADING, and lockResources replaces
 * asyncResult with the locking outcome that check() inspects. processRequest then calls
 * uploadInputData, which runs the upload stored process, stores validations, refreshes the public
 * objects of linked scenarios, marks the data uploaded and may write a summary PDF and remove an
 * expired schedule. The event and alert hooks build InputDataUploadEventVO objects from a cached
 * InputData and from validationErrorMessages, which the upload leaves behind for them. preProcess
 * needs init to have run first, because it writes into asyncResult.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.client.converter.InputDataConverter;
import com.ralnoro.analytics.mo.client.converter.ScenarioConverter;
import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.client.model.events.inputdata.InputDataUploadEventVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataVO;
import com.ralnoro.analytics.mo.client.model.inputdata.ValidateInputDataResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;
import com.ralnoro.analytics.mo.eventhandler.EventProducerUtil;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.model.ResultBase;
import com.ralnoro.analytics.mo.model.error.Problem;
import com.ralnoro.analytics.mo.model.error.ProblemReport;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.InputDataValidation;
import com.ralnoro.analytics.mo.model.inputdata.ValidateInputDataResult;
import com.ralnoro.analytics.mo.model.locking.LockForUploadResult;
import com.ralnoro.analytics.mo.model.locking.LockResultItem;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.requests.MessageRequest;
import com.ralnoro.analytics.mo.model.requests.UploadMessageRequest;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.Schedule;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValueDO;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IInputDataService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.report.InputDataSummaryReport;
import com.ralnoro.analytics.mo.storedprocess.InputDataStoredProcess;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.svcs.alerts.client.AlertCondition;
import com.ralnoro.svcs.events.alerts.Alertable;
import com.ralnoro.svcs.events.alerts.SimpleAlertableEvent;
import com.ralnoro.svcs.events.client.messages.NotificationVariable;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Every hook is typed on ValidateInputDataResult, the base class's result type, so the locking
 * outcome and the upload outcome share one result class.
 */
public class ExecuteUploadThread<T extends ResultBase> extends ExecuteThreadBase<ValidateInputDataResult> {

	private static final String STATUS = "Status";
	private InputDataConverter inputDataConverter;
	private ScenarioConverter scenarioConverter;
	private InputDataServiceUtil inputDataServiceUtil;
	private IInputDataService inputDataService;
	private SchedulerServiceUtil schedulerServiceUtil;
	private InputDataStoredProcess inputDataStoredProcess;
	/**
	 * Cached input data filled by getInputData; it is refetched when a reload is asked for, when
	 * nothing is cached, or when the base reports the operation failed.
	 */
	private InputData inputData = null;
	/**
	 * Loaded at most once by getInputDataName and never cleared, so a rename during the upload is
	 * not seen.
	 */
	private String inputDataName = null;
	/**
	 * Set by uploadInputData and copied into the completion event; it is null unless the stored
	 * process reported validation_status FAILED with at least one message.
	 */
	private String validationErrorMessages = null;
	/**
	 * Id of the history row made in preProcess; uploadInputData passes it to the upload stored
	 * process.
	 */
	private Integer historyPlaceholderId = null;	
	/**
	 * Created in init, replaced by lockResources, and returned to the caller by
	 * getAsyncReturnValue, so the caller sees the locking outcome and the placeholder id before
	 * the upload finishes.
	 */
	private ValidateInputDataResult asyncResult;

	public ExecuteUploadThread() throws MOException {
		super();

	}

	@Autowired
	public void setInputDataConverter(InputDataConverter inputDataConverter) {
		this.inputDataConverter = inputDataConverter;
	}

	@Autowired
	public void setScenarioConverter(ScenarioConverter scenarioConverter) {
		this.scenarioConverter = scenarioConverter;
	}

	@Autowired
	public void setInputDataServiceUtil(
			InputDataServiceUtil inputDataServiceUtil) {
		this.inputDataServiceUtil = inputDataServiceUtil;
	}

	@Autowired
	public void setInputDataService(IInputDataService inputDataService) {
		this.inputDataService = inputDataService;
	}

	@Autowired
	public void setSchedulerServiceUtil(
			SchedulerServiceUtil schedulerServiceUtil) {
		this.schedulerServiceUtil = schedulerServiceUtil;
	}

	@Autowired
	public void setInputDataStoredProcess(
			InputDataStoredProcess inputDataStoredProcess) {
		this.inputDataStoredProcess = inputDataStoredProcess;
	}

	@Override
	protected UploadMessageRequest getOpRequest(){
		// Throws ClassCastException if the request handed to init is not an UploadMessageRequest;
		// every other method reaches request fields through this cast.
		return (UploadMessageRequest) super.getOpRequest();
	}

	@Override
	protected ValidateInputDataResult processRequest(WorkspaceConnection workspaceConnection)
			throws MOException {
		// The scheduled flag comes from the request and is passed through to the stored process.
		ValidateInputDataResult result = uploadInputData(workspaceConnection, this.getOpRequest().getInputDataId(), getOpRequest().isScheduled());
		return result;
	}

	@Override
	protected void init(MessageRequest opRequest) throws MOException {
		// super.init must run first so that getOpRequest returns the new request when the id is
		// read for asyncResult.
		super.init(opRequest);			
		asyncResult = new ValidateInputDataResult(getOpRequest().getInputDataId());				
	}
	
	@Override
	protected ValidateInputDataResult getAsyncReturnValue() {
		return asyncResult;
	}
	
	@Override
	protected void resetDatastoreState(WorkspaceConnection workspaceConnection) {
		try {
			// The status is read on the processing connection, but any restore in
			// setUploadingStatus uses a separate pooled connection.
			Connection connection = workspaceConnection.getSQLConnection();
			InputDataConcise inputDataConcise = dbQueryManager.getInputDataConcise(connection, this.getOpRequest().getInputDataId());
			InputDataStatus status = inputDataConcise.getStatus();

			// Only change the status if it is DATA_UPLOADING.
			// - avoid a case where the op succeeds, setting to OK, and then thread is interrupted and comes here.
			// - avoid a case where the op fails, setting to  DATA_UPLOAD_FAILED, and then thread is interrupted and comes here. 
			if (status == InputDataStatus.DATA_UPLOADING) {
				log.debug("Restoring inputdata '" + this.getOpRequest().getInputDataId() + "' status to == " + this.getOpRequest().getOriginalStatus());
				// Puts back the status the request recorded before the upload began; an
				// MOException from the lookup is only logged, so the reset never throws.
				this.setUploadingStatus(this.getOpRequest().getInputDataId(), this.getOpRequest().getOriginalStatus());
			}
		} catch (MOException e) {
			log.error("resetDatastoreState() inputDataId== " + this.getOpRequest().getInputDataId(), e);
		}
	}

	@Override
	protected WorkspaceConnection createWorkspaceConnection(WorkspaceConnectionFactory workspaceConnectionFactory) throws MOException {
		return workspaceConnectionFactory.getInputDataWorkspaceConnection(); 
	}

	@Override
	protected MOEventVO getStartEvent() throws MOException {
		int inputDataId = this.getOpRequest().getInputDataId();
		final InputData inputData = this.getInputData(inputDataId);
		// Event code 44 marks the start; the cached input data is used without a reload.
		InputDataUploadEventVO event = createInputDataUploadEvent(44, inputData);
		return event;
	}

	@Override
	protected MOEventVO getCompletionEvent(ValidateInputDataResult result)
			throws MOException {
		// A null result, which getErrorEvent passes in, yields an empty result VO so the event
		// still carries an upload result.
		ValidateInputDataResultVO uploadResultVO = null;
		if(result != null){
			uploadResultVO = this.inputDataConverter.createValidateInputDataResultVO(result);
		} else {
			uploadResultVO = new ValidateInputDataResultVO();
		}
		// Reloads so the event carries the status written at the end of the upload, not the cached
		// DATA_UPLOADING copy.
		InputData inputData = this.getInputData(this.getOpRequest().getInputDataId(), true);
		InputDataUploadEventVO event = this.createInputDataUploadEvent(46, inputData, uploadResultVO);
		// The joined validation messages from uploadInputData go into the result VO; they are null
		// if no FAILED status was returned.
		event.getUploadResultVO().errorMessage = this.validationErrorMessages;
		return event;
	}

	@Override
	protected MOEventVO getErrorEvent(MOException e) throws MOException {
		// Builds a normal completion event with no result, then puts the exception text on both
		// the event and its upload result VO.
		InputDataUploadEventVO uploadResultVO = (InputDataUploadEventVO) this.getCompletionEvent(null);
		uploadResultVO.setErrorMessage(e.getMessage());
		uploadResultVO.getUploadResultVO().errorMessage = e.getMessage();
		return uploadResultVO;
	}

	@Override
	protected String getEventAlertName() {
		return "SAS.InputDataUploadedEvent";
	}

	@Override
	protected Alertable getStartAlert() throws MOException {
		//NOT REQUIRED
		return null;
	}

	@Override
	protected Alertable getCompletionAlert(MOEventVO moEvent)
			throws MOException {
		
		// For each status in InputDataStatus.getStatuses() this registers one alert whose
		// conditions are that Status equals that status and InputData equals this id, then returns
		// an alertable event that carries the current status.
		try {
			
			InputDataVO inputDataVO = ((InputDataUploadEventVO)moEvent).getInputDataVO();
			String inputDataName = inputDataVO.name;
	        //register conditions for inputData status alerts.
	        AlertCondition inputDataCondition = new AlertCondition("InputData", 4,  Integer.toString(this.getOpRequest().getInputDataId()));
	        AlertCondition alertCondition = null;
	        ArrayList<AlertCondition> alertConditions = null;
	        @SuppressWarnings("deprecation")
			List<InputDataStatus> statuses = InputDataStatus.getStatuses();
	        String optStatus = null;
	        // The label is chosen by position in the list, not by the status value, so the case
	        // order must follow the order getStatuses returns.
	        for(int i = 0; i < statuses.size(); i++){
	            alertCondition = new AlertCondition(STATUS, 4,  statuses.get(i).toString());
	            alertConditions = new ArrayList<AlertCondition>();
	            alertConditions.add(alertCondition);
	            alertConditions.add(inputDataCondition);
	            switch (i){
	                case 0: //UPLOADED
	                    optStatus = Messages.getInstance().getValue("INPUT_DATA_STATUS_UPLOADED_LABEL_txt");
	                    break;
	                case 1: //UPLOAD_FAILED
	                    optStatus = Messages.getInstance().getValue("INPUT_DATA_STATUS_UPLOAD_FAILED_LABEL_txt");
	                    break;
	                case 2: //UPLOAD_SUBMITTED
	                    optStatus = Messages.getInstance().getValue("INPUT_DATA_STATUS_UPLOAD_SUBMITTED_LABEL_txt");
	                    break;
	                case 3: //UPLOADING
	                    optStatus = Messages.getInstance().getValue("INPUT_DATA_STATUS_UPLOADING_LABEL_txt");
	                    break; 
	                case 4: //UPLOAD_FAILED
	                    optStatus = Messages.getInstance().getValue("INPUT_DATA_STATUS_UPLOAD_FAILED_LABEL_txt");
	                    break;
	                case 5: //NOT_UPLOADED
	                    optStatus = Messages.getInstance().getValue("INPUT_DATA_STATUS_NOT_UPLOADED_LABEL_txt");
	                    break;                  
	            }
	            // The alert name is formatted from the status label and the input data name.
	            String optAlertName = Messages.getInstance().getValue("INPUTDATA_ALERT_NOTIFICATION_NAME_fmt_txt", new String[]{optStatus, inputDataName});
	            registerAlert(optAlertName, alertConditions);
	        }
	        //Create the inputData event for notificationService
	        SimpleAlertableEvent alertEvent = new SimpleAlertableEvent("SAS.InputDataUploadedEvent");
	        alertEvent.setNotificationType(64);
	        Map<String,Object> alertableConditions = new HashMap<String,Object>();
	        alertableConditions.put("InputData", Integer.toString(this.getOpRequest().getInputDataId()));
	        // The Status condition on the event is the name of the status decoded from the event's
	        // status code, the same text used in the registered alert conditions.
	        InputDataStatus ids = InputDataStatus.getStatus(inputDataVO.statusCode);
	        String status = ids.toString();
	        String desc = Messages.getInstance().getValue("SCENARIO_ALERT_NOTIFICATION_DESCRIPTION_fmt_txt",status);
	        NotificationVariable nvar = new NotificationVariable("DESC",desc);
	        alertEvent.addNotificationVariable(nvar);
	        alertableConditions.put(STATUS, status);
	        alertEvent.setAlertableConditions(alertableConditions);

	        log.debug(WebAppContext.getContextService().getCurrentUserName()+ " about to send " + "SAS.InputDataUploadedEvent" + " event for input data id = "+inputDataVO.id);
	        return alertEvent;
		} catch (Exception e) {
			// Any failure while building the alert is rethrown as an MOException made from the
			// caught exception's cause.
			throw new MOException(e.getCause());
		}
	}

	@Override
	protected void processScheduledResults(MOEventVO results)
			throws MOException {
		// Only synchronous requests with a result are checked; nothing is returned, the outcome is
		// only logged.
		if(this.getOpRequest().isSynchronous() && results != null){
			InputDataUploadEventVO resultVO = (InputDataUploadEventVO) results;
			// A problem report on the result is logged as a general validation error for this
			// input data.
			if(resultVO.getUploadResultVO().problemReportVO != null){
				String message = Messages.getInstance().getValue("input.data.validation.invalid.general.fmt.txt", this.getInputDataName());	
				log.error(message);
			}
			// Any status code other than 0 is logged as a warning, with the wording chosen by
			// whether the upload was scheduled or manual.
			if(resultVO.getInputDataVO().statusCode != 0){
				String message = ((this.getOpRequest().isScheduled()) ?
						Messages.getInstance().getValue("input.data.status.scheduled.upload.failed.fmt.txt", this.getInputDataName()) : 
							Messages.getInstance().getValue("input.data.status.manual.upload.failed.fmt.txt", this.getInputDataName()));
				log.warn(message);
			}
		}
	}
	
	@Override
	protected String getObjectName(Connection connection, int datastoreId) throws MOException{
        // Reads the name on the connection given by the caller, not through the cached
        // inputDataName.
        return WebAppContext.getDbQueryManager().getInputDataName(connection, datastoreId);
	}
	
	@Override
	protected void notifyTasks() {
		try {
			// Sends UPLOAD_COMPLETE with the input data id and job id to listeners inside the
			// application.
			MOJMSMessenger.fireInternalEvent(MOJMSMessenger.EVENT_TYPE.UPLOAD_COMPLETE, getOpRequest().getInputDataId(), getOpRequest().getJobId());
		} catch (Exception e) {
			// not fatal.  log and continue
			log.error("notifyTasks()", e);
		}
	}

	/**
	 * Sets the upload status to the specified value.  Use a different connection in 
	 * case this is called when it is uncertain if the processing workspace is still available.
	 * 
	 * @param inputDataId
	 * @param status
	 */
	private void setUploadingStatus(int inputDataId, InputDataStatus status){		
		WorkspaceConnection workspaceConnection = null;
		try {
			// A failure is logged at debug level only and not rethrown, so callers such as
			// resetDatastoreState go on even if the status was not written.
			workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
			inputDataStoredProcess.editInputDataStatus(workspaceConnection, inputDataId, status);
		} catch (MOException e) {
			log.debug("error setting upload status..", e);
		}  finally {
			// Runs in finally so the pooled connection is handed back on success and on failure
			// alike.
			this.closePooledWorkspaceConnection(workspaceConnection);
		}
	}
	
	/**
	 * Runs the upload stored process, collects validations, refreshes the public objects of
	 * associated scenarios, then marks the data uploaded. The third argument is the request's
	 * isScheduled() value, passed by processRequest and handed to the stored process as its
	 * scheduled flag.
	 */
	private ValidateInputDataResult uploadInputData(WorkspaceConnection workspaceConnection, int inputDataId, boolean scheduled) throws MOException{
		int currentUserId = 0;
		ValidateInputDataResult validateResult = new ValidateInputDataResult(inputDataId);
        // Starts as fully locked because locking was already settled in lockResources; this keeps
        // check() true for the returned result.
        validateResult.setLockForUploadResult(LockForUploadResult.ALL_ITEMS_SUCCESSFULLY_LOCKED);
		log.debug("Upload START. inputdata: " + this.getInputDataName());
		currentUserId = this.user.getUserId();
		Connection sqlConnection = workspaceConnection.getSQLConnection();
		InputData inpData;
			//InputData
			inpData = getInputData(inputDataId, true);
			ProblemReport problemReport = inpData.getProblemReport();
			if(problemReport != null && problemReport.containsProblems()) {
				validateResult.setProblemReport(problemReport);
			}		

			//execute proc validations, update intable with valid status based on its header.
			StoredProcessReturnValue returnValue = inputDataStoredProcess.uploadInputData(workspaceConnection,
					inputDataId, 
					currentUserId, 
					scheduled,
					this.getHistoryPlaceholderId());

			// Stored in the field before anything below can throw, so getCompletionEvent can
			// report it.
			validationErrorMessages = getValidationErrorMessages(returnValue);

			//query validations from proc
			List<InputDataValidation> validations = this.dbQueryManager.getInputDataValidations(sqlConnection, inputDataId);

			validateResult.setValidations(validations);
				
			//Update the public object of each associated scenario whose last modification was an upload.
			List<Integer> scenarioIds = this.dbQueryManager.getScenarioIdsAssociatedWithInputDataId(sqlConnection, inputDataId);
			// A scenario's public object is updated only when its last change was an upload and
			// the user holds WRITE on it; otherwise the authorization helper receives the message
			// given here and the scenario is skipped.
			for (Integer scenarioId : scenarioIds) {
						
				Scenario scenario = dbQueryManager.getScenario(sqlConnection, scenarioId);
				boolean lastModificationWasUpload = scenario.isLastModificationWasUpload();

				if (lastModificationWasUpload && authorizationHelper.isUserAuthorizedForScenario(
						AuthorizationHelper.AuthLevel.WRITE, 
						scenarioId, 
						"update scenario public object not performed because user does not have Edit permission"))
				{					
					metadataServer.updateScenarioPublicObject(scenario);
				}
			}

			//mark the input data as uploaded if it is still uploading.
			InputDataStatus status = this.dbQueryManager.getInputDataStatus(sqlConnection, inputDataId);
			switch(status.getCode()){
				case InputDataStatus.DATA_UPLOADING_CODE:
					this.setUploadingStatus(inputDataId, InputDataStatus.DATA_UPLOADED);
				break;

				default:
					break;
			}
			// Refreshes the cache after the status change, so createPDF and
			// cleanupInputDataSchedule, which read without reload, see the final data.
			this.getInputData(this.getOpRequest().getInputDataId(), true);
			
			if (this.getInputDataShouldAttachSummaryDocument(sqlConnection, inputDataId)) {
				// The summary PDF is written only when the input data's attach flag is set.
				createPDF(inputDataId);			}		
			// This acts only for scheduled requests; errors there are logged and do not fail the
			// upload.
			cleanupInputDataSchedule(inputDataId);
			log.debug("Upload COMPLETE. inputdata: " + this.getInputDataName());
			return validateResult;
	}

    /**
     * Joins the error messages with newlines only when validation_status is FAILED and the list is
     * not empty; for example ["a", "b"] gives "a\nb", and any other case gives null.
     */
    private String getValidationErrorMessages(StoredProcessReturnValue returnValue) {
		String errorMessage = null;
        String statusCode = returnValue.getValue("validation_status");

        if ("FAILED".equals(statusCode) && returnValue.getErrorMessages() != null && !returnValue.getErrorMessages().isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i=0; i<returnValue.getErrorMessages().size(); i++) {
                if (i > 0) {
                    sb.append("\n");
                }
                sb.append(returnValue.getErrorMessages().get(i));
            }
            errorMessage = sb.toString();
        }
		return errorMessage;
	}
	
	/**
	 * Puts the header first and then each problem message, each followed by a newline; a header H
	 * with problems p1 and p2 gives "H\np1\np2\n".
	 */
	private String formatProblemReport(ProblemReport problemReport){
		final String LF = "\n";
		StringBuilder sb = new StringBuilder(problemReport.getHeaderMessage()).append(LF);
		for (Problem problem : problemReport.getProblemList()) {
			sb.append(problem.getMessage()).append(LF);
			
		}
		return sb.toString();
	}


	/**
	 * The owner is the current user and the linked scenarios are loaded fresh; the upload result
	 * stays null. An MOException passes through unchanged and any other exception is wrapped in
	 * one.
	 */
	private InputDataUploadEventVO createInputDataUploadEvent(int eventTypeCode, InputData inputData) throws MOException {
		InputDataUploadEventVO event = new InputDataUploadEventVO();
		try{
			InputDataVO inputDataVO = this.inputDataConverter.createInputDataVO(inputData);
			event.setEventOwnerId(this.user.getUserId());
			event.setEventTypeCode(eventTypeCode);
			event.setInputDataVO(inputDataVO);
			event.setInputDataScenarios(this.loadInputDataScenarios(inputData.getId()));
			event.setUploadResultVO(null);
			EventProducerUtil.appendBusinessContextInfo(event);
			return event;
		} catch(MOException moE){
			throw moE;
		}catch (Exception e) {
			throw new MOException(e);
		}
	}

	/**
	 * Builds the plain event and then attaches the upload result.
	 */
	private InputDataUploadEventVO createInputDataUploadEvent(int eventTypeCode, InputData inputData, ValidateInputDataResultVO uploadResultVO) throws MOException {
		InputDataUploadEventVO inputDataUploadEventVO = this.createInputDataUploadEvent(eventTypeCode, inputData);
		inputDataUploadEventVO.setUploadResultVO(uploadResultVO);
		return inputDataUploadEventVO;
	}

	/**
	 * Uses the base's processing connection and issues one scenario query per linked id; the list
	 * is empty if no scenario is linked.
	 */
	private List<ScenarioVO> loadInputDataScenarios(int inputDataId) throws MOException {
		List<ScenarioVO> scenarioVOList = new ArrayList<ScenarioVO>();
		Connection sqlConnection = getWorkspaceConnection().getSQLConnection();
		List<Integer> ids = this.dbQueryManager.getScenarioIdsAssociatedWithInputDataId(sqlConnection, inputDataId);
		for(Integer id : ids ){
			Scenario scenario = this.dbQueryManager.getScenario(sqlConnection, id);
			ScenarioVO scenarioVO = this.scenarioConverter.createScenarioVO(scenario);
			scenarioVOList.add(scenarioVO);
		}
		return scenarioVOList;
	}

	/**
	 * A pooled connection is taken and returned on every call, even when the name is already
	 * cached.
	 */
	private String getInputDataName() throws MOException {
		WorkspaceConnection pooledWorkspaceConnection = null;
		try{
			pooledWorkspaceConnection = getPooledWorkspaceConnection();
			if(this.inputDataName == null){
				this.inputDataName = this.dbQueryManager.getInputDataName(pooledWorkspaceConnection.getSQLConnection(), this.getOpRequest().getInputDataId());
			}
		} finally {
			closePooledWorkspaceConnection(pooledWorkspaceConnection);
		}
		return this.inputDataName;
	}

	private boolean getInputDataShouldAttachSummaryDocument(Connection sqlConnection, int inputDataId) throws MOException {
		boolean shouldAttachSummaryDocument = false;
		// The flag is read on the caller's connection; uploadInputData uses it to decide whether
		// to create the PDF.
		shouldAttachSummaryDocument = this.dbQueryManager.getInputDataShouldAttachSummaryDocument(sqlConnection, inputDataId);
		return shouldAttachSummaryDocument;
	}


	/**
	 * Cancellation events are not supported for input data uploads.
	 */
	@Override
	protected MOEventVO getCancelEvent() throws MOException {
		throw new UnsupportedOperationException();
	}

	/**
	 * @return operation name as sent to the client in an event when an operation completes.
	 */
	@Override
	public String getOperationName() {
		return 	"Upload";
	}

    /**
     * Retrieve inputData.
     * @param inputDataId
     * @return inputData
     */
    private InputData getInputData(int inputDataId) throws MOException {
    	// Returns the cached copy unless nothing is cached or the operation has failed.
    	return getInputData(inputDataId, false);
    }
	/**
	 * Retrieve inputData.
	 * @param inputDataId
	 * @param reload
	 * @return inputData
	 */
	private synchronized InputData getInputData(int inputDataId, boolean reload) throws MOException {
		// synchronized so concurrent callers do not interleave the check and the refetch of the
		// shared field.
		if(this.inputData == null || reload || this.isOperationFailed()){
			this.inputData = this.inputDataServiceUtil.getInputData(inputDataId, true);
		}
		return this.inputData;
	}
	
	/**
	 * Exceptions are logged and swallowed, so a report failure never fails the upload. The display
	 * name is preferred, the login name is used when the display name is empty, and an empty
	 * string is used when there is no user.
	 */
	private void createPDF(int inputDataId) {
		try{
			log.debug("Generating InputDataSummaryReport for inputData ["+inputDataId+"] " + getInputDataName());
			InputData inputData = getInputData(inputDataId);
			User user = WebAppContext.getContextService().getUser();
			String userName = "";
			if(user!=null){
				userName = (!user.getDisplayName().isEmpty())? user.getDisplayName():user.getName();
			}
			InputDataSummaryReport inputDataSummaryPDF = new InputDataSummaryReport(inputData, userName);
			inputDataSummaryPDF.generateDocument(0);
		} catch (Exception e) {
			log.error(this.getClass().getSimpleName(), e);
			//do nothing
		}
	}

	private void cleanupInputDataSchedule(int inputDataId) {
		// After a scheduled upload, remove the schedule once it has expired.
		try{
			// Manual uploads skip cleanup entirely.
			if( this.getOpRequest().isScheduled() ){
				InputData inputData = getInputData(inputDataId);
				Schedule schedule = inputData.getSchedule();
				if (schedule != null) {
					Date now = new Date();
					Date last = SchedulerServiceUtil.getEndDateTime(schedule);

					// The schedule is deleted only when it has an end time strictly before now; a
					// null end time keeps it.
					if (last != null && last.getTime() < now.getTime()) {
						deleteInputDataSchedule(inputData);
					}
				} else {
					log.debug("Skip schedule cleanup...scheduled upload: "+ this.getOpRequest().isScheduled() + " NO schedule found: ");
				}
			}
		}  catch (MOException e){
			log.error(e.getMessage());
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	 * The current user must have write access on this input data, found through their metadata id;
	 * otherwise an MOException with the denial message is thrown before anything is cancelled.
	 */
	private void deleteInputDataSchedule(InputData inputData) throws MOException {
		try {
			log.debug("Attempting to delete expired schedule for input data: "
					+ inputData.getName());
			String currentUserMetadataId;
			currentUserMetadataId = WebAppContext.getContextService().getUser().getMetadataId();

			if (!metadataServer.isUserAuthorizedForWriteInputData(currentUserMetadataId,
					inputData.getId())) {
				log.debug(WebAppContext.getContextService()
						.getCurrentUserName()
						+ " delete scheduled upload of input data "
						+ inputData.getName()
						+ " denied because user does not have Edit permission");
				String errorMessage = Messages.getInstance().getValue(
						"Permissions.inputData.deny.delete.scheduled.job.txt");
				throw new MOException(errorMessage);
			}

			StoredProcessReturnValueDO retval = inputDataService
					.cancelScheduledRefresh(inputData.getId(),
							inputData.getJobFlowId());

			// The scheduler job is deleted, the sent time cleared and the control type updated
			// only when cancelling the scheduled refresh succeeds; a failed cancel changes nothing
			// more and throws nothing.
			if (retval.getExecutionStatus().isSucess()) {
				this.schedulerServiceUtil.deleteJob(inputData.getJobFlowId());
				inputDataService.removeDateTimeSentToScheduler(inputData
						.getId());

				inputDataService.updateScheduleControlType(inputData);
			}

		} catch (RemoteException e) {
			log.error(e.getMessage());
			// A RemoteException is turned into an MOException whose message carries the cluster
			// id.
			String errorMessage = Messages.getInstance().getValue(
					"INPUTDATA_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
			throw new MOException(errorMessage);
		}

	}

	@Override
	protected int getDatastoreId() {
		// The input data id serves as the datastore id that the base class works with.
		return this.getOpRequest().getInputDataId();
	}

	@Override
	protected LockingRequest createLockingRequest(MessageRequest opRequest) {
		LockingRequest lockRequest = null;
		try {
			// Any failure is logged and null is returned instead of a request.
			lockRequest = WebAppContext.getLockingHelper().getUploadLockingRequest((UploadMessageRequest)opRequest);
		} catch (Exception e) {
			log.error(e);
		}
		return lockRequest;
	}

	@Override
	protected boolean preProcess(MessageRequest opRequest) throws MOException {
		// The placeholder is created first because its id is stored on the thread and on
		// asyncResult before the status change.
		int placeHolderId = this.createPlaceholderHistoryEntry(opRequest);
		this.setHistoryPlaceholderId(placeHolderId);
		// The status is written through a pooled connection, and asyncResult mirrors it so callers
		// see DATA_UPLOADING.
		this.setUploadingStatus(opRequest.getInputDataId(), InputDataStatus.DATA_UPLOADING);
		this.asyncResult.setHistoryPlaceholderId(placeHolderId);
		this.asyncResult.setStatus(InputDataStatus.DATA_UPLOADING);
		// Reload so the cache holds the DATA_UPLOADING state that getStartEvent then reads.
		this.getInputData(opRequest.getInputDataId(), true);	
		// Always returns true; a failure here surfaces only as an MOException from the placeholder
		// step.
		return true;
	}	
	
	private int createPlaceholderHistoryEntry(MessageRequest opRequest) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		int newId;
		try {
			workspaceConnection = this.getPooledWorkspaceConnection();
			StoredProcessReturnValue retval = WebAppContext.getInputDataStoredProcess()
					.createPlaceholderHistoryStoredProcess(
							workspaceConnection,
							opRequest.getInputDataId(),
							opRequest.getUser().getUserId(),
							opRequest.isScheduled());
			// The new history row id is taken from the stored process's return value.
			newId = retval.getId();
			log.debug("createPlaceholderHistoryEntry(inputDataId="+opRequest.getInputDataId()+") "+retval.isSuccess()+" validation_status_instance_id == "+newId);
		}  catch (Exception e) {
			String errorMsg = e.getMessage() + ": Failed to create placeholder history entry for inputDataId: "+opRequest.getInputDataId();
			log.error(errorMsg);
			// Any exception becomes an MOException that adds the input data id to the original
			// message.
			throw new MOException(errorMsg);
		} finally {
			this.closePooledWorkspaceConnection(workspaceConnection);
		}
		return newId;
	}
	
	private void setHistoryPlaceholderId(Integer historyPlaceholderId) {
		// Keeps the field and asyncResult in step, since both are read later.
		this.historyPlaceholderId = historyPlaceholderId;
		this.asyncResult.setHistoryPlaceholderId(historyPlaceholderId);
	}
	
	private Integer getHistoryPlaceholderId() {
		return this.historyPlaceholderId;
	}

	@Override
	protected ValidateInputDataResult lockResources(MessageRequest opRequest, LockingRequest lockingRequest) throws MOException {
		int inputDataId = opRequest.getInputDataId();	
		boolean scheduled = opRequest.isScheduled();
		try {
			// Replaces the asyncResult made in init with the locking helper's result, so the
			// placeholder id set there is carried only if the helper's result holds it.
			asyncResult = this.lockingHelper.lockAllForUpload(inputDataId, lockingRequest, scheduled, opRequest.isMoma());
			if (asyncResult.getLockForUploadResult() != LockForUploadResult.ALL_ITEMS_SUCCESSFULLY_LOCKED) {
				// On a partial or failed lock, whatever was taken is released through the base's
				// stored locking request, and the result is marked DATA_UPLOAD_FAILED with a
				// problem per failed item.
				this.unlockResources(opRequest, this.getLockingRequest());

				String lockFailureMessage = this.formatUploadLockingFailMessage(asyncResult.getLockingResult());
				log.error(lockFailureMessage);

				ProblemReport pr = new ProblemReport();
				pr.setProblemList(this.getProblemList(asyncResult.getLockingResult()));
				asyncResult.setProblemReport(pr);

				asyncResult.setStatus(InputDataStatus.DATA_UPLOAD_FAILED);
			}
		}catch (MOException moE) {
			throw moE;
		} catch (Exception e) {
			throw new MOException(e);
		}
		return asyncResult;
	}

	@Override
	protected boolean check(ValidateInputDataResult returnVal) {
		boolean ok = false;
		// Null counts as failure; otherwise only ALL_ITEMS_SUCCESSFULLY_LOCKED passes.
		if(returnVal == null) {
			return ok;
		}
		ValidateInputDataResult validateResult = returnVal;
		ok = validateResult.getLockForUploadResult() == LockForUploadResult.ALL_ITEMS_SUCCESSFULLY_LOCKED;
		return ok;
	}
	
	private String formatUploadLockingFailMessage(LockingResult lockingResult)  throws MOException {
		StringBuilder sb = new StringBuilder(Messages.getInstance().getValue("Locking.Upload.Failed.txt")).append("\n");
		
		// Lists only the items that are locked neither for upload nor for scheduled upload, one
		// message per line after the header.
		for (LockResultItem item : lockingResult.getResults().values()) {
			LockStatus lockStatus = item.getLock().getLockStatus();
			
			if(!lockStatus.isLockedForScheduledUpload() && !lockStatus.isLockedForUpload()){
				String message = WebAppContext.getLockingHelper().createLockFailureMessage(item);			
				sb.append(message).append("\n");
			}
		}
		return sb.toString();
	}
	
	private List<Problem> getProblemList(LockingResult lockingResult)  throws MOException {
		StringBuilder sb = new StringBuilder(Messages.getInstance().getValue("Locking.Upload.Failed.txt")).append("\n");
		// Sized for all items, but only those locked neither for upload nor for scheduled upload
		// become problems, so the list may be shorter or empty.
		List<Problem> problems = new ArrayList<Problem>(lockingResult.getResults().size());
		
		for (LockResultItem item : lockingResult.getResults().values()) {
			LockStatus lockStatus = item.getLock().getLockStatus();
			
			if(!lockStatus.isLockedForScheduledUpload() && !lockStatus.isLockedForUpload()){
				String message = WebAppContext.getLockingHelper().createLockFailureMessage(item);
				Problem problem = new Problem(2, message);
				problems.add(problem);
			}
		}
		return problems;
	}
	

	@Override
	protected String getSessionLockWarningKey() {
		// Message key for the warning shown when the input data is locked and the action cannot
		// run.
		return "Locking.inputData.cannot.execute.rmb.action.because.locked.fmt.txt";

	}

}
