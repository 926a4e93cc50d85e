package com.ralnoro.bidata.query.filter;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.DataItemWithBinInfo;
import com.ralnoro.bidata.query.filter.expression.function.FilterDomain;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.string.FilterExpressionParser;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Represents a glue class that is used everywhere a filter is used. This really
 * is considered an instance of a 'Combined Filter'. Each filter consists of a
 * group of FilterOperation instances, which are implicitly combined with AND.
 *
 * This class can also parse an expression to yield a FilterOperation.
 *
 * The AllOther attribute represents that a "*all other members" option has been
 * selected along with the filter.
 */
public class Filter {

	/**
	 * Operations in this list are implicitly ANDed; an empty or null list means no filter is
	 * defined.
	 */
	private List<FilterOperation> _filterOperationList = new ArrayList<FilterOperation>();
	private boolean _allOther = false;

	public static final int MIN_FILTER_LENGTH = 3;

	public Filter() {
		_filterOperationList = new ArrayList<FilterOperation>();
		_allOther = false;
	}

	/**
	 * Use this method to modify the domain of all the filter operations
	 * recursively.
	 *
	 * @param filterDomain
	 */
	public void setDomainForAllOperations(FilterDomain filterDomain) {
		for (FilterOperation filterOperation : _filterOperationList) {
			filterOperation.setDomainForAllOperationsRecursively(filterDomain);
		}
	}

	/**
	 * Utility to allow finding out whether the given filter domain appears in
	 * the filter list.
	 *
	 * @param filterDomain
	 * @return true/false
	 */
	public boolean containsDomain(FilterDomain filterDomain) {
		boolean result = false;
		for (FilterOperation filterOperation : _filterOperationList) {
			// Checks every operation with no early exit; the result is true if any domain matches.
			result |= EqualsUtil.areEquals(filterDomain,
					filterOperation.getDomain());
		}
		return result;
	}

	/**
	 * Inverts this filter's logic. An undefined filter becomes one that
	 * matches nothing.
	 */
	public void invertFilter() {
		List<FilterOperation> newFilterOperationList = new ArrayList<FilterOperation>();

		// An undefined filter matches everything, so its inverse matches nothing.
		if (!isFilterDefined()) {
			newFilterOperationList
					.add(FilterOperation.getInstanceForFilterMatchesNothing());
		} else {
			// first, deal with the trivial case where the existing filter
			// consists of one operation
			if (_filterOperationList.size() == 1) {
				FilterOperation negatedOperation = new FilterOperation(
						FilterOperators.not);
				negatedOperation.addOperand(_filterOperationList.get(0));
				newFilterOperationList.add(negatedOperation);
			} else {
				// negate the AND of all the operations
				FilterOperation negatedOperation = new FilterOperation(
						FilterOperators.not);

				FilterOperation andOperation = new FilterOperation(
						FilterOperators.and);
				negatedOperation.addOperand(andOperation);

				for (FilterOperation filterOperation : _filterOperationList) {
					andOperation.addOperand(filterOperation);
				}
				newFilterOperationList.add(negatedOperation);
			}
		}

		// Replaces the list with one NOT operation, so the inverted filter always holds exactly
		// one entry.
		_filterOperationList = newFilterOperationList;
	}

	/**
	 * Given a filter domain returns a list of filters operations that occur
	 * within the domain specified.
	 *
	 * @param filterDomain
	 */
	public List<FilterOperation> getListOfFilterOperationsInDomain(
			FilterDomain filterDomain) {

		List<FilterOperation> relevantFilterOperationList = new ArrayList<FilterOperation>();
		for (FilterOperation filterOperation : _filterOperationList) {
			if (EqualsUtil.areEquals(filterDomain, filterOperation.getDomain())) {
				relevantFilterOperationList.add(filterOperation);
			}
		}
		return relevantFilterOperationList;
	}

	/**
	 * Removes any filter operations with a given domain.
	 *
	 * @param filterDomain
	 */
	public void removeFilterOperationsInDomain(FilterDomain filterDomain) {

		List<FilterOperation> reducedFilterOperationList = new ArrayList<FilterOperation>();
		for (FilterOperation filterOperation : _filterOperationList) {
			if (EqualsUtil.areEquals(filterDomain, filterOperation.getDomain())) {

			} else {
				reducedFilterOperationList.add(filterOperation);
			}
		}

		_filterOperationList = reducedFilterOperationList;
	}

