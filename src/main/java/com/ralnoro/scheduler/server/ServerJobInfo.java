/*
 * Wraps a DisplayInfo (a job or a flow) in an editable object that remembers the flow it was
 * opened from and the ServerUtilities used for every metadata lookup and store write. Edits go to
 * the wrapped info and set a dirty flag, and commitChangesToOMR writes to the store only when that
 * flag, or a flow's own flag, is set. Costly results are cached in fields and cleared by refresh,
 * delete or resetInfo: the full information object, the created and modified dates, the log file
 * name and the editable metadata object. Most operations act only when the wrapped info is a
 * JobInfo; otherwise they return null, false, an empty string or a localized "unknown" text.
 */
package com.ralnoro.scheduler.server;

import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectListener;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.scheduler.api.oma.CommandUtilities;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.visuals.swing.IconUtil;
import com.ralnoro.services.user.CallbackCancelledException;

import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;

/*****************************************************************
 ** ServerJobInfo.java
 **
 ** Description: When the user wants to edit a job, this class stores a copy and link back to the
 ** 	original job. The user can edit this object 'in memory' and then commit the results.
 **********************************************************************/
public class ServerJobInfo extends DisplayInfo implements ServerInfoInterface {
	private static final long serialVersionUID = 1L;
	private final static ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(ServerJobInfo.class);
	
	/**
	 * The job or flow being edited. resetInfo and getDeployedJob replace it, and delete sets it to
	 * null.
	 */
	public DisplayInfo m_info = null;
	
	public ServerFlowInfo m_flow = null; 
	private boolean m_dirty = false;  //  must save to store if has been changed
	private ServerUtilities m_serverUtil = null;
	
	private Icon m_icon; // Cached Icon
	private String m_modifiedTimeStr = null;
	private Date m_modifiedTimeObj = null;
	private String m_createdTimeStr = null;
	private Date m_createdTimeObj = null;
	private String m_logfile = null;
	
	/**
	 * Set by genLogFile. readLogfile reads the log through it, so it stays null until a log name
	 * has been generated over a working connection.
	 */
	private IWorkspace m_iworkserver = null;
	/**
	 * Becomes true after any genLogFile run that reaches the connection step, even when m_logfile
	 * then holds a localized failure message rather than a path. refresh resets it.
	 */
	private boolean m_logfileAvailable = false;
	
	/**
	 * Holds the result of generateAllInformation. getDeployedJob casts it to DeployedJob, and
	 * isDataGathered tests it for null.
	 */
	public transient Object m_object = null;
	
	public static final String NAMECHANGE_EVENT = "NAME";
	public static final String WRITE_EVENT = "WRITECHANGE";
	public static final String GATHER_FULL_METADATA = "GATHERMETADATA";
    /**
     * Editable metadata copy built lazily by getMetadataObject. addMetaDataListener expects it to
     * have been built first.
     */
    private Root m_localJFJobObject;
	
	/**
	 * Copies the name, description, icon name, id, location and display-only flag from info into
	 * the DisplayInfo base, then keeps info itself for later delegation.
	 */
	public ServerJobInfo(DisplayInfo info, ServerFlowInfo flow, ServerUtilities server) {
		super(info.getName(), info.getDescription(), info.getIconName());
		m_info = info;
		m_flow = flow;
		m_serverUtil = server;
		setId(info.getId());
		setLocation(info.getLocation());
		setDisplayOnly(info.isDisplayInformationOnly());
	}
	
	public ServerUtilities getServerUtil() {
		return m_serverUtil;
	}
	
	// Used to sync state changes and such that don't get sent as events
	public void persist() {}
	
	public String getLastExecuted(ServerFlowInfo flow, boolean localformat) {
		return "NOT IMPLEMENTED";
	}
	
	public Date getLastExecuted(ServerFlowInfo flow) {
		return null;
	}

	public String getJCLFile() {
		return m_serverUtil.getJCLFile(this);
	}
	
	public boolean isLogFileAvailable() {
		return m_logfileAvailable;
	}
	
