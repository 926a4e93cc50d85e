/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getCustomSort(), RomCustomSort.class);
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

    public void setGeoInfo(RomGeoInfo arg0)
    {
        _geoInfo = adopt(arg0);
    }

    public void setInnerInterval(String arg0)
    {
        _innerInterval = arg0;
    }

    public void setOuterInterval(String arg0)
    {
        _outerInterval = arg0;
    }

    public void setTimeframe(String arg0)
    {
        _timeframe = arg0;
    }
}
