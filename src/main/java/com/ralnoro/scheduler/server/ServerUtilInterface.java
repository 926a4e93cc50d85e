package com.ralnoro.scheduler.server;

import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.iom.SAS.IWorkspace;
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
import java.util.SortedSet;

/**
 * An interface that declares all of the supported methods within ServerUtilities.java.
 */
public interface ServerUtilInterface {

	/**
	 * The callback is passed separately to the checkConnectionToWorkspaceServer overloads; this
	 * one sets a prompt at the level of the utilities object instead.
	 */
	public void setPrompt(PromptCallbackInterface prompt);

	/**
	 * The two booleans choose whether flows and jobs are fetched in this step. The name arguments
	 * are plain strings, not SchedulerServerInfo objects.
	 */
	public void secondaryInitialization(boolean get_flows, boolean get_jobs, String initial_scheduler_name, String initial_login_name);

	/**
	 * Declared without a checked exception, so callers cannot detect a failed cache clear through
	 * this call.
	 */
	public void clearServerCaches();

	/**
	 * Declares no checked exception.
	 */
	public void dispose();

	// Scheduler login information related
	public List<SchedulerServerInfo> getSchedulingServers(int max_size);
	/**
	 * Both overloads return a Scheduler and declare SchedulerException. One looks up by info
	 * object and the other by a plain server string.
	 */
	public Scheduler getSchedulingServer(SchedulerServerInfo SS) throws SchedulerException;
	public Scheduler getSchedulingServer(String server) throws SchedulerException;
	/**
	 * Returns java.net.PasswordAuthentication, which holds the password as a char array rather
	 * than a String.
	 */
	public PasswordAuthentication getSchedulerLoginIdentity(SchedulerServerInfo SS) throws SchedulerException;
	public List<SASAppServer> getAppServersWithDeployedDirectories();
	/**
	 * Three checked failures are declared. CallbackCancelledException is separate from
	 * SchedulerException, so callers can tell a cancelled prompt from a server error.
	 */
	public IWorkspace getIWorkspace(UserContextInterface uci, SASAppServer appServer) throws SchedulerException, InvalidParameterException, CallbackCancelledException;
	/**
	 * The second argument is an int code; its values are not defined by this interface.
	 */
	public List<BatchServerInfo> getBatchServers(int max_size, int ss_type_criteria);
	public SASAppServer getSASAppServerFromBatchServer(BatchServerInfo BS);
	/**
	 * Same result type and exceptions as getIWorkspace, but this one starts from a batch server
	 * rather than an application server.
	 */
	public IWorkspace getWorkspaceServer(BatchServerInfo BS, UserContextInterface uci) throws SchedulerException, InvalidParameterException, CallbackCancelledException;
	public boolean isValidBatchServer(BatchServerInfo BS);
	public String getJCLDir(BatchServerInfo BS);
	public String getJCLTemplate(BatchServerInfo BS, UserContextInterface uci);
	public boolean isAllowPasswordCache();
	public boolean isFileSystemAccessible(SchedulerServerInfo SS);
	/**
	 * The three overloads start from a batch server, a scheduling server, or a user context with
	 * an application server. All return an IWorkspace and declare the same three exceptions.
	 */
	public IWorkspace checkConnectionToWorkspaceServer(BatchServerInfo BS, PromptCallbackInterface callback) throws InvalidParameterException, SchedulerException, CallbackCancelledException;
	public IWorkspace checkConnectionToWorkspaceServer(SchedulerServerInfo SS, PromptCallbackInterface callback) throws InvalidParameterException, SchedulerException, CallbackCancelledException;
	public IWorkspace checkConnectionToWorkspaceServer(UserContextInterface uci, SASAppServer appServer) throws InvalidParameterException, SchedulerException, CallbackCancelledException;
	/**
	 * Takes a login and password directly, so no prompt callback is involved. Only
	 * SchedulerException is declared.
	 */
	public IWorkspace makeConnectionToWorkspaceServer(SASAppServer appServer, String login, String password) throws SchedulerException;
	public boolean	updateSASAppServerDirectories(SASAppServer appServer) throws SchedulerException;
	public boolean setDefaultSessionContext(SessionContextInterface sci);
	public String getUserID(UserContextInterface uci) throws SchedulerException;

	// Folder information related
	public String getFolderLocation(SASFolder SF);
	public SASFolder getFolder(String folder_name);
	public void setDefaultFolder(String parent_dir);
	public SASFolder getMyFolder(UserContextInterface uci);

