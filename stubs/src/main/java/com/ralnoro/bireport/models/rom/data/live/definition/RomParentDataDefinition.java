/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setAppliedFilters(RomAppliedFilters arg0)
    {
        _appliedFilters = adopt(arg0);
    }

    public void setChildQueryRelationshipType(String arg0)
    {
        _childQueryRelationshipType = arg0;
    }

    public void setDataDefinitionList(List<RomDataDefinition> arg0)
    {
        _dataDefinitionList.clear();
        if (arg0 != null)
        {
            for (RomDataDefinition e : arg0)
                _dataDefinitionList.add(adopt(e));
        }
    }

    public void setNavigationSteps(RomNavigationSteps arg0)
    {
        _navigationSteps = adopt(arg0);
    }

    public void setRankItems(RomParentRankItems arg0)
    {
        _rankItems = adopt(arg0);
    }
}
