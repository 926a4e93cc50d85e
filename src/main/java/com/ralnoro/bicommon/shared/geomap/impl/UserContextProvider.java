package com.ralnoro.bicommon.shared.geomap.impl;

import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
* Provides a user context, taken from the request session or, failing that, from the
* UserSessionFactory, as well as the trusted user context.
*/
@Component
public class UserContextProvider {

    private static Logger log = Logger.getLogger(UserContextProvider.class);

    @Autowired
    private ApplicationContext _appContext;

    private UserContextInterface _trustedUserContext;

    /**
     * Sets the trusted user context.
     * 
     * @param trustedUserContext
     */
    @Autowired
    public void setTrustedUserContext(@Qualifier("bicommon-geomap-securedUser") UserContextInterface trustedUserContext) {
        _trustedUserContext = trustedUserContext;
    }

    /**
     * Gets the trusted user context.
     * 
     * @return trustedUserContext
     */
    public UserContextInterface getTrustedUserContext() {
        return _trustedUserContext;
    }

    /**
     * Gets the logged-in user context of the current request.
     * 
     * @return the user context.
     */
    public UserContextInterface getUserContext() {
        HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.currentRequestAttributes()).getRequest();
        return getUserContext(request);
    }

    /**
     * Gets the logged-in user context of the given request.
     * 
     * @param request the request
     * @return the user context.
     */
    public UserContextInterface getUserContext(HttpServletRequest request) {
        UserContextInterface retval = null;
        // getSession() creates a session if none exists, so this call never leaves the request
        // without one.
        retval = (UserContextInterface)request.getSession().getAttribute("sasUserContext_s");
        if (retval == null) {
            log.debug("Can't get user context from request; trying UserSessionFactory");
            try {
                // Used only when the session holds no context; a missing or failing bean is logged
                // at debug level and null is returned.
                UserSessionFactory userSessionFactory = _appContext.getBean(UserSessionFactory.class);
                retval = userSessionFactory.getLocalUser();
                log.debug("Got user context from UserSessionFactory");
            }
            catch (BeansException e) {
                log.debug("Failed to get user context from UserSessionFactory", e);
            }
        }
        // May be null when neither the session nor the factory supplied a context.
        return retval;
    }

    /**
     * Gets the logged-in user context of the given session.
     * 
     * @param session the session
     * @return the user context.
     */
    public UserContextInterface getUserContext(HttpSession session) {
        UserContextInterface retval = null;
        // Unlike the request variant this does not fall back to UserSessionFactory, so it returns
        // null whenever the attribute is absent.
        retval = (UserContextInterface)session.getAttribute("sasUserContext_s");
        return retval;
    }

}
