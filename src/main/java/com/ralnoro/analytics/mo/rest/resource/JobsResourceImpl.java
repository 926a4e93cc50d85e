/*
 * Tracks asynchronous upload, optimization and export jobs for the REST layer, keeping each job in
 * the inherited jobStore under a random UUID. execCreate registers the job with jobRequestManager
 * inside a cluster-wide critical section, submits the matching runnable through contextService,
 * and blocks for up to 60 seconds on a per-job latch that update() releases. JMS messages that
 * carry a JOB_ID move the stored job to a new state. Completed, canceled and failed states remove
 * the job from jobRequestManager. Scenario events that started on this node also delete temporary
 * export files. afterPropertiesSet must run before any create, because it builds the critical
 * section and registers the jobStore destroy listener.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messaging.MOJMSFilters;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger.EVENT_TYPE;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.rest.common.IdMapper;
import com.ralnoro.analytics.mo.rest.common.QueryOptions;
import com.ralnoro.analytics.mo.rest.reps.ErrorDO;
import com.ralnoro.analytics.mo.rest.reps.JobDO;
import com.ralnoro.analytics.mo.rest.reps.MediaConst.ExportFormat;
import com.ralnoro.analytics.mo.rest.reps.MediaConst.JobState;
import com.ralnoro.analytics.mo.rest.reps.MediaConst.JobType;
import com.ralnoro.analytics.mo.rest.reps.MediaConst.SolutionTable;
import com.ralnoro.analytics.mo.rest.reps.request.RequestBase;
import com.ralnoro.analytics.mo.rest.resource.ResourceBase.ServiceResult;
import com.ralnoro.analytics.mo.rest.util.JobRequestManager;
import com.ralnoro.analytics.mo.rest.util.JobUtil;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.services.impl.PathHelper;
import com.ralnoro.analytics.mo.services.monitor.TaskHelper;
import com.ralnoro.ci.services.common.cache.listener.DestroyEventListener;
import com.ralnoro.ci.services.common.synchronization.CICriticalSection;
import com.ralnoro.ci.services.common.synchronization.CISynchronizationService;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

/**
 * Implements the resource to handle the jobs REST API for the OA REST services.
 * 
 */
