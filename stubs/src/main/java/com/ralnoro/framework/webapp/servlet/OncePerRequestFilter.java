/* Stand-in for the web application framework of the platform. */
package com.ralnoro.framework.webapp.servlet;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/** A filter that runs its work once per request, however often the request passes through it. */
public abstract class OncePerRequestFilter implements Filter {
    private FilterConfig _config;

    public void init(FilterConfig config) throws ServletException {
        _config = config;
    }

    protected FilterConfig getFilterConfig() { return _config; }

    /** Name of the request attribute that marks the request as filtered. */
    protected String getAlreadyFilteredAttributeName() {
        return getClass().getName() + ".FILTERED";
    }

    /** True for requests this filter leaves alone. */
    protected boolean shouldNotFilter(ServletRequest request) throws ServletException {
        return false;
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        String marker = getAlreadyFilteredAttributeName();
        if (request.getAttribute(marker) != null || shouldNotFilter(request)) {
            chain.doFilter(request, response);
            return;
        }
        request.setAttribute(marker, Boolean.TRUE);
        try {
            onDoFilter(request, response, chain);
        } finally {
            request.removeAttribute(marker);
        }
    }

    /** The filter's work; it must pass the request on to the chain itself. */
    protected abstract void onDoFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws ServletException, IOException;

    public void destroy() {
    }
}
