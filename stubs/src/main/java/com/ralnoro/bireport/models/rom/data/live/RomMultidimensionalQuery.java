/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setAppliedFilters(RomAppliedFilters arg0)
    {
        _appliedFilters = adopt(arg0);
    }

    public void setAppliedOthers(RomAppliedOthers arg0)
    {
        _appliedOthers = adopt(arg0);
    }

    public void setColumnSortItems(RomSortItems arg0)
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

    public void setMultidimensionalRankItems(RomMultidimensionalRankItems arg0)
    {
        _multidimensionalRankItems = adopt(arg0);
    }

    public void setNavigationSteps(RomNavigationSteps arg0)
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

    public void setRankItem(RomRankItem arg0)
    {
        _rankItem = adopt(arg0);
    }

    public void setRankItems(RomRankItems arg0)
    {
        _rankItems = adopt(arg0);
    }

    public void setRowSortItems(RomSortItems arg0)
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

    public void setSortItems(RomSortItems arg0)
    {
        _sortItems = adopt(arg0);
    }
}
