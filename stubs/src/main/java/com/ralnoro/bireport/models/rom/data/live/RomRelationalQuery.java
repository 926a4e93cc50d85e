/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.data.live.definition.RomRankItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRankItems;
import com.ralnoro.bireport.models.rom.data.live.navigation.RomNavigationSteps;
import java.util.List;

public class RomRelationalQuery extends RomAbstractQuery
{
    private RomAppliedFilters _appliedFilters;

    private RomAppliedOthers _appliedOthers;

    private boolean _columnTotals;

    private boolean _detail;

    private RomNavigationSteps _navigationSteps;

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
}
