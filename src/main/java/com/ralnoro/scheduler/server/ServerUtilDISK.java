/*
 * Implements ServerUtilInterface without contacting any server, metadata repository or file
 * system: each query returns null, each boolean check or update returns false, and each void
 * operation returns with no effect. No overriding method reads or changes instance state, so calls
 * may come in any order and repeating one gives the same result. The only per-instance state is
 * the prompt callback stored by one constructor; the resource bundle and logger are obtained once,
 * when the class is initialized. Methods that return lists or sorted sets give null rather than an
 * empty collection.
 */
package com.ralnoro.scheduler.server;

import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DeployedJobCodeGenerationInterface;
import com.ralnoro.scheduler.model.DeployedJobInterface;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FileInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SASAppServer;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerResultSet;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.CallbackCancelledException;
import com.ralnoro.services.user.UserContextInterface;

import java.io.IOException;
import java.net.PasswordAuthentication;
import java.security.InvalidParameterException;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.SortedSet;

import org.apache.log4j.Logger;

/**
 * Stub implementation of {@link ServerUtilInterface}; every operation is a
 * no-op returning null or false.
 */
public class ServerUtilDISK implements ServerUtilInterface {
	/**
	 * Fetched through MetaUtilities for this class when the class is initialized; being static, it
	 * is shared by all instances.
	 */
	private static ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(ServerUtilDISK.class);
	/**
	 * Log4j logger named after this class, shared by all instances.
	 */
	private static final Logger LOGGER = Logger.getLogger(ServerUtilDISK.class);
	
	/**
	 * Holds the callback passed to the one-argument constructor; after the session/user
	 * constructor it remains null.
	 */
	private PromptCallbackInterface m_prompt;

	/**
	 * Keeps the callback reference as given, including null.
	 */
	public ServerUtilDISK(PromptCallbackInterface prompt) {
		m_prompt = prompt;
	}
	
	/**
	 * Receives a session and a user context but keeps neither, so m_prompt stays null; this body
	 * never throws the declared SchedulerException.
	 */
	public ServerUtilDISK(SessionContextInterface session,
			UserContextInterface user) throws SchedulerException {
	}

	/**
	 * The class holds no cache, so there is nothing to clear and the call returns immediately.
	 */
	@Override
	public void clearServerCaches() {}

	/**
	 * No job is deployed and the code generator is not invoked; the result set is null for any
	 * combination of arguments.
	 */
	@Override
	public SchedulerResultSet deployBatchJobs(DeployedJobInterface data,
			ServerUtilities util,
			UserContextInterface uc,
			DeployedJobCodeGenerationInterface codegen) { return null; }

	@Override
	public SchedulerResultSet redeployBatchJobs(DeployedJobInterface data,
			UserContextInterface uc,
			DeployedJobCodeGenerationInterface codegen) { return null; }

	/**
	 * The type argument is not examined, so null comes back for every value.
	 */
	@Override
	public List<SchedulerServerInfo> getSchedulingServers(int type) {
		return null;
	}

	/**
	 * Returns null without throwing, whichever server info is passed.
	 */
	@Override
	public Scheduler getSchedulingServer(SchedulerServerInfo server) throws SchedulerException {
		return null;
	}

	/**
	 * No credentials are looked up, so the identity is null for any server.
	 */
	@Override
	public PasswordAuthentication getSchedulerLoginIdentity(SchedulerServerInfo server)
			throws SchedulerException {
		return null;
	}

	@Override
	public List<SASAppServer> getAppServersWithDeployedDirectories() {
		return null;
	}

	/**
	 * No workspace connection is opened and no prompt is shown, so none of the declared
	 * exceptions, CallbackCancelledException included, can arise; the result is null.
	 */
	@Override
	public IWorkspace getIWorkspace(UserContextInterface user, SASAppServer appserver)
			throws SchedulerException, InvalidParameterException,
			CallbackCancelledException {
		return null;
	}

	@Override
	public List<BatchServerInfo> getBatchServers(int type, int subtype) {
		return null;
	}

