/*
 * Publishes a rename event after input data is renamed. Advice fires when
 * InputDataServiceImpl.renameInputData returns normally, then reloads the input data and every
 * scenario linked to it from the database. These are converted to client value objects and handed
 * to ClientEventsTopicSender. Each database step borrows its own pooled connection and returns it
 * before the next step. Any failure while building or sending the event is logged and swallowed,
 * so the rename call is never affected.
 */
package com.ralnoro.analytics.mo.eventhandler;

import com.ralnoro.analytics.mo.client.converter.InputDataConverter;
import com.ralnoro.analytics.mo.client.converter.ScenarioConverter;
import com.ralnoro.analytics.mo.client.model.events.inputdata.RenameInputDataEventVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.ITaskSyncService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.impl.InputDataServiceUtil;
import com.ralnoro.ci.services.common.error.CIException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class InputDataEventProducer {

    private static final Logger log = Logger.getLogger(InputDataEventProducer.class.getName());

    private InputDataConverter inputDataConverter;

    private ScenarioConverter scenarioConverter;

    private WorkspaceConnectionFactory workspaceConnectionFactory;

    private DBQueryManager dbQueryManager;

    private InputDataServiceUtil inputDataServiceUtil;

    private ClientEventsTopicSender clientEventsTopicSender;

    private ITaskSyncService taskSyncService;

    public InputDataEventProducer() {
        super();
    }

    /**
     * @return the inputDataConverter
     */
    public InputDataConverter getInputDataConverter() {
        return inputDataConverter;
    }

    /**
     * @param inputDataConverter the inputDataConverter to set
     */
    public void setInputDataConverter(InputDataConverter inputDataConverter) {
        this.inputDataConverter = inputDataConverter;
    }

    /**
     * @return the scenarioConverter
     */
    public ScenarioConverter getScenarioConverter() {
        return scenarioConverter;
    }

    /**
     * @param scenarioConverter the scenarioConverter to set
     */
    public void setScenarioConverter(ScenarioConverter scenarioConverter) {
        this.scenarioConverter = scenarioConverter;
    }

    /**
     * @return the dbQueryManager
     */
    public DBQueryManager getDbQueryManager() {
        return dbQueryManager;
    }

    /**
     * @param dbQueryManager the dbQueryManager to set
     */
    public void setDbQueryManager(DBQueryManager dbQueryManager) {
        this.dbQueryManager = dbQueryManager;
    }

    /**
     * @return the inputDataServiceUtil
     */
    public InputDataServiceUtil getInputDataServiceUtil() {
        return inputDataServiceUtil;
    }

    /**
     * @param inputDataServiceUtil the inputDataServiceUtil to set
     */
    public void setInputDataServiceUtil(InputDataServiceUtil inputDataServiceUtil) {
        this.inputDataServiceUtil = inputDataServiceUtil;
    }

    /**
     * @return the workspaceConnectionFactory
     */
    public WorkspaceConnectionFactory getWorkspaceConnectionFactory() {
        return workspaceConnectionFactory;
    }

    /**
     * @param workspaceConnectionFactory the workspaceConnectionFactory to set
     */
    public void setWorkspaceConnectionFactory(WorkspaceConnectionFactory workspaceConnectionFactory) {
        this.workspaceConnectionFactory = workspaceConnectionFactory;
    }

    /**
     * @return the clientEventsTopicSender
     */
    public ClientEventsTopicSender getClientEventsTopicSender() {
        return clientEventsTopicSender;
    }

    /**
     * @param topicSender the clientEventsTopicSender to set
     */
    public void setClientEventsTopicSender(ClientEventsTopicSender topicSender) {
        this.clientEventsTopicSender = topicSender;
    }

    /**
     * @return the taskSyncService
     */
    public ITaskSyncService getTaskSyncService() {
        return taskSyncService;
    }

    /**
     * @param taskSyncService the taskSyncService to set
     */
    public void setTaskSyncService(ITaskSyncService taskSyncService) {
        this.taskSyncService = taskSyncService;
    }

    /**
     * Matches only renameInputData with these four parameter types and binds its arguments.
     * Because the advice is AfterReturning, a rename that throws publishes nothing.
     */
    @AfterReturning("execution(com.ralnoro.analytics.mo.model.inputdata.InputData com.ralnoro.analytics.mo.services.impl.InputDataServiceImpl.renameInputData(com.ralnoro.analytics.mo.model.inputdata.InputData,  java.lang.String,  java.lang.String, java.lang.String)) && args(inputdata, name, description, moLockKey)")
    public void afterRenameInputData(InputData inputdata, String name, String description, String moLockKey) {
        // The name sent as the old name is whatever the inputdata argument holds once
        // renameInputData has returned; its id and three libraries drive the reload.
        processAfterRenameInputData(inputdata.getId(), inputdata.getName(),
                inputdata.getCampaignLibraryDO(), inputdata.getCustomerLibraryDO(), inputdata.getHistoryLibraryDO());
    }

    private void processAfterRenameInputData(int inputdataId, String oldName,
            SASLibraryDO campaignLibrary, SASLibraryDO customerLibrary, SASLibraryDO historyLibrary) {
        // Catching Exception keeps event failures out of the rename call; the error is logged with
        // the current user name.
        try {
            RenameInputDataEventVO event = createRenameInputDataEvent(inputdataId, oldName, 
                    campaignLibrary, customerLibrary, historyLibrary);
            this.clientEventsTopicSender.publishEvent(event);
            log.debug(WebAppContext.getContextService().getCurrentUserName()
                    + " after InputDataServiceImpl.unRenameInputData executed - published rename event for input data: "
                    + event.getInputDataVO().name);
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName()
                    + " after InputDataServiceImpl.unRenameInputData executed, the following error occurred while publishing scenario rename event: "
                    + e.toString());
        }
    }

    private RenameInputDataEventVO createRenameInputDataEvent(int inputDataId, String oldInputDataName,
            SASLibraryDO campaignLibraryDO, SASLibraryDO customerLibraryDO, SASLibraryDO historyLibraryDO) throws MOException, RemoteException,
            CIException {

        // The event owner is the id of the user in the current context.
        User user = WebAppContext.getContextService().getUser();
        // The input data is reloaded by id rather than taken from the advised call, and the id of
        // the loaded object then selects the scenarios.
        InputData inputData = loadInputData(inputDataId, campaignLibraryDO, customerLibraryDO, historyLibraryDO);
        InputDataVO inputDataVO = this.inputDataConverter.createInputDataVO(inputData);
        RenameInputDataEventVO event = new RenameInputDataEventVO();
        event.setEventOwnerId(user.getUserId());
        // event type code for an input data rename
        event.setEventTypeCode(41);
        event.setInputDataVO(inputDataVO);
        event.setOldInputDataName(oldInputDataName);
        event.setInputDataScenarios(loadInputDataScenarios(inputData.getId()));
        // The business context name and external id come from the current context, not from the
        // input data.
        EventProducerUtil.appendBusinessContextInfo(event);
        return event;
    }
    
    private InputData loadInputData(int inputDataId, SASLibraryDO campaignLibraryDO,
		SASLibraryDO customerLibraryDO, SASLibraryDO historyLibraryDO) throws MOException {
		InputData inputData = null;
		WorkspaceConnection workspaceConnection = null;
		try {
		    // The connection is returned in the finally block even when the lookup throws.
		    workspaceConnection = workspaceConnectionFactory
		            .getPooledWorkspaceConnection();
			    inputData = dbQueryManager.getInputData(workspaceConnection.getSQLConnection(),
			    		inputDataId, campaignLibraryDO, customerLibraryDO, historyLibraryDO);
		} finally {
		    workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputData;
	}
    

	private List<ScenarioVO> loadInputDataScenarios(int id) throws MOException {
        List<ScenarioVO> scenarioVOList = new ArrayList<ScenarioVO>();
        WorkspaceConnection workspaceConnection = null;
        try {
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            // One connection serves the id lookup and every scenario load. Input data with no
            // scenarios yields an empty list.
            List<Integer> ids = dbQueryManager.getScenarioIdsAssociatedWithInputDataId(workspaceConnection.getSQLConnection(), id);
            for (Integer scenarioId : ids) {
                Scenario scenario = dbQueryManager.getScenario(workspaceConnection.getSQLConnection(), scenarioId);
                // Scenarios are converted in the order their ids come back from the query manager.
                ScenarioVO scenarioVO = scenarioConverter.createScenarioVO(scenario);
                scenarioVOList.add(scenarioVO);
            }
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return scenarioVOList;
    }

}
