package com.ralnoro.analytics.crm.security.client;

import com.ralnoro.ci.services.common.authentication.CIAuthenticationClient;
import com.ralnoro.svcs.authentication.client.AuthenticationException;
import com.ralnoro.svcs.config.client.UrlGeneratorInterface;
import com.ralnoro.svcs.security.authentication.client.AuthenticationClient;
import com.ralnoro.svcs.security.authentication.client.AuthenticationClientHolder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.client.ClientHttpRequestFactory;

public class AuthenticationHelper implements InitializingBean {

	private UrlGeneratorInterface urlGenerator = null;
	private ClientHttpRequestFactory requestFactory = null;
	private static Log log = LogFactory.getLog(AuthenticationHelper.class);

	@Autowired
	public void setUrlGenerator(UrlGeneratorInterface urlGenerator) {
		this.urlGenerator = urlGenerator;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
	}

	/**
	 * HTTP request factory for URLConnection. One can configure customized connection properties by method argument.
	 * @param factory connection factory
	 */
	public void setClientRequestFactory(ClientHttpRequestFactory factory) {
		requestFactory = factory;
	}

	/**
	 * Logon using CI Authentication Client
	 * 
	 * @param userid  the userId to authenticate
	 * @param password  the password to authenticate with
	 * @throws AuthenticationException
	 */
	public void logon(String userid, String password) throws AuthenticationException {

		// Uses the configured request factory when one is set. Otherwise the client uses its
		// default connection handling.
		CIAuthenticationClient client = (null == requestFactory) ? 
				new CIAuthenticationClient(getAuthUrl()) : 
					new CIAuthenticationClient(getAuthUrl(), requestFactory);
		client.logon(userid, password, true);

		// Logs an existing holder client as an error, but still replaces it without logging the
		// old one out.
		if(null != AuthenticationClientHolder.get()){
			log.error("Setting a new AuthenticationClient when one already exists.");
		}

		AuthenticationClientHolder.set(client);
	}

	/**
	 * Logoff of the authenticated client.
	 */
	public void logoff() {
		// Does nothing when no client is held. Otherwise it logs out first and then clears the
		// holder.
		AuthenticationClient authClient = AuthenticationClientHolder.get();
		if(null != authClient) {
			authClient.logout();

			AuthenticationClientHolder.set(null);
		}
	}

	/*
	 * Get URL to the logon manager
	 */
	private String getAuthUrl() {
		// Needs the URL generator to have been injected. If it was not, this throws
		// NullPointerException.
		return urlGenerator.generateInternalUrl("Logon Manager 9.4", "", "");
	}
}
