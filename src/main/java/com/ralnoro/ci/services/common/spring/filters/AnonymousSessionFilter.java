package com.ralnoro.ci.services.common.spring.filters;

import com.ralnoro.framework.webapp.servlet.OncePerRequestFilter;

import java.io.EOFException;
import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Creates the session for every request that is not a logout request, and
 * suppresses EOFExceptions.  This suppression can be disabled by setting the
 * system property PROP_NOSUPPRESS_EOFEXCEPTION to something non-null.
 */
public class AnonymousSessionFilter extends OncePerRequestFilter {

  private static final String PROP_NOSUPPRESS_EOFEXCEPTION = "sas.ci.asf.nosuppression";

  @Override
  protected void onDoFilter(final ServletRequest req, final ServletResponse resp, final FilterChain chain)
      throws ServletException, IOException {

    // Read on every request, so setting or clearing the property takes effect without a restart.
    boolean suppressEofException = (null == System
        .getProperty(PROP_NOSUPPRESS_EOFEXCEPTION));

    if (req instanceof HttpServletRequest) {
      HttpServletRequest httpRequest = (HttpServletRequest) req;
      // A logout request must not create a new session just as the old one is being ended.
      if (httpRequest.getParameter("logoutRequest") == null) {
        // always create the session.
        httpRequest.getSession();
      }
    }
    try {
      chain.doFilter(req, resp);
    } catch (EOFException eofEx) {
      if (!suppressEofException) {
        throw eofEx;
      }
      int i = 1;
    }
  }
}
