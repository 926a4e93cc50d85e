package com.ralnoro.scheduler.api.oma;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ResponsibleParty;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.TransformationActivity;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FileInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.services.user.UserContextInterface;

/**
 * A deployed job: a JFJob of the metadata server with the transform role SCHEDULER_JOB, made
 * from a job (its associated job) to run on a batch server (its compute location) with a source
 * file and, on z/OS, JCL. Its command line, arguments, run-as user, resources and deployment
 * directory are attributes of the JFJob.
 */
public class DeployedJob {

	private static final Logger logger = Logger.getLogger(DeployedJob.class);

	/** Characters a deployed job name may not hold. */
	private static final String INVALID_CHARS = "\\/:*?\"<>|#&'";

	/** Error flag bits of {@link #getErrorFlag()}: the job has no batch server. */
	public static final int ERROR_NO_BATCHSERVER = 1;
	/** Error flag bits: the job has no source file where its batch server needs one. */
	public static final int ERROR_NO_SOURCE = 2;
	/** Error flag bits: the job has no associated job. */
	public static final int ERROR_NO_JOB = 4;

	private JFJob m_job;
	private MdObjectStore m_store;
	private String m_repositoryId;
	private String m_flowName;
	private int m_errorFlag;

	/** The deployed job of the JFJob. */
	public DeployedJob(JFJob job) throws RemoteException {
		m_job = job;
		m_store = job.getObjectStore();
		// Every constructor ends with checkErrors, so getErrorFlag reflects the JFJob from the
		// start.
		checkErrors();
	}

	/** A new deployed job (in the store) made from the job to run on the batch server. */
	public DeployedJob(Job job, ServerComponent batchServer, UserContextInterface user) throws RemoteException, MdException {
		this(job, batchServer, user, null);
	}

	/** A new deployed job (in the store of the job) made from the job to run on the batch server with the arguments. */
	public DeployedJob(Job job, ServerComponent batchServer, UserContextInterface user, String jobArgs) throws RemoteException, MdException {
		m_store = job.getObjectStore();
		// The JFJob takes the job's name without an isValidName check; updateChanges later refuses
		// to write an invalid name.
		m_job = (JFJob) m_store.getFactory().createComplexMetadataObject(m_store, job.getName(), "JFJob", null);
		// The role marks this JFJob as a deployed job; the role filters used for lists and flow
		// membership depend on it.
		m_job.setTransformRole(MetaUtilities.ROLE_JOB);
		m_job.mdSetObject("AssociatedJob", job);
		if (batchServer != null) {
			m_job.mdList("ComputeLocations").add(batchServer);
		}
		if (user != null) {
			m_job.mdSetAttr("ResponsibleParty", user.getName());
		}
		if (jobArgs != null) {
			m_job.mdSetAttr("JobArgs", jobArgs);
		}
		// Stamps both creation and change times before the first commit. An existing JFJob never
		// gets here, so its creation date is kept.
		MdValues.touch(m_job);
		checkErrors();
	}

	/** The deployed job of the job information: the existing JFJob of its id, else a new one named after it. */
	public DeployedJob(JobInfo info, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		this(info, null, store, repositoryId);
	}

	public DeployedJob(JobInfo info, String flowName, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		m_store = store;
		m_repositoryId = repositoryId;
		m_flowName = flowName;
		JFJob existing = null;
		if (info.getId() != null) {
			// getJFJob throws only for a null id, which the test above rules out. An id that is
			// not found gives null, so a new JFJob is made either way.
			try {
				existing = MetaUtilities.getJFJob(info.getId(), store, repositoryId);
			} catch (SchedulerException e) {
				existing = null;
			}
		}
		if (existing != null) {
			m_job = existing;
		} else {
			m_job = (JFJob) store.getFactory().createComplexMetadataObject(store, info.getName(), "JFJob", repositoryId);
			m_job.setTransformRole(MetaUtilities.ROLE_JOB);
			// Only a newly created JFJob is stamped. An existing one keeps its dates until it is
			// committed.
			MdValues.touch(m_job);
		}
		// A null description leaves the existing Desc attribute as it is.
		if (info.getDescription() != null) {
			m_job.mdSetAttr("Desc", info.getDescription());
		}
		checkErrors();
	}

	// ------------------------------------------------------------------ names

