/*
 * Wraps a column name in single quotes followed by n, so Sales becomes 'Sales'n, with the name
 * inserted unchanged.
 */
package com.ralnoro.bidata.query.calculation;

public class CalculationExpressionHelper 
{
	public static String quoteLasrColumnForUsage(String columnName)
	{
		StringBuilder retVal = new StringBuilder();
		retVal.append("'");
		retVal.append(columnName);
		retVal.append("'n");
		return retVal.toString();
	}
}
