package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.MODocument;
import com.ralnoro.analytics.mo.model.error.Problem;
import com.ralnoro.analytics.mo.model.error.ProblemReport;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.requests.ExportToLasrRequest;
import com.ralnoro.analytics.mo.model.scenario.ExportToLasrResult;
import com.ralnoro.analytics.mo.model.scenario.ExportToLasrValidationResult;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.IIOMFileReader;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.PlatformUtil;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.ILockingHelper;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.ILoginService;
import com.ralnoro.analytics.mo.services.IScenarioService;
import com.ralnoro.analytics.mo.services.factory.ExecutionFactory;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.monitor.TaskHelper;
import com.ralnoro.analytics.mo.services.report.AttachmentsHelper;
import com.ralnoro.analytics.mo.storedprocess.DatabaseIdGeneratorStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.OptimizationJobsStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.synchronization.CISynchronizationService;
import com.ralnoro.svcs.alerts.client.AlertsServiceInterface;
import com.ralnoro.svcs.comments.client.CommentAdminServiceInterface;
import com.ralnoro.svcs.comments.client.CommentServiceInterface;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class ScenarioServiceImpl implements IScenarioService, SessionAware {

	private static final Logger log = Logger.getLogger(thisClass);
		
	@Autowired
	private ExecutionFactory executionFactory;

	private Configuration configuration;
	private PlatformUtil platformUtil;
	private IMetadataServer metadataServer;
	private DatabaseIdGeneratorStoredProcess databaseIdGeneratorStoredProcess;
	private ScenarioStoredProcess scenarioStoredProcess;
	private OptimizationJobsStoredProcess optimizationJobsStoredProcess;
	private WorkspaceConnectionFactory workspaceConnectionFactory;
	private IIOMFileReader iomFileReader;
	private IEmailSenderHelper emailSenderHelper;
	private PromoteSolutionUtil promoteSolutionUtil;
	private SchedulerServiceUtil schedulerServiceUtil;

	private ILoginService loginService;
	private NameValidator nameValidator;
	private AlertsServiceInterface alertService;
	private CommentServiceInterface commentService;
	private CommentAdminServiceInterface commentAdminService;
	private ILockingService lockingService;
	private ILockingHelper lockingHelper;
	private ScenarioHelper scenarioHelper;
	private LasrHelper lasrHelper;
	private AuthorizationHelper authorizationHelper;
	private IContextService contextService = null;

	private TaskHelper<?> taskHelper;
	private CISynchronizationService synchronizationService;

	/**
	 * Hides or unhides the scenarios if the user has correct permissions
	 *  @param scenarioIds
	 *  @param hidden
	 *  @param rmbAction context menu action (RMB)
	 *  @return ProblemReport with messages for any scenarios not hidden/unhidden because the user lacks
	 *   permission or because they are locked
	 */
	@Override
	public ProblemReport setScenariosHidden(int[] scenarioIds, boolean hidden, String moLockKey, boolean rmbAction) throws MOException {
		// Both the lock request and the connection are declared outside the try so that the
		// finally block can release whatever was acquired before a failure.
		WorkspaceConnection workspaceConnection = null; 
		ProblemReport problemReport = new ProblemReport();
		// Start with an empty problem list so callers always get a list, even when every scenario
		// succeeds or scenarioIds is empty.
		problemReport.setProblemList(new ArrayList<Problem>());
		ArrayList<Integer> updatableScenarioIds = new ArrayList<Integer>();
		LockingRequest request = null;
		LockingResult lockingResult = null;
		try {
			// The header is set up front, so the report carries it even when it ends up with no
			// problems.
			problemReport.setHeaderMessage(Messages.getInstance().getValue(
					"ProblemReport.default.header.txt"));
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			User user = contextService.getUser();
			String sessionId = contextService.getSessionId();
			// First pass: sort the IDs by authorization alone. Only IDs with Edit permission go on
			// to locking. Every other ID becomes a problem entry and is never locked or changed.
			for (int i=0; i < scenarioIds.length; i++) {
				if (! authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE,scenarioIds[i],
						"hide or unhide for scenario with ID "+scenarioIds[i]+" denied because user does not have Edit permission")) {
					Problem problem = new Problem();
					problem.setId(scenarioIds[i]);
					problem.setObjectType(Problem.ObjectType.SCENARIO);
					problem.setMessageType(2);
					// The Read check only decides how much the message may say. A user who can
					// view the scenario is told its name; a user without View permission gets a
					// generic message that does not reveal the name.
					if (authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ,scenarioIds[i],
							"hide or unhide for scenario of scenario with ID "+scenarioIds[i]+" denied because user does not have View permission")) {
						String scenarioName = WebAppContext.getDbQueryManager().getScenarioName(sqlConnection,
								scenarioIds[i]);
						problem.setMessage(Messages.getInstance().getValue(
								"ProblemReport.hideUnhide.deny.no.edit.permission.fmt.txt", scenarioName));
					} else {
						problem.setMessage(Messages.getInstance().getValue(
								"ProblemReport.hideUnhide.deny.no.read.permission.txt"));
					}
					problemReport.addProblem(problem);						
				} else {
					updatableScenarioIds.add(scenarioIds[i]);
				}
			}
			
			// now try lock
			if (!updatableScenarioIds.isEmpty()) {
				
 				// One ALL_OR_NONE request covers every authorized scenario. Either all of them are
 				// locked together or none are.
 				request = new LockingRequest(LockingRequest.RequestType.LOCK, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
						LockingRequest.RequestReason.LOCK_FOR_EDIT, sessionId, user, moLockKey, 
						rmbAction);
	
				for (int i=0; i < updatableScenarioIds.size(); ++i) {
					request.addRequestItem(user.getUserId(), MOLockImpl.ObjectType.SCENARIO, updatableScenarioIds.get(i));
				}

				lockingResult = lockingService.lock(request);
				// A failed lock is only logged here and does not end the method. The loop below
				// turns the result into a per-scenario problem message.
				if (!lockingResult.isSuccess()) {
					log.debug(Messages.getInstance().getValue("Lock.hideUnhide.failed.txt"));					
				}
								
				// Second pass: for each authorized scenario, the locking helper interprets the
				// shared result. An empty denial message means this scenario may be updated.
				for (int i = 0; i < updatableScenarioIds.size(); ++i) {
					boolean isLockedForUpdate = false;
					int scenarioId = updatableScenarioIds.get(i);
					Scenario scenario = getScenario(scenarioId);
					// The message keys tell apart a scenario being deleted, one locked by another
					// user, one locked by this user elsewhere, and one held by a context menu
					// action.
					String lockDeniedMessage = lockingHelper.interpretLockResult(request, lockingResult, scenarioId,
							LockStatus.LOCKED_FOR_EDIT, moLockKey, rmbAction,
							"hide or unhide scenario", 
							"ProblemReport.hideUnhide.deny.locked.for.deletion.fmt.txt", 
							"ProblemReport.hideUnhide.deny.locked.by.other.user.fmt.txt", 
							"ProblemReport.hideUnhide.deny.locked.by.you.fmt.txt",
							"ProblemReport.hideUnhide.deny.locked.by.rmb.action.fmt.txt");
					isLockedForUpdate = StringUtil.isEmpty(lockDeniedMessage);
					
					if (isLockedForUpdate) { 
							// The hidden flag is written to the metadata server first. The
							// modified-by fields are then set on the same Scenario object and
							// saved through the stored process.
							scenario.getHiddenDO().setHidden(hidden);
							metadataServer.updateScenarioPublicObject(scenario);
							scenario.setModifiedBy(user.getUserId());
							// The display name is preferred. If it is empty, the login name is
							// used, so modifiedByUser is never set from an empty display name.
							scenario.setModifiedByUser(!user.getDisplayName().isEmpty() ? user.getDisplayName() : user.getName());
							scenarioStoredProcess.updateModifiedBy(workspaceConnection, scenario);
						} else {
							Problem problem = new Problem();
							problem.setId(updatableScenarioIds.get(i));
							problem.setObjectType(Problem.ObjectType.SCENARIO);
							problem.setMessageType(2);
							problem.setMessage(lockDeniedMessage);
							problemReport.addProblem(problem);
						}
				}
			}
		} catch (RemoteException e) {
			// Only RemoteException is wrapped here. MOException and runtime exceptions propagate
			// unchanged, and the finally block still runs.
			throw new MOException(e.getMessage());
		} finally {
			// The request is unlocked whenever it was built, whether the lock succeeded, failed or
			// an exception interrupted the updates. This way the locks last no longer than this
			// call.
			if (request != null) {
				lockingService.unlock(request);
			}
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return problemReport;
	}
	
	/** Count how many scenario reference the given inputDataId */
	@Override
	public int countScenarioIdsAssociatedWithInputDataId(int inputDataId) throws MOException {
		// The count stays 0 only if the query returns 0; a failure to get a connection or to query
		// propagates as an exception instead.
		int scenarioCount = 0;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			scenarioCount = WebAppContext.getDbQueryManager().countScenarioIdsAssociatedWithInputDataId(
					workspaceConnection.getSQLConnection(), inputDataId);
		} finally {
			// The pooled connection is closed even when the query throws.
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return scenarioCount;
	}

	@Override
	public String testMOLasrServerConnection() throws MOException {
		return lasrHelper.testMOLasrServerConnection();
	}

	@Override
	public boolean isExportToLasrInProgress(int scenarioId) throws MOException {
		return lasrHelper.isExportToLasrInProgress(scenarioId);
	}
	
	@Override
	public ExportToLasrValidationResult isExportToLasrAllowed(ExportToLasrRequest exportToLasrRequest)
			throws MOException {
		return lasrHelper.isExportToLasrAllowed(exportToLasrRequest);
	}
	
	@Override
	public ExportToLasrValidationResult validateExportToLasr(
			ExportToLasrRequest exportToLasrRequest) throws MOException {
		return lasrHelper.validateExportToLasr(exportToLasrRequest);
	}

	@Override
	public ExportToLasrResult exportToLasr(ExportToLasrRequest exportToLasrRequest, String moLockKey, boolean rmbAction) throws MOException {
		// Authorization is checked before the request is changed or a thread is created. A denied
		// user gets an MOException and nothing is exported.
		if (! authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, exportToLasrRequest.getScenarioId(),
				"export to LASR denied because user does not have Edit permission")) {
			throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.export.to.lasr.txt"));
		}
		// The lock key and the context menu flag travel on the request, so the export execution
		// can take its own locks on behalf of this caller.
		exportToLasrRequest.setMOLockKey(moLockKey);
		exportToLasrRequest.setRmbAction(rmbAction);
		// The execution factory supplies a new export execution object for each call.
		ExecuteExportToLasrThread<?> lasrThread = executionFactory.newExecution(ExecuteExportToLasrThread.class);
		ExportToLasrResult exportToLasrResult = lasrThread.execute(exportToLasrRequest);
		return exportToLasrResult;		
	}

	@Override
	public MODocument getScenarioPDFDocument(int scenarioId,
			String pdfDocumentId) {
		// The fallback is a document with the requested ID and zero bytes. It is returned
		// unchanged if permission is denied or any step fails, because every exception is caught
		// and logged, not thrown.
		MODocument pdfDocument = new MODocument(pdfDocumentId, new byte[0]);
		try {
			if (! authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ, scenarioId,
					"retrieve scenario pdf document denied because user does not have Read permission")) {
				// This MOException is caught by the handler below. The caller sees an empty
				// document, not the error.
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.retrieve.txt"));
			}
			WorkspaceConnection workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Scenario scenario = getScenario(scenarioId, workspaceConnection);
			pdfDocument = new AttachmentsHelper().getScenarioPDFDocument(scenario, pdfDocumentId);
		} catch (Exception e) {
			log.error("Exception occurred retrieving PDF document name "+pdfDocumentId+" for scenarioId "+scenarioId, e);
		}
		return pdfDocument;
	}

	@Override
	public MODocument getScenarioXLSDocument(int scenarioId,
			String xlsDocumentId) {
		// The fallback is an empty document with the requested ID. Denial and failures are logged
		// and not thrown, as in the PDF method.
		MODocument xlsDocument = new MODocument(xlsDocumentId, new byte[0]);
		try {
			if (! authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ, scenarioId,
					"retrieve scenario xls document denied because user does not have Read permission")) {
				// This MOException is caught by the handler below. The caller sees an empty
				// document, not the error.
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.retrieve.txt"));
			}
			WorkspaceConnection workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Scenario scenario = getScenario(scenarioId, workspaceConnection);
			xlsDocument = new AttachmentsHelper().getScenarioXLSDocument(scenario, xlsDocumentId);
		} catch (Exception e) {
			log.error("Exception occurred retrieving XLS document name "+xlsDocumentId+" for scenarioId "+scenarioId, e);
		}
		return xlsDocument;
	}

	//------------------ Spring injection methods

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}
	
	public void setPlatformUtil(PlatformUtil platformUtil) {
		this.platformUtil  = platformUtil;
	}

	public void setMetadataServer(IMetadataServer metadataServer) {
		this.metadataServer = metadataServer;
	}

	public void setDatabaseIdGeneratorStoredProcess(
			DatabaseIdGeneratorStoredProcess databaseIdGeneratorStoredProcess) {
		this.databaseIdGeneratorStoredProcess = databaseIdGeneratorStoredProcess;
	}

	public void setScenarioStoredProcess(
			ScenarioStoredProcess scenarioStoredProcess) {
		this.scenarioStoredProcess = scenarioStoredProcess;
	}

	public void setOptimizationJobsStoredProcess(
			OptimizationJobsStoredProcess optimizationJobsStoredProcess) {
		this.optimizationJobsStoredProcess = optimizationJobsStoredProcess;
	}

	public void setWorkspaceConnectionFactory(WorkspaceConnectionFactory workspaceConnecctionFactory) {
		this.workspaceConnectionFactory = workspaceConnecctionFactory;
	}	
	
	public void setIomFileReader(IIOMFileReader iomFileReader) {
		this.iomFileReader = iomFileReader;
	}
	
	public void setEmailSenderHelper(IEmailSenderHelper emailSenderHelper) {
		this.emailSenderHelper = emailSenderHelper;
	}

	public void setPromoteSolutionUtil(PromoteSolutionUtil promoteSolutionUtil) {
		this.promoteSolutionUtil = promoteSolutionUtil;
	}

	public void setSchedulerServiceUtil(SchedulerServiceUtil schedulerServiceUtil) {
		this.schedulerServiceUtil = schedulerServiceUtil;
	}

	public void setLoginService(ILoginService loginService) {
		this.loginService = loginService;
	}
	
	public void setNameValidator(NameValidator nameValidator) {
		this.nameValidator = nameValidator;
	}

	public void setAlertService(AlertsServiceInterface alertService) {
		this.alertService = alertService;
	}

	public void setCommentService(CommentServiceInterface commentService) {
		this.commentService = commentService;
	}

	public void setCommentAdminService(CommentAdminServiceInterface commentAdminService) {
		this.commentAdminService = commentAdminService;
	}
	
	public void setLockingService(ILockingService lockingService) {
		this.lockingService = lockingService;
	}
	
	public void setLockingHelper(ILockingHelper lockingHelper) {
		this.lockingHelper = lockingHelper;
	}

	public void setScenarioHelper(ScenarioHelper scenarioHelper) {
		this.scenarioHelper = scenarioHelper;
	}

	public void setLasrHelper(LasrHelper lasrHelper) {
		this.lasrHelper = lasrHelper;
	}

	public void setContextService(IContextService contextService) {
		this.contextService = contextService;
	}

	public void setTaskHelper(TaskHelper<?> taskHelper) {
		this.taskHelper = taskHelper;
	}

	public void setSynchronizationService(CISynchronizationService synchronizationService) {
		this.synchronizationService = synchronizationService;
	}

}
