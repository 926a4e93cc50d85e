package com.ralnoro.lasr.authorization.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Reads the localized messages of the LASR authorization service from its resource bundle.
 */
public class RB
{
	private static final String BUNDLE_NAME = "com.ralnoro.lasr.authorization.i18n.Resources";

	private RB()
	{
	}

	/**
	 * Return the message for a key in the default locale.
	 */
	public static String getStringResource(String key)
	{
		return getStringResource(key, Locale.getDefault());
	}

	/**
	 * Return the message for a key in the given locale.
	 */
	public static String getStringResource(String key, Locale locale)
	{
		// The bundle is looked up on each call, and ResourceBundle caches it. A missing key throws
		// MissingResourceException rather than returning the key.
		return ResourceBundle.getBundle(BUNDLE_NAME, locale == null ? Locale.getDefault() : locale).getString(key);
	}
}
