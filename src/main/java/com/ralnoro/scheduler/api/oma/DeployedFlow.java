package com.ralnoro.scheduler.api.oma;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.TransformationActivity;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.FlowPFD;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.model.XMLFactory;

/**
 * A deployed flow: a JFJob of the metadata server with the transform role SCHEDULER_FLOW. Its
 * jobs are the deployed jobs (and subflows) in its "Jobs" association; the whole flow
 * definition (triggers, dependencies, completion, notification) is kept with it as the XML of
 * its {@link FlowInfo} (attribute FlowDefinition); whether and by whom it is submitted to its
 * scheduling server, its queue and its exception handlers are attributes too.
 */
public class DeployedFlow {

	private static final Logger logger = Logger.getLogger(DeployedFlow.class);

	/**
	 * Names that are blank or contain any of these characters fail isValidName, and commitChanges
	 * then writes nothing.
	 */
	private static final String INVALID_CHARS = "\\/:*?\"<>|#&'";

	private final JFJob m_job;
	private final MdObjectStore m_store;
	private String m_repositoryId;
	private Scheduler m_scheduler;
	private FlowInfo m_info;
	private boolean m_dirty;
	private boolean m_errors;

	public DeployedFlow(JFJob job) throws RemoteException {
		this(job, job.getObjectStore());
	}

	public DeployedFlow(JFJob job, MdObjectStore store) {
		m_job = job;
		m_store = store;
	}

	public DeployedFlow(JFJob job, MdObjectStore store, Scheduler scheduler) {
		this(job, store);
		m_scheduler = scheduler;
	}

	/** The deployed flow of the flow information: the JFJob of its id, else a new one named after it. */
	public DeployedFlow(FlowInfo info, MdObjectStore store, String repositoryId) throws RemoteException, MdException, SchedulerException {
		this(info, null, null, store, repositoryId);
	}

	public DeployedFlow(FlowInfo info, PromptCallbackInterface prompt, Scheduler scheduler, MdObjectStore store, String repositoryId)
			throws RemoteException, MdException, SchedulerException {
		m_store = store;
		m_repositoryId = repositoryId;
		m_scheduler = scheduler;
		// When the id names no JFJob, a new flow is made and the information's id is replaced with
		// the new one. The flow is written only on a later commit.
		JFJob existing = info.getId() != null ? MetaUtilities.getJFJob(info.getId(), store, repositoryId) : null;
		if (existing != null) {
			m_job = existing;
		} else {
			m_job = (JFJob) store.getFactory().createComplexMetadataObject(store, info.getName(), "JFJob", repositoryId);
			m_job.setTransformRole(MetaUtilities.ROLE_FLOW);
			info.setId(m_job.getId());
			MdValues.touch(m_job);
		}
		m_info = info;
		m_dirty = true;
		writeInfo();
	}

	// ------------------------------------------------------------------ names

	public static boolean isValidName(String name) {
		if (name == null || name.trim().length() == 0) {
			return false;
		}
		for (char c : name.toCharArray()) {
			if (INVALID_CHARS.indexOf(c) >= 0) {
				return false;
			}
		}
		return true;
	}

	public static boolean isValidFlowName(String name) {
		return isValidName(name);
	}

	public static String getInvalidChars() {
		return INVALID_CHARS;
	}

	public String getName() throws RemoteException {
		return m_job.getName();
	}

	// ------------------------------------------------------------------ the metadata behind it

	public JFJob getMetadataObject() {
		return m_job;
	}

	public MdStore getStore() {
		return m_store;
	}

	/** The flow activity of the flow (its TransformationActivity), or null. */
	public TransformationActivity getTA() {
		try {
			return getTA(m_job);
		} catch (RemoteException e) {
			return null;
		} catch (MdException e) {
			return null;
		}
	}

	public static TransformationActivity getTA(JFJob flow) throws RemoteException, MdException {
		for (Object o : flow.getJobActivities()) {
			if (o instanceof TransformationActivity) {
				return (TransformationActivity) o;
			}
		}
		return null;
	}

	/** The deployed jobs and subflows of the flow (JFJob objects). */
	public List<?> getJobs() {
		return new ArrayList<Object>(m_job.mdList("Jobs"));
	}

