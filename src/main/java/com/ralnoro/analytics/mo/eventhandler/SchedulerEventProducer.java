package com.ralnoro.analytics.mo.eventhandler;

import com.ralnoro.analytics.mo.client.converter.InputDataConverter;
import com.ralnoro.analytics.mo.client.converter.ScenarioConverter;
import com.ralnoro.analytics.mo.client.model.events.inputdata.InputDataSchedulerEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ScenarioStatusChangeEventVO;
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
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.ci.services.common.error.CIException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;

/**
 * Event producers for job scheduling activities.
 * 
 * This class produces two types of events, which are both triggered by job scheduling activities, e.g.
 * when a job scheduling request is submitted for MO input data and scenario, etc.
 *  
 * 1) For Input data job scheduling, it creates an InputDataSchedulerEvent object and emits the event to
 *    JMS queue so that the event is sent to MO clients.
 * 2) For scenario job scheduling, it creates a ScenarioStatusChangeEvent and emits the event to JMS queue
 *    for consumption by MO client.
 * 
 * @see InputDataSchedulerEventVO
 * @see ScenarioStatusChangeEventVO
 */
@Aspect
public class SchedulerEventProducer
{
   private static final Logger log = Logger.getLogger(SchedulerEventProducer.class.getName());
   private ScenarioConverter scenarioConverter;
   private InputDataConverter inputdataConverter;
   private WorkspaceConnectionFactory workspaceConnectionFactory;
   private DBQueryManager dbQueryManager;
   private ClientEventsTopicSender clientEventsTopicSender;

   public SchedulerEventProducer()
   {
      super();
   }

   public ScenarioConverter getScenarioConverter()
   {
      return scenarioConverter;
   }

   public void setScenarioConverter(ScenarioConverter scenarioConverter)
   {
      this.scenarioConverter = scenarioConverter;
   }

   public InputDataConverter getInputDataConverter()
   {
      return inputdataConverter;
   }

   public void setInputDataConverter(InputDataConverter inputdataConverter)
   {
      this.inputdataConverter = inputdataConverter;
   }

   public DBQueryManager getDbQueryManager()
   {
      return dbQueryManager;
   }

   public void setDbQueryManager(DBQueryManager dbQueryManager)
   {
      this.dbQueryManager = dbQueryManager;
   }

   public WorkspaceConnectionFactory getWorkspaceConnectionFactory()
   {
      return workspaceConnectionFactory;
   }

   public void setWorkspaceConnectionFactory(WorkspaceConnectionFactory workspaceConnectionFactory)
   {
      this.workspaceConnectionFactory = workspaceConnectionFactory;
   }

   public ClientEventsTopicSender getClientEventsTopicSender()
   {
      return clientEventsTopicSender;
   }

   public void setClientEventsTopicSender(ClientEventsTopicSender topicSender)
   {
      this.clientEventsTopicSender = topicSender;
   }

   /**
    * Handle successful completion of SchedulerServiceImpl.scheduleJob(InputData inputData) to emit 
    * InputDataSchedulerEvent to JMS queue.
    * @param result the result of input data scheduling
    */
   @AfterReturning(pointcut = "execution(com.ralnoro.analytics.mo.model.inputdata.InputData com.ralnoro.analytics.mo.services.impl.SchedulerServiceImpl.scheduleJob(..))", returning = "result")
   public void afterInputDataScheduled(Object result)
   {
      // The event is rebuilt from the database by id rather than from the returned object. The
      // library descriptors are passed along for that reload.
      processAfterInputDataScheduled((InputData) result);
   }

   /*
    * Create and send InputDataSchedulerEvent of eventTypeCode = 47.
    * Do nothing if an exception occurs
    * 
    * @param inputdata the scheduled input data
    */
   private void processAfterInputDataScheduled(InputData inputdata)
   {
      try
      {
         // Type code 47 marks "input data scheduled"; 48 is used for job deletion.
         InputDataSchedulerEventVO event = createInputDataSchedulerEvent(47, inputdata.getId(),
               inputdata.getCampaignLibraryDO(), inputdata.getCustomerLibraryDO(), inputdata.getHistoryLibraryDO());
         clientEventsTopicSender.publishEvent(event);
         log.debug(WebAppContext.getContextService().getCurrentUserName() + " published input data scheduled job finished event for input data: "
               + event.getInputDataVO().name);
      }
      catch (Exception e)
      {
         // Failures are logged and not rethrown, so the advised service call still returns its
         // result.
         log.error("The following error occurred while generating input data schedule job finished event: " + e.toString());
      }
   }

