package com.ralnoro.bicommon.admin.services.server.web;

/**
 * Sign-in handler for Facebook page searches. A page search runs with the access token of the application
 * rather than of a user, so there is no sign-in step; the application id and secret come from the system
 * properties "facebook.appId" and "facebook.appSecret".
 */
public class FacebookAuthHandler extends SocialMediaAuthHandler {

    private static final long serialVersionUID = 1L;

    public FacebookAuthHandler() {
    }

    /**
     * Returns the application access token, "appId|appSecret".
     *
     * @throws IllegalStateException when no application id or secret is configured.
     */
    public static String getFBAppAccessToken() {
        // The properties are read on every call, so a changed system property takes effect at the
        // next call.
        String appId = System.getProperty("facebook.appId");
        String appSecret = System.getProperty("facebook.appSecret");
        // A property that is set but empty counts as missing.
        if (appId == null || appId.length() == 0 || appSecret == null || appSecret.length() == 0) {
            throw new IllegalStateException("No Facebook application id and secret are configured");
        }
        // For example, id 123 and secret abc give "123|abc".
        return appId + "|" + appSecret;
    }
}
