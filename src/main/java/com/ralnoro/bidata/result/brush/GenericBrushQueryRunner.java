/*
 * Builds the unbrushed and brushed results through ResultQueryRunnerFactory, so the kind of runner
 * follows from the query properties instead of being fixed to detail or summarized. Both property
 * sets have their brush information removed before the brush column is added under
 * BRUSH_COLUMN_IDENTIFIER, which AbstractBrushedQueryRunner then looks up by name. The brushed
 * query is made when either a brush detail filter or a brush post-aggregate filter is defined, and
 * it carries the data filters merged with the brush ones at both the detail and the post-aggregate
 * level.
 */
package com.ralnoro.bidata.result.brush;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;

/**
 * Generic implementation of a result for Brushing that leverages the appropriate underlying ResultQueryRunner to execute queries
 * 
 *
 */
public class GenericBrushQueryRunner extends AbstractBrushedQueryRunner {

    /**
     * @see AbstractBrushedQueryRunner#AbstractBrushedQueryRunner(QueryProperties)
     */
    public GenericBrushQueryRunner( QueryProperties queryProperties ) {
        super( queryProperties );
        if( queryProperties != null ) {
            Filter brushFilter  = queryProperties.getBrushDetailFilter();
            Filter dataFilter   = queryProperties.getDataDetailFilter();
            Filter postAggregateFilter = queryProperties.getPostAggregateFilter();
            Filter brushPostAggregateFilter = queryProperties.getBrushPostAggregateFilter();
            Filter combinedFilter = new Filter( brushFilter, dataFilter );
            QueryProperties unbrushedQueryProperties = new QueryProperties( queryProperties );
            unbrushedQueryProperties.eliminateBrushInformation();
            unbrushedQueryProperties.addBrushColumn( BrushColumnInfo.BRUSH_COLUMN_IDENTIFIER, "" );
            // Uses the filter built from both the brush and data filters, so the unbrushed query
            // also gets the hierarchies and measures that the brush filter refers to.
            unbrushedQueryProperties.constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet( combinedFilter );
            _dataFilterResult = ResultQueryRunnerFactory.getInternalQueryRunner( unbrushedQueryProperties );
            // With neither brush filter defined _brushedFilterResult stays null and the wrapper
            // serves the unbrushed data with the raw brush column.
            if( brushFilter.isFilterDefined() || brushPostAggregateFilter.isFilterDefined() ) {
                Filter mergedDetailFilter = new Filter( dataFilter, brushFilter );
                Filter mergedPostAggregateFilter = new Filter( postAggregateFilter, brushPostAggregateFilter );
                QueryProperties brushQueryProperties  = new QueryProperties( queryProperties );
                brushQueryProperties.eliminateBrushInformation();
                brushQueryProperties.setDataPostAggregateFilter( mergedPostAggregateFilter );
                brushQueryProperties.setDataDetailFilter( mergedDetailFilter );
                brushQueryProperties.constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet( mergedDetailFilter );
                brushQueryProperties.addBrushColumn( BrushColumnInfo.BRUSH_COLUMN_IDENTIFIER, "" );
                // if we are creating a result that will need filtering after the data is brought back, we need all columns involved in the filter to be brought back
                unbrushedQueryProperties.constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet(combinedFilter);
                unbrushedQueryProperties.setupStartingHierarchyMarkingForDataGathering();
                _brushedFilterResult = ResultQueryRunnerFactory.getInternalQueryRunner( brushQueryProperties );
            }
        }
    }
}