	public String getLogFile() {
		return m_logfile;
	}
	
	/**
	 * A log value that is not yet generated, or that starts with the localized error prefix,
	 * yields null, so callers receive only a usable path.
	 */
	public String getLogFilePath() {
		if (m_logfile == null || m_logfile.startsWith(m_bundle.getString("ServerJobInfo.UnableToDetermineLogFile.ERROR.Prefix.txt")))
			return null;
		else
			return m_logfile;
	}
	
	public String genLogFile(ServerFlowInfo flow)
	{
		return genLogFile(flow, null);
	}
	
	/**
	 * Computes the log name once and caches it, failure messages included; later calls return the
	 * cached value until refresh clears it. It connects to the job's batch-server workspace,
	 * possibly prompting, and gathers full information without forcing regeneration. It then asks
	 * ServerUtilities for the name. Each failure path stores a localized message instead of
	 * throwing.
	 */
	public String genLogFile(ServerFlowInfo flow, PromptCallbackInterface prompt) {
		if (!(m_info instanceof JobInfo)) {
			return ""; // if this is not a JobInfo then we don't support logfile name
		}
		
		if (m_logfile != null)
			return m_logfile;
		
		try {
			if (m_info instanceof JobInfo) {
				BatchServerInfo batchserver = ((JobInfo) m_info).getBatchServer();
				m_iworkserver = m_serverUtil.checkConnectionToWorkspaceServer(batchserver, prompt);
			} else if (m_info instanceof FlowInfo) {
				SchedulerServerInfo server = ((FlowInfo) m_info).getScheduler();
				m_iworkserver = m_serverUtil.checkConnectionToWorkspaceServer(server, prompt);
			}
			if (m_iworkserver != null) {
				generateAllInformation(false);
				m_logfile = m_serverUtil.getLogfile(this, m_flow, m_iworkserver);
			} else {
				m_logfile = m_bundle.getString("ServerJobInfo.UnableToDetermineLogFile.FailedToCreateWorkspace.txt");
			}
		} catch (InvalidParameterException ipe) {
			m_logfile = m_bundle.getString("ServerJobInfo.UnableToDetermineLogFile.DueToMetadataException.txt");
		} catch (SchedulerException se) {
			m_logfile = m_bundle.getString("ServerJobInfo.UnableToDetermineLogFile.DueToException.txt");
		} catch (CallbackCancelledException e) {
			m_logfile = m_bundle.getString("ServerJobInfo.UnableToDetermineLogFile.DueToException.txt");
		}
		m_logfileAvailable = true;
		return m_logfile;
	}
	
	public StringBuffer readLogfile(ServerFlowInfo flow) {
		return readLogfile(flow, null);
	}

	/**
	 * Makes sure a log name exists, then reads that file through the workspace's file service.
	 * Returns null for a non-job, when no workspace was obtained, or when the read raises
	 * GenericError.
	 */
	public StringBuffer readLogfile(ServerFlowInfo flow, PromptCallbackInterface prompt) {
		StringBuffer buffer = null;
		
		if (!(m_info instanceof JobInfo)) {
			return buffer; // if this is not a JobInfo then we don't support reading the logfile
		}

		if (m_logfile == null) {
			genLogFile(flow, prompt);
		}
		
		if (m_iworkserver != null) {
			IFileService rio = m_iworkserver.FileService();
			try {
				buffer = CommandUtilities.readFromRemoteFile(rio, m_logfile);
			} catch (GenericError ge) {
				;
			}
		}
		
		return buffer;
	}

	/**
	 * Caches the first formatted string, so a later call with a different localformat still
	 * returns the first result until refresh. The modified-date accessors below behave the same
	 * way.
	 */
	public String getDateCreated(boolean localformat) {
		if (m_createdTimeStr == null) {
			m_createdTimeStr = m_serverUtil.getDateCreatedStr(this, localformat);
		}
		return m_createdTimeStr;
	}
	
