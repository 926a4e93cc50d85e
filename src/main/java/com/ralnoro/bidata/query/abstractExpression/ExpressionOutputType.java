/*
 * Lists the result kinds an expression can produce, including unknown and numeric-or-string.
 */
package com.ralnoro.bidata.query.abstractExpression;

public enum ExpressionOutputType 
{
	unknown,
	
	string,
	numeric,
	
	numericOrString,
	bool
}