	@Override
	public SASAppServer getSASAppServerFromBatchServer(BatchServerInfo bsinfo) {
		return null;
	}

	/**
	 * Returns false for any argument, null included, so every batch server is reported invalid.
	 */
	@Override
	public boolean isValidBatchServer(BatchServerInfo batchserver) {
		return false;
	}

	@Override
	public String getJCLDir(BatchServerInfo info) {
		return null;
	}

	@Override
	public String getJCLTemplate(BatchServerInfo batchserver, UserContextInterface targetUser) {
		return null;
	}

	@Override
	public IWorkspace getWorkspaceServer(
			BatchServerInfo batchserver, UserContextInterface user)
			throws SchedulerException, InvalidParameterException, CallbackCancelledException {
		return null;
	}

	/**
	 * This overload and the two below it share the same behavior: no connection is tested, none of
	 * the declared exceptions is thrown, and null is returned.
	 */
	@Override
	public IWorkspace checkConnectionToWorkspaceServer(
			BatchServerInfo currentbatchserver,
			PromptCallbackInterface prompt) throws InvalidParameterException,
			SchedulerException, CallbackCancelledException {
		return null;
	}

	@Override
	public IWorkspace checkConnectionToWorkspaceServer(
			SchedulerServerInfo currentschedulerserver,
			PromptCallbackInterface prompt) throws InvalidParameterException,
			SchedulerException, CallbackCancelledException {
		return null;
	}

	@Override
	public IWorkspace checkConnectionToWorkspaceServer(
			UserContextInterface user, SASAppServer currentappserver)
			throws InvalidParameterException, SchedulerException,
			CallbackCancelledException {
		return null;
	}

	/**
	 * Nothing is written to the server, and false reports that no update took place.
	 */
	@Override
	public boolean updateSASAppServerDirectories(SASAppServer server)
			throws SchedulerException {
		return false;
	}

	/**
	 * The session is not stored, so false is returned and later calls see no default session.
	 */
	@Override
	public boolean setDefaultSessionContext(SessionContextInterface session) {
		return false;
	}

	@Override
	public String getUserID(UserContextInterface uc) throws SchedulerException {
		return null;
	}

	@Override
	public String getFolderLocation(SASFolder folder) {
		return null;
	}

	@Override
	public SASFolder getFolder(String name) {
		return null;
	}

	/**
	 * The folder name is discarded, so getFolder and both getMyFolder variants still return null
	 * afterwards.
	 */
	@Override
	public void setDefaultFolder(String defaultDefaultParentObjectisFolder) {
	}

	/**
	 * This no-argument variant is not part of the interface contract, unlike
	 * getMyFolder(UserContextInterface) further down; it also returns null.
	 */
	public SASFolder getMyFolder() {
		return null;
	}

	@Override
	public List<DirectoryInfo> getExistingDeploymentDirectories(BatchServerInfo batchserver) {
		return null;
	}

	@Override
	public FileInfo getSourceCodes(DisplayInfo _job) {
		return null;
	}

	@Override
	public String createFullPath(FileInfo file, BatchServerInfo binfo) {
		return null;
	}

	/**
	 * Returns null even when no name clashes, for example basename "job" with an empty
	 * existingnames array still yields null rather than "job".
	 */
	@Override
	public String uniqueName(String basename, String[] existingnames) {
		return null;
	}

	@Override
	public List<JobInfo> getAllJobsAndFlows(boolean readFromServer) {
		return null;
	}

	@Override
	public List<JobInfo> getAllJobsAndFlowsByRoles(String role, boolean includenull) {
		return null;
	}

	/**
	 * Builds nothing, so callers receive null for any server info.
	 */
	@Override
	public Object generateAllInformation(ServerInfoInterface serverinfo)
			throws SchedulerException {
		return null;
	}

	@Override
	public List<ServerFlowInfo> getFlows(FilterSelector filterlist,
			List<?> itemslist) {
		return null;
	}

