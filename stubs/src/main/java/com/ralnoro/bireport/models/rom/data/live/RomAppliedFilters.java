/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.source.RomDataSourceSubsetFilters;

public class RomAppliedFilters extends RomReportElement
{
    private RomAggregateFilters _aggregateFilters;

    private RomDataSourceSubsetFilters _dataSourceSubsetFilters;

    private RomDetailFilters _detailFilters;

    private boolean _ignoreDataSourceFilters;

    public RomAggregateFilters getAggregateFilters()
    {
        return _aggregateFilters;
    }

    public RomDataSourceSubsetFilters getDataSourceSubsetFilters()
    {
        return _dataSourceSubsetFilters;
    }

    public RomDetailFilters getDetailFilters()
    {
        return _detailFilters;
    }

    public boolean isIgnoreDataSourceFilters()
    {
        return _ignoreDataSourceFilters;
    }

    public void setAggregateFilters(RomAggregateFilters arg0)
    {
        _aggregateFilters = adopt(arg0);
    }

    public void setDataSourceSubsetFilters(RomDataSourceSubsetFilters arg0)
    {
        _dataSourceSubsetFilters = adopt(arg0);
    }

    public void setDetailFilters(RomDetailFilters arg0)
    {
        _detailFilters = adopt(arg0);
    }

    public void setIgnoreDataSourceFilters(boolean arg0)
    {
        _ignoreDataSourceFilters = arg0;
    }
}
