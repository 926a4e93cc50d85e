/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setAppliedFilters(RomAppliedFilters arg0)
    {
        _appliedFilters = adopt(arg0);
    }

    public void setAppliedOthers(RomAppliedOthers arg0)
    {
        _appliedOthers = adopt(arg0);
    }

    public void setColumnTotals(boolean arg0)
    {
        _columnTotals = arg0;
    }

    public void setDetail(boolean arg0)
    {
        _detail = arg0;
    }

    public void setNavigationSteps(RomNavigationSteps arg0)
    {
        _navigationSteps = adopt(arg0);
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

    public void setSortItems(RomSortItems arg0)
    {
        _sortItems = adopt(arg0);
    }
}
