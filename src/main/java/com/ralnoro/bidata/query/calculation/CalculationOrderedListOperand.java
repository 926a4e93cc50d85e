/*
 * Ordered list operand whose makeCopy builds a GenericCalculationOperand from the given source
 * operand.
 */
package com.ralnoro.bidata.query.calculation;

import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OrderedListOperand;

public class CalculationOrderedListOperand extends OrderedListOperand
{
	@Override
	public GenericOperand makeCopy(GenericOperand sourceOperand)
	{
		return new GenericCalculationOperand(sourceOperand);
	}
}
