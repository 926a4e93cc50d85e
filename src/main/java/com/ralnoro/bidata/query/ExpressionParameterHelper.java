/*
 * Reads values out of lists of expression parameters by name and detects missing selections. Each
 * lookup scans the list in order, skips null entries and uses only the first string of a matching
 * parameter's value list. That string is converted to a double, a string or a boolean. Every
 * method expects a non-null list.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;

import java.util.List;

public class ExpressionParameterHelper
{

	/**
	 * Counts as no selection: null, an empty string, or a string of exactly two single quotes.
	 */
	public static boolean isNoSelection(String parameter)
	{
		if(parameter == null)
		{
			return true;
		}
		
		if(parameter.length() < 1)
		{
			return true;
		}
		
		if(EqualsUtil.areEquals(parameter, "''"))
		{
			return true;
		}
		
		return false;
	}

	/***
	 *  Returns true if any Parameters in the expressionParameterList have a null or missing value
	 * @param expressionParameterList
	 * @return
	 */
	public static boolean isNoSelectionAmongParameters(List<ExpressionParameterInterface> expressionParameterList)
	{
		// True as soon as any value of any non-null parameter is a no selection; an empty list, or
		// parameters with empty value lists, give false.
		for (ExpressionParameterInterface expressionParameter : expressionParameterList)
		{
			if(expressionParameter != null)
			{
				List<String> parameterList = expressionParameter.getValueList();
				
				for(String parameterValue: parameterList)
				{
					if(isNoSelection(parameterValue))
						return true;
				}
			}
		}
		
		return false;
	}

	public static boolean doesListContainParameter(List<ExpressionParameterInterface> expressionParameterList, String identifier)
	{		
		for (ExpressionParameterInterface expressionParameter : expressionParameterList)
		{
			if(expressionParameter != null)
			{
				if(EqualsUtil.areEquals(expressionParameter.getName(), identifier))
				{
					return true;
				}
			}
		}
		
		return false;
	}


	/**
	 * The first parameter with a matching name and a non-empty value list decides the result; a
	 * match with an empty list is passed over and the search goes on. A value of "." gives NaN
	 * without parsing, and so does finding no match.
	 */
	public static double getDoubleValue(List<ExpressionParameterInterface> expressionParameterList, String identifier, DataErrorHandlerInterface dataErrorHandler)
	{		
		for (ExpressionParameterInterface expressionParameter : expressionParameterList)
		{
			if(expressionParameter != null)
			{
				if(EqualsUtil.areEquals(expressionParameter.getName(), identifier))
				{
					List<String> valueList = expressionParameter.getValueList();
					
					if(valueList != null && valueList.size() > 0)
					{
						String value=valueList.get(0);
						
						// a single period stands for a missing value
						if(".".equals(value))
						{
							return Double.NaN;
						}
						
						Double result = MathUtil.parseObjectIntoDouble(value, dataErrorHandler);						
						return result;				
					}
				}
			}
		}
		
		return Double.NaN;
	}

	/**
	 * A null first value gives an empty string, while finding no match returns a single space
	 * instead.
	 */
	public static String getStringValue(List<ExpressionParameterInterface> expressionParameterList, String identifier, DataErrorHandlerInterface dataErrorHandler)
	{
		for (ExpressionParameterInterface expressionParameter : expressionParameterList)
		{
			if(expressionParameter != null)
			{
				if(EqualsUtil.areEquals(expressionParameter.getName(), identifier))
				{
					List<String> valueList = expressionParameter.getValueList();
					
					if(valueList != null && valueList.size() > 0)
					{
						String value= valueList.get(0);
						
						if(value == null)
						{
							value = "";
						}
						
						return value;
					}
				}
			}
		}
		
		return " ";
		
	}

	/**
	 * Does not stop at the first match, so the last matching parameter with a non-empty list
	 * decides. Boolean.parseBoolean gives true only for "true" in any letter case; null and
	 * anything else give false, and so does finding no match.
	 */
	public static boolean getBooleanValue(List<ExpressionParameterInterface> expressionParameterList, String identifier, DataErrorHandlerInterface dataErrorHandler)
	{
		boolean returnValue = false;
		for (ExpressionParameterInterface expressionParameter : expressionParameterList)
		{
			if(expressionParameter != null)
			{
				if(EqualsUtil.areEquals(expressionParameter.getName(), identifier))
				{
					List<String> valueList = expressionParameter.getValueList();
					
					if(valueList != null && valueList.size() > 0)
					{
						String value= valueList.get(0);						
						Boolean booleanValue = Boolean.parseBoolean(value);
						returnValue=booleanValue;
					}
				}
			}
		}
		
		return returnValue;
		
	}



}