	/** The flows this flow is a subflow of. */
	public List<?> getListofFlows() throws RemoteException, MdException {
		List<JFJob> out = new ArrayList<JFJob>();
		// Every JFJob of the repository is scanned, so the cost grows with the repository.
		// m_repositoryId is null when the flow was built from a JFJob.
		for (Object o : m_store.getFactory().getOMIUtil().getMetadataObjectsSubset(m_store, m_repositoryId, "JFJob", 0, null)) {
			JFJob flow = (JFJob) o;
			if (MetaUtilities.ROLE_FLOW.equals(flow.getTransformRole()) && flow.mdList("Jobs").contains(m_job)) {
				out.add(flow);
			}
		}
		return out;
	}

	public void setFolder(Tree folder) throws RemoteException, MdException {
		// Each folder's member list is updated as well, keeping both sides of the association in
		// step.
		for (Object o : m_job.getTrees()) {
			((Tree) o).getMembers().remove(m_job);
		}
		m_job.getTrees().clear();
		if (folder != null) {
			m_job.getTrees().add(folder);
			folder.getMembers().add(m_job);
		}
	}

	/** Reads the flow again from the metadata server, dropping changes not committed. */
	public void refresh() throws RemoteException, MdException {
		// The cached information is dropped so the next getInfo reads the refreshed flow.
		m_store.refreshObjectFromServer(m_job, true, true, false);
		m_info = null;
		m_dirty = false;
	}

	// ------------------------------------------------------------------ flow information

	/** The flow information kept with the flow (its name and id those of the flow). */
	public FlowInfo getInfo() throws SchedulerException {
		if (m_info == null) {
			try {
				m_info = readInfo(m_job);
			} catch (RemoteException e) {
				throw MetaUtilities.wrap(e);
			}
		}
		return m_info;
	}

	/** The flow information kept with the flow, for the settings, which tell of a definition that cannot be read as a metadata error. */
	private FlowInfo info() throws MdException, RemoteException {
		// This shares the cache with getInfo() but reports an unreadable definition as an
		// MdException.
		if (m_info == null) {
			try {
				m_info = readInfo(m_job);
			} catch (SchedulerException e) {
				throw new MdException(e.getMessage(), e);
			}
		}
		return m_info;
	}

	/** The flow information of the flow; flow information that cannot be read gives one with the flow's name and id only. */
	public static FlowInfo getInfo(JFJob flow, MdObjectStore store, boolean displayOnly) throws MdException {
		try {
			FlowInfo info;
			try {
				// An unreadable definition still gives information with the flow's name and id, so
				// lists can show the flow.
				info = readInfo(flow);
			} catch (SchedulerException e) {
				info = new FlowInfo();
				info.setName(flow.getName());
				info.setId(flow.getId());
			}
			info.setDisplayOnly(displayOnly);
			return info;
		} catch (RemoteException e) {
			throw new MdException(e.getMessage(), e);
		}
	}

	/**
	 * The flow information of the flow: read from its definition when it has one (flows get one
	 * once they have a scheduling server), else made from its jobs.
	 */
	private static FlowInfo readInfo(JFJob flow) throws SchedulerException, RemoteException {
		String xml = flow.mdAttr("FlowDefinition");
		FlowInfo info;
		// The name, id, submitted state and queue are set from the flow's own attributes
		// afterwards, so these attributes win over whatever the XML holds.
		if (xml != null) {
			info = XMLFactory.initFlowInfoFromXML(xml);
		} else {
			info = new FlowInfo();
			List<DisplayInfo> jobs = new ArrayList<DisplayInfo>();
			for (Object o : flow.mdList("Jobs")) {
				JFJob j = (JFJob) o;
				try {
					jobs.add(MetaUtilities.ROLE_FLOW.equals(j.getTransformRole()) ? readInfo(j) : new DeployedJob(j).getInfo());
				} catch (MdException e) {
					throw MetaUtilities.wrap(e);
				}
			}
			info.setJobs(jobs);
		}
		info.setName(flow.getName());
		info.setId(flow.getId());
		info.setFlowSubmitted("1".equals(flow.mdAttr("Submitted")), flow.mdAttr("ScheduledUser"));
		info.setSchedulerQueue(flow.mdAttr("Queue"));
		return info;
	}

