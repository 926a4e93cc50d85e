package com.ralnoro.ci.services.common;

import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;

import org.springframework.security.core.context.SecurityContext;

/**
 * Provides the session's user context.
 * All lookup methods are static; constructing an instance supplies the
 * shared UserSessionFactory.
 */
public class UserFactory
{

    /** If an alternate UserContextProvider is needed, it must be plugged-in by setting this static variable. */
    public static UserContextProviderInterface alternateUserContextProvider = null;

    /** The shared user session factory, set by the first constructed instance. */
    private static UserSessionFactory userSessionFactory;

    /**
     * Sets the shared user session factory if none has been set yet.
     * @param sessionFactory the Spring Security user session factory.
     */
    public UserFactory(UserSessionFactory sessionFactory)
    {
        // First constructed instance wins: later instances with a different factory do not replace
        // it, so all static lookups share the first one passed.
        if (userSessionFactory == null)
        {
            userSessionFactory = sessionFactory;
        }
    }

    /**
     * @return the active (current) user context, if one is available.
     */
    public static UserContextInterface getUser()
    {
        // An IllegalStateException from either provider is turned into null, so callers see "no
        // user" both when nothing is set up and when no user is bound right now.
        try
        {
            if (alternateUserContextProvider != null)
            {
                return alternateUserContextProvider.getUser();
            }
            else
            {
                return (userSessionFactory != null) ? userSessionFactory.getLocalUser() : null;
            }
        }
        catch (IllegalStateException ise)
        {
            return null;
        }
    }
        
    // Returns the user for the given security context, if available.
    public static UserContextInterface getUser(SecurityContext sc)
    {
        try
        {
            return null == userSessionFactory ? null : userSessionFactory.getLocalUser(sc);
        }
        catch (IllegalStateException ise)
        {
            return null;
        }
    }

    /**
     * @return the active (current) user session, if one is available.
     */
    public static SessionContextInterface getSession()
    {
        try
        {
            return null == userSessionFactory ? null : userSessionFactory.getLocalSession();
        }
        catch (IllegalStateException ise)
        {
            return null;
        }
    }


    // Returns the session for the given security context, if available.
    public static SessionContextInterface getSession(SecurityContext sc)
    {
        try
        {
            return null == userSessionFactory ? null : userSessionFactory.getLocalSession(sc);
        }
        catch (IllegalStateException ise)
        {
            return null;
        }
    }
    
}
