package com.ralnoro.bidata.query.filter;

/**
 * Implements {@link FilterStringExpressionInterface} and represents a piece of BI Data Query API that is responsible for
 * representing an expression for a filter.
 *
 */
public class FilterStringExpression implements FilterStringExpressionInterface {

}
