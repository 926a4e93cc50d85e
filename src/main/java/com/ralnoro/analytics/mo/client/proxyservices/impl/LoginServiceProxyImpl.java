/*
 * Serves the web client's session calls: login, logoff, choosing the session's business context,
 * listing user sessions, counting objects in a business context and administrator logout. Login
 * turns the service's LoginInfo into a LoginInfoVO through a chain of private builders that copy
 * the configuration and optimization defaults field by field, with the user handled by
 * userConverter. Setting the business context first resets the cached ServiceContext and only then
 * converts and applies the new context. Every web method except logoutByAdministrator wraps
 * failures the same way: an MOException keeps its message, and any other exception gets the
 * localized generic error text from getSystemErrorMessage.
 */
package com.ralnoro.analytics.mo.client.proxyservices.impl;

import com.ralnoro.analytics.mo.client.converter.BusinessContextInformationConverter;
import com.ralnoro.analytics.mo.client.converter.UserConverter;
import com.ralnoro.analytics.mo.client.model.BusinessContextInformationVO;
import com.ralnoro.analytics.mo.client.model.config.ConfigurationInfoVO;
import com.ralnoro.analytics.mo.client.model.scenario.OptimizationParameterDefaultValuesVO;
import com.ralnoro.analytics.mo.client.model.user.LoginInfoVO;
import com.ralnoro.analytics.mo.client.proxyservices.LoginServiceProxy;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.config.ConfigurationInfo;
import com.ralnoro.analytics.mo.model.scenario.OptimizationParameterDefaultValues;
import com.ralnoro.analytics.mo.model.user.LoginInfo;
import com.ralnoro.analytics.mo.services.ILoginService;
import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.admin.UserSessionVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.session.SessionAware;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * @sas.web.proxy
 */
public class LoginServiceProxyImpl implements LoginServiceProxy,SessionAware {
	
	static private final Logger log = Logger.getLogger(LoginServiceProxyImpl.class.getName());
	
	/**
	 * All three collaborators are injected through setters and used without null checks; login
	 * needs userConverter as well as loginService, and setSessionBusinessContextInfo needs
	 * businessContextInformationConverter.
	 */
	private ILoginService loginService;
	private UserConverter userConverter;
	private BusinessContextInformationConverter businessContextInformationConverter;
	