	/**
	 * The flags and the names-only switch are ignored; the result is null, not an empty sorted
	 * set.
	 */
	@Override
	public SortedSet<?> getFlowsFromRepository(int flags, boolean onlyGettingNames) {
		return null;
	}

	@Override
	public SortedSet<FlowInfo> getFlowsFromRepository(FilterSelector filterlist, boolean onlyGettingNames) throws SchedulerException {
		return null;
	}

	@Override
	public List<FlowInfo> getSubmittedFlows(String folder, String role, 
			List<FlowInfo> collect_inprogress_schedulegroup) throws SchedulerException {
		return null;
	}

	@Override
	public List<FlowInfo> getFlowsByParty(String folder) throws SchedulerException {
		return null;
	}

	@Override
	public ServerFlowInfo getFlow(String name, ServerUtilities serverUtilities) {
		return null;
	}

	@Override
	public FlowInfo createFlow(FlowInfo flowinfo) throws SchedulerException {
		return null;
	}

	@Override
	public boolean updateDeployedFlow(ServerFlowInfo flowinfo)
			throws SchedulerException {
		return false;
	}

	@Override
	public boolean setSchedulerAfterConnection(ServerFlowInfo serverflowinfo,
			Scheduler scheduler) {
		return false;
	}

	@Override
	public boolean commitFlowToStore(FlowInfo flow) throws SchedulerException {
		return false;
	}

	@Override
	public SchedulerResultSet submitFlow(ServerFlowInfo serverflowinfo,
			boolean override_executelocation, boolean overrideedit) throws SchedulerException {
		return null;
	}

	@Override
	public boolean deleteFlowFromMetadata(ServerFlowInfo serverflowinfo) {
		return false;
	}

	/**
	 * Returns false for every flow name and URI, so even an unused name reads as not unique.
	 */
	@Override
	public boolean isUniqueFlow(String flowname, String uri) {
		return false;
	}

	/**
	 * Returns false for any folder, so no folder is reported writable.
	 */
	@Override
	public boolean checkWritePermission(SASFolder folder) {
		return false;
	}

	/**
	 * Returns normally without throwing, so no circular dependency is ever reported for any flow
	 * and job id.
	 */
	@Override
	public void checkCircularDependencies(FlowInfo curflow, String jobid) throws SchedulerException {}

	@Override
	public List<JobInfo> getDeployedJobs(List<?> selectedIDList) throws SchedulerException {
		return null;
	}

	@Override
	public List<DisplayInfo> getJobsForFlow(FilterSelector _filter,
			ServerFlowInfo flow, ServerUtilities serverUtilities) {
		return null;
	}

	@Override
	public void setJobListInFlow(FlowInfo serverflowinfo) {}

	@Override
	public ServerJobInfo getJob(String name, ServerUtilities serverUtilities) {
		return null;
	}

	/**
	 * Returns false for every name and folder, so no job is found to exist.
	 */
	@Override
	public boolean doesJobExist(String string, SASFolder currentFolder) throws SchedulerException {
		return false;
	}

	/**
	 * No deployed job is created from the file, server, folder or SAS text, and null is returned.
	 */
	@Override
	public JobInfo createDeployedJob(String filename,
			BatchServerInfo currentServer, SASFolder currentParentFolder,
			DisplayInfo associated_jobObject, String associatedSAStext,
			UserContextInterface uc) throws SchedulerException {
		return null;
	}

	@Override
	public JobInfo createDataStepDeployedJob(String filename,
			BatchServerInfo bsinfo, SASFolder folder,
			String sastext,
			DirectoryInfo deploy_directory,
			UserContextInterface uc) throws SchedulerException {
		return null;
	}

	/**
	 * No command line is built, so the result is null for any job.
	 */
	@Override
	public String getJobCommandline(JobInfo info) {
		return null;
	}

	/**
	 * The supplied text is discarded; a later getJobCommandline call still returns null.
	 */
	@Override
	public void updateJobCommandline(JobInfo job, String text) {}

	@Override
	public String getSourceFile(JobInfo jinfo) {
		return null;
	}

	@Override
	public void updateDeployedJob(JobInfo jinfo, String cmdline)
			throws SchedulerException {}

