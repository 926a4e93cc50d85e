/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.definition.MultidimensionalRankItems;
import com.ralnoro.bireport.models.data.live.definition.RankItem;
import com.ralnoro.bireport.models.data.live.definition.RankItems;
import com.ralnoro.bireport.models.data.live.navigation.NavigationSteps;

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

    private RankItem _rankItem;

    private RankItems _rankItems;

    private SortItems _rowSortItems;

    private boolean _rowSubtotals;

    private boolean _rowTotals;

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
}