	// Deployment Directories related
	public List<DirectoryInfo> getExistingDeploymentDirectories(BatchServerInfo BS);
	public FileInfo getSourceCodes(DisplayInfo DI);
	public String createFullPath(FileInfo FI, BatchServerInfo BS);
	/**
	 * existingNames is an array; the returned name is meant to differ from the given names.
	 */
	public String uniqueName(String name, String[] existingNames);

	// Deploy jobs related
	public SchedulerResultSet deployBatchJobs(DeployedJobInterface DJI, ServerUtilities serverUtilities, UserContextInterface uci, DeployedJobCodeGenerationInterface jobGen);
	/**
	 * Unlike deployBatchJobs, no ServerUtilities argument is passed.
	 */
	public SchedulerResultSet redeployBatchJobs(DeployedJobInterface DJI, UserContextInterface uci, DeployedJobCodeGenerationInterface jobGen);

	// Retrieving information from Scheduling Server related
	// @throws SchedulerException returns info the server associated with this exception, null values
	// otherwise.  This will only be thrown when valid Scheduling Server information contains a properly
	// formatted URL, but the server cannot be found, the scheduling service is not found on the server, or
	// an error occurred when connecting to the scheduling server.
	public List<JobInfo> getAllJobsAndFlows(boolean getPvtJobs);
	/**
	 * roles is a single String rather than a list.
	 */
	public List<JobInfo> getAllJobsAndFlowsByRoles(String roles, boolean getPvtJobs);
	/**
	 * Takes the ServerInfoInterface abstraction but returns ServerFlowInfo elements.
	 */
	public List<ServerFlowInfo> getListOfFlows(ServerInfoInterface SS, ServerUtilities serverUtilities) throws SchedulerException;
	public DisplayInfo refresh(ServerInfoInterface o) throws SchedulerException;
	public boolean resetFromInfo(ServerFlowInfo SFI) throws SchedulerException;
	/**
	 * The return type is Object, so callers must cast based on the argument's kind.
	 */
	public Object generateAllInformation(ServerInfoInterface o) throws SchedulerException;
	public Date getDateCreated(ServerInfoInterface o);
	/**
	 * The Str variants return text. inLocale chooses locale formatting over the default.
	 */
	public String getDateCreatedStr(ServerInfoInterface o, boolean inLocale);
	public Date getDateModified(ServerInfoInterface o);
	public String getDateModifiedStr(ServerInfoInterface o, boolean inLocale);
	public String errorConditions(ServerInfoInterface o) throws SchedulerException;
	public void reevaluateErrors(ServerInfoInterface o) throws SchedulerException;
	public void checkAssociatedInfoForErrors(ServerFlowInfo SFI, ServerInfoInterface o) throws SchedulerException;
	public boolean hasCriticalErrors(ServerFlowInfo SFI) throws SchedulerException;
	public boolean isJobAssociatedError(ServerJobInfo SJI) throws SchedulerException;

	// Flows related
	public List<ServerFlowInfo> getFlows(FilterSelector filter, List<?> list);
	/**
	 * The element type is a wildcard, while the FilterSelector overload returns
	 * SortedSet<FlowInfo>. The int overload also declares no SchedulerException.
	 */
	public SortedSet<?> getFlowsFromRepository(int max_size, boolean unSubmittedFlowsOnly);
	public SortedSet<FlowInfo> getFlowsFromRepository(FilterSelector filter, boolean unSubmittedFlowsOnly) throws SchedulerException;
	public List<FlowInfo> getFlowsByParty(String party) throws SchedulerException;
	/**
	 * The existing_submittedFlows list is passed in alongside the prefix and user filters.
	 */
	public List<FlowInfo> getSubmittedFlows(String SASjobID_beginning, String userID, List<FlowInfo> existing_submittedFlows) throws SchedulerException;
	public ServerFlowInfo getFlow(String name, ServerUtilities serverUtilities);
	public FlowInfo createFlow(FlowInfo FI) throws SchedulerException;
	public boolean updateScheduler(SchedulerServerInfo serverInfo) throws SchedulerException;
	public boolean updateDeployedFlow(ServerFlowInfo SFI) throws SchedulerException;
	public boolean setSchedulerAfterConnection(ServerFlowInfo SFI, Scheduler scheduler);
	public boolean removeFromFlow(ServerInfoInterface o, ServerFlowInfo SFI) throws SchedulerException;
	public boolean removeFromAllFlows(ServerInfoInterface o) throws SchedulerException;
	public boolean updateTriggers(ServerFlowInfo SFI) throws SchedulerException;
	public boolean commitFlowToStore(FlowInfo FI) throws SchedulerException;
	/**
	 * The two booleans control extra deployed-job updates and deletions done during submission.
	 */
	public SchedulerResultSet submitFlow(ServerFlowInfo flw, boolean doDeployedUpdates, boolean do_SJLDeletions) throws SchedulerException;
	public boolean deleteFlowFromMetadata(ServerFlowInfo SFI);
	public boolean isUniqueFlow(String name, String location);
	public boolean fixUnableToDelete(ServerFlowInfo o);
	public boolean checkWritePermission(SASFolder location);
	/**
	 * Returns nothing, so a detected cycle can only surface as a SchedulerException.
	 */
	public void checkCircularDependencies(FlowInfo FI, String parentName) throws SchedulerException;

