/* Stand-in for the report model library (com.ralnoro.bireport): ParentDataDefinition, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.data.live.AppliedFilters;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.data.live.navigation.NavigationSteps;
import java.util.List;

public class ParentDataDefinition extends DataDefinition
{
    private AppliedFilters _appliedFilters;

    private String _childQueryRelationshipType;

    private final List<DataDefinition> _dataDefinitionList = new ChildElementList<DataDefinition>(this);

    private NavigationSteps _navigationSteps;

    private ParentRankItems _rankItems;

    public AppliedFilters getAppliedFilters()
    {
        return _appliedFilters;
    }

    public String getChildQueryRelationshipType()
    {
        return _childQueryRelationshipType;
    }

    public List<DataDefinition> getDataDefinitionList()
    {
        return _dataDefinitionList;
    }

    public NavigationSteps getNavigationSteps()
    {
        return _navigationSteps;
    }

    public ParentRankItems getRankItems()
    {
        return _rankItems;
    }

    public void setAppliedFilters(AppliedFilters appliedFilters)
    {
        _appliedFilters = adopt(appliedFilters);
    }

    public void setChildQueryRelationshipType(String childQueryRelationshipType)
    {
        _childQueryRelationshipType = childQueryRelationshipType;
    }

    public void setDataDefinitionList(List<DataDefinition> dataDefinitionList)
    {
        _dataDefinitionList.clear();
        if (dataDefinitionList != null)
        {
            for (DataDefinition e : dataDefinitionList)
                _dataDefinitionList.add(adopt(e));
        }
    }

    public void setNavigationSteps(NavigationSteps navigationSteps)
    {
        _navigationSteps = adopt(navigationSteps);
    }

    public void setRankItems(ParentRankItems rankItems)
    {
        _rankItems = adopt(rankItems);
    }
}
