/*
 * Provides a GenericOperand subtype for calculation expressions, plus static factories that first
 * rewrite a raw name through AbstractExpressionParser and then build the operand from the
 * rewritten identifier. The factories differ only in which identifier form they ask the parser
 * for: an external column (optionally tagged with an output type) or a data item. Copies go
 * through the copy constructor, so they keep the subclass type.
 */
package com.ralnoro.bidata.query.calculation;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.AbstractExpressionParser;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;

public class GenericCalculationOperand extends GenericOperand {

	public GenericCalculationOperand(GenericOperand otherOperand) {
		super(otherOperand);
	}

	public GenericCalculationOperand(String operandIdentifier, DataErrorHandlerInterface dataErrorHandler) {
		super(operandIdentifier, dataErrorHandler);
	}

	@Override
	public GenericCalculationOperand getCopy() {
		return new GenericCalculationOperand(this);
	}

	public static GenericCalculationOperand getExternalColumnInstance(String operandIdentifier, DataErrorHandlerInterface dataErrorHandler) {
		// The raw name is never stored as given; only the parser's external-column form reaches
		// the constructor.
		String transformedOperandIdentifier = AbstractExpressionParser.makeExternalColumnIdentifier(operandIdentifier);
		return new GenericCalculationOperand(transformedOperandIdentifier, dataErrorHandler);
	}

	public static GenericCalculationOperand getExternalColumnInstance(String operandIdentifier, ExpressionOutputType outputType, DataErrorHandlerInterface dataErrorHandler) {
		// Same as the two-argument factory, except that the output type is passed into the
		// identifier transformation.
		String transformedOperandIdentifier = AbstractExpressionParser.makeExternalColumnIdentifier(operandIdentifier, outputType);
		return new GenericCalculationOperand(transformedOperandIdentifier, dataErrorHandler);
	}

	public static GenericCalculationOperand getDataItemInstance(String operandIdentifier, DataErrorHandlerInterface dataErrorHandler) {
		String transformedOperandIdentifier = AbstractExpressionParser.makeDataItemIdentifier(operandIdentifier);
		return new GenericCalculationOperand(transformedOperandIdentifier, dataErrorHandler);
	}

}
