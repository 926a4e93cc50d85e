package com.ralnoro.ci.services.common.util;

/**
 * Encodes non-negative numbers as fixed-width strings of digits in a base of up to 62, with the
 * digits 0-9, A-Z and, for mixed case, a-z. Codes are left-padded with '0'.
 */
public class BaseEncoder
{
	private static final String DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	private BaseEncoder()
	{
	}

	/**
	 * Encodes in base 62 when mixed case, else in base 36.
	 */
	public static String getCharForInteger(int value, int numChars, boolean mixedCase)
	{
		return getCharForInteger(value, numChars, base(mixedCase), mixedCase);
	}

	/**
	 * @return the value in the base, exactly numChars long.
	 * @throws IllegalArgumentException when the value is negative or needs more characters, or
	 *             the base does not fit the case
	 */
	public static String getCharForInteger(int value, int numChars, int base, boolean mixedCase)
	{
		// Bases above 36 use the lower-case digits, so they need mixed case; without it the base
		// is capped at 36.
		if (base < 2 || base > base(mixedCase))
			throw new IllegalArgumentException("Unsupported base " + base);
		// maxNumber is base to the power numChars: 2 characters in base 36 give 1296, so values 0
		// to 1295 fit.
		if (value < 0 || value >= maxNumber(numChars, base))
			throw new IllegalArgumentException("Value " + value + " does not fit in " + numChars + " characters");
		char[] chars = new char[numChars];
		long rest = value;
		// Fills from the right, least significant digit last: 37 in base 36 with 3 characters
		// gives "011".
		for (int i = numChars - 1; i >= 0; i--)
		{
			chars[i] = DIGITS.charAt((int) (rest % base));
			rest /= base;
		}
		return new String(chars);
	}

	/**
	 * @return the number of values that numChars characters can encode (base 62 when mixed case,
	 *         else 36); the largest encodable value is one less.
	 */
	public static long maxNumberForNumChars(int numChars, boolean mixedCase)
	{
		return maxNumber(numChars, base(mixedCase));
	}

	private static int base(boolean mixedCase)
	{
		return mixedCase ? 62 : 36;
	}

	private static long maxNumber(int numChars, int base)
	{
		// Counted in long because the range passes int quickly: 6 base-62 characters give
		// 56800235584 values.
		long max = 1;
		for (int i = 0; i < numChars; i++)
			max *= base;
		return max;
	}
}
