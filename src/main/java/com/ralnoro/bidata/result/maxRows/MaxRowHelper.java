/*
 * Reads the MaxRowsDefinition stored under the primaryMaxRowsDefinition property of a
 * QueryProperties and answers questions about it: whether one exists, whether it has a given
 * behavior, and its row count. The lookup methods treat null properties, and a missing or
 * other-typed value, as no definition and return false or zero. The two limit methods combine that
 * row count with another limit, keeping the smaller one.
 */
package com.ralnoro.bidata.result.maxRows;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;

public class MaxRowHelper
{

	/**
	 * True only when the property holds a MaxRowsDefinition instance; a null value or any other
	 * type gives false.
	 */
	public static boolean isMaxRowsDefinition(QueryProperties queryProperties)
	{
		boolean returnValue = false;

		if(queryProperties != null)
		{
			Object possibleMaxRowsObject = queryProperties.getPropertyToAddToResultPropertyMap("primaryMaxRowsDefinition");

			if(possibleMaxRowsObject instanceof MaxRowsDefinition)
			{
				returnValue = true;
			}
		}

		return returnValue;
	}



	/**
	 * A missing definition gives false for every behavior, nothing included, since the check needs
	 * a MaxRowsDefinition instance.
	 */
	public static boolean isMaxRowsThisBehavior(QueryProperties queryProperties, MaxRowBehaviorEnum thisBehavior)
	{
		boolean returnValue = false;

		if(queryProperties != null)
		{
			Object possibleMaxRowsObject = queryProperties.getPropertyToAddToResultPropertyMap("primaryMaxRowsDefinition");

			returnValue = isMaxRowsDefinitionThisBehavior(possibleMaxRowsObject, thisBehavior);
		}

		return returnValue;
	}

	public static boolean isMaxRowsTruncate(QueryProperties queryProperties)
	{
		boolean returnValue = false;

		if(queryProperties != null)
		{
			Object possibleMaxRowsObject = queryProperties.getPropertyToAddToResultPropertyMap("primaryMaxRowsDefinition");

			returnValue = isMaxRowsDefinitionThisBehavior(possibleMaxRowsObject,MaxRowBehaviorEnum.truncate);
		}

		return returnValue;
	}


	/**
	 * Any object that is not a MaxRowsDefinition, null included, gives false; a definition matches
	 * only when its stored behavior equals thisBehavior.
	 */
	public static boolean isMaxRowsDefinitionThisBehavior(Object possibleMaxRowsObject, MaxRowBehaviorEnum thisBehavior)
	{
		boolean isThisValue = false;

		if(possibleMaxRowsObject instanceof MaxRowsDefinition)
		{
			MaxRowsDefinition maxRowsDefinition = (MaxRowsDefinition)possibleMaxRowsObject;

			if(EqualsUtil.areEquals(maxRowsDefinition.getMaxRowsBehaviorEnum(), thisBehavior))
			{
				isThisValue = true;
			}
		}

		return isThisValue;

	}

	/**
	 * Returns 0 when no definition is stored; the cardinality method below lowers its limit only
	 * for a positive count, so 0 leaves that limit alone.
	 */
	public static long maxRowCountDefined(QueryProperties queryProperties)
	{
		long returnValue = 0;

		if(queryProperties != null)
		{
			Object possibleMaxRowsObject = queryProperties.getPropertyToAddToResultPropertyMap("primaryMaxRowsDefinition");

			if(possibleMaxRowsObject instanceof MaxRowsDefinition)
			{
				MaxRowsDefinition maxRowsDefinition = (MaxRowsDefinition)possibleMaxRowsObject;

				returnValue = maxRowsDefinition.getMaxRows();
			}
		}

		return returnValue;
	}


	/**
	 * Returns the server category cardinality limit, lowered to the max row count when max rows is in no data mode.
	 *
	 * @param queryProperties
	 * @param cardinalityCheckType
	 */
	public static long getSmallerOfCardinalityLimitOnGroupByAndMaxRowNoDataLimit(QueryProperties queryProperties, CardinalityCheckType cardinalityCheckType)
	{
		// queryProperties must be non-null here, since it is dereferenced before any null check.
		long returnValue = queryProperties.getQueryLimits().getCategoryCardinalityServerLimit();

		if(isMaxRowsThisBehavior(queryProperties,MaxRowBehaviorEnum.noData))
		{
			long maxRowCount = maxRowCountDefined(queryProperties);

			// Example: a server limit of 10000 with noData max rows of 500 gives 500; max rows of
			// 0 or 20000 leaves 10000.
			if(maxRowCount > 0 && returnValue > maxRowCount)
			{
				returnValue = maxRowCount;
			}
		}

		return returnValue;
	}


	public static int getSmallerOfSpecifiedLimitAndMaxRowNoDataLimit(QueryProperties queryProperties, long specifiedLimit)
	{
		int returnValue = 0;

		// The max row count is taken whatever the definition's behavior, not only for noData.
		long tempValue = MathUtil.getSmallerOfNonZeroValues(specifiedLimit, maxRowCountDefined(queryProperties));

		// A value above Integer.MAX_VALUE cannot fit in an int, so a warning is recorded through
		// the query's error handler and 0 is returned.
		if(tempValue > Integer.MAX_VALUE)
		{
			DataError error = new DataError(ErrorLevel.Warn, ErrorType.invalidReport, null);
			queryProperties.getDataErrorHandler().addError(error);
		}
		else
		{
			returnValue = new Long(tempValue).intValue();
		}

		return returnValue;
	}

}
