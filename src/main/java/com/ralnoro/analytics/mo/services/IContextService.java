package com.ralnoro.analytics.mo.services;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.ci.services.common.admin.UserSessionVO;
import com.ralnoro.services.session.LockingException;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.List;

/**
 * The Context Service allows a user to do get context information.
 */
public interface IContextService {

    /**
     * These four keys name attributes in the shared session context, so each value must stay
     * unique and unchanged, or data stored under the old key is lost.
     */
    public static final String SESSION_CONTEXT_USER_KEY = "SESSION_CONTEXT_USER";

    /**
     * Kept separate from SESSION_CONTEXT_USER so that both user objects can live in one session
     * without overwriting each other.
     */
    public static final String SESSION_CONTEXT_MA_USER_KEY = "SESSION_CONTEXT_MA_USER";

    /**
     * Key for the configuration object stored in the session context.
     */
    public static final String SESSION_CONTEXT_CONFIGURATION_KEY = "SESSION_CONTEXT_CONFIGURATION";

    /**
     * Key for the BusinessContextInformation that addBusinessContextInformationToSession stores.
     */
    public static final String SESSION_CONTEXT_BCTX_INFO_KEY = "SESSION_CONTEXT_BCTX_INFO";

    /**
     * Unlike the other getters, this one declares no RemoteException, so callers can use it inside
     * error handling, as WorkspaceServer does.
     */
    String getCurrentUserName();

    /**
     * The returned user context is what server connections are authenticated with.
     */
    UserContextInterface getUserContext() throws RemoteException;

    User getUser() throws RemoteException;

    BusinessContextInformation getBusinessContextInformation() throws RemoteException;

    /**
     * Looks up the business context of a given session rather than of the current thread.
     */
    BusinessContextInformation getBusinessContextInformation(String sessionId) throws RemoteException;

    void addUserToSession(User user) throws MOException;

    void addBusinessContextInformationToSession(BusinessContextInformation bcInfo) throws RemoteException;

    String getUsername() throws RemoteException;

    /**
     * Returns the credential of the current session, so its value must not be written to logs.
     */
    String getPassword() throws RemoteException;

    String getSessionId() throws RemoteException;

    /**
     * Forces acquisition of lock associated with the specified sessionId.
     * Should be done in such a manner that prevents another servlet from
     * executing a different method such as lock, unlock, or queryLock while
     * this method executes.
     * 
     * @param sessionId to lock
     * @return the lock held by the sessionId being locked
     * @throws MOException if the lock cannot be acquired
     */
    Object lockSession(String sessionId) throws MOException;

    /**
     * Takes the object returned by lockSession, not a session id.
     */
    boolean unlockSession(Object o) throws RemoteException;

    boolean isSessionActive();

    /**
     * Checks the given session instead of the one bound to the current thread.
     */
    boolean isSessionActive(String sessionId);

    SessionContextInterface getSession();

    void logout();

    /**
     * Forces logout of the specified session on this server and any pooled
     * servers for which the user has an active session. Intended for use by
     * admin only to logout an user.
     * 
     * @param sessionId to logout
     */
    void logoutByAdministrator(String sessionId);

    /**
     * Gives back the lock object of a session so that it can later be passed to unlockSession.
     */
    Object getSessionLock(String sessionId);

    boolean isSessionLocked();

    /**
     * Passing true limits the logout to this VM; otherwise pooled servers are logged out as well.
     */
    void logout(boolean localVMOnly) throws LockingException, IllegalStateException, RemoteException;

    /**
     * Tells whether session work is deferred.
     */
    boolean isDeferred();

    /**
     * Sets the current administrator session (by id) to be the active session
     * on the current thread and run the specified runnable. Then the previous
     * MO session will be restored before this method returns.
     * This method differs from {@link #execJobAsRestUser(Runnable)} by using
     * an administrator user session rather than the rest api user session.
     * 
     * @param sessionId of the administrator session
     * @param runnable to execute
     * @throws MOException while setting and restoring the session
     */
    void execAsadmin(String sessionId, Runnable runnable) throws MOException;

    /**
     * Sets an admin session to be the active session on the current thread
     * and run the specified runnable. Then the previous MO session will be
     * restored before this method returns.
     * 
     * @param userName to authenticate
     * @param password of the user to authenticate
     * @param runnable to execute
     * @throws MOException while setting and restoring the session
     */
    void execAsadmin(String userName, String password, Runnable runnable) throws MOException;

    /**
     * @return Collection of session ids for all MO users on this or any pooled
     * server.
     */
    List<String> getSessionIds();

    /**
	 * Returns the document (V)alue (O)bject to return in UI
	 * 
	 * @return user session document
	 */
    UserSessionVO getUserSessionVO(String sessionId);

    /**
     * Sets session id to be associated with thread
     * 
     * @param sessionId to set
     * @throws MOException to set session in request object
     */
    void setSession(String sessionId) throws MOException;

    /**
     * @return true if MO user has authenticated and has a non-null active session
     * for the current thread.
     */
    boolean hasLogin();

    /**
     * Sets the current REST session (by id) to be the active session
     * on the current thread and run the specified runnable. Then the previous
     * MO session will be restored before this method returns.
     * This method differs from {@link #execAsadmin(String, Runnable)} by only
     * allowing rest api user to get session, no matter whether current 
     * login user is a rest user.
     * 
     * @param runnable to execute
     * @throws MOException while setting and restoring the session
     * @return true if method run successfully, i.e. the rest user session exists
     */
    boolean execJobAsRestUser(Runnable runnable) throws MOException;
}
