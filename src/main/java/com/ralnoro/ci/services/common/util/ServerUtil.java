package com.ralnoro.ci.services.common.util;

import com.ralnoro.ci.services.common.persistence.repository.OmrUtil;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.IWorkspaceHelper;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryConfiguration;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryInterface;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryManager;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Connects the user of a session to a logical server defined in the foundation metadata
 * repository.
 */
public class ServerUtil
{
	private static final String LOGICAL_SERVER_TYPE = "LogicalServer";

	private ServerUtil()
	{
	}

	/**
	 * @return a new connection of the user to the logical server; the caller closes it
	 * @throws RemoteException when no logical server has that name
	 */
	public static ConnectionInterface getLogicalServerConnection(UserContextInterface userContext, String sessionId,
		String serverName) throws ServiceException, ConnectionFactoryException, RemoteException
	{
		// This throws RemoteException before any connection is made when the name matches no
		// logical server.
		LogicalServerInterface server = findLogicalServer(serverName);
		PlatformConnectionFactoryInterface factory = PlatformConnectionFactoryManager
			.getPlatformConnectionFactory(new PlatformConnectionFactoryConfiguration(server));
		return factory.getConnection(userContext);
	}

	/**
	 * @return the workspace of a new connection of the user to the logical workspace server
	 */
	public static IWorkspace getWorkspaceServer(UserContextInterface userContext, String sessionId, String serverName)
		throws ServiceException, ConnectionFactoryException, RemoteException
	{
		ConnectionInterface connection = getLogicalServerConnection(userContext, sessionId, serverName);
		// A null from narrow means the connected object is not a workspace. The connection is
		// closed before the throw because the caller never receives it.
		IWorkspace workspace = IWorkspaceHelper.narrow(connection.getObject());
		if (workspace == null)
		{
			connection.close();
			throw new RemoteException("Not a workspace server: " + serverName);
		}
		return workspace;
	}

	/**
	 * Looks up the logical server by its Name attribute. Every failure leaves as a
	 * RemoteException, the only checked type this method declares.
	 */
	private static LogicalServerInterface findLogicalServer(String serverName) throws RemoteException
	{
		List<MetadataInterface> found;
		try
		{
			found = OmrUtil.search(LOGICAL_SERVER_TYPE, "Name", serverName);
		}
		catch (Exception e)
		{
			throw new RemoteException("Cannot look up the logical server " + serverName, e);
		}
		// A null result counts the same as no match.
		if (found != null)
		{
			for (MetadataInterface mi : found)
			{
				// The first match that is a LogicalServerInterface wins; other metadata of the
				// same name is skipped.
				if (mi instanceof LogicalServerInterface)
					return (LogicalServerInterface) mi;
			}
		}
		throw new RemoteException("No logical server named " + serverName);
	}
}
