package com.ralnoro.bidata.result;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.FilterHelperForResults;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.histogram.HistogramHelper;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.procedural.ProceduralPreparationInterface;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.result.copyOfResult.CopyOfResultWithMaxRows;
import com.ralnoro.bidata.result.invalid.InvalidQueryRunner;
import com.ralnoro.bidata.result.rank.RankHelper;

import java.util.List;

public class AbstractQueryManager {

	/**
	 * If a detail rank is requested and it has a result, that result is handed
	 * to the grand total query properties so the grand total can be determined
	 * from the ranked detail rows.
	 * @param grandTotalQueryProperties
	 */
	private void addRequestForMidTierAggregationForDetailRank(QueryProperties grandTotalQueryProperties) {
		// Only the grand total copy is changed, so the query that owns the rank keeps its own
		// properties.
		RankDefinition rankDefinition = grandTotalQueryProperties.getRankDefinition();
		if (rankDefinition != null && rankDefinition.hasDetailRank()) {
			//Next determine whether a request for mid-tier aggregation needs to be made
			RankForGroupBy rank = rankDefinition.getDetailRank();
			if (rank != null) {
				InternalResultInterface internalResult = rank.getDetailRankResult();
				if (internalResult != null) {
					grandTotalQueryProperties.setInternalResultForGrandTotalDetermination(internalResult);
				}
			}
		}
	}

	/**
	 * Runs the grand total query for a detail rank request, with post aggregate
	 * filters removed, and stores a copy of it as the grand total result.
	 * @param queryProperties
	 */
	private void setupGrandTotalAfterRankForDetail(QueryProperties queryProperties) {
		// The grand total is taken on a copy without post aggregate filters, so it covers all rows
		// rather than only those the filters keep.
		if (queryProperties.isGrandTotalReferencedOrUsed()) {
			QueryProperties grandTotalQueryProperties = new QueryProperties(queryProperties);
			grandTotalQueryProperties.removePostAggregateFilters();
			addRequestForMidTierAggregationForDetailRank(grandTotalQueryProperties);
			// Cleared after the detail rank result has been read from the definition above;
			// clearing it first would lose that result.
			grandTotalQueryProperties.setRankDefinition(null); //Don't rank again
			InternalResultInterface grandTotalResult = ResultQueryRunnerFactory.getInternalQueryRunner(grandTotalQueryProperties);
			grandTotalResult.initialize();
			// The copy keeps the rows of the grand total and is marked with grand total row
			// metadata, so later code can tell these rows from detail rows.
			CopyOfResultWithMaxRows copyOfGrandTotal = new CopyOfResultWithMaxRows(grandTotalResult);
			copyOfGrandTotal.setRowMetadataAcrossAllRows(RowMetadata.getInstanceForGrandTotal());
			queryProperties.setGrandTotalResult(copyOfGrandTotal);
		}
	}

