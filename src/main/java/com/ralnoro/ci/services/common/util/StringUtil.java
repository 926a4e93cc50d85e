package com.ralnoro.ci.services.common.util;

import java.util.Locale;

/**
 * Null-safe string helpers for the common services.
 */
public class StringUtil
{
	/** Characters that may not appear in an object name, because names become path segments. */
	private static final String INVALID_NAME_CHARS = "/\\";

	private StringUtil()
	{
	}

	/**
	 * @return true when the string is null or has no characters.
	 */
	public static boolean isEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

	/**
	 * @return true when both are null or both hold the same characters.
	 */
	public static boolean equals(String s1, String s2)
	{
		return s1 == null ? s2 == null : s1.equals(s2);
	}

	/**
	 * @return true when both are null or both hold the same characters ignoring case.
	 */
	public static boolean equalsIgnoreCase(String s1, String s2)
	{
		return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
	}

	/**
	 * @return the value's text, or "" for null.
	 */
	public static String nullToEmpty(Object value)
	{
		return value == null ? "" : value.toString();
	}

	/**
	 * @return the value's text, or "null" for null.
	 */
	public static String toString(Object value)
	{
		return String.valueOf(value);
	}

	/**
	 * @return the string with its first character in lower case (a property name from a getter
	 *         suffix).
	 */
	public static String uncapitalize(String s)
	{
		if (isEmpty(s))
			return s;
		// Locale.ENGLISH keeps the result the same under any default locale, such as Turkish,
		// where "I" lowers to a dotless i.
		return s.substring(0, 1).toLowerCase(Locale.ENGLISH) + s.substring(1);
	}

	/**
	 * @return true when the text is a dotted sequence of Java identifiers, such as a class name.
	 */
	public static boolean isValidClassName(String name)
	{
		if (isEmpty(name))
			return false;
		// The -1 limit keeps trailing empty parts, so "a.b." fails just as "a..b" does.
		for (String part : name.split("\\.", -1))
		{
			if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0)))
				return false;
			for (int i = 1; i < part.length(); i++)
			{
				if (!Character.isJavaIdentifierPart(part.charAt(i)))
					return false;
			}
		}
		return true;
	}

	/**
	 * A name is valid when it has a non-blank character and holds no control character and no
	 * path separator.
	 */
	public static boolean validateName(String name)
	{
		// A name of only spaces fails. Leading and trailing spaces of a valid name are kept, not
		// trimmed.
		if (name == null || name.trim().length() == 0)
			return false;
		for (int i = 0; i < name.length(); i++)
		{
			char c = name.charAt(i);
			// Tabs and line breaks are control characters, so they fail a name just as "a/b" and
			// "a\b" do.
			if (Character.isISOControl(c) || INVALID_NAME_CHARS.indexOf(c) >= 0)
				return false;
		}
		return true;
	}
}
