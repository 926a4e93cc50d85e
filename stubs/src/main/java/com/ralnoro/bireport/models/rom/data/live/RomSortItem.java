/* Stand-in for the report model library (com.ralnoro.bireport): RomSortItem, the ROM bean (plain object form) of the SortItem report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.definition.RomSortLevel;
import java.util.List;

public class RomSortItem extends RomReportElement
{
    private String _reference;

    private String _sortDirection;

    private final List<RomSortLevel> _sortLevelList = new RomChildElementList<RomSortLevel>(this);

    private String _sortOn;

    public String getReference()
    {
        return _reference;
    }

    public String getSortDirection()
    {
        return _sortDirection;
    }

    public List<RomSortLevel> getSortLevelList()
    {
        return _sortLevelList;
    }

    public String getSortOn()
    {
        return _sortOn;
    }

    public void setReference(String reference)
    {
        _reference = reference;
    }

    public void setSortDirection(String sortDirection)
    {
        _sortDirection = sortDirection;
    }

    public void setSortOn(String sortOn)
    {
        _sortOn = sortOn;
    }
}
