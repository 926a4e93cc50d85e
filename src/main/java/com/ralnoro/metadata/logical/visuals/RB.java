package com.ralnoro.metadata.logical.visuals;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Gives the localized messages of this package, which ship in the bundle
 * <code>com.ralnoro.metadata.logical.visuals.Resources</code>.
 */
public class RB
{
    private static final Logger LOGGER = Logger.getLogger(RB.class);

    /**
     * The bundle's base name.
     */
    private static final String BUNDLE_NAME = "com.ralnoro.metadata.logical.visuals.Resources";

    private static ResourceBundle s_bundle;

    private RB()
    {
    }

    /**
     * Get the bundle of this package's messages.
     * @return the resource bundle for the default locale.
     */
    public static synchronized ResourceBundle getResources()
    {
        // The bundle is loaded on the first call and kept. Synchronized, so concurrent first calls
        // load it once. Its locale is the default one at that first call, and later changes of the
        // default locale are not picked up.
        if (s_bundle == null)
            s_bundle = ResourceBundle.getBundle(BUNDLE_NAME);
        return s_bundle;
    }

    /**
     * Get a message of this package.
     * @param sKey the key of the message.
     * @return the message, or the key itself when the bundle does not hold it.
     */
    public static String getStringResource(String sKey)
    {
        try
        {
            return getResources().getString(sKey);
        }
        catch (MissingResourceException e)
        {
            LOGGER.warn("Missing resource " + sKey + " in " + BUNDLE_NAME);
            // A missing key shows as the key itself rather than failing the caller, and each miss
            // is logged.
            return sKey;
        }
    }
}
