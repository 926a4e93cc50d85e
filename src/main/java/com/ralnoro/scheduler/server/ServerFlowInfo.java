/*
 * Wraps a FlowInfo model object for server-side display and editing, and passes almost all
 * persistence, scheduling-server and metadata work to a ServerUtilities instance. Setters change
 * m_info and raise a local dirty flag, which commitChangesToOMR checks before writing the flow
 * back to the store; reset, refresh and getDeployedFlow replace or reload the FlowInfo and clear
 * dirty state. Derived values such as the job count, the last-executed time and the created and
 * modified dates are cached in fields until refresh clears them. m_object holds the fully
 * generated information and decides whether resetInfo and getDeployedFlow must generate it first.
 * The LSF methods convert handlers, events and alarm jobs between the platform API types and the
 * model's lsf types, using "name=value;..." attribute strings.
 */
package com.ralnoro.scheduler.server;

import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFException;
import com.platform.LSFJobFlow.api.JFFlowEvent;
import com.platform.LSFJobFlow.api.JFHandler;
import com.platform.LSFJobFlow.api.JFJobEvent;
import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectListener;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.api.servers.lsf.LSFScheduler;
import com.ralnoro.scheduler.api.servers.os.OSScheduler;
import com.ralnoro.scheduler.model.CompareDisplayInfoObjects;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowHistory;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.model.lsf.JFJob;
import com.ralnoro.scheduler.visuals.swing.IconUtil;

import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Icon;

import org.apache.log4j.Logger;

@SuppressWarnings("rawtypes")
public class ServerFlowInfo extends DisplayInfo implements ServerInfoInterface  {
	private static final long serialVersionUID = 1L;

	/**
	 * Shared by all instances; every user-visible message and format string in this class is
	 * looked up in it by key.
	 */
	private static final ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(ServerFlowInfo.class);
	
	/**
	 * The wrapped flow model; reset, resetInfo, refresh and getDeployedFlow replace it wholesale,
	 * so a reference taken earlier may no longer be the one this wrapper edits.
	 */
	public FlowInfo m_info = null;
	
	private ServerUtilities m_serverUtil = null;
	private PromptCallbackInterface m_prompt = null;
	/**
	 * Raised by each setter and job-list change here; commitChangesToOMR also raises it when the
	 * FlowInfo reports itself dirty, while reset, a mismatched resetInfo and getDeployedFlow lower
	 * it.
	 */
	private boolean m_dirty = false;
	/**
	 * -1 means the count is unknown: getJobCount then computes it lazily, and addJob only
	 * increments a known count.
	 */
	private int m_numJobs = -1;
	private Icon m_icon;
	/**
	 * Each String/Date pair below caches a lazily computed value, with null meaning "not computed
	 * yet"; refresh nulls all six.
	 */
	private String m_lastExecuteStr = null;
	private Date m_lastExecuteObj = null;
	private String m_modifiedTimeStr = null;
	private Date m_modifiedTimeObj = null;
	private String m_createdTimeStr = null;
	private Date m_createdTimeObj = null;
	
	/**
	 * Result of ServerUtilities.generateAllInformation; being transient it is null again after
	 * deserialization, so isDataGathered reports false until information is regenerated.
	 */
	public transient Object m_object = null;
	
	public static final String NAMECHANGE_EVENT = "NAME";  //$NON-NLS-1$
	public static final String WRITE_EVENT = "WRITECHANGE";  //$NON-NLS-1$
	public static final String GATHER_FULL_METADATA = "GATHERMETADATA"; //$NON-NLS-1$

	/**
	 * Editable copy of the deployed flow's metadata object, built by getMetadataObject and rebuilt
	 * when it is null or has lost its object store; addMetaDataListener uses it directly, so
	 * getMetadataObject must have succeeded first.
	 */
	private transient Root m_localJFJobObject;
	
	/**
	 * Copies name, description, icon, id, location and display-only state into the DisplayInfo
	 * base; for a flow that is not display-only, info.getJobs() must be non-null because its size
	 * is taken.
	 */
	public ServerFlowInfo(FlowInfo info, ServerUtilities server, PromptCallbackInterface prompt) {
		super(info.getName(), info.getDescription(), info.getIconName());
		
		m_info = info;
		m_serverUtil = server;
		m_prompt = prompt;

		setId(info.getId());
		setLocation(info.getLocation());
		setDisplayOnly(info.isDisplayOnly());
		
		// for display-only flows the job count is left unknown (-1) until it is requested
		m_numJobs = info.isDisplayOnly()? -1: info.getJobs().size(); 
	}
	
	public ServerUtilities getServerUtil() {
		return m_serverUtil;
	}
	
	public boolean isDirty() {
		return m_dirty;
	}
	
	/**
	 * Deletes the deployed flow by id; m_info and every cached value here are left untouched.
	 */
	public void delete() throws SchedulerException {
		m_serverUtil.deleteDeployedFlow(m_info.getId());
	}

	/**
	 * Writes m_info to the store whatever the dirty flags say, unlike commitChangesToOMR.
	 */
	public void persist() throws SchedulerException {
		m_serverUtil.commitFlowToStore(m_info);
	}
	
	public Icon getIcon(int size) {
		return getIcon();
	}
	
	public boolean isDataGathered() {
		return m_object != null;
	}
	
	/**
	 * Converts each scheduler history record into a model FlowHistory in the scheduler's order;
	 * non-null start and finish Dates are wrapped in GregorianCalendars in the default time zone,
	 * and a null time leaves that binding unset.
	 */
	public List<FlowHistory> getHistory() throws RemoteException, SchedulerException {
		List<FlowHistory> returnList = new ArrayList<FlowHistory>();
		Scheduler scheduler = m_serverUtil.getSchedulingServer(m_info.getScheduler());
		List<com.ralnoro.scheduler.api.servers.FlowHistory> histories = scheduler.getFlowHistoryList(m_info);
		
		FlowHistory record;
		for(com.ralnoro.scheduler.api.servers.FlowHistory item: histories) {
			record = new FlowHistory();
			
			record.setIdDataBinding((int) item.getID());
			
			Date date = item.getStartTime();
			if( date != null ) {
				Calendar start = new GregorianCalendar();
				start.setTime(date);
				record.setStartTimeDataBinding(start);
			}
			
			date = item.getFinishTime();
			if( date != null ) {
				Calendar finish = new GregorianCalendar();
				finish.setTime(date);
				record.setFinishTimeDataBinding(finish);
			}
			
			record.setStateDataBinding(item.getState());
			record.setStatusDataBinding(item.getStatus());
			record.setInstanceNameDataBinding(item.getInstanceName());
			record.setFlowNameDataBinding(item.getFlowName());
			
			record.setSchedulerFlowNameDataBinding(item.getSchedulerFlowName());
			record.setErrorCodeDataBinding(item.getErrorCode());
			returnList.add(record);
		}
		
		return returnList;
	}
	