	// Job related
	public List<JobInfo> getDeployedJobs(List<?> list) throws SchedulerException; // returns the deployed jobs from the list of all jobs
	/**
	 * forceUpdate is the only difference from the single-argument overload.
	 */
	public List<JobInfo> getDeployedJobs(List<?> list, boolean forceUpdate) throws SchedulerException;
	public List<DisplayInfo> getJobsForFlow(FilterSelector filter, ServerFlowInfo SFI, ServerUtilities serverUtilities);
	public List<JobInfo> getAvailableJobsSubflowsByLocation(String locationName, List<DisplayInfo> fromFilter);
	public void setJobListInFlow(FlowInfo FI);
	public ServerJobInfo getJob(String name, ServerUtilities serverUtilities);
	public boolean doesJobExist(String deployed_job_name, SASFolder folder_name) throws SchedulerException;
	/**
	 * The two createDeployedJob overloads differ in input: separate fields here, or a whole
	 * JobInfo.
	 */
	public JobInfo createDeployedJob(String deployed_job_name, BatchServerInfo BS, SASFolder folder_location, DisplayInfo source_code_location, String deployed_job_cmdLine, UserContextInterface uci) throws SchedulerException;
	/**
	 * Takes a DirectoryInfo instead of the source-code DisplayInfo used by createDeployedJob.
	 */
	public JobInfo createDataStepDeployedJob(String deployed_job_name, BatchServerInfo BS, SASFolder folder_location, String deployed_job_cmdLine, DirectoryInfo DI, UserContextInterface uci) throws SchedulerException;
	public JobInfo createDeployedJob(JobInfo JI, UserContextInterface uci) throws SchedulerException;
	public String getJobCommandline(JobInfo JI);
	public String resetCommandLine(ServerJobInfo SJI, ServerFlowInfo SFI);
	public void updateJobCommandline(JobInfo JI, String new_cmdLine);
	public String getSourceFile(JobInfo JI);
	public String getLogfile(ServerJobInfo SJI, ServerFlowInfo SFI, IWorkspace iServer) throws SchedulerException;
	public String getJCLFile(ServerJobInfo SJI);
	/**
	 * ignoreMetadata lets the check skip metadata.
	 */
	public boolean isRedeployable(JobInfo JI, boolean ignoreMetadata);
	/**
	 * new_job_name is passed separately from the JobInfo, so a rename is made at commit time.
	 */
	public boolean commitJobToStore(JobInfo job, String new_job_name) throws SchedulerException;
	public void updateDeployedJob(JobInfo job, String new_job_name) throws SchedulerException;
	public boolean deleteDeployedJobFromMetadata(String job_name) throws SchedulerException;
	/**
	 * Returns nothing and declares no exception, so problems cannot be reported to the caller
	 * through this call.
	 */
	public void validateCmdlineForDeployedJobs();

	// Directories related
	public List<DirectoryInfo> getDirectoriesFromServer(SASAppServer appServer);
	/**
	 * Uniqueness is checked by location string alone.
	 */
	public boolean isUniqueDirectory(String location);
	/**
	 * Check this before deleteDirectory; each call returns its own boolean.
	 */
	public boolean okayToDeleteDirectory(DirectoryInfo DI);
	public boolean deleteDirectory(DirectoryInfo DI);

	// Others
	public SortedSet<DisplayInfo> getNonAssociatedJobsFromRepository() throws SchedulerException;
	/**
	 * Both repository queries return DisplayInfo in a SortedSet, so their order follows how
	 * DisplayInfo is sorted.
	 */
	public SortedSet<DisplayInfo> getJobObjectsFromRepository() throws SchedulerException;

