package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.scenario.ArtifactDeletionByScenarioResult;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.RealtimeScoreCodeValidator;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessExecutionStatus;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValueDO;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.ILockingHelper;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.IScenarioService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.report.AttachmentsHelper;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.svcs.comments.client.Comment;
import com.ralnoro.svcs.comments.client.CommentAdminServiceInterface;
import com.ralnoro.svcs.comments.client.CommentServiceInterface;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Scenario service: each call takes its own pooled workspace connection and closes it in finally,
 * so no connection is held across calls.
 */
public class ScenarioServiceImpl implements IScenarioService, SessionAware {

	private static final Logger log = Logger
			.getLogger(ScenarioServiceImpl.thisClass);

	// Services and utilities
	private Configuration configuration;
	private IMetadataServer metadataServer;
	private ScenarioStoredProcess scenarioStoredProcess;
	private WorkspaceConnectionFactory workspaceConnectionFactory;
	private SchedulerServiceUtil schedulerServiceUtil;

	// Comment Services
	private CommentServiceInterface commentService;
	private CommentAdminServiceInterface commentAdminService;

	// Locking Service and helper
	private ILockingService lockingService;
	private ILockingHelper lockingHelper;

	// Helper Classes
	private ScenarioHelper scenarioHelper;
	private AuthorizationHelper authorizationHelper;

	private IContextService contextService = null;

	@Override
	public Scenario saveScenario(Scenario scenario) throws MOException {
		Scenario updatedScenario = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			if (!authorizationHelper
					.isUserAuthorizedForScenario(
							AuthorizationHelper.AuthLevel.WRITE,
							scenario.getId(),
							"save of scenario "
									+ scenario.getName()
									+ " denied because user does not have Edit permission")) {
				throw new MOException(Messages.getInstance().getValue(
						"Permissions.scenario.deny.save.txt"));
			}

			RealtimeScoreCodeValidator scoreCodeValidator = new RealtimeScoreCodeValidator(
					scenario);
			scoreCodeValidator.validate();
			// Assumes the context user is present; getUser() may throw RemoteException, which is
			// wrapped below.
			int userId = contextService.getUser().getUserId();
			workspaceConnection = workspaceConnectionFactory
					.getPooledWorkspaceConnection();

			// When only the name or description changed, a lighter rename is used instead of
			// rewriting the whole scenario definition.
			if (!scenario.isScenarioDefinitionModified()) {
				// If scenario definition does not have any changes then just
				// update the name and description.
				scenarioStoredProcess.renameScenario(workspaceConnection,
						scenario.getId(), scenario.getName(),
						scenario.getDescription(), scenario.getModifiedBy());
			} else {
				// Save scenario to SAS Data set.
				scenarioStoredProcess.saveScenario(workspaceConnection,
						scenario);
			}
			// Warning messages are cleared on every save, whichever branch ran above.
			scenarioStoredProcess.deleteScenarioWarningMessages(
					workspaceConnection, scenario);

			scenarioStoredProcess.saveScheduleControlType(workspaceConnection,
					scenario);
			scenarioStoredProcess.saveScenarioSchedule(workspaceConnection,
					userId, scenario);

			scenarioStoredProcess.saveScenarioPdfDocumentSettings(
					workspaceConnection, userId, scenario,
					LocaleHolder.get());
			scenarioStoredProcess.saveChecklistItems(workspaceConnection,
					userId, scenario, false);

			// Save scenario to SAS meta data.
			metadataServer.updateScenarioPublicObject(scenario);

			// If the permissions changed, determine if a published, promoted
			// or LASR exported artifact exists. If so, we'll need to update
			// its permissions
			if (scenario.getPermissions().isDirty()) {
				String publishLibraryMetadataId;
				String publishOlapCubeMetadataId;
				// Promotion library and folder come from configuration and are the same for every
				// job.
				String promoteLibraryName = configuration
						.getPromotedSolutionLibraryName();
				String promoteFolderName = configuration
						.getPromotedSolutionFolderName();
				String promotedSolutionDataSetName;
				String exportedToLasrLibraryMetadataId;
				String exportedToLasrTableName;

				Connection sqlConnection = workspaceConnection
						.getSQLConnection();

				// get all the optimization jobs for the current scenario
				List<OptimizationJob> optimizationJobs = WebAppContext
						.getDbQueryManager().getOptimizationJobsWithScenarioId(
								sqlConnection, scenario.getId());

				for (int i = 0; i < optimizationJobs.size(); i++) {
					OptimizationJob optimizationJob = optimizationJobs.get(i);
					publishLibraryMetadataId = optimizationJob
							.getPublishLibraryMetadataId();
					publishOlapCubeMetadataId = optimizationJob
							.getPublishOlapCubeMetadataId();
					promotedSolutionDataSetName = optimizationJob
							.getPromoteSolutionDatasetName();
					exportedToLasrLibraryMetadataId = optimizationJob
							.getLasrExportLibraryMetadataId();
					exportedToLasrTableName = optimizationJob
							.getLasrExportSolutionTableName();
					// if we've published artifacts, we'll need to update the
					// permissions for those
					if (!StringUtil.isEmpty(publishLibraryMetadataId)) {
						metadataServer
								.updateScenarioAssociatedPublishArtifactPermissions(
										scenario, publishLibraryMetadataId,
										publishOlapCubeMetadataId);
					}

					// if we've promoted a solution, we'll need to update the
					// permissions for those
					if (!StringUtil.isEmpty(promotedSolutionDataSetName)) {
						metadataServer
								.updateScenarioAssociatedPromoteArtifactPermissions(
										scenario, promoteLibraryName,
										promoteFolderName,
										promotedSolutionDataSetName);
					}

					// if we've exported artifacts to the LASR, we'll need to
					// update the permissions for those (just the table, not
					// compiled table)
					if (!StringUtil.isEmpty(exportedToLasrLibraryMetadataId)) {
						SASLibraryDO exportedToLasrLibraryDO = metadataServer
								.getSASLibraryWithId(
										exportedToLasrLibraryMetadataId, false);
						// When the LASR library is no longer found in metadata, the job is
						// skipped.
						if (exportedToLasrLibraryDO != null) {
							metadataServer
									.updateScenarioAssociatedLasrArtifactPermissions(
											scenario,
											exportedToLasrLibraryDO.getName(),
											exportedToLasrLibraryDO
													.getSasFolder()
													.getContentFullPathName(),
											exportedToLasrTableName);
						}
					}
				}
			}

			// Save scenario attachment.
			try {
				// Attachment failures are wrapped and abort the save, unlike delete, where they
				// are only logged.
				AttachmentsHelper attachmentsHelper = new AttachmentsHelper();
				attachmentsHelper.saveScenarioAttachment(scenario);
			} catch (Exception e) {
				// propagate the exception up.
				throw new MOException(e);
			}

			// Now get a fresh copy of the Scenario instead of returning the
			// unvalidated and un-refreshed version.
			updatedScenario = WebAppContext.getDbQueryManager().getScenario(
					workspaceConnection.getSQLConnection(), scenario.getId());
		} catch (RemoteException e) {
			throw new MOException(e.getMessage());
		} catch (Exception e) {
			throw new MOException(e.getMessage());
		} finally {
			// Runs on every path; close() is reached with null if the connection was never
			// obtained.
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return updatedScenario;
	}

