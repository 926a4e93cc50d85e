package com.ralnoro.bidata.error;

import com.ralnoro.bidata.util.EqualsUtil;

/**
 * Constants are declared shortest first: noLifetime, shortLifetime, longLifetime.
 */
public enum ResultCacheLifetime
{
	noLifetime, shortLifetime, longLifetime;

	/**
	 * A null argument is treated as longLifetime, so two nulls return null; for example, null and
	 * shortLifetime returns shortLifetime.
	 */
	public static ResultCacheLifetime getShorterOfTwoLifetimes(
		ResultCacheLifetime first, ResultCacheLifetime second)
	{
		//If either of them is noLifetime, then the answer is always noLifetime, 
		//since it is strictly shorter than anything.
		if (EqualsUtil.areEquals(first, noLifetime))
		{
			return noLifetime;
		}

		if (EqualsUtil.areEquals(second, noLifetime))
		{
			return noLifetime;
		}

		//If either of them is shortLifetime, then the answer will always be the 
		//shortLifetime one.
		if (EqualsUtil.areEquals(first, shortLifetime))
		{
			return shortLifetime;
		}

		if (EqualsUtil.areEquals(second, shortLifetime))
		{
			return shortLifetime;
		}

		//When we are here, then both values are longLifetime, then return this value
		//whichever one we choose is fine.
		return first;
	}

	/**
	 * True only when both are non-null, differ, and first is the shorter; for example,
	 * shortLifetime and longLifetime gives true, equal values give false.
	 */
	public static boolean isFirstLifetimeShorter(ResultCacheLifetime first,
		ResultCacheLifetime second)
	{
		boolean returnValue = false;

		if (first != null && second != null)
		{
			if (!EqualsUtil.areEquals(first, second))
			{
				ResultCacheLifetime test = ResultCacheLifetime.getShorterOfTwoLifetimes(first, second);
				if (EqualsUtil.areEquals(first, test))
				{
					returnValue = true;
				}
			}
		}

		return returnValue;
	}

}
