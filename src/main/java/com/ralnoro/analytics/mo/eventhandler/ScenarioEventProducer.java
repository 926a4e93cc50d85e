/*
 * Publishes client notification events after scenario service calls return normally, as AspectJ
 * advice on those calls. Each advice method pulls the relevant ids or objects from the intercepted
 * call's arguments or return value and hands them to a private process step. That step catches and
 * logs every exception, so event publishing never changes what the service call returns. The
 * process steps reload scenarios through pooled workspace connections and work out which users to
 * notify with EventProducerUtil. Create methods then build an event value object stamped with the
 * current user, and publish methods send it through the shared ClientEventsTopicSender.
 */
package com.ralnoro.analytics.mo.eventhandler;

import com.ralnoro.analytics.mo.client.converter.ScenarioConverter;
import com.ralnoro.analytics.mo.client.model.events.HiddenChangeEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.DeleteScenarioEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.PreferredScenarioAssignedEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.PreferredScenarioUnAssignedEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.RenameScenarioEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ScenarioStatusChangeEventVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.error.Problem;
import com.ralnoro.analytics.mo.model.error.ProblemReport;
import com.ralnoro.analytics.mo.model.scenario.ArtifactDeletionByScenarioResult;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;

/**
 * The advice methods below run only when the matched service method returns without throwing, so a
 * failed save, delete or assignment produces no event.
 */
@Aspect
public class ScenarioEventProducer {

	private static final Logger log = Logger.getLogger(ScenarioEventProducer.class.getName());
	
	/**
	 * These collaborators are injected through the setters and used without null checks, so all
	 * four must be set before any intercepted service method completes.
	 */
	private ScenarioConverter scenarioConverter;
	private WorkspaceConnectionFactory workspaceConnectionFactory;
	private DBQueryManager dbQueryManager;
	/**
	 * Every event built in this class is sent through this sender's publishEvent.
	 */
	private ClientEventsTopicSender clientEventsTopicSender;

	public ScenarioConverter getScenarioConverter() {
		return scenarioConverter;
	}

	public void setScenarioConverter(ScenarioConverter scenarioConverter) {
		this.scenarioConverter = scenarioConverter;
	}

	public DBQueryManager getDbQueryManager() {
		return dbQueryManager;
	}

	public void setDbQueryManager(DBQueryManager dbQueryManager) {
		this.dbQueryManager = dbQueryManager;
	}

	public WorkspaceConnectionFactory getWorkspaceConnectionFactory() {
		return workspaceConnectionFactory;
	}

	public void setWorkspaceConnectionFactory(WorkspaceConnectionFactory workspaceConnectionFactory) {
		this.workspaceConnectionFactory = workspaceConnectionFactory;
	}

	public ClientEventsTopicSender getClientEventsTopicSender() {
		return clientEventsTopicSender;
	}

	public void setClientEventsTopicSender(ClientEventsTopicSender topicSender) {
		clientEventsTopicSender = topicSender;
	}

	/**
	 * The pointcut binds the first int argument of promoteScenario as the scenario id; the
	 * returned PromotedSolutionResult is not bound.
	 */
	@AfterReturning("execution(com.ralnoro.analytics.mo.model.scenario.PromotedSolutionResult com.ralnoro.analytics.mo.services.impl.ScenarioServiceImpl.promoteScenario(int,..)) && args(scenarioId,..)")
	public void afterScenarioPromoted(int scenarioId) {
		processAfterScenarioPromoted(scenarioId);
	}
	
