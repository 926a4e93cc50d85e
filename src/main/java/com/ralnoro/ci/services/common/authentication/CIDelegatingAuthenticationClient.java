/*
 * Wraps an existing authentication client so that logout first runs registered callbacks, while
 * every other overridden call forwards to the wrapped client. Instances come only from
 * wrappedAuthenticationClient, which returns a client that is already wrapped unchanged. So
 * wrapping twice never nests wrappers or splits the callback list. Callbacks accumulate per
 * wrapper and are never cleared, so they run again on a later logout.
 */
package com.ralnoro.ci.services.common.authentication;

import com.ralnoro.svcs.security.authentication.client.AuthenticationClient;

import java.util.ArrayList;
import java.util.List;

import javax.security.auth.callback.CallbackHandler;

import org.springframework.http.client.ClientHttpRequestFactory;

/**
 * Permits the wrapping of a source authentication client to permit logout
 * operations to be intercepted by external components.
 */
public class CIDelegatingAuthenticationClient extends AuthenticationClient {
    /**
     * The client that every overridden method forwards to; the superclass state set up by
     * super(casUrl) is not read by those overrides.
     */
    private final AuthenticationClient originalDelegate;
    /**
     * Kept in the order added, with duplicates retained, so a callback added twice runs twice.
     */
    private final List<Runnable> logoutCallbacks = new ArrayList<Runnable>(1);

    /**
     * Reached only through wrappedAuthenticationClient; the wrapper's own CAS URL is copied from
     * the client it wraps.
     */
    private CIDelegatingAuthenticationClient(String casUrl, AuthenticationClient originalDelegate) {
        super(casUrl);
        this.originalDelegate = originalDelegate;
    }

    private AuthenticationClient getActiveClient() {
        return this.originalDelegate;
    }

    /**
     * currentClient must not be null: instanceof is false for null, and the following getCasUrl
     * call would then throw.
     */
    public static CIDelegatingAuthenticationClient wrappedAuthenticationClient(AuthenticationClient currentClient) {
        if (currentClient instanceof CIDelegatingAuthenticationClient) {
            return (CIDelegatingAuthenticationClient) currentClient;
        }
        CIDelegatingAuthenticationClient delegatingClient = new CIDelegatingAuthenticationClient(currentClient.getCasUrl(), currentClient);
        return delegatingClient;
    }

    /**
     * A null callback is silently dropped rather than stored.
     */
    public void addLogoutCallback(Runnable r) {
        if (null != r) {
            logoutCallbacks.add(r);
        }
    }

    @Override
    public int hashCode() {
        return getActiveClient().hashCode();
    }

    @Override
    public void setRequestFactory(ClientHttpRequestFactory requestFactory) {
        getActiveClient().setRequestFactory(requestFactory);
    }

    @Override
    public void setScrubUrl(boolean scrubUrl) {
        getActiveClient().setScrubUrl(scrubUrl);
    }

    @Override
    public boolean equals(Object obj) {
        return getActiveClient().equals(obj);
    }

    @Override
    public void logon(String userid, String password) {
        getActiveClient().logon(userid, password);
    }

    @Override
    public void logon(CallbackHandler handler) {
        getActiveClient().logon(handler);
    }

    @Override
    public void logon(String userid, String password, boolean cacheCredentials) {
        getActiveClient().logon(userid, password, cacheCredentials);
    }

    @Override
    public String acquireTicket(String service) {
        return getActiveClient().acquireTicket(service);
    }

    @Override
    public String toString() {
        return getActiveClient().toString();
    }

    @Override
    public String acquireTicket(String service, boolean retry) {
        return getActiveClient().acquireTicket(service, retry);
    }

    @Override
    public void logout() {
        // Each callback runs before the wrapped client logs out. Anything a callback throws is
        // swallowed, so the remaining callbacks still run and the logout still happens.
        for (Runnable r : logoutCallbacks) {
            try {
                r.run();
            } catch (Throwable t) {
                // Intentionally ignoring this problem.
            }
        }
        getActiveClient().logout();
    }

    @Override
    public String getTicketGrantingTicket() {
        return getActiveClient().getTicketGrantingTicket();
    }

    @Override
    public void setTicketGrantingTicket(String ticketGrantingTicket) {
        getActiveClient().setTicketGrantingTicket(ticketGrantingTicket);
    }

    @Override
    public String getCasUrl() {
        return getActiveClient().getCasUrl();
    }
}
