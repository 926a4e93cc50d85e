/* Stand-in for the REST link helpers of the platform's REST library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.rest.links;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The base URL of the application (scheme, host, port, context path and the path of the servlet that
 * serves it, such as /mo for the optimization DispatcherServlet at /mo/*): the system property
 * "application.base.url" when set, else that of the request being served, else "".
 */
public class ApplicationBaseUrl {
    public static String getUrl() {
        String configured = System.getProperty("application.base.url");
        if (configured != null && configured.length() > 0) {
            return configured;
        }
        RequestAttributes attrs = RequestContextHolder.getRequestAttributes();
        if (attrs instanceof ServletRequestAttributes) {
            HttpServletRequest r = ((ServletRequestAttributes) attrs).getRequest();
            StringBuilder sb = new StringBuilder();
            sb.append(r.getScheme()).append("://").append(r.getServerName());
            int port = r.getServerPort();
            if (!(("http".equals(r.getScheme()) && port == 80) || ("https".equals(r.getScheme()) && port == 443))) {
                sb.append(':').append(port);
            }
            sb.append(r.getContextPath()).append(r.getServletPath());
            return sb.toString();
        }
        return "";
    }
}
