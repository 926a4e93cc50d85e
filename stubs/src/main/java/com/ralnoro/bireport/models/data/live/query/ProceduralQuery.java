/* Stand-in for the report model library (com.ralnoro.bireport): ProceduralQuery, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.query;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.AppliedFilters;
import com.ralnoro.bireport.models.data.live.SortItems;
import com.ralnoro.bireport.models.data.live.definition.RankItems;
import com.ralnoro.bireport.models.data.live.navigation.NavigationSteps;

public class ProceduralQuery extends ReportElement
{
    private AppliedFilters _appliedFilters;

    private Arguments _arguments;

    private NavigationSteps _navigationSteps;

    private RankItems _rankItems;

    private int _scoreCodeNumber;

    private SortItems _sortItems;

    private String _type;

    public AppliedFilters getAppliedFilters()
    {
        return _appliedFilters;
    }

    public Arguments getArguments()
    {
        return _arguments;
    }

    public NavigationSteps getNavigationSteps()
    {
        return _navigationSteps;
    }

    public RankItems getRankItems()
    {
        return _rankItems;
    }

    public int getScoreCodeNumber()
    {
        return _scoreCodeNumber;
    }

    public SortItems getSortItems()
    {
        return _sortItems;
    }

    public String getType()
    {
        return _type;
    }

    public void setAppliedFilters(AppliedFilters appliedFilters)
    {
        _appliedFilters = adopt(appliedFilters);
    }

    public void setArguments(Arguments arguments)
    {
        _arguments = adopt(arguments);
    }

    public void setNavigationSteps(NavigationSteps navigationSteps)
    {
        _navigationSteps = adopt(navigationSteps);
    }

    public void setRankItems(RankItems rankItems)
    {
        _rankItems = adopt(rankItems);
    }

    public void setScoreCodeNumber(int scoreCodeNumber)
    {
        _scoreCodeNumber = scoreCodeNumber;
    }

    public void setSortItems(SortItems sortItems)
    {
        _sortItems = adopt(sortItems);
    }

    public void setType(String type)
    {
        _type = type;
    }
}
