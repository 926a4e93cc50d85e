package com.ralnoro.bicommon.admin.services.server.web;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Implemented by handlers that begin a provider sign-in; the returned URL is where the user is
 * sent first.
 */
public interface SocialMediaSignin {

    /**
     * Returns the URL that starts the social media sign in.
     */
    public abstract String getSignInURL(HttpServletRequest request, HttpServletResponse response) throws ServletException;

}
