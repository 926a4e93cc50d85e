/*
 * Carries the configuration service, directive service, session context and HTTP session as one
 * object for `StoredProcessManager.setServices`. That method rejects the set if any of the first
 * three is null. Every field starts as null and is filled only through its setter.
 */
package com.ralnoro.bicommon.shared.repository.storedprocess;

import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;
import com.ralnoro.svcs.directives.client.DirectiveServiceInterface;

import javax.servlet.http.HttpSession;

public class StoredProcessServiceSet {

	private ConfigurationServiceInterface _configurationService;

	private DirectiveServiceInterface _directiveService;

	private SessionContextInterface _sessionContext;
	
	/**
	 * `StoredProcessManager.setServices` does not read this field.
	 */
	private HttpSession _session;

	public ConfigurationServiceInterface getConfigurationService() {
		return _configurationService;
	}

	public void setConfigurationService(ConfigurationServiceInterface configurationService) {
		_configurationService = configurationService;
	}

	public DirectiveServiceInterface getDirectiveService() {
		return _directiveService;
	}

	public void setDirectiveService(DirectiveServiceInterface directiveService) {
		_directiveService = directiveService;
	}

	public SessionContextInterface getSessionContext() {
		return _sessionContext;
	}

	public void setSessionContext(SessionContextInterface sessionContext) {
		_sessionContext = sessionContext;
	}
	
	public HttpSession getSession() {
		return _session;
	}

	public void setSession(HttpSession session) {
		_session = session;
	}
	
}
