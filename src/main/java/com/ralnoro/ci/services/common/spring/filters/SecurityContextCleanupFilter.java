/*
 * Clears the Spring security context, session holder, service context and session-listener state
 * before the request runs and again afterward, so each request starts and ends with empty thread
 * state. After the chain, cleanUpIfNotMigrating runs first. The nested finally makes the clears
 * run even if it or the chain throws.
 */
package com.ralnoro.ci.services.common.spring.filters;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.plugins.listeners.CIHttpSessionListener;
import com.ralnoro.framework.commons.holders.SessionHolder;
import com.ralnoro.framework.webapp.servlet.OncePerRequestFilter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.springframework.security.core.context.SecurityContextHolder;

public class SecurityContextCleanupFilter extends OncePerRequestFilter {

  @Override
  protected void onDoFilter(ServletRequest req, ServletResponse resp,
      FilterChain chain) throws ServletException, IOException {
    try {
      SecurityContextHolder.clearContext();
      SessionHolder.clear();
      ServiceContext.clear();
      CIHttpSessionListener.clear();

      chain.doFilter(req, resp);
    } finally {
    try {
      CIHttpSessionListener.cleanUpIfNotMigrating();
    } finally {
        SecurityContextHolder.clearContext();
        SessionHolder.clear();
        ServiceContext.clear();
        CIHttpSessionListener.clear();
      }
    }
  }

}
