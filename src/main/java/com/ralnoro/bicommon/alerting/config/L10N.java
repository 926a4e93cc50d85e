package com.ralnoro.bicommon.alerting.config;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Gives the localized messages of the alerting code, which ship in the bundle
 * <code>com.ralnoro.bicommon.alerting.config.Resources</code>. A key that the bundle does not hold gives the key
 * itself.
 */
public class L10N
{
    private static final Logger LOGGER = Logger.getLogger(L10N.class);

    /**
     * The bundle's base name.
     */
    private static final String BUNDLE_NAME = "com.ralnoro.bicommon.alerting.config.Resources";

    /**
     * The bundle is loaded once, on first use, for the default locale at that time. A later change
     * of the default locale does not reload it.
     */
    private static ResourceBundle s_bundle;

    private L10N()
    {
    }

    /**
     * Synchronized so that concurrent first calls load the bundle only once.
     */
    private static synchronized ResourceBundle getResources()
    {
        if (s_bundle == null)
            s_bundle = ResourceBundle.getBundle(BUNDLE_NAME);
        return s_bundle;
    }

    /**
     * Get a message.
     * @param key the key of the message.
     * @return the message, or the key itself when the bundle does not hold it.
     */
    public static String getString(String key)
    {
        try
        {
            // getBundle also throws MissingResourceException when the bundle itself is not found.
            // Each key then comes back as itself, and the load is tried again on the next call.
            return getResources().getString(key);
        }
        catch (MissingResourceException e)
        {
            LOGGER.warn("Missing resource " + key + " in " + BUNDLE_NAME);
            return key;
        }
    }

    /**
     * Get a message and fill in its arguments.
     * @param key the key of the message pattern.
     * @param args the arguments, {0}, {1}... in the pattern.
     * @return the formatted message.
     */
    public static String processFormat(String key, Object... args)
    {
        String pattern = getString(key);
        // Without arguments the pattern is returned as is, and MessageFormat never sees it. With
        // arguments, a single quote in the pattern must be doubled to show.
        if (args == null || args.length == 0)
            return pattern;
        return MessageFormat.format(pattern, args);
    }
}