   /**
    * Handle successful completion of SchedulerServiceImpl.scheduleJob(Scenario scenario) to emit
    * ScenarioStatusChangeEvent to JMS queue.
    * @param result the result of scenario scheduling
    */
   @AfterReturning(pointcut = "execution(com.ralnoro.analytics.mo.model.scenario.Scenario com.ralnoro.analytics.mo.services.impl.SchedulerServiceImpl.scheduleJob(..))", returning = "result")
   public void afterScenarioScheduled(Object result)
   {
      // Status is reloaded from the database by id, so the event reflects the stored state after
      // scheduling.
      processAfterScenarioScheduled((Scenario) result);
   }

   /*
    * Create scenario status change event and emit it to JMS queue
    * Do nothing if an exception occurs
    * 
    * @param scenario the scheduled scenario
    */
   private void processAfterScenarioScheduled(Scenario scenario)
   {
      try
      {
         // A failure here surfaces in the catch below, where the current user name is looked up
         // again and could itself throw.
         ScenarioStatusChangeEventVO event = publishScenarioStatusChangeEvent(scenario.getId());
         log.debug(WebAppContext.getContextService().getCurrentUserName()
               + " after SchedulerServiceImpl.scheduleJob(Scenario) executed - published scenario status change event for scenario: "
               + event.getScenarioVO().name);
      }
      catch (Exception e)
      {
         log.error(WebAppContext.getContextService().getCurrentUserName()
               + " after SchedulerServiceImpl.scheduleJob(Scenario) executed, the following error occurred while publishing scenario status change event: "
               + e.toString());
      }
   }

   /**
    * Handle successful completion of SchedulerServiceImpl.deleteInputDataJob(int inputDataId) to emit 
    * InputDataSchedulerEvent to JMS queue.
    * @param result the result of deleting input data job
    */
   @AfterReturning(pointcut = "execution(com.ralnoro.analytics.mo.model.inputdata.InputData com.ralnoro.analytics.mo.services.impl.SchedulerServiceImpl.deleteInputDataJob(..))", returning = "result")
   public void afterInputDataJobDeleted(Object result)
   {
      processAfterInputDataJobDeleted((InputData) result);
   }

   /*
    * Create and send InputDataSchedulerEvent of eventTypeCode = 48.
    * Do nothing if an exception occurs
    * 
    * @param inputdata the input data whose schedule has been deleted
    */
   private void processAfterInputDataJobDeleted(InputData inputdata)
   {
      try
      {
         // Type code 48 marks "input data job deleted"; 47 is used for scheduling.
         InputDataSchedulerEventVO event = createInputDataSchedulerEvent(48, inputdata.getId(),
               inputdata.getCampaignLibraryDO(), inputdata.getCustomerLibraryDO(), inputdata.getHistoryLibraryDO());
         clientEventsTopicSender.publishEvent(event);
         log.debug(WebAppContext.getContextService().getCurrentUserName() + " published input data delete job finished event for input data: "
               + event.getInputDataVO().name);
      }
      catch (Exception e)
      {
         log.error("The following error occurred while generating input data delete job finished event: " + e.toString());
      }
   }

   /**
    * Handle successful completion of SchedulerServiceImpl.deleteScenarioJob(int scenarioId) to emit
    * ScenarioStatusChangeEvent to JMS queue.
    * @param result the result of deleting scenario job
    */
   @AfterReturning(pointcut = "execution(com.ralnoro.analytics.mo.model.scenario.Scenario com.ralnoro.analytics.mo.services.impl.SchedulerServiceImpl.deleteScenarioJob(..))", returning = "result")
   public void afterScenarioJobDeleted(Object result)
   {
      processAfterScenarioJobDeleted((Scenario) result);
   }

   /*
    * Create scenario status change event and emit to JMS queue 
    * Do nothing if an exception occurs
    * 
    * @param scenario the scenario whose schedule has been deleted
    */
   private void processAfterScenarioJobDeleted(Scenario scenario)
   {
      try
      {
         ScenarioStatusChangeEventVO event = publishScenarioStatusChangeEvent(scenario.getId());
         log.debug(WebAppContext.getContextService().getCurrentUserName()
               + " after SchedulerServiceImpl.deleteScenarioJob executed - published scenario status change event for scenario: "
               + event.getScenarioVO().name);
      }
      catch (Exception e)
      {
         log.error(WebAppContext.getContextService().getCurrentUserName()
               + " after SchedulerServiceImpl.deleteScenarioJob executed, the following error occurred while publishing scenario status change event: "
               + e.toString());
      }
   }

