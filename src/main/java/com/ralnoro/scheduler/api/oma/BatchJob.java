package com.ralnoro.scheduler.api.oma;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.net.crypto.SealedString;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.IRecurrenceInfo;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerResultSet;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.model.TimeEventInfo;
import com.ralnoro.scheduler.model.TriggerEventInfo;
import com.ralnoro.services.user.UserContextInterface;

/**
 * A job run by a scheduling server on a schedule: the job deployed to a batch server, in a flow of
 * its own (named after the batch job) whose trigger is a time event. The status codes of the
 * methods are those the callers list (0 success, 1 already created, 2 no batch server, 3 invalid
 * state, 4 no credentials, 5 log-in failed, 6 connection failed, 8 job not deployed, 9 no
 * scheduling server, 11 job not made, 12 no existing job, 13 schedule failed, 14 flow not
 * deployed, 15 time event not added, 16 no transformation, 18 flow does not exist).
 */
public class BatchJob {

	private static final Logger logger = Logger.getLogger(BatchJob.class);

	public static final int SUCCESS = 0;
	public static final int ALREADY_CREATED = 1;
	public static final int MISSING_BATCHSERVER = 2;
	public static final int INVALID_STATE = 3;
	public static final int MISSING_CREDENTIALS = 4;
	public static final int SCHEDULER_LOGIN_FAILED = 5;
	public static final int SCHEDULER_CONNECTION_FAILED = 6;
	public static final int CANNOT_DEPLOY_JOB = 8;
	public static final int MISSING_SCHEDULER = 9;
	public static final int CANNOT_MAKE_JOB = 11;
	public static final int NO_EXISTING_JOB = 12;
	public static final int SCHEDULE_FAILED = 13;
	public static final int CANNOT_DEPLOY_FLOW = 14;
	public static final int CANNOT_ADD_TIMEEVENT = 15;
	public static final int MISSING_TRANSFORMATION = 16;
	public static final int FLOW_DOES_NOT_EXIST = 18;

	private DeployedJob m_deployedJob;
	private DeployedFlow m_flow;
	private Scheduler m_scheduler;
	private MdObjectStore m_store;
	private String m_repositoryId;

	/** A batch job not yet created. */
	public BatchJob() {
	}

	/** The batch job whose flow has the id. */
	public BatchJob(String flowId, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		// Store and repository are kept even when no flow is found. If the lookup fails, the batch
		// job counts as not created and getId returns null.
		m_store = store;
		m_repositoryId = repositoryId;
		JFJob flow;
		try {
			flow = MetaUtilities.getJFJob(flowId, store, repositoryId);
		} catch (SchedulerException e) {
			flow = null;
		}
		if (flow != null) {
			m_flow = new DeployedFlow(flow, store);
			// Only the flow's first job becomes the deployed job. A flow with no jobs leaves it
			// null.
			for (Object o : flow.mdList("Jobs")) {
				m_deployedJob = new DeployedJob((JFJob) o);
				break;
			}
		}
	}

	/** A name for a batch job of the job, unique by the user and the time: job_user_yyyyMMddHHmmssSSS. */
	public static String createUniqueName(Job job, String user) throws RemoteException {
		// The stamp is 17 digits down to milliseconds, so names collide only within the same
		// millisecond. Locale.US keeps the digits ASCII. For job Load and user u1 the name is
		// Load_u1_ plus the stamp, and a null user gives Load__ plus the stamp, before
		// makeValidJobName adjusts it.
		String stamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
		return MetaUtilities.makeValidJobName(job.getName() + "_" + (user != null ? user : "") + "_" + stamp);
	}

	/** A job that runs the transformation (a new Job named after it, with the transformation as its activity). */
	public static Job makeJobFromTransformation(Transformation t, boolean sameStore) throws RemoteException, MdException {
		MdObjectStore store = t.getObjectStore();
		// The new Job is made in the transformation's own store and is not committed here.
		Job job = (Job) store.getFactory().createComplexMetadataObject(store, t.getName(), "Job", null);
		job.getJobActivities().add(t);
		return job;
	}

	/** The scheduling server of the definition, connected as the user; null when the log-in fails. */
	public static Scheduler getScheduler(ServerComponent sc, String user, String password) throws RemoteException {
		Scheduler s = MetaUtilities.getSchedulingServer(sc);
		if (s == null) {
			return null;
		}
		// Connects here. Any result other than SERVER_CONNECTED gives null, the same as having no
		// scheduling server.
		return s.makeConnection(user, password != null ? new SealedString(password) : null) == Scheduler.SERVER_CONNECTED ? s : null;
	}

