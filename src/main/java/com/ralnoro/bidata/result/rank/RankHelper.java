/*
 * Builds and runs the side queries that rank (top or bottom N) handling needs, and turns their
 * results into counts, runners or filters. Each run method copies the caller's QueryProperties and
 * strips totals, data steps, post-aggregate filters, geo definitions and unneeded items from the
 * copy. It then applies any extra filter from the procedural definition and runs the copy through
 * TopOrBottomNQueryRunner or a runner from ResultQueryRunnerFactory.
 * runQueryToDetermineFilterForRank stores its outcome on the RankForGroupBy through defineFilter,
 * and gatherCondensedRankFilter merges the getFilter results of the groups.
 * getFilterUsingOrMultiColumns recursively builds a nested AND/OR filter over the column lookups
 * that getOrderedListOfColumnLookups returns.
 */
package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.HierarchyCategoryColumnIdentifier;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.FilterHelperForResults;
import com.ralnoro.bidata.query.filter.expression.function.FilterDomain;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.procedural.EmptyProceduralQueryDefinition;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.sort.DataItemSortDefinition;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.TopOrBottomNQueryRunner;
import com.ralnoro.bidata.result.lasr.GroupByHelper;
import com.ralnoro.bidata.result.postAggregate.PostAggregateCalculationHelper;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RankHelper {

	/**
	 * Puts the given identifier first, followed by the linked identifiers of the matching category
	 * column. If no category column matches, the list holds only the identifier. For example,
	 * "Region" with linked ["RegionCode"] gives ["Region", "RegionCode"].
	 */
	public static List<String> getListIncludingColumnIdentifierAndLinkedColumsIdentifiers(String categoryColumnIdentifier, QueryProperties queryProperties){
		
		List<String> columnIdentifierAndLinkedColumnsList = new ArrayList<String>();
		columnIdentifierAndLinkedColumnsList.add(categoryColumnIdentifier);
		
		CategoryColumn categoryColumn = queryProperties.getCategoryColumnWithIdentifierName(categoryColumnIdentifier);
	
		if (categoryColumn != null){
			List<String> linkedColumnList = categoryColumn.getLinkedColumnIdentifierList();
			columnIdentifierAndLinkedColumnsList.addAll(linkedColumnList);
		}
		
		return columnIdentifierAndLinkedColumnsList;
	}
	
	
	/**
	 * The rank definition is read without a null check, so callers must only use this when the
	 * query has one. Groups whose computeOther is true are skipped. An empty group list yields an
	 * empty Filter.
	 */
	public static Filter gatherCondensedRankFilter(QueryProperties queryProperties){
		
		Filter rankFilter = new Filter();
		RankDefinition rankDefinition = queryProperties.getRankDefinition();
		List<RankForGroupBy> rankForGroupByList = rankDefinition.getRankForGroupByList();
		for (RankForGroupBy rankForGroupBy : rankForGroupByList){
			if (!rankForGroupBy.computeOther()){
				Filter individualFilter = rankForGroupBy.getFilter();
				rankFilter.add(individualFilter);
			}
		}
		
		return rankFilter;
		
	}
	
	
	/**
	 * When ranking across all identifiers, every visible category column is used. Otherwise the
	 * level identifier of each by-group entry is used, in list order.
	 */
	public static List<String> getCategoricalIdentifiersBeingRanked(QueryProperties queryProperties, RankForGroupBy rankForGroupBy){
		List<String> identifiersBeingRankedList = new ArrayList<String>();
		if (rankForGroupBy.isGroupAcrossAllIdentifiers()){
			identifiersBeingRankedList.addAll(queryProperties.getListOfVisibleCategoryColumns());
		}
		else{
			List<HierarchyCategoryColumnIdentifier> hierarchyCategoryList = rankForGroupBy.getByGroupList();
			for (HierarchyCategoryColumnIdentifier hierarchyCategory : hierarchyCategoryList){
				identifiersBeingRankedList.add(hierarchyCategory.getLevelIdentifier());
			}
		}
		return identifiersBeingRankedList;
	}	
	
	/**
	 * Reads one aggregate value, and only from a result with exactly one row. Any other row count
	 * returns 0, as does a result with no column named after the measure.
	 */
	public static int getMeasureValueForIdentifiedMeasure(InternalResultInterface internalResult, String measureIdentifier){
		
		int result = 0;
		boolean matchingColumnFound = false;
		int matchingColumnIndex = 0;
		if (internalResult.getTotalRowCount() == 1){
			// The loop does not stop at the first match, so when several columns share the name,
			// the last one wins.
			for (int columnIndex=0;columnIndex<internalResult.getColumnCount();columnIndex++){
				ColumnInfoInterface columnInfo = internalResult.getColumnInfo(columnIndex);
				if (columnInfo != null){
					if (EqualsUtil.areEquals(columnInfo.getName(), measureIdentifier)){
						matchingColumnFound = true;
						matchingColumnIndex = columnIndex;
					}
				}
			}
			if (matchingColumnFound){
				Object cell = internalResult.getCellAt(0, matchingColumnIndex);
				// The parsed double is truncated toward zero, so a cell holding 41.9 yields 41.
				result = Double.valueOf(MathUtil.parseObjectIntoDouble(cell, internalResult.getDataErrorHandler())).intValue();
			}
		}
		
		return result;
	}
	
	/**
	 * Turns the user's rank fraction into an absolute number of rows or groups. It first counts
	 * what is being ranked, then scales that count by the fraction, rounds up and caps the result
	 * at the internal rank limit. All the stripping below leaves a copy whose only output is the
	 * one counting measure added later.
	 */
	public static int runQueryToDetermineCountForRank(QueryProperties queryProperties, RankForGroupBy rankForGroupBy){
		
		QueryProperties rankCardinalityQueryProperties = new QueryProperties(queryProperties);
		// Must run before clearProceduralQueryDefinition, because addExtraRankFilter gets the
		// extra filter from the procedural definition that is cleared two lines below.
		addExtraRankFilter(rankCardinalityQueryProperties);
		rankCardinalityQueryProperties.removeGeoExternalDefinitions();
		rankCardinalityQueryProperties.clearProceduralQueryDefinition();
		rankCardinalityQueryProperties.hideAllCategoricalItems();
		rankCardinalityQueryProperties.hideAllMeasureItems();
		rankCardinalityQueryProperties.removeAllTotals();
		rankCardinalityQueryProperties.removeRank();
		rankCardinalityQueryProperties.removePostAggregateFilters();
		rankCardinalityQueryProperties.setAllOtherForRankAndPostAggregateFilter(false);
		rankCardinalityQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.crossAxisMidTierSupport);
		// The ranked identifiers come from the original properties, because the copy has just had
		// all of its categorical items hidden.
		List<String> categoryIdentifiersBeingRankedList = getCategoricalIdentifiersBeingRanked(queryProperties, rankForGroupBy);
		int countForRank = 0;
		
		if (rankForGroupBy.isDetailRank()){
			
			final String measureNameWithTotalCount = "totalCount";
			final String measureLabel = "totalCount";
			final String measureFormat = "BEST.";
			// getMeasureValueForIdentifiedMeasure reads a value only from a one-row result, so the
			// count query is aggregated rather than detail.
			rankCardinalityQueryProperties.setDetail(false);
			CalculationSupportInfo calculationSupportInfo = rankCardinalityQueryProperties.getCalculationSupportInfo();
			String measureAxis = "column";
			// A frequency measure named "totalCount" counts the rows a detail rank would rank.
			MeasureColumn measureColumn = MeasureColumn.getInstanceForFrequency(calculationSupportInfo, measureNameWithTotalCount, measureFormat, measureLabel, measureAxis);
			rankCardinalityQueryProperties.addMeasure(measureColumn);
			InternalResultInterface rankCardinalityResult = ResultQueryRunnerFactory.getInternalQueryRunner(rankCardinalityQueryProperties);
			rankCardinalityResult.initialize();
			countForRank = getMeasureValueForIdentifiedMeasure(rankCardinalityResult, measureNameWithTotalCount);
			
			
		}
		else{
			rankCardinalityQueryProperties.setDetail(false);
			
			// With no ranked categories the count stays 1, so ceil(1 * p) gives 1 for any fraction
			// above 0.
			countForRank = 1;
			if (categoryIdentifiersBeingRankedList.size() > 0){
				
				final String measureNameWithCountDistinct = "countDistinct";
				final String measureLabel = "countDistinct";
				final String measureFormat = "BEST.";
				
				if (categoryIdentifiersBeingRankedList.size() == 1){
					
					String categoryName = categoryIdentifiersBeingRankedList.get(0);
					CategoryColumn categoryToRank = rankCardinalityQueryProperties.getCategoryColumnWithIdentifierName(categoryName);
					// A single ranked category gets a post-aggregate count-distinct measure, so
					// the result holds its number of distinct values.
					PostAggregateCalculationHelper.createAndAddPostAggregateCountDistinctMeasureForCategory(categoryToRank, measureNameWithCountDistinct, measureLabel, measureFormat, rankCardinalityQueryProperties);
				}
				else{
					// Several ranked categories are counted as combinations. The visible
					// categories of the original properties are merged into one hierarchy, and its
					// first level is counted distinctly.
					Hierarchy mergedHierarchy = GroupByHelper.createHierarchyByMergingAllVisibleCategories(queryProperties);
					rankCardinalityQueryProperties.addHierarchy(mergedHierarchy);
					// Hidden again so that the newly added merged hierarchy does not add grouping
					// columns to the one-row count result.
					rankCardinalityQueryProperties.hideAllCategoricalItems();
					CategoryColumn mergedCategory = mergedHierarchy.getCategoryColumnLevelList().get(0);
					PostAggregateCalculationHelper.createAndAddPostAggregateCountDistinctMeasureForCategory(mergedCategory, measureNameWithCountDistinct, measureLabel, measureFormat, rankCardinalityQueryProperties);
				}
				InternalResultInterface rankCardinalityResult = ResultQueryRunnerFactory.getInternalQueryRunner(rankCardinalityQueryProperties);
				rankCardinalityResult.initialize();
				countForRank = getMeasureValueForIdentifiedMeasure(rankCardinalityResult, measureNameWithCountDistinct);
				
			}
		}
		
		// Treated as a fraction, so 0.25 means a quarter of the counted values.
		double percentage = rankForGroupBy.getUserSpecifiedNumber();
		
		// A negative fraction is raised to 0.01 and logs a warning. A fraction of exactly 0 is not
		// adjusted and yields a count of 0.
		if (percentage < 0){
			percentage = 0.01f;
			DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.parameterOutOfValidRangeBoundedToConstraint, new Exception("Rank percentage too small bounded to valid value"));
			queryProperties.getDataErrorHandler().addError(dataError);
		}
		
		// A fraction above 1 is capped at 1, so the rank never asks for more than everything that
		// was counted.
		if (percentage > 1){
			percentage = 1;
			DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.parameterOutOfValidRangeBoundedToConstraint, new Exception("Rank percentage greater than than 100 percent bounded to valid value"));
			queryProperties.getDataErrorHandler().addError(dataError);
		}
		
		// Rounds up. For example, 7 distinct values at 0.25 gives ceil(1.75) = 2.
		double newCount =  Math.ceil((countForRank * percentage));
		
		// The count is capped with a warning. For example, with a limit of 1000, a count of 5000
		// at 0.5 gives 2500, which is reduced to 1000.
		if (newCount > queryProperties.getQueryLimits().getMaxInternalRankCardinality()){
			DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.tooManyValuesReturnedFromRank, new Exception("Too many values from rank percentage"));
			queryProperties.getDataErrorHandler().addError(dataError);
			newCount = queryProperties.getQueryLimits().getMaxInternalRankCardinality();
		}
		
		return (int) newCount;
		
	}
	
	
	/**
	 * Runs a detail-level rank and returns the initialized runner. The copy keeps detail rows,
	 * moves post-aggregate filtering onto measure flags, sorts by the top or bottom override and
	 * bounds how many sorted rows the detail table returns.
	 */
	public static InternalResultInterface runQueryToDetermineResultSetForDetailRank(QueryProperties queryProperties, RankForGroupBy rankForGroupBy){
		
		QueryProperties rankQueryProperties = new QueryProperties(queryProperties);
		rankQueryProperties.setDetail(true);	
		prepareQueryForPostAggregateFilterAdjustments(rankQueryProperties);
	
		QuerySortDefinition sortDefinition = TopOrBottomHelper.getQuerySortDefinitionWithTopBottomOverride(queryProperties, rankForGroupBy);
		rankQueryProperties.setSortDefinition(sortDefinition);
		
		// A sort identifier that names neither a measure nor a category is reported as severe, but
		// the query still runs.
		if (!allSortDefinitionIdentifiersInQuery(sortDefinition, rankQueryProperties)){
			queryProperties.reportError(ErrorLevel.Severe, ErrorType.invalidInternalState, "Unable to find required measure for rank possible rank on for all");
		}
		sortDefinition.getOrderedIdentifiersToSortOnBothAxis();
		
		final String measureDataItemIdentifier = rankForGroupBy.getMeasureDataItemIdentifier();
		// The ranked measure is flagged to keep its post-aggregate result, which the sort depends
		// on.
		MeasureColumn measure = rankQueryProperties.getMeasureWithIdentifierName(measureDataItemIdentifier);
		if (measure != null){
			measure.setNeedPostAggregateResult(true);
		}
		
		addExtraRankFilter(rankQueryProperties);
		
		boolean categoricalCountDistinctColumnsNotForTransfer = true;
		// The post-aggregate min and max gathering step is removed from this copy before the
		// count-distinct categoricals are attached to the detail hierarchies.
		rankQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.gatherPostAggregateMinAndMax);
		rankQueryProperties.attachCountDistinctCategoricalToCountDistinctDetailHierarchies(categoricalCountDistinctColumnsNotForTransfer);
		
		QueryLimits queryLimits = rankQueryProperties.getQueryLimits();
		// Leaves room for the requested count plus the maximum number of ties. For example, 10
		// allowed ties and a count of 5 give 10 + 5 + 2 = 17 sorted rows.
		int maxValuesNeededSorted = queryLimits.getMaxTiesToIncludeOnRank() + rankForGroupBy.getCount() + 2;
		queryLimits.setDetailTableSortResultLimit(maxValuesNeededSorted);
		InternalResultInterface rankResult = new TopOrBottomNQueryRunner(rankQueryProperties, rankForGroupBy);
		rankResult.initialize();
		
		return rankResult;
		
	}
	
	/**
	 * Replaces post-aggregate filtering on the given properties with flags on measures. The
	 * regular and brush post-aggregate filters are combined, any items they reference but the
	 * query lacks are created, and the referenced measures are flagged. The filters are then
	 * removed, which modifies the argument.
	 */
	public static void prepareQueryForPostAggregateFilterAdjustments(QueryProperties queryProperties){
		Filter combinedPostAggregateFilter = new Filter(queryProperties.getPostAggregateFilter(), queryProperties.getBrushPostAggregateFilter());
		List<String> dataItemsReferencedList = combinedPostAggregateFilter.getReferencedDataItemIdentifiers();
		
		// The referenced identifiers were read first, and measures are looked up only after this
		// call, so measures it creates are flagged too.
		queryProperties.constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet(combinedPostAggregateFilter);
		
		for (String dataItemIdentifier : dataItemsReferencedList){
			MeasureColumn measure = queryProperties.getMeasureWithIdentifierName(dataItemIdentifier);
			if (measure != null){
				measure.setNeedPostAggregateResult(true);
			}
		}
		
		queryProperties.removePostAggregateFilters();		
	}
	
	/**
	 * Returns false as soon as one non-null sort entry names neither a measure nor a category. It
	 * returns true when either argument is null, when the list is null, or when every identifier
	 * is found.
	 */
	public static boolean allSortDefinitionIdentifiersInQuery(QuerySortDefinition sortDefinition, QueryProperties queryProperties){
		boolean result = true;
		if (sortDefinition != null && queryProperties != null){
			List<DataItemSortDefinition> dataItemSortDefinitionList = sortDefinition.getOrderedIdentifiersToSortOnBothAxis();
			if (dataItemSortDefinitionList != null){
				for (DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList){
					if (dataItemSortDefinition != null){
						String sortIdentifier = dataItemSortDefinition.getIdentifier();
						if (queryProperties.getMeasureWithIdentifierName(sortIdentifier) == null){
							if (queryProperties.getCategoryColumnWithIdentifierName(sortIdentifier) == null){
								return false;
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * For each by-group entry, "ALL_GROUP_BY_KEY" rolls up every present hierarchy, and any other
	 * hierarchy name rolls up only that item. A null or empty list does nothing. Repeated entries
	 * repeat the roll-up.
	 */
	public static void rollUpAllOtherIdentifiers(List<HierarchyCategoryColumnIdentifier> byGroupIdentifierList, QueryProperties queryProperties){
		if (queryProperties != null && byGroupIdentifierList != null && byGroupIdentifierList.size() > 0){
			for (HierarchyCategoryColumnIdentifier byGroupIdentifier : byGroupIdentifierList){
				String hierarchyName = byGroupIdentifier.getHierarchyIdentifier();
				if (EqualsUtil.areEquals("ALL_GROUP_BY_KEY", hierarchyName)){
					queryProperties.rollUpAllHierarchiesWhichArePresent();
				}
				else{
					queryProperties.rollUpCategoricalItemWhichArePresent(hierarchyName);
				}
			}
		}
	}
	
	/**
	 * Runs the aggregated rank query and records two results on rankForGroupBy: its unranked
	 * cardinality and a filter. The filter stays empty unless the runner reports that it truncated
	 * data, so a rank that keeps every row contributes no restriction.
	 */
	public static void runQueryToDetermineFilterForRank(QueryProperties queryProperties, RankForGroupBy rankForGroupBy){
		
		QueryProperties rankQueryProperties = new QueryProperties(queryProperties);
		rankQueryProperties.setDetail(false);
		
		// For a single-identifier group that is not keyed to all groups, only the by-group columns
		// stay visible, so the measure is aggregated at that level before ranking.
		if (rankForGroupBy.isGroupByASingleIdentifier()){
			List<HierarchyCategoryColumnIdentifier> byGroupList = rankForGroupBy.getByGroupList();
			if (byGroupList.size() > 0){
				if (!EqualsUtil.areEquals("ALL_GROUP_BY_KEY", byGroupList.get(0).getHierarchyIdentifier())){
					rankQueryProperties.hideAllCategoricalItems();
					for (HierarchyCategoryColumnIdentifier groupBy : byGroupList){
						rankQueryProperties.markHierarchyCategoryColumnAsVisible(groupBy);
					}
				}
			}
		}
		
		// Called while the original procedural definition is still present, before it is replaced
		// below.
		addExtraRankFilter(rankQueryProperties);
		
		rankQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.crossAxisMidTierSupport);
		rankQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.collapse);
		rankQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.expand);
		rankQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.grandTotal);
		rankQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.rowTotal);
		rankQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.columnTotal);
		rankQueryProperties.setProceduralQueryDefinition(new EmptyProceduralQueryDefinition());
		
		final String measureDataItemIdentifier =  rankForGroupBy.getMeasureDataItemIdentifier();
        // Only the ranked measure stays visible, and it is flagged so that its post-aggregate
        // value is available for sorting.
        rankQueryProperties.hideAllMeasureItemsExcept(measureDataItemIdentifier);
        
		MeasureColumn measure = rankQueryProperties.getMeasureWithIdentifierName(measureDataItemIdentifier);
		if (measure != null){
			measure.setNeedPostAggregateResult(true);
		}
		
		// The sort is built from the stripped copy here, whereas the detail rank builds it from
		// the original properties.
		QuerySortDefinition sortDefinition = TopOrBottomHelper.getQuerySortDefinitionWithTopBottomOverride(rankQueryProperties, rankForGroupBy);
		rankQueryProperties.setSortDefinition(sortDefinition);
		rankQueryProperties.removePostAggregateFilters();
		
		// When the limits ask for rank before drill, crosstab navigation filters are dropped from
		// the detail filter so they do not narrow the ranked set.
		if (rankQueryProperties.getQueryLimits().getRankBeforeDrill()){
			rankQueryProperties.removeCrosstabNavigationFiltersFromDetailFilter();
		}
		
		rankQueryProperties.removeGeoExternalDefinitions();
		TopOrBottomNQueryRunner rankResult = new TopOrBottomNQueryRunner(rankQueryProperties, rankForGroupBy);
		rankResult.initialize();
		
		// Only a Long value is recorded. A value of any other type is ignored, and the cardinality
		// on rankForGroupBy is left as it was.
		if (rankResult.getPropertyMap().containsKey("unrankedCardinality")){
			Object unrankedCardinality = rankResult.getPropertyMap().get("unrankedCardinality");
			if (unrankedCardinality instanceof Long){
				Long longCardinality = (Long)unrankedCardinality;
				rankForGroupBy.setUnrankedCardinality(longCardinality);
			}
			
		}
				
		Filter filter = new Filter();
		
		if (rankResult.wasDataTruncatedForRank()){
			
			// The filter is built from the visible items the runner kept and tagged with the RANK
			// domain. Errors go to the original query's handler.
			FilterOperation filterOperation = FilterHelperForResults.getSimplyBuiltFilterForVisibleItems(rankResult, queryProperties.getDataErrorHandler());
			filterOperation.setDomain(FilterDomain.RANK);
			filter.add(filterOperation);
		}
		
		rankForGroupBy.defineFilter(filter);
		
	}
	
	
	/**
	 * Returns every row index of the result in order, so a result with 3 rows gives [0, 1, 2].
	 * This is an instance method, unlike the others.
	 */
	public List<Integer> constructAllRowsAsIndiceList(InternalResultInterface result){
		List<Integer> rowIndiceList = new ArrayList<Integer>();
		for (int rowIndex=0;rowIndex<result.getTotalRowCount();rowIndex++){
			rowIndiceList.add(rowIndex);
		}
		return rowIndiceList;
	}
	
	
	
	/**
	 * Builds a filter that matches exactly the value combinations found in the given rows. The
	 * lookup list must not be empty, because its first entry is read unconditionally. For example,
	 * with columns Region and Product and rows (East, A), (East, B), (West, A), the result is
	 * (Region=East AND Product IN A,B) OR (Region=West AND Product IN A).
	 */
	public static FilterOperation getFilterUsingOrMultiColumns(  List<ColumnValueRowLookup> columnValueRowLookupList , List<Integer> incomingRowIndiceList, DataErrorHandlerInterface dataErrorHandler){
		
		FilterOperation filterOperation = new FilterOperation();
		
		// take the first column, recurse on the rest
		ColumnValueRowLookup columnBeingBuilt = columnValueRowLookupList.get(0);
		
		List<ColumnValueRowLookup> remainingColumnValueLookupList = copyRemovingFront(columnValueRowLookupList);
		if (remainingColumnValueLookupList.size() == 0){
			// On the last column, the recursion ends with an IN over that column's values in the
			// remaining rows.
			filterOperation = FilterHelperForResults.getFilterUsingInOnSingleColumn(columnValueRowLookupList.get(0), incomingRowIndiceList, dataErrorHandler);
			
		}
		else{
		
			List<FilterOperation> columnFilterOperationList = new ArrayList<FilterOperation>();
			
			int uniqueValueCount = columnBeingBuilt.getCardinalityOfColumn();
			String columnName = columnBeingBuilt.getColumnName();
			for (int uniqueValueIndex=0;uniqueValueIndex<uniqueValueCount;uniqueValueIndex++){
				List<FilterOperation> uniqueValueFilterOperationList = new ArrayList<FilterOperation>(); 
				Object uniqueValue = columnBeingBuilt.getUniqueValue(uniqueValueIndex);
				List<Integer> uniqueValueRowIndices = columnBeingBuilt.getRowIndices(uniqueValueIndex);
				
				// constrain row indice list to column value row indice list
				List<Integer> examinationRowsLeft = FilterHelperForResults.getRowIndiceListSubsettedByAnother(incomingRowIndiceList, uniqueValueRowIndices);
				
				if (examinationRowsLeft.size()>0){
				
					// create operand left of "=" value
					FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(columnName, dataErrorHandler);
					// The unique value is wrapped with string escaping, and an exact-equality
					// operation compares it with the column's data item.
					FilterOperandInterface cellValueOperand = GenericFilterOperand.getInstanceEscapingStrings(uniqueValue);
					// create the equals
					FilterOperation equalsFilterOperation =  new FilterOperation(FilterOperators.eqExact, operandDataItem, cellValueOperand);
					uniqueValueFilterOperationList.add(equalsFilterOperation);
					
					// The recursion receives only the rows that hold this value, so deeper columns
					// list just the values that occur alongside it.
					FilterOperation remainingFilter = getFilterUsingOrMultiColumns(remainingColumnValueLookupList, examinationRowsLeft, dataErrorHandler);
			 		uniqueValueFilterOperationList.add(remainingFilter);
			 		
			 		FilterOperation uniqueValueFilterOperation = new FilterOperation(FilterOperators.and, uniqueValueFilterOperationList);
			 		
			 		columnFilterOperationList.add(uniqueValueFilterOperation);
				}
				
			}
			
			// A single branch is returned without an OR wrapper. If no value matched any row, the
			// empty FilterOperation created at the start is returned.
			if (columnFilterOperationList.size() == 1){
				filterOperation = columnFilterOperationList.get(0);
			}
			else if (columnFilterOperationList.size() > 1){
				filterOperation = new FilterOperation(FilterOperators.or, columnFilterOperationList);
			}
		}
		
		return filterOperation;
		
	}	
	
	
	/**
	 * Creates one lookup per column that contributes to unique identification. It sorts them by
	 * their natural ordering, which decides the column that getFilterUsingOrMultiColumns branches
	 * on first.
	 */
	public static List<ColumnValueRowLookup> getOrderedListOfColumnLookups(InternalResultInterface result){
		
		List<ColumnValueRowLookup> columnValueRowLookupList = new ArrayList<ColumnValueRowLookup>();
		
		int columnCount = result.getColumnCount();
		for (int columnIndex=0;columnIndex<columnCount;columnIndex++){
			ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);
			if (columnInfo != null && columnInfo.contributesToUniqueIdentification()){
				ColumnValueRowLookup columnValueRowLookup = new ColumnValueRowLookup(columnIndex, result);
				columnValueRowLookupList.add(columnValueRowLookup);
			}
		}
		
		Collections.sort(columnValueRowLookupList);
		
		return columnValueRowLookupList;
		
	}
	
	
	/**
	 * Copies all but the first element. An empty or single-element list gives an empty list, which
	 * ends the recursion in getFilterUsingOrMultiColumns.
	 */
	public static List<ColumnValueRowLookup> copyRemovingFront(List<ColumnValueRowLookup> columnValueRowLookupList){
		List<ColumnValueRowLookup> newColumnValueRowLookupList = new ArrayList<ColumnValueRowLookup>();
		for (int index=1; index < columnValueRowLookupList.size();index ++){
			newColumnValueRowLookupList.add(columnValueRowLookupList.get(index));
		}
		return newColumnValueRowLookupList;
	}
	
    /**
     * Returns the group's requested count, or 0 when there is no group.
     */
    public static int getNumberOfRowsToRetrieve(RankForGroupBy rankForGroupBy){
    	int count = 0;
    	if (rankForGroupBy != null){
    		count = rankForGroupBy.getCount();
        }
    	return count;
    }
    
    /**
     * Returns the tie limit only when the group includes ties, and 0 otherwise. queryProperties is
     * dereferenced only in the ties case.
     */
    public static int getMaxNumberOfTies(RankForGroupBy rankForGroupBy, QueryProperties queryProperties){
    	
    	int maxRowsOfTiesToAdd = 0;
    	if (rankForGroupBy != null){
    		if (rankForGroupBy.includeTies()){
    		
    			maxRowsOfTiesToAdd = queryProperties.getQueryLimits().getMaxTiesToIncludeOnRank();
    		
    		}
    	}
    	return maxRowsOfTiesToAdd;
    }
    
 	/**
 	 * True when any group in the rank definition is a detail rank.
 	 */
 	public static boolean hasDetailRank(QueryProperties queryProperties) {
 		
 		boolean result = false;
 		
 		RankForGroupBy rankForGroupBy = getDetailRankForGroupBy(queryProperties);
 		
 		if (rankForGroupBy != null) {
 			result = true;
 		}
 		
 		return result;
 		
    }
 	
 	/**
 	 * Returns the first detail-rank group in list order. It returns null when the properties, the
 	 * definition or the list is null, or when no group is a detail rank.
 	 */
 	public static RankForGroupBy getDetailRankForGroupBy(QueryProperties queryProperties) {
 		
 		if (queryProperties != null) {
 			
 			RankDefinition rankDefinition = queryProperties.getRankDefinition();
 			if (rankDefinition != null){
 				
 				List<RankForGroupBy> rankForGroupByList = rankDefinition.getRankForGroupByList();
 				if (rankForGroupByList != null) {
 					
 					for (RankForGroupBy rankForGroupBy: rankForGroupByList) {
 						
 						if (rankForGroupBy != null) {
 							
 							if (rankForGroupBy.isDetailRank()) {
 								return rankForGroupBy;
 							}
 						}
 					}
 				}
 				
 			}	
 		}
 		return null;
 	}
 	
	/**
	 * Prepares the copy the same way runQueryToDetermineFilterForRank does. It also removes both
	 * post-aggregate min and max gathering steps and the period measures. It returns the
	 * initialized runner instead of defining a filter.
	 */
	public static TopOrBottomNQueryRunner runQueryAndGetResultForRank(QueryProperties queryProperties, RankForGroupBy rankForGroupBy){
	
		
		QueryProperties rankQueryProperties = new QueryProperties(queryProperties);
		rankQueryProperties.setDetail(false);
		
		if (rankForGroupBy.isGroupByASingleIdentifier()){
			List<HierarchyCategoryColumnIdentifier> byGroupList = rankForGroupBy.getByGroupList();
			if (byGroupList.size() > 0){
				if (!EqualsUtil.areEquals("ALL_GROUP_BY_KEY", byGroupList.get(0).getHierarchyIdentifier())){
					rankQueryProperties.hideAllCategoricalItems();
					for (HierarchyCategoryColumnIdentifier groupBy : byGroupList){
						rankQueryProperties.markHierarchyCategoryColumnAsVisible(groupBy);
					}
				}
			}
		}
		
		addExtraRankFilter(rankQueryProperties);
		
		rankQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.crossAxisMidTierSupport);
		rankQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.collapse);
		rankQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.expand);
		rankQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.grandTotal);
		rankQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.rowTotal);
		rankQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.columnTotal);
		rankQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.gatherPostAggregateMinAndMax);
		rankQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.gatherPostAggregateMinAndMaxSet);
		rankQueryProperties.setProceduralQueryDefinition(new EmptyProceduralQueryDefinition());
		
		final String measureDataItemIdentifier =  rankForGroupBy.getMeasureDataItemIdentifier();
        rankQueryProperties.hideAllMeasureItemsExcept(measureDataItemIdentifier);
        // Period measures are removed after the other measures are hidden, leaving the ranked
        // measure as the one that drives the sort.
        rankQueryProperties.removePeriodMeasures();
		MeasureColumn measure = rankQueryProperties.getMeasureWithIdentifierName(measureDataItemIdentifier);
		if (measure != null){
			measure.setNeedPostAggregateResult(true);
		}
		
		QuerySortDefinition sortDefinition = TopOrBottomHelper.getQuerySortDefinitionWithTopBottomOverride(rankQueryProperties, rankForGroupBy);
		rankQueryProperties.setSortDefinition(sortDefinition);
		rankQueryProperties.removePostAggregateFilters();
		
		if (rankQueryProperties.getQueryLimits().getRankBeforeDrill()){
			rankQueryProperties.removeCrosstabNavigationFiltersFromDetailFilter();
		}
		
		rankQueryProperties.removeGeoExternalDefinitions();
		TopOrBottomNQueryRunner rankResult = new TopOrBottomNQueryRunner(rankQueryProperties, rankForGroupBy);
		rankResult.initialize();
		
	
		return rankResult;
		
	}
	
	/**
	 * Modifies the given properties. When a procedural definition exists and returns a defined
	 * extra rank filter, that filter is added to the data detail filter. Otherwise nothing
	 * changes.
	 */
	public static void addExtraRankFilter(QueryProperties rankQueryProperties){
		
		// need to get extra filter if procedural rank
		ProceduralQueryDefinitionInterface proceduralQueryDefinition = rankQueryProperties.getProceduralQueryDefinition();
		if (proceduralQueryDefinition != null){
			Filter extraRankFilter = proceduralQueryDefinition.getExtraRankFilter(rankQueryProperties);
			if (extraRankFilter != null && extraRankFilter.isFilterDefined()){
				rankQueryProperties.addDataDetailFilter(extraRankFilter);
			}
		}
	}
	
}
