package com.ralnoro.scheduler.api.servers;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.WorkspaceStandIn;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.TCPIPConnection;
import com.ralnoro.services.connection.FatalConnectionFactoryException;
import com.ralnoro.services.connection.InvalidCredentialsException;
import com.ralnoro.services.user.UserContextInterface;

/**
 * Finds workspace servers in the metadata (the application server context, the workspace server
 * component of a class identifier in it, and its TCP/IP connection) and opens workspaces on them.
 * A workspace is the project's workspace server stand-in, working in a directory of its own per
 * server (under java.io.tmpdir, or the system property scheduler.workspaceDir).
 */
public class IWorkspaceServer {

	/** The application server context the server component belongs to (its "AppServer"), or the component itself when it is one. */
	public static ServerContext getServerContext(ServerComponent sc) throws MdException {
		// A null component is an error, never a null result.
		if (sc == null) {
			throw new MdException("No server component");
		}
		if (sc instanceof ServerContext) {
			return (ServerContext) sc;
		}
		// A component that is neither a context nor linked to one by "AppServer" is an error.
		Object app = sc.mdObject("AppServer");
		if (app instanceof ServerContext) {
			return (ServerContext) app;
		}
		throw new MdException("The server " + name(sc) + " belongs to no application server");
	}

	/** The workspace server component (of the class identifier) of the application server context, or null. */
	public static ServerComponent getWorkspace(ServerContext context, String classId) throws MdException, RemoteException {
		for (Object o : context.mdList("Components")) {
			// Class identifiers compare without regard to case, and the first matching component
			// wins. classId must not be null.
			if (o instanceof ServerComponent && classId.equalsIgnoreCase(((ServerComponent) o).getClassIdentifier())) {
				return (ServerComponent) o;
			}
		}
		return null;
	}

	/** The TCP/IP connection of the workspace server (of the class identifier) of the server's application server, or null. */
	public static TCPIPConnection getTCPIPConnection(ServerComponent sc, String classId) throws MdException, RemoteException {
		// The server is used itself when it already is a workspace server of the class. Otherwise
		// its application server is searched.
		ServerComponent ws = classId.equalsIgnoreCase(sc.getClassIdentifier()) ? sc : getWorkspace(getServerContext(sc), classId);
		if (ws == null) {
			return null;
		}
		// The first TCP/IP source connection wins. Connections of other kinds are skipped.
		for (Object o : ws.getSourceConnections()) {
			if (o instanceof TCPIPConnection) {
				return (TCPIPConnection) o;
			}
		}
		return null;
	}

	/** A workspace on the workspace server of the server, as the user. */
	public static IWorkspace checkConnectionToServer(UserContextInterface user, ServerComponent sc, String classId) throws MdException, RemoteException {
		TCPIPConnection tcpip = getTCPIPConnection(sc, classId);
		if (tcpip == null) {
			throw new MdException("The server " + name(sc) + " has no workspace server");
		}
		try {
			// Only the host is taken here, so the workspace directory name ends in _0: host "h1"
			// gives "h1_0".
			return open(name(sc), tcpip.getHostName(), 0);
		} catch (RemoteException e) {
			throw new MdException(e.getMessage(), e);
		} catch (FatalConnectionFactoryException e) {
			throw new MdException(e.getMessage(), e);
		}
	}

	/** A workspace on the server at host and port, as the user. */
	public static IWorkspace makeConnection(String user, String password, String classId, String host, int port)
			throws InvalidCredentialsException, FatalConnectionFactoryException, MdException {
		// The workspace is named "host:port", for example "h1:8591".
		return makeConnection(user, password, classId, host + ":" + port, host, port);
	}

	/** A workspace named name on the server at host and port, as the user; a user is needed. */
	public static IWorkspace makeConnection(String user, String password, String classId, String name, String host, int port)
			throws InvalidCredentialsException, FatalConnectionFactoryException, MdException {
		// The user is checked before the host, so a call with neither reports the credentials.
		if (user == null || user.trim().length() == 0) {
			throw new InvalidCredentialsException("No user to connect to the workspace server " + name + " with");
		}
		if (host == null) {
			throw new MdException("The workspace server " + name + " has no host");
		}
		return open(name, host, port);
	}

	private static IWorkspace open(String name, String host, int port) throws FatalConnectionFactoryException {
		// When scheduler.workspaceDir is not set, the base directory is java.io.tmpdir.
		String base = System.getProperty("scheduler.workspaceDir", System.getProperty("java.io.tmpdir"));
		// There is one directory per host and port. Characters other than letters, digits, '.',
		// '_' and '-' become '_': "h 1" with port 8591 gives "h_1_8591".
		File dir = new File(new File(base, "workspace"), (host + "_" + port).replaceAll("[^A-Za-z0-9._-]", "_"));
		try {
			return new WorkspaceStandIn(name, dir);
		} catch (IOException e) {
			throw new FatalConnectionFactoryException("Cannot open the workspace " + name + ": " + e.getMessage(), e);
		}
	}

	private static String name(ServerComponent sc) {
		// This never throws. "?" stands for a name that could not be read, so error messages can
		// still be built.
		try {
			return sc.getName();
		} catch (RemoteException e) {
			return "?";
		}
	}
}
