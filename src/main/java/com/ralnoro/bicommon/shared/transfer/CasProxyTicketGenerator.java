package com.ralnoro.bicommon.shared.transfer;

import com.ralnoro.bicommon.shared.bird.HttpUtils;

import org.jasig.cas.client.authentication.AttributePrincipal;
import org.jasig.cas.client.validation.Assertion;
import org.springframework.security.cas.authentication.CasAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Adds CAS proxy tickets to URLs, so that the target of the URL can authenticate the current user.
 * <p>
 * <p>This utility is intended for use when the targets of the URL are independent
 * CAS-secured portlets (VA or VV builders, etc.) that are unrelated to the portlets
 * making the calls.</p>
 */
public class CasProxyTicketGenerator {

    /**
     * <p>
     * Finds any proxy ticket in the given URL, removes the original, and replaces
     * with a new ticket.</p>
     * @param urlWithProxy URL which may (or may not) contain a proxy 'ticket' param.
     */
    public static String replaceProxyTicket(String urlWithProxy) {

        // Any existing proxy ticket will be at the end of the URL:
        int ticketIndex = urlWithProxy.indexOf("&ticket=");
        // A match at index 0 is treated as absent by the first test, so the "?ticket=" lookup runs
        // then; any other positive "&ticket=" index wins.
        ticketIndex = ticketIndex > 0 ? ticketIndex : urlWithProxy.indexOf("?ticket=");

        // Everything from the ticket parameter onward is dropped, so parameters placed after an
        // existing ticket are lost too.
        String urlWithoutExistingProxy = ticketIndex > -1 ?
                urlWithProxy.substring(0, ticketIndex) :
                urlWithProxy;

        // The new ticket is requested for the URL without the old ticket, so the URL the ticket is
        // issued for matches the returned URL minus its ticket.
        return addProxyTicket(urlWithoutExistingProxy);
    }

    /**
     * Adds a proxy ticket to the given URL. There should never be an existing ticket present.
     */
    public static String addProxyTicket(String urlWithoutProxy) {
        String separator = "";

        // No query yet starts one with "?"; a URL already ending in "&" gets no separator,
        // avoiding "&&".
        if (urlWithoutProxy.indexOf('?') == -1) {
            separator = "?";
        } else if ( !urlWithoutProxy.endsWith("&") ) {
            separator = "&";
        }

        // The ticket is issued for the URL before "ticket=" is appended, not for the final string.
        String ticket = getProxyTicketFor(urlWithoutProxy);
        // The ticket is encoded so characters in it cannot break the query string.
        String encodedTicket = HttpUtils.encodeUtf8(ticket);

        return urlWithoutProxy
            + separator
            + "ticket="
            + encodedTicket;
    }

    /**
     * Pulls a proxy ticket for the given URL from the CAS authentication held by Spring Security.
     */
    public static String getProxyTicketFor(String url) {
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();

        // A null authentication also fails this test and then throws NullPointerException from
        // auth.getClass() rather than the IllegalStateException.
        if ( auth instanceof CasAuthenticationToken) {
            CasAuthenticationToken casAuthenticationToken =
                (CasAuthenticationToken) auth;
            Assertion assertion = casAuthenticationToken.getAssertion();
            AttributePrincipal attributePrincipal = assertion.getPrincipal();

            // Each call asks CAS for a new proxy ticket bound to this exact URL.
            String proxyTicket = attributePrincipal.getProxyTicketFor(url);
            return proxyTicket;
        } else {
            // Fail quickly. This class should only be called if CAS is active.
            throw new IllegalStateException("ERROR: Authentication token is of wrong type: " + auth.getClass());
        }
    }
}
