/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.data.live.geomap.RomGeoInfo;
import com.ralnoro.bireport.models.rom.data.sorting.RomCustomSort;
import java.util.ArrayList;
import java.util.List;

public class RomDataItem extends RomAbstractDataItem
{
    private String _aggregation;

    private String _customSort;

    private RomCustomSort _customSortObject;

    private RomGeoInfo _geoInfo;

    private String _innerInterval;

    private String _outerInterval;

    private final List<RomPartition> _partitionList = new ArrayList<RomPartition>();

    private String _timeframe;

    public String getAggregation()
    {
        return _aggregation;
    }

    public String getCustomSort()
    {
        return _customSort;
    }

    public RomCustomSort getCustomSortObject()
    {
        return _customSortObject;
    }

    public RomGeoInfo getGeoInfo()
    {
        return _geoInfo;
    }

    public String getInnerInterval()
    {
        return _innerInterval;
    }

    public String getOuterInterval()
    {
        return _outerInterval;
    }

    public List<RomPartition> getPartitionList()
    {
        return _partitionList;
    }

    public String getTimeframe()
    {
        return _timeframe;
    }

    public void setAggregation(String arg0)
    {
        _aggregation = arg0;
    }

    public void setCustomSort(String arg0)
    {
        _customSort = arg0;
    }
}
