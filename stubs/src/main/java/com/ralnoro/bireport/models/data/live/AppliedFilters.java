/* Stand-in for the report model library (com.ralnoro.bireport): AppliedFilters, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.source.DataSourceSubsetFilters;

public class AppliedFilters extends ReportElement
{
    private AggregateFilters _aggregateFilters;

    private DataSourceSubsetFilters _dataSourceSubsetFilters;

    private boolean _ignoreDataSourceFilters;

    public AggregateFilters getAggregateFilters()
    {
        return _aggregateFilters;
    }

    public DataSourceSubsetFilters getDataSourceSubsetFilters()
    {
        return _dataSourceSubsetFilters;
    }

    public boolean isIgnoreDataSourceFilters()
    {
        return _ignoreDataSourceFilters;
    }

    public void setAggregateFilters(AggregateFilters aggregateFilters)
    {
        _aggregateFilters = adopt(aggregateFilters);
    }

    public void setDataSourceSubsetFilters(DataSourceSubsetFilters dataSourceSubsetFilters)
    {
        _dataSourceSubsetFilters = adopt(dataSourceSubsetFilters);
    }

    public void setIgnoreDataSourceFilters(boolean ignoreDataSourceFilters)
    {
        _ignoreDataSourceFilters = ignoreDataSourceFilters;
    }
}