	public Filter makeCopy() {
		Filter filter = new Filter();

		for (FilterOperation filterOperation : _filterOperationList) {
			FilterOperandInterface copyOfFilterOperation = filterOperation
					.makeCopy();
			// Copies that do not come back as FilterOperation are dropped; add also skips
			// undefined and duplicate copies, so the copy may be shorter.
			if (copyOfFilterOperation instanceof FilterOperation) {
				filter.add((FilterOperation) copyOfFilterOperation);
			}
		}

		filter.setAllOther(_allOther);

		return filter;
	}

	public Filter(FilterOperation filterOperation) {
		_allOther = false;
		_filterOperationList = new ArrayList<FilterOperation>();
		_filterOperationList.add(filterOperation);
	}

	public boolean hasAllOther() {
		return _allOther;
	}

	public void setAllOther(boolean value) {
		_allOther = value;
	}

	// This accumulates the filter operations from different filters together -
	// marked as AND
	public void add(Filter otherFilter) {
		if (otherFilter != null) {
			_filterOperationList.addAll(otherFilter.getFilterOperationList());
			// An all-other flag set on either side remains set after merging.
			_allOther |= otherFilter.hasAllOther();
		}
	}

	public static Filter getNegatedInstance(Filter incomingFilter) {
		Filter negatedFilter;

		// Same meaning as invertFilter: an undefined filter negates to match-nothing.
		if (!incomingFilter.isFilterDefined()) {
			FilterOperation filterOperation = new FilterOperation(
					FilterOperators.booleanMatchesNothing);
			negatedFilter = new Filter(filterOperation);
		} else {
			List<FilterOperation> filterOperationList = incomingFilter
					.getFilterOperationList();
			FilterOperation negatedFilterOperation = new FilterOperation(
					FilterOperators.not, filterOperationList);
			negatedFilter = new Filter(negatedFilterOperation);
		}

		// The all-other flag is flipped along with the logic, even when the input is undefined.
		negatedFilter.setAllOther(!incomingFilter.hasAllOther());

		return negatedFilter;
	}

	public Filter(List<FilterOperation> filterOperationList) {
		_allOther = false;
		_filterOperationList = new ArrayList<FilterOperation>();
		if (filterOperationList != null) {
			_filterOperationList.addAll(filterOperationList);
		}
	}

	public static Filter getCopyRemovingFilterDomainSet(
			Filter originalFilter, Set<FilterDomain> removeFilterDomainSet) {
		Filter filter = new Filter();

		filter.setAllOther(originalFilter.hasAllOther());

		// The list is rebuilt here; with a null domain set nothing is copied and the result has no
		// operations.
		filter._filterOperationList = new ArrayList<FilterOperation>();

		if (originalFilter._filterOperationList != null
				&& removeFilterDomainSet != null) {
			for (FilterOperation filterOperation : originalFilter._filterOperationList) {
				if (filterOperation != null) {
					if (!removeFilterDomainSet.contains(filterOperation
							.getDomain())) {
						filter._filterOperationList.add(filterOperation);
					}
				}
			}
		}

		return filter;
	}

	public static Filter getInstance(List<FilterOperation> filterOperationList) {
		Filter filter = new Filter();
		// Keeps the caller's list itself, not a copy, and may store null, which isFilterDefined
		// treats as undefined.
		filter._filterOperationList = filterOperationList;
		return filter;
	}

	public Filter(Filter that) {
		_filterOperationList = new ArrayList<FilterOperation>();

		if (that != null) {
			for (FilterOperation thatFilterOperation : that._filterOperationList) {
				// Each operation is copy-constructed, so the new filter does not share its
				// top-level operations with the source.
				FilterOperation filterOperation = new FilterOperation(
						thatFilterOperation);
				_filterOperationList.add(filterOperation);
			}

			_allOther = that.hasAllOther();
		}
	}

	public Filter(String expression, DataErrorHandlerInterface dataErrorHandler) {
		// Always asks the parser to replace parameters with their resolved values.
		boolean swapOutParametersForResolvedValues = true;
		FilterOperation newOperation = FilterExpressionParser
				.parse(expression, null, swapOutParametersForResolvedValues,
						dataErrorHandler);
		// Whatever the parser returns is added unchecked, unlike add(FilterOperation).
		_filterOperationList.add(newOperation);
	}

	public Filter(List<String> expressionList,
			DataErrorHandlerInterface dataErrorHandler) {
		if (expressionList != null) {
			for (String expression : expressionList) {
				boolean swapOutParametersForResolvedValues = true;
				FilterOperation newOperation = FilterExpressionParser
						.parse(expression, null,
								swapOutParametersForResolvedValues,
								dataErrorHandler);
				_filterOperationList.add(newOperation);
			}
		}
	}

