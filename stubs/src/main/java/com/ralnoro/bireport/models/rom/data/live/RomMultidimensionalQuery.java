/* Stand-in for the report model library (com.ralnoro.bireport): RomMultidimensionalQuery, the ROM bean (plain object form) of the MultidimensionalQuery report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalRankItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRankItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRankItems;
import com.ralnoro.bireport.models.rom.data.live.navigation.RomNavigationSteps;
import java.util.List;

public class RomMultidimensionalQuery extends RomAbstractQuery
{
    private RomAppliedFilters _appliedFilters;

    private RomAppliedOthers _appliedOthers;

    private RomSortItems _columnSortItems;

    private boolean _columnSubtotals;

    private boolean _columnTotals;

    private boolean _detail;

    private RomMultidimensionalRankItems _multidimensionalRankItems;

    private RomNavigationSteps _navigationSteps;

    private List<String> _omitSubtotalItemsNames;

    private List<String> _omitTotalItemsNames;

    private RomRankItem _rankItem;

    private RomRankItems _rankItems;

    private RomSortItems _rowSortItems;

    private boolean _rowSubtotals;

    private boolean _rowTotals;

    private RomSortItems _sortItems;

    public RomAppliedFilters getAppliedFilters()
    {
        return _appliedFilters;
    }

    public RomAppliedOthers getAppliedOthers()
    {
        return _appliedOthers;
    }

    public RomSortItems getColumnSortItems()
    {
        return _columnSortItems;
    }

    public RomMultidimensionalRankItems getMultidimensionalRankItems()
    {
        return _multidimensionalRankItems;
    }

    public RomNavigationSteps getNavigationSteps()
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

    public RomRankItem getRankItem()
    {
        return _rankItem;
    }

    public RomRankItems getRankItems()
    {
        return _rankItems;
    }

    public RomSortItems getRowSortItems()
    {
        return _rowSortItems;
    }

    public RomSortItems getSortItems()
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

    public void setAppliedFilters(RomAppliedFilters appliedFilters)
    {
        _appliedFilters = adopt(appliedFilters);
    }

    public void setAppliedOthers(RomAppliedOthers appliedOthers)
    {
        _appliedOthers = adopt(appliedOthers);
    }

    public void setColumnSortItems(RomSortItems columnSortItems)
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

    public void setMultidimensionalRankItems(RomMultidimensionalRankItems multidimensionalRankItems)
    {
        _multidimensionalRankItems = adopt(multidimensionalRankItems);
    }

    public void setNavigationSteps(RomNavigationSteps navigationSteps)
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

    public void setRankItem(RomRankItem rankItem)
    {
        _rankItem = adopt(rankItem);
    }

    public void setRankItems(RomRankItems rankItems)
    {
        _rankItems = adopt(rankItems);
    }

    public void setRowSortItems(RomSortItems rowSortItems)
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

    public void setSortItems(RomSortItems sortItems)
    {
        _sortItems = adopt(sortItems);
    }
}
