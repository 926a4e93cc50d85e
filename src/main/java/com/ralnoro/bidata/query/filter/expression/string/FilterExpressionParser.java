package com.ralnoro.bidata.query.filter.expression.string;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.AbstractExpressionParser;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterKeyword;
import com.ralnoro.bidata.query.filter.expression.function.FilterKeywordOperand;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.filter.expression.function.OrderedListFilterOperand;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses filter expressions.
 */
public class FilterExpressionParser extends AbstractExpressionParser<FilterExpressionParser.FilterExpressionOperation>
{
	/** 
	 * @deprecated
	 * swapOutParametersForResolvedValues defaulted to true.
	 */
	@Deprecated
	public static FilterOperation parse(String expression, DataErrorHandlerInterface dataErrorHandler)
	{
		// The older overloads keep their behaviour by always replacing parameters with their
		// resolved values.
		final boolean swapOutParametersForResolvedValues = true;
		return parse(expression, new ArrayList<ExpressionParameterInterface>(), swapOutParametersForResolvedValues, dataErrorHandler);
	}
	
	/**
	 * Parse the expression into a FilterOperation object.
	 * @param expression the expression to parse
	 * @param swapOutParametersForResolvedValues whether parameters are replaced by their resolved values
	 * @param dataErrorHandler where to register validation warnings/errors
	 * @return null (if validation error occurs) or the filter operation result
	 */
	public static FilterOperation parse(String expression, boolean swapOutParametersForResolvedValues, DataErrorHandlerInterface dataErrorHandler)
	{
		// An empty, mutable parameter list is passed, so the expression is parsed with no
		// parameters to resolve.
		return parse(expression, new ArrayList<ExpressionParameterInterface>(), swapOutParametersForResolvedValues, dataErrorHandler);								
	}

	/** 
	 * Parse the expression into a FilterOperation object.
	 * swapOutParametersForResolvedValues defaulted to true.
	 * @deprecated
	 * @param expression the expression to parse
	 * @param expressionParameterList parameter list
	 * @param dataErrorHandler where to register validation warnings/errors
	 * @return null (if validation error occurs) or the filter operation result
	 */
	@Deprecated
	public static FilterOperation parse(String expression, 
			List<ExpressionParameterInterface> expressionParameterList, 
			DataErrorHandlerInterface dataErrorHandler)
	{
		final boolean swapOutParametersForResolvedValues = true;
		return parse(expression, expressionParameterList, swapOutParametersForResolvedValues, dataErrorHandler);
	}
	
	/** 
	 * Parse the expression into a FilterOperation object.
	 * @param expression the expression to parse
	 * @param expressionParameterList parameter list
	 * @param swapOutParametersForResolvedValues whether parameters are replaced by their resolved values
	 * @param dataErrorHandler where to register validation warnings/errors
	 * @return null (if validation error occurs) or the filter operation result
	 */
	public static FilterOperation parse(String expression, 
			List<ExpressionParameterInterface> expressionParameterList, 
			boolean swapOutParametersForResolvedValues, 
			DataErrorHandlerInterface dataErrorHandler)
	{
		 FilterExpressionParser filterParser = new FilterExpressionParser(expression, expressionParameterList, dataErrorHandler);
		 FilterExpressionOperation filterOperation = filterParser.buildFunctionTree(swapOutParametersForResolvedValues);
		 // A null operation means the parse failed and the error has been sent to the error
		 // handler, so callers get null rather than an exception.
		 return filterOperation == null ? null : filterOperation._result;
	}


    /** Constructor
    *
    * @param expression the expression to parse
    * @param expressionParameterList parameter list
    * @param dataErrorHandler where to register validation warnings/errors
     */

    public FilterExpressionParser(String expression,
    List<ExpressionParameterInterface> expressionParameterList,
    DataErrorHandlerInterface dataErrorHandler)
{
    super(expression, expressionParameterList, dataErrorHandler);
}

    @Override
    public FilterExpressionOperation createValueOperation(String operatorToken)
 {
    // Reaching here means the token was not recognised as a function operator, so an error is
    // added and null is returned to mark the failure.
    addError(getDataErrorHandler(),
            "Unknown operator:" + operatorToken,
            getOriginalExpression());
    return null;
}