	/**
	 * Allows us to add an expression to a filter.
	 *
	 * @param filterStringExpression
	 */
	public void addExpression(String filterStringExpression,
			DataErrorHandlerInterface dataErrorHandler) {
		boolean swapOutParametersForResolvedValues = true;
		FilterOperation newOperation = FilterExpressionParser
				.parse(filterStringExpression, null,
						swapOutParametersForResolvedValues, dataErrorHandler);
		_filterOperationList.add(newOperation);
	}

	public List<FilterOperation> getFilterOperationList() {
		// Returns the live list, so callers that change it change this filter.
		return _filterOperationList;
	}

	public FilterOperation getFilterOperation() {
		// With no operations an empty FilterOperation is returned, never null; one operation is
		// returned as is, several are wrapped in a single AND.
		FilterOperation result = new FilterOperation();

		if (_filterOperationList != null && _filterOperationList.size() > 0) {
			if (_filterOperationList.size() == 1) {
				result = _filterOperationList.get(0);
			} else {
				result = new FilterOperation(FilterOperators.and,
						_filterOperationList);
			}
		}

		return result;
	}

	public Filter(Filter filterOne, Filter filterTwo) {
		_filterOperationList = new ArrayList<FilterOperation>();

		// Undefined inputs are skipped, and their all-other flags are ignored.
		if (filterOne != null && filterOne.isFilterDefined()) {
			_filterOperationList.addAll(filterOne.getFilterOperationList());
			_allOther = filterOne.hasAllOther();
		}

		if (filterTwo != null && filterTwo.isFilterDefined()) {
			_filterOperationList.addAll(filterTwo.getFilterOperationList());
			_allOther |= filterTwo.hasAllOther();
		}
	}

	public static Filter combineWithOr(Filter filterOne, Filter filterTwo) {
		Filter result = new Filter();

		// Each side's list is first wrapped in AND so that OR is applied to whole filters, not to
		// single operations.
		if (filterOne.isFilterDefined() && filterTwo.isFilterDefined()) {
			List<FilterOperation> firstFilterOperationList = filterOne
					.getFilterOperationList();
			List<FilterOperation> secondFilterOperationList = filterTwo
					.getFilterOperationList();

			FilterOperation firstFilterOperation = new FilterOperation(
					FilterOperators.and, firstFilterOperationList);
			FilterOperation secondFilterOperation = new FilterOperation(
					FilterOperators.and, secondFilterOperationList);

			List<FilterOperation> combinedList = new ArrayList<FilterOperation>();
			combinedList.add(firstFilterOperation);
			combinedList.add(secondFilterOperation);

			FilterOperation combinedFilterOperation = new FilterOperation(
					FilterOperators.or, combinedList);

			result = new Filter(combinedFilterOperation);
		} else if (filterOne.isFilterDefined()) {
			// Returns the input instance itself, so the setAllOther below also changes filterOne
			// or filterTwo.
			result = filterOne;
		} else if (filterTwo.isFilterDefined()) {
			result = filterTwo;
		}

		// When both sides are undefined the result is a new empty filter that carries only this
		// flag.
		result.setAllOther(filterOne.hasAllOther() || filterTwo.hasAllOther());

		return result;
	}

	public static Filter combineWithAnd(Filter filterOne, Filter filterTwo) {
		Filter result = new Filter(filterOne, filterTwo);

		return result;
	}

	// Adds a defined filter operation unless it is already present
	public void add(FilterOperation filterOperation) {
		if (filterOperation != null && filterOperation.isDefined()) {

			// only add unique items
			if (!_filterOperationList.contains(filterOperation)) {

				_filterOperationList.add(filterOperation);
			}
		}
	}

	public List<String> getReferencedDataItemIdentifiers() {
		FilterOperation filterOperation = getFilterOperation();
		// getFilterOperation never returns null, so this else branch does not run.
		if (filterOperation != null) {
			return filterOperation.getReferencedDataItemIdentifiers();
		} else {
			return new ArrayList<String>();
		}
	}

