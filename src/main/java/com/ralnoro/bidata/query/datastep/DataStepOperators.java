/*
 * Lists the operators that a data-step expression can name, from totals and sorting to expand,
 * collapse, drill and query-runner flags. The two static lookups turn text into a constant,
 * ignoring case. unknown is the fallback when no name matches.
 */
package com.ralnoro.bidata.query.datastep;

import java.util.Locale;

public enum DataStepOperators {
	/**
	 * getOperator returns this when nothing matches. The text "unknown" also maps here, and
	 * isFunctionOperator accepts it.
	 */
	unknown,

	showUnformattedColumnsForUserDefinedFormatsIfSorted,
	showUnformattedColumnsForUserDefinedFormatsAlways,
	showNumericColumnsForCustomSortAlways,
	autoHierarchy,
	grandTotal,
	rowTotal,
	columnTotal,
	rowSubtotal,
	columnSubtotal,
	grandTotalNeededPossiblyNotDisplayed,
	aggregatableDetailCount,
	subtotal,
	expand,
	expandAll,
	collapseAll,
	collapse,
	rankAllOther,
	postAggregateFilterAllOtherAcrossAllCategories,
	sorted,
	midTierSorting,
	midTierAggregation,
	crossAxisMidTierSupport,
	ignoreMaxRowsInformation,
	requestSortedListForDataItem,
	normalizeData,
	doNotNormalizeData,
	doNotMidTierSort,
	hierarchyWithLevelName,
	decomposeMeasuresWhenPossible,
	splitChildrenDatasets,
	loadAllDataWithoutPaging,
	onlyTotals,
	
	sortItem,
	measureSortItem,
	sortMember,
	columnSortItem,
	rowSortItem,
	sortLevel,
	totalsOnTop,
	allTotalsAndSubtotalsOnTop,
	
	highCardinalityGroupBy,
	highCardinalityTopK,
	requestUnderlyingDetail,
	
	doNotRebuildPostAggregateFiltersAsCalculations,
	utilizeTopKQueryRunner,
	doNotUtilizeTopKQueryRunner,
	doNotUtilizeTopKQueryRunnerInGatherMinMax,
	removeNavigationTimeframeFilters,
	removeLevelForTimeframe,
	requestRowCountWithoutFilter,
	gatherPostAggregateMinAndMax,
	gatherPostAggregateMinAndMaxSet,
	gatherDetailMinAndMax,
	requestRankCardinalityBeforeRank,
	utilizeGroupByQueryRunnerInRankQueryRunner,
	breakManyCountDistinctMeasuresIntoSeparateSets,
	insertMissingValuesIntoBinnedSeries,
	doNotHomogenize,
	doNotRetrieveFromCache,
	doNotRemoveColumnsWithoutData,
	
	drill
	;
	
	
	/**
	 * This is a plain string and not a constant of the enum, so neither lookup matches it.
	 */
	public static final String NO_ROWS_WHEN_TRUNCATED = "noRowsWhenTruncated";

	
	/**
	 * Both sides are lowercased with Locale.ENGLISH, so "EXPANDALL" matches expandAll whatever the
	 * default locale is. Null gives false.
	 */
	public static boolean isFunctionOperator(String testValue) {
		boolean result = false;
		
		if (testValue != null) {
			testValue = testValue.toLowerCase(Locale.ENGLISH);
			
			for (DataStepOperators operator : DataStepOperators.values()) {
				if (operator.toString().toLowerCase(Locale.ENGLISH).equals(testValue)) {
					return true;
				}
			}
		}
		
		return result;
	}
	
	
	/**
	 * Uses the same case-insensitive match as isFunctionOperator. Null or an unmatched name
	 * returns unknown, never null.
	 */
	public static DataStepOperators getOperator(String testValue) {
		if (testValue != null) {
			testValue = testValue.toLowerCase(Locale.ENGLISH);
			
			for (DataStepOperators operator : DataStepOperators.values()) {
				if (operator.toString().toLowerCase(Locale.ENGLISH).equals(testValue)) {
					return operator;
				}
			}
		}
		
		return DataStepOperators.unknown;
	}
	
}
