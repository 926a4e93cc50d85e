/* Stand-in for the report model library (com.ralnoro.bireport): RelationalQuery, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.definition.RankItem;
import com.ralnoro.bireport.models.data.live.definition.RankItems;
import com.ralnoro.bireport.models.data.live.navigation.NavigationSteps;
import java.util.ArrayList;
import java.util.List;

public class RelationalQuery extends ReportElement
{
    private AppliedFilters _appliedFilters;

    private AppliedOthers _appliedOthers;

    private Axes _axes;

    private boolean _columnTotals;

    private boolean _detail;

    private NavigationSteps _navigationSteps;

    private final List<String> _omitTotalItemsList = new ArrayList<String>();

    private List<String> _omitTotalItemsNames;

    private RankItem _rankItem;

    private RankItems _rankItems;

    private SortItems _sortItems;

    public AppliedFilters getAppliedFilters()
    {
        return _appliedFilters;
    }

    public AppliedOthers getAppliedOthers()
    {
        return _appliedOthers;
    }

    public Axes getAxes()
    {
        return _axes;
    }

    public NavigationSteps getNavigationSteps()
    {
        return _navigationSteps;
    }

    public List<String> getOmitTotalItemsList()
    {
        return _omitTotalItemsList;
    }

    public List<String> getOmitTotalItemsNames()
    {
        return _omitTotalItemsNames;
    }

    public RankItem getRankItem()
    {
        return _rankItem;
    }

    public RankItems getRankItems()
    {
        return _rankItems;
    }

    public SortItems getSortItems()
    {
        return _sortItems;
    }

    public boolean isColumnTotals()
    {
        return _columnTotals;
    }

    public boolean isDetail()
    {
        return _detail;
    }

    public void setAppliedFilters(AppliedFilters appliedFilters)
    {
        _appliedFilters = adopt(appliedFilters);
    }

    public void setAppliedOthers(AppliedOthers appliedOthers)
    {
        _appliedOthers = adopt(appliedOthers);
    }

    public void setAxes(Axes axes)
    {
        _axes = adopt(axes);
    }

    public void setColumnTotals(boolean columnTotals)
    {
        _columnTotals = columnTotals;
    }

    public void setDetail(boolean detail)
    {
        _detail = detail;
    }

    public void setNavigationSteps(NavigationSteps navigationSteps)
    {
        _navigationSteps = adopt(navigationSteps);
    }

    public void setOmitTotalItemsNames(List<String> omitTotalItemsNames)
    {
        _omitTotalItemsNames = adopt(omitTotalItemsNames);
    }

    public void setRankItem(RankItem rankItem)
    {
        _rankItem = adopt(rankItem);
    }

    public void setRankItems(RankItems rankItems)
    {
        _rankItems = adopt(rankItems);
    }

    public void setSortItems(SortItems sortItems)
    {
        _sortItems = adopt(sortItems);
    }
}