	/**
	 * Find all the data items that explicitly use their binned form in this
	 * filter
	 * 
	 * @return List of data item identifiers that explicitly use a binned form
	 */
	public List<String> getReferencedDataItemIdentifierWithExplicitBin() {
		List<String> dataItemIdentifiersWithExplicitBin = new ArrayList<String>();

		FilterOperation filterOperation = getFilterOperation();
		if (filterOperation != null) {
			List<DataItemWithBinInfo> dataItemWithBinInfoList = filterOperation
					.getReferencedDataItemIdentifiersWithBinInfo();
			if (dataItemWithBinInfoList != null) {
				for (DataItemWithBinInfo dataItemWithBinInfo : dataItemWithBinInfoList) {
					if (dataItemWithBinInfo.getExplicitlyUseBinnedForm()) {
						dataItemIdentifiersWithExplicitBin
								.add(dataItemWithBinInfo.getDataItemIdentifier());
					}
				}
			}

		}

		return dataItemIdentifiersWithExplicitBin;
	}

	/**
	 * Returns a hashMap of identifiers with the deepest level of the identifier
	 * occurring in the filter. If ${A1} is at level 3 and A2 is at level 2, the
	 * returned hashMap will contain {A1=3},{A2=2}.
	 */
	public Map<String, Integer> getReferencedDataItemIdentifiersWithDepth() {
		FilterOperation filterOperation = getFilterOperation();
		if (filterOperation != null) {
			return filterOperation
					.getReferencedDataItemIdentifiersWithDepthRecusively();
		} else {
			return new HashMap<String, Integer>();
		}
	}

	public boolean isFilterDefined() {
		boolean result = false;

		if (_filterOperationList != null && _filterOperationList.size() > 0) {
			result = true;
		}

		return result;
	}

	@Override
	public String toString() {
		String result = "null";

		if (getFilterOperation() != null) {
			result = getFilterOperation().toString();
		}

		return result;
	}

	/**
	 * Marks the given data item as unbinned in all filter operations.
	 *
	 * @param dataItemIdentifier
	 */
	public void markDataItemAsUnbinned(String dataItemIdentifier) {
		if (_filterOperationList != null) {
			for (FilterOperation filterOperation : _filterOperationList) {
				if (filterOperation != null) {
					filterOperation.markDataItemAsUnbinned(dataItemIdentifier);
				}
			}
		}
	}

	public boolean evaluatePostAggregateResult(InternalResultInterface result,
			int rowIndex, DataErrorHandlerInterface dataErrorHandler) {

		// A null result, or a filter with no operations, passes every row.
		boolean evaluation = true;
		if (result != null) {

			for (FilterOperation filterOperation : _filterOperationList) {
				evaluation &= filterOperation.evaluatePostAggregateResult(
						result, rowIndex, dataErrorHandler);

				// if it's no good, don't run any more rules
				if (evaluation == false) {
					// Evaluation stops at the first failing operation, so later operations are not
					// evaluated for this row.
					break;
				}
			}
		}

		return evaluation;
	}

	/**
	 * Can't define an empty filter (for instance a one character filter like
	 * "a").
	 *
	 * @param whereClause
	 */
	public static boolean isWhereClauseValid(String whereClause) {
		boolean result = false;

		if (whereClause != null) {
			// Accepts only strings of at least 3 characters; null or shorter strings are invalid.
			if (whereClause.length() >= MIN_FILTER_LENGTH) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Removes crosstab navigation filters from all filter operations.
	 */
	public void removeCrosstabNavigationFilters() {
		List<FilterOperation> filterOperationList = getFilterOperationList();

		for (FilterOperation filterOperation : filterOperationList) {
			if (filterOperation != null) {
				filterOperation.removeCrosstabNavigationFiltersRecursively();
			}
		}
	}

	/**
	 * Flattens the filter operations nested under AND nodes and returns the
	 * operations that are not AND operations.
	 */
	public List<FilterOperation> getFilterOperationListUnderAnd() {
		List<FilterOperation> generatedFilterOperationList = new ArrayList<FilterOperation>();

		List<FilterOperation> filterOperationsToTraverse = new ArrayList<FilterOperation>();
		filterOperationsToTraverse.addAll(_filterOperationList);

		// Breadth-first walk: AND nodes are expanded into their child operations, and
		// non-operation operands under AND are dropped.
		while (filterOperationsToTraverse.size() > 0) {
			FilterOperation filterOperationToConsider = filterOperationsToTraverse
					.remove(0);

			if (filterOperationToConsider.usesOperator(FilterOperators.and)) {
				List<FilterOperandInterface> childOperandList = filterOperationToConsider
						.getOperandList();

				for (FilterOperandInterface filterOperand : childOperandList) {
					if (filterOperand instanceof FilterOperation) {
						filterOperationsToTraverse
								.add((FilterOperation) filterOperand);
					}
				}
			} else {
				// a leaf that is not an AND operation
				generatedFilterOperationList.add(filterOperationToConsider);
			}
		}

		return generatedFilterOperationList;
	}
}
