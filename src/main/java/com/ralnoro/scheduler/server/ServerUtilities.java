/*
 * Gives callers one entry point for scheduling work: most calls pass straight to a backing store
 * (a ServerUtilOMA built from a session and user context), and this class itself handles scheduler
 * connections, console actions, flow removal and next-run date calculation. Two static maps,
 * shared by every instance, cache connected Scheduler objects and IWorkspace objects by a
 * connection id. After a successful connect a GUID is written into the SchedulerServerInfo, and
 * later lookups use that id to find the live Scheduler in the cache. A backing store must exist
 * before the delegating calls are used: either the session/user constructor or
 * setDefaultSessionContext with a non-null session creates it, while the prompt-only constructor
 * does not. Console operations resolve a Scheduler by id through the backing store and cast it to
 * IConsole only when its server component reports console support.
 */
package com.ralnoro.scheduler.server;

import com.ralnoro.entities.GUID;
import com.ralnoro.filter.model.FilterRule;
import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.net.crypto.SealedString;
import com.ralnoro.scheduler.api.deployjob.DataStepProgramDeployer;
import com.ralnoro.scheduler.api.oma.CommandUtilities;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.api.servers.IConsole;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.api.servers.ip.DIPServiceProxy;
import com.ralnoro.scheduler.api.servers.ip.IPScheduler;
import com.ralnoro.scheduler.api.servers.lsf.LSFCalendar;
import com.ralnoro.scheduler.api.servers.lsf.LSFScheduler;
import com.ralnoro.scheduler.api.servers.os.OSScheduler;
import com.ralnoro.scheduler.api.servers.sasjfs.SASJFScheduler;
import com.ralnoro.scheduler.model.AbstractEventInfo;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DeployedJobCodeGenerationInterface;
import com.ralnoro.scheduler.model.DeployedJobInterface;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FileEventInfo;
import com.ralnoro.scheduler.model.FileInfo;
import com.ralnoro.scheduler.model.FlowHistory;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.GroupingEventInfo;
import com.ralnoro.scheduler.model.IRecurrenceInfo;
import com.ralnoro.scheduler.model.InvalidRecurrenceException;
import com.ralnoro.scheduler.model.JobDeployerInterface;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.JobRendererInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.RunHistory;
import com.ralnoro.scheduler.model.SASAppServer;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.ScheduledFlowInfo;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerResultSet;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.model.TimeEventInfo;
import com.ralnoro.scheduler.model.TriggerEventInfo;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.CallbackCancelledException;
import com.ralnoro.services.user.UserContextInterface;

