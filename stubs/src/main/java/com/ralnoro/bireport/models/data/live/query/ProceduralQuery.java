/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setAppliedFilters(AppliedFilters arg0)
    {
        _appliedFilters = adopt(arg0);
    }

    public void setArguments(Arguments arg0)
    {
        _arguments = adopt(arg0);
    }

    public void setNavigationSteps(NavigationSteps arg0)
    {
        _navigationSteps = adopt(arg0);
    }

    public void setRankItems(RankItems arg0)
    {
        _rankItems = adopt(arg0);
    }

    public void setScoreCodeNumber(int arg0)
    {
        _scoreCodeNumber = arg0;
    }

    public void setSortItems(SortItems arg0)
    {
        _sortItems = adopt(arg0);
    }

    public void setType(String arg0)
    {
        _type = arg0;
    }
}
