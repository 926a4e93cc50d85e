/* Stand-in for CanonicalRedirectionFilter: the platform's canonical-host redirect filter (outside code that no registry serves). */
package com.ralnoro.svcs.webapp.servlet.filters;

import java.io.IOException;
import java.net.URI;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Redirects requests that reach the application under another scheme, host or port than its
 * canonical url (init parameter or property canonicalUrl) to the same path under the canonical
 * url. Without a canonical url every request passes.
 */
public class CanonicalRedirectionFilter implements Filter {

    private URI canonical;

    public void setCanonicalUrl(String url) {
        this.canonical = url == null || url.length() == 0 ? null : URI.create(url);
    }

    public void init(FilterConfig config) throws ServletException {
        String url = config.getInitParameter("canonicalUrl");
        if (url != null) {
            setCanonicalUrl(url);
        }
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
        if (canonical != null && req instanceof HttpServletRequest && res instanceof HttpServletResponse) {
            HttpServletRequest request = (HttpServletRequest) req;
            int port = canonical.getPort() != -1 ? canonical.getPort() : "https".equalsIgnoreCase(canonical.getScheme()) ? 443 : 80;
            if (!canonical.getScheme().equalsIgnoreCase(request.getScheme()) || !canonical.getHost().equalsIgnoreCase(request.getServerName())
                    || port != request.getServerPort()) {
                StringBuilder target = new StringBuilder(canonical.getScheme()).append("://").append(canonical.getHost());
                if (canonical.getPort() != -1) {
                    target.append(':').append(canonical.getPort());
                }
                target.append(request.getRequestURI());
                if (request.getQueryString() != null) {
                    target.append('?').append(request.getQueryString());
                }
                ((HttpServletResponse) res).sendRedirect(target.toString());
                return;
            }
        }
        chain.doFilter(req, res);
    }

    public void destroy() {
    }
}
