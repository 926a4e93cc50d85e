/*
 * Declares what a job deployer offers. This includes name, file-name and path helpers keyed by an
 * int server type, and workspace-server connection, cache and directory operations on a
 * BatchServerInfo. It also covers source and folder lookups, and deploying or redeploying a
 * DeployedJobInterface, which reports its outcome in a SchedulerResultSet.
 */
package com.ralnoro.scheduler.model;

import java.util.List;

public interface JobDeployerInterface
{
	public abstract String uniqueName( String sName, String []sExisting );
	public abstract List<?> getExistingDeploymentDirectories(BatchServerInfo serverinfo);
	public abstract boolean checkConnectionToWorkspaceServer(BatchServerInfo serverInfo);
	public abstract String getJCLTemplate(BatchServerInfo serverInfo);
	public abstract FileInfo getSourceCodes(DisplayInfo info);
	public abstract SASFolder getFolder( String sFolderName);
	public abstract String makeValidFileName( String sName);
	public abstract String normalizePath(String sDirectory, int serverType);
	public abstract char getPathSeparator(int serverType);
	public abstract String createFullPath(String sDirectory, String sFilename, int serverType);
	public abstract String createFullPath(FileInfo finfo, BatchServerInfo serverInfo);
	public abstract SchedulerResultSet deploy( DeployedJobInterface job );
	public abstract SchedulerResultSet redeploy( DeployedJobInterface job );

    /**
     * This is the only method here that declares the checked SchedulerException.
     */
    public abstract boolean updateSASAppServerDirectories(BatchServerInfo serverInfo,List<DirectoryInfo> directories) throws SchedulerException;
    public abstract String getWorkspaceServerFromCache(BatchServerInfo serverInfo);
    public abstract void disconnectFromWorkspaceServer(BatchServerInfo serverInfo);
}
