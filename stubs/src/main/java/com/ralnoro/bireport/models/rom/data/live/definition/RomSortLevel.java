/* Stand-in for the report model library (com.ralnoro.bireport): RomSortLevel, the ROM bean (plain object form) of the SortLevel report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomSortLevel extends RomReportElement
{
    private String _sortDirection;

    private String _sortOn;

    private String _uniqueLevelName;

    public String getSortDirection()
    {
        return _sortDirection;
    }

    public String getSortOn()
    {
        return _sortOn;
    }

    public String getUniqueLevelName()
    {
        return _uniqueLevelName;
    }

    public void setSortDirection(String sortDirection)
    {
        _sortDirection = sortDirection;
    }

    public void setSortOn(String sortOn)
    {
        _sortOn = sortOn;
    }

    public void setUniqueLevelName(String uniqueLevelName)
    {
        _uniqueLevelName = uniqueLevelName;
    }
}