	/**
	 * Runs a query to determine what values are contributed by the post aggregate filter
	 * and turns them into a detail filter built from the visible items of the result.
	 * 
	 * If the category cardinality reaches the maximum internal filter crossing
	 * cardinality, a filter matching nothing is returned and a warning is reported.
	 * @param queryProperties
	 * @return
	 */
	public Filter runQueryToTurnPostAggregateFilterIntoDetail(QueryProperties queryProperties) {
		// The query runs on a copy so that running it leaves the caller's properties unchanged.
		QueryProperties ourQueryProperties = new QueryProperties(queryProperties);
		InternalResultInterface internalResult = ResultQueryRunnerFactory.getInternalQueryRunner(ourQueryProperties);
		internalResult.initialize();
		Filter postAggregateFilterTurnedToDetail = null;
		int filterCategoryCardinality = FilterHelperForResults.getCategoryCardinalityForVisibleItems(internalResult);
		// The limit is exclusive: a cardinality equal to the maximum already takes the matches
		// nothing branch.
		if (filterCategoryCardinality < queryProperties.getQueryLimits().getMaxInternalFilterCrossingCardinality()) {
			FilterOperation internalResultFilterOperation = FilterHelperForResults.getSimplyBuiltFilterForVisibleItems(internalResult, queryProperties.getDataErrorHandler());
			postAggregateFilterTurnedToDetail = new Filter(internalResultFilterOperation);
		} else {
			postAggregateFilterTurnedToDetail = new Filter(FilterOperation.getInstanceForFilterMatchesNothing());
			DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.exceededMaxInternalFilterCrossingCardinalityMissingValuesReported, new Exception("Exceeded max filter size returning missing values"));
			queryProperties.getDataErrorHandler().addError(dataError);
		}
		return postAggregateFilterTurnedToDetail;
	}

	public void setupForUnderlyingDetailRequest(QueryProperties queryProperties) {
		if (queryProperties.hasPostAggregateFilter()) {
			Filter postAggregateFilter = queryProperties.getPostAggregateFilter();
			// A filter holding all other is not turned into a detail filter, and in that case the
			// request still becomes a detail request.
			if (postAggregateFilter != null && !postAggregateFilter.hasAllOther()) {
				Filter postAggregateFilterAsDetail = runQueryToTurnPostAggregateFilterIntoDetail(queryProperties);
				queryProperties.addDetailFilterToDataAndBrush(postAggregateFilterAsDetail);
			}
		}
		queryProperties.setDetail(true);
	}

	public static void addFiltersIfProceduralDefinitionAsksTo(QueryProperties queryProperties, DataErrorHandlerInterface dataErrorHandler) {
		ProceduralQueryDefinitionInterface proceduralQueryDefinition = queryProperties.getProceduralQueryDefinition();
		//If there is a measure to remove null values then modify the filter
		if (proceduralQueryDefinition instanceof ProceduralPreparationInterface) {
			ProceduralPreparationInterface proceduralPreparation = (ProceduralPreparationInterface) proceduralQueryDefinition;
			List<String> measureList = proceduralPreparation.getMeasuresIdentifiersToRemoveMissingValuesFor();
			// The list must not be null; null entries inside it are skipped.
			for (String measureName : measureList) {
				if (measureName != null) {
					FilterOperation notMissingFilterOperation = FilterOperation.getInstanceForNotMissing(measureName, dataErrorHandler);
					queryProperties.getDataDetailFilter().add(notMissingFilterOperation);
				}
			}
		}
	}

	/**
	 * Before any work is done determine whether certain valid or invalid
	 * combinations have been requested and fix them to do the best possible
	 * thing.
	 * 
	 * @param queryProperties
	 * @param dataErrorHandler
	 */
	public static void cleanUpInvalidQueryRequests(QueryProperties queryProperties, DataErrorHandlerInterface dataErrorHandler) {
		// Brush post aggregate filters are dropped for detail ranks, and a warning is recorded
		// each time one is removed.
		if (queryProperties.hasDetailRankRequested()) {
			if (queryProperties.hasBrushPostAggregateFilter()) {
				queryProperties.removeBrushPostAggregateFilter();
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.brushNotSupported, new Exception("Brushing not supported"));
				dataErrorHandler.addError(dataError);
			}
		}
		if (queryProperties.isProceduralQueryDefinition()) {
			// Unlike the brush cases, removing a post aggregate filter here is reported as Severe,
			// since it changes which rows are returned.
			if (!queryProperties.getProceduralQueryDefinition().supportsPostAggregateFilter() && queryProperties.hasPostAggregateFilter()) {
				queryProperties.removeAggregateFilters();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.postAggregateFilterNotSupported, new Exception("Post aggregate filter not supported"));
				dataErrorHandler.addError(dataError);
			}
		}
		if (queryProperties.isProceduralQueryDefinition()) {
			if (!queryProperties.getProceduralQueryDefinition().supportsBrushing()) {
				if (queryProperties.hasBrushDetailFilter()) {
					queryProperties.removeBrushDetailFilter();
					DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.brushNotSupported, new Exception("Brushing not supported"));
					dataErrorHandler.addError(dataError);
				}
				if (queryProperties.hasBrushPostAggregateFilter()) {
					queryProperties.removeBrushPostAggregateFilter();
					DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.brushNotSupported, new Exception("Brushing not supported"));
					dataErrorHandler.addError(dataError);
				}
			}
		}
		// A count distinct service keeps no post aggregate or brush filter; each one removed adds
		// its own warning.
		if (queryProperties.isCountDistinctService()) {
			if (queryProperties.hasPostAggregateFilter()) {
				queryProperties.removeAggregateFilters();
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.postAggregateFilterNotSupported, new Exception("Post aggregate filter not supported"));
				dataErrorHandler.addError(dataError);
			}
			if (queryProperties.hasBrushDetailFilter()) {
				queryProperties.removeBrushDetailFilter();
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.brushNotSupported, new Exception("Brushing not supported"));
				dataErrorHandler.addError(dataError);
			}
			if (queryProperties.hasBrushPostAggregateFilter()) {
				queryProperties.removeBrushPostAggregateFilter();
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.brushNotSupported, new Exception("Brushing not supported"));
				dataErrorHandler.addError(dataError);
			}
		}
	}

	public void doPreparationBeforeQuery(QueryProperties queryProperties, DataErrorHandlerInterface dataErrorHandler) {
		if (queryProperties != null) {
			// Invalid combinations are removed before ranks and grand totals are set up, so no
			// later step runs a query with a filter that will be dropped.
			cleanUpInvalidQueryRequests(queryProperties, dataErrorHandler);
			addFiltersIfProceduralDefinitionAsksTo(queryProperties, dataErrorHandler);

			// Order matters: the grand total before rank is taken before rank filters are added,
			// and percentages must become counts before rank filters can be found.
			if (queryProperties.hasRankRequested()) {
				setupGrandTotalBeforeRank(queryProperties);
				convertRankPercentagesIntoNumbersAndCleanCounts(queryProperties);
				setupRanksToDetermineFilters(queryProperties);
				if (queryProperties.hasDetailRankRequested()) {
					setupGrandTotalAfterRankForDetail(queryProperties);
					// Run again for the detail rank; the loop skips any rank whose filter is
					// already defined.
					setupRanksToDetermineFilters(queryProperties);
				}
				if (queryProperties.rankAndPostAggregateFilterSubsetData()) {
					// With no rank requested, the grand total is always taken before post
					// aggregate filters; with a rank, only when rank and post aggregate filter
					// both subset the data.
					setupGrandTotalBeforePostAggregateFilters(queryProperties);
				}
			} else {
				setupGrandTotalBeforePostAggregateFilters(queryProperties);
			}
			if (queryProperties.isDataStepOperatorUsed(DataStepOperators.requestUnderlyingDetail)) {
				setupForUnderlyingDetailRequest(queryProperties);
			}
			// Runs last, after every filter has been added, so the rebuilt query keeps them all.
			convertQueriesToBetterModels(queryProperties);
		}
	}

	private void convertRankPercentagesIntoNumbersAndCleanCounts(QueryProperties queryProperties) {
		RankDefinition rankDefinition = queryProperties.getRankDefinition();
		List<RankForGroupBy> rankForGroupByList = rankDefinition.getRankForGroupByList();
		for (RankForGroupBy rankForGroupBy : rankForGroupByList) {
			int count = rankForGroupBy.getCount();
			// A percentage is turned into a row count by its own query and then marked as not a
			// percentage, so a later pass does not convert it twice.
			if (rankForGroupBy.isPercentage()) {
				count = RankHelper.runQueryToDetermineCountForRank(queryProperties, rankForGroupBy);
				rankForGroupBy.setIsPercentage(false);
			}
			// Counts of zero or below are raised to 1 with a warning; for example a count of 0
			// becomes 1.
			if (count <= 0) {
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.parameterOutOfValidRangeBoundedToConstraint, new Exception("Rank count less than 1 bounded to valid value"));
				queryProperties.getDataErrorHandler().addError(dataError);
				count = 1;
			}
			rankForGroupBy.setCount(count);
		}
	}

	private void setupRanksToDetermineFilters(QueryProperties queryProperties) {
		RankDefinition rankDefinition = queryProperties.getRankDefinition();
		List<RankForGroupBy> rankForGroupByList = rankDefinition.getRankForGroupByList();
		for (RankForGroupBy rankForGroupBy : rankForGroupByList) {
			// Ranks that already carry a filter are skipped, so a second call only handles ranks
			// still without one.
			if (!rankForGroupBy.hasFilterDefined()) {
				//If the rank is normal, then determine the filter to apply
				if (!rankForGroupBy.isDetailRank()) {
					RankHelper.runQueryToDetermineFilterForRank(queryProperties, rankForGroupBy);
				}
				//Else if this is a detail rank then determine the result set
				if (rankForGroupBy.isDetailRank()) {
					InternalResultInterface internalResult = RankHelper.runQueryToDetermineResultSetForDetailRank(queryProperties, rankForGroupBy);
					rankForGroupBy.setDetailResultSet(internalResult);
				}
			}
		}
	}

	/**
	 * Check some common procedural queries that should be converted over to the
	 * calculation model.
	 * 
	 * @param queryProperties
	 */
	private void convertQueriesToBetterModels(QueryProperties queryProperties) {
		if (ProceduralQueryFactory.isHistogram(queryProperties)) {
			HistogramHelper.rebuildHistogramAsCalculation(queryProperties);
		}
	}

	private void setupGrandTotalBeforeRank(QueryProperties queryProperties) {
		if (queryProperties.isGrandTotalReferencedOrUsed()) {
			QueryProperties grandTotalQueryProperties = new QueryProperties(queryProperties);
			InternalResultInterface grandTotalResult = ResultQueryRunnerFactory.createGrandTotalQueryRunner(grandTotalQueryProperties);
			// Cleared after the runner has been created from these properties; the runner is
			// expected to read them on initialize, which comes later.
			grandTotalQueryProperties.setRankDefinition(null); //Don't rank again
			grandTotalResult.initialize();
			CopyOfResultWithMaxRows copyOfGrandTotal = new CopyOfResultWithMaxRows(grandTotalResult);
			copyOfGrandTotal.setRowMetadataAcrossAllRows(RowMetadata.getInstanceForGrandTotal());
			queryProperties.setGrandTotalResult(copyOfGrandTotal);
		}
	}

	/**
	 * A ranking operation could apply here.  In this case the grand total would need to
	 * be done when the row count is 0.  So it is too tough to figure out so just send
	 * back a query runner that always returns no rows so the result can deal with this
	 * scenario and cleverly show the grand total.
	 * @param queryProperties
	 */
	private void setupGrandTotalBeforePostAggregateFilters(QueryProperties queryProperties) {
		if (queryProperties.isGrandTotalReferencedOrUsed()) {
			QueryProperties grandTotalQueryProperties = new QueryProperties(queryProperties);
			grandTotalQueryProperties.removePostAggregateFilters();
			grandTotalQueryProperties.clearProceduralQueryDefinition(); //Things like crosstab need to be cleared
			// When rank subsets the data, both grand total results are set to runners with no
			// rows, so the result can show the grand total for an empty row set.
			if (grandTotalQueryProperties.rankSubsetsData()) {
				grandTotalQueryProperties.setGrandTotalResultAfterPostAggregateFilters(new InvalidQueryRunner());
				grandTotalQueryProperties.setGrandTotalResult(new InvalidQueryRunner());
			}
			InternalResultInterface grandTotalResult = ResultQueryRunnerFactory.createGrandTotalQueryRunner(grandTotalQueryProperties);
			grandTotalResult.initialize();
			CopyOfResultWithMaxRows copyOfGrandTotal = new CopyOfResultWithMaxRows(grandTotalResult);
			copyOfGrandTotal.setRowMetadataAcrossAllRows(RowMetadata.getInstanceForGrandTotal());
			queryProperties.setGrandTotalResult(copyOfGrandTotal);
		}
	}

	/**
	 * Perform any necessary cleanup such as deleting temp tables.
	 * @param queryProperties
	 */
	public void doPostQueryWork(QueryProperties queryProperties) {
		// Temp tables recorded during the query are deleted here, so this should run after the
		// result is no longer read.
		List<String> tempTablesToDeleteList = queryProperties.getTempTablesToDelete();
		LasrQueryRunnerHelper.deleteTempTables(queryProperties, tempTablesToDeleteList);
	}

}
