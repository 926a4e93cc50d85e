package com.ralnoro.scheduler.api.oma;

import java.net.PasswordAuthentication;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.CosNaming.NamingContextPackage.NotFoundReason;
import org.omg.PortableServer.CurrentPackage.NoContext;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.api.servers.ip.DIPServiceProxy;
import com.ralnoro.scheduler.api.servers.ip.IPScheduler;
import com.ralnoro.scheduler.api.servers.lsf.LSFScheduler;
import com.ralnoro.scheduler.api.servers.os.OSScheduler;
import com.ralnoro.scheduler.api.servers.sasjfs.SASJFScheduler;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.CompareDisplayInfoObjects;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SASAppServer;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;

/**
 * The scheduling API's access to the metadata server: scheduling and batch server definitions,
 * deployed jobs and flows (JFJob objects with the transform roles SCHEDULER_JOB and
 * SCHEDULER_FLOW), folders, directories and source files, and the messages of the API.
 */
public class MetaUtilities {

	private static final Logger logger = Logger.getLogger(MetaUtilities.class);

	/** Transform role of a deployed job. */
	public static final String ROLE_JOB = "SCHEDULER_JOB";
	/** Transform role of a deployed flow. */
	public static final String ROLE_FLOW = "SCHEDULER_FLOW";

	/** Selection of {@link #getSchedulerServers}: every scheduling server. */
	public static final int SCHEDULERS_ALL = 100;
	/** Selection of {@link #getSchedulerServers}: in-process scheduling servers. */
	public static final int SCHEDULERS_IN_PROCESS = 101;
	/** Selection of {@link #getSchedulerServers}: platform process manager (LSF) servers. */
	public static final int SCHEDULERS_LSF = 102;
	/** Selection of {@link #getSchedulerServers}: job flow scheduler services. */
	public static final int SCHEDULERS_JOB_FLOW = 103;
	/** Selection of {@link #getSchedulerServers}: operating system scheduling servers. */
	public static final int SCHEDULERS_OPERATING_SYSTEM = 104;

	/** Path of the folder deployed jobs and flows go to when none is given. */
	public static final String DEFAULT_FOLDER = "/Shared Data/Scheduled Jobs";

	/** Characters that a file name of a deployed job may not hold. */
	public static final String INVALIDFILENAMECHARACTERS = "\\/:*?\"<>|";

	/** Characters that a job or flow name may not hold. */
	private static final String INVALIDNAMECHARACTERS = "\\/:*?\"<>|#&'";

	/**
	 * These fields are shared by all threads; volatile makes a value set on one thread visible on
	 * the others.
	 */
	private static volatile SessionContextInterface s_session;
	/**
	 * A session set here takes precedence over each thread's metadata context for every caller.
	 */
	private static volatile boolean s_portableTimeEvent = true;
	private static volatile boolean s_appServerResource = false;

	// ------------------------------------------------------------------ messages and names

	public static ResourceBundle getMyResourceBundle(Class<?> source) {
		String strClassName = source.getName();
		// Loads "PropertyBundle" from the caller's package. A class in the default package has no
		// '.', which makes substring throw.
		String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
		return ResourceBundle.getBundle(strPackageName + ".PropertyBundle", Locale.getDefault());
	}

	/**
	 * Formats a message pattern of a bundle with its arguments (MessageFormat); a pattern that
	 * does not format is returned as it is.
	 */
	public static String messageString(String pattern, Object... args) {
		if (pattern == null) {
			return null;
		}
		try {
			// Example: "Job {0} failed" with "A" gives "Job A failed". Under MessageFormat rules a
			// single quote starts quoted text, so literal quotes must be doubled.
			return MessageFormat.format(pattern, args);
		} catch (IllegalArgumentException e) {
			// A malformed pattern, such as an unclosed brace, is returned without formatting
			// rather than failing.
			return pattern;
		}
	}

	/** Whether the scheduling API traces what it does (system property scheduler.debug). */
	public static boolean isDebug() {
		// True only when the property is set to "true", ignoring case.
		return Boolean.getBoolean("scheduler.debug");
	}

	/** Whether passwords of scheduling servers may be kept for the session (system property scheduler.cachePasswords, default true). */
	public static boolean isAllowPasswordCache() {
		// Unset, or any value other than "false", allows caching.
		return !"false".equalsIgnoreCase(System.getProperty("scheduler.cachePasswords"));
	}

	/** The string with every occurrence of oldString replaced by newString. */
	public static String replaceString(String source, String oldString, String newString) {
		// An empty oldString would match at the same index forever, so the source is returned
		// unchanged. A null newString deletes the matches.
		if (source == null || oldString == null || oldString.length() == 0) {
			return source;
		}
		StringBuilder sb = new StringBuilder();
		int start = 0;
		int idx;
		while ((idx = source.indexOf(oldString, start)) >= 0) {
			sb.append(source, start, idx).append(newString == null ? "" : newString);
			// Searching resumes after the match, so replacement text is never searched again;
			// replaceString("aa", "a", "aa") gives "aaaa".
			start = idx + oldString.length();
		}
		return sb.append(source.substring(start)).toString();
	}

