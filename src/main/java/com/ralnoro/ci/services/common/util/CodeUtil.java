package com.ralnoro.ci.services.common.util;

/**
 * Code helpers.
 */
public class CodeUtil
{
	private CodeUtil()
	{
	}

	/**
	 * Hands the value on as the type that the caller assigns it to; the unchecked conversion is
	 * kept in one place.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T coerce(Object value)
	{
		// Nothing is checked here; a wrong type fails with ClassCastException where the caller
		// assigns the result.
		return (T) value;
	}
}
