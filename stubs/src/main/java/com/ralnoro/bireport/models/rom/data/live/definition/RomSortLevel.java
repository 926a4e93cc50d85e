/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setSortDirection(String arg0)
    {
        _sortDirection = arg0;
    }

    public void setSortOn(String arg0)
    {
        _sortOn = arg0;
    }

    public void setUniqueLevelName(String arg0)
    {
        _uniqueLevelName = arg0;
    }
}