	/** Keeps the flow information as the flow's definition (XML, which needs the scheduling server of the flow). */
	private void writeInfo() {
		// Without a scheduling server the FlowDefinition attribute is left untouched, not cleared.
		// Nothing reaches the metadata server until the store is updated.
		if (m_info != null && m_info.getScheduler() != null) {
			m_job.mdSetAttr("FlowDefinition", XMLFactory.generateXML(m_info, true, true));
		}
	}

	/** Makes the flow's information the given one (and the server its scheduling server) and writes it to the metadata server. */
	public boolean resetFromInfo(FlowInfo info, PromptCallbackInterface prompt, Scheduler scheduler) throws RemoteException, MdException {
		m_info = info;
		// A null server keeps the current scheduling server.
		if (scheduler != null) {
			m_scheduler = scheduler;
		}
		m_dirty = true;
		return commitChanges();
	}

	/** Puts the jobs of the flow (their information) into the flow information. */
	public static void setJobsInInfo(FlowInfo info, MdObjectStore store) throws RemoteException, MdException, SchedulerException {
		JFJob flow = MetaUtilities.getJFJob(info.getId(), store, null);
		if (flow == null) {
			return;
		}
		List<DisplayInfo> jobs = new ArrayList<DisplayInfo>();
		for (Object o : flow.mdList("Jobs")) {
			JFJob j = (JFJob) o;
			if (MetaUtilities.ROLE_FLOW.equals(j.getTransformRole())) {
				jobs.add(readInfo(j));
			} else {
				jobs.add(new DeployedJob(j).getInfo());
			}
		}
		info.setJobs(jobs);
	}

	/** Whether the triggers chosen for the flow can be kept: a flow that waits on nothing needs no trigger, others need one. */
	public boolean checkInfoAfterSelectingTriggers(FlowInfo info) {
		m_info = info;
		m_dirty = true;
		// The choice is kept when a trigger is set or the flow waits on no events.
		return info.getTriggerEvent() != null || info.getFlowTriggerEvents().isEmpty();
	}

	/** Keeps the flow information the scheduling server gave back after scheduling the flow. */
	public boolean updateInfoAfterScheduled(FlowInfo info) throws SchedulerException {
		m_info = info;
		m_dirty = true;
		try {
			return commitChanges();
		} catch (RemoteException e) {
			throw MetaUtilities.wrap(e);
		}
	}

	public boolean areTimeEvents() throws SchedulerException {
		return !getInfo().getFlowTriggerEvents(FlowInfo.TRIGGERTYPE_EVENT).isEmpty();
	}

	public void setDirty() {
		m_dirty = true;
	}

	// ------------------------------------------------------------------ scheduling server

	/** The scheduling server of the flow (from its flow information), or the one it was given; null when it has none. */
	public Scheduler getSchedulingServer() throws RemoteException, MdException {
		// A server once given or resolved is kept and wins over the flow information until
		// setScheduleServer replaces it.
		if (m_scheduler != null) {
			return m_scheduler;
		}
		try {
			SchedulerServerInfo ssi = getInfo().getScheduler();
			if (ssi == null) {
				return null;
			}
			m_scheduler = MetaUtilities.getSchedulingServer(MetaUtilities.getSchedulerServer(ssi, m_store, m_repositoryId), MetaUtilities.isAppServerResource());
			return m_scheduler;
		} catch (SchedulerException e) {
			throw new MdException(e.getMessage(), e);
		}
	}

	/** Makes the server the flow's scheduling server. */
	public boolean setScheduleServer(Scheduler scheduler) throws RemoteException, MdException {
		m_scheduler = scheduler;
		try {
			getInfo().setScheduler(scheduler != null ? scheduler.getServerComponent() : null);
		} catch (SchedulerException e) {
			throw new MdException(e.getMessage(), e);
		}
		// Both the flow information and the SchedulerServerId attribute are set, because
		// hasCriticalErrors looks at both.
		m_job.mdSetAttr("SchedulerServerId", scheduler != null ? scheduler.getServerComponent().getId() : null);
		m_dirty = true;
		return true;
	}

	/** The scheduling server definition of the flow (attribute SchedulerServerId), or null. */
	public ServerComponent getSchedulerComponent() throws RemoteException, MdException {
		return getSchedulerComponent(m_job);
	}

