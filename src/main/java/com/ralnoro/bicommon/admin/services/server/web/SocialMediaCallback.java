package com.ralnoro.bicommon.admin.services.server.web;

import com.ralnoro.svcs.prefs.client.SASPreferences;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Implemented by handlers that finish a provider sign-in once the provider sends the user back.
 */
public interface SocialMediaCallback {

    /**
     * Handles the callback request after the user is signed in to the social media account and returns the URL to redirect to.
     */
    public String getRedirectURL(HttpServletRequest request, HttpServletResponse response,  SASPreferences prefService) throws ServletException;

}