	// Import and export methods

	/**
	 * Exports flow to xml.
	 * @param iServer The opened IWorkspace that you want to connect through and initialize the Stored Process Service with.
	 * @param flow The flow you want to export.
	 * @param ext_name The file name of the xml file you want to export it as.
	 * @param server_rep_loc The workspace server that you want to export out from.
	 * @return The flow that you exported as xml.
	 * @throws InvalidParameterException Thrown for invalid input values such as an iServer with an invalid hostname, invalid port, user cannot log in, etc.
	 * @throws SchedulerException Thrown for problems with export that occur on the server when calling the TheModel methods.
	 * @throws IOException Thrown for connection error problems.
	 */

	public String XMLExport(IWorkspace iServer, ServerFlowInfo flow, String ext_name, SASAppServer server_rep_loc, DirectoryInfo DI) throws InvalidParameterException, SchedulerException, IOException;

	/**
	 * Imports flow from xml.
	 * @param ext_name The xml file name you want to import.
	 * @param server_rep_loc The workspace server that you created from and want to import too.
	 * @return The flow that was created from the import.
	 * @throws IOException Thrown for connection error problems.
	 * @throws SchedulerException Thrown for problems with import that occur on the server when calling the TheModel methods.
	 */

	public FlowInfo XMLImport(IWorkspace iServer, String ext_name, int server_rep_loc) throws IOException, SchedulerException;

	/**
	 * Exports flow to sas format.
	 * @param iServer The opened IWorkspace that you want to export through with the Stored Process Service initialized.
	 * @param flow The flow you want to export.
	 * @param ext_name The file name of the sas file you want to export it as.
	 * @param server_rep_loc The workspace server that you want to export out from.
	 * @return The flow that you exported as sas.
	 * @throws InvalidParameterException Thrown for invalid input values such as an iServer with an invalid hostname, invalid port, user cannot log in, etc.
	 * @throws SchedulerException Thrown for problems with export that occur on the server when calling the TheModel methods.
	 * @throws IOException Thrown for connection error problems.
	 */

	public String SASExport(IWorkspace iServer, ServerFlowInfo flow, String ext_name, SASAppServer server_rep_loc, DirectoryInfo DI) throws InvalidParameterException, SchedulerException, IOException;

	/**
	 * Imports flow from sas format.
	 * @param ext_name The sas file name you want to import.
	 * @param server_rep_loc The workspace server that you want to import too.
	 * @return The flow that was created from the import.
	 * @throws IOException Thrown for connection error problems.
	 * @throws SchedulerException Thrown for problems with import that occur on the server when calling the TheModel methods.
	 */

	public FlowInfo SASImport(IWorkspace iServer, String ext_name, int server_rep_loc) throws IOException, SchedulerException;

	/**
	 * Exports flow to CSV format.
	 * @param iServer The opened IWorkspace that you want to connect through and initialize the Stored Process Service with.
	 * @param flow The flow you want to export.
	 * @param ext_name The file name of the CSV file you want to export it as.
	 * @param server_rep_loc The workspace server that you want to export out from.
	 * @return The flow that you exported as CSV.
	 * @throws InvalidParameterException Thrown for invalid input values such as an iServer with an invalid hostname, invalid port, user cannot log in, etc.
	 * @throws SchedulerException Thrown for problems with export that occur on the server when calling the TheModel methods.
	 * @throws IOException Thrown for connection error problems.
	 */

	public String CSVExport(IWorkspace iServer, ServerFlowInfo flow, String ext_name, SASAppServer server_rep_loc, DirectoryInfo DI) throws InvalidParameterException, SchedulerException, IOException;

	/**
	 * Imports flow from CSV format.  Be aware that if importing a Flow from a CSV file sometimes, the flow's triggers
	 * may change since the information is not stored in many fields of the flow within the CSV format.
	 * @param ext_name The CSV file name you want to import.
	 * @param server_rep_loc The workspace server that you want to import too.
	 * @return The flow that was created from the import.
	 * @throws IOException Thrown for connection error problems.
	 * @throws SchedulerException Thrown for problems with import that occur on the server when calling the TheModel methods.
	 */

	public FlowInfo CSVImport(IWorkspace iServer, String ext_name, int server_rep_loc) throws IOException, SchedulerException;
}
