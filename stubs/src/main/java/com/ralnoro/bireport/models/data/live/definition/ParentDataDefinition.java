/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setAppliedFilters(AppliedFilters arg0)
    {
        _appliedFilters = adopt(arg0);
    }

    public void setChildQueryRelationshipType(String arg0)
    {
        _childQueryRelationshipType = arg0;
    }

    public void setDataDefinitionList(List<DataDefinition> arg0)
    {
        _dataDefinitionList.clear();
        if (arg0 != null)
        {
            for (DataDefinition e : arg0)
                _dataDefinitionList.add(adopt(e));
        }
    }

    public void setNavigationSteps(NavigationSteps arg0)
    {
        _navigationSteps = adopt(arg0);
    }

    public void setRankItems(ParentRankItems arg0)
    {
        _rankItems = adopt(arg0);
    }
}