	/**
	 * Recomputes the icon on every call from submission and error state, overwriting m_icon;
	 * because hasErrors asks the utilities to re-evaluate errors first, each call does that work
	 * again.
	 */
	public Icon getIcon() {
		m_icon = IconUtil.getIcon( FlowInfo.getIconName(isFlowSubmitted(), hasErrors()) );
		
		return m_icon;
	}
    
    /**
     * Returns the cached count when known. Otherwise getListOfJobs builds the sorted set, and its
     * size is stored; that call also sets m_numJobs and marks the flow dirty through setJobs. The
     * stored value is the sorted set's size, which can be smaller, because a TreeSet keeps only
     * one of any wrappers its comparator ranks equal. On failure the trace is printed and -1
     * stays, so the next call tries again.
     */
    @SuppressWarnings("unchecked")
    public int getJobCount() {
    	if( m_numJobs != -1 ) {
    		return m_numJobs;
    	}
    	
    	try {
	    	SortedSet<?> list = getListOfJobs(0);
	    	m_numJobs = list.size();
	    	
    	} catch(RuntimeException rte) {
    		rte.printStackTrace();
    	} catch( RemoteException e ) {
    		e.printStackTrace();
    	} catch( SchedulerException e ) {
    		e.printStackTrace();
    	}
		
		return m_numJobs;
	}

