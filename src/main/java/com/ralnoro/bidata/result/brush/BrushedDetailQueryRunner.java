/*
 * Sets up brushing over detail rows: one LasrDetailWithPossibleTotalQueryRunner runs with the data
 * filter, and when a brush detail filter is defined a second one runs with a detail filter built
 * from the data and brush filters together. Both property sets get the brush column under
 * BRUSH_COLUMN_IDENTIFIER so AbstractBrushedQueryRunner can find it by name in each result.
 */
package com.ralnoro.bidata.result.brush;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.result.lasr.LasrDetailWithPossibleTotalQueryRunner;

public class BrushedDetailQueryRunner extends AbstractBrushedQueryRunner {

    /**
     * @see AbstractBrushedQueryRunner#AbstractBrushedQueryRunner(QueryProperties)
     */
    public BrushedDetailQueryRunner(QueryProperties queryProperties) {
        super(queryProperties);
        if (queryProperties != null) {
            Filter dataFilter = queryProperties.getDataDetailFilter();
            Filter brushFilter = queryProperties.getBrushDetailFilter();
            QueryProperties unbrushedQueryProperties = new QueryProperties(queryProperties);
            unbrushedQueryProperties.addBrushColumn(BrushColumnInfo.BRUSH_COLUMN_IDENTIFIER, "" );
            _dataFilterResult = new LasrDetailWithPossibleTotalQueryRunner(unbrushedQueryProperties);
            // Without a brush filter _brushedFilterResult stays null, so initialize builds no
            // percentages and getCellAt returns the raw brush column values.
            if (brushFilter.isFilterDefined()) {
                Filter mergedFilter = new Filter(dataFilter, brushFilter);
                QueryProperties brushQueryProperties = new QueryProperties(queryProperties);
                brushQueryProperties.setDataDetailFilter(mergedFilter);
                brushQueryProperties.constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet(mergedFilter);
                brushQueryProperties.addBrushColumn(BrushColumnInfo.BRUSH_COLUMN_IDENTIFIER, "" );
                _brushedFilterResult = new LasrDetailWithPossibleTotalQueryRunner(brushQueryProperties);
            }
        }
    }
}