	@Override
	public boolean deleteDeployedJobFromMetadata(String name)
			throws SchedulerException {
		return false;
	}

	@Override
	public List<DirectoryInfo> getDirectoriesFromServer(SASAppServer object) {
		return null;
	}

	/**
	 * Returns false for every name, so no directory name is treated as unique.
	 */
	@Override
	public boolean isUniqueDirectory(String name) {
		return false;
	}

	/**
	 * Returns false, so no directory is cleared for deletion; deleteDirectory below likewise
	 * removes nothing and returns false.
	 */
	@Override
	public boolean okayToDeleteDirectory(DirectoryInfo selected) {
		return false;
	}

	@Override
	public boolean deleteDirectory(DirectoryInfo selected) {
		return false;
	}

	@Override
	public SortedSet<DisplayInfo> getNonAssociatedJobsFromRepository() throws SchedulerException {
		return null;
	}

	@Override
	public SortedSet<DisplayInfo> getJobObjectsFromRepository() throws SchedulerException {
		return null;
	}

	@Override
	public SASFolder getMyFolder(UserContextInterface uc) {
		return null;
	}

	/**
	 * The test, debug and version arguments are not stored, so this initialization has no effect
	 * on later calls.
	 */
	@Override
	public void secondaryInitialization(boolean unittestmode, boolean debugmode,
			String platformVersion, String javaVersion) {}

	/**
	 * No connections or caches are held, so nothing is released; the m_prompt reference is kept.
	 */
	@Override
	public void dispose() {}

	@Override
	public List<ServerFlowInfo> getListOfFlows(ServerInfoInterface serverinfo, ServerUtilities serverUtilities) throws SchedulerException {
		return null;
	}

	/**
	 * Dates and their string forms are null for any server info; the preferUTC flag in the string
	 * variants is never read.
	 */
	@Override
	public Date getDateCreated(ServerInfoInterface serverinfo) {
		return null;
	}

	@Override
	public String getDateCreatedStr(ServerInfoInterface serverinfo, boolean preferUTC) {
		return null;
	}

	@Override
	public Date getDateModified(ServerInfoInterface serverinfo) {
		return null;
	}

	@Override
	public String getDateModifiedStr(ServerInfoInterface serverinfo, boolean preferUTC) {
		return null;
	}

	/**
	 * Reports no error text as null rather than an empty string.
	 */
	@Override
	public String errorConditions(ServerInfoInterface serverinfo) throws SchedulerException {
		return null;
	}

	@Override
	public void reevaluateErrors(ServerInfoInterface serverinfo) throws SchedulerException {}

	@Override
	public void checkAssociatedInfoForErrors(ServerFlowInfo flowinfo, ServerInfoInterface info) throws SchedulerException {}

	/**
	 * Returns false for every flow, so no flow is marked as having critical errors.
	 */
	@Override
	public boolean hasCriticalErrors(ServerFlowInfo info) throws SchedulerException {
		return false;
	}

	@Override
	public boolean isJobAssociatedError(ServerJobInfo serverjobinfo) throws SchedulerException {
		return false;
	}

	/**
	 * Removes nothing from the flow and reports false; removeFromAllFlows behaves the same for all
	 * flows.
	 */
	@Override
	public boolean removeFromFlow(ServerInfoInterface object, ServerFlowInfo flow)
			throws SchedulerException {
		return false;
	}

	@Override
	public boolean removeFromAllFlows(ServerInfoInterface object)
			throws SchedulerException {
		return false;
	}

	@Override
	public boolean updateTriggers(ServerFlowInfo serverflowinfo) throws SchedulerException {
		return false;
	}

	@Override
	public String resetCommandLine(ServerJobInfo serverjobinfo, ServerFlowInfo serverflowinfo) {
		return null;
	}

	@Override
	public String getLogfile(ServerJobInfo serverjobinfo,
			ServerFlowInfo serverflowinfo, IWorkspace iws) throws SchedulerException {
		return null;
	}