	public String getLastExecutedDateTime(Locale locale) {
		// Fixed connection arguments: timezone "client", empty output and flow-definition paths,
		// and history limits 9999 and 25.
		return getLastExecutedDateTime(locale, "client", "", "", "", 9999, 25); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * Turns the Date from the overload below into display text and caches it in m_lastExecuteStr,
	 * error texts included, so a failure message is returned until refresh clears it. A null Date
	 * caches "". Runtime and remote failures return "" without caching, so the next call contacts
	 * the server again.
	 */
	public String getLastExecutedDateTime(Locale locale, String timezone, String stdout, String stderr, String flowDefDir, int maxHistory, int maxHistoryPerFlow) {
		// The execution time comes from 'getFinishTime' on the scheduling
		// server, for the instance ID of this scheduled flow
		if (m_lastExecuteStr != null) {
			return m_lastExecuteStr;
		}

		try {
			Date timestamp = getLastExecutedDateTime(timezone, stdout, stderr, flowDefDir, maxHistory, maxHistoryPerFlow);

			if (timestamp == null) {
				m_lastExecuteStr = ""; //$NON-NLS-1$
			} else {
				// Format the date according to the client's locale
				DateFormat dateTime = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);

				String localetime = dateTime.format(timestamp);

				// Append the GMT offset
				SimpleDateFormat javadate = new SimpleDateFormat();
				// Pattern "Z" gives the numeric offset of the JVM's default zone, e.g. -0500; the
				// bundle format joins it to the short localized date-time.
				javadate.applyPattern("Z"); //$NON-NLS-1$
				m_lastExecuteStr = MetaUtilities.messageString(m_bundle.getString("ServerFlowInfo.LocalTimeFormatWithGMTOffset.fmt"), localetime,  //$NON-NLS-1$
						javadate.format(timestamp));
			}
		} catch (NotOwnerException ex) {
			m_lastExecuteStr = MetaUtilities.messageString(m_bundle.getString("ServerFlowInfo.Undetermined.fmt"), m_bundle.getString("ServerFlowInfo.UndeterminedReason.ScheduledByAnotherUser.txt")); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (SchedulerException ex) {
			m_lastExecuteStr = ex.getLocalizedMessage();
		} catch (InvalidParameterException ex) {
			String message = ex.getLocalizedMessage();
			// Messages that already carry the bundle's error prefix are shown as they are; any
			// other message, such as the missing-scheduler or no-history texts thrown below, is
			// wrapped in the Undetermined format.
			if (message.startsWith(m_bundle.getString("ServerFlowInfo.ERROR.PrefixTag.txt"))) { //$NON-NLS-1$
				m_lastExecuteStr = message;
			} else {
				m_lastExecuteStr = MetaUtilities.messageString(m_bundle.getString("ServerFlowInfo.Undetermined.fmt"), message); //$NON-NLS-1$
			}
		} catch (RuntimeException ex) {
			// Not cached, unlike the branches above, so a later call retries.
			return ""; //$NON-NLS-1$
		} catch (java.rmi.RemoteException ex) {
			return ""; //$NON-NLS-1$
		}
		// This is the last execution date time of the scheduled instance
		return m_lastExecuteStr;
	}

	public Date getLastExecutedDateTime() throws NotOwnerException, SchedulerException, InvalidParameterException, java.rmi.RemoteException {
		// Same fixed connection arguments as the String overload above.
		return getLastExecutedDateTime("client", "", "", "", 9999, 25); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * Only a successful lookup is cached. Null is returned without caching when the flow is not
	 * submitted, when connecting fails, or when an unexpected exception has been logged, so each
	 * of those calls repeats the work.
	 */
	public Date getLastExecutedDateTime(String timezone, String stdout, String stderr, String flowDefDir, int maxHistory, int maxHistoryPerFlow) throws NotOwnerException, SchedulerException, InvalidParameterException, java.rmi.RemoteException {

		if (m_lastExecuteObj != null) {
			return m_lastExecuteObj;
		}

		boolean scheduled = m_info.isFlowSubmitted();

		// Only a submitted flow has execution information; otherwise null is returned.
		if (scheduled) {
			// Determine last execution date time (requires access to the scheduling server)
			Scheduler sch = m_serverUtil.getSchedulingServer(m_info.getScheduler());
			if (sch == null) { // sanity
				throw new InvalidParameterException(m_bundle.getString("ServerFlowInfo.MissingSchedulerInfo.txt")); //$NON-NLS-1$
			}

			if (!sch.isHistorySupported()) {
				throw new InvalidParameterException(m_bundle.getString("ServerFlowInfo.LastExecutedDateTime.ScheduleNotSupportHistory.txt")); //$NON-NLS-1$
			}

			try {
				// Serializes connecting and resolving the schedule ID, so two callers on this flow
				// don't both look up and store the instance ID at the same time.
				synchronized (this) {
					// The current user must be connected to the scheduling server to get the
					// last executed time for the scheduled instance
					if (m_serverUtil.connectToSchedulingServer(this, timezone, stdout, stderr, flowDefDir, maxHistory, maxHistoryPerFlow)) {
						// Trace: a stored ID of -2 triggers getFlowInstance; if that returns 42,
						// then 42 is saved with setScheduleID and its finish time fetched; if it
						// returns -1, NotOwnerException is thrown; if it is still -2, a
						// SchedulerException with the unknown reason is thrown.
						long flowid = m_info.getScheduleID();
						//check to see if the flow ID is unknown
						if (flowid == -2) { 
							flowid = sch.getFlowInstance(m_info);
						}
						// The scheduled flow is running under another user's
						// execution and we have not been explicitly granted
						// permissions
						if (flowid == -1) { // Security violation, throw this up
							NotOwnerException ex = new NotOwnerException();
							throw ex;
						}

						if( flowid == -2 ) {
							// The instance of the flow ID is still unknown for the scheduling
							// server, so throw an exception which the caller can then deal with
							throw new SchedulerException(MetaUtilities.messageString(m_bundle.getString("ServerFlowInfo.Undetermined.fmt"), m_bundle.getString("ServerFlowInfo.UndeterminedReason.unknown.txt"))); //$NON-NLS-1$ //$NON-NLS-2$
						}

						// Remember the instance ID for later calls
						m_info.setScheduleID(flowid);

						// Because the resolved ID was saved above, later calls with an empty cache
						// skip getFlowInstance.
						m_lastExecuteObj = sch.getFinishTime(flowid);

						return m_lastExecuteObj;
					}
				}
			} catch (NotOwnerException ex) {
				throw ex;
			} catch (SchedulerException ex) {
				throw ex;
			} catch (Exception ex) {
				Logger LOGGER = Logger.getLogger(ServerFlowInfo.class);
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug(ex.getStackTrace());
				}
			} finally {
				// Runs on return and on throw; only OS schedulers have their connection closed
				// after each lookup, others stay connected.
				if (sch instanceof OSScheduler) {
					sch.closeConnection();
				}
			}
		}

		// Not scheduled, or the execution time could not be determined
		return null;
	}
	
	/**
	 * The first call's localformat decides the text: later calls get the cached string whatever
	 * flag they pass, until refresh.
	 */
	public String getDateCreated(boolean localformat) {
		if (m_createdTimeStr == null) {
			m_createdTimeStr = m_serverUtil.getDateCreatedStr(this, localformat);
		}

		return m_createdTimeStr;
	}
	
	/**
	 * A null from the utilities is not cached, so the lookup repeats until it yields a Date.
	 */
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

	/**
	 * Lookup failures from getSchedulingServer propagate as they are; an InvalidParameterException
	 * from the scheduler is rethrown as a SchedulerException with the original as its cause.
	 */
	public boolean isHistorySupported() throws SchedulerException {
		Scheduler scheduler = m_serverUtil.getSchedulingServer(m_info.getScheduler());
		try {
			if (scheduler == null) {
				// we do not have a scheduling server, therefore we can't support history
				return false;
			} else {
				return scheduler.isHistorySupported();
			}
		} catch (java.security.InvalidParameterException e) {
			SchedulerException se = new SchedulerException(e.toString());
			se.initCause(e);
			throw se;
		}
	}

	public boolean isDependenciesEnabled() throws RemoteException, SchedulerException {
		Scheduler scheduler = m_serverUtil.getSchedulingServer(m_info.getScheduler());

		if (scheduler != null) {
			return scheduler.isDependenciesEnabled();
		}

		return false;
	}
	
	public boolean hasScheduler() {
		return m_info.getScheduler() != null;
	}
	
	/**
	 * With scheduler info set, its name is returned without contacting anything. Otherwise the
	 * server the utilities resolve for null info supplies the name, and the bundle's unknown text
	 * is used if none resolves or the lookup fails.
	 */
	public String getServerName() {
		if( m_info.getScheduler() != null ) {
			return m_info.getScheduler().getName();
		}
		
		try {
			Scheduler scheduler = m_serverUtil.getSchedulingServer(m_info.getScheduler());

			if (scheduler != null) {
				return scheduler.getName();
			}
		} catch(SchedulerException e) {
			if (MetaUtilities.isDebug()) {
				e.printStackTrace();
			}
		}

		return m_bundle.getString("ServerFlowInfo.SchedulerUnknown.txt"); //$NON-NLS-1$
	}

	/**
	 * Stores the server component of the resolved scheduler rather than the argument; when nothing
	 * resolves, null is stored, clearing the flow's scheduler. Returns false only when the lookup
	 * throws, and then m_info and the dirty flag are unchanged.
	 */
	public boolean setScheduler(SchedulerServerInfo scheduler) {
		try {
			Scheduler s = m_serverUtil.getSchedulingServer(scheduler);
			SchedulerServerInfo sinfo = null;
			if( s != null ) {
				sinfo = s.getServerComponent();
			}
			
			m_info.setScheduler(sinfo);
			
			m_dirty = true;
			
			return true;
			
		} catch(SchedulerException ex) {
			return false;
		}
	}

	public String getApplicationName() {
		return "NOT IMPLEMENTED YET"; //$NON-NLS-1$
	}
	
	/**
	 * An unsubmitted flow gives "", and a submitted flow with no recorded user gives the bundle's
	 * unknown-user text.
	 */
	public String getUsername() {
		String username = null;
		
		if( isFlowSubmitted() ) {
			username = m_info.getScheduledUser();
			if (username == null) {
				username = m_bundle.getString("ServerFlowInfo.UsernameUnknown.txt"); //$NON-NLS-1$
			}
		} else {
			username = ""; //$NON-NLS-1$
		}
		
		return username;
	}
	
	public boolean isFlowSubmitted()
    {
        return m_info.isFlowSubmitted();
    }
	
	/**
	 * Requires a scheduling server to resolve for the flow's scheduler info, because the result is
	 * used without a null check.
	 */
	public boolean verifyFlowSubmitted() throws SchedulerException {
		Scheduler sch = m_serverUtil.getSchedulingServer(m_info.getScheduler());
		
		return sch.verifyFlowScheduled(m_info);
	}
	/**
	 * A return code of 0 from the utilities means success; removeFromScheduler2 passes the raw
	 * code through.
	 */
	public boolean removeFromScheduler() throws SchedulerException
	{
		int rc =  m_serverUtil.removeScheduledFlow(this);
		return rc==0;
	}
	public int removeFromScheduler2() throws SchedulerException
	{
		return  m_serverUtil.removeScheduledFlow(this);
	}
	
	/**
	 * Any job type other than JobInfo or FlowInfo reports no complex dependencies.
	 */
	public boolean hasComplexDependencies(ServerJobInfo job) {
		DisplayInfo jobinfo = job.getJobInfo();
		if(jobinfo instanceof JobInfo) {
			return m_info.hasComplexDependencies((JobInfo) jobinfo);
		}
		else if(jobinfo instanceof FlowInfo)
			return  true; //a subflow always has complex dependencies
		else{
			return false;
		}
	}
	
	public FlowInfo getInfo() {
		return m_info;
	}
	
	/**
	 * Level -1 means "no notification": it disables notification and clears the address. Any other
	 * level enables it with the given address. Always marks the flow dirty and returns true.
	 */
	public boolean setEmailNotification(FlowInfo info) {
		if( info.emailNotificationLevel() != -1 ) {
			m_info.setEmailNotification(true, info.emailNotificationLevel(), info.emailAddress());
		} else {
			m_info.setEmailNotification(false, -1, null);
		}
		
		m_dirty = true;
		
		return true;
	}
	
	/**
	 * Completion level 0 disables completion and clears the selected jobs. If reading the end or
	 * exit-code behaviour binding from the argument throws NullPointerException, 0 is stored for
	 * that binding instead. Always marks the flow dirty and returns true.
	 */
	public boolean setCompletionLevel(FlowInfo info) {
		if( info.completionLevel() != 0 ) {
			m_info.setCompletion(true, info.completionLevel(), info.completionSelectedJobs());
		} else {
			m_info.setCompletion(false, 0, null);
		}
		try {
		m_info.setEndBehaviorDataBinding(info.getEndBehaviorDataBinding()) ;
		} catch(NullPointerException npe) {
			m_info.setEndBehaviorDataBinding(0); 
		}
		try {
			m_info.setExitcodeBehaviorDataBinding(info.getExitcodeBehaviorDataBinding()) ;
		} catch(NullPointerException npe) {
			m_info.setExitcodeBehaviorDataBinding(0); 
		}
		
		
		m_dirty = true;
		
		return true;
	}

	public boolean setExclusive(boolean value) {
		m_info.setExclusive(value);
		
		m_dirty = true;
		
		return true;
	}
	
	public boolean setSaveLayout(boolean value) {
		m_info.setSaveLayout(value);
		
		m_dirty = true;
		
		return true;
	}
	
	public boolean setJobDefaultEmailNotification(FlowInfo info) {
		if( info.jobDefaultEmailNotificationLevel() != -1 ) {
			m_info.setJobDefaultEmailNotification(true, info.jobDefaultEmailNotificationLevel(), info.jobDefaultEmailAddress());
		} else {
			m_info.setJobDefaultEmailNotification(false, -1, null);
		}
		
		m_dirty = true;
		
		return true;
	}

	public boolean setJobDefaultPriority(int priority) {
		m_info.setJobDefaultPriority(priority);
		
		m_dirty = true;
		
		return true;
	}
	
	public boolean setJobDefaultEnvironmentVariables(String vars) {
		m_info.setJobDefaultEnvironmentVariables(vars);
		
		m_dirty = true;
		
		return true;
	}
	public boolean setJobDefaultExceptionHandlers(String xml) {
		m_info.setJobDefaultExceptionHandlers(xml);
		m_dirty = true;
		
		return true;
	}
	
	/**
	 * Does not raise m_dirty, so the change is saved by commitChangesToOMR only if the FlowInfo
	 * reports itself dirty.
	 */
	public boolean resetPFD() {
		return m_info.setPFD(null);
	}
	/**
	 * Finds the flow's own entry whose id matches exactly (case-sensitive) and copies the editable
	 * fields onto it in place, stopping at the first match. Returns false when no entry matches.
	 * It does not raise m_dirty, and the matching entry must be a JobInfo for the cast.
	 */
	public boolean resetJobInfo(JobInfo job) {
		
		for (Iterator<DisplayInfo> i = m_info.getJobs().iterator(); i.hasNext();) {
			DisplayInfo d = i.next();
			String jId = d.getId();
			String id = job.getId();
			if (jId.compareTo(id) == 0) {
				JobInfo j = (JobInfo) d;
				j.setBatchServer(job.getBatchServer());
				j.setJob(job.getJob());
				j.setOriginalSourceFileDataBinding(job.getOriginalSourceFileDataBinding());
				j.setSourceDir(job.getSourceDir());
				j.setSourceFile(job.getSourceFile());
				j.setCommandLine(job.getCommandLine(), job.getRawCommandLine(), job.isCommandLineDerived());
				j.setDescription(job.getDescription());
				j.setDisplayOnly(job.isDisplayOnly());
				j.setJobArgs(job.getJobArgs());
				j.setEncodedArgs(job.getEncodedArgs());
				j.setJCL(job.getJCL());
				j.setResponsiblePartyDataBinding(job.getResponsiblePartyDataBinding());
				j.setLocation(job.getLocation());
				j.setSchedulerProperties(job.getSchedulerProperties());
				j.setSchedulerResources(job.getSchedulerResources());
				//User name, password and scheduled user are not changed here
				j.setUserId(job.getUserId());
				return true; // it was found
			}
		}
		return false;
	}
	

	/**
	 * Treats the given FlowInfo as already-saved state: after a case-insensitive id match it
	 * replaces m_info, recomputes the count and clears both dirty flags; m_object and the cached
	 * dates are kept.
	 */
	public boolean reset(FlowInfo info) throws RemoteException {
		// Assumption that id will always be unique.
		if (info.getId().compareToIgnoreCase(getId()) == 0) {

			setName(info.getName());
			setDescription(info.getDescription());
			m_info = info; // update our local information from the overall thing itself
			m_numJobs = info.isDisplayOnly()? -1 : info.getJobs().size();
			
			// no updates are pending after a reset
			m_dirty = false;
			
			// also clear out any dirty state associated with the flow
			m_info.resetDirty(m_info.getId());
			
			return true;
		}
		// not the same flow so return false
		return false;
	}
	
	/**
	 * Treats the given FlowInfo as a pending edit and writes it through at once. Without generated
	 * information, everything is regenerated from the new info and committed. Otherwise the
	 * utilities reset the existing generated object from it. On failure m_object is discarded so
	 * the next access regenerates. On an id mismatch the current info's dirty state is cleared and
	 * false is returned.
	 */
	public boolean resetInfo(FlowInfo info) throws SchedulerException {
		// Assumption that id will always be unique.
		if (info.getId().compareToIgnoreCase(getId()) == 0) {

			setName(info.getName());
			setDescription(info.getDescription());
			m_info = info; // update our local information from the overall thing itself
			m_numJobs = info.isDisplayOnly()? -1 : info.getJobs().size();
			
			// we must manually activate the dirty flag so that the change is persisted
			m_dirty = true;
			
			try {
				if( m_object == null ) { // if we didn't have any object, then we must force everything to be resolved
					// force generation of everything
					generateAllInformation(true);
					
					return commitChangesToOMR();
				} else {
					// reset the local object to be identical to the information that just came in
					if( MetaUtilities.isDebug() ) {
						System.out.println("Resetting flow from information."); //$NON-NLS-1$
					}
					return m_serverUtil.resetFromInfo(this);
				}
			} catch(SchedulerException se) {
				// reset the m_object now so that we don't have invalid information here!!!
				m_object = null;
				throw se;
			} catch(RemoteException re) {
				// reset the m_object now so that we don't have invalid information here!!!
				m_object = null;
				
				SchedulerException se = new SchedulerException(re.getLocalizedMessage());
				se.initCause(re);
				throw se;
			}
		}

		m_info.resetDirty(m_info.getId());
		// not the same flow so return false
		m_dirty = false;
		
		return false;
	}
	
	/**
	 * Regenerates unless the flow is clean, regeneration isn't forced and information already
	 * exists. Returns whether a generated object is now held; a null result from the utilities
	 * discards the previous one.
	 */
	public Boolean generateAllInformation(boolean always) throws java.rmi.RemoteException, SchedulerException
	{

		if (!m_dirty && !always && m_object != null) {
			return true;
		}
		
		m_object = m_serverUtil.generateAllInformation(this);
		
		return m_object != null;
	}
	
	
	public List<ServerFlowInfo> getListOfFlows() throws SchedulerException {
		// Reuse of utility methods
		return m_serverUtil.getListOfFlows(this);
	}
	
	/**
	 * Every element returned by getSchedulingServers must be a SchedulerServerInfo, or the cast
	 * throws.
	 */
	public List<SchedulerServerInfo> getListOfSchedulers() throws RemoteException {
		List<SchedulerServerInfo> list = new ArrayList<SchedulerServerInfo>();
		
		for(Iterator<?> i=m_serverUtil.getSchedulingServers(100).iterator(); i.hasNext();) {
			SchedulerServerInfo sinfo = (SchedulerServerInfo) i.next();
			
			list.add(sinfo);
		}
		
		return list;
	}
	
	/**
	 * Wraps each child as a ServerFlowInfo (FlowInfo entries and JobInfo entries marked as
	 * subflows) or a ServerJobInfo (other JobInfo entries). Wrappers with errors are passed to
	 * checkAssociatedInfoForErrors. setJobs then replaces the flow's job list with only the
	 * collected entries, dropping any other type, and marks the flow dirty. The result is sorted
	 * by CompareDisplayInfoObjects, keeping one of any wrappers it ranks equal.
	 */
	@SuppressWarnings("unchecked")
	public SortedSet<ServerInfoInterface> getListOfJobs(int filter) throws RemoteException, SchedulerException {
		
		List<ServerInfoInterface> returnList = new ArrayList<ServerInfoInterface>();

		// Generates information if it is missing, or regenerates it if the flow is dirty, before
		// the job list is read.
		generateAllInformation(false);
		
		Vector<DisplayInfo> infoList = new Vector<DisplayInfo>();

		for(Iterator<?> i=m_info.getJobs().iterator(); i.hasNext();) {
			DisplayInfo obj = (DisplayInfo) i.next();
			if( obj instanceof FlowInfo ) {
				FlowInfo subflow = (FlowInfo) obj;
				infoList.add(subflow); // add ourselves now to make sure that we don't lose this information
				
				ServerFlowInfo flow = new ServerFlowInfo(subflow, m_serverUtil, m_prompt);

				if(flow.hasErrors()) {
					m_serverUtil.checkAssociatedInfoForErrors(this, flow);
				}
				
				returnList.add(flow);
			} 
			else if( obj instanceof JobInfo ) {
				JobInfo job = (JobInfo) obj;
				// A subflow reference has no FlowInfo of its own, so a new FlowInfo holding only
				// its name, id and location is wrapped instead.
				if( job.isSubflow() ) {
					FlowInfo subflow = new FlowInfo();
					
					subflow.setName(job.getName());
					subflow.setId(job.getId());
					subflow.setLocation(job.getLocation());
					
					infoList.add(job); // add ourselves now to make sure that we don't lose this information
					
					ServerFlowInfo flow = new ServerFlowInfo(subflow, m_serverUtil, m_prompt);
					
					if(flow.hasErrors()) {
						m_serverUtil.checkAssociatedInfoForErrors(this, flow);
					}
					
					returnList.add(flow);
				}
				else {
					//Re-add the info object so that we don't lose it
					infoList.add(obj);
					ServerJobInfo jobinfo = new ServerJobInfo(obj, this, m_serverUtil);
					if(job.hasErrors()) {
						m_serverUtil.checkAssociatedInfoForErrors(this, jobinfo);
					}
					returnList.add(jobinfo);
				}
			} 
		}

		setJobs(infoList);
		
		TreeSet<ServerInfoInterface> jobList = new TreeSet(new CompareDisplayInfoObjects());
		jobList.addAll(returnList);
		return jobList;
	}
	
	/**
	 * Both overloads mark the flow dirty even when the FlowInfo reports the removal failed.
	 */
	public boolean removeJob(ServerJobInfo job) {
		m_dirty = true;
		
		return m_info.removeJob(job);
	}
	
	public boolean removeJob(ServerFlowInfo subflow) {
		m_dirty = true;
		
		return m_info.removeJob(subflow);
	}
	
	
	public boolean remove(ServerFlowInfo flow) throws SchedulerException {
		return m_serverUtil.removeFromFlow(this, flow);
	}
	
	public void removeThisSubFlowFromAllFlows() throws SchedulerException {
		m_serverUtil.removeFromAllFlows(this);
	}
	
	public List<String> getQueues(SchedulerServerInfo sinfo) throws SchedulerException {
		Scheduler scheduler = m_serverUtil.getSchedulingServer(sinfo);
		return scheduler.getQueues();
	}
	
	public String getDefaultQueue() {
		return m_info.getSchedulerQueue(); 
	}
	
	/**
	 * Marks the flow dirty before the set and whatever it returns.
	 */
	public boolean setDefaultQueue( String queueName ) {
		m_dirty = true;
		return m_info.setSchedulerQueue(queueName);
	}
	
	/**
	 * Checks the name against the flow's scheduler rules when a scheduler resolves; any lookup
	 * exception falls back to the generic deployed-job rules. An invalid name raises
	 * InvalidParameterException whose message includes the name and the invalid characters.
	 */
	public void checkJobname(String jobname) throws InvalidParameterException {
		Scheduler scheduler = null;
		try {
			scheduler = m_serverUtil.getSchedulingServer(m_info.getScheduler());
		} catch( Exception x ) {
			scheduler = null;
		}

		if (scheduler !=  null) {
			if (scheduler.isValidJobName(jobname) == false) {
				String errorMessage = MetaUtilities.messageString(m_bundle.getString("ServerFlowInfo.JobName.InvalidChars.Message.fmt"), jobname, //$NON-NLS-1$
						scheduler.getInvalidChars(false));
				throw new InvalidParameterException(errorMessage);
			}
		} else {
			if (DeployedJob.isValidName(jobname) == false) {
				String errorMessage = MetaUtilities.messageString(m_bundle.getString("ServerFlowInfo.JobName.InvalidChars.Message.fmt"), jobname, //$NON-NLS-1$
						DeployedJob.getInvalidChars());
				throw new InvalidParameterException(errorMessage);
			}
		}
	}
	
	public boolean updateTriggers() throws SchedulerException {
		// A null m_info gives an empty trigger type, which is not "RunNow" and so goes on to the
		// trigger update.
		String triggerType = m_info !=null ? m_info.getTriggerType():"";
		if(triggerType.compareTo("RunNow") != 0)
		{
			//update triggers only if the Flow is not a Run now flow 
			boolean changed = m_serverUtil.updateTriggers(this); 
			// if changed, then the flow must be stored again
			if( changed) {
				try {
					// Returns the store's result; a store failure gives false, and no change at
					// all gives true below.
					return m_serverUtil.commitFlowToStore(m_info);
				} catch( SchedulerException e ) {
					if( MetaUtilities.isDebug() ) {
						e.printStackTrace();
					}
					return false;
				}
			}
		}
		return true;		
	}
	
	/**
	 * Returns true only when a write happened and the store reported success; returns false when
	 * nothing changed or the write failed. m_dirty stays raised after a successful write, so a
	 * later call writes again.
	 */
	public boolean commitChangesToOMR() {
		try {
			// m_dirty is local dirty flag for the stuff we have managed to directly modify

			if( !m_dirty && m_info.isDirty() ) {
				// synchronize the local flag with the info's dirty state
				m_dirty = true;
			}
			
			if( m_dirty ) { // our info knows its dirty now
				if( MetaUtilities.isDebug() ) {
					System.out.println("Changes detected in flow, saving changes."); //$NON-NLS-1$
				}
				
				return m_serverUtil.commitFlowToStore(m_info);
			} else {
				if( MetaUtilities.isDebug() ) {
					System.out.println("No changes detected in flow."); //$NON-NLS-1$
				}
			}
		} catch( SchedulerException e ) {
			if( MetaUtilities.isDebug() ) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public void refreshIcon() {
		m_icon = null;
	}
	
	
	/**
	 * Clears every cached value and reloads m_info from the utilities only when generated
	 * information exists; then it re-syncs name, description and count and clears the info's dirty
	 * state, leaving m_dirty as it was.
	 */
	public void refresh() throws java.rmi.RemoteException, SchedulerException {
        m_icon = null;
        m_lastExecuteStr = null;
        m_lastExecuteObj = null;
        m_modifiedTimeStr = null;
        m_modifiedTimeObj = null;
        m_createdTimeStr = null;
        m_createdTimeObj = null;

		if( m_object != null ) {
			m_info = (FlowInfo) m_serverUtil.refresh(this);
		}
		
		setName(m_info.getName());
		setDescription(m_info.getDescription());
		m_numJobs = m_info.isDisplayOnly()? -1 : m_info.getJobs().size();
		// since a refresh just occurred, then we clear the dirty flag
		m_info.resetDirty(m_info.getId());
	}
	
	/**
	 * A null job list counts as having jobs; only an empty list returns false.
	 */
	public boolean areJobs() {
		List<?> list = m_info.getJobs();
		
		return list == null ? true : list.size() > 0;
	}
	
	public List<DisplayInfo> getJobs() {
		return m_info.getJobs();
	}
	/**
	 * Entries that are not DisplayInfo are skipped, so the list can be shorter than getJobs().
	 */
	public List<String> getJobNames() {
		List<String> flowjoblist = new ArrayList<String>();
		
		for (Iterator<?> it = getJobs().iterator(); it.hasNext();) {
	        Object obj = it.next();
	        if (obj instanceof DisplayInfo) {
	        	DisplayInfo di = (DisplayInfo) obj;
	        	flowjoblist.add(di.getName());
	        }
        }
		return flowjoblist;
	}
	/**
	 * A count of -1 stays unknown, while a known count is incremented so getJobCount need not
	 * recount. Always returns true.
	 */
	public boolean addJob(ServerJobInfo job) throws RemoteException {
		boolean rc = true;
		m_info.addJob( job.getJobInfo() );
		
		m_dirty = true;
		
		if( m_numJobs != -1 ) {
			++m_numJobs;
		}
		
		return rc;
	}
	
	public boolean setJobs(List<DisplayInfo> jobs) {
		// The count follows the given list exactly, e.g. a list of 3 sets m_numJobs to 3 whatever
		// it held before.
		m_numJobs = jobs.size();
		
		m_dirty = true;
		
		return m_info.setJobs(jobs);
	}
	
	public List<?> getJobsForFlow(FilterSelector filter) {
		// Get the list of jobs for this flow matching the filter
		return m_serverUtil.getJobsForFlow(filter, this);
	}
	
	/**
	 * Re-evaluates errors first, ignoring failures, then returns true at the first JobInfo or
	 * FlowInfo child that has errors; only the children are checked.
	 */
	public boolean hasErrors() {
		try {
			m_serverUtil.reevaluateErrors(this);
		} catch(SchedulerException e) {}
		
		List<?> list = m_info.getJobs();
		if( list != null ) {
			for(Iterator<?> i=m_info.getJobs().iterator(); i.hasNext();) {
				Object obj = i.next();
				if( obj instanceof JobInfo ) {
					JobInfo jinfo = (JobInfo) obj;
					
					if( jinfo.hasErrors() ) {
						return true;
					}
				} else if( obj instanceof FlowInfo ) {
					FlowInfo sfinfo = (FlowInfo) obj;
					
					if( sfinfo.hasErrors() ) {
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Failures print a trace and report no critical errors.
	 */
	public boolean hasCriticalErrors() {
		try {
			return m_serverUtil.hasCriticalErrors(this);
		} catch(SchedulerException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Failures print a trace and return "".
	 */
	public String errorConditions() {
		try {
			return m_serverUtil.errorConditions(this);
		} catch(SchedulerException e) {
			e.printStackTrace();
		}
		
		return ""; //$NON-NLS-1$
	}
	
	public void reevaluateErrors() throws SchedulerException {
		// Clears m_icon before re-evaluating errors, because error state feeds the icon choice.
		m_icon = null;
		m_serverUtil.reevaluateErrors(this);
	}

	@Override
	public List<?> getPropertyTabs() {
		return null;
	}
	
	/**
	 * Return the LSF Job as defined in an LSF Flow
	 * @throws SchedulerException 
	 */
	public JFJob getLSFJobFromPlatformPM(JobInfo job) throws SchedulerException {
		// Requires the flow's scheduler to be an LSF scheduler, since the lookup is cast. Copies
		// the platform job's name, execution type, user, attributes (as their string form) and
		// every handler, with its event attributes and alarm job, into model objects; each handler
		// must have an alarm job.
		JFJob pmJFJob = new JFJob();
		
		SchedulerServerInfo scheduler = m_info.getScheduler();
    	LSFScheduler sch = (LSFScheduler) m_serverUtil.getSchedulingServer(scheduler);
    	com.platform.LSFJobFlow.api.JFJob lsfJFJob = sch.getJFJob(job, m_info);
    	pmJFJob.setAttributes(lsfJFJob.getAttributes().toString());
    	pmJFJob.setExecutionType(lsfJFJob.getExecutionType());
    	
    	//Copy the exception handlers
    	JFHandler[] handlers = lsfJFJob.getHandlers();
    	int count = handlers.length;
    	List<com.ralnoro.scheduler.model.lsf.JFHandler> pmHandlers = new ArrayList<com.ralnoro.scheduler.model.lsf.JFHandler>(); 
    	for (int i = 0; i < count; i++) {
    		JFHandler handler = handlers[i];
    		com.ralnoro.scheduler.model.lsf.JFHandler pmJFHandler = new com.ralnoro.scheduler.model.lsf.JFHandler();
    		pmJFHandler.setAction(handler.getAction());
    		pmJFHandler.setDelay(handler.getDelay());
    		pmJFHandler.setNumberRerun(handler.getNumberRerun());
    		
    		JFEvent event = handler.getEvent();
    		com.ralnoro.scheduler.model.lsf.JFEvent pmevent = new com.ralnoro.scheduler.model.lsf.JFEvent();
    		pmevent.setAttributes(event.getAttributes().toString());
    		pmJFHandler.setEvent(pmevent);
    		
    		com.platform.LSFJobFlow.api.JFJob alarmjob = handler.getAlarmJob();
    		JFJob ajob = new JFJob();
    		ajob.setExecutionType(alarmjob.getExecutionType());
    		ajob.setName(alarmjob.getName());
    		ajob.setUserName(alarmjob.getUserName());
    		ajob.setUserPassword((alarmjob.getUserPassword()));
    		pmJFHandler.setAlarmJob(ajob);
    		pmHandlers.add(pmJFHandler);
    	}
    	pmJFJob.setName(lsfJFJob.getName());
    	pmJFJob.setAttributes(lsfJFJob.getAttributes().toString());
    	pmJFJob.setHandlers(pmHandlers);
    	pmJFJob.setUserName(lsfJFJob.getUserName());
    	pmJFJob.setUserPassword(lsfJFJob.getUserPassword());
		return pmJFJob;
	}
	
	/**
	 * Set the LSF Job defined in an LSF Flow
	 * @throws SchedulerException 
	 */
	public JobInfo setLSFJobFromPlatformPM(JobInfo job, JFJob pmJFJob) throws SchedulerException{
		// Applies the edited model job to the platform job fetched from the scheduler and rebuilds
		// its handlers. It then stores generateDefinition output as that job's scheduler
		// properties in this flow, marks the flow dirty and returns the flow's JobInfo for the id.
		SchedulerServerInfo scheduler = m_info.getScheduler();
    	LSFScheduler sch = (LSFScheduler) m_serverUtil.getSchedulingServer(scheduler);
    	com.platform.LSFJobFlow.api.JFJob lsfJFJob = sch.getJFJob(job, m_info);
    	lsfJFJob.setExecutionType(pmJFJob.getExecutionType());
    	lsfJFJob.setName(pmJFJob.getName());
    	// Attributes are "name=value" pairs joined by ';'. For "a=1;b=x=y" this gives a=1 and
    	// b="x=y", because only the first '=' splits. An empty attribute string, as a job has before
    	// any attribute is set, sets none. Every other entry must contain '=': one without it makes
    	// indexOf return -1 and substring throw.
    	String[] attributes = pmJFJob.getAttributes().split(";");
    	int num = pmJFJob.getAttributes().length() > 0 ? attributes.length : 0;
    	for (int i = 0; i < num; i++) {
    		String attr = attributes[i];
    		int pos = attr.indexOf("=");
    		String name = attr.substring(0, pos);
    		String value = attr.substring(pos+1);
    		lsfJFJob.setAttribute(name, value);
    	}
    	
    	lsfJFJob.setUserName(pmJFJob.getUserName());
    	lsfJFJob.setUserPassword(pmJFJob.getUserPassword());
    	// The edited handlers replace the job's own, which they were copied from.
    	for (JFHandler old : lsfJFJob.getHandlers()) {
    		lsfJFJob.removeHandler(old);
    	}
    	List<com.ralnoro.scheduler.model.lsf.JFHandler> pmHandlers = pmJFJob.getHandlers();
    	int count = pmHandlers.size();
    	for (int i = 0; i < count; i++) {
    		com.ralnoro.scheduler.model.lsf.JFHandler pmJFHandler = pmHandlers.get(i);
    		JFHandler handler =new JFHandler();
    		// A failing setAction is only printed; the handler is still added with its remaining
    		// settings.
    		try {
				handler.setAction(pmJFHandler.getAction());
			} catch (JFException e) {
				e.printStackTrace();
			}
    		handler.setDelay(pmJFHandler.getDelay());
    		handler.setNumberRerun(pmJFHandler.getNumberRerun());
    		 
    		com.ralnoro.scheduler.model.lsf.JFEvent pmevent = pmJFHandler.getEvent();
    		JFJobEvent event = new JFJobEvent();
    		//Copy the event attributes as well
    		String[] attrs = pmevent.getAttributes().split(";");
    		int n = attrs.length;
    		for (int j = 0; j < n; j++) {
    			String attr = attrs[j];
        		int pos = attr.indexOf("=");
        		String name = attr.substring(0, pos);
        		String value = attr.substring(pos+1);
        		event.setAttribute(name, value);
    		}
    		handler.setEvent(event);
    		
    		JFJob alarmjob = pmJFHandler.getAlarmJob();
    		com.platform.LSFJobFlow.api.JFJob ajob = new com.platform.LSFJobFlow.api.JFJob();
    		ajob.setExecutionType(alarmjob.getExecutionType());
    		ajob.setName(alarmjob.getName());
    		ajob.setUserName(alarmjob.getUserName());
    		ajob.setUserPassword((alarmjob.getUserPassword()));
    		try {
				handler.setAlarmJob(ajob);
			} catch (JFException e) {
				e.printStackTrace();
			}
			lsfJFJob.addHandler(handler);	
    	}
    	// The definition is written into the JobInfo the flow holds for this id, which must exist,
    	// not into the job argument.
    	JobInfo info = m_info.getJob(job.getId());
    	info.setSchedulerProperties(lsfJFJob.generateDefinition());
    	
    	m_dirty = true;
    	return info;
	}
    
    @Override
    public Root getMetadataObject(ServerUtilities serverUtil) {
    	// Any metadata, remote or runtime failure leaves the field null and returns null, so the
    	// next call retries. getDeployedFlow may first generate all information.
    	try { 
			if( (m_localJFJobObject == null) || (m_localJFJobObject.getObjectStore() == null) ) {
				Root jfjob = getDeployedFlow().getMetadataObject();
				m_localJFJobObject = MetaUtilities.createNewEditableObject(jfjob, jfjob.getObjectStore());
			}
    	} catch( MdException ex ) {
    		m_localJFJobObject = null;
    	} catch( RemoteException ex ) {
    		m_localJFJobObject = null;
    	} catch( RuntimeException ex ) {
    		m_localJFJobObject = null;
    	}
    	
    	return m_localJFJobObject;
	}
	
	public void addMetaDataListener(MdObjectListener mol) throws RemoteException {
		m_localJFJobObject.addMdObjectListener(mol);
	}
	/**
	 * @return copy of the flow handlers
	 * @throws SchedulerException 
	 */
	public List<com.ralnoro.scheduler.model.lsf.JFHandler> getFlowHandlersFromPlatformPM() throws SchedulerException {
		// Reads the flow's exception-handler XML from metadata by flow id and parses it with the
		// LSF scheduler; alarm jobs are not copied for flow handlers. Failures print a trace and
		// return the handlers converted so far, which is an empty list if parsing never ran.
		List<com.ralnoro.scheduler.model.lsf.JFHandler> pmHandlers = new ArrayList<com.ralnoro.scheduler.model.lsf.JFHandler>(); 
		try {
			//Get the flow's exception handlers XML
			com.ralnoro.metadata.remote.JFJob jfjob = MetaUtilities.getJFJob(this.m_info.getId());
			String xml = DeployedFlow.getExceptionHandlers(jfjob);
			
			SchedulerServerInfo scheduler = this.m_info.getScheduler();
			LSFScheduler sch = (LSFScheduler) m_serverUtil.getSchedulingServer(scheduler);
			JFHandler[] handlers = sch.getFlowHandlers(xml);
			int count = handlers != null ? handlers.length:0;
			
			for (int i = 0; i < count; i++) {
				JFHandler handler = handlers[i];
				com.ralnoro.scheduler.model.lsf.JFHandler pmJFHandler = new com.ralnoro.scheduler.model.lsf.JFHandler();
				pmJFHandler.setAction(handler.getAction());
				pmJFHandler.setDelay(handler.getDelay());
				pmJFHandler.setNumberRerun(handler.getNumberRerun());

				JFEvent event = handler.getEvent();
				com.ralnoro.scheduler.model.lsf.JFEvent pmevent = new com.ralnoro.scheduler.model.lsf.JFEvent();
				pmevent.setAttributes(event.getAttributes().toString());
				pmJFHandler.setEvent(pmevent);
				pmHandlers.add(pmJFHandler);
			}
		} catch (SchedulerException ex) {
			ex.printStackTrace();
		} catch (MdException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return pmHandlers;
	}
	
	/**
	 * Set the flow's exception handlers
	 * @return true if the flow handlers are set
	 * @throws SchedulerException 
	 */
	public boolean setFlowHandlersFromPlatformPM(List<com.ralnoro.scheduler.model.lsf.JFHandler> pmhandlers) throws SchedulerException {
		// Converts the model handlers into platform handlers with flow events, turns them into XML
		// and writes it into the flow's metadata object, updating all metadata. A null list writes
		// XML for zero handlers. Event strings need at least one name=value pair, as in
		// setLSFJobFromPlatformPM. m_dirty is raised once the XML is generated; any listed failure
		// prints a trace and returns false.
		try {
			SchedulerServerInfo scheduler = this.m_info.getScheduler();
			LSFScheduler sch = (LSFScheduler) m_serverUtil.getSchedulingServer(scheduler);
			int count = pmhandlers != null ? pmhandlers.size():0;
			JFHandler[] handlers = new JFHandler[count];
			for (int i = 0; i < count; i++) {
				com.ralnoro.scheduler.model.lsf.JFHandler pmJFHandler = pmhandlers.get(i);
				JFHandler handler =new JFHandler();
				handler.setAction(pmJFHandler.getAction());
				handler.setDelay(pmJFHandler.getDelay());
				handler.setNumberRerun(pmJFHandler.getNumberRerun());
				
				com.ralnoro.scheduler.model.lsf.JFEvent pmevent = pmJFHandler.getEvent();
				JFFlowEvent event = new JFFlowEvent();
				//Copy the event attributes as well
				String[] attrs = pmevent.getAttributes().split(";");
				int n = attrs.length;
				for (int j = 0; j < n; j++) {
					String attr = attrs[j];
					int pos = attr.indexOf("=");
					String name = attr.substring(0, pos);
					String value = attr.substring(pos+1);
					event.setAttribute(name, value);
				}
				handler.setEvent(event);
				handlers[i] = handler;
			}
			String xml = sch.genFlowHandlersXML(handlers);
			m_dirty = true;
			com.ralnoro.metadata.remote.JFJob jfjob = MetaUtilities.getJFJob(this.m_info.getId());
			DeployedFlow.setExceptionHandlers(jfjob, xml);
			jfjob.updateMetadataAll();
			return true;
	    } catch (SchedulerException ex) {
			ex.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (MdException e) {
			e.printStackTrace();
		} catch (JFException e) {
			e.printStackTrace();
		}
		return false;
	}

	public DeployedFlow getDeployedFlow() {
		// On first use, regenerates everything and adopts the generated flow's FlowInfo as m_info,
		// clearing m_dirty because it matches the stored flow. The generated object must be a
		// DeployedFlow. Any failure, including a null result, is printed and whatever m_object
		// holds is returned, possibly null.
		if (m_object == null) {
			try {
				generateAllInformation(true);
				DeployedFlow dflow =(DeployedFlow) m_object;
				m_info = dflow.getInfo();
				m_dirty  = false;
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return (DeployedFlow)m_object;
	}
	
}
