/* Stand-in for the report model library (com.ralnoro.bireport): SortItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.definition.SortLevel;
import java.util.List;

public class SortItem extends ReportElement
{
    private String _reference;

    private String _sortDirection;

    private final List<SortLevel> _sortLevelList = new ChildElementList<SortLevel>(this);

    private String _sortOn;

    public String getReference()
    {
        return _reference;
    }

    public String getSortDirection()
    {
        return _sortDirection;
    }

    public List<SortLevel> getSortLevelList()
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
