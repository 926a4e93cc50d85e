package com.ralnoro.lasr.authorization.context;

import com.ralnoro.framework.commons.resolvers.LocaleResolverInterface;
import com.ralnoro.lasr.authorization.TSBuildInfo;
import com.ralnoro.lasr.authorization.WIPBeans;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Static context services for interacting with the client context.
 *
 */
public class ContextServices implements ApplicationContextAware {
    /**
     * Get the authorization context for the current HTTP request.
     *
     * @param request
     *            Servlet web request.
     * @return HTTP request authorization context.
     * @throws ContextServicesException
     *             If the local user context cannot be found for the current
     *             user request.
     */
    public static AuthorizationContext getContext(HttpServletRequest request) throws ContextServicesException, RemoteException, ServiceException {
        // Get/create a session for the current user request.
        HttpSession session = request.getSession(true);

        // Look for a cached request authorization context.
        AuthorizationContext ctx = (AuthorizationContext)session.getAttribute(AUTHORIZATION_CONTEXT);
        // A cached context is returned as is, so its locale stays the one from the first request
        // of the session, even if later requests carry a different locale.
        if (ctx != null) {
            return ctx;
        }

        // For the first authorization request, check for the presence of
        // the local user context.
        ctx = new AuthorizationContextImpl();
        // The user context must already be in the session under "sasUserContext_s"; without it no
        // context is built and nothing is cached, so every later call fails the same way.
        UserContextInterface localUserContext = (UserContextInterface)session.getAttribute("sasUserContext_s");
        if (localUserContext == null) {
            throw new ContextServicesException("Unable to find local user context for request, " + request.getRequestURI() + ", is the LocalPlatformServicesFilter configured correctly?");
        }

        // Update the authorization context with the user and locale.
        ((AuthorizationContextImpl)ctx).setLocalUserContext(localUserContext);
        ((AuthorizationContextImpl)ctx).setLocale(request.getLocale());

        // Cache the user authorization context in their session.
        session.setAttribute(AUTHORIZATION_CONTEXT, ctx);

        // Return the context.
        return ctx;
    }

    /**
     * Get locale for user request.
     *
     * @param request
     *            HTTP servlet request.
     * @return Returns the Locale from servlet request.
     */
    public static Locale getLocale(HttpServletRequest request) {
        return request.getLocale();
    }

    /**
     * Initialize authorization context services for a web application.
     *
     * @param  servletContext The application servlet context.
     */
    public static void init(ServletContext servletContext) {
        try {
            // Save the application name.
            getInstance()._appName = servletContext.getInitParameter("application-name");

            // Look for buildinfo.xml in the web app,
            // then in the classpath.
            InputStream bis = servletContext.getResourceAsStream("/WEB-INF/buildinfo.xml");
            if (bis == null) {
                // Fallback to the classpath when the web app has no buildinfo.xml. If neither
                // exists, a default TSBuildInfo is used so getBuildInfo does not return null for a
                // missing file.
                bis = ContextServices.class.getClassLoader().getResourceAsStream("buildinfo.xml");
                if (bis == null) {
                    getInstance()._buildInfo = new TSBuildInfo();
                    logger.info("Unable to find buildinfo.xml, using limited default build values.");
                }
                else {
                    getInstance()._buildInfo = new TSBuildInfo(bis);
                    logger.info("Done processing buildinfo.xml");
                }
            }
            // Else buildinfo.xml was
            // found in the web app.
            else {
                getInstance()._buildInfo = new TSBuildInfo(bis);
                logger.info("Done processing buildinfo.xml");
            }
        }
        catch (Exception e) {
            // Any failure, including getInstance throwing before Spring registers the singleton,
            // is only logged. The application name and build info then stay unset and the getters
            // may return null.
            logger.error("Error processing buildinfo.xml", e);
        }
    }

    /**
     * Get the application build information.
     *
     * @return buildinfo.xml document.
     */
    public static TSBuildInfo getBuildInfo() {
        return getInstance()._buildInfo;
    }

    /**
     * Get the application name.
     *
     * @return Application name.
     */
    public static String getApplicationName() {
        return getInstance()._appName;
    }

    /**
     * Set an application context instance.
     *
     * @param applicationContext
     *            Spring application context.
     */
    @Override
    public synchronized void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // The first instance Spring hands a context to becomes the shared singleton; later
        // instances are ignored, so their injected fields are never used by the static methods.
        if (_singleton == null) {
            _singleton = this;
        }
    }

    public void setLocaleResolverInterface(LocaleResolverInterface localeResolverInterface) {
        _localeResolverInterface = localeResolverInterface;
    }

    public void setTrustedUser(UserContextInterface uci) {
        _trustedUser = uci;
    }

    public static UserContextInterface getTrustedUser() {
        return getInstance()._trustedUser;
    }

    /**
     * Converted lazily on first call and then kept. On a ServiceException or RemoteException the
     * trusted user itself is cached instead, so the conversion is not retried.
     */
    public static UserContextInterface getLocalTrustedUser() {
        if(getInstance()._localTrustedUser == null) {
            try {
                // Needs both the trusted user and _wipBeans to be set; a null in either throws a
                // NullPointerException that is not caught here.
                getInstance()._localTrustedUser = getInstance()._wipBeans.getLocalUserService().fromByteArray(getInstance()._trustedUser.toByteArray());
            } catch (ServiceException e) {
                getInstance()._localTrustedUser = getInstance()._trustedUser;
                logger.error("Failed to get a local trusted user context.  Check Spring configuration.");
            } catch (RemoteException e) {
                getInstance()._localTrustedUser = getInstance()._trustedUser;
                logger.error("Failed to get a local trusted user context.  Check Spring configuration.");
            }
        }
        return getInstance()._localTrustedUser;
    }

    // Instance registered by Spring
    private static ContextServices _singleton = null;
    /**
     * Every static accessor goes through this method, so calling any of them before Spring has
     * called setApplicationContext throws a RuntimeException.
     */
    private static ContextServices getInstance() {
        if (_singleton == null) {
            logger.error("Spring configuration has failed.  Unable to get ContextServices.");
            throw new RuntimeException("Spring configuration has failed.  Unable to get ContextServices.");
        }
        return _singleton;
    }

    private static Logger logger = Logger.getLogger(ContextServices.class);

    public static final String AUTHORIZATION_CONTEXT = "AUTHORIZATION_CONTEXT";

    private TSBuildInfo  _buildInfo = null;
    private String _appName;
    @Autowired private WIPBeans _wipBeans;
    private LocaleResolverInterface _localeResolverInterface;
    private UserContextInterface _trustedUser;
    private UserContextInterface _localTrustedUser = null;
}
