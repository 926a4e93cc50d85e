package com.ralnoro.analytics.crm.client;

import java.util.ResourceBundle;

/**
 * <code>CRMResources is a utility class containing a single
 * ResourceHelper for returning resources defined locally within this
 * jar. When using this, be sure you are actually getting the desired
 * resources.  Specifically, don't use it with no key when the thing
 * calling it is a subclass of some other object, since subclass and
 * superclass instances within the same jar will use each other's 
 * CRMResources object and you won't know what resources you're getting.
 * 
 * Some parts of CRM will have their own ResourceHelper, derived from
 * this, depending upon where the code they're going to be accessing
 * lives.
 */
public class CRMResources {
    /**
     * One helper is shared by every caller in this jar and is created when the class loads.
     */
    private static ResourceHelper _helper = new ResourceHelper("com.ralnoro.analytics.crm.client.CRMResources");

    public static ResourceBundle getResourceBundle() {
        return _helper.getResourceBundle();
    }

    public static String getResource(String key) {
        return _helper.getResource(key);
    }

    public static String getResource(String key, Object[] args) {
        return _helper.getResource(key, args);
    }

    /**
     * Lets callers test for a key before asking for its text.
     */
    public static boolean keyExists(String key) {
        return _helper.keyExists(key);
    }

}
