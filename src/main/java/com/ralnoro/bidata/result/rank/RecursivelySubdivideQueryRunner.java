/*
 * Runs one rank's query unranked under a private error handler, and splits the category space when
 * the server reports a by-group overflow. Without overflow, initialize trims the summary to the
 * rank count plus allowed ties. With overflow and extended search enabled, each slice of the
 * category space is queried by a child runner filtered to it. Children that return rows go into
 * one TopOrBottomResult shared by the whole tree, and children that still overflow are split again
 * until the depth limit. Errors other than the overflow, and truncation reports, go to the
 * original query's handler.
 */
package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterDomain;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.copyOfResult.CopyOfResultWithMaxRows;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.LasrUtil;

import java.util.ArrayList;
import java.util.List;

public class RecursivelySubdivideQueryRunner extends AbstractSingleResultComposite implements RankResultInterface {

	/**
	 * Subtracted from the server row limit before that limit is divided among measures.
	 */
	private static int SAFETY_ROW_COUNT_TO_AVOID_MISSING_ANY = 5;
	/**
	 * Collects the summarized query's errors, so a by-group overflow is detected here instead of
	 * reaching the caller.
	 */
	private DataErrorHandlerInterface _privateDataErrorHandler =  new DataErrorHandler();
	private int _depth = 0;
	private SubdivisionOfCategories _subdivisionOfCategories = null;
	/**
	 * Properties of the top-level caller. Every subdivided query is copied from them, and errors
	 * are reported to their handler.
	 */
	private QueryProperties _originalQueryProperties = null;
	/**
	 * Passed down to every child, so all slices add into the same result.
	 */
	private TopOrBottomResult _topOrBottomResult = null;
	private QueryProperties _queryProperties = null;
	private RankForGroupBy _rankForGroupBy = null;
	private InternalResultInterface _summarizedQueryRunner = null;

	/**
	 * Top-level entry: depth 0, no subdivision yet, and the given properties serve as the original
	 * ones.
	 */
	public RecursivelySubdivideQueryRunner(QueryProperties queryProperties, RankForGroupBy rankForGroupBy) {
		this(queryProperties, 0, null, null, null, rankForGroupBy);
	}
	
	
	public RecursivelySubdivideQueryRunner(QueryProperties queryProperties, int depth, SubdivisionOfCategories subdivisionOfCategories, QueryProperties originalQueryProperties, TopOrBottomResult topOrBottomResult, RankForGroupBy rankForGroupBy) {
		
		
		_rankForGroupBy = rankForGroupBy;
		_queryProperties = new QueryProperties(queryProperties);
		
		_topOrBottomResult = topOrBottomResult;
		_originalQueryProperties = originalQueryProperties;
		
		if(_originalQueryProperties == null) {
			_originalQueryProperties = queryProperties;
		}
		
		_depth = depth;
		
		if(subdivisionOfCategories != null)
		{
			
			 _subdivisionOfCategories = new SubdivisionOfCategories(subdivisionOfCategories);
			
		}
		
		_privateDataErrorHandler =  new DataErrorHandler();
		
		// The copy gets the private handler, so ranIntoByGroupExceptionDuringSummary sees only
		// this query's errors.
		_queryProperties.setDataErrorHandler(_privateDataErrorHandler);
		
		//at first it is assumed a single query will be able to summarize the results.  if not, we add the subdivisions
		//and attempt to summarize with each....
		
		_queryProperties.setRankDefinition(new RankDefinition());
		
		// Only the top level enables mid-tier sorting for sorts the server cannot perform.
		if(_depth == 0)
		{
			_queryProperties.turnOnMidTierSortingForUnsupportedLasrSorting();
			_summarizedQueryRunner = ResultQueryRunnerFactory.getInternalQueryRunner(_queryProperties);
	
		
		} else {
			
			_summarizedQueryRunner = ResultQueryRunnerFactory.getInternalQueryRunner(_queryProperties);
       
		}
		
		// Until initialize replaces it, the result is the raw summarized query.
		_result = _summarizedQueryRunner;
		
	}
	
	
	/**
	 * Adds a severe dataTruncated error to the original handler, so the caller learns that the
	 * result is incomplete.
	 */
	private void reportSevereDataTruncationErrorToOuterQuery() {
		
		        DataError error = new DataError(ErrorLevel.Severe, ErrorType.dataTruncated, new Exception("Query result too large and truncated"));
		        
		        _originalQueryProperties.getDataErrorHandler().addError(error);
		
	}
	

