package com.ralnoro.bidata.query.abstractExpression;

/**
 * Interface that defines an operand, in a mathematical or logical expression,.
 * An operand can be as simple as a column name, or as complicated as a whole expression.
 * 
 */
public interface OperandInterface {
	/**
	 * Returns the expression in String form.  
	 * 
	 * @return a String representation of this expression.
	 */
	public String getExpressionAsString();
	
	/**
	 * Replace a string constant with a case-modified or whitespace compressed constant.
	 * 
	 * @param constantModifiers a definition of what changes to make to the constant.
	 */
	public void cleanExpressionForConstantModifiers(ConstantModifiers constantModifiers);

	/**
	 * Returns true is the operand is merely a constant, and does not require anything to be resolved from the data source.
	 * 
	 * @return true if this operand is merely a constant
	 */
	public boolean isOnlyConstants();
}
