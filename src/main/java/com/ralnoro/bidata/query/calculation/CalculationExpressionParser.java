/*
 * Turns a calculation expression string into a tree of CalculationOperation nodes. The overrides
 * plug calculation-specific behaviour into AbstractExpressionParser: operator tokens become
 * operations looked up in CalculationOperators, keyword tokens become CalculationKeywordOperand,
 * bracketed groups become ordered lists and other tokens become GenericCalculationOperand.
 * Operations pass through the CalculationExpressionOperation wrapper, the type the generic parser
 * is parameterised on. The public parse also rebuilds the finished tree for internally supported
 * calculations and stores the original text, while the internalParse variants return the bare
 * tree.
 */
package com.ralnoro.bidata.query.calculation;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.AbstractExpressionParser;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperationInterface;
import com.ralnoro.bidata.query.abstractExpression.OperatorInterface;
import com.ralnoro.bidata.query.abstractExpression.OrderedListOperand;

import java.util.List;
import java.util.Locale;

public class CalculationExpressionParser extends AbstractExpressionParser<CalculationExpressionParser.CalculationExpressionOperation>
{
	private CalculationExpressionParser()
	{
		super(null, null	, null);
	}
	
	public CalculationExpressionParser
	(
		String expression
		, List<ExpressionParameterInterface> expressionParameterList
		, DataErrorHandlerInterface dataErrorHandler
	) 
	{
		super(expression, expressionParameterList, dataErrorHandler);
	}
	
	/**
	 * _result is read directly by the enclosing parser's static and hook methods, since this class
	 * offers no getter.
	 */
	public static class CalculationExpressionOperation
	{
		//Wrapper for the type of operation needed by the generic parser
		private CalculationOperation _result;
		public CalculationExpressionOperation(CalculationOperation result)
		{
			_result = result;
		}
	}
	
	/**
	 * Rebuilding runs before setOriginalExpression, and both run only when a tree was built; the
	 * locale, constant length limit and named column list are used solely by that rebuild.
	 */
	public static CalculationOperation parse
	(
		String expression
		, List<ExpressionParameterInterface> expressionParameterList
		, Locale locale
		, int maxCharLengthOfConstants
		, boolean swapOutParametersForResolvedValues
		, DataErrorHandlerInterface dataErrorHandler
		, List<NamedColumnInterface> namedColumnList
	)
	{
		//the returned object is the master calculation, or null if there was an error
		CalculationExpressionParser calculationParser = new CalculationExpressionParser(expression, expressionParameterList, dataErrorHandler);
		CalculationExpressionOperation calculationOperation = calculationParser.buildFunctionTree(swapOutParametersForResolvedValues);
		if (calculationOperation != null)
		{
			calculationOperation._result.rebuildCalculationsForInternalSupportedCalculations(locale, maxCharLengthOfConstants, namedColumnList);
			calculationOperation._result.setOriginalExpression(expression);
		}
		return (calculationOperation == null ? null : calculationOperation._result);
	}

	/**
	 * Unlike parse, this returns the tree exactly as built, with no rebuild for internally
	 * supported calculations and no original expression set.
	 */
	public static CalculationOperation internalParse
	(
		String expression
		, List<ExpressionParameterInterface> expressionParameterList
		, boolean swapOutParametersForResolvedValues
		, DataErrorHandlerInterface dataErrorHandler
	 )
	{
		//the returned object is the master calculation, or null if there was an error
		CalculationExpressionParser calculationParser = new CalculationExpressionParser(expression, expressionParameterList, dataErrorHandler);
		CalculationExpressionOperation calculationOperation = calculationParser.buildFunctionTree(swapOutParametersForResolvedValues);
		return (calculationOperation == null ? null : calculationOperation._result);
	}

	/**
	 * Same as the other internalParse, but the parser gets a null expression parameter list.
	 */
	public static CalculationOperation internalParse
	(
		String expression
		, boolean swapOutParametersForResolvedValues
		, DataErrorHandlerInterface dataErrorHandler
	 )
	{
		CalculationExpressionParser calculationParser = new CalculationExpressionParser(expression, null, dataErrorHandler);
		CalculationExpressionOperation calculationOperation = calculationParser.buildFunctionTree(swapOutParametersForResolvedValues);
		return (calculationOperation == null ? null : calculationOperation._result);
	}

