package com.ralnoro.lasr.authorization.context;

import com.ralnoro.services.user.UserContextInterface;

import java.util.Locale;

/**
 * Authorization context implementation.
 *
 */
public class AuthorizationContextImpl implements AuthorizationContext {
    /**
     * Set the local user resource context.
     *
     * @param context
     *            Local (non-remote) user resource context.
     */
    public void setLocalUserContext(UserContextInterface context) {
        _localUserCtx = context;
    }

    /**
     * @see com.ralnoro.lasr.authorization.context.AuthorizationContext#getLocalUserContext()
     */
    public UserContextInterface getLocalUserContext() {
        return _localUserCtx;
    }

    /**
     * Set the locale for user request.
     *
     * @param locale
     *            User request locale.
     */
    public void setLocale(Locale locale) {
        _locale = locale;
    }

    /**
     * @see com.ralnoro.lasr.authorization.context.AuthorizationContext#getLocale()
     */
    public Locale getLocale() {
        return _locale;
    }

    /**
     * Plain holder filled by ContextServices.getContext and then cached in the HTTP session.
     * Neither setter checks for null, so the getters return whatever was last set.
     */
    private UserContextInterface _localUserCtx;
    private Locale _locale;
}
