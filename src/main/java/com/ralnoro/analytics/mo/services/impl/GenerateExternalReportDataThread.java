/*
 * Runs one request to generate external-solution comparison report data for a scenario, as an
 * ExecuteThreadBase operation. processRequest loads the scenario and resolves the library name in
 * initVars, then registers a success alert and a failure alert, and only then calls the stored
 * process. The completion and error events are both built by getCompletionEvent, which turns the
 * result's status into an event type. getCompletionAlert then sends the same condition names that
 * the registered alerts use. The three condition lists are instance state that initAlertConditions
 * fills and cleanup empties. There is no start event, start alert or locking.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.client.converter.ScenarioConverter;
import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ExternalSolutionReportDataEventVO;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.ResultBase;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.requests.MessageRequest;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionReportData;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionReportParameters;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionStatus;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.svcs.alerts.client.AlertCondition;
import com.ralnoro.svcs.events.alerts.Alertable;
import com.ralnoro.svcs.events.alerts.SimpleAlertableEvent;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class GenerateExternalReportDataThread <T extends ResultBase> extends ExecuteThreadBase<ExternalSolutionReportData> {

	/**
	 * These names are the keys of the registered AlertConditions and also of getCompletionAlert's
	 * condition map, so the two sides have to stay in step.
	 */
	private static final String SCENARIO_CONDITION_NAME 				= "AnchorScenario"; 
    private static final String LIBRARY_CONDITION_NAME 					= "Library"; 
    private static final String TABLE_CONDITION_NAME 					= "Table"; 

    
	private static final String STATUS_CONDITION_NAME 					= "GenStatus";
    /**
     * getCompletionAlert picks the success value only when the event's status code equals
     * SUCCESS's code, and the failed value for every other code.
     */
    private static final String STATUS_CONDITION_SUCCESS_VALUE 			= "GenerateReportDataSuccess";
    private static final String STATUS_CONDITION_FAILED_VALUE 			= "GenerateReportDataFailed";

    /**
     * Used both as the event alert name and as the name of the SimpleAlertableEvent built in
     * getCompletionAlert.
     */
    private static final String GENERATE_REPORT_DATA_ALERT_NAME 		= "SAS.GenerateReportDataEvent";

    
	/**
	 * After initAlertConditions, each of success and fail holds a status condition followed by the
	 * common library, table and scenario conditions. Because the lists are appended to and never
	 * replaced, cleanup has to clear them before they are filled again, or the conditions would be
	 * duplicated.
	 */
	private ArrayList<AlertCondition> commonConditions  = new ArrayList<AlertCondition>(); 
	private ArrayList<AlertCondition> successConditions = new ArrayList<AlertCondition>();	
	private ArrayList<AlertCondition> failConditions    = new ArrayList<AlertCondition>(); 

	private ScenarioConverter scenarioConverter;
	private ScenarioStoredProcess scenarioStoredProcess;


	/**
	 * These are set by initVars during processRequest and read later when events are built.
	 * scenario and libraryName stay null if initVars stopped before reaching them.
	 */
	private Scenario scenario;
	private SASLibraryDO libraryDO;
	private String libraryName;
	private String tableName;
	
	

	@Autowired	
	public void setScenarioConverter(ScenarioConverter scenarioConverter) {
		this.scenarioConverter = scenarioConverter;
	}


	@Autowired
	public void setScenarioStoredProcess(ScenarioStoredProcess scenarioStoredProcess) {
		this.scenarioStoredProcess = scenarioStoredProcess;
	}

	
	public GenerateExternalReportDataThread() throws MOException {
		super();		
	}

	@Override
	protected ExternalSolutionReportParameters getOpRequest() {
		return (ExternalSolutionReportParameters) super.getOpRequest();
	}
	


	@Override
	protected ExternalSolutionReportData processRequest(WorkspaceConnection workspaceConnection) throws MOException {
		ExternalSolutionReportData result = null;

		try {		

			log.debug(user.getName() + " processing  generate External Report data request for scenario id = " + getOpRequest().getScenarioId() );

			// initVars has to run first, because registerCompleteAlerts and the log line below
			// read the scenario, libraryName and tableName fields that it sets.
			initVars(workspaceConnection);			
		
			// The alerts are registered before the stored process runs, so both alerts exist by
			// the time the completion alert for this run is raised.
			registerCompleteAlerts(libraryName, tableName, scenario);

			log.debug(user.getName() + " about to Generate External Solution comparison report data for  for scenario '"
					+ scenario.getName() + "(" + getOpRequest().getScenarioId() + ")");

			// Passes the request's scenario id, occurrence number, library and table metadata ids
			// and table name, and returns the stored process result unchanged.
			result = scenarioStoredProcess.generateExternalReportData(workspaceConnection,getOpRequest().getScenarioId(), 
						getOpRequest().getOccurrenceNum(), getOpRequest().getLibraryMetadataId(), getOpRequest().getTableMetadataId(), getOpRequest().getTableName());


			return result;

		} catch (RemoteException e) {
			// Only the message of the RemoteException is carried into the MOException. This also
			// covers failures from registering the alerts.
			throw new MOException(e.getMessage());
		} 

	}
		
	@Override
	protected WorkspaceConnection createWorkspaceConnection(WorkspaceConnectionFactory workspaceConnectionFactory) throws MOException {
		WorkspaceConnection workspaceConnection = workspaceConnectionFactory.getWorkspaceConnection();
		return workspaceConnection;
	}

	@Override
	protected MOEventVO getCancelEvent() throws MOException  {
        // Cancelling is not supported. The unchecked UnsupportedOperationException is thrown
        // rather than the declared MOException.
        throw new UnsupportedOperationException();
	}


	@Override
	protected MOEventVO getStartEvent() throws MOException  {
		// A null start event means no start notification is published.
		return null;
	}

	
	
    @Override
    protected MOEventVO getCompletionEvent(ExternalSolutionReportData reportResult) throws MOException {
            ExternalSolutionReportData  result = null;
            log.debug(user.getName() + " about to publish External Report generation event for scenario id = " + getOpRequest().getScenarioId() );
            // This default remains when reportResult is null, which is how getErrorEvent obtains
            // an error-status event.
            ExternalSolutionStatus status = ExternalSolutionStatus.EXTERNAL_SOLUTION_REPORT_DATA_NOT_GENERATED_DUE_TO_ERROR_CONDITION;
            
            if (reportResult != null) {
            	result = reportResult;
            	status = result.getStatus();
            }

            // Only the requesting user is notified, and that user also owns the event.
            int[] userIdsToNotify = new int[] { user.getUserId() };
            // status code 6 gets event type 71, every other status event type 70
            int eventTypeCode = 70;
            // For example, a null reportResult keeps the default error-condition status, so this
            // case matches and the type becomes 71. A SUCCESS result skips the case and keeps 70.
            switch(status.getCode()){
            case ExternalSolutionStatus.EXTERNAL_SOLUTION_REPORT_DATA_NOT_GENERATED_DUE_TO_ERROR_CONDITION_CODE:
                    eventTypeCode = 71;
                    break;                           
            }

            ExternalSolutionReportDataEventVO event = new ExternalSolutionReportDataEventVO(eventTypeCode);
            // getCompletionAlert later reads the code of this converted status to choose the
            // success or failed alert value.
            event.setExternalSolutionStatus(scenarioConverter.createExternalSolutionStatusVO(status));
            event.setUserIdsToNotify(userIdsToNotify);
            event.setEventOwnerId(user.getUserId());
            // Reads scenario set in initVars; if initVars failed before the scenario was loaded,
            // the scenario name is left null.
            String scenarioName = (scenario != null) ? scenario.getName() : null;
            event.setScenarioName(scenarioName);
            // This is the library's display name, or its metadata id when the metadata lookup
            // returned no library. The table name, by contrast, is taken straight from the
            // request.
            event.setLibraryName(libraryName);
            event.setTableName(getOpRequest().getTableName());
            // Requires the request to carry business-context info; a null getBcInfo() would fail
            // here.
            event.setBusinessContext(this.getOpRequest().getBcInfo().getBusinessContextName());
            event.setBusinessContextExternalId(this.getOpRequest().getBcInfo().getBusinessContextExternalId());
                               
            log.debug(user.getName() + " published ExternalSolutionReportDataEventVO event for table "
                            +  getOpRequest().getTableName() + " of library  " +  getOpRequest().getLibraryMetadataId() + scenarioName + "(" + getOpRequest().getScenarioId() + ")");

            return event;
    }	

	
	@Override
	protected MOEventVO getErrorEvent(MOException e) throws MOException {
		// Reuses the completion path with a null result, which gives the error-condition status
		// and event type 71, and then adds the exception message. The cast holds because
		// getCompletionEvent builds an ExternalSolutionReportDataEventVO.
		ExternalSolutionReportDataEventVO event = (ExternalSolutionReportDataEventVO) getCompletionEvent(null);
		event.setErrorMessage(e.getMessage());
		return event;
	}

	@Override
	protected String getEventAlertName() {
        return GENERATE_REPORT_DATA_ALERT_NAME;
	}


	@Override
	protected Alertable getStartAlert() throws MOException {
		// Only creating a completion alert
		return null;
	}


    @Override
    protected Alertable getCompletionAlert(MOEventVO moEvent) throws MOException {
            // Expects the event produced by getCompletionEvent or getErrorEvent.
            ExternalSolutionReportDataEventVO event = (ExternalSolutionReportDataEventVO) moEvent;
            SimpleAlertableEvent alertEvent = new SimpleAlertableEvent(GENERATE_REPORT_DATA_ALERT_NAME);
            alertEvent.setNotificationType(64);
            Map<String, Object> alertableConditions = new HashMap<String, Object>();
            // For example, an error event built from a null result has a non-SUCCESS code, so the
            // value is GenerateReportDataFailed, which matches the condition on the registered
            // failure alert.
            String status = (event.getExternalSolutionStatus().code == ExternalSolutionStatus.SUCCESS.getCode()) ? STATUS_CONDITION_SUCCESS_VALUE
                            : STATUS_CONDITION_FAILED_VALUE;
            alertableConditions.put(STATUS_CONDITION_NAME, status);
            alertableConditions.put(LIBRARY_CONDITION_NAME, getOpRequest().getLibraryMetadataId());
            alertableConditions.put(TABLE_CONDITION_NAME,   getOpRequest().getTableMetadataId());
            // The scenario id is stored as a string, the same form initAlertConditions gives it
            // with Integer.toString.
            alertableConditions.put(SCENARIO_CONDITION_NAME, Integer.toString(getOpRequest().getScenarioId()));
            alertEvent.setAlertableConditions(alertableConditions);
            return alertEvent;
    }	

	

	@Override
	protected void processScheduledResults(MOEventVO  results) throws MOException {
		//no special processing to perform
	}

    /**
     * Performs any initialization necessary prior to continued operation.
     * 
     * @param workspaceConnection
     * @throws MOException
     */
    private void initVars(WorkspaceConnection workspaceConnection) throws MOException {

        Connection sqlConnection = workspaceConnection.getSQLConnection();
        // The scenario is looked up in the database by the request's scenario id, over the
        // workspace's SQL connection.
        scenario = dbQueryManager.getScenario(sqlConnection, getOpRequest().getScenarioId());
   
        libraryDO = metadataServer.getSASLibraryWithId(getOpRequest().getLibraryMetadataId(),false);
        // For example, if no library is found for the metadata id, libraryName becomes that id
        // itself. The alert names and the event then show the id instead of a name.
        libraryName =   ((libraryDO != null) ? libraryDO.getName() : getOpRequest().getLibraryMetadataId());
        tableName = getOpRequest().getTableName();    
    }

	


	@Override
	protected void cleanup() {
		// Emptying the lists lets initAlertConditions rebuild them on this instance without
		// duplicate conditions.
		this.commonConditions.clear();
		this.successConditions.clear();
		this.failConditions.clear();
	}

	@Override
	public String getOperationName() {
		return "GenExternalReportData";
	}

	@Override
	protected int getDatastoreId() {
		// The scenario id serves as the datastore id, and getObjectName turns it back into the
		// scenario's name.
		return getOpRequest().getScenarioId();
	}

	@Override
	protected String getObjectName(Connection connection, int datastoreId) throws MOException {
		return dbQueryManager.getScenarioName(connection, datastoreId);
	}		


    /**
     * Builds the condition lists, then registers one alert per outcome. Each alert's name comes
     * from a message key formatted with the table name first and the library name second.
     */
    private void registerCompleteAlerts(String libraryName, String tableName, Scenario scenario) throws RemoteException {
        initAlertConditions(scenario);
        String [] msgParams = new String[] { tableName, libraryName };
        
        String successAlertName = Messages.getInstance().getValue("External.Solution.Report.Data.Generation.Success.fmt.txt", msgParams);

        registerAlert(successAlertName,successConditions);
        
        String failedAlertName = Messages.getInstance().getValue("External.Solution.Report.Data.Generation.Failed.fmt.txt", msgParams);
        registerAlert(failedAlertName,failConditions);
    }	

	
    /**
     * Appends to the three lists rather than replacing them, and dereferences the scenario, so it
     * needs a loaded scenario and lists emptied beforehand.
     */
    private void initAlertConditions(Scenario scenario) {

		AlertCondition scenarioCondition = new AlertCondition(SCENARIO_CONDITION_NAME, 4, Integer.toString(scenario.getId()));
        AlertCondition libraryCondition = new AlertCondition(LIBRARY_CONDITION_NAME, 4, getOpRequest().getLibraryMetadataId());
        AlertCondition tableCondition = new AlertCondition(TABLE_CONDITION_NAME, 4, getOpRequest().getTableMetadataId());


        AlertCondition successCondition = new AlertCondition(STATUS_CONDITION_NAME, 4, STATUS_CONDITION_SUCCESS_VALUE);
        AlertCondition failedCondition = new AlertCondition(STATUS_CONDITION_NAME, 4, STATUS_CONDITION_FAILED_VALUE);
        
        commonConditions.add(libraryCondition);
        commonConditions.add(tableCondition);
        commonConditions.add(scenarioCondition);
        // With an emptied list, index 0 is the same as appending. Both outcome lists end up
        // ordered as status, library, table, scenario.
        successConditions.add(0, successCondition);
        successConditions.addAll(commonConditions);
        failConditions.add(failedCondition);
        failConditions.addAll(commonConditions);
      
    }
    
	   
	/**
	 * No resources are locked: createLockingRequest and lockResources return null, unlockResources
	 * does nothing, and preProcess always lets the request continue.
	 */
	@Override
	protected LockingRequest createLockingRequest(MessageRequest opRequest) {
		return null;
	}

	@Override
	protected boolean preProcess(MessageRequest opRequest) throws MOException {
		return true;
	}

	@Override
	protected void unlockResources(MessageRequest opRequest, LockingRequest lockingRequest) throws MOException {
	}

	@Override
	protected ExternalSolutionReportData lockResources(MessageRequest opRequest, LockingRequest lockingRequest) throws MOException {
		return null;
	}

	@Override
	protected String getSessionLockWarningKey() {
		return null;
	}


}
