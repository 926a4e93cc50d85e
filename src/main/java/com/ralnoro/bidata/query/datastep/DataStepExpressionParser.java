/*
 * Builds a DataStepOperation tree from a data step expression string on top of the shared
 * expression parser. The inherited buildFunctionTree drives parsing and calls back into these
 * overrides to create operator nodes and attach nested operations, generic operands and bracketed
 * lists. Each node is wrapped in a DataStepExpressionOperation so the generic base class can
 * handle it, and parse unwraps the root. Tokens that reach createValueOperation are reported
 * through the error handler instead of becoming nodes.
 */
package com.ralnoro.bidata.query.datastep;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.AbstractExpressionParser;
import com.ralnoro.bidata.query.ExpressionParameterInterface;

import java.util.List;

public class DataStepExpressionParser extends AbstractExpressionParser<DataStepExpressionParser.DataStepExpressionOperation> {

	public DataStepExpressionParser(String expression, List<ExpressionParameterInterface> expressionParameterList, DataErrorHandlerInterface dataErrorHandler) {
		super(expression, expressionParameterList, dataErrorHandler);
	}

	/**
	 * Passes null for the parameter list; when no tree is built, the caller gets an operation with
	 * the unknown operator instead of null.
	 */
	public static DataStepOperation parse(String expression, boolean swapOutParametersForResolvedValues, DataErrorHandlerInterface dataErrorHandler) {
		DataStepExpressionParser parser = new DataStepExpressionParser(expression, null, dataErrorHandler);
		
		DataStepExpressionOperation operation = parser.buildFunctionTree(swapOutParametersForResolvedValues);
		if (operation != null) {
			return operation._result;
		}
		else 
			return new DataStepOperation(DataStepOperators.unknown);
	}
	
	/**
	 * Wrapper that gives the base parser's generic type a handle on the DataStepOperation under
	 * construction; the methods below read and extend its _result directly.
	 */
	public static class DataStepExpressionOperation { 
		private DataStepOperation _result;

		public DataStepExpressionOperation(DataStepOperation result) {
			_result = result;
		}
	}

	@Override
	public boolean isFunctionOperator(String operatorToken) {
		return DataStepOperators.isFunctionOperator(operatorToken);
	}

	@Override
	public DataStepExpressionOperation createOperation(String operatorToken) {
		DataStepOperation operation = new DataStepOperation(DataStepOperators.getOperator(operatorToken));
		DataStepExpressionOperation newOperation = new DataStepExpressionOperation(operation);
		return newOperation;
	}

	@Override
	public DataStepExpressionOperation createValueOperation(String operatorToken) {
		// Only function operators become nodes; any token routed here is logged as an error and
		// yields no operation.
		addError(getDataErrorHandler(), "Unknown operator:" + operatorToken, getOriginalExpression());
		return null;
	}

	@Override
	public boolean isKeyword(String nextToken) {
		return false;
	}

	@Override
	public void addOperation(DataStepExpressionOperation toOperation, DataStepExpressionOperation expressionOperation) {
		toOperation._result.addOperand(expressionOperation._result);
	}

	@Override
	public void addKeywordOperand(DataStepExpressionOperation toOperation, String keywordOperand) {
		// Data step expressions have no keywords, so there is nothing to add.
	}

	@Override
	public void addGenericOperand(DataStepExpressionOperation toOperation, String genericOperand) {
		GenericDataStepOperand operand = new GenericDataStepOperand(genericOperand, getDataErrorHandler());
		toOperation._result.addOperand(operand);
	}

	@Override
	public void addOpenBracket(DataStepExpressionOperation toOperation, String openBracketToken) {
		// Consumes tokens up to the first close bracket pulled here, or the end of the tokens, and
		// gathers them in order into one ordered-list operand. The close bracket itself is
		// consumed but not stored.
		String nextToken = pullNextToken(getTokenList());
		
		OrderedListDataStepOperand orderedList = new OrderedListDataStepOperand();
		
		while (nextToken != null && !isCloseBracket(nextToken)) {
			if (DataStepOperators.isFunctionOperator(nextToken)) {
				// The function operator is pushed back so that buildFunctionTree sees the whole
				// nested call, starting from its operator token.
				pushBackToken(getTokenList(), nextToken);
				// Nested calls are built without swapping parameters for resolved values, whatever
				// the outer parse asked for.
				DataStepExpressionOperation expOperation = buildFunctionTree(false);
				orderedList.addOperand(expOperation._result);
				nextToken = pullNextToken(getTokenList());
			}
			else {
				GenericDataStepOperand operand = new GenericDataStepOperand(nextToken, getDataErrorHandler());
				orderedList.addOperand(operand);
				nextToken = pullNextToken(getTokenList());
			}
		}
		toOperation._result.addOperand(orderedList);
	}

	@Override
	public boolean canArgumentBeFullExpression(DataStepExpressionOperation toOperation,	int argumentCount) {
		return true;
	}

}
