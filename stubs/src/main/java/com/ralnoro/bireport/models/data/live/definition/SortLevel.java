/* Stand-in for the report model library (com.ralnoro.bireport): SortLevel, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.ReportElement;

public class SortLevel extends ReportElement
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
