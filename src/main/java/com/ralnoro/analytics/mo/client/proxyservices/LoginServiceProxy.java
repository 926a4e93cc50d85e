/*
 * Declares session operations: a login that returns a LoginInfoVO, logoff, and storing business
 * context info on the session. It also covers looking up MO user sessions by id, counting objects
 * for a class DN, and logout by an administrator.
 */
package com.ralnoro.analytics.mo.client.proxyservices;

import com.ralnoro.analytics.mo.client.model.BusinessContextInformationVO;
import com.ralnoro.analytics.mo.client.model.user.LoginInfoVO;
import com.ralnoro.ci.services.common.admin.UserSessionVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;
import java.util.Map;

public interface LoginServiceProxy {

	public LoginInfoVO login() throws CIException;

	public void logoff() throws CIException;

	public void setSessionBusinessContextInfo(BusinessContextInformationVO businessContextInformationVO) throws CIException;

	public Map<String, UserSessionVO> getMOUserSessions(List<String> userSessionIdList) throws CIException;

	public int getBCObjectCount(String cbcObjectClassDN) throws CIException;
	
	/**
	 * The only method here that does not declare CIException.
	 */
	public void logoutByAdministrator(String userSessionId);

}
