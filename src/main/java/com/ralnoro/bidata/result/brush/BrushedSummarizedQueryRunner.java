/*
 * Sets up brushing over summarized data with two LasrSummarizedQueryRunner instances: one for the
 * data filter alone and, if a brush detail filter is defined, one whose detail filter is built
 * from the data and brush filters. Both carry the brush column under BRUSH_COLUMN_IDENTIFIER,
 * whose totals AbstractBrushedQueryRunner divides row by row to get the brushed fraction.
 */
package com.ralnoro.bidata.result.brush;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.result.lasr.LasrSummarizedQueryRunner;

public class BrushedSummarizedQueryRunner extends AbstractBrushedQueryRunner {

    /**
     * @see AbstractBrushedQueryRunner#AbstractBrushedQueryRunner(QueryProperties)
     */
    public BrushedSummarizedQueryRunner(QueryProperties queryProperties) {
        super(queryProperties);
        if (queryProperties != null) {
            Filter brushFilter = queryProperties.getBrushDetailFilter();
            Filter dataFilter = queryProperties.getDataDetailFilter();
            QueryProperties unbrushedQueryProperties = new QueryProperties(queryProperties);
            unbrushedQueryProperties.addBrushColumn(BrushColumnInfo.BRUSH_COLUMN_IDENTIFIER, "" );
            _dataFilterResult = new LasrSummarizedQueryRunner(unbrushedQueryProperties);
            if (brushFilter.isFilterDefined()) {
                Filter mergedFilter = new Filter(dataFilter, brushFilter);
                QueryProperties brushQueryProperties = new QueryProperties(queryProperties);
                brushQueryProperties.setDataDetailFilter(mergedFilter);
                // Adds to the brushed properties any hierarchies and measures the merged filter
                // refers to that they do not define yet.
                brushQueryProperties.constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet(mergedFilter);
                brushQueryProperties.addBrushColumn(BrushColumnInfo.BRUSH_COLUMN_IDENTIFIER, "" );
                _brushedFilterResult = new LasrSummarizedQueryRunner(brushQueryProperties);
            }
        }
    }
}