	@Override
	public String getJCLFile(ServerJobInfo serverjobinfo) {
		return null;
	}

	@Override
	public boolean isRedeployable(JobInfo jinfo, boolean checkDependency) {
		return false;
	}

	/**
	 * No file is written and IOException is never raised; the returned path or text is null, and
	 * SASExport and CSVExport behave the same.
	 */
	@Override
	public String XMLExport(IWorkspace iws, ServerFlowInfo flowinfo,
			String folder, SASAppServer appserver, DirectoryInfo directory)
			throws InvalidParameterException, SchedulerException, IOException {
		return null;
	}

	/**
	 * The file is not read and max_dag_size is not checked, so no flow is produced; SASImport and
	 * CSVImport behave the same.
	 */
	@Override
	public FlowInfo XMLImport(IWorkspace iws, String filenameselected,
			int max_dag_size) throws IOException, SchedulerException {
		return null;
	}

	@Override
	public String SASExport(IWorkspace iws, ServerFlowInfo flowinfo,
			String folder,
			SASAppServer appServerName,
			DirectoryInfo directoryName)
			throws InvalidParameterException, SchedulerException, IOException {
		return null;
	}

	@Override
	public FlowInfo SASImport(IWorkspace iws, String filenameselected,
			int max_dag_size) throws IOException, SchedulerException {
		return null;
	}

	@Override
	public String CSVExport(IWorkspace iws, ServerFlowInfo flowinfo,
			String folder, SASAppServer appServerName, DirectoryInfo directoryName)
			throws InvalidParameterException, SchedulerException, IOException {
		return null;
	}

	@Override
	public FlowInfo CSVImport(IWorkspace iws, String filenameselected,
			int max_dag_size) throws IOException, SchedulerException {
		return null;
	}

	/**
	 * The argument is discarded; m_prompt keeps the value set at construction.
	 */
	@Override
	public void setPrompt(PromptCallbackInterface prompt) {}

	@Override
	public DisplayInfo refresh(ServerInfoInterface serverinfo) throws SchedulerException {
		return null;
	}

	@Override
	public boolean commitJobToStore(JobInfo info, String folder) throws SchedulerException {
		return false;
	}

	/**
	 * The user name and password are neither stored nor sent anywhere; no connection is made and
	 * null is returned.
	 */
	@Override
	public IWorkspace makeConnectionToWorkspaceServer(SASAppServer appServer, String user,
			String pwd) throws SchedulerException {
		return null;
	}

	@Override
	public void validateCmdlineForDeployedJobs() {}

	/**
	 * Returns false for every scheduler server, so no file system is reported reachable.
	 */
	@Override
	public boolean isFileSystemAccessible(SchedulerServerInfo newserver) {
		return false;
	}

	@Override
	public boolean resetFromInfo(ServerFlowInfo serverflowinfo) throws SchedulerException {
		return false;
	}

	@Override
	public JobInfo createDeployedJob(JobInfo jinfo, UserContextInterface user) throws SchedulerException {
		return null;
	}

	@Override
	public List<JobInfo> getDeployedJobs(List<?> selectedIDList, boolean readFromServer) throws SchedulerException {
		return null;
	}

	@Override
	public List<JobInfo> getAvailableJobsSubflowsByLocation(String loc, List<DisplayInfo> filter) {
		return null;
	}

	@Override
	public boolean fixUnableToDelete(ServerFlowInfo serverflowinfo) {
		return false;
	}

	/**
	 * Returns false, so password caching is reported as not allowed.
	 */
	@Override
	public boolean isAllowPasswordCache() {
		return false;
	}

	/**
	 * This name-based overload mirrors the SchedulerServerInfo overload above: no lookup, no
	 * exception, null result.
	 */
	@Override
	public Scheduler getSchedulingServer(String name)
			throws SchedulerException {
		return null;
	}

	/**
	 * The scheduler settings are not persisted, and false reports that nothing was updated.
	 */
	@Override
	public boolean updateScheduler(SchedulerServerInfo ssi)
			throws SchedulerException {
		return false;
	}
}
