package com.ralnoro.analytics.crm.security.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.persistence.client.LockedObjectConciseInfoDO;

import java.rmi.RemoteException;
import java.util.List;

import org.springframework.security.core.context.SecurityContext;

/**
 * Interface to the Security Manager - this is the object that provides
 * a logical session for the client.  The client issues the login to this
 * object.
 */
public interface SecurityManagerInterface
{
	/** 
	 * Logs in the given user.
	 * @param userId
	 * @param password
	 * @return The bean representing the logged in user.
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public MAUser login(String userId, String password) throws RemoteException, ApplicationException;

	/** 
	 * Logs in the given user using the named business context.
	 * @param userId
	 * @param password
	 * @param businessContextName
	 * @return the logged in user
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public MAUser login(String userId, String password, String businessContextName) throws RemoteException, ApplicationException;

	/** 
	 * This starts a session for the given user and switches business contex using name.
	 * @param userId
	 * @param password
	 * @param businessContextName
	 * @param clientType
	 * @return the logged in user
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public MAUser login(String userId, String password, String businessContextName, int clientType) throws RemoteException, ApplicationException;

	/** 
	 * This starts a session for the given user and switches business contex using name.
	 * @return MAUser object
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public MAUser login(String userId, String password, String businessContextName, int clientType, SecurityContext securityContext) throws RemoteException, ApplicationException;

	/**
	 * This logs into the system using the user's SID.
	 * @param sid
	 * @return the logged in user
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public MAUser login(SID sid) throws RemoteException, ApplicationException;

	/**
	 * This starts a session for the given user without a password.
	 * @param userId
	 * @param clientType
	 * @return the logged in user
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public MAUser login(String userId, int clientType) throws RemoteException, ApplicationException;

	/**
	 * bootstrap declares the same remote and application exceptions as login.
	 */
	public void bootstrap() throws RemoteException, ApplicationException;

	/**
	 * Logs out the session of the given SID.
	 */
	public void logout(SID sid) throws RemoteException, ApplicationException;

	/**
	 * Logs out the session of the given security context.
	 */
	public void logout(SecurityContext sc ) throws ApplicationException;

	/**
	 * Logs out the given user on behalf of an administrator.
	 */
	public void logoutByAdministrator(String userId)  throws ApplicationException;

    /**
     * This returns the user associated with the given security context.
     * @return the user associated with the security context
     * @throws ApplicationException
     */
    public MAUser getMAUser(SecurityContext securityContext) throws ApplicationException;

    /**
     * This returns the user of this logical session.
     */
    public MAUser getMAUser() throws ApplicationException;
    
	/**
	 * Returns the business contexts assigned to the session's user.
	 */
	public java.util.List getAssignedBusinessContexts(SID sid) throws RemoteException, ApplicationException;

	/**
	 * Switches the business context by id.
	 */
	public MAUser switchBusinessContext(SID sid, String businessContextId) throws RemoteException, ApplicationException;

	/**
	 * Switches the business context of the given security context by name.
	 */
	public void switchBusinessContext(String businessContextName, SecurityContext securityContext) throws RemoteException, ApplicationException;
	
	/**
	 * Switches the business context by name.
	 */
	public MAUser switchBusinessContextByName(SID sid, String businessContextName) throws RemoteException, ApplicationException;

	/**
	 * Switches the business context by folder path.
	 */
	public MAUser switchBusinessContextByFolderPath(SID sid, String folderPath) throws RemoteException, ApplicationException;

	/**
	 * Switches to the system default business context.
	 */
	public MAUser switchToSystemDefaultBusinessContext(SID sid) throws RemoteException, ApplicationException;

	/**
	 * Returns the listing of sessions.
	 */
	public java.util.List getSessionListing(SID sid) throws RemoteException, ApplicationException;

	/**
	 * Returns the session list items for the given servlet session ids.
	 */
	public List getSessionListItems(List<String> servletSessionIds) throws RemoteException, ApplicationException;

	/**
	 * Returns the locks.
	 */
	public java.util.List getLocks(SID sid) throws RemoteException, ApplicationException;

	/**
	 * Releases the given lock.
	 */
	public void releaseLock(SID sid, LockedObjectConciseInfoDO lock) throws RemoteException, ApplicationException;

   /**
	* Releases the given locks.
	* @return the number of released locks
	*/
	public int releaseLocks(SID sid, List<LockedObjectConciseInfoDO> list) throws ApplicationException;

	/**
	 * Returns the groups of the given user.
	 */
	public List getGroupsForUser(SID sid, String userId) throws RemoteException, ApplicationException;

    /**
     * A check will be made in the midtier to determine if services are running locally.
     *
     * @return true if running locally
     */
    public boolean isMidtierRunningLocalServices() throws RemoteException, ApplicationException;

	/**
	 * This method refreshes the environment.
	 *
	 */
	public void refreshEnvironment() throws RemoteException;

    /**
     * This reloads the environment data
     *
     */
    public void refreshEnvironmentData()  throws ApplicationException, RemoteException;

    /**
     * This method "touches" the user session. This method should be called by client to let the server
     * know that the client is still alive.
     *
     */
    public void touch(SID sid) throws ApplicationException, RemoteException;
    

}
