/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setAppliedFilters(AppliedFilters arg0)
    {
        _appliedFilters = adopt(arg0);
    }

    public void setAppliedOthers(AppliedOthers arg0)
    {
        _appliedOthers = adopt(arg0);
    }

    public void setAxes(Axes arg0)
    {
        _axes = adopt(arg0);
    }

    public void setColumnTotals(boolean arg0)
    {
        _columnTotals = arg0;
    }

    public void setDetail(boolean arg0)
    {
        _detail = arg0;
    }

    public void setNavigationSteps(NavigationSteps arg0)
    {
        _navigationSteps = adopt(arg0);
    }

    public void setOmitTotalItemsNames(List<String> arg0)
    {
        _omitTotalItemsNames = adopt(arg0);
    }

    public void setRankItem(RankItem arg0)
    {
        _rankItem = adopt(arg0);
    }

    public void setRankItems(RankItems arg0)
    {
        _rankItems = adopt(arg0);
    }

    public void setSortItems(SortItems arg0)
    {
        _sortItems = adopt(arg0);
    }
}
