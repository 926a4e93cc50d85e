package com.ralnoro.bidata.query.abstractExpression;

/**
 * 
 * Interface for supporting operations, as requested by using a specific operator, on operands
 * 
 * 
 */
public interface OperationInterface extends OperandInterface{
	
	/**
	 * Adds an operand to this operation.
	 * 
	 * @param op the OperandInterface to add.
	 */
	public void addOperand(OperandInterface op);
	
	
	/**
	 * Returns whether this operation uses the given operator.
	 * 
	 * @param op the OperatorInterface to test against.
	 * @return true if the operation uses the given operator, false otherwise.
	 */
	public boolean usesOperator(OperatorInterface op);

	
	/**
	 * Returns whether the operation might need parentheses, because one of its operands is another operation. Thus,
	 * one would want to parenthesize the function if the argument expression was not a simple expression
	 * 
	 * @param position the positon, starting from zero, of the argument
	 * @return true if this function might need parentheses around the given argument
	 */
	public boolean canArgumentBeFullExpression(int position);
	
}
