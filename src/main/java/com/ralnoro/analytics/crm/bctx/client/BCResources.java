package com.ralnoro.analytics.crm.bctx.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;

import java.util.ResourceBundle;

/**
 * Receives keys from client code and returns the localized values
 * from BusinessContextResources.properties.
 *
 */
public class BCResources
{
    // PUBLIC METHODS

    /**
     * Returns the same ResourceBundle as is used in the getResource
     * methods.  Useful for places where MessageFormat is used.
     * @return ResourceBundle
     */
    public static ResourceBundle getResourceBundle()
    {
        // Handing out the helper's own bundle keeps MessageFormat patterns in step with the
        // strings getResource returns.
        return _helper.getResourceBundle();
    }

    /**
     * Returns the localized resource value for the resource with the key
     * passed in as an argument from BusinessContextResources.properties.
     *
     * @param key  - the key to use when retrieving a value.
     * @return String  - the localized resource value
     */
    public static String getResource(String key)
    {
        return _helper.getResource(key);
    }

    /**
     * Returns the localized resource value for the parameterized resource with
     * the key passed in as an argument from BusinessContextResources.properties.
     * It also assigns the values passed in the args array to the parameters
     * in the resource entry.
     *
     * @param key  - the key to use when retrieving a value.
     * @param args - the array of values to use when substituting parameters.
     * @return String - the localized resource value
     */
    public static String getResource(String key, Object[] args)
    {
        // Parameter substitution is left to the helper; args fill the numbered placeholders in the
        // stored entry.
        return _helper.getResource(key, args);
    }

    /**
     * Returns true if the key is found in the properties file, or false
     * otherwise.
     * @param key  - the key that will be tested
     * @return A true or false value
     */
    public static boolean keyExists(String key)
    {
        // Lets callers test for a key before looking it up, rather than relying on whatever
        // getResource does for a missing key.
        return _helper.keyExists(key);
    }

    // MEMBERS
    private static ResourceHelper _helper =
        new ResourceHelper("com.ralnoro.analytics.crm.bctx.client.BusinessContextResources");
}