	public static ServerComponent getSchedulerComponent(JFJob flow) throws RemoteException, MdException {
		String id = flow.mdAttr("SchedulerServerId");
		if (id == null) {
			return null;
		}
		Object o = flow.getObjectStore().getObject(id);
		return o instanceof ServerComponent ? (ServerComponent) o : null;
	}

	public static boolean isFlowSubmitted(JFJob flow) throws MdException {
		return "1".equals(flow.mdAttr("Submitted"));
	}

	public boolean isFlowSubmitted() {
		return "1".equals(m_job.mdAttr("Submitted"));
	}

	/** Marks the flow as submitted (by the user of the flow's scheduling server) or not. */
	public void setFlowSubmitted(boolean submitted) throws MdException {
		m_job.mdSetAttr("Submitted", submitted ? "1" : "0");
		// The user comes only from a scheduling server already set on this object, so it is null
		// when none was given or resolved. Unsubmitting clears the user.
		String user = submitted && m_scheduler != null ? m_scheduler.getUser() : null;
		m_job.mdSetAttr("ScheduledUser", submitted ? user : null);
		// Cached information is updated to match; when nothing is cached, readInfo picks the
		// attributes up later.
		if (m_info != null) {
			m_info.setFlowSubmitted(submitted, user);
		}
	}

	public static String getScheduledUser(JFJob flow) throws MdException {
		return flow.mdAttr("ScheduledUser");
	}

	public static String getQueue(JFJob flow) throws MdException {
		return flow.mdAttr("Queue");
	}

	public String getQueue() {
		return m_job.mdAttr("Queue");
	}

	public void setQueue(String queue) {
		m_job.mdSetAttr("Queue", queue);
		if (m_info != null) {
			m_info.setSchedulerQueue(queue);
		}
	}

	public static String getExceptionHandlers(JFJob flow) {
		return flow.mdAttr("ExceptionHandlers");
	}

	public static void setExceptionHandlers(JFJob flow, String xml) {
		flow.mdSetAttr("ExceptionHandlers", xml);
	}

	// ------------------------------------------------------------------ flow settings

	public void setPFD(FlowPFD pfd) throws SchedulerException {
		getInfo().setPFD(pfd);
		m_dirty = true;
	}

	public void setEmailNotification(boolean enabled, int level, String address) throws MdException, RemoteException {
		info().setEmailNotification(enabled, level, address);
		m_dirty = true;
	}

	public void setCompletion(boolean enabled, int level, List<String> jobs) throws MdException, RemoteException {
		info().setCompletion(enabled, level, jobs);
		m_dirty = true;
	}

	public void setEndBehavior(Integer behavior) throws MdException, RemoteException {
		info().setEndBehaviorDataBinding(behavior);
		m_dirty = true;
	}

	public void setExitcodeBehavior(Integer behavior) throws MdException, RemoteException {
		info().setExitcodeBehaviorDataBinding(behavior);
		m_dirty = true;
	}

	/** Removes the trigger of the flow. */
	public boolean removeTriggerEvent() throws SchedulerException {
		boolean had = getInfo().getTriggerEvent() != null;
		getInfo().setTriggerEvent(null);
		m_dirty = true;
		return had;
	}

	/** Whether the flow's triggers use calendars of its own (attribute CustomCalendars). */
	public boolean hasCustomCalendars() {
		String c = m_job.mdAttr("CustomCalendars");
		return c != null && c.length() > 0;
	}