	public Date getDateCreated() {
		if (m_createdTimeObj == null) {
			m_createdTimeObj = m_serverUtil.getDateCreated(this);
		}
		return m_createdTimeObj;
	}

	public String getDateModified(boolean localformat) {
		if (m_modifiedTimeStr == null) {
			m_modifiedTimeStr = m_serverUtil.getDateModifiedStr(this, localformat);
		}
		return m_modifiedTimeStr;
	}
	
	public Date getDateModified() {
		if (m_modifiedTimeObj == null) {
			m_modifiedTimeObj = m_serverUtil.getDateModified(this);
		}
		return m_modifiedTimeObj;
	}
	
	public String getApplicationName() {
		return "NOT IMPLEMENTED YET";
	}
	
	public String getBatchServerName() {
		if (!(m_info instanceof JobInfo)) {
			return null; // if this is not a JobInfo then we don't support batchservers
		}

		JobInfo info = (JobInfo)m_info;
		
		BatchServerInfo binfo = info.getBatchServer();
		if (binfo == null || binfo.getName() == null)
			return m_bundle.getString("ServerJobInfo.BatchServerUnknown.txt");
		else
			return info.getBatchServer().getName();
	}
	
	public String getDeployedBy() {
		if (m_info instanceof JobInfo) {
			return ((JobInfo)m_info).getResponsiblePartyDataBinding();
		} 
		else {
			return m_bundle.getString("ServerJobInfo.UsernameUnknown.txt");
		}
	}
	
	public boolean isRedeployable() {
		if (m_info instanceof JobInfo) {
			return m_serverUtil.isRedeployable((JobInfo)m_info, true);
		} 
		else {
			return false;
		}
	}
	
	public String getRunAs() {
		if (m_info instanceof JobInfo) {
			return ((JobInfo)m_info).getUserId();
		}  
		else {
			return m_bundle.getString("ServerJobInfo.RunAsUnknown.txt");
		}
	}
	
	// Allows you to change which server job refers to
	public boolean setJob(DisplayInfo info) {
		if (m_info instanceof JobInfo) { 	// only JobInfo can change
			JobInfo job = (JobInfo) m_info;
			// The dirty flag is set before the JobInfo decides, so a rejected change still leads
			// to a store write on the next commit.
			m_dirty = true;
			return job.setJob(info);
		}
		return false;
	}
	
	public boolean isDataGathered() {
		return (m_object != null);
	}
	
	public Icon getIcon(int size) {
		return getIcon();
	}
	
	/**
	 * Recomputes the icon from the current error state on every call and stores it in m_icon.
	 */
	public Icon getIcon() {
		m_icon = IconUtil.getIcon(JobInfo.getIconName(hasErrors()));
		return m_icon;
	}
	
	public String getSourceFileName() {
		if (m_info instanceof JobInfo) {
			return m_serverUtil.getSourceFile((JobInfo)m_info);
		} else {
			return null;
		}
	}
	
	/**
	 * Throws with a message naming this job and the disallowed characters when filename fails
	 * validation.
	 */
	public void checkSourcFileName(String filename) throws InvalidParameterException {
		if (!MetaUtilities.isValidFilename(filename)) {
			String errorMessage = MetaUtilities.messageString(m_bundle.getString("ServerJobInfo.SourceFile.InvalidChars.Message.fmt"), getName(), MetaUtilities.INVALIDFILENAMECHARACTERS);
			throw new InvalidParameterException(errorMessage);
		}
	}
	
	public DisplayInfo getJobInfo() {
		return m_info;
	}
	
	/**
	 * Regeneration is skipped only when the object is not dirty, always is false and data already
	 * exists. For example, after setName the dirty flag is true, so the next call regenerates even
	 * with always false. The dirty flag is not cleared here. The result reports whether the new
	 * object is non-null.
	 */
	public boolean generateAllInformation(boolean always) throws SchedulerException {
		if ( !m_dirty &&  !always && m_object != null) return true;
			
		m_object  = m_serverUtil.generateAllInformation(this);
		m_icon = null;
		return m_object != null;
	}
	
