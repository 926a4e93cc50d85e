/* Stand-in for the platform's message formatter: looks a pattern up in a resource bundle (a missing key gives
 * the key itself) and fills in its arguments with java.text.MessageFormat. */
package com.ralnoro.text;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Message
{
    private Message()
    {
    }

    public static String format(ResourceBundle bundle, String key, Object... args)
    {
        String pattern;
        try
        {
            pattern = bundle == null ? key : bundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            pattern = key;
        }
        return format(pattern, args);
    }

    public static String format(String pattern, Object... args)
    {
        if (pattern == null)
        {
            return null;
        }
        if (args == null || args.length == 0)
        {
            return pattern;
        }
        try
        {
            return new MessageFormat(pattern).format(args);
        }
        catch (IllegalArgumentException e)
        {
            return pattern;
        }
    }
}
