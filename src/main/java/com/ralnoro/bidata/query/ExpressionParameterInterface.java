package com.ralnoro.bidata.query;

import java.util.List;

/**
 * Read access to a named parameter whose value can be kept raw or split into tokens.
 */
public interface ExpressionParameterInterface
{
	/***
	 *  Retrieves the name of the parameter.
	 *  @return name of parameter
	 */
	String getName();

	/***
	 *  Direct access to the value of the expression.
	 *  @return value of parameter
	 */
	String getValueAsExpression();
	
	/***
	 *  Returns the value of the parameter split into a list of component values.
	 *  
	 *  @return	the parameter tokens as a list of strings, or a list holding just the parameter value itself.
	 */
	List<String> getValueList();

	/***
	 * Retrieves the value of the parameter.
	 * 
	 * @return value of parameter
	 */
	String getValue();
	
	/***
	 * Returns the type as a string representation.
	 * @return type of parameter
	 */
	String getType();
}
