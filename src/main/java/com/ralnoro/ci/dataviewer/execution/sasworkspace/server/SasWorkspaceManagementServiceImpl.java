package com.ralnoro.ci.dataviewer.execution.sasworkspace.server;

import com.ralnoro.ci.dataviewer.execution.client.InvalidSasSessionException;
import com.ralnoro.ci.dataviewer.execution.server.SASSession;
import com.ralnoro.ci.dataviewer.execution.session.client.Session;
import com.ralnoro.ci.dataviewer.execution.session.client.SessionException;
import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.util.MetadataUtil;
import com.ralnoro.ci.services.common.util.ServerUtil;
import com.ralnoro.iom.SAS.IDataService;
import com.ralnoro.iom.SAS.ILibref;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfLongHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfStringHolder;
import com.ralnoro.rio.MVAConnection;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.OperationNotSupportedException;

import org.apache.log4j.Logger;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.OBJECT_NOT_EXIST;

/**
 * Default implementation of the SasWorkspaceManagementService interface.
 * 
 * <p>
 * Subclasses should override {@link #getQualifiedWorkspaceServerName(String)} in order to define how the service
 * should acquire a SAS Workspace Server instance when no server name is given.
 * </p>
 */
public class SasWorkspaceManagementServiceImpl implements SasWorkspaceManagementService, SessionAware
{
	protected Logger logger;

	/**
	 * Keyed by the client Session object, so lookups rely on Session equality and hashCode;
	 * concurrent requests share this map.
	 */
	private ConcurrentHashMap<Session, SASSession> sessionMap = new ConcurrentHashMap<Session, SASSession>();

	public SasWorkspaceManagementServiceImpl()
	{
		super();
		logger = Logger.getLogger(this.getClass());
	}

	@Override
	public SASSession getSASSession(Session session) throws InvalidSasSessionException
	{
		// Returns null rather than throwing when the session was never started or has already been
		// released.
		return sessionMap.get(session);
	}

	@Override
	public String getUserWorkspacePath(Session session)
	{
		return null;
	}

	/**
	 * This method starts a new session for the current user and connects it to a SAS Workspace Server.
	 * 
	 * @param name the name of the session.
	 * @param sessionType the type of the session.
	 * @param logicalServerName the logical name of the SAS server to be invoked.
	 * @return the started session.
	 */
	@Override
	public Session startSession(String name, Session.SessionType sessionType, String logicalServerName)
			throws SessionException
	{
		try
		{
			UserContextInterface currentUserContext = ServiceContext.get().getUserContext();
			String sessionId = ServiceContext.get().getSessionId();

			Session session = new Session();
			session.setIdentifier(sessionId);
			session.setDateStarted(new Date());
			// Minus one marks that no client id has been assigned to this session.
			session.setClientId(-1);

			// Throws when logicalServerName is null unless a subclass overrides
			// getQualifiedWorkspaceServerName.
			IWorkspace workspace = ServerUtil.getWorkspaceServer(currentUserContext, sessionId,
					this.getQualifiedWorkspaceServerName(logicalServerName));

			// Create SAS Session to return
			SASSession sasSession = new SASSession();
			sasSession.setWorkspace(workspace);
			// The workspace must be set first, since getWorkDir reads it from the SAS session.
			sasSession.setWorkDir(this.getWorkDir(sasSession));
			// The session is registered only after the workspace and WORK path succeed, so a
			// failed start leaves nothing in the map.
			sessionMap.put(session, sasSession);
			return session;
		}
		catch (Throwable t)
		{
			logger.error(t.getMessage(), t);
			// Every failure, including runtime errors, is rethrown as a SessionException with the
			// original cause.
			throw new SessionException(t.getMessage(), t);
		}
	}

