/* Stand-in for the report model library (com.ralnoro.bireport): RomGroupedItem, the ROM bean (plain object form) of the GroupedItem report element. */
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
        return ElementWalker.resolve(this, getCustomSort(), RomCustomSort.class);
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
        return ElementWalker.resolve(this, getGrouping(), RomGrouping.class);
    }

    public RomGroupingParameters getGroupingParameters()
    {
        return _groupingParameters;
    }

    public List<RomPartition> getPartitionList()
    {
        return _partitionList;
    }

    public void setCustomSort(String customSort)
    {
        _customSort = customSort;
    }

    public void setDataType(String dataType)
    {
        _dataType = dataType;
    }

    public void setGeoInfo(RomGeoInfo geoInfo)
    {
        _geoInfo = adopt(geoInfo);
    }

    public void setGrouping(String grouping)
    {
        _grouping = grouping;
    }

    public void setGroupingParameters(RomGroupingParameters groupingParameters)
    {
        _groupingParameters = adopt(groupingParameters);
    }
}
