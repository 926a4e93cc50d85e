package com.ralnoro.bidata.query.filter;

import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;

import java.util.List;
import java.util.Map;

/**
 * An interface for identifying parts of the Query Engine API that are responsible for representing the notion
 * of a filter for a query.
 *
 */
public interface FilterInterface {

	/**
	 * Returns the expressions that make up this filter.
	 *
	 * @return The expressions that make up this filter.
	 */
	public List<FilterStringExpressionInterface> getExpressionList();

	/**
	 * Returns the data item identifiers referenced by this filter.
	 *
	 * @return a list that contains the data item identifiers referenced by this filter
	 */

	public List<String> getReferencedDataItemIdentifiers();

	/**
	 * Returns a mapping of the data item identifiers referenced by this filter to an integer value for each.
	 *
	 * @return  A map where the data item identifier is the key.
	 */
	public Map<String, Integer> getReferencedDataItemIdentifiersWithDepth();

	/**
	 * Returns <code>true</code> if the filter is actually defined.
	 *
	 * @return <code>true</code> if the filter is actually defined, otherwise <code>false</code>.
	 */
	public boolean isFilterDefined();

	/**
	 * Adds the specified filter operation to this filter.
	 *
	 * @param filterOperation A filter operation to add.
	 */
	public void add(FilterOperation filterOperation);

	/**
	 * Returns the filter operation that was parsed from all of the added expressions
	 * @return the filter operation that was parsed from all of the added expressions
	 */
	public FilterOperation getParsedOperation();

	/**
	 * Adds specified <code>expression</code> to this filter.
	 *
	 * @param expression An expression to add to this filter.
	 */
	public void addExpression(FilterStringExpressionInterface expression);
}
