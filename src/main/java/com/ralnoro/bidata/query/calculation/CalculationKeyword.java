/*
 * Enumerates the keywords a calculation may contain and looks them up by their exact constant
 * names.
 */
package com.ralnoro.bidata.query.calculation;

import com.ralnoro.bidata.util.EqualsUtil;

public enum CalculationKeyword 
{
	ALL
	, NONE
	, MIN
	, MAX
	, OPERAND_ONE
	, OPERAND_TWO
	, OPERAND_THREE
	, LEADING
	, TRAILING
	, LEADING_AND_TRAILING
	, FIRST
	, LAST
	, DOUBLE
	, DATE
	, TIME
	, DATETIME
	, EPSILON
	, inferred
	, allFiltersApply
	, timeframeFiltersIgnored
	, timeframeInteractiveFiltersIgnored
	
	, fullInjectedToday
	, full
	, partialToDateInjectedToday
	, partialToToday
	, partialToDate
	, partialPeriodOnlyLastPartial
	, missing
	, withoutComplement
	, withComplement

	//Dummy keywords for representing non-user-selection
	, NO_USER_SELECTION_DOUBLE
	, NO_USER_SELECTION_STRING
		
	, TRUE
	, FALSE
	, unknown;

	/**
	 * Scans every constant and compares the text with its name through EqualsUtil.areEquals; null
	 * input returns false without scanning.
	 */
	public static boolean isCalculationKeyword(String testValue)
	{
		if (testValue != null)
		{
			for (CalculationKeyword operand : CalculationKeyword.values())
			{
				if (EqualsUtil.areEquals(testValue, operand.toString()))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Uses the same scan as isCalculationKeyword but returns the match. Null or unmatched text
	 * yields unknown, so the result is never null.
	 */
	public static CalculationKeyword getCalculationKeyword(String testValue)
	{
		if (testValue != null)
		{
			for (CalculationKeyword operand : CalculationKeyword.values())
			{
				if (EqualsUtil.areEquals(testValue, operand.toString()))
				{
					return operand;
				}
			}
		}
		return CalculationKeyword.unknown;
	}
}
