/*
 * Bundles the user, a session id and configuration info. Only userSessionId is initialized, to an
 * empty string, so userVO and configurationInfoVO start null.
 */
package com.ralnoro.analytics.mo.client.model.user;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.config.ConfigurationInfoVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Stores details retrieved by the login process
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginInfoVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	public UserVO userVO;
	public String userSessionId;
	public ConfigurationInfoVO configurationInfoVO;
	
	public LoginInfoVO() {
		super();
		userSessionId = "";
	}
}
