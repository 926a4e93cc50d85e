/* Stand-in for AuthenticationClient: the platform's sign-in (CAS ticket) client. Sign-in is not rebuilt: this plain stand-in hands out local tickets to the user who logged on, and answers the sign-in stand-in's HTTP Basic challenge with that user. */
package com.ralnoro.svcs.security.authentication.client;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.UUID;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;

import org.springframework.http.client.ClientHttpRequestFactory;

import com.ralnoro.svcs.security.authentication.web.SignInFilter;

/**
 * A client of the sign-in server at the CAS url. Logon gives a ticket-granting ticket, from which
 * service tickets are acquired; logout drops it.
 */
public class AuthenticationClient {

    private final String casUrl;
    private ClientHttpRequestFactory requestFactory;
    private boolean scrubUrl;
    private String userId;
    private String ticketGrantingTicket;

    public AuthenticationClient(String casUrl) {
        this.casUrl = casUrl;
    }

    public AuthenticationClient(String casUrl, ClientHttpRequestFactory requestFactory) {
        this.casUrl = casUrl;
        this.requestFactory = requestFactory;
    }

    public String getCasUrl() {
        return casUrl;
    }

    public void setRequestFactory(ClientHttpRequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    public void setScrubUrl(boolean scrubUrl) {
        this.scrubUrl = scrubUrl;
    }

    public void logon(String userid, String password) {
        logon(userid, password, false);
    }

    public void logon(String userid, String password, boolean cacheCredentials) {
        if (userid == null || userid.length() == 0) {
            throw new IllegalArgumentException("No user id given");
        }
        this.userId = userid;
        // Unlike CAS sign-in, the password is never checked: any non-empty user id gets a
        // ticket-granting ticket, and cacheCredentials is ignored.
        this.ticketGrantingTicket = "TGT-" + UUID.randomUUID();
        synchronized (AuthenticationClient.class) {
            if (!challengeAnswered) {
                Authenticator.setDefault(new SignInChallengeAnswer());
                challengeAnswered = true;
            }
        }
    }

    private static boolean challengeAnswered;

    /**
     * Answers the HTTP Basic challenge of the sign-in (svcs.security.authentication.web.SignInFilter)
     * with the user that the calling thread's client logged on as, and its ticket.
     */
    private static final class SignInChallengeAnswer extends Authenticator {
        @Override
        protected PasswordAuthentication getPasswordAuthentication() {
            AuthenticationClient client = AuthenticationClientHolder.get();
            if (getRequestorType() != RequestorType.SERVER || !SignInFilter.REALM.equals(getRequestingPrompt())
                    || client == null || client.ticketGrantingTicket == null) {
                return null;
            }
            return new PasswordAuthentication(client.userId, client.ticketGrantingTicket.toCharArray());
        }
    }

    public void logon(CallbackHandler handler) {
        NameCallback name = new NameCallback("user");
        PasswordCallback password = new PasswordCallback("password", false);
        try {
            handler.handle(new Callback[] { name, password });
        } catch (Exception e) {
            throw new IllegalStateException("The logon callbacks failed", e);
        }
        logon(name.getName(), password.getPassword() == null ? null : new String(password.getPassword()));
    }

    public String acquireTicket(String service) {
        return acquireTicket(service, false);
    }

    /** A service ticket for the service; IllegalStateException when nobody is logged on. */
    public String acquireTicket(String service, boolean retry) {
        if (ticketGrantingTicket == null) {
            throw new IllegalStateException("Not logged on");
        }
        // Service and retry are ignored; no CAS server issued this ticket, so a CAS server would
        // not validate it.
        return "ST-" + UUID.randomUUID();
    }

    public String getTicketGrantingTicket() {
        return ticketGrantingTicket;
    }

    public void setTicketGrantingTicket(String ticketGrantingTicket) {
        this.ticketGrantingTicket = ticketGrantingTicket;
    }

    public void logout() {
        ticketGrantingTicket = null;
        userId = null;
    }

    @Override
    public String toString() {
        return "AuthenticationClient[" + casUrl + (userId == null ? "" : ", " + userId) + "]";
    }
}
