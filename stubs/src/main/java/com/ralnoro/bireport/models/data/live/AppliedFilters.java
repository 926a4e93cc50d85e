/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setAggregateFilters(AggregateFilters arg0)
    {
        _aggregateFilters = adopt(arg0);
    }

    public void setDataSourceSubsetFilters(DataSourceSubsetFilters arg0)
    {
        _dataSourceSubsetFilters = adopt(arg0);
    }

    public void setIgnoreDataSourceFilters(boolean arg0)
    {
        _ignoreDataSourceFilters = arg0;
    }
}
