/* Stand-in for the report model library (com.ralnoro.bireport): RomRelationalQuery, the ROM bean (plain object form) of the RelationalQuery report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.data.live.definition.RomRankItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRankItems;
import com.ralnoro.bireport.models.rom.data.live.navigation.RomNavigationSteps;
import java.util.ArrayList;
import java.util.List;

public class RomRelationalQuery extends RomAbstractQuery
{
    private RomAppliedFilters _appliedFilters;

    private RomAppliedOthers _appliedOthers;

    private boolean _columnTotals;

    private boolean _detail;

    private RomNavigationSteps _navigationSteps;

    private final List<String> _omitTotalItemsList = new ArrayList<String>();

    private List<String> _omitTotalItemsNames;

    private RomRankItem _rankItem;

    private RomRankItems _rankItems;

    private RomSortItems _sortItems;

    public RomAppliedFilters getAppliedFilters()
    {
        return _appliedFilters;
    }

    public RomAppliedOthers getAppliedOthers()
    {
        return _appliedOthers;
    }

    public RomNavigationSteps getNavigationSteps()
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

    public RomRankItem getRankItem()
    {
        return _rankItem;
    }

    public RomRankItems getRankItems()
    {
        return _rankItems;
    }

    public RomSortItems getSortItems()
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

    public void setAppliedFilters(RomAppliedFilters appliedFilters)
    {
        _appliedFilters = adopt(appliedFilters);
    }

    public void setAppliedOthers(RomAppliedOthers appliedOthers)
    {
        _appliedOthers = adopt(appliedOthers);
    }

    public void setColumnTotals(boolean columnTotals)
    {
        _columnTotals = columnTotals;
    }

    public void setDetail(boolean detail)
    {
        _detail = detail;
    }

    public void setNavigationSteps(RomNavigationSteps navigationSteps)
    {
        _navigationSteps = adopt(navigationSteps);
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

    public void setSortItems(RomSortItems sortItems)
    {
        _sortItems = adopt(sortItems);
    }
}
