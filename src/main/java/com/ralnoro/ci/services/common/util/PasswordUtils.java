package com.ralnoro.ci.services.common.util;

import java.util.regex.Pattern;

/**
 * Keeps passwords out of logs.
 */
public class PasswordUtils
{
	/** The text that replaces a password. */
	public static final String MASK = "XXXXXXXX";

	/** A password option of a LIBNAME statement and its quoted or unquoted value. */
	private static final Pattern PASSWORD_OPTION = Pattern.compile(
		"(?i)\\b(password|passwd|pwd|pw)(\\s*=\\s*)(\"[^\"]*\"|'[^']*'|[^\\s;)]+)");

	private PasswordUtils()
	{
	}

	/**
	 * @return the line with the value of every password option masked
	 */
	public static String maskLibname(String line)
	{
		if (line == null)
			return null;
		// Keeps the option name and the "=" with its spacing. For example, pw = 'a b' becomes pw =
		// XXXXXXXX, with the quotes masked too.
		return PASSWORD_OPTION.matcher(line).replaceAll("$1$2" + MASK);
	}
}
