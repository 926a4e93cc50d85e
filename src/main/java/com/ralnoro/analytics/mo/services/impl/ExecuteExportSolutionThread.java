/*
 * Runs a scenario solution-table export as a background job. It locks the scenario and registers
 * itself as that scenario's task. It then has a stored process write the table to a temporary
 * file, gzips that file to the export path and deletes the temporary copy. Finally it reports the
 * gzip path through an internal event. The temp and gzip path fields and the single exportResult
 * instance are shared state, read and overwritten by several methods. On cancellation, each stage
 * deletes the files it produced, and notifyTasks removes any that remain.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.db.IScenarioDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.NotFoundException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.model.ResultBase;
import com.ralnoro.analytics.mo.model.error.Problem;
import com.ralnoro.analytics.mo.model.error.ProblemReport;
import com.ralnoro.analytics.mo.model.locking.LockResultItem;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.requests.ExportMessageRequest;
import com.ralnoro.analytics.mo.model.requests.MessageRequest;
import com.ralnoro.analytics.mo.model.scenario.ExportSolutionResult;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.rest.resource.GenericResponseWrapper;
import com.ralnoro.analytics.mo.rest.resource.ResourceBase;
import com.ralnoro.analytics.mo.server.PlatformUtil;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.TableStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.svcs.events.alerts.Alertable;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class ExecuteExportSolutionThread<T extends ResultBase> extends ExecuteThreadBase<ExportSolutionResult> {

	private final static Logger LOG = Logger.getLogger(ExecuteExportSolutionThread.class);

	@Autowired
	private PlatformUtil platformUtil;

	@Autowired
	private TableStoredProcess tableStoredProcess;

	@Autowired
	private PathHelper pathHelper;

	@Autowired
	private IScenarioDB scenarioDB;

	/**
	 * Temporary file path. It is filled lazily by getCSVFile, or replaced by
	 * generateSolutionTableTempFile with the directory and name that the stored process reports.
	 */
	private String tmpFilePath;

	/**
	 * Gzip path, set by generateZipFile before compressing so that cancellation cleanup can find
	 * it; getGZIPFile derives it when it is still null.
	 */
	private String gzipFilePath;

	/**
	 * The one result object for this job: init fills its identifiers, and lockResources or
	 * processRequest add a problem report or the export file.
	 */
	private final ExportSolutionResult exportResult = new ExportSolutionResult();
	
	@Override
	protected void init(MessageRequest opRequest) throws MOException {
		super.init(opRequest);
		// The scenario id and table id are copied early so that the result is identified even when
		// locking fails.
		this.exportResult.setScenarioId(getOpRequest().getScenarioId());
		this.exportResult.setTableName(getOpRequest().getTableId());
	}
	
	@Override
	protected LockingRequest createLockingRequest(MessageRequest opRequest) {
		// Requests an all-or-none edit lock on the single scenario item for the current session
		// and user. If a RemoteException is thrown, it is logged and null is returned.
		LockingRequest exportLockingRequest;
		LockingRequest lockRequest = null;
		try {
			ExportMessageRequest request = (ExportMessageRequest) opRequest;
			User user = WebAppContext.getContextService().getUser();
			String sessionId = WebAppContext.getContextService().getSessionId();
			LockingRequest.RequestFulfillmentLevel fullfillment = LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE;
			LockingRequest.RequestReason reason = LockingRequest.RequestReason.LOCK_FOR_EDIT;
			exportLockingRequest = new LockingRequest(LockingRequest.RequestType.LOCK,
					fullfillment, reason, sessionId, user, opRequest.getMOLockKey(), false);
			exportLockingRequest.addRequestItem(user.getUserId(), MOLockImpl.ObjectType.SCENARIO,
					request.getScenarioId());

			lockRequest = exportLockingRequest;
		} catch(RemoteException e) {
			log.error(e);
		}

		return lockRequest;
	}

	@Override
	protected void notifyTasks() {
		try {
			MOJMSMessenger.EVENT_TYPE eventType = MOJMSMessenger.EVENT_TYPE.EXPORT_COMPLETE;
			if (isCancelled()) {
				eventType = MOJMSMessenger.EVENT_TYPE.EXPORT_CANCEL_COMPLETE;
				// Temp files are removed before the cancel event is sent.
				removeTmpFiles();
			}
			// The export file is null unless processRequest finished successfully, so cancel and
			// failure events carry no file.
			MOJMSMessenger.fireInternalEvent(eventType, getOpRequest().getScenarioId(),
					getOpRequest().getJobId(),
					exportResult.getExportFile()
			);
		} catch (Exception e) {
			log.error("notifyTasks()", e);
		}
	}

	/**
	 * Returns the cached path when one exists, so after the stored process has run, this is the
	 * file it actually wrote rather than the path computed here.
	 */
	private String getCSVFile() {
		if (tmpFilePath != null) {
			return tmpFilePath;
		}
		tmpFilePath =  pathHelper.getExportFilePath(getDatastoreId(), getOpRequest().getTableId(), MediaConst.ExportFormat.csv, "");
		return tmpFilePath;
	}

	private String getGZIPFile() {
		if (gzipFilePath != null) {
			return gzipFilePath;
		}
		// The gzip name is always the CSV path plus ".gz"; for a CSV path P, it is P + ".gz".
		gzipFilePath = getCSVFile() + ".gz";
		return gzipFilePath;
	}


	/**
	 * Uses its own pooled connection and closes it in finally even when acquiring it failed, so
	 * the factory may receive null.
	 */
	private void removeTmpFiles() {

		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			String[] tmpFiles = new String[] { getCSVFile(), getGZIPFile() };
			for (String file : tmpFiles) {
				removeFile(file, workspaceConnection);
			}
		} catch (Exception e) {
			LOG.error("Could not acquire workspace connection for temp file cleanup. " + e.getMessage(), e);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
	}

	/**
	 * A null path is skipped. A GenericError is only logged at debug level, so a file that fails
	 * to delete does not stop the next one from being removed.
	 */
	private void removeFile(String file, WorkspaceConnection workspaceConnection) {
		if (file == null) {
			return;
		}
		try {
			LOG.debug("Removing temp file: " + file);
			pathHelper.deleteFile(file, workspaceConnection);
			LOG.debug("Removed temp file: " + file);

		} catch (GenericError e) {
			LOG.debug("File delete error: " + file + ".  " + e.getMessage());
		}
	}

	@Override
	protected ExportSolutionResult processRequest(WorkspaceConnection workspaceConnection)
			throws MOException {
		// Any failure from generateZipFile is turned into a failed result instead of an exception,
		// so the caller checks the problem report.
		GenericResponseWrapper<String> genResult = generateZipFile(getOpRequest().getTableId(),
				getOpRequest().getExportFormat(), getOpRequest().getSolutionPath());

		if (!genResult.isOK()) {
			exportResult.setSuccess(false);
			ProblemReport pr = new ProblemReport();
			// The error message is wrapped as a single problem with code 2.
			Problem problem = new Problem(2, genResult.getErrorMessage());
			pr.addProblem(problem);
			exportResult.setProblemReport(pr);
			return exportResult;
		}
		exportResult.setExportFile(genResult.getResponse());
		return exportResult;
	}

	private GenericResponseWrapper<String> generateZipFile(String tableId,
			MediaConst.ExportFormat exportFormat, String solutionPath) throws MOException {
		GenericResponseWrapper<String> response = new GenericResponseWrapper<String>(ResourceBase.ServiceResult.OK);
		WorkspaceConnection workspaceConnection = null;
		String dirPath = null;
		String resultFile = null;
		String filePath = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			String scenarioName = getObjectName(workspaceConnection.getSQLConnection(), getOpRequest().getScenarioId());
			// If a gzip export for this scenario and table already exists, its path is returned
			// without running the stored process again. The finally block still runs, but it has
			// no temp file to delete.
			String expectedFilePath = pathHelper.getExportFilePath(getDatastoreId(), tableId, exportFormat, ".gz" );
			if (pathHelper.isFileExists(expectedFilePath, workspaceConnection)) {
				response.setResponse(expectedFilePath);
				LOG.debug("Export file: '" + expectedFilePath + "' already exists for scenario '" + scenarioName + "'. Returning reference to existing file.");

				return response;
			}

			// 1. Create a temporary file containing the requested scenario table data
			//		in the requested format.
			GenericResponseWrapper<String[]> result = generateSolutionTableTempFile(tableId, exportFormat, solutionPath);
			if (!result.isOK()) {
				// The service result and message from the temp-file step, such as NOT_FOUND, are
				// passed on unchanged.
				return new GenericResponseWrapper<String>(result.getServiceResult(), result.getErrorMessage());
			}
			String[] fileInfo = result.getResponse();
			dirPath = fileInfo[0];
			resultFile = fileInfo[1];
			// The directory and file name are joined without adding a separator, so the directory
			// value must already end with one.
			filePath = fileInfo[0] + fileInfo[1];

			// gzipFilePath is set before compressing so that a cancellation during copyToGZipFile
			// removes the partial gzip in finally.
			gzipFilePath = expectedFilePath;

			LOG.debug("Compressing generated output file : " + filePath + " --> " + gzipFilePath);
			// 2. Compress the generated file
			String gzipFile = pathHelper.copyToGZipFile(filePath, gzipFilePath, workspaceConnection);

			response.setResponse(gzipFile);
		} catch (MOException e) {
			LOG.error(e.getMessage());
			return new GenericResponseWrapper<String>(ResourceBase.ServiceResult.SERVER_ERROR, e.getMessage() );
		} catch (Exception e) {
			LOG.error(e.getMessage());
			return new GenericResponseWrapper<String>(ResourceBase.ServiceResult.SERVER_ERROR);
		} finally {
			// The uncompressed temp file is deleted whenever one was produced, whether or not
			// compression succeeded. The existence check afterwards only chooses the debug
			// message.
			if (filePath != null) {
				try {
					// delete the temporary file (filePath)
					LOG.debug("Deleting file: " + filePath);
					pathHelper.deleteFile(filePath, workspaceConnection);
					if (!pathHelper.isFileExists(dirPath, resultFile, workspaceConnection)) {
						LOG.debug("Delete file SUCCESS: " + filePath);
					} else {
						LOG.debug("Delete file FAILED: " + filePath);
					}
				} catch (Exception e) {
					LOG.error(e.getMessage());
				}
			}
			
			// After cancellation, the gzip is removed even if it was complete, so a cancelled job
			// leaves no export behind.
			if (isCancelled()) {
				removeFile(gzipFilePath, workspaceConnection);
			}
			
			this.workspaceConnectionFactory.close(workspaceConnection);
		}

		return response;
	}

	/**
	 * Opens its own pooled connection, separate from the one in generateZipFile, and returns {
	 * directory, file name } on success.
	 */
	private GenericResponseWrapper<String[]> generateSolutionTableTempFile(String tableName, MediaConst.ExportFormat exportFormat, String solutionPath)
			throws MOException {

		GenericResponseWrapper<String[]> response = new GenericResponseWrapper<String[]>(ResourceBase.ServiceResult.OK);
		WorkspaceConnection workspaceConnection = null;
		String dirPath = null;
		String resultFile = null;

		try {
			workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();

			StoredProcessReturnValue returnValue = getExportedSolutionTable(workspaceConnection, solutionPath, tableName, exportFormat);
			// The output path values are read before the success check, so they are available even
			// from a failed run.
			dirPath = returnValue.getValue("dlm_file_path");
			resultFile = returnValue.getValue("dlm_file_name");
			if (!returnValue.isSuccess()) {
				return new GenericResponseWrapper<String[]>(ResourceBase.ServiceResult.SERVER_ERROR, returnValue.getErrorMessages().toString());
			}
			// Updating tmpFilePath makes getCSVFile and cancellation cleanup point at the file the
			// stored process really wrote.
			tmpFilePath = dirPath + resultFile;
			LOG.debug("Retrieving row data from : " + tmpFilePath);
			// A successful stored process whose file cannot be found is reported as NOT_FOUND with
			// a localized message.
			if (!pathHelper.isFileExists(dirPath, resultFile, workspaceConnection)) {
				LOG.warn("Temporary file: " + tmpFilePath + " NOT found");

				// return a 404 error
				return new GenericResponseWrapper<String[]>(ResourceBase.ServiceResult.NOT_FOUND
						, RestMessage.getInstance().getMessage("marketing.optimization.scenario.solution.table.tmp.file.not.found.txt"));
			}
			String[] fileInfo = { dirPath, resultFile };
			response.setResponse(fileInfo);
		} catch (NotFoundException e) {
			LOG.error(e.getMessage());
			return new GenericResponseWrapper<String[]>(ResourceBase.ServiceResult.NOT_FOUND, e.getMessage());
		} catch (MOException e) {
			LOG.error(e.getMessage());
			return new GenericResponseWrapper<String[]>(ResourceBase.ServiceResult.SERVER_ERROR, e.getMessage());
		} catch (Exception e) {
			LOG.error(e.getMessage());
			return new GenericResponseWrapper<String[]>(ResourceBase.ServiceResult.SERVER_ERROR);
		} finally {
			// On cancellation, the temp file is removed here, including when this method returns
			// early with an error.
			if (isCancelled()) {
				removeFile(tmpFilePath, workspaceConnection);
			}
			this.workspaceConnectionFactory.close(workspaceConnection);
		}

		return response;
	}

	private StoredProcessReturnValue getExportedSolutionTable(
			WorkspaceConnection workspaceConnection, String solutionPath,
			String tableName, MediaConst.ExportFormat exportFormat) throws MOException {
		String delim = "";
		LOG.debug("Exporting scenario table" + solutionPath + "/"
				+ tableName + " to format: " + exportFormat);
		StoredProcessReturnValue returnValue = this.tableStoredProcess.exportSolutionTable(
				workspaceConnection, solutionPath, tableName, exportFormat, delim);
		return returnValue;
	}

	@Override
	protected WorkspaceConnection createWorkspaceConnection(
			WorkspaceConnectionFactory workspaceConnectionFactory) throws MOException {
		// The connection for the job itself comes from getWorkspaceConnection, while the helper
		// methods each take a pooled connection.
		return workspaceConnectionFactory.getWorkspaceConnection();
	}

	@Override
	public String getOperationName() {
		return "Export Solution Table";
	}

	@Override
	protected ExportMessageRequest getOpRequest() {
		return (ExportMessageRequest) super.getOpRequest();
	}

	@Override
	protected int getDatastoreId() {
		// The scenario id serves as the datastore id, so it keys both the export file path and the
		// lookup in the lock results.
		return getOpRequest().getScenarioId();
	}

	/**
	 * This operation fires no start, completion, cancel or error events of its own; notifyTasks
	 * sends the export event instead.
	 */
	@Override
	protected MOEventVO getStartEvent() throws MOException {
		return null;
	}

	@Override
	protected MOEventVO getCompletionEvent(ExportSolutionResult result) throws MOException {

		return null;
	}

	@Override
	protected MOEventVO getCancelEvent() throws MOException {
		return null;
	}

	@Override
	protected MOEventVO getErrorEvent(MOException e) throws MOException {
		return null;
	}

	@Override
	protected String getEventAlertName() {
		return null;
	}

	@Override
	protected Alertable getStartAlert() throws MOException {
		// there is no alert for this operation
		return null;
	}

	@Override
	protected Alertable getCompletionAlert(MOEventVO moEvent) throws MOException {
		// there is no alert for this operation
		return null;
	}

	@Override
	protected void processScheduledResults(MOEventVO results) throws MOException {
	}

	@Override
	protected boolean check(ExportSolutionResult returnVal) {
		// A null result counts as passing; a result fails only when its problem report holds
		// problems.
		if(returnVal == null) {
			return true;
		}
		return !returnVal.hasProblemReport() || !returnVal.getProblemReport().containsProblems();
	}

	@Override
	protected void cleanup() {
		// Removes the task registered under the scenario id in lockResources.
		this.taskHelper.removeTask(getOpRequest().getScenarioId());	
	}

	@Override
	protected ExportSolutionResult lockResources(MessageRequest opRequest,
			LockingRequest lockingRequest) throws MOException {
		String exceptionMessage;
		WorkspaceConnection pooledWorkspaceConnection = null;
		LockingResult result = null;

		try {

			pooledWorkspaceConnection = getPooledWorkspaceConnection();
			result = this.lockingService.lock(lockingRequest);

			if (!result.isSuccess()) {
				exceptionMessage = null;

				LockResultItem lockResultItem = null;
				MOLockImpl moLock =  new MOLockImpl();
				String lockOwner = "";
				String lockedItemName = "";
				Map<Integer, LockResultItem> moLockMap = result.getResults();
				if (moLockMap != null) {
					// Lock results are keyed by the datastore id, which is the scenario id, so
					// only that entry can explain the failure.
					lockResultItem = moLockMap.get(getDatastoreId());
					if ( lockResultItem != null ) {
						moLock = lockResultItem.getLock();
						if ( moLock != null ) {
							lockOwner = moLock.getLockedBy();
							lockedItemName = moLock.getDisplayName();
							// The message names the locked item and its current owner.
							exceptionMessage = Messages.getInstance().getValue("Locking.Scenario.Already.Locked.fmt.txt", new String[] { lockedItemName, lockOwner});
						}
					}
				}

				// If the lock failed but no lock holder was found in the results, the message
				// stays null and execution continues to the task registration below.
				if (!StringUtil.isEmpty(exceptionMessage)) {
					log.debug(getClass().getSimpleName() + exceptionMessage);
					// Without a job id, the lock failure is thrown to the caller; with one, it is
					// recorded in exportResult as a failed result.
					if (opRequest.getJobId() == null)
					{
						throw new MOException(exceptionMessage);
					}
					ProblemReport pr = new ProblemReport();
					Problem problem = new Problem(2, exceptionMessage);
					pr.addProblem(problem);
					exportResult.setProblemReport(pr);
					exportResult.setSuccess(false);
					return exportResult;
				}
			}
		} catch (MOException e) {
			// MOException is rethrown as is, and any other exception is wrapped so that callers
			// only see MOException.
			throw e;
		} catch (Exception e) {
			throw new MOException(e);
		} finally {
			closePooledWorkspaceConnection(pooledWorkspaceConnection);
		}

		// The task is registered only after the lock outcome has been handled, so cleanup can
		// remove it by scenario id.
		this.taskHelper.addTask(getOpRequest().getScenarioId(), this);

		return null;
	}

	@Override
	protected boolean preProcess(MessageRequest opRequest) throws MOException {
		return true;
	}

	@Override
	protected String getSessionLockWarningKey() {
		return "Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt";
	}

	@Override
	protected String getObjectName(Connection sqlConnection, int datastoreId) throws MOException {
		// Supplies the scenario name that generateZipFile uses in its log message when an existing
		// export is reused.
		return scenarioDB.getScenarioName(sqlConnection, datastoreId);
	}

}
