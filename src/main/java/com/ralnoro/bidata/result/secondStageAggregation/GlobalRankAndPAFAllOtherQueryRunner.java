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
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.invalid.InvalidRolledUpCategoriesBasedOnResultQueryRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the data outside the visible items of a prior result, or inside them when negateFilter
 * is false. It wraps the chosen runner as its single result.
 */
public class GlobalRankAndPAFAllOtherQueryRunner extends AbstractSingleResultComposite
{
    private QueryProperties _queryProperties;

    public GlobalRankAndPAFAllOtherQueryRunner(QueryProperties queryProperties, boolean negateFilter, boolean allOtherDataSet)
    {
        _queryProperties = queryProperties;
        InternalResultInterface internalResult = _queryProperties.getInternalResultForAllOtherDetermination();

        // to prevent 'over filtering', we will not create the filter that permits visible categories if
        // it would exceed a certain size.
        int filterCategoryCardinality = FilterHelperForResults.getCategoryCardinalityForVisibleItems(internalResult);
        // At or above the cardinality limit no filter is built. A warning is logged and an invalid
        // runner reports missing values.
        if (filterCategoryCardinality < _queryProperties.getQueryLimits().getMaxInternalFilterCrossingCardinality())
        {
            // build simple filter using the visible items.
            FilterOperation internalResultFilterOperation = FilterHelperForResults.getSimplyBuiltFilterForVisibleItems(
                    internalResult,
                    queryProperties.getDataErrorHandler());
            Filter internalResultFilter = new Filter(internalResultFilterOperation);

            // All Other Group:  contains all data NOT visible in the internal result.
            if (negateFilter)
            {
                internalResultFilter = Filter.getNegatedInstance(internalResultFilter);
            }

            Filter rankFilter = queryProperties.getDataDetailRankFiltersCurrentlyApplied();
            // When we have visible in Rank items:  We will invert them, and merge them with the internal result filter with OR
            if (rankFilter.isFilterDefined())
            {
                // invertFilter changes the Filter returned from queryProperties in place. The OR
                // keeps rows outside the rank as well as rows matching the visible-item filter.
                rankFilter.invertFilter();
                internalResultFilter = Filter.combineWithOr(rankFilter, internalResultFilter);
            }

            QueryProperties filteredQuery = new QueryProperties(queryProperties);
            // Rank filters are removed because their inverse is already in the combined filter.
            // Keeping them would filter the same rows twice.
            filteredQuery.removeRankFilters();
            filteredQuery.addDataDetailFilter(internalResultFilter);

            if (allOtherDataSet)
            {
                List<String> identifiersForWhichWeAreOther = new ArrayList<String>();
                identifiersForWhichWeAreOther.add("ALL_GROUP_BY_KEY");
                // Marks every row as the Other group for the all-group-by key, using the same
                // filter.
                filteredQuery.resetMetadataForAllRows(RowMetadata.getInstanceForOther(
                        identifiersForWhichWeAreOther,
                        internalResultFilter));
            }

            // Both are cleared on the copy so the factory builds a plain runner and does not come
            // back to this all-other path.
            filteredQuery.setInternalResultForAllOtherDetermination(null);
            filteredQuery.setRankDefinition(null);

            _result = ResultQueryRunnerFactory.getInternalQueryRunner(filteredQuery);
        }
        else
        {
            // fall back to an invalid query runner based on the internal result

            // log our error message for the user
            DataError dataError = new DataError(
                    ErrorLevel.Warn,
                    ErrorType.exceededMaxInternalFilterCrossingCardinalityMissingValuesReported,
                    new Exception("Exceeded max filter size returning missing values"));
            queryProperties.getDataErrorHandler().addError(dataError);

            _result =
                new InvalidRolledUpCategoriesBasedOnResultQueryRunner(internalResult, _queryProperties);
        }
    }

    @Override
    public void initialize()
    {
        super.initialize();
    }
}