import java.io.IOException;
import java.net.PasswordAuthentication;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class ServerUtilities {
  /**
   * Message bundle for this class; the login-prompt title and the texts of the SchedulerExceptions
   * thrown by the job-creation and id-lookup methods are read from keys in it.
   */
  private static ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(ServerUtilities.class);
  private static final Logger LOGGER = Logger.getLogger(ServerUtilities.class);
  /**
   * Prompt callback given to Scheduler.connectToSchedulingServer and to the redeployer built in
   * updateDeployedJob; it may be null, and setPromptCallbackInterface also forwards it to the
   * backing store.
   */
  private PromptCallbackInterface m_prompt;

  public static String SERVERCOMPONENTNAME = "ServerComponent";
  public static String NAMEATTRIBUTENAME = "Name";
  public static final String MYFOLDER_NAME = "My Folder";

  /**
   * Target of nearly every delegating method; it stays null after the prompt-only constructor or
   * after setDefaultSessionContext(null), and most methods dereference it without a null check.
   */
  private ServerUtilInterface m_backingStoreMethod;
  private SessionContextInterface m_defaultSessionContext;
  private UserContextInterface m_defaultUserContext;

  /**
   * Cached job and flow list, filled by getAllJobsAndFlows or getAllJobsAndFlowsByRoles and edited
   * in place by the rename, add and delete helpers, which all need it to have been filled first.
   */
  private List<JobInfo> m_allFlowsAndJobs;
  /**
   * True once a usable list has been cached; while false the next getAll call reads from the
   * backing store even when readFromServer is false.
   */
  private boolean m_listAvailable;

  /**
   * Static, so every ServerUtilities instance shares it; keys are GUID connection ids written into
   * SchedulerServerInfo objects after a successful connect, and each single get, put or remove is
   * synchronized by the wrapper.
   */
  private static Map<String, Scheduler> m_schedulerCache = Collections.synchronizedMap(new HashMap<String, Scheduler>());
  /**
   * Static workspace cache keyed by a BatchServerInfo connection id; entries come only from
   * putWorkspaceServerInCache and leave through disconnectFromWorkspaceServer.
   */
  private static Map<String, IWorkspace> m_workspaceCache = Collections.synchronizedMap(new HashMap<String, IWorkspace>());
  /**
   * Result codes returned by deleteScheduledFlow, removeScheduledFlow, deleteUnscheduledFlow and
   * deleteDeployedFlow.
   */
  public final static int OKAY = 0;
  public final static int NOT_REMOVED_FROM_SCHEDULER = 1;
  public final static int NOT_REMOVED_FROM_METADATA = 2;

  /**
   * Status codes returned by makeSchedulerConnection; SERVER_CONNECTED is compared directly
   * against the value Scheduler.makeConnection returns.
   */
  public final static int SERVER_NOT_CONNECTED = 0;
  public final static int SERVER_CONNECTED = 1;
  public final static int USER_ABORTED = 2;
  public final static int SYSTEM_ABORTED = 3;
  public final static int SYSTEM_UNSUPPORTED = 4;
  
  public static final String Tzclient = "client";
  public static final String Tzserver = "server";
  public static final String OMR_FOLDER_DEFAULT = "/Shared Data";
  public static final String INVALIDFILENAMECHARACTERS = MetaUtilities.INVALIDFILENAMECHARACTERS;
  
  /**
   * Leaves the backing store null, so only methods that avoid it (such as the static cache helpers
   * or setSchedulerDefaults) work until setDefaultSessionContext is called with a session.
   */
  public ServerUtilities(PromptCallbackInterface prompt) {
    m_prompt = prompt;
  }

  /**
   * setDefaultSessionContext first builds a ServerUtilOMA from the session's own user context,
   * then the next line replaces it with one built from the explicit user, so the backing store
   * ends up bound to the user argument; m_defaultUserContext is not set here.
   */
  public ServerUtilities(SessionContextInterface session, UserContextInterface user)
    throws com.ralnoro.scheduler.model.SchedulerException {
    this.setDefaultSessionContext(session);
    m_backingStoreMethod = new ServerUtilOMA(session, user);
  }
  
  public void secondaryInitialization(boolean reset, boolean debug, 
      String name, String repos) {
    m_backingStoreMethod.secondaryInitialization(reset, debug, name, repos);
  }

  public void setPromptCallbackInterface(
    com.ralnoro.scheduler.model.PromptCallbackInterface prompt) {
    // The field is stored before forwarding; the forward dereferences the backing store, so this
    // fails when no session has been set.
    m_prompt = prompt;
    m_backingStoreMethod.setPrompt(m_prompt);
  }

  public void clearServerCaches() {
    // The no-argument form only clears the backing store's caches and leaves the static scheduler
    // cache untouched.
    clearServerCaches(Boolean.valueOf(false));
  }
  
  /**
   * With allCaches true, every cached scheduler is disconnected (its connection closed and its id
   * cleared) before the static map is replaced; with false only the backing store's caches are
   * cleared.
   */
  public void clearServerCaches(Boolean allCaches) {
    if (m_backingStoreMethod != null) {
      m_backingStoreMethod.clearServerCaches();
    }
    
    if (allCaches) {
      // iterate over a copy, disconnecting removes entries from the cache
      List<String> keys = new ArrayList<String>(m_schedulerCache.keySet());
      for (String key : keys) {
        Scheduler sch = m_schedulerCache.get(key);
        if (sch != null) {
          // Disconnects through the scheduler's own server component, so the connection id that is
          // cleared is the one held by that component.
          disconnectFromSchedulingServer(sch.getServerComponent());
        }
      }
      // Replaces the static map for all instances, so any entry added by another thread during the
      // loop is dropped too.
      m_schedulerCache = Collections.synchronizedMap(new HashMap<String, Scheduler>());
    }
  }
  
  public void dispose() {
    if (m_backingStoreMethod != null)
      m_backingStoreMethod.dispose();
  }
  
  public List<SchedulerServerInfo> getSchedulingServers(int type) {
    return m_backingStoreMethod.getSchedulingServers(type);
  }

  /**
   * Delegates with scoping false, a status-check timeout of 0 and a status-check cycle of 10.
   */
  public boolean checkSchedulerConnection(ServerFlowInfo info, String timezone,
      String stdout, String stderr, String flowDefDir,
      int maxHistory, int maxHistoryPerFlow) throws SchedulerException {
    return checkSchedulerConnection(info, timezone,
        stdout, stderr, false, flowDefDir,
    		0, 10, maxHistory, maxHistoryPerFlow);
  }

  /**
   * Same defaults as the overload above (timeout 0, cycle 10) but keeps the caller's scoping flag.
   */
  public boolean checkSchedulerConnection(ServerFlowInfo info, String timezone,
      String stdout, String stderr, boolean scoping, String flowDefDir,
      int maxHistory, int maxHistoryPerFlow) throws SchedulerException {
    return checkSchedulerConnection(info, timezone,
        stdout, stderr, scoping, flowDefDir,
    		0, 10, maxHistory, maxHistoryPerFlow);
  }
  
  /**
   * Returns false when the flow has no scheduler info; when the resolved scheduler needs a
   * connection for neither advanced properties nor time events it returns true without connecting;
   * otherwise the result is that of connectToSchedulingServer.
   */
  public boolean checkSchedulerConnection(ServerFlowInfo info, 
      String timezone, String stdout, String stderr,
      boolean scoping, String flowDefDir,
      int statusCheckTimeout, int statusCheckCycle,
      int maxHistory, int maxHistoryPerFlow) throws SchedulerException {
    boolean rc = false;
    SchedulerServerInfo sinfo = info.getInfo().getScheduler();
    if (sinfo == null)
      return rc;
    
    Scheduler scheduler = getSchedulingServer(sinfo);
    if (scheduler.isConnectionNeededForAdvanceProperties() || scheduler.isConnectionNeededForTimeEvents())
      rc = connectToSchedulingServer(info, timezone,
          stdout, stderr, scoping, flowDefDir,
          statusCheckTimeout, statusCheckCycle,
    		  maxHistory, maxHistoryPerFlow);
    else
      rc = true;
    
    return rc;
  }
  
  /**
   * Deprecated plain-password overloads wrap a non-null password in a SealedString (null stays
   * null) and then use the SealedString path with timeout 0 and cycle 10 where those are not
   * supplied.
   */
  @Deprecated
  public int makeSchedulerConnection(SchedulerServerInfo sinfo, String user,
      String password, String timeZone, String stdout, String stderr,
      String flowDefDir, int maxHistory, int maxHistoryPerFlow)
      throws SchedulerException {
    return makeSchedulerConnection(sinfo, user,
    		(password != null ? new SealedString(password) : null), 
    		timeZone, stdout, stderr,  false, 
    		flowDefDir,
        0, 10, 
        maxHistory, maxHistoryPerFlow);
  }
  
  /**
   * SealedString variant that supplies scoping false, timeout 0 and cycle 10.
   */
  public int makeSchedulerConnection(SchedulerServerInfo sinfo, String user,
      SealedString password, String timeZone, String stdout, String stderr,
      String flowDefDir, int maxHistory, int maxHistoryPerFlow)
      throws SchedulerException {
    return makeSchedulerConnection(sinfo, user, password, timeZone,
        stdout, stderr, false, flowDefDir, 
        0, 10,
        maxHistory, maxHistoryPerFlow);
  }
  
  @Deprecated
  public int makeSchedulerConnection(SchedulerServerInfo sinfo, String user,
      String password, String timeZone, String stdout, String stderr,
      boolean scoping, String flowDefDir, int maxHistory, int maxHistoryPerFlow)
        throws SchedulerException {
    return  makeSchedulerConnection(sinfo, user,
    		(password != null ? new SealedString(password) : null), 
    		timeZone, stdout, stderr,  scoping, 
    		flowDefDir,
        0, 10, 
        maxHistory, maxHistoryPerFlow);
  }
  
  /**
   * SealedString variant that keeps the caller's scoping flag and supplies timeout 0 and cycle 10.
   */
  public int makeSchedulerConnection(SchedulerServerInfo sinfo, String user,
      SealedString password, String timeZone, String stdout, String stderr,
      boolean scoping, String flowDefDir, 
      int maxHistory, int maxHistoryPerFlow)
        throws SchedulerException {
    return  makeSchedulerConnection(sinfo, user, password, timeZone, stdout, stderr,  scoping, 
    		flowDefDir,
        0, 10, 
        maxHistory, maxHistoryPerFlow);
  }

  @Deprecated
  public int makeSchedulerConnection(SchedulerServerInfo sinfo, String user,
      String password, String timeZone, String stdout, String stderr,
      boolean scoping, String flowDefDir,
      int statusCheckTimeout, int statusCheckCycle,
      int maxHistory, int maxHistoryPerFlow) throws SchedulerException {
    return makeSchedulerConnection(sinfo, user,
    		(password != null ? new SealedString(password) : null), 
        timeZone, stdout, stderr, scoping, flowDefDir,
    		statusCheckTimeout, statusCheckCycle, 
    		maxHistory, maxHistoryPerFlow);
  }

  /**
   * Connects with explicit credentials, applies the scheduler defaults on success and registers
   * the scheduler in the static cache; any SchedulerException, including one from resolving the
   * scheduler, yields SERVER_NOT_CONNECTED instead of propagating.
   */
  public int makeSchedulerConnection(SchedulerServerInfo sinfo, String user,
      SealedString password, String timeZone, String stdout, String stderr,
      boolean scoping, String flowDefDir,
      int statusCheckTimeout, int statusCheckCycle,
      int maxHistory, int maxHistoryPerFlow) throws SchedulerException {
    String connectionId;
    int rc = SERVER_NOT_CONNECTED;
    try {
      Scheduler scheduler = getSchedulingServer(sinfo);

      // A null or empty user makes the method take both user and password from the stored login
      // identity for this scheduler, ignoring any password passed in.
      if (user == null || user.length() == 0) {
        PasswordAuthentication pw = MetaUtilities.getLoginIdentity(sinfo);
        if (pw == null) {
          // Without a stored identity no connection is attempted and SYSTEM_UNSUPPORTED is
          // returned.
          return SYSTEM_UNSUPPORTED;
        }
        user = pw.getUserName();
        // The identity's char[] password is turned into a String and then sealed; a null char[]
        // gives a null password.
        password = (pw.getPassword() != null ? new SealedString(
			String.copyValueOf(pw.getPassword())) : null);
      }

	    rc = scheduler.makeConnection(user, password);
	    // Defaults and cache registration happen only for SERVER_CONNECTED; any other code from
	    // makeConnection is returned as is.
	    if (rc == SERVER_CONNECTED) {
	      setSchedulerDefaults(scheduler, timeZone, stdout, stderr, scoping,
	    		  flowDefDir,
	          statusCheckTimeout, statusCheckCycle,
	          maxHistory, maxHistoryPerFlow);
	      
        // A new id is issued only when sinfo has none or its id is not in the cache, so
        // reconnecting with a live cached id keeps the existing entry rather than adding a second
        // one.
        if ((sinfo != null) && 
            ((sinfo.getConnectionId() == null) || (m_schedulerCache.get(sinfo.getConnectionId()) == null))) {
	        connectionId = GUID.newGUID();
	      
	        sinfo.setConnectionId(connectionId);
	        // The same id is written to both sinfo and the scheduler's own component so later
	        // cache lookups work from either object.
	        scheduler.getServerComponent().setConnectionId(connectionId);
	      
	        m_schedulerCache.put(connectionId, scheduler);
	      }
	    }
    } catch (SchedulerException e) {
      rc = SERVER_NOT_CONNECTED;
      e.printStackTrace();
    }

    return rc;
  }
  
  /**
   * Points the current thread's context class loader at the loader of this class, and leaves it
   * set after the call returns.
   */
  private static void setClassLoader()
  {
    ClassLoader classloader = ServerUtilities.class.getClassLoader();
    Thread currThread = Thread.currentThread();
    currThread.setContextClassLoader( classloader );
  }
  
  /**
   * Delegates; needs a backing store.
   */
  public boolean isAllowPasswordCache() {
    return m_backingStoreMethod.isAllowPasswordCache();
  }

  /**
   * Resolves the scheduler through getSchedulingServer, so a cached connected instance is
   * preferred over a new one from the backing store.
   */
  public boolean isConnectionNeededForAdvanceProperties(SchedulerServerInfo sinfo)
      throws SchedulerException {
    Scheduler scheduler = getSchedulingServer(sinfo);

    return scheduler.isConnectionNeededForAdvanceProperties();
  }

  public boolean isConnectionNeededForTimeEvents(SchedulerServerInfo sinfo) 
    throws SchedulerException {
    Scheduler scheduler = getSchedulingServer(sinfo);
    
    return scheduler.isConnectionNeededForTimeEvents();
  }
  
  /**
   * Returns the stored login identity the backing store keeps for this scheduler.
   */
  public PasswordAuthentication getSchedulerLoginIdentity(SchedulerServerInfo server)
      throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.getSchedulerLoginIdentity(server);
  }

  /**
   * Delegates with scoping false, timeout 0 and cycle 10.
   */
  public boolean connectToSchedulingServer(ServerFlowInfo info, String timezone,
      String stdout, String stderr, String flowDefDir,
      int maxHistory, int maxHistoryPerFlow) {
    return connectToSchedulingServer(info, timezone,
        stdout, stderr, false, flowDefDir,
        0, 10,
        maxHistory, maxHistoryPerFlow);
  }

  /**
   * Delegates with the caller's scoping flag, timeout 0 and cycle 10.
   */
  public boolean connectToSchedulingServer(ServerFlowInfo info, String timezone,
      String stdout, String stderr, boolean scoping, String flowDefDir,
      int maxHistory, int maxHistoryPerFlow) {
    return connectToSchedulingServer(info, timezone,
        stdout, stderr, scoping, flowDefDir,
        0, 10,
        maxHistory, maxHistoryPerFlow);
  }
  
  /**
   * Connects through the scheduler's own prompt-driven login; on success it swaps the flow's
   * scheduler info for the scheduler's component, tells the backing store, applies defaults and
   * registers a connection id; a SchedulerException gives false.
   */
  public boolean connectToSchedulingServer(ServerFlowInfo info, String timezone,
      String stdout, String stderr, boolean scoping, String flowDefDir,
      int statusCheckTimeout, int statusCheckCycle,
      int maxHistory, int maxHistoryPerFlow) {
    // Runs first so anything loaded on this thread during the connection uses this class's loader.
    setClassLoader();
    
    String connectionId = null;
    boolean rc = true;
    SchedulerServerInfo sinfo = info.getInfo().getScheduler();
    if (sinfo == null)
      return false;

    try {
      Scheduler scheduler = getSchedulingServer(sinfo);

      rc = scheduler.connectToSchedulingServer(m_prompt);
      if (rc) {
        FlowInfo finfo = info.getInfo();
        // sinfo is replaced by the scheduler's component so the connection id below is written to
        // the object the flow and the scheduler now both hold.
        sinfo = scheduler.getServerComponent();
        finfo.setScheduler(sinfo);
        // The backing store is told about the connected scheduler before defaults are applied.
        m_backingStoreMethod.setSchedulerAfterConnection(info, scheduler);
        setSchedulerDefaults(scheduler, timezone, stdout, stderr, scoping, flowDefDir,
            statusCheckTimeout, statusCheckCycle,
            maxHistory, maxHistoryPerFlow);
        
        // Same rule as in makeSchedulerConnection: reuse a live cached id, otherwise issue a new
        // GUID and register the scheduler under it.
        if ((sinfo.getConnectionId() == null) || (m_schedulerCache.get(sinfo.getConnectionId()) == null)) {
          connectionId = GUID.newGUID();
        
          sinfo.setConnectionId(connectionId);
          scheduler.getServerComponent().setConnectionId(connectionId);
          
          m_schedulerCache.put(connectionId, scheduler);
        }
      }
    } catch (SchedulerException ex) {
      rc = false;
    }
    return rc;
  }

  /**
   * Does nothing without a connection id; otherwise it closes the cached scheduler when one is
   * found, and the id is cleared and the key removed even when no scheduler was cached.
   */
  public void disconnectFromSchedulingServer(SchedulerServerInfo sinfo) {
    if ((sinfo != null) && (sinfo.getConnectionId() != null)) {
      String connectID = sinfo.getConnectionId();
      
      Scheduler scheduler = m_schedulerCache.get(connectID);
      if (scheduler != null)
        scheduler.closeConnection();
       
      sinfo.setConnectionId(null);
      m_schedulerCache.remove(connectID);
    }
  }

  /**
   * True when a Scheduler can be resolved from the cache or the backing store; errors while
   * resolving propagate as SchedulerException.
   */
  public boolean isValidScheduler(SchedulerServerInfo scheduler) 
    throws com.ralnoro.scheduler.model.SchedulerException {
    return (getSchedulingServer(scheduler) != null);
  }
  
  /**
   * Delegates with scoping false, timeout 0 and cycle 10.
   */
  public void resetSchedulerDefaults(ServerFlowInfo info, String timeZone,
      String stdout, String stderr, String flowDefDir,
      int maxHistory, int maxHistoryPerFlow) throws com.ralnoro.scheduler.model.SchedulerException {
    resetSchedulerDefaults(info, timeZone, stdout, stderr, false, flowDefDir,
        0, 10, maxHistory, maxHistoryPerFlow);
  }

  /**
   * Delegates with the caller's scoping flag, timeout 0 and cycle 10.
   */
  public void resetSchedulerDefaults(ServerFlowInfo info, String timeZone,
      String stdout, String stderr, boolean scoping, String flowDefDir,
      int maxHistory, int maxHistoryPerFlow) throws com.ralnoro.scheduler.model.SchedulerException {
    resetSchedulerDefaults(info, timeZone, stdout, stderr, scoping, flowDefDir, 
        0, 10,
        maxHistory, maxHistoryPerFlow);
  }
    
  public void resetSchedulerDefaults(ServerFlowInfo info, String timeZone,
      String stdout, String stderr, boolean scoping, String flowDefDir,
      int statusCheckTimeout, int statusCheckCycle,
      int maxHistory, int maxHistoryPerFlow) throws com.ralnoro.scheduler.model.SchedulerException {
    SchedulerServerInfo sinfo = info.getInfo().getScheduler();
    Scheduler scheduler = getSchedulingServer(sinfo);

    // Clears the defaults flag first; without this the areDefaultsSet guard in
    // setSchedulerDefaults would return early and the new values would never be applied.
    scheduler.setDefaultsSet(false);
    setSchedulerDefaults(scheduler, timeZone, stdout, stderr, scoping, flowDefDir,
        statusCheckTimeout, statusCheckCycle,
        maxHistory, maxHistoryPerFlow);
  }

  /**
   * Static overload with scoping false, timeout 0 and cycle 10.
   */
  public static void setSchedulerDefaults(Scheduler scheduler, String timeZone,
      String stdout, String stderr, String flowDefDir,
      int maxHistory, int maxHistoryPerFlow) {
    setSchedulerDefaults(scheduler, timeZone, stdout, stderr, false, flowDefDir, 
        0, 10,
        maxHistory, maxHistoryPerFlow);
  }

  /**
   * Static overload with the caller's scoping flag, timeout 0 and cycle 10.
   */
  public static void setSchedulerDefaults(Scheduler scheduler, String timeZone,
      String stdout, String stderr, boolean scoping, String flowDefDir,
      int maxHistory, int maxHistoryPerFlow) {
    setSchedulerDefaults(scheduler, timeZone, stdout, stderr, scoping, flowDefDir, 
        0, 10,
        maxHistory, maxHistoryPerFlow);
  }
  
  /**
   * Applies per-type defaults once per Scheduler object: a null scheduler or one whose defaults
   * flag is already set is left alone, and every other scheduler has the flag set at the end,
   * including types that receive no values.
   */
  public static void setSchedulerDefaults(Scheduler scheduler, String timeZone,
      String stdout, String stderr, boolean scoping, String flowDefDir,
      int statusCheckTimeout, int statusCheckCycle, 
      int maxHistory, int maxHistoryPerFlow) {
    if (scheduler == null )
      return;
    
    if (scheduler.areDefaultsSet())
      return;
    
    // For LSFScheduler the time-zone orientation, scoping and output directory are always written
    // (null included), while stdout and stderr are only written when non-null so earlier values
    // survive a null.
    if (scheduler instanceof LSFScheduler) {
      
      ((LSFScheduler) scheduler)
          .setTimeZoneOrientation(timeZone);
      if (stdout != null) {
        ((LSFScheduler) scheduler)
            .setStdout(stdout);
      }
      if (stderr != null) {
        ((LSFScheduler) scheduler)
            .setStderr(stderr);
      }
      ((LSFScheduler) scheduler).setScoping(scoping);
      ((LSFScheduler) scheduler).setOutputDirectory(flowDefDir);
    } else if (scheduler instanceof SASJFScheduler) {
      // no defaults are set for this scheduler type
    } else if (scheduler instanceof OSScheduler) {
      ((OSScheduler) scheduler).setMaximumsOnHistory(maxHistory,
          maxHistoryPerFlow);
    } else if (scheduler instanceof IPScheduler) {
    }
    
    scheduler.setDefaultsSet(true);
  }

  /**
   * Delegates to the backing store.
   */
  public List<SASAppServer> getAppServersWithDeployedDirectories() {
    return m_backingStoreMethod.getAppServersWithDeployedDirectories();
  }

  /**
   * Delegates to the backing store with both type codes unchanged.
   */
  public List<BatchServerInfo> getBatchServers(int type, int subtype) {
    return m_backingStoreMethod.getBatchServers(type, subtype);
  }

  public SASAppServer getSASAppServerFromBatchServer(BatchServerInfo bsinfo) {
    return m_backingStoreMethod.getSASAppServerFromBatchServer(bsinfo);
  }

  public boolean isValidBatchServer(BatchServerInfo batchserver) {
    return m_backingStoreMethod.isValidBatchServer(batchserver);
  }

  /**
   * A workspace is reused from the static cache only when bsi carries a connection id present
   * there; otherwise the backing store supplies one, and this method does not add it to the cache.
   */
  public IWorkspace getWorkspaceServer(BatchServerInfo bsi, UserContextInterface user)
      throws SchedulerException, InvalidParameterException,
        CallbackCancelledException {
    IWorkspace iworkspace = getWorkspaceServerFromCache(bsi);
    if (iworkspace == null) {
      iworkspace = m_backingStoreMethod.getWorkspaceServer(bsi, user);
    }

    return iworkspace;
  }

  public IWorkspace checkConnectionToWorkspaceServer(BatchServerInfo batchserver)
    throws InvalidParameterException, SchedulerException,
    CallbackCancelledException {
    // Passes a null prompt.
    return checkConnectionToWorkspaceServer(batchserver, null);
  }

  public IWorkspace checkConnectionToWorkspaceServer(BatchServerInfo batchserver,
      PromptCallbackInterface prompt) throws InvalidParameterException,
        SchedulerException, CallbackCancelledException {
    return m_backingStoreMethod.checkConnectionToWorkspaceServer(batchserver,
        prompt);
  }

  /**
   * Close failures of type GenericError are swallowed (stack trace printed only in debug mode),
   * and the cache entry is removed either way; unlike the scheduler disconnect, the connection id
   * on binfo is left in place.
   */
  public static void disconnectFromWorkspaceServer(BatchServerInfo binfo) {
    if ((binfo != null) && (binfo.getConnectionId() != null)) {
      IWorkspace workspace = m_workspaceCache.get(binfo.getConnectionId());
      if (workspace != null) {
        try {
          workspace.Close();
        } catch (GenericError e) {
          if (MetaUtilities.isDebug())
            e.printStackTrace();
        }
      }

      m_workspaceCache.remove(binfo.getConnectionId());
    }
  }

  /**
   * Returns null when bsi or its connection id is null, or when the id has no cached entry.
   */
  public static IWorkspace getWorkspaceServerFromCache(BatchServerInfo bsi) {
    IWorkspace iworkspace = null;

    if (bsi != null && bsi.getConnectionId() != null) {
      iworkspace = m_workspaceCache.get(bsi.getConnectionId());
    }

    return iworkspace;
  }

  /**
   * Stores the workspace under the given id, replacing any entry already there; the caller must
   * put the same id on the BatchServerInfo for later lookups to find it.
   */
  public static void putWorkspaceServerInCache(String connectionId,
      IWorkspace iworkspace) {
    m_workspaceCache.put(connectionId, iworkspace);
  }

  /**
   * Delegates to the backing store.
   */
  public boolean isFileSystemAccessible(SchedulerServerInfo sinfo) {
    return m_backingStoreMethod.isFileSystemAccessible(sinfo);
  }

  public IWorkspace checkConnectionToWorkspaceServer(SchedulerServerInfo schedserver) 
    throws InvalidParameterException, SchedulerException, CallbackCancelledException {
    // Passes a null prompt.
    return checkConnectionToWorkspaceServer(schedserver, null);
  }
  
  public IWorkspace checkConnectionToWorkspaceServer(SchedulerServerInfo schedserver,
      PromptCallbackInterface prompt) throws InvalidParameterException,
      SchedulerException, CallbackCancelledException {
    return m_backingStoreMethod.checkConnectionToWorkspaceServer(schedserver,
        prompt);
  }

  /**
   * First tries the default user context; if that throws a SchedulerException and a prompt is
   * supplied, it asks for a login repeatedly until a connection is made or the prompt is
   * cancelled, otherwise the exception is rethrown.
   */
  public IWorkspace checkConnectionToWorkspaceServer(SASAppServer appserver,
      PromptCallbackInterface prompt) throws InvalidParameterException,
        SchedulerException, CallbackCancelledException {
    IWorkspace iworkspace = null;
    
    String[] rc = null;
    try {
      iworkspace = m_backingStoreMethod.checkConnectionToWorkspaceServer(getDefaultUserContext(), appserver);
    }
    catch (SchedulerException se) {
      if (prompt != null) {	      
        String title = MetaUtilities.messageString(m_bundle.getString("ServerUtilities.Login.WorkspaceServer.Title.fmt"), appserver.getName());
  	    while (iworkspace == null) {
  	      // rc[0] is parsed as an int; any value other than 1 ends the loop with a null result,
  	      // while 1 makes rc[1] and rc[2] the user and password passed on below.
  	      rc = prompt.promptLogin(title, null, null);
  	      if (Integer.valueOf(rc[0]).intValue() != 1)
  	        return null;
  
  	      // A null result keeps the loop going and prompts again.
  	      iworkspace = m_backingStoreMethod.makeConnectionToWorkspaceServer(appserver, rc[1], rc[2]);
        }
      }
      else {
        throw se;
      }
    }    
    
    return iworkspace;
  }

  public IWorkspace checkConnectionToWorkspaceServer(SASAppServer appserver) 
    throws InvalidParameterException, SchedulerException, CallbackCancelledException { 
    // Uses the default user context, which is null until one of the setDefaultUserContext methods
    // has been called.
    return m_backingStoreMethod.checkConnectionToWorkspaceServer(getDefaultUserContext(), appserver);
  }

  /**
   * Rebuilds the backing store from the session and the session's own user context and returns the
   * store's answer; a null session clears the backing store and returns false; a RemoteException
   * or SchedulerException is printed and gives false.
   */
  public boolean setDefaultSessionContext(SessionContextInterface session) {
    m_defaultSessionContext = session;

    try {
      if (m_defaultSessionContext != null) {
        // If the ServerUtilOMA constructor or getUserContext throws, the assignment never happens
        // and the previous backing store stays in place.
        m_backingStoreMethod = new ServerUtilOMA(m_defaultSessionContext,
            m_defaultSessionContext.getUserContext());
        return m_backingStoreMethod.setDefaultSessionContext(session);
      } else {
        m_backingStoreMethod = null;
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    } catch (com.ralnoro.scheduler.model.SchedulerException e) {
      e.printStackTrace();
    }
    return false;
  }

  public SessionContextInterface getDefaultSessionContext() {
    return m_defaultSessionContext;
  }

  /**
   * Copies the session's user context into m_defaultUserContext; false when there is no session or
   * no user context, and a RemoteException also clears the field and returns false.
   */
  public boolean setDefaultUserContext() {
    if (m_defaultSessionContext != null) {
      try {
        UserContextInterface userContext = m_defaultSessionContext.getUserContext();
        if (userContext == null) {
          return false;
        } else {
          return setDefaultUserContext(userContext);
        }
      } catch (RemoteException e) {
        setDefaultUserContext(null);
      }
    }

    return false;
  }

  /**
   * Accepts null and always returns true.
   */
  public boolean setDefaultUserContext(UserContextInterface user) {
    m_defaultUserContext = user;
    return true;
  }

  public UserContextInterface getDefaultUserContext() {
    return m_defaultUserContext;
  }

  public String getUserID(UserContextInterface uc)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.getUserID(uc);
  }

  /**
   * Removes the challenge callback from the default user context; true also when no user context
   * is set, false only on RemoteException.
   */
  public boolean clearChallengeCallbackHandler() {
    try {
      if (m_defaultUserContext != null) {
        m_defaultUserContext.setChallengeCallbackHandler(null);
      }
    } catch (RemoteException e) {
      return false;
    }

    return true;
  }

  /**
   * Reads the flag held in MetaUtilities, so the value is shared by every instance rather than
   * held per instance.
   */
  public boolean usePortableTimeEvent() {
    return MetaUtilities.usePortableTimeEvent();
  }

  public void setPortableTimeEvent(boolean flag) {
    MetaUtilities.setPortableTimeEvent(flag);
  }

  public String getFolderLocation(SASFolder folder) {
    return m_backingStoreMethod.getFolderLocation(folder);
  }

  public SASFolder getFolder(String name) {
    return m_backingStoreMethod.getFolder(name);
  }

  public void setDefaultFolder(String defaultDefaultFolder) {
    m_backingStoreMethod.setDefaultFolder(defaultDefaultFolder);
  }

  public SASFolder getMyFolder() {
    return m_backingStoreMethod.getMyFolder(getDefaultUserContext());
  }

  public List<DirectoryInfo> getExistingDeploymentDirectories(BatchServerInfo batchserver) {
    return m_backingStoreMethod.getExistingDeploymentDirectories(batchserver);
  }

  public FileInfo getSourceCodes(DisplayInfo job) {
    return m_backingStoreMethod.getSourceCodes(job);
  }

  public String createFullPath(FileInfo file, BatchServerInfo binfo) {
    return m_backingStoreMethod.createFullPath(file, binfo);
  }

  public String uniqueName(String name, String[] curName) {
    return m_backingStoreMethod.uniqueName(name, curName);
  }

  /**
   * Sets a flag held in CommandUtilities for every user of it; always returns true.
   */
  public boolean setAllowFlowPrefixForLogfile(boolean flag) {
    CommandUtilities.setAllowFlowPrefixForLogfile(flag);
    return true;
  }
  
  /**
   * Same pattern: the flag lives in CommandUtilities and the method always returns true.
   */
  public boolean setOutputfile(boolean flag) {
    CommandUtilities.setOutputfile(flag);
    return true;
  }
  
  /**
   * Returns the appServerResource.
   * 
   * @return boolean
   */
  public boolean isAppServerResource() {
    return MetaUtilities.isAppServerResource();
  }

  /**
   * Sets the appServerResource.
   * 
   * @param appServerResource
   *          The appServerResource to set
   */
  public void setAppServerResource(boolean
  appServerResource) {
    MetaUtilities.setAppServerResource(appServerResource);
  }

  /**
   * Reads from the backing store when forced or when no list is cached; a null result leaves the
   * flag false so the next call reads again.
   */
  public List<JobInfo> getAllJobsAndFlows(boolean readFromServer) {
    if (readFromServer || !m_listAvailable) {
      m_allFlowsAndJobs = m_backingStoreMethod.getAllJobsAndFlows(readFromServer);
      if (m_allFlowsAndJobs != null) {
        m_listAvailable = true;
      }
    }

    return m_allFlowsAndJobs;
  }
  
  /**
   * Builds a fresh list of jobs followed by flows from two role queries; the list is marked
   * available only when non-empty, so an empty result is re-read next time. It shares its cache
   * with getAllJobsAndFlows, so an unforced call to either can return the list the other built.
   */
  public List<JobInfo> getAllJobsAndFlowsByRoles(boolean readFromServer) {
    if (readFromServer || !m_listAvailable) {
      m_allFlowsAndJobs = new ArrayList<JobInfo>();

      List<JobInfo> jobs = m_backingStoreMethod.getAllJobsAndFlowsByRoles("SCHEDULER_JOB", readFromServer);
      List<JobInfo> flows = m_backingStoreMethod.getAllJobsAndFlowsByRoles("SCHEDULER_FLOW", readFromServer);

      if (jobs != null) {
        m_allFlowsAndJobs.addAll(jobs);
      }
      if (flows != null) {
        m_allFlowsAndJobs.addAll(flows);
      }
      
      if ((m_allFlowsAndJobs != null) && (m_allFlowsAndJobs.size() > 0)) {
        m_listAvailable = true;
      }
    }

    return m_allFlowsAndJobs;
  }
  
  /**
   * Renames the first entry whose id matches exactly; every entry is cast to DisplayInfo and must
   * have a non-null id.
   */
  public boolean renameInListForAllJobsAndFlows(String id, String neoName) {
    int size = m_allFlowsAndJobs.size();
    for (int index = 0; index < size; index++) {
      DisplayInfo i = (DisplayInfo) m_allFlowsAndJobs.get(index);
      String fqid = i.getId();
      if (fqid.compareTo(id) == 0) {
        i.setName(neoName);
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * Appends without checking for an entry already present.
   */
  public boolean addToListForAllJobsAndFlows(JobInfo info) {
    return m_allFlowsAndJobs.add(info);
  }

  /**
   * Removes the first entry whose name and id, joined into one string, equal the argument's joined
   * name and id; at most one entry is removed.
   */
  public boolean deleteFromListForAllJobsAndFlows(JobInfo info) {
    int size = m_allFlowsAndJobs.size();
    for (int index = 0; index < size; index++) {
      DisplayInfo i = (DisplayInfo) m_allFlowsAndJobs.get(index);
      String atext = i.getName() + i.getId();
      String btext = info.getName() + info.getId();

      if (atext.compareTo(btext) == 0) {
        m_allFlowsAndJobs.remove(index);
        return true;
      }
    }

    return false;
  }

  public boolean resetFromInfo(ServerFlowInfo info)
    throws com.ralnoro.scheduler.model.SchedulerException {
    // Delegates to the backing store.
    return m_backingStoreMethod.resetFromInfo(info);
  }

  /**
   * Delegates to the backing store.
   */
  public DisplayInfo refresh(ServerInfoInterface info)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.refresh(info);
  }

  /**
   * Delegates to the backing store.
   */
  public Object generateAllInformation(ServerInfoInterface info)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.generateAllInformation(info);
  }

  public java.util.Date getDateCreated(ServerInfoInterface serverinfo) {
    return m_backingStoreMethod.getDateCreated(serverinfo);
  }

  /**
   * Delegates; localformat is passed through unchanged.
   */
  public String getDateCreatedStr(ServerInfoInterface serverinfo, boolean localformat) {
    return m_backingStoreMethod.getDateCreatedStr(serverinfo, localformat);
  }

  public Date getDateModified(ServerInfoInterface serverinfo) {
    return m_backingStoreMethod.getDateModified(serverinfo);
  }

  public String getDateModifiedStr(ServerInfoInterface serverinfo, boolean localformat) {
    return m_backingStoreMethod.getDateModifiedStr(serverinfo, localformat);
  }

  /**
   * Delegates to the backing store.
   */
  public String errorConditions(ServerInfoInterface serverinfo)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.errorConditions(serverinfo);
  }

  public void checkAssociatedInfoForErrors(ServerFlowInfo flow, ServerInfoInterface info)
    throws com.ralnoro.scheduler.model.SchedulerException {
    m_backingStoreMethod.checkAssociatedInfoForErrors(flow, info);
  }

  public boolean hasCriticalErrors(ServerFlowInfo flow)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.hasCriticalErrors(flow);
  }
  
  public boolean isJobAssociatedError(ServerJobInfo job)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.isJobAssociatedError(job);
  }

  public void reevaluateErrors(ServerInfoInterface serverinfo)
    throws com.ralnoro.scheduler.model.SchedulerException {
    m_backingStoreMethod.reevaluateErrors(serverinfo);
  }

  /**
   * Delegates; the filter's element type is not constrained here.
   */
  public List<JobInfo> getDeployedJobs(List<?> filter)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.getDeployedJobs(filter);
  }

  public List<JobInfo> getDeployedJobs(List<?> filter, boolean displayOnly)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.getDeployedJobs(filter, displayOnly);
  }

  /**
   * Passes this instance along so the backing store can build server-side flow and job wrappers
   * bound to it.
   */
  public List<DisplayInfo> getJobsForFlow(FilterSelector filter, ServerFlowInfo flow) {
    return m_backingStoreMethod.getJobsForFlow(filter, flow, this);
  }

  public List<JobInfo> getAvailableJobsSubflowsByLocation(String folder, List<DisplayInfo> inFlow) {
    return m_backingStoreMethod.getAvailableJobsSubflowsByLocation(folder, inFlow);
  }

  public List<ServerFlowInfo> getListOfFlows(ServerInfoInterface info)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.getListOfFlows(info, this);
  }

  public void setJobListInFlow(com.ralnoro.scheduler.model.FlowInfo info) {
    m_backingStoreMethod.setJobListInFlow(info);
  }

  public ServerFlowInfo getFlow(String id) {
    return m_backingStoreMethod.getFlow(id, this);
  }

  public List<ServerFlowInfo> getFlows(FilterSelector filter, List<?> itemsList) {
    return m_backingStoreMethod.getFlows(filter, itemsList);
  }

  /**
   * Delegates with displayOnly false.
   */
  public SortedSet<?> getFlowsFromRepository(int select) {
    return getFlowsFromRepository(select, false);
  }

  public SortedSet<?> getFlowsFromRepository(int select, boolean displayOnly) {
    return m_backingStoreMethod.getFlowsFromRepository(select, displayOnly);
  }

  public java.util.SortedSet<FlowInfo> getFlowsFromRepository(FilterSelector filter,
      boolean displayOnly) throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.getFlowsFromRepository(filter, displayOnly);
  }

  /**
   * Converts the scheduler API's flow history into model FlowHistory records in the order
   * returned; the id is narrowed to int, the start time is always converted to a
   * GregorianCalendar, and the finish time only when present. An unresolved scheduler gives an
   * empty list.
   */
  public List<FlowHistory> getFlowHistoryList(SchedulerServerInfo sinfo, String userid,
      List<FlowInfo> flowNames, int count) throws com.ralnoro.scheduler.model.SchedulerException {
    List<FlowHistory> returnList = new ArrayList<FlowHistory>();
    
    Scheduler scheduler = getSchedulingServer(sinfo);
    if (scheduler != null) {
      List<com.ralnoro.scheduler.api.servers.FlowHistory> histories = scheduler.getFlowHistoryList(userid, flowNames, count);
      Iterator<com.ralnoro.scheduler.api.servers.FlowHistory> i = histories.iterator();
      while (i.hasNext()) {
        com.ralnoro.scheduler.api.servers.FlowHistory item = i.next();
        FlowHistory record = new FlowHistory();
        
        record.setIdDataBinding((int)item.getID());
        Date date = item.getStartTime();
        Calendar start = new GregorianCalendar();
        start.setTime(date);
        record.setStartTimeDataBinding(start);
        
        date = item.getFinishTime();
        if (date != null) {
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
    }

    return returnList;
  }
  
  /**
   * Like the overload above but the scheduler is looked up by id through the backing store rather
   * than the connection cache, and no flow-name filter is passed.
   */
  public List<FlowHistory> getFlowHistoryList(String schId, String userid,
      int count) throws com.ralnoro.scheduler.model.SchedulerException {
    List<FlowHistory> returnList = new ArrayList<FlowHistory>();
    
    Scheduler scheduler = m_backingStoreMethod.getSchedulingServer(schId);
    if (scheduler != null) {
      List<com.ralnoro.scheduler.api.servers.FlowHistory> histories = scheduler.getFlowHistoryList(userid, count);
      Iterator<com.ralnoro.scheduler.api.servers.FlowHistory> i = histories.iterator();
      while (i.hasNext()) {
        com.ralnoro.scheduler.api.servers.FlowHistory item = i.next();
        FlowHistory record = new FlowHistory();
        
        record.setIdDataBinding((int)item.getID());
        Date date = item.getStartTime();
        Calendar start = new GregorianCalendar();
        start.setTime(date);
        record.setStartTimeDataBinding(start);
        
        date = item.getFinishTime();
        if (date != null) {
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
    }

    return returnList;
  }
  
  /**
   * Returns null when the scheduler is not found or its component does not report console support;
   * the IConsole cast relies on that support flag.
   */
  public String getFlowDefinition(String schId, String flowDefinitionId) 
    throws com.ralnoro.scheduler.model.SchedulerException {
    Scheduler scheduler = m_backingStoreMethod.getSchedulingServer(schId);
    if ((scheduler != null) && 
            (scheduler.getServerComponent().isConsoleSupported())) {
      return ((IConsole) scheduler).getFlowDefinition(flowDefinitionId);
    }

    return null;
  }
  
  /**
   * The same console guard as getFlowDefinition, but false is returned when the scheduler is
   * missing or unsupported.
   */
  public boolean holdFlow(String schId, String flowDefinition) 
    throws com.ralnoro.scheduler.model.SchedulerException {
    Scheduler scheduler = m_backingStoreMethod.getSchedulingServer(schId);
    if ((scheduler != null) && 
            (scheduler.getServerComponent().isConsoleSupported())) {
      return ((IConsole) scheduler).holdFlow(flowDefinition);
    }

    return false;
  }
  
  public boolean releaseFlow(String schId, String flowDefinition) 
    throws com.ralnoro.scheduler.model.SchedulerException {
    Scheduler scheduler = m_backingStoreMethod.getSchedulingServer(schId);
    if ((scheduler != null) && 
            (scheduler.getServerComponent().isConsoleSupported())) {
      return ((IConsole) scheduler).releaseFlow(flowDefinition);
    }

    return false;
  }
  
  public boolean triggerFlow(String schId, String flowDefinition) 
    throws com.ralnoro.scheduler.model.SchedulerException {
    Scheduler scheduler = m_backingStoreMethod.getSchedulingServer(schId);
    if ((scheduler != null) && 
            (scheduler.getServerComponent().isConsoleSupported())) {
      return ((IConsole) scheduler).triggerFlow(flowDefinition);
    }

    return false;
  }
  
  /**
   * Both the flow instance and the item instance are passed to the console; false under the same
   * guard.
   */
  public boolean killItemInstance(String schId, String flowInstance, String itemInstance) 
    throws com.ralnoro.scheduler.model.SchedulerException {
    Scheduler scheduler = m_backingStoreMethod.getSchedulingServer(schId);
    if ((scheduler != null) && 
            (scheduler.getServerComponent().isConsoleSupported())) {
      return ((IConsole) scheduler).killItemInstance(flowInstance, itemInstance);
    }

    return false;
  }
  
  public boolean killFlowInstance(String schId, String flowInstance) 
    throws com.ralnoro.scheduler.model.SchedulerException {
    Scheduler scheduler = m_backingStoreMethod.getSchedulingServer(schId);
    if ((scheduler != null) && 
            (scheduler.getServerComponent().isConsoleSupported())) {
      return ((IConsole) scheduler).killFlowInstance(flowInstance);
    }

    return false;
  }
  
  public boolean pauseFlowInstance(String schId, String flowInstance) 
    throws com.ralnoro.scheduler.model.SchedulerException {
    Scheduler scheduler = m_backingStoreMethod.getSchedulingServer(schId);
    if ((scheduler != null) && 
            (scheduler.getServerComponent().isConsoleSupported())) {
      return ((IConsole) scheduler).pauseFlowInstance(flowInstance);
    }

    return false;
  }
  
  public boolean resumeFlowInstance(String schId, String flowInstance) 
    throws com.ralnoro.scheduler.model.SchedulerException {
    Scheduler scheduler = m_backingStoreMethod.getSchedulingServer(schId);
    if ((scheduler != null) && 
            (scheduler.getServerComponent().isConsoleSupported())) {
      return ((IConsole) scheduler).resumeFlowInstance(flowInstance);
    }

    return false;
  }
  
  /**
   * Returns null when the console guard fails; otherwise the console's standard output for the
   * given flow and job instance.
   */
  public StringBuffer getStandardOutput(String schId, String flowInstance, String jobInstance) 
    throws com.ralnoro.scheduler.model.SchedulerException {
    Scheduler scheduler = m_backingStoreMethod.getSchedulingServer(schId);
    if ((scheduler != null) && 
            (scheduler.getServerComponent().isConsoleSupported())) {
      return ((IConsole) scheduler).getStandardOut(flowInstance, jobInstance);
    }

    return null;
  }
  
  public StringBuffer getStandardErr(String schId, String flowInstance, String jobInstance) 
    throws com.ralnoro.scheduler.model.SchedulerException {
    Scheduler scheduler = m_backingStoreMethod.getSchedulingServer(schId);
    if ((scheduler != null) && 
            (scheduler.getServerComponent().isConsoleSupported())) {
      return ((IConsole) scheduler).getStandardError(flowInstance, jobInstance);
    }

    return null;
  }
  
  /**
   * The scheduler id is passed to the console as well as used for the lookup.
   */
  public List<JobRendererInfo> getJobrenderers(String schId) 
    throws com.ralnoro.scheduler.model.SchedulerException {
    Scheduler scheduler = m_backingStoreMethod.getSchedulingServer(schId);
    if ((scheduler != null) && 
            (scheduler.getServerComponent().isConsoleSupported())) {
      IConsole console = (IConsole)scheduler;
      return console.getJobRenderers(schId);
    }

    return null;
  }
  
  /**
   * Metadata deletion is attempted only after the scheduler removal returned OKAY;
   * NOT_REMOVED_FROM_SCHEDULER or NOT_REMOVED_FROM_METADATA from the removal are returned
   * unchanged.
   */
  public int deleteScheduledFlow(ServerFlowInfo flow) {
    int rc = removeScheduledFlow(flow);
    if (rc == OKAY) {
	  if (deleteFlowFromMetadata(flow))
	    rc = OKAY;
	  else
	    rc = NOT_REMOVED_FROM_METADATA;      
    }
    
    return rc;
  }
  
  /**
   * Removes the flow from its scheduler, marks it unsubmitted and commits it to the store; every
   * exit path tries that commit, and a commit failure is reported as NOT_REMOVED_FROM_METADATA
   * ahead of a scheduler failure.
   */
  public int removeScheduledFlow(ServerFlowInfo flow) {
    try {
      FlowInfo info = flow.getInfo();
      Scheduler scheduler = m_backingStoreMethod.getSchedulingServer(info.getScheduler());

      // With no scheduler the flow is still marked unsubmitted and committed, and the best result
      // is NOT_REMOVED_FROM_SCHEDULER.
      if (scheduler == null) {
        info.setFlowSubmitted(false);
        boolean metadataUpdated = m_backingStoreMethod.commitFlowToStore(info);
        if (!metadataUpdated)
          return NOT_REMOVED_FROM_METADATA;
        else
          return NOT_REMOVED_FROM_SCHEDULER;
      }

      boolean success = false;
      try {
        success = scheduler.removeFlow(info);
      } catch (UnsupportedOperationException ex) {
        // A scheduler that does not support removal is treated as removed.
        success = true;
      } catch (Exception ex) {
        // handled below as not removed from the scheduler
      }

      // A false return or any other exception from removeFlow leads here: the flow is still marked
      // unsubmitted and committed.
      if (!success) {
        info.setFlowSubmitted(false);
        boolean metadataUpdated = m_backingStoreMethod.commitFlowToStore(info);
	    if (!metadataUpdated)        
          return NOT_REMOVED_FROM_METADATA;
        else 
          return NOT_REMOVED_FROM_SCHEDULER;
      }

      info.setFlowSubmitted(false);
      // When the scheduler's run-now name differs from the generated flow name, that run-now flow
      // is removed as well; a failure there is only printed and does not change the result.
      String flowname = scheduler.genFlowName(info);
      String runnowname = scheduler.runNowName(flowname);
      if (flowname.compareTo(runnowname) != 0) {
        try {
          scheduler.removeFlow(runnowname);
        } catch (SchedulerException e) {
          e.printStackTrace();
        }
      }

      // refresh the remote flow object
      try {
    	  // Only DIPServiceProxy schedulers trigger a refresh of the remote flow object; a
    	  // RemoteException is printed and ignored.
    	  if (scheduler instanceof DIPServiceProxy) 
            flow.refresh();
      }
      catch (RemoteException e) {
        e.printStackTrace();
      }

      boolean metadataUpdated = m_backingStoreMethod.commitFlowToStore(info);
      if (metadataUpdated)
        return OKAY;
      else
        return NOT_REMOVED_FROM_METADATA;
    }
    catch (Exception e) {
      // Any exception outside the inner handlers, including one from the final commit, ends with
      // NOT_REMOVED_FROM_SCHEDULER.
      e.printStackTrace();
    }
    
    return NOT_REMOVED_FROM_SCHEDULER;
  }
  
  /**
   * Makes a best-effort removal of the run-now copy from the scheduler, printing any failure, and
   * then deletes the flow from metadata, which alone decides the result.
   */
  public int deleteUnscheduledFlow(ServerFlowInfo flow) {
    try {
      FlowInfo info = flow.getInfo();
      Scheduler scheduler = m_backingStoreMethod
          .getSchedulingServer(info.getScheduler());

      if (scheduler != null) {
        // clear out the runnow stuff
	    String flowname = scheduler.genFlowName(info);
	    String runnowname = scheduler.runNowName(flowname);
	    if (flowname.compareTo(runnowname) != 0)
	      scheduler.removeFlow(runnowname);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    
    if (deleteFlowFromMetadata(flow))
      return OKAY;
    else
      return NOT_REMOVED_FROM_METADATA;
  }
  
  public boolean deleteFlowFromMetadata(ServerFlowInfo flow)  {
    return m_backingStoreMethod.deleteFlowFromMetadata(flow);
  }
  
  /**
   * Delegates to the backing store.
   */
  public boolean fixUnableToDelete(ServerFlowInfo flow) {
    return m_backingStoreMethod.fixUnableToDelete(flow);
  }

  public com.ralnoro.scheduler.model.FlowInfo createFlow(FlowInfo info)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.createFlow(info);
  }

  public com.ralnoro.scheduler.model.FlowInfo createFlow(String flowname,
      SchedulerServerInfo scheduler, SASFolder sasfolder, List<DisplayInfo> listofJobs)
      throws com.ralnoro.scheduler.model.SchedulerException {
    return createFlow(flowname, scheduler, sasfolder, listofJobs, null);
  }

  /**
   * Builds a FlowInfo from the name, trigger and scheduler, sets its jobs and location, and lets
   * the backing store create it; sasfolder must be non-null because its location is read.
   */
  public com.ralnoro.scheduler.model.FlowInfo createFlow(
      String flowname,
      SchedulerServerInfo scheduler,
      SASFolder sasfolder,
      List<DisplayInfo> listofJobs,
      TriggerEventInfo trigger) throws com.ralnoro.scheduler.model.SchedulerException {
    com.ralnoro.scheduler.model.FlowInfo info =
          new FlowInfo(flowname, trigger, scheduler);
    info.setJobs(listofJobs);
    info.setLocation(sasfolder.getLocation());
    
    return m_backingStoreMethod.createFlow(info);
  }
  
  /**
   * Reads the "Holidays@Sys" calendar from the first scheduler the backing store lists for type
   * 102, which is cast to LSFScheduler, and returns the calendar's dates that fall within the
   * inclusive range; a SchedulerException is printed and yields an empty list.
   */
  public List<Calendar> getHolidays(Calendar queryDate, Calendar endQueryDate) {
    List<Calendar> returnList = new ArrayList<Calendar>();
    
    try {
      List<SchedulerServerInfo> schedulers = m_backingStoreMethod
          .getSchedulingServers(102);
      if ((schedulers != null) && (schedulers.size() > 0)) {
        LSFScheduler sch = (LSFScheduler) m_backingStoreMethod
            .getSchedulingServer(schedulers.get(0));
        
        LSFCalendar lsfcal = sch.getCalendar("Holidays@Sys");
        if (lsfcal != null) {
          String exp = lsfcal.getJFCalendar().getExpression();

          // The expression is split on commas and the text up to the first "(" and from the last
          // ")" is cut away; with a single element both cuts apply to it.
          String[] dates = exp.split(",");
          int numDates = dates.length;
          String firstDate = dates[0];
          dates[0] = firstDate.substring(firstDate.indexOf("(") + 1);
          String lastDate = dates[numDates - 1];
          dates[numDates - 1] = lastDate.substring(0, lastDate.indexOf(")"));

          for (int x = 0; x < numDates; x++) {
            String dateStr = dates[x];
            
            int firstSlash = dateStr.indexOf("/");
            int secondSlash = dateStr.lastIndexOf("/");
            
            // Each element is read as year/month/day between the first and last slash; the month
            // has 1 subtracted because Calendar months count from 0, so a month field of 3 becomes
            // index 2.
            int year = Integer.valueOf(dateStr.substring(0, firstSlash))
                .intValue();
            int month = Integer.valueOf(
                dateStr.substring(firstSlash + 1, secondSlash)).intValue() - 1;
            int day = Integer.valueOf(dateStr.substring(secondSlash + 1))
                .intValue();

            Calendar cal = new GregorianCalendar(year, month, day);
            // Both ends are inclusive: a date equal to queryDate or to endQueryDate is kept.
            if (!cal.before(queryDate) && !cal.after(endQueryDate)) {
              returnList.add(cal);
            }
          }
        }
      }
    } catch (com.ralnoro.scheduler.model.SchedulerException e) {
      e.printStackTrace();
    }

    return returnList;
  }
  
  /**
   * Same parsing and inclusive filtering as getHolidays, applied to the "Outages@Sys" calendar.
   */
  public List<Calendar> getOutages(Calendar queryDate, Calendar endQueryDate) {
    List<Calendar> returnList = new ArrayList<Calendar>();

    try {
      List<SchedulerServerInfo> schedulers = m_backingStoreMethod
          .getSchedulingServers(102);
      if ((schedulers != null) && (schedulers.size() > 0)) {
        LSFScheduler sch = (LSFScheduler) m_backingStoreMethod
            .getSchedulingServer(schedulers.get(0));
        
        LSFCalendar lsfcal = sch.getCalendar("Outages@Sys");
        if (lsfcal != null) {
          String exp = lsfcal.getJFCalendar().getExpression();

          String[] dates = exp.split(",");
          int numDates = dates.length;
          String firstDate = dates[0];
          dates[0] = firstDate.substring(firstDate.indexOf("(") + 1);
          String lastDate = dates[numDates - 1];
          dates[numDates - 1] = lastDate.substring(0, lastDate.indexOf(")"));

          for (int x = 0; x < numDates; x++) {
            String dateStr = dates[x];
            
            int firstSlash = dateStr.indexOf("/");
            int secondSlash = dateStr.lastIndexOf("/");
            
            int year = Integer.valueOf(dateStr.substring(0, firstSlash)).intValue();
            int month = Integer.valueOf(dateStr.substring(firstSlash + 1, secondSlash)).intValue() - 1;
            int day = Integer.valueOf(dateStr.substring(secondSlash + 1)).intValue();

            Calendar cal = new GregorianCalendar(year, month, day);
            if (!cal.before(queryDate) && !cal.after(endQueryDate)) {
              returnList.add(cal);
            }
          }
        }
      }
    } catch (com.ralnoro.scheduler.model.SchedulerException e) {
      e.printStackTrace();
    }

    return returnList;
  }

  /**
   * Only a trigger that holds an event produces dates; the scheduler is resolved so hour and
   * minute strings can be parsed, and an InvalidRecurrenceException is rethrown as a
   * SchedulerException with the original as its cause.
   */
  public List<Calendar> getNextScheduledDates(FlowInfo flow, Calendar queryDate,
      Calendar endQueryDate, int count) throws com.ralnoro.scheduler.model.SchedulerException {
    List<Calendar> returnList = new ArrayList<Calendar>();

    try {
      TriggerEventInfo trigger = flow.getTriggerEvent();
      if (trigger != null && trigger.getEvent() != null) {
        DisplayInfo info = trigger.getEvent();
        Scheduler sch = getSchedulingServer(flow.getScheduler());
        List<Calendar> temp = processNextScheduledDates(info, sch, queryDate, endQueryDate, count);
        if (temp.size() > 0) 
          returnList.addAll(temp);
        else if (MetaUtilities.isDebug())
          System.out.println("getNextScheduledDates returns an empty list");
      }
    } catch (InvalidRecurrenceException e) {
      e.printStackTrace();
      com.ralnoro.scheduler.model.SchedulerException se =  new com.ralnoro.scheduler.model.SchedulerException(e.toString());
      se.initCause(e);
      throw se;
    }

    return returnList;
  }

  /**
   * Recursively computes run times for one event: time events expand recurrence dates by their
   * hour and minute lists, file events add nothing, and grouping events combine their
   * dependencies' results by AND or OR.
   */
  private List<Calendar> processNextScheduledDates(DisplayInfo info, Scheduler sch, 
      Calendar queryDate, Calendar endQueryDate, int count) 
        throws InvalidRecurrenceException, com.ralnoro.scheduler.model.SchedulerException {
    List<Calendar> returnList = new ArrayList<Calendar>();

    if (info instanceof TimeEventInfo) {
      TimeEventInfo tei = (TimeEventInfo) info;

      IRecurrenceInfo rinfo = tei.getRecurrence();
      if (rinfo != null) {
          // The count goes to the recurrence, but each recurrence date can yield up to hours times
          // minutes entries, so the returned list can be longer than count.
          List<Calendar> dates = rinfo.getNextDates(queryDate, endQueryDate, count);

          if (dates != null) {
            Iterator<Calendar> i = dates.iterator();
            while (i.hasNext()) {
              Calendar cal = i.next();

              // The lists are parsed again for every recurrence date; with hours {8, 17} and
              // minutes {0, 30}, each date produces 08:00, 08:30, 17:00 and 17:30.
              int[] hours = sch.getListFromHourMinuteStr(tei.getHours());
              int[] minutes = sch.getListFromHourMinuteStr(tei.getMinutes());

              for (int x = 0; x < hours.length; x++) {
                for (int y = 0; y < minutes.length; y++) {
                  cal.set(Calendar.HOUR_OF_DAY, hours[x]);
                  cal.set(Calendar.MINUTE, minutes[y]);

                  // The same Calendar is changed on each inner pass, so a clone is stored; times
                  // before queryDate are dropped, while endQueryDate is not checked here.
                  if (!cal.before(queryDate))
                	  returnList.add((Calendar)cal.clone());
                }
              }
            }
          }
          else {
        	  if (LOGGER.isDebugEnabled() || MetaUtilities.isDebug()) {
            	  String s = "  Null list of next dates: " + rinfo.toString();
            	  if (LOGGER.isDebugEnabled())
            		  LOGGER.debug(s);
            	  else
            		  System.out.println(s);
        	  }
          }
      }
    } else if (info instanceof FileEventInfo) {
      // file events contribute no dates
    } else if (info instanceof GroupingEventInfo) {
      // Each dependency is evaluated recursively with count 0, that is over the whole range, and
      // at most 9999 dates per dependency are kept in the matrix.
      GroupingEventInfo gei = (GroupingEventInfo) info;
      
      /* Get the dates for each dependency.
       * Then, use a TreeMap to count the number of times each date occurs which is then
       * used to determine the dates to return.
       */
      List<AbstractEventInfo> deps = gei.getDependencies2();
      int numDeps = deps.size();
      int maxSize = 9999;
      Calendar[][] matrix = new Calendar[numDeps][maxSize];

      for (int x = 0; x < numDeps; x++) {
        List<Calendar> temp = processNextScheduledDates(deps.get(x), sch, queryDate, endQueryDate, 0);
        int tsize = (temp.size() < maxSize ? temp.size() : maxSize);
        
        for (int y = 0; y < tsize; y++)
          matrix[x][y] = temp.get(y);
      }
      
      // Counts how many dependency lists contain each instant, keyed by epoch milliseconds; the
      // TreeMap keeps the keys in ascending time order, so later selections return the earliest
      // times first.
      TreeMap<Long, Integer> map = new TreeMap<Long, Integer>();
      for (int x = 0; x < numDeps; x++) {
        Calendar[] dep = matrix[x];
        
        int depSize = dep.length;
        for (int y = 0; y < depSize; y++) {
          Calendar cal =  dep[y];
          if (cal != null) {
            Object obj = map.get(cal.getTime().getTime());
            Integer i = null;
            
            if (obj == null)
              i = Integer.valueOf(0);
            else
              i = (Integer)obj;
            
            i = i.intValue() + 1;
            map.put(cal.getTime().getTime(), i);
          }
        }
      }
            
      /* If no count is set, then this is just a query of the entire scheduled range.
       * So, count all the matches and when all dep's scheduled dates are matched then
       * include it as a return date.
       */
      if (count == 0) {
    	  // For AND, an instant is kept only when its count equals the number of dependencies;
    	  // with 3 dependencies, an instant found in only 2 of them is left out.
    	  if (gei.getEventType() == GroupingEventInfo.AND) {
    		  Set<Long> keys = map.keySet();
    		  Iterator<Long> it = keys.iterator();
    		  while (it.hasNext()) {
    			  Long cStr = it.next();
    			  // Returned calendars are new GregorianCalendars in the default time zone set to
    			  // the counted instant, not the dependency calendars themselves.
    			  Calendar c = new GregorianCalendar();
    			  c.setTime(new Date(cStr.longValue()));
            	  Integer i = map.get(c.getTime().getTime());
            	  String s3 = "";
            	  if (i.intValue() == numDeps)  {
                	  returnList.add(c);
                	  s3 = "Adding " + c.getTime().toString() + " to list of return dates";
            	  }
	              if (LOGGER.isDebugEnabled() || MetaUtilities.isDebug()) {
	            	  String s2 = "  " + c.getTime().toString() + " is in " + i.toString() + " dependencies";
	            	  if (LOGGER.isDebugEnabled()) {
	            		  LOGGER.debug(s2);
	            		  LOGGER.debug(s3);
	            	  }
	            	  else {
	            		  System.out.println(s2);
	            		  System.out.println(s3);
	            	  }
	              }
    		  }
    	  }
    	  else {
    		  // For OR, every instant seen in any dependency is returned, in ascending order.
    		  Set<Long> keys = map.keySet();
    		  Iterator<Long> it = keys.iterator();
    		  while (it.hasNext()) {
    			  Long cStr = it.next();
    			  Calendar c = new GregorianCalendar();
    			  c.setTime(new Date(cStr.longValue()));
            	  returnList.add(c);
    		  }
    	  }
      }
      else {
        // With a count, the AND scan stops as soon as count matches have been collected, so the
        // earliest matching instants are returned.
        if (gei.getEventType() == GroupingEventInfo.AND) {
	      if (LOGGER.isDebugEnabled() || MetaUtilities.isDebug()) {
	    	String s1 = "Comparing lists of dates for AND grouping of events: " + String.valueOf(numDeps);
	    	if (LOGGER.isDebugEnabled())
	    		LOGGER.debug(s1);
	    	else
	    		System.out.println(s1);
	      }
    	  
    	  Set<Long> keys = map.keySet();
    	  Iterator<Long> it = keys.iterator();
    	  while (it.hasNext() && (returnList.size() < count)) {
    		  Long cStr = it.next();
    		  Calendar c = new GregorianCalendar();
    		  c.setTime(new Date(cStr.longValue()));
    		  
        	  Integer i = map.get(c.getTime().getTime());
        	  String s3 = "";
        	  if (i.intValue() == numDeps) {
            	  returnList.add(c);
            	  s3 = "Adding " + c.getTime().toString() + " to list of return dates";
        	  }
              if (LOGGER.isDebugEnabled() || MetaUtilities.isDebug()) {
            	  String s2 = "  " + c.getTime().toString() + " is in " + i.toString() + " dependencies";
            	  if (LOGGER.isDebugEnabled()) {
            		  LOGGER.debug(s2);
            		  LOGGER.debug(s3);
            	  }
            	  else {
            		  System.out.println(s2);
                	  System.out.println(s3);
            	  }
              }
    	  }
        }
        else {
  	      if (LOGGER.isDebugEnabled() || MetaUtilities.isDebug()) {
  	    	String s1 = "Comparing lists of dates for OR grouping of events: " + String.valueOf(numDeps);
  	    	if (LOGGER.isDebugEnabled())
  	    		LOGGER.debug(s1);
  	    	else
  	    		System.out.println(s1);
  	      }
      	  
      	  Set<Long> keys = map.keySet();
      	  Iterator<Long> it = keys.iterator();
      	  // For OR with a count, the first count instants in ascending order are returned.
      	  while (it.hasNext() && (returnList.size() < count)) {
      		  Long cStr = it.next();
      		  Calendar c = new GregorianCalendar();
      		  c.setTime(new Date(cStr.longValue()));
      		  returnList.add(c);
      	  }
        }
      }
    }

    return returnList;
  }

  public boolean updateScheduler(SchedulerServerInfo ssi)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.updateScheduler(ssi);
  }

  public boolean updateDeployedFlow(ServerFlowInfo finfo)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.updateDeployedFlow(finfo);
  }

  public void updateJobCommandline(JobInfo job, String flowname) {
    m_backingStoreMethod.updateJobCommandline(job, flowname);
  }

  public void validateJobCmdLine() {
    m_backingStoreMethod.validateCmdlineForDeployedJobs();
  }

  /**
   * Commits only when the backing store is a ServerUtilOMA; otherwise false.
   */
  public boolean commitFlowToOMR(FlowInfo info)
    throws com.ralnoro.scheduler.model.SchedulerException {
    if (m_backingStoreMethod instanceof ServerUtilOMA) {
      return m_backingStoreMethod.commitFlowToStore(info);
    } else {
      return false;
    }
  }

  public boolean commitFlowToStore(FlowInfo info)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.commitFlowToStore(info);
  }

  public boolean updateSASAppServerDirectories(SASAppServer server)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.updateSASAppServerDirectories(server);
  }

  /**
   * A name must pass both the scheduler's rules and the metadata rules; if anything throws, such
   * as failing to resolve the scheduler, only DeployedFlow's rules are applied.
   */
  public boolean isValidFlowName(String name, SchedulerServerInfo ssi) {
    try {
        Scheduler scheduler = getSchedulingServer(ssi);
        if (!scheduler.isValidFlowName(name))
          return false;
        if (!MetaUtilities.isValidFlowName(name))
          return false;
    }
    catch (Exception ex) {
      if (!DeployedFlow.isValidName(name))
        return false;
    }
    
    return true;
  }

  /**
   * A null scheduler info uses the metadata naming rules; otherwise the resolved scheduler's own
   * rules apply.
   */
  public String makeValidFlowName(String name, SchedulerServerInfo ssi)
    throws com.ralnoro.scheduler.model.SchedulerException {
    String validFlowName = null;
    if (ssi == null)
      validFlowName = MetaUtilities.makeValidFlowName(name);
    else {
      Scheduler scheduler = getSchedulingServer(ssi);
      validFlowName = scheduler.makeValidFlowname(name);
    }
    return validFlowName;
  }
  
  /**
   * The job name is checked before any backing-store call, and the job is created under the
   * default user context.
   */
  public JobInfo createDeployedJob(
      String jobName,
      BatchServerInfo bsinfo,
      SASFolder sasFolder,
      DisplayInfo associatedJob,
      String jobArgs)
    throws com.ralnoro.scheduler.model.SchedulerException {
      if (!DeployedJob.isValidName(jobName))
        throw new com.ralnoro.scheduler.model.SchedulerException(m_bundle.getString("ServerUtilities.ErrorMsg.InvalidJobName.txt"));
      
      return m_backingStoreMethod.createDeployedJob(jobName, bsinfo, sasFolder, associatedJob, jobArgs, getDefaultUserContext());
  }
  
  public SchedulerResultSet deployBatchJobs(DeployedJobInterface data, UserContextInterface user, DeployedJobCodeGenerationInterface codegen) {
    return m_backingStoreMethod.deployBatchJobs(data, this, user, codegen);
  }
  
  public SchedulerResultSet redeployBatchJobs(DeployedJobInterface data, UserContextInterface user, DeployedJobCodeGenerationInterface codegen) {
    return m_backingStoreMethod.redeployBatchJobs(data, user, codegen);
  }
  
  /**
   * Checks run in order (data-step batch server type, valid name, deployment directory present,
   * source file present), and the first failure throws with its bundle message.
   */
  public JobInfo createDataStepDeployedJob(
      String jobName,
      BatchServerInfo bsinfo,
      SASFolder sasFolder,
      String sourceFileName,
      DirectoryInfo deploymentDir)
    throws com.ralnoro.scheduler.model.SchedulerException {
      if (bsinfo.getType() != BatchServerInfo.DATA_STEP_BATCH_SERVER)
        throw new com.ralnoro.scheduler.model.SchedulerException(m_bundle.getString("ServerUtilities.ErrorMsg.InvalidBatchServer.txt"));
      
      if (!DeployedJob.isValidName(jobName))
        throw new com.ralnoro.scheduler.model.SchedulerException(m_bundle.getString("ServerUtilities.ErrorMsg.InvalidJobName.txt"));
      
      if (deploymentDir == null)
        throw new com.ralnoro.scheduler.model.SchedulerException(m_bundle.getString("ServerUtilities.ErrorMsg.MissingDeploymentDir.txt"));
      
      if (sourceFileName == null)
        throw new com.ralnoro.scheduler.model.SchedulerException(m_bundle.getString("ServerUtilities.ErrorMsg.MissingSourceFile.txt"));
      
      return m_backingStoreMethod.createDataStepDeployedJob(jobName, bsinfo, sasFolder, sourceFileName, deploymentDir, 
          getDefaultUserContext());
  }

  public JobInfo createDeployedJob(JobInfo job)
    throws com.ralnoro.scheduler.model.SchedulerException {
    if (!DeployedJob.isValidName(job.getName()))
      throw new com.ralnoro.scheduler.model.SchedulerException(m_bundle.getString("ServerUtilities.ErrorMsg.InvalidJobName.txt"));
    
    return m_backingStoreMethod.createDeployedJob(job, getDefaultUserContext());
  }

  public boolean commitJobToStore(JobInfo info, String flowname)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.commitJobToStore(info, flowname);
  }

  /**
   * Redeploys a single job through a new deployer that uses this instance's prompt and no code
   * generator; a return value of 0 is treated as failure and its message thrown.
   */
  public void updateDeployedJob(JobInfo jinfo, String flowname)
    throws com.ralnoro.scheduler.model.SchedulerException {
    JobDeployerInterface redeployer = getDeployedJobUtilities(m_prompt, null);
    SchedulerResultSet results = redeployer.redeploy(new redeployJobData(jinfo, this));
    if (results.getReturnValue() == 0)
      throw new com.ralnoro.scheduler.model.SchedulerException(results.getMessage());
  }
  
  /**
   * Adapts one JobInfo to the DeployedJobInterface the redeployer expects; each list or array
   * accessor returns a new one-element collection built from that job.
   */
  private static class redeployJobData implements DeployedJobInterface {
    private JobInfo mc_job;
    private ServerUtilities mc_serverUtil;
    
    public redeployJobData(JobInfo job, ServerUtilities serverUtil) {
      mc_job = job;
      mc_serverUtil = serverUtil;
    }
    
    /**
     * Uses the job's run-as value for the template.
     */
    public String GenerateJCLFromTemplate(String filepath, String template) {
      return GenerateJCLFromTemplate(filepath, mc_job.getRunAsDataBinding(), template);
    }

    public String GenerateJCLFromTemplate(String filename, String runas, String template) {
      return DataStepProgramDeployer.GenerateJCLFromTemplate(filename, runas, template);
    }

    public List<DisplayInfo> getAssociatedJobs() {
      List<DisplayInfo> x = new ArrayList<DisplayInfo>();
      x.add(mc_job.getJob());
      
      return x;
    }

    public BatchServerInfo getBatchServer() {
      return mc_job.getBatchServer();
    }
    
    public String[] getDeployedJobNames() {
      String[] x = { mc_job.getName() };
      return x;
    }

    public List<JobInfo> getDeployedJobs() {
      List<JobInfo> x = new ArrayList<JobInfo>();
      x.add(mc_job);
      return x;
    }
    
    public String getFileContent() {
      return null;
    }

    /**
     * A template is returned only when the batch server's operating-system binding equals 2; for
     * any other value the result is null.
     */
    public String getJCL() {
      if (mc_job.getBatchServer().getOperatingSystemDataBinding() == 2) {
        JobDeployerInterface jdi = mc_serverUtil.getDeployedJobUtilities(null, null); 
        String template = jdi.getJCLTemplate(mc_job.getBatchServer());
        return template;
      } 
      
      return null;
    }

    /**
     * Normalizes the JCL path and drops its last slash-separated part; "a/b/c.jcl" gives "a/b",
     * while "/c.jcl" (slash at index 0) or a path with no slash is returned whole.
     */
    public String getJCLPath() {
      String jclFile = CommandUtilities.normalizePath(mc_job.getJCL(), 2);
      int index = jclFile.lastIndexOf("/");
      if (index > 0)
        return jclFile.substring(0, index);
      else
        return jclFile;
    }

    /**
     * Counts the batch server's directories and needs that list to be non-null.
     */
    public int getNumberOfDirectories() {
      return mc_job.getBatchServer().getDirectories().size();
    }

    public SASFolder getSASFolder() {
      SASFolder x = new SASFolder(mc_job.getLocation());
      return x;
    }

    public DirectoryInfo getSelectedDirectory() {
      return mc_job.getSourceDir();
    }
    
    /**
     * Builds one full path from the original source file's path and name for the batch server's
     * operating system; null is returned when there is no original source or the built path is
     * null or empty.
     */
    public String[] getSourceFileNames() {
      FileInfo src = mc_job.getOriginalSourceFileDataBinding();
      if (src != null) {
        String srcFile = CommandUtilities.createFullPath(src.getPath(), src.getName(), mc_job.getBatchServer().getOperatingSystem());
        if ((srcFile != null) && (srcFile.length() > 0)) {
          String[] x = { srcFile };
          return x;
        }
        
        String[] x = null;
        return x;
      }
      
      return null;
    }

    public String getTitle() {
      return "";
    }
  }

  /**
   * Builds a display-only JobInfo holding just the id and lets ServerJobInfo fill in the rest; a
   * false result from generateAllInformation becomes a SchedulerException.
   */
  public JobInfo getJobInfoFromId(String id)
    throws com.ralnoro.scheduler.model.SchedulerException {
    JobInfo jinfo = new JobInfo();
    jinfo.setId(id);
    jinfo.setDisplayOnly(true);
    ServerJobInfo sjinfo = new ServerJobInfo(jinfo, null, this);
    if (!sjinfo.generateAllInformation(true))
      throw new com.ralnoro.scheduler.model.SchedulerException(m_bundle.getString("ServerUtilities.ErrorMsg.FailedToGetJobInfoFromId.txt"));
    else
      return (JobInfo) sjinfo.getJobInfo();
  }

  /**
   * Same pattern for flows; a RemoteException is rethrown as a SchedulerException carrying only
   * its message.
   */
  public com.ralnoro.scheduler.model.FlowInfo getFlowInfoFromId(String id)
    throws com.ralnoro.scheduler.model.SchedulerException {
    com.ralnoro.scheduler.model.FlowInfo finfo = new com.ralnoro.scheduler.model.FlowInfo();
    finfo.setId(id);
    ServerFlowInfo sfinfo = new ServerFlowInfo(finfo, this, null);
    try {
      if (!sfinfo.generateAllInformation(true))
        throw new com.ralnoro.scheduler.model.SchedulerException(m_bundle.getString("ServerUtilities.ErrorMsg.FailedToGetFlowInfoFromId.txt"));
    } catch (RemoteException e) {
      throw new com.ralnoro.scheduler.model.SchedulerException(e.getMessage());
    }
    
    return sfinfo.getInfo();
  }
  
  /**
   * The boolean result from the metadata delete is discarded here; the String overload returns it.
   */
  public void deleteDeployedJob(JobInfo jinfo)
    throws com.ralnoro.scheduler.model.SchedulerException {
    m_backingStoreMethod.deleteDeployedJobFromMetadata(jinfo.getId());
  }
  
  public boolean deleteDeployedJob(String id)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.deleteDeployedJobFromMetadata(id);
  }
  
  /**
   * The backing store's flow for the id decides the path: submitted flows go through scheduler
   * removal first, others only through run-now cleanup and metadata deletion.
   */
  public int deleteDeployedFlow(String id)
    throws com.ralnoro.scheduler.model.SchedulerException {
    int result = OKAY;
    ServerFlowInfo sfinfo = m_backingStoreMethod.getFlow(id, this);
    
    if (sfinfo.isFlowSubmitted())
      result = deleteScheduledFlow(sfinfo);
    else
      result = deleteUnscheduledFlow(sfinfo);
    
    return result;
  }

  /**
   * Scheduler rules are checked only when scheduler info is given, and a name that passes them
   * must still pass DeployedJob's rules; if resolving or checking throws, DeployedJob's rules
   * alone decide.
   */
  public boolean isValidJobName(String name, SchedulerServerInfo ssi) {
    if (ssi != null) {
      try {
          Scheduler scheduler = getSchedulingServer(ssi);
          if (!scheduler.isValidJobName(name))
            return false;
      }
      catch (Exception ex) {
        return DeployedJob.isValidName(name);
      }
    }
    
    return DeployedJob.isValidName(name);
  }
  
  /**
   * Falls back to DeployedJob's invalid characters when the scheduler cannot be resolved or
   * queried.
   */
  public String getInvalidCharsJob(SchedulerServerInfo ssi) {
    try {
      Scheduler scheduler = getSchedulingServer(ssi);
	    return scheduler.getInvalidChars(false);
    } catch (Exception ex) {
	    return DeployedJob.getInvalidChars();
    }
  }
  
  public boolean isValidFilename(String filename) {
    return MetaUtilities.isValidFilename(filename);
  }
  
  /**
   * Returns -1 when the scheduler cannot be resolved or queried.
   */
  public int getMaxJobPriorityFromScheduler(SchedulerServerInfo ssi) {
    try {
      Scheduler scheduler = getSchedulingServer(ssi);
      return scheduler.getMaxJobPriority();
    } catch (Exception ex) {
      return -1;
    }
  }

  public String getSourceFile(JobInfo jinfo) {
    return m_backingStoreMethod.getSourceFile(jinfo);
  }
  
  /**
   * True whenever the backing store reports any non-null source file name, whether or not the name
   * passes the filename check.
   */
  public boolean isJobSourceFile(JobInfo jinfo) {
    String filename = m_backingStoreMethod.getSourceFile(jinfo);
    if (filename != null)
      return true;
    else
      return false;
  }

  /**
   * Requires the source file name to be non-null and to pass MetaUtilities' filename check.
   */
  public boolean isValidJobSourceFile(JobInfo jinfo) {
    String filename = m_backingStoreMethod.getSourceFile(jinfo);
    if (filename != null) {
      if (MetaUtilities.isValidFilename(filename))
        return true;
    }
    return false;
  }

  public String getLogfile(ServerJobInfo job, ServerFlowInfo flow, IWorkspace workspace)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.getLogfile(job, flow, workspace);
  }

  /**
   * Writes the text to the remote file through the workspace's file service; a GenericError is
   * printed and gives false.
   */
  public boolean writeJCL(IWorkspace iworkspace, String jclfile, String text) {
    IFileService rio = iworkspace.FileService();
    try {
      return CommandUtilities.saveToRemoteFile(rio, jclfile, 2, text);
    } catch (GenericError e) {
      e.printStackTrace();
    }
    
    return false;
  }
  
  public String getJCLDir(BatchServerInfo info) {
    return m_backingStoreMethod.getJCLDir(info);
  }
  
  public String getJCLTemplate(BatchServerInfo batchserver) {
    // Uses the default user context, which may still be null.
    return m_backingStoreMethod.getJCLTemplate(batchserver, m_defaultUserContext);
  }

  public String getJCLFile(ServerJobInfo job) {
    return m_backingStoreMethod.getJCLFile(job);
  }
  
  /**
   * Returns null when the remote read raises GenericError.
   */
  public String readJCL(IWorkspace iworkspace, String jclfile) {
    IFileService rio = iworkspace.FileService();

    try {
      StringBuffer jcl = CommandUtilities.readFromRemoteFile(rio, jclfile, 2);
      return jcl.toString();
    } catch (GenericError e) {
      e.printStackTrace();
    }
    
    return null;
  }

  public boolean isRedeployable(JobInfo jinfo) {
    return isRedeployable(jinfo, false);
  }

  /**
   * Delegates; schmgr is passed through unchanged.
   */
  public boolean isRedeployable(JobInfo jinfo, boolean schmgr) {
    return m_backingStoreMethod.isRedeployable(jinfo, schmgr);
  }

  public boolean isUniqueFlow(String name, String id) {
    return m_backingStoreMethod.isUniqueFlow(name, id);
  }
  
  /**
   * Creates a new deployer on every call, bound to this instance and the current default user
   * context.
   */
  public JobDeployerInterface getDeployedJobUtilities(PromptCallbackInterface prompt,
      DeployedJobCodeGenerationInterface codegen) {
    return new ServerDeployedJobUtilities(this, prompt, codegen, m_defaultUserContext);
  }
  
  public SchedulerResultSet submitFlow(ServerFlowInfo flow, boolean modified, boolean errorOnDelete)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.submitFlow(flow, modified, errorOnDelete);
  }

  /**
   * Delegates with errorOnDelete false.
   */
  public SchedulerResultSet submitFlow(ServerFlowInfo flow, boolean modified)
      throws com.ralnoro.scheduler.model.SchedulerException {
    return submitFlow(flow, modified, false);
  }

  /**
   * Returns null when the scheduler is missing or the console is unsupported.
   */
  public List<RunHistory> getRunningJobs(String schId, String user)
      throws com.ralnoro.scheduler.model.SchedulerException {
    Scheduler scheduler = m_backingStoreMethod.getSchedulingServer(schId);
    if ((scheduler != null) && 
            (scheduler.getServerComponent().isConsoleSupported())) {
      return ((IConsole) scheduler).getRunningJobs(schId, user);
    }

    return null;
  }

  /**
   * Any exception from the console call is printed and turns into null, the same result as an
   * unsupported console.
   */
  public List<ScheduledFlowInfo> getScheduledFlowsByScheduler(String schId, String user)
      throws com.ralnoro.scheduler.model.SchedulerException {
    Scheduler scheduler = m_backingStoreMethod.getSchedulingServer(schId);
    if ((scheduler != null) && 
        (scheduler.getServerComponent().isConsoleSupported())) {
      try {
        return ((IConsole) scheduler).getScheduledFlows(schId, user);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return null;
  }

  public List<FlowInfo> getSubmittedFlows(String message, String title,
      List<FlowInfo> notscheduled) throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.getSubmittedFlows(message, title, notscheduled);
  }

  /**
   * Triggers are refreshed on the flow before a submit that always marks the flow modified.
   */
  public SchedulerResultSet batchResubmit(ServerFlowInfo flow, boolean errorOnDelete)
      throws com.ralnoro.scheduler.model.SchedulerException {
    flow.updateTriggers();
    return submitFlow(flow, true, errorOnDelete);
  }

  public SchedulerResultSet batchSubmit(ServerFlowInfo flow, boolean modified)
      throws com.ralnoro.scheduler.model.SchedulerException {
    // Triggers are refreshed before submitting; errorOnDelete is always false here.
    flow.updateTriggers();
    return submitFlow(flow, modified, false);
  }

  public List<FlowInfo> getFlowsByParty(String party)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.getFlowsByParty(party);
  }
  
  public boolean checkWritePermission(SASFolder folder) {
    return m_backingStoreMethod.checkWritePermission(folder);
  }
  
  public boolean removeFromFlow(ServerInfoInterface info, ServerFlowInfo flow)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.removeFromFlow(info, flow);
  }
  
  public boolean removeFromAllFlows(ServerInfoInterface info)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.removeFromAllFlows(info);
  }
  
  public void checkCircularDependencies(FlowInfo flow, String id)
  throws com.ralnoro.scheduler.model.SchedulerException {
	  m_backingStoreMethod.checkCircularDependencies(flow, id);
  }
  
  public boolean updateTriggers(ServerFlowInfo flow)
  throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.updateTriggers(flow);
  }
  
  public boolean isUniqueDirectory(String name) {
    return m_backingStoreMethod.isUniqueDirectory(name);
  } 
  
  /**
   * Any exception from the server lookup, including a missing backing store, yields an empty list.
   */
  public List<DirectoryInfo> getDirectories(SASAppServer appserver) {
    try {
      return getDirectoriesFromServer(appserver);
    }
    catch (Exception ex) {
      return new ArrayList<DirectoryInfo>();
    }
  }

  public List<DirectoryInfo> getDirectoriesFromServer(SASAppServer appserver) {
    return m_backingStoreMethod.getDirectoriesFromServer(appserver);    
  }

  public boolean okayToDeleteDirectory(DirectoryInfo info) {
    return m_backingStoreMethod.okayToDeleteDirectory(info);
  }
  
  public boolean deleteDirectory(DirectoryInfo info) {
    return m_backingStoreMethod.deleteDirectory(info);
  }
  
  public boolean doesJobExist(String name, SASFolder sasfolder)
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.doesJobExist(name, sasfolder);
  }

  /**
   * Passes this instance so the returned ServerJobInfo is bound to it.
   */
  public ServerJobInfo getJob(String id) {
    return m_backingStoreMethod.getJob(id, this);
  }

  public SortedSet<DisplayInfo> getNonAssociatedJobsFromRepository()
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.getNonAssociatedJobsFromRepository();
  }

  public SortedSet<DisplayInfo> getJobObjectsFromRepository()
    throws com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.getJobObjectsFromRepository();
  }
  
  public String getJobCommandline(JobInfo info) {
    return m_backingStoreMethod.getJobCommandline(info);
  }
  
  public String resetCommandLine(ServerJobInfo job, ServerFlowInfo flow) {
    return m_backingStoreMethod.resetCommandLine(job, flow);
  }

  /**
   * Delegates the export to the backing store.
   */
  public String XMLExport(IWorkspace workspace, ServerFlowInfo info,
      String xmlfile, SASAppServer appServer, DirectoryInfo dir)
    throws InvalidParameterException,
        com.ralnoro.scheduler.model.SchedulerException, IOException {
    return m_backingStoreMethod.XMLExport(workspace, info, xmlfile, appServer, dir);
  }

  /**
   * Delegates the import; maxPredsPerJob is passed unchanged.
   */
  public com.ralnoro.scheduler.model.FlowInfo XMLImport(IWorkspace workspace,
      String xmlfile, int maxPredsPerJob) throws IOException,
      com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.XMLImport(workspace, xmlfile, maxPredsPerJob);
  }

  public String SASExport(IWorkspace workspace, ServerFlowInfo info,
      String sasfile, SASAppServer appServer, DirectoryInfo dir)
    throws InvalidParameterException,
        com.ralnoro.scheduler.model.SchedulerException, IOException {
    return m_backingStoreMethod.SASExport(workspace, info, sasfile, appServer, dir);
  }

  public com.ralnoro.scheduler.model.FlowInfo SASImport(IWorkspace workspace,
      String sasfile, int maxPredsPerJob) throws IOException,
      com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.SASImport(workspace, sasfile, maxPredsPerJob);
  }

  public String CSVExport(IWorkspace workspace, ServerFlowInfo info,
      String csvfile, SASAppServer appServer, DirectoryInfo dir)
    throws InvalidParameterException,
        com.ralnoro.scheduler.model.SchedulerException, IOException {
    return m_backingStoreMethod.CSVExport(workspace, info, csvfile, appServer, dir);
  }

  public com.ralnoro.scheduler.model.FlowInfo CSVImport(IWorkspace workspace,
      String csvfile, int maxPredsPerJob) throws IOException,
      com.ralnoro.scheduler.model.SchedulerException {
    return m_backingStoreMethod.CSVImport(workspace, csvfile, maxPredsPerJob);
  }
  
  /**
   * Prefers the connected scheduler cached under ssi's connection id; when that scheduler's
   * component is a different object from ssi, its username and password are copied onto ssi so the
   * caller sees the credentials used. Without a cache hit the backing store resolves the
   * scheduler.
   */
  public Scheduler getSchedulingServer(SchedulerServerInfo ssi)
  throws com.ralnoro.scheduler.model.SchedulerException {
    SchedulerServerInfo ssi2;
    
    Scheduler scheduler = getSchedulingServerFromCache(ssi);
    if (scheduler != null) {
      ssi2 = scheduler.getServerComponent();
      if (ssi != ssi2) {
        ssi.setUsername(ssi2.getUsername());
        ssi.setPassword(ssi2.getPassword());
      }
    }
    else {
      scheduler = m_backingStoreMethod.getSchedulingServer(ssi);
    }
    
    return scheduler;
  }

  /**
   * Returns null when ssi or its connection id is null or the id is not cached; the backing store
   * is never consulted here.
   */
  public static Scheduler getSchedulingServerFromCache(SchedulerServerInfo ssi) {
    Scheduler scheduler = null;
    if ((ssi != null) && (ssi.getConnectionId() != null)) {
        scheduler = m_schedulerCache.get(ssi.getConnectionId());
    }
    
    return scheduler;
  }
  
  /**
   * Parses the rule value with pattern ddMMMyyyy:HH:mm:ss in US locale and GMT; condition 4 passes
   * when sdate is at or after the rule date, condition 5 when it is at or before, any other
   * condition always passes, and an unparseable value fails.
   */
  public static boolean matchTimeCriteria(Date sdate, FilterRule rule) {
    DateFormat dateFormat = new SimpleDateFormat("ddMMMyyyy:HH:mm:ss", Locale.US);
    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    
    try {
      Date udate = dateFormat.parse(rule.getValue());
      switch (rule.getCondition()) {
        case 4:
          if (udate.after(sdate))
            return false;
          break;
        case 5:
          if (udate.before(sdate))
            return false;
          break;
      }
      
      return true;
    }
    catch (ParseException ex) {
      return false;
    }    
  }
  
  /**
   * Builds one selection expression from name, condition code and value; code 8 splits the value
   * on semicolons into OR-joined equalities, so name "Name" with value "a;b" gives "Name='a' or
   * Name='b'", and unknown codes return an empty string.
   */
  public static String getSelectXMLSub(String name, int condition, String value) {
    String str = "";
    switch (condition) {
      case 0:
        str = name + "='" + value + "'";
        break;
      case 1:
        // For condition 1 an empty value gives an NE comparison against a fixed literal instead of
        // the pattern form below.
        if (value.compareTo("") == 0) {
          str = name + " NE '_RSW123_SOME_STRING_THAT_DOES_NOT_MATCH_ANYTHING'";
        }
        else {
          str = name + "=:'" + value + "'";
        }
        break;
      case 2:
        str = name + "='*" + value + "'";
        break;
      case 3:
        str = name + "?'" + value + "'";
        break;
      case 4:
        str = name + " GT '" + value + "'";
        break;
      case 5:
        str = name + " LT '" + value + "'";
        break;
      case 6:
        str = name + " EQ '" + value + "'";
        break;
      case 7:
        str = name + " NE '" + value + "'";
        break;
      case 8:
    	String[] tokens = value.split(";");
    	str = name + "='" + tokens[0] + "'";
        for (int i = 1; i < tokens.length; i++) {
          String v = tokens[i].toString();
          str = str + " or " + name + "='" + v + "'";
        }
        break;
      default:
        break;
    }
    
    return str;
  }  

  /**
   * The metadata store, repository and factory accessors work only with a ServerUtilOMA backing
   * store; otherwise getters return null and setters return false.
   */
  public MdObjectStore getDefaultMdStore() {
    if (m_backingStoreMethod instanceof ServerUtilOMA) {
      ServerUtilOMA store = (ServerUtilOMA)m_backingStoreMethod;
      return store.getDefaultMdStore();
    }
    
    return null;
  }

  public boolean setDefaultMdStore(MdObjectStore store) {
    if (m_backingStoreMethod instanceof ServerUtilOMA) {
      ServerUtilOMA bsm = (ServerUtilOMA)m_backingStoreMethod;
      return bsm.setDefaultMdStore(store);
    }
    
    return false;
  }

  public String getDefaultMdRepository() {
    if (m_backingStoreMethod instanceof ServerUtilOMA) {
      ServerUtilOMA store = (ServerUtilOMA)m_backingStoreMethod;
      return store.getDefaultMdRepository();
    }
    
    return null;
  }
  
  public boolean setDefaultMdRepository(String repos) {
    if (m_backingStoreMethod instanceof ServerUtilOMA) {
      ServerUtilOMA store = (ServerUtilOMA)m_backingStoreMethod;
      return store.setDefaultMdRepository(repos);
    }
    
    return false;   
  }

  public MdFactory getDefaultMdFactory() {
    if (m_backingStoreMethod instanceof ServerUtilOMA) {
      ServerUtilOMA store = (ServerUtilOMA)m_backingStoreMethod;
      return store.getDefaultMdFactory();
    }
    
    return null;
  }
  
  public boolean setDefaultMdFactory(MdFactory factory) {
    if (m_backingStoreMethod instanceof ServerUtilOMA) {
      ServerUtilOMA store = (ServerUtilOMA)m_backingStoreMethod;
      return store.setDefaultMdFactory(factory);
    }
    
    return false;
  }

  /**
   * Registers the listener only with a ServerUtilOMA backing store and returns its answer;
   * otherwise false.
   */
  public boolean setFactoryListener(ServerUtilitiesListener listener) {
    ServerUtilOMA store = null;
    if (m_backingStoreMethod instanceof ServerUtilOMA) {
      store = (ServerUtilOMA)m_backingStoreMethod;
      return store.setFactoryListener(listener);
    }
    
    return false;
  }

  /**
   * Has no effect when the backing store is not a ServerUtilOMA.
   */
  public void removeFactoryListener(ServerUtilitiesListener listener) {
    ServerUtilOMA store = null;
    if (m_backingStoreMethod instanceof ServerUtilOMA) {
      store = (ServerUtilOMA)m_backingStoreMethod;
      store.removeFactoryListener(listener);
      return;
    }
  }
}