	/**
	 * Any failure while loading or publishing is caught and logged here, so the promotion result
	 * still reaches the caller unchanged.
	 */
	private void processAfterScenarioPromoted(int scenarioId) {
		
		try
		{
			// The scenario is re-read from the database by id rather than taken from the call, so
			// the event carries the state persisted by the promotion.
			ScenarioStatusChangeEventVO event = publishScenarioStatusChangeEvent(scenarioId);
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " after ScenarioServiceImpl.promoteScenario executed - published scenario status change event for scenario: " + event.getScenarioVO().name);		
		}
		catch(Exception e)
		{
			log.error(WebAppContext.getContextService().getCurrentUserName() + " after ScenarioServiceImpl.promoteScenario executed, the following error occurred while publishing scenario status change event: " + e.toString());
		}
		
	}
	
	/**
	 * Binds the scenario argument rather than the returned Scenario; saveAs and moLockKey are
	 * bound only so the args clause matches the three-parameter signature.
	 */
	@AfterReturning("execution(com.ralnoro.analytics.mo.model.scenario.Scenario com.ralnoro.analytics.mo.services.impl.ScenarioServiceImpl.createScenario(com.ralnoro.analytics.mo.model.scenario.Scenario, boolean, java.lang.String)) && args(scenario, saveAs, moLockKey)")
	public void afterScenarioCreated(Scenario scenario, boolean saveAs, String moLockKey) {
		
		// A null scenario argument skips publishing entirely.
		if (scenario != null)
		{
			processAfterScenarioSaved(scenario);
		}
	}

	@AfterReturning("execution(com.ralnoro.analytics.mo.model.scenario.Scenario com.ralnoro.analytics.mo.services.impl.ScenarioServiceImpl.saveScenario(com.ralnoro.analytics.mo.model.scenario.Scenario)) && args(scenario)")
	public void afterScenarioSaved(Scenario scenario) {
		// There is no null check on this path; a null scenario reaches processAfterScenarioSaved,
		// whose catch block logs the resulting exception.
		processAfterScenarioSaved(scenario);
	}
	
	/**
	 * Publishes a status change first, then a hidden-change event if the scenario's hidden flag
	 * was modified; both share one try, so a status publish failure also skips the hidden event.
	 */
	private void processAfterScenarioSaved(Scenario scenario) {
		
		try
		{
			ScenarioStatusChangeEventVO event = publishScenarioStatusChangeEvent(scenario.getId());
			
			// The dirty flag on the hidden data object is what tells a plain save apart from a
			// save that also toggled visibility.
			if (scenario.getHiddenDO().isDirty()) {
				// The single id is wrapped in a one-element array so the same multi-scenario
				// hidden-change path used by setScenariosHidden can be reused.
				int[] scenarioIds = new int[1];
				scenarioIds[0] = scenario.getId();
				
				// rmb is passed as false here, while afterSetScenariosHidden passes true; the lock
				// key comes from the saved scenario's own lock. This helper catches its own
				// exceptions, so the debug log below still runs if it fails.
				processAfterScenarioHiddenChange(scenarioIds, scenario.getHiddenDO().isHidden(), false, scenario.getLock().getLockKey());
			}
			
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " after ScenarioServiceImpl.saveScenario executed - published scenario status change event for scenario: " + event.getScenarioVO().name);
		}
		catch(Exception e)
		{
			log.error(WebAppContext.getContextService().getCurrentUserName() + " after ScenarioServiceImpl.saveScenario executed, the following error occurred while publishing scenario status change event: " + e.toString());
		}
	}

	/**
	 * The return value is bound as Object and cast below; the pointcut only matches a method
	 * declared to return PreferredScenarioAssignment, so the cast holds for non-null results.
	 */
	@AfterReturning(pointcut = "execution(com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment com.ralnoro.analytics.mo.services.impl.InputDataServiceImpl.assignPreferredScenario(com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment, java.lang.String, boolean))", returning = "result")
	public void afterAssignPreferredScenario(Object result) {
		
		if (result != null)
		{
			PreferredScenarioAssignment preferredScenarioAssignment = (PreferredScenarioAssignment) result;			
			processAfterAssignPreferredScenario(preferredScenarioAssignment);
		}
    }
	
	/**
	 * One pooled connection serves the assigned scenario's lookup and event and is passed on to
	 * the unassign step for a replaced scenario; the finally block returns it to the factory.
	 */
	private void processAfterAssignPreferredScenario(PreferredScenarioAssignment preferredScenarioAssignment) {
		
		WorkspaceConnection workspaceConnection = null;

		try
		{			
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Scenario assignedScenario = dbQueryManager.getScenario(workspaceConnection.getSQLConnection(), preferredScenarioAssignment.getScenarioId());
			// If the newly preferred scenario has no users to notify, nothing is published, and
			// that includes the unassign event for a replaced scenario, because that branch is
			// nested inside this check.
			int[] userIdsToNotifyAssignedScenario = EventProducerUtil.getUsersToNotifyOfScenarioStatusChange(assignedScenario);
			
			if (userIdsToNotifyAssignedScenario != null && userIdsToNotifyAssignedScenario.length > 0)
			{
				PreferredScenarioAssignedEventVO event = publishPreferredScenarioAssignedEvent(workspaceConnection, assignedScenario, userIdsToNotifyAssignedScenario);
				
				// When the assignment displaced another preferred scenario, that scenario is
				// loaded and an unassign event is published for it as well.
				if (preferredScenarioAssignment.isReplacedPreferred()) {
					Scenario unAssignedScenario = dbQueryManager.getScenario(workspaceConnection.getSQLConnection(), preferredScenarioAssignment.getReplacedScenarioId());
					int[] userIdsToNotifyUnassignedScenario = EventProducerUtil.getUsersToNotifyOfScenarioStatusChange(unAssignedScenario);
					if (userIdsToNotifyUnassignedScenario != null && userIdsToNotifyUnassignedScenario.length > 0) {
						// The connection, scenario and recipient list are passed in so the
						// unassign helper skips its own lookups for all three.
						processAfterUnassignPreferredScenario(preferredScenarioAssignment.getReplacedScenarioId(), workspaceConnection, unAssignedScenario, userIdsToNotifyUnassignedScenario);
					}
				}

				log.debug(WebAppContext.getContextService().getCurrentUserName() + " after InputDataServiceImpl.assignPreferredScenario executed - published preferred assignment change event for scenario: " + event.getScenarioVO().name);		
			}
		}
		catch(Exception e)
		{
			log.error(WebAppContext.getContextService().getCurrentUserName() + " after InputDataServiceImpl.assignPreferredScenario executed, the following error occurred while publishing scenario status change event: " + e.toString());

		}
		finally
		{
			// Runs whether publishing succeeded or threw.
			workspaceConnectionFactory.close(workspaceConnection);
		}
	}

	/**
	 * Only the scenario id is taken from the returned assignment; the nulls make the helper load
	 * the connection, scenario and recipients itself.
	 */
	@AfterReturning(pointcut = "execution(com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment com.ralnoro.analytics.mo.services.impl.InputDataServiceImpl.unAssignPreferredScenario(com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment, java.lang.String, boolean))", returning = "result")
	public void afterUnassignPreferredScenario(Object result) {
		
		if (result != null)
		{
			PreferredScenarioAssignment unAssignedPreferredScenarioAssignment = (PreferredScenarioAssignment) result;
			processAfterUnassignPreferredScenario(unAssignedPreferredScenarioAssignment.getScenarioId(), null, null, null);
		}
    }
	
	/**
	 * Each null argument is filled lazily: a pooled connection, then the scenario by id, then its
	 * recipients. From afterUnassignPreferredScenario all three are null and all are loaded; from
	 * processAfterAssignPreferredScenario all three are supplied and none is loaded.
	 */
	private void processAfterUnassignPreferredScenario(int scenarioId, WorkspaceConnection workspaceConnection, Scenario unAssignedScenario, int[] userIdsToNotifyUnassignedScenario) {

		try
		{
			if (workspaceConnection == null)
				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			
			if (unAssignedScenario == null)
				unAssignedScenario = dbQueryManager.getScenario(workspaceConnection.getSQLConnection(), scenarioId);
			if (userIdsToNotifyUnassignedScenario == null)
				userIdsToNotifyUnassignedScenario = EventProducerUtil.getUsersToNotifyOfScenarioStatusChange(unAssignedScenario);
			
			// A null or empty recipient list means no event is published.
			if (userIdsToNotifyUnassignedScenario != null && userIdsToNotifyUnassignedScenario.length > 0)
			{
				PreferredScenarioUnAssignedEventVO event = publishPreferredScenarioUnAssignedEvent(workspaceConnection, unAssignedScenario, userIdsToNotifyUnassignedScenario);			
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " after InputDataServiceImpl.unAssignPreferredScenario executed - published preferred assignment change event for scenario: " + event.getScenarioVO().name);		
			}
		}
		catch(Exception e)
		{
			log.error(WebAppContext.getContextService().getCurrentUserName() + " after InputDataServiceImpl.unAssignPreferredScenario executed, the following error occurred while publishing scenario status change event: " + e.toString());
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}
	}

	/**
	 * Only the id of the scenario argument is used; the new name and description reach the event
	 * because the scenario is re-read from the database.
	 */
	@AfterReturning("execution(com.ralnoro.analytics.mo.model.scenario.Scenario com.ralnoro.analytics.mo.services.impl.ScenarioServiceImpl.renameScenario(com.ralnoro.analytics.mo.model.scenario.Scenario, java.lang.String, java.lang.String, java.lang.String)) && args(scenario, name, description, moLockKey)")
	public void afterRenameScenario(Scenario scenario, String name, String description, String moLockKey) {		
		processAfterRenameScenario(scenario.getId());
	}
	
	private void processAfterRenameScenario(int scenarioId) {
		
		try
		{
			// The rename event is built from the persisted scenario on a fresh pooled connection,
			// and any failure is logged rather than thrown.
			RenameScenarioEventVO event = publishRenameScenarioEvent(scenarioId);
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " after InputDataServiceImpl.unRenameScenario executed - published rename event for scenario: " + event.getScenarioVO().name);		
		}
		catch(Exception e)
		{
			log.error(WebAppContext.getContextService().getCurrentUserName() + " after InputDataServiceImpl.unRenameScenario executed, the following error occurred while publishing scenario rename event: " + e.toString());
		}
	}

	/**
	 * The event is driven by the scenariosDeleted list argument, not by scenarioIds or the
	 * returned list; a null or empty list publishes nothing.
	 */
	@AfterReturning(pointcut = "execution(java.util.List<com.ralnoro.analytics.mo.model.scenario.Scenario> com.ralnoro.analytics.mo.services.impl.ScenarioServiceImpl.deleteScenarios(int[], java.util.List<com.ralnoro.analytics.mo.model.scenario.Scenario>, java.lang.String)) && args(scenarioIds, scenariosDeleted, moLockKey)", returning = "result")
	public void afterScenariosDeleted(int[] scenarioIds, List<Scenario> scenariosDeleted, String moLockKey, Object result) {			
		if (scenariosDeleted != null && scenariosDeleted.size() > 0)
		{
			processAfterScenariosDeleted(scenariosDeleted);
		}
	}
	
	private void processAfterScenariosDeleted(List<Scenario> scenariosDeleted) {

		try
		{
		    /*
		    	With deleteScenarios, we receive multiple scenarios. We collect a unique list of user ids
		    	to notify and send only one event listing all of the deleted scenarios.
		    */
			if (scenariosDeleted != null && scenariosDeleted.size() > 0)
			{	    	
		        // Recipients are kept in order of first appearance. For example, if scenario A
		        // notifies users [1, 2] and B notifies [2, 3], the list ends as [1, 2, 3].
		        List<Integer> userIdsToNotifyArrayList = new ArrayList<Integer>();
		        
		        for (int i=0; i < scenariosDeleted.size(); i++) {
		        	Scenario scenario = scenariosDeleted.get(i);
		        	int[] userIdsToNotifyScenarioDeleted = EventProducerUtil.getUsersToNotifyOfScenarioStatusChange(scenario);
					
					if (userIdsToNotifyScenarioDeleted != null && userIdsToNotifyScenarioDeleted.length > 0)
					{
						for (int j=0; j<userIdsToNotifyScenarioDeleted.length; j++) {
							// List.contains is a linear scan, so the cost grows with the number of
							// recipients times the number of scenarios.
							if (!userIdsToNotifyArrayList.contains(userIdsToNotifyScenarioDeleted[j])) {
								userIdsToNotifyArrayList.add(userIdsToNotifyScenarioDeleted[j]);
							}
						}
					}
					
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " detected deletion of scenario " + scenario.getName());		
		        }
		        
				// If no deleted scenario has anyone to notify, no event is sent, even though
				// scenarios were removed.
				if (userIdsToNotifyArrayList.size() > 0)
				{
					// The boxed list is copied into an int[] because the event's recipient setter
					// takes a primitive array.
					int[] userIdsToNotify = new int[userIdsToNotifyArrayList.size()];
					for (int i=0; i<userIdsToNotifyArrayList.size(); i++) {
						userIdsToNotify[i] = userIdsToNotifyArrayList.get(i);
					}
					
					// The single event lists every deleted scenario, including ones that
					// contributed no recipients.
					publishScenariosDeletedEvent(scenariosDeleted, userIdsToNotify);
				}
			}
		}
		catch(Exception e)
		{
			log.error(WebAppContext.getContextService().getCurrentUserName() + " after InputDataServiceImpl.unRenameScenario executed, the following error occurred while publishing scenario rename event: " + e.toString());
		}
	}

	/**
	 * A status change is published only when a deleted optimization job has the same occurrence
	 * number as the scenario in the result. For example, with the scenario at 5, deleting jobs
	 * numbered 3 and 5 publishes one event, and deleting 3 and 4 publishes none.
	 */
	@AfterReturning(pointcut = "execution(com.ralnoro.analytics.mo.model.scenario.ArtifactDeletionByScenarioResult com.ralnoro.analytics.mo.services.impl.ScenarioServiceImpl.deleteOptimizations(int,java.util.List<com.ralnoro.analytics.mo.model.scenario.OptimizationJob>)) && args(scenarioId,optimizationsToDelete)", returning = "result")
	public void afterDeleteOptimizations(int scenarioId, List<OptimizationJob> optimizationsToDelete, Object result) {	
		
		try
		{
			if (optimizationsToDelete != null && result != null) {
				// The cast relies on the pointcut matching only methods declared to return
				// ArtifactDeletionByScenarioResult.
				ArtifactDeletionByScenarioResult deletionResult = (ArtifactDeletionByScenarioResult) result;
				
				Scenario scenario = deletionResult.getScenario();
				
				if (scenario != null) {
					int mostRecentOptOccurrence = scenario.getOptOccurrenceNum();
					
					Iterator<OptimizationJob> itemsToDelete = optimizationsToDelete.iterator();
					
					while (itemsToDelete.hasNext()) {
						OptimizationJob item = itemsToDelete.next();
						// Each matching job triggers its own publish, so two deleted jobs that
						// both carry the scenario's number produce two identical status events.
						if (item.getOptOccurrenceNum() == mostRecentOptOccurrence) {
							// Each publish takes and closes its own pooled connection and re-reads
							// the scenario by the advised scenarioId.
							ScenarioStatusChangeEventVO event = publishScenarioStatusChangeEvent(scenarioId);
							log.debug(WebAppContext.getContextService().getCurrentUserName() + " after ScenarioServiceImpl.deleteOptimizations executed - published scenario status change event for scenario: " + event.getScenarioVO().name);
						}
					}
				}
			}
		}
		catch(Exception e)
		{			
			log.error(WebAppContext.getContextService().getCurrentUserName() + " after ScenarioServiceImpl.deleteOptimizations executed, the following error occurred while publishing scenario rename event: " + e.toString());
		}
	}

	/**
	 * Same matching rule as afterDeleteOptimizations, applied to deletePromotedSolutions: only
	 * jobs whose occurrence number equals the scenario's current one trigger a status event.
	 */
	@AfterReturning(pointcut = "execution(com.ralnoro.analytics.mo.model.scenario.ArtifactDeletionByScenarioResult com.ralnoro.analytics.mo.services.impl.ScenarioServiceImpl.deletePromotedSolutions(int,java.util.List<com.ralnoro.analytics.mo.model.scenario.OptimizationJob>)) && args(scenarioId,optimizationsToDelete)", returning = "result")
	public void afterDeletePromotedSolutions(int scenarioId, List<OptimizationJob> optimizationsToDelete, Object result) {			
		
		try
		{
			if (optimizationsToDelete != null && result != null) {
				ArtifactDeletionByScenarioResult deletionResult = (ArtifactDeletionByScenarioResult) result;
				
				Scenario scenario = deletionResult.getScenario();
			
				if (scenario != null) {
					int mostRecentOptOccurrence = scenario.getOptOccurrenceNum();
					
					Iterator<OptimizationJob> itemsToDelete = optimizationsToDelete.iterator();
					
					while (itemsToDelete.hasNext()) {
						OptimizationJob item = itemsToDelete.next();
						// A match on the scenario's occurrence number is the only condition that
						// publishes; deleted jobs with any other number are ignored.
						if (item.getOptOccurrenceNum() == mostRecentOptOccurrence) {
							ScenarioStatusChangeEventVO event = publishScenarioStatusChangeEvent(scenarioId);
							log.debug(WebAppContext.getContextService().getCurrentUserName() + " after ScenarioServiceImpl.deletePromotedSolutions executed - published scenario status change event for scenario: " + event.getScenarioVO().name);
						}
					}		
				}
			}
		}
		catch(Exception e)
		{			
			log.error(WebAppContext.getContextService().getCurrentUserName() + " after ScenarioServiceImpl.deletePromotedSolutions executed, the following error occurred while publishing scenario rename event: " + e.toString());
		}
	}

	/**
	 * Splits the requested ids into failures, taken from the returned ProblemReport, and
	 * successes, and publishes one hidden-change event for the successes with rmb set to true. For
	 * example, ids [4, 7, 9] with a problem for 7 publish for [4, 9].
	 */
	@AfterReturning(pointcut = "execution(com.ralnoro.analytics.mo.model.error.ProblemReport com.ralnoro.analytics.mo.services.impl.ScenarioServiceImpl.setScenariosHidden(int[], boolean, java.lang.String, boolean)) && args(scenarioIds,hidden,moLockKey,rmbAction)", returning = "result")
	public void afterSetScenariosHidden(int[] scenarioIds, boolean hidden, String moLockKey, boolean rmbAction, Object result) {
		
        // Unlike the process helpers, this id filtering runs outside any try block.
        List<Integer> unsuccessfulScenarioIdList = new ArrayList<Integer>();
        List<Integer> successfulScenarioIdList = new ArrayList<Integer>();
        
        if (result != null) {
            ProblemReport problemReport = (ProblemReport) result;
            if (problemReport.getProblemList() != null)
            {
	            List<Problem> problemList = problemReport.getProblemList();
	            for (int i = 0; i < problemList.size(); i++)
	            {
	                // Each problem's id is compared against scenario ids, so a problem only
	                // excludes the scenario whose id it carries.
	                unsuccessfulScenarioIdList.add(problemList.get(i).getId());
	            }
            }
        }

        for (int i = 0; i < scenarioIds.length; i++)
        {
            // Boxing to Integer makes contains compare by value against the Integer list.
            Integer id = scenarioIds[i];
            if (!unsuccessfulScenarioIdList.contains(id))
            {
                   successfulScenarioIdList.add(id);
            }
        }
        
        // If every id failed, nothing is published.
        if (successfulScenarioIdList.size() > 0) {
        	int[] successfulScenarioIds = new int[successfulScenarioIdList.size()];
        	
        	for (int i=0; i < successfulScenarioIdList.size(); i++) {
        		successfulScenarioIds[i] = successfulScenarioIdList.get(i);
        	}
        	
        	processAfterScenarioHiddenChange(successfulScenarioIds, hidden, true, moLockKey);
        }
	}
	
	/**
	 * Loads each scenario on one pooled connection, merges their recipients without duplicates and
	 * publishes a single hidden-change event covering all the given ids.
	 */
	private void processAfterScenarioHiddenChange(int[] scenarioIds, boolean hidden, boolean rmb, String moLockKey) {
		
		WorkspaceConnection workspaceConnection = null;

		try
		{
			if (scenarioIds != null && scenarioIds.length > 0)
			{
				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
				Timestamp dateUpdated = null;
				
		        List<Integer> userIdsToNotifyArrayList = new ArrayList<Integer>();
		        Scenario scenario = null;
		        
		        for (int i=0; i < scenarioIds.length; i++) {
		        	scenario = dbQueryManager.getScenario(workspaceConnection.getSQLConnection(), scenarioIds[i]);

		        	// Only the first scenario's update timestamp is kept; with ids [4, 9],
		        	// dateUpdated comes from scenario 4 and scenario 9's timestamp is ignored.
		        	if (dateUpdated == null) {
		        		dateUpdated = scenario.getUpdated();
		        	}
		        	
        			int[] userIdsToNotifyScenarioHiddenChange = EventProducerUtil.getUsersToNotifyOfScenarioStatusChange(scenario);
		        	
					if (userIdsToNotifyScenarioHiddenChange != null && userIdsToNotifyScenarioHiddenChange.length > 0)
					{
						for (int j=0; j<userIdsToNotifyScenarioHiddenChange.length; j++) {
							if (!userIdsToNotifyArrayList.contains(userIdsToNotifyScenarioHiddenChange[j])) {
								userIdsToNotifyArrayList.add(userIdsToNotifyScenarioHiddenChange[j]);
							}
						}
					}
					
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " detected hidden flag change to " + Boolean.valueOf(hidden).toString() + " for scenario " + scenario.getName());		
		        }

				if (userIdsToNotifyArrayList.size() > 0)
				{
					int[] userIdsToNotify = new int[userIdsToNotifyArrayList.size()];
					for (int i=0; i<userIdsToNotifyArrayList.size(); i++) {
						userIdsToNotify[i] = userIdsToNotifyArrayList.get(i);
					}
					
					// All the given ids are passed, including those whose scenarios had no users
					// to notify.
					publishScenarioHiddenChangeEvent(workspaceConnection, scenarioIds, hidden, rmb, userIdsToNotify, dateUpdated, moLockKey);
				}
			}
		}
		catch(Exception e)
		{
			log.error(WebAppContext.getContextService().getCurrentUserName() + " after InputDataServiceImpl.unRenameScenario executed, the following error occurred while publishing scenario rename event: " + e.toString());
		}
		finally
		{
			// Runs whether publishing succeeded or threw, and also when the id array was null or
			// empty.
			workspaceConnectionFactory.close(workspaceConnection);
		}		
	}
	
	/**
	 * Unlike the process helpers, this lets MOException, RemoteException and runtime failures
	 * reach its caller, after the finally block has closed the connection. The event is returned
	 * so callers can log the scenario name.
	 */
	private ScenarioStatusChangeEventVO publishScenarioStatusChangeEvent(int scenarioId) throws MOException, RemoteException {
		ScenarioStatusChangeEventVO event = null;
		
		WorkspaceConnection workspaceConnection = null;

		try
		{			
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Scenario scenario = dbQueryManager.getScenario(workspaceConnection.getSQLConnection(), scenarioId);
			// The event is fully built, including the input data name lookup, on this same
			// connection before it is published.
			event = createScenarioStatusChangeEvent(workspaceConnection, scenario);
			clientEventsTopicSender.publishEvent(event);
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}
		
		return event;
	}
	
	/**
	 * Recipients come from EventProducerUtil, the owner id and name from the current context user,
	 * and the input data name from a query by scenario id; business context is appended once all
	 * fields are set.
	 */
	private ScenarioStatusChangeEventVO createScenarioStatusChangeEvent(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException, RemoteException {
		ScenarioVO scenarioVO = scenarioConverter.createScenarioVO(scenario);
		int[] userIdsToNotify = EventProducerUtil.getUsersToNotifyOfScenarioStatusChange(scenario);
		User user = WebAppContext.getContextService().getUser();
		ScenarioStatusChangeEventVO event = new ScenarioStatusChangeEventVO();
		event.setEventOwnerId(user.getUserId());
		event.setOwner(user.getName());
		event.setUserIdsToNotify(userIdsToNotify);
		event.setScenarioVO(scenarioVO);
		event.setInputDataName(dbQueryManager.getInputDataNameUsingScenarioId(workspaceConnection.getSQLConnection(), scenario.getId()));
		EventProducerUtil.appendBusinessContextInfo(event);
		return event;
	}
	
	/**
	 * Follows the same get-connection, reload, build, publish and close sequence as
	 * publishScenarioStatusChangeEvent, but builds a RenameScenarioEventVO.
	 */
	private RenameScenarioEventVO publishRenameScenarioEvent(int scenarioId) throws MOException, RemoteException {
		RenameScenarioEventVO event = null;
		
		WorkspaceConnection workspaceConnection = null;

		try
		{			
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Scenario scenario = dbQueryManager.getScenario(workspaceConnection.getSQLConnection(), scenarioId);
			event = createRenameScenarioEvent(workspaceConnection, scenario);
			clientEventsTopicSender.publishEvent(event);
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}
		
		return event;
	}
	
	/**
	 * Fills the same fields as the status change event; only the event type differs.
	 */
	private RenameScenarioEventVO createRenameScenarioEvent(WorkspaceConnection workspaceConnection, Scenario scenario) throws MOException, RemoteException {
		ScenarioVO scenarioVO = scenarioConverter.createScenarioVO(scenario);
		int[] userIdsToNotify = EventProducerUtil.getUsersToNotifyOfScenarioStatusChange(scenario);
		User user = WebAppContext.getContextService().getUser();
		RenameScenarioEventVO event = new RenameScenarioEventVO();
		event.setEventOwnerId(user.getUserId());
		event.setOwner(user.getName());
		event.setUserIdsToNotify(userIdsToNotify);
		event.setScenarioVO(scenarioVO);
		event.setInputDataName(dbQueryManager.getInputDataNameUsingScenarioId(workspaceConnection.getSQLConnection(), scenario.getId()));
		EventProducerUtil.appendBusinessContextInfo(event);
		return event;
	}
		
	/**
	 * Recipients come from the caller rather than being computed here, and the caller's connection
	 * is used without being closed in this method.
	 */
	private PreferredScenarioAssignedEventVO publishPreferredScenarioAssignedEvent(WorkspaceConnection workspaceConnection, Scenario assignedScenario, int[] userIdsToNotify) throws MOException, RemoteException {
		PreferredScenarioAssignedEventVO event = null;
		event = createPreferredScenarioAssignedEvent(workspaceConnection, assignedScenario, userIdsToNotify);
		clientEventsTopicSender.publishEvent(event);
		return event;
	}
	
	/**
	 * Uses the caller's recipient list as is, so it matches the list the caller checked for
	 * emptiness before deciding to publish.
	 */
	private PreferredScenarioAssignedEventVO createPreferredScenarioAssignedEvent(WorkspaceConnection workspaceConnection, Scenario assignedScenario, int[] userIdsToNotify) throws MOException, RemoteException {
		ScenarioVO scenarioVO = scenarioConverter.createScenarioVO(assignedScenario);
		User user = WebAppContext.getContextService().getUser();
		PreferredScenarioAssignedEventVO event = new PreferredScenarioAssignedEventVO();
		event.setEventOwnerId(user.getUserId());
		event.setOwner(user.getName());
		event.setUserIdsToNotify(userIdsToNotify);
		event.setScenarioVO(scenarioVO);
		event.setInputDataName(dbQueryManager.getInputDataNameUsingScenarioId(workspaceConnection.getSQLConnection(), assignedScenario.getId()));
		EventProducerUtil.appendBusinessContextInfo(event);
		return event;
	}

	/**
	 * This variant closes the connection it is given in its finally block, after the event has
	 * been built and published or after a failure.
	 */
	private PreferredScenarioUnAssignedEventVO publishPreferredScenarioUnAssignedEvent(WorkspaceConnection workspaceConnection, Scenario unAssignedScenario, int[] userIdsToNotify) throws MOException, RemoteException {
		PreferredScenarioUnAssignedEventVO event = null;
		
		try
		{
			event = createPreferredScenarioUnAssignedEvent(workspaceConnection, unAssignedScenario, userIdsToNotify);
			clientEventsTopicSender.publishEvent(event);
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}
		
		return event;
	}
	
	/**
	 * Built like the assigned event; the recipient list is whatever the caller supplied or
	 * computed.
	 */
	private PreferredScenarioUnAssignedEventVO createPreferredScenarioUnAssignedEvent(WorkspaceConnection workspaceConnection, Scenario unAssignedScenario, int[] userIdsToNotify) throws MOException, RemoteException {
		ScenarioVO scenarioVO = scenarioConverter.createScenarioVO(unAssignedScenario);
		User user = WebAppContext.getContextService().getUser();
		PreferredScenarioUnAssignedEventVO event = new PreferredScenarioUnAssignedEventVO();
		event.setEventOwnerId(user.getUserId());
		event.setOwner(user.getName());
		event.setUserIdsToNotify(userIdsToNotify);
		event.setScenarioVO(scenarioVO);
		event.setInputDataName(dbQueryManager.getInputDataNameUsingScenarioId(workspaceConnection.getSQLConnection(), unAssignedScenario.getId()));
		EventProducerUtil.appendBusinessContextInfo(event);
		return event;
	}
	
	/**
	 * The timestamp, recipients and lock key are all supplied by processAfterScenarioHiddenChange;
	 * this method only builds and sends.
	 */
	private HiddenChangeEventVO publishScenarioHiddenChangeEvent(WorkspaceConnection workspaceConnection, int[] scenarioIds, boolean hidden, boolean rmb, int[] userIdsToNotify, Timestamp dateUpdated, String moLockKey) throws MOException, RemoteException {
		HiddenChangeEventVO event = null;
		event = createScenarioHiddenChangeEvent(workspaceConnection, scenarioIds, hidden, rmb, userIdsToNotify, dateUpdated, moLockKey);
		clientEventsTopicSender.publishEvent(event);
		return event;
	}
	
	/**
	 * Unlike the scenario events, this sets an owner name instead of a ScenarioVO and input data
	 * name, and carries the hidden flag, rmb flag, timestamp and lock key.
	 */
	private HiddenChangeEventVO createScenarioHiddenChangeEvent(WorkspaceConnection workspaceConnection, @NonNull int[] scenarioIds,
             boolean hidden, boolean rmb, int[] userIdsToNotify, Timestamp dateUpdated, String moLockKey) throws MOException, RemoteException
    {
        User user = WebAppContext.getContextService().getUser();
        HiddenChangeEventVO event = new HiddenChangeEventVO(21);
        event.setEventOwnerId(user.getUserId());
        // Prefers the user's display name and falls back to the login name when the display name
        // is empty.
        event.setEventOwnerName(!user.getDisplayName().isEmpty() ? user.getDisplayName() : user.getName());
        event.setUserIdsToNotify(userIdsToNotify);
        // The ids are cloned, so later changes to the caller's array do not alter the published
        // event.
        event.setUpdatedDatastoreIds(scenarioIds.clone());
        event.setHidden(hidden);
        event.setRmb(rmb);
        event.setDateUpdated(dateUpdated);
        event.setEditLockKey(moLockKey);
        EventProducerUtil.appendBusinessContextInfo(event);
        return event;
    }
	
	/**
	 * One event carries all deleted scenarios and the merged recipient list.
	 */
	private DeleteScenarioEventVO publishScenariosDeletedEvent(List<Scenario> deletedScenarios, int[] userIdsToNotify) throws MOException, RemoteException {
		DeleteScenarioEventVO event = null;
		event = createScenariosDeletedEvent(deletedScenarios, userIdsToNotify);
		clientEventsTopicSender.publishEvent(event);
		return event;
	}
	
	/**
	 * Converts each deleted scenario to a ScenarioVO in list order; the owner name uses the same
	 * display-name fallback as the hidden-change event.
	 */
	private DeleteScenarioEventVO createScenariosDeletedEvent(@NonNull List<Scenario> deletedScenarios, int[] userIdsToNotify)
			throws MOException, RemoteException {
		List<ScenarioVO> deletedScenarioVOList = new ArrayList<ScenarioVO>();
		for (int i=0; i<deletedScenarios.size(); i++) {
			deletedScenarioVOList.add(scenarioConverter.createScenarioVO(deletedScenarios.get(i)));
		}

        User user = WebAppContext.getContextService().getUser();

        DeleteScenarioEventVO event = new DeleteScenarioEventVO();
        event.setEventOwnerId(user.getUserId());
        event.setEventOwnerName(!user.getDisplayName().isEmpty() ? user.getDisplayName() : user.getName());
        event.setUserIdsToNotify(userIdsToNotify);
        event.setDeletedScenarios(deletedScenarioVOList);
        EventProducerUtil.appendBusinessContextInfo(event);
        return event;
    }


}