	@Override
	public void initialize() {
		
if(QueryHelper.shouldQueryStopExecution(_queryProperties))
{
	return;
}
		
		runSummarizedQuery();
		
		// Overflow is resolved by subdivision only when extended search is allowed; otherwise the
		// caller gets a truncation error and the result stays the summarized query.
		if(ranIntoByGroupExceptionDuringSummary()) {
			
			if(_queryProperties.getQueryLimits().getExtendedSearchForQueryResult()) {
				
				
				initiateRecursiveSubdivisionOfSpace();
			} else {
				
				reportSevereDataTruncationErrorToOuterQuery();
				
			}
			
		} else {
			
			
			// CopyOfResultWithMaxRows gets the rank count as its row limit, plus a tie allowance
			// and the ranking measure used to compare ties. The allowance is the configured
			// maximum only when ties are included, and 0 otherwise.
			int maxRows = _rankForGroupBy.getCount();
			
			int maxRowsOfTiesToAdd = 0;
			if(_rankForGroupBy.includeTies()) {
				maxRowsOfTiesToAdd = _originalQueryProperties.getQueryLimits().getMaxTiesToIncludeOnRank();
			}
			

			String rankDataItemIdentifier = _rankForGroupBy.getMeasureDataItemIdentifier();
			
			_result = new CopyOfResultWithMaxRows(_summarizedQueryRunner, maxRows, maxRowsOfTiesToAdd,rankDataItemIdentifier);	
			
			
			// Ties can only be truncated with a nonzero allowance, and such truncation is reported
			// as a warning.
			if(maxRowsOfTiesToAdd > 0) {
				
				if(((CopyOfResultWithMaxRows)_result).wereTiesTruncatedInTheMiddle()) {
					
				         DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.tiesTruncatedInMiddleOfRanking, new Exception("Too many tied values resulted in truncated ties on rank"));
				        
				         _originalQueryProperties.getDataErrorHandler().addError(dataError);
					
				}
				
			}
		}
		
	}
	
	/**
	 * Public because subdivision calls it on child runners in place of initialize.
	 */
	public void runSummarizedQuery() {
		
		_summarizedQueryRunner.initialize();
		
		// Only the by-group overflow is this runner's to resolve; any other error of the query is
		// the caller's, so it goes on to the original handler.
		for (DataError dataError : _privateDataErrorHandler.getErrors()) {
			if (!LasrUtil.isByGroupExceededError(dataError)) {
				_originalQueryProperties.getDataErrorHandler().addErrorWithoutLog(dataError);
			}
		}
	}
	


	/**
	 * Only meaningful after runSummarizedQuery has filled the private handler.
	 */
	public boolean ranIntoByGroupExceptionDuringSummary()  {
	
		if(LasrUtil.doesByGroupExceededErrorExist(_privateDataErrorHandler)) {
			return true;
		} 
		
		return false;
	}
	
	
	private void initiateRecursiveSubdivisionOfSpace() {
		
		// Only the top level arrives here without a subdivision, so it starts from all category
		// columns of the original query.
		if(_subdivisionOfCategories == null) {
			
			List<CategoryColumn> categoryColumnList = _originalQueryProperties.getCategoryColumnList();
			_subdivisionOfCategories = new SubdivisionOfCategories(categoryColumnList, _originalQueryProperties);
			
		}
		
		// The shared result becomes this runner's result and is handed to every child created
		// below.
		_topOrBottomResult =  new TopOrBottomResult(_originalQueryProperties, _rankForGroupBy);
		
_result = _topOrBottomResult;
		
		recursivelySolveProblem();
		
		
	}
	
	
	public boolean wasDataTruncatedForRank() {
		
		// Truncation is assumed unless the current result implements RankResultInterface and says
		// otherwise.
		boolean result = true;
		
		
		if(_result instanceof RankResultInterface) {
			
			RankResultInterface rankResult = (RankResultInterface) _result;
			
			result =  rankResult.wasDataTruncatedForRank();
		}
		
		return result;
	}
	
	
	
	
	private void recursivelySolveProblem() {
		
		
		// Each level adds one to depth. For example, with a maximum of 2 the top runner splits
		// into depth-1 children, overflowing depth-1 children split into depth-2 children, and a
		// depth-2 child that still overflows reports truncation instead.
		if(_depth < _originalQueryProperties.getQueryLimits().getMaxDepthForRecursiveSearch()) {
		
		
		
List<SubdivisionOfCategories> filterSubdivisionBoundsSetList = _subdivisionOfCategories.generateSubdividingBoundaries();
		
		List<RecursivelySubdivideQueryRunner> queryRunnersThatNeedFurtherResolutionList = new ArrayList<RecursivelySubdivideQueryRunner>();
		
		
		
		for(SubdivisionOfCategories subdivisionBoundary : filterSubdivisionBoundsSetList) {
			
			

			
			QueryProperties subdividedQueryProperties = new QueryProperties(_originalQueryProperties);
			
			// Count-distinct and post-aggregate queries get a cardinality limit derived from the
			// server row limit. For example, a limit of 10005 with 4 measures gives (10005 - 5) /
			// 4 = 2500; with no measures the reduced limit is used whole. Other queries use the
			// extended-search limit.
			if(hasCountDistinctOrPostAggregateMeasure(subdividedQueryProperties)) {
				
				int limitedNumberOfLasrRows = _originalQueryProperties.getQueryLimits().getSummaryServerRowLimit();
				
				limitedNumberOfLasrRows = limitedNumberOfLasrRows - SAFETY_ROW_COUNT_TO_AVOID_MISSING_ANY;
				
				
				int measureCount = _originalQueryProperties.getVisibleOrAggregatedMeasureCount();
				
				
				
				int byGroupMeasureMax = limitedNumberOfLasrRows;
				
				if(measureCount > 0)
				{
				byGroupMeasureMax = limitedNumberOfLasrRows / measureCount;
				}
				
				subdividedQueryProperties.getQueryLimits().setCategoryCardinalityServerLimit(byGroupMeasureMax);
				
			} else {
				
				
			long largerGroupBy = subdividedQueryProperties.getQueryLimits().getExtendedSearchCardinalityLimitOnGroupBy();
			
			
			
			subdividedQueryProperties.getQueryLimits().setCategoryCardinalityServerLimit(largerGroupBy);
			
			}
			
			
			// Restricts the copied query to this boundary's part of the category space.
			FilterOperation filterOperationForBounds = subdivisionBoundary.generateFilterOperationFromSubdivisionBoundry();
			
			filterOperationForBounds.setDomain(FilterDomain.SUBDIVISION_FOR_SIZE);
			
			
			subdividedQueryProperties.addDetailFilterToDataAndBrush(new Filter(filterOperationForBounds));
			
			
			
// Each child starts one level deeper, covers its boundary, and shares the original properties and
// the shared result.
RecursivelySubdivideQueryRunner topOrBottomNQueryRunner = new RecursivelySubdivideQueryRunner(subdividedQueryProperties, _depth + 1, subdivisionBoundary, _originalQueryProperties, _topOrBottomResult, _rankForGroupBy);
	
			// Only the summary runs here. Whether it overflowed decides between another split and
			// joining the shared result, and children without rows are dropped.
			topOrBottomNQueryRunner.runSummarizedQuery();
			
			
			if(topOrBottomNQueryRunner.ranIntoByGroupExceptionDuringSummary())
			{
			
			   queryRunnersThatNeedFurtherResolutionList.add(topOrBottomNQueryRunner);

			} else {
				
				if(topOrBottomNQueryRunner.getTotalRowCount() > 0) {
					 _topOrBottomResult.addResult(topOrBottomNQueryRunner);
				}
			}

		}
		
		
		// Overflowed children are split only after every sibling at this level has run.
		for(RecursivelySubdivideQueryRunner furtherResolutionQueryNeeded : queryRunnersThatNeedFurtherResolutionList) {
			
			 furtherResolutionQueryNeeded.recursivelySolveProblem();
		}
		
		
	} else 
	{
		
		// Reached for each runner still overflowing at the maximum depth, so the caller may
		// receive several truncation errors.
		reportSevereDataTruncationErrorToOuterQuery();
	

	}
		
	}


	
	private boolean hasCountDistinctOrPostAggregateMeasure(QueryProperties subdividedQueryProperties) {
		
		
		// False for null properties; otherwise true if a post-aggregate calculation or count
		// distinct is used.
		boolean result = false;
		
		if(subdividedQueryProperties != null) {
			
			result |= subdividedQueryProperties.isPostAggregatCalculationDefined();
			result |= subdividedQueryProperties.usesCountDistinct();
			
		}
		
		return result;
		
	}
	
	
	/**
	 * Builds an AND with up to two conditions per column: column > bottom when bottom is non-null,
	 * and column <= top when top is non-null. For example, slices (10, 20] and (20, 30] do not
	 * overlap at 20. With no bounds at all, the AND has no operands.
	 */
	public FilterOperation generateFilterOperationFromSubdivisionBoundry(FilterSubdivisionBoundsSet filterSubdivisionBoundsSet) {
		
		List<FilterOperation> filterOperationListForDivision = new ArrayList<FilterOperation>();
		
		
		List<FilterSubdivisionBounds> filterSubdivisionBoundsList = filterSubdivisionBoundsSet.getListOfBounds();
		
		for(FilterSubdivisionBounds filterSubdivisionBounds : filterSubdivisionBoundsList)
		{
			
			
			Object topValue = filterSubdivisionBounds.getTopValue();
			Object bottomValue = filterSubdivisionBounds.getBottomValue();
			

			String dataItemIdentifier = filterSubdivisionBounds.getDataItemIdentifier();
			
			
			if(bottomValue != null)
			{
				
			   FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(dataItemIdentifier, _queryProperties.getDataErrorHandler());
			   
			   

			   FilterOperandInterface cellValueOperand = GenericFilterOperand.getInstanceEscapingStrings(bottomValue);
			  
			   FilterOperation equalsFilterOperation = new FilterOperation(FilterOperators.gt, operandDataItem,  cellValueOperand);
			   
			   
			   filterOperationListForDivision.add(equalsFilterOperation);
			}
			
			
			if(topValue != null){
				
				 FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(dataItemIdentifier, _queryProperties.getDataErrorHandler());
				   
				   
				

				   FilterOperandInterface cellValueOperand = GenericFilterOperand.getInstanceEscapingStrings(topValue);
				  
				   FilterOperation equalsFilterOperation = new FilterOperation(FilterOperators.le, operandDataItem,  cellValueOperand);
				   
				   
				   filterOperationListForDivision.add(equalsFilterOperation);
				
			}
		
		
		}
		
		FilterOperation divisionFilterOperation = new FilterOperation(FilterOperators.and, filterOperationListForDivision );
		
		
		return divisionFilterOperation;
			
	}



	/**
	 * No grand totals or total rows are reported for a subdivided rank result.
	 */
	@Override
	public boolean grandTotalsVisible() {
		
		return false;
				
	}


	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		return new ArrayList<TotalType>();
	}


	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType) {
		return false;
	}
	
}