	/** Whether the name is not empty and holds no character a name may not hold. */
	public static boolean isValidName(String name) {
		// A name of blanks only is invalid. The character check below runs on the untrimmed name,
		// so leading and trailing blanks pass.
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

	public static String getInvalidChars() {
		return INVALID_CHARS;
	}

	public String getName() throws RemoteException {
		return m_job.getName();
	}

	public String getDescription() {
		String d = m_job.mdAttr("Desc");
		// Never null: a missing Desc attribute reads as "".
		return d != null ? d : "";
	}

	public void setDescription(String description) {
		m_job.mdSetAttr("Desc", description);
	}

	// ------------------------------------------------------------------ the metadata behind it

	public JFJob getDeployedJobObject() {
		return m_job;
	}

	/** The job the deployed job is made from, or null. */
	public Job getJobObject() throws RemoteException, MdException {
		return m_job.getAssociatedJob();
	}

	/** The batch server the job runs on, or null. */
	public ServerComponent getBatchServer() throws RemoteException, MdException {
		return getBatchServer(m_job);
	}

	public static ServerComponent getBatchServer(JFJob job) throws RemoteException, MdException {
		return CommandUtilities.getServerComponentForJob(job);
	}

	/** The source file of the job, or null. */
	public File getSourceCode() throws RemoteException, MdException {
		Object src = m_job.getSourceCode();
		// Source code that is not a File reads as no source.
		return src instanceof File ? (File) src : null;
	}

	/** The JCL file of the job (z/OS batch servers), or null. */
	public File getJCL() throws RemoteException, MdException {
		Object jcl = m_job.mdObject("JCL");
		return jcl instanceof File ? (File) jcl : null;
	}

	/** The source file of the job as directory and name, or null. */
	public static FileInfo getSourceCodes(DisplayInfo job, MdObjectStore store, String repositoryId) {
		try {
			JFJob jfjob = MetaUtilities.getJFJob(job.getId(), store, repositoryId);
			if (jfjob == null) {
				return null;
			}
			Object src = jfjob.getSourceCode();
			if (!(src instanceof File)) {
				return null;
			}
			File f = (File) src;
			String dir = null;
			// Only the first directory of the file counts. A file in no directory gives a null
			// directory name.
			for (Object d : f.getDirectories()) {
				dir = ((Directory) d).getDirectoryName();
				break;
			}
			return new FileInfo(dir, f.getFileName());
		} catch (Exception e) {
			logger.debug("no source file of " + job.getName(), e);
			return null;
		}
	}

	/** The folder of the deployed job, or null. */
	public static Tree getFolder(JFJob job) throws RemoteException, MdException {
		for (Object o : job.getTrees()) {
			if (o instanceof Tree) {
				return (Tree) o;
			}
		}
		return null;
	}

	/** Puts the deployed job in the folder (out of any other). */
	public void setFolder(Tree folder) throws RemoteException, MdException {
		// Both sides of the folder link are undone before the new one is set, so the job is never
		// a member of more than one folder.
		Tree old = getFolder(m_job);
		if (old != null) {
			old.getMembers().remove(m_job);
		}
		m_job.getTrees().clear();
		// A null folder leaves the job in no folder; removeAll relies on this.
		if (folder != null) {
			m_job.getTrees().add(folder);
			folder.getMembers().add(m_job);
		}
	}

	/** The flows the deployed job is in. */
	public List<?> getListofFlows() throws RemoteException, MdException {
		List<JFJob> out = new ArrayList<JFJob>();
		// Scans every JFJob of the repository on each call. m_repositoryId is null when the object
		// was made from a JFJob or a Job.
		for (Object o : m_store.getFactory().getOMIUtil().getMetadataObjectsSubset(m_store, m_repositoryId, "JFJob", 0, null)) {
			JFJob flow = (JFJob) o;
			// A flow counts only with the SCHEDULER_FLOW role and only when this very JFJob is in
			// its Jobs list.
			if (MetaUtilities.ROLE_FLOW.equals(flow.getTransformRole()) && flow.mdList("Jobs").contains(m_job)) {
				out.add(flow);
			}
		}
		return out;
	}

	/** Reads the deployed job again from the metadata server. */
	public void refresh() throws RemoteException, MdException {
		m_store.refreshObjectFromServer(m_job, true, true, false);
		// The batch server or source may have changed on the server, so the error flag is
		// recomputed.
		checkErrors();
	}

	// ------------------------------------------------------------------ information

	/** The job information of the deployed job. */
	public JobInfo getInfo() throws RemoteException, MdException {
		ServerComponent sc = getBatchServer();
		BatchServerInfo bs = sc != null ? MetaUtilities.getBatchServer(sc) : null;
		// With no batch server, or no information for it, the NO_BATCH_SERVER placeholder stands
		// in, so JobInfo always has a server.
		JobInfo info = bs != null ? new JobInfo(m_job.getName(), m_job.getId(), bs) : new JobInfo(m_job.getName(), m_job.getId(), BatchServerInfo.NO_BATCH_SERVER);
		info.setDescription(getDescription());
		File src = getSourceCode();
		if (src != null) {
			info.setSourceFile(src.getFileName());
			// Only the first directory of the source file is reported.
			for (Object d : dirs(src)) {
				info.setSourceDir(new DirectoryInfo(((Directory) d).getName(), ((Directory) d).getDirectoryName()));
				break;
			}
		}
		// A kept CmdLine is the user's own (flag false). Otherwise a command line is generated for
		// m_flowName (flag true); "" when none can be made.
		if (m_job.mdAttr("CmdLine") != null) {
			info.setCommandLine(m_job.mdAttr("CmdLine"), false);
		} else {
			String derived = CommandUtilities.getCommandLine(m_job, m_flowName);
			info.setCommandLine(derived != null ? derived : "", true);
		}
		if (m_job.mdAttr("RunAs") != null) {
			info.setUserId(m_job.mdAttr("RunAs"));
		}
		// Copied even when null, unlike RunAs and Resources, which leave the JobInfo defaults
		// alone when absent.
		info.setJobArgs(m_job.mdAttr("JobArgs"));
		info.setEncodedArgs(m_job.mdAttr("EncodedJobArgs"));
		if (m_job.mdAttr("Resources") != null) {
			info.setSchedulerResources(m_job.mdAttr("Resources"));
		}
		Tree folder = getFolder(m_job);
		if (folder != null) {
			info.setLocation(MetaUtilities.getFolderLocation(folder));
			info.setLocationId(folder.getId());
		}
		return info;
	}

	/** The job information of the deployed job as a job of the flow. */
	public DisplayInfo getInfo(String flowName) throws RemoteException, MdException {
		// The flow name stays set, so later calls to getInfo() also describe the job as part of
		// this flow.
		m_flowName = flowName;
		return getInfo();
	}

	/** The job information of the deployed JFJob in the flow (the other arguments may be null). */
	public static JobInfo getInfo(JFJob job, Object store, String flowName, Object batchServer, Object folder, Object directory) throws RemoteException, MdException {
		// Building the DeployedJob runs checkErrors, which makes remote calls before getInfo makes
		// more.
		DeployedJob djob = new DeployedJob(job);
		djob.m_flowName = flowName;
		return djob.getInfo();
	}

	private static List<?> dirs(File f) {
		try {
			// Any failure reading the directories reads as none.
			return f.getDirectories();
		} catch (Exception e) {
			return new ArrayList<Object>();
		}
	}

	// ------------------------------------------------------------------ dates

	public Date getDateCreated() {
		try {
			// A CREATED value that is not a number gives null, like having no date.
			return MdValues.date(m_job, MdValues.CREATED);
		} catch (SchedulerException e) {
			return null;
		}
	}

	public String getDateCreated(boolean localFormat) {
		return MdValues.format(getDateCreated(), localFormat);
	}

	public static Date getDateCreated(JFJob job) {
		return MdValues.dateOrNull(job, MdValues.CREATED);
	}

	public static String getDateCreated(JFJob job, boolean localFormat) {
		return MdValues.format(getDateCreated(job), localFormat);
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

	public static Date getDateModified(JFJob job) {
		return MdValues.dateOrNull(job, MdValues.UPDATED);
	}

	public static String getDateModified(JFJob job, boolean localFormat) {
		return MdValues.format(getDateModified(job), localFormat);
	}

	// ------------------------------------------------------------------ errors

	/** Works out the error flag: no batch server, no source file where one is needed, no associated job. */
	public void checkErrors() {
		// Example: a server that needs a source file, with no source and no associated job, gives
		// 2 | 4 = 6.
		int flag = 0;
		try {
			ServerComponent sc = getBatchServer();
			if (sc == null) {
				flag |= ERROR_NO_BATCHSERVER;
			} else if (BatchServerInfo.requiresSourceFile(sc.getClassIdentifier()) && getSourceCode() == null) {
				flag |= ERROR_NO_SOURCE;
			}
			// A job with a source file of its own but no associated job is not flagged.
			if (getJobObject() == null && getSourceCode() == null) {
				flag |= ERROR_NO_JOB;
			}
		} catch (MdException e) {
			flag |= ERROR_NO_BATCHSERVER;
		} catch (RemoteException e) {
			flag |= ERROR_NO_BATCHSERVER;
		}
		m_errorFlag = flag;
	}

	public void reevaluateErrors() {
		checkErrors();
	}

	public int getErrorFlag() {
		return m_errorFlag;
	}

	public boolean hasErrors() {
		return m_errorFlag != 0;
	}

	/** The errors of the job, one per line. */
	public String errorConditions() throws RemoteException {
		StringBuilder sb = new StringBuilder();
		// One line per set bit, always in the order server, source, job.
		if ((m_errorFlag & ERROR_NO_BATCHSERVER) != 0) {
			sb.append("The deployed job ").append(m_job.getName()).append(" has no batch server.\n");
		}
		if ((m_errorFlag & ERROR_NO_SOURCE) != 0) {
			sb.append("The deployed job ").append(m_job.getName()).append(" has no source file.\n");
		}
		if ((m_errorFlag & ERROR_NO_JOB) != 0) {
			sb.append("The deployed job ").append(m_job.getName()).append(" is made from no job.\n");
		}
		return sb.toString();
	}

	// ------------------------------------------------------------------ attributes

	public String getRunAs() throws RemoteException, MdException {
		return m_job.mdAttr("RunAs");
	}

	public static String getRunAs(JFJob job) {
		return job.mdAttr("RunAs");
	}

	public void setRunAs(String user) {
		m_job.mdSetAttr("RunAs", user);
	}

	/** The user the job was deployed by: its responsible party (attribute ResponsibleParty), else the first of its responsible parties. */
	public static String getResponsiblePartyForDeployment(JFJob job) throws RemoteException, MdException {
		if (job.mdAttr("ResponsibleParty") != null) {
			return job.mdAttr("ResponsibleParty");
		}
		for (Object o : job.getResponsibleParties()) {
			if (o instanceof ResponsibleParty) {
				return ((ResponsibleParty) o).getName();
			}
		}
		return null;
	}

	public void setJobArgs(String args) {
		m_job.mdSetAttr("JobArgs", args);
	}

	public void setEncodedJobArgsProperty(String args) {
		m_job.mdSetAttr("EncodedJobArgs", args);
	}

	public void setResources(String resources) {
		m_job.mdSetAttr("Resources", resources);
	}

	/** The command line kept for the job (one given by the user instead of the generated one), or null. */
	public String getCmdLineProperty() {
		return m_job.mdAttr("CmdLine");
	}

	public static String getCmdLineProperty(JFJob job) {
		return job.mdAttr("CmdLine");
	}

	public void setCmdLineProperty(String cmd) {
		m_job.mdSetAttr("CmdLine", cmd);
	}

	public boolean removeCmdLineProperty() {
		// Returns whether a command line was kept before; setting the attribute to null removes
		// it.
		boolean had = m_job.mdAttr("CmdLine") != null;
		m_job.mdSetAttr("CmdLine", null);
		return had;
	}

	/** The command line kept for the job as a step of a flow, or null. */
	public static String getCmdLineProperty(TransformationStep step) throws RemoteException, MdException {
		return step.mdAttr("CmdLine");
	}

	public static boolean removeCmdLineProperty(TransformationStep step) throws RemoteException, MdException {
		boolean had = step.mdAttr("CmdLine") != null;
		step.mdSetAttr("CmdLine", null);
		return had;
	}

	/**
	 * The arguments with each "&amp;name" reference of the job's own arguments replaced by its value
	 * (arguments are "name=value" pairs separated by blanks); null when there are none.
	 */
	public String replaceCommandLineArgs(String args) {
		if (args == null) {
			return null;
		}
		// Example: with JobArgs "A=1 B=2", the text "run &A &B" becomes "run 1 2".
		String own = m_job.mdAttr("JobArgs");
		String out = args;
		if (own != null) {
			// Replacement is plain text, applied pair by pair in JobArgs order. Blank JobArgs give
			// a single empty pair, which is skipped.
			for (String pair : own.trim().split("\\s+")) {
				int eq = pair.indexOf('=');
				// Pairs with no '=' or starting with '=' are ignored.
				if (eq > 0) {
					out = MetaUtilities.replaceString(out, "&" + pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return out;
	}

	public String getDeploymentDirectory() {
		return m_job.mdAttr("DeploymentDirectory");
	}

	public void setDeploymentDirectory(String dir) {
		m_job.mdSetAttr("DeploymentDirectory", dir);
	}

	/** Checks that JCL can be generated for the job: a z/OS batch server needs a deployment directory. */
	public void checkJCLGeneration() throws SchedulerException {
		try {
			ServerComponent sc = getBatchServer();
			// Only z/OS batch servers need a deployment directory. Other targets, and jobs with no
			// server, pass.
			if (sc != null && CommandUtilities.getTargetOSForBatchServer(sc) == BatchServerInfo.TargetOS_zOS && getDeploymentDirectory() == null) {
				throw new SchedulerException("No deployment directory to write the JCL of " + m_job.getName() + " to");
			}
		} catch (RemoteException e) {
			// Only the message is carried over; the cause is not attached.
			throw new SchedulerException(e.getMessage());
		} catch (MdException e) {
			throw new SchedulerException(e.getMessage());
		}
	}

	// ------------------------------------------------------------------ flows and logs

	/** The step of the flow activity that runs this job, or null. */
	public TransformationStep getLogicalJob(TransformationActivity activity) throws RemoteException, MdException {
		if (activity == null) {
			return null;
		}
		for (Object o : activity.mdList("Steps")) {
			// The first step whose transformations include this JFJob is the one returned.
			if (o instanceof TransformationStep && ((TransformationStep) o).getTransformations().contains(m_job)) {
				return (TransformationStep) o;
			}
		}
		return null;
	}

	/** The log file of the job's last run: the LogFile attribute of the step, else of the job. */
	public String getLogFile(TransformationStep step, IWorkspace workspace) throws RemoteException, MdException {
		String log = step != null ? step.mdAttr("LogFile") : null;
		// The step's LogFile takes precedence over the job's own.
		return log != null ? log : m_job.mdAttr("LogFile");
	}

	/** Deletes the file on the workspace server. */
	public static boolean deletePhysicalFile(IWorkspace workspace, String path) throws SchedulerException {
		try {
			workspace.FileService().DeleteFile(path);
			// Never returns false; a GenericError from the file service becomes a
			// SchedulerException with it as the cause.
			return true;
		} catch (GenericError e) {
			SchedulerException ex = new SchedulerException(e.getMessage());
			ex.initCause(e);
			throw ex;
		}
	}

	// ------------------------------------------------------------------ saving and deleting

	/** Writes the changes of the deployed job to the metadata server. */
	public boolean commitChangesWithNoValidation() throws RemoteException, MdException {
		// The change stamp is set before the write so it goes to the server with the other
		// changes.
		MdValues.touch(m_job);
		// Writes every pending change in the store, not only this job's.
		m_store.updatedMetadataAll();
		return true;
	}

	/** Writes the changes (when the name is valid). */
	public boolean updateChanges() throws RemoteException, MdException {
		// An invalid name writes nothing and returns false.
		if (!isValidName(m_job.getName())) {
			return false;
		}
		return commitChangesWithNoValidation();
	}

	/** Removes the deployed job from the flows it is in and from its folder. */
	public boolean removeAll() throws RemoteException, MdException {
		// getListofFlows returns a new list, so removing from the flows while iterating is
		// allowed. These changes stay pending until the store is written.
		for (Object o : getListofFlows()) {
			((JFJob) o).mdList("Jobs").remove(m_job);
		}
		setFolder(null);
		return true;
	}

	/** Deletes the deployed job from the metadata server. */
	public boolean delete() throws RemoteException, MdException {
		// The job is taken out of flows and its folder first, so nothing still refers to the
		// deleted object.
		removeAll();
		m_store.deleteObject(m_job);
		logger.debug("deleted deployed job " + m_job.getName());
		return true;
	}
}
