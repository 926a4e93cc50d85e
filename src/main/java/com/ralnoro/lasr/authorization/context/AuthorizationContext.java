package com.ralnoro.lasr.authorization.context;

import com.ralnoro.services.user.UserContextInterface;

import java.util.Locale;

/**
 * Web authentication and authorization context.
 *
 */
public interface AuthorizationContext {
    /**
     * Get local (non-remote) user resource context.
     *
     * @return Local (non-remote) user resource context.
     */
    public UserContextInterface getLocalUserContext();

    /**
     * Get locale for user request.
     *
     * @return Locale for user request.
     */
    public Locale getLocale();
}
