package com.ralnoro.ci.dataviewer.execution.server;

import com.ralnoro.iom.SAS.IWorkspace;

/**
 * The server side of a session: the workspace it runs in and the path of its WORK library.
 */
public class SASSession
{
	/**
	 * Both fields are null until set, and this class neither opens nor closes the workspace.
	 */
	private IWorkspace workspace;
	private String workDir;

	public IWorkspace getWorkspace()
	{
		return workspace;
	}

	public void setWorkspace(IWorkspace workspace)
	{
		this.workspace = workspace;
	}

	public String getWorkDir()
	{
		return workDir;
	}

	public void setWorkDir(String workDir)
	{
		this.workDir = workDir;
	}
}