	public BusinessContextInformationConverter getBusinessContextInformationConverter() {
		return businessContextInformationConverter;
	}
	public void setBusinessContextInformationConverter(BusinessContextInformationConverter businessContextInformationConverter) {
		this.businessContextInformationConverter = businessContextInformationConverter;
	}
	public ILoginService getLoginService() {
		return loginService;
	}
	public void setLoginService(ILoginService loginService) {
		this.loginService = loginService;
	}
	
	
	/**
	 * @sas.web.method
	 */
	public LoginInfoVO login() throws CIException {
		// Stack trace element 1 is this method's own frame, so the debug entry names the web
		// method being served.
		log.debug("ProxyServices: " + 	this.getClass().getSimpleName() + ":" + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		// Either the built value object is returned or an exception is thrown; createLoginInfoVO
		// always creates a new object, so a successful call never returns null.
		LoginInfoVO loginInfoVO=null;
		try {

			LoginInfo loginInfo = loginService.login();
			loginInfoVO=createLoginInfoVO(loginInfo);
			
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}

		return loginInfoVO;
		
	}

	/**
	 * @sas.web.method
	 */
	public void logoff() throws CIException {
		// Logged like the other web methods; the client-facing name is logoff while the service
		// call below is logout.
		log.debug("ProxyServices: " + 	this.getClass().getSimpleName() + ":" + Thread.currentThread().getStackTrace()[1].getMethodName());
		try {
			
			loginService.logout();
			
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}

	
	public UserConverter getUserConverter() {
		return userConverter;
	}
	public void setUserConverter(UserConverter userConverter) {
		this.userConverter = userConverter;
	}
	
	/**
	 * Builds the client view in three parts: the user through userConverter, the session id copied
	 * as is, and the configuration through the private builder chain below.
	 */
	private LoginInfoVO createLoginInfoVO(LoginInfo loginInfo) {
		
		LoginInfoVO loginInfoVO=new LoginInfoVO();
		loginInfoVO.userVO=userConverter.createUserVO(loginInfo.getUser());
		loginInfoVO.userSessionId=loginInfo.getUserSessionId();
		// The configuration builder in turn calls the optimization defaults builder, so one call
		// here fills the whole nested structure.
		loginInfoVO.configurationInfoVO=createConfigurationInfoVO(loginInfo.getConfigurationInfo());
		
		return loginInfoVO;
	}
	
	/**
	 * Plain field-by-field copy with no defaults or checks; a field added to ConfigurationInfo
	 * only reaches the client if a matching assignment is added here.
	 */
	private ConfigurationInfoVO createConfigurationInfoVO(ConfigurationInfo configurationInfo) {
		ConfigurationInfoVO configurationInfoVO = new ConfigurationInfoVO();
		configurationInfoVO.serverVersion=configurationInfo.getServerVersion();
		configurationInfoVO.analyticalOptimization=configurationInfo.isAnalyticalOptimization();
		configurationInfoVO.unix = configurationInfo.isUnix();
		configurationInfoVO.integratedWithMarketingAutomation = configurationInfo.isIntegratedWithMarketingAutomation();
		configurationInfoVO.defaultOptimizationHorizonDays = configurationInfo.getDefaultOptimizationHorizonDays();
		configurationInfoVO.defaultContactHistoryDays = configurationInfo.getDefaultContactHistoryDays();
		configurationInfoVO.isSchedulerOfTypeOsScheduler = configurationInfo.isSchedulerOfTypeOsScheduler();
		configurationInfoVO.lasrLicensedAndConfigured = configurationInfo.isLasrLicensedAndConfigured();
		configurationInfoVO.lasrPersistenceEnabled = configurationInfo.isLasrPersistenceEnabled();
		// Nested defaults are converted by their own builder rather than copied by reference, so
		// the value object holds its own client-side type.
		configurationInfoVO.optimizationParameterDefaultValuesVO=createOptimizationParameterDefaultValuesVO(configurationInfo.getOptimizationParameterDefaultValues());
		return configurationInfoVO;
	}
	
	/**
	 * Copies the six optimization defaults one by one; as with the configuration, any new default
	 * needs its own line here to reach the client.
	 */
	private OptimizationParameterDefaultValuesVO createOptimizationParameterDefaultValuesVO(OptimizationParameterDefaultValues optimizationParameterDefaultValues) {
		OptimizationParameterDefaultValuesVO optimizationParameterDefaultValuesVO = new OptimizationParameterDefaultValuesVO();
		optimizationParameterDefaultValuesVO.createMinimalSolutionTable = optimizationParameterDefaultValues.isCreateMinimalSolutionTable();
		optimizationParameterDefaultValuesVO.defaultSampleRatio = optimizationParameterDefaultValues.getDefaultSampleRatio();
		optimizationParameterDefaultValuesVO.defaultSampleSeed = optimizationParameterDefaultValues.getDefaultSampleSeed();	
		optimizationParameterDefaultValuesVO.defaultSecondaryObjectiveRange = optimizationParameterDefaultValues.getDefaultSecondaryObjectiveRange();
		optimizationParameterDefaultValuesVO.defaultSecondaryObjectiveTolerance = optimizationParameterDefaultValues.getDefaultSecondaryObjectiveTolerance();	
		optimizationParameterDefaultValuesVO.defaultSensitivitySize = optimizationParameterDefaultValues.getDefaultSensitivitySize();
		return optimizationParameterDefaultValuesVO;
	}
	
	/**
	 * @sas.web.method
	 */
	public void setSessionBusinessContextInfo(BusinessContextInformationVO bcInfoVO) throws CIException{
		log.debug("ProxyServices: " + 	this.getClass().getSimpleName() + ":" + Thread.currentThread().getStackTrace()[1].getMethodName());
		try {
			// reset the cached service context before applying the new business context
			ServiceContext.removeFromCache();
			ServiceContext.clear();
			// The returned context is discarded; the call is made only for its effect before the
			// new business context is applied.
			ServiceContext.get();

			// Conversion happens after the reset; if it fails, the context has already been reset
			// but the new business context has not been applied.
			BusinessContextInformation bcInfo=businessContextInformationConverter.createBusinessContextInformation(bcInfoVO);
			
			loginService.setSessionBusinessContextInfo(bcInfo);
			
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}		
	}
	
	
	/**
	 * @sas.web.method
	 */
	public Map<String, UserSessionVO> getMOUserSessions(List<String> filterIDs) throws CIException {
		log.debug("ProxyServices: " + 	this.getClass().getSimpleName() + ":" + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		try {
			// The service's map is returned as is, with no conversion, keyed as the service keys
			// it and filtered by the given ids.
			Map<String, UserSessionVO> map = loginService.getMOUserSessions(filterIDs);
			return map;
			
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}
	
	
	/**
	 * @sas.web.method
	 */
	public int getBCObjectCount(String bcId) throws CIException {
		log.debug("ProxyServices: " + 	this.getClass().getSimpleName() + ":" + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		// The initial zero is never returned on failure, because every failure is rethrown; a zero
		// result comes from the service itself.
		int count = 0;
		
		try {
			count = loginService.getBCObjectCount(bcId);
			
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
		
		return count;
	}
	
	private String getSystemErrorMessage(Exception e) throws CIException {
		String msg = e.getLocalizedMessage();
		// Example: an exception whose message is null, or the text "null" with surrounding spaces,
		// contributes an empty string to the localized error format instead of the word null.
		if ((msg==null) || msg.trim().equalsIgnoreCase("null"))
			msg="";
		return Messages.getInstance().getValue(
				"ERROR_OCCURRED_MESSAGE_fmt_txt", msg);
	}
	
	
	/**
	 * @sas.web.method
	 */
	public void logoutByAdministrator(String sharedKey) {
		
		// Unlike the other web methods, there is no debug entry and no try block, so any exception
		// from the service reaches the caller unwrapped rather than as a CIException.
		loginService.logoutByAdministrator(sharedKey);
	}


}
