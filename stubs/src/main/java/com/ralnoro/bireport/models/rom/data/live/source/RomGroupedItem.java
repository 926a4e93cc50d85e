/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.source;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.data.grouping.RomGrouping;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomPartition;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomGeoInfo;
import com.ralnoro.bireport.models.rom.data.sorting.RomCustomSort;
import com.ralnoro.bireport.models.util.ElementWalker;
import java.util.List;

public class RomGroupedItem extends RomAbstractDataItem
{
    private String _customSort;

    private RomCustomSort _customSortObject;

    private String _dataType;

    private RomGeoInfo _geoInfo;

    private String _grouping;

    private RomGrouping _groupingObject;

    private RomGroupingParameters _groupingParameters;

    private final List<RomPartition> _partitionList = new RomChildElementList<RomPartition>(this);

    public String getCustomSort()
    {
        return _customSort;
    }

    public RomCustomSort getCustomSortObject()
    {
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getCustomSort(), RomCustomSort.class);
    }

    public String getDataType()
    {
        return _dataType;
    }

    public RomGeoInfo getGeoInfo()
    {
        return _geoInfo;
    }

    public String getGrouping()
    {
        return _grouping;
    }

    public RomGrouping getGroupingObject()
    {
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getGrouping(), RomGrouping.class);
    }

    public RomGroupingParameters getGroupingParameters()
    {
        return _groupingParameters;
    }

    public List<RomPartition> getPartitionList()
    {
        return _partitionList;
    }

    public void setCustomSort(String arg0)
    {
        _customSort = arg0;
    }

    public void setDataType(String arg0)
    {
        _dataType = arg0;
    }

    public void setGeoInfo(RomGeoInfo arg0)
    {
        _geoInfo = adopt(arg0);
    }

    public void setGrouping(String arg0)
    {
        _grouping = arg0;
    }

    public void setGroupingParameters(RomGroupingParameters arg0)
    {
        _groupingParameters = adopt(arg0);
    }
}