@Service
public class JobsResourceImpl extends ResourceBaseImpl implements JobsResource, MessageListener, DestroyEventListener,
		InitializingBean {
    /**
     * Name of the cluster critical section: the class name with "CREATE" appended directly, with
     * no separator.
     */
    static public final String JOB_CREATE_CS = JobsResourceImpl.class.getName() + "CREATE";
    
    private final Logger LOG = Logger.getLogger(JobsResourceImpl.class);
    
    @Autowired
    private Configuration configuration;
    
    @Autowired
    private IdMapper idMapper;
    
    @Autowired
    private InputDataUploadResource uploadResource;

    @Autowired
    private ScenarioOptimizationResource optimizationResource;

    @Autowired
    private SolutionTableResource solutionTableResource;

    @Autowired
    private TaskHelper<?> taskHelper;
    
    @Autowired
    private PathHelper pathHelper;
    
    @Autowired
	private CISynchronizationService synchronizationService;
    
    @Autowired
    private JobRequestManager<JobDO> jobRequestManager;
    
    @Autowired
	private JobUtil jobUtil;
    
    /**
     * Holds an entry only while execCreate is between its put and its finally block. update()
     * removes the entry and counts it down, which lets the waiting creator continue before its
     * timeout. A concurrent map is needed because update() is called from other threads.
     */
    private final Map<String, CountDownLatch> startLatchMap = new ConcurrentHashMap<String, CountDownLatch>();
    
    /**
     * Stays null until afterPropertiesSet creates it.
     */
    private CICriticalSection jobCreateCriticalSection;
    
    /**
     * Registers this instance for seven message filters, and every one of them is delivered to
     * onMessage.
     */
    public JobsResourceImpl() {
    	//  Register MOJMSMessenger filtered listeners.
        MOJMSMessenger.registerFilteredListener(this, MOJMSFilters.uploadCompleteJMSFilter);
        MOJMSMessenger.registerFilteredListener(this, MOJMSFilters.optimizationCompleteJMSFilter);
        MOJMSMessenger.registerFilteredListener(this, MOJMSFilters.optimizationCancelCompleteJMSFilter);
        MOJMSMessenger.registerFilteredListener(this, MOJMSFilters.jobRunningJMSFilter);
        MOJMSMessenger.registerFilteredListener(this, MOJMSFilters.exportCompleteJMSFilter);
        MOJMSMessenger.registerFilteredListener(this, MOJMSFilters.exportCancelJMSFilter);
        MOJMSMessenger.registerFilteredListener(this, MOJMSFilters.scenarioDeleteJMSFilter);
     }

	@Override
	protected JobDO queryDTO(Object... pathIndices) throws MOException {
		String jobId = pathIndices[0].toString();
		// Writes the touched job back so that the store holds the updated entry. An unknown id
		// returns null and writes nothing.
		JobDO job = jobStore.get(jobId);
		if (job != null) {
			job.touch();
			jobStore.put(jobId, job);
		}
		return job;
	}

	@Override
	protected Object querySummaryDTO(Object... pathIndices) throws MOException {
		return null;
	}

	@Override
	protected List<JobDO> queryDTOCollection(QueryOptions queryOptions, Object... pathIndices) throws MOException {
        if (jobStore.isEmpty()) {
            return Collections.emptyList();
        }
        return jobStore.values();
	}

	@Override
	protected <V> List<V> queryDTOSummaryCollection(QueryOptions queryOptions, Object... pathIndices)
			throws MOException {
		return null;
	}

	@Override
	public void onMessage(Message msg) {
        LOG.debug("onMesssage mesg == " + msg);
        LOG.debug("onMessage() Classloader: " + this.getClass().getClassLoader());
        
        try {
        	// A message without JOB_ID skips the job update but still reaches exportCleanup.
        	String jobId = msg.getStringProperty("JOB_ID") ;
        	
        	if (jobId != null) {
	        	JobDO job = queryDTO(jobId);
	        	
	        	if (job != null) {
	        		// Sets the job's state from EVENT_TYPE and takes LOCATION when that property
	        		// is present.
	        		job = updateJob(msg, job);
	
	        		// Update latest job.
	                jobStore.put(jobId, job);
	                LOG.debug("Job ID " + job.getId() + " state == " + job.getState());
	        		
	        		//	Remove job possible conflict.
	        		clearJobMutex(job);
	        	} else {
	        		LOG.debug("Job ID " + jobId + " not found in jobStore. - no update performed.");
	        	}
        	}
        	// Runs for every message, including those with no JOB_ID and those whose job is not in
        	// the store.
        	exportCleanup(msg);
        } catch (Exception e) {
        	LOG.error("JMS Exception", e);
        }
	}

	private JobDO updateJob(Message msg, JobDO job)
			throws JMSException {
		// Enum.valueOf throws if EVENT_TYPE is missing or unknown. onMessage catches that
		// exception and only logs it.
		EVENT_TYPE eventType = EVENT_TYPE.valueOf(msg.getStringProperty("EVENT_TYPE"));
		job.setState(getJobState(eventType));

		String location = msg.getStringProperty("LOCATION");
		if (location != null) {
			//	Update the job location
			job.setLocation(location);
		}
		return job;
	}

	private void clearJobMutex(JobDO job) {
		try {
			// Only the terminal states release the job from jobRequestManager, so pending and
			// running jobs stay registered for the conflict check in execCreate. Errors are logged
			// and not rethrown, so callers always continue.
			switch(job.getState()) {
			case completed:
			case canceled:
			case failed:
				jobRequestManager.remove(job);
				break;
			default:
			}
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
	}

    private void exportCleanup(Message msg) throws JMSException, MOException{
		EVENT_TYPE eventType = EVENT_TYPE.valueOf(msg.getStringProperty("EVENT_TYPE"));
		switch(eventType) {
		case OPTIMIZATION_COMPLETE:
		case OPTIMIZATION_CANCEL_COMPLETE:
		case SCENARIO_DELETE:
			//	Only run this cleanup code if this message originated from this node.  Prevents
			//	multiple nodes from performing this operation on a cluster environment.
			if (!isMsgLocal(msg)) {
				return;
			}

			//	Dispose of export files
			String scenarioName = msg.getStringProperty("SCENARIO_NAME");
			// getIntProperty returns a primitive int, which is boxed here for getLocationNames.
			Integer scenarioId = msg.getIntProperty("datastoreId");
			LOG.debug("JMS event " + eventType + " received. Cleaning up temp files for scenario: " +
					"name " + scenarioName != null ?  " ID " + scenarioName : scenarioId);

			// Builds one csv ".gz" export path per SolutionTable value. The TreeSet sorts the
			// paths and collapses duplicates.
			Set<String> locations = getLocationNames(scenarioId);

			jobUtil.removeScenarioTmpFiles(locations);
			break;
		default:
			break;
		}
    }
    
    /**
     * Determine if the current message was published from this node or from some other node.
     * @param msg  The message.
     * @return true if this message originated in this node.
     */
	private boolean isMsgLocal(Message msg) throws JMSException {
		
		String originatingNode = msg.getStringProperty("SRC_NODE") ;
		// A missing SRC_NODE counts as remote, so the cleanup is skipped.
		if (originatingNode != null && originatingNode.equals(ClusterUtil.getClusterID())) {
			return true;
		} else {
			return false;
		}
		
	}
    
	private Set<String> getLocationNames(Integer scenarioId) {
		Set<String> locations = new TreeSet<String>();

		for(SolutionTable table : SolutionTable.values()) {
			String location = pathHelper.getExportFilePath(scenarioId, table.name(), ExportFormat.csv, ".gz");
			locations.add(location);
		}

		return locations;
	}

	private void exportCleanup(JobDO job) {
		// Only export jobs have files at their location, so other job types are deleted from the
		// store only.
		if (job.getJobType() == JobType.export) {
			jobUtil.removeJobAndArtifacts(job.getLocation());
		}
	}
    
	private JobState getJobState(EVENT_TYPE eventType) {
		// For example, EXPORT_CANCEL_COMPLETE gives canceled and JOB_RUNNING gives running. Every
		// other event, including OPTIMIZATION_COMPLETE and SCENARIO_DELETE, falls through to
		// completed. No event maps to failed here, so failed comes only from update() or from
		// execCreate's error path.
		switch(eventType) {
		case OPTIMIZATION_CANCEL_COMPLETE:
		case EXPORT_CANCEL_COMPLETE:
			return JobState.canceled;
		case JOB_RUNNING:
			return JobState.running;
		default:
			break;
		}
		return JobState.completed;
	}

	@Override
	public String getListenerName() {
		String name = this.getClass().getName() + ".MO_JOBS_DESTROY_LISTENER";
		return name;
	}

	@Override
	public void destroyedItem(String key, Serializable value, boolean originRemote) {
		LOG.debug("destroyedItem() Classloader: " + this.getClass().getClassLoader());

		LOG.debug("DESTROYED ITEM Key== " + key + "  value == " + value +  "   remote==" + originRemote);
        
        //	Only log removals from the originating cluster node.
        if (originRemote) {
        	return;
        }
		
        if (value instanceof JobDO) {
			try {
				// If JSON serialization throws, nothing is logged for this removal.
				LOG.debug("Removed JobID == " + key + "  value == " + 
						convertObjectToJsonString(value));
			} catch (IOException e) {
			}

        } else {
			LOG.debug("Unknown keyType removed == " + key + "  value == " + value +  "   remote==" + originRemote);

		}
	}
	
	private String convertObjectToJsonString(Object object) throws IOException {
		ObjectMapper mapper = new ObjectMapper();
		return mapper.writeValueAsString(object);
	}

	@Override
	protected JobDO execCreate(Object... args) throws ResourceConflictException, MOException {
        LOG.debug("execCreate() Classloader: " + this.getClass().getClassLoader());
        
        // args[0] must be a RequestBase. An optional args[1] becomes the occurrence string.
        RequestBase request = (RequestBase) args[0];
        
        JobDO job = new JobDO();
        // Count of one, released by update() once the job reports its first state.
        CountDownLatch startLatch = new CountDownLatch(1);
        job.setJobType(request.getJobType());
        job.setOccurrence(args.length > 1 ? args[1].toString() : null);
        String uuid = UUID.randomUUID().toString();
        job.setId(uuid);
		try {
			//	Construct job
			startLatchMap.put(uuid, startLatch);
			
	        // A null datastoreId leaves dataId null. cancelOperation and waitOnPending later parse
	        // dataId with Integer.valueOf.
	        job.setDataId(request.getDatastoreId() != null ? request.getDatastoreId().toString() : null);
	        job.setState(JobState.pending);
	        
	        // Lock the following that only allows one operation to progress at a time across the cluster.
	        jobCreateCriticalSection.enter();

			// The check and the push happen inside the same critical section, so no other create
			// can register a job between them. On a conflict the job is neither pushed nor stored.
			if (jobRequestManager.isConflict(job)) {
				String[] msgArgs = {job.getJobType().name(), job.getId()};
				String message = restMessages.getMessage("marketing.optimization.jobs.create.conflict.fmt.txt", msgArgs);
				LOG.error(message);
	            throw new ResourceConflictException(job, ServiceResult.CONFLICT, message);
			}
	        jobRequestManager.push(job);
			jobStore.put(uuid, job);
			
            // Submit the runnable.
			Runnable runnable = getRunnable(job, request);
			// Both getRunnable and this call happen after push and store. If either fails, the
			// generic catch removes the store entry and the registration.
			contextService.execJobAsRestUser(runnable);

			// await returns false after 60 seconds without throwing, and the method then goes on
			// with whatever state is stored. The critical section stays held during the wait, so
			// other creates wait as well.
			startLatch.await(60, TimeUnit.SECONDS);
			LOG.debug("Starting JOB execution : " + uuid );

		} catch (ResourceConflictException e) {
			throw e;
		} catch (InterruptedException e) {
			LOG.error("Job wait interrupted. " + e.getMessage());
            throw new MOException(e);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);   
			job.setState(JobState.failed);
			// Only a job that was pushed and stored frees its name, so another job's entry stays.
			if (jobStore.remove(uuid) != null) {
				clearJobMutex(job);
			}
            throw new MOException(e);
		} finally {
			// Runs whether or not update() was called. Updates after this point find no latch and
			// skip the countdown.
			startLatchMap.remove(uuid);
			jobCreateCriticalSection.exit();
		}

        // Re-reads the store because update() may have stored a different object, for example one
        // marked failed with an error.
        job =  jobStore.get(uuid) ;
        if (job.getState() == JobState.failed) {
        	LOG.debug("Job failed. Removing jobId " + uuid + " from jobStore.");
            ServiceResult serviceResult = ServiceResult.SERVER_ERROR;
			// A failed job without an ErrorDO is returned as it is. With an error, HTTP 404 maps
			// to NOT_FOUND, 409 maps to CONFLICT, and any other code, such as 500, stays
			// SERVER_ERROR.
			if (job.getError() != null) {
            	ErrorDO error = job.getError();
		        HttpStatus status = HttpStatus.valueOf(error.getHttpStatusCode());
		        switch(status) {
				case NOT_FOUND:
					serviceResult = ServiceResult.NOT_FOUND;
					break;
				case CONFLICT:
					serviceResult = ServiceResult.CONFLICT;
					break;
					default:					
				}
	        	throw new ResourceConflictException(job,serviceResult, error.getMessage());
			}
        }
        
        return job;
	}
	
	private Runnable getRunnable(final JobDO job, RequestBase request) throws MOException {
		// Chooses the resource that builds the runnable for the job type. Any other type throws,
		// and execCreate's generic catch turns that into a failed job.
		switch (job.getJobType()) {
		case upload:
			return uploadResource.getJob(job, this);
		case optimization:
			return optimizationResource.getJob(job, this);
		case export:
			return solutionTableResource.getJob(job, this);
		default:
			throw new MOException(restMessages.getMessage("marketing.optimization.jobs.unknown.job.type.txt"));
		}
	}


	@Override
	protected JobDO execUpdate(Object... args) throws ResourceConflictException, MOException {
        JobDO job = (JobDO) args[0];
        JobDO current = jobStore.get(job.getId());
        if (current != null) {
            // Only cancel requests act. Any other requested state is logged and ignored.
            if (job.getState() == JobState.canceled) {
                current = waitOnPending(current);
                // After waiting, only a running job can be canceled. A job that is still pending,
                // completed, failed or already canceled gets FORBIDDEN.
                switch (current.getState()) {
    			case running:
                    current.setState(job.getState());
                    cancelOperation(current);
    				break;
				default:
	                Object[] msgArgs = {current.getId(), current.getState()};
					String message = restMessages.getMessage("marketing.optimization.jobs.update.conflict.fmt.txt", msgArgs);
					throw new ResourceConflictException(current, ServiceResult.FORBIDDEN, message);
                }

            } else {
    			LOG.debug("Ignoring invalid update request jobID: " + 
    				" jobType==" + job.getJobType() + job.getId() +
    		        " current state==" + job.getState());
            }
        } else {
            LOG.warn("jobID: " + job.getId() + " NOT FOUND - could not update.");
        }
        // Returns the freshly stored job, or null if the id was never found.
        job = jobStore.get(job.getId());
        return job;
	}
	
    private void cancelOperation(JobDO job) throws MOException {
		JobDO cancelJob = job;

        // dataId holds the scenario id, and both stop calls are keyed by it.
        Integer scenarioId = Integer.valueOf(cancelJob.getDataId());
        try {
	        switch(cancelJob.getJobType()) {
			case optimization:
		        // stop the optimization if it is running
				taskHelper.stopOptimization(scenarioId);
				break;
			case export:
		        // stop the export if it is running
				taskHelper.stopExportSolution(scenarioId);
				break;
			default: 
				throw new MOException(
						"Cancel unsupported for operation: " + cancelJob.getJobType());
			}
	        // If stopping throws, including for an unsupported job type, the error is only logged.
	        // The put and the release of the job from jobRequestManager are then skipped.
	        jobStore.put(cancelJob.getId(), cancelJob);
	        clearJobMutex(cancelJob);
	        LOG.debug("Updated jobID: " + cancelJob.getId() +
	    		        " jobType==" + cancelJob.getJobType() +
	    		        " current state==" + cancelJob.getState());
		} catch (MOException e) {
			LOG.error(e.getMessage(), e);
		}
	}

	private JobDO waitOnPending(JobDO job) throws MOException {
		// Attempt i sleeps i+1 seconds, so ten attempts wait 1 + 2 + … + 10 = 55 seconds at most
		// before the latest stored job is returned, even if it is still pending.
		int maxAttempts = 10;
		int waitSeconds = 1;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			int scenarioId = Integer.valueOf(job.getDataId());

			ScenarioStatus status = ScenarioStatus.UNOPTIMIZED;
			// Example: an optimization job that is already running with scenario status SUBMITTED.
			// On the first pass status still holds its UNOPTIMIZED start value, so the loop reads
			// SUBMITTED and sleeps 1 second. The second pass then returns the job. Types other
			// than optimization and export always use every attempt.
			for (int i = 0; i < maxAttempts; i++){
				switch (job.getJobType()) {
				case optimization:
					//	Ensure job state has updated past submitted state.
					if (job.getState() != JobState.pending && status == ScenarioStatus.SUBMITTED) {			
						return job;
					}
					//	Otherwise, wait a while (with expanding intervals) for job state to update.
					status = scenarioDB.getScenarioStatus(workspaceConnection.getSQLConnection(), scenarioId);
					LOG.debug("State == " + job.getState() + "   status == " + status + " ...retry in " + waitSeconds + " seconds.");
					break;
				case export:
					//	Ensure job state has updated past submitted state.
					if (job.getState() != JobState.pending) {	
						return job;
					}

					//	Otherwise, wait a while (with expanding intervals) for job state to update.
					LOG.debug("Export solution State == " + job.getState() + " ...retry in " + waitSeconds + " seconds.");

					break;
				default:
					break;
				}

				Thread.sleep(1000 * waitSeconds);
				waitSeconds++;
				job = jobStore.get(job.getId());
			}
		} catch (InterruptedException e) {
			throw new MOException(e);
		} finally {
			// The pooled connection is closed on every path, including an interruption.
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return job;
	}

	@Override
	protected JobDO execDelete(Object... args) throws MOException, ResourceConflictException {
		String jobId = args[0].toString();
		JobDO job = jobStore.get(jobId);
		if (job != null) {
			// Pending and running jobs cannot be deleted. Any other state is removed from the
			// store, released from jobRequestManager, and has its export artifacts deleted.
			switch(job.getState()) {
			case running:
			case pending:
                Object[] msgArgs = {job.getId(), job.getState()};
				String message = restMessages.getMessage("marketing.optimization.jobs.delete.conflict.fmt.txt", msgArgs);
				throw new ResourceConflictException(job, ServiceResult.FORBIDDEN, message);
			default:
				job = jobStore.remove(jobId);
		        clearJobMutex(job);
		        exportCleanup(job);
		        LOG.debug("Removed jobID: " + jobId + " current state==" + job.getState());
				break;
			}
		} else {
			LOG.warn("jobID: " + jobId + " NOT FOUND - could not remove.");
		}
		
		// Returns the removed job, or null when the id is unknown.
		return job;
	}
	
	@Override
	public JobDO update(JobDO job) {
        // Callback for running jobs. It returns the previously stored job, or null if none
        // existed, rather than the new one.
        JobDO current = jobStore.get(job.getId());
        if (current != null) {
        	LOG.debug("Updating jobID: " + job.getId() + " current state==" + 
        		current.getState() +   "   new state==" + job.getState());
        } else {
        	LOG.debug("Updating jobID: " + job.getId() + "  state");
        }

    	// Update job
        jobStore.put(job.getId(), job);

		// Removing the latch before counting down means it is released at most once per create.
		CountDownLatch startLatch = startLatchMap.remove(job.getId());
		if (startLatch != null) {
			LOG.debug("Decrementing countdown latch for job: " + job.getId());
			startLatch.countDown();
		}
		
		// A terminal state also releases the job from jobRequestManager here.
		clearJobMutex(job);
		
		return current;
		
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		//	Add this instance as a listener to jobStore;
		jobStore.addListener(this);
		// Runs after injection, and creates must not start before this.
		jobCreateCriticalSection = synchronizationService.createCICriticalSection(JOB_CREATE_CS);
	}
	
}
