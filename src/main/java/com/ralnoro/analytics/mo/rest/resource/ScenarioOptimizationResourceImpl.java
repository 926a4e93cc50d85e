/*
 * Serves the optimization jobs of a scenario over REST. It lists or looks up stored jobs, deletes
 * one under a scenario edit lock, and builds a Runnable that runs an optimization in the
 * background. Each data access borrows a pooled WorkspaceConnection and returns it in a finally
 * block. The query hooks inherited from ResourceBaseImpl read the scenario id from the first path
 * index and the occurrence number from the second. The background run reports its outcome, either
 * a failure or the new occurrence number, on the JobDO through JobsResource.update.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.db.IOptimizationJobsDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.SessionLockException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.error.Problem;
import com.ralnoro.analytics.mo.model.locking.LockResultItem;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.requests.OptimizeMessageRequest;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.OptimizeResult;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.rest.common.QueryOptions;
import com.ralnoro.analytics.mo.rest.converter.ConversionUtil;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.reps.ErrorDO;
import com.ralnoro.analytics.mo.rest.reps.JobDO;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.IScenarioService;
import com.ralnoro.analytics.mo.services.impl.ExecuteOptimizationThread;
import com.ralnoro.analytics.mo.services.impl.ExecuteThreadBase;
import com.ralnoro.analytics.mo.storedprocess.OptimizationJobsStoredProcess;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class ScenarioOptimizationResourceImpl extends ResourceBaseImpl implements ScenarioOptimizationResource {

	private static final Logger LOG = Logger.getLogger(ScenarioOptimizationResourceImpl.class.getName());

	/**
	 * Reads stored optimization jobs: the full list for a scenario, a single job, and the newest
	 * job after a run.
	 */
	@Autowired
	private IOptimizationJobsDB optimizationJobsDB;

	/**
	 * Deletes optimization jobs on a workspace connection for the delete endpoint.
	 */
	@Autowired
	private OptimizationJobsStoredProcess optimizationJobsStoredProcess;

	@Autowired
	private WorkspaceConnectionFactory workspaceConnectionFactory;

	@Autowired
	private IContextService contextService;

	@Autowired
	private IScenarioService scenarioService;

	@Autowired
	private IMetadataServer metadataServer;

	@Autowired
	private DBQueryManager dbQueryManager;

	@Autowired
	ILockingService lockingService;

	/**
	 * Supplies the Lasr persistence flag that is passed to the job deletion.
	 */
	@Autowired
	private Configuration configuration;

	/**
	 * Server interface.
	 */


	public List<OptimizationJob> getScenarioOptimizations(Integer scenarioId) throws MOException {
		
			// Declared outside the try so the finally block can return it to the pool; it is still
			// null there if acquiring the connection throws.
			WorkspaceConnection workspaceConnection = null;

			try {
				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

				// Makes sure LocaleHolder holds a locale before the jobs are read; the query
				// result is returned unchanged.
				checkLocale();
				// Get a list of the scenario optimization jobs for the specified scenario.
				List<OptimizationJob> optimizationJobs = optimizationJobsDB
						.getOptimizationJobsWithScenarioId(workspaceConnection.getSQLConnection(), scenarioId);

				return optimizationJobs;
			} finally {
				workspaceConnectionFactory.close(workspaceConnection);
			}
	}

	/**
	 * Looks up one job by scenario id and occurrence number. Any exception, including a failure to
	 * get a connection, is logged and turned into a null return, so a caller sees a failed lookup
	 * the same way as a missing job.
	 */
	private OptimizationJob getOptimizationJob(int scenarioId, Integer occurrenceNum) {

		WorkspaceConnection workspaceConnection = null;
	
			// Get the optimization job for the specified scenario and occurrence.
			try {
				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
				OptimizationJob optimizationJob = optimizationJobsDB.getOptimizationJobWithScenarioIdOccurrenceNum(
					workspaceConnection.getSQLConnection(), scenarioId, occurrenceNum);
			
			return optimizationJob;
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);			
		}	
		return null;
	}

	/**
	 * Sets the JVM default locale only when LocaleHolder is empty, and leaves any locale already
	 * set untouched.
	 */
	private void checkLocale() {
		Locale locale = LocaleHolder.get();
		if (locale == null) {
			LocaleHolder.set(Locale.getDefault());
		}
	}

	/**
	 * Builds the message that ExecuteOptimizationThread runs: an asynchronous, non-scheduled
	 * request that jobId ties to the REST job and the lock key ties to the caller's session id.
	 * The connection is used only when the context service has no business context, to derive one
	 * from the scenario's input data. A RemoteException thrown inside is rethrown wrapped in
	 * MOException.
	 */
	private OptimizeMessageRequest getOptimizeMessageRequest(Connection connection, int scenarioId, String jobId)
			throws MOException {
		OptimizeMessageRequest optimizeRequest = new OptimizeMessageRequest();

		try {
			// The input data id is resolved first because both the request and the
			// business-context fallback need it.
			int inputDataId = getInputDataIdUsingScenarioId(scenarioId);
			optimizeRequest.setScenarioId(scenarioId);
			optimizeRequest.setInputDataId(inputDataId);
			BusinessContextInformation businessContextInfo = contextService.getBusinessContextInformation();
			if (businessContextInfo == null) {
				businessContextInfo = getBusinessContext(connection, inputDataId);
			}
			optimizeRequest.setBcInfo(businessContextInfo);
			optimizeRequest.setUser(contextService.getUser());
			optimizeRequest.setScheduled(false);
			optimizeRequest.setSynchronous(false);
			optimizeRequest.setLocale(LocaleHolder.get());
			optimizeRequest.setMOLockKey(contextService.getSessionId());
			optimizeRequest.setRmbAction(false);
			optimizeRequest.setMoma(false);
			optimizeRequest.setJobId(jobId);

			return optimizeRequest;

		} catch (RemoteException e) {
			throw new MOException(e);
		}

	}

	/**
	 * ResourceBase interface.
	 */
	
	
	@Override
	protected OptimizationJob queryDTO(Object... pathIndices) throws MOException {
		// The occurrence goes through toString and parseInt, so it may arrive as a String or a
		// number: "3" and 3 both give 3, while "x" throws NumberFormatException. The scenario id
		// must be an Integer, or the cast throws ClassCastException.
		Integer scenarioId = (Integer) pathIndices[0];
		Integer occurrenceNum = Integer.parseInt(pathIndices[1].toString());
		return getOptimizationJob(scenarioId, occurrenceNum);
	}

	@Override
	protected OptimizationJob querySummaryDTO(Object... pathIndices) throws MOException {
		Integer scenarioId = (Integer) pathIndices[0];
		// Unlike queryDTO, this casts the occurrence index directly, so it must already be an
		// Integer.
		Integer occurrenceNum = (Integer) pathIndices[1];
		return getOptimizationJob(scenarioId, occurrenceNum);
	}

	@Override
	protected List<OptimizationJob> queryDTOCollection(QueryOptions queryOptions, Object... pathIndices)
			throws MOException {
		// Both collection hooks ignore queryOptions and return every stored job of the scenario.
		Integer scenarioId = (Integer) pathIndices[0];
		return getScenarioOptimizations(scenarioId);
	}

	@Override
	protected List<OptimizationJob> queryDTOSummaryCollection(QueryOptions queryOptions, Object... pathIndices)
			throws MOException {
		Integer scenarioId = (Integer) pathIndices[0];
		return getScenarioOptimizations(scenarioId);
	}

	/**
	 * REST methods.
	 */

	@Override
	public synchronized ResponseBase delete(Object... pathIndices) throws MOException {

		// Declared before the try so that finally unlocks only when a lock request was actually
		// built. The method is synchronized, so calls on this instance run one at a time.
		LockingRequest request = null;

		// 404 error check.
		try {
			// A missing job, or an MOException from the lookup, answers NOT_FOUND before any
			// context is set or any lock is taken.
			OptimizationJob item = queryDTO(pathIndices);
			if (item == null) {
				return new ResponseWrapperBase(ServiceResult.NOT_FOUND);
			}
		} catch (MOException e) {
			return new ResponseWrapperBase(ServiceResult.NOT_FOUND);
		}

		try {
			int scenarioId = (int) pathIndices[0];

			// The business context is set before the lock request is built, and finally clears it
			// whatever the outcome.
			setBusinessContextFromScenarioId(scenarioId);

			request = getScenarioEditLockRequest(scenarioId);
			LockingResult result = lockingService.lock(request);

			// When the lock is refused, the lock status in this scenario's result entry becomes
			// the FORBIDDEN message and nothing is deleted. Finally still calls unlock with the
			// same request.
			if (!result.isSuccess()) {
				LockResultItem item = result.getResults().get(scenarioId);
				String errorMessage = ConversionUtil.getRestLockStateMessage(item.getLock().getLockStatus());
				return new ResponseWrapperBase(ServiceResult.FORBIDDEN, errorMessage);
			}

			// Wraps the single occurrence number from the path in a list, because the deletion
			// takes a list of ids.
			List<Integer> optimizationIds = Arrays.asList(Integer.valueOf(pathIndices[1].toString()));

			deleteScenarioOptimizations(scenarioId, optimizationIds);

		} catch (MOException e) {
			throw e;
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
			throw new MOException(e);
		} finally {
			if (request != null) {
				lockingService.unlock(request);
			}
			clearBusinessContext();
		}
		return new ResponseWrapperBase(ServiceResult.OK);
	}

	/**
	 * Passes the acting user's id and the Lasr persistence flag to the stored process. A
	 * RemoteException becomes MOException, and the connection is returned in finally.
	 */
	private void deleteScenarioOptimizations(int scenarioId, List<Integer> optimizationIds) throws MOException {

		WorkspaceConnection workspaceConnection = null;

		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			optimizationJobsStoredProcess.deleteOptimizationJobs(workspaceConnection, scenarioId, optimizationIds,
					contextService.getUser().getUserId(), configuration.isLasrPersistenceEnabled());
		} catch (RemoteException e) {
			throw new MOException(e);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
	}

	/**
	 * Only creates the Runnable. Nothing runs until a caller executes it, and every result is
	 * reported through jobsResource inside run.
	 */
	@Override
	public Runnable getJob(JobDO job, JobsResource jobsResource) {
		return new OptimizationRunnable(job, jobsResource);
	}

	/**
	 * Runs one optimization for the scenario named by job.getDataId and writes the outcome back
	 * onto the JobDO. Each outcome it handles ends with jobsResource.update, and finally closes
	 * the connection.
	 */
	private class OptimizationRunnable implements Runnable {

		private JobDO job;
		private JobsResource jobsResource;

		public OptimizationRunnable(JobDO job, JobsResource jobsResource) {
			this.job = job;
			this.jobsResource = jobsResource;
		}

		@Override
		public void run() {
			WorkspaceConnection workspaceConnection = null;
			try {
				// The data id is a string. A non-numeric value throws NumberFormatException, which
				// the generic catch turns into a failed job with status 500.
				Integer scenarioId = Integer.valueOf(job.getDataId());

				setBusinessContextFromScenarioId(scenarioId);
				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
				
				OptimizeMessageRequest request = getOptimizeMessageRequest(
						workspaceConnection.getSQLConnection(), 
						scenarioId,
						job.getId());
				ExecuteThreadBase<OptimizeResult> optimizeThread = executionFactory.newExecution(ExecuteOptimizationThread.class);
				// A null result is treated as success and falls through to the occurrence lookup.
				OptimizeResult optResult = optimizeThread.execute(request);

				
				if (null != optResult) {
					// If optResult reports a failure then…
					if (optResult.getStatus() == ScenarioStatus.FAILED) {
						// The generic internal-error text is the default, and it is replaced by
						// the first problem's message when a report exists. The job fails with 409
						// CONFLICT rather than 500.
						String message = restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt");
						// If there's a problem in the report then get the first one and use it to build the
						// error for this job.
						if (optResult.hasProblemReport()) {
							Problem problem = optResult.getProblemReport().getProblemList().get(0);
							message = problem.getMessage();
						}
						ErrorDO error = new ErrorDO(HttpStatus.CONFLICT.value(), MOError.NO_CODE, message);
						// Set job error info
						job.setState(MediaConst.JobState.failed);
						job.setError(error);
						jobsResource.update(job);
						return;
					}
				}				

				// On success, the newest stored job for the scenario is taken as the one just run,
				// and its occurrence number is copied onto the REST job as a string; for example,
				// 7 becomes "7".
				OptimizationJob optJob = optimizationJobsDB.getMostRecentOptimizationJobForScenarioId(workspaceConnection.getSQLConnection(), scenarioId);
				LOG.debug("Setting occurrence == " + optJob.getOptOccurrenceNum());
				job.setOccurrence(Integer.toString(optJob.getOptOccurrenceNum()));
				jobsResource.update(job);
			} catch (SessionLockException e) {
				// A session lock conflict is logged with its stack trace only at debug level, and
				// otherwise as a warning. The job then fails with 409 and the
				// locked-for-optimization message.
				if (LOG.isDebugEnabled()) {
					LOG.debug(e.getMessage(), e);
				} else {
					LOG.warn(e.getMessage());
				}
				String message = restMessages.getMessage("marketing.optimization.locked.for.optimization.txt");
				ErrorDO error = new ErrorDO(HttpStatus.CONFLICT.value(), MOError.NO_CODE, message);
				LOG.info(message);
				// Set job error info
				job.setState(MediaConst.JobState.failed);
				job.setError(error);
				jobsResource.update(job);
				return;
			} catch (Exception e) {
				// Any other failure, MOException included, is logged and reported as 500 with the
				// generic internal-error text.
				e.printStackTrace();
				if (e instanceof MOException) {
					LOG.error(e.getMessage(), e);
				} else {
					LOG.error(e.getMessage(), e);
				}
				ErrorDO error = new ErrorDO(HttpStatus.INTERNAL_SERVER_ERROR.value(), MOError.NO_CODE, restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
				// Set job error info
				job.setState(MediaConst.JobState.failed);
				job.setError(error);
				jobsResource.update(job);
				return;
			} finally {
				// Runs on every exit, including the early returns after a failure, so the pooled
				// connection is handed back.
				workspaceConnectionFactory.close(workspaceConnection);
			}
		}
	}
}
