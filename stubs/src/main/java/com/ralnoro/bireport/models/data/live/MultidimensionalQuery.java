/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.definition.MultidimensionalRankItems;
import com.ralnoro.bireport.models.data.live.definition.RankItem;
import com.ralnoro.bireport.models.data.live.definition.RankItems;
import com.ralnoro.bireport.models.data.live.navigation.NavigationSteps;
import java.util.List;

public class MultidimensionalQuery extends ReportElement
{
    private AppliedFilters _appliedFilters;

    private AppliedOthers _appliedOthers;

    private Axes _axes;

    private SortItems _columnSortItems;

    private boolean _columnSubtotals;

    private boolean _columnTotals;

    private boolean _detail;

    private MultidimensionalRankItems _multidimensionalRankItems;

    private NavigationSteps _navigationSteps;

    private List<String> _omitSubtotalItemsNames;

    private List<String> _omitTotalItemsNames;

    private RankItem _rankItem;

    private RankItems _rankItems;

    private SortItems _rowSortItems;

    private boolean _rowSubtotals;

    private boolean _rowTotals;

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

    public SortItems getColumnSortItems()
    {
        return _columnSortItems;
    }

    public MultidimensionalRankItems getMultidimensionalRankItems()
    {
        return _multidimensionalRankItems;
    }

    public NavigationSteps getNavigationSteps()
    {
        return _navigationSteps;
    }

    public List<String> getOmitSubtotalItemsNames()
    {
        return _omitSubtotalItemsNames;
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

    public SortItems getRowSortItems()
    {
        return _rowSortItems;
    }

    public SortItems getSortItems()
    {
        return _sortItems;
    }

    public boolean isColumnSubtotals()
    {
        return _columnSubtotals;
    }

    public boolean isColumnTotals()
    {
        return _columnTotals;
    }

    public boolean isDetail()
    {
        return _detail;
    }

    public boolean isRowSubtotals()
    {
        return _rowSubtotals;
    }

    public boolean isRowTotals()
    {
        return _rowTotals;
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

    public void setColumnSortItems(SortItems arg0)
    {
        _columnSortItems = adopt(arg0);
    }

    public void setColumnSubtotals(boolean arg0)
    {
        _columnSubtotals = arg0;
    }

    public void setColumnTotals(boolean arg0)
    {
        _columnTotals = arg0;
    }

    public void setDetail(boolean arg0)
    {
        _detail = arg0;
    }

    public void setMultidimensionalRankItems(MultidimensionalRankItems arg0)
    {
        _multidimensionalRankItems = adopt(arg0);
    }

    public void setNavigationSteps(NavigationSteps arg0)
    {
        _navigationSteps = adopt(arg0);
    }

    public void setOmitSubtotalItemsNames(List<String> arg0)
    {
        _omitSubtotalItemsNames = adopt(arg0);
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

    public void setRowSortItems(SortItems arg0)
    {
        _rowSortItems = adopt(arg0);
    }

    public void setRowSubtotals(boolean arg0)
    {
        _rowSubtotals = arg0;
    }

    public void setRowTotals(boolean arg0)
    {
        _rowTotals = arg0;
    }

    public void setSortItems(SortItems arg0)
    {
        _sortItems = adopt(arg0);
    }
}