	/**
	 * Deploys the job to the batch server (with the arguments; hidden arguments are kept encoded,
	 * out of the visible command line) and puts it in a new flow of the name.
	 */
	public int createJob(Job job, ServerComponent batchServer, String name, String jobArgs, String hiddenJobArgs, UserContextInterface user)
			throws RemoteException, MdException {
		// The order of these checks decides the code: ALREADY_CREATED is returned before a missing
		// job or batch server is reported.
		if (m_flow != null) {
			return ALREADY_CREATED;
		}
		if (job == null) {
			return CANNOT_MAKE_JOB;
		}
		if (batchServer == null) {
			return MISSING_BATCHSERVER;
		}
		// The store is taken from the job, so the flow is made in the job's store.
		m_store = job.getObjectStore();
		m_deployedJob = new DeployedJob(job, batchServer, user, jobArgs);
		m_deployedJob.getDeployedJobObject().setName(name);
		if (hiddenJobArgs != null) {
			// Stored as Base64 of the UTF-8 bytes: a=1 becomes YT0x.
			m_deployedJob.setEncodedJobArgsProperty(java.util.Base64.getEncoder().encodeToString(hiddenJobArgs.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
		}
		FlowInfo info = new FlowInfo();
		info.setName(name);
		List<DisplayInfo> jobs = new ArrayList<DisplayInfo>();
		jobs.add(m_deployedJob.getInfo());
		info.setJobs(jobs);
		try {
			// If this fails, m_deployedJob is already set but m_flow stays null, so createJob can
			// be called again.
			m_flow = new DeployedFlow(info, m_store, m_repositoryId);
		} catch (SchedulerException e) {
			logger.error("cannot make the flow of " + name, e);
			return CANNOT_DEPLOY_FLOW;
		}
		m_flow.addJob(m_deployedJob);
		// Both are committed without validation, the flow first, then the deployed job.
		m_flow.commitChangesWithNoValidation();
		m_deployedJob.commitChangesWithNoValidation();
		return SUCCESS;
	}

	public DeployedJob getDeployedJob() {
		return m_deployedJob;
	}

	/** The id of the batch job (of its flow), or null before it is created. */
	public String getId() throws RemoteException {
		// This is the flow's id, which the three-argument constructor takes to find the batch job
		// again.
		return m_flow != null ? m_flow.getMetadataObject().getId() : null;
	}

	/** The flow of the batch job (JFJob), or null. */
	public JFJob getFlow() {
		return m_flow != null ? m_flow.getMetadataObject() : null;
	}

	/** Puts the flow and the deployed job in the folder. */
	public void setFolder(Tree folder) throws RemoteException, MdException {
		if (m_flow != null) {
			m_flow.setFolder(folder);
		}
		if (m_deployedJob != null) {
			m_deployedJob.setFolder(folder);
		}
	}

	/** The arguments of the deployed job, or null. */
	public String getCommandLineArgs() {
		return m_deployedJob != null ? m_deployedJob.getDeployedJobObject().mdAttr("JobArgs") : null;
	}

	// ------------------------------------------------------------------ scheduling server

	/** Makes the server the flow's scheduling server and connects to it as the user. */
	public int setSchedulerInfo(Scheduler scheduler, String user, String password) throws RemoteException, MdException {
		if (m_flow == null) {
			return INVALID_STATE;
		}
		if (scheduler == null) {
			return MISSING_SCHEDULER;
		}
		if (user == null) {
			return MISSING_CREDENTIALS;
		}
		// The connection must succeed before anything is recorded. On failure neither m_scheduler
		// nor the flow changes.
		if (scheduler.makeConnection(user, password != null ? new SealedString(password) : null) != Scheduler.SERVER_CONNECTED) {
			return SCHEDULER_LOGIN_FAILED;
		}
		m_scheduler = scheduler;
		// Committed at once, so the flow keeps this scheduling server for later sessions.
		m_flow.setScheduleServer(scheduler);
		m_flow.commitChangesWithNoValidation();
		return SUCCESS;
	}

	/** Connects to the flow's scheduling server as the user. */
	public int setSchedulerCredentials(String user, String password) throws RemoteException, MdException {
		if (m_flow == null) {
			// With no flow this returns FLOW_DOES_NOT_EXIST, where setSchedulerInfo returns
			// INVALID_STATE.
			return FLOW_DOES_NOT_EXIST;
		}
		if (user == null) {
			return MISSING_CREDENTIALS;
		}
		// Uses the server already saved in the flow, and commits nothing.
		Scheduler s = m_flow.getSchedulingServer();
		if (s == null) {
			return MISSING_SCHEDULER;
		}
		if (s.makeConnection(user, password != null ? new SealedString(password) : null) != Scheduler.SERVER_CONNECTED) {
			return SCHEDULER_LOGIN_FAILED;
		}
		// runRecurring needs m_scheduler. A batch job rebuilt from its id has none until this or
		// setSchedulerInfo succeeds.
		m_scheduler = s;
		return SUCCESS;
	}

	public Scheduler getScheduler() {
		return m_scheduler;
	}

	// ------------------------------------------------------------------ schedule

	/** Makes a time event of the recurrence at the hours and minutes (for the duration, minutes) the flow's trigger. */
	public int setTimeEvent(IRecurrenceInfo recurrence, String hours, String minutes, int duration) throws RemoteException, MdException {
		if (m_flow == null) {
			return INVALID_STATE;
		}
		try {
			// Without a connected server the event has no user and no scheduling server, but it is
			// still set.
			TimeEventInfo event = new TimeEventInfo(recurrence, m_scheduler != null ? m_scheduler.getUser() : null, hours, minutes, duration);
			FlowInfo info = m_flow.getInfo();
			SchedulerServerInfo server = m_scheduler != null ? m_scheduler.getServerComponent() : null;
			if (server != null) {
				event.setScheduler(server);
			}
			info.setTriggerEvent(new TriggerEventInfo(event, server));
			m_flow.resetFromInfo(info, null, m_scheduler);
			return SUCCESS;
		} catch (SchedulerException e) {
			logger.error("cannot set the time event of " + m_flow.getName(), e);
			return CANNOT_ADD_TIMEEVENT;
		} catch (RuntimeException e) {
			logger.error("cannot set the time event of " + m_flow.getName(), e);
			return CANNOT_ADD_TIMEEVENT;
		}
	}

	/**
	 * The time event of the flow's trigger (the active one, else the first time event among the
	 * flow's triggers, as a flow read back from its definition has them), or null when it has none.
	 */
	public TimeEvent getTimeEvent() throws SchedulerException {
		if (m_flow == null) {
			return null;
		}
		FlowInfo info = m_flow.getInfo();
		// The active trigger is checked first, then the flow's list. The first time event found
		// wins; other kinds of trigger are skipped.
		List<TriggerEventInfo> triggers = new ArrayList<TriggerEventInfo>();
		if (info.getTriggerEvent() != null) {
			triggers.add(info.getTriggerEvent());
		}
		if (info.getFlowTriggerEvents() != null) {
			triggers.addAll(info.getFlowTriggerEvents());
		}
		for (TriggerEventInfo trigger : triggers) {
			if (trigger != null && trigger.getEvent() instanceof TimeEventInfo) {
				TimeEventInfo event = (TimeEventInfo) trigger.getEvent();
				return new TimeEvent(event, event.getRecurrence());
			}
		}
		return null;
	}

	/** Submits the flow to its scheduling server, to run on its schedule. */
	public int runRecurring() throws RemoteException, MdException {
		if (m_flow == null || m_scheduler == null) {
			return INVALID_STATE;
		}
		try {
			SchedulerResultSet rs = SubmitFlow.ScheduleFlow(m_flow.getInfo(), m_scheduler, true, false);
			// Only RC_SUBMITTED counts as success. The flow is marked submitted only then, which
			// tells deleteJob to remove it from the server.
			if (rs.getReturnValue() != SubmitFlow.RC_SUBMITTED) {
				return SCHEDULE_FAILED;
			}
			m_flow.setFlowSubmitted(true);
			m_flow.commitChangesWithNoValidation();
			return SUCCESS;
		} catch (SchedulerException e) {
			logger.error("cannot schedule " + m_flow.getName(), e);
			return SCHEDULE_FAILED;
		}
	}

	/** Removes the flow from its scheduling server and deletes the flow and the deployed job. */
	public int deleteJob() throws RemoteException, MdException {
		if (m_flow == null) {
			return FLOW_DOES_NOT_EXIST;
		}
		try {
			// The flow is removed from the server only when connected and submitted. A failure is
			// only logged and the deletion goes on, so the flow may remain on the server.
			if (m_scheduler != null && m_flow.isFlowSubmitted()) {
				m_scheduler.removeFlow(m_flow.getInfo());
			}
		} catch (SchedulerException e) {
			logger.warn("cannot remove " + m_flow.getName() + " from its scheduling server", e);
		}
		m_flow.delete();
		if (m_deployedJob != null) {
			m_deployedJob.delete();
		}
		// Cleared after the deletes, so later calls see a batch job not created and createJob can
		// run again.
		m_flow = null;
		m_deployedJob = null;
		return SUCCESS;
	}
}
