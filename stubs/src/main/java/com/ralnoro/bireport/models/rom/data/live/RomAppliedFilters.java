/* Stand-in for the report model library (com.ralnoro.bireport): RomAppliedFilters, the ROM bean (plain object form) of the AppliedFilters report element. */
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

    public void setAggregateFilters(RomAggregateFilters aggregateFilters)
    {
        _aggregateFilters = adopt(aggregateFilters);
    }

    public void setDataSourceSubsetFilters(RomDataSourceSubsetFilters dataSourceSubsetFilters)
    {
        _dataSourceSubsetFilters = adopt(dataSourceSubsetFilters);
    }

    public void setDetailFilters(RomDetailFilters detailFilters)
    {
        _detailFilters = adopt(detailFilters);
    }

    public void setIgnoreDataSourceFilters(boolean ignoreDataSourceFilters)
    {
        _ignoreDataSourceFilters = ignoreDataSourceFilters;
    }
}
