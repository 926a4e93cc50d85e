/*
 * Obtains WorkspaceConnections from the injected IWorkspaceServer for the current web user and
 * closes them quietly. Every getter funnels into one private method that passes a boolean flag to
 * the server.
 */
package com.ralnoro.analytics.mo.server;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * Implements the IWorkspaceConnectionFactory interface using an IWorkspaceServer
 * to obtain the workspace connection.
 */
public class WorkspaceConnectionFactory implements IWorkspaceConnectionFactory {

	/** The Logger */
	private static final Logger log = Logger.getLogger(WorkspaceConnectionFactory.class.getName());
	
	/**
	 * Must be set before any getter runs.
	 */
	private IWorkspaceServer workspaceServer;
	
	public IWorkspaceServer getWorkspaceServer() {
		return workspaceServer;
	}

	public void setWorkspaceServer(IWorkspaceServer workspaceServer) {
		this.workspaceServer = workspaceServer;
	}

	public WorkspaceConnection getWorkspaceConnection() throws MOException {
		
		// getWorkspaceConnection and getInputDataWorkspaceConnection both pass false, so they
		// behave the same.
		boolean usePooledConnection = false;
		return getWorkspaceConnection(usePooledConnection);
	}
	
	@Override
	public WorkspaceConnection getPooledWorkspaceConnection() throws MOException {
		
		boolean usePooledConnection = true;
		return getWorkspaceConnection(usePooledConnection);
	}
	
	@Override
	public WorkspaceConnection getInputDataWorkspaceConnection() throws MOException {

		// Always returns a new (ie non-pool) workspace session
		boolean usePooledConnection = false;
		return getWorkspaceConnection(usePooledConnection);
	}
	
	
	/**
	 * The flag the callers name usePooledConnection reaches the server as libAlreadyAssigned; its
	 * effect is up to the IWorkspaceServer implementation.
	 */
	private WorkspaceConnection getWorkspaceConnection(boolean libAlreadyAssigned) throws MOException {
		
		WorkspaceConnection workspaceConnection = null;
		try {
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
			workspaceConnection = workspaceServer.getWorkspaceConnection(libAlreadyAssigned, userContext);
			
		} catch (RemoteException e) {
			// Only the message is kept; the RemoteException itself is not attached as the cause.
			throw new MOException(e.getMessage());
		}
		
		return workspaceConnection;
	}
	
	
	@Override
	public void close(WorkspaceConnection workspaceConnection) {
		// Null is ignored and close errors are only logged, so this can sit in a finally block
		// without replacing an earlier exception.
		if(workspaceConnection != null) {
			try {
				workspaceConnection.close();
			} catch(Exception e) {
				log.error(e.toString());
			}
		}
	}
	

}