	@Override
	public Scenario getScenario(int scenarioId) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		Scenario scenario = null;
		// Capability check runs before the try, so its failure does not go through the exception
		// translation below.
		authorizationHelper.assertScenarioCapabilities();
		try {

			if (!authorizationHelper
					.isUserAuthorizedForScenario(
							AuthorizationHelper.AuthLevel.READ, scenarioId,
							"retrieve scenario denied because user does not have Read permission")) {
				throw new MOException(Messages.getInstance().getValue(
						"Permissions.scenario.deny.retrieve.txt"));
			}

			workspaceConnection = workspaceConnectionFactory
					.getPooledWorkspaceConnection();
			scenario = WebAppContext.getDbQueryManager().getScenario(
					workspaceConnection.getSQLConnection(), scenarioId);
			// Assumes getJobFlowId() is non-null; the value may hold several flow IDs separated by
			// spaces, and each one is checked on its own.
			String[] jobFlowIDs = scenario.getJobFlowId().split(" ");

			for (int i = 0; i < jobFlowIDs.length; i++) {
				// Blank entries come from leading, trailing or doubled spaces in the flow ID list;
				// they are skipped rather than looked up in the scheduler.
				if (jobFlowIDs[i] != null && !jobFlowIDs[i].trim().equals("")) {
					// When a recorded flow no longer exists in the scheduler, the stored schedule
					// state is reset so the returned scenario no longer appears scheduled.
					if (!schedulerServiceUtil.doesFlowExist(jobFlowIDs[i],
							schedulerServiceUtil.getObjectStore())) {
						cancelScheduledOptimization(scenario.getId(),
								jobFlowIDs[i]);
						removeDateTimeSentToScheduler(scenario.getId());
						updateScheduleControlType(scenario.getId(),
								scenario.getScheduleControlType());
						// The in-memory copy is cleared as well, so the caller sees the same state
						// the reset just wrote.
						scenario.setDateTimeSentToScheduler(null);
						scenario.setJobFlowId("");
					}
				}
			}

		} catch (RemoteException e) {
			throw new MOException(e.getMessage());
		} catch (ServiceException e) {
			throw new MOException(e.getMessage());
		} catch (MdException e) {
			throw new MOException(e.getMessage());
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return scenario;
	}