   /**
    * Reloads the scenario, builds its event and publishes it. The pooled connection is always
    * returned in finally, even when loading or publishing throws. Exceptions propagate to the
    * caller.
    */
   private ScenarioStatusChangeEventVO publishScenarioStatusChangeEvent(int scenarioId) throws MOException, RemoteException
   {
      ScenarioStatusChangeEventVO event = null;
      WorkspaceConnection workspaceConnection = null;
      try
      {
         workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
         Scenario scenario = dbQueryManager.getScenario(workspaceConnection.getSQLConnection(), scenarioId);
         event = createScenarioStatusChangeEvent(workspaceConnection, scenario);
         clientEventsTopicSender.publishEvent(event); 
      }
      finally
      {
         // This runs even when getting the connection failed, so close may receive null.
         workspaceConnectionFactory.close(workspaceConnection);
      }
      return event;
   }
   
   /**
    * The event owner is the current context user, and the recipients come from the scenario's
    * notify list. The input data name needs a second query on the same connection, so the caller
    * must keep it open until this returns.
    */
   private ScenarioStatusChangeEventVO createScenarioStatusChangeEvent(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException, RemoteException
   {
      ScenarioVO scenarioVO = scenarioConverter.createScenarioVO(scenario);
      int[] userIdsToNotify = EventProducerUtil.getUsersToNotifyOfScenarioStatusChange(scenario);
      User user = WebAppContext.getContextService().getUser();

      ScenarioStatusChangeEventVO event = new ScenarioStatusChangeEventVO();
      event.setEventOwnerId(user.getUserId());
      event.setOwner(user.getName());
      event.setUserIdsToNotify(userIdsToNotify);
      event.setScenarioVO(scenarioVO);

      String inputDataName = dbQueryManager.getInputDataNameUsingScenarioId(workspaceConnection.getSQLConnection(), scenario.getId());
      event.setInputDataName(inputDataName);
      EventProducerUtil.appendBusinessContextInfo(event);
      return event;
   }

   /**
    * This uses three separate pooled-connection borrows: the input data load and the scenario load
    * each take and release their own, and the converters run outside them.
    */
   private InputDataSchedulerEventVO createInputDataSchedulerEvent(int eventTypeCode, int inputDataId, SASLibraryDO sasCampaignLibraryDO,
         SASLibraryDO sasCustomerLibraryDO, SASLibraryDO sasHistoryLibraryDO) throws MOException, RemoteException, CIException
   {
      User user = WebAppContext.getContextService().getUser();
      InputData inputData = loadInputData(inputDataId, sasCampaignLibraryDO, sasCustomerLibraryDO, sasHistoryLibraryDO);
      InputDataVO inputDataVO = inputdataConverter.createInputDataVO(inputData);

      InputDataSchedulerEventVO event = new InputDataSchedulerEventVO();
      event.setEventOwnerId(user.getUserId());
      event.setEventTypeCode(eventTypeCode);
      event.setInputDataVO(inputDataVO);
      // Uses the reloaded id. A null inputData from the load would throw here instead.
      event.setInputDataScenarios(loadInputDataScenarios(inputData.getId()));
      EventProducerUtil.appendBusinessContextInfo(event);
      return event;
   }

   private InputData loadInputData(int inputDataId, SASLibraryDO sasCampaignLibraryDO, SASLibraryDO sasCustomerLibraryDO, SASLibraryDO sasHistoryLibraryDO)
         throws MOException
   {
      InputData inputData = null;
      WorkspaceConnection workspaceConnection = null;
      try
      {
         workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
         inputData = dbQueryManager.getInputData(workspaceConnection.getSQLConnection(), inputDataId, sasCampaignLibraryDO, sasCustomerLibraryDO,
               sasHistoryLibraryDO);
      }
      finally
      {
         workspaceConnectionFactory.close(workspaceConnection);
      }
      return inputData;

   }

   /**
    * One connection serves every scenario lookup. An empty id list yields an empty list, not null.
    */
   private List<ScenarioVO> loadInputDataScenarios(int inputDataId) throws MOException
   {
      List<ScenarioVO> scenarioVOList = new ArrayList<ScenarioVO>();
      WorkspaceConnection workspaceConnection = null;
      try
      {
         workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
         List<Integer> ids = dbQueryManager.getScenarioIdsAssociatedWithInputDataId(workspaceConnection.getSQLConnection(), inputDataId);
         for (Integer id : ids)
         {
            Scenario scenario = dbQueryManager.getScenario(workspaceConnection.getSQLConnection(), id);
            ScenarioVO scenarioVO = scenarioConverter.createScenarioVO(scenario);
            scenarioVOList.add(scenarioVO);
         }
      }
      finally
      {
         workspaceConnectionFactory.close(workspaceConnection);
      }
      return scenarioVOList;
   }

}