    @Override
    public void addOperation(FilterExpressionOperation toOperation, FilterExpressionOperation expressionOperation)
  {
	 // The nested operation's FilterOperation is added as an operand, which builds up the tree
	 // inside _result.
	 toOperation._result.addOperand(expressionOperation._result);
}

    /**
     * Adds a keyword operand to the operation.
     *
     * @param toOperation the operation to add to
     * @param token the token
     */
    @Override
    public void addKeywordOperand(FilterExpressionOperation toOperation, String token)
 {
 	FilterKeywordOperand operand = new FilterKeywordOperand(token);
    toOperation._result.addOperand(operand);
}

    /**
     * Adds a generic operand to the operation.
     *
     * @param toOperation the operation to add to
     * @param token the token
     */
    @Override
    public void addGenericOperand(FilterExpressionOperation toOperation, String token)
  {
 	GenericFilterOperand operand = new GenericFilterOperand(token, getDataErrorHandler());
    toOperation._result.addOperand(operand);
}

    @Override
    public void addOpenBracket(FilterExpressionOperation toOperation, String token)
  {
 	// The open bracket has already been taken from the token list; pushing it back lets the list
 	// builder start from the bracket itself.
 	pushBackToken(getTokenList(), token);
    OrderedListFilterOperand orderedList = recursivelyBuildOrderedListFilterOperand(getTokenList(), getDataErrorHandler(), getOriginalExpression());
    toOperation._result.addOperand(orderedList);
}

@Override
public boolean canArgumentBeFullExpression(FilterExpressionOperation toOperation,
        int argumentCount)
{
    return toOperation._result.canArgumentBeFullExpression(argumentCount);
}

    /**
     * Inner class, for use internally by FilterExpressionParser.
     */
    public static class FilterExpressionOperation
{
    /**
     * This holds the FilterOperation built for one node; parse returns the root node's value.
     */
    private FilterOperation _result;

    public FilterExpressionOperation(FilterOperation result)
    {
        _result = result;
    }
}
    @Override
    public boolean isFunctionOperator(String operatorToken)
{
    return FilterOperators.isFunctionOperator(operatorToken);
}

    @Override
    public FilterExpressionOperation createOperation(String operatorToken)
{
    // This assumes isFunctionOperator has already accepted the token, so getOperator can map it.
    FilterOperation filterOperation = new FilterOperation(FilterOperators.getOperator(operatorToken));
    FilterExpressionOperation result = new FilterExpressionOperation(filterOperation);
    return result;
}

@Override
    public boolean isKeyword(String nextToken)
{
    return FilterKeyword.isFilterKeyword(nextToken);
}

/**
 * Reads a bracketed list such as "(a, (b c) d)" from the token stream. The first token pulled must
 * be an open bracket, otherwise an error is added and an empty list is returned. Tokens are
 * consumed up to the matching close bracket or the end of input, so an unclosed list simply ends
 * at the end of the expression.
 */
private static OrderedListFilterOperand recursivelyBuildOrderedListFilterOperand(List<String> tokenList,
      DataErrorHandlerInterface dataErrorHandler,
      String originalExpression)
{
    OrderedListFilterOperand result = new OrderedListFilterOperand();
    String nextToken = pullNextToken(tokenList);

    if (isOpenBracket(nextToken))
    {
        nextToken = pullNextToken(tokenList);
        while (nextToken!= null && ! isCloseBracket(nextToken))
        {
            if (isOpenBracket(nextToken))
            {
                // The open bracket is pushed back because the recursive call expects to pull it as
                // its first token.
                pushBackToken(tokenList, nextToken);
                OrderedListFilterOperand childOrderedList = recursivelyBuildOrderedListFilterOperand(tokenList,
                                                                            dataErrorHandler,
                                                                            originalExpression);
                // Each nested list replaces any earlier child, so with two nested lists at the
                // same level only the last one is kept.
                result.setChildOrderedListFilterOperand(childOrderedList);
            }
            else
            {
                GenericFilterOperand operand = new GenericFilterOperand(nextToken, dataErrorHandler);
                result.addOperand(operand);
            }
            nextToken = pullNextToken(tokenList);
        }
    }
    else
    {
        addError(dataErrorHandler, "Unexpected token:" + nextToken, originalExpression);
    }
    return result;
}


}
