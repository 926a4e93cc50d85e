package com.ralnoro.bicommon.shared.util;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Small helpers shared by the common code: emptiness tests, quiet closing, case and boolean conversions.
 */
public final class CommonUtils
{
	private static final Logger log = Logger.getLogger(CommonUtils.class);

	/**
	 * The line separator of the platform.
	 */
	public static final String EOL = System.getProperty("line.separator", "\n");

	private CommonUtils()
	{
	}

	/**
	 * @return true if the string is null or has no characters.
	 */
	public static boolean isEmpty(String s)
	{
		// Unlike isEmptyOrWhiteSpace, a string of spaces counts as not empty here.
		return s == null || s.length() == 0;
	}

	/**
	 * @return true if the string is null, empty or only white space.
	 */
	public static boolean isEmptyOrWhiteSpace(String s)
	{
		return s == null || s.trim().length() == 0;
	}

	/**
	 * @return true if the collection is not null and holds at least one element.
	 */
	public static boolean isNotEmpty(Collection<?> c)
	{
		return c != null && !c.isEmpty();
	}

	/**
	 * Closes a stream, logging instead of throwing any error.
	 */
	public static void close(Closeable c)
	{
		if (c != null)
		{
			try
			{
				// Only an IOException is swallowed; a runtime exception from close still reaches
				// the caller.
				c.close();
			}
			catch (IOException e)
			{
				log.debug("Unable to close " + c, e);
			}
		}
	}

	/**
	 * @return the string in lower case (root locale), or null for null.
	 */
	public static String safeToLowerCase(String s)
	{
		// The root locale keeps the result independent of the host's default locale, whose case
		// rules can differ for letters such as I.
		return s == null ? null : s.toLowerCase(Locale.ROOT);
	}

	/**
	 * Reads a boolean setting: "true", "yes", "y", "on" and "1" are true, "false", "no", "n", "off" and "0" false
	 * (any case); anything else, null included, gives the default.
	 */
	public static boolean asBool(String value, boolean defaultValue)
	{
		if (value == null)
			return defaultValue;
		// Trimmed first, so " Yes " is true, while "2" or "" gives the default.
		String v = value.trim().toLowerCase(Locale.ROOT);
		if (v.equals("true") || v.equals("yes") || v.equals("y") || v.equals("on") || v.equals("1"))
			return true;
		if (v.equals("false") || v.equals("no") || v.equals("n") || v.equals("off") || v.equals("0"))
			return false;
		return defaultValue;
	}
}
