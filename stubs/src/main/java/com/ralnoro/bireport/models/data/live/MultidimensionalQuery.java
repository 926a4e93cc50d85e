/* Stand-in for the report model library (com.ralnoro.bireport): MultidimensionalQuery, an element of the report model that holds what is set on it. */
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

    public void setColumnSortItems(SortItems columnSortItems)
    {
        _columnSortItems = adopt(columnSortItems);
    }

    public void setColumnSubtotals(boolean columnSubtotals)
    {
        _columnSubtotals = columnSubtotals;
    }

    public void setColumnTotals(boolean columnTotals)
    {
        _columnTotals = columnTotals;
    }

    public void setDetail(boolean detail)
    {
        _detail = detail;
    }

    public void setMultidimensionalRankItems(MultidimensionalRankItems multidimensionalRankItems)
    {
        _multidimensionalRankItems = adopt(multidimensionalRankItems);
    }

    public void setNavigationSteps(NavigationSteps navigationSteps)
    {
        _navigationSteps = adopt(navigationSteps);
    }

    public void setOmitSubtotalItemsNames(List<String> omitSubtotalItemsNames)
    {
        _omitSubtotalItemsNames = adopt(omitSubtotalItemsNames);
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

    public void setRowSortItems(SortItems rowSortItems)
    {
        _rowSortItems = adopt(rowSortItems);
    }

    public void setRowSubtotals(boolean rowSubtotals)
    {
        _rowSubtotals = rowSubtotals;
    }

    public void setRowTotals(boolean rowTotals)
    {
        _rowTotals = rowTotals;
    }

    public void setSortItems(SortItems sortItems)
    {
        _sortItems = adopt(sortItems);
    }
}
