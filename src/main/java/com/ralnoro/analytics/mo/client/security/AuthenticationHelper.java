/*
 * Manages one logon session against an authentication service and turns URLs into ticketed URLs. A
 * single helper bean is loaded lazily from a Spring configuration and served through getInstance.
 * logon builds an AuthenticationClient on the logon URL and stores that client in
 * AuthenticationClientHolder. The logon URL is generated once from the injected URL generator and
 * then cached. getTicketedURL and logoff read the client back from that holder, so logon must come
 * before them for either to do anything.
 */
package com.ralnoro.analytics.mo.client.security;

import com.ralnoro.analytics.mo.spring.Util;
import com.ralnoro.svcs.authentication.client.AuthenticationException;
import com.ralnoro.svcs.config.client.UrlGeneratorInterface;
import com.ralnoro.svcs.security.authentication.client.AuthenticationClient;
import com.ralnoro.svcs.security.authentication.client.AuthenticationClientHolder;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Logs on to and off from the logon manager and hands out ticketed URLs for the current authentication client.
 */
public class AuthenticationHelper implements InitializingBean {

    /**
     * Must be injected before the first logon, since getAuthUrl dereferences it when no logon URL
     * is cached yet.
     */
    private UrlGeneratorInterface urlGenerator;

    private String authUrl = null;

    private static final Logger log = Logger.getLogger(AuthenticationHelper.class.getName());

    private static AuthenticationHelper instance = null;

    /**
     * Constructor
     */
    public AuthenticationHelper() {
        log.debug(AuthenticationHelper.class.getSimpleName() + "  login thread == " + Thread.currentThread().getName());
    }

    /**
     * Returns the helper bean, loading it from the "mo-login-config" spring configuration on first use.
     */
    public static AuthenticationHelper getInstance() {
        // Under the class lock only one caller loads the configuration at a time, and later
        // callers reuse the stored bean.
        synchronized (AuthenticationHelper.class) {
            if (instance == null) {
                init();
            }
        }
        return instance;
    }

    private static void init() {
        BeanFactory factory = Util.loadSpringConfigBeanFactory("mo-login-config", false);
        Object authObj = factory.getBean("authenticationHelper");
        // The stored instance is the configured bean, which already has its URL generator
        // injected.
        instance = (AuthenticationHelper) authObj;
    }

    @Autowired
    public void setUrlGenerator(UrlGeneratorInterface urlGenerator) {
        this.urlGenerator = urlGenerator;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
    }

    public void logon(String userid, String password) throws AuthenticationException {
        AuthenticationClient authClient = new AuthenticationClient(getAuthUrl());
        authClient.logon(userid, password, false);
        String tgt = authClient.getTicketGrantingTicket();
        log.debug("Logon TGT " + (tgt != null ? "acquired" : "missing"));
        // An existing client is only reported, and it is then replaced without being logged out.
        if (null != AuthenticationClientHolder.get()) {
            log.error("Setting a new AuthenticationClient when one already exists.");
        }
        AuthenticationClientHolder.set(authClient);
        String acquiredTicket = authClient.acquireTicket(authUrl);
        log.debug("acquired ticket " + (acquiredTicket != null ? "present" : "missing"));

    }

    /**
     * Returns the url with a freshly acquired ticket appended, or an empty string if no one is logged on.
     */
    public String getTicketedURL(String url) {
        // Stays empty when no client is held or the client has no ticket-granting ticket.
        // Otherwise "/report" becomes "/report?ticket=" followed by a ticket acquired for that
        // exact URL.
        String retval = "";
        AuthenticationClient authClient = AuthenticationClientHolder.get();
        if (null != authClient) {
            String tgt = authClient.getTicketGrantingTicket();
            if (tgt != null) {
                String acquiredTicket = authClient.acquireTicket(url);
                retval = url + "?ticket=" + acquiredTicket;
            }
        }
        return retval;
    }

    public void logoff() {
        AuthenticationClient authClient = AuthenticationClientHolder.get();
        if (null != authClient) {
            log.debug("logout TGT " + (authClient.getTicketGrantingTicket() != null ? "present" : "missing"));
            authClient.logout();
            // Clearing the holder makes getTicketedURL return an empty string and lets the next
            // logon store its client without the error log.
            AuthenticationClientHolder.set(null);
        }
    }

    private String getAuthUrl() {
        if (authUrl == null) {
            authUrl = urlGenerator.generateInternalUrl("Logon Manager 9.4", "", "");
        }
        return authUrl;
    }
}