	/**
	 * Delegates to isOperator, so both checks give the same answer for any token.
	 */
	@Override
	public boolean isFunctionOperator(String operatorToken)
	{
		return isOperator(operatorToken);
	}

	/**
	 * The operator comes from CalculationOperators.getOperator, and the new operation starts with
	 * no operands; operands are added later through the add hooks.
	 */
	@Override
	public CalculationExpressionOperation createOperation(String operatorToken)
	{
		OperatorInterface operator = getOperator(operatorToken);
		CalculationOperation operation = new CalculationOperation(operator);
		
		CalculationExpressionOperation result = new CalculationExpressionOperation(operation);
		return result;
	}

	/**
	 * Wraps a single token as a value operation: an operation on CalculationOperators.value whose
	 * only operand is a GenericCalculationOperand for the token.
	 */
	@Override
	public CalculationExpressionOperation createValueOperation(String operatorToken)
	{
		CalculationOperation operation = new CalculationOperation(CalculationOperators.value);
		GenericOperand operand = createGenericOperand(operatorToken, getExpressionParameterList(), getDataErrorHandler());
		operation.addOperand(operand);
		CalculationExpressionOperation result = new CalculationExpressionOperation(operation);
		return result;
	}

	@Override
	public boolean isKeyword(String nextToken)
	{
		return CalculationKeyword.isCalculationKeyword(nextToken);
	}

	/**
	 * The token is resolved by CalculationKeyword.getCalculationKeyword, so an unrecognised token
	 * yields the unknown keyword instead of failing here.
	 */
	@Override
	public void addKeywordOperand(CalculationExpressionOperation toOperation, String keywordToken)
	{
		CalculationKeywordOperand operand = new CalculationKeywordOperand(keywordToken);
		toOperation._result.addOperand(operand);
	}

	/**
	 * When toOperation is null, the operand is still created but then dropped.
	 */
	@Override
	public void addGenericOperand(CalculationExpressionOperation toOperation, String genericOperandToken)
	{
		GenericOperand operand = createGenericOperand(genericOperandToken, getExpressionParameterList(), getDataErrorHandler());
		if (toOperation != null)
		{
			toOperation._result.addOperand(operand);
		}
	}

	/**
	 * Consumes tokens after the open bracket until a close bracket or the end of the token list;
	 * the close bracket itself is pulled and discarded. Each token inside becomes a generic
	 * operand, so operators inside brackets are not parsed, and the whole list is added as one
	 * operand. For example, (a b c) adds one list holding three operands.
	 */
	@Override
	public void addOpenBracket(CalculationExpressionOperation toOperation, String openBracketToken)
	{
		String nextToken = pullNextToken(getTokenList());
			OrderedListOperand orderedList = new CalculationOrderedListOperand();
			while (nextToken != null && !isCloseBracket(nextToken))
			{
				GenericOperand operand = createGenericOperand(nextToken, getExpressionParameterList(), getDataErrorHandler());
				orderedList.addOperand(operand);
				nextToken = pullNextToken(getTokenList());
			}
			toOperation._result.addOperand(orderedList);
	}

	/**
	 * Nests the child's tree node as an operand of the parent node.
	 */
	@Override
	public void addOperation(CalculationExpressionOperation toOperation, CalculationExpressionOperation expressionOperation)
	{
		toOperation._result.addOperand(expressionOperation._result);
	}

	/**
	 * Defers to the operation, which decides by argument position.
	 */
	@Override
	public boolean canArgumentBeFullExpression(CalculationExpressionOperation toOperation, int argumentCount)
	{
		return toOperation._result.canArgumentBeFullExpression(argumentCount);
	}

	public GenericOperand createGenericOperand(String token, List<ExpressionParameterInterface> expressionParameterList, DataErrorHandlerInterface dataErrorHandler) 
	{
		return new GenericCalculationOperand(token, dataErrorHandler);
	}

	public boolean isOperator(String possibleOperator) 
	{
		boolean result = false;
		if (CalculationOperators.isFunctionOperator(possibleOperator))
		{
			result = true;
		}
		return result;
	}
	
	public OperatorInterface getOperator(String operatorString) 
	{
		return CalculationOperators.getOperator(operatorString);
	}
	
	public OperationInterface getOperationInstance(OperatorInterface operator)
	{
		return new CalculationOperation(operator);
	}
}
