/*
 * Declares how callers obtain a pooled or separate input-data WorkspaceConnection and hand it back
 * for closing.
 */
package com.ralnoro.analytics.mo.server;

import com.ralnoro.analytics.mo.exceptions.MOException;

public interface IWorkspaceConnectionFactory {
	
	WorkspaceConnection getPooledWorkspaceConnection() throws MOException;
	
	WorkspaceConnection getInputDataWorkspaceConnection() throws MOException;
	
	void close(WorkspaceConnection workspaceConnection);

}
