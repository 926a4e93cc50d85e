package com.ralnoro.svcs.content.lifecycle.dao.jcr;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Reads the localized messages of the JCR lifecycle DAOs from their resource bundle.
 */
public class RB
{
	private static final String BUNDLE_NAME = "com.ralnoro.svcs.content.lifecycle.dao.jcr.Resources";

	/**
	 * Only static methods are used, so no instance is ever made.
	 */
	private RB()
	{
	}

	/**
	 * Return the message for a key in the given locale.
	 */
	public static String getStringResource(String key, Locale locale)
	{
		// A null locale falls back to the JVM default. ResourceBundle throws
		// MissingResourceException when neither the bundle nor the key is found.
		return ResourceBundle.getBundle(BUNDLE_NAME, locale == null ? Locale.getDefault() : locale).getString(key);
	}
}