	public List<ServerFlowInfo> getListOfFlows() throws SchedulerException {
		return m_serverUtil.getListOfFlows(this);
	}
	
	public boolean removeAll() throws SchedulerException {
		return m_serverUtil.removeFromAllFlows(this);
	}
	
	/**
	 * Marks the object dirty before checking flow. A null flow, or any exception from the flow's
	 * removal or persist, returns false.
	 */
	public boolean remove(ServerFlowInfo flow) {
		m_dirty = true;
		try {
			if (flow == null) {
				return false;
			}
			boolean rc = flow.removeJob(this);
			flow.persist();
			
			return rc;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * For a flow, edits recorded only inside the FlowInfo are picked up first. The dirty flag is
	 * cleared only after a successful store write, so a failed commit can be retried. A job commit
	 * passes the owning flow's name, or null when the job was opened without a flow. An info that
	 * is neither a job nor a flow returns false.
	 */
	public boolean commitChangesToOMR() {  // Writes the object back to the OMR
		try {
			if (!m_dirty && m_info instanceof FlowInfo) {
				m_dirty = ((FlowInfo)m_info).isDirty();
			}
			if (!m_dirty) {
				return true;
			}
			
			if (m_info instanceof FlowInfo) {
				if (m_serverUtil.commitFlowToStore((FlowInfo)m_info)) {
					m_dirty = false;
					return true;
				} else {
					return false;
				}
			} else if (m_info instanceof JobInfo) {
				if (m_serverUtil.commitJobToStore((JobInfo)m_info, ((m_flow != null) ? m_flow.getName() : null))) {
					m_dirty = false;
					return true;
				} else {
					return false;
				}
			}
		} catch (SchedulerException e) {
			return false;
		}
		return false;
	}
	
	/**
	 * Forces icon to be reloaded (used after being renamed)
	 */
	public void refreshIcon() {
		m_icon = null;
	}	
	
	/**
	 * Reload information and re-validate errors
	 *
	 */
	public void refresh() throws SchedulerException, RemoteException {
		m_icon = null;
		m_createdTimeStr = null;
		m_createdTimeObj = null;
		m_modifiedTimeStr = null;
		m_modifiedTimeObj = null;
		m_logfileAvailable = false;
		m_logfile = null;
		
		// With m_object null and always true, the next step regenerates the full information
		// unconditionally.
		m_object = null;
		
		generateAllInformation(true);
	}
	
	/**
	 * Test if the underlying job or flow has errors
	 * 
	 * @return true if there are errors or the info is neither a job nor a flow
	 */
	public boolean hasErrors() {
		if (m_info instanceof JobInfo) {
			return ((JobInfo)m_info).hasErrors();
		}
		
		if (m_info instanceof FlowInfo) {
			return ((FlowInfo)m_info).hasErrors();
		}
		return true;
	}
	
	public boolean isJobAssociationError() {
		try {
			return m_serverUtil.isJobAssociatedError(this);
		} catch (SchedulerException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public String errorConditions() {
		try {
			return m_serverUtil.errorConditions(this);
		} catch (SchedulerException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Clear the cached icon and re-evaluate the errors of this job
	 */
	public void reevaluateErrors() throws SchedulerException {
		m_icon = null;
		m_serverUtil.reevaluateErrors(this);
	}
	
	/**
	 * Delete the job
	 * 
	 */
	public void delete() throws SchedulerException {
		// The metadata delete runs first, and flow and list cleanup follows only for a JobInfo.
		// m_object is cleared in the finally block, so cached data is dropped even when deletion
		// fails. Exceptions other than SchedulerException are wrapped with their toString text as
		// the message.
		try {
			/*
			 * Delete job
			 */
			m_serverUtil.deleteDeployedJob(m_info.getId());

			// Find all Flows that have my job and remove from them as well
			if (m_info instanceof JobInfo) {
				JobInfo info = (JobInfo)m_info;
				m_serverUtil.deleteFromListForAllJobsAndFlows(info);
			}
			
			m_info = null;
			m_localJFJobObject = null;
			m_icon = null;
		} catch (SchedulerException e) {
			throw e;
		} catch (Exception e) {
			SchedulerException se = new SchedulerException(e.toString());
			se.initCause(e);
			throw se;
		} finally {
			m_object = null;
		}
	}
	
	@Override
	public void setName(String name) {
		// Updates both this object's display name and the wrapped info, and marks the object for
		// commit.
		nameDataBinding = name;
		m_info.setName(name);
		m_dirty = true;
	}
	
	public void setName(String name, ServerFlowInfo flow) {
		nameDataBinding = name;
		m_info.setName(name);
		m_dirty = true;
	}
	
	/**
	 * Marks the object dirty only when the JobInfo accepts the new server; a flow or other info
	 * returns false.
	 */
	public boolean setBatchServer(BatchServerInfo batchserver) {
		if (m_info instanceof JobInfo) {
			if (((JobInfo) m_info).setBatchServer(batchserver)) {
				m_dirty = true;
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * A different JobInfo is accepted only when it has the same id. The ids returned by getId
	 * are compared by value.
	 */
	public boolean resetInfo(JobInfo info) {
		// If different ID, then we are done.
		if (info != m_info) {
			// Ids count as the same when they are the same reference or are equal by value. Two
			// distinct "A1" strings pass, both null pass, and a null id against a non-null one
			// fails.
			if (info.getId() != m_info.getId() && (info.getId() == null || !info.getId().equals(m_info.getId()))) {
				return false;
			}
			
			m_info = info;  // Otherwise, we simply want to replace our m_info object
		}

		// Null our object and regenerate it using our new info object.
		m_object = null;
		// The object is marked dirty and regeneration is forced, so cached data now comes from the
		// adopted info.
		m_dirty = true;
		try {
			return generateAllInformation(true);
		} catch (SchedulerException e) {
			return false;
		}
	}

	/**
	 * Rebuilds the command line from this job and its flow and stores it on a JobInfo with the
	 * second argument true. The dirty flag is set for any info type.
	 */
	public String resetCommandLine() {
		m_dirty = true;
		String cmd = m_serverUtil.resetCommandLine(this, m_flow);
		if (m_info instanceof JobInfo) {
			((JobInfo)m_info).setCommandLine(cmd, true);
		}
		return cmd;
	}
	
	@Override
	/**
	 * Return the metadata object
	 */
	public Root getMetadataObject(ServerUtilities serverUtil) {
        try {
        	// The copy is rebuilt when it was never created or its object store is gone. A
        	// metadata, remote or runtime failure leaves it null, and null is returned.
        	if (m_localJFJobObject == null || m_localJFJobObject.getObjectStore() == null) {
		        JFJob jfjob = getDeployedJob().getDeployedJobObject();
		        m_localJFJobObject = MetaUtilities.createNewEditableObject(jfjob, jfjob.getObjectStore());
        	}
		} catch (MdException ex) {
			m_localJFJobObject = null;
		} catch (RemoteException ex) {
			m_localJFJobObject = null;
		} catch (RuntimeException ex) {
			m_localJFJobObject = null;
		}
        
        return m_localJFJobObject;
	}
	
	public void addMetaDataListener(MdObjectListener mol) throws RemoteException {
		m_localJFJobObject.addMdObjectListener(mol);
	}
	
	@Override
	public List<?> getPropertyTabs() {
		return null;
	}
	
	/**
	 * When no data is cached, this forces generation, adopts the DeployedJob's info as m_info and
	 * clears the dirty flag, so a following commitChangesToOMR on a job writes nothing. Any
	 * failure is printed, and the cast of a null object returns null.
	 */
	public DeployedJob  getDeployedJob() {
		
		if (m_object == null) {
			try
			{
				generateAllInformation(true);
				DeployedJob djob = (DeployedJob) m_object;
				m_info = djob.getInfo();
				m_dirty = false;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
		}
		return (DeployedJob) m_object;
	}
}
