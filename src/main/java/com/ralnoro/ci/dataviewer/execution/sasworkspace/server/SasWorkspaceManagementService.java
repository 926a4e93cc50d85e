package com.ralnoro.ci.dataviewer.execution.sasworkspace.server;

import com.ralnoro.ci.dataviewer.execution.client.InvalidSasSessionException;
import com.ralnoro.ci.dataviewer.execution.server.SASSession;
import com.ralnoro.ci.dataviewer.execution.session.client.Session;
import com.ralnoro.ci.dataviewer.execution.session.client.SessionException;

/**
 * <h4>SAS Incentive Cloud - Data Viewer Sample Application</h4>
 * 
 * @category Web Application (Java)
 * 
 *           <p>
 *           Service to maintain and manage SAS Workspace Servers and Sessions. This service provides methods to
 *           start/end a client session, look up existing client sessions, and register libraries with the SAS
 *           session.
 *           </p>
 * 
 */
public interface SasWorkspaceManagementService
{
	/**
	 * A workspace sessions is associated with a client session.
	 * 
	 * @param session The client session instance.
	 * @return a server session instance.
	 */
	public SASSession getSASSession(Session session) throws InvalidSasSessionException;

	/**
	 * This method returns the path to the WORK directory for current user.
	 * 
	 * @param session The client session instance.
	 * @return the path of the WORK directory.
	 */
	public String getUserWorkspacePath(Session session);

	/**
	 * This method starts a new session.
	 * 
	 * @param name the name of the session.
	 * @param sessionType the type of the session.
	 * @param logicalServerName the logical name of the SAS server to be invoked.
	 * @return the started session.
	 */
	public Session startSession(String name, Session.SessionType sessionType, String logicalServerName)
			throws SessionException;

	/**
	 * This method returns the existing session, if it exists.
	 * 
	 * @param sessionId The identifier of the session to return.
	 * @return the existing session, if it exists.
	 */
	public Session getSession(String sessionId);

	/**
	 * This method ends an existing session. The session is logged off the SAS Workspace Server.
	 * 
	 * @param session The session instance to end.
	 * @return the ended session instance, with ended date set.
	 */
	public Session endSession(Session session) throws SessionException;

	/**
	 * This method performs the necessary clean up for an already ended session. The session is removed from the
	 * in-memory registry and cannot be restored.
	 * 
	 * @param session The session instance to release from the registry, usually after it has been ended.
	 * @see #endSession(Session)
	 */
	public void releaseEndedSession(Session session) throws SessionException;

	/**
	 * Registers the library with the specified name with the SAS Workspace Server session.
	 * 
	 * @param sasSession The SAS session instance in which to register the library.
	 * @param libraryName The name or libref of the library to register.
	 * @throws SessionException
	 */
	public void setupLibrary(SASSession sasSession, String libraryName) throws SessionException;
}