	/** A job name with every character a name may not hold replaced by '_', trimmed. */
	public static String makeValidJobName(String name) {
		if (name == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		// The name is trimmed first. Example: " a/b " becomes "a_b". Blanks inside stay, and
		// control characters are also replaced.
		for (char c : name.trim().toCharArray()) {
			sb.append(INVALIDNAMECHARACTERS.indexOf(c) >= 0 || Character.isISOControl(c) ? '_' : c);
		}
		return sb.toString();
	}

	/** Whether the flow name is not empty and holds no character a name may not hold. */
	public static boolean isValidFlowName(String name) {
		if (name == null || name.trim().length() == 0) {
			return false;
		}
		// Checks the untrimmed name and does not check control characters, which makeValidJobName
		// does replace.
		for (char c : name.toCharArray()) {
			if (INVALIDNAMECHARACTERS.indexOf(c) >= 0) {
				return false;
			}
		}
		return true;
	}

	/** The flow name made valid in the same way as job names. */
	public static String makeValidFlowName(String name) {
		return makeValidJobName(name);
	}

	/** Whether the file name is not empty and holds none of INVALIDFILENAMECHARACTERS. */
	public static boolean isValidFilename(String filename) {
		if (filename == null || filename.trim().length() == 0) {
			return false;
		}
		for (char c : filename.toCharArray()) {
			if (INVALIDFILENAMECHARACTERS.indexOf(c) >= 0) {
				return false;
			}
		}
		return true;
	}

	/** The file name with each of INVALIDFILENAMECHARACTERS and each blank replaced by '_'. */
	public static String replaceInvalidCharactersInFileName(String name) {
		if (name == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray()) {
			// Also replaces blanks, which isValidFilename accepts. Example: "my job?.sas" becomes
			// "my_job_.sas".
			sb.append(INVALIDFILENAMECHARACTERS.indexOf(c) >= 0 || Character.isWhitespace(c) ? '_' : c);
		}
		return sb.toString();
	}

	// ------------------------------------------------------------------ settings and context

	public static boolean usePortableTimeEvent() {
		return s_portableTimeEvent;
	}

	public static void setPortableTimeEvent(boolean flag) {
		s_portableTimeEvent = flag;
	}

	/** Whether scheduling servers are tied to the application server they are a resource of. */
	public static boolean isAppServerResource() {
		return s_appServerResource;
	}

	public static void setAppServerResource(boolean flag) {
		s_appServerResource = flag;
	}

	/** Whether scheduling servers of the repository are application server resources: some server has an associated application server context. */
	public static boolean isAppServerResource(MdObjectStore store, String repositoryId) {
		// When the static flag is set, the repository scan is skipped.
		if (s_appServerResource) {
			return true;
		}
		try {
			for (Object o : omi(store).getMetadataObjectsSubset(store, repositoryId, "ServerComponent", 0, null)) {
				ServerComponent sc = (ServerComponent) o;
				// Only definitions with a scheduling server class id count, and only when they
				// refer to an AppServer.
				if (SchedulerServerInfo.getTypeOfClassId(sc.getClassIdentifier()) != null && sc.mdObject("AppServer") != null) {
					return true;
				}
			}
		} catch (Exception e) {
			logger.debug("isAppServerResource", e);
		}
		return false;
	}

	public static void setSessionContext(SessionContextInterface session) {
		s_session = session;
	}

	/** The session given by setSessionContext, else the one of the current metadata context. */
	public static SessionContextInterface getSessionContext() {
		// A session given by setSessionContext applies to all threads; otherwise the current
		// thread's context is used.
		if (s_session != null) {
			return s_session;
		}
		MetaUtilitiesContext c = MetaUtilitiesContextHolder.getMetaUtilitiesContext();
		return c != null ? c.getSessionContext() : null;
	}

	/** The user of the session, or null. */
	public static UserContextInterface getUserContext() {
		SessionContextInterface session = getSessionContext();
		try {
			return session != null ? session.getUserContext() : null;
		} catch (RemoteException e) {
			return null;
		}
	}

	/** The factory of the metadata server for the session. */
	public static MdFactory getMdFactory(SessionContextInterface session) throws RemoteException, MdException {
		MetaUtilitiesContext c = MetaUtilitiesContextHolder.getMetaUtilitiesContext();
		// The context's factory is reused only when no session is given or it is the context's own
		// session; otherwise a new factory is made.
		if (c != null && c.getMdFactory() != null && (session == null || session == c.getSessionContext())) {
			return c.getMdFactory();
		}
		if (session != null && session.getUserContext() == null) {
			throw new MdException("The session has no user to connect to the metadata server with");
		}
		return new MdFactoryImpl();
	}

	/** Forgets the scheduling server objects made so far, so they are read again. */
	public static void clearCaches() {
		// Locks the same map getSchedulingServer fills. The map holds one Scheduler per server id.
		synchronized (SCHEDULERS) {
			SCHEDULERS.clear();
		}
	}

	// ------------------------------------------------------------------ scheduling servers

	private static final java.util.Map<String, Scheduler> SCHEDULERS = new java.util.HashMap<String, Scheduler>();

	/** The scheduling server definitions (ServerComponent) of the kind selected (SCHEDULERS_ constants). */
	public static List getSchedulerServers(int type, MdStore store, String repositoryId) throws RemoteException, MdException {
		List<ServerComponent> out = new ArrayList<ServerComponent>();
		for (Object o : omi(store).getMetadataObjectsSubset(store, repositoryId, "ServerComponent", 0, null)) {
			ServerComponent sc = (ServerComponent) o;
			String kind = SchedulerServerInfo.getTypeOfClassId(sc.getClassIdentifier());
			// Definitions whose class id is not a scheduling kind are skipped; SCHEDULERS_ALL
			// takes every kind that remains.
			if (kind != null && (type == SCHEDULERS_ALL || type == selectionOf(kind))) {
				out.add(sc);
			}
		}
		return out;
	}

	public static List<?> getSchedulerServers(int type, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		return getSchedulerServers(type, (MdStore) store, repositoryId);
	}

	private static int selectionOf(String kind) {
		if (SchedulerServerInfo.TYPE_LSF.equals(kind)) {
			return SCHEDULERS_LSF;
		}
		if (SchedulerServerInfo.TYPE_IN_PROCESS.equals(kind)) {
			return SCHEDULERS_IN_PROCESS;
		}
		if (SchedulerServerInfo.TYPE_JOB_FLOW.equals(kind)) {
			return SCHEDULERS_JOB_FLOW;
		}
		// Any kind not matched above is treated as an operating system scheduler.
		return SCHEDULERS_OPERATING_SYSTEM;
	}

	/** The scheduling server definition with the id, or null. */
	public static ServerComponent getSchedulerServer(String id, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		CMetadata o = omi(store).getMetadataAllDepths(store, "ServerComponent", id, null, null, null, 0);
		return o instanceof ServerComponent ? (ServerComponent) o : null;
	}

	/** The scheduling server definition of the server information (by id, else by name), or null. */
	public static ServerComponent getSchedulerServer(SchedulerServerInfo info, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		if (info.getId() != null) {
			ServerComponent sc = getSchedulerServer(info.getId(), store, repositoryId);
			if (sc != null) {
				return sc;
			}
		}
		// The name fallback runs only when there is no id or the id finds nothing. It needs an
		// exact, case-sensitive match, and the first match wins.
		for (Object o : getSchedulerServers(SCHEDULERS_ALL, store, repositoryId)) {
			ServerComponent sc = (ServerComponent) o;
			if (sc.getName().equals(info.getName())) {
				return sc;
			}
		}
		return null;
	}

	/** The scheduling server of the definition: one scheduler object per server, of the class its kind asks for. */
	public static Scheduler getSchedulingServer(ServerComponent sc, boolean appServerResource) throws RemoteException {
		if (sc == null) {
			return null;
		}
		synchronized (SCHEDULERS) {
			// A cached scheduler is returned as it is, so later edits to the definition are seen
			// only after clearCaches.
			Scheduler s = SCHEDULERS.get(sc.getId());
			if (s == null) {
				SchedulerServerInfo info = new SchedulerServerInfo(sc.getName(), sc.getClassIdentifier());
				info.setId(sc.getId());
				info.setDescription(sc.mdAttr("Desc"));
				info.setHostDataBinding(sc.mdAttr("Host"));
				info.setPortDataBinding(sc.mdAttr("Port"));
				String kind = info.getType();
				if (SchedulerServerInfo.TYPE_LSF.equals(kind)) {
					s = new LSFScheduler(info);
				} else if (SchedulerServerInfo.TYPE_IN_PROCESS.equals(kind)) {
					// An in-process server with a Host attribute is reached through the proxy;
					// without one it runs locally.
					s = sc.mdAttr("Host") != null ? new DIPServiceProxy(info) : new IPScheduler(info);
				} else if (SchedulerServerInfo.TYPE_JOB_FLOW.equals(kind)) {
					s = new SASJFScheduler(info);
				} else {
					s = new OSScheduler(info);
				}
				SCHEDULERS.put(sc.getId(), s);
			}
			return s;
		}
	}

	public static Scheduler getSchedulingServer(ServerComponent sc) throws RemoteException {
		return getSchedulingServer(sc, s_appServerResource);
	}

	/** The scheduling server of the server information, found in the store. */
	public static Scheduler getSchedulingServer(SchedulerServerInfo info, MdObjectStore store) throws SchedulerException {
		MetaUtilitiesContext c = MetaUtilitiesContextHolder.getMetaUtilitiesContext();
		// The repository comes from the current context; it is null without one.
		String repos = c != null ? c.getRepositoryId() : null;
		try {
			return getSchedulingServer(getSchedulerServer(info, store, repos), s_appServerResource);
		} catch (RemoteException e) {
			// Both failure kinds become SchedulerException with the original as the cause.
			throw wrap(e);
		} catch (MdException e) {
			throw wrap(e);
		}
	}

	/** The exception as a SchedulerException (with it as the cause). */
	static SchedulerException wrap(Exception e) {
		SchedulerException ex = new SchedulerException(e.getMessage());
		ex.initCause(e);
		return ex;
	}

	public static Scheduler getSchedulingServer(SchedulerServerInfo info, MdStore store) throws SchedulerException, RemoteException {
		// Null information gives null without a lookup.
		return info == null ? null : getSchedulingServer(info, (MdObjectStore) store);
	}

	/** The user and password kept with the server information, or null when it has no user. */
	public static PasswordAuthentication getLoginIdentity(SchedulerServerInfo info) {
		if (info == null || info.getUsername() == null) {
			return null;
		}
		String pwd = info.getPassword();
		// A missing password becomes an empty character array, since PasswordAuthentication needs
		// one.
		return new PasswordAuthentication(info.getUsername(), pwd != null ? pwd.toCharArray() : new char[0]);
	}

	/** The log-in kept with the server definition (attributes UserId and Password), or null. */
	public static PasswordAuthentication getLoginInformation(ServerComponent sc) {
		if (sc == null || sc.mdAttr("UserId") == null) {
			return null;
		}
		String pwd = sc.mdAttr("Password");
		return new PasswordAuthentication(sc.mdAttr("UserId"), pwd != null ? pwd.toCharArray() : new char[0]);
	}

	// ------------------------------------------------------------------ batch and application servers

	/** The batch server definitions of the type and subtype (BatchServerInfo.ANY_BATCH_SERVER for any). */
	public static List<?> getBatchServers(int type, int subtype, MdStore store, String repositoryId) throws RemoteException, MdException {
		List<ServerComponent> out = new ArrayList<ServerComponent>();
		for (Object o : omi(store).getMetadataObjectsSubset(store, repositoryId, "ServerComponent", 0, null)) {
			ServerComponent sc = (ServerComponent) o;
			String classid = sc.getClassIdentifier();
			// Definitions with no class id, or one that is not a batch server, are skipped.
			if (classid == null || BatchServerInfo.getType(classid) == BatchServerInfo.NO_BATCH_SERVER) {
				continue;
			}
			int t = BatchServerInfo.getType(classid);
			if (type != BatchServerInfo.ANY_BATCH_SERVER && t != type) {
				continue;
			}
			// The subtype filter applies only to Java batch servers and only when the subtype is
			// at least MIN_SUB; a smaller value means any subtype.
			if (t == BatchServerInfo.JAVA_BATCH_SERVER && subtype >= BatchServerInfo.MIN_SUB && getBatchServerSubType(sc) != subtype) {
				continue;
			}
			out.add(sc);
		}
		return out;
	}

	public static List<?> getBatchServers(int type, int subtype, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		return getBatchServers(type, subtype, (MdStore) store, repositoryId);
	}

	/** The subtype of a Java batch server (attribute SubTypeId, see BatchServerInfo.getSubTypeId), or 0. */
	public static int getBatchServerSubType(ServerComponent sc) {
		String id = sc.mdAttr("SubTypeId");
		if (id == null) {
			return 0;
		}
		for (int sub = BatchServerInfo.MIN_SUB; sub <= BatchServerInfo.MAX_SUB; sub++) {
			// The SubTypeId must match a known subtype id exactly; an unknown id gives 0, like a
			// missing one.
			if (id.equals(BatchServerInfo.getSubTypeId(BatchServerInfo.JAVA_BATCH_SERVER, sub))) {
				return sub;
			}
		}
		return 0;
	}

	/** The batch server information of the definition: name, kind, host and directories. */
	public static BatchServerInfo getBatchServer(ServerComponent sc) throws RemoteException, MdException {
		BatchServerInfo info = new BatchServerInfo(sc.getName(), sc.getClassIdentifier(), CommandUtilities.getTargetOSForBatchServer(sc));
		setBatchServerProperties(info, sc);
		return info;
	}

	/** Copies id, subtype, host, JCL directory and directories of the definition into the information. */
	public static void setBatchServerProperties(BatchServerInfo info, ServerComponent sc) throws RemoteException, MdException {
		info.setId(sc.getId());
		info.setSubType(getBatchServerSubType(sc));
		if (sc.mdAttr("Host") != null) {
			info.setHost(sc.mdAttr("Host"));
		}
		// JCLDir is read from the default value of a Property, not from an attribute.
		String jcl = getProperty(sc, "JCLDir");
		if (jcl != null) {
			info.setJCLDirectory(jcl);
		}
		info.setDirectories(getDirectoryPaths(sc));
	}

	/** The batch server definition of the information (by id, else by name), or null. */
	public static ServerComponent getBatchServerComponent(BatchServerInfo info, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		if (info == null) {
			return null;
		}
		if (info.getId() != null) {
			CMetadata o = omi(store).getMetadataAllDepths(store, "ServerComponent", info.getId(), null, null, null, 0);
			if (o instanceof ServerComponent) {
				return (ServerComponent) o;
			}
		}
		for (Object o : getBatchServers(BatchServerInfo.ANY_BATCH_SERVER, 0, (MdStore) store, repositoryId)) {
			ServerComponent sc = (ServerComponent) o;
			if (sc.getName().equals(info.getName())) {
				return sc;
			}
		}
		return null;
	}

	/** The value of the named property of the server definition, or null. */
	public static String getProperty(ServerComponent sc, String name) throws RemoteException, MdException {
		for (Object o : sc.getProperties()) {
			Property p = (Property) o;
			if (name.equals(p.getPropertyName())) {
				// The first property with the name wins.
				return p.getDefaultValue();
			}
		}
		return null;
	}

	/** The deployment directories of the server definition (its associated Directory objects). */
	public static List<DirectoryInfo> getDirectoryPaths(ServerComponent sc) throws RemoteException, MdException {
		return directoriesOf(sc);
	}

	private static List<DirectoryInfo> directoriesOf(Root server) throws RemoteException {
		List<DirectoryInfo> out = new ArrayList<DirectoryInfo>();
		for (Object o : server.mdList("Directories")) {
			Directory d = (Directory) o;
			DirectoryInfo info = new DirectoryInfo(d.getName(), d.getDirectoryName());
			info.setId(d.getId());
			out.add(info);
		}
		return out;
	}

	/** The application servers of the repository that have deployment directories. */
	public static List<SASAppServer> getSASAppServers(MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		List<SASAppServer> out = new ArrayList<SASAppServer>();
		for (Object o : omi(store).getMetadataObjectsSubset(store, repositoryId, "ServerContext", 0, null)) {
			Root context = (Root) o;
			out.add(new SASAppServer(context.getName(), context.getId(), directoriesOf(context)));
		}
		return out;
	}

	/** Makes the deployment directories of the application server those of the information. */
	public static boolean updateSASAppServerDirectories(SASAppServer server, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		CMetadata o = omi(store).getMetadataAllDepths(store, "ServerContext", server.getId(), null, null, null, 0);
		if (!(o instanceof Root)) {
			return false;
		}
		Root sc = (Root) o;
		List<Object> dirs = new ArrayList<Object>();
		// Directories are matched by path and reused, or created, then renamed to the name in the
		// information.
		for (DirectoryInfo info : server.getDirectories()) {
			Directory d = getDirectoryFromPath(info.getPath(), store, repositoryId);
			if (d == null) {
				d = createDirectoryObject(info.getPath(), store, repositoryId);
			}
			d.setName(info.getName());
			dirs.add(d);
		}
		// The new list is built completely before the old one is cleared, so a failure while
		// building leaves the association unchanged.
		sc.mdList("Directories").clear();
		sc.mdList("Directories").addAll(dirs);
		// Writes every pending change in the store, including directories created above.
		store.updatedMetadataAll();
		return true;
	}

	// ------------------------------------------------------------------ folders

	/** The path of the folder of the information. */
	public static String getFolderLocation(SASFolder folder, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		try {
			return getFolderLocation(getFolder(folder, store, repositoryId));
		} catch (NotFound e) {
			// When the folder cannot be found, the location text from the information is returned
			// as it is.
			return folder.getLocation();
		} catch (NoContext e) {
			return folder.getLocation();
		}
	}

	/** The folder (Tree) of the information, by id when it has one, else by its path. */
	public static Tree getFolder(SASFolder folder, MdObjectStore store, String repositoryId) throws RemoteException, MdException, NotFound, NoContext {
		// An id that is not a Tree falls back to a lookup by path.
		if (folder.getId() != null) {
			CMetadata o = omi(store).getMetadataAllDepths(store, "Tree", folder.getId(), null, null, null, 0);
			if (o instanceof Tree) {
				return (Tree) o;
			}
		}
		return getFolder(folder.getLocation(), store, repositoryId);
	}

	/** The folder at the path ("/A/B"); NotFound when there is none, NoContext without a store. */
	public static Tree getFolder(String path, MdObjectStore store, String repositoryId) throws RemoteException, MdException, NotFound, NoContext {
		if (store == null) {
			throw new NoContext();
		}
		Tree tree = lookupFolder(path, store, repositoryId);
		if (tree == null) {
			// The NotFound carries the path as its name component.
			throw new NotFound(NotFoundReason.missing_node, new NameComponent[] { new NameComponent(String.valueOf(path), "Tree") });
		}
		return tree;
	}

	/** The folder at the path ("/A/B"), or null. */
	private static Tree lookupFolder(String path, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		if (path == null) {
			return null;
		}
		Tree parent = null;
		for (String name : path.split("/")) {
			// Empty segments are skipped, so "/A//B/" finds the same folder as "/A/B".
			if (name.length() == 0) {
				continue;
			}
			Tree found = null;
			// Single quotes are removed from the name for the query, so a folder whose name holds
			// a quote is looked up without it.
			for (Object o : omi(store).getMetadataObjectsSubset(store, repositoryId, "Tree", 0, "Tree[@Name='" + name.replace("'", "") + "']")) {
				Tree t = (Tree) o;
				Tree p = t.getParentTree();
				// The first segment must be a top-level folder; each later one must be a child of
				// the previous, compared by id. The first match wins.
				if ((parent == null && p == null) || (parent != null && p != null && parent.getId().equals(p.getId()))) {
					found = t;
					break;
				}
			}
			if (found == null) {
				return null;
			}
			parent = found;
		}
		return parent;
	}

	/** The path of the folder ("/A/B"). */
	public static String getFolderLocation(Tree tree) throws RemoteException, MdException {
		StringBuilder sb = new StringBuilder();
		// Built from the folder upward, inserting at the front: B under A gives "/A/B".
		for (Tree t = tree; t != null; t = t.getParentTree()) {
			sb.insert(0, "/" + t.getName());
		}
		return sb.toString();
	}

	/** The default folder of deployed jobs; NotFound when the repository does not have it. */
	public static Tree getDefaultFolder(MdObjectStore store, String repositoryId) throws RemoteException, MdException, NotFound, NoContext {
		if (store == null) {
			throw new NoContext();
		}
		Tree tree = lookupFolder(DEFAULT_FOLDER, store, repositoryId);
		if (tree == null) {
			throw new NotFound(NotFoundReason.missing_node, new NameComponent[] { new NameComponent(DEFAULT_FOLDER, "Tree") });
		}
		return tree;
	}

	/** Creates the default folder (and the folders above it) in the repository of the current metadata context. */
	public static boolean createDefaultFolder() throws RemoteException, MdException {
		MetaUtilitiesContext c = MetaUtilitiesContextHolder.getMetaUtilitiesContext();
		if (c == null) {
			// Without a metadata context nothing is created and false is returned.
			return false;
		}
		MdObjectStore store = c.getMdStore();
		Tree parent = null;
		StringBuilder path = new StringBuilder();
		for (String name : DEFAULT_FOLDER.split("/")) {
			if (name.length() == 0) {
				continue;
			}
			path.append('/').append(name);
			// Each level is looked up before creating it, so existing folders are reused. The
			// levels are "/Shared Data", then "/Shared Data/Scheduled Jobs".
			Tree t = lookupFolder(path.toString(), store, c.getRepositoryId());
			if (t == null) {
				t = (Tree) store.getFactory().createComplexMetadataObject(store, name, "Tree", c.getRepositoryId());
				if (parent != null) {
					t.mdSetObject("ParentTree", parent);
					parent.getSubTrees().add(t);
				}
			}
			parent = t;
		}
		// Writes every pending change in the context's store.
		store.updatedMetadataAll();
		return true;
	}

	// ------------------------------------------------------------------ deployed jobs and flows

	/** The JFJob with the id (read with the template), or null. */
	public static JFJob getJFJob(String id, String template, MdObjectStore store, String repositoryId) throws RemoteException, MdException, SchedulerException {
		if (id == null) {
			// A null id is an error here, while an id that is not found gives null.
			throw new SchedulerException("No id of a deployed job or flow");
		}
		CMetadata o = omi(store).getMetadataAllDepths(store, "JFJob", id, null, null, template, 0);
		return o instanceof JFJob ? (JFJob) o : null;
	}

	public static JFJob getJFJob(String id, MdObjectStore store, String repositoryId) throws RemoteException, MdException, SchedulerException {
		return getJFJob(id, null, store, repositoryId);
	}

	/** The JFJob with the id, read in the store of the current metadata context. */
	public static JFJob getJFJob(String id) throws RemoteException, MdException, SchedulerException {
		MetaUtilitiesContext c = MetaUtilitiesContextHolder.getMetaUtilitiesContext();
		// Without a context, a fresh store and a null repository are used.
		MdObjectStore store = c != null ? c.getMdStore() : new MdFactoryImpl().createObjectStore();
		return getJFJob(id, null, store, c != null ? c.getRepositoryId() : null);
	}

	/** The deployed jobs or flows (JFJob) with the name; of either role when any is true, else deployed flows only. */
	public static List<JFJob> getJFJobList(String name, boolean any, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		List<JFJob> out = new ArrayList<JFJob>();
		// The name must not be null. Single quotes are removed from it for the query.
		for (Object o : omi(store).getMetadataObjectsSubset(store, repositoryId, "JFJob", 0, "JFJob[@Name='" + name.replace("'", "") + "']")) {
			JFJob j = (JFJob) o;
			// With any false, only deployed flows are kept; deployed jobs are never returned
			// alone.
			if (any || ROLE_FLOW.equals(j.getTransformRole())) {
				out.add(j);
			}
		}
		return out;
	}

	public static List<?> getJFJobList(String name, boolean any, MdStore store, String repositoryId) throws RemoteException, MdException {
		return getJFJobList(name, any, (MdObjectStore) store, repositoryId);
	}

	/** The deployed jobs of the repository, as job information. */
	public static List<JobInfo> getJFJobList(MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		List<JobInfo> out = new ArrayList<JobInfo>();
		for (JFJob j : jfjobs(store, repositoryId, ROLE_JOB)) {
			// Each entry builds a DeployedJob and its information, several remote calls per job.
			out.add(new DeployedJob(j).getInfo());
		}
		return out;
	}

	/** The deployed jobs or flows (by transform role) of the repository, as job information. */
	public static List<JobInfo> getJFJobList(String role, MdFactory factory, String repositoryId) throws RemoteException, MdException {
		// Each call reads through a new object store made by the factory.
		MdObjectStore store = factory.createObjectStore();
		List<JobInfo> out = new ArrayList<JobInfo>();
		for (JFJob j : jfjobs(store, repositoryId, role)) {
			out.add(new DeployedJob(j).getInfo());
		}
		return out;
	}

	private static List<JFJob> jfjobs(MdStore store, String repositoryId, String role) throws RemoteException, MdException {
		List<JFJob> out = new ArrayList<JFJob>();
		for (Object o : omi(store).getMetadataObjectsSubset(store, repositoryId, "JFJob", 0, null)) {
			JFJob j = (JFJob) o;
			// A null role takes every JFJob.
			if (role == null || role.equals(j.getTransformRole())) {
				out.add(j);
			}
		}
		return out;
	}

	/** Whether a deployed job of the name exists. */
	public static boolean doesJobExist(String name, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		for (JFJob j : jfjobs(store, repositoryId, ROLE_JOB)) {
			// Exact, case-sensitive match across all folders.
			if (j.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/** Whether a deployed job of the name exists in the folder. */
	public static boolean doesJobExist(String name, Tree folder, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		// Only direct members of the folder are checked, not subfolders.
		for (Object o : folder.getMembers()) {
			if (o instanceof JFJob && ROLE_JOB.equals(((JFJob) o).getTransformRole()) && ((JFJob) o).getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/** Whether a deployed flow of the name exists. */
	public static boolean doesFlowExist(String name, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		for (JFJob j : jfjobs(store, repositoryId, ROLE_FLOW)) {
			if (j.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/** The deployed job with the id as job information, or null. */
	public static JobInfo getJobInfo(String id, MdObjectStore store, String repositoryId) throws RemoteException, MdException, SchedulerException {
		JFJob j = getJFJob(id, store, repositoryId);
		return j != null ? new DeployedJob(j).getInfo() : null;
	}

	/** The deployed jobs of the repository (as job information, or as display information only). */
	public static List<?> getDeployedJobs(MdObjectStore store, String repositoryId, boolean displayOnly) throws RemoteException, MdException {
		List<DisplayInfo> out = new ArrayList<DisplayInfo>();
		for (JFJob j : jfjobs(store, repositoryId, ROLE_JOB)) {
			JobInfo info = new DeployedJob(j).getInfo();
			// The full job information is built either way; the flag only marks it.
			info.setDisplayOnly(displayOnly);
			out.add(info);
		}
		return out;
	}

	/** The deployed job objects (JFJob) of the repository. */
	public static List<?> getDeployedJobObjects(MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		return jfjobs(store, repositoryId, ROLE_JOB);
	}

	/** The deployed jobs of the folder (path) whose ids are not in the list. */
	public static List<JobInfo> getAvailJobListByFolder(String folder, List<String> exclude, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		List<JobInfo> out = new ArrayList<JobInfo>();
		Tree tree = lookupFolder(folder, store, repositoryId);
		// A folder that cannot be found gives an empty list, not an error.
		if (tree == null) {
			return out;
		}
		for (Object o : tree.getMembers()) {
			if (o instanceof JFJob && ROLE_JOB.equals(((JFJob) o).getTransformRole())
					&& (exclude == null || !exclude.contains(((JFJob) o).getId()))) {
				out.add(new DeployedJob((JFJob) o).getInfo());
			}
		}
		return out;
	}

	/** The deployed flows of the repository as flow information, sorted by name; select 0 gives all, 1 only submitted flows, 2 only not submitted ones. */
	public static SortedSet<?> getFlowsFromRepository(int select, MdObjectStore store, String repositoryId, boolean displayOnly) throws RemoteException, MdException {
		// A sorted set: two flows the comparator orders as equal leave only the first one.
		SortedSet<FlowInfo> out = new TreeSet<FlowInfo>(new CompareDisplayInfoObjects());
		for (JFJob j : jfjobs(store, repositoryId, ROLE_FLOW)) {
			boolean submitted = DeployedFlow.isFlowSubmitted(j);
			// A select value other than 0, 1 or 2 gives an empty set.
			if (select == 0 || (select == 1 && submitted) || (select == 2 && !submitted)) {
				out.add(DeployedFlow.getInfo(j, store, displayOnly));
			}
		}
		return out;
	}

	/** The deployed flows of the repository. */
	public static List<DeployedFlow> getFlowsInRepository(MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		List<DeployedFlow> out = new ArrayList<DeployedFlow>();
		for (JFJob j : jfjobs(store, repositoryId, ROLE_FLOW)) {
			out.add(new DeployedFlow(j, store));
		}
		return out;
	}

	/** The deployed flow with the id as flow information, or null. */
	public static FlowInfo getFlowFromRepository(String id, MdObjectStore store, String repositoryId, boolean displayOnly) throws RemoteException, MdException {
		try {
			JFJob j = getJFJob(id, store, repositoryId);
			return j != null ? DeployedFlow.getInfo(j, store, displayOnly) : null;
		} catch (SchedulerException e) {
			// A null id reads as no flow.
			return null;
		}
	}

	/** The jobs (Job objects) of the repository that no deployed job is made from, as display information. */
	public static SortedSet<DisplayInfo> getNonAssociatedJobsFromRepository(MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		List<String> associated = new ArrayList<String>();
		for (JFJob j : jfjobs(store, repositoryId, ROLE_JOB)) {
			Job a = j.getAssociatedJob();
			if (a != null) {
				associated.add(a.getId());
			}
		}
		SortedSet<DisplayInfo> out = new TreeSet<DisplayInfo>(new CompareDisplayInfoObjects());
		for (DisplayInfo d : getJobObjectsFromRepository(store, repositoryId)) {
			// List.contains makes this a linear search per job, so the cost grows with jobs ×
			// deployed jobs.
			if (!associated.contains(d.getId())) {
				out.add(d);
			}
		}
		return out;
	}

	/** The jobs (Job objects that are not deployed jobs or flows) of the repository, as display information. */
	public static SortedSet<DisplayInfo> getJobObjectsFromRepository(MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		SortedSet<DisplayInfo> out = new TreeSet<DisplayInfo>(new CompareDisplayInfoObjects());
		for (Object o : omi(store).getMetadataObjectsSubset(store, repositoryId, "Job", 0, null, false)) {
			Job j = (Job) o;
			DisplayInfo d = new DisplayInfo(j.getName(), j.mdAttr("Desc"), null);
			d.setId(j.getId());
			out.add(d);
		}
		return out;
	}

	/** The job (Job) that a deployed job is made from, or the job with the id itself; null when there is none. */
	public static Job getAssociatedJob(String id, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		CMetadata o = omi(store).getMetadataAllDepths(store, "Job", id, null, null, null, 0);
		// A JFJob found by the id is replaced by the job it was made from; with none, it is
		// returned itself.
		if (o instanceof JFJob && ((JFJob) o).getAssociatedJob() != null) {
			return ((JFJob) o).getAssociatedJob();
		}
		return o instanceof Job ? (Job) o : null;
	}

	/** The transformation with the id, or null. */
	public static Transformation getTransformation(String id, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		CMetadata o = omi(store).getMetadataAllDepths(store, "Transformation", id, null, null, null, 0);
		return o instanceof Transformation ? (Transformation) o : null;
	}

	/** A new job (Job) of the name in the store. */
	public static Job createJobObject(String name, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		return (Job) store.getFactory().createComplexMetadataObject(store, name, "Job", repositoryId);
	}

	/** A new job of the name that runs no other job (a terminal job of a flow). */
	public static Job createTerminalJobObject(String name, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		Job job = createJobObject(name, store, repositoryId);
		// "1" marks the job as terminal.
		job.mdSetAttr("IsTerminal", "1");
		return job;
	}

	/** Whether the job can be deployed again: it is still there and, unless ignored, is not user written (has no source code of its own). */
	public static boolean isRedeployable(Job job, boolean ignoreSource) throws RemoteException, MdException {
		if (job == null) {
			return false;
		}
		// A job with its own source code counts as not redeployable unless ignoreSource is true.
		return ignoreSource || job.getSourceCode() == null;
	}

	/** A copy of the object in the store, to edit without changing the original until it is committed. */
	public static Root createNewEditableObject(Root object, MdObjectStore store) throws RemoteException, MdException {
		// The copy gets its own id; only attributes are copied, not associations.
		Root copy = store.getFactory().createComplexMetadataObject(store, object.getName(), object.getCMetadataType(), null);
		for (java.util.Map.Entry<String, String> e : object.getAttrs().entrySet()) {
			if (!"Id".equals(e.getKey())) {
				copy.mdSetAttr(e.getKey(), e.getValue());
			}
		}
		// EditedId links the copy back to the object it was made from.
		copy.mdSetAttr("EditedId", object.getId());
		return copy;
	}

	public static Root createNewEditableObject(JFJob job, MdObjectStore store) throws RemoteException, MdException {
		return createNewEditableObject((Root) job, store);
	}

	// ------------------------------------------------------------------ directories and files

	/** The Directory of the path, or null. */
	public static Directory getDirectoryFromPath(String path, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		for (Object o : omi(store).getMetadataObjectsSubset(store, repositoryId, "Directory", 0, null)) {
			Directory d = (Directory) o;
			// Scans every Directory of the repository with an exact path match; a null path never
			// matches.
			if (path != null && path.equals(d.getDirectoryName())) {
				return d;
			}
		}
		return null;
	}

	/** The Directory of the name, or null. */
	public static Directory getDirectoryFromName(String name, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		List<?> list = getDirectoryList(name, store, repositoryId);
		// Among directories sharing a name, the first one returned wins.
		return list.isEmpty() ? null : (Directory) list.get(0);
	}

	/** The Directory objects of the name. */
	public static List<?> getDirectoryList(String name, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		return omi(store).getMetadataObjectsSubset(store, repositoryId, "Directory", 0, "Directory[@Name='" + name.replace("'", "") + "']");
	}

	/** A new Directory of the path (named after it) in the store. */
	public static Directory createDirectoryObject(String path, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		Directory d = (Directory) store.getFactory().createComplexMetadataObject(store, path, "Directory", repositoryId);
		// The Directory is both named after the path and holds it as its directory name.
		d.setDirectoryName(path);
		return d;
	}

	/** The Directory of the batch server's deployment directory, created when missing. */
	public static Directory getDirectory(BatchServerInfo server, DirectoryInfo dir, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		// An id is preferred; otherwise the directory is found by path, or created.
		if (dir.getId() != null) {
			CMetadata o = omi(store).getMetadataAllDepths(store, "Directory", dir.getId(), null, null, null, 0);
			if (o instanceof Directory) {
				return (Directory) o;
			}
		}
		return getDirectory(server, dir.getPath(), store, repositoryId);
	}

	/** The Directory of the path on the batch server, created when missing. */
	public static Directory getDirectory(BatchServerInfo server, String path, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		Directory d = getDirectoryFromPath(path, store, repositoryId);
		return d != null ? d : createDirectoryObject(path, store, repositoryId);
	}

	/** Whether the directory may be deleted: nothing (no file) refers to it. */
	public static boolean okayToDelete(Directory directory) throws RemoteException, MdException {
		return getAssociatedObjects(directory).isEmpty();
	}

	/** The files in the directory. */
	public static List<?> getAssociatedObjects(Directory directory) throws RemoteException, MdException {
		// A copy, so changes to the result leave the directory's association alone.
		return new ArrayList<Object>(directory.mdList("Files"));
	}

	/** A new source file (File) of the name in the directory. */
	public static File createSourceCodeObject(String name, Directory directory, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		File f = (File) store.getFactory().createComplexMetadataObject(store, name, "File", repositoryId);
		f.setFileName(name);
		if (directory != null) {
			// Both sides of the file-directory link are set.
			f.mdList("Directories").add(directory);
			directory.mdList("Files").add(f);
		}
		return f;
	}

	/** Points the source file at the file of the name in the directory of the path. */
	public static void setFileSource(File file, String name, String path, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		file.setFileName(name);
		Directory d = getDirectoryFromPath(path, store, repositoryId);
		if (d == null) {
			d = createDirectoryObject(path, store, repositoryId);
		}
		// The file ends up in exactly one directory.
		file.mdList("Directories").clear();
		file.mdList("Directories").add(d);
	}

	/** Makes the file the source code of the user written job, run on the server with the transform role. */
	public static void setSourceForUserWrittenJob(Job job, File file, ServerComponent server, String role) throws RemoteException, MdException {
		job.setSourceCode(file);
		job.setTransformRole(role);
		if (server != null) {
			// A null server keeps the existing compute locations.
			job.mdList("ComputeLocations").clear();
			job.mdList("ComputeLocations").add(server);
		}
	}

	public static void setSourceForUserWrittenJob(Job job, File file, ServerComponent server, String role, MdObjectStore store, String repositoryId) throws RemoteException, MdException {
		setSourceForUserWrittenJob(job, file, server, role);
	}

	// ------------------------------------------------------------------ helpers

	private static MdOMIUtil omi(MdStore store) throws RemoteException, MdException {
		return store.getFactory().getOMIUtil();
	}

	/** Orders display information by name (for sorted sets of jobs and flows). */
	static final Comparator<DisplayInfo> BY_NAME = new Comparator<DisplayInfo>() {
		public int compare(DisplayInfo a, DisplayInfo b) {
			// A null name compares as the text "null"; the order ignores case.
			return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
		}
	};

	/** The time now, for the dates of created and changed objects. */
	static Date now() {
		return new Date();
	}
}
