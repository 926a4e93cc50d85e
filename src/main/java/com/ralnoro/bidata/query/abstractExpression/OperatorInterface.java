package com.ralnoro.bidata.query.abstractExpression;

/**
 * The OperatorInterface represents the operator in a data step-like expression.
 * 
 */
public interface OperatorInterface{
	/**
	 * Returns the required processing to determine the length of the expression.
	 * 
	 * @return the length calculation definition required
	 */
	public LengthCalculationDefinition getLengthCalculationDefintion();
	
	/**
	 * If the operands reference a column, this method returns true if the expression refers to the detail row value.
	 * 
	 * @return true if the expression always refers to the detail row value of any column
	 */
	public boolean operandsAlwaysRefersToDetailValue();

	/**
	 * Tells how the length of an operator's result is computed. For example,
	 * sumFirstThirdOperandLength adds the lengths of operands one and three.
	 */
	public enum LengthCalculationDefinition {
		none, needSpecialProcessing, SASFormat, sumFirstOperandLength, sumFirstThirdOperandLength, sumFirstSecondOperandLength, sumFirstFourthOperandLength, sumAllOperandLength, maxSecondThirdOperandLength;

	};

	
}
