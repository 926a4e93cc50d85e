package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.services.user.SummaryData;

public interface SessionService {
	
	/**
	 * Verifies whether the server (soft) session is the same that refers to 
	 * the given credentials.
	 * @param userId user name
	 * @param password
	 * @param domain
	 * @throws CIException if verification fail.
	 */
	public void verifyCredentials(String userId, String password, String domain) throws CIException;

	/**
	 * Logout from shell/metadata etc.
	 * @throws CIException
	 */
	public void logout() throws CIException;
	
	/**
	 * An all-in-one login method.
	 * 
	 * @param sasSession
	 */
	String login(final String sasSession);
	
	/**
	 * Declared without documentation; preLogin takes no arguments and returns nothing.
	 */
	public void preLogin();
	
	/**
	 * This method will tell the service an ongoing client is still using the backend.
	 * 
	 * @param sessionId SAS Session Id
	 * @param clientId Client Id
	 * @return True - if the client is responsive.
	 * @throws CIException
	 */
	public boolean isClientResponsive(String sessionId, String clientId) throws CIException;
	
	/**
	 * A remote client will come here. 
	 * 
	 * @return the summary data.
	 */
	public SummaryData getSummaryData();
	
	/**
	 * Server will talk to the remote with this call.
	 * 
	 * @param remoteHost session host
	 * @param remotePort
	 * @param sessionId
	 * @return whether the session is active
	 * @throws CIException
	 */
	public boolean isRemoteClientResponsive(String remoteHost, String remotePort, String sessionId) throws CIException;

	/**
	 * For the front-end to inform the back-end that it's still alive/connected.
	 * @param sessionId
	 * @throws CIException
	 */
	public void clientResponse(String sessionId) throws CIException;

	/**
	 * Returns how many client sessions are known; failures surface as CIException.
	 */
	public int getNumberOfClientSessions()  throws CIException;

	/**
	 * Default timeout value shared by implementations; the unit is not stated here.
	 */
	public static final int DEFAULT_TIMEOUT = 5;
}
