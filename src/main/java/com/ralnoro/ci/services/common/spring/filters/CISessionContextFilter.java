/*
 * Before passing a request down the filter chain, installs a security context carried as a request
 * attribute into the thread's SecurityContextHolder. The attribute key is the holder class's full
 * name. When the attribute is absent, the thread's existing context is left unchanged. Exceptions
 * from the chain are rethrown unchanged.
 */
package com.ralnoro.ci.services.common.spring.filters;

import com.ralnoro.framework.webapp.servlet.OncePerRequestFilter;

import java.io.IOException;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.context.SecurityContextRepository;

/**
 * gets/sets SecurityContext for the request.
 */
public class CISessionContextFilter extends OncePerRequestFilter {
  
  @Override
  protected void onDoFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws ServletException, IOException {
    //
    // if the request carries a security context attribute, set it
    // as part of the thread's context.
    
    try {

      // The cast throws ClassCastException if the attribute holds another type, and that exception
      // leaves the filter.
      SecurityContext securityContext = (SecurityContext) req.getAttribute(SecurityContextHolder.class.getName());
      if (null != securityContext) {
        SecurityContextHolder.setContext(securityContext);
      }

      chain.doFilter(req, resp);

    } catch (RuntimeException e) {
      throw e;
    } catch (ServletException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    }
    boolean debugme = true;
  }
  
  /**
   * @param repositories the security context repositories
   */
  @Autowired
  public void setSecurityContextRepositories(List<SecurityContextRepository> repositories) {
    List<SecurityContextRepository> securityContextRepositories = repositories;
  }
}
