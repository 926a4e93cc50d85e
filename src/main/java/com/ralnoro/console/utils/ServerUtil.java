package com.ralnoro.console.utils;

import com.ralnoro.console.visuals.ConsoleViewManager;
import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.List;

import org.omg.CORBA.StringHolder;

/**
 * Methods used to determine the status of a server.
 */
public class ServerUtil
{
	/**
	 * The status of the SAS Server is in error.
	 *
	 * @see #serverStatus(IServer)
	 */
	public static final int STATUS_ERROR = -1;
		
	/**
	 * The status of the SAS Server is OK to use.
	 *
	 * @see #serverStatus(IServer)
	 */
	public static final int STATUS_OK = 0;
		
	/**
	 * The status of the SAS Server is paused or offline.
	 *
	 * @see #serverStatus(IServer)
	 */
	public static final int STATUS_PAUSED = 1;

	/**
	 * The status of the SAS Server is stopped
	 *
	 * @see #serverStatus(IServer)
	 */
	public static final int STATUS_STOPPED= 2;

	/**
	 * The status of the SAS Server is paused for ADMIN
	 *
	 * @see #serverStatus(IServer)
	 */
	public static final int STATUS_PAUSED_ADMIN = 3;

	/**
	 * Returns the status of the given SAS server.
	 *
	 * @param  iserver  The SAS server to query.
	 * @return The status of the SAS server.  The value will be one of the
	 *         following:<br>
	 *           <dl>
	 *             <dd>{@link #STATUS_OK}</dd>
	 *             <dd>{@link #STATUS_PAUSED}</dd>
	 *             <dd>{@link #STATUS_PAUSED_ADMIN}</dd>
	 *             <dd>{@link #STATUS_STOPPED}</dd>
	 *             <dd>{@link #STATUS_ERROR}</dd>
	 *           </dl>
	 */
	public static int serverStatus(IServer iserver)
	{
		int rc = STATUS_ERROR;
		String statusStr = null;
		int preStatusI = -1;
		int postStatusI = -1;
		
		// Get the current status
		StringHolder returnInfo = new StringHolder("");
		
		// Get the platform version...if there is a failure, we will assume
		// that the platform version is 9.2 or later.
		String options = "";
		int platformVersion;
		try 
		{
			// If the version lookup fails, the newer format (9200 and up) is assumed.
			platformVersion = Workspace.getMdFactory().getConnection().getPlatformVersion(iserver);
		} 
		catch (Exception e)
		{
			platformVersion = 9200;
		}
		
		// Get the status
		try 
		{
			// Older servers use a <state> element with a numeric value; newer ones use
			// <ServerState> with a word value.
			String inmeta = (platformVersion < 9200) ? "<state/>" : "<ServerState/>";
			rc = iserver.Status(inmeta, returnInfo, options);

			// Parse out the actual status
			String preStatus = (platformVersion < 9200) ? "<state>" : "<ServerState>";
			String postStatus = (platformVersion < 9200) ? "</state>" : "</ServerState>";
			// If either tag is missing, indexOf returns -1 and substring throws. The catch below
			// then reports STATUS_STOPPED.
			preStatusI = returnInfo.value.indexOf(preStatus);
			postStatusI = returnInfo.value.indexOf(postStatus);
			statusStr = returnInfo.value.substring(preStatusI +
				preStatus.length(), postStatusI);
				
			// Convert the status string to an integer
			if (platformVersion < 9200)
			{
				// On older servers "0" means OK, "1" means paused, and anything else is an error.
				rc = statusStr.equals("0") ? STATUS_OK : ((statusStr.equals("1")) ? STATUS_PAUSED : STATUS_ERROR);
			}
			else 
			{
				// On newer servers READONLY also counts as OK. The compare ignores case, so
				// "online" matches too.
				rc = (statusStr.equalsIgnoreCase("ONLINE") || statusStr.equalsIgnoreCase("READONLY")) ? STATUS_OK :
					(statusStr.equalsIgnoreCase("OFFLINE") ? STATUS_PAUSED :
						(statusStr.equalsIgnoreCase("ADMIN") ? STATUS_PAUSED_ADMIN : STATUS_ERROR));
			}	
		}
		catch (Exception ie) 
		{
			// Any failure, including a failed Status call or an unparseable reply, is reported as
			// stopped rather than error.
			rc = STATUS_STOPPED;
		}

		// All done!
		return rc;
	}

	/**
	 * Access the Console's Session context.
	 *
	 * @return The Session context used by the console.
	 */
	public static SessionContextInterface getSessionContextInterface() 
	{
		return ConsoleViewManager.getConsole().getSessionContext();
	}
	
	/**
	 * Access the Console's ServerInterface.
	 *
	 * @return The ServerInterface used by the console.
	 */
	public static ServerInterface getServerInterface() throws RemoteException 
	{
		return getServerInterface(getSessionContextInterface());
	}
	
	/**
	 * Access the Console's ServerInterface.
	 *
	 * @param session The console's session.
	 * @return The ServerInterface used by the console.
	 */
	public static ServerInterface getServerInterface(SessionContextInterface session) throws RemoteException 
	{
		ServerInterface serverInt = null;
		UserContextInterface userContext = session.getUserContext();
		List allServers = userContext.getServers();
		
		// Only the first server in the user context is used; an empty list gives null.
		if (!allServers.isEmpty())
		{
			serverInt = (ServerInterface) allServers.get(0);
		}
		else 
		{
			Workspace.getDefaultLogger().debug("RepositoryRootNode: init - no ServerInterface object");
		}

		return serverInt;
	}
}
