package com.ralnoro.analytics.mo.services;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.user.LoginInfo;
import com.ralnoro.ci.services.common.admin.UserSessionVO;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The Login service allows the user to login into Marketing Optimization.
 * 
 */
public interface ILoginService {

	/**
	 * Login into Marketing Optimization with the preview of metadata turned on
	 * 
	 * @return LoginInfo object containing profile information that requires
	 *         a previous logicial server name be deleted
	 *         
	 * @throws MOException
	 */
	LoginInfo login() throws MOException;
	
	/**
	 * Login into Marketing Optimization with the specified Locale
	 * 
	 * @param locale of the client
	 * 
	 * @return LoginInfo object containing profile information that requires
	 *         a previous logicial server name be deleted
	 *         
	 * @throws MOException
	 */
	LoginInfo login(Locale locale) throws MOException;

	/**
	 * Login into Marketing Optimization.
	 * 
	 * @param bIgnoreLock boolean
	 * 
	 * @return LoginInfo object containing profile information that requires
	 *         a previous logicial server name be deleted
	 *         
	 * @throws MOException
	 */
	LoginInfo login(boolean bIgnoreLock) throws MOException;

	/**
	 * Login into Marketing Optimization as the REST user.
	 * 
	 * @return LoginInfo object containing profile information
	 * @throws MOException
	 */
	public LoginInfo restLogin() throws MOException;
	
	/**
	 * Login into Marketing Optimization as an Administrator
	 * 
	 * @param bIgnoreLock boolean
	 * 
	 * @return LoginInfo object containing profile information that requires
	 *         a previous logicial server name be deleted
	 *         
	 * @throws MOException
	 */
	LoginInfo adminlogin(boolean bIgnoreLock) throws MOException;

	/**
	 * Logout all active workspaces and user context
	 * 
	 * @throws MOException
	 */
	void logout() throws MOException;

	/**
	 * Sets the Business Context information on the currently logged in user
	 * session. Use this method only if you are impersonating an Application 
	 * Administrator. The use of running the code is to allow the user to move 
	 * between Business Contexts after the initial login.
	 * 
	 * @param businessContext value object class containing two fields 
	 * @throws MOException
	 */
	void setSessionBusinessContextInfo(BusinessContextInformation businessContext) throws MOException;
	
	/**
	 * Sets the session context BC Id for the specified session id
	 * 
	 * @param sessionId used to find the BC Info from
	 * 
	 * @throws MOException
	 */
	void setSessionBusinessContextInfo(String sessionId) throws MOException;
	
	/**
	 * Get a map of BC IDs to sessionCache infos
	 * 
	 * @param sessionIds are the users session
	 * 
	 * @return Map<String, UserSessionVO> returned by the Administration Service
	 * @throws MOException
	 */
	public Map<String, UserSessionVO> getMOUserSessions(List<String> sessionIds) throws MOException;
	
	/**
	 * The getBCObjectsCount makes almost the same call as gets all input data
	 * for two reasons. For the optimize where we need the list of inputData
	 * to lock at the same time and release and the Input Data Configuration
	 * page used to switch BC if it was empty.
	 * 
	 * @param inputDataLibraryName for which to check
	 * 
	 * @return integer returned from the SAS Server
	 * @throws MOException
	 */
	int getBCObjectCount(String inputDataLibraryName) throws MOException;
	
	/**
	 * Force logout of the specified session Id
	 *
	 * @param sessionId of the session to log out
	 */
	void logoutByAdministrator(String sessionId);

}
