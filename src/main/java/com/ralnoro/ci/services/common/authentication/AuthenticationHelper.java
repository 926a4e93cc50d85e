package com.ralnoro.ci.services.common.authentication;

import com.ralnoro.svcs.authentication.client.AuthenticationException;
import com.ralnoro.svcs.config.client.UrlGeneratorInterface;
import com.ralnoro.svcs.security.authentication.client.AuthenticationClient;
import com.ralnoro.svcs.security.authentication.client.AuthenticationClientHolder;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;

/**
 * A simple helper to handle CI user login and logout processing.
 */
public class AuthenticationHelper implements InitializingBean {

	private UrlGeneratorInterface urlGenerator;
	/**
	 * This stays null until setClientRequestFactory is called. Each new AuthenticationClient
	 * receives it as it stands.
	 */
	private ClientHttpRequestFactory requestFactory;

    private static Log log = LogFactory.getLog(AuthenticationHelper.class);

    /**
	* Provides the AuthenticationHelper with a URL generator
	* 
	* @param urlGenerator A <code>UrlGeneratorInterface</code> object
	*/
    @Autowired
    public void setUrlGenerator(UrlGeneratorInterface urlGenerator) {
        this.urlGenerator = urlGenerator;
    }

	/* (non-Javadoc)
	 * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
	 */
    public void afterPropertiesSet() throws Exception {
    }

	/**
	 * Logs onto the authentication provider using the supplied credentials. The user's
	 * client will be kept in the caller's thread local storage until it gets logged out.
	 * 
	 * @param userid This is the user's assigned userid
	 * @param password The user's password
	 * @throws AuthenticationException when the user's credentials cannot be validated
	 */
    public void logon(String userid, String password) throws AuthenticationException {
        // A fresh client is built on every logon. Nothing is reused from an earlier logon on this
        // thread.
        final AuthenticationClient authClient = new AuthenticationClient(getAuthUrl(), requestFactory);
        // If this throws, the thread holder is left untouched, and any client already held stays
        // in place.
        authClient.logon(userid, password, true);
        // An existing client is only reported. It is then replaced without logout being called on
        // it.
        if (null != AuthenticationClientHolder.get())
            log.error("Setting a new AuthenticationClient when one already exists.");
        AuthenticationClientHolder.set(authClient);
    }

	/**
	 * Logs off the user associated with the current thread and removes the
	 * AuthenticationClient from the current thread.
	 */
    public void logoff() {
        // Only the client held by the calling thread is affected. Clients held by other threads
        // are not touched.
        final AuthenticationClient authClient = AuthenticationClientHolder.get();
        // With no client held this does nothing, so a second logoff is a no-op.
        if (null != authClient) {
            authClient.logout();
            // The holder is cleared only after logout returns. If logout throws, the client
            // remains held.
            AuthenticationClientHolder.set(null);
        }
    }

    /**
     * Generates the Authentication service URL
     * 
     * @return the URL to obtain a ticket
     */
    private String getAuthUrl() {
        return urlGenerator.generateInternalUrl("Logon Manager 9.4", "", "");
    }
    
    private static class RequestFactory extends SimpleClientHttpRequestFactory {
        
        @Override
        protected void prepareConnection(HttpURLConnection connection, String httpMethod) throws IOException {
            super.prepareConnection(connection, httpMethod);
            boolean debugme = true;
        }
    }

    public void setClientRequestFactory(ClientHttpRequestFactory factory) {
        requestFactory = factory;
    }
}
