package com.ralnoro.bicommon.shared.transfer.filter;

import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.bicommon.shared.transfer.SsoHelper;
import com.ralnoro.framework.webapp.servlet.OncePerRequestFilter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class SsoFilter extends OncePerRequestFilter {

    /**
     * This method is called only once per request.
     * It acts as a wrapper to 'SsoHelper.extractPayloadAndStoreInSession'.
     */
    @Override
    protected void onDoFilter(ServletRequest req, ServletResponse resp, FilterChain chain)
            throws ServletException, IOException {

        /*
         * Extracts the payload and stores it in the HTTP session.
         * Since onDoFilter is only called once per request this ensures that
         * 'extractPayloadAndStoreInSession' is only called once per request.
         */

        try {
            // A failure to extract the payload is logged and swallowed so that the request still
            // proceeds without session data.
            SsoHelper.extractPayloadAndStoreInSession(req);
        } catch (RuntimeException e) {
            new LogImpl(this).log(LogLevel.WARN, e);
        }

        // The chain is always continued, whether or not the extraction succeeded.
        chain.doFilter(req, resp);
    }
}
