/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.definition.SortLevel;
import java.util.ArrayList;
import java.util.List;

public class SortItem extends ReportElement
{
    private String _reference;

    private final List<SortLevel> _sortLevelList = new ArrayList<SortLevel>();

    public String getReference()
    {
        return _reference;
    }

    public List<SortLevel> getSortLevelList()
    {
        return _sortLevelList;
    }
}
