/* Stand-in for the platform storage layer's export messages: the resource bundle
 * com.ralnoro.storage.jdbc.export.resources (a missing bundle or key gives the key). */
package com.ralnoro.storage.jdbc.export;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class RB
{
    private static final String BUNDLE = "com.ralnoro.storage.jdbc.export.resources";

    private RB()
    {
    }

    public static String getStringResource(String prefix, String key, Locale locale)
    {
        String full = (prefix == null ? "" : prefix) + key;
        try
        {
            return ResourceBundle.getBundle(BUNDLE, locale == null ? Locale.getDefault() : locale).getString(full);
        }
        catch (MissingResourceException e)
        {
            return full;
        }
    }
}
