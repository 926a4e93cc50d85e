package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.scenario.ArtifactDeletionByScenarioResult;
import com.ralnoro.analytics.mo.model.scenario.OptimizationHistory;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioSummaryDocument;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessExecutionStatus;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValueDO;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.IScenarioService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.report.ScenarioSummaryReport;
import com.ralnoro.analytics.mo.services.report.ScenarioSummaryReportXLS;
import com.ralnoro.analytics.mo.storedprocess.OptimizationJobsStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ScenarioServiceImpl implements IScenarioService, SessionAware
{
	private final static Logger log = Logger.getLogger(thisClass);

	private Configuration					configuration;
	private ScenarioStoredProcess			scenarioStoredProcess;
	private OptimizationJobsStoredProcess	optimizationJobsStoredProcess;
	private WorkspaceConnectionFactory		workspaceConnectionFactory;
	private ScenarioHelper					scenarioHelper;
	private LasrHelper						lasrHelper;						// LASR artifact operations
	private AuthorizationHelper				authorizationHelper;

	private IContextService					contextService	= null;

	/**
	 * Removes the DateTimeSentToScheduler field from the scenario after sending it to the scheduler to refresh the data in the scenario
	 * @param scenarioId
	 * @return the outcome of executing the stored process
	 * @throws MOException
	 */
	@Override
	public StoredProcessReturnValueDO removeDateTimeSentToScheduler(int scenarioId) throws MOException
	{
		StoredProcessReturnValueDO returnValueDO = null;

		WorkspaceConnection workspaceConnection = null;

		try
		{
			// Get a connection to call the stored process
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			String scenarioName = null;
			if (log.isDebugEnabled())
			{
				scenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(), scenarioId);
				log.debug(contextService.getCurrentUserName() + " saving schedule refresh information for scenario: " + scenarioName);
			}

			// Get current user id
			int currentUser = 0;
			try
			{
				currentUser = contextService.getUser().getUserId();
			}
			catch (RemoteException e)
			{
				log.error(e.getMessage());

				String errorMessage = com.ralnoro.analytics.mo.messages.Messages.getInstance().getValue("SCENARIO_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
				throw new MOException(errorMessage);
			}

			// Execute the stored process
			StoredProcessReturnValue returnValue = scenarioStoredProcess.removeDateTimeSentToScheduler(workspaceConnection, scenarioId, currentUser);

			// Convert the returned value to the data object wrapper to be serialized back to the client
			returnValueDO = new StoredProcessReturnValueDO();

			// Deal with certain statuses only
			if (returnValue.isSuccess())
			{
				returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.SUCCESS);
				returnValueDO.setNameValuesMap(returnValue.getNameValues());
			}
			else if (returnValue.isError())
			{
				returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.ERROR);
				returnValueDO.setStoredProcessName(returnValue.getStoredProcessName());
			}

			if (log.isDebugEnabled())
			{
				log.debug(contextService.getCurrentUserName() + " finished saving schedule refresh information for scenario: " + scenarioName);
			}
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return returnValueDO;
	}

	@Override
	public ArtifactDeletionByScenarioResult deleteOptimizations(int scenarioId, List<OptimizationJob> optimizationsToDelete) throws MOException
	{
		WorkspaceConnection workspaceConnection = null;
		ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult = new ArtifactDeletionByScenarioResult();

		try
		{
			if (authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId, "delete optimizations denied because user does not have Edit permission"))
			{

				artifactDeletionByScenarioResult.setDeletionRequestType(ArtifactDeletionByScenarioResult.DeletionRequestType.DELETE_OPTIMIZATION_JOB_REQUEST);
				artifactDeletionByScenarioResult.setSuccess(true);
				artifactDeletionByScenarioResult.setArtifactDeletionByOptOccurrenceResultList(new ArrayList<>());

				int userId = contextService.getUser().getUserId();

				// Get a connection to the database
				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

				if (optimizationsToDelete != null && !optimizationsToDelete.isEmpty())
				{
					List<Integer> optOccurrenceNumList = new ArrayList<>();
					OptimizationJob mostRecentOptimizationJob;
					for (OptimizationJob optimizationJob : optimizationsToDelete)
					{
						// Check if artifact deletion is allowed for this optimization job
						if (scenarioHelper.checkArtifactDeletionForOptimizationJobAllowed(optimizationJob, artifactDeletionByScenarioResult))
						{
							int optOccurrenceNum = optimizationJob.getOptOccurrenceNum();
							mostRecentOptimizationJob = WebAppContext.getDbQueryManager().getMostRecentOptimizationJobForScenarioId(workspaceConnection.getSQLConnection(), scenarioId);
							// Is this an in-progress export to LASR request?
							boolean exportToLasrInProgress = isExportToLasrInProgress(scenarioId);
							if (optOccurrenceNum == mostRecentOptimizationJob.getOptOccurrenceNum() && exportToLasrInProgress)
							{
								stopExportToLasr(scenarioId);
							}

							optOccurrenceNumList.add(optimizationJob.getOptOccurrenceNum());
						}
						else
						{
							artifactDeletionByScenarioResult.setSuccess(false);
						}

					}

					if (!optOccurrenceNumList.isEmpty())
					{
						optimizationJobsStoredProcess.deleteOptimizationJobs(workspaceConnection, scenarioId, optOccurrenceNumList, userId, configuration.isLasrPersistenceEnabled());
					}
				}

				Scenario scenario = WebAppContext.getDbQueryManager().getScenario(workspaceConnection.getSQLConnection(), scenarioId);
				artifactDeletionByScenarioResult.setScenario(scenario);
			}
			else
			{
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.delete.optimizations.txt"));
			}
		}
		catch (RemoteException e)
		{
			throw new MOException(e.getMessage());
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return artifactDeletionByScenarioResult;
	}

	@Override
	public ArtifactDeletionByScenarioResult deleteOptimizationLogs(int scenarioId, List<OptimizationJob> optimizationsToDelete) throws MOException
	{

		// Get a connection to the database
		WorkspaceConnection workspaceConnection = null;

		ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult = new ArtifactDeletionByScenarioResult();

		try
		{
			if (authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId, "delete optimization logs denied because user does not have Edit permission"))
			{
				artifactDeletionByScenarioResult.setDeletionRequestType(ArtifactDeletionByScenarioResult.DeletionRequestType.DELETE_OPTIMIZATION_LOG_REQUEST);
				artifactDeletionByScenarioResult.setSuccess(true);
				artifactDeletionByScenarioResult.setArtifactDeletionByOptOccurrenceResultList(new ArrayList<>());

				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

				if (optimizationsToDelete != null && !optimizationsToDelete.isEmpty())
				{
					ArrayList<Integer> optOccurrenceNumList = new ArrayList<>();

					for (OptimizationJob optimizationJob : optimizationsToDelete)
					{
						optOccurrenceNumList.add(optimizationJob.getOptOccurrenceNum());
					}

					optimizationJobsStoredProcess.deleteOptimizationJobLogs(workspaceConnection, scenarioId, optOccurrenceNumList);
				}

				Scenario scenario = WebAppContext.getDbQueryManager().getScenario(workspaceConnection.getSQLConnection(), scenarioId);
				artifactDeletionByScenarioResult.setScenario(scenario);
			}
			else
			{
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.delete.optimization.logs.txt"));
			}
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return artifactDeletionByScenarioResult;
	}

	@Override
	public ArtifactDeletionByScenarioResult deletePublishedSolutions(int scenarioId, List<OptimizationJob> optimizationsToDelete) throws MOException
	{
		// Get a connection to the database
		WorkspaceConnection workspaceConnection = null;

		ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult = new ArtifactDeletionByScenarioResult();

		try
		{
			if (authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId, "delete published solutions denied because user does not have Edit permission"))
			{

				artifactDeletionByScenarioResult.setDeletionRequestType(ArtifactDeletionByScenarioResult.DeletionRequestType.DELETE_PUBLISHED_SOLUTION_REQUEST);
				artifactDeletionByScenarioResult.setSuccess(true);
				artifactDeletionByScenarioResult.setArtifactDeletionByOptOccurrenceResultList(new ArrayList<>());

				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

				if (optimizationsToDelete != null && !optimizationsToDelete.isEmpty())
				{
					List<Integer> optOccurrenceNumList = new ArrayList<>();

					for (OptimizationJob optimizationJob : optimizationsToDelete)
					{
						if (scenarioHelper.checkArtifactDeletionForOptimizationJobAllowed(optimizationJob, artifactDeletionByScenarioResult))
						{
							optOccurrenceNumList.add(optimizationJob.getOptOccurrenceNum());
						}
						else
						{
							artifactDeletionByScenarioResult.setSuccess(false);
						}
					}

					if (!optOccurrenceNumList.isEmpty())
					{
						optimizationJobsStoredProcess.deleteOptimizationPublishedSolutions(workspaceConnection, scenarioId, optOccurrenceNumList);
					}
				}

				Scenario scenario = WebAppContext.getDbQueryManager().getScenario(workspaceConnection.getSQLConnection(), scenarioId);
				artifactDeletionByScenarioResult.setScenario(scenario);
			}
			else
			{
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.delete.published.solutions.txt"));
			}
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return artifactDeletionByScenarioResult;
	}

	@Override
	public ArtifactDeletionByScenarioResult deleteExportedToLasrSolutions(int scenarioId, List<OptimizationJob> optimizationsToDelete) throws MOException
	{
		return lasrHelper.deleteExportedToLasrSolutions(scenarioId, optimizationsToDelete);
	}

	@Override
	public ArtifactDeletionByScenarioResult deletePromotedSolutions(int scenarioId, List<OptimizationJob> optimizationsToDelete) throws MOException
	{
		// Get a connection to the database
		WorkspaceConnection workspaceConnection = null;
		ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult = new ArtifactDeletionByScenarioResult();

		try
		{
			if (authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId, "delete promoted solutions denied because user does not have Edit permission"))
			{
				artifactDeletionByScenarioResult.setDeletionRequestType(ArtifactDeletionByScenarioResult.DeletionRequestType.DELETE_PROMOTED_SOLUTION_REQUEST);
				artifactDeletionByScenarioResult.setSuccess(true);
				artifactDeletionByScenarioResult.setArtifactDeletionByOptOccurrenceResultList(new ArrayList<>());

				int userId = contextService.getUser().getUserId();

				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

				if (optimizationsToDelete != null && !optimizationsToDelete.isEmpty())
				{
					ArrayList<Integer> list = new ArrayList<>();

					for (OptimizationJob optimizationJob : optimizationsToDelete)
					{
						if (scenarioHelper.checkArtifactDeletionForOptimizationJobAllowed(optimizationJob, artifactDeletionByScenarioResult))
						{
							list.add(optimizationJob.getOptOccurrenceNum());
						}
						else
						{
							artifactDeletionByScenarioResult.setSuccess(false);
						}
					}

					if (!list.isEmpty())
					{
						optimizationJobsStoredProcess.deleteOptimizationPromotedSolutions(workspaceConnection, scenarioId, list, userId);
					}
				}

				Scenario scenario = WebAppContext.getDbQueryManager().getScenario(workspaceConnection.getSQLConnection(), scenarioId);
				artifactDeletionByScenarioResult.setScenario(scenario);
			}
			else
			{
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.delete.promoted.solutions.txt"));
			}
		}
		catch (RemoteException e)
		{
			throw new MOException(e.getMessage());
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return artifactDeletionByScenarioResult;
	}

	@Override
	public Map<String, OptimizationHistory> getOptimizationHistoryList(int[] scenarioIds) throws MOException
	{
		// Get a connection to the database
		WorkspaceConnection workspaceConnection = null;

		Map<String, OptimizationHistory> optimizationHistoryList = new HashMap<>();

		authorizationHelper.assertScenarioCapabilities();

		// Convert scenario ids to string list
		List<String> ids = new ArrayList<>();
		for (int id : scenarioIds)
		{
			ids.add(Integer.toString(id));
		}

		try
		{
			UserUtil.touchCurrentUser();

			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			optimizationHistoryList = WebAppContext.getDbQueryManager().getOptimizationHistory(workspaceConnection.getSQLConnection(), ids);

		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return optimizationHistoryList;
	}

	@Override
	public String createSummaryPDF(Scenario scenario, ScenarioSummaryDocument scenarioSummaryDocument) throws MOException
	{
		String attachmentID = "";

		try
		{
			// Check if user has READ permission to scenario
			if (authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ, scenario.getId(), "create input data summary PDF for " + scenario.getName() + " denied because user does not have Read permission"))
			{
				// Get the full name of the user if available
				User user = contextService.getUser();
				String userName = "";
				if (user != null)
				{
					userName = (!user.getDisplayName().isEmpty() ? user.getDisplayName() : user.getName());

					ScenarioSummaryReport scenarioSummaryPDF = new ScenarioSummaryReport(scenario, scenarioSummaryDocument, userName);
					// Document type 0 produces the PDF
					attachmentID = scenarioSummaryPDF.generateDocument(0);

					// Store in the user session so it can be removed on logout, or removed by scheduled task
					user.getTemporaryAttachmentIDs().add(attachmentID);
					contextService.addUserToSession(user);
				}
			}
			else
			{
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.create.summary.pdf.txt"));
			}
		}
		catch (RemoteException re)
		{
			throw new MOException(re.getMessage());
		}

		log.info("Scenario PDF document attachment ID: " + attachmentID);
		return attachmentID;
	}

	@Override
	public String createSummaryExcel(Scenario scenario, ScenarioSummaryDocument scenarioSummaryDocument) throws MOException
	{
		WorkspaceConnection workspaceConnection = null;
		String attachmentID = null;

		try
		{

			// Check if user has READ permission to scenario
			if (authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ, scenario.getId(), "create input data summary PDF for " + scenario.getName() + " denied because user does not have Read permission"))
			{
				// Connect to the sql database
				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

				// Use the report xml held by the scenario, otherwise read it from the database
				String xmlContent = scenario.getReportXMLDoc();
				if (StringUtil.isEmpty(xmlContent))
				{
					xmlContent = WebAppContext.getDbQueryManager().getReportFileContent(scenario);
				}

				// Check if we have data for the scenario summary
				if (StringUtil.isEmpty(xmlContent))
				{
					throw new MOException(Messages.getInstance().getValue("ScenarioSummaryReport.generate.xml.error.fmt.txt", scenario.getName()));
				}

				// Get the full name of the user if available
				User user = contextService.getUser();
				String userName = "";
				if (user != null)
				{
					userName = (!user.getDisplayName().isEmpty() ? user.getDisplayName() : user.getName());

					ScenarioSummaryReportXLS scenarioSummaryXLS = new ScenarioSummaryReportXLS(scenario, scenarioSummaryDocument, userName, false, xmlContent);
					// Document type 2 produces the Excel workbook
					attachmentID = scenarioSummaryXLS.generateDocument(2);

					// Store in the user session so it can be removed on logout, or removed by scheduled task
					user.getTemporaryAttachmentIDs().add(attachmentID);
					contextService.addUserToSession(user);
				}
			}
			else
			{
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.create.summary.pdf.txt"));
			}
		}
		catch (RemoteException re)
		{
			log.debug(re.getMessage(), re);
			throw new MOException(re.getMessage());
		}
		catch (Exception e)
		{
			log.debug(e.getMessage(), e);

			throw new MOException(e.getMessage());
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		log.info("Scenario Excel document attachment ID: " + attachmentID);
		return attachmentID;
	}
}
