/* Stand-in for the report model library (com.ralnoro.bireport): RomParentDataDefinition, the ROM bean (plain object form) of the ParentDataDefinition report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.data.live.RomAppliedFilters;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.navigation.RomNavigationSteps;
import java.util.List;

public class RomParentDataDefinition extends RomDataDefinition
{
    private RomAppliedFilters _appliedFilters;

    private String _childQueryRelationshipType;

    private final List<RomDataDefinition> _dataDefinitionList = new RomChildElementList<RomDataDefinition>(this);

    private RomNavigationSteps _navigationSteps;

    private RomParentRankItems _rankItems;

    public RomAppliedFilters getAppliedFilters()
    {
        return _appliedFilters;
    }

    public String getChildQueryRelationshipType()
    {
        return _childQueryRelationshipType;
    }

    public List<RomDataDefinition> getDataDefinitionList()
    {
        return _dataDefinitionList;
    }

    public RomNavigationSteps getNavigationSteps()
    {
        return _navigationSteps;
    }

    public RomParentRankItems getRankItems()
    {
        return _rankItems;
    }

    public void setAppliedFilters(RomAppliedFilters appliedFilters)
    {
        _appliedFilters = adopt(appliedFilters);
    }

    public void setChildQueryRelationshipType(String childQueryRelationshipType)
    {
        _childQueryRelationshipType = childQueryRelationshipType;
    }

    public void setDataDefinitionList(List<RomDataDefinition> dataDefinitionList)
    {
        _dataDefinitionList.clear();
        if (dataDefinitionList != null)
        {
            for (RomDataDefinition e : dataDefinitionList)
                _dataDefinitionList.add(adopt(e));
        }
    }

    public void setNavigationSteps(RomNavigationSteps navigationSteps)
    {
        _navigationSteps = adopt(navigationSteps);
    }

    public void setRankItems(RomParentRankItems rankItems)
    {
        _rankItems = adopt(rankItems);
    }
}
