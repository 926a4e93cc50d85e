/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setReference(String arg0)
    {
        _reference = arg0;
    }

    public void setSortDirection(String arg0)
    {
        _sortDirection = arg0;
    }

    public void setSortOn(String arg0)
    {
        _sortOn = arg0;
    }
}
