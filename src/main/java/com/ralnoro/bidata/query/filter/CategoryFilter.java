/*
 * Turns category selections, each a data item identifier with the values chosen for it, into
 * filter operations. A CategoryFilter carries one identifier and its value list. The static
 * converters read any CategoryFilterInterface and make one IN operation per category filter. They
 * then gather those operations into a Filter, whose operations are combined with AND.
 */
package com.ralnoro.bidata.query.filter;

import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a data item identifier together with a list of category values, and
 * converts such category filters into IN filter operations.
 */
public class CategoryFilter implements CategoryFilterInterface {
	private String dataItemIdentifier;
	private List<String> values;

	public CategoryFilter() {
	}

	/**
	 * Wraps the single value in a new one-element list that callers can extend through getValues;
	 * the no-argument constructor leaves both fields null.
	 */
	public CategoryFilter(String dataItemIdentifier, String value) {
		this.dataItemIdentifier = dataItemIdentifier;
		values = new ArrayList<String>();
		values.add(value);
	}

	@Override
	public String getDataItemIdentifier() {
		return dataItemIdentifier;
	}

	@Override
	public void setDataItemIdentifier(String dataItemIdentifier) {
		this.dataItemIdentifier = dataItemIdentifier;
	}

	@Override
	public List<String> getValues() {
		return values;
	}

	@Override
	public void setValues(List<String> values) {
		this.values = values;
	}

	public static FilterOperation convertCategoryFilterToFilterOperation(
			CategoryFilterInterface categoryFilter) {
		String dataItemIdentifier = categoryFilter.getDataItemIdentifier();
		List<String> valuesList = categoryFilter.getValues();
		FilterOperation operand = new FilterOperation(FilterOperators.in,
				dataItemIdentifier, valuesList);
		return operand;
	}

	public static Filter convertCategoryFilterToFilter(
			List<CategoryFilterInterface> categoryFilterList) {
		List<FilterOperation> filterOperationList = new ArrayList<FilterOperation>();
		// A null list gives an empty operation list, and so a Filter for which isFilterDefined
		// returns false.
		if (categoryFilterList != null) {
			for (CategoryFilterInterface categoryFilter : categoryFilterList) {
				filterOperationList
						.add(convertCategoryFilterToFilterOperation(categoryFilter));
			}
		}

		Filter filter = Filter.getInstance(filterOperationList);
		return filter;
	}
}
