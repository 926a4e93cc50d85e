/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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
