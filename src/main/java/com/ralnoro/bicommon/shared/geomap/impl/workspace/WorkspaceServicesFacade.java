/*
 * Gets a SAS workspace server connection for a library and reads the SAS log. To connect, it picks
 * the library's first server context not named SASMeta, builds a workspace-server factory
 * configuration from that context and the user's session, gets a factory from a lazily created
 * manager and asks it for the user's connection. Failures to connect are rewrapped with
 * NO_WORKSPACE_CONNECTION, and a failure to build the configuration becomes CONFIGURATION_ERROR.
 * getSASLog is static and is used by WorkspaceObjects to inspect the output of a LIBNAME
 * submission.
 */
package com.ralnoro.bicommon.shared.geomap.impl.workspace;

import com.ralnoro.bicommon.shared.geomap.impl.workspace.res.RB;
import com.ralnoro.bicommon.shared.geomap.workspace.GeoMapWorkspaceErrorCode;
import com.ralnoro.bicommon.shared.geomap.workspace.GeoMapWorkspaceException;
import com.ralnoro.iom.SAS.ILanguageService;
import com.ralnoro.iom.SAS.ILanguageServicePackage.CarriageControlSeqHolder;
import com.ralnoro.iom.SAS.ILanguageServicePackage.LineTypeSeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryConfiguration;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryInterface;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryManager;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A component class facade that provides access to SAS workspace server
 * connections and the SAS log.
 * 
 * 
 */
@Component
public class WorkspaceServicesFacade {

	private static Logger log = Logger
			.getLogger(WorkspaceServicesFacade.class);
	Logger armLogger = Logger.getLogger("com.ralnoro.arm.log4j.logger");
	
	@Autowired
	private SasLibraryConfiguration sasLibraryConfiguration;
	
	/**
	 * Created on the first connection request and then reused for every later request made through
	 * this instance.
	 */
	private PlatformConnectionFactoryManager _connectionManager = null;

	/**
	 * Gets a workspace connection on a server context of the given library
	 * 
	 * The first server of the library other than SASMeta is used.
	 * 
	 * @return the workspace connection
	 */
	public ConnectionInterface getWorkspaceConnectionForServerContext(
			UserContextInterface userContext, SASLibraryInterface library) {

		ConnectionInterface sasConnection = null;
		try {
			// Can be null when the library lists no server other than SASMeta; the null is passed
			// on to building the factory configuration.
			ServerContextInterface serverContext = getServerContextForLibrary(library);
			SessionContextInterface sessionContext = userContext.getSessionContext();

			// The session check comes after the server lookup, so a missing session is reported
			// only if that lookup did not throw.
			if (sessionContext == null) {
				throw new GeoMapWorkspaceException(
						"Attempted to get connection without session",
						GeoMapWorkspaceErrorCode.NO_WORKSPACE_CONNECTION);
			}
			PlatformConnectionFactoryConfiguration factoryConfig = getPlatformConnectionFactoryConfiguration(
					sessionContext, serverContext);
			log.trace("Retrieving PlatformConnectionFactory");
			PlatformConnectionFactoryInterface connectionFactory = getConnectionFactoryManager()
					.getPlatformFactory(factoryConfig);

			// The returned connection belongs to the caller, who must close it, for example
			// through WorkspaceObjects.closeAll.
			sasConnection = connectionFactory.getConnection(userContext);
			
			return sasConnection;
		} catch (ConnectionFactoryException e) {
			String msg = RB
					.getStringResource("could.not.get.workspace.connection.txt");
			throw new GeoMapWorkspaceException(msg, e,
					GeoMapWorkspaceErrorCode.NO_WORKSPACE_CONNECTION);
		} catch (RemoteException e) {
			String msg = RB
					.getStringResource("could.not.get.workspace.connection.txt");
			throw new GeoMapWorkspaceException(msg, e,
					GeoMapWorkspaceErrorCode.NO_WORKSPACE_CONNECTION);
		} catch (ServiceException e) {
			String msg = RB
					.getStringResource("could.not.get.workspace.connection.txt");
			throw new GeoMapWorkspaceException(msg, e,
					GeoMapWorkspaceErrorCode.NO_WORKSPACE_CONNECTION);
		}
	}

	/**
	 * Integer.MAX_VALUE asks for all pending log lines in a single call. Each line gets a leading
	 * newline, so the lines "A" and "ERROR: x" give "\nA\nERROR: x", which keeps each line
	 * separate for SasLogger's multiline pattern. Only the line text is kept; the carriage-control
	 * and line-type holders are filled but not read.
	 */
	public static StringBuffer getSASLog(ILanguageService sasLanguage)
			throws GenericError {
		StringBuffer saslog = new StringBuffer();
		CarriageControlSeqHolder ccsh = new CarriageControlSeqHolder();
		LineTypeSeqHolder ltsh = new LineTypeSeqHolder();
		StringSeqHolder ssh = new StringSeqHolder();
		sasLanguage.FlushLogLines(Integer.MAX_VALUE, ccsh, ltsh, ssh);
		for (int i = 0; i < ssh.value.length; i++) {
			saslog.append("\n" + ssh.value[i]);
		}
		return saslog;
	}

	/**
	 * Entries that are not ServerContextInterface are skipped, and names are compared
	 * case-insensitively; returns null when no match is found.
	 */
	private ServerContextInterface getServerContextForLibrary(
			SASLibraryInterface library) throws ServiceException, RemoteException {
		ServerContextInterface serverContext = null;
		List<?> servers = library.getServers();
		Iterator<?> iter = servers.iterator();
		while (iter.hasNext()) {
			Object obj = iter.next();
			if (obj instanceof ServerContextInterface) {
				ServerContextInterface server = (ServerContextInterface) obj;
			    if( !server.getName().equalsIgnoreCase("SASMeta") ) {  // skip the SASMeta server
			    	serverContext = server;
			    	break;
			    }
			}
		}
		return serverContext;
	}

	/**
	 * Any exception from building the configuration, checked or unchecked, is wrapped as a
	 * CONFIGURATION_ERROR.
	 */
	private PlatformConnectionFactoryConfiguration getPlatformConnectionFactoryConfiguration(
			SessionContextInterface sessionContext,
			ServerContextInterface serverContext) {

		PlatformConnectionFactoryConfiguration factoryConfig = null;

		try {
			factoryConfig = PlatformConnectionFactoryConfiguration
					.createWorkspaceServerFactoryConfiguration(serverContext,
							sessionContext);
		} catch (Exception e) {
			String msg = RB
					.getStringResource("could.not.create.connection.factory.config.txt");
			throw new GeoMapWorkspaceException(msg, e,
					GeoMapWorkspaceErrorCode.CONFIGURATION_ERROR);
		}

		return factoryConfig;
	}

	/**
	 * The null check means a new manager is made only once per facade instance.
	 */
	private PlatformConnectionFactoryManager getConnectionFactoryManager() {
		if (_connectionManager == null) {
			log.trace("Creating new PlatformConnectionFactoryManager");
			_connectionManager = new PlatformConnectionFactoryManager();
		}
		return _connectionManager;
	}

}
