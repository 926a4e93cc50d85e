package com.ralnoro.ci.services.common.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads localized texts from a resource bundle. A subclass made with the default constructor
 * reads the bundle named after itself. Keys ending in ".fmt.txt" take MessageFormat arguments; a
 * key that the bundle lacks is returned as it is, followed by its arguments.
 */
public class ResourceHelper
{
	private final String bundleName;

	protected ResourceHelper()
	{
		// Uses the runtime class, so a subclass com.x.Foo reads the bundle com.x.Foo, and a
		// further subclass reads its own bundle, not its parent's.
		bundleName = getClass().getName();
	}

	public ResourceHelper(String bundleName)
	{
		this.bundleName = bundleName;
	}

	public String getResource(String key, Object... args)
	{
		return getResource(Locale.getDefault(), key, args);
	}

	public String getResource(Locale locale, String key, Object... args)
	{
		String pattern;
		try
		{
			// MissingResourceException is thrown for a missing bundle as well as for a missing
			// key.
			pattern = ResourceBundle.getBundle(bundleName, locale == null ? Locale.getDefault() : locale).getString(key);
		}
		catch (MissingResourceException e)
		{
			StringBuilder sb = new StringBuilder(String.valueOf(key));
			if (args != null)
			{
				for (Object arg : args)
					sb.append(' ').append(arg);
			}
			return sb.toString();
		}
		// Without arguments the pattern comes back unformatted, with quotes and braces as written.
		if (args == null || args.length == 0)
			return pattern;
		// The same locale fallback is applied again here, because the locale variable itself was
		// never replaced.
		return new MessageFormat(pattern, locale == null ? Locale.getDefault() : locale).format(args);
	}
}