	@Override
	public Session getSession(String sessionId)
	{
		// Linear scan by identifier because the map is keyed by Session, not by id; returns the
		// first match or null.
		Iterator<Entry<Session, SASSession>> it = sessionMap.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<Session, SASSession> pairs = it.next();
			Session session = pairs.getKey();
			if (session.getIdentifier().equals(sessionId)) return session;
		}
		return null;
	}

	@Override
	public Session endSession(Session session) throws SessionException
	{
		try
		{
			// An unregistered session is returned unchanged with no end date set.
			SASSession sasSession = sessionMap.get(session);
			if (sasSession != null)
			{
				// The session stays in the map after closing; releaseEndedSession must be called
				// to remove it.
				sasSession.getWorkspace().Close();
				session.setDateEnded(new Date());
			}
			return session;
		}
		catch (Throwable t)
		{
			logger.error(t.getMessage(), t);
			throw new SessionException(t.getMessage(), t);
		}
	}

	/**
	 * Removes the session from the in-memory registry.
	 */
	@Override
	public void releaseEndedSession(Session session) throws SessionException
	{
		// Does nothing if the session is absent; it does not close the workspace, so endSession
		// should run first.
		sessionMap.remove(session);
	}

	@Override
	public void setupLibrary(SASSession sasSession, String libraryName) throws SessionException
	{
		Connection sqlConn = null;
		try
		{
			// First Try to find the library by name
			SASLibraryInterface library = MetadataUtil.getLibraryForLibName(libraryName);

			// Second try and find libraries by libref
			if (library == null)
			{
				List<SASLibraryInterface> libraries = MetadataUtil.getLibrariesForLibref(libraryName);
				// Lookup by libref is used only when exactly one library matches; zero or several
				// matches leave the library unregistered without error.
				if (libraries.size() == 1) library = libraries.get(0);
			}

			if (library != null)
			{
				String librefSql = library.generateLibref();
				// A null libref statement means nothing is run and no connection is opened.
				if (librefSql != null)
				{
					// Register Library with the SAS session
					sqlConn = new MVAConnection(sasSession.getWorkspace().DataService(), new Properties());
					Statement stmt = sqlConn.createStatement();
					stmt.executeUpdate(librefSql);
					stmt.close();
				}
			}
		}
		catch (Throwable t)
		{
			logger.error(t.getMessage(), t);
			throw new SessionException(t.getMessage(), t);
		}
		finally
		{
			// The connection is closed even after a failure; a close error is logged but does not
			// replace the original exception.
			if (sqlConn != null)
			{
				try
				{
					sqlConn.close();
				}
				catch (SQLException e)
				{
					logger.error(e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Returns the qualified workspace server name. The given logical server name is used as is; subclasses must
	 * override this method to supply a name when none is given.
	 * 
	 * @param logicalServerName the logical name of the SAS server component.
	 * @return the qualified workspace server name.
	 */
	protected String getQualifiedWorkspaceServerName(String logicalServerName) throws Exception
	{
		// A given name is passed through unchanged; only the null case needs a subclass.
		if (logicalServerName != null) return logicalServerName;

		throw new OperationNotSupportedException("Subclasses must override this method to return a qualified workspace server name");
	}

	private String getWorkDir(SASSession sasSession) throws Exception
	{
		String workDir = null;

		IWorkspace workspace = sasSession.getWorkspace();
		IDataService dataService = workspace.DataService();

		try
		{
			// WORK is the per-session temporary library, so its path belongs to this workspace.
			ILibref librefObj = dataService.UseLibref("WORK");

			// holders that receive the library level information
			LongSeqHolder libInfo = new LongSeqHolder();
			StringSeqHolder engineName = new StringSeqHolder();
			StringSeqHolder physicalName = new StringSeqHolder();
			VariableArray2dOfLongHolder engHolderVA2DLong = new VariableArray2dOfLongHolder();
			VariableArray2dOfStringHolder engHolderVA2DString = new VariableArray2dOfStringHolder();
			VariableArray2dOfStringHolder engHolderVA2DString2 = new VariableArray2dOfStringHolder();

			// Check physical path of libref
			boolean[] inputLevels = {};
			librefObj.LevelInfo(inputLevels, engineName, engHolderVA2DLong, libInfo, physicalName, engHolderVA2DString,
					engHolderVA2DString2);
			String[] physicalPath = physicalName.value;

			// When several physical paths come back, the last one wins; with none, null is
			// returned.
			for (String element : physicalPath)
			{
				workDir = element;
				logger.debug("WORK physical path = " + element);
			}
		}
		catch (OBJECT_NOT_EXIST e)
		{
			throw new InvalidSasSessionException(e.getLocalizedMessage(), e);
		}
		catch (COMM_FAILURE e)
		{
			throw new InvalidSasSessionException(e.getLocalizedMessage(), e);
		}

		return workDir;
	}
}
