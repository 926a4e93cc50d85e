package com.ralnoro.bidata.result.detail;

import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.datastep.DataStepHelper;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.rank.RankHelper;

/**
 * Creates an internal query runner, based on the original query properties,
 * that gathers the minimum and maximum of the bounds data item.
 * The rank is removed from the query and replaced by the condensed rank filter
 * as a data detail filter.
 */
public class GatherDetailMinAndMaxQueryRunner extends
        AbstractSingleResultComposite {
    /**
     * The original query properties used to create the bounds query.
     */
    private QueryProperties _queryProperties = null;

    /**
     * Constructor.
     *
     * @param originalQueryProperties The original query properties from
     * which to gather the bounds.
     */
    public GatherDetailMinAndMaxQueryRunner(QueryProperties originalQueryProperties) {
        // The copy is what gets modified below, so the original properties keep their rank, totals
        // and data steps for the caller.
        QueryProperties customQueryProperties = new QueryProperties(originalQueryProperties);
        _queryProperties = originalQueryProperties;

        // remove any existing gatherDetailMinAndMax operations
        customQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.gatherDetailMinAndMax);
        // get product from original queryProperties
        String productIdentifier = DataStepHelper.getDataItemIdentifierForBounds(originalQueryProperties, DataStepOperators.gatherDetailMinAndMax);
        // get product id from copied queryProperties and add if not included default
        customQueryProperties.addDataItemIdentifierIfItDoesNotExist(productIdentifier);
        // hide all from copied queryProperties
        customQueryProperties.hideAllDataItems();

        // remove any external geography definitions
        customQueryProperties.removeGeoExternalDefinitions();

        // min
        String minBoundsName = DataStepHelper.getDataItemIdentifierForBoundsMin(_queryProperties, DataStepOperators.gatherDetailMinAndMax);
        // Measures are created from the original properties because the product item's definition
        // lives there; the copy only receives the finished measures.
        MeasureColumn compositeMin = originalQueryProperties.createNewMeasureWithAggregationBasedOnDataItem(productIdentifier, minBoundsName, "min");
        compositeMin.setForTransfer();
        // max
        String maxBoundsName = DataStepHelper.getDataItemIdentifierForBoundsMax(_queryProperties, DataStepOperators.gatherDetailMinAndMax);
        MeasureColumn compositeMax = originalQueryProperties.createNewMeasureWithAggregationBasedOnDataItem(productIdentifier, maxBoundsName, "max");
        compositeMax.setForTransfer();

        // gather the rank of the original queryProperties as a condensed filter
        Filter condensedRank = RankHelper.gatherCondensedRankFilter(_queryProperties);
        // replace rank and add detail filter to copied queryProperties
        customQueryProperties.setRankDefinition(new RankDefinition());
        // The original rank now acts as a detail filter, so min and max cover only the rows the
        // rank would have kept and not the whole table.
        customQueryProperties.addDataDetailFilter(condensedRank);

        // set to generate minAndMax 
        customQueryProperties.addMeasure(compositeMin);
        // Both bound measures must be added before the runner is created, since the factory builds
        // its query from the properties as they stand at that call.
        customQueryProperties.addMeasure(compositeMax);
        // With detail off and totals removed, the internal query aggregates to a single summary of
        // min and max rather than one row per record.
        customQueryProperties.setDetail(false);
        customQueryProperties.removeAllTotals();
        // clean up any other data steps which would have been on the query
        customQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.crossAxisMidTierSupport);
        // create query runner with modified query props
        _result = ResultQueryRunnerFactory.getInternalQueryRunner(customQueryProperties);

    }
}
