package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;

import java.util.ResourceBundle;

public class IBResources
{
    public static final String BUNDLE_NAME = "com.ralnoro.analytics.crm.flow.inbound.client.IBResources";
    /**
     * One helper per class load, shared by all callers; every lookup below goes through this
     * bundle name.
     */
    private static ResourceHelper _helper = new ResourceHelper(BUNDLE_NAME);
    
    /**
     * Gets the resource bundle for this package.
     * @return The ResourceBundle for this package.
     */
    public static ResourceBundle getResourceBundle()
    {
        // Returns the bundle held by the shared helper for this package.
        return _helper.getResourceBundle();
    }

    /**
     * Gets the String resource with the specified key out of the resource bundle.
     * @param key The key of the resource to get a reference to.
     * @return The resource pointed to by the key.
     */
    public static String getResource(String key)
    {
        // Plain lookup by key, with no arguments to format.
        return _helper.getResource(key);
    }

    /**
     * Gets the String resource with the specified key out of the resource bundle.
     * @param key Key of the resource to get the reference to.
     * @param args Array of object references to be used as arguments
     * to construct a formated message.
     * @return The resource pointed to by the key.
     */
    public static String getResource(String key, Object[] args)
    {
        // The args fill placeholders in the resource text to build the formatted message.
        return _helper.getResource(key, args);
    }
    
    /**
     * Determines whether the specified key exists in the ResourceBundle.
     * @param key A String used to look up ResourceBundle.
     * @return True if the specified key exists in the ResourceBundle, false otherwise
     */
    public static boolean keyExists(String key)
    {
        // Lets callers test for a key before fetching it.
        return _helper.keyExists(key);
    }
}