	/** Defines the flow's own calendars (name=expression pairs joined by ';') on its LSF scheduling server. */
	public boolean createCustomCalendars() throws RemoteException, MdException {
		Scheduler s = getSchedulingServer();
		if (!(s instanceof com.ralnoro.scheduler.api.servers.lsf.LSFScheduler)) {
			return false;
		}
		// This expects CustomCalendars to be set. Pairs without '=', or starting with it, are
		// skipped, and the expression is everything after the first '=': "hol=a=b;x" defines "hol"
		// as "a=b" only.
		for (String pair : m_job.mdAttr("CustomCalendars").split(";")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				((com.ralnoro.scheduler.api.servers.lsf.LSFScheduler) s).defineCalendar(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return true;
	}

	/** Drops from the jobs of the flow those named in the list (deployed jobs not imported with it). */
	public void cleanupJobProperties(List names) throws RemoteException {
		if (names == null) {
			return;
		}
		List<Object> keep = new ArrayList<Object>();
		for (Object o : m_job.mdList("Jobs")) {
			// A job is dropped when the list holds either its name or its id.
			if (!names.contains(((JFJob) o).getName()) && !names.contains(((JFJob) o).getId())) {
				keep.add(o);
			}
		}
		// Clearing and refilling the list keeps the remaining jobs in their order.
		m_job.mdList("Jobs").clear();
		m_job.mdList("Jobs").addAll(keep);
	}

	// ------------------------------------------------------------------ dates

	public Date getDateCreated() {
		try {
			return MdValues.date(m_job, MdValues.CREATED);
		} catch (SchedulerException e) {
			return null;
		}
	}

	public String getDateCreated(boolean localFormat) {
		return MdValues.format(getDateCreated(), localFormat);
	}

	public static Date getDateCreated(JFJob flow) {
		return MdValues.dateOrNull(flow, MdValues.CREATED);
	}

	public static String getDateCreated(JFJob flow, boolean localFormat) {
		return MdValues.format(getDateCreated(flow), localFormat);
	}

	public Date getDateModified() {
		try {
			return MdValues.date(m_job, MdValues.UPDATED);
		} catch (SchedulerException e) {
			return null;
		}
	}

	public String getDateModified(boolean localFormat) {
		return MdValues.format(getDateModified(), localFormat);
	}

	/** When the flow (or, when given, its flow activity) was last changed. */
	public static Date getDateModified(JFJob flow, TransformationActivity activity) {
		// The later of the two dates is used, and when either is missing, the other.
		Date d = MdValues.dateOrNull(flow, MdValues.UPDATED);
		if (activity != null) {
			Date a = MdValues.dateOrNull(activity, MdValues.UPDATED);
			if (a != null && (d == null || a.after(d))) {
				d = a;
			}
		}
		return d;
	}

	public static String getDateModified(JFJob flow, TransformationActivity activity, boolean localFormat) {
		return MdValues.format(getDateModified(flow, activity), localFormat);
	}

	// ------------------------------------------------------------------ errors

	/** Notes when a job of the flow has errors. */
	public void checkAssociatedJobForErrors(DeployedJob job) {
		job.reevaluateErrors();
		if (job.hasErrors()) {
			m_errors = true;
		}
	}

	/** Notes when a subflow of the flow has errors. */
	public void checkAssociatedSubflowForErrors(DeployedFlow subflow) {
		if (subflow.hasErrors()) {
			m_errors = true;
		}
	}

	/** Works the errors out again: a flow with no jobs or with a job in error has errors. */
	public void reevaluateErrors() {
		// A flow with no jobs has errors. Only deployed jobs are checked, not subflows, and a
		// remote failure counts as an error.
		m_errors = m_job.mdList("Jobs").isEmpty();
		for (Object o : m_job.mdList("Jobs")) {
			JFJob j = (JFJob) o;
			try {
				if (MetaUtilities.ROLE_JOB.equals(j.getTransformRole()) && new DeployedJob(j).hasErrors()) {
					m_errors = true;
				}
			} catch (RemoteException e) {
				m_errors = true;
			}
		}
	}

	public boolean hasErrors() {
		return m_errors;
	}

	/** A flow with no scheduling server cannot be scheduled at all. */
	public boolean hasCriticalErrors() {
		// Flow information that has not been loaded is not read here; only the attribute and any
		// cached information count.
		return m_job.mdAttr("SchedulerServerId") == null && (m_info == null || m_info.getScheduler() == null);
	}

	public String errorConditions() throws RemoteException {
		StringBuilder sb = new StringBuilder();
		if (m_job.mdList("Jobs").isEmpty()) {
			sb.append("The flow ").append(m_job.getName()).append(" has no jobs.\n");
		}
		for (Object o : m_job.mdList("Jobs")) {
			JFJob j = (JFJob) o;
			if (MetaUtilities.ROLE_JOB.equals(j.getTransformRole())) {
				sb.append(new DeployedJob(j).errorConditions());
			}
		}
		if (hasCriticalErrors()) {
			sb.append("The flow ").append(m_job.getName()).append(" has no scheduling server.\n");
		}
		return sb.toString();
	}

	/** The path of flows (ids) that leads from the subflow back to the flow, when adding it would make a circle; null when it would not. */
	public static String hasCircularLogic(String flowId, String subflowId, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		// A flow added to itself is a circle, reported as its own id.
		if (flowId.equals(subflowId)) {
			return flowId;
		}
		return path(subflowId, flowId, store, repositoryId, new ArrayList<String>());
	}

	private static String path(String fromId, String toId, MdObjectStore store, String repositoryId, List<String> seen) throws RemoteException, MdException {
		// Each flow is visited once, which also ends the search through flows that already form a
		// circle. For flow A and subflow B holding C, which holds A, the result is "B/C/A".
		if (seen.contains(fromId)) {
			return null;
		}
		seen.add(fromId);
		JFJob from;
		try {
			from = MetaUtilities.getJFJob(fromId, store, repositoryId);
		} catch (SchedulerException e) {
			return null;
		}
		if (from == null) {
			return null;
		}
		for (Object o : from.mdList("Jobs")) {
			JFJob j = (JFJob) o;
			if (!MetaUtilities.ROLE_FLOW.equals(j.getTransformRole())) {
				continue;
			}
			if (j.getId().equals(toId)) {
				return fromId + "/" + toId;
			}
			String rest = path(j.getId(), toId, store, repositoryId, seen);
			if (rest != null) {
				return fromId + "/" + rest;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ changes

	/** Adds the deployed job to the flow. */
	public boolean addJob(DeployedJob job) {
		// A job already in the flow is refused, and the flow is not marked changed.
		if (m_job.mdList("Jobs").contains(job.getDeployedJobObject())) {
			return false;
		}
		m_job.mdList("Jobs").add(job.getDeployedJobObject());
		m_dirty = true;
		return true;
	}

	public boolean removeJob(DeployedJob job) {
		// The flow is marked changed even when the job was not in it.
		m_dirty = true;
		return m_job.mdList("Jobs").remove(job.getDeployedJobObject());
	}

	public boolean removeJob(DeployedFlow subflow) {
		m_dirty = true;
		return m_job.mdList("Jobs").remove(subflow.getMetadataObject());
	}

	/** Removes this flow from every flow it is a subflow of. */
	public boolean removeThisSubFlowFromAllFlows() throws RemoteException, MdException {
		for (Object o : getListofFlows()) {
			((JFJob) o).mdList("Jobs").remove(m_job);
		}
		// updatedMetadataAll writes every pending change of the store, not only these removals.
		m_store.updatedMetadataAll();
		return true;
	}

	/** Writes the flow (and its flow information) to the metadata server. */
	public boolean commitChanges() throws RemoteException {
		// Only a name that is set is checked; information with no name is written anyway.
		if (m_info != null && m_info.getName() != null && !isValidName(m_info.getName())) {
			return false;
		}
		return commitChangesWithNoValidation();
	}

	/** Writes the flow to the metadata server as it is; false when the metadata server did not take it. */
	public boolean commitChangesWithNoValidation() {
		// The definition and the change date are set before the store is written. On failure
		// m_dirty stays set, so the flow still counts as changed.
		writeInfo();
		MdValues.touch(m_job);
		try {
			m_store.updatedMetadataAll();
		} catch (RemoteException e) {
			logger.error("cannot write the deployed flow", e);
			return false;
		} catch (MdException e) {
			logger.error("cannot write the deployed flow", e);
			return false;
		}
		m_dirty = false;
		return true;
	}

	/** Deletes the flow from the metadata server (its jobs stay). */
	public boolean delete() throws RemoteException, MdException {
		// The flow is unlinked from its parent flows (a commit) and its folders before it is
		// deleted, so no association is left pointing at it.
		removeThisSubFlowFromAllFlows();
		setFolder(null);
		m_store.deleteObject(m_job);
		logger.debug("deleted deployed flow " + m_job.getName());
		return true;
	}

	public boolean isDirty() {
		return m_dirty;
	}

	/** The job information of the flow's deployed jobs. */
	public List<JobInfo> getJobInfos() throws RemoteException, MdException {
		List<JobInfo> out = new ArrayList<JobInfo>();
		for (Object o : m_job.mdList("Jobs")) {
			JFJob j = (JFJob) o;
			// Subflows are skipped; only deployed jobs give job information.
			if (MetaUtilities.ROLE_JOB.equals(j.getTransformRole())) {
				out.add(new DeployedJob(j).getInfo());
			}
		}
		return out;
	}
}
