/* Stand-in for the report model library (com.ralnoro.bireport): RomDataItem, the ROM bean (plain object form) of the DataItem report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomGeoInfo;
import com.ralnoro.bireport.models.rom.data.sorting.RomCustomSort;
import com.ralnoro.bireport.models.util.ElementWalker;
import java.util.List;

public class RomDataItem extends RomAbstractDataItem
{
    private String _aggregation;

    private String _customSort;

    private RomCustomSort _customSortObject;

    private RomGeoInfo _geoInfo;

    private String _innerInterval;

    private String _outerInterval;

    private final List<RomPartition> _partitionList = new RomChildElementList<RomPartition>(this);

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
        return ElementWalker.resolve(this, getCustomSort(), RomCustomSort.class);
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

    public void setAggregation(String aggregation)
    {
        _aggregation = aggregation;
    }

    public void setCustomSort(String customSort)
    {
        _customSort = customSort;
    }

    public void setGeoInfo(RomGeoInfo geoInfo)
    {
        _geoInfo = adopt(geoInfo);
    }

    public void setInnerInterval(String innerInterval)
    {
        _innerInterval = innerInterval;
    }

    public void setOuterInterval(String outerInterval)
    {
        _outerInterval = outerInterval;
    }

    public void setTimeframe(String timeframe)
    {
        _timeframe = timeframe;
    }
}
