package com.ralnoro.bicommon.export.office.messages;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives the localized texts of the Office export (totals, missing values, aggregation names), which ship in the
 * bundle <code>com.ralnoro.bicommon.export.office.messages.Resources</code>.
 */
public class RB
{
    /**
     * The bundle's base name.
     */
    private static final String BUNDLE_NAME = "com.ralnoro.bicommon.export.office.messages.Resources";

    private RB()
    {
    }

    /**
     * Get the bundle of the export messages for a locale.
     * @param locale the locale; the default locale when null.
     * @return the resource bundle.
     */
    public static ResourceBundle getResources(Locale locale)
    {
        // Each call asks ResourceBundle again. A locale without its own bundle falls back through
        // the usual candidates to the base bundle.
        return ResourceBundle.getBundle(BUNDLE_NAME, locale == null ? Locale.getDefault() : locale);
    }

    /**
     * Get a text of the export.
     * @param sKey the key of the text.
     * @param locale the locale of the text.
     * @return the text.
     * @throws MissingResourceException when the bundle does not hold the key.
     */
    public static String getStringResource(String sKey, Locale locale)
    {
        // A missing key is not replaced by the key. The exception reaches the caller.
        return getResources(locale).getString(sKey);
    }
}
