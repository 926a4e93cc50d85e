package com.ralnoro.ci.services.common;

import com.ralnoro.services.user.UserContextInterface;

/**
 * Use this interface to plug in an alternate provider of the current user context,
 * if you are not depending solely on the Spring Security UserSessionFactory.
 */
public interface UserContextProviderInterface
{

    /**
     * Returns the active user context.
     * @return the current user's {@link UserContextInterface} 
     */
    UserContextInterface getUser();

}
