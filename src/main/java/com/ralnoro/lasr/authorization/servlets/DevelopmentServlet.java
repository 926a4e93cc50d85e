/*
 * Answers GET requests with an HTML diagnostic page. The page has a heading with the application
 * and servlet names, the current user's verbose HTML fragment, a table of request attributes and
 * injected bean details, and a table of selected secure environment properties. init must inject
 * _wipBeans from the Spring root context before any request, because doGet and getRequestInfo both
 * dereference it. After the page is written, the user name and environment properties are also
 * sent to the log.
 */
package com.ralnoro.lasr.authorization.servlets;

import com.ralnoro.lasr.authorization.SecureEnvironmentProperties;
import com.ralnoro.lasr.authorization.WIPBeans;
import com.ralnoro.lasr.authorization.context.ContextServices;
import com.ralnoro.lasr.authorization.user.UserAccess;
import com.ralnoro.lasr.authorization.util.Util;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.support.SpringBeanAutowiringSupport;

/**
 * Development servlet that renders some useful info about the
 * current user, request and environment properties.
 */
public class DevelopmentServlet extends HttpServlet
{

    /**
     * Filled by init through Spring rather than by the servlet container, and null until init has
     * run.
     */
    @Autowired
    private WIPBeans _wipBeans;

    /**
     * The container makes this servlet, so its @Autowired fields are filled from the web
     * application's root Spring context here.
     */
    @Override
    public void init() throws ServletException
    {
        SpringBeanAutowiringSupport.processInjectionBasedOnServletContext(this, getServletContext());
    }

    @Override
    public void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException
    {
        // Set before getWriter is called, so the writer is obtained for an HTML response.
        response.setContentType("text/html");

        final PrintWriter writer = response.getWriter();
        writer.println("<html><head><title>" + ContextServices.getApplicationName() + "</title></head>");
        writer.println("<body><h1>" + ContextServices.getApplicationName() + " (" + getServletName() + ")</h1>");
        final UserAccess userAccess = UserAccess.getUserAccess(request);
        final String userInfoHtml = userAccess.toStringVerboseHtmlFragment(); 
        writer.println(userInfoHtml);

        writer.println(getRequestInfo(request));
        writer.println(getEnvironmentProperties());

        writer.print("<br/>");
        writer.println("\n</body></html>");

        int status = HttpServletResponse.SC_OK;
        response.setStatus(status);
        
        Logger log = Logger.getLogger(this.getClass());	
        // Logged at warn level with a DEBUG prefix, so the line appears even when the logger only
        // lets warnings through.
        log.warn("DEBUG: user= " + userAccess.getLocalUser().getName());

        log.warn("DEBUG: environmentProperties..." + _wipBeans.getEnvironmentProperties());
        
    }

    private String getRequestInfo(final HttpServletRequest request)
    {
        final StringBuilder rval = new StringBuilder();

        rval.append("<p/><p/>http request info:");
        rval.append("\n<table border=\"1\">");
        // getRequestURL returns a StringBuffer, so it goes through toStr. The String-valued
        // getters are passed directly and may be null, for example the query string when the URL
        // has none.
        rval.append(Util.toHtmlRow("URL", toStr(request.getRequestURL())));
        rval.append(Util.toHtmlRow("QueryString", request.getQueryString()));
        rval.append(Util.toHtmlRow("URI", request.getRequestURI()));
        rval.append(Util.toHtmlRow("Method", request.getMethod()));
        rval.append(Util.toHtmlRow("PathInfo", request.getPathInfo()));
        rval.append(Util.toHtmlRow("ServletPath", request.getServletPath()));
        rval.append(Util.toHtmlRow("UserPrincipal", toStr(request.getUserPrincipal())));

        // The three session-id flags are booleans and use the boolean overload of toStr.
        rval.append(Util.toHtmlRow("isRequestSessionIdFromCookie", toStr(request.isRequestedSessionIdFromCookie())));
        rval.append(Util.toHtmlRow("isRequestSessionIdFromURL", toStr(request.isRequestedSessionIdFromURL())));
        rval.append(Util.toHtmlRow("isRequestSessionIdValid", toStr(request.isRequestedSessionIdValid())));

        // These two rows read from the injected bean holder, so this method also depends on init
        // having run.
        rval.append(Util.toHtmlRow("WIP Beans: Count", String.valueOf(_wipBeans.getNumServicesInitted())));
        rval.append(Util.toHtmlRow("WIP Beans: Local User Service", toStr(_wipBeans.getLocalUserService())));

        rval.append("\n</table>");

        return rval.toString();
    }

    private String getEnvironmentProperties()
    {
        final StringBuilder rval = new StringBuilder();
        rval.append("<p/><p/>WIP EnvironmentProperties:");
        rval.append("\n<table border=\"1\">");

        // Only these six keys are shown. Each one becomes one table row, in this order, with its
        // value read from SecureEnvironmentProperties.
        final String[] propsToShow = { "omr_host", "omr_port", "omr_repository", "metadata.domain", "secure.userid", "server.admin.userid" };
        for (final String key : propsToShow)
        {
            rval.append(Util.toHtmlRow(key, SecureEnvironmentProperties.getProperty(key)));
        }

        rval.append("\n</table>");

        return rval.toString();
    }

    /**
     * Writes the text "null" for a missing object, so a request without a user principal shows
     * null in its cell instead of failing.
     */
    private static String toStr(final Object obj)
    {
        return (obj == null) ? "null" : obj.toString();
    }

    /**
     * Boolean overload, so the session-id flags print as "true" or "false".
     */
    private static String toStr(final boolean b)
    {
        return Boolean.toString(b);
    }
}
