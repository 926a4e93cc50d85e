/*
 * On the first request of a session that has an authenticated security context, resets the routing
 * cookie and notifies licensed plugins, then marks the session so later requests skip this work.
 * Request attributes are captured through HttpRequestUtil, set as current while the cookies are
 * rewritten, captured again with the overridden cookies, and cleared in a finally block. Any
 * failure is logged and swallowed, and the request then continues down the chain.
 */
package com.ralnoro.ci.services.common.spring.filters;

import com.ralnoro.ci.services.common.plugins.CIPlugin;
import com.ralnoro.ci.services.common.plugins.CIPluginService;
import com.ralnoro.ci.services.common.spring.config.ContainerConfig;
import com.ralnoro.ci.services.common.spring.config.ContainerConfigFactory;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.HttpRequestUtil;
import com.ralnoro.framework.webapp.servlet.OncePerRequestFilter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Performs one-time processing the first time an authenticated session is seen.
 */
public class CISessionFilter extends OncePerRequestFilter  {
  public static final String LOGGED_IN = "ci.init.login.processing.complete";
  private static final Logger logger = Logger.getLogger(CISessionFilter.class);

  @Override
  public void onDoFilter(final ServletRequest servletRequest,
      final ServletResponse servletResponse, final FilterChain chain)
      throws ServletException, IOException {

    try {
      HttpSession sess = ((HttpServletRequest) servletRequest).getSession(false);
      if (sess != null) {
        // Compared by identity with Boolean.TRUE, which is the object stored as the marker below.
        boolean loginProcessed = (sess.getAttribute(LOGGED_IN) == Boolean.TRUE);
        HttpServletRequest castRequest = (HttpServletRequest) servletRequest;
        Serializable sessionAttributes = HttpRequestUtil.storeRequestAttributes(castRequest);
        // An unauthenticated session is left unmarked, so a later authenticated request on the
        // same session still runs this block.
        if (null != sessionAttributes && !loginProcessed && SecurityContextHolder.getContext() != null && SecurityContextHolder.getContext().getAuthentication() != null) {
          logger.debug("New session detected: " + sess.getId());
          
          // Setting this system property to any value skips the cookie rewrite, but the session is
          // still marked and plugins are still notified.
          if (null == System.getProperty("sas.ci.session.affinity.forcecookie.disable")) {
            //
            // override any cookie values that were set during the
            // authentication events.  we will ensure the correct values are default.
            //
            ContainerConfig config = ContainerConfigFactory.detectConfiguration();
            // String.valueOf turns a null name into the text "null", so equalsIgnoreCase below
            // does not throw.
            String cookieName = String.valueOf(config.getRoutingCookieName());
            // Sets the captured attributes as current before the cookies are read through
            // HttpRequestUtil.
            HttpRequestUtil.setRequestAttributes(sessionAttributes);
            
            List<Cookie> overrideCookies = CollectionUtil.nonNullList(HttpRequestUtil.getRequestCookies());
            for (Cookie c : overrideCookies) {
              if (cookieName.equalsIgnoreCase(c.getName())) {
                //
                // for a failed over cookie, we will keep the old prefix but ensure the rest of the values are correct
                //
                String value = String.valueOf(c.getValue());
                String prefix="";
                // For a value "a1.b2" the index is 2 and the prefix is "a1"; a value with no dot,
                // or one starting with a dot (index 0), gives an empty prefix.
                int index = value.indexOf('.');
                if (index > 0) {
                  prefix = value.substring(0, index);
                }
                
                // The value is rebuilt from the kept prefix and the path is reset, then the
                // changed cookie is added to the response.
                c.setValue(config.getRoutingCookieValue(prefix));
                c.setPath(config.getRoutingCookiePath());
                //
                // setting the value and path to the configured routing cookie values.
                //
                ((HttpServletResponse)servletResponse).addCookie(c);
              }
            }
            
            // These re-captured attributes are still cleared in the finally block before the chain
            // runs.
            sessionAttributes = HttpRequestUtil.storeRequestAttributes(castRequest, overrideCookies);
            HttpRequestUtil.setRequestAttributes(sessionAttributes);
          }
          
          // The session is marked before the plugins run, so a plugin failure is logged but does
          // not cause the session to be processed again.
          sess.setAttribute(CISessionFilter.LOGGED_IN, Boolean.TRUE);
          List<CIPlugin> listeners = CIPluginService.getLicensedPlugins();
          for (CIPlugin listener : listeners) {
            listener.sessionCreated();
          }
        } 
      }
    } catch (Throwable t) {
      logger.error(t.getMessage(),t);
    } finally {
      // Clearing in finally leaves no captured attributes on the thread when the chain runs,
      // whether or not the block above failed.
      HttpRequestUtil.clearRequestAttributes();
    }
    
    chain.doFilter(servletRequest, servletResponse);
  }
}
