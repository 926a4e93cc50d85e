/*
 * Runs a top-ranked-values query and collects the results as a multi-result. The constructor reads
 * the definition from the query properties and turns rank settings into a detail filter. With a
 * list of input variables, it starts one child runner per column, merges their results and sorts
 * them. With a single measure as input, it swaps the input for a binned hierarchy. For a single
 * input, initialize computes a total count, ranks values by frequency and wraps them with that
 * total. When an output-values identifier is set, it also adds a merged count-distinct and
 * count-missing result. The constructor must run before initialize, because it can rewrite the
 * input variable that every later query reads.
 */
package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.error.ErrorHelper;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.CategoryColumnHelper;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.HierarchyCategoryColumnIdentifier;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.Measure.MeasureColumnHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.sort.SortHelper;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.multiResult.InternalMultiResult;
import com.ralnoro.bidata.result.multiResult.MergeColumnsOfMultipleResults;
import com.ralnoro.bidata.result.postAggregate.SimpleResultSorter;
import com.ralnoro.bidata.result.rank.RankHelper;
import com.ralnoro.bidata.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class TopRankedValuesServiceQueryRunner extends InternalMultiResult {

	/**
	 * Set only by the constructor when an input list is present; selects the branch in initialize.
	 */
	boolean _isCompositingMultipleTopRankedValues = false;
	private QueryProperties _queryProperties;
	
	private TopRankedValuesServiceDefinition _topRankedValuesServiceDefinition = null;

	public TopRankedValuesServiceQueryRunner(QueryProperties queryProperties) {		
		_queryProperties = queryProperties;
		
		_topRankedValuesServiceDefinition = ProceduralQueryFactory.getTopRankedValuesServiceDefinition(queryProperties);
		
		//handling rank and freq filtering ahead of time
		
		Filter condensedRankFilter =  RankHelper.gatherCondensedRankFilter(_queryProperties);		
		
		// The condensed filter is gathered before the rank definition is reset and is then added
		// as a detail filter. Child queries built below from these properties are created after
		// both steps.
		_queryProperties.setRankDefinition(new RankDefinition());
		_queryProperties.addDataDetailFilter(condensedRankFilter);
		
		if (_topRankedValuesServiceDefinition.hasInputVariableListValues()) {
			_isCompositingMultipleTopRankedValues = true;
			TopRankedValuesMergedToOne topRankedValuesMergedToOne = new TopRankedValuesMergedToOne(_queryProperties);
			List<String> inputVariableList = _topRankedValuesServiceDefinition.getInputVariableList();
			for (String inputColumn : inputVariableList) {
				// Each child starts from the parent's settings, but its list is cleared.
				// hasInputVariableListValues is then false, so the child runner takes the
				// single-column path for inputColumn. The child's values are built with
				// makeGenericStringColumn true.
				TopRankedValuesServiceDefinition childTopRankedValues = new TopRankedValuesServiceDefinition(_topRankedValuesServiceDefinition);
				childTopRankedValues.clearInputVariableList();
				childTopRankedValues.setInputVariable(inputColumn);
				childTopRankedValues.setMakeGenericStringColumn();
				
				QueryProperties childQuery = new QueryProperties(_queryProperties);
				childQuery.setProceduralQueryDefinition(childTopRankedValues);
				InternalResultInterface childResult = ProceduralQueryFactory.getInternalQueryRunner(childQuery);
				topRankedValuesMergedToOne.addResult(childResult);
			}
			
			// Child results are merged into one result and sorted, then added as this runner's
			// only sub-result.
			InternalResultInterface sortedTopValues = new SimpleResultSorter(topRankedValuesMergedToOne, queryProperties);
			
			add(queryProperties, sortedTopValues);
		} else {
			String inputVariable = _topRankedValuesServiceDefinition.getInputVariable();
			MeasureColumn measureColumn = _queryProperties.getMeasureWithIdentifierName(inputVariable);
			if (measureColumn != null) {
				// Example: a measure "Sales" becomes hierarchy "Sales#binned". The input is
				// switched only when a hierarchy was actually created, so later queries group on
				// the hierarchy instead of the raw measure.
				String hierarchyIdentifier = inputVariable + "#" + "binned";
				Hierarchy hierarchy = CategoryColumnHelper.createHierarchyFromIncomingMeasure(hierarchyIdentifier, inputVariable, _queryProperties);
				if (hierarchy != null) {
					_queryProperties.addHierarchy(hierarchy);
					_topRankedValuesServiceDefinition.setInputVariable(hierarchyIdentifier);
				}
			}
			
		}
		
	}
	/**
	 * Yields "bi#totalCount", the identifier for the internal frequency measure. The rank and the
	 * frequency-to-percent wrapper both look it up.
	 */
	private static String getBiNameForFrequency() {
		
		StringBuilder returnValue = new StringBuilder();
		
		returnValue.append("bi");
		returnValue.append("#");
		returnValue.append("totalCount");
		
		return returnValue.toString();
	}

	
	@Override
	public void initialize() {
		if (_isCompositingMultipleTopRankedValues) {
			//this is performed in the internal query
			super.initialize();
			
		} else {
			
			// NaN when the total-count query fails or does not return exactly one row; the value
			// is passed on as-is.
			Double totalCount = getFrequencyWithAppropriateMissingFilter();
			
		
			// The values query gets its own properties object, because the measure and filter
			// added while building it should not reach the count-distinct and count-missing
			// queries built from _queryProperties.
			QueryProperties queryPropertiesForValues = new QueryProperties(_queryProperties);
			InternalResultInterface valuesResult = acquireValuesWithFreqAndFreqPercentResult(queryPropertiesForValues, totalCount);
			
			add(queryPropertiesForValues, valuesResult);
			
			//Lastly, if we have an identifier for cardinality generate.
			if (_topRankedValuesServiceDefinition.getOutputValuesResultIdentifier() != null) {
				List<InternalResultInterface> internalResultList = new ArrayList<InternalResultInterface>();
				
				QueryProperties queryPropertiesForCountDistinct = getCountDistinctQuery(_queryProperties);
				
				InternalResultInterface countDistinctResult  = null;
				
				// Reuses an unranked cardinality that the values result exposes as a Long, instead
				// of running a count-distinct query. Any other type, or a missing key, falls back
				// to the query below.
				if (valuesResult.getPropertyMap().containsKey("unrankedCardinality")) {
					Object unrankedCardinality = valuesResult.getPropertyMap().get("unrankedCardinality");

					if (unrankedCardinality instanceof Long) {
						countDistinctResult = generateCountDistinctResultForValue((Long)unrankedCardinality, queryPropertiesForCountDistinct);
					}
				}
				
				if (countDistinctResult == null) {
					countDistinctResult = ResultQueryRunnerFactory.getInternalQueryRunner(queryPropertiesForCountDistinct);
					countDistinctResult.initialize();
				}
				
				// The count-missing query gets no missing filter, since it counts exactly those
				// rows.
				QueryProperties queryPropertiesForCountMissing = getCountMissingQuery(_queryProperties);
				InternalResultInterface countMissingResult = ResultQueryRunnerFactory.getInternalQueryRunner(queryPropertiesForCountMissing);
				countMissingResult.initialize();
				
				internalResultList.add(countDistinctResult);
				internalResultList.add(countMissingResult);
				
				// Merges the distinct and missing counts as columns of one result under the
				// count-distinct properties, which carry the output-values identifier as their
				// name.
				InternalResultInterface mergedResult = new MergeColumnsOfMultipleResults(internalResultList, queryPropertiesForCountDistinct);
				
				mergedResult.initialize();
				
				add(queryPropertiesForCountDistinct, mergedResult);
		

			}
			
		}	
	}
	
	/**
	 * Starts as NaN and is replaced only if the statistics query has no severe error, contains the
	 * total-count column, and returns a single row.
	 */
	public Double getFrequencyWithAppropriateMissingFilter() {
		
		Double returnValue = Double.NaN;
		
		QueryProperties queryPropertiesForCountMissing = getTotalCountQuery(_queryProperties);
		InternalResultInterface totalCountResult = ResultQueryRunnerFactory.getInternalQueryRunner(queryPropertiesForCountMissing);
		totalCountResult.initialize();
		
		
		if (!ErrorHelper.severeErrorExists(totalCountResult.getDataErrorHandler())) {
			
			String totalCountIdentifier = StatisticsServiceQueryRunner.getTotalCountDataIdentifier();							
			int columnIndex = ResultHelper.getColumnIndexForIdentifier(totalCountIdentifier, totalCountResult);
			
			if (columnIndex >= 0 && totalCountResult.getTotalRowCount() == 1) {									
				Object valueObject = totalCountResult.getCellAt(0, columnIndex);
				returnValue = MathUtil.parseObjectIntoDouble(valueObject, _queryProperties.getDataErrorHandler());				
			} 
			
		} 
		
		return returnValue;
	}
	/**
	 * Wraps a cardinality that is already known as a one-value result in the column
	 * "<input>#countDistinct". The label comes from the matching category column, or stays empty
	 * if there is none.
	 */
	private InternalResultInterface generateCountDistinctResultForValue(long unrankedCardinality, QueryProperties queryProperties) {
		
		String originalName = _topRankedValuesServiceDefinition.getInputVariable();
		String name = originalName + "#" + "countDistinct";
		String label = "";
		String format = "BEST.";
		String group = "";
		String purpose = "";
		String axis = "column";

		CategoryColumn categoryColumn = queryProperties.getCategoryColumnWithIdentifierName(originalName);
		
		if (categoryColumn != null) {
			label = categoryColumn.getLabel();
		}

		ColumnInfoInterface columnInfo = GenericSyntheticColumn.getInstanceForDoubleQuantatative(name, label, format, group, purpose, axis);
		return new SingleWrappedValueToResult((double)unrankedCardinality, columnInfo, queryProperties);
	}

	/**
	 * Named with the output-values identifier. It excludes missing values unless includeMissing is
	 * set, so it counts the same rows as the total count.
	 */
	private QueryProperties getCountDistinctQuery(QueryProperties queryProperties) {			
		
		QueryProperties countDistinctQuery = new QueryProperties(queryProperties);
		
		String identifierForOutputValues = _topRankedValuesServiceDefinition.getOutputValuesResultIdentifier();
		countDistinctQuery.setName(identifierForOutputValues);
				
		CountDistinctServiceDefinition countDistinctServiceDefinition = new CountDistinctServiceDefinition();
		countDistinctServiceDefinition.setIsDefined(true);
		List<String> dataIdentifierList = new ArrayList<String>();
		dataIdentifierList.add(_topRankedValuesServiceDefinition.getInputVariable());
		countDistinctServiceDefinition.setDataIdentifierList(dataIdentifierList);
		countDistinctServiceDefinition.setProvideOriginalDataItemName(false);
		countDistinctQuery.setProceduralQueryDefinition(countDistinctServiceDefinition);
		
		attachFilterForRemovingMissingAsAppropriate(countDistinctQuery);
			
		return countDistinctQuery;		
	}
	
	/**
	 * Applies the missing filter, so the total only covers non-missing rows when includeMissing is
	 * false. That total is what the values result is scaled against.
	 */
	private QueryProperties getTotalCountQuery(QueryProperties queryProperties) {
		
		QueryProperties totalCountQuery = new QueryProperties(queryProperties);
			
		StatisticsServiceDefinition statisticsServiceDefinition = new StatisticsServiceDefinition();
		statisticsServiceDefinition.setIsDefined(true);
		List<String> dataIdentifierList = new ArrayList<String>();
		dataIdentifierList.add(_topRankedValuesServiceDefinition.getInputVariable());
		statisticsServiceDefinition.setInputVariableList(dataIdentifierList);
		List<String> statisticList = new ArrayList<String>();			
		statisticList.add("totalCount");
		statisticsServiceDefinition.setStatisticList(statisticList);
		
		attachFilterForRemovingMissingAsAppropriate(totalCountQuery);
		
		totalCountQuery.setProceduralQueryDefinition(statisticsServiceDefinition);
	
		return totalCountQuery;		
	}
	/**
	 * Requests only the countMissing statistic for the input variable, with no missing filter.
	 */
	private QueryProperties getCountMissingQuery(QueryProperties queryProperties) {
				
		QueryProperties countMissingQuery = new QueryProperties(queryProperties);
			
		StatisticsServiceDefinition statisticsServiceDefinition = new StatisticsServiceDefinition();
		statisticsServiceDefinition.setIsDefined(true);
		List<String> dataIdentifierList = new ArrayList<String>();
		dataIdentifierList.add(_topRankedValuesServiceDefinition.getInputVariable());
		statisticsServiceDefinition.setInputVariableList(dataIdentifierList);
		List<String> statisticList = new ArrayList<String>();			
		statisticList.add("countMissing");
		statisticsServiceDefinition.setStatisticList(statisticList);
		
		countMissingQuery.setProceduralQueryDefinition(statisticsServiceDefinition);
		
		return countMissingQuery;
	}
	/**
	 * Adds a notMissing detail filter on the input variable to the given properties when
	 * includeMissing is false, and does nothing otherwise.
	 */
	private void attachFilterForRemovingMissingAsAppropriate(QueryProperties queryProperties) {
		
		if (!_topRankedValuesServiceDefinition.getIncludeMissing()) {
			String inputVariable = _topRankedValuesServiceDefinition.getInputVariable();
			FilterOperation filterOperation = new FilterOperation(FilterOperators.notMissing);
			GenericFilterOperand dataItemOperand = GenericFilterOperand.getInstanceFromDataItemIdentifier(inputVariable, queryProperties.getDataErrorHandler());
			filterOperation.addOperand(dataItemOperand);
			Filter addedFilter = new Filter(filterOperation);
			queryProperties.addDataDetailFilter(addedFilter);			
		}
	}

	/**
	 * Adds a hidden negative-frequency measure and ranks the input variable's values on it,
	 * keeping the configured count. The result may be re-sorted by value, and is wrapped with the
	 * total count.
	 */
	private InternalResultInterface acquireValuesWithFreqAndFreqPercentResult(QueryProperties queryProperties, Double totalCountAcrossAll) {
		
		InternalResultInterface valuesWithFreqResult = null;		
		
		String measureIdentifier = getBiNameForFrequency();				
		MeasureColumn measure = MeasureColumnHelper.getInstanceForNegativeFrequency(
				queryProperties.getCalculationSupportInfo(), 
				measureIdentifier,
				null,
				"column",
				"");
		measure.setNeedPostAggregateResult(true);
		queryProperties.addMeasure(measure);

		//we need that measure for Top Ranked internally,
		//but we don't want to return it to the user
		queryProperties.hideAllMeasureItems();
		
		// The int count is widened to double for the rank, so 1000 becomes 1000.0.
		double userSpecifiedNumber = _topRankedValuesServiceDefinition.getCount();				
		String direction = _topRankedValuesServiceDefinition.getDirection();
		boolean formatted = true;
		boolean computeOther = false;
		boolean includeTies = false;																
		List<HierarchyCategoryColumnIdentifier> groupByList = new ArrayList<HierarchyCategoryColumnIdentifier>();
				
		String inputVariable = _topRankedValuesServiceDefinition.getInputVariable();
		HierarchyCategoryColumnIdentifier hierarchyCategoryColumn = new HierarchyCategoryColumnIdentifier(inputVariable, inputVariable);		
		groupByList.add(hierarchyCategoryColumn);	
		boolean isPercentage = false;
		
		attachFilterForRemovingMissingAsAppropriate(queryProperties);
		
		// When the input has a raw or custom sort and the sort is by value, this branch returns
		// early and no RankForGroupBy is built. The measure and missing filter added above still
		// apply to that query.
		if (SortHelper.dataItemHasSortOnRawOrCustomInBird(inputVariable, queryProperties) && _topRankedValuesServiceDefinition.isSortedByValue()) {			
			return acquireSpeciallySortedValuesWithFreqAndFreqPercentResult(queryProperties, totalCountAcrossAll);
		}
		
		
		if (_topRankedValuesServiceDefinition.isRankedByValue()) {
			direction = _topRankedValuesServiceDefinition.getDirection();
		}
		
		RankForGroupBy rankForGroupBy = RankForGroupBy.getInstanceForRankWithGroupBys(measureIdentifier, userSpecifiedNumber, direction, formatted, computeOther, includeTies, groupByList, isPercentage); 
		
		// Ranking by value makes the rank order on the grouped values themselves rather than on
		// the frequency measure.
		if (_topRankedValuesServiceDefinition.isRankedByValue()) {
			rankForGroupBy.setUseValue(true);
		}
		
		// Ties in the ranked measure are broken in the user's direction.
		rankForGroupBy.setTieBreakingDirection(_topRankedValuesServiceDefinition.getDirection());
		
		valuesWithFreqResult = RankHelper.runQueryAndGetResultForRank(queryProperties, rankForGroupBy);
		
		//we need a sorted one
		if (_topRankedValuesServiceDefinition.isSortedByValue()) {
			// Re-sorts the ranked rows on the grouped column. With a totalCount sort, the rows
			// stay in the order the rank query returned them.
			List<String> identifiersToSortOnList = new ArrayList<String>();
			List<String> directionsToSortOnList = new ArrayList<String>();
			identifiersToSortOnList.add(hierarchyCategoryColumn.getHierarchyIdentifier());
			directionsToSortOnList.add(_topRankedValuesServiceDefinition.getDirection());
			valuesWithFreqResult = new SimpleResultSorter(identifiersToSortOnList, directionsToSortOnList, valuesWithFreqResult, queryProperties);
			valuesWithFreqResult.initialize();
		}
		
		
		boolean makeGenericStringColumn = _topRankedValuesServiceDefinition.getMakeGenericStringColumn();
		// Wraps the values with the frequency column identifier and the total count; the
		// generic-string flag is set for child runners.
		InternalResultInterface returnValue = new TopRankedValuesWithFreqToFreqPercentResult(valuesWithFreqResult, inputVariable, measureIdentifier, totalCountAcrossAll, queryProperties, makeGenericStringColumn); 
		
		return returnValue;
	}
	
	private InternalResultInterface acquireSpeciallySortedValuesWithFreqAndFreqPercentResult(QueryProperties queryProperties, Double totalCountAcrossAll) {
		
		// Copies the properties, drops the procedural definition and adds a mid-tier sorting data
		// step. The factory then runs a plain query that keeps the input's own sort order.
		QueryProperties speciallySortedQuery = new QueryProperties(queryProperties);
		
		speciallySortedQuery.clearProceduralQueryDefinition();
		
		DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.midTierSorting);
		speciallySortedQuery.addDataStepOperation(dataStepOperation);
		
		InternalResultInterface sortedValueWithFrequencyResult = ResultQueryRunnerFactory.getInternalQueryRunner(speciallySortedQuery);
		sortedValueWithFrequencyResult.initialize();
		
		String measureIdentifier = getBiNameForFrequency();		
		String inputVariable = _topRankedValuesServiceDefinition.getInputVariable();
		boolean makeGenericStringColumn = _topRankedValuesServiceDefinition.getMakeGenericStringColumn();
		
		InternalResultInterface returnValue = new TopRankedValuesWithFreqToFreqPercentResult(sortedValueWithFrequencyResult, inputVariable, measureIdentifier, totalCountAcrossAll, speciallySortedQuery, makeGenericStringColumn);
		
		return returnValue;
		
	}
	
}
