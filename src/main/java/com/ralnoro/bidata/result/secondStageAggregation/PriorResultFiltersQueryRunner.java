package com.ralnoro.bidata.result.secondStageAggregation;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.FilterHelperForResults;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.invalid.InvalidRolledUpCategoriesBasedOnResultQueryRunner;

/**
 * Filters a result with an internal result such that the subsequent aggregation
 * occurring based on the result can be accomplished.
 */

public class PriorResultFiltersQueryRunner extends AbstractSingleResultComposite {
	
	//data
	private QueryProperties _queryProperties;
	
	/*****************************
	 * methods
	 *****************************/	
	/**
	 * Creates a query runner whose result has a filter added
	 * 
	 * @param QueryProperties queryProperties
	 */
	public PriorResultFiltersQueryRunner(QueryProperties queryProperties) {
		//save data
		_queryProperties = queryProperties;
		
		//get internal result
		InternalResultInterface internalResult = _queryProperties.getInternalResultForGrandTotalDetermination();
		
		//determine the cardinality of the internal result and see if it can be placed into a filter for requery. if the cardinality 
		//too large report an exception and report the missing values. it is an area that needs refinement, but by making the exception
		//a warning all of the calculation columns will query gracefully.
		int filterCategoryCardinality = FilterHelperForResults.getCategoryCardinalityForVisibleItems(internalResult);
		
		// The comparison is strict, so a cardinality equal to the limit takes the warning branch.
		// Only the visible items of the internal result are counted, the same items the filter
		// below is built from.
		if (filterCategoryCardinality < _queryProperties.getQueryLimits().getMaxInternalFilterCrossingCardinality()) {
					
			//determine the filter that must be applied to the data, but do not apply the filter. the result of this
			//step is a composite filter that is then applied to the data selection at a later point by this result set. 
			//if the result is null either a filter could not be created where the cardinality is too large or the total
			//target was required and no valid filter exists. this result can potentially a filter that limits the cardinality.
			//a null result would be an exception and that should be monitored. 
			FilterOperation internalResultFilterOperation = FilterHelperForResults.getSimplyBuiltFilterForVisibleItems(internalResult,
					queryProperties.getDataErrorHandler());

			//create a filter object for the filter operation
			Filter internalResultFilter = new Filter(internalResultFilterOperation);

			//create a copy of the query properties so that modification of the filter results does not occur.		
			QueryProperties grandTotalQueryProperties = new QueryProperties(queryProperties);
			
			//add the filter and clear the internal result so it is not calculated over and over again
			grandTotalQueryProperties.addDataDetailFilter(internalResultFilter);
			// Only the copy is cleared, so the caller's properties keep their internal result.
			// Without the clear, the internal runner built from the copy would start the same
			// grand total determination again.
			grandTotalQueryProperties.clearOffInternalResultForGrandTotalDetermination();

			//create the query runner now that the filters have been applied.
			_result = ResultQueryRunnerFactory.getInternalQueryRunner(grandTotalQueryProperties);
		}
		else {		
			//issue a warning since the filter cardinality is too high. This does not need to be an error since
			//all of the calculation columns will still come back with a result or a suppressed value.
			DataError dataError = new DataError(ErrorLevel.Warn, 
					ErrorType.exceededMaxInternalFilterCrossingCardinalityMissingValuesReported, 
					new Exception("Exceeded max filter size returning missing values"));
			
			//report the error
			queryProperties.getDataErrorHandler().addError(dataError);
			
			//create the query runner for the invalid rolled up categories
			_result = new InvalidRolledUpCategoriesBasedOnResultQueryRunner(internalResult, _queryProperties);
		}
	}
	
	/**
	 * Initializes this query runner
	 */	
	@Override
	public void initialize() {
		//initialize the query runner
		super.initialize();
	}
}
