package com.ralnoro.bidata.query.filter;

/**
 * A marker interface for identifying parts of the BI Data Query API that are responsible for representing the notion
 * of an expression for a filter.
 *
 */
public interface FilterStringExpressionInterface {

}