	/**
	 * Delete the specified scenarios.
	 * 
	 * Note: Deletion is pre-screened based on view/edit rights.
	 */
	@Override
	public List<Scenario> deleteScenarios(int[] scenarioIds,
			List<Scenario> scenariosDeleted, String moLockKey)
			throws MOException {

		WorkspaceConnection workspaceConnection = null;
		LockingRequest lockingRequest = null;
		LockingResult lockingResult = null;
		List<Integer> editableScenarioIds = new ArrayList<Integer>();
		List<Scenario> scenariosNotDeleted = new ArrayList<Scenario>();
		boolean rmbAction = true;

		try {
			workspaceConnection = workspaceConnectionFactory
					.getPooledWorkspaceConnection();
			User user = contextService.getUser();
			String sessionId = contextService.getSessionId();

			// prescreen the list of scenarios to delete
			for (int i = 0; i < scenarioIds.length; i++) {
				// Scenarios the user can neither edit nor view are dropped silently and appear in
				// neither the deleted nor the not-deleted list.
				if (authorizationHelper
						.isUserAuthorizedForScenario(
								AuthorizationHelper.AuthLevel.WRITE,
								scenarioIds[i],
								"delete scenario denied because user does not have Edit permission")) {
					editableScenarioIds.add(scenarioIds[i]);
				} else if (authorizationHelper
						.isUserAuthorizedForScenario(
								AuthorizationHelper.AuthLevel.READ,
								scenarioIds[i],
								"read scenario denied because user does not have View permission")) {
					// View-only scenarios are reported back as not deleted; getScenario re-checks
					// READ permission and opens its own pooled connection.
					Scenario scenario = getScenario(scenarioIds[i]);
					scenariosNotDeleted.add(scenario);
				}
			}

			if (!editableScenarioIds.isEmpty()) {

				// A null list is replaced only locally, so the caller sees the deleted scenarios
				// only when it passes a non-null list, which is cleared first.
				if (scenariosDeleted == null) {
					scenariosDeleted = new ArrayList<Scenario>();
				} else if (scenariosDeleted.size() > 0) {
					scenariosDeleted.clear();
				}

				// Create a single lock request, add all the scenarios to be
				// locked, and acquire the lock
				lockingRequest = new LockingRequest(
						LockingRequest.RequestType.LOCK,
						LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
						LockingRequest.RequestReason.LOCK_FOR_DELETION,
						sessionId, user, moLockKey, rmbAction);
				for (int i = 0; i < editableScenarioIds.size(); i++) {
					lockingRequest.addRequestItem(user.getUserId(),
							MOLockImpl.ObjectType.SCENARIO,
							editableScenarioIds.get(i));
				}
				// The request is ALL_OR_NONE, so either every editable scenario is locked or none
				// is; each ID is then checked on its own to produce a message.
				lockingResult = lockingService.lock(lockingRequest);

				for (int i = 0; i < editableScenarioIds.size(); i++) {
					String exceptionMessage = lockingHelper
							.interpretLockResult(
									lockingRequest,
									lockingResult,
									editableScenarioIds.get(i),
									LockStatus.LOCKED_FOR_DELETION,
									moLockKey,
									rmbAction,
									"delete input data",
									"Locking.scenario.locked.for.deletion.txt",
									"Locking.scenario.cannot.be.deleted.because.locked.fmt.txt",
									"Locking.scenario.cannot.be.deleted.because.lockedByYou.fmt.txt",
									"Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt");
					// The first scenario whose lock result yields a message aborts the whole call;
					// the finally block still releases the request.
					if (!StringUtil.isEmpty(exceptionMessage)) {
						throw new MOException(exceptionMessage);
					}
				}

				// If there are any optimization jobs that will not allow
				// optimizations to be deleted, we need to stop the deletion.
				ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult = new ArtifactDeletionByScenarioResult();
				artifactDeletionByScenarioResult
						.setDeletionRequestType(ArtifactDeletionByScenarioResult.DeletionRequestType.DELETE_OPTIMIZATION_JOB_REQUEST);
				// Remove the scenarios and associated optimizations
				// individually to make things simple.
				for (int i = 0; i < editableScenarioIds.size(); i++) {

					// Reloaded through getScenario, which may also clear a stale scheduler flow
					// before deletion is decided.
					Scenario scenario = getScenario(editableScenarioIds.get(i));

					// Create a lock object and query the lock to determine if
					// we were able to lock the scenario
					MOLockImpl lock = lockingService.queryLock(
							scenario.getId(), MOLockImpl.ObjectType.SCENARIO);
					MOLockImpl.IsLockedResponse response = lock
							.isLockedForUserSessionStatusAndLockKey(
									user.getMetadataId(), sessionId,
									LockStatus.LOCKED_FOR_DELETION, moLockKey);
					// Only an exact match on user, session, deletion status and this lock key
					// counts; a lock held by another session or under another key leaves the
					// scenario undeleted.
					boolean isLockedForDelete = (response == MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON_KEY);

					// check each optimization job to make sure deletion is
					// allowed
					boolean allOptimizationJobsDeletable = true;
					if (isLockedForDelete) {
						List<OptimizationJob> optimizationJobs = scenario
								.getOptimizationHistory().getOptimizationJobs();
						for (OptimizationJob optimizationJob : optimizationJobs) {
							if (!scenarioHelper
									.checkArtifactDeletionForOptimizationJobAllowed(
											optimizationJob,
											artifactDeletionByScenarioResult)) {
								allOptimizationJobsDeletable = false;
								// A single non-deletable optimization job keeps the whole
								// scenario; later jobs are not checked.
								break;
							}
						}
					} else {
						log.debug("Scenario '" + scenario.getName()
								+ "' could not be locked for deletion.");
					}

					if (isLockedForDelete && allOptimizationJobsDeletable) {

						// Get the Scenario ID first, before deleting the
						// scenario
						int scenarioId = scenario.getId();

						/*
						 * Delete the schedule for this scenario if it is
						 * scheduled.
						 */
						if (scenario.isScheduled()) {
							log.debug("Removing schedule for scenario '"
									+ scenario.getName() + "' jobFLowID == "
									+ scenario.getJobFlowId());

							schedulerServiceUtil.deleteJob(scenario
									.getJobFlowId());
							// need to remove the date time sent to scheduler
							// since we are going to delete the flow
							removeDateTimeSentToScheduler(scenario.getId());
						}

						// if there is a LASR export in progress, stop it
						boolean exportToLasrInProgress = isExportToLasrInProgress(scenarioId);
						if (exportToLasrInProgress) {
							stopExportToLasr(scenarioId);
						}

						/* Delete scenario SAS metadata object. */
						metadataServer.deleteScenarioPublicObject(scenario);

						/* Delete the scenario */
						scenarioStoredProcess.deleteScenario(
								workspaceConnection, editableScenarioIds.get(i));

						// Added as soon as the stored process returns, before comments and
						// attachment are cleaned up.
						scenariosDeleted.add(scenario);

						/* Delete comments associated with this scenario. */
						List<Comment> comments = commentService.find(
								152002L, "scenario"
										+ scenario.getId());
						for (Comment comment : comments) {
							try {
								// A failure on one comment is logged and the remaining comments
								// are still deleted.
								commentAdminService.delete(comment.getId(), true);
							} catch (Exception e) {
								log.warn(e.getMessage());
							}
						}

						/* Delete attachment. */
						try {
							AttachmentsHelper attachmentsHelper = new AttachmentsHelper();
							attachmentsHelper.deleteScenarioAttachment(
									scenario, scenario.getAttachmentID());
						} catch (Exception e) {
							log.debug(e.getMessage(), e);
						}
						MOJMSMessenger.fireInternalEvent(
								MOJMSMessenger.EVENT_TYPE.SCENARIO_DELETE, scenarioId);

					} else {
						scenariosNotDeleted.add(scenario);
					}
				}
			}
		} catch (RemoteException e) {
			log.error(e.getMessage());
			String errorMessage = Messages.getInstance().getValue(
					"SCENARIO_CANNOT_GET_USERID_fmt_txt",
					ClusterUtil.getClusterID());
			throw new MOException(errorMessage);
		} finally {
			// unlock the scenarios if necessary
			if (lockingRequest != null) {
				lockingService.unlock(lockingRequest);
			}
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return scenariosNotDeleted;

	}

	@Override
	public boolean isScenariosAssociatedWithInputData(int[] inputDataIds)
			throws MOException {
		boolean scenariosAssociatedWithInputData = false;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory
					.getPooledWorkspaceConnection();
			scenariosAssociatedWithInputData = WebAppContext
					.getDbQueryManager().isScenariosAssociatedWithInputData(
							workspaceConnection.getSQLConnection(),
							inputDataIds);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return scenariosAssociatedWithInputData;
	}

	@Override
	public StoredProcessReturnValueDO updateScheduleDefinition(Scenario scenario)
			throws MOException {
		StoredProcessReturnValueDO returnValueDO = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory
					.getPooledWorkspaceConnection();
			int currentUser = 0;
			// A RemoteException while reading the user becomes a localized message that includes
			// the cluster ID.
			try {
				currentUser = contextService.getUser().getUserId();
			} catch (RemoteException e) {
				log.error(e.getMessage());
				String errorMessage = Messages.getInstance().getValue(
						"INPUTDATA_CANNOT_GET_USERID_fmt_txt",
						ClusterUtil.getClusterID());
				throw new MOException(errorMessage);
			}
			// With no schedule, nothing is written and the method returns null.
			if (scenario.getSchedule() != null) {
				scenarioStoredProcess.saveScenarioSchedule(workspaceConnection,
						currentUser, scenario);
				scenarioStoredProcess.saveScheduleControlType(
						workspaceConnection, scenario);
			}
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		// Always returns null; callers get no stored-process status from this method.
		return returnValueDO;
	}

	@Override
	public StoredProcessReturnValueDO updateScheduleControlType(
			int scenarioId, int controlType) throws MOException {
		StoredProcessReturnValueDO returnValueDO = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory
					.getPooledWorkspaceConnection();
			String scenarioName = null;
			// The scenario name is queried only for debug logging, so no extra query runs when
			// debug is off.
			if (log.isDebugEnabled()) {
				scenarioName = WebAppContext.getDbQueryManager()
						.getScenarioName(workspaceConnection.getSQLConnection(),
								scenarioId);
				log.debug(contextService.getCurrentUserName()
						+ " saving schedule control information for scenario: "
						+ scenarioName);
			}
			scenarioStoredProcess.saveScheduleControlType(workspaceConnection,
					scenarioId, controlType);
			if (log.isDebugEnabled()) {
				log.debug(contextService.getCurrentUserName()
						+ " finished saving schedule control information for scenario: "
						+ scenarioName);
			}
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		// Always returns null.
		return returnValueDO;
	}

	@Override
	public StoredProcessReturnValueDO updateDateTimeSentToScheduler(
			int scenarioId, int userID) throws MOException {
		StoredProcessReturnValueDO returnValueDO = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory
					.getPooledWorkspaceConnection();
			String scenarioName = null;
			if (log.isDebugEnabled()) {
				scenarioName = WebAppContext.getDbQueryManager()
						.getScenarioName(workspaceConnection.getSQLConnection(),
								scenarioId);
				log.debug(contextService.getCurrentUserName()
						+ " saving schedule refresh information for scenario: "
						+ scenarioName);
			}
			StoredProcessReturnValue returnValue = scenarioStoredProcess
					.updateDateTimeSentToScheduler(workspaceConnection,
							scenarioId, userID);

			returnValueDO = new StoredProcessReturnValueDO();
			// A result that is neither success nor error leaves the execution status unset.
			if (returnValue.isSuccess()) {
				returnValueDO
						.setExecutionStatus(StoredProcessExecutionStatus.SUCCESS);
				returnValueDO.setNameValuesMap(returnValue.getNameValues());
			} else if (returnValue.isError()) {
				returnValueDO
						.setExecutionStatus(StoredProcessExecutionStatus.ERROR);
				returnValueDO.setStoredProcessName(returnValue
						.getStoredProcessName());
			}

			if (log.isDebugEnabled()) {
				log.debug(contextService.getCurrentUserName()
						+ " finished saving schedule refresh information for scenario: "
						+ scenarioName);
			}
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return returnValueDO;
	}

}
