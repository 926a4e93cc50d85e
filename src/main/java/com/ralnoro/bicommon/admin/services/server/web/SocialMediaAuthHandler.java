/*
 * Supplies default, null-returning versions of both steps of a social media sign-in: building the
 * URL that starts it, and handling the callback to choose where the user goes next. Subclasses
 * override the steps they support. Both interfaces are combined so that one handler object serves
 * the start request and the callback request.
 */
package com.ralnoro.bicommon.admin.services.server.web;

import com.ralnoro.svcs.prefs.client.SASPreferences;

import java.io.Serializable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base class for social media sign-in handlers; the default implementations return null.
 */
abstract class SocialMediaAuthHandler implements SocialMediaSignin, SocialMediaCallback, Serializable{

    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.admin.services.server.web.SocialMediaSignin#getSignInURL(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    public String getSignInURL(HttpServletRequest request, HttpServletResponse response) throws ServletException {
        return null;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.admin.services.server.web.SocialMediaCallback#getRedirectURL(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, com.ralnoro.svcs.prefs.client.SASPreferences)
     */
    @Override
    public String getRedirectURL(HttpServletRequest request, HttpServletResponse response, SASPreferences prefService) throws ServletException {
        // A subclass that does not override this gives null. Any preferences passed in are then
        // ignored.
        return null;
    }
}
