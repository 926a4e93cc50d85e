package com.ralnoro.analytics.mo.server;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.IWorkspaceHelper;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryConfiguration;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryInterface;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryManager;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class contains all the methods necessary for managing a workspace connection and workspace.
 * 
 */
public class WorkspaceServer implements IWorkspaceServer {
	
	private static final Logger log = Logger.getLogger(WorkspaceServer.class.getName());
	
	/**
	 * Creates the WorkspaceConnection object and connects it to the workspace.
	 * 
	 * @param usePooledConnection, set to true if you want to use a pooled connection
	 * 
	 * @param userContext the UserContextInterface object 
	 * 
	 * @return a WorkspaceConnection object
	 * 
	 * @throw MOException
	 */
	@Override
	public WorkspaceConnection getWorkspaceConnection(boolean usePooledConnection, UserContextInterface userContext) throws MOException {
		// Starts empty, but both branches assign it, so the empty value never reaches the lookup.
		String workspaceServerName = "";
		// The pooled and the non-pooled connection are the same code path; only the configured
		// logical server name differs.
		if (usePooledConnection) {
			workspaceServerName = WebAppContext.getConfiguration().getPooledWorkspaceServerName();
		} else {
			workspaceServerName = WebAppContext.getConfiguration().getWorkspaceServerName();
		}
		// Callers must handle a null result, which comes back when no logical server matches the
		// name.
		return getWorkspaceConnection(workspaceServerName, userContext);
	}

	/**
	 * Creates the WorkspaceConnection object and connects it to the workspace.
	 * 
	 * @param workspaceServerName name of the logical workspace server
	 * 
	 * @param userContext the UserContextInterface object 
	 * 
	 * @return a WorkspaceConnection object, or null if the logical server could not be found
	 * 
	 * @throw MOException
	 */
	private WorkspaceConnection getWorkspaceConnection(String workspaceServerName, UserContextInterface userContext) throws MOException {

		WorkspaceConnection workspaceConnection = null;
		try {
			// The repository name comes from the environment properties, not the MO configuration,
			// so both must be set for a lookup to work.
			String reposName = WebAppContext.getEnvironmentProperties().getProperty("omr_repository");

			ServerInterface mdServer = userContext.getAuthServer();
			RepositoryInterface repos = mdServer.getRepository(reposName);

			// Matches the logical server by its Name attribute, limited to objects of type
			// LogicalServer.
			FilterInterface filter = new Filter("Name", 0, workspaceServerName);
			filter.setType("LogicalServer");
			List<LogicalServerInterface> logicalServers = repos.search(filter);
			// A missing server is logged but not thrown, so the method returns null rather than an
			// MOException.
			if (logicalServers.isEmpty()) {
				log.error("A logical workspace server specified in the MO software component with the following name could not be found: " + workspaceServerName );				
			} else {
				// If several logical servers share the name, the first match in search order is
				// used and the rest are ignored.
				LogicalServerInterface logicalServer = logicalServers.get(0);
	
				PlatformConnectionFactoryConfiguration workspaceConnectionFactoryConfiguration = new PlatformConnectionFactoryConfiguration(logicalServer);
				PlatformConnectionFactoryManager omrConnectionFactoryManager = new PlatformConnectionFactoryManager();
				PlatformConnectionFactoryInterface workspaceConnectionFactory = omrConnectionFactoryManager.getPlatformFactory(workspaceConnectionFactoryConfiguration);
			
			
				/*
				 * Create workspace connection 
				 */
				ConnectionInterface connection = workspaceConnectionFactory.getConnection(userContext);
				// The connection hands back a plain CORBA object; narrowing it to IWorkspace is
				// what makes the workspace calls available.
				org.omg.CORBA.Object obj = connection.getObject();
				IWorkspace workspace = IWorkspaceHelper.narrow(obj);
					
				// The WorkspaceConnection is handed both the connection and its workspace, so
				// closing them is up to whoever owns that object.
				workspaceConnection = new WorkspaceConnection(connection, workspace, WebAppContext.getConfiguration());
				
			}
			
			return workspaceConnection;
					
		} catch (Exception e) {
			// Any failure, including a failed narrow or a null user context, is logged with the
			// current user name and rethrown wrapped in MOException.
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred while creating a workspace connection using workspace server '" + workspaceServerName + "' : " + e.getMessage());
			throw new MOException(e);
		}
		
	}
}
