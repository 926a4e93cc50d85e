/*
 * Counts distinct values for a query restricted to the categories visible in a prior result, the
 * one stored for grand-total determination. When those visible categories number fewer than the
 * query's filter-crossing limit, a filter is built from them and a copy of the query is run by a
 * multi-column count-distinct runner. Otherwise a warning is logged and an invalid rolled-up
 * runner built on the prior result is used. The chosen runner is stored in _result for the parent
 * composite.
 */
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
import com.ralnoro.bidata.result.invalid.InvalidRolledUpCategoriesBasedOnResultQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrMultiColumnCountDistinctQueryRunner;

public class PriorResultFiltersCountDistinctQueryRunner extends AbstractSingleResultComposite
{
    private QueryProperties _queryProperties;

    public PriorResultFiltersCountDistinctQueryRunner(QueryProperties queryProperties)
    {
        _queryProperties = queryProperties;
        // The grand-total determination result supplies the visible categories that restrict the
        // count.
        InternalResultInterface internalResult = _queryProperties.getInternalResultForGrandTotalDetermination();

        // to prevent 'over filtering', we will not create the filter that permits visible categories if
        // it would exceed a certain size.
        int filterCategoryCardinality = FilterHelperForResults.getCategoryCardinalityForVisibleItems(internalResult);
        // The check is strictly less than, so a cardinality equal to the limit takes the fallback
        // branch.
        if (filterCategoryCardinality < _queryProperties.getQueryLimits().getMaxInternalFilterCrossingCardinality())
        {
            // build simple filter using the visible items.
            FilterOperation internalResultFilterOperation = FilterHelperForResults.getSimplyBuiltFilterForVisibleItems(
                    internalResult,
                    queryProperties.getDataErrorHandler());
            Filter internalResultFilter = new Filter(internalResultFilterOperation);

            // The filter is added to a copy, so the caller's query does not get this extra detail
            // filter.
            QueryProperties countDistinctQueryProperties = new QueryProperties(queryProperties);
            countDistinctQueryProperties.addDataDetailFilter(internalResultFilter);

            _result = new LasrMultiColumnCountDistinctQueryRunner(countDistinctQueryProperties);
        }
        else
        {
            // fall back to an invalid query runner based on the internal result

            // log our error message for the user
            DataError dataError = new DataError(
                    ErrorLevel.Warn,
                    ErrorType.exceededMaxInternalFilterCrossingCardinalityMissingValuesReported,
                    new Exception("Exceeded max filter size returning missing values"));
            // The warning goes to the query's own handler, so callers learn why missing values are
            // reported.
            queryProperties.getDataErrorHandler().addError(dataError);

            _result =
                new InvalidRolledUpCategoriesBasedOnResultQueryRunner(internalResult, _queryProperties);
        }
    }

    @Override
    public void initialize()
    {
        // Initialization is left entirely to the parent composite.
        super.initialize();
    }
}
