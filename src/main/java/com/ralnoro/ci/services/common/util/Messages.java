package com.ralnoro.ci.services.common.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Localized texts of the common services, read from the bundle
 * com.ralnoro.ci.services.common.util.Messages. Keys ending in ".fmt.txt" take MessageFormat
 * arguments. A key that the bundle lacks is returned as it is, followed by its arguments.
 */
public class Messages
{
	private static final Logger logger = Logger.getLogger(Messages.class);

	private static final String BUNDLE_NAME = "com.ralnoro.ci.services.common.util.Messages";

	private Messages()
	{
	}

	public static String getMessage(String key)
	{
		return getMessage(key, Locale.getDefault(), (Object[]) null);
	}

	public static String getMessage(String key, Locale locale)
	{
		return getMessage(key, locale, (Object[]) null);
	}

	public static String getMessage(String key, Object... args)
	{
		return getMessage(key, Locale.getDefault(), args);
	}

	/**
	 * A null locale means the default locale.
	 */
	public static String getMessage(String key, Locale locale, Object[] args)
	{
		if (locale == null)
			locale = Locale.getDefault();
		String pattern = null;
		try
		{
			// MissingResourceException is thrown for a missing bundle as well as for a missing
			// key; both fall back to the key.
			pattern = ResourceBundle.getBundle(BUNDLE_NAME, locale).getString(key);
		}
		catch (MissingResourceException e)
		{
			logger.debug("No text for message key " + key);
		}
		if (pattern == null)
		{
			// Example: key "a.b" with arguments 1 and 2 gives "a.b 1 2".
			StringBuilder sb = new StringBuilder(String.valueOf(key));
			if (args != null)
			{
				for (Object arg : args)
					sb.append(' ').append(arg);
			}
			return sb.toString();
		}
		// Without arguments the pattern is returned raw, so any doubled quotes and braces in it
		// stay as written.
		if (args == null || args.length == 0)
			return pattern;
		return new MessageFormat(pattern, locale).format(args);
	}
}
